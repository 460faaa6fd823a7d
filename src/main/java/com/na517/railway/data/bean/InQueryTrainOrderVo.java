/*
 * Serializable request pairing an order ID with staff info, sent by
 * RTrainApplyRepositoryImpl.getRefundOrderDetail.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;

public class InQueryTrainOrderVo implements Serializable{
	
	public String orderID;
	public ClStaffInfoVo staffInfo;

}
