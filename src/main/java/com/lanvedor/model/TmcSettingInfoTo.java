/*
 * Serializable TMC settings record filled from JSON by fastjson. Each public field carries a
 * JSONField name equal to its own, so keys such as tMCName bind exactly, whatever the usual bean
 * naming rules would derive from that case pattern.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class TmcSettingInfoTo implements Serializable{

	public static final long serialVersionUID = 1L;

	/**
	 * The Integer and Date fields are boxed, so they stay null when a key is absent; fastjson
	 * converts JSON date values into Date.
	 */
	@JSONField(name = "keyID")
	public  String  keyID;
	
	//TMC名称
	@JSONField(name = "tMCName")
	public  String  tMCName;
	
	//联系电话
	@JSONField(name = "tMCCusSerHot")
	public  String  tMCCusSerHot;
	
	//QQ
	@JSONField(name = "tMCCusSerQQ")
	public  String  tMCCusSerQQ;
	
	//邮箱
	@JSONField(name = "tMCCusSerEmail")
	public  String  tMCCusSerEmail;
	
	//修改人员
	@JSONField(name = "modifyStaff")
	public  String  modifyStaff;
	
	//平台部门标识
	@JSONField(name = "platDeptID")
	public  Integer  platDeptID;
	
	//数据更新时间
	@JSONField(name = "modifyTime")
	public  Date  modifyTime;
	
	//系统添加时间(入库时间)  
	@JSONField(name = "addTime")
	public  Date  addTime;
	
	//是否可用(0：可用，1：禁用)
	@JSONField(name = "isDelete")
	public  Integer  isDelete;
	
	//平台公司编号   企业标识
	@JSONField(name = "platAccountNum")
	public  String  platAccountNum;
	
	//TMC 编号
	@JSONField(name = "tMCNumber")
	public  String  tMCNumber;
	
	//Logo文件名称
	@JSONField(name = "logoFileName")
	public  String  logoFileName;
	
	//Logo文件地址
	@JSONField(name = "logoFileAddress")
	public  String  logoFileAddress;
	
	//TMC简称
	@JSONField(name = "tMCShortName")
	public  String  tMCShortName;
	
	//关联表   存放图片等
	@JSONField(name = "tableName")
	public  String  tableName;
	
}
