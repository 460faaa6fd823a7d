/*
 * Same shape as InQueryDeptPageToResponse: the staff member's department plus a list of department
 * entries.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;
import java.util.List;

public class OutQueryDeptPageTo implements Serializable {
	 public String staffdeptNO;
	 public String staffdeptName;
	 public List<OutQueryDeptInfoTo> outQueryDeptList;
	 
}
