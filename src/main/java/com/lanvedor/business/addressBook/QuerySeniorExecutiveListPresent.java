/*
 * Fetches the list of senior executives from the user service. The screen supplies the request and
 * NetWorkUtils sends it as method querySeniorExecutiveList to UrlUserPath.USER_ROOT_PATH. The
 * seniorExectiveList of the parsed reply is handed back; errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveList;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QuerySeniorExecutiveListPresent
{
	private IBuinessQuerySeniorExecutiveList mIBuiness;
	private Context mContext;
	public QuerySeniorExecutiveListPresent(Context context,IBuinessQuerySeniorExecutiveList ibuiness)
	{
		mIBuiness =ibuiness;
		mContext = context;
	}
	
	public void QuerySeniorExecutiveList()
	{
		JSONObject requestParam = mIBuiness.querySeniorExecutiveistRequestParam();
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "querySeniorExecutiveList", requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
				
			}
			
			@Override
			public void onSuccess(String result)
			{
				OutQuerySeniorExecutiveList response = JSON.parseObject(result, OutQuerySeniorExecutiveList.class);
				// Despite its name, querySeniorExecutiveList on the interface serves as the result
				// callback here, not a request; it receives only the list, not the rest of the
				// response.
				mIBuiness.querySeniorExecutiveList(response.seniorExectiveList);
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
