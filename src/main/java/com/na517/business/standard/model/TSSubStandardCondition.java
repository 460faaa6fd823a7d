/*
 * Models one condition of a sub-standard for fastjson: PascalCase JSON keys are mapped to fields,
 * and the last three fields are kept out of the output.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

public class TSSubStandardCondition extends BaseStandardModel{

    @JSONField(name = "CompanyID")
    public String CompanyID;

    @JSONField(name = "ConditionName")
    public String ConditionName;

    /**
     * ConditionType and ControlType are Integer, not int, so an absent key stays null and must be
     * checked before unboxing.
     */
    @JSONField(name = "ConditionType")
    public Integer ConditionType;

    @JSONField(name = "ConditionTypeName")
    public String ConditionTypeName;


    @JSONField(name = "ConditionValue")
    public String ConditionValue;

    @JSONField(name = "ControlType")
    public Integer ControlType;

    @JSONField(name = "ControlTypeName")
    public String  ControlTypeName;

    @JSONField(name = "StandardKeyID")
    public String StandardKeyID;

    @JSONField(name = "SubStandardKeyID")
    private String subStandardKeyID;

    /**
     * serialize = false drops id, keyId and key from JSON output only; it does not stop them being
     * read in.
     */
    @JSONField(serialize = false)
    public String id;

    @JSONField(serialize = false)
    public String keyId;

    @JSONField(serialize = false)
    public String key;


}
