/*
 * Query by company, config key, staff and a start time; the JSON keys match the field names.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OnlineRequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "CompanyID")
	public String CompanyID;
	
	@JSONField(name = "ConfigKey")
	public String ConfigKey;
	
	@JSONField(name = "StaffID")
	public String StaffID;
	
	/**
	 * The start time is a plain string, not a parsed date.
	 */
	@JSONField(name = "StartAddTime")
	public String StartAddTime;
}
