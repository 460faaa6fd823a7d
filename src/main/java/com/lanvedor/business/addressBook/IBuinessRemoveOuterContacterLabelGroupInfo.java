/*
 * Supplies a JSON body for removing an outer-contact label group and receives a no-argument result
 * notice.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

public interface IBuinessRemoveOuterContacterLabelGroupInfo {
    JSONObject removeOuterContacterLabelGroupInfoRequestParam();
    void notifyRemoveOuterContacterGroupInfoResult();
}
