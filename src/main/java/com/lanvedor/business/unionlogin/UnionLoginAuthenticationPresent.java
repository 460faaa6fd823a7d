/*
 * Sends a third-party authorization to the server either as a login or as a bind to the current
 * account, chosen by the THIRD_LOGIN_TYPE preference. The request parameters come from the
 * IUnionLoginAuthentication callback, which must have them ready before unionLoginAuthentication
 * is called. The reply goes back to that same callback, which also owns the loading dialog.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 第三方授权登录<br>
 */
public class UnionLoginAuthenticationPresent {

    private Context mContext;
    private IUnionLoginAuthentication mIUnionLogin;

    public UnionLoginAuthenticationPresent(Context context, IUnionLoginAuthentication iUnionLogin) {

        mContext = context;
        mIUnionLogin = iUnionLogin;
    }

    public void unionLoginAuthentication() {

        UnionLoginAuthenticationRequestParam requestParam = mIUnionLogin.getUnionLoginAuthenticationRequestParam();

        SPUtils spUtils = new SPUtils(mContext);
        // This defaults to an empty string, so the equals checks below never see null. Any value
        // other than "1" takes the bind path.
        String type = spUtils.getValue(Constants.THIRD_LOGIN_TYPE,"");
        String urlString;
        String actionString;
        // "1" 为第三方账号登录，其余为绑定到当前账号
        if (type.equals("1")) {
            urlString = "https://api.service.example/user/api";
            actionString = "Share_Login";
            //登录无货用户ID
            requestParam.userNo = "";
        } else {
            urlString = "https://api.service.example/user/api";
            actionString = "Bind_Share_Login";
        }
        NetWorkUtils.start(mContext, urlString, actionString, requestParam, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String o) {

                // The dialog is dismissed first, so every success branch closes it, including a
                // null body.
                mIUnionLogin.dismissLoadingDialog();

                if (o != null) {
                    if (type.equals("1")) {
                        LoginResultTo loginResultTo = JSON.parseObject(o, LoginResultTo.class);
                        mIUnionLogin.notifyUnionLoginAuthenticationSuccess(loginResultTo);
                    } else {
                        // A bind reply is read as a JSON object with an isSuccess flag. On false,
                        // only a non-empty msg is toasted and no error callback fires.
                        boolean issuccess = JSON.parseObject(o).getBoolean("isSuccess");
                        if (issuccess) {
                            mIUnionLogin.notifyUnionLoginBindSuccess();
                        } else {
                            String msg = JSON.parseObject(o).getString("msg");
                            if (StringUtils.isNotEmpty(msg)) {
                                ToastUtils.showMessage(msg);
                            }
                        }
                    }

                } else {
                    // A null body is reported the same way as a network error.
                    mIUnionLogin.notifyUnionLoginAuthenticationError();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                mIUnionLogin.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());

                mIUnionLogin.notifyUnionLoginAuthenticationError();
            }

        });

    }
}
