/*
 * Looks up the bank that matches a salary card account. The dao supplies a StaffBankInfoVo, which
 * is used as the request body for matchingBankByBankAccount. The JSON reply is parsed with
 * fastjson into the same type and handed back to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SalaryCardShortNameSearchPresent{
	
	private SalaryCardShortNameSearchDao mDao;
    private Context mContext;
	
	public SalaryCardShortNameSearchPresent(Context context,SalaryCardShortNameSearchDao mDao2) {
		this.mContext = context;
		this.mDao = mDao2;
	}

	public void searchSalaryCardShortName() {
		final StaffBankInfoVo requestParam = mDao.getSalaryCardSearchParam();
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH,
				 "matchingBankByBankAccount", requestParam,
				 new ResponseCallback(){

					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {
						// The reply is parsed as the same type that was sent, so the dao deals
						// with a StaffBankInfoVo in both directions.
						StaffBankInfoVo response = JSON.parseObject(result,
								StaffBankInfoVo.class);
						mDao.notifySearchSalaryCardShortNameResult(response);
					}

					@Override
					public void onError(ErrorInfo error) {
						
					}
		});
 }
}
