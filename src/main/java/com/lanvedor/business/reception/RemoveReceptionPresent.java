/*
 * Deletes one reception record of the group chosen at construction and confirms it to the user.
 * The group ID selects both the server method name and the success message. The screen supplies
 * the OperateManageInfoRequest and is notified only after the server reports success.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveReceptionPresent {

    private Context mContext;

    private IBuinessRemoveReception mIBuiness;

    //接待分组ID（2：餐厅；3：酒店；4：车辆；5：会议室）
    private String mReceptionGroupId;

    public RemoveReceptionPresent(Context context, IBuinessRemoveReception iBuiness, String receptionGroupId) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
        this.mReceptionGroupId = receptionGroupId;
    }

    /**
     * Reads the request from the screen, maps the group to a method name and a message, then posts
     * the request. For example, group "4" calls removeVehicleInfoManage and, on success, shows the
     * vehicle-deleted message.
     */
    public void removeReception() {
        OperateManageInfoRequest requestParam = mIBuiness.getRemoveReceptionRequestParam();

        String string = "";
        String toastStr = "";
        // The group ID must not be null, because a String switch on null throws. IDs outside "2"
        // to "5" leave both strings at their initial values.
        switch (mReceptionGroupId) {
            case "2":
                string = "removeRestaurantInfoManage";
                toastStr = "删除餐厅成功";
                break;
            case "3":
                string = "removeHotelInfoManage";
                toastStr = "删除酒店成功";
                break;
            case "4":
                string = "removeVehicleInfoManage";
                toastStr = "删除车辆成功";
                break;
            case "5":
                string = "removeMeetingInfoManage";
                toastStr = "删除会议室成功";
                break;
        }
        // The anonymous callback can only capture effectively final locals. toastStr is reassigned
        // in the switch, so its final value is copied into this variable for onSuccess to use.
        String finalToastStr = toastStr;
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", string, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                OutBaseResponseVo vo = JSON.parseObject(response, OutBaseResponseVo.class);
                // The view is notified and the success toast shown only when result is true.
                if (vo.result) {
                    mIBuiness.notifyRemoveReceptionResult();
                    ToastUtils.showMessage(finalToastStr);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Network or server errors show their message as a toast, and the screen is not
                // notified.
                ToastUtils.showMessage(error.getMessage());
            }
        });

    }

}
