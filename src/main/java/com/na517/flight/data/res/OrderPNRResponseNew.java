/*
 * Result of creating an order: the list of created orders, or a failure reason when booking does
 * not succeed.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 生单返回参数模型
 */
public class OrderPNRResponseNew implements Serializable {

	@JSONField(name="orderlist")
	public List<OrderInfoNewBo> OrderList;

	@JSONField(name="failreason")
	public String FailReason;
	
	/**
	 * As an Integer it stays null when bookingResult is missing, unlike IsChangePrice, which
	 * defaults to false.
	 */
	@JSONField(name="bookingResult")
	public Integer BookingResult;

	@JSONField(name="prepayInfo")
	public String PrepayInfo;

	@JSONField(name="ischangeprice")
	public boolean IsChangePrice;
}
