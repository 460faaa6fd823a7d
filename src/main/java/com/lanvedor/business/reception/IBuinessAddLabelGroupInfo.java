/*
 * Callback contract for AddLabelGroupInfoPresent: the screen builds the add request and is told
 * when the add succeeds.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

public interface IBuinessAddLabelGroupInfo {

    /**
     * 获取添加标签请求参数
     * @return
     */
    OperateLabelListRequest getAddLabelGroupInfo();

    /**
     * 添加完成通知
     */
    void notifyAddLabelGroupInfo();
}
