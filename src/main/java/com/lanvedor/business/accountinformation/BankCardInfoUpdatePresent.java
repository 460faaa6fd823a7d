/*
 * Saves edited bank account details. getBankCardInfo posts the StaffBankInfoVo from
 * BankCardInfoUpdateDao to updateStaffBankAccount. Success is signalled to the Dao with no data,
 * and failures are shown as a toast.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class BankCardInfoUpdatePresent {
    public BankCardInfoUpdateDao mBankCardInfoUpdateDao;

    public BankCardInfoUpdatePresent(BankCardInfoUpdateDao bankCardInfoSearchDao) {
        this.mBankCardInfoUpdateDao = bankCardInfoSearchDao;
    }

    public void getBankCardInfo(final Context context) {
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "updateStaffBankAccount", mBankCardInfoUpdateDao.getBankCardInfoUpdateParam(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {
                // The reply body is ignored; any successful response counts as a completed update.
                mBankCardInfoUpdateDao.updateBankCardInfoDetail();
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
