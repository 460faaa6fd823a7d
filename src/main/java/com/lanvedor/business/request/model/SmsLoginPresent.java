/*
 * Runs the SMS code login. smsLoginBusiness takes the request bean from the SmsLoginDao and posts
 * it as the "authCodeLogin" call. On success it parses a LoginResultTo, stores the session id in
 * preferences, installs a new AccountInfo on the application instance and hands the result back to
 * the dao. The dao also owns the loading dialog, which is dismissed first on both success and
 * error. mBean and mLoginResultTo keep the last request sent and the last result parsed.
 */
package com.lanvedor.business.request.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

public class SmsLoginPresent {

    public SmsLoginDao mDao;
    private LoginResultTo mLoginResultTo;
    public SmsLoginRequestBean mBean;

    public SmsLoginPresent(SmsLoginDao dao) {
        this.mDao = dao;
    }

    public void smsLoginBusiness(final Context context) {

        // The bean is fetched fresh on each call, so whatever the dao holds at that moment is what
        // gets sent.
        mBean = mDao.smsLoginParam();

        String smsloginUrl = "https://api.travel.example/user/api";

        if (PackageUtils.getPackageName(context).contains("donghange")) {

            if ("innerTest".equals("release")) {

            }
        }

        NetWorkUtils.start(context, smsloginUrl, "authCodeLogin", mBean, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                // Dismissing first means the dialog closes even when the response is null and
                // nothing else runs.
                mDao.dismissLoadingDialog();

                if (null != response) {
                    mLoginResultTo = JSON.parseObject(response, LoginResultTo.class);
                    // The session id ends up in two places: preferences under "sessionId" and the
                    // AccountInfo below.
                    String sessionId = mLoginResultTo.sessionID;
                    SPUtils spUtils = new SPUtils(context);
                    spUtils.setValue("sessionId", sessionId);
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setmUserNo(mLoginResultTo.userNO);
                    accountInfo.setmInfoTo(mLoginResultTo.userInfoTo);
                    accountInfo.setSessionID(mLoginResultTo.sessionID);
                    // Tags the account with the login path "smsLogin"; the phone number is read
                    // from the returned user info.
                    accountInfo.setLoginType("smsLogin");
                    accountInfo.setTelePhone(mLoginResultTo.userInfoTo.telephone);
                    Na517Application.getInstance().setAccountInfo(accountInfo);
                    // The dao is notified only after the account is installed on the application
                    // instance, so it already sees the new login state.
                    mDao.notifySmsLoginResult(mLoginResultTo);
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mDao.dismissLoadingDialog();
                // On error the user sees the ErrorInfo message as a toast, and the dao gets no
                // result callback.
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
