/*
 * One premium-limit row in InsuranceProductInfo's premium list. Fees are BigDecimal, so amounts
 * stay exact decimals. The conditions are strings, and the end key is spelled EndDCondition as in
 * MInsureQuantityLimit.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品保单
 */
public class MProductPremiumLimit implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 编号
	 */
	@JSONField(name = "KeyID")
	public String KeyID;
	/**
	 * 开始条件
	 */
	@JSONField(name = "BeginCondition")
	public String BeginCondition;
	/**
	 * 结束条件
	 */
	@JSONField(name = "EndDCondition")
	public String EndDCondition;
	/**
	 * 差旅费用
	 */
	@JSONField(name = "CostFee")
	public BigDecimal CostFee;
	/**
	 * 保险金额
	 */
	@JSONField(name = "InsureFee")
	public BigDecimal InsureFee;

	/**
	 * 售卖价格
	 */
	@JSONField(name = "SaleFee")
	public BigDecimal SaleFee;
}
