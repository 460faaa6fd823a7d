/*
 * Sends the login request and routes its outcome to a LoginListener. The constructor flag decides
 * which parameter object the listener supplies. The reply body is parsed into a LoginResultTo, and
 * only a result that carries user info, user number and session ID reaches onLoginSuccess;
 * anything else becomes onErrorMsg. An error with code 999 instead opens
 * CompanyStaffOpenAccountActivity with account data read from the error payload.
 */
package com.lanvedor.business;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.CompanyStaffOpenAccountActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.login.LoginListener;
import com.lanvedor.model.UnopenAccountModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;

public class NormalLogin {
    private LoginListener mLoginListener;
    /**
     * Chooses the parameter source in login: true uses userLoginThridParam and false uses
     * userLoginParam. The one-argument constructor leaves it false.
     */
    private boolean isThirdPlatForm = false;

    public NormalLogin(LoginListener loginListener) {
        this.mLoginListener = loginListener;
        this.isThirdPlatForm = false;
    }

    public NormalLogin(LoginListener loginListener, boolean isThirdPlatForm) {
        this.isThirdPlatForm = isThirdPlatForm;
        this.mLoginListener = loginListener;
    }


    /**
     * 登录请求
     *
     * @param context
     */
    public void login(final Context context) {
        // The parameter object is fetched from the listener at call time, so it reflects whatever
        // the listener holds when login is called.
        NetWorkUtils.start(context, "https://service.example/user/api", UrlLoginPath.USERLOGIN, isThirdPlatForm ? mLoginListener.userLoginThridParam() : mLoginListener.userLoginParam(), new ResponseCallback() {

            @Override
            public void onSuccess(String backMsg) {
                if (DisplayUtil.isNull(backMsg)) {
                    mLoginListener.onErrorMsg(new ErrorInfo("登录失败"));
                } else {
                    LoginResultTo loginResultTo = JSON.parseObject(backMsg, LoginResultTo.class);
                    // If any one of these four values is missing, the result is handled the same
                    // way as an empty body, so a partial response never reaches onLoginSuccess.
                    if (loginResultTo == null || loginResultTo.userInfoTo == null || loginResultTo.userNO == null || loginResultTo.sessionID == null) {
                        mLoginListener.onErrorMsg(new ErrorInfo("登录失败"));
                    } else {
                        mLoginListener.onLoginSuccess(loginResultTo);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                try {
                    // 999: 账号未开通，跳转到开通账号页面
                    if (error.getErrorCode() == 999) {
                        // The error's data is read as a JSON object whose accountInfo entry is
                        // itself JSON text. It is parsed twice, first to get that string and then
                        // into AccountInfo, and is passed to the activity under the key data.
                        JSONObject object = JSON.parseObject(error.data);
                        String accountInfo = object.getString("accountInfo");
                        UnopenAccountModel.AccountInfo accountInfoData = JSON.parseObject(accountInfo, UnopenAccountModel.AccountInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",accountInfoData);
                        IntentUtils.startActivity(context, CompanyStaffOpenAccountActivity.class,bundle);
                    } else {
                        mLoginListener.onErrorMsg(error);
                    }
                } catch (Exception e)  {
                    // Any exception thrown in this block, including from parsing or from
                    // onErrorMsg, is only printed, so no activity is opened and the listener is
                    // not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading() {
            }

        });

    }
}
