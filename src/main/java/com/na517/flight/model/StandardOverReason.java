/*
 * One over-standard reason as fastjson reads it from the service response. The two serialize=false
 * fields hold client-side state and are left out when the object is written.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

public class StandardOverReason {

	@JSONField(name = "KeyID")
	public String KeyID;
	/** 公司ID */
	@JSONField(name = "CompanyID")
	public String CompanyID;
	@JSONField(name = "StandardEffectType")
	public int StandardEffectType;
	@JSONField(name = "StandardEffectTypeName")
	public String StandardEffectTypeName;
	@JSONField(name = "ReasonContent")
	public String ReasonContent;
	/** 是否是默认的 0:否；1:是 */
	@JSONField(name = "IsDefult")
	public int IsDefult;

	// 选中其他超标原因时，缓存的理由内容
	@JSONField(serialize=false)
	public String ReasonContentEx;
	
	/**
	 * Selection flag for this reason, never included in serialised output.
	 */
	@JSONField(serialize=false)
	public boolean isSelect;
}
