/*
 * Drives a hotel results screen that shows hotels either as a paged list or as map markers, with
 * sort, price/star, condition and position filters opened from a bottom navigation bar. The screen
 * holds one mutable HotelListQueryReq read from the launching intent, and the filter, sort, date,
 * keyword and refresh paths edit that request before a fetch; the presenter answers through View
 * callbacks such as showHotelListData, showMoreHotelListData and showErrorMsg. Stay dates, city
 * data and a business tag are shared through SPUtils keys. Popups are closed through a touch
 * handshake between onTouchListener, dispatchTouchEvent and the bottom bar handlers, using
 * isTouchPopUpWindowOut, isTouchNavigateView and lastClickId. The first list fetch can be held
 * back until a travel-standard lookup answers or a one-second timer runs out, whichever comes
 * first.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.adapter.HotelListAdapter;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.fragment.HotelMarkerMapFragment;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.na517.hotel.presenter.HotelListActivityContract;
import com.na517.hotel.presenter.impl.HotelListActivityPresenter;
import com.na517.hotel.widget.BottomNavigationView;
import com.na517.hotel.widget.CustomHotelRecyclerView;
import com.na517.hotel.widget.FilterKeyView;
import com.na517.hotel.widget.FilterRatingView;
import com.na517.hotel.widget.HotelListTopSearchTitle;
import com.na517.hotel.widget.PopupWindowHelper;
import com.na517.hotel.widget.SelectPriceStarView;
import com.na517.hotel.widget.SortingRulesPopup;
import com.na517.hotel.widget.ThreeLevelSelectPopUpWindow;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.map.model.LatLngModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import support.Na517SkinManager;

/**
 * 酒店列表页面
 */

@Instrumented
public class HotelListActivity extends TitleBarMVPActivity<HotelListActivityContract.Presenter> implements HotelListActivityContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ThreeLevelSelectPopUpWindow.IFilterOverCallBack {
    /**
     * Request code for the hotel detail screen; its result carries an hId extra used to refresh
     * that one row in onActivityResult. The calendar screen uses the literal 2007 rather than a
     * constant.
     */
    private static final int HOTEL_LIST_RETURN_RESULT = 1001;
    /**
     * Request code for the keyword search screen, whose result arrives as an HSearchOutKeyRes
     * under the input_key extra.
     */
    private static final int SEARCH_KEY_REQUEST_CODE = 1000;

    private CustomHotelRecyclerView mHotelListRv;
    private HotelListAdapter mHotelListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mErrorView;
    private ImageView mToTopImageView;
    private BottomNavigationView mBottomNavigationView;
    private RelativeLayout mStandardTips;
    private FilterKeyView mFilterKeyView;
    private HotelListTopSearchTitle hotelListTopSearchTitle;

    private View mNavigationGaussianLayer; // 底部导航条弹窗时出现的透明层
    //添加二级分类的筛选酒店界面背景模糊调用方法
    private View mFilterGasiiview;
    //底部导航栏在窗口中的位置
    int[] bottomNavigationPosition = new int[2];

    // popwindow收起时触碰非popwindow测视图，点击popwindow
    boolean isTouchPopUpWindowOut = false;
    // 是否是启动当前popwindow之后再次点击当前底部导航栏以隐藏当前的popwindow
    boolean isTouchNavigateView = false;
    /**
     * Which bottom bar popup was opened last: 0 sort, 1 price and star, 2 either filter popup, -1
     * none. The sort and price/star handlers combine it with isTouchNavigateView so a second tap
     * on the same bar item closes its popup instead of reopening it.
     */
    int lastClickId = -1;

    // 酒店列表请求实体
    private HotelListQueryReq mHotelListQueryReq;
    // 酒店请求结果实体数据集合列表
    private List<HotelListInfoRes> mHotelListDatas = new ArrayList<>();
    // 当前用户搜索关键词实体
    private HSearchOutKeyRes currentSearchKey;
    // 重置的数据实体
    ThreeLevelinkModel threeLevelinkModel = new ThreeLevelinkModel();
    // 当前界面数据sp存储
    private SPUtils mSPUtils;
    // 差旅标准查询结果
    public QueryStandardResponeResult tsHotelRuleResponse;
    // 三级联动popwindow视图
    ThreeLevelSelectPopUpWindow threeLevelDistanceSelectPopUpWindow;
    /**
     * Condition filter popup; the field above holds the position filter popup. Both are created
     * lazily, on their first bar click or through initPopUpDialog when region info arrives, and
     * both are configured with the single threeLevelinkModel instance.
     */
    ThreeLevelSelectPopUpWindow threeLevelSelectPopUpWindow;
    // 筛选面板的筛选数据
    private HKeywordsRes mHKeywordsRes;

    // 排序数据弹窗
    private PopupWindowHelper mSortPopupWindowHelper;

    // 价格，星级：数据实体
    private SelectStarPriceModel mStarPriceData;
    // 选择价格，星级：视图项
    private SelectPriceStarView mSelectPriceStarView;

    /**
     * Price and star popup helper; choicePriceStar builds a new one on every open and stores the
     * latest here so dissMissAllPopupWindow can close it.
     */
    private PopupWindowHelper mStartPopupWindowHelper;

    /**
     * True while fetched results are turned into map markers rather than list rows;
     * showHotelListData and showFilterKeyList branch on it. The title map button toggles it
     * together with mMapShowing.
     */
    private boolean mShouldShowMap;

    /**
     * Cleared on each map toggle; setMapMarkerList passes false on the first marker update after
     * that and true on later ones, then sets this flag.
     */
    private boolean isToast = false;

    /**
     * Marker models rebuilt from each full result page in map mode and appended to on load-more;
     * this list instance is what gets handed to the map fragment.
     */
    private ArrayList<HotelLocationMapModel> mHotelLocationMapModels = new ArrayList<>();

    private HotelMarkerMapFragment mMapFragment = null;

    private ImageView mLoadingIv;

    private View mLoadingView;

    private TextView mHotelMarkerMapInfoTv;
    /**
     * 定位是否成功的历史记录
     */
    private boolean mIsLocationSuccess;

    /**
     * Whether the map fragment is the visible view; written by setMapFragmentVisible and the title
     * map toggle, and read to choose which back-navigation analytics event is sent.
     */
    private boolean mMapShowing = false;

    /**
     * Tests whether a popup's outside-touch event lies over the bottom bar: x must fall between
     * the bar's left and right bounds and the absolute y must not exceed the bar's height. Unlike
     * isTouchActivityPointInView it does not use the bar's window position and does not set
     * isTouchNavigateView.
     */
    private boolean isTouchPointInView(MotionEvent event) {
        boolean isTouch = false;
        if (event.getX() >= mBottomNavigationView.getLeft()
                && event.getX() < mBottomNavigationView.getRight()
                && Math.abs(event.getY()) <= mBottomNavigationView.getHeight()
                ) {
            isTouch = true;
        }

        return isTouch;
    }

