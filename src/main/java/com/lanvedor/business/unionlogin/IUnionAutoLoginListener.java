/*
 * Callback pair reporting an automatic login's result; the failure call carries no details.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.response.model.LoginResultTo;

public interface IUnionAutoLoginListener {

	public void notifyAutoLoginSuccess(LoginResultTo loginResultTo);
	
	public void notifyAutoLoginFail() ;
	
}
