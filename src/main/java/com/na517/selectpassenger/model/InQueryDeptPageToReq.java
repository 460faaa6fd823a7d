/*
 * Request for one page of departments in a company, optionally scoped to a department and TMC.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

public class InQueryDeptPageToReq implements Serializable{
	public String companyNO;
	public String deptNO;
	public String tmcNO;
	// 页码
	public int pageIndex;
	// 分页大小，默认为100 条
	public int pageSize;
	/**
	 * Defaults to page 1 with 100 rows, unlike DepartmentStaffPageReq, where the page index starts
	 * at 0 and pages hold 200 rows.
	 */
	public InQueryDeptPageToReq() {
		super();
		this.pageIndex = 1;
		this.pageSize = 100;
	}
	
}
