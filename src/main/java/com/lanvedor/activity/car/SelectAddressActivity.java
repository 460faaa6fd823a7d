/*
 * Lets the user pick a pickup or drop-off address for a car trip, or set the saved home or company
 * address, and hands the choice back to the calling screen as an activity result. Callers start it
 * through getSelectAddressStr, whose integer request type picks the mode in onCreate and is also
 * the result request code. Typed text goes first to the map SDK POI search and falls back to a
 * server lookup when that finds nothing. The list shown before typing is built from intent extras,
 * presenter callbacks, location results and per-city saved preferences. Most handlers share
 * mTotalAddressLists, which backs the history adapter, and the mHistoryAddressLists snapshot it is
 * rebuilt from.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.SubPoiItem;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.car.event.AddressUpdateEvent;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.SubPoiModel;
import com.lanvedor.business.car.request.SearchPoiReq;
import com.lanvedor.business.flight.HotAddressInfoPresent;
import com.lanvedor.business.flight.IHotAddressInfo;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.HotAddressModel;
import com.lanvedor.model.HotAddressParam;
import com.lanvedor.utils.ConfigUtils;
import com.lanvedor.utils.GpsPoint;
import com.lanvedor.utils.GpsPointUtils;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.NavigationDialog;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingDialog;
import com.tools.common.widget.InScrollGridView;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址搜索页面
 */
