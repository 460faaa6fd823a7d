/*
 * Represents one over-standard reason configured for a company, with its ID, text, default flag
 * and standard effect type. Each of these is mapped to a JSON key by JSONField.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

/**
 * ReasonContentEx and isSelect are marked serialize = false, so they are not written out when this
 * object is serialized, and isSelect starts as false.
 */
public class TSReasonModel extends  BaseStandardModel {

    /**
     * 差旅标准事由信息ID
     */
    @JSONField(name = "KeyID")
    public String KeyID;

    /**
     * 差旅标准事由
     */
    @JSONField(name = "ReasonContent")
    public String ReasonContent;

    /**
     * 公司ID
     */
    @JSONField(name = "CompanyID")
    public String CompanyID;

    /**
     * 是否设置为默认 0-否，1-是，默认是1
     */
    @JSONField(name = "IsDefult")
    public int IsDefult;

    /// <summary>
//    /// 标准生效类型
//    /// </summary>
//    /// <remarks>2是差旅申请生效，3是差旅预订生效</remarks>
    @JSONField(name = "StandardEffectType")
    public int StandardEffectType;

    /// <summary>
//    /// 标准生效类型名称
//    /// </summary>
    @JSONField(name = "StandardEffectTypeName")
    public String StandardEffectTypeName;

    /**
     * 原始超标事由
     */
    @JSONField(serialize = false)
    public String ReasonContentEx;

    /**
     * 是否设置默认
     */
    @JSONField(serialize = false)
    public boolean isSelect; //默认是不选择的
}
