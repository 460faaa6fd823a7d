/*
 * Builds the detail record of one staff member, preferring the local cache over the network. The
 * screen supplies the staffNO, and CacheDataSupport looks it up in the staff table and the
 * identity-card table. When staff rows exist they are copied into an AddStaffInfoRequestParameter;
 * otherwise the server method appQueryStaffInfoDes returns the same type. Either way, the screen
 * receives the result through notifyQueryStaffInfoResult.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryStaffInfoDesPresent
{
	private Context mContext;
	private IBuinessQueryStaffInfoDes mIbuiness;
	
	public QueryStaffInfoDesPresent(Context context,IBuinessQueryStaffInfoDes ibuiness)
	{
		mContext = context;
		mIbuiness = ibuiness;
	}
	
	public void queryStaffInfoDes()
	{
		
		InCurrentStaffSimpleInfoVo reqestParam = mIbuiness.queryStaffInfoRequestParam();
		List<StaffTable> mStaffTable = CacheDataSupport.find(StaffTable.class, "staffNO = ?",new String[]{reqestParam.staffNO});
		// The card lookup runs before the cache check, so it also happens when the network path is
		// taken, and its result then goes unused.
		List<IdentyCardTable> mIdentyCardTable = CacheDataSupport.find(IdentyCardTable.class, "staffNO = ?",new String[]{reqestParam.staffNO});
		// Fall back to the server when the staff member is not in the local cache
		if(null == mStaffTable || mStaffTable.size() == 0)
		{
			NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appQueryStaffInfoDes", reqestParam, new ResponseCallback()
			{
				
				@Override
				public void onLoading()
				{
				}
				
				@Override
				public void onSuccess(String result)
				{
					AddStaffInfoRequestParameter response = JSON.parseObject(result,AddStaffInfoRequestParameter.class);
					mIbuiness.notifyQueryStaffInfoResult(response);
				}
				
				@Override
				public void onError(ErrorInfo error)
				{
					ToastUtils.showMessage(error.getMessage());
				}
			});
		}
		else
		{
			// Single-value fields such as name, phone, position and company are copied from the
			// first cached row only.
			AddStaffInfoRequestParameter mResponseStaffInfo = new AddStaffInfoRequestParameter();
			mResponseStaffInfo.name = mStaffTable.get(0).staffName;
			mResponseStaffInfo.phoneNO = mStaffTable.get(0).phone;
			mResponseStaffInfo.englishName = mStaffTable.get(0).aliasName;
			mResponseStaffInfo.majorPositionName = mStaffTable.get(0).majorPositionName;
			mResponseStaffInfo.positionName = mStaffTable.get(0).positionName;
			mResponseStaffInfo.majorPositionNO = mStaffTable.get(0).majorPositionNO;
			mResponseStaffInfo.positionNO = mStaffTable.get(0).positionNO;
			mResponseStaffInfo.companyNO = mStaffTable.get(0).companyNO;
			mResponseStaffInfo.staffNO = mStaffTable.get(0).staffNO;
			ArrayList<OutQueryDeptTo> deptInfoList = new ArrayList<>();
			// Each cached row adds one department entry. Two rows for the same staffNO with deptNO
			// A and B give a two-item deptInfoList, while name and phone still come from the first
			// row.
			for (StaffTable item : mStaffTable)
			{
				OutQueryDeptTo deptTo = new OutQueryDeptTo();
				deptTo.deptName = item.deptName;
				deptTo.deptNO = item.deptNO;
				deptTo.companyNO = item.companyNO;
				deptInfoList.add(deptTo);
			}
			mResponseStaffInfo.deptInfoList = deptInfoList;
			mResponseStaffInfo.isSeniorExecutive = mStaffTable.get(0).isSeniorExecutive;
			mResponseStaffInfo.email = mStaffTable.get(0).email;
			// The cached birthDay is converted through DateUtil.getDate with the yyyy-MM-dd
			// pattern.
			mResponseStaffInfo.birthday = DateUtil.getDate(mStaffTable.get(0).birthDay,"yyyy-MM-dd");
			mResponseStaffInfo.gender = mStaffTable.get(0).gender;
			List<AddStaffInfoRequestParameter.IdentityCard> identityCardInfoList = new ArrayList<>();
			// Each cached card row adds one IdentityCard; with no card rows the list stays empty
			// rather than null.
			for (IdentyCardTable item : mIdentyCardTable)
			{
				AddStaffInfoRequestParameter.IdentityCard identityCard = new AddStaffInfoRequestParameter.IdentityCard();
				identityCard.identityCardType = item.cardType;
				identityCard.identityCardNO = item.cardNO;
				identityCard.keyID = item.keyID;
				// The names cross over: the row's cardNO feeds identityCardNO, while its cardID
				// feeds the parameter's cardNO.
				identityCard.cardNO = item.cardID;
				identityCard.identityCardTypeName = item.cardTypeName;
				identityCardInfoList.add(identityCard);
			}
			mResponseStaffInfo.identityCardInfoList = identityCardInfoList;
			mIbuiness.notifyQueryStaffInfoResult(mResponseStaffInfo);
		}
	}
}
