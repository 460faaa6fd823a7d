/*
 * Removes a label group on the server and notifies the screen when the call succeeds. An
 * IBuinessDeleteLabelGroupInfo both supplies the OperateLabelListRequest and receives
 * notifyDeleteGroupInfo. deleteLabelGroupInfo reads the request first and then posts it under
 * removeLabelManage.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class DeleteLabelGroupInfoPresent {
    private Context mContext;

    private IBuinessDeleteLabelGroupInfo mIbuiness ;

    public DeleteLabelGroupInfoPresent(Context context, IBuinessDeleteLabelGroupInfo iBuiness){
        this.mContext = context;
        this.mIbuiness = iBuiness;
    }

    /**
     * 删除标签组信息
     */
    public void deleteLabelGroupInfo(){
        OperateLabelListRequest requestParam = mIbuiness.getDeleteLabelGroupInfo();
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", "removeLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // The body goes straight to fastjson. Only a true result flag reaches
                // notifyDeleteGroupInfo, and onLoading and onError leave the screen unchanged.
                OutBaseResponseVo vo  = JSON.parseObject(response, OutBaseResponseVo.class);

                if (vo.result){
                    mIbuiness.notifyDeleteGroupInfo();
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });

    }



}
