/*
 * One purchase-count rule held in InsuranceProductInfo's quantity list. Its conditions and limit
 * are strings, so numeric checks need parsing, and the end key is spelled EndDCondition.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险可购买份数信息
 */
public class MInsureQuantityLimit implements Serializable {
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
	 * 购买份数限制
	 */
	@JSONField(name = "QuantityLimit")
	public String QuantityLimit;

}
