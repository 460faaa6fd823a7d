/*
 * One department record with its parent, root, company, TMC, location, contact details and staff
 * count. Every field's key is spelled exactly like its name, so the JSON must use these same
 * mixed-case spellings.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：技术部门业务 架构科技部门实体类
 */
public class DepartmentInfoTo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "deptNO")
	public String deptNO;
	@JSONField(name = "deptName")
	public String deptName;
	@JSONField(name = "superDeptNO")
	public String superDeptNO;
	@JSONField(name = "tMCNumber")
	public String tMCNumber;
	@JSONField(name = "phone")
	public String phone;
	@JSONField(name = "provinceName")
	public String provinceName;
	@JSONField(name = "cityName")
	public String cityName;
	@JSONField(name = "countryName")
	public String countryName;
	@JSONField(name = "address")
	public String address;
	@JSONField(name = "description")
	public String description;
	/**
	 * state and userCount are Integer, so they stay null rather than 0 when their keys are
	 * missing.
	 */
	@JSONField(name = "state")
	public Integer state;
	@JSONField(name = "userCount")
	public Integer userCount;
	@JSONField(name = "rootNO")
	public String rootNO;
	@JSONField(name = "rootName")
	public String rootName;
	@JSONField(name = "companyNO")
	public String companyNO;
	@JSONField(name = "companyName")
	public String companyName;
	@JSONField(name = "modifyUser")
	public String modifyUser;
	@JSONField(name = "email")
	public String email;
	/**
	 * outDeptNO is a separate number from deptNO, and nothing here checks one against the other.
	 */
	@JSONField(name = "outDeptNO")
	public String outDeptNO;
	@JSONField(name = "superDeptName")
	public String superDeptName;
	@JSONField(name = "postCode")
	public String postCode;
	@JSONField(name = "faxNo")
	public String faxNo;
}
