/*
 * Serializable value object for a staff member: staff number, name, login user number, and the
 * corporation, department and TMC they belong to, each held as a public string.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;

public class ClStaffInfoVo implements Serializable{
	
	/**
	 * 服务员工编号
	 * */
	public String staffNo;
	
	/**
	 * 用户姓名
	 * */
	public String userName;
	
	/**
	 * 企业名称
	 * */
	public String userCorpName;
	
	/**
	 * 企业编号
	 * */
	public String userCorpNo;
	
	/**
	 * 部门名称
	 * */
	public String userDeptName;
	
	/**
	 * 部门编号
	 * */
	public String userDeptNo;

	/**
	 * 登录用户编号
	 * */
	public String userNo;
	
	/**
	 * TMC名称
	 * */
	public String userTMCName;
	
	/**
	 * TMC编号
	 * */
	public String userTMCNo;

}
