/*
 * Fetches the departments set as hidden, or visible only to their own members, from the user
 * service. The screen supplies the request and NetWorkUtils sends it as method
 * queryHideOrOnlySeeOwnDeptList to UrlUserPath.USER_ROOT_PATH. The deptInfoTos list of the parsed
 * response is handed back to the screen; errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.OutueryHideOrOnlySeeOwnDeptList;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryHideOrOnlySeeOwnDeptListPresent
{
	private IBuinessQueryHideOrOnlySeeOwnDeptList mIBuiness;
	private Context mContext;
	public QueryHideOrOnlySeeOwnDeptListPresent(IBuinessQueryHideOrOnlySeeOwnDeptList ibuiness,Context context)
	{
		mIBuiness = ibuiness;
		mContext = context;
	}
	
	public void queryHideOrOnlySeeOwnDeptList()
	{
		JSONObject requestParam = mIBuiness.queryHideOrOnlySeeOwnDeptListRequest();
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryHideOrOnlySeeOwnDeptList", requestParam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
				
			}
			
			@Override
			public void onSuccess(String result)
			{
				OutueryHideOrOnlySeeOwnDeptList response = JSON.parseObject(result, OutueryHideOrOnlySeeOwnDeptList.class);
				// Only the department list is passed on; any other fields of the parsed response
				// are dropped here.
				mIBuiness.notifyQueryHideOrOnlySeeOwnDeptList(response.deptInfoTos);
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
