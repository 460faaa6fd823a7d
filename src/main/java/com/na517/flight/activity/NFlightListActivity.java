/*
 * Shows the flight search results for one leg of a one-way or round trip and hands the chosen
 * flight to the next booking screen. Query state comes from the launching Intent, and the
 * presenter fetches, filters and sorts the list; it calls back into the view methods here to show
 * loading, errors, the date strip, sort labels and the list itself. A horizontal date strip, a
 * calendar dialog, sort buttons and a take-off-time filter bar all funnel into the presenter,
 * which then refreshes the list. Date changes are written back into the shared request's voyage
 * list; in outbound mode the return date is pushed forward so it never falls before the outbound
 * date. Before leaving, the presenter's lists are copied into FlightBigDataSingleton so later
 * screens can reuse them.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightListAdapter;
import com.na517.flight.adapter.FlightTopDateListAdapter;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.animation.FlightListAnimation;
import com.na517.flight.common.TitleBarMVPActivity;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightDatePickerDialog;
import com.na517.flight.fragment.dialog.ForwardInfoDialog;
import com.na517.flight.model.FlightTopDateModel;
import com.na517.flight.presenter.IFlightListContract;
import com.na517.flight.presenter.impl.FlightListPresenter;
import com.na517.flight.util.ApplicationFormUtil;
import com.na517.flight.util.CommonHandler;
import com.na517.flight.util.FlightStandarRuleMatch;
import com.na517.flight.widget.FlightOrderButton;
import com.na517.flight.widget.FlightTakeOffView;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 航班列表2
 */
