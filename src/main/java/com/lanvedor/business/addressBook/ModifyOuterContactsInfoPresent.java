/*
 * Submits edited outer-contact details and reports success to the screen. The screen builds the
 * request object and NetWorkUtils sends it as method modifyOutContactsInfo to the outer-contacts
 * service. The reply is parsed as a base response, and its result flag decides whether the screen
 * is notified; transport errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class ModifyOuterContactsInfoPresent
{
	private Context mContext;
	private IBuinessModifyOuterContactsInfo mIbuiness;
	
	public ModifyOuterContactsInfoPresent(Context context,IBuinessModifyOuterContactsInfo ibuiness)
	{
		mContext = context;
		mIbuiness = ibuiness;
	}
	
	public void modifyOuterContactInfo()
	{
		InAddOutContactsInfoVo requestParam = mIbuiness.modifyOutContactsInfoRequestParam();
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "modifyOutContactsInfo", requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				OutBaseResponseVo responseVo = JSON.parseObject(result, OutBaseResponseVo.class);
				// A reply with result false ends here with no callback and no toast, so the screen
				// gets no signal for it.
				if(responseVo.result)
				{
					mIbuiness.modifyOutContactsInfoNotifyReslt();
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
