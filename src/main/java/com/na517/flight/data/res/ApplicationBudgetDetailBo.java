package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * 申请单预算占用Bu实体
 * 
 */
public class ApplicationBudgetDetailBo implements Serializable {
	/** 申请单id */
	public String applicationInfoID;
	/** 员工id */
	public String staffNo;
	/** 公司id */
	public String companyID;
	/** 成本中心id */
	public String costCenterNo;
	/** 成本中心类型 */
	public String costCenterType;
	/** 成本子类编码 */
	public String costSubClassCode;
	/** 预算科目id */
	public String budgetSubjectCode;
	/** 该数据的可用预算金额 */
	public double residueMoney;

}
