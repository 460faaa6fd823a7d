/*
 * Callback contract for RemoveReceptionPresent: the screen supplies the delete request and is told
 * when the server reports success.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateManageInfoRequest;

public interface IBuinessRemoveReception {



    /**
     * 获取删除接待信息的请求参数
     * @return
     */
    OperateManageInfoRequest getRemoveReceptionRequestParam();

    /**
     * 删除成功的通知
     */
    void notifyRemoveReceptionResult();
}
