/*
 * Callback contract for ModifyLabelGroupInfoPresent: the screen supplies the modify request and is
 * told when it succeeds.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

public interface IBuinessModifyLabelGroupInfo {

    /**
     * 获取修改标签组的请求体
     * @return
     */
    OperateLabelListRequest getModifyLabelGroupInfo();

    /**
     * 修改完成通知
     */
    void notifyModifyGroupInfo();

}
