/*
 * Sends a label-group change for outer contacts to the remote service and tells the screen when it
 * is done. The caller supplies the request body through the interface, and NetWorkUtils sends it
 * as method modifyOutContactsLableGroupInfo. The outcome comes back through the same interface on
 * success, or as a toast on error.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class ModifyOuterContacterLabelGroupInfoPresent
{
	private Context mContext;
	private IBuinessModifyOuterContacterLabelGroupInfo mIBuiness;
	
	public ModifyOuterContacterLabelGroupInfoPresent(IBuinessModifyOuterContacterLabelGroupInfo ibuiness,Context context)
	{
		mContext = context;
		mIBuiness = ibuiness;
	}
	
	public void modifyOuterContacterLabelGroupInfo()
	{
		JSONObject requestParam = mIBuiness.modifyOuterContacterLabelGroupInfoRequestParam();
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "modifyOutContactsLableGroupInfo",requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				// Any response reaching onSuccess triggers the callback; the body is not read.
				mIBuiness.notifyModifyOuterContacterLabelGroupInfoResult();
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
