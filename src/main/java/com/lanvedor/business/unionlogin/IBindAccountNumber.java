/*
 * View contract for BindAccountNumberPresent: supplies the bind request, receives the login result
 * and controls the loading dialog.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;

public interface IBindAccountNumber {
	
	public UnionLoginRelationRequestParam iBindAccountNumberRequest();
	
	public void notifyIBindAccountNumber(LoginResultTo loginResultTo);
	
	public void showLoadingDialog() ;
	
	public void dismissLoadingDialog() ;
	
}
