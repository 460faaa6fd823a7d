/*
 * Looks up watermark and staff-privacy settings for one company and returns them synchronously
 * through the callback. The settings come from the enterprise list held in the application's
 * account info. An entry is chosen by matching the companyNO value of the request that the screen
 * builds.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

public class QueryCompanyWMAndSetPresent
{
	private IBuinessQueryCompanyWMAndSet mBuiness;
	
	public QueryCompanyWMAndSetPresent(Context context,IBuinessQueryCompanyWMAndSet buiness)
	{
		mBuiness = buiness;
	}
	
	public void QueryCompanyWMAndSet()
	{
		// Settings are read from the cached account info instead of a network request
		JSONObject requestParam = mBuiness.QueryCompanyWMAndSetRequestParam();
		CompanySetVo companySetVo = new CompanySetVo();
		for(EntAndTmcShortInfo tmcShortInfo : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList)
		{
			// No match means no callback; several matching entries call back once each, reusing
			// the same CompanySetVo instance.
			if(tmcShortInfo.enterpriseNum.equals(requestParam.getString("companyNO")))
			{
				companySetVo.IsDisplayWatermark = tmcShortInfo.isDisplayWatermark;
				companySetVo.StaffPrivacyType = tmcShortInfo.staffPrivacyType;
				companySetVo.companyNO = requestParam.getString("companyNO");
				mBuiness.notifyQueryCompanyWMAndSetResult(companySetVo);
			}
		}
	}
}
