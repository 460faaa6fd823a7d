package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserTripInfoListResult implements Serializable {

	/**
	 * Fixed serialVersionUID keeps serialized instances compatible when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key spelling "CreateOrdeResult" must match the server exactly.
	 */
	@JSONField(name = "CreateOrdeResult")
    public int CreateOrdeResult;

    @JSONField(name = "UserTripInfoList")
    public List<UserTripInfo> UserTripInfoList;

    @JSONField(name = "FailReason")
    public String FailReason;

	
	/**
	 * Getter method for property <tt>createOrdeResult</tt>.
	 * 
	 * @return property value of createOrdeResult
	 */
	public int getCreateOrdeResult() {
		return CreateOrdeResult;
	}

	
	/**
	 * Setter method for property <tt>createOrdeResult</tt>.
	 * 
	 * @param createOrdeResult
	 *            value to be assigned to property createOrdeResult
	 */
	public void setCreateOrdeResult(int createOrdeResult) {
		CreateOrdeResult = createOrdeResult;
	}


	
	/**
	 * Getter method for property <tt>userTripInfoList</tt>.
	 * 
	 * @return property value of userTripInfoList
	 */
	public List<UserTripInfo> getUserTripInfoList() {
		return UserTripInfoList;
	}


	
	/**
	 * Setter method for property <tt>userTripInfoList</tt>.
	 * 
	 * @param userTripInfoList
	 *            value to be assigned to property userTripInfoList
	 */
	public void setUserTripInfoList(List<UserTripInfo> userTripInfoList) {
		UserTripInfoList = userTripInfoList;
	}


	
	/**
	 * Getter method for property <tt>failReason</tt>.
	 * 
	 * @return property value of failReason
	 */
	public String getFailReason() {
		return FailReason;
	}


	
	/**
	 * Setter method for property <tt>failReason</tt>.
	 * 
	 * @param failReason
	 *            value to be assigned to property failReason
	 */
	public void setFailReason(String failReason) {
		FailReason = failReason;
	}

}
