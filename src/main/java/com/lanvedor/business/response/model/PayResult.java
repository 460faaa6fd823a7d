/*
 * Holds a payment call's outcome: success flag, failure reason, prepay string, amount, URL and
 * order id, along with change-price, over-standard and control values. BalanceType has no
 * annotation and uses its field name as key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "PayResult")
    public boolean PayResult;

    @JSONField(name = "FailReason")
    public String FailReason;

    @JSONField(name = "PrepayInfo")
    public String PrepayInfo;

    /**
     * A double, so the amount is binary floating point and reads as 0.0 when the key is absent.
     */
    @JSONField(name = "PayMoney")
    public double PayMoney;

    @JSONField(name = "PayUrl")
    public String PayUrl;

    @JSONField(name = "OrderID")
    public String OrderID;

    /**
     * 下单是否变价
     */
    @JSONField(name = "IsChangePrice")
    public boolean IsChangePrice;

    /**
     * 是否超标单
     */
    @JSONField(name = "IsOverStandard")
    public int IsOverStandard;

    /**
     * An int that reads as 0 when the key is missing.
     */
    @JSONField(name = "ControlType")
    public int ControlType;

    @JSONField(name = "QsPayAccount")
    public String QsPayAccount;

    /***
     * 支付渠道
     0 公付
     1 银联
     2 银行转账
     3 渠道支付
     6 加油卡支付
     7 现金支付
     8 内部转账
     10 微信支付
     11 支付宝
     21 信用住
     */
    public Integer BalanceType;

}
