/*
 * Serializable query parameter for contacts and departments; JSONField names fix the wire keys
 * whatever the Java field names' capitalization.
 */
package com.na517.flight.interfaceaddressbook;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InCommonContacterAndDeptInfoQueryParam implements Serializable {

	@JSONField(name = "userNO")
	public String userNO;
	@JSONField(name = "companyNO")
	public String companyNo;
	/**
	 * Serialized as staffNO even though the field is named StaffNo.
	 */
	@JSONField(name = "staffNO")
	public String StaffNo;
	@JSONField(name = "tMCNumber")
	public String tMCNumber;

}
