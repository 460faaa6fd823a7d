/*
 * Queries hotel price information for a HotelPriceReq and hands the result back through an untyped
 * callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelPriceReq;

public interface IHotelPriceInfo {
	public void queryHotelPriceInfo(HotelPriceReq hotelPriceReq,HotelDataResponse response);
}
