/*
 * Cache table row for a department, with its company, its parent department and the youngerBrother
 * number and name kept beside it.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

public class DeptTable extends CacheDataSupport {
	
	@Row(keyId = true)
	public String keyID;

	public String superDeptNO;
	
	public String superDeptName;
	
	public String youngerBrother;
	
	public String youngerBrotherName;
	
	public String deptNO;
	
	public String deptName;
	
	public String companyNO;

}
