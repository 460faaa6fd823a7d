/*
 * Callbacks for logging the user out: the implementer supplies the logout request and receives the
 * raw reply or an error message.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.UserLogoutRequestBean;

/**
 * 用户注销
 *
 */
public interface UserLogoutDao {
	
	public UserLogoutRequestBean getRequestUserLogoutParam();
	
	public void notifyUserLogoutIsSucceed(String response);
	
	public void notifyError(String response);

}
