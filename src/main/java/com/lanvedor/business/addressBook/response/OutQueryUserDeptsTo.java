/*
 * Wraps the outQueryUserDeptsList JSON array so fastjson can read it into a list of
 * OutQueryUserDept records.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQueryUserDeptsTo implements Serializable {

	@JSONField(name = "outQueryUserDeptsList")
	public ArrayList<OutQueryUserDept> outQueryUserDeptsList;

}
