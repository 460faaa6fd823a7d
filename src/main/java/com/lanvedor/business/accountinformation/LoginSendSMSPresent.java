/*
 * Sends the login SMS verification-code request: it asks the ILoginSendSMS callback for the
 * SendSMSTo body, starts the "sendSMS" call through NetWorkUtils, and reports the raw response
 * string or the ErrorInfo back to that same callback.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * description：登录短信验证码
 */
public class LoginSendSMSPresent {

    public ILoginSendSMS mISendSMS;

    public LoginSendSMSPresent(ILoginSendSMS smsDao) {
        this.mISendSMS = smsDao;
    }

    /**
     * 当前方法由presenter提供给View层调用,让调用者不用关心内部数据的变化处理
     */
    public void sendSMSBusiness(Context context) {

        // Parameters are fetched anew on every call, so the callback must be able to build them
        // whenever sendSMSBusiness runs.
        SendSMSTo smsTo = mISendSMS.sendSMSparam();
        NetWorkUtils.start(context, "http://api.travel.example/user/api", "sendSMS", smsTo, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                mISendSMS.notifySmsCodeResult(data);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                mISendSMS.onSmsCodeError(error);
            }
        });
    }
}
