/*
 * Runs the train ticket search screen, where the user picks a departure city, an arrival city and
 * a date, and then opens the result list. onCreate binds the widgets and restores the last date
 * and cities from preferences. When no departure city is saved it starts device location instead.
 * onResume rebuilds the recent-route chips every time the screen returns. The city picker,
 * calendar, swap button, chips and location callback all update the shared mDepCity, mArrCity and
 * mSearchDate fields. searchTrainTicket reads those fields, saves the route and passes a
 * TrainQueryRequest and a TSRuleRequest to TrainTicketListActivity in a Bundle.
 */
package com.na517.railway.activity.train;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.utils.AddressPathUtils;
import com.na517.railway.utils.InsuranceUtils;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import support.widget.custom.SkinSwitch;
import support.widget.custom.TitleTravelTypeButton;

/**
 * 火车票查询
 *
 */
@Instrumented
public class TrainTicketSearchActivity extends TitleBarActivity implements
        View.OnClickListener, LocationResultListener {

    /**
     * Request code for the departure city picker. The arrival code is derived from it, so the two
     * are adjacent and differ from the calendar code 2007 matched in onActivityResult.
     */
    private static final int SELECT_START_CITY_REQUEST = 2201;

    private static final int SELECT_END_CITY_REQUEST = SELECT_START_CITY_REQUEST + 1;

    /**
     * Departure date as year-month-day without zero padding, so month 3 is stored as "-3-" and not
     * "-03-". initSearchDate produces it, and searchTrainTicket and selectDateFromCalendar read it
     * back by splitting on "-".
     */
    private String mSearchDate;

    private TextSwitcher mTextSwitcherStartCity;
    private TextSwitcher mTextSwitcherEndCity;

    /**
     * mTextViewLeft and mTextViewRight are reassigned each time a switcher factory runs, so they
     * hold the last view the factory created.
     */
    private TextView mTextViewStartDate, mTextViewStartDateWeek, mTextViewLeft, mTextViewRight;

    private TitleTravelTypeButton mHorizontalSelectorBar;

    private ILocationManage mLocationUtils;

    /**
     * Cities parsed from the saved routes, cleared and refilled on every onResume. Deduplication
     * goes through a HashSet, so it relies on MiddleWareCity's equals and hashCode.
     */
    private ArrayList<MiddleWareCity> mCommonCityList = new ArrayList<MiddleWareCity>();

    /**
     * Sort type sent with every query from this screen.
     */
    private static final String DEFAUL_SORT_TYPE = "1";

    //常用城市
    private LinearLayout mLinearLayoutCommomCity;
    private HorizontalScrollView mScrollLayoutCommomCity;

    /**
     * 只显示高铁余票开关按钮
     */
    private SkinSwitch mSwitchOnlyFastRailway;
    //出发城市
    private MiddleWareCity mDepCity;
    //到达城市
    private MiddleWareCity mArrCity;

    /**
     * Hides the base title bar and makes the status bar transparent before initViewAndData binds
     * the views.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.train_activity_train_ticket_search);
        setTitleBarInvisible();
        StatusBarUtil.transparencyBar(this);
        initViewAndData();
    }

    @Override
    public void onResume() {
        // Rebuilding here lets a route saved by searchTrainTicket appear as a chip after the user
        // comes back from the result list.
        super.onResume();
        //初始化常用城市
        initHistory();
    }

    /**
     * Order matters. initAllWidget finds the views and sets the switcher factories.
     * initTiltebarData creates mSpUtils, which initCityWidgetData reads. initSearchDate writes
     * into the date views found first.
     */
    public void initViewAndData() {
        initAllWidget();
        initTiltebarData();
        initSearchDate();
        initBottomDescrib();
        initCityWidgetData();

        // Requests the approval configuration for the account's company with 0 and no callback, so
        // nothing on this screen consumes the reply.
        ApprovalUtil.getApprovalConfig(AccountInfo.getAccountInfo(mContext).companyNo, 0, null);
        // Built on the application context so the helper does not keep a reference to this
        // activity.
        insuranceUtils = new InsuranceUtils(mContext.getApplicationContext());
        // Initial insurance request; it is sent again whenever the travel type changes.
        insuranceUtils.reqRailWayInsurance(false);
    }

    private InsuranceUtils insuranceUtils;
    private SPUtils mSpUtils;

    private void initTiltebarData() {
        // Resets the travel type tag to 0 (left option) each time the screen is created, so a
        // value from an earlier visit is not carried over.
        mSpUtils = new SPUtils(mContext);
        mSpUtils.setValue("TrainBusinessPersonalTag", 0);
        mHorizontalSelectorBar.setBarList(null);
        mHorizontalSelectorBar.setOnCheckChangedListener(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
                // Left option stores 0 and right option stores 1 under the same key. Insurance is
                // then fetched again after the tag has changed.
                if (isLeftChecked) {
                    mSpUtils.setValue("TrainBusinessPersonalTag", 0);
                } else {
                    mSpUtils.setValue("TrainBusinessPersonalTag", 1);
                }
                insuranceUtils.reqRailWayInsurance(false);
            }
        });
    }

    private void initAllWidget() {
        //常用城市
        mScrollLayoutCommomCity = (HorizontalScrollView) findViewById(R.id.common_scroll_Layout);
        // Container for the recent-route chips and the clear button; its scroll parent is shown or
        // hidden by addCleanAllHistory.
        mLinearLayoutCommomCity = (LinearLayout) findViewById(R.id.commomcity);
        //出发日期
        mTextViewStartDate = (TextView) findViewById(R.id.search_train_start_date);
        //出发日期周
        mTextViewStartDateWeek = (TextView) findViewById(R.id.search_train_start_date_week);
        //出发城市
        mTextSwitcherStartCity = (TextSwitcher) findViewById(R.id.switcher1);
        //到达城市
        mTextSwitcherEndCity = (TextSwitcher) findViewById(R.id.switcher2);
        //只显示高铁余票开关按钮
        mSwitchOnlyFastRailway = (SkinSwitch) findViewById(R.id.switch_only_fast_train);
        //出行类型切换
        mHorizontalSelectorBar = (TitleTravelTypeButton) findViewById(R.id.btn_train_business_type_change);

        // Every one of these targets is dispatched by view id in onClick.
        findViewById(R.id.search_train_ll_date).setOnClickListener(this);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        findViewById(R.id.search_train_ll_left).setOnClickListener(this);
        findViewById(R.id.search_train_ll_right).setOnClickListener(this);
        findViewById(R.id.imgswitch).setOnClickListener(this);
        findViewById(R.id.ll_nav_back).setOnClickListener(this);
        findViewById(R.id.ll_train_standard).setOnClickListener(this);
        findViewById(R.id.ll_train_order).setOnClickListener(this);
        Na517ImageView trainHomeAdNiv = (Na517ImageView) findViewById(R.id.iv_login_12306);
        // Remote banner image; tapping it opens LoginTrainAccountActivity through onClick.
        Na517ImageLoader.loadNoDefaultImage(trainHomeAdNiv, UrlRailwayPath.TRAIN_HOME_AD_URL);
        trainHomeAdNiv.setOnClickListener(this);
        Na517ImageView trainTopHomeAdNiv = (Na517ImageView) findViewById(R.id.iv_train_top_image);
        trainTopHomeAdNiv.setImageURI(Uri.parse("res://" + getPackageName() + "/"
                + R.drawable.item_railway_home_adv));

        // 因公/因私单选
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
                // Writes the same 0/1 tag as the listener in initTiltebarData, and logs an
                // analytics event only for the left option.
                if (isLeftChecked) {
                    mSpUtils.setValue("TrainBusinessPersonalTag", 0);
                    MobclickAgent.onEvent(mContext, "SY_JP_YG");
                } else {
                    mSpUtils.setValue("TrainBusinessPersonalTag", 1);
                }
            }
        });

        // The factories have to exist before initCityWidgetData calls setCurrentText on the
        // switchers.
        initalCityWidget();
    }

    /**
     * 根据商标等加载底部信息
     */
    private void initBottomDescrib() {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(this);
        // The footer is filled only when account info is available; otherwise the layout keeps its
        // defaults.
        if (null != accountInfo) {

            // Fills the phone, name, service and logo views from the account's tmc, user and
            // company numbers. The listener's callback opens the service-center path.
            TmcGetBaseValueUtil.setTmcNameAndPhone("火车票",
                    (TextView) findViewById(R.id.tv_naservice_phone),
                    "差旅服务",
                    (TextView) findViewById(R.id.tv_tmc_name),
                    "", (TextView) findViewById(R.id.tv_tmc_service),
                    "更多详情请进入",
                    (TextView) findViewById(R.id.tv_tmc_phone),
                    "技术服务",
                    (Na517ImageView) findViewById(R.id.img_logo_tmc),
                    accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo,
                    new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            AddressPathUtils.getServerCenterPath(mContext);
                        }
                    });

        }
    }

    /**
     * 初始化出发日期
     */
    private void initSearchDate() {
        // Tomorrow at the current time of day. This is the earliest departure date the screen will
        // show.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // Date saved by onActivityResult after a calendar pick, in the same unpadded
        // year-month-day form.
        String startTime = SharedPreferenceHelper.getValue(mContext,
                "startTime");
        if (StringUtils.isEmpty(startTime)) {
            startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(),
                    "yyyy-MM-dd");
        } else {
            // Expects exactly three numeric parts separated by "-".
            String[] spTime = startTime.split("-");
            int year = Integer.valueOf(spTime[0]);
            int month = Integer.valueOf(spTime[1]);
            int day = Integer.valueOf(spTime[2]);

            Calendar calender = Calendar.getInstance();
            // Only the date fields are set, so calender keeps the current time of day, a few
            // moments after cal. Example: a saved date of today compares as earlier than tomorrow,
            // giving 1, and is replaced with tomorrow. A saved date equal to tomorrow compares as
            // later and is kept.
            calender.set(year, month - 1, day);
            int timeOrder = cal.compareTo(calender);
            if (1 == timeOrder) {
                startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(),
                        "yyyy-MM-dd");
            }
        }

        // Re-parses the chosen string so initSearchDate can update the labels and return the
        // unpadded form.
        String[] dateStrs = startTime.split("-");
        mSearchDate = initSearchDate(Integer.valueOf(dateStrs[0]),
                Integer.valueOf(dateStrs[1]), Integer.valueOf(dateStrs[2]));
    }


    private void initalCityWidget() {
        // Each factory styles the switcher's child text views identically: centered, dark and 18
        // text size.
        mTextSwitcherStartCity.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                mTextViewLeft = new TextView(mContext);
                mTextViewLeft.setGravity(Gravity.CENTER_HORIZONTAL); // centerHorizontal
                mTextViewLeft.setTextColor(Color.parseColor("#0D0D0D"));
                mTextViewLeft.setTextSize(18);
                return mTextViewLeft;
            }
        });
        mTextSwitcherEndCity.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                mTextViewRight = new TextView(mContext);
                mTextViewRight.setGravity(Gravity.CENTER_HORIZONTAL);
                mTextViewRight.setTextColor(Color.parseColor("#0D0D0D"));
                mTextViewRight.setTextSize(18);
                return mTextViewRight;
            }
        });
    }

    private void initCityWidgetData() {
        // Empty when no departure city has been saved yet.
        String depCityStr = mSpUtils.getValue("traindepartcity", "");
        mTextSwitcherStartCity.setCurrentText(depCityStr);
        mDepCity = new CityRealmHandle().getFirstCity(depCityStr, BizType.TRAIN);
        // When the lookup lacks a name or area name, both fields take the saved text.
        // searchTrainTicket then checks the raw string; for an empty string it shows the reselect
        // toast.
        if (StringUtils.isEmpty(mDepCity.realmGet$chineseName())
                || StringUtils.isEmpty(mDepCity.realmGet$nextAreaName())) {
            mDepCity.realmSet$chineseName(depCityStr);
            mDepCity.realmSet$nextAreaName(depCityStr);
        }
        // With no saved departure, location supplies one through locationSuccess. mLocationUtils
        // stays null otherwise, which onPause checks.
        if ("".equals(depCityStr)) {
            mLocationUtils = MapManageFactory.getLocationManage(mContext);
            mLocationUtils.startLocation();
            mLocationUtils.setLocationListener(this);
        }

        // Uses the given default city text when no arrival city has been saved.
        String arrCityStr = mSpUtils.getValue("trainarrivecity",
                "北京");
        mTextSwitcherEndCity.setCurrentText(arrCityStr);
        mArrCity = new CityRealmHandle().getFirstCity(arrCityStr, BizType.TRAIN);
        // A failed arrival lookup still yields a city whose name and area name are both the saved
        // text.
        if (mArrCity == null){
            mArrCity = new MiddleWareCity();
            mArrCity.realmSet$chineseName(arrCityStr);
            mArrCity.realmSet$nextAreaName(arrCityStr);
        }
    }

    /**
     * Sets up one recent-route chip. The tag holds its position and the text is
     * "departure-arrival". A click splits the chip text on "-" and sets both switchers and both
     * city fields from the two halves.
     */
    private void setCommonCityTextView(final TextView textView, int index, String cityText) {
        // Skips chips with a null view or text.
        if (textView == null || cityText == null)
            return;
        textView.setTag(index);
        textView.setText(cityText);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.color_949494));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TrainTicketSearchActivity.class);
                String[] citys = textView.getText().toString().split("-");
                mTextSwitcherStartCity.setCurrentText(citys[0]);
                mTextSwitcherEndCity.setCurrentText(citys[1]);
                mDepCity = new CityRealmHandle().getFirstCity(citys[0], BizType.TRAIN);
                mArrCity = new CityRealmHandle().getFirstCity(citys[1], BizType.TRAIN);
            }
        });
    }

    /**
     * Returns the unpadded date and fills the week label and the zero-padded "MM月dd日" label.
     * Example: year, 3, 5 returns "year-3-5" and shows "03月05日".
     */
    private String initSearchDate(int year, int month, int day) {
        String searchDate = year + "-" + month + "-" + day;

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, hence month - 1.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);

        String searchDateWeek = TimeUtils.getFormatTimeStr(cal);
        mTextViewStartDateWeek.setText(searchDateWeek);

        String monthStr;
        String dayStr;
        // Pads single-digit month and day to two digits for display only; the returned string
        // stays unpadded.
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }

        mTextViewStartDate.setText(monthStr + "月" + dayStr + "日");
        return searchDate;
    }

    @Override
    public void onClick(View view) {
        // Records the click, then dispatches on the view id.
        CrashTrail.getInstance().onClickEventEnter(view, TrainTicketSearchActivity.class);
        if (view.getId() == R.id.imgswitch) { // 出发城市和到达城市切换
            switchCity();
        } else if (view.getId() == R.id.searchBtn) {
            searchTrainTicket();
        } else if (view.getId() == R.id.search_train_ll_left) {
            MobclickAgent.onEvent(mContext, "HCP-CFCS");
            // The picker's result comes back to onActivityResult with this request code.
            SelectCityActivity
                    .entrySelectCity(TrainTicketSearchActivity.this, BizType.TRAIN, SELECT_START_CITY_REQUEST);
        } else if (view.getId() == R.id.search_train_ll_right) {
            MobclickAgent.onEvent(mContext, "HCP-DDCS");
            SelectCityActivity
                    .entrySelectCity(TrainTicketSearchActivity.this, BizType.TRAIN, SELECT_END_CITY_REQUEST);
        } else if (view.getId() == R.id.search_train_ll_date) { // 出发日期
            selectDateFromCalendar();
        } else if (R.id.iv_login_12306 == view.getId()) {//12306账号登录
            IntentUtils.startActivity(TrainTicketSearchActivity.this, LoginTrainAccountActivity.class);
        } else if (R.id.ll_nav_back == view.getId()) {
            finish();
        } else if (R.id.ll_train_standard == view.getId()) {
            // Opens the travel standard page with the value 11.
            RoterUtils.startToRaiwayStandard(mContext, 11);
        } else if (R.id.ll_train_order == view.getId()) {
            IntentUtils.startActivity(TrainTicketSearchActivity.this, TrainOrderListActivity.class);
        }
    }

    /**
     * Swaps the departure and arrival cities with slide animations.
     */
    private void switchCity() {
        mTextSwitcherStartCity.setInAnimation(AnimationUtils.loadAnimation(
                this, R.anim.anim_txt_left_to_right));
        mTextSwitcherStartCity.setOutAnimation(AnimationUtils.loadAnimation(
                this, R.anim.anim_txt_right_to_left));

        mTextSwitcherEndCity.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.anim_txt_left_to_right1));
        mTextSwitcherEndCity.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.anim_txt_right_to_left1));

        // The texts are set from the old objects crosswise before the references are swapped, so
        // the labels and fields agree afterwards.
        mTextSwitcherStartCity.setText(mArrCity.realmGet$chineseName());
        mTextSwitcherEndCity.setText(mDepCity.realmGet$chineseName());

        MiddleWareCity city = mArrCity;
        mArrCity = mDepCity;
        mDepCity = city;
    }

    /**
     * 搜索火车票
     */
    private void searchTrainTicket() {
        String startCity, endCity, date;

        MobclickAgent.onEvent(mContext, "HCP-SS");
        // A search needs non-empty names and area names for both cities and two different names.
        // Any failure shows a toast and sends nothing.
        if (StringUtils.isEmpty(mDepCity.realmGet$chineseName()) || StringUtils.isEmpty(mDepCity.realmGet$nextAreaName())
                || mDepCity.realmGet$chineseName().equals(mArrCity.realmGet$chineseName())
                || StringUtils.isEmpty(mArrCity.realmGet$chineseName()) || StringUtils.isEmpty(mArrCity.realmGet$nextAreaName())) {
            ToastUtils.showMessage("请重新选择城市");
        } else {
            startCity = mDepCity.realmGet$chineseName();
            endCity = mArrCity.realmGet$chineseName();
            date = mSearchDate;

            // Saves the route as "departure-arrival", which initHistory later reads back as a
            // chip. The two names are also saved individually for initCityWidgetData next time.
            String str = startCity + "-" + endCity;
            SharedPreferenceHelper.preserveTrainCity(mContext, str);
            mSpUtils.setValue("traindepartcity", mDepCity.realmGet$chineseName());
            mSpUtils.setValue("trainarrivecity", mArrCity.realmGet$chineseName());

            TrainQueryRequest trainQueryRequest = new TrainQueryRequest();
            trainQueryRequest.StartStation = startCity;
            trainQueryRequest.StopStation = endCity;
            trainQueryRequest.DepDate = date;
            trainQueryRequest.SortType = DEFAUL_SORT_TYPE;     // 排序类型（默认：1）
            // When the switch is on, the two train type codes are joined with "|". Otherwise
            // TrainType is left unset.
            if (mSwitchOnlyFastRailway.isChecked()) {          // 只显示高铁/动车
                trainQueryRequest.TrainType = "GC" + "|" + "D";
            }

            // The rule request uses the area names, while the query uses the Chinese names.
            TSRuleRequest tsRuleRequest = new TSRuleRequest();
            tsRuleRequest.startCity = mDepCity.realmGet$nextAreaName();
            tsRuleRequest.arriveCity = mArrCity.realmGet$nextAreaName();

            Bundle bundle = new Bundle();
            bundle.putSerializable("TSRuleRequest", tsRuleRequest);
            bundle.putSerializable("orderRequest", trainQueryRequest);
            // The list title repeats the "departure-arrival" text.
            bundle.putString("title", mDepCity.realmGet$chineseName() + "-" + mArrCity.realmGet$chineseName());
            IntentUtils.startActivity(TrainTicketSearchActivity.this, TrainTicketListActivity.class, bundle);
        }
    }


    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    /**
     * 初始化常用地点界面
     */
    private void initHistory() {
        // Clears both the views and the list first; without this, each onResume would append
        // duplicate chips.
        mLinearLayoutCommomCity.removeAllViews();
        mCommonCityList.clear();
        String commonCity = SharedPreferenceHelper
                .getTrainCommonCity(mContext);
        // Saved routes are separated by ":". An empty string splits into one empty element, so
        // showItemNumber is 1, and the empty entry is later skipped.
        String[] spCommomCityArray = commonCity.split(":");
        int showItemNumber = spCommomCityArray.length;
        initHistoryData(commonCity, showItemNumber);
        addCleanAllHistory(commonCity, showItemNumber);
    }

    /**
     * 初始化常用城市
     */
    private void initHistoryData(String commonCity, int showItemNumber) {
        //最多只能显示两个
        if (showItemNumber > 2) {
            // Caps the chips at two. Example: "A-B:C-D:E-F" has length 3, so only the chips A-B
            // and C-D are shown, and the list gets A, B, C and D.
            showItemNumber = 2;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DisplayUtil.dp2px(5), 0);
        for (int i = 0; i < showItemNumber; i++) {
            // The full string is split again on each pass, and the i-th route is taken.
            String splitResult = commonCity.split(":")[i];
            if (StringUtils.isNotEmpty(splitResult)) {
                for (String value : splitResult.split("-")) {
                    MiddleWareCity historyCity = new MiddleWareCity();
                    historyCity.realmSet$chineseName(value);
                    mCommonCityList.add(historyCity);
                }
                TextView tv = new TextView(this);
                tv.setPadding(DisplayUtil.dp2px(10), DisplayUtil.dp2px(5), DisplayUtil.dp2px(10), DisplayUtil.dp2px(5));
                tv.setBackgroundResource(R.drawable.shape_f2f2f2_corner_12_bg);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setLayoutParams(params);
                tv.setTextColor(getResources().getColor(R.color.color_999999));
                // Styles and binds the chip, passing its index as the tag.
                setCommonCityTextView(tv, i, splitResult);
                mLinearLayoutCommomCity.addView(tv);
            }
        }
        //去重
        HashSet<MiddleWareCity> hashSet = new HashSet<MiddleWareCity>(mCommonCityList);
        mCommonCityList.clear();
        mCommonCityList.addAll(hashSet);
    }

    /**
     * 添加清除常用城市按钮
     */
    private void addCleanAllHistory(String commonCity, int showItemNumber) {
        // Adds the clear button only when routes exist. Its tag is the uncapped route count.
        if (StringUtils.isNotEmpty(commonCity)) {
            TextView tv = new TextView(this);
            tv.setTag(showItemNumber);
            tv.setText("清除");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            // This padding is in pixels, unlike the dp values used for the chips.
            tv.setPadding(15, 0, 0, 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, TrainTicketSearchActivity.class);
                    // Clears the saved routes, removes every child including this button, and
                    // hides the scroll area.
                    SharedPreferenceHelper.clearCommomCity(mContext);
                    mLinearLayoutCommomCity.removeAllViews();
                    mScrollLayoutCommomCity.setVisibility(View.GONE);
                }
            });
            mLinearLayoutCommomCity.addView(tv);
            mScrollLayoutCommomCity.setVisibility(View.VISIBLE);
        }
    }

    private void selectDateFromCalendar() {
        MobclickAgent.onEvent(mContext, "HCP-CFRQ");
        EnterCalendarParam param = new EnterCalendarParam();
        // Prefills the calendar with the current mSearchDate. Request code 2007 is matched in
        // onActivityResult.
        String[] date = mSearchDate.split("-");
        param.year = Integer.valueOf(date[0]);
        param.month = Integer.valueOf(date[1]);
        param.day = Integer.valueOf(date[2]);

        CalendarActivity.EnterCalendarAct(mContext, param, BizType.TRAIN, 2007);
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // Location stops after the first fix, so the departure city is set only once.
        mLocationUtils.stopLocation();
        String locationCity = locationResultModel.getCity();
        if (locationCity != null && !locationCity.isEmpty()) {
            CityRealmHandle cityHandler = new CityRealmHandle();
            // Looks up a city by the first two characters of the located city name.
            MiddleWareCity city = cityHandler.getCityByLikeName(locationCity.substring(0, 2), BizType.TRAIN);
            // On a match, the departure field and label are replaced. Otherwise the label is
            // cleared but mDepCity keeps its earlier value.
            if (city.realmGet$chineseName() != null && !city.realmGet$chineseName().isEmpty()) {
                mDepCity = city;
                mTextSwitcherStartCity.setCurrentText(mDepCity.realmGet$chineseName());
            } else {
                mTextSwitcherStartCity.setCurrentText("");
            }
        }
    }

    @Override
    public void locationFail() {
        mLocationUtils.stopLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press closes the screen directly; repeated key events fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { // 按下的如果是BACK，同时没有重复
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mLocationUtils is null when a saved departure city meant location was never started.
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 日历数据
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2007://查询时间
                    // 返回的是日历选择的日期
                    MobclickAgent.onEvent(mContext, "HCP-CFRQ-QD");
                    // The chosen date is saved under "startTime". initSearchDate reads it on the
                    // next launch and replaces it if it is before tomorrow.
                    EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
                    // 保存行程单出发日期
                    SharedPreferenceHelper
                            .preserveData(
                                    mContext,
                                    "startTime",
                                    param.year + "-"
                                            + param.month + "-"
                                            + param.day);
                    mSearchDate = initSearchDate(param.year, param.month,
                            param.day);
                    break;
                case SELECT_START_CITY_REQUEST: //出发城市
                    MobclickAgent.onEvent(mContext, "HCP-CFCS-QD");
                    // The picker returns a whole city object under "cityModel", which replaces
                    // mDepCity including its area name.
                    mDepCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                    mTextSwitcherStartCity.setCurrentText(mDepCity.realmGet$chineseName());
                    break;
                case SELECT_END_CITY_REQUEST://到达城市
                    MobclickAgent.onEvent(mContext, "HCP-DDCS-QD");
                    // Same as the departure case, for the arrival city.
                    mArrCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                    mTextSwitcherEndCity.setCurrentText(mArrCity.realmGet$chineseName());
                    break;
                default:
                    break;
            }
        }
    }

}
