/*
 * Registers a user: the RegisterDao supplies the request, which is posted to the registUser action
 * under the user root path. On a non-null reply, the returned user number, a registerLogin login
 * type and a new UserInfoTo holding the phone number as user name are written into the
 * application's shared account info before the dao gets the result. A failure sends only the error
 * message to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.RegistUserTo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class RegisterPresent {
	public RegisterDao mDao;
	
	public RegistUserTo mRegistUserTo;
	
	public String phoneNum;
	
	public RegisterPresent(RegisterDao mDao) {
	   super();
	   this.mDao = mDao;
	}
	
	public void registerBusiness(Context context) {
		mRegistUserTo = mDao.registerParam();
		// Kept in a field so the success callback can set it as the user name.
		phoneNum = mRegistUserTo.phoneNo;
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH,
				"registUser", mRegistUserTo, new ResponseCallback(){

					@Override
					public void onLoading() {
						
						
					}

					@Override
					public void onSuccess(String result) {
						if (result != null) {

							AccountInfo ai = Na517Application.getInstance().getAccountInfo();
							ai.setmUserNo(result);
							ai.setLoginType("registerLogin");
							UserInfoTo uT = new UserInfoTo();
							uT.setUserName(phoneNum);
							ai.setmInfoTo(uT);
							Na517Application.getInstance().setAccountInfo(ai);
							mDao.registerResult(result);
						} 
						
					}

					@Override
					public void onError(ErrorInfo error) {
						mDao.registerError(error.getMessage());
					}
					
					
		});
	}
	
}
