/*
 * Submits a PreCreateOrderReq and reports the outcome through an untyped HotelDataResponse
 * callback to the caller.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.PreCreateOrderReq;

public interface IPreCreateOrder {
	public void preCreateOrder(PreCreateOrderReq req,HotelDataResponse response);
}
