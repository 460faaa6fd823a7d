/*
 * Submits a new staff member's details and hands the parsed reply back to the listener. The
 * listener both builds the request body and receives a generic JSONObject, so reading the success
 * fields is left to it. Network errors only produce a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class AddStaffPresent {
    private IAddStaff mListener;

    public AddStaffPresent(IAddStaff listener) {
        mListener = listener;
    }

    /**
     * The Context is passed on each call rather than stored, so each request uses whatever Context
     * the caller supplies.
     */
    public void addStaff(Context context) {
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "appAddStaffInfo", mListener.getAddStaffInfoRequestParam(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject object = JSON.parseObject(responseString);
                mListener.notifyAddStaffResponse(object);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
