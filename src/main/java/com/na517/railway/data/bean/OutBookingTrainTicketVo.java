/*
 * Holds the bookingTrainTicketNew response that ETrainApplyRepositoryImpl parses with fastjson:
 * the booked order plus its clearing info.
 */
package com.na517.railway.data.bean;

import com.na517.railway.business.response.model.train.ClearingInfo;
import com.na517.railway.business.response.model.train.TrainOrder;

public class OutBookingTrainTicketVo {
	
	/**
	 * 订单信息
	 * */
	public TrainOrder trainOrder;
	
	/**
	 * 清算信息
	 * */
	public ClearingInfo clearingInfo;

}
