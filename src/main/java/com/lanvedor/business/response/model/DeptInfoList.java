/*
 * Wraps a list of DepartmentInfoTo records under the key deptInfoList; the list is null if the key
 * is absent.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DeptInfoList implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "deptInfoList")
	public List<DepartmentInfoTo> deptInfoList;
}
