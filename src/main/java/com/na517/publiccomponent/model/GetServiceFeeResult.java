/*
 * One service-fee rule read by fastjson from capitalised JSON keys: charge type, how often it
 * applies, a description and a BigDecimal amount.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetServiceFeeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**计费方式 1金额2比例百分比*/
	@JSONField(name = "ChargeType")
	public int ChargeType;
	/**计费次数 1一次 2每次 3每晚 4每人每晚*/
	@JSONField(name = "CountType")
	public int CountType;
	/**计费描述*/
	@JSONField(name = "Remark")
	public String Remark;
	/**费用*/
	@JSONField(name = "Value")
	public BigDecimal Value;
}
