/*
 * Checks an order's state by its id string and reports the outcome via callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;

public interface ICheckOrderDetail {
	public void checkOrderState(String orderId,HotelDataResponse response);
}
