/*
 * Carries the prepayment string from a payment reply. fastjson fills the field by its JSON name,
 * and Serializable lets it travel in a Bundle.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 支付提交形式，payTrainOrder 回复中的 paymodel
 */
public class Paymodel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 预支付信息，交给收银台
     */
    @JSONField(name = "prepayInfo")
    public String prepayInfo;
}
