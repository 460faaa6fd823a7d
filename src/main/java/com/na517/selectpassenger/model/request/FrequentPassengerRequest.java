/*
 * Serializable paged query for the frequent passengers of a staff member within a company and TMC.
 * fastjson writes the annotated fields under their capitalized names, and BusiType starts at 1.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

public class FrequentPassengerRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "CompanyID")
	public String CompanyID;
	@JSONField(name = "TMCID")
	public String TMCID;
	@JSONField(name = "StaffID")
	public String StaffID;
    public int TravelType;
	@JSONField(name = "PageIndex")
	public int PageIndex;
	@JSONField(name = "PageSize")
	public int PageSize;

	/**
	 * 0:搜索自己
	 * 1:搜索所有人
	 */
	@JSONField(name = "TravelerFlag")
	public int TravelerFlag;
	
	/**
	 * The booking user's staff and TMC details, carried alongside the search flags.
	 */
	public StaffTMCInfo BookingUserInfo;

	/**
	 *  0:由用户控制：只可搜索自己
	 *  1:对所有人可见，包括员工相关联的所有乘机人信息
	 */
	public int AllUserOrDeptUser;

	/** 是否需要返回常旅信息 1:需求 0:不需要 */
	public int IsNeedFrequentTraveler;
	//业务类型(1机票2火车票)
	public int BusiType = 1;
}
