/*
 * Creates or updates a meeting-room reception record and notifies the screen once the server
 * reports success. An IBuinessSaveMeetingRoomInfo supplies the QueryMeetingInfo sent as the
 * request body and receives notifySaveMeetingRoomInfoResult. saveMeetingRoomInfo picks the add or
 * modify method from its boolean before posting.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class SaveMeetingRoomInfoPresent {
    private Context mContext;

    private IBuinessSaveMeetingRoomInfo mIBuiness;

    public SaveMeetingRoomInfoPresent(Context context, IBuinessSaveMeetingRoomInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    /**
     * 创建或保存会议室信息
     */
    public void saveMeetingRoomInfo(boolean isAdd) {
        QueryMeetingInfo requestParam = mIBuiness.getSaveMeetingRoomInfoRequestParam();

        // isAdd true calls addMeetingInfoManage; false calls modifyMeetingInfoManage with the same
        // record.
        String str = "";
        if (isAdd) {
            str = "addMeetingInfoManage";
        } else {
            str = "modifyMeetingInfoManage";
        }
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", str, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // A null body is skipped. notifySaveMeetingRoomInfoResult runs only when the
                // parsed result flag is true.
                if (response != null){
                    OutBaseResponseVo vo = JSON.parseObject(response, OutBaseResponseVo.class);
                    if (vo.result){
                        mIBuiness.notifySaveMeetingRoomInfoResult();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failures show the error message as a toast and leave the screen unnotified.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
