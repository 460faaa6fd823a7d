/*
 * Re-logs the stored account in through the server without asking for credentials. login sends a
 * JSON body holding only the user number from the application's account info, under the action
 * "UOnline". On a non-null reply it parses a LoginResultTo, passes it to LoginSuccessHander and
 * then tells the listener. The loading and error callbacks are empty, so the listener hears only
 * of success.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.LoginResultTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 第三方免登录<br>
 */
public class UnionAutoLoginPresent {

    public IUnionAutoLoginListener mLoginListener;

    public UnionAutoLoginPresent (IUnionAutoLoginListener loginListener) {

        mLoginListener = loginListener;
    }

    public void login (final Context context) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userNo", Na517Application.getInstance().getAccountInfo().getmUserNo());


        NetWorkUtils.start(context, "https://api.service.example/user/api", "UOnline", jsonObject, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    LoginResultTo loginResultTo = JSON.parseObject(result, LoginResultTo.class);
                    // The context is cast to Activity here, so login must be called with an
                    // Activity or this line throws ClassCastException.
                    LoginSuccessHander.manageIntent(loginResultTo, (Activity) context);
                    mLoginListener.notifyAutoLoginSuccess(loginResultTo);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

}
