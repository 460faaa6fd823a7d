package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Sub-standard under a StandardInfo; the int fields default to 0 when absent, so 0 cannot be told
 * apart from missing.
 */
public class SubStandardInfo implements Serializable{
    @JSONField(name = "CompanyID")
    public   String CompanyID ;// string 相关条件的主键
    @JSONField(name = "StandardInfoKeyID")
    public   String StandardInfoKeyID ;// string 所属标准主键
    /**
     * The original comment says this may be empty, but as a primitive int a missing value reads as
     * 0.
     */
    @JSONField(name = "standardType")
    public   int standardType ;// int 标准类别（1:机票，2：酒店）。openamp提交类别 1：飞机，2：酒店),可以为空
    @JSONField(name = "StandardEffectType")
    public   int StandardEffectType ;// int 子标准类型 舱位，商务舱，经济舱，头等舱
    @JSONField(name = "StandardEffectTypeName")
    public   String StandardEffectTypeName ;// string 子标准类型名称
    @JSONField(name = "IsApplication")
    public   int IsApplication ;// int 是否需要申请单 1：需要，0：不需要
    @JSONField(name = "IsMapPlan")
    public   int IsMapPlan ;// int 是否是符合审批限制条件的方案 1：是的，0：否
    @JSONField(name = "IsLimit")
    public   Integer IsLimit ;// int  是否要预订限制1：需要，0：不需要(默认)

    /**
     * These two lists have no JSONField name, so the JSON keys are the field names themselves.
     */
    public List<ApplyInfo> OverStandardApplyList;//自由申请需要的申请人

    public List<ApplyInfo> UrgentApplyList;//紧急预定

    @JSONField(name = "applyInfoVos")
    public List<ApplyInfo> ApplyList;// List<ApplyInfo> 关联申请信息

    @JSONField(name = "subStandardConditionList")
    public List<SubStandardCondition> ConditionList;// List<SubStandardCondition> 关联条件内容

}
