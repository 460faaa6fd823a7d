package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SubStandardCondition implements Serializable{

	@JSONField(name = "CompanyID")
	public String CompanyID;
	@JSONField(name = "StandardKeyID")
	public String StandardKeyID;
	/**
	 * Excluded from serialization, so key, id and keyId stay local and are never sent back to the
	 * server.
	 */
	@JSONField(serialize = false)
    public String key;
	@JSONField(serialize = false)
	public String id;//检测表单时根据ID找对应 关系
	@JSONField(serialize = false)
	public String keyId;//检测表单时根据ID找对应 关系
    @JSONField(name = "ControlType")
    public Integer ControlType;//控制等级（1可预订, 2可申请, 3审批, 4禁止）
    @JSONField(name = "ControlTypeName")
    public String ControlTypeName;	
    @JSONField(name = "ConditionType")
    public Integer ConditionType;//行程条件类型 1：票面价, 2：燃油和机建 3：预定天数 4：提前天数 5：飞行时长 6：最后预定时间 7：GDS 8：平台 9：舱位等级 10：机型
    @JSONField(name = "ConditionTypeName")
    public String ConditionTypeName;
    @JSONField(name = "ConditionName")
    public String ConditionName;//键，描述，如：票面价
    @JSONField(name = "ConditionValue")
    public String ConditionValue;//值
    /**
     * No JSONField name, so the JSON key is the field name itself.
     */
    public String OverStandConditionValue;
}
