/*
 * Holds a booking reply: a BookingResult of 0 or 1, a failure reason, a payment string, orders and
 * a price-change flag.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * PNR
 */
public class OrderPNRResponse implements Serializable {

	/**
	 * BookingResult：预订结果 0 ：失败，1 ： 成功
	 */
	public Integer BookingResult;
	
	public String FailReason;

	/**
	 * 支付串
	 */
	public String PrepayInfo;
	
	public List<OrderInfo> OrderList;

	/**
	 * 标准单
	 */
	public boolean IsChangePrice;

}
