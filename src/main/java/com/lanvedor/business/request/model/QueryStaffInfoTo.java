/*
 * Staff query by user number and name; either may be left null and is then omitted under
 * fastjson's default settings.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询员工
 */
public class QueryStaffInfoTo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 员工编号
	@JSONField(name = "userNO")
	public String userNO;

	@JSONField(name = "name")
	public String name;
}
