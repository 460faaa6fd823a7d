/*
 * Fetches advertisements for an AdvReq and reports back through an untyped callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.AdvReq;

public interface IAdvRepository {
	public void getAdvList(AdvReq req, HotelDataResponse response);
}
