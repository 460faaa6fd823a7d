/*
 * Supplies a JSON body for modifying an outer-contact label group and receives a no-argument
 * result notice.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

public interface IBuinessModifyOuterContacterLabelGroupInfo {
    void notifyModifyOuterContacterLabelGroupInfoResult();

    JSONObject modifyOuterContacterLabelGroupInfoRequestParam();
}
