/*
 * Requests an SMS code by posting the dao's SendSMSTo to the sendSMS action. The raw reply string
 * is passed on unparsed. A failure forwards the whole ErrorInfo rather than only its message.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SendSMSPresent {

	public SendSMSDao mSendSMSDao;
	
	public SendSMSPresent(SendSMSDao mSendSMSDao) {
		this.mSendSMSDao = mSendSMSDao;
	}
	
	public void sendSMSBusiness(Context context) {
		// Held in a local variable, not a field, so no request state stays on the presenter.
		final SendSMSTo mSendSMSTo = mSendSMSDao.sendSMSparam();
		
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "sendSMS",
				mSendSMSTo, new ResponseCallback(){

					@Override
					public void onLoading() {
						
						
					}

					@Override
					public void onSuccess(String result) {
						mSendSMSDao.notifySmsCodeResult(result);
					}

					@Override
					public void onError(ErrorInfo error) {
						mSendSMSDao.onSmsCodeError(error);
					}
                     
		});	
		
		
	}
}
