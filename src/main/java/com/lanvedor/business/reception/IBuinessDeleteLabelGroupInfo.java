/*
 * Callback contract for DeleteLabelGroupInfoPresent: the screen supplies the delete request and
 * hears back after success.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

public interface IBuinessDeleteLabelGroupInfo {

    /**
     * 获取删除标签组的请求数据
     * @return
     */
    OperateLabelListRequest getDeleteLabelGroupInfo();

    /**
     * 删除标签完成通知
     */
    void notifyDeleteGroupInfo();
}
