/*
 * Contract for AddOuterContacterLabelGroupInfoPresent: supplies a JSON request body and gets a
 * no-argument success notice.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

public interface IBuinessAddOuterContacterLabelGroupInfo {
    JSONObject addOuterContacterLabelGroupInfoRequestParam();

    void notifyAddOuterContacterLabelGroupInfoResult();
}
