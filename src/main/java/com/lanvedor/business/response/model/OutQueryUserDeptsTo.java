/*
 * Wraps the list of user-department records that fastjson reads under the key
 * outQueryUserDeptsList.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 查询用户部门TO
 *
 */
public class OutQueryUserDeptsTo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户部门信息列表
	 */
	@JSONField(name="outQueryUserDeptsList")
	public List<OutQueryUserDept> outQueryUserDeptsList;


}
