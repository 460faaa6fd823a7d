/*
 * Request for one page of a company department's staff, defaulting to 200 rows per page.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

public class DepartmentStaffPageReq implements Serializable {
	public String companyNO;
	public String deptNO;
	public String staffNO;
	// 页码
	public int pageIndex;
	// 分页大小，默认为200 条
	public int pageSize;
	
	/**
	 * pageIndex keeps Java's default of 0 here, unlike InQueryDeptPageToReq, which starts at 1.
	 */
	public DepartmentStaffPageReq() {
		super();
		this.pageSize = 200;
	}
	
}
