/*
 * Unannotated request for frequent travelers and staff, so every JSON key matches its capitalized
 * field name.
 */
package com.lanvedor.business.request.model;

import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

public class QueryFrequentTravelerAndStaffRequest implements Serializable {

	public StaffTMCInfo BookingUserInfo;
	/**
	 * The same flag name appears in the department requests; here it is an int that is sent as 0
	 * when unset.
	 */
	public int AllUserOrDeptUser;
	//0:国内，1:国际  必传
	public int TravelType;
	//必传 差旅事件
	public int BusiType;
	//是否需要常旅客
	public int IsNeedFrequentTraveler;  //0:不需要, 1:需要
	//部门编号
	public String DeptNo;
}
