/*
 * Callbacks for sending an SMS code: the implementer builds the request, then gets the raw reply
 * string or the full ErrorInfo.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.exception.ErrorInfo;

public interface SendSMSDao {

	public SendSMSTo sendSMSparam();

	public void notifySmsCodeResult(String msg);
	
	public void onSmsCodeError(ErrorInfo msgError);

}