@Instrumented
public class NFlightListActivity extends TitleBarMVPActivity<IFlightListContract.Presenter>
		implements IFlightListContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, FlightListAdapter.OnFilterListener, FlightDatePickerDialog.OnSelectDateListener, FlightConfirmDialog.FlightDialogListener, FlightTakeOffView.FlightTakeOffViewListener {

	/**
	 * Fragment tag for the departure-date calendar dialog opened by selectDepDate.
	 */
	private final static String CHOOSE_DATE_TAG = "choose_date_tag";
	/**
	 * Fragment tag for the confirm dialog shown when a business-trip flight breaks the travel
	 * standard.
	 */
	private final static String LOWEST_PRICE_DIALOG_TAG = "lowest_price_dialog_tag";

	/**
	 * Adapter for the main flight list; it also tracks whether the filtered view is active
	 * (isFilterCheck), which onItemClick uses to choose the list to read from.
	 */
	private FlightListAdapter mFlightListAdapter;
	/**
	 * Adapter for the horizontal date strip; its models carry isChecked, which is kept in step
	 * with mLastCheckedDateIndex.
	 */
	private FlightTopDateListAdapter mFlightTopDateListAdapter;
	private RecyclerView mRvFlightListTopDate;
	private FrameLayout mFlFlightTopDatePicker;
	private RecyclerView mRvFlightList;
	/**
	 * Index of the currently checked item in the date strip; set by showTopDate, scrollTopDateTo
	 * and the strip's click listener, and used to uncheck the old item before checking a new one.
	 */
	private int mLastCheckedDateIndex = 0;
	private View mLinearLayoutLoading;
	private View mLinearLayoutNoData;
	private ViewStub mViewStubNoData;
	/**
	 * Gates clicks on the date strip; controlViewEnable sets it together with the enabled state of
	 * the other controls.
	 */
	private boolean mTopDateItemEnable = true;
	private View mBottomSortView;
	private View mUnMatchStandardTipsView;

	private QueryFlightParamVo mFlightQueryRequest;
	/**
	 * Chooses which voyage entry is read and written: index 1 when this is the return leg (2),
	 * index 0 otherwise.
	 */
	private int mRoundFlag;  //往返标识符   0：单程 ， 1：往返去程  ， 2：往返返程
	// 保存头部的查询条件
	private String mTitle;
	/**
	 * Route title without the leg prefix or the travel-type suffix; sent to checkUnMatchApply with
	 * each date change.
	 */
	private String mDepAndArrCity;
	/**
	 * Departure date currently shown for this leg, compared in dealSelectDepDateResult to skip
	 * reloading when the same date is picked.
	 */
	private String mDepDate;
	/**
	 * Read from preferences: 0 is a business trip, which enforces the travel standard and shows
	 * its title button; other values mean a private trip.
	 */
	private int mTravelType;
	private SPUtils mSPUtils;
	/**
	 * Makes the first tap on the time sort button keep the presenter's current time rule, while
	 * later taps flip it.
	 */
	private boolean mIsFirstSortTime = true;
	// 底部视图是否显示
	private boolean mBottomVisible = true;
	// 航班列表页头部正在遮罩视图
	private View mMarginLayout;
	private CommonHandler mCommonHandler = new CommonHandler();
	private View mTopFilterCustomViewLayout;
	private FlightTakeOffView topFilterCustomView;
	private FlightOrderButton mSortByTimeBtn;
	private FlightOrderButton mSortByPriceBtn;
	private FlightOrderButton mFilterBtn;
	private CenterImageSpan mImageToSpan;
	/**
	 * Flight last tapped in the list; read again by the low-price dialog callbacks.
	 */
	private FlightInfo mSelectFlightInfo;
	/**
	 * Remembered so notifyShowFlightList can restore the tips bar after showErrorView hid it.
	 */
	private boolean mIsShowUnMatchApplyTips = false;

	// 往返相关视图
	private View mForwardInfoView;
	private TextView mForwardDepArrCityTv;
	private TextView mForwardDepArrAirportTv;
	private View mForwardChangeFlightTv;

	/**
	 * Outbound flight and cabin passed in when this screen lists the return leg; both are
	 * forwarded to the cabin list or order screen.
	 */
	private FlightInfo mForwardFlightInfo;
	private CabinInfoVo mForwardSeatInfo;

	// loading
	private ImageView mLoadingImg;

	/**
	 * The base class owns the presenter field; this supplies the list presenter that drives the
	 * whole screen.
	 */
	@Override
	public void initPresenter() {
		presenter = new FlightListPresenter();
	}

	/**
	 * Order matters: the Intent data must be read before the title bar and views are built,
	 * because both read mTitle, mRoundFlag and the request, and initData needs the views in place
	 * for the presenter's callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppManager so the change-flight action elsewhere can finish activities by
		// class.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.flight_activity_flight_list);
		initIntentData();
		initTitleBar();
		initView();
		initData();
	}

	/**
	 * 初始化intent获取的相关数据
	 */
	private void initIntentData() {
		// Any exception here is only printed, so fields not yet set keep their defaults and later
		// steps run with them.
		try {
			mSPUtils = new SPUtils(mContext);
			// Travel type comes from shared preferences, not from the Intent, defaulting to 0
			// (business).
			mTravelType = mSPUtils.getValue("flight_business_personal_tag", 0);

			final Intent intent = getIntent();
			mFlightQueryRequest = (QueryFlightParamVo) intent.getSerializableExtra("FlightQueryRequest");
			// Missing extra defaults to 0, a one-way search.
			mRoundFlag = intent.getIntExtra("roundFlag", 0);
			// 返程取第二段行程的日期
			if (mRoundFlag == 2) {
				if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
					mDepDate = mFlightQueryRequest.VoyageInfoList.get(1).depDate;
				}
			} else {
				if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
					mDepDate = mFlightQueryRequest.VoyageInfoList.get(0).depDate;
				}
			}

			mTitle = intent.getStringExtra("title");
			mForwardFlightInfo = (FlightInfo) intent.getSerializableExtra("ForwardFlightInfo");
			mForwardSeatInfo = (CabinInfoVo) intent.getSerializableExtra("ForwardSeatInfo");
			// With no title passed in, the return leg builds one from the outbound flight
			// reversed: the outbound arrival city comes first, then its departure city.
			if (TextUtils.isEmpty(mTitle) && mForwardFlightInfo != null) {
				mTitle = mForwardFlightInfo.getArrivalsAirportCityInfo().cityName + " - " + mForwardFlightInfo.getDepAirportCityInfo().cityName;
			}
			mDepAndArrCity = mTitle;
			// Prefixes the leg name; for the return leg the prefix is skipped when the passed
			// title already contains the outbound marker.
			if (mRoundFlag == 1) {
				mTitle = "去程:" + mTitle;
			} else if (mRoundFlag == 2 && !mTitle.contains("去程:")) {
				mTitle = "返程:" + mTitle;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a 4-character travel-type suffix such as "(因公)"; the range mTitle.length() - 4 to
	 * mTitle.length() therefore covers exactly that suffix and draws it at 12 dp.
	 */
	private void initTitleBar() {
		if (mTravelType == 0) {
			mTitle += "(因公)";
		} else {
			mTitle += "(因私)";
		}
		SpannableStringBuilder spanTitle = SpannableStringUtils.setRangeSizeText(mTitle, (int) (12 * DisplayUtil.DENSITY), mTitle.length() - 4, mTitle.length());
		CenterImageSpan imageSpan = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
		// The first "-" in the title is covered by an arrow image span, so "A - B" shows an icon
		// between the two cities.
		int index = mTitle.indexOf("-");
		spanTitle.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setTitle(spanTitle);

		// Only business trips show the travel-standard entry on the right, which rightBtnClick
		// opens; for private trips the button is hidden.
		if (mTravelType == 0) {
			SpannableStringBuilder spanRight = SpannableStringUtils.setTextSize("差旅标准 ", (int) (14 * DisplayUtil.DENSITY));
			CenterImageSpan imageRightSpan = new CenterImageSpan(this, R.drawable.flight_icon_what_is_business);
			// The trailing space of "差旅标准 " is the character replaced by the help icon span.
			spanRight.setSpan(imageRightSpan, spanRight.length() - 1, spanRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setRightTitle(spanRight);
		} else {
			setRightButtonVisible(false);
		}
	}

	/**
	 * Binds the views, wires every clickable view to onClick, chooses the loading layout for the
	 * build's package, then fills the forward banner, date strip and list.
	 */
	private void initView() {
		mRvFlightListTopDate = (RecyclerView) findViewById(R.id.rv_flight_list_top_date);
		mMarginLayout = findViewById(R.id.margin_layout);
		mFlFlightTopDatePicker = (FrameLayout) findViewById(R.id.fl_flight_top_date_picker);
		mRvFlightList = (RecyclerView) findViewById(R.id.rv_flight_list);
		mUnMatchStandardTipsView = findViewById(R.id.ll_view_flight_unmatch_standard_tips);
		mSortByTimeBtn = (FlightOrderButton) findViewById(R.id.fob_flight_time_sort_btn);
		mSortByPriceBtn = (FlightOrderButton) findViewById(R.id.fob_flight_price_sort_btn);
		mFilterBtn = (FlightOrderButton) findViewById(R.id.fob_flight_filter_btn);

		mBottomSortView = findViewById(R.id.cv_flight_list_bottom_sort_view);

		// 往返相关的视图
		mForwardInfoView = findViewById(R.id.rl_flight_list_top_forward_info);
		mForwardDepArrCityTv = (TextView) findViewById(R.id.tv_flight_list_forward_dep_arr_city);
		mForwardDepArrAirportTv = (TextView) findViewById(R.id.tv_flight_list_forward_dep_arr_airport);
		mForwardChangeFlightTv = findViewById(R.id.tv_flight_list_forward_change_flight);

		mTopFilterCustomViewLayout = findViewById(R.id.cl_flight_list_top_filter_custom_view);
		topFilterCustomView = (FlightTakeOffView) findViewById(R.id.ftov_flight_list_filter_view);
		findViewById(R.id.iv_flight_list_filter_top_close).setOnClickListener(this);

		mForwardInfoView.setOnClickListener(this);
		findViewById(R.id.tv_flight_go_to_apply).setOnClickListener(this);
		mFlFlightTopDatePicker.setOnClickListener(this);
		mSortByTimeBtn.setOnClickListener(this);
		mSortByPriceBtn.setOnClickListener(this);
		mFilterBtn.setOnClickListener(this);
		mForwardChangeFlightTv.setOnClickListener(this);
		topFilterCustomView.setListener(this);

		mViewStubNoData = (ViewStub) findViewById(R.id.vs_flight_list_no_data);

		// For one specific package name a different loading layout is inflated from a stub; that
		// layout also carries the no-data view, so mLinearLayoutNoData is already set and
		// showErrorView will not inflate its own stub.
		if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))) {
			ViewStub dhViewStub = (ViewStub) findViewById(R.id.vs_flight_list_dh_loading);
			dhViewStub.inflate();

			mLinearLayoutLoading = findViewById(R.id.dh_view_loading);
			mLinearLayoutNoData = findViewById(R.id.no_data_layout);
			mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);

			mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.dh_flip_view_sdk);
		} else {
			mLinearLayoutLoading = findViewById(R.id.view_loading);
			mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.flip_view_sdk);
		}

		initForwardTopView();
		initTopDate();
		initCenterList();

		// The bottom sort bar hides while the user drags and returns when scrolling stops;
		// mBottomVisible stops the same animation from being started twice.
		mRvFlightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (!mBottomVisible) {
						mBottomSortView.animate().alpha(1)
						               .translationY(0)
						               .setDuration(300)
						               .start();
						mBottomVisible = true;
					}

				} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					if (mBottomVisible) {
						// Slides the bar down by its own measured height while fading it, so it
						// moves fully out of view.
						mBottomSortView.animate().alpha(0)
						               .translationY(mBottomSortView.getMeasuredHeight())
						               .setDuration(300)
						               .start();
						mBottomVisible = false;
					}
				}

				// Runs on every scroll-state change: the bottom barrier view is shown only when
				// the last list item is visible, for example when item 19 of 20 rows is last on
				// screen.
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int lastPosition = layoutManager.findLastVisibleItemPosition();
				if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
					findViewById(R.id.view_bottom_barrier_method).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.view_bottom_barrier_method).setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Reuses a return-flight list passed in the Intent when one is given together with the
	 * outbound flight; otherwise, or when filtering leaves nothing, it loads the list from the
	 * network.
	 */
	private void initData() {
		final List<FlightInfo> roundFlightInfoList = (List<FlightInfo>) getIntent().getSerializableExtra("roundFlightInfoList");
		if (roundFlightInfoList == null || roundFlightInfoList.isEmpty() || mForwardFlightInfo == null) {
			presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
		} else {
			// The presenter narrows the passed list against the chosen outbound flight.
			final List<FlightInfo> flightInfoList = presenter.filterRoundFlightList(mForwardFlightInfo, roundFlightInfoList);
			if (flightInfoList.isEmpty()) {
				presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
			} else {
				presenter.setOrgFlightListData(flightInfoList);
				// The shown list is a deep copy, so sorting and filtering it leave the original
				// list as it was.
				presenter.setFaceFlightListData(presenter.deepCopy(flightInfoList));

				notifyShowFlightList(presenter.getFaceFlightListData());
			}
		}

		// Checks the approval-form match using the date of this leg: the second voyage for the
		// return leg, the first otherwise.
		if (mRoundFlag == 2) {
			if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
				presenter.checkUnMatchApply(mTravelType, mFlightQueryRequest.VoyageInfoList.get(1).depDate, mDepAndArrCity);
			}
		} else {
			if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
				presenter.checkUnMatchApply(mTravelType, mFlightQueryRequest.VoyageInfoList.get(0).depDate, mDepAndArrCity);
			}
		}
	}

	// 初始化往返的顶部视图
	@SuppressLint("SetTextI18n")
	private void initForwardTopView() {
		// The outbound summary banner appears only on the return leg, and only when an outbound
		// flight was passed in.
		if (mRoundFlag == 2 && mForwardFlightInfo != null) {
			mForwardInfoView.setVisibility(View.VISIBLE);

			// Outbound departure time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as month, day
			// and time; if parsing fails only the city line stays unset and the airport line is
			// still filled.
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			try {
				final Date depDate = simpleDateFormat.parse(mForwardFlightInfo.getDepTime());
				mForwardDepArrCityTv.setText(mForwardFlightInfo.getDepAirportCityInfo().cityName + "-" + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName + "  " + DateUtil.formatDate(depDate, "MM月dd日 HH:mm"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Each airport name gets the "机场" suffix only when it lacks it, then the terminal if
			// one is set, e.g. airport "X" with terminal "T2" shows "X机场T2".
			mForwardDepArrAirportTv.setText(new StringBuilder()
					                                .append(String.format(Locale.CHINA, "%s%s%s", mForwardFlightInfo.getDepAirportCityInfo().airportName, (mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场") ? "" : "机场"), ((mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding == null) ? "" : mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding)))
					                                .append(" - ")
					                                .append(String.format(Locale.CHINA, "%s%s%s", mForwardFlightInfo.getArrivalsAirportCityInfo().airportName, (mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场") ? "" : "机场"), (mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding == null) ? "" : mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding))
					                                .toString());
		} else {
			mForwardInfoView.setVisibility(View.GONE);
		}
	}

	// 初始化顶部时间列表
	private void initTopDate() {
		// The strip adapter starts empty; the presenter fills it through showTopDate.
		mFlightTopDateListAdapter = new FlightTopDateListAdapter(mContext, null);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		mRvFlightListTopDate.setLayoutManager(linearLayoutManager);
		mRvFlightListTopDate.setAdapter(mFlightTopDateListAdapter);
		// Snapping makes the horizontal strip settle on a whole item after a fling.
		LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
		linearSnapHelper.attachToRecyclerView(mRvFlightListTopDate);
		mFlightTopDateListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
				// Does nothing when the checked date is tapped again or while the controls are
				// disabled during a request.
				if (mLastCheckedDateIndex != position && mTopDateItemEnable) {
					// Clears sort and filter state before the new date loads, so the new list does
					// not carry over the old rules or the top filter bar.
					presenter.resetFilterRules();
					clearTopFilter();
					presenter.reSelectDate();

					FlightTopDateModel topDateModel = mFlightTopDateListAdapter.getData().get(mLastCheckedDateIndex);
					topDateModel.isChecked = false;
					mFlightTopDateListAdapter.notifyItemChanged(mLastCheckedDateIndex);

					final FlightTopDateModel flightTopDateModel = mFlightTopDateListAdapter.getData().get(position);
					flightTopDateModel.isChecked = true;
					mFlightTopDateListAdapter.notifyItemChanged(position);
					mLastCheckedDateIndex = position;
					// The date string is built straight from the model's year, month and day
					// fields.
					mDepDate = flightTopDateModel.year + "-" + flightTopDateModel.month + "-" + flightTopDateModel.day;

					if (mRoundFlag == 2) {
						if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
							mFlightQueryRequest.VoyageInfoList.get(1).depDate = mDepDate;
						}
					} else {
						if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
							mFlightQueryRequest.VoyageInfoList.get(0).depDate = mDepDate;
						}
					}

					/** 往返模式下顶部时间控制 **/
					long backTime = TimeUtils.getStringToLong(mDepDate);
					// Only in outbound mode with a return voyage: if the new outbound date is
					// after the return date, the return date is moved.
					if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1 && mRoundFlag == 1) {
						if (backTime > TimeUtils.getStringToLong(mFlightQueryRequest.VoyageInfoList.get(1).depDate)) {
							Calendar lastDateCal = Calendar.getInstance();
							// Today plus 179 days is taken as the last date that can be booked.
							lastDateCal.add(Calendar.DATE, 179);

							//将最后可选日期转为yyyy-MM-dd
							String lastDateStr = DateUtil.dateFormatYyyyMMDD(lastDateCal.getTime().getTime());
							String[] searchDateArray = mDepDate.split("-");
							// Rebuilds the date through TimeUtils.getFormatDate so it has the same
							// form as lastDateStr before they are compared.
							mDepDate = TimeUtils.getFormatDate(Integer.parseInt(searchDateArray[0]), Integer.parseInt(searchDateArray[1]), Integer.parseInt(searchDateArray[2]));

							if (mDepDate.equals(lastDateStr)) {
								// 去程为最后可选日期时，返程与去程同一天
								mFlightQueryRequest.VoyageInfoList.get(1).depDate = mDepDate;
							} else {
								// 去程时间大于返程时间时，返程时间设为去程时间加一天（86400000毫秒）
								backTime = backTime + 86400000;
								mFlightQueryRequest.VoyageInfoList.get(1).depDate = TimeUtils.getFormatTimeStr(backTime, "yyyy-MM-dd");
							}
						}
					}

					presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
					presenter.checkUnMatchApply(mTravelType, mDepDate, mDepAndArrCity);
				}
			}
		});
		// For the return leg the strip is built from the return date with the outbound date as the
		// second argument; the other legs build it from mDepDate alone.
		if (mRoundFlag == 2) {
			if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
				presenter.initRoundTopDateListData(mFlightQueryRequest.VoyageInfoList.get(1).depDate, mFlightQueryRequest.VoyageInfoList.get(0).depDate);
			}
		} else {
			presenter.initTopDateListData(mDepDate);
		}
	}

	/**
	 * 初始化中央列表
	 */
	private void initCenterList() {
		// The list adapter also gets the leg flag and the outbound cabin, and starts with no data;
		// notifyShowFlightList later fills it.
		mFlightListAdapter = new FlightListAdapter(mContext, null, mRoundFlag, mForwardSeatInfo);
		mFlightListAdapter.openLoadAnimation(new FlightListAnimation());
		mFlightListAdapter.setOnItemClickListener(this);
		mFlightListAdapter.setFilterListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		mRvFlightList.setLayoutManager(linearLayoutManager);
		mRvFlightList.setAdapter(mFlightListAdapter);
		// Layout animation makes rows enter from the bottom; scheduleLayoutAnimation replays it,
		// as notifyShowFlightList does after each data swap.
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
		mRvFlightList.setLayoutAnimation(controller);
		mRvFlightList.getAdapter().notifyDataSetChanged();
		mRvFlightList.scheduleLayoutAnimation();
	}

	/**
	 * Hides the take-off-time filter bar and clears its rules in both presenter and adapter, then
	 * restores the full shown list and returns to the top when there are rows.
	 */
	public void clearTopFilter() {
		mTopFilterCustomViewLayout.setVisibility(View.GONE);
		presenter.clearFilterViewRules();
		mFlightListAdapter.clearFilterViewRules();
		mFlightListAdapter.replaceData(presenter.getFaceFlightListData());
		if (mFlightListAdapter.getItemCount() > 0) {
			mRvFlightList.scrollToPosition(0);
		}
	}

	@Override
	public void rightBtnClick() {
		// Opens the travel-standard screen; this button is shown only for business trips.
		IntentUtils.startActivity(mContext, FlightTravelStandardActivity.class);
	}

	@Override
	public void showErrorMsg(String msg) {

	}

	/**
	 * Shows the message as a toast, then swaps the list for the no-data view, inflating its stub
	 * the first time it is needed.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void showErrorView(String msg) {
		ToastUtils.showMessage(msg);
		if (mLinearLayoutNoData == null) {
			mViewStubNoData.inflate();
			if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))) {
				mLinearLayoutNoData = findViewById(R.id.no_data_layout);
				mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
			} else {
				mLinearLayoutNoData = findViewById(R.id.no_data_layout);
			}
			// The retry button routes through onClick, which repeats the network request with the
			// current query.
			mLinearLayoutNoData.findViewById(R.id.no_data_btn).setOnClickListener(this);
		}
		mRvFlightList.setVisibility(View.GONE);
		mLinearLayoutLoading.setVisibility(View.GONE);
		mLinearLayoutNoData.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.no_data_tip)).setText("未获取到航班信息\n请检查您的网络设置");
		// The approval tips bar is hidden so it does not show above the error view.
		mUnMatchStandardTipsView.setVisibility(View.GONE);
	}

	/**
	 * Hides the list and any error view while a request runs; the loading image's drawable must be
	 * an AnimationDrawable, because it is cast and started here.
	 */
	@Override
	public void showLoadingDialog(String msg) {
		mRvFlightList.setVisibility(View.GONE);
		mLinearLayoutLoading.setVisibility(View.VISIBLE);
		if (mLinearLayoutNoData != null) {
			mLinearLayoutNoData.setVisibility(View.GONE);
		}

		final AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void dismissLoadingDialog() {
		mRvFlightList.setVisibility(View.VISIBLE);
		mLinearLayoutLoading.setVisibility(View.GONE);

		final AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
		animationDrawable.stop();
	}

	/**
	 * Replaces the strip data and checked index from the presenter; a checked item past index 3
	 * that is not the last is scrolled to index - 2, so index 6 scrolls to 4.
	 */
	@Override
	public void showTopDate(List<FlightTopDateModel> flightTopDateModelList, int lastCheckedDatePosition) {
		mFlightTopDateListAdapter.replaceData(flightTopDateModelList);
		mLastCheckedDateIndex = lastCheckedDatePosition;
		if (lastCheckedDatePosition > 3 && lastCheckedDatePosition != flightTopDateModelList.size() - 1) {
			mRvFlightListTopDate.scrollToPosition(lastCheckedDatePosition - 2);
		} else {
			mRvFlightListTopDate.scrollToPosition(lastCheckedDatePosition);
		}
	}

	@Override
	public void notifyShowFlightList(List<FlightInfo> orgFlightListData) {
		if (orgFlightListData != null) {

			// 计算看那个数据的长度来选定是否需要计算低于当前的时间段最低价
			if (orgFlightListData.size() >= 15) {
				mFlightListAdapter.setPriceList(presenter.getTimeSectionLowestPrice());
			}
			mUnMatchStandardTipsView.setVisibility(mIsShowUnMatchApplyTips ? View.VISIBLE : View.GONE);
			mFlightListAdapter.replaceData(orgFlightListData);
			mRvFlightList.scheduleLayoutAnimation();
			if (mFlightListAdapter.getItemCount() > 0) {
				// The return to the top is posted through mCommonHandler with a 100 ms delay
				// instead of running inside this call.
				mCommonHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mRvFlightList.scrollToPosition(0);
					}
				}, 100);
			}
		}
	}

	// 控制控件是否可用
	@Override
	public void controlViewEnable(boolean enable) {
		// The date strip is gated by the flag checked in its click listener; the picker, list and
		// buttons use their enabled state.
		mTopDateItemEnable = enable;
		mFlFlightTopDatePicker.setEnabled(enable);
		mRvFlightList.setEnabled(enable);
		mSortByPriceBtn.setEnabled(enable);
		mSortByTimeBtn.setEnabled(enable);
		mFilterBtn.setEnabled(enable);
	}

	// 滚动上方时间到离今天几天的时间
	@Override
	public void scrollTopDateTo(int differentDays) {
		FlightTopDateModel topDateModel = mFlightTopDateListAdapter.getData().get(mLastCheckedDateIndex);
		topDateModel.isChecked = false;
		mFlightTopDateListAdapter.notifyItemChanged(mLastCheckedDateIndex);

		FlightTopDateModel flightTopDateModel = mFlightTopDateListAdapter.getData().get(differentDays);
		flightTopDateModel.isChecked = true;
		mFlightTopDateListAdapter.notifyItemChanged(differentDays);
		mLastCheckedDateIndex = differentDays;
		mDepDate = flightTopDateModel.year + "-" + flightTopDateModel.month + "-" + flightTopDateModel.day;
		if (differentDays > 3 && differentDays < (mFlightTopDateListAdapter.getData().size() - 2)) {
			mRvFlightListTopDate.scrollToPosition(differentDays + 2);
		} else {
			mRvFlightListTopDate.scrollToPosition(differentDays);
		}
	}

	@Override
	public void setUnMatchApplyTipsVisible(boolean isShow) {
		// The flag is kept so notifyShowFlightList can restore the bar; the bar stays hidden while
		// the no-data view is shown.
		mIsShowUnMatchApplyTips = isShow;
		if (isShow) {
			mUnMatchStandardTipsView.setVisibility(View.VISIBLE);
			if (mLinearLayoutNoData != null) {
				if (mLinearLayoutNoData.getVisibility() == View.VISIBLE) {
					mUnMatchStandardTipsView.setVisibility(View.GONE);
				}
			}
		} else {
			mUnMatchStandardTipsView.setVisibility(View.GONE);
		}
	}

	// 通知排序按钮的状态改变
	// 根据排序规则显示高-低还是低-高
	@Override
	public void notifySortBtnStatusChg(int sortType, int sortRule) {
		// One image span is created lazily and reused for whichever button shows a direction
		// arrow.
		if (mImageToSpan == null) {
			mImageToSpan = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_to);
		}

		// sortType 0 is time and 1 is price; sortRule 0 gives late-to-early or high-to-low and 1
		// gives early-to-late or low-to-high, and the other button is reset to its plain label.
		switch (sortType) {
			case 0: {
				mSortByTimeBtn.setChecked(true);
				mSortByPriceBtn.setChecked(false);
				String showTextTime = "时间";
				if (sortRule == 0) {
					showTextTime = "时间晚-早";
				} else if (sortRule == 1) {
					showTextTime = "时间早-晚";
				}
				final SpannableStringBuilder stringBuilderTime = new SpannableStringBuilder(showTextTime);
				final int indexTime = showTextTime.indexOf("-");
				// The "-" in the label is replaced by the arrow image, e.g. "时间早-晚" shows an arrow
				// between the two words.
				stringBuilderTime.setSpan(mImageToSpan, indexTime, indexTime + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSortByTimeBtn.setBtnString(stringBuilderTime);
				mSortByPriceBtn.setBtnString("价格");
				break;
			}
			case 1: {
				mSortByPriceBtn.setChecked(true);
				mSortByTimeBtn.setChecked(false);
				String showText = "价格";
				if (sortRule == 0) {
					showText = "价格高-低";
				} else if (sortRule == 1) {
					showText = "价格低-高";
				}
				final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(showText);
				final int index = showText.indexOf("-");
				stringBuilder.setSpan(mImageToSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSortByPriceBtn.setBtnString(stringBuilder);

				mSortByTimeBtn.setBtnString("时间");
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void notifyFilterBtnStatusChg(boolean isDefaultRules) {
		// The filter button shows checked whenever rules other than the defaults are active.
		mFilterBtn.setChecked(!isDefaultRules);
	}

	@Override
	public boolean whetherColumnChartIsSelected() {
		// The presenter asks this to learn whether the take-off-time filter bar is open.
		return mTopFilterCustomViewLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View view) {
		// Each click is first reported to the crash trail before being dispatched by view id.
		CrashTrail.getInstance().onClickEventEnter(view, NFlightListActivity.class);
		final int viewId = view.getId();
		if (viewId == R.id.no_data_btn) {
			presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
		} else if (viewId == R.id.fl_flight_top_date_picker) {
			selectDepDate();
		} else if (viewId == R.id.tv_flight_go_to_apply) {
			ApplicationFormUtil.goToApply(mContext);
		} else if (viewId == R.id.fob_flight_time_sort_btn) {
			sortByTime();
		} else if (viewId == R.id.fob_flight_price_sort_btn) {
			sortByPrice();
		} else if (viewId == R.id.fob_flight_filter_btn) {
			// The filter panel opens only when the original list has flights, and it is told
			// whether the filtered view is already active.
			if (presenter.getOrgFlightListData() != null && presenter.getOrgFlightListData().size() != 0) {
				presenter.showFilterView(mContext, mTravelType, mFlightListAdapter.isFilterCheck());
			}
		} else if (viewId == R.id.rl_flight_list_top_forward_info) {
			if (mForwardFlightInfo != null && mForwardSeatInfo != null) {
				final ForwardInfoDialog forwardInfoDialog = ForwardInfoDialog.newInstance(mForwardFlightInfo, mForwardSeatInfo);
				forwardInfoDialog.show(getSupportFragmentManager(), "ForwardInfoDialog");
			}
		} else if (viewId == R.id.tv_flight_list_forward_change_flight) {
			// 重新选择去程航班
			AppManager.getAppManager().finishActivity(FlightCabinListActivity.class);
			finish();
		} else if (viewId == R.id.iv_flight_list_filter_top_close) {
			clearTopFilter();
		}
	}

	/**
	 * 显示选择时间弹框
	 */
	private void selectDepDate() {
		// The first voyage's "yyyy-MM-dd" date is split into the calendar's year, month and day;
		// fields stay unset if there is no voyage.
		EnterCalendarParam param = new EnterCalendarParam();
		if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
			final String[] data = mFlightQueryRequest.VoyageInfoList.get(0).depDate.split("-");
			param.year = Integer.valueOf(data[0]);
			param.month = Integer.valueOf(data[1]);
			param.day = Integer.valueOf(data[2]);
		}
		// For the return leg the outbound date is passed as a second marker date and the return
		// date becomes the selected one, using the two-date dialog form.
		if (mRoundFlag == 2) {
			EnterCalendarParam unSelectParam = new EnterCalendarParam();
			unSelectParam.year = param.year;
			unSelectParam.month = param.month;
			unSelectParam.day = param.day;

			if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
				final String[] backData = mFlightQueryRequest.VoyageInfoList.get(1).depDate.split("-");
				param.year = Integer.valueOf(backData[0]);
				param.month = Integer.valueOf(backData[1]);
				param.day = Integer.valueOf(backData[2]);
			}

			final FlightDatePickerDialog flightDatePickerDialog = FlightDatePickerDialog.newInstance2(2003, param, unSelectParam, true);
			flightDatePickerDialog.show(getSupportFragmentManager(), CHOOSE_DATE_TAG);
			flightDatePickerDialog.setOnSelectDateListener(this);
		} else {
			// Other legs pass a null second date to the one-date dialog form.
			EnterCalendarParam unSelectParam = null;
			final FlightDatePickerDialog flightDatePickerDialog = FlightDatePickerDialog.newInstance(2003, param, unSelectParam);
			flightDatePickerDialog.show(getSupportFragmentManager(), CHOOSE_DATE_TAG);
			flightDatePickerDialog.setOnSelectDateListener(this);
		}
	}

	/**
	 * 根据时间排序
	 */
	private void sortByTime() {
		// 如果list中没有数据就直接返回
		if (presenter.getFaceFlightListData() == null || presenter.getFaceFlightListData().size() == 0) {
			return;
		}

		mSortByTimeBtn.setChecked(true);
		mSortByPriceBtn.setChecked(false);
		// The first tap keeps the presenter's current time rule, later taps flip it; e.g. with
		// rule 1 the first tap sorts (0, 1) and the next tap sorts (0, 0).
		if (mIsFirstSortTime) {
			mIsFirstSortTime = false;
			if (1 == presenter.getTimeSortRule()) {
				presenter.sortFlightList(0, 1);
				notifySortBtnStatusChg(0, 1);
			} else {
				presenter.sortFlightList(0, 0);
				notifySortBtnStatusChg(0, 0);
			}
		} else {
			if (1 == presenter.getTimeSortRule()) {
				presenter.sortFlightList(0, 0);
				notifySortBtnStatusChg(0, 0);
			} else {
				presenter.sortFlightList(0, 1);
				notifySortBtnStatusChg(0, 1);
			}
		}
	}

	/**
	 * 根据价格排序
	 */
	private void sortByPrice() {
		// 如果list中没有数据就直接返回
		if (presenter.getFaceFlightListData() == null || presenter.getFaceFlightListData().size() == 0) {
			return;
		}

		mSortByPriceBtn.setChecked(true);
		mSortByTimeBtn.setChecked(false);
		if (1 == presenter.getPriceSortRule()) {
			presenter.sortFlightList(1, 0);
			notifySortBtnStatusChg(1, 0);
		} else {
			presenter.sortFlightList(1, 1);
			notifySortBtnStatusChg(1, 1);
		}
	}

	@Override
	public void filterViewTime(int index) {
		presenter.filterTakeOffViewTime(index);

		mTopFilterCustomViewLayout.setVisibility(View.VISIBLE);
		topFilterCustomView.setPriceList(presenter.getTimeSectionLowestPrice());
		topFilterCustomView.setCheckedIndex(index);
	}

	/**
	 * 选择日期完成后回调
	 *
	 * @param selectParam
	 * @param endParam
	 * @param tag
	 */
	@Override
	public void selectDate(EnterCalendarParam selectParam, EnterCalendarParam endParam, String tag) {
		// Only the first selected date is used; the end date and tag are ignored.
		dealSelectDepDateResult(selectParam);
	}

	/**
	 * Clears the sort and filter buttons, then reloads only when the picked date differs from
	 * mDepDate.
	 */
	private void dealSelectDepDateResult(EnterCalendarParam param) {
		mSortByPriceBtn.setChecked(false);
		mSortByTimeBtn.setChecked(false);
		mFilterBtn.setChecked(false);

		// The picked date is formatted with TimeUtils.getFormatDate so it can be compared with
		// mDepDate and stored in the request.
		String date = TimeUtils.getFormatDate(param.year, param.month, param.day);
		if (!mDepDate.equals(date)) {
			mFlightListAdapter.setFilterCheck(false);
			presenter.resetData();

			if (mRoundFlag == 2) {
				if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
					mFlightQueryRequest.VoyageInfoList.get(1).depDate = date;
				}
			} else {
				if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
					mFlightQueryRequest.VoyageInfoList.get(0).depDate = date;
				}
			}

			long backTime = TimeUtils.getStringToLong(date);
			// Same return-date adjustment as the strip click: in outbound mode a return date
			// earlier than the new outbound date moves to outbound + 1 day, or to the same day
			// when the outbound is the last bookable day (today + 179).
			if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1 && mRoundFlag == 1) {
				if (backTime > TimeUtils.getStringToLong(mFlightQueryRequest.VoyageInfoList.get(1).depDate)) {
					Calendar lastDateCal = Calendar.getInstance();
					lastDateCal.add(Calendar.DATE, 179);
					//将最后可选日期转为yyyy-MM-dd
					String lastDateStr = DateUtil.dateFormatYyyyMMDD(lastDateCal.getTime().getTime());
					String[] searchDateArray = date.split("-");
					// 重新格式化出发日期
					date = TimeUtils.getFormatDate(Integer.parseInt(searchDateArray[0]), Integer.parseInt(searchDateArray[1]), Integer.parseInt(searchDateArray[2]));

					if (date.equals(lastDateStr)) {
						mFlightQueryRequest.VoyageInfoList.get(1).depDate = date;
					} else {
						backTime = backTime + 86400000;
						mFlightQueryRequest.VoyageInfoList.get(1).depDate = TimeUtils.getFormatTimeStr(backTime, "yyyy-MM-dd");
					}
				}
			}

			mDepDate = date;
			presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
			presenter.checkUnMatchApply(mTravelType, date, mDepAndArrCity);

			// After reloading, works out which strip index to check from day differences against
			// today.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");

			try {
				Date currentDateObject = sdf.parse(currentTime);
				// The return strip starts from the outbound date, so its index is the return
				// offset minus the outbound offset: outbound in 3 days and return in 7 checks
				// index 4.
				if (mRoundFlag == 2) {
					Date depDateObject = sdf.parse(mFlightQueryRequest.VoyageInfoList.get(0).depDate);
					int differentDays = DateUtil.differentDays(currentDateObject, depDateObject);
					Date roundDepDateObject = null;
					if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
						roundDepDateObject = sdf.parse(mFlightQueryRequest.VoyageInfoList.get(1).depDate);
					}
					int differentDays2 = DateUtil.differentDays(currentDateObject, roundDepDateObject);
					scrollTopDateTo(differentDays2 - differentDays);
				} else {
					// Other legs start the strip at today, so the index is the number of days from
					// today, e.g. 2 for the day after tomorrow.
					Date depDateObject = sdf.parse(date);
					int differentDays = DateUtil.differentDays(currentDateObject, depDateObject);
					scrollTopDateTo(differentDays);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void dialogLeftBtnClick(String tag) {
		final Bundle bundle = new Bundle();
		// 继续预订所选航班，跳转舱位列表页

		if (mRoundFlag == 1) {
			bundle.putSerializable("ForwardFlightInfo", mSelectFlightInfo);

			// The outbound leg saves both the outbound list and the presenter's other list in the
			// singleton for the next screens.
			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getOrgFlightListData());
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getOverFlightListData());

		} else if (mRoundFlag == 2) {
			bundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
			bundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
			bundle.putSerializable("RoundFlightInfo", mSelectFlightInfo);
			// Seat class is forwarded only when the launching Intent carried one; -1 means it did
			// not.
			int seatClassType = getIntent().getIntExtra("seatClassType", -1);
			if (seatClassType != -1) {
				bundle.putInt("seatClassType", seatClassType);
			}

			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getOrgFlightListData());
		} else {
			bundle.putSerializable("ForwardFlightInfo", mSelectFlightInfo);

			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getOrgFlightListData());
		}
		bundle.putBoolean("IsNeedsShowTips", presenter.getIsShowApplyTips());
		bundle.putInt("roundFlag", mRoundFlag);
		bundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
		IntentUtils.startActivity(mContext, FlightCabinListActivity.class, bundle);
	}

	@Override
	public void dialogRightBtnClick(String tag) {
		// 改订符合差旅标准的航班，默认取其第一个舱位
		final FlightInfo flightInfo = FlightStandarRuleMatch.findMatchFlightStandar(presenter.getSubStandardCondition(), mSelectFlightInfo, presenter.getOrgFlightListData());
		CabinInfoVo cabinInfoVo = flightInfo.getCabinsInfoList().get(0);

		// On the outbound leg the matched flight becomes the outbound choice and a new list screen
		// opens for the return leg (roundFlag 2).
		if (mRoundFlag == 1) {
			final Bundle bundle = new Bundle();
			bundle.putInt("roundFlag", 2);
			bundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
			bundle.putSerializable("ForwardFlightInfo", flightInfo);
			bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
			int seatClassType = getIntent().getIntExtra("seatClassType", -1);
			if (seatClassType != -1) {
				bundle.putInt("seatClassType", seatClassType);
			}
			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getOrgFlightListData());
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getOverFlightListData());

			IntentUtils.startActivity(mContext, NFlightListActivity.class, bundle);
		} else if (mRoundFlag == 2) {
			final Bundle bundle = new Bundle();
			bundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
			bundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
			bundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
			bundle.putSerializable("RoundFlightInfo", flightInfo);
			bundle.putSerializable("RoundSeatInfo", cabinInfoVo);
			int seatClassType = getIntent().getIntExtra("seatClassType", -1);
			if (seatClassType != -1) {
				bundle.putInt("seatClassType", seatClassType);
			}
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getOrgFlightListData());

			IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, bundle);
		} else {
			// A one-way trip goes straight to the order screen with the matched flight and cabin.
			final Bundle bundle = new Bundle();
			bundle.putSerializable("ForwardFlightInfo", flightInfo);
			bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);

			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
			FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getOrgFlightListData());
			IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, bundle);
		}
	}

	/**
	 * 点击顶部起飞时间筛选视图的选项
	 *
	 * @param index
	 */
	@Override
	public void FlightTakeOffViewClick(int index) {
		presenter.filterTakeOffViewTime(index);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Because && binds tighter than ||, rows after 7 move back one place either in the
		// filtered view or when the unfiltered list has at least 15 rows; e.g. with 20 unfiltered
		// rows, row 10 reads flight 9.
		if (!mFlightListAdapter.isFilterCheck() && mFlightListAdapter.getItemCount() >= 15 && position > 7 || mFlightListAdapter.isFilterCheck() && position > 7) {
			position -= 1;
		}

		if (mFlightListAdapter.isFilterCheck()) {
			if (presenter.getFaceFlightFilterListData() != null) {
				mSelectFlightInfo = presenter.getFaceFlightFilterListData().get(position);
			}
		} else {
			if (presenter.getFaceFlightListData() != null) {
				mSelectFlightInfo = presenter.getFaceFlightListData().get(position);
			}
		}

		// The boolean passed to both lowest-price helpers is true only on the return leg.
		if (mRoundFlag == 2) {
			presenter.minFlight(mSelectFlightInfo, true);
            FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo, presenter.getFaceFlightListData(), true);
		} else {
			presenter.minFlight(mSelectFlightInfo, false);
            FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo, presenter.getFaceFlightListData(), false);
		}

		// The result is read only for business trips; private trips always go on to the cabin
		// list.
		boolean state = presenter.checkStandard(mSelectFlightInfo);

		// Records an analytics event keyed by the travel type.
		switch (mTravelType) {
			case 0://因公
				MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_HBLB");
				break;
			case 1://因私
				MobclickAgent.onEvent(mContext, "SY_JP_YS_CX_HBLB");
				break;
			default:
				break;
		}
		if (!state && mTravelType != 1) {
			//如果不符合标准航班就 进行 提示 低价了解 页面
			showLowestPriceDialog();
		} else {
			final Bundle bundle = new Bundle();
			bundle.putSerializable("ForwardFlightInfo", mSelectFlightInfo);
			bundle.putBoolean("IsNeedsShowTips", presenter.getIsShowApplyTips());
			bundle.putInt("roundFlag", mRoundFlag);

			if (mRoundFlag == 1) {
				FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
				FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getOrgFlightListData());
				FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
				FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getOverFlightListData());
			} else if (mRoundFlag == 2) {
				// On the return leg this second put replaces the "ForwardFlightInfo" value set
				// above with the outbound flight, and the tapped flight goes under
				// "RoundFlightInfo".
				bundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
				bundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
				bundle.putSerializable("RoundFlightInfo", mSelectFlightInfo);
				int seatClassType = getIntent().getIntExtra("seatClassType", -1);
				if (seatClassType != -1) {
					bundle.putInt("seatClassType", seatClassType);
				}
				FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
				FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getOrgFlightListData());
			} else {
				FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
				FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getOrgFlightListData());
			}

			bundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
			IntentUtils.startActivity(mContext, FlightCabinListActivity.class, bundle);
		}
	}

	/**
	 * 展示低价了解 的dialog
	 */
	private void showLowestPriceDialog() {
		// The presenter builds the dialog's content for the tapped flight; this activity listens
		// for its two buttons through dialogLeftBtnClick and dialogRightBtnClick.
		final FlightConfirmDialog.Builder builder = presenter.buildLowestPriceDialogParams(mContext, mSelectFlightInfo);
		final FlightConfirmDialog dialog = builder.createDialog();
		dialog.setDialogListener(this);
		dialog.show(getSupportFragmentManager(), LOWEST_PRICE_DIALOG_TAG);
	}
}
