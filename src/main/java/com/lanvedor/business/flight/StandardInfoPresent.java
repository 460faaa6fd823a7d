/*
 * Calls the travel standard services for flight booking. It loads the traveller's standard, keeps
 * the application forms that fit the request's take-off time, asks whether the application entry
 * is open for a company, and opens the form picker. The view object supplies request parameters
 * and receives loading dialog calls and every result. getStandardInfo is the entry for the
 * standard: when the account's isAttnRole is 1 it first asks whether the company is under control,
 * and checkTripRule then makes the request.
 */
package com.lanvedor.business.flight;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.model.StandardControlReq;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StandardInfoPresent {
	private IBusinessStandardInfo mBusinessStandardInfo;

	public StandardInfoPresent(IBusinessStandardInfo businessStandardInfo) {
		this.mBusinessStandardInfo = businessStandardInfo;
	}

	/**
	 * 获取审批单详情列表
	 *
	 * @param isRoundFlight
	 */
	public void getAppFormInfoFromNet(final Context context, final boolean isRoundFlight) {
		// Uses the same request and service as checkTripRule, but the view receives only the forms
		// kept by filterApplyForm rather than the raw standard.
		final StandardInfoRequest standardInfoRequest = mBusinessStandardInfo.getStandarInfoRequestParameter(isRoundFlight);
		NetWorkUtils.start(context, "https://api.trip.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {

			@Override
			public void onLoading() {
				mBusinessStandardInfo.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				mBusinessStandardInfo.dismissLoadingDialog();
				ArrayList<ApplicationFormRes> applyFromResLists = new ArrayList<ApplicationFormRes>();
				StandardResponse mStandardResponse = JSON.parseObject(result, StandardResponse.class);
				filterApplyForm(standardInfoRequest.TakeOffTime, mStandardResponse, applyFromResLists);
				if (mBusinessStandardInfo != null) {
					mBusinessStandardInfo.notifyApplicationFormNet(applyFromResLists, isRoundFlight);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				mBusinessStandardInfo.dismissLoadingDialog();
				if (mBusinessStandardInfo != null) {
					// A failed request reaches the view as null, while a successful one with no
					// matching forms arrives as an empty list.
					mBusinessStandardInfo.notifyApplicationFormNet(null, isRoundFlight);
				}
			}
		});

	}

	// 审批单规则处理
	private void filterApplyForm(String takeOffTime, StandardResponse standardResponse, ArrayList<ApplicationFormRes> applyFromResLists) {
		// Adds one ApplicationFormRes for each non-null StandardInfo, even when none of its forms
		// pass. A null reply or an empty StandardInfos list leaves the output empty.
		if (standardResponse != null && standardResponse.StandardInfos != null && standardResponse.StandardInfos.size() != 0) {
			for (StandardInfo standardInfo : standardResponse.StandardInfos) {
				if (standardInfo != null) {
					ApplicationFormRes applyFromRes = new ApplicationFormRes();
					applyFromRes.companyID = standardInfo.CompanyID;
					applyFromRes.staffID = standardInfo.StaffID;
					// The forms that fit under any of the sub standards are kept together.
					ArrayList<ApplyInfoVo> applyLists = new ArrayList<ApplyInfoVo>();
					for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
						// A sub standard that asks for no application comes without ApplyList.
						if (subStandardInfo.ApplyList == null) {
							continue;
						}
						// visibleDay widens the window on both sides. It is taken from the first
						// condition of type 10 with a non-empty value and stays 0 otherwise, and a
						// non-numeric value makes parseInt throw.
						int visibleDay = 0;
						for (SubStandardCondition condition : subStandardInfo.ConditionList) {
							if (condition.ConditionType == 10 && !StringUtils.isNullOrEmpty(condition.ConditionValue)) {
								visibleDay = Integer.parseInt(condition.ConditionValue);
								break;
							}
						}
						for (ApplyInfo applyInfo : subStandardInfo.ApplyList) {
							ApplyInfoVo applyInfoVo = new ApplyInfoVo();
							applyInfoVo.applicantID = applyInfo.ApplicantID;
							applyInfoVo.applicantName = applyInfo.ApplicantName;
							applyInfoVo.applicationInfoID = applyInfo.ApplicationInfoID;
							applyInfoVo.applicationTitle = applyInfo.ApplicationTitle;
							applyInfoVo.beginDate = applyInfo.BeginDate;
							applyInfoVo.endData = applyInfo.EndDate;
							applyInfoVo.applyReason = applyInfo.ApplyReason;
							applyInfoVo.journeySite = applyInfo.ApplySite;
							applyInfoVo.thirdApplyID = applyInfo.ThirdApplyID;
							applyInfoVo.mainAppInfoID = applyInfo.MainAppInfoID;
							// A form is kept when take-off plus visibleDay days is not before its
							// BeginDate, and its EndDate plus visibleDay days is not before
							// take-off. For example, a form beginning three days after take-off is
							// dropped with visibleDay 2 (-1 day) and kept with visibleDay 3 (0).
							// The 24L keeps the product in long arithmetic, since 25 days is
							// 2,160,000,000 ms, which is past Integer.MAX_VALUE.
							long takeOffTimes = TimeUtils.setStringToDate(takeOffTime, "").getTime() + visibleDay * 24L * 60 * 60 * 1000 - applyInfo.BeginDate.getTime();
							long arriveTimes = applyInfo.EndDate.getTime() + visibleDay * 24L * 60 * 60 * 1000 - TimeUtils.setStringToDate(takeOffTime, "").getTime();
							if (takeOffTimes >= 0 && arriveTimes >= 0) {
								applyLists.add(applyInfoVo);
							}
						}
					}
					applyFromRes.applyInfoVos = applyLists;
					applyFromResLists.add(applyFromRes);
				}
			}
		}
	}

	/***
	 * 判断申请单入口是否开放
	 *
	 * @param mContext
	 * @param mCompanyId
	 */
	public void getApplicationIsOpen(Context mContext, final String mCompanyId) {
		StandardControlReq req = new StandardControlReq();
		req.id = "CLYPG_XXGL_APPLYSWITCH";
		req.type = "1";
		NetWorkUtils.start(mContext, TSUrlPath.USER_ROOT_PATH, "getUnifiedParam", req, new ResponseCallback() {

			@Override
			public void onLoading() {
				mBusinessStandardInfo.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				mBusinessStandardInfo.dismissLoadingDialog();
				if (mBusinessStandardInfo != null) {
					if (result != null) {
						JSONObject obj = JSON.parseObject(result);
						String jsonStr = obj.getString("paramList");
						// The entry counts as open when the raw paramList text contains the
						// company id as a substring. A null reply, a missing paramList or an error
						// all report it as closed.
						if (jsonStr != null && jsonStr.indexOf(mCompanyId) != -1) {
							mBusinessStandardInfo.notifyApplicationFormIsOpen(true);
						} else {
							mBusinessStandardInfo.notifyApplicationFormIsOpen(false);
						}
					} else {
						mBusinessStandardInfo.notifyApplicationFormIsOpen(false);
					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				mBusinessStandardInfo.dismissLoadingDialog();
				if (mBusinessStandardInfo != null) {
					mBusinessStandardInfo.notifyApplicationFormIsOpen(false);
				}
			}
		});

	}

	/***
	 * 跳转到申请单列表
	 *
	 * @param context
	 *            上下文
	 * @param mFlight
	 *            航班信息
	 * @param resultCode
	 *            返回code
	 * @param responseVo
	 *            已选择返回的审批单信息
	 * @param isRoundFlight 是否是往返中的去程
	 */
	public void getApplicatioinInfo(Context context, FlightInfo mFlight, int resultCode, List<ApplicationFormRes> responseVo, boolean isRoundFlight) {
		// context must be an Activity, or the cast below throws ClassCastException. The forms
		// already chosen are handed to the builder as the current selection.
		ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder();
		builder.setRequestCode(resultCode);
		builder.setSelectedContacts(responseVo);
		builder.setContext((Activity) context);
		builder.setDepartCity(mFlight.OrgCityDescribe);
		builder.setArriveCity(mFlight.DstCityDescribe);
		//是否是往返中的去程
		builder.setRoundFlight(isRoundFlight);
		//不传多段行程城市列表
		builder.setDepartCityLists(null);
		builder.setArriveCityLists(null);
		ApprovalMatchRuleCompont component = new ApprovalMatchRuleCompont(builder);
		component.start();
	}

	/***
	 * 从服务器获取标准信息
	 *
	 * @param isRoundFlight
	 */
	public void getStandardInfo(final Context context, final boolean isRoundFlight) {
		// When isAttnRole is 1, the standard is fetched only if MatchRuleCompont reports the
		// company as controlled, and otherwise the view is told to refresh without control. Any
		// other value goes straight to checkTripRule.
		if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
			// This dialog covers the isInControl check and is closed in its callback before
			// checkTripRule shows its own.
			mBusinessStandardInfo.showLoadingDialog();
			MatchRuleCompont.isInControl(Na517Application.getInstance().getAccountInfo().getmCompanyID(), new TSIsInControlResult() {

				@Override
				public void isControl(boolean isControl) {
					mBusinessStandardInfo.dismissLoadingDialog();
					if (isControl) {
						checkTripRule(context, isRoundFlight);
					} else {
						mBusinessStandardInfo.refreshViewWithoutControl();
					}
				}
			});
		} else {
			checkTripRule(context, isRoundFlight);
		}
	}

	public void checkTripRule(final Context context, final boolean isRoundFlight) {
		final StandardInfoRequest standardInfoRequest = mBusinessStandardInfo.getStandarInfoRequestParameter(isRoundFlight);
		NetWorkUtils.start(context, "https://api.trip.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {

			@Override
			public void onLoading() {
				mBusinessStandardInfo.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				mBusinessStandardInfo.dismissLoadingDialog();

				if (mBusinessStandardInfo != null) {

					StandardResponse mStandardResponse = JSON.parseObject(result, StandardResponse.class);
					// The parsed standard is handed over unfiltered, and a reply that parses to
					// null is passed on as null.
					mBusinessStandardInfo.notifyStandardInfo(isRoundFlight, mStandardResponse);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				mBusinessStandardInfo.dismissLoadingDialog();
				// Errors also reach the view as a null standard, paired with the same
				// isRoundFlight flag.
				mBusinessStandardInfo.notifyStandardInfo(isRoundFlight, null);
			}
		});

	}
}
