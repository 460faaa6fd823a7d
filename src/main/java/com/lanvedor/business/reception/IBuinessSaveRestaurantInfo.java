/*
 * Callback contract for SaveRestaurantInfoPresent: the screen supplies the restaurant record to
 * send and hears back when the save succeeds.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryRestaurantInfo;

public interface IBuinessSaveRestaurantInfo {

    /**
     * 获取保存餐厅信息的请求参数
     * @return
     */
    QueryRestaurantInfo getSaveRestaurantInfoRequestparm();


    /**
     * 保存成功的通知
     */
    void notifySaveRestaurantInfoResult();
}
