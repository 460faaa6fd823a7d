/*
 * Checks an SMS verification code with valideAuthCode using the object from ConfirSMSDao, and
 * passes the raw reply to notifyConfirSmsResult. Unlike ConfirSMSPresent, it records nothing on
 * success. It reports failures with a long Toast on the given context rather than through the
 * Dao's notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;
import android.widget.Toast;

import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ConfirSMS {
    public ConfirSMSDao mConfirSMSDao;
    public ValideAuthCodeTo mAuthCodeTo;

    public ConfirSMS(ConfirSMSDao confirSMSDao) {
        this.mConfirSMSDao = confirSMSDao;
    }

    public void confirSMSBusiness(final Context context) {
        mAuthCodeTo=mConfirSMSDao.confirSMSParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "valideAuthCode", mAuthCodeTo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {

                mConfirSMSDao.notifyConfirSmsResult(backMsg);
            }

            @Override
            public void onError(ErrorInfo error) {
                // The context parameter is final so that this callback can use it to show the
                // toast after the request finishes.
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
