/*
 * Saves which departments are hidden, or visible only to their own members. The screen builds a
 * HideOrOnlySeeOwnDeptRequestParam and NetWorkUtils sends it as method setHideOrOnlySeeOwnDept to
 * UrlUserPath.USER_ROOT_PATH. Any success reply notifies the screen without the body being read.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SetHideOrOnlySeeOwnDeptPresent
{
	private Context mContext;
	private IBuinessSetHideOrOnlySeeOwnDept mIBuiness;
	
	public SetHideOrOnlySeeOwnDeptPresent(Context context,IBuinessSetHideOrOnlySeeOwnDept ibuiness)
	{
		mContext = context;
		mIBuiness = ibuiness;
	}
	
	public void setHideOrOnlySeeOwnDept()
	{
		HideOrOnlySeeOwnDeptRequestParam deptInfoTo = mIBuiness.setHideOrOnlySeeOwnDeptRequetsParam();
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setHideOrOnlySeeOwnDept",deptInfoTo, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				mIBuiness.notifySetHideOrOnlySeeOwnDept();
			}
			
			// Unlike the other presenters here, a failure shows no toast and calls nothing back.
			@Override
			public void onError(ErrorInfo error)
			{
				
			}
		});
	}
}
