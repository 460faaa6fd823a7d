/*
 * One condition of a sub-standard: name, type, value and control level, mapped by fastjson from
 * PascalCase keys, plus an over-standard note.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SubStandardCondition implements Serializable {
    /**
     * serialize=false keeps these three ids out of JSON output, so they never appear when the
     * object is written.
     */
    @JSONField(serialize = false)
    public String key;
    @JSONField(serialize = false)
    public String id;
    @JSONField(serialize = false)
    public String keyId;;

    @JSONField(name = "StandardKeyID")
    public   String StandardKeyID ;// string 标准主键
    @JSONField(name = "CompanyID")
    public   String CompanyID ;// string 相关条件的主键

    @JSONField(name = "ConditionName")
    public   String ConditionName ;// string 条件名称
    @JSONField(name = "ConditionType")
    public   Integer ConditionType ;// int 条件类型
    @JSONField(name = "ConditionTypeName")
    public   String ConditionTypeName ;// string 条件类型名称
    @JSONField(name = "ConditionValue")
    public   String ConditionValue ;// string 条件值
    @JSONField(name = "ControlType")
    public   Integer ControlType ;// int 条件控制等级
    @JSONField(name ="ControlTypeName")
    public   String ControlTypeName ;// string 条件控制名称

    /**
     * Has no annotation, so fastjson takes its JSON key from the Java field name, and it is
     * written out under that name.
     */
    public String OverStandConditionValue;//超标信息

}
