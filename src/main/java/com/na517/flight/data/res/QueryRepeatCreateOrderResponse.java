/*
 * Details of an existing order that a new booking would duplicate, with its repeat type.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class QueryRepeatCreateOrderResponse implements Serializable {

	@JSONField(name = "orderId")
	public String orderId;
	
	@JSONField(name = "orderDisplayId")
	public int orderDisplayId;
	
	@JSONField(name = "orderDisplayName")
	public String orderDisplayName;
	
	@JSONField(name = "cabin")
	public String cabin;
	
	/**
	 * BigDecimal, so the amount keeps exact decimal digits for display.
	 */
	@JSONField(name = "totalMoney")
	public BigDecimal totalMoney;
	
	/**
	 * An int that reads as 0 when repeatType is absent.
	 */
	@JSONField(name = "repeatType")
	public int repeatType;

}
