package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.List;

/**
 * One standard rule set for a staff member, holding its sub-standards.
 */
public class TSStandardRuleInfo extends BaseStandardModel {

    /**
     * The staff member this rule set was fetched for.
     */
    @JSONField(name = "StaffID")
    public String StaffID;

    /// <summary>
    /// 缓存key
    /// </summary>
    @JSONField(serialize = false)
    public String key;

    /// <summary>
    /// 缓存id
    /// </summary>
    @JSONField(serialize = false)
    public String id;

    /// <summary>
    /// 是否默认(0-否，1-是，默认1)
    /// </summary>
    @JSONField(name = "IsDefult")
    public Integer IsDefult;

    /// <summary>
    /// 是否默认名称
    /// </summary>
    @JSONField(name = "IsDefultName")
    public String IsDefultName;

    /// <summary>
    /// 标准主键ID
    /// </summary>
    @JSONField(name = "KeyID")
    public String KeyID;

    /// <summary>
    /// 标准名称
    /// </summary>
    @JSONField(name = "StandardTitle")
    public String StandardTitle;

    /// <summary>
    /// 标准类型
    /// </summary>
    @JSONField(name = "StandardEffectType")
    public Integer StandardEffectType;

    /// <summary>
    /// 标准类型名称
    /// </summary>
    @JSONField(name = "StandardEffectTypeName")
    public String StandardEffectTypeName;

    /**
     * 标准下的子标准
     */
    @JSONField(name = "SubStandardInfoList")
    public List<TSSubStandardInfo> SubStandardInfoList;

    /// <summary>
    /// 公司id
    /// </summary>
    @JSONField(name = "CompanyID")
    public String CompanyID;

    /**
     * 差旅场景
     * <p>
     * 1 - 公务
     * <p>
     * 2 - 因公出国
     * <p>
     * 3 - 因私出国
     */
    @JSONField(name = "TravelScene")
    public Integer TravelScene;
}
