package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 申请人信息
 */
public class MApplyUserInfo implements Serializable {

	/**
	 * TMC编号
	 */
	@JSONField(name = "TMCNo")
	public String tMCNo;
	/**
	 * TMC名称
	 */
	@JSONField(name = "TMCName")
	public String tMCName;
	/**
	 * 企业编号
	 */
	@JSONField(name = "CorpNo")
	public String corpNo;
	/**
	 * 企业名称
	 */
	@JSONField(name = "CorpName")
	public String corpName;
	/**
	 * 部门编号
	 */
	@JSONField(name = "DeptNo")
	public String deptNo;
	/**
	 * 部门名称
	 */
	@JSONField(name = "DeptName")
	public String deptName;
	/**
	 * 用户编号
	 */
	@JSONField(name = "UserNo")
	public String userNo;
	/**
	 * 用户名
	 */
	@JSONField(name = "UserName")
	public String userName;

	/**
	 * 订单操作人所属的企业编号
	 */
	@JSONField(name = "OperatorCorpNo")
	public String operatorCorpNo;
	/**
	 * 订单操作人所属的企业名称
	 */
	@JSONField(name = "OperatorCorpName")
	public String operatorCorpName;
	/**
	 * 订单操作人所属的部门编号
	 */
	@JSONField(name = "OperatorDeptNo")
	public String operatorDeptNo;
	/**
	 * 订单操作人所属的部门名称
	 */
	@JSONField(name = "OperatorDeptName")
	public String operatorDeptName;

	/**
	 * 订单操作人编号
	 */
	@JSONField(name = "OperatorUserNo")
	public String operatorUserNo;

	/**
	 * 订单操作人用户名
	 */
	@JSONField(name = "OperatorUserName")
	public String operatorUserName;
}
