/*
 * Deletes an outer-contact label group on the remote service. The screen provides the request and
 * NetWorkUtils sends it as method removeOutContactsLableGroupInfo. A success reply triggers the
 * screen's callback; errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveOuterContacterLabelGroupInfoPresent
{
	private Context mContext;
	private IBuinessRemoveOuterContacterLabelGroupInfo mIBuiness;
	
	public RemoveOuterContacterLabelGroupInfoPresent(IBuinessRemoveOuterContacterLabelGroupInfo ibuiness,Context context)
	{
		mContext = context;
		mIBuiness = ibuiness;
	}
	
	public void removeOuterContacterGroupInfo()
	{
		JSONObject requestParam = mIBuiness.removeOuterContacterLabelGroupInfoRequestParam();
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "removeOutContactsLableGroupInfo", requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				// The reply body is not read, so any response reaching onSuccess counts as a
				// completed removal.
				mIBuiness.notifyRemoveOuterContacterGroupInfoResult();
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
