/*
 * One staff member's department data read from JSON: staff and company numbers and names, a
 * manager flag, the root department's number and name, and a list of OutDeptInfoTo records.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;


public class OutQueryUserDept implements Serializable {

	@JSONField(name = "staffNO")
	public String staffNO;

	@JSONField(name = "staffName")
	public String staffName;

	/**
	 * The JSON key isMan is read into the boolean isManager.
	 */
	@JSONField(name = "isMan")
	public boolean isManager;

	@JSONField(name = "companyNO")
	public String companyNO;

	@JSONField(name = "companyName")
	public String companyName;

	@JSONField(name = "rootNO")
	public String rootDeptNO;

	@JSONField(name = "rootName")
	public String rootDeptName;

	@JSONField(name = "outdeptInfoTo")
	public ArrayList<OutDeptInfoTo> outdeptInfoTo;

}
