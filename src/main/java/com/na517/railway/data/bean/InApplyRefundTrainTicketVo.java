/*
 * Serializable request body for a train ticket refund application, posted by
 * RTrainApplyRepositoryImpl.submitRefundApply to applyRefundTrainTicket.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;
import java.util.List;

public class InApplyRefundTrainTicketVo implements Serializable{
	
	/**
	 * 订单编号
	 * */
	public String orderID;
	
	/**
	 * 退票原因
	 * */
	public String applyReason;
	
	/**
	 * 申请人信息
	 * */
	public ClStaffInfoVo applyUserInfo;

	/**
	 * 火车票乘车人证件号
	 * */
	public List<String> idsNumbers;
	
}
