/*
 * Runs the two-step car-hailing form. In step 1 the user picks a start and a destination on the
 * map; in step 2 the user picks a car type and platforms, sees per-platform prices and submits the
 * order. The view passed to the constructor drives it through public methods, and the map managers
 * call back through the location and reverse-geocode listener methods. All form state lives in
 * fields: the start and arrival points, call type, public or private use, start time and the
 * car-type-grouped platform lists. That state is copied step by step into one CallOrderDetailReq.
 * start must run first, because it creates the lists, the request object and the map managers that
 * the other methods use. Submission goes startTravel, then optionally confirmStandard and
 * setRuleResult, then createOrder.
 */
package com.lanvedor.business.car.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.car.CallingCarActivity;
import com.lanvedor.activity.car.CarRuleChooseOverReasonActivity;
import com.lanvedor.activity.car.CarRuleDetailActivity;
import com.lanvedor.activity.car.CarRuleSelectActivity;
import com.lanvedor.activity.car.DriverAcceptedReqeustActivity;
import com.lanvedor.activity.car.HistoryAddressActivity;
import com.lanvedor.activity.car.SelectAddressActivity;
import com.lanvedor.activity.car.SelectPeopleActivity;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.activity.car.event.AddressUpdateEvent;
import com.lanvedor.activity.car.view.FillInfoCarView;
import com.lanvedor.activity.hotel.HotelOrderDetailActivity;
import com.lanvedor.business.car.EntryWaitDriverParamModel;
import com.lanvedor.business.car.HistoryRouteModel;
import com.lanvedor.business.car.MessageVo;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.PlatformInfoModel;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.StandardInfoVo;
import com.lanvedor.business.car.bean.FillInfoCarBean;
import com.lanvedor.business.car.request.CallOrderDetailReq;
import com.lanvedor.business.car.request.CarFeeReq;
import com.lanvedor.business.car.request.CarMindurationReq;
import com.lanvedor.business.car.request.QueryNoPaySaleOrderReq;
import com.lanvedor.business.car.request.QueryUseCarStandardReq;
import com.lanvedor.business.car.request.RegeocodeReq;
import com.lanvedor.business.car.request.ValidateUseCarRuleReq;
import com.lanvedor.business.car.response.CallOrderDetailRes;
import com.lanvedor.business.car.response.CarMindurationRes;
import com.lanvedor.business.car.response.StandardVo;
import com.lanvedor.business.car.response.ValidateUseCarRuleRes;
import com.lanvedor.business.response.model.StandardOverReason;
import com.lanvedor.db.CarContactInfoFinalUtil;
import com.lanvedor.dialog.Na517CarNotPayDialogActivity;
import com.lanvedor.model.FlightInfoVo;
import com.lanvedor.model.HotAddressModel;
import com.lanvedor.model.HotAddressParam;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.CarFileUtil;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FillCarInfoPersenter implements LocationResultListener, ReverseGeocodeListener {

    /**
     * Start point of the recommended history route picked by calRecommendAddress. It is null when
     * no saved route starts within PRIOR_MAP_DISTANCE of the point checked. It is separate from
     * mStartPoiAddressModel, the start point actually used for the order.
     */
    public PoiAddressModel startPoiAddressModel;

    /**
     * End point of that same recommended route. It is offered to the view as a suggested
     * destination through showsHistoryAddress.
     */
    public PoiAddressModel endPoiAddressModel;
    /**
     * 按车型分组的平台列表
     */
    public ArrayList<ArrayList<PlatformInfoModel>> mPlatformLists;
    /**
     * 上车地点
     */
    public PoiAddressModel mStartPoiAddressModel;
    /**
     * 调用车的步骤  1 只显示地图 2 显示上车确认
     */
    public int mStepType;
    /**
     * 调用车的类型
     */
    public int mCallCarType;
    /**
     * 下车地点
     */
    public PoiAddressModel mArrivePoiAddressModel;
    /**
     * ---------------------------- 常量区 ---------------------------------
     */
    public static final int CURRENT_CALL_CAR = 0;
    /**
     * Call-type codes held in mCallCarType and sent as the order type: 0 is immediate, 1 is
     * appointment, 2 is airport pick-up and 4 is airport drop-off. No code 3 exists, so any value
     * that is none of 0, 2 or 4 falls into the appointment branches of setCallCarType and
     * getStartTravelStr.
     */
    public static final int APPINT_CALL_CAR = 1;
    public static final int SHUTTLE_FROM_CALL_CAR = 2;
    public static final int SHUTTLE_TO_CALL_CAR = 4;
    /**
     * Values of mStepType. Step 1 lets the map move and reverse-geocode the start point. Step 2
     * shows car types, platforms and prices. setStep and onBack are the only methods here that
     * switch between them.
     */
    public static final int FIRST_STEP_SELECT_ADDRESS = 1;
    public static final int SECOND_STEP_SELECT_PLATFORM = 2;
    /**
     * Zoom level restored after locating, after shuttle setup and on returning to step 1.
     */
    public static final int DEFAULT_MAP_LEVEL = 16;
    /**
     * Values of mUserType. Public use (1) enables the travel-standard and cost-center checks in
     * startTravel. Private use (2) hides both and submits directly.
     */
    public static final int USER_TYPE_PUTLIC = 1;
    public static final int USER_TYPE_PRIVATE = 2;
    /**
     * Location fixes with an accuracy value above this bound, or with location type 6, make
     * locationSuccess show the position-shift tip.
     */
    private static final float ACCURACY_BOUND = 100;
    /**
     * Radius used by calManualRecAddress. Manual recommended pick-up points farther than this from
     * the checked point, as measured by getBdDistance, are ignored; it is also the starting value
     * of manualNearestDistance.
     */
    public static final double HAND_RECOMEND_LIMIT_DISTANCE = 1000.0;
    /**
     * Radius for history-route recommendations. A saved route counts only if its start is within
     * this distance. mapStatusChange also drops the recommendation markers once the map centre
     * moves farther than this from the recommended start.
     */
    public static final double PRIOR_MAP_DISTANCE = 200.0;
    /**
     * ---------------------------- 缓存常数 ---------------------------------
     */
    private static final String SELECT_PLATFORM = "selectedPlatform";
    /**
     * Preference keys. SELECT_PLATFORM, SELECT_CAR_TYPE and CAR_TYPE are stored without a suffix.
     * The standard, cost-center, extra-info and form-config keys always have staffID appended, so
     * each staff member keeps separate values on the same device.
     */
    private static final String SELECT_CAR_TYPE = "selectedCarType";
    private static final String CAR_TYPE = "carType";
    private static final String STANDARD_INFO = "standardInfos";
    private static final String COST_CENTER_DETAILS = "costCenterDetails";
    private static final String COST_CENTER_INFO = "costCenterInfos";
    private static final String COST_CENTER_CHECK_RESULT = "costCenterCheckResult";
    private static final String ORDER_USER0_EXTRA_INFO = "orderUserExtraInfoDetail";
    private static final String ENT_FORM_CONFIG = "EntFormConfig";
    /**
     * ---------------------------- 地图相关变量 ---------------------------------
     */
    private ILocationManage mLocationManage;
    /**
     * Reverse-geocode manager. Its results arrive in onGetReverseGeoCodeSuccess or
     * onGetReverseGeoCodeFail, because start registers this object as its listener.
     */
    private IGeocodeManage mGeocodeManage;
    /**
     * Latest device position. It is created in start, updated in locationSuccess and used as the
     * "location" marker when markers are redrawn.
     */
    private LatLngModel mLocationModel;
    LocationResultModel locationModel;
    /**
     * Home and company entries remembered from offAddressModels (poitype 10 and 20).
     * setOffRecommendAddressList uses them to keep one slot updated while the other keeps its old
     * value.
     */
    private PoiAddressModel mCurrentCompanyModel;
    private PoiAddressModel mCurrentHomeModel;

    /**
     * Nearest manual recommended pick-up point within HAND_RECOMEND_LIMIT_DISTANCE.
     * calManualRecAddress recomputes it and sets it to null when none qualifies.
     */
    public PoiAddressModel manualRecStartPoiAddressModel;

    /**
     * ---------------------------- 状态变量 ---------------------------------
     */
    /**
     * 默认车型
     */
    public int mDefaultCarType;
    /**
     * 用车类型（因公因私）
     */
    private int mUserType;
    /**
     * Set when the page was opened with extras but without a shuttle type. While it is true,
     * locationSuccess does not reload the city's car types and platforms itself.
     */
    private boolean mIsCallCar = false;
    /**
     * True while the page was opened for an airport transfer and the flight or airport data was
     * accepted. Failed time checks in setShuttleFromIntent and setShuttleFlightInfo reset it to
     * false.
     */
    public boolean mIsShuttle = false;
    /**
     * Makes locationSuccess centre the map on the recommended history start only once. Later fixes
     * centre on the device position.
     */
    private boolean mIsLocaitonFirstDone = false;
    /**
     * True when calRecommendAddress found a history route starting near the checked point. It
     * gates the drawing of the history marker.
     */
    private boolean mIsUseHistroy = false;
    /**
     * Marks that flight data for pick-up is present. While it and a start point exist in pick-up
     * mode, mapStatusChange either reverse-geocodes or snaps the map back to the airport start.
     */
    public boolean mIsFlightDone = false;
    /**
     * Result of the last cost-center configuration query. setUserType reads it to decide whether
     * switching back to public use shows the cost-center row.
     */
    private boolean mIsShowCostCenter = false;
    /**
     * Set by refreshOrderStatus when an earlier order is in one of the statuses that open the
     * not-paid dialog. The field is public so other code can read it.
     */
    public boolean haveNoPayOrder = false; // 如果有未支付的订单信息
    /**
     * ---------------------------- 数组变量 ---------------------------------
     */
    /**
     * 车型列表的数据源
     */
    private ArrayList<String> mCarTypeLists;
    /**
     * 机场接送的车型列表
     */
    private ArrayList<String> mShuttleCarTypeLists;
    /**
     * 历史记录路线
     */
    private ArrayList<HistoryRouteModel> mHistoryAddressLists;

    /**
     * Start points of all history routes within PRIOR_MAP_DISTANCE found by the last
     * calRecommendAddress run. getRecommendStartMarker only builds a marker while this list is not
     * empty.
     */
    private ArrayList<PoiAddressModel> commendHistoryAddressLists = new ArrayList<>();
    /**
     * ---------------------------- 全局变量 ---------------------------------
     */
    private Context mContext;
    /**
     * The view and the network bean. Every UI change goes through the view and every server call
     * through the bean, both set once in the constructor.
     */
    private FillInfoCarView mFillInfoCarView;
    private FillInfoCarBean mFillInfoCarBean;
    /**
     * ---------------------------- 缓存变量 ---------------------------------
     */
    private SPUtils mSpUtils;
    /**
     * 员工ID
     */
    private String staffID;
    /**
     * City of the last recommendation fetch. getRecommendData compares it by mutual substring with
     * each new city; an empty value forces the first fetch.
     */
    private String mCurrentCity = "";

    /**
     * Hot pick-up (up) and drop-off (off) addresses for mCurrentCity. They are passed to the
     * address picker as restriction lists, and the picker methods replace or clear them when the
     * city changes.
     */
    private List<PoiAddressModel> upAddressModels = new ArrayList<>();
    private List<PoiAddressModel> offAddressModels = new ArrayList<>();

    /**
     * Manual pick-up recommendations for the city (handUp) and the subset within
     * HAND_RECOMEND_LIMIT_DISTANCE of the last checked point, sorted nearest first (handLimit).
     */
    private List<PoiAddressModel> handUpAddressModels = new ArrayList<>();
    private List<PoiAddressModel> handLimitAddressModels = new ArrayList<>();

    /**
     * Per-company platform configuration parsed from preferences. It maps a car-type index to a
     * list whose entries 0, 1 and 2 hold the allowed platform IDs for immediate, appointment and
     * shuttle orders.
     */
    private HashMap<Integer, List<String>> platformMap = new HashMap<>();

    public FillCarInfoPersenter(Context context, FillInfoCarView fillInfoCarView) {
        // Only the fields needed before start are set here. Lists, managers and the order request
        // are created in start, so calling other methods before start fails.
        mContext = context;
        mFillInfoCarView = fillInfoCarView;
        mFillInfoCarBean = new FillInfoCarBean();
        // The staff pay ID serves both as a cache-key suffix and, in selectCostCenter, as the
        // staff number.
        staffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        mSpUtils = new SPUtils(mContext);
        // Read once per presenter instance. A change to the preference takes effect only for a new
        // page.
        startAddrCacheSwitch = mSpUtils.getValue("car_addr_recomend_cache_switch", 0);
    }

    /**
     * Set after the first full marker redraw. From then on getManualRecomendData also adds city
     * recommendation markers when its data arrives.
     */
    private boolean isAddedManulRecomend = false;
    /**
     * 0 makes recommendation loading call getManualRecomendData over the network; any other value
     * calls getLocalMannualStartAddress instead.
     */
    private final int startAddrCacheSwitch;

    /**
     * Dynamic form configuration for extra order fields. It is kept here so clearRenderPage can
     * blank every value when the form resets.
     */
    private List<EntFormConfigVo> entFormConfigVoList;

    public List<EntFormConfigVo> getEntFormConfigVoList() {
        return entFormConfigVoList;
    }

    public void setEntFormConfigVoList(List<EntFormConfigVo> entFormConfigVoList) {
        this.entFormConfigVoList = entFormConfigVoList;
    }

    /**
     * Extra order-field values entered by the user. createOrder copies them into the request, and
     * after a successful order they are saved to preferences and the list is emptied.
     */
    private List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails;

    public List<OrderUserExtraInfoDetail> getOrderUserExtraInfoDetails() {
        return orderUserExtraInfoDetails;
    }

    public void setOrderUserExtraInfoDetails(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails) {
        this.orderUserExtraInfoDetails = orderUserExtraInfoDetails;
    }

    /**
     * 页面启动入口，初始化变量,数据等
     */
    public void start(FragmentActivity context) {
        // Fields are initialised in dependency order. The lists and mCallOrderDetailReq must exist
        // before setShuttleFromIntent calls setCallCarType, which writes into the request.
        mCallCarType = CURRENT_CALL_CAR;
        mLocationModel = new LatLngModel();
        mCarTypeLists = new ArrayList<String>();
        mPlatformLists = new ArrayList<ArrayList<PlatformInfoModel>>();
        mShuttleCarTypeLists = new ArrayList<>();
        mCallOrderDetailReq = new CallOrderDetailReq();
        mLocationManage = MapManageFactory.getLocationManage(mContext);
        // Registering this object as listener routes fixes into locationSuccess or locationFail
        // and geocoding into the onGetReverseGeoCode methods.
        mLocationManage.setLocationListener(this);
        mGeocodeManage = MapManageFactory.getGeocodeManage(mContext);
        mGeocodeManage.setReverseGeocodeListener(this);
        mStepType = FIRST_STEP_SELECT_ADDRESS;
        mUserType = USER_TYPE_PUTLIC;
        // mContext must be a YCFillCarInfoActivity, otherwise this cast throws. The extras decide
        // between a normal call and an airport transfer.
        Bundle bundle = ((YCFillCarInfoActivity) mContext).getIntent().getExtras();
        if (bundle != null) { // 用来识别是否是地址选择过来的
            // A missing shuttleType reads as -1, meaning a normal call that may carry a preset
            // destination under "arrivePoi". Any other value is treated as a call type, for
            // example 2 for pick-up or 4 for drop-off.
            int shuttleType = bundle.getInt("shuttleType", -1);
            if (-1 == shuttleType) { // 普通的用车过来的
                mIsCallCar = true;
                mArrivePoiAddressModel = (PoiAddressModel) bundle.getSerializable("arrivePoi");
                if (mArrivePoiAddressModel != null) {
                    mFillInfoCarView.setArriveAddress(mArrivePoiAddressModel.getPoiname());
                }
            } else { // 接送机过来的
                mIsShuttle = true;
                setShuttleFromIntent(bundle, shuttleType);
            }
        }
        // Pick-up uses the airport as start, so no device fix is requested then. Every other case,
        // including no extras at all, starts locating.
        if (bundle != null && mCallCarType == SHUTTLE_FROM_CALL_CAR) { // 接机里面不需要获取位置

        } else {
            // 获取当前定位的位置
            startLocation();
        }
        // 获取未支付订单
        loadNoPaySaleOrderListRequest(false);
        // 获取用车规则
        queryUserCarStandard();
        // 获取成本中心配置
        configCostCenter();
        // Up to 12 saved routes are read from the local store. When none come back,
        // HistoryAddressActivity.getHistoryRouteLists is called, and calRecommendAddress loads the
        // store again later if mHistoryAddressLists is still null.
        ArrayList<HistoryRouteModel> tempHistoryRoute = HistoryRouteModel.findHistoryAddressModel(12);
        if (tempHistoryRoute == null) {
            HistoryAddressActivity.getHistoryRouteLists();
        } else {
            if (tempHistoryRoute.isEmpty()) {
                HistoryAddressActivity.getHistoryRouteLists();
            } else {
                mHistoryAddressLists = tempHistoryRoute;
            }
        }

    }

    /**
     * 从新的intent中获取信息
     *
     * @param bundle
     */
    private void setShuttleFromIntent(Bundle bundle, int shuttleType) {
        // Switching the call type first matters: setCallCarType updates the request's order type
        // and name before any addresses are stored.
        setCallCarType(shuttleType);
        mFillInfoCarView.setShuttleChecked(shuttleType);
        if (shuttleType == SHUTTLE_TO_CALL_CAR) {
            // Dividing by 600000 counts whole 10-minute blocks since the epoch, and (timeNow + 5)
            // * 10 minutes lands 50 minutes after the start of the current block. At 10:23 the
            // block starts at 10:20, so the shown time is 11:10.
            long timeNow = System.currentTimeMillis() / 600000;
            // 送机下的话 出发时间使用当前时间按10分钟取整后再加50分钟
            mFillInfoCarView.setShuttleToTimeTv((timeNow + 5) * 10 * 60 * 1000);
        }
        ShuttleModel mShuttleInfo = (ShuttleModel) bundle.getSerializable("shuttleInfo");
        if (mShuttleInfo != null && mShuttleInfo.poiAddressModel != null) {
            if (shuttleType == SHUTTLE_TO_CALL_CAR) { // 送机
                mShuttleModel = mShuttleInfo;
                // Drop-off time checks run in this order: departure more than 3 days ahead,
                // already in the past, then less than 3 hours ahead. Each one shows a toast,
                // clears mIsShuttle and returns without setting a destination. The call type stays
                // switched.
                if (mShuttleInfo.timeStart - System.currentTimeMillis() > 3 * 24 * 60 * 60 * 1000) {
                    mIsShuttle = false;
                    ToastUtils.showMessage("预约送机时间不能超过3天");
                    return;
                }
                if (mShuttleInfo.timeStart < System.currentTimeMillis()) {
                    mIsShuttle = false;
                    ToastUtils.showMessage("该航班已起飞");
                    return;
                }
                // 3 * 60 * 60 * 1000 is 10,800,000 ms. A flight departing at 14:00 can therefore
                // be booked only until 11:00.
                if (mShuttleInfo.timeStart - System.currentTimeMillis() < 3 * 60 * 60 * 1000) { // 在三个小时之内，不能发起叫车
                    mIsShuttle = false;
                    ToastUtils.showMessage("预约送机时间太近不能叫车");
                    return;
                }
                // 设置送机的目的地址
                PoiAddressModel mPoiAddressModel = mShuttleInfo.poiAddressModel;
                // For drop-off the airport becomes the destination. setArrivePoiAddressModel
                // accepts it even without a start point, because mIsShuttle is still true at this
                // point.
                mFillInfoCarView.setShuttleArrAddr(mPoiAddressModel.getPoiname());
                setArrivePoiAddressModel(mPoiAddressModel);
            }
            if (shuttleType == SHUTTLE_FROM_CALL_CAR) { // 接机
                // For pick-up the airport becomes the start point through setShuttleFlightInfo,
                // which also checks the arrival time.
                setShuttleFlightInfo(mShuttleInfo);
            }
            // 设置地图缩放级别
            mFillInfoCarView.setMapLevel(DEFAULT_MAP_LEVEL, true);
        } else {
            // Missing shuttle data falls back to a normal located start. mIsShuttle is cleared
            // first so locationSuccess later overwrites the start with the device position.
            ToastUtils.showMessage("获取机场位置信息失败!");
            mIsShuttle = false;
            startLocation();
        }
    }

    /**
     * 设置接机的航班信息.
     *
     * @param mShuttleInfo
     */
    public void setShuttleFlightInfo(ShuttleModel mShuttleInfo) {
        // Called for pick-up both from the launch intent and from the view. Without a flight or an
        // airport point it only shows a toast and changes no state.
        if (mShuttleInfo == null || mShuttleInfo.poiAddressModel == null) {
            ToastUtils.showMessage("获取机场位置信息失败!");
            return;
        }
        // When setShuttleEnable returns false for the arrival time, pick-up is abandoned. If an
        // airport start was already in use, locating restarts so a real start point replaces it.
        boolean isEnable = ShuttleModel.setShuttleEnable(mShuttleInfo.timeArr);
        if (!isEnable) {
            if (mIsShuttle) { // 已经存在了接机的地址
                startLocation();
            }
            mIsShuttle = false;
            return;
        }
        mIsFlightDone = true;
        // 设置接机
        mShuttleModel = mShuttleInfo;
        // Builds two lines, flight number first, then arrival date, time, airport and terminal.
        // The colour-and-size call styles from the newline to the end, so only the second line is
        // grey and smaller (10.5 dp scaled by DENSITY).
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        stringBuilder.append(mShuttleInfo.flightNo + "\n");
        stringBuilder.append(mShuttleInfo.arrDate + " ");
        stringBuilder.append(mShuttleInfo.arrTime + "到达 ");
        stringBuilder.append(mShuttleInfo.arrAirPort + mShuttleInfo.dstjetquay);
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setRangeColorAndSizeText(stringBuilder.toString(), (int) (10.5 * DisplayUtil.DENSITY), Color.parseColor("#a9b7b7"), stringBuilder.toString()
                .indexOf("\n"), stringBuilder.length());
        // 设置接机上车地点的显示
        mFillInfoCarView.setShuttleStartAddr(spannableStringBuilder, true);
        PoiAddressModel mPoiAddressModel = mShuttleInfo.poiAddressModel;
        LatLngModel latLngModel = new LatLngModel(mPoiAddressModel.getPoilat(), mPoiAddressModel.getPoilng());
        // 设置历史推荐图标
        setRecommendAfterGeocode(latLngModel);
        // 设置起点
        setStartPoiAddressModel(mPoiAddressModel);

    }

    public void clearRenderPage() {
        // Blanks the dataValue of every dynamic form item and leaves the configuration list itself
        // in place. An empty or null list makes it a no-op.
        if (entFormConfigVoList == null || entFormConfigVoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < entFormConfigVoList.size(); i++) {
            entFormConfigVoList.get(i).setDataValue("");
        }
    }

    /**
     * 判断是否配置了成本中心
     */
    public void configCostCenter() {

        // 6 is the business type also sent in selectCostCenter. The answer arrives asynchronously,
        // so the cost-center flags may change after other setup steps have run.
        new CostCenterCompont().isShowCostCenter(Na517Application.getInstance().getAccountInfo().getCompanyID(), 6, new CCDataResponse() {

            @Override
            public void onSuccess(Object args) {
                // A reply of "false" means no cost center is configured. The check is then marked
                // passed, so startTravel does not demand one. Any other reply shows the row and
                // leaves mCheckCostCenterResult untouched. Errors change nothing.
                if (args.equals("false")) {
                    mCheckCostCenterResult = true;
                    mIsShowCostCenter = false;
                    mFillInfoCarView.showCostCenter(false);
                } else {
                    mIsShowCostCenter = true;
                    mFillInfoCarView.showCostCenter(true);
                }
            }

            @Override
            public void onError(String errorCode) {

            }
        });
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationManage.stopLocation();
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // In pick-up mode the flight text in the start field is cleared, because a new device fix
        // will replace the airport start.
        mLocationManage.startLocation();
        // 接机时清空上车地点的航班显示
        if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            mFillInfoCarView.setShuttleStartAddr(new SpannableStringBuilder(""), true);
        }
    }

    /**
     * 设置调用车的类型
     *
     * @param callCarType
     */

    public void setCallCarType(int callCarType) {
        // Only a real change has effects, so a repeated call with the same type does not reset the
        // start time or refetch prices. Every branch except drop-off clears mStartTime; drop-off
        // keeps the time set from the flight.
        if (callCarType != mCallCarType) {
            mCallCarType = callCarType;
            mCallOrderDetailReq.setOrdertype(mCallCarType);
            mFillInfoCarView.setStartTravelStr(getStartTravelStr());
            if (callCarType == CURRENT_CALL_CAR) { // 实时用车
                mStartTime = 0;
                mFillInfoCarView.setStartTime("");
                mCallOrderDetailReq.setOrdertypename("实时叫车");
                // Switching to an immediate call while already in step 2 refetches every platform
                // price. The old prices were quoted for a different departure time.
                if (mStepType == SECOND_STEP_SELECT_PLATFORM) {
                    clearPrice();
                    getPrice();
                }
            } else if (callCarType == SHUTTLE_FROM_CALL_CAR) { // 接机
                mStartTime = 0;
                // Pick-up relies on the flight's arrival time. Marking the flight done lets
                // mapStatusChange keep the airport as start.
                mIsFlightDone = true;
                mFillInfoCarView.setStartTime("");
                mCallOrderDetailReq.setOrdertypename("预约接机");
            } else if (callCarType == SHUTTLE_TO_CALL_CAR) { // 送机
                mCallOrderDetailReq.setOrdertypename("预约送机");
            } else { // 预约用车
                mStartTime = 0;
                mCallOrderDetailReq.setOrdertypename("预约叫车");
            }
        }
    }

    public String getStartTravelStr() {
        // The suffix is the public-use label only for USER_TYPE_PUTLIC; every other user type gets
        // the private label. The call-type part uses the same fallback to the appointment label as
        // setCallCarType.
        String mUseType = "（因私）";
        if (mUserType == USER_TYPE_PUTLIC) {
            mUseType = "（因公）";
        }
        if (mCallCarType == CURRENT_CALL_CAR) {
            return "马上叫车" + mUseType;
        } else if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            return "预约接机" + mUseType;
        } else if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
            return "预约送机" + mUseType;
        } else {
            return "预约叫车" + mUseType;
        }
    }

    /**
     * 选择成本中心
     */
    public void selectCostCenter(FragmentActivity activity) {
        // orgprice stays 0 until a price response has arrived, so the cost-center screen cannot
        // open before a price exists.
        if (orgprice == 0) {
            mFillInfoCarView.showErrorTip("价格正在获取中，请稍后！");
        } else {
            CostCenterCompont costCenterCompont = new CostCenterCompont(activity);
            CCInitCostCenterModel centerModel = new CCInitCostCenterModel();
            centerModel.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
            centerModel.tmcNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
            centerModel.businessType = 6;
            centerModel.perPrice = orgprice;
            centerModel.staffInfoLists = new ArrayList<CCInitStaffModel>();
            CCInitStaffModel ccInitStaffModel = new CCInitStaffModel();
            ccInitStaffModel.staffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            ccInitStaffModel.staffName = Na517Application.getInstance().getAccountInfo().getStaffName();
            centerModel.staffInfoLists.add(ccInitStaffModel);

            centerModel.defaultCostCenterLists = new ArrayList<CCCostInfoModel>();
            // Previously chosen cost centers are read back from the per-staff cache. Each one is
            // repriced against the current fare before it is offered as a default.
            String costCenterList = mSpUtils.getValue(COST_CENTER_DETAILS + staffID, "");
            if (!StringUtils.isEmpty(costCenterList)) {
                mSelectedCostCenterLists = (ArrayList<CCCostInfoModel>) JSON.parseArray(costCenterList, CCCostInfoModel.class);
                for (CCCostInfoModel costInfoModel : mSelectedCostCenterLists) {
                    if (costInfoModel.staffModelList == null) {
                        costInfoModel.staffModelList = new ArrayList<>();
                    }
                    // Each share is the fare times its ratio percent. A fare of 50.0 with a 40
                    // ratio gives costPrice 20.0.
                    costInfoModel.costPrice = orgprice * costInfoModel.costRatio / 100;
                }
                centerModel.defaultCostCenterLists.addAll(mSelectedCostCenterLists);
            }

            // The selection screen's result comes back through setCCBusinessCostCenter, which
            // stores it in the per-staff cache.
            costCenterCompont.entryCostCenter(activity, 1, centerModel);
        }
    }

    /**************************** View层持有引用 *************************/
    /**
     * 获取用车类型
     *
     * @return
     */
    public int getUserType() {
        return mUserType;
    }

    /**
     * 设置用车类型
     *
     * @param userType
     */
    public void setUserType(int userType) {
        // A repeated value does nothing. A change also updates the request's office type and
        // relabels the start button for the current call type.
        if (userType != mUserType) {
            mUserType = userType;
            mCallOrderDetailReq.setOfficetype(mUserType);
            if (mUserType == USER_TYPE_PUTLIC) {
                // Switching to public use shows the travel-standard row only when
                // isShowTravelStandard allows it, and the cost-center row only if configCostCenter
                // reported one.
                mFillInfoCarView.showTravelStandard(isShowTravelStandard());
                if (mIsShowCostCenter) {
                    mFillInfoCarView.showCostCenter(true);
                } else {
                    mFillInfoCarView.showCostCenter(false);
                }
                mCallOrderDetailReq.setOfficetypename("因公");
                if (mCallCarType == CURRENT_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("马上叫车（因公）");
                }
                if (mCallCarType == APPINT_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("预约叫车（因公）");
                }
                if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("预约接机（因公）");
                }
                if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("预约送机（因公）");
                }
            } else {
                mFillInfoCarView.showTravelStandard(false);
                mFillInfoCarView.showCostCenter(false);
                mCallOrderDetailReq.setOfficetypename("因私");
                if (mCallCarType == CURRENT_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("马上叫车（因私）");
                }
                if (mCallCarType == APPINT_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("预约叫车（因私）");
                }
                if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("预约接机（因私）");
                }
                if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
                    mFillInfoCarView.setStartTravelStr("预约送机（因私）");
                }
            }

        }
    }

    /************************** 机场接送的平台数据列表 *******************************/

    public void setDefaultCarType(int position) {
        // In shuttle modes, position indexes mShuttleCarTypeLists. It is mapped to the index of
        // the same name in mCarTypeLists, because mPlatformLists is grouped in that order. For
        // example, shuttle list [Comfort] and full list [Economy, Comfort] turn position 0 into
        // mDefaultCarType 1.
        if (mDefaultCarType != position) {
            // When a shuttle list is empty, no car type is stored. The refresh calls below still
            // run with the old mDefaultCarType.
            if ((mCallCarType == SHUTTLE_TO_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR)
                    && (mShuttleCarTypeLists.isEmpty() || mCarTypeLists.isEmpty())) {

            } else {
                if (mCallCarType == SHUTTLE_TO_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR) {
                    mSpUtils.setValue(CAR_TYPE, mShuttleCarTypeLists.get(position));
                    for (int j = 0; j < mCarTypeLists.size(); j++) {
                        if (mShuttleCarTypeLists.get(position).equals(mCarTypeLists.get(j))) {
                            mDefaultCarType = j;
                            break;
                        }
                    }
                } else {
                    mSpUtils.setValue(CAR_TYPE, mCarTypeLists.get(position));
                    mDefaultCarType = position;
                }
            }
            // Refresh order: the platform row for the new type, the type label, then prices for
            // platforms of that type that have none yet.
            showPlatformList();
            setUseCarType();
            getUseCarFee(mDefaultCarType);
        }
    }

    /**************************** 选择地址 *******************************/

    /**
     * 根据受限制的列表来选择当前起始地址
     *
     * @param totalAddressLists
     */
    public void selectStartAddress(Activity context, List<PoiAddressModel> totalAddressLists) {
        // Cities match when either name contains the other, so for example "XX市" matches "XX". A
        // list from another city is discarded together with the cached up list.
        String currentCity = "";
        List<PoiAddressModel> allUpLimitAddressLists = null;
        if (mStartPoiAddressModel != null) {
            currentCity = mStartPoiAddressModel.getCityname();
            if (totalAddressLists != null && totalAddressLists.size() > 0) {
                // 选择地址没有跟已有定位 地址同一个城市 清空缓存
                if (!currentCity.contains(totalAddressLists.get(0).getCityname())
                        && !totalAddressLists.get(0).getCityname().contains(currentCity)) {
                    totalAddressLists = null;
                    upAddressModels.clear();
                }
            }
        }
        // A list that matches is kept as the new cached up list. With no list passed, the cached
        // one is reused if it is in the same city. Otherwise the picker gets null and shows no
        // restriction.
        if (totalAddressLists != null && totalAddressLists.size() > 0) {
            if (currentCity.contains(totalAddressLists.get(0).getCityname())
                    || totalAddressLists.get(0).getCityname().contains(currentCity)) {
                upAddressModels = totalAddressLists;
                allUpLimitAddressLists = totalAddressLists;
            }
        } else {
            if (upAddressModels != null && !upAddressModels.isEmpty()) {
                if (currentCity.contains(upAddressModels.get(0).getCityname())
                        || upAddressModels.get(0).getCityname().contains(currentCity)) {
                    allUpLimitAddressLists = upAddressModels;
                }
            }
        }

        // Manual recommendations within range are passed along only when their first entry is in
        // the current city.
        List<PoiAddressModel> handRecAddrModels = null;
        if (!handLimitAddressModels.isEmpty()) {
            if (handLimitAddressModels.get(0).getCityname().contains(currentCity) || currentCity.contains(handLimitAddressModels.get(0).getCityname())) {
                handRecAddrModels = handLimitAddressModels;
            }
        }
        // Request code 2001 marks a start-address result. An empty city string is contained in
        // every name, so without a start point any city check above passes.
        SelectAddressActivity.getSelectAddressStr(context, 2001, mStartPoiAddressModel, currentCity, false, allUpLimitAddressLists, handRecAddrModels);
    }

    /**
     * 选择到达的地址
     *
     * @param
     */
    public void selectArriveAddress(Activity context, List<PoiAddressModel> totalAddressList) {
        String currentCity = "";
        // Same city filtering as selectStartAddress, applied to the drop-off list. Manual
        // recommendations are never passed for the destination.
        List<PoiAddressModel> offLimitLists = null;
        if (mStartPoiAddressModel != null) {
            currentCity = mStartPoiAddressModel.getCityname();
            if (totalAddressList != null && totalAddressList.size() > 0) {
                // 选择地址没有跟已有定位 地址同一个城市 清空缓存
                if (!currentCity.contains(totalAddressList.get(0).getCityname()) && !totalAddressList.get(0).getCityname().contains(currentCity)) {
                    totalAddressList = null;
                    offAddressModels.clear();
                }
            }
        }
        if (totalAddressList != null && totalAddressList.size() > 0) {
            if (currentCity.contains(totalAddressList.get(0).getCityname()) || totalAddressList.get(0).getCityname().contains(currentCity)) {
                offLimitLists = totalAddressList;
                offAddressModels = totalAddressList;
            }
        } else {
            if (offAddressModels != null && !offAddressModels.isEmpty()) {
                if (currentCity.contains(offAddressModels.get(0).getCityname()) || offAddressModels.get(0).getCityname().contains(currentCity)) {
                    offLimitLists = offAddressModels;
                }
            }
        }

        // Drop-off uses request code 2008 instead of 2002, so the activity can tell an airport
        // drop-off destination apart from a normal one.
        int requestCode = 2002;
        if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
            requestCode = 2008;
        }
        SelectAddressActivity.getSelectAddressStr(context, requestCode, mStartPoiAddressModel, currentCity, false, offLimitLists, null);
    }

    /**************************** 缓存变量 *******************************/
    /**
     * 用车时间
     */
    private long mStartTime;

    /**
     * 设置开始时间
     *
     * @param mStartTime
     */
    public void setStartTime(long mStartTime) {
        // Any change of time voids the quoted prices, because prices depend on departure time.
        if (this.mStartTime != mStartTime) {
            clearPrice();
        }
        // 接机时传入的是航班到达后的等待分钟数
        if (mStartTime != 0 && mStartTime < 100 && mCallCarType == SHUTTLE_FROM_CALL_CAR && mShuttleModel != null) {
            mCallOrderDetailReq.setFlightDelayTime((int) mStartTime);
            this.mStartTime = mStartTime * 60 * 1000 + mShuttleModel.timeArr; // 飞机到达后等待的时间
        } else {
            this.mStartTime = mStartTime;
            setStep();
        }
        // getPrice does nothing outside step 2, so calling it on every time change is harmless in
        // step 1.
        getPrice();
    }

    /**
     * 设置用车起始点
     *
     * @param model
     */
    public void setStartPoiAddressModel(PoiAddressModel model) {
        // A null model is ignored. The city comparison decides whether car types, platforms and
        // recommendations must be reloaded or only the prices cleared.
        if (model != null) {
            if (mStartPoiAddressModel != null) {
                // The cities differ when neither name contains the other. The platform lists are
                // replaced rather than cleared, and the view gets an empty platform row until
                // getLocalSupportCarAndFee refills it.
                if (!TextUtils.isEmpty(mStartPoiAddressModel.getCityname()) && mStartPoiAddressModel.getCityname().indexOf(model.getCityname()) == -1
                        && model.getCityname().indexOf(mStartPoiAddressModel.getCityname()) == -1) { // 城市不同
                    mPlatformLists = new ArrayList<ArrayList<PlatformInfoModel>>();
                    mCarTypeLists = new ArrayList<>();
                    mStartPoiAddressModel = model;
                    mFillInfoCarView.showPlatformLists(new ArrayList<PlatformInfoModel>());
                    getLocalSupportCarAndFee(false, mStartPoiAddressModel.getCityname());
                    getRecommendData(mContext, model.getCityname(), model.getPoilat(), model.getPoilng());
                } else {
                    mStartPoiAddressModel = model;
                    clearPrice();
                }
            } else {
                // The first start point triggers the initial loads and stops location updates, so
                // later fixes no longer overwrite a start the user may have moved.
                mStartPoiAddressModel = model;
                getLocalSupportCarAndFee(false, mStartPoiAddressModel.getCityname());
                getRecommendData(mContext, model.getCityname(), model.getPoilat(), model.getPoilng());
                mLocationManage.stopLocation();
            }

            if (mIsUseHistroy) { // 绘制历史路线
                mFillInfoCarView.addMarkerNoHeight(getRecommendStartMarker(), false);
            }

            // A recommended destination is offered only while a history route was found and a
            // start point exists. Otherwise the suggestion is cleared.
            if (startPoiAddressModel != null && mStartPoiAddressModel != null) { // 有历史推荐的起点
                if (endPoiAddressModel != null) { // 推算到达地址
                    mFillInfoCarView.showsHistoryAddress(endPoiAddressModel.getPoiname());
                } else {
                    mFillInfoCarView.showsHistoryAddress(null);
                }
            } else {
                mFillInfoCarView.showsHistoryAddress(null);
            }

            LatLngModel latLngModel = new LatLngModel();
            latLngModel.setLatitude(model.getPoilat());
            latLngModel.setLongitude(model.getPoilng());
            mFillInfoCarView.setMapCenterPoint(latLngModel);
            // Standard and cost-center labels are refreshed only when both ends are known. setStep
            // then decides whether step 2 can start.
            if (mArrivePoiAddressModel != null) {
                setCostCenterAndStandardName();
            }
            setStep();
        }
    }

    /**
     * 清理缓存的车型和价格信息
     */
    private void clearPrice() {
        // Clears price, discount and selection for every platform in every car-type group.
        // getUseCarFee treats orgprice below 1 as "no price yet", so these platforms are quoted
        // again.
        for (int i = 0; i < mPlatformLists.size(); i++) {
            ArrayList<PlatformInfoModel> platformInfoModels = mPlatformLists.get(i);
            for (PlatformInfoModel platformInfoModel : platformInfoModels) {
                platformInfoModel.orgprice = 0;
                platformInfoModel.discount = "";
                platformInfoModel.isCheck = false;
            }
        }
    }

    /**
     * 设置目的地址
     *
     * @param model
     */
    public void setArrivePoiAddressModel(PoiAddressModel model) {
        // && binds before ||, so the condition reads as "start with a city" or "shuttle mode". The
        // "choose departure first" tip appears only when neither holds, and the destination is
        // still stored in that case.
        if (mStartPoiAddressModel != null && !StringUtils.isEmpty(mStartPoiAddressModel.getCityname()) || mIsShuttle) {
            if (mArrivePoiAddressModel != null) {
                clearPrice();
            }
            mArrivePoiAddressModel = model;
            // In drop-off mode the airport is the destination and is shown by the shuttle field,
            // so the normal destination field stays unchanged.
            if (mCallCarType != SHUTTLE_TO_CALL_CAR) { // 送机下不显示目的地址
                mFillInfoCarView.setArriveAddress(model.getPoiname());
            }
            setCostCenterAndStandardName();
            setStep();
        } else {
            mArrivePoiAddressModel = model;
            mFillInfoCarView.setArriveAddress(model.getPoiname());
            mFillInfoCarView.showErrorTip("请先选择出发地点");
        }

    }

    /**
     * 设置成本中心的名称和出差标准
     */
    private void setCostCenterAndStandardName() {
        // The cost-center label comes from the per-staff cache. An empty cached list shows the
        // prompt text, and a missing cache leaves the label unchanged.
        String costCenterInfo = mSpUtils.getValue(COST_CENTER_INFO + staffID, "");
        if (StringUtils.isNotEmpty(costCenterInfo)) {
            ArrayList<CCBusinessCostCenter> mCostCenterInfos = (ArrayList<CCBusinessCostCenter>) JSON.parseArray(costCenterInfo, CCBusinessCostCenter.class);
            if (mCostCenterInfos != null && mCostCenterInfos.size() > 0) {
                setCostCenterName(mCostCenterInfos);
            } else {
                mFillInfoCarView.setCostCenter("请选择成本中心");
            }
        }
        // The travel-standard label uses the cached nickname. Without any cached standard the
        // prompt text is shown.
        String standardInfo = mSpUtils.getValue(STANDARD_INFO + staffID, "");
        if (StringUtils.isNotEmpty(standardInfo)) {
            StandardInfoVo mStandardInfo = JSON.parseObject(standardInfo, StandardInfoVo.class);
            if (mStandardInfo != null && StringUtils.isNotEmpty(mStandardInfo.travelscenenickname)) {
                mFillInfoCarView.setTravelStandard(mStandardInfo.travelscenenickname);
            }
        } else {
            mFillInfoCarView.setTravelStandard("请选择差旅标准");
        }
    }

    /**************************** 选择用户相关数据 *******************************/
    /**
     * 选择用车人
     */
    private ContractInfo passengerInfo;

    public void selectPassenger() {
        // The picker gets the current use type and the last chosen passenger. Its result arrives
        // through the static listener registered below.
        Intent intent = new Intent(mContext, SelectPeopleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("business_type", mUserType);
        bundle.putSerializable("passengerInfo", passengerInfo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        SelectPeopleActivity.setOnISelectPeopleActivity(new SelectPeopleActivity.ISelectPeopleActivity() {

            @Override
            public void onSelectPeople(ContractInfo mPassengerInfo) {
                // A contact whose phone equals the account's own phone is not saved to the local
                // contact store. Any other contact is saved before its name is shown.
                if (mPassengerInfo.commonContactPhone.equals(Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone)) {
                    mFillInfoCarView.setPassengerName(mPassengerInfo.commonContactName);
                } else {
                    CarContactInfoFinalUtil.saveContract(mPassengerInfo);
                    mFillInfoCarView.setPassengerName(mPassengerInfo.commonContactName);
                }
                // Contact phone and name go into the order request. startTravel keeps them because
                // it only fills empty passenger fields from the account.
                mCallOrderDetailReq.setPhone(mPassengerInfo.getCommonContactPhone());
                mCallOrderDetailReq.setPassengerphone(mPassengerInfo.commonContactPhone);
                mCallOrderDetailReq.setPassengername(mPassengerInfo.getCommonContactName());
                passengerInfo = mPassengerInfo;
            }

            @Override
            public int getPrivateAndPublic() {
                return mUserType;
            }
        });
    }

    /**
     * 选择历史地点记录
     */
    public void selectHistoryAddress() {
        Intent intent = new Intent(mContext, HistoryAddressActivity.class);
        // Until the first start point exists the list cannot be filtered by city, so only a
        // "locating" toast is shown.
        if (mStartPoiAddressModel == null) {
            ToastUtils.showMessage("定位中...");
        } else {
            intent.putExtra("locationCity", mStartPoiAddressModel);
            mContext.startActivity(intent);
            HistoryAddressActivity.setOnIHistoryAddressActivity(new HistoryAddressActivity.IHistoryAddressActivity() {

                @Override
                public void onHistoryAddressResult(HistoryRouteModel data) {
                    // Both route ends are stored JSON. Parsing them replaces the start and
                    // destination directly, without setStartPoiAddressModel, so no recommendation
                    // reload or map recentring happens.
                    PoiAddressModel startSelectedPoiAddressModel = JSON.parseObject(data.getStartObj(), PoiAddressModel.class);
                    mArrivePoiAddressModel = JSON.parseObject(data.getEndObj(), PoiAddressModel.class);
                    // A change of city empties the platform groups. The next getPrice or setStep
                    // then reloads car types for the new city.
                    if (mStartPoiAddressModel != null && !mStartPoiAddressModel.getCityname().equals(startSelectedPoiAddressModel.getCityname())) {
                        mPlatformLists = new ArrayList<>();
                    }
                    mStartPoiAddressModel = startSelectedPoiAddressModel;
                    mFillInfoCarView.setStartAddress(mStartPoiAddressModel.getPoiname(), false);
                    mFillInfoCarView.setArriveAddress(mArrivePoiAddressModel.getPoiname());

                    mCallOrderDetailReq.setProvincename(mStartPoiAddressModel.getProvincename());
                    mCallOrderDetailReq.setCityname(mStartPoiAddressModel.getCityname());
                    mCallOrderDetailReq.setDistrictname(mStartPoiAddressModel.getDistrictname());
                    mCallOrderDetailReq.setStartlat(mStartPoiAddressModel.getPoilat());
                    mCallOrderDetailReq.setStartlng(mStartPoiAddressModel.getPoilng());
                    // A non-negative poitype goes to the request as the on/off label text.
                    // Negative types send an empty label.
                    if (mStartPoiAddressModel.getPoitype() >= 0) {
                        mCallOrderDetailReq.setOnlabel(mStartPoiAddressModel.getPoitype() + "");
                    } else {
                        mCallOrderDetailReq.setOnlabel("");
                    }

                    mCallOrderDetailReq.setStartname(mStartPoiAddressModel.getPoiname());
                    mCallOrderDetailReq.setStartaddress(mStartPoiAddressModel.getPoiaddress());
                    mCallOrderDetailReq.setDestlat(mArrivePoiAddressModel.getPoilat());
                    mCallOrderDetailReq.setDestlng(mArrivePoiAddressModel.getPoilng());
                    if (mArrivePoiAddressModel.getPoitype() >= 0) {
                        mCallOrderDetailReq.setOfflabel(mArrivePoiAddressModel.getPoitype() + "");
                    } else {
                        mCallOrderDetailReq.setOfflabel("");
                    }
                    mCallOrderDetailReq.setDestname(mArrivePoiAddressModel.getPoiname());
                    mCallOrderDetailReq.setDestaddress(mArrivePoiAddressModel.getPoiaddress());

                    // Labels are refreshed, then setStep moves to step 2, because both ends are
                    // now set.
                    setCostCenterAndStandardName();
                    setStep();
                }
            });
        }

    }

    /**************************** 选择用车规则 *******************************/
    private String standardName = "";
    private boolean mCheckCostCenterResult;

    public void selectUseCarStandard(String mStandardName) {
        // The name is kept in standardName, so the confirm dialogs in startTravel and
        // checkExtraInfo can reopen this screen with the same name.
        Bundle bundle = new Bundle();
        standardName = mStandardName;
        bundle.putString("standardName", standardName);
        if (mStandardVo != null) {
            bundle.putSerializable("standardVo", mStandardVo);
        }
        IntentUtils.startActivity(mContext, CarRuleSelectActivity.class, bundle);
        CarRuleSelectActivity.setOnSelectRuleListener(new CarRuleSelectActivity.ISelectRuleListener() {
            @Override
            public void onSelect(StandardInfoVo mStandardInfoVo) {
                // The chosen standard is cached per staff member. startTravel and confirmStandard
                // later read it back from the cache rather than from this field.
                mSelectStandardVo = mStandardInfoVo;
                mFillInfoCarView.setTravelStandard(mSelectStandardVo.travelscenenickname);
                mSpUtils.setValue(STANDARD_INFO + staffID, JSON.toJSONString(mSelectStandardVo));
            }

            @Override
            public List<EntFormConfigVo> getSelectConfig() {
                return mFillInfoCarView.getRenderPageDataStore();
            }

            @Override
            public void onSelectConfigt(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails, List<EntFormConfigVo> entFormConfigVos) {
                // Extra-field values and their form configuration are shown and also cached per
                // staff member. checkExtraInfo reads the cached values back.
                mFillInfoCarView.setRenderPage(orderUserExtraInfoDetails);
                mFillInfoCarView.setRenderPageStore(entFormConfigVos);
                mSpUtils.setValue(ORDER_USER0_EXTRA_INFO + staffID, JSON.toJSONString(orderUserExtraInfoDetails));

                mSpUtils.setValue(ENT_FORM_CONFIG + staffID, JSON.toJSONString(entFormConfigVos));

            }
        });
    }

    /**************************** 选择机票酒店 *******************************/
    /**
     * 选择机票
     *
     * @param
     */
    public void selectFlight(Activity context) {
        Bundle bundle = new Bundle();
        // Opens the flight business flow with order type 3 and this activity's class name. The
        // result comes back to the activity under request code 2007.
        bundle.putInt("orderType", 3);
        bundle.putString("classz", context.getClass().getCanonicalName());
        RoterUtils.startToBuinesssForResult(context, 3, bundle, 2007);
    }

    /**
     * 选择并且填写酒店信息
     *
     * @param context
     * @param bundle
     */
    public void selectHotel(Activity context, Bundle bundle) {
        IntentUtils.startActivity(context, HotelOrderDetailActivity.class);
    }

    /**************************** 叫车相关数据 *******************************/
    /**
     * 发起叫车
     */
    public void startTravel() {
        // Order type and name are written again here, because mCallOrderDetailReq is replaced by
        // onBack and may not hold what setCallCarType wrote earlier.
        mCallOrderDetailReq.setOrdertype(mCallCarType);
        if (mCallCarType == CURRENT_CALL_CAR) {
            mCallOrderDetailReq.setOrdertypename("实时叫车");
        }
        if (mCallCarType == APPINT_CALL_CAR) {
            mCallOrderDetailReq.setOrdertypename("预约叫车");
        }
        if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            mCallOrderDetailReq.setOrdertypename("预约接机");
        }
        if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
            mCallOrderDetailReq.setOrdertypename("预约送机");
        }

        mCallOrderDetailReq.setOfficetype(mUserType);
        if (mUserType == USER_TYPE_PUTLIC) {
            mCallOrderDetailReq.setOfficetypename("因公");
        } else {
            mCallOrderDetailReq.setOfficetypename("因私");
        }
        /********************** 预订人信息 *******************************/
        mCallOrderDetailReq.setBookpersonphone(Na517Application.getInstance().getAccountInfo().getTelePhone());
        /********************** 乘车人信息 *******************************/
        mCallOrderDetailReq.setPhone(Na517Application.getInstance().getAccountInfo().getTelePhone());
        // Passenger name and phone fall back to the account only when they are exactly "", which
        // covers a fresh request. A passenger picked in selectPassenger is kept.
        if ("".equals(mCallOrderDetailReq.getPassengername())) {
            mCallOrderDetailReq.setPassengername(Na517Application.getInstance().getAccountInfo().getStaffName());
        }
        if ("".equals(mCallOrderDetailReq.getPassengerphone())) {
            mCallOrderDetailReq.setPassengerphone(Na517Application.getInstance().getAccountInfo().getTelePhone());
        }

        /********************** 起点信息 *******************************/
        if (mStartPoiAddressModel == null) {
            mFillInfoCarView.showErrorTip("请选择出发地址");
            return;
        } else {
            // Validation runs in a fixed order: start, destination, booking time, platform
            // selection, then standard and cost center. Each failure shows one tip and returns,
            // and the request keeps whatever was written before.
            mCallOrderDetailReq.setProvincename(mStartPoiAddressModel.getProvincename());
            mCallOrderDetailReq.setCityname(mStartPoiAddressModel.getCityname());
            mCallOrderDetailReq.setDistrictname(mStartPoiAddressModel.getDistrictname());
            mCallOrderDetailReq.setStartlat(mStartPoiAddressModel.getPoilat());
            mCallOrderDetailReq.setStartlng(mStartPoiAddressModel.getPoilng());
            if (mStartPoiAddressModel.getPoitype() >= 0) {
                mCallOrderDetailReq.setOnlabel(mStartPoiAddressModel.getPoitype() + "");
            } else {
                mCallOrderDetailReq.setOnlabel("");
            }
            String startAddress = mStartPoiAddressModel.getPoiaddress();
            String startName = mStartPoiAddressModel.getPoiname();
            // The full address gets the POI name appended when it does not already contain it.
            // Address "5 East Road" with name "Tower A" is sent as "5 East RoadTower A".
            if (startAddress != null && !startAddress.contains(startName)) {
                startAddress = startAddress + startName;
            }
            mCallOrderDetailReq.setStartname(startName);
            mCallOrderDetailReq.setStartaddress(startAddress);
            mCallOrderDetailReq.setPassengerlng(mStartPoiAddressModel.getPoilng());
            mCallOrderDetailReq.setPassengerlat(mStartPoiAddressModel.getPoilat());

        }
        /********************** 目的地信息 *******************************/
        if (mArrivePoiAddressModel == null) {
            mFillInfoCarView.showErrorTip("请选择到达地址");
            return;
        } else {
            mCallOrderDetailReq.setDestlat(mArrivePoiAddressModel.getPoilat());
            mCallOrderDetailReq.setDestlng(mArrivePoiAddressModel.getPoilng());
            if (mArrivePoiAddressModel.getPoitype() >= 0) {
                mCallOrderDetailReq.setOfflabel(mArrivePoiAddressModel.getPoitype() + "");
            } else {
                mCallOrderDetailReq.setOfflabel("");
            }
            String poiName = mArrivePoiAddressModel.getPoiname();
            String poiAddress = mArrivePoiAddressModel.getPoiaddress();
            if (poiAddress != null && !poiAddress.contains(poiName)) {
                poiAddress = poiAddress + poiName;
            }
            mCallOrderDetailReq.setDestname(poiName);
            mCallOrderDetailReq.setDestaddress(poiAddress);
        }
        /********************** 预约时间 *******************************/
        if (mCallCarType == APPINT_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
            // Appointment and airport orders need a start time. A value of 0 means none was
            // chosen.
            if (mStartTime == 0) {
                mFillInfoCarView.showErrorTip("请选择预约时间");
                return;
            } else {
                mCallOrderDetailReq.setDeparturetime(new Date(mStartTime));
            }
        }
        /********************** 车型类型 *******************************/
        if (mPlatformLists == null || mPlatformLists.size() == 0) {
            mFillInfoCarView.showErrorTip("必须选择一个平台叫车");
            return;
        } else {
            /********************* 接机信息 *******************************/
            if (mCallCarType == SHUTTLE_FROM_CALL_CAR && mShuttleModel != null) {
                // The air code is "depCode-arrCode". For example departure "AAA" and arrival "BBB"
                // give "AAA-BBB".
                mCallOrderDetailReq.setAircode(mShuttleModel.depCode + "-" + mShuttleModel.arrCode);
                mCallOrderDetailReq.setFlight_number(mShuttleModel.flightNo);
                mCallOrderDetailReq.setDep_date_local(mShuttleModel.timeStart);
                mCallOrderDetailReq.setAirlineDate(mShuttleModel.timeArr);
            }
            // mDefaultCarType must be a valid index into mPlatformLists. Only platforms of that
            // car type are scanned.
            ArrayList<PlatformInfoModel> platformInfoModels = mPlatformLists.get(mDefaultCarType);
            String platformIds = "";
            String carTypeName = "";
            int carTypeId = 0;
            int ruleId = 0;
            boolean isSelectDidi = false;
            boolean isSelectYiDao = false;
            boolean isSelectShenzhou = false;
            boolean isSelectShouqi = false;
            boolean isSelectCaocao = false;
            String ruleName = "";
            // Platform IDs of all checked platforms are joined with commas. Rule and car level
            // come from the last checked platform. Platform 1 also contributes its dynamicmd5.
            for (int i = 0; i < platformInfoModels.size(); i++) {
                PlatformInfoModel platformInfoModel = platformInfoModels.get(i);
                if (platformInfoModel.isCheck) {
                    ruleName = platformInfoModel.innerRuleName;
                    ruleId = platformInfoModel.innerRuleID;
                    platformIds += platformInfoModel.platformID + ",";
                    carTypeId = platformInfoModel.innerCarLevelID;
                    carTypeName = platformInfoModel.innerCarLevelName;
                    if (platformInfoModel.platformID == 1) {
                        mCallOrderDetailReq.setDynamicmd5(platformInfoModel.dynamicmd5);
                        isSelectDidi = true;
                    } // 滴滴
                    if (platformInfoModel.platformID == 2) {
                        isSelectYiDao = true;
                    } // 易道
                    if (platformInfoModel.platformID == 3) {
                        isSelectShenzhou = true;
                    } // 神州
                    if (platformInfoModel.platformID == 4) {
                        isSelectShouqi = true;
                    } // 首汽

                    if (platformInfoModel.platformID == 5) {
                        isSelectCaocao = true;
                    } // 曹操专车
                }
            }

            // 记录用户所选择的平台
            new SPUtils(mContext).setValue(SELECT_PLATFORM, platformIds);
            // 记录用户所选择的车型
            new SPUtils(mContext).setValue(SELECT_CAR_TYPE, carTypeId);

            // The selection is saved before validation, so getCarFeeInfo can pre-check the same
            // platforms next time. An empty ID string means nothing was checked. Otherwise the
            // trailing comma is removed: "1,3," becomes "1,3".
            if ("".equals(platformIds)) {
                mFillInfoCarView.showErrorTip("必须选择一个平台叫车");
                return;
            } else {
                if (platformIds.endsWith(",")) {
                    platformIds = platformIds.substring(0, platformIds.length() - 1);
                }
                mCallOrderDetailReq.setCarlevelid(carTypeId);
                mCallOrderDetailReq.setCarlevelname(carTypeName);

                mCallOrderDetailReq.setDidi(isSelectDidi);
                mCallOrderDetailReq.setYidao(isSelectYiDao);
                mCallOrderDetailReq.setShengzhou(isSelectShenzhou);
                mCallOrderDetailReq.setShouqi(isSelectShouqi);
                mCallOrderDetailReq.setCaocao(isSelectCaocao);
                mCallOrderDetailReq.setUserselectplatid(platformIds);
                mCallOrderDetailReq.setRuleid(ruleId);
                mCallOrderDetailReq.setRulename(ruleName);
                /********************** 差旅标准与成本中心校验 *******************************/
                String standardInfo = mSpUtils.getValue(STANDARD_INFO + staffID, "");
                // The cached standard overrides the field, so a standard chosen in an earlier
                // session is still honoured.
                if (StringUtils.isNotEmpty(standardInfo)) {
                    mSelectStandardVo = JSON.parseObject(standardInfo, StandardInfoVo.class);
                }

                // Public use checks the travel standard first (when one is required) and then the
                // cost-center result. Private use skips both and submits at once.
                if (mUserType == USER_TYPE_PUTLIC) {
                    if (isShowTravelStandard()) {
                        if (mSelectStandardVo == null) {
                            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "请选择差旅标准", "", "去填写");
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    selectUseCarStandard(standardName);
                                }
                            });
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            return;
                        } else {

                            // A non-null result means a prompt for a required extra field was
                            // shown, so submission stops here.
                            if (checkExtraInfo(null) != null) {
                                return;
                            }
                        }
                    }
                    // The cost-center check counts as passed if the in-memory flag is set or the
                    // per-staff cache says so. Without a required standard the order is created
                    // directly; otherwise the server validation in confirmStandard runs first.
                    boolean checkCostCenterResult = mSpUtils.getValue(COST_CENTER_CHECK_RESULT + staffID, false);
                    if (mCheckCostCenterResult || checkCostCenterResult) {
                        if (!isShowTravelStandard()) { // 不需要差旅标准时直接下单
                            createOrder(true);
                        } else {
                            confirmStandard();
                        }
                    } else {
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "请选择成本中心", "", "去填写");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // This cast needs mContext to be a YCFillCarInfoActivity, like the
                                // one in start.
                                selectCostCenter((YCFillCarInfoActivity) mContext);
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                } else {
                    createOrder(true);
                }
            }

        }

    }

    /**
     * 批量填充成本中心数据
     *
     * @return
     */
    public List<CCCostCenterTrainOrCarInfoVo> getCostCenterInfoVos() {
        // Builds one request entry per cached cost-center item and copies the customer, department
        // and project fields one to one. Without cache or field data it returns an empty list.
        List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
        String costCenterInfo = mSpUtils.getValue(COST_CENTER_INFO + staffID, "");
        if (StringUtils.isNotEmpty(costCenterInfo)) {
            // When a cache exists it replaces the costCenters field, so the cache wins over values
            // passed in setCCBusinessCostCenter.
            costCenters = (ArrayList<CCBusinessCostCenter>) JSON.parseArray(costCenterInfo, CCBusinessCostCenter.class);
        }

        if (costCenters != null && costCenters.size() > 0) {
            ccCostCenterInfoVos.clear();

            for (int i = 0, size = costCenters.size(); i < size; i++) {
                CCCostCenterTrainOrCarInfoVo infoVo = new CCCostCenterTrainOrCarInfoVo();
                CCBusinessCostCenter costInfoModel = costCenters.get(i);
                infoVo.setStaffNo(costCenters.get(i).staffNo);
                infoVo.setStaffName(costCenters.get(i).staffName);
                infoVo.setCustomerCostCenterIDs(costInfoModel.customerCostCenterIDs);
                infoVo.setCustomerCostCenterNames(costInfoModel.customerCostCenterNames);
                infoVo.setCustomerCostCenterNums(costInfoModel.customerCostCenterNums);
                infoVo.setCustomerCostCenterPrices(costInfoModel.customerCostCenterPrices);
                infoVo.setCustomerCostCenterRatios(costInfoModel.customerCostCenterRatios);
                infoVo.setCustomerSubjectCodes(costInfoModel.customerSubjectCodes);
                infoVo.setCustomerSubjectNames(costInfoModel.customerSubjectNames);
                infoVo.setDeptCostCenterIDs(costInfoModel.deptCostCenterIDs);
                infoVo.setDeptCostCenterNames(costInfoModel.deptCostCenterNames);
                infoVo.setDeptCostCenterNums(costInfoModel.deptCostCenterNums);
                infoVo.setDeptCostCenterPrices(costInfoModel.deptCostCenterPrices);
                infoVo.setDeptCostCenterRatios(costInfoModel.deptCostCenterRatios);
                infoVo.setDeptSubjectCodes(costInfoModel.deptSubjectCodes);
                infoVo.setDeptSubjectNames(costInfoModel.deptSubjectNames);
                infoVo.setProjectCostCenterIDs(costInfoModel.projectCostCenterIDs);
                infoVo.setProjectCostCenterNames(costInfoModel.projectCostCenterNames);
                infoVo.setProjectCostCenterNums(costInfoModel.projectCostCenterNums);
                infoVo.setProjectCostCenterPrices(costInfoModel.projectCostCenterPrices);
                infoVo.setProjectCostCenterRatios(costInfoModel.projectCostCenterRatios);
                infoVo.setProjectSubjectCodes(costInfoModel.projectSubjectCodes);
                infoVo.setProjectSubjectNames(costInfoModel.projectSubjectNames);
                ccCostCenterInfoVos.add(infoVo);
            }
        }
        return ccCostCenterInfoVos;
    }

    private ArrayList<CCBusinessCostCenter> costCenters;

    /**
     * 调用下单接口
     */
    public void createOrder(final boolean isShow) {
        // 自定义业务成本中心赋值
        List<CCCostCenterTrainOrCarInfoVo> costCenterLists = getCostCenterInfoVos();
        // An empty cost-center list leaves whatever the request already holds.
        if (costCenterLists != null && costCenterLists.size() > 0) {
            if (mCallOrderDetailReq.personCostCenterInfoVos == null) {
                mCallOrderDetailReq.personCostCenterInfoVos = new ArrayList<>();
            }
            mCallOrderDetailReq.personCostCenterInfoVos.clear();
            mCallOrderDetailReq.personCostCenterInfoVos.addAll(costCenterLists);
        }
        List<OrderUserExtraInfoDetail> orderUserExtraInfoLists = orderUserExtraInfoDetails;
        // Runs the same required-field check as startTravel and returns before anything is sent if
        // a prompt was shown.
        if (checkExtraInfo(orderUserExtraInfoLists) != null) {
            return;
        }
        if (mCallOrderDetailReq.orderUserExtraInfoDetail == null) {
            mCallOrderDetailReq.orderUserExtraInfoDetail = new ArrayList<>();
        }
        // The request's extra-info list is cleared and refilled, so a retried submission does not
        // duplicate entries.
        mCallOrderDetailReq.orderUserExtraInfoDetail.clear();
        if (orderUserExtraInfoLists != null && !orderUserExtraInfoLists.isEmpty()) {
            mCallOrderDetailReq.orderUserExtraInfoDetail.addAll(orderUserExtraInfoLists);
        }

        // The application time is the moment of submission. The departure time was set separately
        // in startTravel.
        mCallOrderDetailReq.setApptime(new Date(System.currentTimeMillis()));

        /********************* 企业与预订人信息 *****************************************/
        mCallOrderDetailReq.setTmcnumber(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        mCallOrderDetailReq.setTmcname(Na517Application.getInstance().getAccountInfo().getTMCName());
        mCallOrderDetailReq.setEnterprisenumber(Na517Application.getInstance().getAccountInfo().getCompanyID());
        mCallOrderDetailReq.setEnterprisename(Na517Application.getInstance().getAccountInfo().getCompanyName());
        mCallOrderDetailReq.setDeptno(Na517Application.getInstance().getAccountInfo().getDepartmentID());
        mCallOrderDetailReq.setDeptname(Na517Application.getInstance().getAccountInfo().getDepartmentName());
        mCallOrderDetailReq.setBookpersonname(Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
        mCallOrderDetailReq.setBookpersonnum(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        mCallOrderDetailReq.setBookpersonstaffnum(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        mFillInfoCarBean.createOrder(mContext, mCallOrderDetailReq, new ResponseCallback() {

            @Override
            public void onLoading() {
                // isShow is false when called from setRuleResult case 1. The loading dialog from
                // confirmStandard is still visible then, so a second one is not opened.
                if (isShow) {
                    mFillInfoCarView.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String response) {
                // After success the first required extra field is blanked, the list is cached per
                // staff member and then emptied, so the next order starts from the cache without
                // reusing that value.
                if (orderUserExtraInfoDetails != null && !orderUserExtraInfoDetails.isEmpty()) {
                    for (OrderUserExtraInfoDetail orderUserExtraInfoDetail : orderUserExtraInfoDetails) {
                        if (orderUserExtraInfoDetail.MustInsert == 1) {
                            orderUserExtraInfoDetail.BusiValue = "";
                            break;
                        }
                    }
                    mSpUtils.setValue(ORDER_USER0_EXTRA_INFO + staffID, JSON.toJSONString(orderUserExtraInfoDetails));
                    orderUserExtraInfoDetails.clear();
                }
                mFillInfoCarView.dismissLoadingDialog();
                mFillInfoCarView.setFillCarLayoutVisible(false);
                // The waiting screen gets both address models and the server's order IDs. The
                // route is also saved as a new history entry.
                CallOrderDetailRes data = JSON.parseObject(response, CallOrderDetailRes.class);
                EntryWaitDriverParamModel model = new EntryWaitDriverParamModel();
                model.setArriveAddress(mArrivePoiAddressModel);
                model.setStartAddress(mStartPoiAddressModel);
                model.setOrdertype(mCallOrderDetailReq.getOrdertype());
                model.setDeparturetime(mCallOrderDetailReq.getDeparturetime());
                model.setSaleorderkeyid(data.getSaleorderkeyid());
                model.setSaleordercreatetime(data.getSaleordercreatetime());
                model.setSaleorderid(data.getSaleorderid());
                model.setUserselectplatid(mCallOrderDetailReq.getUserselectplatid());
                // 插入新的历史地址纪录
                HistoryRouteModel.insertHistoryAddressModel(mStartPoiAddressModel, mArrivePoiAddressModel);
                CallingCarActivity.entryCallingCar(mContext, model);
                // onBack runs while in step 2, so it resets the form to step 1 for the next order
                // rather than leaving the page.
                onBack();

            }

            @Override
            public void onError(ErrorInfo error) {
                mFillInfoCarView.dismissLoadingDialog();
                mFillInfoCarView.showErrorTip(error.getMessage());
            }
        });
    }

    private List<OrderUserExtraInfoDetail> checkExtraInfo(List<OrderUserExtraInfoDetail> orderUserExtraInfoLists) {
        // Runs only for public use with cached extra info and an empty in-memory list. It parses
        // the cache, and if an entry has MustInsert 1 it shows that entry's failure tip with a
        // button leading to selectUseCarStandard. It then returns the parsed list, which callers
        // treat as "stop". In every other case it returns null.
        String mExtraInfo = mSpUtils.getValue(ORDER_USER0_EXTRA_INFO + staffID, "");
        if (mUserType == USER_TYPE_PUTLIC && StringUtils.isNotEmpty(mExtraInfo)
                && (orderUserExtraInfoDetails == null || orderUserExtraInfoDetails.isEmpty())) {
            List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails = JSON.parseArray(mExtraInfo, OrderUserExtraInfoDetail.class);
            if (orderUserExtraInfoDetails != null && orderUserExtraInfoDetails.size() > 0) {
                for (OrderUserExtraInfoDetail extraInfoDetail : orderUserExtraInfoDetails) {
                    if (extraInfoDetail.MustInsert == 1) {
                        extraInfoDetail.BusiValue = "";
                        if (TextUtils.isEmpty(extraInfoDetail.BusiValue)) {
                            mFillInfoCarView.dismissLoadingDialog();
                            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", extraInfoDetail.ValidateFailTips, "", "去填写");
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    selectUseCarStandard(standardName);
                                }
                            });
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            return orderUserExtraInfoDetails;
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /****************************
     * 处理标准
     ****************************************/
    /**
     * 校验标准
     */
    public void confirmStandard() {
        // Builds the validation request from account data, both addresses, the departure time and
        // the checked platforms. The result is handled in showRuleDialog and then, through the
        // view, in setRuleResult.
        ValidateUseCarRuleReq ruleReq = new ValidateUseCarRuleReq();
        ruleReq.companyid = Na517Application.getInstance().getAccountInfo().getCompanyID();
        ruleReq.deptno = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        ruleReq.relaid = Na517Application.getInstance().getAccountInfo().getPositionID();
        ruleReq.bookpersonstaffnum = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();

        SpannableStringBuilder startAddressBuilder = new SpannableStringBuilder("");
        // Each location is sent as "city|name|lat|lng", for example "XX|Tower A|30.1|120.2". Both
        // points must be non-null, which startTravel has already ensured.
        startAddressBuilder.append(mStartPoiAddressModel.getCityname() + "|");
        startAddressBuilder.append(mStartPoiAddressModel.getPoiname() + "|");
        startAddressBuilder.append(mStartPoiAddressModel.getPoilat() + "|");
        startAddressBuilder.append(String.valueOf(mStartPoiAddressModel.getPoilng()));

        SpannableStringBuilder arriveAddressBuilder = new SpannableStringBuilder("");
        arriveAddressBuilder.append(mArrivePoiAddressModel.getCityname() + "|");
        arriveAddressBuilder.append(mArrivePoiAddressModel.getPoiname() + "|");
        arriveAddressBuilder.append(mArrivePoiAddressModel.getPoilat() + "|");
        arriveAddressBuilder.append(String.valueOf(mArrivePoiAddressModel.getPoilng()));
        ruleReq.boardinglocation = startAddressBuilder.toString();
        ruleReq.dropoffpoint = arriveAddressBuilder.toString();

        // Booked orders validate against the chosen start time and immediate orders against the
        // current time.
        if (mCallCarType == APPINT_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
            ruleReq.setofftime = new Date(mStartTime);
        } else if (mCallCarType == CURRENT_CALL_CAR) {
            ruleReq.setofftime = new Date(System.currentTimeMillis());
        }

        ArrayList<PlatformInfoModel> platformInfoModels = mPlatformLists.get(mDefaultCarType);
        String platformIds = "";
        String platformName = "";
        double standardPrice = 0.0;
        int carTypeId = 0;

        for (int i = 0; i < platformInfoModels.size(); i++) {
            PlatformInfoModel platformInfoModel = platformInfoModels.get(i);
            if (platformInfoModel.isCheck) {
                carTypeId = platformInfoModel.innerCarLevelID;
                platformIds += platformInfoModel.platformID + ",";
                platformName += platformInfoModel.platformName + ",";
                // The estimate sent for validation is the highest discount price among the checked
                // platforms. It stays 0.0 if none is checked; an empty discount price is skipped.
                if (StringUtils.isNotEmpty(platformInfoModel.discountprice) && Double.parseDouble(platformInfoModel.discountprice) > standardPrice) {
                    standardPrice = Double.parseDouble(platformInfoModel.discountprice);
                }
            }
        }
        // Trailing commas are stripped the same way as in startTravel.
        if (platformIds.endsWith(",")) { // 去掉末尾的逗号
            platformIds = platformIds.substring(0, platformIds.length() - 1);
        }
        if (platformName.endsWith(",")) { // 去掉末尾的逗号
            platformName = platformName.substring(0, platformName.length() - 1);
        }
        ruleReq.platforms = platformIds;
        ruleReq.platformnames = platformName;
        ruleReq.carlevelid = carTypeId;
        // The car level name comes from mCarTypeLists at the same index as the platform group,
        // which relies on both lists being built in the same order.
        ruleReq.carlevelname = mCarTypeLists.get(mDefaultCarType);
        String mStandardInfo = mSpUtils.getValue(STANDARD_INFO + staffID, "");
        if (StringUtils.isNotEmpty(mStandardInfo)) {
            mSelectStandardVo = JSON.parseObject(mStandardInfo, StandardInfoVo.class);
        }
        if (mSelectStandardVo != null) {
            ruleReq.travelscene = mSelectStandardVo.travelscene;
            ruleReq.travelscenename = mSelectStandardVo.travelscenename;
        }
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            ruleReq.isoperator = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
        }

        ruleReq.estimateprice = standardPrice;
        ruleReq.ordertype = mCallCarType;
        if (mCallCarType == CURRENT_CALL_CAR) {
            ruleReq.ordertypename = "实时叫车";
        }
        if (mCallCarType == APPINT_CALL_CAR) {
            ruleReq.ordertypename = "预约叫车";
        }
        if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            ruleReq.ordertypename = "预约接机";
        }
        if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
            ruleReq.ordertypename = "预约送机";
        }
        mFillInfoCarBean.confirmStandard(mContext, ruleReq, new ResponseCallback() {

            @Override
            public void onLoading() {
                mFillInfoCarView.showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                // An empty body counts as a failed validation. Only a parsed result leads on to
                // the rule dialog.
                if (StringUtils.isNullOrEmpty(response)) {
                    mFillInfoCarView.dismissLoadingDialog();
                    mFillInfoCarView.showErrorTip("差旅标准较验失败");
                } else {
                    mValidateUseCarRuleRes = JSON.parseObject(response, ValidateUseCarRuleRes.class);
                    // 显示对应的类型
                    showRuleDialog();
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                mFillInfoCarView.dismissLoadingDialog();
                mFillInfoCarView.showErrorTip("标准校验：" + error.getMessage());
            }
        });
    }

    private ValidateUseCarRuleRes mValidateUseCarRuleRes;

    private void showRuleDialog() {
        // Both apply IDs are copied into the order request before the dialog shows, so any later
        // createOrder carries them.
        mCallOrderDetailReq.setApplyid(mValidateUseCarRuleRes.applyid);
        mCallOrderDetailReq.setTripappid(mValidateUseCarRuleRes.tripappid);
        if (mValidateUseCarRuleRes.messages != null) {
            HashMap<String, String> standardInfoHashMap = new HashMap<>();
            for (MessageVo messageVo : mValidateUseCarRuleRes.messages) {

                // Each message with a break text is stored under its type. Newlines become ";" and
                // the control type name is appended after a comma. For example, type 2 with text
                // "a\nb" and control name "warn" becomes "2" -> "a;b,warn".
                if (StringUtils.isNotEmpty(messageVo.breakmessage)) {
                    String standardInfo = "";
                    String message = messageVo.breakmessage;
                    if (StringUtils.isNotEmpty(messageVo.controltypename)) {
                        standardInfo = "," + messageVo.controltypename;
                    }
                    if (message.contains("\n")) {
                        message = message.replace("\n", ";");
                    }
                    standardInfoHashMap.put(messageVo.type + "", message + standardInfo);
                }
            }
            mCallOrderDetailReq.setStandardinfo(JSON.toJSONString(standardInfoHashMap));
        }

        // The view shows the result and reports the user's choice back through setRuleResult.
        mFillInfoCarView.showConfirmRuleDialog(mValidateUseCarRuleRes.controltype, mValidateUseCarRuleRes.messages);
    }

    public void setRuleResult(int ruleResult) {
        // The result code is interpreted as follows. 1 submits as within the standard. 2 asks for
        // an over-standard reason and then submits. 3 opens the rule details. 4 opens the same
        // reason screen in apply mode. 5 opens approvals. Other codes do nothing.
        switch (ruleResult) {
            case 1:
                // Within the standard, the scene IDs are copied when a standard is known, break
                // rule 0 is recorded and the order is created without another loading dialog.
                if (mSelectStandardVo != null) {
                    mCallOrderDetailReq.setTridetypeid(mSelectStandardVo.travelscene);
                    mCallOrderDetailReq.setTridetypename(mSelectStandardVo.travelscenename);
                    mCallOrderDetailReq.setTridetypenickname(mSelectStandardVo.travelscenenickname);
                }
                mCallOrderDetailReq.setBreakruleid(0);
                mCallOrderDetailReq.setBreakrulename("未超标");
                mCallOrderDetailReq.setApplyid(mValidateUseCarRuleRes.applyid);
                createOrder(false);
                break;
            case 2:
                mFillInfoCarView.dismissLoadingDialog();
                if (mSelectStandardVo != null) {
                    mCallOrderDetailReq.setTridetypeid(mSelectStandardVo.travelscene);
                    mCallOrderDetailReq.setTridetypename(mSelectStandardVo.travelscenename);
                    mCallOrderDetailReq.setTridetypenickname(mSelectStandardVo.travelscenenickname);
                    mCallOrderDetailReq.setBreakruleid(1);
                    mCallOrderDetailReq.setBreakrulename("超标");
                    Bundle bundle = new Bundle();
                    bundle.putString("noticeTitle", "选择超标原因");
                    bundle.putString("noticeMessege", "您的用车订单不在贵公司差旅范围内，请选择原因");
                    bundle.putString("doneMessege", "确认叫车");
                    IntentUtils.startActivity(mContext, CarRuleChooseOverReasonActivity.class, bundle);
                    // The reason screen reports through a static listener. Returning null from
                    // iSApply keeps it in reason mode, and a picked reason is stored in the
                    // request before the order is created.
                    CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                        @Override
                        public void onReason(StandardOverReason mReason) {
                            mCallOrderDetailReq.setReasonid(mReason.KeyID + "");
                            mCallOrderDetailReq.setReasoncontentex(mReason.ReasonContentEx);
                            mCallOrderDetailReq.setReasoncontent(mReason.ReasonContent);
                            createOrder(true);

                        }

                        @Override
                        public ValidateUseCarRuleRes iSApply() {
                            return null;
                        }
                    });
                }
                break;
            case 3:
                mFillInfoCarView.dismissLoadingDialog();
                IntentUtils.startActivity(mContext, CarRuleDetailActivity.class);
                break;
            case 4:
                mFillInfoCarView.dismissLoadingDialog();
                // Unlike case 2, this branch reads mSelectStandardVo without a null check, so a
                // standard must have been chosen before result 4 can be handled.
                mCallOrderDetailReq.setTridetypeid(mSelectStandardVo.travelscene);
                mCallOrderDetailReq.setTridetypename(mSelectStandardVo.travelscenename);
                mCallOrderDetailReq.setTridetypenickname(mSelectStandardVo.travelscenenickname);
                mCallOrderDetailReq.setBreakruleid(1);
                mCallOrderDetailReq.setBreakrulename("超标");
                Bundle reasonbundle = new Bundle();
                reasonbundle.putString("noticeTitle", "选择申请原因");
                reasonbundle.putString("noticeMessege", "您正在提交超标用车申请，请选择理由");
                reasonbundle.putString("doneMessege", "提交申请");
                IntentUtils.startActivity(mContext, CarRuleChooseOverReasonActivity.class, reasonbundle);

                // Here iSApply returns the validation result, so the reason screen works with the
                // apply data. This branch submits no order itself.
                CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                    @Override
                    public void onReason(StandardOverReason mReason) {

                    }

                    @Override
                    public ValidateUseCarRuleRes iSApply() {
                        return mValidateUseCarRuleRes;
                    }
                });
                break;
            case 5:
                // 展示审批
                mFillInfoCarView.dismissLoadingDialog();
                ApprovalActivity.entryApproval(mContext);
                break;
            default:
                break;
        }

    }

    /**
     * 地图滑动监听，
     *
     * @param latLngModel
     * @param isReverseCode
     */
    public void mapStatusChange(final LatLngModel latLngModel, boolean isReverseCode) {
        // Map movement is ignored in step 2. In step 1 the "move here" tip is hidden while the map
        // moves.
        if (mStepType == FIRST_STEP_SELECT_ADDRESS) { // 第一步的时候，地图状态变化才变化
            mFillInfoCarView.showTip(false);
            // In pick-up mode with the airport as start, the map may only be reverse-geocoded when
            // the caller asks for it. Otherwise it snaps back to the airport and shows the tip.
            if (mCallCarType == SHUTTLE_FROM_CALL_CAR && mStartPoiAddressModel != null && mIsFlightDone) {
                if (isReverseCode) {
                    mGeocodeManage.reverseGeocode(latLngModel);
                } else {
                    LatLngModel startModel = new LatLngModel(mStartPoiAddressModel.getPoilat(), mStartPoiAddressModel.getPoilng());
                    mFillInfoCarView.setMapCenterPoint(startModel);
                    mFillInfoCarView.showTip(true);
                }
            } else {
                // Moving farther than PRIOR_MAP_DISTANCE from the recommended history start
                // removes the recommendation markers. Every move in this branch then
                // reverse-geocodes the new centre, which later replaces the start point.
                if (startPoiAddressModel != null) {
                    LatLngModel startModel = new LatLngModel(startPoiAddressModel.getPoilat(), startPoiAddressModel.getPoilng());
                    GaodeMapUtil gaodeMapUtil = new GaodeMapUtil(mContext);
                    double distance = gaodeMapUtil.getBdDistance(latLngModel, startModel);
                    if (distance > PRIOR_MAP_DISTANCE) { // 移动超出200米的距离则取消历史路线推荐
                        mFillInfoCarView.clearRecommendMarkers(false);
                    }
                }
                mGeocodeManage.reverseGeocode(latLngModel);
            }
        }
    }

    /**
     * 查询未支付订单
     */
    private void loadNoPaySaleOrderListRequest(final boolean mIsOrderType) {
        // Query type 1 for the current user. mIsOrderType only decides whether a loading dialog is
        // shown.
        QueryNoPaySaleOrderReq req = new QueryNoPaySaleOrderReq();
        req.userid = Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO;
        req.querytype = 1;
        mFillInfoCarBean.lodeNoPaySaleOrderListRequest(mContext, req, new ResponseCallback() {

            @Override
            public void onLoading() {
                if (mIsOrderType) {
                    mFillInfoCarView.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("加载未支付订单结果:\n" + response);
                if (mIsOrderType) {
                    mFillInfoCarView.dismissLoadingDialog();
                }
                List<OrderInfoReturnVo> data = JSON.parseArray(response, OrderInfoReturnVo.class);
                // No orders means the form can be used, so only the GPS tip is shown.
                if (data.size() == 0) {
                    mFillInfoCarView.openGpsTip();
                } else {
                    for (OrderInfoReturnVo mOrderInfoReturnVo : data) {
                        // Orders in status 5, 8, 10 or 11 take priority. The first one is routed
                        // to refreshOrderStatus, which opens the not-paid dialog, unless the
                        // "not_pay_param" preference is non-zero. The method returns either way,
                        // so no other order is shown.
                        if (mOrderInfoReturnVo.getSaleorderstatus() == 5 || mOrderInfoReturnVo.getSaleorderstatus() == 8 || mOrderInfoReturnVo.getSaleorderstatus() == 10 || mOrderInfoReturnVo.getSaleorderstatus() == 11) {
                            // 加载支付页面
                            if (mSpUtils.getValue("not_pay_param", 0) == 0) {
                                refreshOrderStatus(mOrderInfoReturnVo);
                            }
                            return;
                        }
                    }
                    // 加载完成界面，或者等待司机接单
                    for (OrderInfoReturnVo mOrderInfoReturnVo : data) {
                        // Next, the first immediate order goes straight to its waiting or driver
                        // screen. Only when neither rule applies is the remaining list offered for
                        // the user to choose.
                        if (mOrderInfoReturnVo.getOrdertype() == CURRENT_CALL_CAR) {
                            refreshOrderStatus(mOrderInfoReturnVo);
                            return;
                        }
                    }
                    setNoPayOrderShow(data);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                CarFileUtil.writeCarData("加载未支付订单结果:\n" + error.getMessage());
                if (mIsOrderType) {
                    mFillInfoCarView.dismissLoadingDialog();
                }
            }
        });
    }

    private void setNoPayOrderShow(List<OrderInfoReturnVo> data) {
        // Keeps orders in status 1, 12, 2, 6 or 7 and sorts them by status, highest first, with
        // status-12 orders moved to the end in their original order. For example, statuses [2, 12,
        // 7, 1] become [7, 2, 1, 12]. Nothing is shown when no order qualifies.
        List<OrderInfoReturnVo> properData = new ArrayList<>();
        for (OrderInfoReturnVo orderInfoReturnVo : data) {
            if (orderInfoReturnVo.getSaleorderstatus() == 1 || orderInfoReturnVo.getSaleorderstatus() == 12 || orderInfoReturnVo.getSaleorderstatus() == 2
                    || orderInfoReturnVo.getSaleorderstatus() == 6 || orderInfoReturnVo.getSaleorderstatus() == 7) {
                properData.add(orderInfoReturnVo);
            }
        }
        if (!properData.isEmpty()) {
            List<OrderInfoReturnVo> saleTwelveStatusList = new ArrayList<>();
            for (OrderInfoReturnVo orderInfoReturnVo : properData) {
                if (orderInfoReturnVo.getSaleorderstatus() == 12) {
                    saleTwelveStatusList.add(orderInfoReturnVo);
                }
            }
            if (!saleTwelveStatusList.isEmpty()) {
                properData.removeAll(saleTwelveStatusList);
            }
            Collections.sort(properData, new Comparator<OrderInfoReturnVo>() {
                @Override
                public int compare(OrderInfoReturnVo t1, OrderInfoReturnVo t2) {
                    return t2.getSaleorderstatus() - t1.getSaleorderstatus();
                }
            });
            if (!saleTwelveStatusList.isEmpty()) {
                properData.addAll(saleTwelveStatusList);
            }
            mFillInfoCarView.showQueryDialog(properData);
        }
    }

    /**
     * 配置多张订单单独处理 上次未付款与等待司机接单仍然提示； 两次都是等待司机接单仍然提示
     *
     * @param data
     */
    private void setOldMultiOrderShow(List<OrderInfoReturnVo> data) {
        int positon = 0;
        if (data.size() == 2) {
            if (data.get(0).getSaleorderstatus() == 2 && data.get(1).getSaleorderstatus() == 2) { // 都是司机接单后
                mFillInfoCarView.showQueryDialog(data);
                return;
            } else {
                if (data.get(0).getSaleorderstatus() == 2 && data.get(1).getSaleorderstatus() != 2) {
                    positon = 1;
                }
            }
        }
        refreshOrderStatus(data.get(positon));
    }

    /**
     * 根据订单状态跳转对应页面
     */
    public void refreshOrderStatus(OrderInfoReturnVo orderInfoReturnVo) {
        // Rebuilds the address models and order model from the server record, so the next screen
        // can show the order without the form's own state.
        PoiAddressModel mStartAddress = new PoiAddressModel();
        PoiAddressModel mArriveAddress = new PoiAddressModel();
        EntryWaitDriverParamModel model = new EntryWaitDriverParamModel();
        model.setSaleorderid(orderInfoReturnVo.getSaleorderid());
        model.setSaleorderkeyid(orderInfoReturnVo.getSaleorderkeyid());
        model.setSaleordercreatetime(orderInfoReturnVo.getSaleordercreatetime());
        mStartAddress.setPoiname(orderInfoReturnVo.getStartname());
        mArriveAddress.setPoiname(orderInfoReturnVo.getDestname());
        mStartAddress.setPoiaddress(orderInfoReturnVo.getStartaddress());
        mArriveAddress.setPoiaddress(orderInfoReturnVo.getDestaddress());
        mStartAddress.setPoilng(orderInfoReturnVo.getStartlng());
        mArriveAddress.setPoilng(orderInfoReturnVo.getDestlng());
        mStartAddress.setPoilat(orderInfoReturnVo.getStartlat());
        mArriveAddress.setPoilat(orderInfoReturnVo.getDestlat());
        model.setStartAddress(mStartAddress);
        model.setArriveAddress(mArriveAddress);
        model.setOrdertype(orderInfoReturnVo.getOrdertype());
        model.setDeparturetime(orderInfoReturnVo.getDeparturetime());
        model.setFinishtime(orderInfoReturnVo.getFinishtime());
        model.setUserselectplatid(orderInfoReturnVo.getUserselectplatid());
        // Statuses 1 and 12 open the calling-car screen and 2, 6 and 7 open the driver-accepted
        // screen; both hide the form first. Statuses 5, 8, 10 and 11 set haveNoPayOrder and open
        // the not-paid dialog. Any other status only shows the GPS tip.
        switch (orderInfoReturnVo.getSaleorderstatus()) {
            case 1:
            case 12:
                mFillInfoCarView.setFillCarLayoutVisible(false);
                CallingCarActivity.entryCallingCar(mContext, model);
                break;
            case 2:
            case 6:
            case 7:
                mFillInfoCarView.setFillCarLayoutVisible(false);
                DriverAcceptedReqeustActivity.entryDriverAccepted(mContext, model);
                break;
            case 5:
            case 8:
            case 10:
            case 11:
                haveNoPayOrder = true;
                Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(mContext, orderInfoReturnVo, true);
                break;
            default:
                mFillInfoCarView.openGpsTip();
                break;
        }
    }

    /**************************** 获取用车规则 *******************************/

    private StandardVo mStandardVo;

    /**
     * 获取用户出差标准
     */
    private void queryUserCarStandard() {
        // 设置请求对象
        QueryUseCarStandardReq req = new QueryUseCarStandardReq();
        // The request is built from the account's company, department, position, staff, operator
        // role and TMC number. The reply decides through isShowTravelStandard whether the standard
        // row appears.
        req.companyid = Na517Application.getInstance().getAccountInfo().getCompanyID();
        req.deptno = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        req.relaid = Na517Application.getInstance().getAccountInfo().getPositionID();
        req.bookpersonstaffnum = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            req.isoperator = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
        }
        req.tmcno = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        CarFileUtil.writeCarData("获取用车标准start\n");
        // 请求差旅标准
        mFillInfoCarBean.getUseCarStandard(mContext, req, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("获取用车标准end:\n" + response);
                // mStandardVo is stored before the view is updated, because isShowTravelStandard
                // reads it. getPrice repeats this query in step 2 while the field is still null.
                mStandardVo = JSON.parseObject(response, StandardVo.class);
                mFillInfoCarView.showTravelStandard(isShowTravelStandard());
            }

            @Override
            public void onError(ErrorInfo error) {
                CarFileUtil.writeCarData("获取用车标准end:\n" + error.getMessage());
            }
        });
    }

    private StandardInfoVo mSelectStandardVo;

    /**************************** 提交等待司机响应相关数据 *******************************/
    /**
     * 叫车下单请求
     */

    private CallOrderDetailReq mCallOrderDetailReq;

    /************************** 当前车型支持的平台 *****************************/
    String platormSupports;

    /**
     * 获取用车的等待时间
     */
    public void getWaitMinduration() {
        // Does nothing without a start point. The reply is an array of per-platform wait times.
        if (mStartPoiAddressModel != null) {
            CarMindurationReq carMindurationReq = new CarMindurationReq();
            carMindurationReq.setFlat(mStartPoiAddressModel.getPoilat());
            carMindurationReq.setFlng(mStartPoiAddressModel.getPoilng());
            NetWorkUtils.start(mContext, "http://api.example/transport/api", "queryMinduration", carMindurationReq, new ResponseCallback() {

                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(String response) {
                    CarMindurationRes res = null;
                    JSONArray array = JSON.parseArray(response);
                    // The entry for platform 1 is used if present. Otherwise res is the last entry
                    // parsed, and an empty array leaves the text as it was.
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            res = JSON.parseObject(array.getString(i), CarMindurationRes.class);
                            if (res.getPlatFormId() == 1) { // 读取滴滴的平台
                                break;
                            }
                        }
                    }
                    if (res != null) {
                        mFillInfoCarView.setCarMindurationText(res.getMinDuration());
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                }
            });
        }
    }

    /**
     * 获取城市可用的车型和车型列表
     *
     * @param isShow
     * @param localCityName
     */
    private void getLocalSupportCarAndFee(final boolean isShow, final String localCityName) {
        // Loads the city's platforms from local data as a flat array. It groups them into
        // mPlatformLists by innerCarLevelID, with car-type names in the parallel mCarTypeLists,
        // and falls back to the network when the data cannot serve shuttle orders or fails.
        mFillInfoCarBean.getLocalCarPlatform(localCityName, new ResponseCallback() {

            @Override
            public void onLoading() {
                if (isShow) {
                    mFillInfoCarView.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("获取本地缓存的车型和平台信息:\n" + response);
                ArrayList<PlatformInfoModel> tempPlatformLists = null;
                JSONArray array = JSON.parseArray(response);
                if (array.size() > 0) {
                    mPlatformLists.clear();
                    mCarTypeLists.clear();
                    mShuttleCarTypeLists.clear();
                    for (int i = 0; i < array.size(); i++) {
                        PlatformInfoModel infoModel = JSON.parseObject(array.getString(i), PlatformInfoModel.class);
                        boolean haveInclude = false;
                        // Each platform joins the first group whose first entry has the same car
                        // level, or starts a new group. For example, levels [1, 2, 1] give groups
                        // [[p0, p2], [p1]] and names [name of p0, name of p1].
                        for (int j = 0, size = mPlatformLists.size(); j < size; j++) {
                            ArrayList<PlatformInfoModel> platformInfoLIsts = mPlatformLists.get(j);
                            if (platformInfoLIsts == null || platformInfoLIsts.size() == 0) {
                                continue;
                            } else {
                                if (infoModel.innerCarLevelID == platformInfoLIsts.get(0).innerCarLevelID) {
                                    platformInfoLIsts.add(infoModel); // 添加到相同的类型中
                                    haveInclude = true;
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // 没有包含的要新建车型列表
                        if (!haveInclude) {
                            tempPlatformLists = new ArrayList<PlatformInfoModel>();
                            mCarTypeLists.add(infoModel.innerCarLevelName);
                            tempPlatformLists.add(infoModel);
                            mPlatformLists.add(tempPlatformLists);
                        }
                    }
                    CarFileUtil.writeCarData("车型缓存:" + JSON.toJSONString(mCarTypeLists));
                    // A car type counts as shuttle-capable when any of its platforms has useType
                    // 1. Its name is then added once to mShuttleCarTypeLists.
                    if (!mPlatformLists.isEmpty() && !mCarTypeLists.isEmpty()) { // 判断是否包含有机场接送车型
                        for (int m = 0; m < mPlatformLists.size(); m++) {
                            String shuttleCarType = "";
                            for (PlatformInfoModel platformInfoModel : mPlatformLists.get(m)) {
                                if (platformInfoModel.useType == 1 && "".equals(shuttleCarType)) { // 表示该车型可以接送机
                                    shuttleCarType = mCarTypeLists.get(m);
                                    break;
                                }
                            }
                            if (!"".equals(shuttleCarType)) { // 添加该类型
                                mShuttleCarTypeLists.add(shuttleCarType);
                            }
                        }
                    }
                }
                // Local data without any shuttle-capable type is discarded and fetched again from
                // the network. Otherwise the view is refreshed in a fixed order:
                // initDefaultCartype must run before showPlatformList and setUseCarType, which
                // index with mDefaultCarType.
                if (mShuttleCarTypeLists.isEmpty() && !mPlatformLists.isEmpty()) { // 本地缓存不含接送机车型时改为请求网络数据
                    mPlatformLists.clear();
                    mCarTypeLists.clear();
                    mShuttleCarTypeLists.clear();
                    getNetSupportCarPlatform(isShow); // 请求网络数据
                } else {
                    showCarTypeList();
                    initDefaultCartype();
                    changePlatformListOrder(mPlatformLists);
                    showPlatformList();
                    setUseCarType();
                    if (isShow) {
                        mFillInfoCarView.dismissLoadingDialog();
                        // Prices are fetched here only when a loading dialog was requested.
                        // setStep fetches them itself when it enters step 2.
                        if (mStepType == SECOND_STEP_SELECT_PLATFORM) {
                            getUseCarFee(mDefaultCarType);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                CarFileUtil.writeCarData("获取本地缓存的车型和平台信息:\n" + error.getMessage());
                if (isShow) {
                    mFillInfoCarView.dismissLoadingDialog();
                }
                getNetSupportCarPlatform(isShow); // 请求网络数据
            }
        });
    }

    /**
     * 获取网络上的平台和车型
     *
     * @param isShow
     */
    private void getNetSupportCarPlatform(final boolean isShow) {
        // mStartPoiAddressModel must be set, because its city keys the request. The reply is an
        // array of arrays, one inner array per car type.
        mFillInfoCarBean.getNetCarPlatform(mContext, mStartPoiAddressModel.getCityname(), new ResponseCallback() {

            @Override
            public void onLoading() {
                if (isShow) {
                    mFillInfoCarView.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("从网络获取车型和平台信息:\n" + response);
                if (isShow) {
                    mFillInfoCarView.dismissLoadingDialog();
                }
                JSONArray arrays = JSON.parseArray(response);
                if (arrays.size() > 0) {
                    mPlatformLists.clear();
                    mCarTypeLists.clear();
                    mShuttleCarTypeLists.clear();
                    for (int i = 0; i < arrays.size(); i++) {
                        // The group's car-type name comes from its first platform. The type is
                        // marked shuttle-capable from the first useType 1 platform, again using
                        // the first platform's name. Null entries are skipped, but an empty inner
                        // array still adds an empty group.
                        ArrayList<PlatformInfoModel> platforms = new ArrayList<PlatformInfoModel>();
                        JSONArray paltArray = JSON.parseArray(arrays.getString(i));
                        String shuttleCarType = "";
                        for (int j = 0; j < paltArray.size(); j++) {
                            PlatformInfoModel model = JSON.parseObject(paltArray.getString(j), PlatformInfoModel.class);
                            if (model != null) {
                                if (j == 0) {
                                    mCarTypeLists.add(model.innerCarLevelName);
                                }
                                platforms.add(model);

                                if (model.useType == 1 && "".equals(shuttleCarType)) { // 表示该车型可以接送机
                                    shuttleCarType = JSON.parseObject(paltArray.getString(0), PlatformInfoModel.class).innerCarLevelName;
                                }
                            }
                        }
                        if (!"".equals(shuttleCarType)) { // 添加该类型
                            mShuttleCarTypeLists.add(shuttleCarType);
                        }
                        mPlatformLists.add(platforms);
                    }
                    CarFileUtil.writeCarData("车型网络:" + JSON.toJSONString(mCarTypeLists));
                }
                // The refresh order matches the local path. A reply with an empty array keeps the
                // previous lists.
                showCarTypeList();
                initDefaultCartype();
                changePlatformListOrder(mPlatformLists);
                showPlatformList();
                setUseCarType();
                if (mStepType == SECOND_STEP_SELECT_PLATFORM) {
                    getUseCarFee(mDefaultCarType);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                CarFileUtil.writeCarData("从网络获取车型和平台信息:\n" + error.getMessage());
                if (isShow) {
                    mFillInfoCarView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 填充控件前，默认初始化默认的车型
     */
    private void initDefaultCartype() {
        // The remembered car type defaults to "经济型". In shuttle modes where only some types allow
        // shuttles and the remembered type is not in the shuttle list, the first shuttle type is
        // selected instead.
        String carType = mSpUtils.getValue(CAR_TYPE, "经济型");
        boolean isDefaultExit = false;

        if ((mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) && (!mShuttleCarTypeLists.isEmpty() && mShuttleCarTypeLists.size() != mCarTypeLists.size())) {
            String types = JSONArray.toJSONString(mShuttleCarTypeLists);
            // The check runs against the JSON text of the list, so it is a substring test. A
            // remembered name that is part of a listed name also passes.
            if (!types.contains(carType)) {
                for (int j = 0; j < mCarTypeLists.size(); j++) {
                    if (mCarTypeLists.get(j).equals(mShuttleCarTypeLists.get(0))) {
                        mDefaultCarType = j;
                        break;
                    }
                }
                return;
            }
        }
        // Otherwise the remembered name selects its index in the full list, and an unknown name
        // selects index 0.
        for (int i = 0; i < mCarTypeLists.size(); i++) {
            if (carType.equals(mCarTypeLists.get(i))) {
                mDefaultCarType = i;
                isDefaultExit = true;
                break;
            }
        }
        if (!isDefaultExit) {
            mDefaultCarType = 0;
        }
    }

    /**
     * 按固定顺序重排各车型下的平台
     */
    private void changePlatformListOrder(ArrayList<ArrayList<PlatformInfoModel>> carPlatformLists) {
        // Groups with more than one platform are re-sorted by platform ID into a fixed order. IDs
        // must be 1 to 5, because each platform is placed into slot ID - 1.
        for (int i = 0; i < carPlatformLists.size(); i++) {
            ArrayList<PlatformInfoModel> platformLists = carPlatformLists.get(i);
            if (platformLists.size() > 1) {
                ArrayList<PlatformInfoModel> changedLists = new ArrayList<>();
                for (int k = 0; k < 5; k++) {
                    PlatformInfoModel model = new PlatformInfoModel();
                    model.platformID = k + 1;
                    changedLists.add(model);
                }
                for (PlatformInfoModel platformModel : platformLists) {
                    changedLists.set(platformModel.platformID - 1, platformModel);
                }
                // Starting from slots [1,2,3,4,5], removing the first and reinserting it at index
                // 2 gives [2,3,1,4,5]. Swapping indexes 1 and 4 gives the final order [2,5,1,4,3].
                PlatformInfoModel model = changedLists.get(0);
                changedLists.remove(0);
                changedLists.add(2, model);
                Collections.swap(changedLists, 1, 4);
                // Entries with an empty platformName are removed, which drops slots that no real
                // platform filled only if their name is empty.
                for (Iterator<PlatformInfoModel> i_it = changedLists.iterator(); i_it.hasNext(); ) {
                    PlatformInfoModel p = i_it.next();
                    if (TextUtils.isEmpty(p.platformName)) {
                        i_it.remove();
                    }
                }
                platformLists.clear();
                platformLists.addAll(changedLists);
            }
        }
    }

    private void showCarTypeList() {
        // Shuttle modes list only the shuttle-capable car types. setDefaultCarType maps a position
        // in that list back to the full list.
        if (mCallCarType == SHUTTLE_TO_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            mFillInfoCarView.showCarTypeList(mShuttleCarTypeLists);
        } else {
            mFillInfoCarView.showCarTypeList(mCarTypeLists);
        }
    }

    private void showPlatformList() {
        // Nothing is shown in step 1 or before platforms are loaded.
        if (mPlatformLists.isEmpty() || mStepType == FIRST_STEP_SELECT_ADDRESS) {

        } else {
            if (platformMap.isEmpty()) {
                // The platform configuration is loaded from preferences once, under a key suffixed
                // with the company ID. An empty value leaves the map empty, which disables
                // filtering.
                String platformInfo = mSpUtils.getValue("carPlatformConfig" + Na517Application.getInstance().getAccountInfo().getCompanyID(), "");
                if (!StringUtils.isEmpty(platformInfo)) {
                    platformMap = (HashMap<Integer, List<String>>) JSON.parseObject(platformInfo, new TypeReference<Map<Integer, List<String>>>() {
                    });
                }
            }
            ArrayList<PlatformInfoModel> platformInfoModels = mPlatformLists.get(mDefaultCarType);
            if (platformInfoModels == null || platformInfoModels.isEmpty()) {

            } else {
                ArrayList<PlatformInfoModel> platforms = new ArrayList<PlatformInfoModel>();
                // Shuttle modes show only platforms with useType 1. Every other mode shows the
                // whole group, copied into a new list so filtering leaves mPlatformLists intact.
                if (mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
                    for (PlatformInfoModel model : platformInfoModels) {
                        if (model.useType == 1) { // 表示可以接送机的平台
                            platforms.add(model);
                        }
                    }
                } else {
                    for (int i = 0; i < platformInfoModels.size(); i++) {
                        platforms.add(platformInfoModels.get(i));
                    }
                }
                filterPlatformConfig(platforms);
                mFillInfoCarView.showPlatformLists(platforms);
            }
        }
    }

    private void filterPlatformConfig(ArrayList<PlatformInfoModel> platforms) {
        // The list at the current car-type index is read, and its entry 0, 1 or 2 is chosen by
        // call type. Platforms whose ID text is not found in that entry are removed, so "1,3"
        // keeps platforms 1 and 3.
        if (!platformMap.isEmpty()) {
            List<String> platformTypes = platformMap.get(mDefaultCarType);
            if (mCallCarType == CURRENT_CALL_CAR) {
                platormSupports = platformTypes.get(0);
            } else if (mCallCarType == APPINT_CALL_CAR) {
                platormSupports = platformTypes.get(1);
            } else if (mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
                platormSupports = platformTypes.get(2);
            }
            for (Iterator<PlatformInfoModel> i_it = platforms.iterator(); i_it.hasNext(); ) {
                PlatformInfoModel p = i_it.next();
                if (!platormSupports.contains(p.platformID + "")) {
                    i_it.remove();
                }
            }
        }
    }

    /**
     * 设置车型
     */
    private void setUseCarType() {
        // In shuttle modes the label is set only when the current car type is in the shuttle list.
        // Otherwise no label is set and only an empty list is logged.
        if (mCallCarType == SHUTTLE_TO_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            if (mShuttleCarTypeLists.isEmpty() || mCarTypeLists.isEmpty()) {
                LogUtils.e("车型集合为空");
                return;
            } else {
                for (int j = 0; j < mShuttleCarTypeLists.size(); j++) {
                    String type = mShuttleCarTypeLists.get(j);
                    if (type == null) {
                        return;
                    } else if (type.equals(mCarTypeLists.get(mDefaultCarType))) {
                        mFillInfoCarView.setUseCarType(mShuttleCarTypeLists.get(j));
                        return;
                    }
                }
                return;
            }
        } else {
            // Other modes label the current car type directly, as long as the list is not empty.
            if (!mCarTypeLists.isEmpty()) {
                mFillInfoCarView.setUseCarType(mCarTypeLists.get(mDefaultCarType));
            }
        }
    }

    public void getUseCarFee(int carType) {
        // Quotes are requested per platform of the given car type whose orgprice is still below 1,
        // meaning not yet priced or cleared. Shuttle modes quote only platforms with useType 1.
        if (!mPlatformLists.isEmpty()) {
            ArrayList<PlatformInfoModel> lists = mPlatformLists.get(carType);
            for (PlatformInfoModel model : lists) {
                if (model.orgprice < 1) {
                    if (mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
                        if (model.useType == 1) { // 表示该车型可以接送机
                            getCarFeeInfo(model.platformID);
                        }
                    } else {
                        getCarFeeInfo(model.platformID);
                    }
                }
            }
        }
    }

    /**************************** 地图位置相关 *******************************/
    /**
     * 通过当前定位结果，设置默认起点
     *
     * @param locationResultModel
     */
    private void getPreStartAddress(LocationResultModel locationResultModel) {
        // Builds a new start point from the fix, using the AOI name as POI name. The view shows it
        // with the flag true, the same flag used for other located or geocoded starts.
        mStartPoiAddressModel = new PoiAddressModel();
        mStartPoiAddressModel.setProvincename(locationResultModel.getProvince());
        mStartPoiAddressModel.setCityname(locationResultModel.getCity());
        mStartPoiAddressModel.setDistrictid(locationResultModel.getDistrict());
        mStartPoiAddressModel.setPoilng(locationResultModel.getLongitude());
        mStartPoiAddressModel.setPoilat(locationResultModel.getLatitude());
        mStartPoiAddressModel.setPoiaddress(locationResultModel.getAddress());
        mStartPoiAddressModel.setPoiname(locationResultModel.getAoiname());
        mFillInfoCarView.setStartAddress(mStartPoiAddressModel.getPoiname(), true);
    }

    private boolean calStartRecommendAddress(LatLngModel locaitonModel) {
        // The history and manual recommendations are both recomputed. When both exist the nearer
        // one wins, and a tie goes to the manual point: a manual point at 150 and a history start
        // at 120 selects the history start.
        boolean isRecHistoryRoute = calRecommendAddress(locaitonModel);
        if (calManualRecAddress(locaitonModel)) {
            PoiAddressModel startModel = null;
            if (isRecHistoryRoute) {
                if (manualNearestDistance <= historyNearestDistance) {
                    startModel = manualRecStartPoiAddressModel;
                } else {
                    startModel = startPoiAddressModel;
                }
            } else {
                startModel = manualRecStartPoiAddressModel;
            }

            // The chosen point becomes the start through setStartPoiAddressModel. In drop-off mode
            // with flight data it is also shown in the shuttle start field.
            if (startModel != null) {
                setStartPoiAddressModel(startModel);
                mFillInfoCarView.setStartAddress(startModel.getPoiname(), false);
                if (mCallCarType == SHUTTLE_TO_CALL_CAR && mIsShuttle && mShuttleModel != null) {
                    mFillInfoCarView.setShuttleToRecStartAddr(startModel.getPoiname());
                }
            }
            return true;
        } else {
            // Without a manual match the history start is used when present. Otherwise the current
            // start is set again to refresh its display. The return value reports whether a
            // history route matched.
            if (isRecHistoryRoute && startPoiAddressModel != null) {
                if (startPoiAddressModel != null) {
                    setStartPoiAddressModel(startPoiAddressModel);
                    mFillInfoCarView.setStartAddress(startPoiAddressModel.getPoiname(), false);
                    if (mCallCarType == SHUTTLE_TO_CALL_CAR && mIsShuttle && mShuttleModel != null) {
                        mFillInfoCarView.setShuttleToRecStartAddr(startPoiAddressModel.getPoiname());
                    }
                }
            } else {
                if (mStartPoiAddressModel != null) {
                    setStartPoiAddressModel(mStartPoiAddressModel);
                    mFillInfoCarView.setStartAddress(mStartPoiAddressModel.getPoiname(), false);
                    if (mCallCarType == SHUTTLE_TO_CALL_CAR && mIsShuttle && mShuttleModel != null) {
                        mFillInfoCarView.setShuttleToRecStartAddr(mStartPoiAddressModel.getPoiname());
                    }
                }
            }
            return isRecHistoryRoute;
        }

    }

    /**
     * Distance of the nearest manual recommendation from the last checked point. It is reset to
     * the radius on each calManualRecAddress run.
     */
    public double manualNearestDistance = HAND_RECOMEND_LIMIT_DISTANCE;

    private boolean calManualRecAddress(final LatLngModel locaitonModel) {
        // Results are reset first, so a point with no nearby candidates leaves both the range list
        // and the nearest model empty.
        handLimitAddressModels.clear();
        manualRecStartPoiAddressModel = null;
        manualNearestDistance = HAND_RECOMEND_LIMIT_DISTANCE;
        if (locaitonModel != null && handUpAddressModels != null && !handUpAddressModels.isEmpty()) {
            // Candidates are used only when the list's city matches mCurrentCity, by mutual
            // substring. The nearest one is tracked with <=, so among equal distances the later
            // entry wins.
            if (mCurrentCity.contains(handUpAddressModels.get(0).getCityname()) || handUpAddressModels.get(0).getCityname().contains(mCurrentCity)) {
                for (PoiAddressModel addressModel : handUpAddressModels) {
                    LatLngModel latLngModel = new LatLngModel(addressModel.getPoilat(), addressModel.getPoilng());
                    GaodeMapUtil gaodeMapUtil = new GaodeMapUtil(mContext);
                    double distance = gaodeMapUtil.getBdDistance(locaitonModel, latLngModel);
                    if (distance <= HAND_RECOMEND_LIMIT_DISTANCE) {
                        handLimitAddressModels.add(addressModel);
                        if (distance <= manualNearestDistance) {
                            manualNearestDistance = distance;
                            manualRecStartPoiAddressModel = addressModel;
                        }
                    }
                }
                if (!handLimitAddressModels.isEmpty()) {
                    //使用TreeSet按距离进行排序
                    Set<PoiAddressModel> mSortSet = new TreeSet<>(new Comparator<PoiAddressModel>() {
                        @Override
                        public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                            LatLngModel latLngModel1 = new LatLngModel(o1.getPoilat(), o1.getPoilng());
                            LatLngModel latLngModel2 = new LatLngModel(o2.getPoilat(), o2.getPoilng());
                            GaodeMapUtil gaodeMapUtil = new GaodeMapUtil(mContext);
                            double mThanleatLngDistance = gaodeMapUtil.getBdDistance(latLngModel1, locaitonModel);
                            gaodeMapUtil = new GaodeMapUtil(mContext);
                            double mWhiteLatLngDistance = gaodeMapUtil.getBdDistance(latLngModel2, locaitonModel);
                            return mThanleatLngDistance <= mWhiteLatLngDistance ? -1 : 1;
                        }
                    });
                    // The comparator never returns 0, so points at equal distance are all kept
                    // rather than merged as duplicates. The sorted set then replaces the list,
                    // nearest first.
                    mSortSet.addAll(handLimitAddressModels);
                    handLimitAddressModels = new ArrayList<>(mSortSet);
                }
            }
        }
        if (handLimitAddressModels != null && !handLimitAddressModels.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Distance of the route picked by calRecommendAddress, which is the most recently saved route
     * in range and not necessarily the nearest. It is only read when a route was found.
     */
    public double historyNearestDistance = PRIOR_MAP_DISTANCE;

    public boolean calRecommendAddress(LatLngModel locaitonModel) {
        // The state from any earlier call is cleared first. startPoiAddressModel,
        // endPoiAddressModel and mIsUseHistroy describe only this point afterwards.
        commendHistoryAddressLists.clear();
        mIsUseHistroy = false;
        startPoiAddressModel = null;
        endPoiAddressModel = null;
        if (mHistoryAddressLists == null) {
            mHistoryAddressLists = HistoryRouteModel.findHistoryAddressModel(12);
        }
        if (mHistoryAddressLists != null && !mHistoryAddressLists.isEmpty()) {
            HistoryRouteModel recommendHistoryRouteModel = null;
            long usedTime = 0;
            for (HistoryRouteModel model : mHistoryAddressLists) {
                PoiAddressModel startHistoryPoiAddressModel = JSON.parseObject(model.getStartObj(), PoiAddressModel.class);
                LatLngModel latLngModel = new LatLngModel(startHistoryPoiAddressModel.getPoilat(), startHistoryPoiAddressModel.getPoilng());
                GaodeMapUtil gaodeMapUtil = new GaodeMapUtil(mContext);
                double distance = gaodeMapUtil.getBdDistance(locaitonModel, latLngModel);
                // Among routes starting within PRIOR_MAP_DISTANCE, the one with the largest
                // saveTime is recommended. usedTime starts at 0, so a route with saveTime 0 or
                // less is never picked.
                if (distance < PRIOR_MAP_DISTANCE) {
                    commendHistoryAddressLists.add(startHistoryPoiAddressModel);
                    if (usedTime < model.getSaveTime()) {
                        recommendHistoryRouteModel = model;
                        usedTime = model.getSaveTime();
                        mIsUseHistroy = true;
                        historyNearestDistance = distance;
                    }
                }
            }
            if (mIsUseHistroy && recommendHistoryRouteModel != null) {
                startPoiAddressModel = JSON.parseObject(recommendHistoryRouteModel.getStartObj(), PoiAddressModel.class);
                endPoiAddressModel = JSON.parseObject(recommendHistoryRouteModel.getEndObj(), PoiAddressModel.class);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 设置逆编码之后的提示图标
     *
     * @param latLngModel
     */
    private void setRecommendAfterGeocode(LatLngModel latLngModel) {
        // The previous recommended start is kept before calRecommendAddress overwrites it. A
        // marker is added when a route is found for the first time or its start coordinates
        // changed. Without a match, markers and the destination suggestion are cleared.
        PoiAddressModel origionalModel = startPoiAddressModel;
        boolean isHaved = calRecommendAddress(latLngModel);
        if (isHaved) { // 显示提示图标
            if (origionalModel == null) { // 原始没有历史
                mFillInfoCarView.addMarkerNoHeight(getRecommendStartMarker(), false);
            } else { // 原始有历史记录
                if (endPoiAddressModel != null) { // 历史地址
                    mFillInfoCarView.showsHistoryAddress(endPoiAddressModel.getPoiname());
                } else {
                    mFillInfoCarView.showsHistoryAddress(null);
                }
                if (startPoiAddressModel.getPoilat() != origionalModel.getPoilat() || startPoiAddressModel.getPoilng() != origionalModel.getPoilng()) {
                    mFillInfoCarView.addMarkerNoHeight(getRecommendStartMarker(), false);
                }
            }
        } else {// 隐藏提示图标
            mFillInfoCarView.clearRecommendMarkers(false);
            mFillInfoCarView.showsHistoryAddress(null);
        }
    }

    /***************************
     * 网络请求
     *************************************/

    private boolean showCarPrice; // 是否已记录首个平台的价格
    /**
     * Fare used by selectCostCenter to split costs. It holds a discount price from the price
     * responses, and 0 means no price has arrived yet.
     */
    private double orgprice; // 第一个平台的金额

    /**
     * 获取某个平台的费用信息
     *
     * @param platformId
     */
    private void getCarFeeInfo(final int platformId) {
        // Each request clears showCarPrice, so orgprice takes the discount price of the first
        // matching level in the next response that arrives. Start and destination must both be
        // set.
        showCarPrice = false;
        CarFeeReq req = new CarFeeReq();
        req.city = mStartPoiAddressModel.getCityname();
        req.flat = mStartPoiAddressModel.getPoilat();
        req.flng = mStartPoiAddressModel.getPoilng();
        req.ordertype = mCallCarType;
        if (req.ordertype == CURRENT_CALL_CAR) {
            // Immediate orders are quoted for now and all others for mStartTime, formatted as
            // "yyyy-MM-dd HH:mm:ss".
            req.departuretime = TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss").toString();
        } else {
            req.departuretime = TimeUtils.format(mStartTime, "yyyy-MM-dd HH:mm:ss").toString();
        }
        req.tlat = mArrivePoiAddressModel.getPoilat();
        req.tlng = mArrivePoiAddressModel.getPoilng();
        req.sourcetype = platformId;
        final int carTytype = req.ordertype;
        mFillInfoCarBean.getPriceFeeFromPlatform(mContext, req, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("获取平台价格信息:\n" + response);
                JSONObject json = JSON.parseObject(response);
                // 默认平台
                String periodPlatform = new SPUtils(mContext).getValue(SELECT_PLATFORM, "");
                // The platforms and car level saved by the last startTravel are read back, so
                // matching platforms are checked again automatically.
                int carTypeId = new SPUtils(mContext).getValue(SELECT_CAR_TYPE, 0);
                boolean isPriceEmpty = false;
                // Every car-type group is scanned. In each group the first platform whose ID
                // equals the response's ptid is updated and the scan moves to the next group.
                for (int i = 0, size = mPlatformLists.size(); i < size; i++) {
                    ArrayList<PlatformInfoModel> models = mPlatformLists.get(i);
                    for (PlatformInfoModel platformModel : models) {

                        if (platformModel.platformID != json.getIntValue("ptid")) {
                            continue;
                        }
                        platformModel.platformLogo = json.getString("PlatformPictureAddress");
                        JSONArray arrays = json.getJSONArray("carlevels");
                        // A response without car levels marks the platform as failed in the view,
                        // once per matching group.
                        if (arrays == null || arrays.isEmpty()) {
                            isPriceEmpty = true;
                            showSinglePlatformPrice(platformId, true);
                            break;
                        } else {
                            for (int j = 0, len = arrays.size(); j < len; j++) {
                                JSONObject jsonObject = arrays.getJSONObject(j);
                                LogUtils.e("car shuttle:车型：" + platformModel.innerCarLevelID + "levelid:" + jsonObject.getIntValue("levelid"));
                                // Only the level matching this platform's car level supplies
                                // discount, price, discount price and dynamicmd5. orgprice is
                                // parsed with Double.valueOf, so a missing value throws.
                                if (jsonObject.getIntValue("levelid") == platformModel.innerCarLevelID) {
                                    platformModel.discount = jsonObject.getString("discount");
                                    platformModel.orgprice = Double.valueOf(jsonObject.getString("orgprice"));
                                    LogUtils.e("car shuttle:平台：" + platformId + "价格：" + platformModel.orgprice + "cartype:" + carTytype);
                                    platformModel.discountprice = jsonObject.getString("discountprice");
                                    if (!showCarPrice) {
                                        if (StringUtils.isNotEmpty(platformModel.discountprice)) {
                                            orgprice = Double.valueOf(platformModel.discountprice);
                                        }
                                        showCarPrice = true;
                                    }
                                    // Preselection requires the saved car level to match and the
                                    // saved ID string to contain this platform's ID as text.
                                    if (carTypeId == platformModel.innerCarLevelID) {
                                        if (periodPlatform.indexOf(String.valueOf(platformModel.platformID)) != -1) {
                                            platformModel.isCheck = true;
                                        }
                                    }
                                    platformModel.dynamicmd5 = jsonObject.getString("dynamicmd5");
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                if (!isPriceEmpty) {
                    showSinglePlatformPrice(platformId, false);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                showSinglePlatformPrice(platformId, true);
            }
        });
    }

    /**
     * 通知平台适配器更新某个平台的信息
     *
     * @param platformId
     */
    private void showSinglePlatformPrice(final int platformId, boolean isError) {
        // Nothing is refreshed in step 1. Shuttle modes pass only useType 1 platforms, matching
        // what showPlatformList displayed.
        if (!mPlatformLists.isEmpty() && mStepType != FIRST_STEP_SELECT_ADDRESS) {
            ArrayList<PlatformInfoModel> platformInfoModels = mPlatformLists.get(mDefaultCarType);
            if (mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
                ArrayList<PlatformInfoModel> platforms = new ArrayList<>();
                for (PlatformInfoModel model : platformInfoModels) {
                    if (model.useType == 1) { // 表示可以接送机的平台
                        platforms.add(model);
                    }
                }
                mFillInfoCarView.notifyPlatformPrice(platforms, platformId, isError);
            } else {
                mFillInfoCarView.notifyPlatformPrice(platformInfoModels, platformId, isError);
            }
        }
    }

    /************************** 辅助方法 *****************************/
    /**
     * 获取当前第二步价格信息
     */
    private void getPrice() {
        // Only step 2 needs prices. The standard is queried again if it never arrived. Platforms
        // are reloaded for the start city when none are loaded; otherwise the list is redrawn and
        // missing prices are quoted.
        if (mStepType == SECOND_STEP_SELECT_PLATFORM) {
            if (mStandardVo == null) {
                queryUserCarStandard();
            }
            if (mPlatformLists.size() != 0) {
                showPlatformList();
                getUseCarFee(mDefaultCarType);
            } else {
                if (mStartPoiAddressModel != null) {
                    getLocalSupportCarAndFee(true, mStartPoiAddressModel.getCityname());
                }
            }
        }
    }

    /**
     * 是否需要显示出差标准
     *
     * @return
     */
    private boolean isShowTravelStandard() {
        // The row is hidden for private use, when the standard query has not answered, when
        // islimit is 0, when no standard infos exist, or when no standard type info is configured
        // for type 4.
        TSBusStandardTypeInfo busStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(4);
        if (mStandardVo == null || mUserType != USER_TYPE_PUTLIC || mStandardVo.islimit == 0 || mStandardVo.getStandardinfos().size() == 0) {
            return false;
        } else {
            if (busStandardTypeInfo == null) {
                return false;
            }
            return true;
        }
    }
    /*************************** 接送机相关变量 ***********************************/
    /**
     * 接送机下的航班信息
     */
    private ShuttleModel mShuttleModel;

    /**
     * Returns a new coordinate of the current start, or null before any start exists.
     */
    public LatLngModel getStartAddress() {
        LatLngModel latLngModel = null;
        if (mStartPoiAddressModel != null) {
            latLngModel = new LatLngModel();
            latLngModel.setLatitude(mStartPoiAddressModel.getPoilat());
            latLngModel.setLongitude(mStartPoiAddressModel.getPoilng());
        }
        return latLngModel;
    }

    public void getRecommendData(final Context context, final String mLocationCity, double lat, double lng) {
        // Recommendations are fetched only when no city was recorded, the city changed by mutual
        // substring, or no up list is cached. mCurrentCity is updated before the requests start.
        final HotAddressParam param = getHotAddressParam(mLocationCity, lat, lng);
        if (mCurrentCity.isEmpty() || (!mCurrentCity.contains(mLocationCity) && !mLocationCity.contains(mCurrentCity)) || upAddressModels.isEmpty()) {
            mCurrentCity = mLocationCity;

            // Manual pick-up points are loaded according to startAddrCacheSwitch, then the hot
            // pick-up list is requested.
            if (startAddrCacheSwitch == 0) {
                getManualRecomendData(mLocationCity);
            } else {
                getLocalMannualStartAddress(mLocationCity);
            }

            NetWorkUtils.start(context, "http://api.example/address/api", "getUpRecommendAddress", param, new ResponseCallback() {

                @Override
                public void onLoading() {
                    CarFileUtil.writeCarData("城市：" + mLocationCity + "\n热门上车地址查询开始\n");
                }

                @Override
                public void onSuccess(String response) {
                    CarFileUtil.writeCarData("城市：" + mLocationCity + "结果：\n" + response + "\n");
                    mFillInfoCarView.dismissLoadingDialog();
                    List<HotAddressModel> data = JSON.parseArray(response, HotAddressModel.class);
                    // An empty reply keeps the previous up list. Otherwise the list is replaced in
                    // place, so references held elsewhere see the new entries.
                    if (data == null || data.isEmpty()) {

                    } else {
                        List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                        if (data != null && !data.isEmpty()) {
                            for (HotAddressModel hotAddressModel : data) {
                                PoiAddressModel poiAddressModel = new PoiAddressModel();
                                poiAddressModel.setPoiname(hotAddressModel.getPoiAddress());
                                poiAddressModel.setPoiaddress(hotAddressModel.getPoiDetailAddress());
                                poiAddressModel.setPoilat(hotAddressModel.getPoiLatBaiDu());
                                poiAddressModel.setPoilng(hotAddressModel.getPoiLngBaiDu());
                                poiAddressModel.setCityname(hotAddressModel.getCityName());
                                poiAddressModel.setCityid(hotAddressModel.getCityID());
                                poiAddressModel.setPoitype(hotAddressModel.getLabelID());
                                poiAddressModel.setKeyid(hotAddressModel.getKeyID());
                                poiAddressModels.add(poiAddressModel);
                            }
                        }
                        upAddressModels.clear();
                        upAddressModels.addAll(poiAddressModels);
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    mFillInfoCarView.dismissLoadingDialog();
                    CarFileUtil.writeCarData("城市：" + mLocationCity + "\n热门上车地址查询失败\n");
                }
            });

            // Drop-off recommendations are requested with the same parameters.
            getOffRecomendData(context, mLocationCity, param);
        }
    }

    /**
     * 下车推荐地址
     *
     * @param context
     * @param mLocationCity
     * @param param
     */
    private void getOffRecomendData(final Context context, final String mLocationCity, HotAddressParam param) {
        // 先显示当前的结果
        String offRecomendDatas = "";
        // The drop-off cache key uses the city without a trailing "市", so "XX市" and "XX" share the
        // key "offRecAddress_XX".
        if (!StringUtils.isEmpty(mLocationCity)) {
            if (mLocationCity.endsWith("市")) {
                offRecomendDatas = mSpUtils.getValue("offRecAddress_" + mLocationCity.substring(0, mLocationCity.length() - 1), "");
            } else {
                offRecomendDatas = mSpUtils.getValue("offRecAddress_" + mLocationCity, "");
            }
        }

        // A cached reply is applied at once. The network reply then replaces it and refreshes the
        // cache.
        if (!offRecomendDatas.isEmpty()) {
            dealOffRecomendAddress(offRecomendDatas);
        }
        NetWorkUtils.start(context, "http://api.example/address/api", "getOffRecommendAddress", param, new ResponseCallback() {

            @Override
            public void onLoading() {
                CarFileUtil.writeCarData("城市：" + mLocationCity + "\n热门地址查询开始\n");
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("城市：" + mLocationCity + "结果：\n" + response + "\n");
                // An empty reply keeps the cached list.
                if (!StringUtils.isEmpty(response)) {
                    mFillInfoCarView.dismissLoadingDialog();
                    if (!StringUtils.isEmpty(mLocationCity)) {
                        if (mLocationCity.endsWith("市")) {
                            mSpUtils.setValue("offRecAddress_" + mLocationCity.substring(0, mLocationCity.length() - 1), response);
                        } else {
                            mSpUtils.setValue("offRecAddress_" + mLocationCity, response);
                        }
                    }
                    dealOffRecomendAddress(response);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mFillInfoCarView.dismissLoadingDialog();
                CarFileUtil.writeCarData("城市：" + mLocationCity + "\n热门下车地址查询失败\n");
            }
        });

    }

    private void dealOffRecomendAddress(String response) {
        // Converts the reply into address models. It replaces both offAddressModels and the static
        // AddressUpdateEvent.stillAddressList, which setOffRecommendAddressList later copies from.
        List<HotAddressModel> data = JSON.parseArray(response, HotAddressModel.class);
        List<PoiAddressModel> poiAddressModels = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (HotAddressModel hotAddressModel : data) {
                PoiAddressModel poiAddressModel = new PoiAddressModel();
                poiAddressModel.setPoiname(hotAddressModel.getPoiAddress());
                poiAddressModel.setPoiaddress(hotAddressModel.getPoiDetailAddress());
                poiAddressModel.setPoilat(hotAddressModel.getPoiLatBaiDu());
                poiAddressModel.setPoilng(hotAddressModel.getPoiLngBaiDu());
                poiAddressModel.setCityname(hotAddressModel.getCityName());
                poiAddressModel.setCityid(hotAddressModel.getCityID());
                poiAddressModel.setPoitype(hotAddressModel.getLabelID());
                poiAddressModel.setKeyid(hotAddressModel.getKeyID());
                poiAddressModels.add(poiAddressModel);
            }
        }
        offAddressModels.clear();
        offAddressModels.addAll(poiAddressModels);
        AddressUpdateEvent.stillAddressList.clear();
        AddressUpdateEvent.stillAddressList.addAll(offAddressModels);
    }

    private void getLocalMannualStartAddress(String mLocationCity) {

    }

    private void getManualRecomendData(final String mLocationCity) {
        // Requests manual pick-up points for the city. Their Mars-grid coordinates are converted
        // with ConvertPointUtil.gaodeConvertToBaidu so they can be measured against the other
        // stored points.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityName", mLocationCity);
        NetWorkUtils.start(mContext, "http://api.example/address/api", "getOnAddressInfos", jsonObject, new ResponseCallback() {

            @Override
            public void onLoading() {
                CarFileUtil.writeCarData("城市：" + mLocationCity + "\n热门上车地址查询开始\n");
            }

            @Override
            public void onSuccess(String response) {
                CarFileUtil.writeCarData("城市：" + mLocationCity + "结果：\n" + response + "\n");
                List<HotAddressModel> data = JSON.parseArray(response, HotAddressModel.class);
                if (data == null || data.isEmpty()) {

                } else {
                    List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                    if (data != null && !data.isEmpty()) {
                        for (HotAddressModel hotAddressModel : data) {
                            PoiAddressModel poiAddressModel = new PoiAddressModel();
                            poiAddressModel.setPoiname(hotAddressModel.getPoiAddress());
                            poiAddressModel.setPoiaddress(hotAddressModel.getPoiDetailAddress());
                            // 将高德坐标转换为百度坐标
                            LatLngModel mGaodeLocationModel = new LatLngModel(hotAddressModel.getPoiLatMars(), hotAddressModel.getPoiLngMars());
                            LatLngModel mRecommednModel = ConvertPointUtil.gaodeConvertToBaidu(mGaodeLocationModel);
                            poiAddressModel.setPoilat(mRecommednModel.getLatitude());
                            poiAddressModel.setPoilng(mRecommednModel.getLongitude());
                            poiAddressModel.setCityname(hotAddressModel.getCityName());
                            poiAddressModel.setCityid(hotAddressModel.getCityID());
                            poiAddressModel.setPoitype(hotAddressModel.getLabelID());
                            poiAddressModel.setKeyid(hotAddressModel.getKeyID());
                            poiAddressModels.add(poiAddressModel);
                        }
                    }
                    // The city list is replaced before recomputing, because
                    // calStartRecommendAddress filters it by distance. mStartPoiAddressModel must
                    // be set when the reply arrives.
                    handUpAddressModels.clear();
                    handUpAddressModels.addAll(poiAddressModels);

                    LatLngModel locaitonModelBaidu = new LatLngModel(mStartPoiAddressModel.getPoilat(), mStartPoiAddressModel.getPoilng());
                    calStartRecommendAddress(locaitonModelBaidu);
                    // City markers are added here only after the first full redraw. Before that,
                    // the delayed redraw in locationSuccess adds them itself.
                    if (isAddedManulRecomend) {
                        mFillInfoCarView.addMarkerNoHeight(getRecommendMarkerByCity(locaitonModelBaidu), false);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                CarFileUtil.writeCarData("城市：" + mLocationCity + "\n热门上车地址查询失败\n");

            }
        });
    }

    public HotAddressParam getHotAddressParam(String mLocationCity, double lat, double lng) {
        // The request carries the city, user, every enterprise number the account belongs to, the
        // current company and the given point.
        HotAddressParam param = new HotAddressParam();
        param.cityName = mLocationCity;
        param.userID = Na517Application.getInstance().getAccountInfo().getmUserNo();
        ArrayList<String> companIDs = new ArrayList<String>();
        List<EntAndTmcShortInfo> tmcShorInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        for (EntAndTmcShortInfo entAndTmcShortInfo : tmcShorInfo) {
            companIDs.add(entAndTmcShortInfo.getEnterpriseNum());
        }
        param.companyIDs = companIDs;
        param.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.poiLat = lat;
        param.poiLng = lng;
        return param;

    }


    /**
     * Markers with the same title are merged and the result is sorted by title. When the start and
     * destination have the same name, only the start marker stays, because it is added first.
     */
    private ArrayList<MarkerModel> getUniqueMarkerList(ArrayList<MarkerModel> markerModels) {
        //使用TreeSet去重排序
        Set<MarkerModel> s = new TreeSet<>(new Comparator<MarkerModel>() {
            @Override
            public int compare(MarkerModel o1, MarkerModel o2) {
                //通过标题判断重复
                return o1.title.compareTo(o2.title);
            }
        });
        s.addAll(markerModels);
        return new ArrayList<>(s);
    }

    private ArrayList<CCCostInfoModel> mSelectedCostCenterLists;

    public void setCCBusinessCostCenter(boolean isCostCenterPass, ArrayList<CCBusinessCostCenter> costCenterInfo, ArrayList<CCCostInfoModel> costCenterLists, boolean result) {
        // Stores the selection result in the fields and in the per-staff cache: details, check
        // result and cost-center info. startTravel and createOrder read them back from the cache.
        mCheckCostCenterResult = isCostCenterPass;
        costCenters = costCenterInfo;
        mSelectedCostCenterLists = costCenterLists;
        mSpUtils.setValue(COST_CENTER_INFO + staffID, JSON.toJSONString(costCenterInfo));
        mSpUtils.setValue(COST_CENTER_CHECK_RESULT + staffID, isCostCenterPass);
        mSpUtils.setValue(COST_CENTER_DETAILS + staffID, JSON.toJSONString(costCenterLists));
        setCostCenterName(costCenterInfo);
    }

    /**
     * 设置下填充中的成本中心名称
     *
     * @param costCenterInfo
     */
    private void setCostCenterName(ArrayList<CCBusinessCostCenter> costCenterInfo) {
        // Only the first entry is shown. The customer, project and department names are applied in
        // that order, so the last non-empty category wins.
        if (costCenterInfo != null && !costCenterInfo.isEmpty()) {
            CCBusinessCostCenter costInfoModel = costCenterInfo.get(0);
            // 客户
            if (!StringUtils.isEmpty(costInfoModel.customerCostCenterIDs)) {
                mFillInfoCarView.setCostCenter(setCostCenterName(costInfoModel.customerCostCenterNames));
            }
            // 项目
            if (!StringUtils.isEmpty(costInfoModel.projectCostCenterIDs)) {
                mFillInfoCarView.setCostCenter(setCostCenterName(costInfoModel.projectCostCenterNames));
            }
            // 部门
            if (!StringUtils.isEmpty(costInfoModel.deptCostCenterIDs)) {
                mFillInfoCarView.setCostCenter(setCostCenterName(costInfoModel.deptCostCenterNames));
            }

        }
    }

    private String setCostCenterName(String name) {
        String costCenterName = "";
        if (!StringUtils.isEmpty(name)) {
            // Multiple names are stored joined by "^" and shown comma-separated: "A^B" becomes
            // "A,B".
            costCenterName = name.replace("^", ",");
        }
        return costCenterName;
    }

    /**
     * 起点与接机中心位置不一致时重新设置接机位置
     */
    public void reGetStartPosition(String mShuttleCenterPosition) {
        // The view's shuttle centre text is compared by substring with the start's latitude and
        // longitude. If either is missing, the view resets the pick-up point.
        if (mShuttleCenterPosition != null && mStartPoiAddressModel != null) {
            if (!mShuttleCenterPosition.contains("" + mStartPoiAddressModel.getPoilat()) || !mShuttleCenterPosition.contains("" + mStartPoiAddressModel.getPoilng())) {
                mFillInfoCarView.reverseShuttle();
            }
        }
    }

    public void setFlightInfoFromNet(Bundle fightInfoBundle) {
        // Applies a flight looked up on the network to pick-up mode. Incomplete extras are
        // ignored. mShuttleModel must already exist, because its fields are overwritten in place.
        FlightInfoVo fightInfo = (FlightInfoVo) fightInfoBundle.getSerializable("fightInfo");
        PoiAddressModel mPoiAddressModel = (PoiAddressModel) fightInfoBundle.getSerializable("poiModel");
        String fightNumber = fightInfoBundle.getString("fightNumber");
        if (fightInfo == null || TextUtils.isEmpty(fightNumber) || mPoiAddressModel == null) {

        } else {
            stopLocation();
            mIsFlightDone = true;
            // 设置接机
            mShuttleModel.arrCode = fightInfo.arrCode;
            mShuttleModel.depCode = fightInfo.depCode;
            mShuttleModel.flightNo = fightNumber;
            mShuttleModel.timeStart = fightInfo.planDate.getTime();
            mShuttleModel.timeArr = fightInfo.arrDate.getTime();
            mShuttleModel.arrAirPort = fightInfo.airportName;
            // The text is built as in setShuttleFlightInfo, with the arrival formatted "MM月dd日
            // HH:mm" and a slightly smaller second line.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
            stringBuilder.append(fightNumber + "\n");
            stringBuilder.append(DateUtil.dateFormat(fightInfo.arrDate, "MM月dd日 HH:mm") + "到达 ");
            stringBuilder.append(fightInfo.airportName);
            SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setRangeColorAndSizeText(stringBuilder.toString(), (int) (10 * DisplayUtil.DENSITY), Color.parseColor("#a9b7b7"), stringBuilder.toString()
                    .indexOf("\n"), stringBuilder.length());
            // 设置接机上车地点的显示
            mFillInfoCarView.setShuttleStartAddr(spannableStringBuilder, true);
            LatLngModel latLngModel = new LatLngModel(mPoiAddressModel.getPoilat(), mPoiAddressModel.getPoilng());
            // 设置历史推荐图标
            setRecommendAfterGeocode(latLngModel);
            // 设置起点
            setStartPoiAddressModel(mPoiAddressModel);
            mFillInfoCarView.setMapLevel(DEFAULT_MAP_LEVEL, true);
        }
    }

    /**************************** 历史记录路线 *******************************/
    /**
     * 获取当前定位地址推荐的标志点
     *
     * @return
     */
    private ArrayList<MarkerModel> getRecommendStartMarker() {
        // Returns one history marker at the recommended start, titled "recommend". The list is
        // empty unless a recommended route, a current start and nearby history starts all exist.
        ArrayList<MarkerModel> recommendMarkerModels = new ArrayList<>();
        if (startPoiAddressModel != null && mStartPoiAddressModel != null) {
            if (commendHistoryAddressLists.isEmpty()) { // 没有历史距离记录

            } else {
                MarkerModel markerHistoryModel = new MarkerModel();
                markerHistoryModel.resImg = R.drawable.history_location;
                markerHistoryModel.latLngModel = new LatLngModel(startPoiAddressModel.getPoilat(), startPoiAddressModel.getPoilng());
                markerHistoryModel.markerType = 5;
                markerHistoryModel.showContent = new SpannableStringBuilder(startPoiAddressModel.getPoiname());
                markerHistoryModel.title = "recommend";
                recommendMarkerModels.add(markerHistoryModel);
            }
        }
        return recommendMarkerModels;
    }

    private ArrayList<MarkerModel> getRecommendMarkerByCity(LatLngModel locaitonModel) {
        // Existing recommendation markers are cleared and the manual list is recomputed for this
        // point. It returns one marker per nearby point in the current city, titled
        // "recommendByCity". Any exception yields the markers built so far.
        ArrayList<MarkerModel> recommendMarkerModels = new ArrayList<>();
        try {
            mFillInfoCarView.clearRecommendMarkers(true);
            calManualRecAddress(locaitonModel);
            if (locaitonModel == null || handLimitAddressModels == null || handLimitAddressModels.isEmpty()) {

            } else {
                if (mCurrentCity.contains(handLimitAddressModels.get(0).getCityname()) || handLimitAddressModels.get(0).getCityname().contains(mCurrentCity)) {
                    for (PoiAddressModel poiAddressModel : handLimitAddressModels) {
                        MarkerModel markerHistoryModel = new MarkerModel();
                        markerHistoryModel.resImg = R.drawable.history_location;
                        markerHistoryModel.latLngModel = new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng());
                        markerHistoryModel.markerType = 5;
                        markerHistoryModel.showContent = new SpannableStringBuilder(poiAddressModel.getPoiname());
                        markerHistoryModel.title = "recommendByCity";
                        recommendMarkerModels.add(markerHistoryModel);
                    }
                }
            }
        } catch (Exception e) {

        }
        return recommendMarkerModels;
    }

    public ArrayList<MarkerModel> getMarkerLists() {
        // Both points must be set. The start and destination markers are returned after duplicate
        // titles are removed.
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        // 起点标识图标
        MarkerModel markerModel = new MarkerModel();
        LatLngModel startPoint = new LatLngModel();
        startPoint.setLatitude(mStartPoiAddressModel.getPoilat());
        startPoint.setLongitude(mStartPoiAddressModel.getPoilng());
        markerModel.resImg = R.drawable.car_start_point_img;
        markerModel.markerType = 3;
        markerModel.latLngModel = startPoint;
        markerModel.showContent = new SpannableStringBuilder(mStartPoiAddressModel.getPoiname());
        markerModel.title = mStartPoiAddressModel.getPoiname();
        markerModels.add(markerModel);
        // 到达的标识图标
        MarkerModel markerModel1 = new MarkerModel();
        LatLngModel arrivePoint = new LatLngModel();
        arrivePoint.setLatitude(mArrivePoiAddressModel.getPoilat());
        arrivePoint.setLongitude(mArrivePoiAddressModel.getPoilng());
        markerModel1.resImg = R.drawable.car_arrive_point_img;
        markerModel1.markerType = 3;
        markerModel1.showContent = new SpannableStringBuilder(mArrivePoiAddressModel.getPoiname());
        markerModel1.title = mArrivePoiAddressModel.getPoiname();
        markerModel1.latLngModel = arrivePoint;
        markerModels.add(markerModel1);
        return getUniqueMarkerList(markerModels);
    }

    /**
     * 根据已选择的信息切换叫车步骤
     */
    private void setStep() {
        // The step becomes complete when start and destination exist. Appointment and drop-off
        // also need a time while still in step 1. Pick-up needs the view to confirm both of its
        // fields.
        boolean isSelectComplete = true;
        if (mStartPoiAddressModel == null) {
            isSelectComplete = false;
        }
        if (mArrivePoiAddressModel == null) {
            isSelectComplete = false;
        }
        if (mCallCarType == APPINT_CALL_CAR && mStepType != SECOND_STEP_SELECT_PLATFORM && mStartTime == 0) {
            isSelectComplete = false;
        }
        if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
            if (!mFillInfoCarView.getShuttleFromArrive()) {
                isSelectComplete = false;
            }
            if (!mFillInfoCarView.getShuttleFromStart()) {
                isSelectComplete = false;
            }
        }
        if (mCallCarType == SHUTTLE_TO_CALL_CAR && mStepType != SECOND_STEP_SELECT_PLATFORM && mStartTime == 0) {
            isSelectComplete = false;
        }
        // An incomplete form returns to step 1 and re-enables relocation and the map controls.
        if (!isSelectComplete) {
            mStepType = FIRST_STEP_SELECT_ADDRESS;
            mFillInfoCarView.setReLocationStatus(true);
            mFillInfoCarView.setRGStatus(true);
        } else {
            mFillInfoCarView.setOrderTimeMargin(DisplayUtil.dp2px(12));
            // Entering step 2 runs once: repeated calls while already in step 2 only adjust the
            // margin. The chosen passenger is reset on entry.
            if (mStepType != SECOND_STEP_SELECT_PLATFORM) {
                passengerInfo = null;
                mStepType = SECOND_STEP_SELECT_PLATFORM;
                mFillInfoCarView.setReLocationStatus(false);
                mFillInfoCarView.setRGStatus(false);
                mFillInfoCarView.goToSecondStep();
                mFillInfoCarView.clearMarkers();
                if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
                    // Without a chosen wait, pick-up defaults to 10 minutes after arrival, that is
                    // timeArr + 600,000 ms.
                    if (mStartTime == 0 && mShuttleModel != null) { // 接机默认航班到达后10分钟
                        mFillInfoCarView.setShuttleFromTimeTv("10分钟");
                        mStartTime = 10 * 60 * 1000 + mShuttleModel.timeArr;
                    }
                    mFillInfoCarView.showShuttleSelect(false, SHUTTLE_FROM_CALL_CAR);
                } else if (mCallCarType == SHUTTLE_TO_CALL_CAR) {
                    mFillInfoCarView.showShuttleSelect(false, SHUTTLE_TO_CALL_CAR);
                }
                if (mUserType == USER_TYPE_PRIVATE) {
                    mFillInfoCarView.showTravelStandard(false);
                    mFillInfoCarView.showCostCenter(false);
                } else {
                    mFillInfoCarView.showTravelStandard(isShowTravelStandard());
                }
                // The default car type is chosen before the platform row is drawn.
                initDefaultCartype();
                // Loaded platforms are shown and priced. Otherwise a pending car-level request is
                // cancelled and the city's platforms are loaded from the network. A null start
                // also takes the first branch.
                if (mPlatformLists != null && !mPlatformLists.isEmpty() || mStartPoiAddressModel == null) {
                    showPlatformList();
                    getUseCarFee(mDefaultCarType);
                } else {
                    NetWorkUtils.cancelRequestByTag("getCarLevels");
                    getNetSupportCarPlatform(true);
                }
                getWaitMinduration();
                mFillInfoCarView.setCarMindurationText(-1);
                showCarTypeList();
                setUseCarType();
            }
        }
    }

    /**
     * 返回上一步或退出页面
     */
    public void onBack() {
        // In step 1 back leaves the page. In step 2 it returns to step 1 and discards the
        // destination, the order request, cost centers, standard, extra fields and prices, and
        // keeps the start point.
        if (mStepType == FIRST_STEP_SELECT_ADDRESS) {
            mFillInfoCarView.backToPreviousActivity();
        } else if (mStepType == SECOND_STEP_SELECT_PLATFORM) {
            mStepType = FIRST_STEP_SELECT_ADDRESS;
            mArrivePoiAddressModel = null;
            mCallOrderDetailReq = new CallOrderDetailReq();
            mFillInfoCarView.setReLocationStatus(true);
            mFillInfoCarView.setRGStatus(true);
            if (mCallCarType == SHUTTLE_TO_CALL_CAR || mCallCarType == SHUTTLE_FROM_CALL_CAR) {
                mFillInfoCarView.showShuttleSelect(true, 0);
            }
            // Only pick-up clears the time here, because its time is tied to the chosen wait after
            // landing.
            if (mCallCarType == SHUTTLE_FROM_CALL_CAR) {
                mStartTime = 0;
            }
            LatLngModel centerPoint = new LatLngModel();
            centerPoint.setLatitude(mStartPoiAddressModel.getPoilat());
            centerPoint.setLongitude(mStartPoiAddressModel.getPoilng());
            mFillInfoCarView.setMapCenterPoint(getStartAddress());
            mSelectedCostCenterLists = new ArrayList<>();
            configCostCenter();
            clearRenderPage();
            mFillInfoCarView.setCostCenter("请选择成本中心");
            clearPrice();
            mSelectStandardVo = null;
            mFillInfoCarView.setTravelStandard("请选择差旅标准");
            mFillInfoCarView.setArriveAddress("");
            LatLngModel latLngModel = new LatLngModel(mStartPoiAddressModel.getPoilat(), mStartPoiAddressModel.getPoilng());
            // A recommended destination is offered again when a history route starts near the kept
            // start.
            if (calRecommendAddress(latLngModel) && mIsUseHistroy && endPoiAddressModel != null) {
                mFillInfoCarView.showsHistoryAddress(endPoiAddressModel.getPoiname());
            }
            mFillInfoCarView.backToFirstStep();
            // Markers are rebuilt: location, history recommendation and, when manual points exist,
            // the city recommendations.
            ArrayList<MarkerModel> markerModels = new ArrayList<>();
            MarkerModel markerModel = new MarkerModel();
            markerModel.resImg = R.drawable.car3_current_icon;
            markerModel.latLngModel = mLocationModel;
            markerModel.title = "location";
            markerModels.add(markerModel);
            markerModels.addAll(getRecommendStartMarker());
            if (mStartPoiAddressModel != null && !handUpAddressModels.isEmpty()) {
                markerModels.addAll(getRecommendMarkerByCity(latLngModel));
                isAddedManulRecomend = true;
            }
            mFillInfoCarView.addMarkerNoHeight(markerModels, false);
            mFillInfoCarView.setMapLevel(DEFAULT_MAP_LEVEL, false);
        }
        mFillInfoCarView.setPassengerName(Na517Application.getInstance().getAccountInfo().getStaffName());
        mFillInfoCarView.setOrderTimeMargin(0);
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // Fixes are ignored in step 2 and when the AOI name is empty. Location is stopped after
        // the first accepted fix.
        if (mStepType != SECOND_STEP_SELECT_PLATFORM && !locationResultModel.getAoiname().equals("")) {
            locationModel = locationResultModel;
            stopLocation();
            // 定位精度不足时提示位置可能偏移
            if (locationResultModel.getLocationType() != 6 && !(locationResultModel.getAccuracy() > ACCURACY_BOUND)) {
                mFillInfoCarView.showLocaitonShiftTip(false);
            } else {
                mFillInfoCarView.showLocaitonShiftTip(true);
            }
            // A changed or missing city loads recommendations for the fix's city. Car types are
            // reloaded too, unless the page came from a normal call. The same city only clears
            // prices.
            if (mStartPoiAddressModel != null && !mStartPoiAddressModel.getCityname().isEmpty()) {
                if (mStartPoiAddressModel.getCityname().indexOf(locationResultModel.getCity()) == -1
                        && locationResultModel.getCity().indexOf(mStartPoiAddressModel.getCityname()) == -1) { // 城市不同
                    getRecommendData(mContext, locationResultModel.getCity(), locationResultModel.getLatitude(), locationResultModel.getLongitude());
                    if (!mIsCallCar) {
                        getLocalSupportCarAndFee(false, locationResultModel.getCity());
                    }
                } else {
                    clearPrice();
                }
            } else {
                getRecommendData(mContext, locationResultModel.getCity(), locationResultModel.getLatitude(), locationResultModel.getLongitude());
                if (!mIsCallCar) {
                    getLocalSupportCarAndFee(false, locationResultModel.getCity());
                }
            }
            // The start point is overwritten from the fix unless the page came from a shuttle.
            // In send-to-airport mode it is overwritten in every case.
            if (!mIsShuttle || mCallCarType == SHUTTLE_TO_CALL_CAR) {
                getPreStartAddress(locationResultModel);
            }
            mLocationModel.setLatitude(locationResultModel.getLatitude());
            mLocationModel.setLongitude(locationResultModel.getLongitude());
            // The first fix with a history route centres the map on the recommended start. Later
            // fixes centre on the device.
            if (!mIsLocaitonFirstDone && mIsUseHistroy) {
                LatLngModel latLngModel = new LatLngModel(startPoiAddressModel.getPoilat(), startPoiAddressModel.getPoilng());
                mFillInfoCarView.setMapCenterPoint(latLngModel);
                mIsLocaitonFirstDone = true;
            } else {
                mFillInfoCarView.setMapCenterPoint(mLocationModel);
            }
            if (mFillInfoCarView.getMapLevel() != DEFAULT_MAP_LEVEL) {
                mFillInfoCarView.setMapLevel(mFillInfoCarView.getMapLevel(), false);
            }
            // 延迟绘制定位点和推荐上车点
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The redraw runs one second later on a new Handler. It clears all markers,
                    // recomputes the start recommendation and adds the location, city and history
                    // markers before resetting the zoom.
                    mFillInfoCarView.clearMarkers();
                    ArrayList<MarkerModel> markerModels = new ArrayList<>();
                    MarkerModel markerModel = new MarkerModel();
                    markerModel.resImg = R.drawable.car3_current_icon;
                    markerModel.latLngModel = mLocationModel;
                    markerModel.title = "location";
                    markerModels.add(markerModel);
                    if (mStartPoiAddressModel != null) {
                        LatLngModel latLngModel = new LatLngModel(mStartPoiAddressModel.getPoilat(), mStartPoiAddressModel.getPoilng());
                        calStartRecommendAddress(latLngModel);
                        markerModels.addAll(getRecommendMarkerByCity(latLngModel));
                    }
                    if (mIsUseHistroy) {
                        markerModels.addAll(getRecommendStartMarker());
                    }
                    isAddedManulRecomend = true;
                    mFillInfoCarView.addMarkerNoHeight(markerModels, false);
                    mFillInfoCarView.setMapLevel(DEFAULT_MAP_LEVEL, true);
                }
            }, 1000);
        }
    }

    @Override
    public void locationFail() {
        // A failed fix simply starts locating again, with no retry limit.
        startLocation();
    }

    @Override
    public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
        // A geocoded city different from the start's city loads that city's recommendations. The
        // same city loads only the manual points if none are cached.
        if (mStartPoiAddressModel != null && !mStartPoiAddressModel.getCityname().isEmpty()) {
            if (mStartPoiAddressModel.getCityname().indexOf(reverseGeoCodeResultModel.getCity()) == -1
                    && reverseGeoCodeResultModel.getCity().indexOf(mStartPoiAddressModel.getCityname()) == -1) { // 城市不同
                getRecommendData(mContext, reverseGeoCodeResultModel.getCity(), reverseGeoCodeResultModel.getLatitude(), reverseGeoCodeResultModel.getLongitude());
            } else if (handUpAddressModels == null || handUpAddressModels.isEmpty()) {
                if (startAddrCacheSwitch == 0) {
                    getManualRecomendData(mStartPoiAddressModel.getCityname());
                } else {
                    getLocalMannualStartAddress(mStartPoiAddressModel.getCityname());
                }
            }
        } else {
            getRecommendData(mContext, reverseGeoCodeResultModel.getCity(), reverseGeoCodeResultModel.getLatitude(), reverseGeoCodeResultModel.getLongitude());
        }
        // Recommendation markers are refreshed for the geocoded point before it becomes the start.
        LatLngModel latLngModel = new LatLngModel(reverseGeoCodeResultModel.getLatitude(), reverseGeoCodeResultModel.getLongitude());
        setRecommendAfterGeocode(latLngModel);
        mFillInfoCarView.addMarkerNoHeight(getRecommendMarkerByCity(latLngModel), false);
        // The reverse-geocoded point replaces the start point. `setStartPoiAddressModel` compares
        // its city with the previous start before storing it.
        PoiAddressModel geocodeModel = new PoiAddressModel();
        geocodeModel.setPoilng(reverseGeoCodeResultModel.getLongitude());
        geocodeModel.setPoilat(reverseGeoCodeResultModel.getLatitude());
        geocodeModel.setCityname(reverseGeoCodeResultModel.getCity());
        geocodeModel.setDistrictname(reverseGeoCodeResultModel.getDistrict());
        geocodeModel.setPoiaddress(reverseGeoCodeResultModel.getAddress());
        geocodeModel.setPoiname(reverseGeoCodeResultModel.getPoiname());
        mFillInfoCarView.setStartAddress(geocodeModel.getPoiname(), true);
        setStartPoiAddressModel(geocodeModel);
    }

    /**
     * 地图逆编码失败时改用服务端逆编码
     */
    @Override
    public void onGetReverseGeoCodeFail(LatLngModel model) {
        // Asks the server to reverse-geocode with map ID 2 when the map's own geocoding fails.
        RegeocodeReq req = new RegeocodeReq();
        req.lat = model.getLatitude();
        req.lng = model.getLongitude();
        req.mapid = 2;
        mFillInfoCarBean.reverseGeocodeLocation(mContext, req, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = JSON.parseObject(response);
                    LatLngModel latLngModel = new LatLngModel(json.getDouble("latitude").doubleValue(), json.getDouble("longitude").doubleValue());
                    // Coordinates reported as the GAODE_MAP type are converted with
                    // ConvertPointUtil.gaodeConvertToBaidu. The start point is replaced directly,
                    // without setStartPoiAddressModel, so no city check or step change runs.
                    if (json.getIntValue("maptype") == Na517MapInit.GAODE_MAP) {
                        latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                    }
                    mStartPoiAddressModel = new PoiAddressModel();
                    mStartPoiAddressModel.setPoilng(latLngModel.getLongitude());
                    mStartPoiAddressModel.setPoilat(latLngModel.getLatitude());
                    mStartPoiAddressModel.setProvincename(json.getString("province"));
                    mStartPoiAddressModel.setCityname(json.getString("city"));
                    mStartPoiAddressModel.setDistrictname(json.getString("district"));
                    mStartPoiAddressModel.setPoiaddress(json.getString("address"));
                    // The POI name is district + street name + street number, for example
                    // "District A" + "Main St" + "5" gives "District AMain St5".
                    mStartPoiAddressModel.setPoiname(mStartPoiAddressModel.getDistrictname() + json.getString("streetname") + json.getString("streetnum"));
                    mFillInfoCarView.setStartAddress(mStartPoiAddressModel.getPoiname(), true);
                    setRecommendAfterGeocode(latLngModel);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // A failed server lookup leaves no start point, so step 2 cannot start until a new
                // one is chosen.
                mStartPoiAddressModel = null;
            }
        });
    }

    /**
     * 重新获取某个尚无价格的平台的价格
     */
    public void getPriceAgain(int platformId) {
        // Requests a price again only for the first platform of the current car type with this ID
        // and no price. Shuttle modes require useType 1.
        if (!mPlatformLists.isEmpty()) {
            ArrayList<PlatformInfoModel> lists = mPlatformLists.get(mDefaultCarType);
            for (PlatformInfoModel model : lists) {
                if (model.orgprice < 1 && platformId == model.platformID) {
                    if (mCallCarType == SHUTTLE_FROM_CALL_CAR || mCallCarType == SHUTTLE_TO_CALL_CAR) {
                        if (model.useType == 1) { // 表示该车型可以接送机
                            getCarFeeInfo(model.platformID);
                        }
                    } else {
                        getCarFeeInfo(model.platformID);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 更新家和公司后刷新下车推荐地址
     */
    public void setOffRecommendAddressList(PoiAddressModel mUpdateModel) {
        // A null update clears the drop-off list. Otherwise the current home (poitype 10) and
        // company (poitype 20) entries are remembered before the list is rebuilt from
        // AddressUpdateEvent.stillAddressList.
        if (mUpdateModel == null) {
            offAddressModels.clear();
        } else if (!StringUtils.isEmpty(mCurrentCity) && mUpdateModel != null) {
            if (!offAddressModels.isEmpty()) {
                for (PoiAddressModel model : offAddressModels) {
                    if (model.getPoitype() == 10) { // 家
                        mCurrentHomeModel = model;
                    } else if (model.getPoitype() == 20) { // 公司
                        mCurrentCompanyModel = model;
                    }
                }
            }
            offAddressModels.clear();
            // The rebuild only happens in the current city, where the still list must have at
            // least two entries. Home goes to slot 0 and company to slot 1, with the updated model
            // taking its slot and the remembered one filling the other.
            if (mCurrentCity.contains(mUpdateModel.getCityname()) || mUpdateModel.getCityname().contains(mCurrentCity)) {
                if (AddressUpdateEvent.stillAddressList != null && !AddressUpdateEvent.stillAddressList.isEmpty()) {
                    offAddressModels.addAll(AddressUpdateEvent.stillAddressList);
                    if (mUpdateModel.getPoitype() == 10) {
                        offAddressModels.set(0, mUpdateModel);
                        if (mCurrentCompanyModel != null) {
                            offAddressModels.set(1, mCurrentCompanyModel);
                        }
                    }
                    if (mUpdateModel.getPoitype() == 20) {
                        if (mCurrentHomeModel != null) {
                            offAddressModels.set(0, mCurrentHomeModel);
                        }
                        offAddressModels.set(1, mUpdateModel);
                    }
                    // Entries with poitype above 20 whose name equals the remembered home or
                    // company name are removed, so those places are not listed twice.
                    Iterator<PoiAddressModel> iterator = offAddressModels.iterator();
                    while (iterator.hasNext()) {
                        PoiAddressModel model = iterator.next();
                        if (model.getPoitype() > 20) {
                            if (mCurrentHomeModel != null && model.getPoiname().equals(mCurrentHomeModel.getPoiname())) {
                                iterator.remove();
                            }
                            else if (mCurrentCompanyModel != null && model.getPoiname().equals(mCurrentCompanyModel.getPoiname())) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    offAddressModels.clear();
                }
            }
        }
    }

}
