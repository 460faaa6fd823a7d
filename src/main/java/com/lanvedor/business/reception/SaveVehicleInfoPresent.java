/*
 * Sends the vehicle record supplied by an IBuinessSaveVehicleInfo to the reception service, either
 * as an add or as a modify call. The caller must be able to return the request object at the
 * moment saveVehicleInfo runs. When the call succeeds and the server reports a true result, the
 * same interface is notified so the screen can react. Network errors are shown as a toast message.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 添加/修改车辆信息Present
 */
public class SaveVehicleInfoPresent {
    private IBuinessSaveVehicleInfo mIBuiness;
    private Context mContext;
    public SaveVehicleInfoPresent(Context context, IBuinessSaveVehicleInfo IBuiness) {
        this.mContext = context;
        this.mIBuiness = IBuiness;
    }

    /**
     * The request is read from mIBuiness on every call, so it carries whatever the screen holds at
     * that moment. For example, isAdd = true sends "addVehicleInfoManage" and false sends
     * "modifyVehicleInfoManage".
     */
    public void saveVehicleInfo(boolean isAdd){
        QueryVehicleInfo request = mIBuiness.getSaveVehicleInfoRequestParam();
        String apiName = isAdd ? "addVehicleInfoManage" : "modifyVehicleInfoManage";
        NetWorkUtils.start(mContext, "http://reception.example/receiveApproval/api", apiName, request, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A null response is ignored, and so is a parsed result of false, so
                // notifySaveVehicleInfoResult fires only on a confirmed save.
                if(response != null){
                    OutBaseResponseVo base = JSON.parseObject(response,OutBaseResponseVo.class);
                    if(base.result){
                        mIBuiness.notifySaveVehicleInfoResult();
                    }
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        } );
    }
}
