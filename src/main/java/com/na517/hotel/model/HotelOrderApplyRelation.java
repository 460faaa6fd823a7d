/*
 * Serializable approval and policy data for one guest; HotelGuestInfo creates one per guest by
 * default, so applys is non-null unless reassigned.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class HotelOrderApplyRelation implements Serializable{
	public String applyId;
	public String iReason;
	public String aReason;
	public String addId;
	public String addN;
	public String mainID; // 主订单号

	public int PassengerSource;   // 乘机人类型 0 出行人,1 预算人,2 联系人,
	public String staffId;
	public String staffN;
	public String tel;
	// 审批单
	public String content;
	// 审批标准
	public String standard;
	// 1 违反代码，0 没有
	public int isIllegal;

	public int passengerTypeID;

	public String illegalId;
	public String userId;
}
