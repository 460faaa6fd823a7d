/*
 * Outcome of a payment request as read from JSON. It holds a success flag, the pay URL and order
 * ID, a failure reason, prepay data, the amount as BigDecimal, a price-change flag, and the
 * over-standard and control-type codes explained beside those fields.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayResult implements Serializable

{
    private static final long serialVersionUID = 1L;
    /** 是否成功 */
    @JSONField(name = "PayResult")
    public boolean PayResult;

    /** 支付url */
    @JSONField(name = "PayUrl")
    public String PayUrl;
    /** Pay的订单号 */
    @JSONField(name = "OrderID")
    public String OrderID;

    /** 失败原因 */
    @JSONField(name = "FailReason")
    public String FailReason;

    /** 支付配置的信息 */
    @JSONField(name = "PrepayInfo")
    public String PrepayInfo;
    /** 支付金额 */
    @JSONField(name = "PayMoney")
    public BigDecimal PayMoney;
    /** 是否需要支付号 */
    @JSONField(name = "QsPayAccount")
    public String QsPayAccount;

    /**
     * Has no JSONField annotation, unlike its neighbours. As a boxed Integer it stays null until
     * set.
     */
    public Integer BalanceType;
    /** 是否有变价 */
    @JSONField(name = "IsChangePrice")
    public boolean IsChangePrice;

    // 超标标识 0可以预订 1政策内不可预订 2政策外不可预订
    @JSONField(name = "IsOverStandard")
    public int IsOverStandard;

    // 控制类型 1审批控住 0不控制，2控制并且需要备注
    @JSONField(name = "ControlType")
    public int ControlType;
}
