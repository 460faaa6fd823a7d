/*
 * Serializable department node with its root, parent and company, plus in-memory range and
 * sub-department flags and a selected flag. Two nodes are equal when their deptNO values match.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutQueryDeptTo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "rootNO")
	public String rootNO; //根部门

	@JSONField(name = "rootName")
	public String rootName;

	@JSONField(name = "deptName")
	public String deptName;

	@JSONField(name = "superDeptNO")
	public String superDeptNO;

	@JSONField(name = "superDeptName")
	public String superDeptName;

	@JSONField(name = "deptNO")
	public String deptNO; //部门编号

	@JSONField(name = "companyNO")
	public String companyNO; // 公司编号
	
	/**
	 * haveRange, isSubDept and isSubStaff are skipped when fastjson writes the object; selected is
	 * not.
	 */
	@JSONField(serialize = false)
	public boolean haveRange;
	
	@JSONField(serialize = false)
	public int isSubDept;
	
	@JSONField(serialize = false)
	public int isSubStaff;
	
	public boolean selected = false;

	/**
	 * Compares deptNO only. The argument's deptNO must be non-null because it is dereferenced.
	 */
	@Override
	public boolean equals(Object o) {
		if(o != null && o instanceof OutQueryDeptTo){
            OutQueryDeptTo outQueryDeptTo = (OutQueryDeptTo)o;
            return outQueryDeptTo.deptNO.equals(deptNO);
		}
		return false;
	}

}
