/*
 * Supplies a JSON request for the senior-executive list. querySeniorExecutiveList is the receiving
 * callback, which takes the resulting SeniorExecutiveDesVo entries.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;

import java.util.ArrayList;

public interface IBuinessQuerySeniorExecutiveList {
    JSONObject querySeniorExecutiveistRequestParam();

    void querySeniorExecutiveList(ArrayList<SeniorExecutiveDesVo> list);
}
