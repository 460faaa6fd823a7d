/*
 * Identifies the applicant of a request by user, department, company and agent numbers and names,
 * and separately the operator who acted, by their own user, department and company. The applicant
 * and operator fields are independent, so nothing here forces them to match. JSON keys use a
 * leading capital, such as UserNo and TMCNo, while the fields start lower case.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MApplyUserInfo implements Serializable{
	
	/**
	 * 用户工号
	 */
	@JSONField(name="UserNo")
	public String userNo;
	
	/**
	 * 用户姓名
	 */
	@JSONField(name="UserName")
	public String userName;
	
	/**
	 * 部门编号
	 */
	@JSONField(name="DeptNo")
	public String deptNo;
	
	/**
	 * 部门名称
	 */
	@JSONField(name="DeptName")
	public String deptName;
	
	/**
	 * 公司编号
	 */
	@JSONField(name="CorpNo")
	public String corpNo;
	
	/**
	 * 公司名称
	 */
	@JSONField(name="CorpName")
	public String corpName;
	
	/**
	 * 代理商编号
	 */
	@JSONField(name="TMCNo")
	public String tMCNo;
	
	/**
	 * 代理商名称
	 */
	@JSONField(name="TMCName")
	public String tMCName;
	
	/**
	 * 操作人工号
	 */
	@JSONField(name="OperatorUserNo")
	public String operatorUserNo;
	
	/**
	 * 操作人名称
	 */
	@JSONField(name="OperatorUserName")
	public String operatorUserName;
	
	/**
	 * 操作部门编号
	 */
	@JSONField(name="OperatorDeptNo")
	public String operatorDeptNo;
	
	/**
	 * 操作部门
	 */
	@JSONField(name="OperatorDeptName")
	public String operatorDeptName;
	
	/**
	 * 操作人公司编号
	 */
	@JSONField(name="OperatorCorpNo")
	public String operatorCorpNo;
	
	/**
	 * 操作人公司名称
	 */
	@JSONField(name="OperatorCorpName")
	public String operatorCorpName;

}
