/*
 * Loads the label groups used to tag outer contacts. The screen provides the request and
 * NetWorkUtils sends it as method queryOutContactsLableGroupInfos to the outer-contacts service.
 * The reply, a JSON array, is turned into a list and handed back to the screen; errors become a
 * toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class QueryOuterContacterLabelSettingPresent
{
	
	private Context mContext;
	private IBuinessQueryOuterContacterLabelList mIBuiness;
	
	public QueryOuterContacterLabelSettingPresent(IBuinessQueryOuterContacterLabelList ibuiness,Context context)
	{
		mContext = context;
		mIBuiness = ibuiness;
	}
	
	public void QueryOuterContacterLabelSetting()
	{
		JSONObject requestparam = mIBuiness.queryOuterContacterLabelrequestParam();
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "queryOutContactsLableGroupInfos", requestparam, new ResponseCallback()
		{
			
			@Override
			public void onLoading()
			{
			}
			
			@Override
			public void onSuccess(String result)
			{
				// The anonymous TypeReference keeps the element type at runtime despite erasure,
				// so fastjson builds OutContacterLabelListResponse objects rather than plain JSON
				// maps.
				ArrayList<OutContacterLabelListResponse> labelList = JSON.parseObject(result, new TypeReference<ArrayList<OutContacterLabelListResponse>>(){});
				mIBuiness.notifyQueryOuterContacterLabelList(labelList);
			}
			
			@Override
			public void onError(ErrorInfo error)
			{
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
}
