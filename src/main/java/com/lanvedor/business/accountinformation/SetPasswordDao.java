/*
 * Callbacks for setting the login password: the implementer supplies the request bean and receives
 * the raw reply or an error message.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SetPasswordRequestBean;

/**
 * 设置、修改登陆密码
 *
 */
public interface SetPasswordDao {
	
	public SetPasswordRequestBean setPasswordParam();
	
	public void setPasswordIssuccessResult(String response);
	
	public void notifyError(String response);

}
