/*
 * Wraps the deptList JSON array, which fastjson reads into deptInfoTos as DeptInfoTo records.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OutueryHideOrOnlySeeOwnDeptList implements Serializable {
	@JSONField(name = "deptList")
	public ArrayList<DeptInfoTo> deptInfoTos;

}
