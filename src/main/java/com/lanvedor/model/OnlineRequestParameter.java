/*
 * Serializable request holder; the JSONField names pin each key to the capitalized field name, so
 * CompanyID, ConfigKey, StaffID and StartAddTime reach JSON unchanged.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OnlineRequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;
	@JSONField(name="CompanyID")
	public String CompanyID;
	@JSONField(name="ConfigKey")
	public String ConfigKey;
	@JSONField(name="StaffID")
	public String StaffID;
	@JSONField(name="StartAddTime")
	public String StartAddTime;


}
