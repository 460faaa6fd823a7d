/*
 * Updates a label group on the server and notifies the screen once the server reports success. An
 * IBuinessModifyLabelGroupInfo builds the OperateLabelListRequest and receives
 * notifyModifyGroupInfo. modifyLabelGroup gets the request and then posts it under the
 * modifyLabelManage method name.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ModifyLabelGroupInfoPresent {
    private Context mContext;

    private IBuinessModifyLabelGroupInfo mIBuiness ;

    public ModifyLabelGroupInfoPresent(Context context, IBuinessModifyLabelGroupInfo iBuiness){
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }


    /**
     * 修改标签组信息
     */
    public void modifyLabelGroup(){
        OperateLabelListRequest requestParam = mIBuiness.getModifyLabelGroupInfo();
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", "modifyLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // The response is parsed with no null check. notifyModifyGroupInfo fires only on a
                // true result flag, and nothing happens on loading or on error.
                OutBaseResponseVo vo  = JSON.parseObject(response, OutBaseResponseVo.class);

                if (vo.result){
                    mIBuiness.notifyModifyGroupInfo();
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
