/*
 * Supplies UnionLoginSupportParams, receives a list of bind info on success and controls the
 * loading dialog; there is no error callback.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.response.model.UnionLoginBindInfo;

import java.util.ArrayList;

public interface IUnionLoginSupportListener {
	
	
	public UnionLoginSupportParams getUnionLoginSupportParams();
	
	public void onSuccess(ArrayList<UnionLoginBindInfo> unionLoginList);
	
	public void showLoadingDialog() ;
	
	public void dismissLoadingDialog() ;
}
