/*
 * Result parsed by fastjson from queryTrainDetail and queryTrainRefundOrderDetail responses: the
 * order, its clearing info and an order-type string.
 */
package com.na517.railway.data.bean;

import com.na517.railway.business.response.model.train.ClearingInfo;
import com.na517.railway.business.response.model.train.TrainOrder;

public class OutQueryTrainOrderVo {
	
	/**
	 * 订单信息
	 * */
	public TrainOrder trainOrderYS;
	
	/**
	 * 清算信息
	 * */
	public ClearingInfo clearingInfo;

	/**
	 * 订单类型
	 * */
	public String trainType;
}
