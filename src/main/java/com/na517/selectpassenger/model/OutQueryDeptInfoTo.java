/*
 * Department entry in a department listing. It holds company, parent, own and root department
 * numbers and names under capitalised JSON keys. It also has two local integer flags: one is left
 * out of JSON, and the other has no name mapping.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutQueryDeptInfoTo implements Serializable {
	
	  /**
	   * Excluded from serialized JSON, so it only lives in memory.
	   */
	  @JSONField(serialize=false)
	  public int isOuterContact; // 1 是企业常用联系人 0 不是
	  
	  /**
	   * 1 未获取到部门信息
	   */
	  public int isNotAssignDepartment;
	  
	  
	  @JSONField(name = "CompanyNO")
	  public String CompanyNO;// [公司编号]
	  
	  @JSONField(name = "CompanyName")
	  public String CompanyName;// [公司名称]
	  
	  
	  @JSONField(name = "SuperDeptNO")
	  public String SuperDeptNO;// [ 上级部门编号]
	  
	  
	  @JSONField(name = "SuperDeptName")
	  public String SuperDeptName;// [ 上级部门名字 ]
	  
	  
	  @JSONField(name = "DeptName")
	  public String DeptName;// [ 部门名称]
	  
	  @JSONField(name = "DeptNO")
	  public String DeptNO;// [部门编号]
	  
	  /**
	   * The root department's name and number are carried alongside the immediate parent, with no
	   * link between them checked here.
	   */
	  @JSONField(name = "RootName")
	  public String RootName;
	  
	  @JSONField(name = "RootNO")
	  public String RootNO;
}
