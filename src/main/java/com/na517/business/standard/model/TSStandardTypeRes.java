/*
 * Carries one standard-type record as fastjson reads it. Each public field is bound to the JSON
 * key of the same name through @JSONField, and the class adds no logic beyond what
 * BaseStandardModel supplies.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.Date;

public class TSStandardTypeRes extends BaseStandardModel{

    @JSONField(name = "bussType")
    public String bussType;

    @JSONField(name = "bussTypeName")
    public String bussTypeName;

    @JSONField(name = "companyID")
    public String companyID;

    @JSONField(name = "companyName")
    public String companyName;

    /**
     * isDelete and isEnabled are primitive ints, so a response that omits them leaves 0 rather
     * than null. isShowWhenBook reads as a flag but is held as a String.
     */
    @JSONField(name = "isDelete")
    public int isDelete;

    @JSONField(name = "isEnabled")
    public int isEnabled;

    @JSONField(name = "isShowWhenBook")
    public String isShowWhenBook;

    @JSONField(name = "modifyStaffID")
    public String modifyStaffID;

    @JSONField(name = "modifyStaffName")
    public String  modifyStaffName;

    /**
     * modifyTime and the two validity times are java.util.Date, so fastjson must turn the JSON
     * value into a Date when it reads the record.
     */
    @JSONField(name = "modifyTime")
    public Date modifyTime;

    @JSONField(name = "planDetail")
    public String planDetail;

    /**
     * planID is an int and defaults to 0 when the key is absent.
     */
    @JSONField(name = "planID")
    public int planID;

    @JSONField(name = "planName")
    public String planName;

    @JSONField(name = "standardName")
    public String standardName;

    @JSONField(name = "standardNickName")
    public String standardNickName;

    @JSONField(name = "standardType")
    public String standardType;

    @JSONField(name = "tmcID")
    public String tmcID;

    @JSONField(name = "tmcName")
    public String tmcName;

    @JSONField(name = "validEndTime")
    public Date validEndTime;

    @JSONField(name = "validStartTime")
    public Date validStartTime;

}
