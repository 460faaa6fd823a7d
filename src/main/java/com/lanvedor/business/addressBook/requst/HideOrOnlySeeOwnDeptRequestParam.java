/*
 * Batch request that sends per-department hide and own-view settings together with department
 * relation entries, under the JSON keys deptList and deptRelaList.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HideOrOnlySeeOwnDeptRequestParam implements Serializable {
    @JSONField(name = "deptList")
    public ArrayList<ChooseHideOrSeeOwnDeptInfo> deptList;
    @JSONField(name = "deptRelaList")
    public ArrayList<DeptRelaInfo> deptRelaList;
}