    /**
     * Touch interceptor shared by the sort, price/star and three-level popups. Returning false
     * leaves the popup's normal touch handling in place; the listener only records an outside
     * touch so dispatchTouchEvent can act on the next activity touch.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                isTouchPopUpWindowOut = true;
                // 触碰的点是否在导航条上，如果不在当前导航条上，则直接消失弹窗，如果在当前导航条，则在本条的
                // dispatchTouchEvent方法中已经执行了popwindow消失跟导航条DOWN按钮状态复原的动作
                if (!isTouchPointInView(event)) {
                    dissMissAllPopupWindow();
                }
            }

            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sliding and a translucent window format are configured before super.onCreate and
        // setContentView, ahead of any content being attached.
        this.setEnableSliding(true);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_list);
        // A map fragment restored with the saved state is reused instead of adding a second one.
        mMapFragment = (HotelMarkerMapFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map_container);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);

        // Order matters: views are found before initIntentData, which already touches the bottom
        // bar and may show the map; initIntentData then fills the request that initHotelRecycler's
        // key-type switch and initOtherViews read. initIntentData also calls the presenter, so it
        // must already be set by this point.
        findView();
        initIntentData();
        initHotelRecycler();
        initOtherViews();
        initTitleBar();
        initFilterKeyView();

        initSortingRulesPopup();

        // requestSign 4 means initIntentData started the travel-standard timer, which issues the
        // first fetch itself; otherwise the list is fetched at once. Region info for the city code
        // is requested in both cases and arrives in initCurrentCityRegionInfo.
        if (requestSign != 4)
            presenter.fetchHotelListInfo(mHotelListQueryReq, true);
        presenter.fetchCurrentCityRegionInfo(mHotelListQueryReq.code);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Stay dates are held in shared preferences under hotel_stay_date and hotel_away_date, so
        // the title re-reads them each time the screen restarts; the query request itself is not
        // updated here.
        hotelListTopSearchTitle.setInHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_stay_date", ""), "yyyy-MM-dd"));
        hotelListTopSearchTitle.setOutHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_away_date", ""), "yyyy-MM-dd"));
    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_hotel_list);
        mHotelListRv = (CustomHotelRecyclerView) findViewById(R.id.rv_hotel_list);
        mErrorView = (RelativeLayout) findViewById(R.id.rl_error);
        mToTopImageView = (ImageView) findViewById(R.id.iv_to_top);
        mNavigationGaussianLayer = findViewById(R.id.view_navigate_layer);
        mFilterGasiiview = findViewById(R.id.view_filterkeyview_layer);
        hotelListTopSearchTitle = (HotelListTopSearchTitle) findViewById(R.id.hotel_list_top_search_title);
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        mStandardTips = (RelativeLayout) findViewById(R.id.standard_tips);
        mFilterKeyView = (FilterKeyView) findViewById(R.id.filter_key_view);
        mHotelMarkerMapInfoTv = (TextView) findViewById(R.id.tv_hotel_marker_map_text);
        mLoadingView = findViewById(R.id.view_loading);
        mLoadingIv = (ImageView) findViewById(R.id.flip_view_sdk);
    }

    /**
     * Coordinates the first list fetch: 0 initial, 4 standard lookup pending, 1 fetched after the
     * standard result, 2 fetched when the timer ran out. Whichever of notifyQueryStandardResult
     * and the timer's onFinish runs second sees the other's value and does not fetch again.
     */
    private int requestSign = 0;

    private void initIntentData() {
        mSPUtils = new SPUtils(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            // The hotel_list_req extra is a precondition: the request is dereferenced below and in
            // later init steps without a null check.
            tsHotelRuleResponse = (QueryStandardResponeResult) intent.getSerializableExtra("hotel_user_standard");
            mHotelListQueryReq = (HotelListQueryReq) intent.getSerializableExtra("hotel_list_req");
            mSPUtils.setValue("hotel_list_req", JSON.toJSONString(mHotelListQueryReq));
            // With no usable standard (missing, or flag 0) the standard is queried before the
            // first fetch. The timer runs 1000 ms with a 1 ms interval, so onTick can fire many
            // times; the count field makes checkCurrentUserStandar run once. If no result has
            // fetched by onFinish, the list is fetched without the standard price.
            if (tsHotelRuleResponse == null || (tsHotelRuleResponse != null && tsHotelRuleResponse.flag == 0)) {
                requestSign = 4;
                CountDownTimer getStandardTimer = new CountDownTimer(1000, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.d("======time======", String.valueOf(millisUntilFinished));
                        if (count == 0) {
                            presenter.checkCurrentUserStandar(getCurrentUserStandard());
                            count = 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Skips the fetch when notifyQueryStandardResult already fetched
                        // (requestSign 1); otherwise marks 2 so a late standard result does not
                        // fetch a second time.
                        if (requestSign != 1) {
                            requestSign = 2;
                            presenter.fetchHotelListInfo(mHotelListQueryReq, true);
                        }
                    }
                };

                getStandardTimer.start();
            }

            mShouldShowMap = intent.getBooleanExtra("isShowMap", false);
            if (mShouldShowMap) {
                setMapFragmentVisible(true);
            }

            // 返回当前是否定位成功
            mIsLocationSuccess = intent.getBooleanExtra("is_location_success", false);
            // 定位成功且没有关键词时，设置默认距离和排序
            if (mIsLocationSuccess && mHotelListQueryReq.key == null) {
                // When located and no keyword was given, the search defaults to distance 4.0, sort
                // 2 and type 0, and bar item 3 is recolored to match.
                mBottomNavigationView.setItemColor(3, false);
                mHotelListQueryReq.dist = 4.0;
                mHotelListQueryReq.sort = 2;
                mHotelListQueryReq.type = 0;
            }
            // Both fill bottom bar labels from the incoming request; the empty key type makes
            // initFilterView infer the keyword kind from whichever request field is set.
            initFilterStarView();
            initFilterView("");

        }

        // Business tag 0 triggers a check for an unmatched approval, whose answer comes back
        // through notifyShowUnmatchApplyTips; initTitleBar hides the standard text when the same
        // tag is 1.
        int businessType = mSPUtils.getValue("hotel_business_personal_tag", 0);
        if (businessType == 0) {
            String stayDate = mSPUtils.getValue("hotel_stay_date", "");
            presenter.cheackUnmatchApply(AccountInfo.getAccountInfo(mContext), stayDate);
        }

    }

    /**
     * Builds the travel-standard query from the current request and account. Begin and end dates
     * keep only the text before the first space of inDate and outDate, so a value with a time part
     * is cut to its date part and one without a space is used whole. The city name comes from the
     * JSON under hotel_stay_city and stays unset when parsing yields null.
     */
    public TSHotelQueryRuleReq getCurrentUserStandard() {

        TSHotelQueryRuleReq standardInfoRequest = new TSHotelQueryRuleReq();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);

        standardInfoRequest.beginD = mHotelListQueryReq.inDate.split(" ")[0];
        HotelCityModel cityModel = JSON.parseObject(new SPUtils(this).getValue("hotel_stay_city", ""), HotelCityModel.class);
        if (cityModel != null) {
            standardInfoRequest.cityN = cityModel.cityName;
        }
        standardInfoRequest.code = mHotelListQueryReq.code;
        standardInfoRequest.comId = accountInfo.companyNo;
        standardInfoRequest.deptNO = accountInfo.deptNo;
        standardInfoRequest.endD = mHotelListQueryReq.outDate.split(" ")[0];
        standardInfoRequest.tmcId = accountInfo.tmcNo;
        standardInfoRequest.travelT = "1";
        standardInfoRequest.staffId = accountInfo.staffId;

