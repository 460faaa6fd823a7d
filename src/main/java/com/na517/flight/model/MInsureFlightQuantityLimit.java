/*
 * One coverage tier of an insurance product, pairing a lower and an upper condition bound with a
 * coverage amount; all three are strings, so callers must parse them before comparing.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

//梯度价格
public class MInsureFlightQuantityLimit implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "KeyID")
    public String KeyID;//保险主键
    @JSONField(name = "BeginCondition")
    public String BeginCondition;//送保条件下限
    @JSONField(name = "EndDCondition")
    public String EndDCondition; //送保条件上限
    @JSONField(name = "QuantityLimit")
    public String QuantityLimit; //保险保额
}
