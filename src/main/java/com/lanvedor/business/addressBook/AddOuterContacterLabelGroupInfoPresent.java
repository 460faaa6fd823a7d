/*
 * Sends a request to add an outer-contact label group and reports back to the interface. The
 * caller supplies the JSON body through the interface. On success only a no-argument notice is
 * sent, because the response body is not read. On failure the error message is shown as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class AddOuterContacterLabelGroupInfoPresent {
    private IBuinessAddOuterContacterLabelGroupInfo mIbuiness;
    private Context mContext;

    public AddOuterContacterLabelGroupInfoPresent(IBuinessAddOuterContacterLabelGroupInfo ibuiness, Context context) {
        mIbuiness = ibuiness;
        mContext = context;
    }

    public void addOuterContacterLabelGroupInfo() {
        JSONObject param = mIbuiness.addOuterContacterLabelGroupInfoRequestParam();
        NetWorkUtils.start(mContext, "https://api.host.example/outcontacts/api", "addOutContactsLableGroupInfo", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String responseString) {
                mIbuiness.notifyAddOuterContacterLabelGroupInfoResult();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors never reach mIbuiness, so a screen waiting on the result gets no callback
                // when the request fails.
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
