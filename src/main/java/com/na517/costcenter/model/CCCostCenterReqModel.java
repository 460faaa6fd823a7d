/*
 * Builds a request whose JSON carries only companyID, tmcNo, costCenterName, accuntingID and
 * staffInfoLists, and the remaining fields stay local.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class CCCostCenterReqModel implements Serializable{

	public String companyID;
	public String tmcNo;
	public String costCenterName;
	/**
	 * searchType starts at 2 and, like the other excluded fields, never reaches the JSON.
	 */
	@JSONField(serialize = false)
	public int searchType = 2;
	@JSONField(serialize = false)
	public int costCenterType;
	@JSONField(serialize = false)
	public int outCostCenterType;
	public String accuntingID;
	@JSONField(serialize = false)
	public String accuntingNO;
	@JSONField(serialize = false)
	public String accuntingName;
	public ArrayList<CCStaffModel> staffInfoLists;

}
