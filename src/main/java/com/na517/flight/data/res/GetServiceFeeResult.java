package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Service fee settings. A Value is read as a ratio or a count by CountType, and charged per order
 * or per passenger by ChargeType.
 */
public class GetServiceFeeResult implements Serializable {
	/**
	 * A fixed UID keeps copies already serialized readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否显示服务费 0-不显示，1-显示
	 */
	@JSONField(name = "IsShow")
	public int isShowServiceFee = 0;
	
	/**
	 * 服务费
	 */
	@JSONField(name = "Value")
	public BigDecimal Value;
	/**
	 * 类型取值范围	“数量、比例”	0：比例    1：数量
	 */
	@JSONField(name = "CountType")
	public int CountType;
	
	/**
	 * 收费方式 取值范围	“按单收取、按人收取”	0：按单收取     1：按人收取
	 */
	@JSONField(name = "ChargeType")
	public int ChargeType;
	
	/**
	 * 提示文案
	 */
	@JSONField(name = "remark")
	public String Remark;
}
