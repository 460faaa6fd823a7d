package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

/**
 * 订单支付回复
 */
public class OrderPayResponse extends BaseBean {
    /** 支付结果 */
    @JSONField(name = "PayResult")
    public Boolean payresult;
    /** 支付金额 */
    @JSONField(name = "PayMoney")
    public BigDecimal paymoney;
    /** 支付Url */
    @JSONField(name = "PayUrl")
    public String payurl;
    /** 订单id */
    @JSONField(name = "OrderID")
    public String orderid;
    /** 支付返回提示 */
    @JSONField(name = "FailReason")
    public String failReason;
    /** 支付模型 */
    @JSONField(name = "PayModel")
    public PayModelInfo paymodel;
}
