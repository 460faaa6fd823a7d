/*
 * View contract for UnBindUnionLoginAccountNumberPresent: builds the JSON parameters, receives the
 * isSuccess string and handles the loading dialog.
 */
package com.lanvedor.business.unionlogin;

import com.alibaba.fastjson.JSONObject;

public interface IUnBindUnionLoginAccountNumber {

	public JSONObject requestParamUnBindUnionAccountNumber() ;
	
	public void notifyUnBindUnionLoginAccountNumber(String isSuccess);
	
	public void showLoadingDialog() ;
	
	public void dismissLoadingDialog() ;
}
