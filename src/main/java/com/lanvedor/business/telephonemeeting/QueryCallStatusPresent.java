/*
 * Sends a call-status query whose body comes from the listener and reports the outcome to that
 * same listener. It shows no dialog or toast of its own: an empty body or a network failure both
 * become onError with a message, and anything else is parsed and handed to onSuccess.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class QueryCallStatusPresent {

    private final IQueryCallStatusListener mListener;

    public QueryCallStatusPresent(IQueryCallStatusListener listener) {
        this.mListener = listener;
    }

    public void start(final Context context, boolean isShowDialog) {
        NetWorkUtils.start(context, "https://conference.example/teleConference/api", "queryCallStatus", mListener.loadRequsetData(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // A null or empty body is reported as an error with a fixed message, so onSuccess
                // never sees a missing body.
                if (TextUtils.isEmpty(response)) {
                    mListener.onError("会议数据返回错误");
                } else {
                    ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(response, ResponseModifyPhoneVo.class);
                    // The parse result is passed on without a null check.
                    mListener.onSuccess(responseModifyPhoneVo);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A network failure is forwarded as its message text only.
                mListener.onError(errorInfo.getMessage());
            }

        });
    }
}
