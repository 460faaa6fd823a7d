/*
 * Callback contract for QueryLabelGroupInfoPresent. The screen supplies the label query request
 * and gets back the parsed label list, which the presenter passes on only when it is not null.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;

import java.util.ArrayList;

public interface IBuinessQueryLableGroupInfo {
    /**
     * 标签查询请求参数
     */
    OperateLabelListRequest getQueryLabelRequestParam();

    /**
     * 标签列表的数据返回通知
     * @param labelList
     */
    void notifyQueryLableList(ArrayList<QueryLabelInfoResponse> labelList);
}
