/*
 * Carries one quantity-limit row for an insurance product as fastjson reads it. Every value, the
 * limit included, stays a string, so any numeric parsing falls to the caller.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险产品数量限制信息
 *
 */
public class MInsureQuantityLimit implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "KeyID")
	public String KeyID;
	@JSONField(name = "BeginCondition")
	public String BeginCondition;
	@JSONField(name = "EndDCondition")
	public String EndDCondition;
	@JSONField(name = "QuantityLimit")
	public String QuantityLimit;
}
