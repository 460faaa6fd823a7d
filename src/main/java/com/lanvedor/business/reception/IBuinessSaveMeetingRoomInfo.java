/*
 * Callback contract for SaveMeetingRoomInfoPresent: the screen supplies the meeting-room record
 * and is told when the save succeeds.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryMeetingInfo;

public interface IBuinessSaveMeetingRoomInfo {
    /**
     * 获取保存会议室信息的请求参数
     * @return
     */
    QueryMeetingInfo getSaveMeetingRoomInfoRequestParam();

    /**
     * 保存成功的通知
     */
    void notifySaveMeetingRoomInfoResult();
}
