/*
 * Serializable department query result holding department entries, staff grouped by first letter,
 * department info and co-workers. companyNo and departmentNo are never written by fastjson.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

public class OutQueryDeptListTo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "outQueryDeptList")
	public List<OutQueryDeptTo> outQueryDeptList;
	public List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos;
	public List<DepartInfoTo> departInfoTos;
	
	@JSONField(name = "outUserNOTos")
	public List<CoWorkerVo> outUserNOTos;
	
	//以下为内部转换字段
	@JSONField(serialize = false)
	public String companyNo;
	/**
	 * Like companyNo, this field is excluded from fastjson output.
	 */
	@JSONField(serialize = false)
	public String departmentNo;
	
}
