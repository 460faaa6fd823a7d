/*
 * Fetches the senior-executive details for one staff member from the user service. The screen
 * builds an InCurrentStaffSimpleInfoVo request and NetWorkUtils sends it as method
 * querySeniorExecutiveDes. The whole parsed OutQuerySeniorExecutiveDesVo is returned to the screen
 * with no check of its contents; errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QuerySeniorExecutiveDesPresent
{
	private Context mContext;
	private IBuinessQuerySeniorExecutiveDes mBuiness;
	public QuerySeniorExecutiveDesPresent(Context context,IBuinessQuerySeniorExecutiveDes ibuiness)
	{
		mContext = context;
		mBuiness =ibuiness;
	}
	
	public void querySeniorExecutiveDes()
	{
		InCurrentStaffSimpleInfoVo requestParam = mBuiness.querySeniorExecutiveDesRequestParam();
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "querySeniorExecutiveDes", requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				OutQuerySeniorExecutiveDesVo response = JSON.parseObject(result, OutQuerySeniorExecutiveDesVo.class);
				// JSON fields missing from the reply stay at their Java defaults in the parsed
				// object, so the screen sees them as null, zero or false.
				mBuiness.notifyQuerySeniorExecutiveDes(response);
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
