/*
 * Contract a login implementation uses to report success or an error and to ask its host for the
 * parameters returned by userLoginParam and userLoginThridParam.
 */
package com.lanvedor.login;

import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.tools.common.network.exception.ErrorInfo;

public interface LoginListener {

    public void onLoginSuccess(LoginResultTo loginResultTo);

    public void onErrorMsg(ErrorInfo error);

    public UserLoginTo userLoginParam();

    public UserLoginTo userLoginThridParam();
}
