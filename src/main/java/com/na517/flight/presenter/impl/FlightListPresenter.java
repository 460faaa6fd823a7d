/*
 * Drives a flight search results screen: it fetches flights for a query, keeps the full result
 * list, builds a display copy, and pushes lists to the view after filtering, sorting or picking a
 * departure-time bar. reqFlightListDataFormNet (or setOrgFlightListData) must run first, because
 * the filter, sort, time-bar and price-bucket methods all read mOrgFlightListData.
 * mFaceFlightListData holds the result of dialog filtering, while mFaceFlightFilterListData holds
 * a time-bar slice that, when present, is the list sorted and shown. A separate path queries
 * travel policy data, caches it in mStandardResponse, and uses it to toggle an approval warning,
 * compare a chosen flight with the cheapest one in a time window, and build the lowest-price
 * dialog. It also builds the scrolling date strip for one-way and return trips.
 */
package com.na517.flight.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.na517.flight.R;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.StaffInfo;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.data.res.ApplyInfo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightQueryResult;
import com.na517.flight.data.res.StandardResponse;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.data.res.SubStandardInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightListFilterDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightFilterItem;
import com.na517.flight.model.FlightTopDateModel;
import com.na517.flight.presenter.IFlightListContract;
import com.na517.flight.util.FlightSpannableStringBuilder;
import com.na517.flight.util.FlightStandarRuleMatch;
import com.na517.flight.util.ListSortHelper;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;

/**
 * Presenter bound to an IFlightListContract.View through the inherited view field; results reach
 * the screen through view callbacks, apart from the getters and the standard checks that return
 * values.
 */
