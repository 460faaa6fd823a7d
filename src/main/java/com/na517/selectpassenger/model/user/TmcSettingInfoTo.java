/*
 * Serializable settings record for one TMC: names, customer service contacts, logo file name and
 * address, platform department and account, and audit fields. Every field carries a fastjson
 * JSONField name equal to its own name, so the JSON key stays fixed even if a field is renamed.
 * addTime and modifyTime are java.util.Date, so the incoming JSON must hold values fastjson can
 * parse as dates. platDeptID and isDelete are boxed and stay null when absent.
 */
package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * tmc信息
 */
public class TmcSettingInfoTo implements Serializable{

	public static final long serialVersionUID = 1L;

	@JSONField(name = "keyID")
	public String  keyID;
	
	@JSONField(name = "tMCNumber")
	public String  tMCNumber;
	
	@JSONField(name = "tMCName")
	public String  tMCName;
	
	@JSONField(name = "tMCShortName")
	public String  tMCShortName;
	
	@JSONField(name = "tMCCusSerHot")
	public String  tMCCusSerHot;
	
	@JSONField(name = "tMCCusSerEmail")
	public String  tMCCusSerEmail;
	
	@JSONField(name = "tMCCusSerQQ")
	public String  tMCCusSerQQ;
	
	@JSONField(name = "logoFileName")
	public String  logoFileName;
	
	@JSONField(name = "logoFileAddress")
	public String  logoFileAddress;
	
	@JSONField(name = "platDeptID")
	public Integer  platDeptID;
	
	@JSONField(name = "platAccountNum")
	public String  platAccountNum;
	
	@JSONField(name = "tableName")
	public String  tableName;
	
	@JSONField(name = "isDelete")
	public Integer  isDelete;
	
	@JSONField(name = "addTime")
	public Date  addTime;
	
	@JSONField(name = "modifyStaff")
	public String  modifyStaff;
	
	@JSONField(name = "modifyTime")
	public Date  modifyTime;
}
