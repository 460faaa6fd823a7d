/*
 * Groups one sub-standard's settings for fastjson: its condition list, its apply lists and several
 * numeric flags under PascalCase keys.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSSubStandardInfo extends BaseStandardModel{

    @JSONField(name = "ApplyList")
    public ArrayList<TSApplyInfo> ApplyList;

    public ArrayList<TSApplyInfo> ApplyListAfterNow;

    @JSONField(name = "CompanyID")
    public String CompanyID;

    @JSONField(name = "ConditionList")
    public ArrayList<TSSubStandardCondition> ConditionList;

    @JSONField(name = "IsApplication")
    public int IsApplication;

    /**
     * IsLimit is the only nullable flag here. IsApplication, IsMapPlan and StandardEffectType fall
     * back to 0 when absent.
     */
    @JSONField(name = "IsLimit")
    public Integer IsLimit;

    @JSONField(name = "IsMapPlan")
    public int IsMapPlan;

    @JSONField(name = "StandardEffectType")
    public int StandardEffectType;

    @JSONField(name = "StandardEffectTypeName")
    public String StandardEffectTypeName;

    @JSONField(name = "StandardInfoKeyID")
    public String StandardInfoKeyID;

}
