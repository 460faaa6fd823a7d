/*
 * View contract for an authentication flow: supplies the request, is told of success with a login
 * result, of failure, or of a successful bind, and controls the loading dialog.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;

public interface IUnionLoginAuthentication {

	public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() ;
	
	public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo);
	
	public void notifyUnionLoginAuthenticationError() ;
	
	public void notifyUnionLoginBindSuccess() ;

	public void showLoadingDialog() ;
	
	public void dismissLoadingDialog() ;
}
