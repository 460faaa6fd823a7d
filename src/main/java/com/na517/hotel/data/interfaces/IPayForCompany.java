/*
 * Submits a PayForCompanyReq payment request and reports success or failure through an untyped
 * HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayForCompanyReq;

public interface IPayForCompany {
	public void payForComapny(PayForCompanyReq req , HotelDataResponse response);
}
