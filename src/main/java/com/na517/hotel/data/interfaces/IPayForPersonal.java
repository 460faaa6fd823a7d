/*
 * Submits a PayForPersonalReq payment request and reports success or failure through an untyped
 * HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayForPersonalReq;

public interface IPayForPersonal {
	public void payForPersonal(PayForPersonalReq req , HotelDataResponse response);
}
