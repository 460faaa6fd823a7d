/*
 * One over-standard reason read from JSON, plus two client-side fields: ReasonContentEx and
 * isSelect are marked serialize = false, so they are left out when fastjson writes this object.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

public class StandardOverReason {
	/*公司ID*/
	@JSONField(name = "CompanyID")
	public String CompanyID;
	/*信息ID*/
	@JSONField(name = "KeyID")
	public String KeyID;
	/*超标原因描述 超的具体标准如：代金券 经济舱*/
	@JSONField(name = "ReasonContent")
	public String ReasonContent;
	
	@JSONField(serialize = false)
	public String ReasonContentEx;
	
	@JSONField(name = "StandardEffectType")
	public int StandardEffectType;
	
	@JSONField(name = "StandardEffectTypeName")
	public String StandardEffectTypeName;
	/*是否是默认超标原因（创建公司时自动生成的超标原因）*/
	@JSONField(name = "IsDefult")
	public int IsDefult;

	@JSONField(serialize = false)
	public boolean isSelect;
	
}