public class FlightListPresenter extends AbstractPresenter<IFlightListContract.View> implements
IFlightListContract.Presenter {
	/**
	 * Sort type and sort direction are separate dimensions, so SORT_BY_TIME and SORT_DOWN sharing
	 * 0 does not clash; sortFlightList turns each pair into a ListSortHelper code.
	 */
	public static final int SORT_BY_TIME = 0;	//排序方式：时间
	public static final int SORT_BY_PRICE = 1;	//排序方式：价格
	public static final int SORT_DOWN = 0;	//排序规则：降序
	public static final int SORT_UP = 1;	//排序规则：升序


	private static final String FILTER_DIALOG_TAG = "filter_dialog";

	/**
	 * Full list for the current query leg; filter options, time-bar slices and bucket prices are
	 * derived from it, and sorting works on the display copy rather than on this list.
	 */
	private List<FlightInfo> mOrgFlightListData;//原始机票信息
	/**
	 * Second response segment kept when roundFlag is 1 and returned by getOverFlightListData.
	 */
	private List<FlightInfo> mOverPlusFlightListData;
	/**
	 * Replaced wholesale by each dialog filter run and sorted in place by sortFlightList.
	 */
	private List<FlightInfo> mFaceFlightListData;//展示在界面上的数据
	/**
	 * Non-null only while a time bar is selected; sortFlightList sorts and shows it in preference
	 * to mFaceFlightListData.
	 */
	private List<FlightInfo> mFaceFlightFilterListData;//指定某时间段的数据,用于上面的滚动条
	/**
	 * Filter groups in the same order as mFilterRulesTiTle; item 0 of each group is the 不限 option,
	 * and filterFlightList identifies groups only by position.
	 */
	private List<List<FlightFilterItem>> mFilterRules;
	private List<String> mFilterRulesTiTle;
	/**
	 * -1 means no sort chosen yet, in which case re-filtering shows the list without sorting.
	 */
	private int mSortType = -1;
	private int mTimeSortRule = SORT_DOWN;
	private int mPriceSortRule = SORT_DOWN;
	private int mRoundFlag;//其他有必要参数
	private QueryFlightParamVo mFlightQueryRequest;//请求参数
	private FlightListFilterDialog mFlightListFilterDialog;
	private boolean isDirectArrive = false; // 直达航班
	private FlightInfo mSelectFlightInfo;// 选中的航班的去程，往返行程时使用
	private List<Integer> mPriceSectionList;//时间段最低票价
	/**
	 * Compared in filterTakeOffViewTime so choosing the same bar twice does nothing; reSelectDate
	 * sets it back to -1.
	 */
	private int mLastFilterTakeOffViewTimeIndex = -1;//上次点击的柱状图时间索引
	private Date mCurDate;//当前时间

	// 差标控件
	private StandardResponse mStandardResponse;//差标响应数据
	/**
	 * Date string that acts as the cache key for mStandardResponse in checkUnMatchApply.
	 */
	private String mLastCheckApplyTime; //上次执行审批检测的时间
	/**
	 * Set by checkStandard or minFlight to the type 1 policy condition;
	 * buildLowestPriceDialogParams reads its value as the hour window.
	 */
	private SubStandardCondition mSubStandardCondition; //差标数据
	private boolean mIsShowApplyTips;//是否执行审批提示

	/**
	 * These titles are shown in the dialog and also searched with contains in initFilterRules to
	 * tell whether the take-off group is present.
	 */
	public static final String RULES_TITLE_TAKE_OFF_TIME = "起飞时段";// 起飞时间
	public static final String RULES_TITLE_START_AIRPORT = "出发机场";// 出发机场
	public static final String RULES_TITLE_END_AIRPORT = "到达机场";// 到达机场
	public static final String RULES_TITLE_AIRLINE = "航空公司";// 航空公司
	public static final String RULES_TITLE_CABIN_TYPE = "舱位";// 舱位
	public static final String RULES_TITLE_CABIN_MODEL = "机型";// 機型

	/**
	 * Every group starts with this option; when it is checked the group passes every flight.
	 */
	public static final String RULES_OPTIONS_DEFAULT = "不限";// 不限
	/**
	 * The hour ranges in these labels are for display; filterFlightList switches on the label text
	 * and applies its own hard-coded bounds, which agree with the labels.
	 */
	public static final String RULES_OPTIONS_TAKE_OFF_TIME0 = "凌晨 00:00-06:00";// 凌晨 00:00-06:00
	public static final String RULES_OPTIONS_TAKE_OFF_TIME1 = "上午 06:00-12:00";// 上午
	public static final String RULES_OPTIONS_TAKE_OFF_TIME2 = "下午 12:00-18:00";// 下午
	public static final String RULES_OPTIONS_TAKE_OFF_TIME3 = "晚间 18:00-24:00";// 晚间
	/**
	 * filterFlightList maps these to the first cabin's SeatClass: 0 for the first option, 1 or 2
	 * for the second.
	 */
	public static final String RULES_OPTIONS_CABIN_TYPE1 = "经济舱";
	public static final String RULES_OPTIONS_CABIN_TYPE2 = "头等/商务舱";
	/**
	 * Matched against AirplaneSize values 大, 中 and 小 respectively.
	 */
	public static final String RULES_OPTIONS_MODEL_TYPE1 = "大机型(双通道)";
	public static final String RULES_OPTIONS_MODEL_TYPE2 = "中机型(单通道)";
	public static final String RULES_OPTIONS_MODEL_TYPE3 = "小机型(单通道)";


	/**
	 * Stores the query and round-trip context, then asks FlightDataManager for the raw JSON; the
	 * view is disabled while loading and enabled again on success or error.
	 */
	@Override
	public void reqFlightListDataFormNet(final Context context, QueryFlightParamVo flightQueryRequest,
	                                     final int roundFlag, final FlightInfo selectFlightInfo){
		mRoundFlag = roundFlag;
		mFlightQueryRequest = flightQueryRequest;
		mSelectFlightInfo = selectFlightInfo;
		FlightDataManager.getInstance().getFlightList(mFlightQueryRequest, new FlightDataResponse<String>() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
				view.controlViewEnable(false);
			}

			@SuppressLint("CheckResult")
			@Override
			public void onSuccess(String result) {
				view.controlViewEnable(true);
				// An empty body is handled like a query that returned no flights.
				if(StringUtils.isEmpty(result)){
					view.showErrorView("未获取到航班信息");
				}else{
					// Segment 0 is the default list; for roundFlag 2 it is replaced by segment 1,
					// and for roundFlag 1 segment 1 is kept aside in mOverPlusFlightListData.
					FlightQueryResult flightQueryResult = JSON.parseObject(result, FlightQueryResult.class);
					if (flightQueryResult.FlightSegments.size() > 0){
						mOrgFlightListData = flightQueryResult.FlightSegments.get(0).FlightInfos;
					}
					if (roundFlag == 2) {
						if (flightQueryResult.FlightSegments.size() > 1) {
							mOrgFlightListData = flightQueryResult.FlightSegments.get(1).FlightInfos;
							// When an outbound flight was chosen, return flights leaving at or
							// before its arrival are dropped.
							if(selectFlightInfo!=null && mOrgFlightListData!=null && !mOrgFlightListData.isEmpty()){
								mOrgFlightListData = filterRoundFlightList(selectFlightInfo, mOrgFlightListData);
							}
						} else {
							// A return query with only one segment ends with no list, which leads
							// to the error view below.
							mOrgFlightListData = null;
						}
					}
					else if (roundFlag == 1){
						if (flightQueryResult.FlightSegments.size() > 1) {
							mOverPlusFlightListData = flightQueryResult.FlightSegments.get(1).FlightInfos;
						}
					}

					if(mOrgFlightListData==null || mOrgFlightListData.size()==0){
						view.showErrorView("未获取到航班信息");
					}else {
						// Bucket prices are computed up front only for lists of 30 or more;
						// getTimeSectionLowestPrice computes them on demand otherwise.
						if(mOrgFlightListData.size() >= 30){
							initTimeSectionPrice();
						}
						// The serialization copy runs on an io thread and the result is delivered
						// on the main thread, so the display list is a separate List from
						// mOrgFlightListData and in-place sorting leaves the original order
						// intact.
						Flowable.create(new FlowableOnSubscribe<List<FlightInfo>>() {
							@Override
							public void subscribe(FlowableEmitter<List<FlightInfo>> e) throws Exception {
								mFaceFlightListData = deepCopy(mOrgFlightListData);
								e.onNext(mFaceFlightListData);
							}
						}, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<List<FlightInfo>>() {
									@Override
									public void accept(List<FlightInfo> flightInfos) throws Exception {
										view.notifyShowFlightList(flightInfos);
										view.dismissLoadingDialog();
									}
								}, new Consumer<Throwable>() {
									// On failure only the loading dialog is closed; the stored
									// lists stay as they were.
									@Override
									public void accept(Throwable throwable) throws Exception {
										view.dismissLoadingDialog();
									}
								});
					}
				}
			}

			@Override
			public void onError(String errorMessage) {
				view.controlViewEnable(true);
				// Errors leave the previous lists in place and show the message from the data
				// layer.
				view.showErrorView(errorMessage);
			}
		});

	}

	/**
	 * 过滤出在去程到达之后起飞的返程航班
	 */
	@Override
	public List<FlightInfo> filterRoundFlightList(FlightInfo selectFlightInfo, List<FlightInfo> roundFlightInfos) {
		// Keeps only flights whose departure is strictly later than the selected flight's arrival,
		// in input order; e.g. an outbound arriving at 10:30 keeps a 10:31 return but drops one
		// leaving at 10:30.
		List<FlightInfo> flightInfos = new ArrayList<>();
		String takeOffTime = selectFlightInfo.getArrTime();
		for(FlightInfo flightInfo : roundFlightInfos){
			String roundTakeTime = flightInfo.getDepTime();
			if(DateUtil.getDate(roundTakeTime).getTime()>DateUtil.getDate(takeOffTime).getTime()){
				flightInfos.add(flightInfo);
			}
		}
		return flightInfos;
	}

	@Override
	public List<FlightInfo> getOverFlightListData() {
		return mOverPlusFlightListData;
	}

	/**
	 * Builds the date strip starting today. If the departure is today the strip has 1 + 178 = 179
	 * days with index 0 checked; otherwise it has 180 days and the checked index is the day
	 * difference, e.g. departure four days after today gives checkedPosition 4.
	 */
	@Override
	public void initTopDateListData(String depDate) {
		if(TextUtils.isEmpty(depDate)){
			view.showErrorView("出发日期有错,请重新选择");
		}else {
			//要显示顶部日历数据
			String currentDay = DateUtil.getCurrentTime("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			List<FlightTopDateModel> dateModels = new ArrayList<>();
			int checkedPosition = 0;//当前日期为选中日期
			// Compared as yyyy-MM-dd text, so depDate must use the same pattern to count as today.
			if(currentDay.equals(depDate)){
				FlightTopDateModel flightTopDateModel = createFlightTopDateModelByCalendar(calendar);
				flightTopDateModel.isChecked = true;
				dateModels.add(flightTopDateModel);
				// The first day is added before the loop, so 178 more days give 179 entries in
				// this branch.
				int size = 178;
				for(int i = 0;i < size;i++){
					calendar.add(Calendar.DAY_OF_MONTH, +1);
					flightTopDateModel = createFlightTopDateModelByCalendar(calendar);
					dateModels.add(flightTopDateModel);
				}
			}else{
				//出发日期不是当前日期
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				Date depDateDate = null;
				Date nowDate = null;
				try {
					depDateDate = simpleDateFormat.parse(depDate);
					nowDate = simpleDateFormat.parse(currentDay);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// An offset of 180 or more leaves no entry checked, while checkedPosition is still
				// passed to the view.
				checkedPosition = DateUtil.differentDays(nowDate, depDateDate);
				int size = 180;
				for(int i = 0;i < size;i++){
					FlightTopDateModel flightTopDateModel = createFlightTopDateModelByCalendar(calendar);
					if(i == checkedPosition){
						flightTopDateModel.isChecked = true;
					}
					dateModels.add(flightTopDateModel);
					// The calendar advances after each entry here, so entry i is today plus i
					// days, matching the index used for checkedPosition.
					calendar.add(Calendar.DAY_OF_MONTH, +1);
				}
			}

			view.showTopDate(dateModels, checkedPosition);
		}

	}

	/**
	 * Fills zero-padded month and day text and a weekday label. Calendar.MONTH is 0-based, hence
	 * the +1, and DAY_OF_WEEK counts Sunday as 1, so subtracting 1 maps Sunday to case 0; e.g.
	 * month index 2 and day 5 give "03" and "05".
	 */
	private FlightTopDateModel createFlightTopDateModelByCalendar(Calendar calendar){
		FlightTopDateModel flightTopDateModel = new FlightTopDateModel();
		flightTopDateModel.year = String.valueOf(calendar.get(Calendar.YEAR));
		int month = Integer.parseInt(String.valueOf(calendar.get(Calendar.MONTH))) + 1;
		flightTopDateModel.month = month < 10 ? "0"+month : String.valueOf(month);
		int day = Integer.parseInt(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		flightTopDateModel.day = String.valueOf(day < 10 ? "0"+day : String.valueOf(day));
		int dayOfWeek = Integer.parseInt(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK))) - 1;
		switch (dayOfWeek){
			case 1:
				flightTopDateModel.weekText = "周一";
				break;
			case 2:
				flightTopDateModel.weekText = "周二";
				break;
			case 3:
				flightTopDateModel.weekText = "周三";
				break;
			case 4:
				flightTopDateModel.weekText = "周四";
				break;
			case 5:
				flightTopDateModel.weekText = "周五";
				break;
			case 6:
				flightTopDateModel.weekText = "周六";
				break;
			case 0:
				flightTopDateModel.weekText = "周日";
				break;
		}
		return flightTopDateModel;
	}



	/**
	 * Decides whether to show the approval warning for a travel date; officeType 1 is skipped
	 * entirely. A cached response is reused only when the date equals mLastCheckApplyTime;
	 * otherwise an approval query (StandardType 1) is built from the account info and its result
	 * is cached.
	 */
	@Override
	public void checkUnMatchApply(int officeType, String date, String depAndArrCity) {
		//国内往返（选择了去程）不检测约束机票
		if(!(officeType ==1)){

			if(mStandardResponse!=null && StringUtils.isNotEmpty(mLastCheckApplyTime) && mLastCheckApplyTime.equals(date)){
				//执行检测
				updateApplyTips(mStandardResponse,DateUtil.getDate(date,"yyyy-MM-dd"));
			}else {
				//查询审批信息
				mLastCheckApplyTime = date;
				StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
				// depAndArrCity must hold a '-' with text on both sides, e.g. "X-Y" gives
				// Departure X and Arrival Y; without the second part citys[1] throws.
				String[] citys = depAndArrCity.split("-");
				standardInfoRequest.Departure = citys[0];
				standardInfoRequest.Arrival = citys[1];
				FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
				standardInfoRequest.CompanyID = accountInfo.companyNo;
				standardInfoRequest.StandardType = 1;//1审批  2差标
				standardInfoRequest.employInfos = new ArrayList<>();
				// The day is taken at midnight and sent in the yyyy-MM-dd'T'HH:mm:ss.SSS pattern.
				standardInfoRequest.TakeOffTime = DateUtil.formatDate(
						DateUtil.getDate(date+" 00:00:00"),"yyyy-MM-dd'T'HH:mm:ss.SSS");
				StaffInfo employInfo = new StaffInfo();
				employInfo.StaffID = accountInfo.staffId;
				employInfo.PositionID = accountInfo.positionId;
				employInfo.StaffName = accountInfo.staffName;
				standardInfoRequest.employInfos.add(employInfo);
				standardInfoRequest.TravelScene = 1;//国内机票
				standardInfoRequest.TMCNo = accountInfo.tmcNo;
				FlightDataManager.getInstance().queryTravelStandards(standardInfoRequest, new FlightDataResponse<StandardResponse>() {
					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(StandardResponse res) {
						// The cache is filled before evaluation, so a later call with the same
						// date skips the network.
						mStandardResponse = res;
						updateApplyTips(mStandardResponse, DateUtil.getDate(mLastCheckApplyTime, "yyyy-MM-dd"));
					}

					// Errors are ignored, leaving the warning state as it was.
					@Override
					public void onError(String errorMessage) {

					}
				});
			}
		}
	}

	/**
	 * 审批合规检测，只检查第一条审批规则
	 */
	private void updateApplyTips(StandardResponse res, Date deptDate) {
		// Requires a non-empty first StandardInfos entry with sub-entries, and IsOpen null or
		// non-zero. Only the first sub-entry whose standardType is 1 is examined, because the loop
		// returns after it; if no path reaches judgeTheItinerary, the warning visibility is left
		// unchanged.
		if (res != null) {
			// 判断IsOpen开关
			if (res.StandardInfos != null && res.StandardInfos.size() != 0 &&
					res.StandardInfos.get(0) != null && res.StandardInfos.get(0).SubStandardInfoList != null &&
					res.StandardInfos.get(0).SubStandardInfoList.size() != 0
					&& (res.IsOpen == null || res.IsOpen != 0)) {
				List<SubStandardInfo> subStandardInfoList = res.StandardInfos.get(0).SubStandardInfoList;
				for (SubStandardInfo subStandardInfo : subStandardInfoList) {
					if (subStandardInfo == null || subStandardInfo.standardType != 1) {
						continue;
					}
					if (subStandardInfo.ConditionList != null) {
						// appointDay stays 0 when no type 10 condition has a value, which makes
						// the regular windows in judgeTheItinerary exact.
						int appointDay = 0;//可预定多少天以内
						// 查非申请约束机票天数
						for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
							if (subStandardCondition.ConditionType == 10 && !StringUtils.isNullOrEmpty(subStandardCondition.ConditionValue)) {
								appointDay = Integer.parseInt(subStandardCondition.ConditionValue);
								break;
							}
						}
						for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
							// A type 355 condition with value 1 ends the check without touching
							// the warning.
							if (subStandardCondition.ConditionType == 355) {
								if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
									return;
								}
							}
						}

						// 需要重新判断申请约束机票中的可预订天数配置，配置了那么大于这个天数的需要检查
						// 获取出发行程是不是在可预订天数以外，不在就需要重新查询申请约束机票
						for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
							if (subStandardCondition.ConditionType == 6) {
								// Only values 1 and 2 lead to the itinerary check;
								// judgeTheItinerary also reads value 2 to include the urgent list.
								if (Integer.parseInt(subStandardCondition.ConditionValue) == 1 ||
										Integer.parseInt(subStandardCondition.ConditionValue) == 2) {
									// The first type 6 condition that reports a needed check stops
									// the scan; one that finds coverage lets later type 6
									// conditions run and set the view again.
									if (judgeTheItinerary(deptDate, subStandardInfo, appointDay, subStandardCondition)) {
										return;
									}
								}
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * 判断行程是否在里面
	 */
	private boolean judgeTheItinerary(Date deptDate, SubStandardInfo subStandardInfo, int appointDay, SubStandardCondition subStandardCondition) {
		// Returns true and shows the warning when no apply record covers deptDate. A regular
		// record counts if the departure lies in its Begin–End range widened by appointDay days on
		// both sides; e.g. with appointDay 3 and a record from day 10 to day 12, a day 8 departure
		// is covered (8+3 ≥ 10) but day 16 is not (12+3 < 16).
		boolean isNeedCheck = true;
		// && binds tighter than ||, so a non-empty regular or urgent list enters this branch; with
		// both empty the warning is shown at once.
		if (subStandardInfo.ApplyList != null && !subStandardInfo.ApplyList.isEmpty() || subStandardInfo.UrgentApplyList != null && !subStandardInfo.UrgentApplyList.isEmpty()) {
			if (subStandardInfo.ApplyList != null) {
				for (ApplyInfo applyInfo : subStandardInfo.ApplyList) {
					//申请单有效期  白名单有限日期与!=白名单的出发时间相比较
					if (
							deptDate.getTime() + 24L * 60 * 60 * 1000 * appointDay - applyInfo.BeginDate.getTime() >= 0 &&
									applyInfo.EndDate.getTime() + 24L * 60 * 60 * 1000 * appointDay - deptDate.getTime() >= 0) {
						/**
						 * 审批单中输填的开始时间与结束时间均为日期格式，所以在白名单中，要比较可预定时换为的日期在
						 * 审核单里的时间差是否在1天以内
						 * 在审核列表中找到此日期合规的情况
						 */
						isNeedCheck = false;
						break;
					}
				}
			}

			// Urgent records are consulted only when no regular record matched and the condition
			// value is 2, and they use the exact range with no appointDay widening.
			if (isNeedCheck && Integer.parseInt(subStandardCondition.ConditionValue) == 2) {
				if (subStandardInfo.UrgentApplyList != null) {
					for (ApplyInfo applyInfo : subStandardInfo.UrgentApplyList) {
						//申请单有效期  加急白名单有限日期与加急!=白名单的出发时间相比较
						if (deptDate.getTime() - applyInfo.BeginDate.getTime() >= 0 &&
								applyInfo.EndDate.getTime() - deptDate.getTime() >= 0) {
							/**
							 * 审批单中输填的开始时间与结束时间均为日期格式，所以在白名单中，要比较出发时间为的日期在
							 * 审核单里的时间差是否在1天以内
							 * 在审核列表中找到此日期合规的情况
							 */
							isNeedCheck = false;
							break;
						}
					}
				}
			}
			//要改为没有合规(白名单)的情况下填写白名单不满足
			if (isNeedCheck) {
				// The view and mIsShowApplyTips are set together in every branch, so
				// getIsShowApplyTips matches what is shown.
				view.setUnMatchApplyTipsVisible(true);
				mIsShowApplyTips = true;
			} else {
				view.setUnMatchApplyTipsVisible(false);
				mIsShowApplyTips = false;
			}

		} else {
			view.setUnMatchApplyTipsVisible(true);
			mIsShowApplyTips = true;
			isNeedCheck = true;
		}
		return isNeedCheck;
	}


	/**
	 * Clears per-query list and filter state; mSortType becomes SORT_UP, the same value as
	 * SORT_BY_PRICE, so re-sorting after a later filter uses the price rule. The bar slice, the
	 * second segment, bucket prices and cached policy data are not cleared here.
	 */
	@Override
	public void resetData() {
		mOrgFlightListData = null;
		mFaceFlightListData = null;
		mFilterRules = null;
		isDirectArrive = false;
		mFilterRulesTiTle = null;
		mSortType = SORT_UP;
		mTimeSortRule = SORT_DOWN;
		mPriceSortRule = SORT_DOWN;
		mIsShowApplyTips = false;
	}

	@Override
	public List<FlightInfo> getFaceFlightListData() {
		return mFaceFlightListData;
	}

	@Override
	public List<FlightInfo> getFaceFlightFilterListData() {
		return mFaceFlightFilterListData;
	}

	@Override
	public void setFaceFlightListData(List<FlightInfo> faceFlightListData) {
		this.mFaceFlightListData = faceFlightListData;
	}

	@Override
	public List<FlightInfo> getOrgFlightListData() {
		return mOrgFlightListData;
	}

	@Override
	public void setOrgFlightListData(List<FlightInfo> orgFlightListData) {
		this.mOrgFlightListData = orgFlightListData;
	}


	@Override
	public int getTimeSortRule() {
		return mTimeSortRule;
	}

	/**
	 * Records the chosen type and direction, setting the other type's direction back to SORT_DOWN.
	 * An empty or missing display list shows an empty list and skips sorting. Otherwise the pair
	 * maps to a ListSortHelper code, e.g. SORT_BY_PRICE with SORT_UP gives 1 and SORT_BY_TIME with
	 * SORT_DOWN gives 4; an unknown type keeps code 1.
	 */
	@Override
	public void sortFlightList(int sortType, int sortRule) {
		mSortType = sortType;
		switch (sortType){
			case SORT_BY_TIME:
				mTimeSortRule = sortRule;
				mPriceSortRule = SORT_DOWN;
				break;
			case SORT_BY_PRICE:
				mPriceSortRule = sortRule;
				mTimeSortRule = SORT_DOWN;
				break;
		}

		if(mFaceFlightListData==null || mFaceFlightListData.size()==0){
			view.notifyShowFlightList(new ArrayList<FlightInfo>());
			return;
		}
		// ListSortHelper排序码：1价格升序 2价格降序 3时间升序 4时间降序
		int rule = 1;
		switch (sortType){
			case SORT_BY_TIME://时间排序
				if(sortRule == SORT_UP){
					rule = 3;
				} else if(sortRule == SORT_DOWN){
					rule = 4;
				}
				break;
			case SORT_BY_PRICE://价格排序
				if(sortRule == SORT_UP){
					rule = 1;
				} else if(sortRule == SORT_DOWN){
					rule = 2;
				}
				break;
		}

		// Sorting happens in place on whichever list is shown, so the new order stays in the
		// stored field.
		if(mFaceFlightFilterListData!=null){//过滤列表不为空,则对过滤列表排序
			Collections.sort(mFaceFlightFilterListData, new ListSortHelper(rule));
			view.notifyShowFlightList(mFaceFlightFilterListData);
		}else {
			Collections.sort(mFaceFlightListData, new ListSortHelper(rule));
			view.notifyShowFlightList(mFaceFlightListData);
		}
	}

	@Override
	public int getPriceSortRule() {
		return mPriceSortRule;
	}

	@Override
	public void resetFilterRules() {
		// Acts only once a filter dialog exists; it resets the dialog's own selections and marks
		// the filter button as default, without touching mFilterRules or the display list.
		if(mFlightListFilterDialog != null){//筛选列表不为空
			mFlightListFilterDialog.reSetRules();
			view.notifyFilterBtnStatusChg(true);
		}
	}

	/**
	 * Records an analytics event for officeType 0, builds or adjusts the filter groups, creates a
	 * new dialog on each call and installs a listener that applies the chosen rules; filterCheck
	 * decides whether filtering starts from the current time-bar slice.
	 */
	@Override
	public void showFilterView(final ParentActivity context, int officeType, final boolean filterCheck) {

		// 筛选统计
		if (officeType == 0) {
			MobclickAgent.onEvent(context, "SY_JP_YG_CX_SX");
		}
		initFilterRules();

		mFlightListFilterDialog =
				FlightListFilterDialog.newInstance(mFilterRules,mFilterRulesTiTle, isDirectArrive);
		if(!mFlightListFilterDialog.isAdded()){
			mFlightListFilterDialog.show(context.getSupportFragmentManager(), FILTER_DIALOG_TAG);
		}
		mFlightListFilterDialog.setOnFilterClickListener(new FlightListFilterDialog.FilterClickListener() {
			@Override
			public void ok(List<List<FlightFilterItem>> filterRules,List<String> filterRulesTiTle, boolean isDefault, boolean isDirectFlightArrive) {

				// The returned lists become the stored rules, so reopening the dialog starts from
				// the last choice.
				mFilterRules = filterRules;
				isDirectArrive = isDirectFlightArrive;
				mFilterRulesTiTle = filterRulesTiTle;
				filterFlightList(filterRules, isDirectFlightArrive, filterCheck);
				// The slot list is set aside so the sort works on and shows the filtered list.
				List<FlightInfo> slotFlightList = mFaceFlightFilterListData;
				mFaceFlightFilterListData = null;
				//执行当前排序
				if(mSortType == SORT_BY_TIME){
					sortFlightList(SORT_BY_TIME, mTimeSortRule);
					view.notifySortBtnStatusChg(SORT_BY_TIME,mTimeSortRule);
				} else if(mSortType == SORT_BY_PRICE){
					sortFlightList(SORT_BY_PRICE, mPriceSortRule);
					view.notifySortBtnStatusChg(SORT_BY_PRICE,mPriceSortRule);
				}else {
					view.notifyShowFlightList(mFaceFlightListData);
				}
				mFaceFlightFilterListData = slotFlightList;
				// A direct-only choice counts as an active filter even when every group is at 不限.
				if(isDirectFlightArrive){
					isDefault = false;
				}
				view.notifyFilterBtnStatusChg(isDefault);
			}

			@Override
			public void cancel(boolean isDefault) {
				view.notifyFilterBtnStatusChg(isDefault);
			}
		});
	}

	/**
	 * Builds the groups once from mOrgFlightListData; later calls only remove or re-add the
	 * take-off group at index 0 depending on whether a time bar is selected, since a bar already
	 * restricts departure time. Titles and groups are kept in parallel order.
	 */
	private void initFilterRules() {
		if(mFilterRules == null || mFilterRulesTiTle == null){

			mFilterRules = new ArrayList<List<FlightFilterItem>>();
			mFilterRulesTiTle = new ArrayList<String>();
			if (!view.whetherColumnChartIsSelected()){
				mFilterRulesTiTle.add(RULES_TITLE_TAKE_OFF_TIME);
			}
			mFilterRulesTiTle.add(RULES_TITLE_START_AIRPORT);
			mFilterRulesTiTle.add(RULES_TITLE_END_AIRPORT);
			mFilterRulesTiTle.add(RULES_TITLE_AIRLINE);
			mFilterRulesTiTle.add(RULES_TITLE_CABIN_TYPE);
			mFilterRulesTiTle.add(RULES_TITLE_CABIN_MODEL);

			LinkedList<FlightFilterItem> takeOffTimeList = new LinkedList<FlightFilterItem>();//起飞时间
			LinkedList<FlightFilterItem> startAirportList = new LinkedList<FlightFilterItem>();//出发机场
			LinkedList<FlightFilterItem> endAirportList = new LinkedList<FlightFilterItem>();//到达机场
			LinkedList<FlightFilterItem> airLineList = new LinkedList<FlightFilterItem>();//航空公司
			LinkedList<FlightFilterItem> cabinsList = new LinkedList<FlightFilterItem>();//舱位
			LinkedList<FlightFilterItem> modelList = new LinkedList<FlightFilterItem>();//机型

			addDefaultItem(takeOffTimeList, startAirportList, endAirportList, airLineList, cabinsList, modelList);

			if (!view.whetherColumnChartIsSelected()){
				initTakeOffTime(takeOffTimeList);
			}

			initStartAirport(startAirportList);

			initEndAirport(endAirportList);

			// contains relies on FlightFilterItem.equals to skip repeated airlines, keeping
			// first-seen order.
			for(FlightInfo mFlightInfo : mOrgFlightListData){//航空公司
				FlightFilterItem flightFilterItem = new FlightFilterItem();
				flightFilterItem.title = mFlightInfo.AirLineDescribe;
				flightFilterItem.isChecked = false;
				flightFilterItem.iconUrl = mFlightInfo.airlinePicture;
				if(!airLineList.contains(flightFilterItem)){
					airLineList.add(flightFilterItem);
				}
			}

			initClassOfCabin(cabinsList);

			initModelOfCabin(modelList);

			// Groups are appended in the same order as the titles, which is the positional order
			// filterFlightList expects.
			if (!view.whetherColumnChartIsSelected()) {
				mFilterRules.add(takeOffTimeList);
			}
			mFilterRules.add(startAirportList);
			mFilterRules.add(endAirportList);
			mFilterRules.add(airLineList);
			mFilterRules.add(cabinsList);
			mFilterRules.add(modelList);

		}else {//已经产生筛选列表
			if(view.whetherColumnChartIsSelected()){//滚动条被选中
				if(mFilterRulesTiTle.contains(RULES_TITLE_TAKE_OFF_TIME)){
					// Index 0 is removed because the take-off group, when present, is placed
					// first.
					mFilterRulesTiTle.remove(0);
					mFilterRules.remove(0);
				}
			}else {//滚动条没被选中
				if(!mFilterRulesTiTle.contains(RULES_TITLE_TAKE_OFF_TIME)){//板块不存在
					mFilterRulesTiTle.add(0,RULES_TITLE_TAKE_OFF_TIME);
					LinkedList<FlightFilterItem> takeOffTimeList = new LinkedList<FlightFilterItem>();//起飞时间
					FlightFilterItem flightFilterItem1 = new FlightFilterItem();
					// The re-added group starts at 不限, so an earlier take-off choice is not
					// restored.
					flightFilterItem1.isChecked = true;
					flightFilterItem1.title = RULES_OPTIONS_DEFAULT;
					takeOffTimeList.add(flightFilterItem1);
					initTakeOffTime(takeOffTimeList);
					mFilterRules.add(0,takeOffTimeList);
				}
			}

		}
	}

	/**
	 * Rebuilds mFaceFlightListData from the bar slice (when filterCheck is set and a slice exists)
	 * or from the full list. A flight is kept only if every group passes: a group passes when its
	 * 不限 item is checked or any checked option matches. isCheck also requires an empty stop list.
	 * Group indexes shift down by one while a time bar is selected, because the take-off group is
	 * then absent.
	 */
	private void filterFlightList(final List<List<FlightFilterItem>> rules, final boolean isCheck, final boolean filterCheck) {
		List<FlightInfo> tempFlightList = new ArrayList<FlightInfo>();
		List<FlightInfo> filterFlightList;
		if(filterCheck && mFaceFlightFilterListData != null){
			filterFlightList = mFaceFlightFilterListData;
		}else {
			filterFlightList = mOrgFlightListData;
		}

		for(FlightInfo info : filterFlightList){
			boolean isRuleDirectOnly = false;//直达
			boolean isRuleTakeOffTime = false;//起飞时段
			boolean isRuleStartAirport = false;//出发机场
			boolean isRuleEndAirport = false;//到达机场
			boolean isRuleAirCom = false;//航空公司
			boolean isRuleCabin = false;//舱位
			boolean isRuleModel = false;//機型
			if (isCheck) {//直达
				if (info.getStopInfoList().size() == 0) {
					isRuleDirectOnly = true;
				}
			}
			for(int i = 0;i < rules.size();i++) {//筛选规则

				List<FlightFilterItem> rule = rules.get(i);

				// Take-off options compare the text from getDepTime(11, 16) with HH:mm bounds as
				// strings; zero-padded text orders like time, e.g. "07:30" is ≥ "06:00" and <
				// "12:00", so it matches the morning option.
				if( i ==0 && !view.whetherColumnChartIsSelected() ){//起飞时段
					if(rule.get(0).isChecked && rule.get(0).title.equals(RULES_OPTIONS_DEFAULT)){//规则：不限
						isRuleTakeOffTime = true;
						continue;
					}

					for(int j = 1;j < rule.size();j++){
						FlightFilterItem filterItem = rule.get(j);
						if(filterItem.isChecked){
							String departureTime = info.getDepTime(11, 16);
							boolean result = false;
							switch (filterItem.title) {
								case RULES_OPTIONS_TAKE_OFF_TIME0:
									if ((departureTime.compareTo("00:00") >= 0) && (departureTime.compareTo("06:00") < 0)) {
										isRuleTakeOffTime = true;
										result = true;
									}
									break;
								case RULES_OPTIONS_TAKE_OFF_TIME1:
									if ((departureTime.compareTo("06:00") >= 0) && (departureTime.compareTo("12:00") < 0)) {
										isRuleTakeOffTime = true;
										result = true;
									}
									break;
								case RULES_OPTIONS_TAKE_OFF_TIME2:
									if (departureTime.compareTo("12:00") >= 0 && departureTime.compareTo("18:00") < 0) {
										isRuleTakeOffTime = true;
										result = true;
									}
									break;
								case RULES_OPTIONS_TAKE_OFF_TIME3:
									if (departureTime.compareTo("18:00") >= 0 && departureTime.compareTo("24:00") < 0) {
										isRuleTakeOffTime = true;
										result = true;
									}
									break;
							}
							// One matching period is enough, so the scan over options stops.
							if(result)
								break;
						}
					}
				}else if( i ==1 && !view.whetherColumnChartIsSelected() || (i == 0 && view.whetherColumnChartIsSelected()) ){//出发机场
					if(rule.get(0).isChecked && rule.get(0).title.equals(RULES_OPTIONS_DEFAULT)){//规则：不限
						isRuleStartAirport = true;
						continue;
					}
					for(int j = 1;j < rule.size();j++){
						FlightFilterItem filterItem = rule.get(j);
						if(filterItem.isChecked){
							String startAirport = info.getDepAirportCityInfo().airportName;
							if(startAirport.equals(filterItem.title)){
								isRuleStartAirport = true;
								break;
							}
						}
					}
				}else if( i ==2 && !view.whetherColumnChartIsSelected() || (i == 1 && view.whetherColumnChartIsSelected()) ){//到达机场
					if(rule.get(0).isChecked && rule.get(0).title.equals(RULES_OPTIONS_DEFAULT)){//规则：不限
						isRuleEndAirport = true;
						continue;
					}
					for(int j = 1;j < rule.size();j++){
						FlightFilterItem filterItem = rule.get(j);
						if(filterItem.isChecked){
							String endAirport = info.getArrivalsAirportCityInfo().airportName;
							if(endAirport.equals(filterItem.title)){
								isRuleEndAirport = true;
								break;
							}
						}
					}
				}else if( i ==3 && !view.whetherColumnChartIsSelected() || (i == 2 && view.whetherColumnChartIsSelected()) ){//航空公司
					if(rule.get(0).isChecked && rule.get(0).title.equals(RULES_OPTIONS_DEFAULT)){//规则：不限
						isRuleAirCom = true;
						continue;
					}
					for(int j = 1;j < rule.size();j++){
						FlightFilterItem filterItem = rule.get(j);
						if(filterItem.isChecked){
							String airCom = info.AirLineDescribe;
							if(airCom.equals(filterItem.title)){
								isRuleAirCom = true;
								break;
							}
						}
					}
				}else if ( ((i == 4 && !view.whetherColumnChartIsSelected()) || (i == 3 && view.whetherColumnChartIsSelected())  )) {//舱位
					if(rule.get(0).isChecked && rule.get(0).title.equals(RULES_OPTIONS_DEFAULT)){//规则：不限
						isRuleCabin = true;
						continue;
					}
					for(int k = 1;k < rule.size();k++){
						FlightFilterItem filterItem = rule.get(k);
						if(filterItem.isChecked){
							if (filterItem.title.equals(RULES_OPTIONS_CABIN_TYPE1)) {
								// Only the flight's first cabin decides the cabin group.
								int seatClass = info.getCabinsInfoList().get(0).SeatClass;
								if (seatClass == 0) {
									isRuleCabin = true;
									break;
								}
							} else if (filterItem.title.equals(RULES_OPTIONS_CABIN_TYPE2)) {
								int seatClass = info.getCabinsInfoList().get(0).SeatClass;
								if (seatClass == 1 || seatClass == 2) {
									isRuleCabin = true;
									break;
								}
							}
						}
					}
				}else if ( (i == 5 && !view.whetherColumnChartIsSelected()) || (i == 4 && view.whetherColumnChartIsSelected())  ) {//机型，大机型中机型小机型
					if(rule.get(0).isChecked && rule.get(0).title.equals(RULES_OPTIONS_DEFAULT)){//规则：不限
						isRuleModel = true;
						continue;
					}
					for(int m = 1;m < rule.size();m++){
						FlightFilterItem filterItem = rule.get(m);
						if(filterItem.isChecked){
							if(filterItem.title.equals(RULES_OPTIONS_MODEL_TYPE1)){
								String modelName = info.getAirplaneInfo().AirplaneSize;
								if ("大".equals(modelName)) {
									isRuleModel = true;
									break;
								}
							}else if (filterItem.title.equals(RULES_OPTIONS_MODEL_TYPE2)) {
								String modelName = info.getAirplaneInfo().AirplaneSize;
								if ("中".equals(modelName)) {
									isRuleModel = true;
									break;
								}
							}else if (filterItem.title.equals(RULES_OPTIONS_MODEL_TYPE3)) {
								String modelName = info.getAirplaneInfo().AirplaneSize;
								if ("小".equals(modelName)) {
									isRuleModel = true;
									break;
								}
							}
						}
					}
				}
			}

			// With a time bar selected the take-off condition counts as met, since there is no
			// take-off group to evaluate.
			if (view.whetherColumnChartIsSelected()){
				isRuleTakeOffTime = true;
			}

			if(isCheck){//过滤直达
				if(isRuleDirectOnly && isRuleTakeOffTime && isRuleStartAirport
						&& isRuleEndAirport && isRuleAirCom && isRuleCabin && isRuleModel){
					tempFlightList.add(info);
				}
			}else {
				if(isRuleTakeOffTime && isRuleStartAirport
						&& isRuleEndAirport && isRuleAirCom && isRuleCabin && isRuleModel){
					tempFlightList.add(info);
				}
			}

		}

		// The result replaces the display list; the bar slice is left unchanged.
		mFaceFlightListData = tempFlightList;

	}




	/**
	 * Appends the four periods after the 不限 item, all unchecked, in the order filterFlightList
	 * scans from index 1.
	 */
	private void initTakeOffTime(LinkedList<FlightFilterItem> takeOffTimeList) {
		FlightFilterItem flightFilterItem = new FlightFilterItem();
		flightFilterItem.title = RULES_OPTIONS_TAKE_OFF_TIME0;
		flightFilterItem.isChecked = false;
		takeOffTimeList.add(flightFilterItem);
		FlightFilterItem flightFilterItem1 = new FlightFilterItem();
		flightFilterItem1.title = RULES_OPTIONS_TAKE_OFF_TIME1;
		flightFilterItem1.isChecked = false;
		takeOffTimeList.add(flightFilterItem1);
		FlightFilterItem flightFilterItem2 = new FlightFilterItem();
		flightFilterItem2.title = RULES_OPTIONS_TAKE_OFF_TIME2;
		flightFilterItem2.isChecked = false;
		takeOffTimeList.add(flightFilterItem2);
		FlightFilterItem flightFilterItem3 = new FlightFilterItem();
		flightFilterItem3.title = RULES_OPTIONS_TAKE_OFF_TIME3;
		flightFilterItem3.isChecked = false;
		takeOffTimeList.add(flightFilterItem3);
	}

	/**
	 * Item 0 of each group is a checked 不限, which is why option scans in filterFlightList start at
	 * index 1; the take-off group gets it only when that group will be used.
	 */
	private void addDefaultItem(LinkedList<FlightFilterItem> takeOffTimeList, LinkedList<FlightFilterItem> startAirportList, LinkedList<FlightFilterItem> endAirportList, LinkedList<FlightFilterItem> airLineList, LinkedList<FlightFilterItem> cabinsList, LinkedList<FlightFilterItem> modelList) {
		//添加默认不限规则
		if (!view.whetherColumnChartIsSelected()){
			FlightFilterItem flightFilterItem = new FlightFilterItem();
			flightFilterItem.isChecked = true;
			flightFilterItem.title = RULES_OPTIONS_DEFAULT;
			takeOffTimeList.add(flightFilterItem);
		}
		FlightFilterItem FilterItem = new FlightFilterItem();
		FilterItem.isChecked = true;
		FilterItem.title = RULES_OPTIONS_DEFAULT;
		startAirportList.add(FilterItem);
		FlightFilterItem FilterItem2 = new FlightFilterItem();
		FilterItem2.isChecked = true;
		FilterItem2.title = RULES_OPTIONS_DEFAULT;
		endAirportList.add(FilterItem2);
		FlightFilterItem FilterItem3 = new FlightFilterItem();
		FilterItem3.isChecked = true;
		FilterItem3.title = RULES_OPTIONS_DEFAULT;
		airLineList.add(FilterItem3);
		FlightFilterItem FilterItem4 = new FlightFilterItem();
		FilterItem4.isChecked = true;
		FilterItem4.title = RULES_OPTIONS_DEFAULT;
		cabinsList.add(FilterItem4);
		FlightFilterItem FilterItem5 = new FlightFilterItem();
		FilterItem5.isChecked = true;
		FilterItem5.title = RULES_OPTIONS_DEFAULT;
		modelList.add(FilterItem5);
	}

	/**
	 * Lists each distinct departure airport name from the full list in first-seen order, using
	 * contains to skip repeats.
	 */
	private void initStartAirport(LinkedList<FlightFilterItem> startAirportList) {
		for(FlightInfo mFlightInfo : mOrgFlightListData){//出发机场
			FlightFilterItem flightFilterItem = new FlightFilterItem();
			flightFilterItem.title = mFlightInfo.getDepAirportCityInfo().airportName;
			flightFilterItem.isChecked = false;
			if(!startAirportList.contains(flightFilterItem)){
				startAirportList.add(flightFilterItem);
			}
		}
	}

	private void initEndAirport(LinkedList<FlightFilterItem> endAirportList) {
		for(FlightInfo mFlightInfo : mOrgFlightListData){//到达机场
			FlightFilterItem flightFilterItem = new FlightFilterItem();
			flightFilterItem.title = mFlightInfo.getArrivalsAirportCityInfo().airportName;
			flightFilterItem.isChecked = false;
			if(!endAirportList.contains(flightFilterItem)){
				endAirportList.add(flightFilterItem);
			}
		}
	}

	/**
	 * Fixed options; contains keeps them from being added twice if the list already holds them.
	 */
	private void initClassOfCabin(LinkedList<FlightFilterItem> cabinsList) {
		//经济舱
		FlightFilterItem flightFilterItem1 = new FlightFilterItem();
		flightFilterItem1.title = RULES_OPTIONS_CABIN_TYPE1;
		flightFilterItem1.isChecked = false;
		if(!cabinsList.contains(flightFilterItem1)){
			cabinsList.add(flightFilterItem1);
		}
		//头等/商务舱
		FlightFilterItem flightFilterItem2 = new FlightFilterItem();
		flightFilterItem2.title = RULES_OPTIONS_CABIN_TYPE2;
		flightFilterItem2.isChecked = false;
		if(!cabinsList.contains(flightFilterItem2)){
			cabinsList.add(flightFilterItem2);
		}
	}

	private void initModelOfCabin(LinkedList<FlightFilterItem> modelList) {
		//大机型(双通道)
		FlightFilterItem flightFilterItem1 = new FlightFilterItem();
		flightFilterItem1.title = RULES_OPTIONS_MODEL_TYPE1;
		flightFilterItem1.isChecked = false;
		if(!modelList.contains(flightFilterItem1)){
			modelList.add(flightFilterItem1);
		}
		//中机型(单通道)
		FlightFilterItem flightFilterItem2 = new FlightFilterItem();
		flightFilterItem2.title = RULES_OPTIONS_MODEL_TYPE2;
		flightFilterItem2.isChecked = false;
		if(!modelList.contains(flightFilterItem2)){
			modelList.add(flightFilterItem2);
		}
		//小机型(单通道)
		FlightFilterItem flightFilterItem3 = new FlightFilterItem();
		flightFilterItem3.title = RULES_OPTIONS_MODEL_TYPE3;
		flightFilterItem3.isChecked = false;
		if(!modelList.contains(flightFilterItem3)){
			modelList.add(flightFilterItem3);
		}
	}

	/**
	 * Reflects the last decision made by judgeTheItinerary, or false after resetData.
	 */
	@Override
	public boolean getIsShowApplyTips(){
		return mIsShowApplyTips;
	}

	/**
	 * Selects a time bar: indexes 0–5 map to three-hour slots from 06:00 to 24:00, matching the
	 * price buckets, e.g. index 2 keeps departures from 12:00 up to but not including 15:00. The
	 * slice comes from the full list, ignoring dialog filters, and is sorted by the current rule
	 * or shown unsorted if none. Repeating the last index returns early; an index outside 0–5
	 * yields an empty slice.
	 */
	@Override
	public void filterTakeOffViewTime(int index) {
		if(mLastFilterTakeOffViewTimeIndex == index){
			return;
		}
		mLastFilterTakeOffViewTimeIndex = index;
		List<FlightInfo> tempFlightList = new ArrayList<FlightInfo>();
		switch (index){
			case 0:
				filterTimeSection(tempFlightList, "06:00", "09:00");
				break;
			case 1:
				filterTimeSection(tempFlightList, "09:00", "12:00");
				break;
			case 2:
				filterTimeSection(tempFlightList, "12:00", "15:00");
				break;
			case 3:
				filterTimeSection(tempFlightList, "15:00", "18:00");
				break;
			case 4:
				filterTimeSection(tempFlightList, "18:00", "21:00");
				break;
			case 5:
				filterTimeSection(tempFlightList, "21:00", "24:00");
				break;
		}

		mFaceFlightFilterListData = tempFlightList;

		if(mSortType == SORT_BY_TIME){
			sortFlightList(SORT_BY_TIME, mTimeSortRule);
			view.notifySortBtnStatusChg(SORT_BY_TIME,mTimeSortRule);
		} else if(mSortType == SORT_BY_PRICE){
			sortFlightList(SORT_BY_PRICE, mPriceSortRule);
			view.notifySortBtnStatusChg(SORT_BY_PRICE,mPriceSortRule);
		}else {
			view.notifyShowFlightList(mFaceFlightFilterListData);
		}
	}

	/**
	 * Keeps flights whose departure text lies in [str1, str2), compared as strings, appending to
	 * the caller's list.
	 */
	private void filterTimeSection(List<FlightInfo> tempFlightList, String str1, String str2) {
		for(FlightInfo info : mOrgFlightListData){
			String departureTime = info.getDepTime(11, 16);
			if ((departureTime.compareTo(str1) >= 0) && (departureTime.compareTo(str2) < 0)) {
				tempFlightList.add(info);
			}
		}
	}

	@Override
	public void clearFilterViewRules() {
		// Dropping the slice makes sortFlightList work on the dialog-filtered list again; the
		// filter button is marked non-default only in the two sorted branches.
		mFaceFlightFilterListData = null;
		if(mSortType == SORT_BY_TIME){
			sortFlightList(SORT_BY_TIME, mTimeSortRule);
			view.notifySortBtnStatusChg(SORT_BY_TIME,mTimeSortRule);
			view.notifyFilterBtnStatusChg(false);
		} else if(mSortType == SORT_BY_PRICE){
			sortFlightList(SORT_BY_PRICE, mPriceSortRule);
			view.notifySortBtnStatusChg(SORT_BY_PRICE,mPriceSortRule);
			view.notifyFilterBtnStatusChg(false);
		}else {
			view.notifyShowFlightList(mFaceFlightListData);
		}
	}

	@Override
	public List<Integer> getTimeSectionLowestPrice() {
		// Computes the six bucket prices on first use; reSelectDate clears them so a new date
		// recomputes.
		if (mPriceSectionList == null) {
			initTimeSectionPrice();
		}
		return mPriceSectionList;
	}

	/**
	 * 按差标规则时长查询最低价航班
	 */
	@Override
	public void minFlight(FlightInfo selectFlightInfo,boolean isRoundFlight) {
		// Works out the hour window and passes it with the full list to
		// FlightStandarRuleMatch.minFlight. The window defaults to 2 and takes the type 1
		// condition's value when policy data is open (IsOpen non-null and non-zero) and a
		// standardType 1 entry limits travel; IsLimit 0 stops the scan with the default kept.
		if (mOrgFlightListData != null) {
			int minRegulateTime = 2;// 差标有效时，若未获取到数据，默认时长是2小时
			if (mStandardResponse != null && mStandardResponse.StandardInfos != null
					&& mStandardResponse.StandardInfos.size() != 0) {
				if (mStandardResponse.StandardInfos.get(0) != null && mStandardResponse.StandardInfos.get(0).SubStandardInfoList != null
						&& mStandardResponse.StandardInfos.get(0).SubStandardInfoList.size() != 0) {
					// 判断IsOpen开关
					if (mStandardResponse.IsOpen != null && mStandardResponse.IsOpen != 0) {
						List<SubStandardInfo> subStandardInfoList = mStandardResponse.StandardInfos.get(0).SubStandardInfoList;
						for (SubStandardInfo subStandardInfo : subStandardInfoList) {
							if (subStandardInfo.standardType != 1) {
								continue;
							}
							/**
							 * 判断是否是不限制差标
							 */
							if (subStandardInfo.IsLimit == 0) {
								break;
							}
							List<SubStandardCondition> subStandardConditionList = subStandardInfo.ConditionList;
							if (subStandardConditionList == null || subStandardConditionList.size() == 0) {
								minRegulateTime = 2;
								break;
							}
							// The last type 1 condition wins; mSubStandardCondition is a field, so
							// a value from an earlier call remains when this entry has none.
							for (SubStandardCondition subCondition : subStandardConditionList) {
								if (subCondition.ConditionType == 1) {
									mSubStandardCondition = subCondition;

								}
							}
							if (mSubStandardCondition == null) {
								minRegulateTime = 2;
							} else {
								// Integer.valueOf throws NumberFormatException if ConditionValue
								// is not a plain integer.
								minRegulateTime = Integer.valueOf(mSubStandardCondition.ConditionValue);
							}
						}
					}

				}
			}

			List<FlightInfo> flightList = mOrgFlightListData;
			FlightStandarRuleMatch.minFlight(minRegulateTime,selectFlightInfo,flightList,isRoundFlight);
		}
	}

	@Override
	public boolean checkStandard(FlightInfo selectFlightInfo) {
		// Returns true when no comparison applies: missing policy data, IsOpen null or 0, IsLimit
		// 0 on the first standardType 1 entry, or no conditions. Otherwise the first type 1
		// condition is cached for the dialog and FlightStandarRuleMatch decides against the full
		// list; an entry with conditions but none of type 1 lets the loop move to later entries.
		boolean isNeedCheck = true;
		if (mStandardResponse != null && mStandardResponse.StandardInfos != null && mStandardResponse.StandardInfos.size() != 0){
			if (mStandardResponse.StandardInfos.get(0) != null && mStandardResponse.StandardInfos.get(0).SubStandardInfoList != null
					&& mStandardResponse.StandardInfos.get(0).SubStandardInfoList.size() != 0){

				if (mStandardResponse.IsOpen == null || mStandardResponse.IsOpen == 0){
					return isNeedCheck;
				}

				List<SubStandardInfo> subStandardInfoList = mStandardResponse.StandardInfos.get(0).SubStandardInfoList;
				for (SubStandardInfo subStandardInfo : subStandardInfoList){
					if (subStandardInfo.standardType != 1) {
						continue;
					}
					if (subStandardInfo.IsLimit == 0){
						return isNeedCheck;
					}
					List<SubStandardCondition> subStandardConditionList = subStandardInfo.ConditionList;
					if (subStandardConditionList == null || subStandardConditionList.size() == 0){
						return isNeedCheck;
					}
					for (SubStandardCondition subCondition : subStandardConditionList){
						if (subCondition.ConditionType == 1){
							mSubStandardCondition = subCondition;
							return FlightStandarRuleMatch.matchFlightStandar(subCondition, selectFlightInfo,
									mOrgFlightListData);
						}
					}
				}

			}
		}

		return isNeedCheck;
	}

	@Override
	public FlightConfirmDialog.Builder buildLowestPriceDialogParams(Context context, FlightInfo selectFlightInfo) {

		// Needs mSubStandardCondition set by checkStandard or minFlight, since its ConditionValue
		// drives the lookup and fills the hour text of the bold heading.
		FlightInfo lowestPriceFlight = FlightStandarRuleMatch.findMatchFlightStandar
				(mSubStandardCondition,selectFlightInfo,mOrgFlightListData);

		FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
		FlightSpannableStringBuilder spannableBuilder = new FlightSpannableStringBuilder();

		String format = String.format(Locale.CHINA,
				"建议选择前后%s小时内最低价航班", mSubStandardCondition.ConditionValue);
		spannableBuilder.append(SpannableStringUtils.setBold(format)).append("\n\n");

		String flightNoString = String.format(Locale.CHINA, "%s(%s)", lowestPriceFlight.AirLineDescribe,
				lowestPriceFlight.FlightNo);
		String detailString = String.format(Locale.CHINA, "%s - %s", lowestPriceFlight.getDepTime(11, 16),
				lowestPriceFlight.getArrTime(11, 16));
		// 机场 is appended only when the airport name lacks it, so it is not doubled.
		String depAndArrString = String.format(Locale.CHINA, "%s%s - %s%s",
				lowestPriceFlight.getDepAirportCityInfo().airportName,
				(!lowestPriceFlight.getDepAirportCityInfo().airportName.contains("机场") ? "机场" : ""),
				lowestPriceFlight.getArrivalsAirportCityInfo().airportName,
				(!lowestPriceFlight.getArrivalsAirportCityInfo().airportName.contains("机场") ? "机场" : ""));
		// The price comes from the first cabin's policy SalePrice.
		String priceString = "¥ " + StringUtils.subZeroAndDot("" + lowestPriceFlight.getCabinsInfoList().get(0).getPolicyInfo().SalePrice);
		spannableBuilder.append(flightNoString).append("\n").append(detailString).append("\n").append(depAndArrString)
				.append("\n").append(priceString);
		// The price is appended last, so the span from length minus its length to the end colours
		// exactly the price text.
		spannableBuilder.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(context, R.color.the_amount_of_the_font))
				, spannableBuilder.length() - priceString.length(), spannableBuilder.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setCancelAble(true).leftTvText("继续预订").rightTvText("预订最低价").title("最低价提醒").contentSpannableString(spannableBuilder);

		return builder;
	}

	@Override
	public SubStandardCondition getSubStandardCondition() {
		return mSubStandardCondition;
	}

	@Override
	public void initRoundTopDateListData(String roundDepDate,String forwardDepDate) {
		if(TextUtils.isEmpty(roundDepDate) || TextUtils.isEmpty(forwardDepDate)){
			view.showErrorView("出发日期有错,请重新选择");
		}else {
			//要显示顶部日历数据
			String currentDay = DateUtil.getCurrentTime("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			List<FlightTopDateModel> dateModels = new ArrayList<>();
			int checkedPosition = 0;//返程日期为选中日期
			if(currentDay.equals(roundDepDate)){
				FlightTopDateModel flightTopDateModel = createFlightTopDateModelByCalendar(calendar);
				flightTopDateModel.isChecked = true;
				dateModels.add(flightTopDateModel);
				int size = 178;
				for(int i = 0;i < size;i++){
					calendar.add(Calendar.DAY_OF_MONTH, +1);
					flightTopDateModel = createFlightTopDateModelByCalendar(calendar);
					dateModels.add(flightTopDateModel);
				}
			}else{
				//返程日期不是当前日期
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				Date depDateDate = null;
				Date nowDate = null;
				Date backDateDate = null;
				try {
					depDateDate = simpleDateFormat.parse(forwardDepDate);
					nowDate = simpleDateFormat.parse(currentDay);
					backDateDate = simpleDateFormat.parse(roundDepDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				int fromNowToOutTime = DateUtil.differentDays(nowDate, depDateDate);
				int fromNowToOutTimeBack = DateUtil.differentDays(nowDate, backDateDate);
				checkedPosition = fromNowToOutTimeBack - fromNowToOutTime;//返程日期选中
				int size = 180;
				for(int i = 0;i < size;i++){
					// The calendar still advances on skipped days so each later entry keeps the
					// date matching i.
					if (i < fromNowToOutTime){// 去程日期之前的日期不显示
						calendar.add(Calendar.DAY_OF_MONTH, +1);
					}else {
						FlightTopDateModel flightTopDateModel = createFlightTopDateModelByCalendar(calendar);
						if(i == fromNowToOutTimeBack){
							flightTopDateModel.isChecked = true;
						}
						dateModels.add(flightTopDateModel);
						calendar.add(Calendar.DAY_OF_MONTH, +1);
					}
				}
			}

			view.showTopDate(dateModels, checkedPosition);
		}
	}

	@Override
	public List deepCopy(List src) {
		// Copies the list and its elements through a Java serialization round trip, so every
		// element must be Serializable; any exception is printed and the fresh empty ArrayList is
		// returned instead.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		List dest = new ArrayList();
		try {
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(src);

			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			dest = (List) in.readObject();

		} catch (Exception e) {
			e.printStackTrace();
		}


		return dest;

	}

	@Override
	public void reSelectDate() {
		// Called when the date changes: clears the last bar index so the same bar can be chosen
		// again, and drops the cached bucket prices.
		mLastFilterTakeOffViewTimeIndex = -1;
		this.mPriceSectionList = null;
	}

	private void initTimeSectionPrice() {
		// Fills six buckets with the lowest first-cabin SalePrice per three-hour departure slot
		// from 06:00, truncated to int; a bucket with no flights reports 0. E.g. prices 820.5 and
		// 760 in the 07:00 slot give 760, and a lone 830.9 gives 830. Flights before 06:00 fall in
		// no bucket.
		mPriceSectionList = new ArrayList<Integer>(6);
		for (int i = 0 ; i < 6 ; i++){
			mPriceSectionList.add(0);
		}
		// MAX_VALUE marks a bucket no flight has lowered, which the final loop turns into 0.
		int lowestPrice[] = new int[]{Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE
				,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE};
		for (FlightInfo info : mOrgFlightListData){
			String departureTime = info.getDepTime(11, 16);
			if ((departureTime.compareTo("06:00") >= 0) && (departureTime.compareTo("09:00") < 0)){
				if (info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue() < lowestPrice[0]){
					lowestPrice[0] = (int) info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
				}
			}else if (departureTime.compareTo("09:00") >= 0 && departureTime.compareTo("12:00") < 0){
				if (info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue() < lowestPrice[1]){
					lowestPrice[1] = (int) info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
				}
			}else if ((departureTime.compareTo("12:00") >= 0) && (departureTime.compareTo("15:00") < 0)){
				if (info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue() < lowestPrice[2]){
					lowestPrice[2] = (int) info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
				}
			}else if ((departureTime.compareTo("15:00") >= 0) && (departureTime.compareTo("18:00") < 0)){
				if (info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue() < lowestPrice[3]){
					lowestPrice[3] = (int) info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
				}
			}else if ((departureTime.compareTo("18:00") >= 0) && (departureTime.compareTo("21:00") < 0)){
				if (info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue() < lowestPrice[4]){
					lowestPrice[4] = (int) info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
				}
			}else if ((departureTime.compareTo("21:00") >= 0) && (departureTime.compareTo("24:00") < 0)){
				if (info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue() < lowestPrice[5]){
					lowestPrice[5] = (int) info.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
				}
			}
		}
		for (int i = 0 ; i < mPriceSectionList.size() ; i++){
			if (lowestPrice[i] == Integer.MAX_VALUE){
				mPriceSectionList.set(i,0);
			}else {
				mPriceSectionList.set(i,lowestPrice[i]);
			}
		}

	}
}
