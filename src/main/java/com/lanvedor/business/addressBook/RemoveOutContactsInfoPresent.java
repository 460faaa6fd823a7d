/*
 * Deletes one outer contact on the remote service and tells the screen when it succeeds. The
 * screen provides an InOutContactsInfoVo and NetWorkUtils sends it as method
 * removeOutContactsInfo. The reply is parsed as a base response whose result flag gates the
 * callback; transport errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveOutContactsInfoPresent
{
	private Context mContext;
	private IBuinessRemoveOutContactsInfo mIbuines;
	
	public RemoveOutContactsInfoPresent(Context context,IBuinessRemoveOutContactsInfo ibuiness)
	{
		mContext = context;
		mIbuines = ibuiness;
	}
	
	public void removeOutContactsInfo()
	{
		InOutContactsInfoVo requestParam = mIbuines.removeOutContactsInfoRequestParam();
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "removeOutContactsInfo", requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				OutBaseResponseVo responseVo = JSON.parseObject(result, OutBaseResponseVo.class);
				// A result of false is silent, with no callback and no message, so the screen gets
				// no signal at all.
				if(responseVo.result)
				{
					mIbuines.removeOutContactsInfoNotifyResult();
				}
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
