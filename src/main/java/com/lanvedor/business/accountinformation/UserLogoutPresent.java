/*
 * Logs the user out by posting the dao's UserLogoutRequestBean to the quit action under the user
 * root path. The raw reply string goes to notifyUserLogoutIsSucceed, and a failure's message goes
 * to notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class UserLogoutPresent {
	
	public UserLogoutRequestBean mUserLogoutRequestBean;
	public UserLogoutDao mUserLogoutDao;
	
	public UserLogoutPresent(UserLogoutDao userLogoutDao) {
		this.mUserLogoutDao = userLogoutDao;
	}
	
	public void userLogoutBusiness(Context context) {

		// The request is kept in a public field and replaced on each call; unlike registration,
		// this class changes no application account info itself.
		mUserLogoutRequestBean = mUserLogoutDao.getRequestUserLogoutParam();
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "quit",
				mUserLogoutRequestBean, new ResponseCallback() {

					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(String result) {
						mUserLogoutDao.notifyUserLogoutIsSucceed(result);
					}

					@Override
					public void onError(ErrorInfo error) {
						mUserLogoutDao.notifyError(error.getMessage());
					}

				});
		
	}

}
