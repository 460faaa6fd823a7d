/*
 * Template record filled by fastjson, each field read from the JSON key of the same name. Every
 * field except templateTypeId is a string, dates and flags included, so comparing dates or flags
 * means parsing the text. Because equals and hashCode read only templateTypeId, a HashSet of these
 * keeps at most one template per type.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OverStandardTemplateTable {

	/**
	 * templateTypeId is the only field identity reads; changing it while the object sits in a
	 * HashSet or serves as a HashMap key leaves it under its old hash bucket, where lookups miss
	 * it.
	 */
	@JSONField(name = "templateTypeId")
	public int templateTypeId;

	@JSONField(name = "templateId")
	public String templateId;

	@JSONField(name = "businessLineType")
	public String businessLineType;

	@JSONField(name = "templateTypeName")
	public String templateTypeName;

	@JSONField(name = "addStaffName")
	public String addStaffName;

	@JSONField(name = "addStaffID")
	public String addStaffID;

	@JSONField(name = "modifyStaffID")
	public String modifyStaffID;

	@JSONField(name = "modifyStaffName")
	public String modifyStaffName;

	@JSONField(name = "modifyTime")
	public String modifyTime;

	@JSONField(name = "addTime")
	public String addTime;

	@JSONField(name = "isDelete")
	public String isDelete;

	@JSONField(name = "isDeleteName")
	public String isDeleteName;

	@JSONField(name = "templateName")
	public String templateName;

	@JSONField(name = "effectiveDate")
	public String effectiveDate;

	@JSONField(name = "companyID")
	public String companyID;

	@JSONField(name = "serviceTypeID")
	public String serviceTypeID;

	@JSONField(name = "companyName")
	public String companyName;

	@JSONField(name = "contentTemplate")
	public String contentTemplate;

	@JSONField(name = "applicationID")
	public String applicationID;

	@JSONField(name = "templateDesc")
	public String templateDesc;

	@JSONField(name = "keyId")
	public String keyId;

	@JSONField(name = "tMCID")
	public String tMCID;

	@JSONField(name = "tMCName")
	public String tMCName;

	@JSONField(name = "businessTypeID")
	public String businessTypeID;

	@JSONField(name = "businessType")
	public String businessType;

	@JSONField(name = "applicationName")
	public String applicationName;

	@JSONField(name = "expirationDate")
	public String expirationDate;

	@JSONField(name = "isDisabled")
	public String isDisabled;

	@JSONField(name = "isDisabledName")
	public String isDisabledName;

	/**
	 * Equality depends only on templateTypeId, so templates of the same type count as equal even
	 * with different IDs or names. The argument must be a OverStandardTemplateTable, or the cast
	 * throws. hashCode is derived from templateTypeId, so hash-based collections follow this equality.
	 */
	@Override
	public boolean equals(Object o) {
		OverStandardTemplateTable bean = (OverStandardTemplateTable) o;

		if (bean.templateTypeId == templateTypeId)
			return true;
		return false;
	}

	@Override
	public int hashCode() {
		// The int itself is the hash: templateTypeId 7 hashes to 7, so any two equal objects share
		// a hash, as the HashMap contract needs.
		return templateTypeId;
	}

}