@Instrumented
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, PoiSearchResultListener,
        SuggestSearchResultListener, IHotAddressInfo, LocationResultListener {

    /**页面参数的key*/
    public static final String REQUEST_TYPE_PARAM = "type_param";
    /**
     * Extra key for the PoiAddressModel passed in and for the chosen address put in the result
     * bundle; onActivityResult reads the editor's reply with the same literal "poi_model".
     */
    public static final String REQUEST_POI_MODEL = "poi_model";
    /**
     * Result extra key that holds an address list (mTotalAddressLists or mAddressLists, depending
     * on mode) returned next to the chosen address. It does not hold a city.
     */
    public static final String REQUEST_SELECT_CITY = "select_city";
    /**
     * Extra key for the city the page starts in. getSelectAddressStr strips one trailing 市 from
     * the value before storing it, so the label and the search city carry no suffix.
     */
    public static final String REQUEST_START_CITY = "start_city";
    public static final String REQUEST_ADDRESS_TYPE = "address_type";
    /**选择城市的请求码*/
    public static final int REQUEST_CITY = 2203;

    /**
     * Progress dialog created only when the navigation button has to wait for a new location.
     * locationSuccess shows a toast and cancels it if it is still showing.
     */
    private LoadingDialog mLoadingDialog;

    /**内嵌搜索listView*/
    private ListView mSearchListView;
    /**历史搜索显示listView*/
    private ListView mHistoryListView;
    /**取消按钮*/
    private TextView mCancelSearchTv;
    /**城市选择*/
    private TextView mLocationCityTv;
    /**搜索内容*/
    private EditText mSearchContentEt;
    /**删除文本内容按钮*/
    private ImageView mDeleteSearchContentIv;
    /**获取当前页的数据*/
    private PoiAddressModel mPoiModel;
    /**
     * Filtered search text last sent to the SDK search. The server fallback and a city change both
     * rerun the search with this value rather than reading the box again.
     */
    private String mKeyWord;
    /**
     * Adapter over mSearchLists. Each row shows name, address, a type icon and, when present, a
     * grid of at most six sub-POIs that can be picked on their own.
     */
    private BaseListAdapter<PoiAddressModel> mSearchAdapter;
    /**
     * Adapter over mTotalAddressLists, the list shown while the search box holds no searchable
     * text. Its getDatas() is also used to remove duplicates from search results.
     */
    private BaseListAdapter<PoiAddressModel> mHistoryAdapter;

    /**
     * Rows of the current search. Cleared when a new search starts and filled by poiSearchSuccess,
     * searchResultSuccess or the server fallback, which also append history rows at the end.
     */
    private ArrayList<PoiAddressModel> mSearchLists;
    /**
     * Snapshot of the history list. onResume copies it back into mTotalAddressLists before
     * addFirstItem and filterAirport edit that list, so those edits never pile up across resumes.
     */
    private List<PoiAddressModel> mHistoryAddressLists;

    /**
     * Common addresses from the recommonAddress extra or from presenter callbacks. Pickup results
     * and the 2008 result return this list, which may be null.
     */
    private List<PoiAddressModel> mAddressLists;
    /**
     * 定位工具类
     */
    private ILocationManage mLoctionUtils;
    /**
     * City recommended pickup points from the cityHandRecommonAddress extra or hotUpAddressList.
     * hotUpAddressList shows only those within 1000 (by getBdDistance) of mPoiModel's position.
     */
    private List<PoiAddressModel> handLimitAddressModels = new ArrayList<>();
    /**
     * Header row with the current location. Its title and value views are filled by
     * locationSuccess, and tapping it returns mCurrentLocationModel once that exists.
     */
    private View mLocationHeadView;
    private TextView mLocationTitleTv;
    private TextView mLocationValueTv;

    /**
     * Map search manager created in onCreate. Its POI results arrive in poiSearchSuccess, and it
     * is released in onDestroy.
     */
    private ISuggestSearchManage mSuggestionSearch;

    /**请求类型*/
    private int mRequestType ;
    /**当前城市*/
    private String mLocationCity = "";
    /**
     * Backing list of mHistoryAdapter. After onCreate replaces it, every other method changes it
     * in place with clear, add or remove, so the adapter always keeps the same instance.
     */
    private List<PoiAddressModel> mTotalAddressLists = new ArrayList<>();
    /**
     * Address built from the latest location result, with poitype 0. It stays null until
     * locationSuccess runs, so the header tap does nothing before then.
     */
    private PoiAddressModel mCurrentLocationModel;

    /**
     * Entries with poitype above 20 copied from the shared static still-address list just before
     * the home or company editor is opened.
     */
    private List<PoiAddressModel> mCurrentHotAddressList = new ArrayList<>();

    /**
     * Counts location retries started by the navigation button when no start point is stored.
     * After it passes 3 the button only shows a failure message.
     */
    private int navigaLocatCount = 0;
    /**
     * Known home entry (poitype 10), set by getEditAddressList or refreshAddressList. In mode 2009
     * a non-empty keyid on it makes the save an update instead of an add.
     */
    private PoiAddressModel mCurrentHomeModel;
    /**
     * Known company entry (poitype 20). In mode 2010 it plays the role mCurrentHomeModel plays for
     * home. A city change resets both to null.
     */
    private PoiAddressModel mCurrentCompanyModel;
    /**
     * False for pickup mode 2001 and unknown types, true for every other mode. It decides whether
     * a pick is stored as last destination, which list goes into the result and which lists are
     * loaded.
     */
    private boolean isDestination = false;
    /**
     * True only for the home and company editing modes 2004, 2005, 2009 and 2010. It hides home
     * and company rows through getEditAddressList and makes the city label ignore taps.
     */
    private boolean isHomeOrCompanyReset = false;
    private static final String TAG = "SelectAddressActivity";
    /**
     * Loads common addresses and manual start points. Replies come back through hotAddressList and
     * hotUpAddressList, and the request data is taken from getHotAddressParam.
     */
    private HotAddressInfoPresent present;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // The presenter is created before any getData call below. It receives this activity both
        // as its callback and as the source of request parameters.
        present = new HotAddressInfoPresent(mContext, this);
        setTitleBarInvisible();
        mSearchLists = new ArrayList<>();
        // Reassigned here, before mHistoryAdapter is built further down, so the adapter binds to
        // this exact instance. Later code only mutates it.
        mTotalAddressLists = new ArrayList<>();
        mHistoryAddressLists = new ArrayList<>();

        //新建定位管理类
        mLoctionUtils = MapManageFactory.getLocationManage(this);
        mLoctionUtils.setLocationListener(this);
        // The same hideTitle extra is read again in hotAddressList, where it also drops the first
        // two rows of the loaded list.
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        if (hideTitle) {
            setTitleBarVisible(View.GONE);
        }
        mSearchListView = (ListView) findViewById(R.id.lv_search_address_list);
        mHistoryListView = (ListView) findViewById(R.id.lv_history_select_address);
        mCancelSearchTv = (TextView) findViewById(R.id.tv_cancel_search_select_address);
        mLocationCityTv = (TextView) findViewById(R.id.tv_location_city_select_address);
        mSearchContentEt = (EditText) findViewById(R.id.et_search_content_select_address);
        mDeleteSearchContentIv = (ImageView) findViewById(R.id.iv_delete_select_address);

        //搜索
        mSuggestionSearch = MapManageFactory.getSuggestSearchManage(this);
        mSuggestionSearch.setPoiSearchResultListener(this);

        mLocationHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_header_location_layout, null);
        mLocationTitleTv = (TextView) mLocationHeadView.findViewById(R.id.item_tv_location_title);
        mLocationValueTv = (TextView) mLocationHeadView.findViewById(R.id.item_tv_location_value);

        // The city extra is shown as given. Modes 2001 and 2002 below read it again and replace an
        // empty value with the configured default city.
        mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
        mLocationCityTv.setText(mLocationCity);

        // A missing model is replaced with an empty one. setAddressResult copies the pick into it,
        // and getHotAddressParam reads its coordinates, so both rely on it not being null.
        mPoiModel = (PoiAddressModel) getIntent().getSerializableExtra(REQUEST_POI_MODEL);
        if(mPoiModel == null) {
            mPoiModel = new PoiAddressModel();
        }

        //出发地、目的地区分
        mRequestType = getIntent().getExtras().getInt(REQUEST_TYPE_PARAM);
        switch (mRequestType) {
            case 2001:
                mSearchContentEt.setHint(R.string.car_start_address_hint_str);
                mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
                if (StringUtils.isEmpty(mLocationCity)) {
                    mLocationCity = ConfigUtils.getDefaultCity(mContext);
                }
                mLocationCityTv.setText(mLocationCity);
                mLocationValueTv.setText(R.string.start_location);
                mLoctionUtils.startLocation();
                isDestination = false;
                break;
            case 2002:
                mSearchContentEt.setHint(R.string.car_arrive_address_hint_str);
                mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
                if (StringUtils.isEmpty(mLocationCity)) {
                    mLocationCity = ConfigUtils.getDefaultCity(mContext);
                }
                mLocationCityTv.setText(mLocationCity);
                isDestination = true;
                break;
            case 2004:
            case 2005:
            case 2009:
            case 2010:
                // Removes the city drop-down icon. initEvent also makes the city label unclickable
                // in these modes, so the city passed in stays fixed.
                mLocationCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Company modes 2005 and 2010 get the company hint; home modes 2004 and 2009 get
                // the home hint.
                if (mRequestType == 2005
                        || mRequestType == 2010) {
                    mSearchContentEt.setHint(R.string.car_arrive_company_address_hint_str);
                } else {
                    mSearchContentEt.setHint(R.string.car_arrive_home_address_hint_str);
                }
                isHomeOrCompanyReset = true;
                isDestination = true;
                break;
            case 2008:
                mSearchContentEt.setHint(R.string.car_shuttle_arrive_address_hint_str);
                // Typing is switched off in this mode, so the only choices are rows of the history
                // list, which filterAirport trims to airport names.
                mSearchContentEt.setFocusable(false);
                mSearchContentEt.setClickable(false);
                mSearchContentEt.setEnabled(false);
                setRightTitle(new SpannableStringBuilder(""));
                isDestination = true;
                break;
            default:
                break;
        }

        // Either extra may be null, depending on what the caller passed to getSelectAddressStr,
        // and the code below checks each one before use.
        mAddressLists = (List<PoiAddressModel>) getIntent().getSerializableExtra("recommonAddress");
        handLimitAddressModels = (List<PoiAddressModel>) getIntent().getSerializableExtra("cityHandRecommonAddress");

        // Destinations show the common list through getEditAddressList, which also records home
        // and company. Pickups show city recommended points first and then append common addresses
        // whose name and address are not already present.
        if (isDestination) {
            mAddressLists = getEditAddressList();
            if (mAddressLists != null) {
                mTotalAddressLists.addAll(mAddressLists);
            }
        } else {
            if (handLimitAddressModels != null) {
                mTotalAddressLists.addAll(handLimitAddressModels);
            }
            if (mAddressLists != null) {
                addUpAddressList(mAddressLists);
            }
        }

        // With nothing to show, both lists are requested from the presenter. The first getData
        // flag is true for modes 2002 and 2008 and false otherwise, and pickups also ask for
        // manual start points of the city.
        if (mTotalAddressLists.size() == 0) {
            if (mRequestType == 2002 ||
                    mRequestType == 2008) {
                present.getData(mContext, true, true);
            } else {
                present.getData(mContext, false, true);
            }
            if (!isDestination) {
                present.getManualStartAddress(mContext, mLocationCity);
            }
        } else {
            // When a pickup caller passed only one of the two lists, the other is fetched from the
            // presenter. When both were passed, nothing is requested.
            if (!isDestination) {
                if (handLimitAddressModels == null && mAddressLists != null) {
                    present.getManualStartAddress(mContext, mLocationCity);
                } else if (mAddressLists == null && handLimitAddressModels != null) {
                    present.getData(mContext, false, true);
                }
            }
            // Snapshot taken so onResume can rebuild the shown list after addFirstItem and
            // filterAirport have edited it.
            mHistoryAddressLists.clear();
            mHistoryAddressLists.addAll(mTotalAddressLists);
        }

        // Row binder for search results: name and address text, an icon by poitype, an optional
        // sub-POI grid, and click wiring that depends on the mode.
        mSearchAdapter = new BaseListAdapter<PoiAddressModel>(mContext, mSearchLists, R.layout.item_common_used_address_list) {
            @Override
            public void getView(BaseViewHolder holder, PoiAddressModel poiAddressModel) {

                holder.setText(R.id.item_tv_common_address_title, poiAddressModel.getPoiname());
                holder.setText(R.id.item_tv_common_address_content, poiAddressModel.getPoiaddress());

                ImageView tipImg = (ImageView) holder.getView(R.id.item_iv_common_address_type_img);
                TextView tagTv = (TextView) holder.getView(R.id.item_tv_hand_address_tag);
                tipImg.setVisibility(View.GONE);
                // Icon by poitype: -10 last chosen, 0 recommended (also showing the tag), 10 home,
                // 20 company, 30 own history, 40 colleague company, 50 colleague history, 60
                // airport and 70 train station. Any other value gets the hot icon.
                if(poiAddressModel.getPoitype() == -10) {
                    tipImg.setImageResource(R.drawable.icon_address_last);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 0) {
                    tipImg.setImageResource(R.drawable.icon_address_recommend);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                } else if (poiAddressModel.getPoitype() == 10) {
                    tipImg.setImageResource(R.drawable.icon_address_home);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if(poiAddressModel.getPoitype() == 20) {
                    tipImg.setImageResource(R.drawable.icon_company_img);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 30) {
                    tipImg.setImageResource(R.drawable.icon_address_self_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 40) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_company);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 50) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 60) {
                    tipImg.setImageResource(R.drawable.icon_station_airplane);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 70) {
                    tipImg.setImageResource(R.drawable.icon_station_train);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else {
                    tipImg.setImageResource(R.drawable.icon_address_hot);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                }

                InScrollGridView gridView = (InScrollGridView) holder.getView(R.id.gridview_subs);
                // The grid is shown only for rows with a non-empty sub-POI list. The search
                // callbacks cap that list at six entries.
                if (poiAddressModel.getSubPois() != null && !poiAddressModel.getSubPois().isEmpty()) {
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new BaseListAdapter<SubPoiModel>(mContext, poiAddressModel.getSubPois(), R.layout.item_sub_address_layout) {
                        @Override
                        public void getView(BaseViewHolder holder, SubPoiModel subPoiModel) {
                            holder.setText(R.id.tv_sub_text, subPoiModel.getSname());

                            // Tapping a sub-POI returns a new model that keeps the parent's
                            // person, city, district, enterprise, keyid and type, but takes name,
                            // address and coordinates from the sub-POI.
                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                                    PoiAddressModel addressModel = new PoiAddressModel();
                                    // The returned model carries no sub-POI list of its own, so it
                                    // never opens a grid if it is shown again.
                                    addressModel.setSubPois(null);
                                    addressModel.setBookpersonid(poiAddressModel.getBookpersonid());
                                    addressModel.setBookpersonname(poiAddressModel.getBookpersonname());
                                    addressModel.setCityid(poiAddressModel.getCityid());
                                    addressModel.setCityname(poiAddressModel.getCityname());
                                    addressModel.setDistrictid(poiAddressModel.getDistrictid());
                                    addressModel.setDistrictname(poiAddressModel.getDistrictname());
                                    addressModel.setEnterpriseName(poiAddressModel.getEnterpriseName());
                                    addressModel.setEnterpriseNumber(poiAddressModel.getEnterpriseNumber());
                                    addressModel.setKeyid(poiAddressModel.getKeyid());
                                    addressModel.setPoiaddress(subPoiModel.getName());
                                    addressModel.setPoilat(subPoiModel.getLatitude());
                                    addressModel.setPoilng(subPoiModel.getLongitude());
                                    addressModel.setPoiname(subPoiModel.getName());
                                    addressModel.setPoitype(poiAddressModel.getPoitype());
                                    addressModel.setPoitypename(poiAddressModel.getPoitypename());
                                    addressModel.setProvinceid(poiAddressModel.getProvinceid());
                                    addressModel.setProvincename(poiAddressModel.getProvincename());
                                    setAddressResult(addressModel, false);
                                }
                            });

                        }
                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }

                // In pickup and destination modes only the address block reacts to taps. Other
                // modes also wire the use-car and navigation buttons, which start hidden in both
                // branches.
                if (mRequestType == 2002
                        || mRequestType == 2001) {
                    holder.getView(R.id.iv_use_car).setVisibility(View.GONE);
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                    holder.getView(R.id.iv_navigation).setVisibility(View.GONE);
                    holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            //选中出发地
                            setAddressResult(poiAddressModel, false);
                        }
                    });
                } else {

                    holder.getView(R.id.iv_use_car).setVisibility(View.GONE);
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                    holder.getView(R.id.iv_navigation).setVisibility(View.GONE);

                    holder.getView(R.id.iv_use_car).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            // Returns the same result as a plain pick, except that useCar is true
                            // in the result bundle.
                            setAddressResult(poiAddressModel, true);

                        }
                    });

                    holder.getView(R.id.iv_navigation).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            // Navigation needs a start point, read from the startAddress
                            // preference that locationSuccess writes as JSON.
                            SPUtils spUtils = new SPUtils(mContext);
                            PoiAddressModel start = JSON.parseObject(spUtils.getValue("startAddress", ""), PoiAddressModel.class);
                            if (start != null) {
                                AddressInfoModel addressInfoModel = new AddressInfoModel();
                                // The stored coordinates are treated as BD-09 and converted to
                                // GCJ-02. The navigation dialog receives both forms plus the start
                                // point's name and coordinates.
                                GpsPoint endPoint = GpsPointUtils.bd09Togcj02(poiAddressModel.getPoilat(), poiAddressModel.getPoilng());
                                addressInfoModel.poiLatBaiDu = poiAddressModel.getPoilat();
                                addressInfoModel.poiLngBaiDu = poiAddressModel.getPoilng();
                                addressInfoModel.poiLatMars = endPoint.getLat();
                                addressInfoModel.poiLngMars = endPoint.getLon();

                                addressInfoModel.poiAddress = poiAddressModel.getPoiname();
                                NavigationDialog dialog = new NavigationDialog(mContext, start.getPoilat(), start.getPoilng(), start.getPoiname(), addressInfoModel);
                                dialog.show();
                            } else {
                                // With no start point yet, locating is retried and a loading
                                // dialog is shown. The counter allows a retry at values 0 through
                                // 3, so four taps retry and the fifth only shows the message.
                                if (navigaLocatCount <= 3) {
                                    navigaLocatCount++;
                                    mLoctionUtils.startLocation();
                                    mLoadingDialog = new LoadingDialog(mContext, getResources().getString(R.string.start_location));
                                    mLoadingDialog.show();
                                } else {
                                    ToastUtils.showMessage("定位当前位置失败,不能进行导航");
                                }

                            }
                        }
                    });


                    holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            //使用当前地址
                            setAddressResult(poiAddressModel, false);
                        }
                    });
                }

            }
        };


        // Row binder for the history list over mTotalAddressLists. Home and company rows also get
        // an edit icon.
        mHistoryAdapter = new BaseListAdapter<PoiAddressModel>(mContext, mTotalAddressLists, R.layout.item_select_address_list) {
            @Override
            public void getView(BaseViewHolder holder, final PoiAddressModel poiAddressModel) {
                TextView contentTv = (TextView) holder.getView(R.id.item_tv_select_address_title);
                TextView titleTv = (TextView) holder.getView(R.id.item_tv_select_address_content);
                TextView tagTv = (TextView) holder.getView(R.id.item_tv_hand_address_tag);
                String poiNameStr = poiAddressModel.getPoiname();
                titleTv.setText(poiAddressModel.getPoiaddress());
                contentTv.setText(poiNameStr);
                ImageView tipImg = (ImageView) holder.getView(R.id.item_iv_select_address_type_img);

                // The edit icon reopens this activity in an editing mode with hideTitle true and
                // the current list, using the request type as the request code for
                // onActivityResult.
                if (poiAddressModel.getPoitype() == 10
                        || poiAddressModel.getPoitype() == 20) {
                    holder.setVisibility(R.id.item_iv_select_address_edit_img, View.VISIBLE);

                    holder.setOnClickListener(R.id.item_iv_select_address_edit_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            // A row named with the home or company preset label opens the add
                            // modes 2004 or 2005. Any other home or company row is an existing
                            // entry and opens 2009 or 2010, which update when a keyid is known.
                            if (poiAddressModel.getPoitype() == 10) {
                                setCurrentHotAddrList();
                                int requestType = 2009;
                                if ("回家".equals(poiAddressModel.getPoiname())) {
                                    requestType = 2004;
                                }
                                getSelectAddressStr(SelectAddressActivity.this, requestType, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                            } else if (poiAddressModel.getPoitype() == 20) {
                                setCurrentHotAddrList();
                                int requestType2 = 2010;
                                if ("去公司".equals(poiAddressModel.getPoiname())) {
                                    requestType2 = 2005;
                                }
                                getSelectAddressStr(SelectAddressActivity.this, requestType2, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                            }
                        }
                    });
                } else {
                    holder.setVisibility(R.id.item_iv_select_address_edit_img, View.GONE);
                }

                // Same icon mapping as the search rows: -10 last chosen, 0 recommended with tag,
                // 10 home, 20 company, 30 to 70 history and station kinds, anything else hot.
                if (poiAddressModel.getPoitype() == -10) {
                    tipImg.setImageResource(R.drawable.icon_address_last);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 0) {
                    tipImg.setImageResource(R.drawable.icon_address_recommend);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                } else if (poiAddressModel.getPoitype() == 10) {
                    tipImg.setImageResource(R.drawable.icon_address_home);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if(poiAddressModel.getPoitype() == 20) {
                    tipImg.setImageResource(R.drawable.icon_company_img);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 30) {
                    tipImg.setImageResource(R.drawable.icon_address_self_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 40) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_company);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 50) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 60) {
                    tipImg.setImageResource(R.drawable.icon_station_airplane);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 70) {
                    tipImg.setImageResource(R.drawable.icon_station_train);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else {
                    tipImg.setImageResource(R.drawable.icon_address_hot);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                }
            }
        };
        mHistoryListView.setAdapter(mHistoryAdapter);

        // A tap on the home or company preset placeholder opens the editor instead of returning
        // it. A home or company row with any other name, and every other row, is returned as the
        // pick.
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectAddressActivity.class);
                // getItem reads from mTotalAddressLists, so the position refers to the list as
                // currently edited by addFirstItem and filterAirport.
                PoiAddressModel poiAddressModel = (PoiAddressModel) mHistoryListView.getAdapter().getItem(position);
                if (poiAddressModel.getPoitype() == 10
                        && "回家".equals(poiAddressModel.getPoiname())) {
                    setCurrentHotAddrList();
                    int requestType2 = 2004;
                    getSelectAddressStr(SelectAddressActivity.this, requestType2, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                } else if (poiAddressModel.getPoitype() == 20
                        && "去公司".equals(poiAddressModel.getPoiname())) {
                    setCurrentHotAddrList();
                    int requestType2 = 2005;
                    getSelectAddressStr(SelectAddressActivity.this, requestType2, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                } else {
                    setAddressResult(poiAddressModel, false);
                }
            }
        });

        mSearchListView.setAdapter(mSearchAdapter);
        // initEvent runs after both adapters are set, because the text watcher it installs
        // notifies mSearchAdapter.
        initEvent();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Copies entries with poitype above 20 (so no last-chosen, recommended, home or company rows)
     * from the shared static list. When that list is null or empty, the previous copy is left
     * unchanged.
     */
    private void setCurrentHotAddrList() {
        if (AddressUpdateEvent.stillAddressList != null && !AddressUpdateEvent.stillAddressList.isEmpty()) {
            mCurrentHotAddressList.clear();
            for (PoiAddressModel poiAddressModel : AddressUpdateEvent.stillAddressList) {
                if (poiAddressModel.getPoitype() > 20) {
                    mCurrentHotAddressList.add(poiAddressModel);
                }
            }

        }
    }

    /**
     * Walks mAddressLists and remembers the last home (10) and company (20) entries seen. Editing
     * modes keep only entries above type 20, other modes keep all. It returns an empty list, never
     * null, so callers can addAll directly.
     */
    private List<PoiAddressModel> getEditAddressList() {
        List<PoiAddressModel> addressModels = new ArrayList<>();
        if (mAddressLists != null && !mAddressLists.isEmpty()) {
            for (PoiAddressModel addressModel : mAddressLists) {
                if (addressModel.getPoitype() == 10) {
                    mCurrentHomeModel = addressModel;
                } else if (addressModel.getPoitype() == 20) {
                    mCurrentCompanyModel = addressModel;
                }

                if (!isHomeOrCompanyReset) {
                    addressModels.add(addressModel);
                } else {
                    if (addressModel.getPoitype() > 20) {
                        addressModels.add(addressModel);
                    }
                }
            }
        }
        return addressModels;
    }

    /**
     * 把当前城市上次选择的目的地插入列表
     *
     * @param totalAddressLists
     */
    private void addFirstItem(List<PoiAddressModel> totalAddressLists) {

        // The key is the city label text plus -firstPoint, the same key setAddressResult writes
        // for destinations, so each city keeps one last destination.
        SPUtils spUtils = new SPUtils(this);
        String firstAddressList = spUtils.getValue((TextUtils.isEmpty(mLocationCityTv.getText()) ? ""
                : mLocationCityTv.getText().toString()) + "-firstPoint", "");

        // Only destination picking in mode 2002 gets the last-destination row, and only when a
        // value is stored. Editing modes are excluded as well.
        if (!"".equals(firstAddressList) && mRequestType == 2002) {
            if (!isHomeOrCompanyReset) {
                PoiAddressModel poiAddressModel = JSON.parseObject(firstAddressList, PoiAddressModel.class);
                // The stored entry counts only if its city and the first row's city contain one
                // another. For example, a stored name ending in 市 still matches the same name
                // without the suffix. On a match, an older -10 row is removed first.
                if (!StringUtils.isEmpty(poiAddressModel.getCityname())) {
                    if (totalAddressLists != null && totalAddressLists.size() > 0) {
                        if (totalAddressLists.get(0).getCityname().contains(poiAddressModel.getCityname())
                                || poiAddressModel.getCityname().contains(totalAddressLists.get(0).getCityname())) {
                            for (PoiAddressModel poiModel : totalAddressLists) {
                                // The break right after remove keeps the for-each iterator from
                                // being used on the changed list.
                                if (poiModel.getPoitype() == -10) {
                                    totalAddressLists.remove(poiModel);
                                    break;
                                }
                            }
                        } else {
                            // A different city discards the stored entry, so nothing is inserted.
                            poiAddressModel = null;
                        }
                    }

                    if (poiAddressModel != null) {
                        PoiAddressModel tempModel = null;

                        // Searches for a row whose name equals the stored entry's name, so a pick
                        // that is already listed is not shown twice.
                        for (PoiAddressModel addressModel : totalAddressLists) {

                            if (addressModel.getPoiname().equals(poiAddressModel.getPoiname())) {
                                tempModel = addressModel;
                                break;
                            }
                        }

                        // A match at index 0 or 1 is kept and nothing is inserted. A match further
                        // down is removed so the stored entry can be inserted higher up.
                        if (tempModel != null && totalAddressLists.indexOf(tempModel) > 1) {
                            totalAddressLists.remove(tempModel);
                            tempModel = null;
                        }

                        // The entry goes to the top unless the top row is home; in that case it
                        // goes at index 2, after home and company. Example: [home, company] has
                        // size 2, so the entry is appended and lands at index 2. A one-row list
                        // starting with home gets nothing.
                        if (tempModel == null && totalAddressLists.size() > 0) {
                            if (totalAddressLists.get(0).getPoitype() != 10) {
                                totalAddressLists.add(0, poiAddressModel);
                            } else {
                                if (totalAddressLists.size() == 2) {
                                    totalAddressLists.add(poiAddressModel);
                                } else if (totalAddressLists.size() > 2) {
                                    totalAddressLists.add(2, poiAddressModel);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加事件
     */
    private void initEvent() {

        mSearchContentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no network only a toast is shown. Neither list nor visibility changes, so
                // the previous results stay on screen.
                if (!NetworkRequest.isNetworkConnected()) {
                    ToastUtils.showMessage("当前网络不可用，请检查您的网络设置噢~~");
                } else {

                    //过滤特殊字符
                    String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                    String searchStr = s.toString().replaceAll(reg, "");
                    //过滤后仍有有效字符才搜索
                    if (searchStr.length() >= 1) {
                        mHistoryListView.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                        //根据输入的关键字搜索提示
                        mKeyWord = searchStr;
                        // Shows the loading hint. poiSearchSuccess, searchResultSuccess or the
                        // server fallback hides it.
                        findViewById(com.na517.flight.R.id.ll_load_tip).setVisibility(View.VISIBLE);
                        // Results land in poiSearchSuccess, which calls getSearchResultFromAPI
                        // with the same mKeyWord when the SDK finds nothing.
                        mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);

                        //清空搜索列表重新搜索
                        mSearchLists.clear();
                        mSearchAdapter.notifyDataSetChanged();

                    } else {//绘制历史搜索
                        // Empty or fully filtered text switches back to history without clearing
                        // mSearchLists. The next search clears it.
                        mHistoryListView.setVisibility(View.VISIBLE);
                        mSearchListView.setVisibility(View.GONE);
                    }
                }
            }
        });

        mDeleteSearchContentIv.setOnClickListener(this);
        mCancelSearchTv.setOnClickListener(this);
        // In editing modes the city label ignores taps, matching the removed drop-down icon set in
        // onCreate.
        if (!isHomeOrCompanyReset) {
            mLocationCityTv.setOnClickListener(this);
        } else {
            mLocationCityTv.setClickable(false);
        }

        // Returns the current location as the pick, or does nothing until locationSuccess has
        // built mCurrentLocationModel.
        mLocationHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                if (mCurrentLocationModel != null) {
                    setAddressResult(mCurrentLocationModel, false);
                }
            }
        });
    }

    /**
     * 筛选符合条件的数据，返回给前一页
     */
    private void setAddressResult(PoiAddressModel model, boolean useCar) {
        // Null picks are ignored. Otherwise the pick's fields are copied into mPoiModel, the
        // caller's model, and it is either saved through the server (editing modes) or returned at
        // once.
        if (model != null) {
            if (mPoiModel == null) {
                mPoiModel = new PoiAddressModel();
            }

            switch (mRequestType) {
                // Analytics events are sent only for modes 2001 and 2002.
                case 2001:
                    MobclickAgent.onEvent(mContext, "YC_QRCFD");
                    break;
                case 2002:
                    MobclickAgent.onEvent(mContext, "YC_QRMDD");
                    break;
                default:
                    break;
            }
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard from the focused view's window before the result is set.
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

            mPoiModel.setPoiaddress(model.getPoiaddress());
            mPoiModel.setPoiname(model.getPoiname());
            // mPoiModel has already taken the address, so appending the name here changes only the
            // picked source model, such as a history row, when its address does not contain its
            // name.
            if (!model.getPoiaddress().contains(model.getPoiname())) {
                model.setPoiaddress(model.getPoiaddress() + model.getPoiname());
            }
            mPoiModel.setDistrictname(model.getDistrictname());
            mPoiModel.setCityname(model.getCityname());
            mPoiModel.setPoilat(model.getPoilat());
            mPoiModel.setPoilng(model.getPoilng());
            mPoiModel.setProvincename(model.getProvincename());
            mPoiModel.setCityname(model.getCityname());
            mPoiModel.setPoitype(model.getPoitype());
            mPoiModel.setPoitypename(model.getPoitypename());
            mPoiModel.setKeyid(model.getKeyid());

            // Editing modes save through the server. 2004 and 2005 always add. 2009 and 2010
            // update when the known home or company entry has a keyid, and add otherwise. The
            // second argument (1 home, 2 company) becomes the poitype sent.
            switch (mRequestType) {
                case 2004:
                    // An empty keyid marks a new entry for addPoi. On success the server's reply
                    // text becomes the keyid.
                    mPoiModel.setKeyid("");
                    addAddress(mPoiModel, 1);
                    break;
                case 2005:
                    mPoiModel.setKeyid("");
                    addAddress(mPoiModel, 2);
                    break;
                case 2009:
                    if (mCurrentHomeModel != null) {
                        if (!StringUtils.isEmpty(mCurrentHomeModel.getKeyid())) {
                            mPoiModel.setKeyid(mCurrentHomeModel.getKeyid());
                            editAddress(mPoiModel, 1);
                        } else {
                            mPoiModel.setKeyid("");
                            addAddress(mPoiModel, 1);
                        }

                    } else {
                        mPoiModel.setKeyid("");
                        addAddress(mPoiModel, 1);
                    }
                    break;
                case 2010:
                    if (mCurrentCompanyModel != null) {
                        if (!StringUtils.isEmpty(mCurrentCompanyModel.getKeyid())) {
                            mPoiModel.setKeyid(mCurrentCompanyModel.getKeyid());
                            editAddress(mPoiModel, 2);
                        } else {
                            mPoiModel.setKeyid("");
                            addAddress(mPoiModel, 2);
                        }
                    } else {
                        mPoiModel.setKeyid("");
                        addAddress(mPoiModel, 2);
                    }

                    break;
                default:
                    // The real type is kept for the result, while the copy stored for the city is
                    // tagged -10 so addFirstItem shows it with the last-chosen icon.
                    int poiType = mPoiModel.getPoitype();

                    if (isDestination) {
                        SPUtils spUtils = new SPUtils(mContext);
                        mPoiModel.setPoitype(-10);
                        // With city label A the key is A-firstPoint, which addFirstItem reads. The
                        // model also goes to the local history through saveHistoryAddress.
                        spUtils.setValue((TextUtils.isEmpty(mLocationCityTv.getText()) ? ""
                                : mLocationCityTv.getText().toString()) + "-firstPoint", JSON.toJSONString(mPoiModel));
                        PoiAddressModel.saveHistoryAddress(mPoiModel);
                    }
                    Bundle bundle = new Bundle();
                    mPoiModel.setPoitype(poiType);
                    bundle.putSerializable(REQUEST_POI_MODEL, mPoiModel);
                    // Destinations other than 2008 return the full shown list. Pickups and mode
                    // 2008 return mAddressLists, which may be null.
                    if (isDestination && mRequestType != 2008) {
                        bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                    } else {
                        bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                    }
                    bundle.putBoolean("useCar", useCar);
                    IntentUtils.setResult(this, bundle);
                    break;
            }
        }
    }

    /**
     * 选择目的地或者出发地地址页面
     *
     * @param context
     * @param requestType
     * @param model
     * @param startCity
     * @param hideTitle 是否只显示内容，不显示标题栏
     */
    public static void getSelectAddressStr(Activity context, int requestType, PoiAddressModel model, String startCity, boolean hideTitle, List<PoiAddressModel> addressModels, List<PoiAddressModel> handLimitAddressModels) {
        // The request type is both the mode extra and the request code. onActivityResult relies on
        // that when it handles 2004, 2005, 2009 and 2010 from a nested instance.
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_TYPE_PARAM, requestType);
        bundle.putBoolean("hideTitle", hideTitle);
        bundle.putSerializable(REQUEST_POI_MODEL, model);
        bundle.putSerializable("recommonAddress", (Serializable) addressModels);
        bundle.putSerializable("cityHandRecommonAddress", (Serializable) handLimitAddressModels);
        // One trailing 市 is stripped; empty or null cities pass through unchanged. Example: 杭州市
        // becomes 杭州, and 杭州 stays as is.
        bundle.putString(REQUEST_START_CITY, StringUtils.isEmpty(startCity) ? startCity :
                startCity.endsWith("市") ? startCity.substring(0, startCity.length() - 1) : startCity);
        IntentUtils.startActivityForResult(context, SelectAddressActivity.class, bundle, requestType);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();

        // Rebuilds the shown list from the snapshot on every resume, so the last-destination row
        // and the airport filter are applied again instead of stacking. An empty list is left
        // alone, for example before the presenter answers.
        if (mTotalAddressLists != null && mTotalAddressLists.size() > 0) {

            mTotalAddressLists.clear();
            mTotalAddressLists.addAll(mHistoryAddressLists);
            addFirstItem(mTotalAddressLists);
            filterAirport();
            if (mHistoryAdapter != null) {
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 过滤不是机场的历史地址
     */
    private void filterAirport() {
        // In mode 2008 only rows whose name contains the airport or terminal keyword remain.
        // Removing through the iterator keeps the loop valid; other modes are untouched.
        if (mRequestType == 2008) {
            Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator();
            while (iterator.hasNext()) {
                PoiAddressModel poiAddressModel = iterator.next();
                if (!(poiAddressModel.getPoiname().contains("机场")
                        || poiAddressModel.getPoiname().contains("航站楼"))) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the search manager after the superclass teardown.
        mLoctionUtils.stopLocation();
        mSuggestionSearch.onDestory();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            // Setting empty text also fires afterTextChanged, which shows history again when the
            // network is up.
            case R.id.iv_delete_select_address:
                mSearchListView.setVisibility(View.GONE);
                mHistoryListView.setVisibility(View.VISIBLE);
                mSearchContentEt.setText("");
                break;
            case R.id.tv_cancel_search_select_address:
                finish();
                break;
            case R.id.tv_location_city_select_address:
                // The chosen city comes back in onActivityResult under REQUEST_CITY, with the car
                // business type.
                SelectCityActivity.entrySelectCity(this, BizType.CAR, REQUEST_CITY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City selection result. The city model is read from the cityModel extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CITY) {

            Bundle bundle = data.getExtras();
            MiddleWareCity cityModel = (MiddleWareCity) bundle.getSerializable("cityModel");
            // Nothing changes when no city came back or it equals the current one.
            if (cityModel == null || mLocationCity.equals(cityModel.realmGet$chineseName())) {
                return;
            }
            //如果城市有改变 清空数据
            mCurrentHomeModel = null;
            mCurrentCompanyModel = null;
            if (mTotalAddressLists != null) {
                mTotalAddressLists.clear();
                mHistoryAdapter.notifyDataSetChanged();
            }

            if (cityModel.realmGet$chineseName() != null) {
                mLocationCity = cityModel.realmGet$chineseName();
                mLocationCityTv.setText(mLocationCity);
                ConfigUtils.setDefaultCity(mContext, mLocationCity);
                // A pending search term is rerun for the new city using the stored mKeyWord, and
                // old results are cleared.
                if (!TextUtils.isEmpty(mSearchContentEt.getText())) {
                    findViewById(com.na517.flight.R.id.ll_load_tip).setVisibility(View.VISIBLE);
                    mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);
                    mSearchLists.clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
            // Posts an update event with no model on the default EventBus.
            EventBus.getDefault().post(new AddressUpdateEvent(null));

            // Reloads lists for the new city. Here the getData flag is isDestination, while
            // onCreate tests the mode, and pickups also reload manual start points.
            present.getData(mContext, isDestination, true);
            if (!isDestination) {
                present.getManualStartAddress(mContext, mLocationCity);
            }
        } else if (resultCode == RESULT_OK && (requestCode == 2004 ||
                requestCode == 2009)) {
            PoiAddressModel model = (PoiAddressModel) data.getSerializableExtra("poi_model");
            refreshAddressList(model, 10);
        } else if (resultCode == RESULT_OK && (requestCode == 2005 ||
                requestCode == 2010)) {
            PoiAddressModel model = (PoiAddressModel) data.getSerializableExtra("poi_model");
            refreshAddressList(model, 20);
        }
    }

    /**
     * Applies an edited home or company address to the snapshot, posts it as an event and saves
     * the list as hot-address JSON under offRecAddress_ plus the city. Nothing happens when the
     * snapshot is empty, the model is null, or the two cities do not contain each other.
     */
    private void refreshAddressList(PoiAddressModel mUpdateModel, int poiType) {
        if (mHistoryAddressLists != null && !mHistoryAddressLists.isEmpty()
                && mUpdateModel != null && (mLocationCity.contains(mUpdateModel.getCityname())
                || mUpdateModel.getCityname().contains(mLocationCity))) {

            if (poiType == 10) {
                mUpdateModel.setPoitype(10);
                mCurrentHomeModel = mUpdateModel;
            } else if (poiType == 20) {
                mUpdateModel.setPoitype(20);
                mCurrentCompanyModel = mUpdateModel;
            }

            // When the shared still-address list has entries it replaces the snapshot, with home
            // written at index 0 and company at index 1. These set calls need the list to hold at
            // least two rows.
            if (AddressUpdateEvent.stillAddressList != null && !AddressUpdateEvent.stillAddressList.isEmpty()) {
                mHistoryAddressLists.clear();
                mHistoryAddressLists.addAll(AddressUpdateEvent.stillAddressList);

                if (mUpdateModel.getPoitype() == 10) {
                    mHistoryAddressLists.set(0, mUpdateModel);
                    if (mCurrentCompanyModel != null) {
                        mHistoryAddressLists.set(1, mCurrentCompanyModel);
                    }
                }

                if (mUpdateModel.getPoitype() == 20) {

                    if (mCurrentHomeModel != null) {
                        mHistoryAddressLists.set(0, mCurrentHomeModel);
                    }
                    mHistoryAddressLists.set(1, mUpdateModel);
                }

                // Removes other rows (poitype above 20) whose name equals the current home's or
                // company's name, so the same place is not listed twice.
                Iterator<PoiAddressModel> iterator = mHistoryAddressLists.iterator();
                while (iterator.hasNext()) {
                    PoiAddressModel model = iterator.next();
                    if (model.getPoitype() > 20) {
                        if (mCurrentHomeModel != null && model.getPoiname().equals(mCurrentHomeModel.getPoiname())) {
                            iterator.remove();
                        }

                        if (mCurrentCompanyModel != null && model.getPoiname().equals(mCurrentCompanyModel.getPoiname())) {
                            iterator.remove();
                        }
                    }

                }

            }


            // Subscribers receive the updated home or company model.
            EventBus.getDefault().post(new AddressUpdateEvent(mUpdateModel));

            // The city is stripped of 市 for the preference key and stays stripped in
            // mLocationCity. Example: 成都市 saves under offRecAddress_成都.
            if (mLocationCity.endsWith("市")) {
                mLocationCity = mLocationCity.substring(0, mLocationCity.length() - 1);
            }
            // Each row is copied field by field into a HotAddressModel: name to poiAddress,
            // address to poiDetailAddress, poitype to labelID, keyid to keyID.
            ArrayList<HotAddressModel> hotAddressModels = new ArrayList<>();
            for (PoiAddressModel item : mHistoryAddressLists) {
                HotAddressModel model = new HotAddressModel();
                model.setPoiAddress(item.getPoiname());
                model.setPoiDetailAddress(item.getPoiaddress());
                model.setPoiLatBaiDu(item.getPoilat());
                model.setPoiLngBaiDu(item.getPoilng());
                model.setCityName(item.getCityname());
                model.setCityID(item.getCityid());
                model.setLabelID(item.getPoitype());
                model.setKeyID(item.getKeyid());
                hotAddressModels.add(model);
            }

            SPUtils spUtils = new SPUtils(mContext);
            spUtils.setValue("offRecAddress_" + mLocationCity, JSON.toJSONString(hotAddressModels));
        }
    }


    /**
     * =========================常用地址查询=========================
     */
    @Override
    public void hotAddressList(final List<PoiAddressModel> data) {
        // The list and adapter are changed inside runOnUiThread, so the reply can come from any
        // thread.
        final List<PoiAddressModel> da = data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTotalAddressLists != null && da != null && !da.isEmpty()) {
                    // Editing modes pass the data through getEditAddressList, which updates home
                    // and company and keeps only entries above type 20. Other modes append the
                    // data directly.
                    if (isHomeOrCompanyReset) {
                        if (mAddressLists == null) {
                            mAddressLists = new ArrayList<>();
                        }
                        mAddressLists.clear();
                        mAddressLists.addAll(da);
                        mTotalAddressLists.addAll(getEditAddressList());
                    } else {
                        mTotalAddressLists.addAll(da);
                    }
                    boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);
                    // With hideTitle, the first two rows are dropped when more than two exist.
                    // Example: five rows become three, while two rows stay.
                    if (hideTitle && mTotalAddressLists != null && mTotalAddressLists.size() > 2) {
                        mTotalAddressLists.subList(0, 2).clear();
                    }
                    if (mTotalAddressLists.size() > 0) {
                        // Destination lists are copied into the static shared list that
                        // setCurrentHotAddrList and refreshAddressList read.
                        if (isDestination) {
                            AddressUpdateEvent.stillAddressList.clear();
                            AddressUpdateEvent.stillAddressList.addAll(mTotalAddressLists);
                        }
                        // Snapshot is taken before addFirstItem and filterAirport change the shown
                        // list, as in onCreate.
                        mHistoryAddressLists.clear();
                        mHistoryAddressLists.addAll(mTotalAddressLists);
                        addFirstItem(mTotalAddressLists);
                        filterAirport();
                        if (mHistoryAdapter != null) {
                            mHistoryAdapter.notifyDataSetChanged();
                        }
                    }

                }

            }
        });
    }

    @Override
    public HotAddressParam getHotAddressParam() {
        // Builds the presenter's request on demand from the current city, the account's user
        // number, every enterprise number and the company ID. Coordinates are added only for
        // destinations.
        HotAddressParam param = new HotAddressParam();
        param.cityName = mLocationCity;
        param.userID = Na517Application.getInstance().getAccountInfo().getmUserNo();

        ArrayList<String> companIDs = new ArrayList<>();
        List<EntAndTmcShortInfo> tmcShorInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        // Every enterprise entry of the account adds its number, so an account with three entries
        // sends three IDs.
        for (EntAndTmcShortInfo entAndTmcShortInfo : tmcShorInfo) {
            companIDs.add(entAndTmcShortInfo.getEnterpriseNum());
        }
        param.companyIDs = companIDs;
        param.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        if (isDestination && mPoiModel != null) {
            param.poiLat = mPoiModel.getPoilat();
            param.poiLng = mPoiModel.getPoilng();
        }
        return param;
    }

    @Override
    public void hotUpAddressList(List<PoiAddressModel> data, List<PoiAddressModel> cityRecomendData, boolean isDone) {

        mAddressLists = data;
        handLimitAddressModels = cityRecomendData;
        addUpAddressList(data);
        // Recommended points are used only when the first one's city and mPoiModel's city contain
        // one another; otherwise only the common list is merged.
        if (cityRecomendData != null && !cityRecomendData.isEmpty()
                && mPoiModel != null && mPoiModel.getCityname() != null
                && (cityRecomendData.get(0).getCityname().contains(mPoiModel.getCityname()) ||
                mPoiModel.getCityname().contains(cityRecomendData.get(0).getCityname()))) {//城市限行地址
            // Rows equal to a recommended point by name and address are removed first, so
            // re-inserting the points at the top does not show them twice.
            if (mTotalAddressLists != null && !mTotalAddressLists.isEmpty()) {
                for (PoiAddressModel addressModel : cityRecomendData) {
                    Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator();
                    while (iterator.hasNext()) {
                        PoiAddressModel model = iterator.next();
                        if (addressModel.getPoiname().equals(model.getPoiname())
                                && addressModel.getPoiaddress().equals(model.getPoiaddress())) {
                            iterator.remove();
                        }
                    }
                }
            }

            // Distances are measured from mPoiModel's coordinates. Only points at 1000 or less by
            // getBdDistance are kept.
            final LatLngModel modelLocation = new LatLngModel(mPoiModel.getPoilat(), mPoiModel.getPoilng());
            List<PoiAddressModel> cityRecommendList = new ArrayList<>();
            for (PoiAddressModel addressModel : cityRecomendData) {
                LatLngModel latLngModel = new LatLngModel(addressModel.getPoilat(), addressModel.getPoilng());
                GaodeMapUtil gaodeMapUtil = new GaodeMapUtil(mContext);
                double distance = gaodeMapUtil.getBdDistance(latLngModel, modelLocation);
                if (distance <= 1000) {
                    cityRecommendList.add(addressModel);
                }
            }
            if (!cityRecommendList.isEmpty()) {
                // The TreeSet orders points by rising distance. Its comparator never returns 0, so
                // two points at the same distance are both kept rather than merged.
                Set<PoiAddressModel> mSortSet = new TreeSet<>(new Comparator<PoiAddressModel>() {
                    @Override
                    public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                        LatLngModel latLngModel = new LatLngModel(o1.getPoilat(), o1.getPoilng());
                        LatLngModel latLngModel2 = new LatLngModel(o2.getPoilat(), o2.getPoilng());
                        GaodeMapUtil gaodeMapUtil = new GaodeMapUtil(mContext);
                        double distance = gaodeMapUtil.getBdDistance(latLngModel, modelLocation);
                        GaodeMapUtil gaodeMapUtil2 = new GaodeMapUtil(mContext);
                        double distance2 = gaodeMapUtil2.getBdDistance(latLngModel2, modelLocation);
                        if (distance <= distance2) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });

                mSortSet.addAll(cityRecommendList);
                cityRecommendList = new ArrayList<>(mSortSet);
            }
            // Inserted at index 0, ahead of the common addresses appended by addUpAddressList.
            mTotalAddressLists.addAll(0, cityRecommendList);
        }

        // Snapshot for onResume. This path does not apply addFirstItem or filterAirport itself;
        // the next onResume does.
        mHistoryAddressLists.clear();
        mHistoryAddressLists.addAll(mTotalAddressLists);

        if (mHistoryAdapter != null) {
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends entries of data whose name and address match no row already shown, and skips entries
     * already collected according to contains. When nothing is shown yet, all of data is appended
     * without checks. Null or empty data changes nothing.
     */
    private void addUpAddressList(List<PoiAddressModel> data) {
        if (data != null && !data.isEmpty()) {
            if (mTotalAddressLists != null && !mTotalAddressLists.isEmpty()) {
                List<PoiAddressModel> totalAddress = new ArrayList<>();
                for (PoiAddressModel addressModel : data) {
                    boolean isReAddr = false;
                    for (PoiAddressModel model : mTotalAddressLists) {
                        if (addressModel.getPoiname().equals(model.getPoiname())
                                && addressModel.getPoiaddress().equals(model.getPoiaddress())) {
                            isReAddr = true;
                        }
                    }
                    if (!isReAddr && !totalAddress.contains(addressModel)) {
                        totalAddress.add(addressModel);
                    }
                }
                mTotalAddressLists.addAll(totalAddress);
            } else {
                mTotalAddressLists.addAll(data);
            }
        }
    }

    /**
     * Fills in booking person and enterprise from the account, sets poitype to the given label and
     * sends addPoi. Success stores the returned keyid and sets the result; failure restores the
     * old poitype and shows the server message.
     */
    private void addAddress(final PoiAddressModel model, int poiType) {

        model.setBookpersonid(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        model.setBookpersonname(Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
        model.setEnterpriseNumber(Na517Application.getInstance().getAccountInfo().getmCompanyID());
        model.setEnterpriseName(Na517Application.getInstance().getAccountInfo().getCompanyName());
        final int oldPoiType = model.getPoitype();
        model.setPoitype(poiType);
        final PoiAddressModel requestModel = model;
        showLoadingDialog();
        // addPoi request. The reply text is taken as the new entry's keyid.
        NetWorkUtils.start(mContext, "https://api.trip.example/transport/api", "addPoi", requestModel, new ResponseCallback() {


            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The returned key is stored on the same object put in the result, so the caller
                // receives the saved entry with its key.
                requestModel.setKeyid(result);
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable(REQUEST_POI_MODEL, requestModel);
                if (!isDestination) {
                    bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                } else {
                    bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                }
                bundle.putBoolean("useCar", false);
                IntentUtils.setResult(SelectAddressActivity.this, bundle);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Restores the earlier type so the model shows its old kind if the user picks
                // again. The account fields stay set.
                model.setPoitype(oldPoiType);
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Same as addAddress but sends updatePoi with the known keyid. On success the keyid is left as
     * it was and the result is set.
     */
    private void editAddress(final PoiAddressModel model, int poiType) {

        model.setBookpersonid(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        model.setBookpersonname(Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
        model.setEnterpriseNumber(Na517Application.getInstance().getAccountInfo().getmCompanyID());
        model.setEnterpriseName(Na517Application.getInstance().getAccountInfo().getCompanyName());
        final int oldPoiType = model.getPoitype();
        model.setPoitype(poiType);


        showLoadingDialog();
        NetWorkUtils.start(mContext, "https://api.trip.example/transport/api", "updatePoi", model, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(REQUEST_POI_MODEL, model);
                if (!isDestination) {
                    bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                } else {
                    bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                }
                bundle.putBoolean("useCar", false);
                IntentUtils.setResult(SelectAddressActivity.this, bundle);
            }

            @Override
            public void onError(ErrorInfo error) {
                model.setPoitype(oldPoiType);
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * ========================================SDK高德地图快速搜索接口==============================================
     */

    @Override
    public void searchResultSuccess(SuggestSearchResult result) {

        // Hides the loading hint. Each suggestion becomes a row whose district goes into both
        // districtid and address, and these rows are not checked against history.
        findViewById(com.na517.flight.R.id.ll_load_tip).setVisibility(View.GONE);

        ArrayList<SuggestResultInfo> suggestResultInfoList = result.getSuggestResultInfoList();

        if (suggestResultInfoList.size() != 0) {
            for (SuggestResultInfo sug : suggestResultInfoList) {
                PoiAddressModel model = new PoiAddressModel();
                model.setCityname(sug.getCity());
                model.setDistrictid(sug.getDistrict());
                model.setPoiname(sug.getName());
                model.setPoiaddress(sug.getDistrict());
                model.setPoilat(sug.getLatLngModel().getLatitude());
                model.setPoilng(sug.getLatLngModel().getLongitude());
                mSearchLists.add(model);
            }
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Server fallback search for mKeyWord in mLocationCity. Rows matching history by address or
     * name are dropped, then history rows other than the home and company presets are appended.
     */
    private void getSearchResultFromAPI() {
        SearchPoiReq searchPoireq = new SearchPoiReq();
        searchPoireq.city = mLocationCity;
        searchPoireq.address = mKeyWord;
        NetWorkUtils.start(mContext, "https://api.trip.example/transport/api", "getGeoAddress", searchPoireq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                // Any exception while handling the reply ends processing and leaves the rows
                // already added in place.
                try {
                    findViewById(com.na517.flight.R.id.ll_load_tip).setVisibility(View.GONE);
                    JSONObject jsonObject = JSON.parseObject(result);

                    // plat tells which map system the coordinates come in. For GAODE_MAP they are
                    // converted to Baidu, matching the conversion in poiSearchSuccess.
                    int mapId = jsonObject.getInteger("plat");
                    JSONArray array = jsonObject.getJSONArray("data");

                    if (array != null && array.size() != 0) {
                        int size = array.size();
                        PoiAddressModel model;
                        List<PoiAddressModel> datas = mHistoryAdapter.getDatas();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = array.getJSONObject(i);
                            model = new PoiAddressModel();
                            model.setCityname(json.getString("city"));
                            model.setDistrictname(json.getString("district"));
                            model.setPoiname(json.getString("poiname"));
                            model.setPoiaddress(json.getString("address"));
                            LatLngModel latLngModel = new LatLngModel(json.getDouble("latitude"), json.getDouble("longitude"));
                            if (mapId == Na517MapInit.GAODE_MAP) {
                                latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                            }
                            model.setPoilat(latLngModel.getLatitude());
                            model.setPoilng(latLngModel.getLongitude());
                            JSONArray subPois = json.getJSONArray("children");
                            if (subPois != null && !subPois.isEmpty()) {
                                List<SubPoiModel> subPoiModels = new ArrayList<>();
                                for (int j = 0; j < subPois.size(); j++) {
                                    // Stops after six sub-POIs; ten children yield six entries.
                                    if (subPoiModels.size() != 6) {
                                        JSONObject object = (JSONObject) subPois.get(j);
                                        SubPoiModel subPoiModel = new SubPoiModel();
                                        subPoiModel.setSubtype(object.getString("subtype"));
                                        String name = object.getString("name");
                                        if (!StringUtils.isEmpty(name)) {
                                            subPoiModel.setName(name.trim());
                                        }

                                        String sname = object.getString("sname").trim();
                                        if (!StringUtils.isEmpty(sname)) {
                                            subPoiModel.setSname(sname.trim());
                                        }
                                        String address = object.getString("address").trim();
                                        if (!StringUtils.isEmpty(address)) {
                                            subPoiModel.setAddress(address.trim());
                                        }
                                        LatLngModel subLatLngModel = new LatLngModel(object.getDouble("latitude"), object.getDouble("longitude"));
                                        if (mapId == Na517MapInit.GAODE_MAP) {
                                            subLatLngModel = ConvertPointUtil.gaodeConvertToBaidu(subLatLngModel);
                                        }
                                        subPoiModel.setLatitude(subLatLngModel.getLatitude());
                                        subPoiModel.setLongitude(subLatLngModel.getLongitude());
                                        subPoiModels.add(subPoiModel);
                                    } else {
                                        break;
                                    }
                                }

                                model.setSubPois(subPoiModels);

                            }

                            // Adds the row only when no history row has the same address or name.
                            addUniqueSearchAddr(datas, model);

                        }

                        //把历史地址中除回家、去公司以外的项追加到搜索结果
                        if (datas != null && !datas.isEmpty()) {
                            for (PoiAddressModel poiAddressModel : datas) {
                                if (StringUtils.isNotEmpty(poiAddressModel.getPoiname())
                                        && !"回家".equals(poiAddressModel.getPoiname())
                                        && !"去公司".equals(poiAddressModel.getPoiname())) {

                                    mSearchLists.add(poiAddressModel);
                                }
                            }
                        }


                        mSearchAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                findViewById(com.na517.flight.R.id.ll_load_tip).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {

        // Acts only when both the area name and the address are non-empty; partial results change
        // nothing and locating is not stopped here.
        String aoiname = locationResultModel.getAoiname();

        String address = locationResultModel.getAddress();

        if (!aoiname.equals("") && !address.equals("")) {

            mLoctionUtils.stopLocation();
            mLocationTitleTv.setText(aoiname);
            mLocationValueTv.setText(address);

            // The loading dialog exists only when the navigation button asked for a location.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                ToastUtils.showMessage("定位成功");
                mLoadingDialog.cancel();
            }

            LogUtils.e(TAG, "locationSuccess: 当前位置" + aoiname);
            LogUtils.e(TAG, "locationSuccess: 当前详细位置" + address);

            String tempCityStr;
            // Strips 市 so the city compares with the label text. Example: 深圳市 becomes 深圳.
            if (locationResultModel.getCity().endsWith("市")) {
                tempCityStr = locationResultModel.getCity().substring(0, locationResultModel.getCity().length() - 1);
            } else {
                tempCityStr = locationResultModel.getCity();
            }

            // Outside mode 2002 the result only updates the default city. In 2002 a different city
            // switches the label and replaces the list with that city's locally saved history.
            if (mRequestType != 2002) {
                ConfigUtils.setDefaultCity(mContext, tempCityStr);
            } else if (!mLocationCity.equals(tempCityStr)) {
                //检测到不同的城市时切换城市并加载该城市的历史地址
                mLocationCity = tempCityStr;
                mTotalAddressLists.clear();
                mTotalAddressLists.addAll(PoiAddressModel.getHistoryAddressList(mLocationCity));
                mHistoryAdapter.notifyDataSetChanged();
                mLocationCityTv.setText(mLocationCity);
            }

            mCurrentLocationModel = new PoiAddressModel();

            mCurrentLocationModel.setPoilng(locationResultModel.getLongitude());
            mCurrentLocationModel.setPoilat(locationResultModel.getLatitude());

            mCurrentLocationModel.setPoitype(0);//当前位置没有poititle当type 0
            // The name is district plus street plus number, and the address is city plus district.
            mCurrentLocationModel.setPoiname(locationResultModel.getDistrict() + locationResultModel.getStreet() + locationResultModel.getStreetNum());
            mCurrentLocationModel.setPoiaddress(locationResultModel.getCity() + locationResultModel.getDistrict());
            mCurrentLocationModel.setBookpersonid(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
            mCurrentLocationModel.setCityname(locationResultModel.getCity());
            mCurrentLocationModel.setProvincename(locationResultModel.getProvince());
            mCurrentLocationModel.setDistrictname(locationResultModel.getDistrict());

            SPUtils spUtils = new SPUtils(mContext);
            // Stored as JSON under startAddress, the start point the navigation button reads.
            spUtils.setValue("startAddress", JSON.toJSONString(mCurrentLocationModel));

        }

    }


    /**
     * 去除重复的
     *
     * @param addressModels
     * @return
     */
    private List<PoiAddressModel> getUniqueModelLists(List<PoiAddressModel> addressModels) {

        Set<PoiAddressModel> s = new TreeSet<>(new Comparator<PoiAddressModel>() {
            @Override
            public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                return o1.getPoiname().compareTo(o2.getPoiname());
            }
        });

        s.addAll(addressModels);

        return new ArrayList<>(s);
    }

    @Override
    public void locationFail() {
        //定位失败需要继续进行定位
        mLoctionUtils.startLocation();
    }

    /**
     * ============================SDK原生POI搜索SDK==================================
     */
    @Override
    public void poiSearchSuccess(PoiResult result) {


        // A missing or empty SDK result starts the server search instead, which hides the loading
        // hint itself. This first loop only logs sub-POI details.
        if (result != null && result.getPois() != null && !result.getPois().isEmpty()) {

            for (int j = 0; j < result.getPois().size(); j++) {

                PoiItem poiItem = result.getPois().get(j);

                //查看下面有否有分店
                if (!poiItem.getSubPois().isEmpty()) {

                    for (int k = 0; k < poiItem.getSubPois().size(); k++) {
                        LogUtils.e("subpois title" + j, poiItem.getSubPois().get(k).getTitle());
                        LogUtils.e("subpois type" + j, poiItem.getSubPois().get(k).getSubTypeDes());
                        LogUtils.e("subpois name" + j, poiItem.getSubPois().get(k).getSubName());
                        LogUtils.e("subpois distance" + j, poiItem.getSubPois().get(k).getDistance() + "");
                    }
                }

            }

        } else {
            getSearchResultFromAPI();
            return;
        }

        findViewById(com.na517.flight.R.id.ll_load_tip).setVisibility(View.GONE);
        final ArrayList<PoiItem> poiItemList = result.getPois();

        if (poiItemList.size() != 0) {
            PoiAddressModel model;
            PoiItem poiItem;
            List<PoiAddressModel> datas = mHistoryAdapter.getDatas();
            for (int i = 0; i < poiItemList.size(); i++) {
                poiItem = poiItemList.get(i);
                model = new PoiAddressModel();

                model.setCityname(poiItem.getCityName());
                model.setDistrictid(poiItem.getAdCode());
                model.setPoiname(poiItem.getTitle());
                // Address text is the province, then the city unless already included, then the
                // area name, then the snippet unless already included. Example: 浙江省, 杭州市 and 西湖区
                // give 浙江省杭州市西湖区 followed by the snippet.
                SpannableStringBuilder builder = new SpannableStringBuilder("");
                if (!StringUtils.isEmpty(poiItem.getProvinceName())) {
                    builder.append(poiItem.getProvinceName());
                }

                if (!builder.toString().contains(poiItem.getCityName())) {
                    builder.append(poiItem.getCityName());
                }

                builder.append(poiItem.getAdName());
                if (!builder.toString().contains(poiItem.getSnippet())) {
                    builder.append(poiItem.getSnippet());
                }

                model.setPoiaddress(builder.toString());
                // SDK coordinates are converted from AMap to Baidu, the same system the navigation
                // button treats stored coordinates as.
                LatLngModel latLng = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));

                model.setPoilat(latLng.getLatitude());
                model.setPoilng(latLng.getLongitude());

                List<SubPoiItem> subPoiItems = poiItem.getSubPois();
                if (subPoiItems != null && !subPoiItems.isEmpty()) {
                    List<SubPoiModel> subPoiModels = new ArrayList<>();
                    SubPoiItem subPoiItem;
                    for (int j = 0; j < subPoiItems.size(); j++) {
                        // At most six sub-POIs are kept per row, as in the server fallback.
                        if (subPoiModels.size() != 6) {
                            subPoiItem = subPoiItems.get(j);
                            SubPoiModel subPoiModel = new SubPoiModel();
                            LatLngModel latLngModel = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(subPoiItem.getLatLonPoint().getLatitude(), subPoiItem.getLatLonPoint().getLongitude()));

                            subPoiModel.setLatitude(latLngModel.getLatitude());
                            subPoiModel.setLongitude(latLngModel.getLongitude());
                            subPoiModel.setSname(subPoiItem.getSubName());
                            subPoiModel.setName(subPoiItem.getTitle());
                            subPoiModel.setSubtype(subPoiItem.getSubTypeDes());
                            subPoiModels.add(subPoiModel);
                        } else {
                            break;
                        }
                    }
                    model.setSubPois(subPoiModels);
                    addUniqueSearchAddr(datas, model);
                } else {
                    addUniqueSearchAddr(datas, model);
                }
            }

            //把历史地址中除回家、去公司以外的项追加到搜索结果
            if (datas != null && !datas.isEmpty()) {
                for (PoiAddressModel poiAddressModel : datas) {
                    if (StringUtils.isNotEmpty(poiAddressModel.getPoiname())
                            && !"回家".equals(poiAddressModel.getPoiname())
                            && !"去公司".equals(poiAddressModel.getPoiname())) {

                        mSearchLists.add(poiAddressModel);
                    }
                }
            }

            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 把不重复的地址加入到列表中
     *
     * @param datas
     * @param model
     */
    private void addUniqueSearchAddr(List<PoiAddressModel> datas, PoiAddressModel model) {
        // Drops a search row whose address or name equals any history row, because the history
        // rows are appended after the results anyway. TextUtils.equals also treats two null values
        // as equal.
        if (datas != null && !datas.isEmpty()) {
            for (PoiAddressModel addressModel : datas) {
                if (TextUtils.equals(addressModel.getPoiaddress(), model.getPoiaddress())
                        || TextUtils.equals(addressModel.getPoiname(), model.getPoiname())) {
                    return;
                }
            }
            mSearchLists.add(model);
        } else {
            mSearchLists.add(model);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing hooks wrap each lifecycle callback. Pause is recorded before the superclass
        // call, and stop after it.
        ActivityInfo.pauseActivity(getClass().getName());

        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
