/*
 * Hotel list contract: one call runs a HotelListQueryReq and returns matching hotels as a list.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.widget.model.FilterKeyModel;

import java.util.List;

public interface IHotelListInfoRequest {
	public void getHotelListInfoNetWork(HotelListQueryReq hotelListQueryReq,HotelDataResponse<List<HotelListInfoRes>> response);
	/**
	 * Takes no request, so the filter keys it returns cannot depend on any list query.
	 */
	public void getHotelListFilterKey(HotelDataResponse<List<FilterKeyModel>> response);
}
