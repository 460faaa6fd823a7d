/*
 * Shows one flight's schedule header and the cabin (seat) options for it, and then sends the
 * chosen seat on to the next booking screen. The activity acts as the cabin presenter's view: it
 * supplies request fields through getRequestCabinListParam and gets results in notifyUser, which
 * fills the list and wires each row to the order-routing callback. getIntentData must run before
 * initView, because initView reads the trip type, tips flag and official-booking permission that
 * it sets. Tab clicks change mSeatClassType and start a new fetch. roundFlag and mTripType, both
 * shared by the fetch and the routing code, decide the next screen and which extras it gets.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.GoCreateOrder;
import com.lanvedor.adapter.TripFlightCabinAdapter;
import com.lanvedor.business.flight.FlightCabinSelectPresent;
import com.lanvedor.business.flight.IBusinessFlightCabinSelectView;
import com.lanvedor.business.request.model.CabinRequest;
import com.lanvedor.business.response.model.Cabins;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517SingleDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.OnlineParameterUtil;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import support.Na517SkinManager;

@Instrumented
public class TripFlightCabinSelectActivity extends BaseActivity implements
		IBusinessFlightCabinSelectView, View.OnClickListener,
		Na517SingleDialogFragmentCallBack {
	/**
	 * Holds the most recently created presenter; each tab click or retry replaces it with a new
	 * attached instance, and onDestroy detaches whichever one is current.
	 */
	private FlightCabinSelectPresent mFlightCabinSelectPresent;
	private LinearLayout mNoDataLayout;
	private Button mNetRetryBtn, mNoDataBtn;
	private TextView mNoDataTip;
	private FlightInfo mFlightInfo;
	private ListView mCabinList;
	private TextView mTvFlighttime, mTvTakeofftime, mTvArrivetime,
			mTvTakeoffcity, mTvArrivecity, mTvAllcabin, mTvOthercabin,
			mCarrierandPicture, mGoodTips;
	/**
	 * Rebuilt on every non-empty result; its static mPosition is read by onSingleBtnClick to find
	 * the selected seat.
	 */
	private TripFlightCabinAdapter mTripFlightAdapter;
	private View mAllcabinline;
	private View mOthercabinline;
	private View mOfficialLine;
	private TextView mTvOfficial; // 官旅订座

	private int mTripType;// 0因公，1因私
	/**
	 * Stays null until a result with at least one seat arrives, and keeps the last such list after
	 * later empty or failed results.
	 */
	private ArrayList<SeatInfo> mSeatInfos;
	private String mDepDate = "";
	private String mOrgCity = "";
	private String mDstCity = "";
	private String mFlightNo = "";
	/**
	 * Always 0 here; it is copied into each cabin request.
	 */
	private int mProductType;
	/**
	 * Tab selection sent as SeatClassType: 0 for the all-cabins tab, 1 for the other-cabins tab, 2
	 * for the official tab.
	 */
	private int mSeatClassType;
	private TextView mTvStopCity;
	private RelativeLayout mLyTips; // 提示
	/**
	 * Read from the intent extra "IsNeesShowTips" only when flight info is present; the tips bar
	 * shows only when this is true and the trip is for business.
	 */
	private boolean mIsNeedShowTips;

	/**
	 * True only when the account's enterprise info reports permission value 1; this gates the
	 * official tab and its colour and underline changes.
	 */
	private boolean mIsOpenOfficial = false;

	/**
	 * Trip leg from the intent: 0 (default) for a single trip, 1 when picking the outbound leg, 2
	 * when picking the return leg, matching the title prefixes set in getIntentData.
	 */
	private int roundFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.welvilio.agent.android.harvest.ActivityInfo
				.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		// Intent data is read before views are looked up, so initView sees the final trip type and
		// flags.
		setContentView(R.layout.activity_tripflightcabinselect);
		OnlineParameterUtil.setEntOfficialBookTicketAuthority(mContext);
		getIntentData();
		initView();
		com.welvilio.agent.android.harvest.ActivityInfo
				.endTraceActivity(getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Null only if initView never ran, for example when layout setup failed.
		if (mFlightCabinSelectPresent != null) {
			mFlightCabinSelectPresent.dettach();
		}
	}

	private void initView() {
		mTvFlighttime = (TextView) findViewById(R.id.flighttime_tv);
		mTvTakeofftime = (TextView) findViewById(R.id.takeofftime_tv);
		mTvArrivetime = (TextView) findViewById(R.id.arrivetime_tv);
		mTvTakeoffcity = (TextView) findViewById(R.id.takeoffcity_tv);
		mTvArrivecity = (TextView) findViewById(R.id.arrivecity_tv);
		mTvStopCity = (TextView) findViewById(R.id.tv_stopping_city_name);
		mCabinList = (ListView) findViewById(R.id.canbinlist_lv);
		mTvAllcabin = (TextView) findViewById(R.id.allcabin_tv);
		mTvOthercabin = (TextView) findViewById(R.id.othercabin_tv);
		mTvOfficial = (TextView) findViewById(R.id.tv_official);
		mGoodTips = (TextView) findViewById(R.id.tv_good_tips);
		mCarrierandPicture = (TextView) findViewById(R.id.carrier_tv);
		mNetRetryBtn = (Button) findViewById(com.tools.R.id.net_error_btn_retry);
		mNetRetryBtn.setOnClickListener(this);
		mNoDataLayout = (LinearLayout) findViewById(com.tools.R.id.no_data_layout);
		// With one specific package name, the no-data image is hidden and only the tip text and
		// buttons remain.
		if ("com.na517.lanvedor.donghange"
				.equals(PackageUtils.getPackageName(mContext))) {
			mNoDataLayout.findViewById(com.tools.R.id.iv_no_data).setVisibility(View.GONE);
		}
		mNoDataBtn = (Button) findViewById(com.tools.R.id.no_data_btn);
		mNoDataBtn.setOnClickListener(this);
		mNoDataTip = (TextView) findViewById(com.tools.R.id.no_data_tip);
		// This default tip stays for a null result; notifyUser replaces it only for an empty seat
		// list.
		mNoDataTip.setText(getResources().getString(com.na517.R.string.flight_no_data));

		mAllcabinline = findViewById(R.id.allcabinline);
		mOthercabinline = findViewById(R.id.othercabinline);
		mOfficialLine = findViewById(R.id.official_line);
		mTvAllcabin.setOnClickListener(this);
		mTvOthercabin.setOnClickListener(this);
		mTvOfficial.setOnClickListener(this);

		// The first fetch starts before the header is filled, and it uses seat class 0 (all
		// cabins) with the fields copied in getIntentData.
		mFlightCabinSelectPresent = new FlightCabinSelectPresent(mContext);
		mFlightCabinSelectPresent.attach(this);
		mFlightCabinSelectPresent.flightCabinSelectBuisness();

		if (mFlightInfo != null) {
			initFlightInfo();
		}

		mLyTips = (RelativeLayout) findViewById(com.na517.flight.R.id.tips);
		// The tips bar starts hidden in the layout as far as this code goes, and it is shown only
		// for business trips that the previous screen asked to flag.
		if (mIsNeedShowTips && mTripType == 0) {
			mLyTips.setVisibility(View.VISIBLE);
		}
		mLyTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TripFlightCabinSelectActivity.class);
				// Tapping the tips bar loads the company's approval settings for the current
				// account and then acts on the returned PathID.
				ApprovalUtil.getApprovalDialog(mContext, false,
						Na517Application.getInstance().getAccountInfo()
								.getCompanyID(), 0, new ResponseCallback() {
							@Override
							public void onSuccess(String result) {
								ApprovalModel mApprovalModel = JSON
										.parseObject(result, ApprovalModel.class);
								// A null model, a missing or non-numeric PathID, PathID 0 or a
								// request error all open the apply page. PathID 1 shows the
								// model's content in a dialog, and 2 does nothing.
								if (mApprovalModel == null || !mApprovalModel.hasNumericPathID()) {// 非正式返回没有审批规范时
									gotoApply();
									return;
								}

								// 针对出差标准规范
								if (mApprovalModel != null
										&& Integer
												.parseInt(mApprovalModel.PathID) == 0) {
									gotoApply();
								} else if (mApprovalModel != null
										&& Integer
												.parseInt(mApprovalModel.PathID) == 1) {
									final Na517ConfirmDialog dialog = new Na517ConfirmDialog(
											TripFlightCabinSelectActivity.this,
											mApprovalModel.Content, "", "确定");
									dialog.show();
									dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
										@Override
										public void onLeftClick() {
											dialog.dismiss();
										}

										@Override
										public void onRightClick() {
											dialog.dismiss();
										}
									});
								} else if (mApprovalModel != null
										&& Integer
												.parseInt(mApprovalModel.PathID) == 2) {
									return;
								}
							}

							@Override
							public void onLoading() {
							}

							@Override
							public void onError(ErrorInfo errorInfo) {
								gotoApply();
							}
						});

			}
		});
		// Only business trips get the travel-standard title button, which leads to rightBtnClick;
		// personal trips hide the right button.
		if (mTripType == 0) {
			setRightTitle(SpannableStringUtils.setTextSize("差旅标准",
					(int) (14 * DisplayUtil.DENSITY)));
		} else {
			setRightButtonVivible(false);
		}

		// The official tab and its divider appear only for business trips with the enterprise
		// permission, so the tv_official click branch can only be reached in that case.
		if (mIsOpenOfficial && mTripType == 0) {
			mTvOfficial.setVisibility(View.VISIBLE);
		} else {
			mTvOfficial.setVisibility(View.GONE);
			mOfficialLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the standard approval page on the approval apply URL and passes the current user as
	 * the single passenger JSON.
	 */
	private void gotoApply() {
		Bundle apply_bundle = new Bundle();
		String params = BuinessUrlConfig
				.getApprovalUrl("/dist/html/apply.html?",
						"&url=/approve/apply");
		apply_bundle.putSerializable("PassengerJsonArray",
				getPassengerList());
		apply_bundle.putSerializable("Url", "" + params);
		IntentUtils.startActivity(mContext, StandardApprovalActivity.class,
				apply_bundle);
	}

	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle();
		bundle.putString("Departure", mFlightInfo.OrgCityDescribe);
		bundle.putString("Arrival", mFlightInfo.DstCityDescribe);
		IntentUtils.startActivity(mContext, FlightStandardActivity.class,
				bundle);
	}

	/**
	 * 构造乘机人json串
	 */
	private String getPassengerList() {
		// Returns a one-element JSON array such as
		// [{"domainDeptID":..,"type":1,"nodeDesc":..,"deptNodeName":..,"foreNodeCode":..,"userNO":..}]
		// built from the logged-in account; type is always 1.
		JSONArray mJsonArray = new JSONArray();
		JSONObject passengerinfo1 = new JSONObject();

		AccountInfo accountInfo = Na517Application.getInstance()
				.getAccountInfo();
		passengerinfo1.put("domainDeptID", accountInfo.getmStaffIDForPay());
		passengerinfo1.put("type", 1);
		passengerinfo1.put("nodeDesc", accountInfo.getStaffName());
		passengerinfo1.put("deptNodeName", accountInfo.getDepartmentName());
		passengerinfo1.put("foreNodeCode", accountInfo.getDepartmentID());
		passengerinfo1.put("userNO", accountInfo.getStaffID());

		mJsonArray.add(passengerinfo1);
		return mJsonArray.toJSONString();
	}

	private void initFlightInfo() {
		// DepDate is expected as yyyy-MM-dd. Pieces 1 and 2 become the "MM月dd日 " prefix, and a
		// string with fewer than three dash-separated parts leaves the date view untouched.
		String[] dateStr = mFlightInfo.DepDate.split("-");
		if(dateStr!=null&&dateStr.length>=3){
			// If parsing fails, the calendar keeps the current time, so the suffix from TimeUtils
			// is computed from now and not from the departure date.
			Calendar c = Calendar.getInstance();
			try {
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date formatDate = mSimpleDateFormat.parse(mFlightInfo.DepDate);
				c.setTime(formatDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String str = dateStr[1] + "月" + dateStr[2] + "日 "
					+ TimeUtils.getFormatTimeStr(c);
			mTvFlighttime.setText(str);
		}
	
		// Drops the last three characters of the time, so "08:30:00" shows as "08:30".
		mTvTakeofftime.setText(mFlightInfo.DepTime.substring(0,
				mFlightInfo.DepTime.length() - 3));
		mTvArrivetime.setText(mFlightInfo.ArrTime.substring(0,
				mFlightInfo.ArrTime.length() - 3));
		mCarrierandPicture.setText(mFlightInfo.AirLineDescribe
				+ mFlightInfo.FlightNo);
		StringBuilder takestr = new StringBuilder();
		// Appends the airport suffix "机场" only when the description lacks it, then adds the
		// terminal after a space when one is given.
		if (mFlightInfo.OrgAirPortDescribe.contains("机场")) {
			takestr.append(mFlightInfo.OrgAirPortDescribe);
		} else {
			takestr.append(mFlightInfo.OrgAirPortDescribe + "机场");
		}

		if (mFlightInfo.OrgJetquay != null && !mFlightInfo.OrgJetquay.isEmpty()) {
			takestr.append(" ");
			takestr.append(mFlightInfo.OrgJetquay);
		}
		mTvTakeoffcity.setText(takestr.toString());
		StringBuilder arrivestr = new StringBuilder();
		if (mFlightInfo.DstAirPortDescribe.contains("机场")) {
			arrivestr.append(mFlightInfo.DstAirPortDescribe);
		} else {
			arrivestr.append(mFlightInfo.DstAirPortDescribe + "机场");
		}

		if (mFlightInfo.DstJetquay != null && !mFlightInfo.DstJetquay.isEmpty()) {
			arrivestr.append(" ");
			arrivestr.append(mFlightInfo.DstJetquay);
		}
		mTvArrivecity.setText(arrivestr.toString());
		// The stop-city view keeps its layout text unless the flight has a non-empty stop city,
		// which is then shown under a "经停" line.
		if (mFlightInfo.StopCityDescribe != null
				&& !mFlightInfo.StopCityDescribe.isEmpty()) {
			mTvStopCity.setText("经停\n" + mFlightInfo.StopCityDescribe);
		}

	}

	private void getIntentData() {
		Intent intent = getIntent();
		// The flight may be absent. Then the request fields stay empty strings, the title is not
		// set, and mTripType stays 0.
		mFlightInfo = (FlightInfo) intent.getSerializableExtra("cabininfo");
		roundFlag = intent.getIntExtra("roundFlag", 0);
		if (null != mFlightInfo) {
			mDepDate = mFlightInfo.DepDate;
			mOrgCity = mFlightInfo.OrgCity;
			mDstCity = mFlightInfo.DstCity;
			mFlightNo = mFlightInfo.FlightNo;
			mProductType = 0;
			mSeatClassType = 0;
			// Trip type comes from shared preferences (key "BusinessPersonalTag") rather than the
			// intent, and it defaults to 0 (business) when unset.
			mTripType = new SPUtils(this).getValue("BusinessPersonalTag", 0);
			String title = mFlightInfo.OrgCityDescribe + "-"
					+ mFlightInfo.DstCityDescribe;
			if (mTripType == 0) {
				title += "(因公)";
			} else {
				title += "(因私)";
			}
			if (roundFlag == 1)
				title = "选去程 " + title;
			else if (roundFlag == 2)
				title = "选返程 " + title;

			// Shrinks the last four characters, the "(因公)" or "(因私)" suffix; for round-trip legs
			// it also shrinks the first three, the "选去程" or "选返程" prefix.
			SpannableStringBuilder span2 = SpannableStringUtils
					.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY),
							title.length() - 4, title.length());
			if (roundFlag > 0)
				span2 = SpannableStringUtils.setRangeSizeText(span2,
						(int) (12 * DisplayUtil.DENSITY), 0, 3);

			// The first "-" in the title, the separator between the city names, is drawn as a
			// direction-arrow image.
			CenterImageSpan txtsp = new CenterImageSpan(this,
					R.drawable.svg_flight_direction_arrow);
			int location = title.indexOf("-");
			span2.setSpan(txtsp, location, location + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setTitle(span2);

			mIsNeedShowTips = intent.getBooleanExtra("IsNeesShowTips", false);
		}

		// Computed whether or not flight info was passed, because initView and onClick both rely
		// on it.
		mIsOpenOfficial = Na517Application.getInstance().getAccountInfo()
				.getEntAndTmcShortInfo().getIsOpenZFProcPermiss() == 1;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.allcabin_tv) {
			mTvAllcabin.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
			mTvOthercabin.setTextColor(getResources().getColor(R.color.color_1e1e1e));
			// The official tab's colour and underline are only touched when it can be visible.
			if (mIsOpenOfficial) {
				mTvOfficial.setTextColor(getResources().getColor(R.color.color_1e1e1e));
				mOfficialLine.setVisibility(View.INVISIBLE);
			}
			mAllcabinline.setVisibility(View.VISIBLE);
			mOthercabinline.setVisibility(View.INVISIBLE);

			// Each tab sets the seat class and then fetches with a new presenter, which calls back
			// into getRequestCabinListParam and so picks up the new value.
			mSeatClassType = 0;
			mFlightCabinSelectPresent = new FlightCabinSelectPresent(this);
			mFlightCabinSelectPresent.attach(this);
			mFlightCabinSelectPresent.flightCabinSelectBuisness();
		} else if (v.getId() == R.id.othercabin_tv) {
			mTvAllcabin.setTextColor(getResources().getColor(R.color.color_1e1e1e));
			mTvOthercabin.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
			if (mIsOpenOfficial) {
				mTvOfficial.setTextColor(getResources().getColor(R.color.color_1e1e1e));
				mOfficialLine.setVisibility(View.INVISIBLE);
			}
			mOthercabinline.setVisibility(View.VISIBLE);
			mAllcabinline.setVisibility(View.INVISIBLE);

			mSeatClassType = 1;
			mFlightCabinSelectPresent = new FlightCabinSelectPresent(this);
			mFlightCabinSelectPresent.attach(this);
			mFlightCabinSelectPresent.flightCabinSelectBuisness();
		} else if (v.getId() == R.id.tv_official) {
			mTvAllcabin.setTextColor(getResources().getColor(R.color.color_1e1e1e));
			mTvOthercabin.setTextColor(getResources().getColor(R.color.color_1e1e1e));
			if (mIsOpenOfficial) {
				mTvOfficial.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
				mOfficialLine.setVisibility(View.VISIBLE);
			}

			mOthercabinline.setVisibility(View.INVISIBLE);
			mAllcabinline.setVisibility(View.INVISIBLE);

			mSeatClassType = 2;
			mFlightCabinSelectPresent = new FlightCabinSelectPresent(this);
			mFlightCabinSelectPresent.attach(this);
			mFlightCabinSelectPresent.flightCabinSelectBuisness();
		} else if (v.getId() == com.tools.R.id.net_error_btn_retry) {
			mFlightCabinSelectPresent = new FlightCabinSelectPresent(this);
			mFlightCabinSelectPresent.attach(this);
			mFlightCabinSelectPresent.flightCabinSelectBuisness();
		}
	}

	@Override
	public CabinRequest getRequestCabinListParam() {
		AccountInfo accountinfo = Na517Application.getInstance()
				.getAccountInfo();
		CabinRequest request = new CabinRequest();
		request.DepDate = mDepDate;
		request.OrgCity = mOrgCity;
		request.DstCity = mDstCity;
		request.FlightNo = mFlightNo;
		request.ProductType = mProductType;
		request.SeatClassType = mSeatClassType;
		request.StaffID = accountinfo.getStaffID();
		request.CompanyID = accountinfo.getCompanyID();
		request.TMCID = accountinfo.getmTMCNo();
		request.TravelType = mTripType;
		if (roundFlag == 1 || roundFlag == 2) {
			request.VoyageType = 2;
		} else {
			request.VoyageType = 1;
		}
		return request;
	}

	@Override
	public void notifyUser(Cabins bean) {
		// A list with seats fills the view; an empty list shows the no-data layout with its own
		// tip; a null result or missing list shows the no-data layout and keeps the current tip.
		if (bean != null && bean.mSeatInfos != null
				&& bean.mSeatInfos.size() != 0) {
			mSeatInfos = bean.mSeatInfos;

			for (SeatInfo info : mSeatInfos) {
				// Seats without policies keep their supplier and provider lists as they are.
				if (info.PolicyInfo == null || info.PolicyInfo.isEmpty()) {
					continue;
				}
				// The lists are cleared first so that a repeated result does not add names twice.
				// Blank names are skipped and repeats are removed, so suppliers [A, A, B] give
				// applyerInfo [A, B].
				info.applyerInfo.clear();
				info.providerInfo.clear();
				for (int i = 0; i < info.PolicyInfo.size(); i++) {
					PolicyInfo policyInfo = info.PolicyInfo.get(i);
					if (!TextUtils.isEmpty(policyInfo.SupplierName)
							&& !info.applyerInfo.contains(policyInfo.SupplierName))
						info.applyerInfo.add(policyInfo.SupplierName);
					if (!TextUtils.isEmpty(policyInfo.ServiceProviderName)
							&& !info.providerInfo.contains(policyInfo.ServiceProviderName))
						info.providerInfo.add(policyInfo.ServiceProviderName);
				}

			}
			// Routing for a picked seat in business trips: the outbound leg goes back to the
			// flight list with roundFlag 2 for the return choice, the return leg goes to order
			// creation with both legs, and a single trip goes to order creation with the full seat
			// list.
			GoCreateOrder goCreateOrderCallBack = new GoCreateOrder() {
				public void goCreateOrder(SeatInfo seatInfo) {
					MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD");
					Intent intent = null;
					if (mTripType == 0) {
						if (roundFlag == 1) {
							intent = new Intent(getApplicationContext(),
									TripFlightListActivity.class);
							intent.putExtra("roundFlag", 2);
							intent.putExtra("orderRequest", getIntent()
									.getSerializableExtra("orderRequest"));
							intent.putExtra("SeatInfo", seatInfo);
							intent.putExtra("FlightInfo", mFlightInfo);
							intent.putExtra("seatClassType",mSeatClassType);
						} else if (roundFlag == 2) {
							intent = new Intent(getApplicationContext(),
									TripFlightCreateOrderActivity.class);
							// On the return leg, the outbound flight and seat arrive as this
							// intent's extras "FlightInfo" and "SeatInfo", and the flight on this
							// screen becomes the "Round" pair.
							intent.putExtra("FlightInfo",
									getIntent().getSerializableExtra(
											"FlightInfo"));
							intent.putExtra("SeatInfo",
									getIntent().getSerializableExtra(
											"SeatInfo"));
							intent.putExtra("RoundFlightInfo",
									mFlightInfo);
							intent.putExtra("RoundSeatInfo", seatInfo);
							// The outbound leg's seat class is forwarded only if the previous
							// screen supplied one; -1 marks it as absent.
							int seatClassType = getIntent().getIntExtra("seatClassType", -1);
							if (seatClassType != -1) {
								intent.putExtra("seatClassType",seatClassType);
							}
						} else {
							intent = new Intent(getApplicationContext(),
									TripFlightCreateOrderActivity.class);
							intent.putExtra("SeatInfo", seatInfo);
							intent.putExtra("FlightInfo",
									mFlightInfo);
							intent.putExtra("SeatInfoList", mSeatInfos);
							intent.putExtra("seatClassType",mSeatClassType);
						}
						// Only business trips store the seat list in preferences, under a key
						// picked by the leg in saveSeatInfoListToSp.
						saveSeatInfoListToSp();
					} else if (mTripType == 1) {
						intent = new Intent(getApplicationContext(),
								TripFlightCreateOrderPersonalActivity.class);
						intent.putExtra("SeatInfo", seatInfo);
						intent.putExtra("FlightInfo",
								mFlightInfo);
					}

					startActivity(intent);
				}

			};
			mCabinList.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.INVISIBLE);
			mTripFlightAdapter = new TripFlightCabinAdapter(this, mSeatInfos,
					goCreateOrderCallBack, mFlightInfo,
					roundFlag);
			mCabinList.setAdapter(mTripFlightAdapter);

			// The "good price" tip appears if any seat class description contains "超值". It is
			// never hidden again here, so it stays visible after later results.
			for (SeatInfo seatInfo : mSeatInfos) {
				if (StringUtils.isNotEmpty(seatInfo.SeatClassDescribe)
						&& seatInfo.SeatClassDescribe.contains("超值")) {
					mGoodTips.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else if (bean != null && bean.mSeatInfos != null
				&& bean.mSeatInfos.size() == 0) {
			mCabinList.setVisibility(View.INVISIBLE);
			mNoDataLayout.setVisibility(View.VISIBLE);
			mNoDataTip.setText("未获取到任何数据！");
		} else {
			mCabinList.setVisibility(View.INVISIBLE);
			mNoDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The return leg's list goes under "roundSeatList" and the outbound or single-trip list under
	 * "forwardSeatList", stored as a JSON string.
	 */
	private void saveSeatInfoListToSp() {
		SPUtils spUtils = new SPUtils(mContext);
		if (roundFlag == 2) {
			spUtils.setValue( "roundSeatList", JSON.toJSONString(mSeatInfos));
		} else {
			spUtils.setValue( "forwardSeatList", JSON.toJSONString(mSeatInfos));
		}
	}

	@Override
	public void onSingleBtnClick(String title) {

		// Only the dialog button titled "退改签规则" acts. The seat is taken from mSeatInfos at the
		// adapter's static mPosition, so a seat list must already have loaded.
		if ("退改签规则".equals(title)) {

			// Unlike goCreateOrder, this path saves the seat list for personal trips too.
			saveSeatInfoListToSp();
			// The round-trip branches route by roundFlag alone, without checking trip type, using
			// the same extras as the business path in goCreateOrder.
			if (roundFlag == 1) {
				Intent intent = new Intent(getApplicationContext(),
						TripFlightListActivity.class);
				intent.putExtra("roundFlag", 2);
				intent.putExtra("orderRequest", getIntent()
						.getSerializableExtra("orderRequest"));
				intent.putExtra("SeatInfo",
						mSeatInfos.get(TripFlightCabinAdapter.mPosition));
				intent.putExtra("FlightInfo", mFlightInfo);
				int seatClassType = getIntent().getIntExtra("seatClassType", -1);
				if (seatClassType != -1) {
					intent.putExtra("seatClassType",seatClassType);
				}
				startActivity(intent);
			} else if (roundFlag == 2) {
				Intent intent = new Intent(getApplicationContext(),
						TripFlightCreateOrderActivity.class);
				intent.putExtra("FlightInfo", getIntent()
						.getSerializableExtra("FlightInfo"));
				intent.putExtra("SeatInfo", getIntent()
						.getSerializableExtra("SeatInfo"));
				intent.putExtra("RoundFlightInfo", mFlightInfo);
				intent.putExtra("RoundSeatInfo",
						mSeatInfos.get(TripFlightCabinAdapter.mPosition));
				int seatClassType = getIntent().getIntExtra("seatClassType", -1);
				if (seatClassType != -1) {
					intent.putExtra("seatClassType",seatClassType);
				}
				startActivity(intent);
			} else {
				// For a single trip, business goes to the standard order screen and personal to
				// the personal one; both get the flight, the chosen seat, the full list and the
				// current seat class.
				Intent intent;
				if (mTripType == 0) {
					intent = new Intent(mContext,
							TripFlightCreateOrderActivity.class);
					intent.putExtra("seatClassType",mSeatClassType);
				} else {
					intent = new Intent(mContext,
							TripFlightCreateOrderPersonalActivity.class);
				}
				intent.putExtra("FlightInfo", mFlightInfo);
				intent.putExtra("SeatInfo",
						mSeatInfos.get(TripFlightCabinAdapter.mPosition));
				intent.putExtra("SeatInfoList", mSeatInfos);
				intent.putExtra("seatClassType",mSeatClassType);
				startActivity(intent);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		com.welvilio.agent.android.harvest.ActivityInfo
				.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		// The pause trace is recorded before the platform's pause work, while the resume trace
		// wraps super.onResume on both sides.
		com.welvilio.agent.android.harvest.ActivityInfo
				.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass()
				.getName(), getClass().getName());
		super.onResume();
		com.welvilio.agent.android.harvest.ActivityInfo
				.endResumeTrace(getClass().getName());
	}

    @Override
    public void onStart() {
        // The start trace brackets super.onStart, and the stop trace is recorded only after
        // super.onStop returns.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop(){
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
