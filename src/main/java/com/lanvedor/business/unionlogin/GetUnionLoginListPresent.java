/*
 * Fetches login entries from the Get_Share_Login_List action with no parameters and passes the raw
 * JSON string to the view only when it holds at least one entry. Errors and empty results produce
 * no call to the view at all.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.UnionLoginListResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class GetUnionLoginListPresent {

	private Context mContext ;
	private IUnionLoginList mILoginList ;
	
	public GetUnionLoginListPresent( Context context,IUnionLoginList iLoginList){
		this.mContext = context ;
		this.mILoginList = iLoginList ;
	}
	
	public void getUnionLoginList(){
		NetWorkUtils.start(mContext,  "https://api.travel.example/user/api", "Get_Share_Login_List", null, new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				if(!StringUtils.isEmpty(result)){
					// Parsed only to check loginList; the view receives the unparsed string and
					// must parse it again itself.
					UnionLoginListResponse unionLoginList = JSON.parseObject(result, UnionLoginListResponse.class);
					// A null response, a null list or zero entries all end silently.
					if(unionLoginList != null && unionLoginList.loginList != null && !unionLoginList.loginList.isEmpty()){
						 GetUnionLoginListPresent.this.mILoginList.notifyUnionLoginList(result);
					}
				}
			}
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onError(ErrorInfo error) {
				
			}
		});
	}
	
}
