/*
 * Cache table row for a staff member, with department, company, position, contact and pinyin data.
 * CoWorkerVo.convertStaffToCoWorkerVo reads it to build the display model.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

import java.util.List;

public class StaffTable extends CacheDataSupport {
	
	@Row(keyId = true)
	public String keyID;
	
	public String subKey;
	
	public String deptNO;
	
	public int isSeniorExecutive;
	
	public String email;
	
	public String companyNO;
	
	public String phone;
	
	public String staffName;
	
	public String displayName;
	
	/**
	 * Value 1 becomes CoWorkerVo.Sex 0. Any other value becomes Sex 1.
	 */
	public int gender;
	
	public String birthDay;
	
	public List<IdentyCardTable> identyCardTableList;
	
	public String userNO;
	
	public String aliasName;
	
	public String positionNO;
	
	/**
	 * Also the lookup key for this staff member's IdentyCardTable rows.
	 */
	public String staffNO;
	
	/**
	 * Only its first character is used, upper-cased, as the index letter. If it is empty or
	 * checkFigure accepts that character, "#" is used instead.
	 */
	public String staffPy;
	
	public String majorPositionName;
	
	public String majorPositionNO;
	
	public String positionName;
	
	public String deptName;

}
