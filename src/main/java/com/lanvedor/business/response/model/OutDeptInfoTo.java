/*
 * Describes one department by its number and name, together with its parent department's number
 * and name, under JSON keys that match the field names.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutDeptInfoTo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 部门编号
	 */
	@JSONField(name = "deptNO")
	public String deptNO;
	/**
	 * 部门名称
	 */
	@JSONField(name = "deptName")
	public String deptName;

	/**
	 * 上级部门编号
	 */
	@JSONField(name = "superDeptNO")
	public String superDeptNO;

	/**
	 * 上级部门名称
	 */
	@JSONField(name = "superDeptName")
	public String superDeptName;

}
