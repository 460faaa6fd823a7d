/*
 * One premium tier of an insurance product: string lower and upper condition bounds, with cost,
 * sale and actual-payment fees held as BigDecimal for exact decimal amounts.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

//梯度价格
public class MProductPremiumFlightLimit implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "KeyID")
    public String KeyID;             //保险主键
    @JSONField(name = "BeginCondition")
    public String BeginCondition;   //送保条件下限
    @JSONField(name = "EndDCondition")
    public String EndDCondition;    //送保条件上限
    /**
     * These BigDecimal fees stay null when their keys are absent from the JSON.
     */
    @JSONField(name = "CostFee")
    public BigDecimal CostFee;      //成本价
    @JSONField(name = "SaleFee")
    public BigDecimal SaleFee;      //销售价
    @JSONField(name = "InsureFee")
    public BigDecimal InsureFee;    //实际支付价格
}
