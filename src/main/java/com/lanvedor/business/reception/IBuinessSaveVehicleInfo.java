/*
 * Callback contract for SaveVehicleInfoPresent: the screen supplies the vehicle record and is told
 * when the save succeeds.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryVehicleInfo;

public interface IBuinessSaveVehicleInfo {
    /**
     * 获取保存车辆信息的请求参数
     * @return
     */
    QueryVehicleInfo getSaveVehicleInfoRequestParam();
    /**
     * 保存成功的通知
     */
    void notifySaveVehicleInfoResult();
}
