/*
 * Callbacks for SMS-code login: the implementer supplies the request, receives a LoginResultTo,
 * and shows or hides a loading dialog when asked.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.response.model.LoginResultTo;

public interface SmsLoginDao {

	public SmsLoginRequestBean smsLoginParam();
	
	public void notifySmsLoginResult(LoginResultTo msg);
	
	public void showLoadingDialog();
	public void dismissLoadingDialog();
	
}
