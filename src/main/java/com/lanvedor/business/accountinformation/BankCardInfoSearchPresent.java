/*
 * Fetches a staff member's bank account from queryStaffBankAccount using parameters taken from
 * BankCardInfoSearchDao. The reply is parsed into StaffBankInfoVo and handed back to the same Dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class BankCardInfoSearchPresent {
    public BankCardInfoSearchDao mBankCardInfoSearchDaoDao;

    public BankCardInfoSearchPresent(BankCardInfoSearchDao bankCardInfoSearchDaoDao) {
        this.mBankCardInfoSearchDaoDao = bankCardInfoSearchDaoDao;
    }
    public void getBankCardInfo(final Context context) {
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryStaffBankAccount",mBankCardInfoSearchDaoDao.getBankCardInfoSearchParam(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {
                // No check comes before parsing, so showBankCardInfoDetail is called with whatever
                // the parser returns, even for an empty reply.
                StaffBankInfoVo bankInfo = JSON.parseObject(backMsg, StaffBankInfoVo.class);
                mBankCardInfoSearchDaoDao.showBankCardInfoDetail(bankInfo);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        } );
    }
}
