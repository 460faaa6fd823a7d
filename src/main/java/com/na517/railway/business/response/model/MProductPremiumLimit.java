/*
 * Premium rule for one condition range of an insurance product. The cost, insurance and sale fees
 * are held as BigDecimal, so amounts keep their exact decimal scale.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 保险费用限额
 * 
 */
public class MProductPremiumLimit implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "KeyID")
    public String KeyID;

    @JSONField(name = "BeginCondition")
    public String BeginCondition;

    /**
     * The JSON key is spelled EndDCondition, the same as in the quantity-limit type. Renaming the
     * key stops the value from binding.
     */
    @JSONField(name = "EndDCondition")
    public String EndDCondition;

    @JSONField(name = "CostFee")
    public BigDecimal CostFee; // 代收费

    @JSONField(name = "InsureFee")
    public BigDecimal InsureFee; // 保险费用

    @JSONField(name = "SaleFee")
    public BigDecimal SaleFee; // 销售费用
}