        return standardInfoRequest;
    }

    @Override
    public void initPresenter() {
        // Supplies the presenter, giving it this activity as the View it reports back to.
        presenter = new HotelListActivityPresenter(HotelListActivity.this);
    }

    private void initHotelRecycler() {
        mSwipeRefreshLayout.setColorSchemeColors(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));

        // The adapter wraps mHotelListDatas; replaceData and addData in the View callbacks change
        // what it shows.
        mHotelListAdapter = new HotelListAdapter(mHotelListDatas);
        mHotelListAdapter.setLocationSuccess(mIsLocationSuccess);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mHotelListRv.setItemAnimator(new DefaultItemAnimator());
        mHotelListRv.setAdapter(mHotelListAdapter);
        mHotelListRv.setLayoutManager(layoutManager);
        mHotelListRv.setHasFixedSize(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Translates the request type into the adapter's key type: 1 becomes 2 with the business
        // name, 2 becomes 1, 3 becomes 4, 5 becomes 3 with key as landmark, 7 stays 7 with key as
        // airport, 8 becomes 6 with key as metro, and 6 or any other value becomes 5. For example
        // a request of type 8 with key K makes the adapter use key type 6 with metro K.
        switch (mHotelListQueryReq.type) {
            case 1:
                mHotelListAdapter.setKeyType(2);
                mHotelListAdapter.setBusiness(mHotelListQueryReq.busi);
                break;
            case 2:
                mHotelListAdapter.setKeyType(1);
                break;
            case 3:
                mHotelListAdapter.setKeyType(4);
                break;
            case 5:
                mHotelListAdapter.setLandmark(mHotelListQueryReq.key);
                mHotelListAdapter.setKeyType(3);
                break;
            case 6:
                mHotelListAdapter.setKeyType(5);
                break;
            case 7:
                mHotelListAdapter.setAirport(mHotelListQueryReq.key);
                mHotelListAdapter.setKeyType(7);
                break;
            case 8:
                mHotelListAdapter.setMetro(mHotelListQueryReq.key);
                mHotelListAdapter.setKeyType(6);
                break;
            default:
                mHotelListAdapter.setKeyType(5);
                break;
        }

        mHotelListAdapter.setOnItemClickCallBackLister(new HotelListAdapter.OnItemClickCallBackLister() {

            @Override
            public void onItemDeleteClick(int position) {

            }

            @Override
            public void onItemClickCallBack(HotelListInfoRes hotelListInfoRes, String markContent) {
                // 得到跳转到列表详情页的标准价
                if (tsHotelRuleResponse != null && tsHotelRuleResponse.flag == 1) {
                    hotelListInfoRes.stardandPrice = tsHotelRuleResponse.price;
                }
                hotelListInfoRes.content = markContent;
                startHotelProductDetailActivity(hotelListInfoRes);
            }
        });
        // The recycler's own pull refresh restarts at page 1 and clears the no-more footer; load
        // more advances pn by one and fixes the page size at 20, so after page 2 the next request
        // asks for page 3 with 20 rows.
        mHotelListRv.setLoadingListener(new CustomHotelRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mHotelListQueryReq.pn = 1;
                mHotelListRv.setIsNoMore(false);
                mHotelListRv.setFooterViewVisible(false);
                presenter.fetchHotelListInfo(mHotelListQueryReq, true);
            }

            @Override
            public void onLoadMore() {
                mHotelListQueryReq.pn = mHotelListQueryReq.pn + 1;
                mHotelListQueryReq.ps = 20;
                presenter.getMoreHotelListInfo(mHotelListQueryReq);
            }
        });

        mHotelListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The back-to-top button appears once the first visible row is index 5 or later,
                // that is after five rows have scrolled past, and hides again above that.
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (findFirstVisibleItemPosition >= 5) {
                    mToTopImageView.setVisibility(View.VISIBLE);
                } else {
                    mToTopImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initTitleBar() {
        // The base title bar is hidden and the custom search title is used instead; with business
        // tag 1 its standard text is hidden too.
        setTitleBarVisible(View.GONE);
        if (mSPUtils.getValue("hotel_business_personal_tag", 0) == 1) {
            hotelListTopSearchTitle.setStandardTvVisible(false);
        }
    }

    private void initOtherViews() {

        mStandardTips.setOnClickListener(this);
        mToTopImageView.setOnClickListener(this);

        // Title dates are parsed from the yyyy-MM-dd strings in shared preferences.
        hotelListTopSearchTitle.setInHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_stay_date", ""), "yyyy-MM-dd"));
        hotelListTopSearchTitle.setOutHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_away_date", ""), "yyyy-MM-dd"));
        if (mHotelListQueryReq != null) {
            // The search text takes the first non-empty of brand, business area and zone; the raw
            // key is shown only when secondCityType is -1, and otherwise the title text is left
            // unchanged.
            if (mHotelListQueryReq.brand != null && !mHotelListQueryReq.brand.isEmpty())
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.brand);
            else if (mHotelListQueryReq.busi != null && !mHotelListQueryReq.busi.isEmpty())
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.busi);
            else if (mHotelListQueryReq.zone != null && !mHotelListQueryReq.zone.isEmpty())
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.zone);
            else if (mHotelListQueryReq.secondCityType == -1) {
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.key);
            }
        }

        hotelListTopSearchTitle.setTopMapImg(mShouldShowMap);
        hotelListTopSearchTitle.setTitleClickListener(new HotelListTopSearchTitle.HotelSearchTitleClickListener() {

            @Override
            public void datePickCallBack() {

                selectDateFromCalendar();
            }

            @Override
            public void hotelSearchCallBack() {
                // The search screen is told it was opened from the list and given the city code;
                // its choice returns under SEARCH_KEY_REQUEST_CODE.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromList", true);
                bundle.putString("code", mHotelListQueryReq.code);
                IntentUtils.startActivityForResult(mContext, HotelSelectKeyActivity.class, bundle, SEARCH_KEY_REQUEST_CODE);
            }

            @Override
            public void locatePositionCallBack() {
                // The map button refetches page 1, then flips both map flags and clears isToast so
                // the next marker update passes false. showHotelListData routes the fetched page
                // by mShouldShowMap when it arrives. Hiding the map also triggers a second fetch
                // inside setMapFragmentVisible.
                mHotelListQueryReq.pn = 1;
                presenter.fetchHotelListInfo(mHotelListQueryReq, true);

                MobclickAgent.onEvent(mContext, "JDLB_TZ");
                mMapShowing = !mMapShowing;
                mShouldShowMap = !mShouldShowMap;
                isToast = false;
                setMapFragmentVisible(mMapShowing);
            }

            @Override
            public void backCallBack() {
                // The back analytics event depends on whether the map is showing; the screen then
                // finishes.
                if (mMapShowing) {
                    MobclickAgent.onEvent(mContext, "JD_DTCX_FH");
                } else {
                    MobclickAgent.onEvent(mContext, "JDLB_FH");
                }

                finish();
            }

            @Override
            public void travelStandardCallBack() {
                IntentUtils.startActivity(mContext, HotelStandardActivity.class);
            }

            @Override
            public void clearKey() {
                // Clearing the title keyword undoes only the criterion named by
                // currentSearchKey.keyWordType: the popup selection is reset using the old value,
                // the request field is cleared and the matching bar label is emptied. Metro and
                // airport clear both their own field and key; the brand case uses the condition
                // popup and label, the others the position ones. Any other type clears only key.
                mHotelListRv.setNoMore(false);
                mHotelListQueryReq.pn = 1;

                if (currentSearchKey.keyWordType.equalsIgnoreCase("商圈")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.busi);
                    mHotelListQueryReq.busi = null;
                    mBottomNavigationView.setPositionTv("");
                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("行政区")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.zone);
                    mHotelListQueryReq.zone = null;
                    mBottomNavigationView.setPositionTv("");
                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("地铁站")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.metro);
                    mHotelListQueryReq.key = null;
                    mHotelListQueryReq.metro = "";
                    mBottomNavigationView.setPositionTv("");
                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("机场车站")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.airPortStation);
                    mHotelListQueryReq.airPortStation = "";
                    mHotelListQueryReq.key = null;
                    mBottomNavigationView.setPositionTv("");
                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("品牌")) {
                    if (threeLevelSelectPopUpWindow != null)
                        threeLevelSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.brand);
                    mHotelListQueryReq.brand = null;
                    mBottomNavigationView.setConditionTv("");
                } else {
                    mHotelListQueryReq.key = null;
                }
                // The request then falls back to type 6 and the adapter to key type 5, as in the
                // default branch of initHotelRecycler. Without a location fix the stored distance,
                // distance, coordinates and sort are also reset, to sort 1 named 默认.
                mHotelListQueryReq.type = 6;
                mBottomNavigationView.initialAllView();
                if (!mIsLocationSuccess) {
                    mSPUtils.remove("hotel_filter_distance");
                    mHotelListQueryReq.dist = null;
                    mHotelListQueryReq.lat = null;
                    mHotelListQueryReq.lon = null;
                    mHotelListQueryReq.sort = 1;
                    mHotelListQueryReq.sortN = "默认";
                }
                mHotelListAdapter.setLandmark("");
                mHotelListAdapter.setKeyType(5);
                // The presenter decides the refetch from the edited request and the location flag.
                presenter.criteriaScreeningChange(mHotelListQueryReq, mIsLocationSuccess);
            }
        });

        mBottomNavigationView.setBottomClickListener(new BottomNavigationView.BottomClickListener() {
            @Override
            public void suggestSortClick() {
                // The condition reduces to isTouchNavigateView && lastClickId == 0: when the tap
                // that closed a popup fell on the bar and the sort popup was the one open, this
                // tap only resets lastClickId. Otherwise the sort popup opens with the dim layer,
                // and its dismiss hides the layer and clears bar focus 1.
                if ((isTouchNavigateView && (!isTouchNavigateView || lastClickId == 0))) {
                    lastClickId = -1;
                } else {

                    PopupWindow popupWindow = mSortPopupWindowHelper.show();
                    mNavigationGaussianLayer.setVisibility(View.VISIBLE);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mNavigationGaussianLayer.setVisibility(View.GONE);
                            mBottomNavigationView.clearSelectFocus(1);
                        }
                    });
                    lastClickId = 0;
                }
                // All four bar handlers clear this flag, so it applies to a single tap only.
                isTouchNavigateView = false;
            }

            @Override
            public void starStandardSortClick() {
                // Same toggle rule as the sort handler, keyed on lastClickId 1; otherwise the
                // price/star popup opens.
                if ((isTouchNavigateView && (!isTouchNavigateView || lastClickId == 1))) {
                    // 触发现收起
                    lastClickId = -1;
                } else {
                    choicePriceStar();
                    lastClickId = 1;
                }
                isTouchNavigateView = false;
            }

            @Override
            public void filterSortClick() {
                // Both filter handlers set lastClickId to 2 without the toggle check. The first
                // click creates and configures the condition popup; later clicks only switch it
                // back to the condition module. It is then shown under the divider line with the
                // dim layer.
                lastClickId = 2;
                if (threeLevelSelectPopUpWindow == null) {
                    threeLevelSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
                    showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION, threeLevelSelectPopUpWindow);
                } else {
                    threeLevelSelectPopUpWindow.setVisibleModule(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION);
                }

                isTouchNavigateView = false;
                mNavigationGaussianLayer.setVisibility(View.VISIBLE);
                threeLevelSelectPopUpWindow.showWindows(findViewById(R.id.divider_line_popwindow));
            }

            @Override
            public void filterPositionSortClick() {
                // The position popup is configured on its first click; on later clicks
                // setVisibleModule is called with the condition type here and then with the
                // position type below, so the position module is the one set when it is shown.
                lastClickId = 2;
                if (threeLevelDistanceSelectPopUpWindow == null) {
                    threeLevelDistanceSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
                    showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_POSITION, threeLevelDistanceSelectPopUpWindow);

                } else {
                    threeLevelDistanceSelectPopUpWindow.setVisibleModule(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION);
                }
                isTouchNavigateView = false;
                mNavigationGaussianLayer.setVisibility(View.VISIBLE);
                threeLevelDistanceSelectPopUpWindow.setVisibleModule(ThreeLevelSelectPopUpWindow.FILTER_TYPE_POSITION);
                threeLevelDistanceSelectPopUpWindow.showWindows(findViewById(R.id.divider_line_popwindow));
            }
        });

        // One price/star view is kept for the activity and reinitialized from mStarPriceData by
        // choicePriceStar on each open.
        mSelectPriceStarView = new SelectPriceStarView(mContext);

    }

    /**
     * Called once region info arrives; creates and configures any filter popup not yet made,
     * without showing it, so clearKey and search results have a popup to reset.
     */
    public void initPopUpDialog() {
        if (threeLevelSelectPopUpWindow == null) {
            threeLevelSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
            showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION, threeLevelSelectPopUpWindow);
        }

        if (threeLevelDistanceSelectPopUpWindow == null) {
            threeLevelDistanceSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
            showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_POSITION, threeLevelDistanceSelectPopUpWindow);
        }
    }

    // 初始化筛选星级的视图
    private void initFilterStarView() {
        // Seeds the price/star model from the request; minPri and maxPri must be non-null, and a
        // max of 0 or 1000 becomes Integer.MAX_VALUE, meaning no upper bound.
        if (mStarPriceData == null) {
            mStarPriceData = new SelectStarPriceModel();
            mStarPriceData.resetData();
        }
        if (mHotelListQueryReq != null) {
            mStarPriceData.maxPrice = mHotelListQueryReq.maxPri.intValue();
            mStarPriceData.minPrice = mHotelListQueryReq.minPri.intValue();
            if (mStarPriceData.starDatas == null) {
                mStarPriceData.starDatas = new ArrayList<>();
            }
            if (mStarPriceData.maxPrice == 0 || mStarPriceData.maxPrice == 1000)
                mStarPriceData.maxPrice = Integer.MAX_VALUE;
            mStarPriceData.starDatas.clear();
            // star is a decimal string holding a bit mask: bit values 1, 2, 4 and 8 add STAR_DATA
            // entries 1 to 4. For example star "5" is 1 + 4 and adds entries 1 and 3, while "0"
            // adds none; a non-numeric string makes Integer.valueOf throw NumberFormatException.
            if (mHotelListQueryReq.star != null && !mHotelListQueryReq.star.isEmpty()) {
                int bitIndex = Integer.valueOf(mHotelListQueryReq.star);
                if ((bitIndex & 0x0001) > 0) {
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[1]);
                }
                if ((bitIndex & 0x0002) > 0) {
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[2]);
                }
                if ((bitIndex & 0x0004) > 0) {
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[3]);
                }
                if ((bitIndex & 0x0008) > 0) {
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[4]);
                }
            }
        }
        // A price part is added unless the range is open at both ends (min 0 with max 0 or
        // MAX_VALUE): min 200 and max 500 give ¥200-500, min 300 with no cap gives ¥300以上. Star
        // names follow after commas, and a leading comma left when there is no price part is
        // removed, so stars A and B alone give A,B.
        StringBuilder priceStarSb = new StringBuilder();

        if (!(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == 0) && !(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == Integer.MAX_VALUE)) {
            priceStarSb.append("¥");
            priceStarSb.append(mStarPriceData.minPrice);
            priceStarSb.append(mStarPriceData.maxPrice == Integer.MAX_VALUE ? "以上" : "-" + mStarPriceData.maxPrice);
        }

        for (String starData : mStarPriceData.starDatas) {
            priceStarSb.append(",").append(starData);
        }
        if (priceStarSb.indexOf(",") == 0)
            priceStarSb.delete(0, 1);
        // An empty label leaves the bar's current text in place.
        if (priceStarSb.length() >0 )
            mBottomNavigationView.setStarStandardSortTv(priceStarSb.toString());
    }

    /**
     * Records which kind of keyword is active in currentSearchKey, which clearKey and
     * clearSearchResult later branch on, and puts its value on the matching bar label. An explicit
     * keyType from the search screen wins; with none the kind is inferred in the order brand,
     * business area, zone, metro, airport, then plain keyword. For metro and airport the shown
     * value is key, not the metro or airPortStation field.
     */
    private void initFilterView(String keyType) {
        if (currentSearchKey == null)
            currentSearchKey = new HSearchOutKeyRes();
        if (keyType != null && !keyType.isEmpty()) {
            switch (keyType) {
                case "商圈": // 商圈
                    currentSearchKey.keyWordType = "商圈";
                    currentSearchKey.keyName = mHotelListQueryReq.busi;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.busi);
                    break;
                case "行政区": // 行政区
                    currentSearchKey.keyWordType = "行政区";
                    currentSearchKey.keyName = mHotelListQueryReq.zone;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.zone);
                    break;
                case "品牌": // 品牌
                    currentSearchKey.keyWordType = "品牌";
                    currentSearchKey.keyName = mHotelListQueryReq.brand;
                    mBottomNavigationView.setConditionTv(mHotelListQueryReq.brand);
                    break;
                case "地铁站": // 地铁站
                    currentSearchKey.keyWordType = "地铁站";
                    currentSearchKey.keyName = mHotelListQueryReq.key;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);
                    break;
                case "机场车站": // 机场车站
                    currentSearchKey.keyWordType = "机场车站";
                    currentSearchKey.keyName = mHotelListQueryReq.key;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);
                    break;
                // Landmarks and any unlisted type are stored as 关键词, with no bar label change.
                default: // 关键词
                    currentSearchKey.keyWordType = "关键词";
                    currentSearchKey.keyName = mHotelListQueryReq.key;
                    break;
            }

        } else if (mHotelListQueryReq.brand != null && !mHotelListQueryReq.brand.isEmpty()) {
            currentSearchKey.keyWordType = "品牌";
            currentSearchKey.keyName = mHotelListQueryReq.brand;
            mBottomNavigationView.setConditionTv(mHotelListQueryReq.brand);
        } else if (mHotelListQueryReq.busi != null && !mHotelListQueryReq.busi.isEmpty()) {
            currentSearchKey.keyWordType = "商圈";
            currentSearchKey.keyName = mHotelListQueryReq.busi;
            mBottomNavigationView.setPositionTv(mHotelListQueryReq.busi);
        } else if (mHotelListQueryReq.zone != null && !mHotelListQueryReq.zone.isEmpty()) {
            currentSearchKey.keyWordType = "行政区";
            currentSearchKey.keyName = mHotelListQueryReq.zone;
            mBottomNavigationView.setPositionTv(mHotelListQueryReq.zone);
        } else if (mHotelListQueryReq.metro != null && !mHotelListQueryReq.metro.isEmpty()) {
            // 地铁站
            currentSearchKey.keyWordType = "地铁站";
            currentSearchKey.keyName = mHotelListQueryReq.key;
            mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);

        } else if (mHotelListQueryReq.airPortStation != null && !mHotelListQueryReq.airPortStation.isEmpty()) {
            // 机场车站
            currentSearchKey.keyWordType = "机场车站";
            currentSearchKey.keyName = mHotelListQueryReq.key;
            mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);

        } else {
            currentSearchKey.keyWordType = "关键词";
            currentSearchKey.keyName = mHotelListQueryReq.key;

        }
        mBottomNavigationView.initialAllView();
    }

    private void initFilterKeyView() {
        // The key bar starts empty and disabled; reqFilterKeyList fills it through
        // showFilterKeyList, and showHotelListData enables it once a non-empty page arrives.
        mFilterKeyView.initKeyList(null);
        mFilterKeyView.setEnable(false);
        mFilterKeyView.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys) {
                // A key change resets the no-more state and lets the presenter apply the selected
                // keys to the request.
                mHotelListRv.setNoMore(false);
                presenter.topFilterKeyChanged(selectedKeys,mHotelListQueryReq);
            }
        });
        mFilterKeyView.setPopupWindowIsShowListener(new FilterKeyView.PopupWindowIsShowListener() {
            @Override
            public void onPopupWindowDismiss() {
                // The blur layer tracks the key bar's own popup.
                mFilterGasiiview.setVisibility(View.GONE);
            }

            @Override
            public void onPopupWindowShow() {
                mFilterGasiiview.setVisibility(View.VISIBLE);
            }
        });
        presenter.reqFilterKeyList();
    }

    /**
     * Handles the first activity touch after a popup saw an outside touch. If it is off the bottom
     * bar, the bar's expanded item collapses and the event is consumed so it does not reach the
     * list. If it is on the bar, isTouchActivityPointInView has set isTouchNavigateView and the
     * event goes on to the bar, whose sort and price/star handlers use that flag to treat the tap
     * as a close.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchPopUpWindowOut) {
            isTouchPopUpWindowOut = false;
            if (!isTouchActivityPointInView(event)) {
                mBottomNavigationView.clearCurrentExpand();
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Each popup is closed only if it exists and is showing; the ones covered are the sort,
     * price/star and condition popups.
     */
    public void dissMissAllPopupWindow() {
        if (mSortPopupWindowHelper != null && mSortPopupWindowHelper.windowIsShow()) {
            mSortPopupWindowHelper.dismiss();
        }

        if (mStartPopupWindowHelper != null && mStartPopupWindowHelper.windowIsShow()) {
            mStartPopupWindowHelper.dismiss();
        }

        if (threeLevelSelectPopUpWindow != null && threeLevelSelectPopUpWindow.isShowing()) {
            threeLevelSelectPopUpWindow.dismiss();
        }
    }

    /**
     * Unlike isTouchPointInView, the vertical test uses the bar's window position from
     * getLocationInWindow, reusing bottomNavigationPosition as the output buffer, and a hit also
     * sets isTouchNavigateView. With the bar at window y 1800 and height 120, a touch at y 1850
     * hits and one at y 1700 misses.
     */
    private boolean isTouchActivityPointInView(MotionEvent event) {
        boolean isTouch = false;
        mBottomNavigationView.getLocationInWindow(bottomNavigationPosition);
        if (event.getX() >= mBottomNavigationView.getLeft()
                && event.getX() < mBottomNavigationView.getRight()
                && event.getY() >= bottomNavigationPosition[1]
                && event.getY() <= bottomNavigationPosition[1] + mBottomNavigationView.getHeight()) {
            isTouch = true;
            isTouchNavigateView = true;
        }

        return isTouch;
    }

    /**
     * Built once at creation: full screen width, 200 dp tall, anchored at the divider line,
     * non-focusable but outside-touchable with the shared onTouchListener, so outside taps follow
     * the dispatchTouchEvent handshake. Its dismiss listener clears bar focus 1.
     */
    private void initSortingRulesPopup() {
        SortingRulesPopup sortingRulesPopup = new SortingRulesPopup(mContext);
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        builder.context(this)
                .view(sortingRulesPopup)
                .anchor(findViewById(R.id.divider_line_popwindow))
                .width(DisplayUtil.WIDTH_PI)
                .alpha(1)
                .height(PixelUtil.dp2px(this, 200))
                .backgroundDrawable(new ColorDrawable())
                .focusable(false)
                .outSideTouch(true)
                .onTouchLisener(onTouchListener)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                .setOnDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mBottomNavigationView.clearSelectFocus(1);
                    }
                })
                .position(1003);
        mSortPopupWindowHelper = builder.build();

        sortingRulesPopup.setOnSortTypeClickListener(new SortingRulesPopup.OnSortTypeClickListener() {

            @Override
            public void onTypeClick(int type) {
                // Each choice resets paging and the no-more state, updates the bar text, sets
                // sortN and sort, then asks the recycler to refresh. Type 1 sets only sortN to 默认
                // and keeps the previous sort number; price uses sort 1 for type 3 and 2 for type
                // 4, distance uses 2 and rating 1. An unknown type changes only paging and state
                // before the popup closes.
                mHotelListRv.setNoMore(false);
                mNavigationGaussianLayer.setVisibility(View.GONE);
                mHotelListQueryReq.pn = 1;
                switch (type) {
                    case 1:
                        MobclickAgent.onEvent(mContext, "JDLB_PX1");
                        mBottomNavigationView.setSuggestSortTv(getString(R.string.recommended_sorting));
                        mHotelListQueryReq.sortN = "默认";
                        mHotelListRv.refresh();
                        break;
                    case 2:
                        MobclickAgent.onEvent(mContext, "JDLB_PX4");
                        mBottomNavigationView.setSuggestSortTv(getString(R.string.distance_near_far));
                        mHotelListQueryReq.sortN = "距离";
                        mHotelListQueryReq.sort = 2;
                        mHotelListRv.refresh();
                        break;
                    case 3:
                        MobclickAgent.onEvent(mContext, "JDLB_PX2");
                        mBottomNavigationView.setSuggestSortTv(getString(R.string.high_price_low));
                        mHotelListQueryReq.sortN = "价格";
                        mHotelListQueryReq.sort = 1;
                        mHotelListRv.refresh();
                        break;
                    case 4:
                        MobclickAgent.onEvent(mContext, "JDLB_PX3");
                        mBottomNavigationView.setSuggestSortTv(getString(R.string.low_price_high));
                        mHotelListQueryReq.sortN = "价格";
                        mHotelListQueryReq.sort = 2;
                        mHotelListRv.refresh();
                        break;
                    case 5:
                        MobclickAgent.onEvent(mContext, "JDLB_PX5");
                        mBottomNavigationView.setSuggestSortTv(getString(R.string.evaluation_high_low));
                        mHotelListQueryReq.sortN = "评分";
                        mHotelListQueryReq.sort = 1;
                        mHotelListRv.refresh();
                        break;
                }
                mSortPopupWindowHelper.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The click is recorded for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(view,HotelListActivity.class);
        int viewId = view.getId();
        if (viewId == R.id.iv_to_top) {
            mHotelListRv.smoothScrollToPosition(0);

        } else if (viewId == R.id.standard_tips) {
            // Tapping the standard tips banner hands the approval check to the presenter.
            presenter.checkApproval();
        }
    }

    @Override
    public void notifyShowUnmatchApplyTips(boolean isShowApply) {
        mStandardTips.setVisibility(isShowApply ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFilterKeyList(List<FilterKeyModel> filterKeyModels) {
        // Hidden while in map mode, and kept disabled until showHotelListData receives a non-empty
        // page.
        mFilterKeyView.initKeyList(filterKeyModels);
        mFilterKeyView.setVisibility(mShouldShowMap ? View.GONE : View.VISIBLE);
        mFilterKeyView.setEnable(false);
    }

    /**
     * 跳转到日历选择组件
     */
    private void selectDateFromCalendar() {
        // Reads the stay dates from shared preferences as yyyy-MM-dd and splits the check-in date
        // on '-' into year, month and day; Integer.valueOf turns a padded month such as 03 into 3.
        // checkintime carries the day count between the two dates, and the choice returns under
        // request code 2007. An empty stored date makes the parsing below throw.
        MobclickAgent.onEvent(mContext, "JDLB_RQXG");
        EnterCalendarParam ecp = new EnterCalendarParam();
        String startTime = mSPUtils.getValue("hotel_stay_date", "");
        String endTime = mSPUtils.getValue("hotel_away_date", "");
        String[] date = startTime.split("-");
        ecp.checkintime = TimeUtils.differenceDays(TimeUtils.setStringToDate(startTime, "yyyy-MM-dd"), TimeUtils.setStringToDate(endTime, "yyyy-MM-dd"));
        ecp.year = Integer.valueOf(date[0]);
        ecp.month = Integer.valueOf(date[1]);
        ecp.day = Integer.valueOf(date[2]);
        CalendarActivity.EnterCalendarAct(mContext, ecp, BizType.HOTEL, 2007);
    }

    /**
     * Switches between list and map in one fragment transaction. Showing hides the list and key
     * bar, shows the info text, asks the presenter for its content, and either adds a new fragment
     * with the current markers or refreshes and shows the existing one. Hiding shows the list
     * again and, only if a fragment exists, hides it and refetches. mShouldShowMap is not changed
     * here, so callers keep the two flags in step.
     */
    public void setMapFragmentVisible(boolean isVisible) {
        mMapShowing = isVisible;
        mHotelListRv.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (isVisible) {
            mFilterKeyView.setVisibility(View.GONE);
            mHotelMarkerMapInfoTv.setVisibility(View.VISIBLE);
            presenter.analysisMarkerMapInfoText();
            if (mMapFragment == null) {
                mMapFragment = HotelMarkerMapFragment.newInstance(mHotelLocationMapModels, 2);
                ft.add(R.id.fl_map_container, mMapFragment);
            } else {
                mMapFragment.setMarkerList(mHotelLocationMapModels, false);
                ft.show(mMapFragment);
            }
        } else {
            mFilterKeyView.setVisibility(View.VISIBLE);
            mHotelMarkerMapInfoTv.setVisibility(View.GONE);
            if (mMapFragment != null) {
                ft.hide(mMapFragment);
                presenter.fetchHotelListInfo(mHotelListQueryReq, true);
            }
        }

        ft.commit();

    }

    /**
     * Adds the fragment on first use with the current marker list, then pushes the markers; the
     * second argument is false on the first update after a map toggle and true afterwards, as
     * tracked by isToast.
     */
    private void setMapMarkerList() {
        if (mMapFragment == null) {
            mMapFragment = HotelMarkerMapFragment.newInstance(mHotelLocationMapModels, 2);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_map_container, mMapFragment).commit();
        }

        if (!isToast) {
            mMapFragment.setMarkerList(mHotelLocationMapModels, false);
            isToast = true;
        } else {
            mMapFragment.setMarkerList(mHotelLocationMapModels, true);
        }
    }

    @Override
    public void setErrorViewVisiblity(boolean isShow) {
        // Hides the loading overlay in both cases; the error view and the list are then shown one
        // at a time, never together.
        mLoadingView.setVisibility(View.GONE);
        if (isShow) {
            mHotelListRv.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
            mHotelListRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a new price/star popup each time, half the screen height, seeded from mStarPriceData
     * and sharing onTouchListener. A change without dismiss only updates mStarPriceData; a change
     * with dismiss sends the model to the presenter, rebuilds the bar label as initFilterStarView
     * does and closes the popup. The dismiss listener hides the dim layer and clears bar focus 2.
     */
    private void choicePriceStar() {
        MobclickAgent.onEvent(mContext, "JDLB_XJJG");
        mHotelListRv.setNoMore(false);
        mSelectPriceStarView.initData(mStarPriceData);

        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        builder.context(this)
                .view(mSelectPriceStarView)
                .anchor(findViewById(R.id.divider_line_popwindow))
                .alpha(1)
                .width(DisplayUtil.WIDTH_PI)
                .height(DisplayUtil.HEIGHT_PI / 2)
                .backgroundDrawable(new ColorDrawable())
                .focusable(false)
                .outSideTouch(true)
                .onTouchLisener(onTouchListener)
                .position(1003)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop);
        mStartPopupWindowHelper = builder.build();

        PopupWindow popupWindow = mStartPopupWindowHelper.show();
        mNavigationGaussianLayer.setVisibility(View.VISIBLE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mNavigationGaussianLayer.setVisibility(View.GONE);
                mBottomNavigationView.clearSelectFocus(2);
            }
        });

        mSelectPriceStarView.setOnDataChangeListener(new SelectPriceStarView.OnDataChangeListener() {
            @Override
            public void dataChange(SelectStarPriceModel dataModel, boolean dismiss) {

                mStarPriceData = dataModel;
                if (dismiss) {
                    presenter.starPriceSelectedChange(mHotelListQueryReq, dataModel);
                    mNavigationGaussianLayer.setVisibility(View.GONE);
                    StringBuilder priceStarSb = new StringBuilder();
                    if (!(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == 0) && !(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == Integer.MAX_VALUE)) {
                        priceStarSb.append("¥");
                        priceStarSb.append(mStarPriceData.minPrice);
                        priceStarSb.append(mStarPriceData.maxPrice == Integer.MAX_VALUE ? "以上" : "-" + mStarPriceData.maxPrice);
                    }
                    for (String starData : mStarPriceData.starDatas) {
                        priceStarSb.append(",").append(starData);
                    }
                    if (priceStarSb.indexOf(",") == 0)
                        priceStarSb.delete(0, 1);
                    // Unlike initFilterStarView, the label is set here even when it is empty.
                    mBottomNavigationView.setStarStandardSortTv(priceStarSb.toString());
                    mStartPopupWindowHelper.dismiss();
                }
            }
        });

    }

    @Override
    public void showHotelListData(List<HotelListInfoRes> listInfoResList, boolean isCanLoadMore) {
        // A null or empty page leaves the key bar's enabled state unchanged; a non-empty page
        // enables it.
        if (null != listInfoResList && listInfoResList.size() > 0)
            mFilterKeyView.setEnable(true);

        // List mode replaces the adapter rows and sets the footer: more pages available ends the
        // loading state, otherwise no-more is shown. Map mode leaves the list alone and rebuilds
        // the markers from scratch, each with coordinates, lowest price, name and the full item,
        // then pushes them to the fragment.
        if (!mShouldShowMap) {
            mSwipeRefreshLayout.setRefreshing(false);
            mHotelListAdapter.replaceData(listInfoResList);
            if (isCanLoadMore) {
                mHotelListRv.loadMoreComplete();
            } else {
                mHotelListRv.setNoMore(true);
            }
        } else {
            mHotelLocationMapModels.clear();
            if (listInfoResList != null && listInfoResList.size() > 0) {
                for (HotelListInfoRes hotelListInfoRes : listInfoResList) {
                    HotelLocationMapModel hotelLocationMapModel = new HotelLocationMapModel();
                    LatLngModel latLngModel = new LatLngModel();
                    latLngModel.setLatitude(hotelListInfoRes.lat);
                    latLngModel.setLongitude(hotelListInfoRes.lon);
                    hotelLocationMapModel.latLngModel = latLngModel;
                    hotelLocationMapModel.lowestPrice = hotelListInfoRes.price;
                    hotelLocationMapModel.title = hotelListInfoRes.hName;
                    hotelLocationMapModel.hotelListInfoRes = hotelListInfoRes;
                    mHotelLocationMapModels.add(hotelLocationMapModel);
                }
            }
            setMapMarkerList();
        }
    }

    /**
     * Configures, but does not show, a three-level popup. The shared threeLevelinkModel is filled
     * only while its first-to-second link map is null or empty: metro stations from the JSON under
     * hotel_stay_city_subway, local distance and grade lists, and, once region info has arrived,
     * zone, airport/station and second-level data from mHKeywordsRes.regions.
     */
    public void showThreeLevelPopUpWindow(final int type, ThreeLevelSelectPopUpWindow threeLevelPopUpWindow) {
        if (threeLevelinkModel.mFirst2TwoLinkData == null || threeLevelinkModel.mFirst2TwoLinkData.isEmpty()) {
            //地铁详细数据
            SPUtils mSPUtils = new SPUtils(this);

            String subwayStation = mSPUtils.getValue("hotel_stay_city_subway", "");
            if (!StringUtils.isEmpty(subwayStation)) {
                ArrayList<SearchKeyGroup> subwayLists = (ArrayList<SearchKeyGroup>) JSON.parseArray(subwayStation, SearchKeyGroup.class);
                threeLevelinkModel.addLocalMetroStation(subwayLists);

            }

            threeLevelinkModel.addLocalDistanceData();
            threeLevelinkModel.addLocalGrandData();

            if (mHKeywordsRes != null) {
                // 行政区域筛选
                threeLevelinkModel.addLocalZoneData((HashMap) mHKeywordsRes.regions);
                // 机场车站
                threeLevelinkModel.addAirPortStation((HashMap) mHKeywordsRes.regions);

                threeLevelinkModel.setSecondLevelData((HashMap) mHKeywordsRes.regions);

            }
        }

        // This activity becomes the filterOver callback, and selections are preset from the
        // current request before the module is chosen.
        threeLevelPopUpWindow.setFilterOverListen(this);
        threeLevelPopUpWindow.setData(threeLevelinkModel);

        threeLevelPopUpWindow.initDataFromKeyFilter(mHotelListQueryReq);

        threeLevelPopUpWindow.setVisibleModule(type);

        // Dismissing hides the dim layer and clears bar focus 3 for the condition popup or 4 for
        // the position popup.
        threeLevelPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mNavigationGaussianLayer.setVisibility(View.GONE);
                if (type == ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION)
                    mBottomNavigationView.clearSelectFocus(3);
                else
                    mBottomNavigationView.clearSelectFocus(4);
            }
        });

        // Non-focusable and outside-touchable with the shared interceptor, like the other bar
        // popups, so outside taps go through onTouchListener and dispatchTouchEvent.
        threeLevelPopUpWindow.setFocusable(false);
        threeLevelPopUpWindow.setOutsideTouchable(true);
        threeLevelPopUpWindow.setTouchInterceptor(onTouchListener);
    }

    @Override
    public void showMoreHotelListData(List<HotelListInfoRes> moreData, boolean isCanLoadMore) {
        // Appends the page to the adapter and to the marker list; these markers carry coordinates,
        // price and name but no hotelListInfoRes, and no setMapMarkerList call follows here.
        mHotelListAdapter.addData(moreData);

        for (HotelListInfoRes hotelListInfoRes : moreData) {
            HotelLocationMapModel hotelLocationMapModel = new HotelLocationMapModel();
            LatLngModel latLngModel = new LatLngModel();
            latLngModel.setLatitude(hotelListInfoRes.lat);
            latLngModel.setLongitude(hotelListInfoRes.lon);
            hotelLocationMapModel.latLngModel = latLngModel;
            hotelLocationMapModel.lowestPrice = hotelListInfoRes.price;
            hotelLocationMapModel.title = hotelListInfoRes.hName;
            mHotelLocationMapModels.add(hotelLocationMapModel);
        }

        if (isCanLoadMore) {
            mHotelListRv.loadMoreComplete();
        } else {
            mHotelListRv.setNoMore(true);
        }
        mHotelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initCurrentCityRegionInfo(HKeywordsRes mHKeywords) {
        // Keeps the region keywords for the three-level model and creates any filter popup not yet
        // made.
        mHKeywordsRes = mHKeywords;
        initPopUpDialog();
    }

    @Override
    public QueryStandardResponeResult getViewRuleResponse() {
        // Lets the presenter read the travel standard received from the intent, which may be null.
        return tsHotelRuleResponse;
    }

    @Override
    public void showErrorMsg(String msg) {
        // The error view replaces the list only when the adapter holds no rows; with rows already
        // shown, a failed refresh or page keeps them visible.
        mSwipeRefreshLayout.setRefreshing(false);

        setErrorViewVisiblity(mHotelListAdapter.getItemCount() == 0);

        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 定位成功后，交由presenter处理当前的查询条件
     *
     * @param locationSuccessNotify
     */
    @Subscribe
    public void onEventMainThread(LocationSuccessNotify locationSuccessNotify) {
        // Event bus subscriber for a location fix: records success, resets the adapter to key type
        // 5 and tells it location succeeded, then lets the presenter rework the request.
        // mIsLocationSuccess also changes what clearKey and filterOver hand to the presenter.
        mIsLocationSuccess = true;
        mHotelListAdapter.setKeyType(5);
        mHotelListAdapter.setLocationSuccess(true);
        presenter.dealWithLocateSuccess(mHotelListQueryReq, locationSuccessNotify);
    }

    @Override
    public void showErrorView(String msg) {
        // Only the loading overlay and the refresh spinner are stopped; list and error view
        // visibility stay as they were.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showLoadingDialog(boolean isShowDialog) {
        // The loading image's drawable must be an AnimationDrawable for the cast; its frames start
        // on show, and the bottom bar stays disabled until the overlay is hidden.
        if (isShowDialog) {
            mLoadingView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getDrawable();
            animationDrawable.start();
            mBottomNavigationView.setEnabled(false);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mBottomNavigationView.setEnabled(true);
        }
    }

    @Override
    public void showMarkerMapInfoText(String info) {
        mHotelMarkerMapInfoTv.setText(info);
    }

    @Override
    public void setKeyType(@HotelListAdapter.KeyType int keyType,String keyInfo) {
        // For keyType 6 or 7 the adapter type changes only when keyInfo is non-empty, yet the
        // switch still runs and passes keyInfo on. Other types always switch the adapter and
        // return early on empty keyInfo. For example type 2 with keyInfo X sets key type 2 and
        // business X, while type 6 with empty keyInfo keeps the old type and sets an empty metro.
        if(mHotelListAdapter != null){
            if(keyType == 6 || keyType == 7){// 地铁、机场只在有关键字时切换类型
                if(!TextUtils.isEmpty(keyInfo)){
                    mHotelListAdapter.setKeyType(keyType);
                }
            }else{
                mHotelListAdapter.setKeyType(keyType);
                if(TextUtils.isEmpty(keyInfo)){
                    return;
                }
            }
            switch (keyType){
                case 2:
                    mHotelListAdapter.setBusiness(keyInfo);
                    break;
                case 3:
                    mHotelListAdapter.setLandmark(keyInfo);
                    break;
                case 6:
                    mHotelListAdapter.setMetro(keyInfo);
                    break;
                case 7:
                    mHotelListAdapter.setAirport(keyInfo);
                    break;
            }

        }
    }

    @Override
    public void notifyQueryStandardResult(QueryStandardResponeResult result) {
        // Copies the standard price into the request when present, then fetches unless the timer
        // already did (requestSign 2); marking 1 stops the timer's onFinish from fetching again.
        if (result !=null&&result.price !=null){
            mHotelListQueryReq.standardPrice = String.valueOf(result.price);
        }
        if (requestSign != 2){
            requestSign = 1;
            presenter.fetchHotelListInfo(mHotelListQueryReq,true);
        }

    }

    /**
     * Guards the timer's onTick so the standard query is sent once; it is set to 1 there and never
     * reset.
     */
    int count = 0;


    /**
     * 进入酒店产品详情页
     *
     * @param hotelListInfoRes :携带的酒店基础信息实体
     */
    public void startHotelProductDetailActivity(HotelListInfoRes hotelListInfoRes) {
        // Opens the detail screen for a result; on return the hId extra refreshes that hotel's
        // row.
        Bundle b = new Bundle();
        b.putSerializable("hotel_list_item", hotelListInfoRes);
        IntentUtils.startActivityForResult(this, HotelProductDetailActivity.class, b, HOTEL_LIST_RETURN_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The no-more state is reset for any result, even a cancelled one; results that are not OK
        // or carry no data return here before super.onActivityResult is reached.
        mHotelListRv.setNoMore(false);
        if (resultCode != RESULT_OK || data == null)
            return;

        switch (requestCode) {
            case 2007:
                MobclickAgent.onEvent(mContext, "HCP-CFRQ-QD");
                EnterCalendarParam inParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
                EnterCalendarParam outParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_Out");
                StringBuilder sb = new StringBuilder();
                // Check-in and check-out are written to preferences as zero-padded yyyy-MM-dd, so
                // month 3 and day 9 become 03 and 09 while 12 stays 12; the title and the night
                // count under hotel_away_number use the unpadded form. Business tag 0 rechecks
                // approval for the new check-in, then the request takes both dates and the list is
                // refetched.
                sb.append(inParam.year).append("-");
                sb.append(inParam.month < 10 ? ("0" + inParam.month) : inParam.month).append("-");
                sb.append(inParam.day < 10 ? ("0" + inParam.day) : inParam.day);
                String in = sb.toString();
                mSPUtils.setValue("hotel_stay_date", in);

                sb.delete(0, sb.length());
                sb.append(outParam.year).append("-");
                sb.append(outParam.month < 10 ? ("0" + outParam.month) : outParam.month).append("-");
                sb.append(outParam.day < 10 ? ("0" + outParam.day) : outParam.day);
                String out = sb.toString();
                mSPUtils.setValue("hotel_away_date", out);

                hotelListTopSearchTitle.setInHotelDate(TimeUtils.setStringToDate(inParam.year + "-" + inParam.month + "-" + inParam.day, "yyyy-MM-dd"));
                hotelListTopSearchTitle.setOutHotelDate(TimeUtils.setStringToDate(outParam.year + "-" + outParam.month + "-" + outParam.day, "yyyy-MM-dd"));
                mSPUtils.setValue("hotel_away_number", TimeUtils.differenceDays(TimeUtils.setStringToDate(inParam.year + "-" + inParam.month + "-" + inParam.day, "yyyy-MM-dd"), TimeUtils.setStringToDate(outParam.year + "-" + outParam.month + "-" + outParam.day, "yyyy-MM-dd")) + "");
                if (mSPUtils.getValue("hotel_business_personal_tag", 0) == 0) {
                    presenter.cheackUnmatchApply(AccountInfo.getAccountInfo(mContext), in);
                }

                mHotelListQueryReq.inDate = in;
                mHotelListQueryReq.outDate = out;
                presenter.fetchHotelListInfo(mHotelListQueryReq, true);
                break;
            case SEARCH_KEY_REQUEST_CODE:// 搜索关键词
                // The presenter fills mHotelListTmp from the chosen keyword while editing the live
                // request; a landmark keyword also sets the adapter's landmark. The temporary
                // request then presets the condition popup if it exists, otherwise the position
                // popup. initFilterView reads searchKeyResult outside the null check, so the
                // input_key extra must be present.
                HSearchOutKeyRes searchKeyResult = (HSearchOutKeyRes) data.getSerializableExtra("input_key");
                HotelListQueryReq mHotelListTmp = new HotelListQueryReq();

                if (searchKeyResult != null && !TextUtils.isEmpty(searchKeyResult.keyName)) {
                    mHotelListQueryReq.pn = 1;
                    hotelListTopSearchTitle.setSearchKey(searchKeyResult.keyName);
                    if ("地标".equals(searchKeyResult.keyWordType)) {
                        mHotelListAdapter.setLandmark(searchKeyResult.keyName);
                    }
                    presenter.dealWithSearchKeyResult(mHotelListQueryReq, mHotelListTmp, searchKeyResult);
                }
                initFilterView(searchKeyResult.keyWordType);
                if (threeLevelSelectPopUpWindow != null) {
                    threeLevelSelectPopUpWindow.initDataFromKeyFilter(mHotelListTmp);
                } else if (threeLevelDistanceSelectPopUpWindow != null) {
                    threeLevelDistanceSelectPopUpWindow.initDataFromKeyFilter(mHotelListTmp);
                }

                break;
            case HOTEL_LIST_RETURN_RESULT:
                // hId names the hotel whose row the adapter refreshes; a null or empty id is
                // ignored.
                String hId = data.getStringExtra("hId");
                if (hId != null && !hId.isEmpty() && mHotelListAdapter != null) {
                    mHotelListAdapter.updateData(hId);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Ignored while the recycler is already loading, with the spinner stopped; otherwise
        // restarts at page 1 with 20 rows and passes false where the other fetch paths pass true.
        if (mHotelListRv.isLoadingData()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        } else {
            mHotelListRv.setNoMore(false);
            mHotelListQueryReq.pn = 1;
            mHotelListQueryReq.ps = 20;
            presenter.fetchHotelListInfo(mHotelListQueryReq, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The analytics event is sent after super.onBackPressed, choosing the map or list event
        // from mMapShowing.
        super.onBackPressed();

        if (mMapShowing) {
            MobclickAgent.onEvent(mContext, "JD_DTCX_FH");
        } else {
            MobclickAgent.onEvent(mContext, "JDLB_FH");
        }
    }

    @Override
    public void filterOver(ThreeLevelinkModel threeLevelinkModel, int type) {
        // Scrolls the list to the top when it has rows, then builds the bar label from the
        // selections in the model.
        int childCount = mHotelListRv.getChildCount();
        if (childCount > 0)
            mHotelListRv.scrollToPosition(0);
        String filterContent = "";
        // For each shown first-level group, its second-level items are looked up by group name.
        // Groups needing a third level add the checked third-level names under each second-level
        // item marked isChildrenSelect; other groups add their checked second-level names. Items
        // named 不限 are skipped, and checked items A and B give A,B once the trailing comma is
        // trimmed.
        for (FilterModel filterModel : threeLevelinkModel.mFirstLevelData) {
            if (filterModel.isShow) {
                // 这里判断是否有二级模块,从判断值得是否二级位空去判断
                ArrayList<FilterModel> twoModulte = threeLevelinkModel.mFirst2TwoLinkData.get(filterModel.filterName);
                if (twoModulte != null) {
                    for (FilterModel filterMoudel : twoModulte) {
                        if (filterMoudel.isChildrenSelect) {
                            if (filterModel.isNeedThree) {
                                // 需要三级
                                ArrayList<FilterModel> threeModulte = threeLevelinkModel.mSecond2ThreeLinkData.get(filterMoudel.filterName);
                                if (threeModulte != null && threeModulte.size() > 0) {
                                    for (FilterModel filterModel2 : threeModulte) {
                                        if (filterModel2.isCheck && !filterModel2.filterName.equalsIgnoreCase("不限")) {//选项为不限的不需要显示
                                            filterContent += filterModel2.filterName + ",";
                                        }
                                    }
                                }
                            }
                        }

                        if (!filterModel.isNeedThree && filterMoudel.isCheck && !filterMoudel.filterName.equalsIgnoreCase("不限")) {//选项为不限的不需要显示
                            filterContent += filterMoudel.filterName + ",";
                        }
                    }

                }
            }
        }

        if (!filterContent.isEmpty()) {
            filterContent = filterContent.substring(0, filterContent.length() - 1);
        }

        // An empty label falls back to the default text of the bar item for that popup type.
        if (type == ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION) {
            if (filterContent.isEmpty())
                filterContent = "条件筛选";
            mBottomNavigationView.setConditionTv(filterContent);
        } else {
            if (filterContent.isEmpty())
                filterContent = "位置距离";

            mBottomNavigationView.setPositionTv(filterContent);
        }
        mHotelListRv.setNoMore(false);
        // The presenter applies the model to the request before clearSearchResult compares that
        // request with the current keyword.
        presenter.criteriaFilterScreeningChange(threeLevelinkModel, mHotelListQueryReq, mIsLocationSuccess);
        clearSearchResult();
    }

    /**
     * Clears the title keyword when the filter no longer includes it: for business area, zone,
     * metro, airport and brand, the matching request field must be non-empty and contain keyName.
     * For example keyName X with busi Y clears the title, while busi XY keeps it. Plain keywords
     * and any other type keep the title.
     */
    public void clearSearchResult() {
        boolean haveResult = true;
        if (currentSearchKey.keyWordType.equalsIgnoreCase("商圈")) {
            if (mHotelListQueryReq.busi == null || mHotelListQueryReq.busi.isEmpty()) {
                haveResult = false;
            } else if (!mHotelListQueryReq.busi.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("行政区")) {
            if (mHotelListQueryReq.zone == null || mHotelListQueryReq.zone.isEmpty()) {
                haveResult = false;
            } else if (!mHotelListQueryReq.zone.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("地铁站")) {
            if (mHotelListQueryReq.metro == null || mHotelListQueryReq.metro.isEmpty()) {
                haveResult = false;
            } else if (!mHotelListQueryReq.metro.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("机场车站")) {
            if (mHotelListQueryReq.airPortStation == null || mHotelListQueryReq.airPortStation.isEmpty()) {
                haveResult = false;
            } else if (!mHotelListQueryReq.airPortStation.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("品牌")) {
            if (mHotelListQueryReq.brand == null || mHotelListQueryReq.brand.isEmpty()) {
                haveResult = false;
            } else if (!mHotelListQueryReq.brand.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        }

        if (!haveResult) {
            // An empty keyName is contained in any non-empty field, so later calls clear again
            // only when the field becomes empty.
            currentSearchKey.keyName = "";
            hotelListTopSearchTitle.setSearchKey(currentSearchKey.keyName);
        }
    }
}
