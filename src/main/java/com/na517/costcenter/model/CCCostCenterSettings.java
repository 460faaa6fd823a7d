package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * Cost-center switches; most int flags use 0 for off and 1 for on, as the Chinese notes say.
 */
public class CCCostCenterSettings implements Serializable {

	public String accuntingAlias; //"核算主体别名",
	public int customerAuth; //"客户成本控制权限（0 关闭 1开启）",
	public String costAlias; //"成本中心别名",
	public int departmentAuth; //"部门成本控制权限（0 关闭 1开启）",
	public int projectAuth; //"项目成本控制权限（0 关闭 1开启）",
	public int isEnabledCost; //"是否启用成本中心（0 关闭 1开启）",
	public int enableAccunting; //"是否启用核算主体（0 关闭 1开启）",
	public String businessType; //"业务类型处理后，多个以逗号分隔",
	public String businessTypeDes; //"业务类型处理后描述，多个以逗号分隔",
	public int accuntingCostRelation; //"是否启用核算主体关联成本中心（0 关闭 1开启）",
	public int accuntingRelationDefault; //"核算主体与成本中心默认关联（0 不默认 1默认）",
	public int needAccunting; //"必填核算主体",
	public int enableCostRatio; //"成本分摊比例可修改",

	/**
	 * Unlike the int flags beside it, this is a boolean and defaults to false.
	 */
	public boolean isShowAccountBody;
	public int costIsMustFill;
	public int costIsApportion;
	public int subjectIsMustFill; //是否启用成本科目 1:是 0:否
	public int disableSuitPerson; //是否显示成本适用人 0显示 1不显示 （当成本科目， 火车类型id = 5 & 表示允许采购才需要匹配）
	public int disableSubject; //是否关闭成本科目 1关闭 0 不关闭 （当成本科目， 火车类型id = 7 & 表示允许采购才需要匹配）
	/**
	 * Starts at 0, meaning not enabled, until a value is assigned.
	 */
	public int enableCostExternalContact = 0; //是否启用活动归属成本（1启用 0不启用）
}
