/*
 * Supplies a JSON request for querying outer-contact labels. It receives the results as a list of
 * OutContacterLabelListResponse entries.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;

import java.util.ArrayList;

public interface IBuinessQueryOuterContacterLabelList {
    JSONObject queryOuterContacterLabelrequestParam();

    void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListResponses);
}
