/*
 * Describes one cost center with its accunting body, its CCRelaInfoRes and CCStaffModel lists, and
 * three extra fields that fastjson leaves out when writing JSON.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.data.bean.CCRelaInfoRes;

import java.io.Serializable;
import java.util.ArrayList;

public class CCCostCenterModel implements Serializable{

	public String accuntingID;
	public String accuntingNO;
	public String accuntingName;
	public String costCenterID;
	public String costCenterName;
	public String costCenterNo;
	public int costCenterType;
	public ArrayList<CCRelaInfoRes> relaLists;
	public ArrayList<CCStaffModel> staffModels;
	public int isSecret;
	public String firstLetter;

	// 以下为后台接口不使用字段
	@JSONField(serialize = false)
	public String relaId;
	/**
	 * serialize = false only stops output; fastjson still fills these fields when parsing.
	 */
	@JSONField(serialize = false)
	public String relaName;
	@JSONField(serialize = false)
	public int isCascade;
}
