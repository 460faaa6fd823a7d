/*
 * Unbinds an account by sending view-built JSON parameters to the UnBind_Share_Login action,
 * showing any server msg as a toast and passing the isSuccess string to the view. The view owns
 * showing the loading dialog; this class dismisses it on both success and error. On error the view
 * gets no notify call, so it must not wait for one.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class UnBindUnionLoginAccountNumberPresent {

	private IUnBindUnionLoginAccountNumber mUnBind ;
	
	private Context mContext ;
	
	public UnBindUnionLoginAccountNumberPresent(Context mContext,IUnBindUnionLoginAccountNumber unBind){
		this.mContext = mContext ;
		this.mUnBind = unBind ;
	}
	
	public void unBindUnionLoginAccountNumber(){
		JSONObject param = this.mUnBind.requestParamUnBindUnionAccountNumber();
		NetWorkUtils.start(mContext, "https://api.travel.example/user/api", "UnBind_Share_Login", param, new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				mUnBind.dismissLoadingDialog();	
				// The result is parsed once per field; when the key is absent, fastjson's
				// getString gives null and that null reaches the view unchanged.
				String isSuccess = JSON.parseObject(result).getString("isSuccess");
				String msg = JSON.parseObject(result).getString("msg");
				// An empty or missing msg shows no toast.
				if(StringUtils.isNotEmpty(msg)){
					ToastUtils.showMessage(msg);
				}
				mUnBind.notifyUnBindUnionLoginAccountNumber(isSuccess);
			}
			
			@Override
			public void onLoading() {
			}
			
			@Override
			public void onError(ErrorInfo error) {
				// Error details are dropped: no toast and no notify call.
				mUnBind.dismissLoadingDialog();	
			}
		});
	}
}
