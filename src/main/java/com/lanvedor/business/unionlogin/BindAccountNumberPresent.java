/*
 * Binds an account by sending the parameters the view supplies to the Share_Login_Relation action
 * and handing the parsed login result back to the view. The view owns the loading dialog: this
 * presenter only dismisses it, on both success and error, so showing it before calling
 * bindAccountNumber is the caller's job.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class BindAccountNumberPresent {

	private IBindAccountNumber mIBind ;
	private Context mContext ;
	
	public BindAccountNumberPresent(Context context,IBindAccountNumber iBind){
		this.mContext = context ;
		this.mIBind = iBind ;
	}
	
	public void bindAccountNumber(){
		// The request is built by the view on each call, so it reflects the input at that moment.
		UnionLoginRelationRequestParam loginParams = this.mIBind.iBindAccountNumberRequest();
		NetWorkUtils.start(this.mContext,  "https://api.travel.example/user/api", "Share_Login_Relation", loginParams,new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							// Dismissed before the null check so the dialog closes even when
							// result is null.
							BindAccountNumberPresent.this.mIBind.dismissLoadingDialog() ;
							// A null result ends here without any notify call to the view.
							if (result != null) {
								LoginResultTo loginResultTo = JSON.parseObject(result, LoginResultTo.class);
								BindAccountNumberPresent.this.mIBind.notifyIBindAccountNumber(loginResultTo);
							}
						}

						@Override
						public void onError(ErrorInfo error) {
							BindAccountNumberPresent.this.mIBind.dismissLoadingDialog() ;
							// Errors reach the user only as a toast; the view gets no callback.
							ToastUtils.showMessage(error.getMessage());
						}

						@Override
						public void onLoading() {
			
						}
					});
	}
	
}
