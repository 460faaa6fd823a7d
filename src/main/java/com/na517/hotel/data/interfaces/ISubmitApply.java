/*
 * Submits a PayHotelOverstandardRequest application and reports the result through an untyped
 * HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayHotelOverstandardRequest;

public interface ISubmitApply {
	public void submitApply(PayHotelOverstandardRequest req , HotelDataResponse response);
}
