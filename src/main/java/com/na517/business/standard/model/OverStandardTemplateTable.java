/*
 * Models one over-standard message template row, with its ID, template content, audit, status,
 * business-line, TMC and company fields. Each field is bound to a JSON key by its JSONField
 * annotation. Equality and hashing read only templateTypeId, so hash-based collections keep at
 * most one row per template type.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OverStandardTemplateTable {
    @JSONField(name = "keyId")
    public String keyId;
    @JSONField(name = "templateId")
    public String templateId;
    @JSONField(name = "applicationID")
    public String applicationID;
    @JSONField(name = "applicationName")
    public String applicationName;
    @JSONField(name = "serviceTypeID")
    public String serviceTypeID;
    @JSONField(name = "templateName")
    public String templateName;
    @JSONField(name = "contentTemplate")
    public String contentTemplate;
    /**
     * This is the only field that equals and hashCode read, so it alone decides whether two rows
     * are the same.
     */
    @JSONField(name = "templateTypeId")
    public int templateTypeId;
    @JSONField(name = "templateTypeName")
    public String templateTypeName;
    @JSONField(name = "templateDesc")
    public String templateDesc;
    /**
     * Effective and expiration dates are kept as plain strings; nothing here parses them or checks
     * their order.
     */
    @JSONField(name = "effectiveDate")
    public String effectiveDate;
    @JSONField(name = "expirationDate")
    public String expirationDate;
    @JSONField(name = "addStaffID")
    public String addStaffID;
    @JSONField(name = "addStaffName")
    public String addStaffName;
    @JSONField(name = "addTime")
    public String addTime;
    @JSONField(name = "modifyStaffID")
    public String modifyStaffID;
    @JSONField(name = "modifyStaffName")
    public String modifyStaffName;
    @JSONField(name = "modifyTime")
    public String modifyTime;
    /**
     * Deletion and disabled states are strings, each paired with a display name field.
     */
    @JSONField(name = "isDelete")
    public String isDelete;
    @JSONField(name = "isDeleteName")
    public String isDeleteName;
    @JSONField(name = "businessType")
    public String businessType;
    @JSONField(name = "businessTypeID")
    public String businessTypeID;
    @JSONField(name = "isDisabled")
    public String isDisabled;
    @JSONField(name = "isDisabledName")
    public String isDisabledName;
    @JSONField(name = "businessLineType")
    public String businessLineType;
    @JSONField(name = "tMCID")
    public String tMCID;
    @JSONField(name = "tMCName")
    public String tMCName;
    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "companyName")
    public String companyName;


    /**
     * Two rows are equal when their templateTypeId values match, whatever their other fields hold.
     * For example, rows with keyId A and keyId B that both have templateTypeId 3 compare equal.
     */
    @Override
    public boolean equals(Object o) {
        OverStandardTemplateTable overStandardTemplateTable = (OverStandardTemplateTable) o;
        if (overStandardTemplateTable.templateTypeId == this.templateTypeId) {
            return true;
        }
        return false;
    }

    /**
     * Returns templateTypeId itself, which agrees with equals so equal rows share a hash. A
     * HashSet given rows of types 1, 1 and 2 keeps two entries.
     */
    @Override
    public int hashCode() {
        return templateTypeId;
    }
}
