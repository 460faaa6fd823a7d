/*
 * A travel standard configured for a company: title, effect type with its name, travel scene,
 * default flag, and nested SubStandardInfo and StandardUserRela lists. key and id are marked
 * serialize = false, so fastjson leaves them out when writing this object, while KeyID is written.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StandardInfo implements Serializable {
	/**
	 * 类型
	 */
	@JSONField(serialize = false)
	public String key;
	/**
	 * key值
	 */
	@JSONField(name = "KeyID")
	public String KeyID;
	/**
	 * 标准ID
	 */
	@JSONField(serialize = false)
	public String id;
	/**
	 * 企业ID
	 */
	@JSONField(name = "CompanyID")
	public String CompanyID;
	/**
	 * 员工ID
	 */
	@JSONField(name = "StaffID")
	public String StaffID;
	/**
	 * 标准标题
	 */
	@JSONField(name = "StandardTitle")
	public String StandardTitle;
	/**
	 * 标准生效类型
	 */
	@JSONField(name = "StandardEffectType")
	public Integer StandardEffectType;
	
	/**标准生效类型名称*/
	@JSONField(name = "StandardEffectTypeName")
	public String StandardEffectTypeName;
	
	/**出差情况*/
	@JSONField(name = "TravelScene")
	public Integer TravelScene;
	
	/****申请标准标识*/
	@JSONField(name = "IsDefult")
	public Integer IsDefult;
	
	/****申请标准标识名称*/
	@JSONField(name = "IsDefultName")
	public String IsDefultName;
	
	/**
	 * Both lists stay null when their keys are absent; nothing here substitutes an empty list.
	 */
	@JSONField(name = "SubStandardInfoList")
	public List<SubStandardInfo> SubStandardInfoList;
	@JSONField(name = "StandardUserRelaList")
	public List<StandardUserRela> StandardUserRelaList;
}
