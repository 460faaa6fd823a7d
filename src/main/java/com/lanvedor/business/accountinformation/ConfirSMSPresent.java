/*
 * Checks an SMS verification code with valideAuthCode. On success it logs an analytics event,
 * forwards the reply to the Dao, and stores the reply as the user number in a new AccountInfo on
 * the application instance. Errors are passed to the Dao's notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AccountInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 确认短信验证码接口请求类
 */
public class ConfirSMSPresent {
    public ConfirSMSDao mConfirSMSDao;
    public ValideAuthCodeTo mAuthCodeTo;

    public ConfirSMSPresent(ConfirSMSDao confirSMSDao) {
        this.mConfirSMSDao = confirSMSDao;
    }

    /**
     * 请求接口
     */
    public void confirSMSBusiness(final Context context) {
        mAuthCodeTo = mConfirSMSDao.confirSMSParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "valideAuthCode", mAuthCodeTo, new ResponseCallback() {


            @Override
            public void onSuccess(String backMsg) {
                MobclickAgent.onEvent(context, "DLY_ZHMM_SJZHMM_TJ_BC");
                // The Dao is notified before the account info is replaced, so code running inside
                // notifyConfirSmsResult still sees the previous AccountInfo.
                mConfirSMSDao.notifyConfirSmsResult(backMsg);
                // A null reply skips the update and leaves the stored account as it was. Any
                // non-null reply, even an empty one, replaces it with a fresh AccountInfo on which
                // only the user number is set here.
                if (null != backMsg) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setmUserNo(backMsg);
                    Na517Application.getInstance().setAccountInfo(accountInfo);
                }

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                mConfirSMSDao.notifyError(error.getMessage());

            }

        });
    }
}
