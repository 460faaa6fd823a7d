package com.lanvedor.business.request.model;

import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

public class QueryFrequentTravelerAndCompanyStaffRequestParameter implements Serializable {

	/**
	 * Unannotated; the keys follow the field names. The int fields default to 0, which means
	 * domestic and no frequent travelers.
	 */
	public StaffTMCInfo BookingUserInfo;

	//0:国内，1:国际  必传
	public int TravelType;
	//必传 差旅事件
	public int BusiType;
	//是否需要常旅客
	public int IsNeedFrequentTraveler;  //0:不需要, 1:需要
	//部门编号
	public String DeptNo;
}
