/*
 * A travel standard with its own settings plus two nested lists, sub-standards and user relations.
 * fastjson fills it from the camelCase keys in the annotations.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StandardInfo implements Serializable{

    /**
     * serialize=false keeps key and id out of JSON output, so they hold only local state.
     * Deserialization is not turned off, so input can still set them.
     */
    @JSONField(serialize = false)
    public String key;

    @JSONField(serialize = false)
    public String id;

    @JSONField(name = "keyID")
    public   String KeyID ;// string 标准主键
    @JSONField(name = "standardTitle")
    public   String StandardTitle;// string 标准名称


    @JSONField(name = "companyID")
    public   String CompanyID ;// string 所属公司ID
    /**
     * The boxed Integer fields here stay null when their key is absent, so check for null before
     * unboxing.
     */
    @JSONField(name = "standardEffectType")
    public   Integer StandardEffectType ;// int 标准类型
    @JSONField(name = "standardEffectTypeName")
    public   String StandardEffectTypeName;// string 标准类型显示名称
    @JSONField(name = "IsDefultName")
    public   String IsDefultName ;// string 是否默认显示名称
    @JSONField(name = "IsDefult")
    public   Integer IsDefult ;// int 是否默认
    @JSONField(name = "travelScene")
    public   Integer TravelScene ;// int 是否住宿标准
    @JSONField(name = "staffID")
    public   String StaffID;// string 员工ID

    /**
     * Both lists are null rather than empty when their key is missing.
     */
    @JSONField (name ="subStandardInfoList")
    public List<SubStandardInfo> SubStandardInfoList;
    @JSONField ( name ="standardUserRelaList")
    public List<StandardUserRela> StandardUserRelaList;

}
