package com.na517.railway.model;

/**
 * 成本中心类型
 */
public class SimplyCoscenterModel {
	/**
	 * isUnique has no comment here; the other fields are display strings.
	 */
	public boolean isUnique;
	public String staffName;//员工名称
	public String account;//个人账号
	public String costcenterName;//成本中心名称
	public String costSubjectName;//成本科目名称
	public String accuntingName;//核算项名称
	/**
	 * The ratio is kept as text exactly as received, not parsed.
	 */
	public String costRatio;//占比
}
