/*
 * Supplies a JSON request for the hide or only-see-own-department list. It receives DeptInfoTo
 * items from this module's response package, not the publiccomponent DeptInfoTo.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.DeptInfoTo;

import java.util.ArrayList;

public interface IBuinessQueryHideOrOnlySeeOwnDeptList {
    JSONObject queryHideOrOnlySeeOwnDeptListRequest();

    void notifyQueryHideOrOnlySeeOwnDeptList(ArrayList<DeptInfoTo> deptInfoTos);
}
