/*
 * Marks a set of staff members as senior executives on the user service. The screen supplies an
 * ArrayList of StaffInfoTo, which becomes the staffInfoTos field of a new InSeniorExecutiveVo sent
 * as method setSeniorExecutive. A success reply notifies the screen, and errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.InSeniorExecutiveVo;
import com.lanvedor.business.addressBook.requst.StaffInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class SetSeniorExecutivePresent
{
	private Context mContext;
	private IBuinessSetSeniorExecutive mIBuiness;
	
	public SetSeniorExecutivePresent(Context context,IBuinessSetSeniorExecutive ibuiness)
	{
		mContext =context;
		mIBuiness = ibuiness;
	}
	
	public void setSeniorExecutive()
	{
		ArrayList<StaffInfoTo> requestParam = mIBuiness.requestSetSeniorExecutive();
		InSeniorExecutiveVo staffList = new InSeniorExecutiveVo();
		staffList.staffInfoTos = requestParam;
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSeniorExecutive", staffList, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				// The reply body is not read; reaching onSuccess alone counts as saved.
				mIBuiness.notifySetSeniorExecutive();
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
