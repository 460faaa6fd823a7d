/*
 * Callback contract for SaveHotelInfoPresent: the screen supplies the hotel record to send and
 * hears back when the save succeeds.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryHotelInfo;

public interface IBuinessSaveHotelInfo {
    /**
     * 获取保存酒店信息的请求参数
     * @return
     */
    QueryHotelInfo getSaveHotelInfoRequestparm();


    /**
     * 保存成功的通知
     */
    void notifySaveHotelInfoResult();
}
