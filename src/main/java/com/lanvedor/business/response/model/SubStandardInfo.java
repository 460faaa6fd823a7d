package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SubStandardInfo implements Serializable{

	@JSONField(name = "CompanyID")
	public String CompanyID;
	@JSONField(name = "StandardInfoKeyID")
	public String StandardInfoKeyID;//标准话信息主键
	/**
	 * Lists without JSONField fall back to field-name mapping.
	 */
	public List<ApplyInfo> UrgentApplyList;//电议申请List
    @JSONField(name = "StandardEffectType")
    public int StandardEffectType;//标准生效方式 1、包含 2、排除
    @JSONField(name = "StandardEffectTypeName")
    public String StandardEffectTypeName;
    @JSONField(name = "ConditionList")
    public List<SubStandardCondition> ConditionList;//行程条件list ConditionType 1：票面价 2：预定天数 3：最后预定时间 4：机型 5：舱等...
    @JSONField(name = "IsLimit")
    public Integer IsLimit;//是否是限制标准 0：否 1：是 ===========价格为标准时，判断是超标还是可申请，代表价格超过下面定义的多少为钱可申请，少于的话是超标。
    public List<ApplyInfo> OverStandardApplyList;//超标申请List
    @JSONField(name = "IsApplication")
    public int IsApplication;//是否超标申请 1：是，0：否
    @JSONField(name = "IsMapPlan")
    public int IsMapPlan;//是否图比价 1：是，0：否
    @JSONField(name = "ApplyList")
    public List<ApplyInfo> ApplyList;//申请list
}
