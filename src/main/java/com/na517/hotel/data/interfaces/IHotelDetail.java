/*
 * Hotel detail contract that fetches a hotel's detail info and checks, adds or removes the hotel
 * in the user's collection.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.HotelDetailReq;

public interface IHotelDetail {

	/**
	 * Takes an untyped callback, unlike the collection calls below.
	 */
	public void queryHotelDetailInfo( HotelDetailReq hotelDetailReq ,HotelDataResponse response);

	/**
	 * The collected status arrives as an Integer, not a boolean.
	 */
	public void queryIsCollctedHotel(CollectionHotelReq collectionHotelReq,HotelDataResponse<Integer> response);

	/**
	 * Adding and cancelling share one request type and one result type.
	 */
	public void collectionHotel(CollectionHotelReq collectionHotelReq,HotelDataResponse<CollectionHotelRes> response);

	public void cancelCollectionHotel(CollectionHotelReq collectionHotelReq,HotelDataResponse<CollectionHotelRes> response);
}
