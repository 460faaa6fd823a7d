/*
 * Department page result: the staff member's own department number and name plus the listed
 * departments.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;
import java.util.List;

public class InQueryDeptPageToResponse implements Serializable{
	public String staffdeptNO;
	public String staffdeptName;
	public List<OutQueryDeptInfoTo> outQueryDeptList;
	
}
