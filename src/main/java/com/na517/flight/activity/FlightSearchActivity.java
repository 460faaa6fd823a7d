/*
 * Runs a flight search screen where the user picks departure and arrival cities, one-way or round
 * trip, travel dates and a business or personal mode, then hands those choices to the presenter's
 * goFlightList when search is tapped. The presenter owns the departure and return dates as
 * dash-separated year-month-day strings. This activity reads them back through getSearchDate and
 * getBackDate to seed the date picker, and the presenter pushes display text back through
 * showStartDate, showEndDate and hideRoundBtn. Shared preferences carry the business/personal flag
 * (0 business, 1 personal), the stored default cities and a colon-separated history of dep-arr
 * pairs. onCreate builds and wires the views before any data is loaded, and onResume rebuilds the
 * title toggle and history row each time the screen returns.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.fragment.dialog.FlightDatePickerDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.FlightSearchActivityContract;
import com.na517.flight.presenter.impl.FlightSearchActivityPresenter;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.CityExchangeView;
import com.na517.flight.widget.FlightTitleTravelTypeButton;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.BaseApplication;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;
import support.widget.custom.RadioButtonWithBottomLine;

/**
 * 类描述：机票查询界面<br/>
 */
@Instrumented
public class FlightSearchActivity extends BaseMvpActivity<FlightSearchActivityContract.Presenter> implements
        FlightSearchActivityContract.View, View.OnClickListener, LocationResultListener,
        FlightDatePickerDialog.OnSelectDateListener, CityExchangeView.OnViewChangeListener {
    /**
     * 选择出发城市
     */
    private static final int SELECT_START_CITY_REQUEST = 2201;
    /**
     * 选择到达城市
     */
    private static final int SELECT_END_CITY_REQUEST = 2202;

    /**
     * Views below are bound once in findView, so they stay null until onCreate has run initView.
     */
    private Na517ImageView mIvFlightTopImage;
    //单程
    private RadioButtonWithBottomLine mRbSingleTripMenu;
    //往返
    private RadioButtonWithBottomLine mRbRoundTripMenu;
    //出发日期
    private TextView mTvSetOffDate;
    //出发日期星期
    private TextView mTvSetOffDateWeek;
    //出发日期布局
    private RelativeLayout mLlDepartureDate;
    //返程日期
    private TextView mTvReturnDate;
    //返程日期星期
    private TextView mTvReturnDateWeek;
    //返程日期布局
    private RelativeLayout mRlReturnDate;
    //查询
    private CustomFontButton mBtnFlightSearch;
    //查询历史记录
    private ArrayList<String> mHistoryCityList = new ArrayList<>();
    /**
     * Holds one chip per stored history pair plus a trailing clear-all chip, rebuilt from scratch
     * on every onResume.
     */
    private LinearLayout mLlHistoryCity;
    /**
     * Scroll container around the history row; onResume makes it visible only when stored history
     * is non-empty.
     */
    private HorizontalScrollView mHslScrollLayoutHistoryCity;
    //出发城市
    private MiddleWareCity mDepCity;
    //到达城市
    private MiddleWareCity mArrCity;
    //tmc
    private Na517ImageView mImgLogoTmc;
    private TextView mTvTmcName;
    private TextView mTvTmcPhone;
    private TextView mTvTmcService;
    private TextView mTvNaservicePhone;
    /**
     * Preference store created at the start of initView; initTitleBar and onResume both depend on
     * it already existing.
     */
    private SPUtils mSpUtils;
    private FrameLayout mFlNavBack;
    /**
     * Left side means business (flag 0), right side personal (flag 1); its listener in
     * initTitleBar keeps the preference flag, the travel-standard label and the round-trip
     * controls in step.
     */
    private FlightTitleTravelTypeButton mBtnFlightBusinessTypeChange;
    private FrameLayout mFlMyFlightDifference;
    private FrameLayout mFlMyFlightOrder;
    /**
     * Shows the day count between departure and return, and is hidden together with the
     * return-date row whenever one-way is chosen.
     */
    private TextView mRoundTripIntervalTv;
    /**
     * Its text switches between the travel-standard entry in business mode and the shuttle entry
     * in personal mode.
     */
    private TextView mMyFlightTravelStandardTv;
    private TextView mTextViewLeft;
    private TextView mTextViewRight;
    /**
     * Reports taps on either city (tag 0 departure, 1 arrival) and city swaps back to this
     * activity through OnViewChangeListener.
     */
    private CityExchangeView mCityExchangeView;
    //1 单程；2 往返
    private int mVoyageType = 1;
    /**
     * Becomes false once the presenter calls hideRoundBtn; while it is true, switching back to
     * business mode may show the round-trip button again.
     */
    private boolean showRoundViewVisible = true;
    /**
     * Created only when no departure city was stored, so it stays null otherwise; onPause checks
     * for that.
     */
    private ILocationManage mLocationUtils;

    /**
     * Fragment tags for the date picker: the departure-only picker and the combined
     * departure/return picker.
     */
    private static final String CHOOSE_DEP_DATE_TAG = "dep_date";
    private static final String CHOOSE_ARR_DATE_TAG = "arr_date";

    /**
     * Creates the presenter that initData, the date pickers and the search button all call into.
     */
    @Override
    public void initPresenter() {
        presenter = new FlightSearchActivityPresenter();
    }

    /**
     * initView must run before initData, because initData calls selectRoundMenu and presenter
     * methods that update views found in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_search);
        initView();
        initData();
    }

    /**
     * Resyncs the title toggle with the stored flag, then rebuilds the history chips from the
     * colon-separated preference string; a flag value other than 0 or 1 leaves the toggle as it
     * was.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (mSpUtils.getValue("flight_business_personal_tag", 0)) {
            case 0:
                mBtnFlightBusinessTypeChange.setPublicBtnChecked();
                break;
            case 1:
                mBtnFlightBusinessTypeChange.setPrivateBtnChecked();
                break;
        }
        final String commonCity = mSpUtils.getValue("flight_history_city", "");
        // The row is only made visible here, never hidden, so it keeps whatever visibility it
        // already had when the history is empty.
        if (!TextUtils.isEmpty(commonCity)) {
            mHslScrollLayoutHistoryCity.setVisibility(View.VISIBLE);
            mLlHistoryCity.setVisibility(View.VISIBLE);
        }
        mLlHistoryCity.removeAllViews();
        mHistoryCityList.clear();

        // An empty stored string still splits into one empty element, so the loop then runs once
        // and skips it. At most 10 entries are shown; for example, 14 stored pairs give 10 chips
        // plus the clear-all chip.
        int showItemNumber = commonCity.split(":").length;
        if (showItemNumber > 10) {
            showItemNumber = 10;
        }
        // 6dp converted to pixels serves as both the chips' horizontal padding and their
        // right-hand gap.
        int padding = PixelUtil.dp2px(mContext, 6);
        for (int i = 0; i < showItemNumber; i++) {
            final String depAndArrCityText = commonCity.split(":")[i];
            if (!"".equals(depAndArrCityText)) {
                // The list handed to goFlightList keeps only distinct pairs, but a chip is still
                // created for every non-empty entry.
                if (!mHistoryCityList.contains(depAndArrCityText)) {
                    mHistoryCityList.add(depAndArrCityText);
                }
                final TextView tv = new TextView(this);
                tv.setBackground(getResources().getDrawable(R.drawable.shape_flight_search_history_city));
                // The tag is the entry's index in the stored string, so skipped empty entries
                // leave gaps in the numbering.
                tv.setTag(i);
                tv.setText(depAndArrCityText);
                tv.setPadding(padding, 0, padding, 0);
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.color_999999));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FlightSearchActivity.class);
                        // Entries are expected as departure-dash-arrival. A text without a dash
                        // has no second element, and the second setCity would then throw.
                        String[] cities = tv.getText().toString().split("-");
                        mCityExchangeView.setCity(cities[0], 0);
                        mCityExchangeView.setCity(cities[1], 1);
                        // Both city models are looked up again by name so the search uses full
                        // records rather than just the display text.
                        mDepCity = new CityRealmHandle().getFirstCity(cities[0], BizType.FLIGHT);
                        mArrCity = new CityRealmHandle().getFirstCity(cities[1], BizType.FLIGHT);
                    }
                });
                mLlHistoryCity.addView(tv);
                // addView gives the chip default LinearLayout params, so the cast holds, and the
                // margin is set on that same object before layout runs.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.rightMargin = padding;


            }
        }

        // The clear-all chip is added last and only when something is stored; its tag is one past
        // the last history index.
        if (!"".equals(commonCity)) {
            final TextView tv = new TextView(this);
            tv.setBackground(getResources().getDrawable(R.drawable.shape_flight_search_history_city));
            tv.setTag(showItemNumber);
            tv.setText("全部清除");
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightSearchActivity.class);
                    // Removing the preference makes the next onResume build no history chips, and
                    // clearing mHistoryCityList keeps a later search from carrying the old pairs.
                    mSpUtils.remove("flight_history_city");
                    mLlHistoryCity.removeAllViews();
                    // The row stays invisible until a later onResume finds stored history again.
                    mLlHistoryCity.setVisibility(View.INVISIBLE);
                    mHistoryCityList.clear();
                }
            });
            mLlHistoryCity.addView(tv);

        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // mSpUtils is created first because initTitleBar writes the business flag through it. The
        // departure city comes from the stored preference; when none is stored, location is
        // started so that locationSuccess can fill it in. The arrival city defaults to "北京" when
        // none is stored.
        mSpUtils = new SPUtils(mContext);
        findView();
        initTitleBar();
        initTmcInfo();
        Na517ImageLoader.loadNoDefaultImage(mIvFlightTopImage,
                "http://rs.example/app/img/custom/demo/flight_home_adv.png");
        String depCityStr = mSpUtils.getValue("flight_depart_city", "");
        mCityExchangeView.setCity(depCityStr, 0);
        mDepCity = new CityRealmHandle().getFirstCity(depCityStr, BizType.FLIGHT);
        // The city view is set even for an empty stored name; a successful location later replaces
        // both the text and mDepCity.
        if ("".equals(depCityStr)) {
            //默认定位国内机票
            mLocationUtils = MapManageFactory.getLocationManage(mContext);
            mLocationUtils.startLocation();
            mLocationUtils.setLocationListener(this);
        }
        String arrCityStr = mSpUtils.getValue("flight_arr_city", "北京");

        mCityExchangeView.setCity(arrCityStr, 1);
        mArrCity = new CityRealmHandle().getFirstCity(arrCityStr, BizType.FLIGHT);
        //此渠道包默认没有往返
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
            setRoundViewVisible(false);
        }
    }


    /**
     * Runs after initView. An isRound extra opens the screen in round-trip mode. Then the
     * presenter seeds the default search date, approval and online settings are requested, and the
     * stored service-fee flag is cleared so no value from an earlier visit remains. Last, the
     * presenter loads its file config.
     */
    private void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            boolean goRound = data.getBoolean("isRound");
            if (goRound) {
                // selectRoundMenu does not check the round button itself, so it is checked
                // separately right after.
                selectRoundMenu();
                mRbRoundTripMenu.setChecked(true);
            }
        }

        presenter.initSearchDate(mContext);

        ApprovalUtil.getApprovalConfig(FlightAccountInfo.getAccountInfo().companyNo, 0, null);
        OnlineParameterUtil.getTotalOnlieParameter(this);
        //是否展示手续费，进入查询页面先清空该值
        SPUtils.remove(mContext, "flight_is_show_service_fee");
        presenter.getFileConfig();
    }

    /**
     * 查找view
     */
    private void findView() {
        // Every clickable view routes to this activity's onClick, which tells them apart by id.
        mIvFlightTopImage = (Na517ImageView) findViewById(R.id.iv_flight_top_image);
        mRbSingleTripMenu = (RadioButtonWithBottomLine) findViewById(R.id.rb_single_trip_menu);
        mRbRoundTripMenu = (RadioButtonWithBottomLine) findViewById(R.id.rb_round_trip_menu);

        mTvSetOffDate = (TextView) findViewById(R.id.tv_set_off_date);
        mTvSetOffDateWeek = (TextView) findViewById(R.id.tv_set_off_date_week);
        mLlDepartureDate = (RelativeLayout) findViewById(R.id.rl_departure_date);

        mTvReturnDate = (TextView) findViewById(R.id.tv_return_date);
        mTvReturnDateWeek = (TextView) findViewById(R.id.tv_return_date_week);
        mRlReturnDate = (RelativeLayout) findViewById(R.id.rl_return_date);

        mBtnFlightSearch = (CustomFontButton) findViewById(R.id.btn_flight_search);

        mLlHistoryCity = (LinearLayout) findViewById(R.id.ll_history_city);
        mHslScrollLayoutHistoryCity = (HorizontalScrollView) findViewById(R.id.hsl_scroll_layout_history_city);


        mImgLogoTmc = (Na517ImageView) findViewById(R.id.img_logo_tmc);
        mTvTmcName = (TextView) findViewById(R.id.tv_tmc_name);
        mTvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);
        mTvNaservicePhone = (TextView) findViewById(R.id.tv_naservice_phone);
        mTvTmcService = (TextView) findViewById(R.id.tv_tmc_service);

        mFlNavBack = (FrameLayout) findViewById(R.id.fl_nav_back);
        mBtnFlightBusinessTypeChange = (FlightTitleTravelTypeButton) findViewById(R.id.btn_flight_business_type_change);
        mFlMyFlightDifference = (FrameLayout) findViewById(R.id.fl_my_flight_travel_standard);
        mFlMyFlightOrder = (FrameLayout) findViewById(R.id.fl_my_flight_order);
        mRoundTripIntervalTv = (TextView) findViewById(R.id.tv_round_trip_interval);
        mMyFlightTravelStandardTv = (TextView) findViewById(R.id.tv_my_flight_travel_standard);


        mCityExchangeView = (CityExchangeView) findViewById(R.id.view_city_change);
        mRbSingleTripMenu.setOnClickListener(this);
        mRbRoundTripMenu.setOnClickListener(this);
        mFlMyFlightOrder.setOnClickListener(this);
        mLlDepartureDate.setOnClickListener(this);
        mRlReturnDate.setOnClickListener(this);
        mBtnFlightSearch.setOnClickListener(this);
        mFlNavBack.setOnClickListener(this);
        mFlMyFlightDifference.setOnClickListener(this);
        findViewById(R.id.tv_what_is_business).setOnClickListener(this);
        mCityExchangeView.setOnListener(this);
    }

    /**
     * Resets the flag to business (0) on each creation, so a new screen always opens in business
     * mode even though onResume reads the flag back.
     */
    private void initTitleBar() {
        StatusBarUtil.transparencyBar(this);
        mSpUtils.setValue("flight_business_personal_tag", 0);
        mBtnFlightBusinessTypeChange.setOnCheckChangedListener(new FlightTitleTravelTypeButton.OnCheckChangedListener() {

            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
                // Both branches write the flag that onResume and the order and travel-standard
                // buttons read later.
                if (isLeftChecked) {
                    mSpUtils.setValue("flight_business_personal_tag", 0);
                    MobclickAgent.onEvent(mContext, "SY_JP_YG");
                    mMyFlightTravelStandardTv.setText("我的差标");
                    mMyFlightTravelStandardTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_icon_my_flight_travel_standard, 0, 0, 0);
                } else {
                    mSpUtils.setValue("flight_business_personal_tag", 1);
                    mMyFlightTravelStandardTv.setText("接送机");
                    mMyFlightTravelStandardTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_icon_shuttle_service, 0, 0, 0);
                }
                //因私不展示往返
                if (isLeftChecked) {
                    mSpUtils.setValue("flight_business_personal_tag", 0);
                    MobclickAgent.onEvent(mContext, "SY_JP_YG");
                    // Round trip comes back only if the presenter has not hidden it. The return
                    // row follows the round button's checked state, and mVoyageType is resynced:
                    // round checked gives 2, otherwise 1.
                    if (showRoundViewVisible) {
                        mRbRoundTripMenu.setVisibility(View.VISIBLE);
                        mRlReturnDate.setVisibility(mRbRoundTripMenu.isChecked() ? View.VISIBLE : View.GONE);
                        //此渠道包默认没有往返
                        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                            setRoundViewVisible(false);
                        }
                        if (mRbRoundTripMenu.isChecked()) {
                            mVoyageType = 2;
                        } else {
                            mVoyageType = 1;
                        }
                    }
                } else {
                    // Personal mode forces one-way: the round-trip views are hidden and the single
                    // button is checked, so mVoyageType is 1 whatever was chosen before.
                    mSpUtils.setValue("flight_business_personal_tag", 1);
                    mVoyageType = 1;
                    setRoundViewVisible(false);
                    selectSingleMenu();
                    mRbSingleTripMenu.setChecked(true);
                }
            }
        });

    }

    /**
     * 初始化TMC信息
     */
    private void initTmcInfo() {
        FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
        // Fills the TMC name, phones, service text and logo from the account's TMC, user and
        // company numbers; the call-center callback opens it with the application context.
        TmcGetBaseValueUtil.setTmcNameAndPhone("机票",
                mTvNaservicePhone, "差旅服务", mTvTmcName,
                "", mTvTmcService,
                "更多详情请进入", mTvTmcPhone,
                "技术服务",
                (Na517ImageView) findViewById(R.id.img_logo_tmc),
                info.tmcNo, info.userNo, info.companyNo,
                new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());

                    }
                });
    }

    /**
     * Shows or hides the return row, round button and interval text together, and leaves
     * mVoyageType and the buttons' checked states unchanged.
     */
    private void setRoundViewVisible(boolean show) {
        mRlReturnDate.setVisibility(show ? View.VISIBLE : View.GONE);
        mRbRoundTripMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        mRoundTripIntervalTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 选择往返
     */
    private void selectRoundMenu() {
        // Sets round trip and unchecks the single button by hand; the round button's own check
        // comes from the click or from the caller.
        mVoyageType = 2;
        mRbSingleTripMenu.setChecked(false);
        mRlReturnDate.setVisibility(View.VISIBLE);
        mRoundTripIntervalTv.setVisibility(View.VISIBLE);
    }

    /**
     * 选择单程
     */
    private void selectSingleMenu() {
        // Sets one-way and unchecks the round button by hand; the single button's own check comes
        // from the click or from the caller.
        mVoyageType = 1;
        mRbRoundTripMenu.setChecked(false);
        mRlReturnDate.setVisibility(View.GONE);
        mRoundTripIntervalTv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String content) {

    }

    /**
     * Stops location after the first fix. The lookup uses the first two characters of the located
     * name, so "成都市" is searched as "成都", and the name must have at least two characters.
     */
    @Override
    public void locationSuccess(LocationResultModel locationInfo) {
        mLocationUtils.stopLocation();
        //定位城市
        String locationCity = locationInfo.getCity();
        if (!TextUtils.isEmpty(locationCity)) {
            MiddleWareCity city = new CityRealmHandle().getCityByLikeName(locationCity.substring(0, 2), BizType.FLIGHT);
            // A match with an empty name clears the departure text, while mDepCity keeps the model
            // set in initView.
            if (city.realmGet$chineseName() != null && !city.realmGet$chineseName().isEmpty()) {
                mDepCity = city;
                mCityExchangeView.setCity(mDepCity.realmGet$chineseName(), 0);
            } else {
                mCityExchangeView.setCity("", 0);
            }
        }
    }

    @Override
    public void locationFail() {
        mLocationUtils.stopLocation();
    }

    @Override
    public void showStartDate(String startWeek, String startDateStr) {
        mTvSetOffDateWeek.setText(startWeek);
        mTvSetOffDate.setText(startDateStr);
    }

    /**
     * The interval is shown as a day count, so 3 becomes "3天".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showEndDate(String endWeek, String endDateStr, int interval) {
        mTvReturnDateWeek.setText(endWeek);
        mTvReturnDate.setText(endDateStr);
        mRoundTripIntervalTv.setText(interval + "天");
    }

    /**
     * Also clears showRoundViewVisible so switching back to business mode does not show round trip
     * again.
     */
    @Override
    public void hideRoundBtn() {
        setRoundViewVisible(false);
        showRoundViewVisible = false;
    }

    /**
     * mLocationUtils exists only when location was started in initView, hence the null check.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    /**
     * Only successful results are used. The request code, matching the codes sent from
     * onSelectCityCallback, says which end the returned "cityModel" belongs to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case SELECT_START_CITY_REQUEST:
                    mDepCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                    mCityExchangeView.setCity(mDepCity.realmGet$chineseName(), 0);
                    break;
                case SELECT_END_CITY_REQUEST:
                    mArrCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                    mCityExchangeView.setCity(mArrCity.realmGet$chineseName(), 1);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * After the normal back handling finishes this screen, every activity the app manager tracks
     * is finished as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppManager.getAppManager().getActivityStack() != null) {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    /**
     * 选择日期回调
     */
    @Override
    public void selectDate(EnterCalendarParam startDate, EnterCalendarParam endDate, String tag) {
        // Fields are joined without zero padding, so month 3 and day 5 give "-3-5". endDate may be
        // null, and then the return date is left unchanged.
        mSpUtils.setValue("flight_select_start_date",
                startDate.year + "-" + startDate.month + "-" + startDate.day);
        presenter.initSearchDate(startDate.year, startDate.month, startDate.day);
        if (endDate != null) {
            presenter.initBackDate(endDate.year + "-" + endDate.month + "-" + endDate.day, null);
        }
    }


    @Override
    public void onSelectCityCallback(int tag) {
        // Tag 0 means the departure city; any other tag opens the picker for arrival.
        if (tag == 0) {
            SelectCityActivity.entrySelectCity(mContext, BizType.FLIGHT, SELECT_START_CITY_REQUEST);
        } else {
            SelectCityActivity.entrySelectCity(mContext, BizType.FLIGHT, SELECT_END_CITY_REQUEST);
        }
    }

    @Override
    public void onCityChange() {
        // Swaps the two models so mDepCity and mArrCity follow the exchange the view reports.
        MiddleWareCity temp = mArrCity;
        mArrCity = mDepCity;
        mDepCity = temp;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightSearchActivity.class);
        int viewId = v.getId();
        // In round-trip mode the departure row opens the combined picker, so both dates are picked
        // together.
        if (viewId == R.id.rl_departure_date) {
            //如果是往返，选择日期界面显示往返
            if (mRbRoundTripMenu.isChecked()) {
                selectReturnDate();
            } else {
                selectDepartureDate();
            }
        } else if (viewId == R.id.rl_return_date) {
            selectReturnDate();
        } else if (viewId == R.id.btn_flight_search) {
            // Search passes the current city models, trip type and distinct history pairs to the
            // presenter.
            presenter.goFlightList(mContext, mDepCity, mArrCity, mVoyageType, mHistoryCityList);
        } else if (viewId == R.id.fl_nav_back) {
            finish();
        } else if (viewId == R.id.fl_my_flight_travel_standard) {
            selectTravelStandard();
        } else if (viewId == R.id.fl_my_flight_order) {
            Bundle bundle = new Bundle();
            //按因公因私筛选订单 business_tag：true 公务；false 因私
            boolean isBusiness = mSpUtils.getValue("flight_business_personal_tag", 0) == 0;
            bundle.putBoolean("business_tag", isBusiness);
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class, bundle);
        } else if (viewId == R.id.tv_what_is_business) {
            IntentUtils.startActivity(mContext, WhatIsPubPriActivity.class);
        } else if (viewId == R.id.rb_single_trip_menu) {
            selectSingleMenu();
        } else if (viewId == R.id.rb_round_trip_menu) {
            selectRoundMenu();
        }
    }

    /**
     * Business mode (flag 0) opens the travel-standard screen; any other flag goes through the
     * router with the value 3.
     */
    private void selectTravelStandard() {
        if (mSpUtils.getValue("flight_business_personal_tag", 0) == 0) {
            //公务进入差标页面
            IntentUtils.startActivity(mContext, FlightTravelStandardActivity.class);
        } else {
            //因私进入机场接送机页面
            RoterUtils.startToBuinesss(mContext, 3);
        }
    }

    /**
     * Both dates come from the presenter as three dash-separated parts for year, month and day;
     * fewer parts would throw. checkintime carries the day gap that differenceDays computes from
     * the search date to the back date. The listener is set right after show, which commits the
     * dialog asynchronously, so it is in place before any pick.
     */
    private void selectReturnDate() {
        EnterCalendarParam endDate = new EnterCalendarParam();
        String[] arrDateArray = presenter.getBackDate().split("-");
        endDate.year = Integer.valueOf(arrDateArray[0]);
        endDate.month = Integer.valueOf(arrDateArray[1]);
        endDate.day = Integer.valueOf(arrDateArray[2]);
        EnterCalendarParam startDate = new EnterCalendarParam();
        String[] depDateArray = presenter.getSearchDate().split("-");
        startDate.year = Integer.parseInt(depDateArray[0]);
        startDate.month = Integer.parseInt(depDateArray[1]);
        startDate.day = Integer.parseInt(depDateArray[2]);
        startDate.checkintime = TimeUtils.differenceDays(
                TimeUtils.setStringToDate(presenter.getSearchDate(), "yyyy-MM-dd"),
                TimeUtils.setStringToDate(presenter.getBackDate(), "yyyy-MM-dd"));
        FlightDatePickerDialog datePicker =
                FlightDatePickerDialog.newInstance(
                        2003, startDate,
                        endDate, true);
        datePicker.show(getSupportFragmentManager(), CHOOSE_ARR_DATE_TAG);
        datePicker.setOnSelectDateListener(this);
    }

    /**
     * Only the current search date is passed, as the first calendar parameter, with null for the
     * second and false as the last flag, unlike selectReturnDate, which passes both dates and
     * true.
     */
    private void selectDepartureDate() {
        EnterCalendarParam endDate = new EnterCalendarParam();
        String[] timesArray = presenter.getSearchDate().split("-");
        endDate.year = Integer.valueOf(timesArray[0]);
        endDate.month = Integer.valueOf(timesArray[1]);
        endDate.day = Integer.valueOf(timesArray[2]);
        FlightDatePickerDialog datePicker = FlightDatePickerDialog.newInstance(
                2003, endDate, null, false);
        datePicker.show(getSupportFragmentManager(), CHOOSE_DEP_DATE_TAG);
        datePicker.setOnSelectDateListener(this);
    }
}
