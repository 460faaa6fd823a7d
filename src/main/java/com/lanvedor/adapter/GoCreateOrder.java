/*
 * Callback that takes the chosen SeatInfo to move on to filling in the order.
 */
package com.lanvedor.adapter;

import com.lanvedor.business.response.model.SeatInfo;

public interface GoCreateOrder {
	/**
	 * 前往填写订单页面(去预订)
	 */
	public  void goCreateOrder(SeatInfo seatInfo);
}
