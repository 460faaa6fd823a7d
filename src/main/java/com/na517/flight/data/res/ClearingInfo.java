/*
 * Holds the company and staff settlement type codes.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 结算信息（实体）
 */
public class ClearingInfo implements Serializable {

	/**
	 * Company settlement type, read from key companyClearingType.
	 */
	@JSONField(name = "companyClearingType")
	public int ClearingType;
	
	/**
	 * Staff settlement type, read from key staffClearingType.
	 */
	@JSONField(name = "staffClearingType")
	public int StaffIsMonthlyBlance;
	
	public ClearingInfo() {
		
	}
	
}
