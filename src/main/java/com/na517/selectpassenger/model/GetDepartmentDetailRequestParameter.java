/*
 * Request parameters for fetching a department's details, including the booking user, the travel
 * type and whether external or all common contacts are needed. The Integer fields can stay null
 * when unset.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取部门信息请求
 *
 */
public class GetDepartmentDetailRequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	   * 部门编号
	   */
	  @JSONField(name="DeptNo")
	  public String DeptNo;
	  
	  /**
	   * 是否需要获取常用联系人接口 1 仅获取外部。0 外部和内部
	   */
	  
	  @JSONField(name="IsNeedContractInfo")
	  public Integer IsNeedContractInfo;
	  
	  /**
	   * 个人信息
	   */
	  @JSONField(name="BookingUserInfo")
	  public StaffTMCInfo BookingUserInfo;
	  
	  /**
	   * Flight=1, Train=2, Hotel=3
	   */
	  @JSONField(name="TravelType")
	  public Integer TravelType;
	  
	  /**
	   * Unlike the Integer fields above, this is a primitive int, so it cannot be null and reads 0
	   * when never set.
	   */
	  @JSONField(name="AllUserOrDeptUser")
	  public int AllUserOrDeptUser;
}
