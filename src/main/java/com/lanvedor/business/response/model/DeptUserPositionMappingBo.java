/*
 * Pairs a department number and name with a position number and name; each JSON key matches its
 * field name exactly.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeptUserPositionMappingBo implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "deptNO")
	public String deptNO;
	@JSONField(name = "deptName")
	public String deptName;//部门名称
	@JSONField(name = "positionNO")
	public String positionNO;
	@JSONField(name = "positionName")
	public String positionName;
}
