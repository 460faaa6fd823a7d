/*
 * Sets the login password by posting the dao's SetPasswordRequestBean to setJustSetPsd. The raw
 * reply string goes to setPasswordIssuccessResult without parsing, and a failure's message goes to
 * notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SetPasswordPresent {
	
	public SetPasswordDao mPasswordDao;
	
	public SetPasswordRequestBean mPasswordRequestBean;
	

	public SetPasswordPresent(SetPasswordDao mPasswordDao) {
		this.mPasswordDao = mPasswordDao;
	}

	public void setPasswordBusiness(Context context) {
		// Stored in a public field and replaced on each call.
		mPasswordRequestBean = mPasswordDao.setPasswordParam();
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "setJustSetPsd",
				mPasswordRequestBean, new ResponseCallback() {

					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(String result) {
						// The reply is passed on as received; deciding whether it means success is
						// left to the dao.
						mPasswordDao.setPasswordIssuccessResult(result);
					}

					@Override
					public void onError(ErrorInfo error) {
						mPasswordDao.notifyError(error.getMessage());
					}

				});
	}

	
}
