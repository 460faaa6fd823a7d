/*
 * Fetches the third-party accounts bound to a user. request asks the listener for the parameters
 * and posts them under "Get_User_Share_List". On a non-empty reply it parses the result into
 * UnionLoginBindInfoResponse and hands its list to the listener; on error it toasts the message.
 * The dialog is dismissed in both callbacks.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取已绑定第三方登录列表<br>
 */
public class UnionLoginSupportPresent {

    public IUnionLoginSupportListener mListener;

    public UnionLoginSupportPresent(IUnionLoginSupportListener listener) {

        mListener = listener;
    }

    public void request(Context context) {

        UnionLoginSupportParams params = mListener.getUnionLoginSupportParams();

        NetWorkUtils.start(context, "https://api.service.example/user/api", "Get_User_Share_List", params, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                mListener.dismissLoadingDialog();

                // A null or empty reply is ignored once the dialog is closed, so the listener gets
                // no onSuccess call.
                if (result != null && !result.equals("")) {
                    UnionLoginBindInfoResponse response = JSON.parseObject(result, UnionLoginBindInfoResponse.class);

                    mListener.onSuccess(response.bindInfos);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                mListener.dismissLoadingDialog();

                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    static class UnionLoginBindInfoResponse implements Serializable{

        /**
         * Maps the server's thirdTypeList array onto bindInfos. If that key is absent, the list
         * passed to the listener is null.
         */
        @JSONField(name = "thirdTypeList")
        public ArrayList<UnionLoginBindInfo> bindInfos;
    }
}
