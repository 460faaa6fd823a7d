/*
 * Adds a label group on the server and tells the screen once the server accepts it. The caller
 * passes an IBuinessAddLabelGroupInfo that plays two roles: it builds the OperateLabelListRequest
 * and it receives the completion notice. addLabelGroupInfo first asks for the request and then
 * posts it under the addLabelManage method name. The result comes back through the
 * ResponseCallback.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AddLabelGroupInfoPresent {

    private Context mContext;

    private IBuinessAddLabelGroupInfo mIbuiness ;

    public AddLabelGroupInfoPresent(Context context, IBuinessAddLabelGroupInfo iBuiness){
        this.mContext = context;
        this.mIbuiness = iBuiness;
    }

    /**
     * 添加标签信息
     */
    public void addLabelGroupInfo(){
        OperateLabelListRequest requestParam = mIbuiness.getAddLabelGroupInfo();

        // The request object goes to NetWorkUtils.start along with the endpoint and the method
        // name, and the anonymous callback handles the reply.
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", "addLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // A null body is skipped. The view hears back only when the parsed result flag is
                // true, and the loading and error callbacks do nothing.
                if (response != null){
                    OutBaseResponseVo outBaseResponseVo = JSON.parseObject(response, OutBaseResponseVo.class);
                    if (outBaseResponseVo.result){
                        mIbuiness.notifyAddLabelGroupInfo();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
