/*
 * Fetches payment permission for a PayPermissionReq and returns the answer through an untyped
 * HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayPermissionReq;

public interface IPayPermission {
	public void getPayPermission(PayPermissionReq req,HotelDataResponse response);
}
