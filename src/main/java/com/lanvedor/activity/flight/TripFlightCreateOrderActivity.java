/*
 * Drives the flight order form for a one-way or round-trip booking. It prefills or restores
 * passengers, loads insurance and service-fee rules, runs the travel-standard and budget checks,
 * keeps the displayed total in sync, and submits the order before moving to the pay-confirm
 * screen. Trip data arrives through intent extras and JSON lists kept in shared preferences. Each
 * presenter calls back into the interface methods here, which read fields to build requests and
 * write results into the shared passenger list. Round trips run the service-fee and budget
 * callbacks once per leg, tracked by two countdown counters. Submitting runs passenger caching,
 * cost-center validation, an optional cost check, local checks and then the create-order request.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightInsuranceAdapter;
import com.lanvedor.adapter.FlightPassengersAdapter;
import com.lanvedor.business.addressBook.AddOuterContacterPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacter;
import com.lanvedor.business.addressBook.IBuinessUpdateStaffInfo;
import com.lanvedor.business.addressBook.UpdateStaffInfoPresent;
import com.lanvedor.business.addressBook.model.cardAuthenticationTable;
import com.lanvedor.business.flight.CreateOrderPresent;
import com.lanvedor.business.flight.GetServiceFeePrsent;
import com.lanvedor.business.flight.IBusinessCreateOrder;
import com.lanvedor.business.flight.IBusinessGetServiceFee;
import com.lanvedor.business.flight.IBusinessInsuranceProduct;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.IBusinessStandardInfo;
import com.lanvedor.business.flight.InsurancePresent;
import com.lanvedor.business.flight.OverStandardAssembly;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.flight.StandardInfoPresent;
import com.lanvedor.business.official.IBusinessQueryOfficialListIdentityView;
import com.lanvedor.business.official.QueryOfficialListIdentityPresent;
import com.lanvedor.business.official.model.BusiCardAuthenticationInfoLowerCase;
import com.lanvedor.business.official.model.CivilVerifyReq;
import com.lanvedor.business.official.model.OfficialListIdentityRequestParam;
import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.CostCheckResponse;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FlightViolationDetail;
import com.lanvedor.business.response.model.FlightViolationModel;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.GetTMCSettingInfoRes;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.InsuranceResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.data.interfaces.IHandleBudget;
import com.lanvedor.dialog.Na517CivilFailDialog;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.CostCenter;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.lanvedor.utils.OnlineParameterUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.Na517VoyageInfoDialog;
import com.lanvedor.widget.SpanStringClickable;
import com.lanvedor.widget.flight.FlightFeePopWindow;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.presenter.CCCostCheckPresenter;
import com.na517.costcenter.presenter.CCCostCheckResult;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

/**
 * 机票订单创建页
 */
@Instrumented
public class TripFlightCreateOrderActivity extends BaseActivity implements View.OnClickListener, IBusinessInsuranceProduct,
        IBusinessCreateOrder, IBusinessGetServiceFee, Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule,
        AdapterView.OnItemClickListener, IBusinessStandardInfo, IBuinessUpdateStaffInfo, IBuinessAddOuterContacter,
        CCCostCheckResult.View, IBusinessQueryOfficialListIdentityView, TSStandardTypeFragment.IStandardTypeChangeListener {
    private InScrollListView mLvPassengers, mLvInsurance;
    private TextView mTvSelectPassengers;
    private SVGTextView mTvFeeDetail;
    private EditText mEtContactName, mEtContactPhone;
    /**
     * Replaced by a fresh instance every time updatePassengerView or updatePassengerView's sibling
     * updatePassengerInfo runs, so the passenger-edit result path notifies whichever instance is
     * current at that moment.
     */
    private FlightPassengersAdapter mFlightPassengersAdapter;
    private FlightInsuranceAdapter mFlightInsuranceAdapter;
    private CreateOrderPresent mOrderPresent;
    private InsurancePresent mInsurancePresent;
    private GetServiceFeePrsent mServiceFeePrsent;
    /**
     * Per-person service fee shown in the fee popup for one-way trips; written only by
     * initServiceFee when the forward rule's ChargeType is 2, otherwise it keeps its previous
     * value, starting at 0.
     */
    private double mSinglePeopleFee;
    /**
     * Service-fee rules per leg, filled by loadServiceFee. On a round trip the round rule arrives
     * first and the forward rule second; on a one-way trip only the forward rule is set and the
     * round rule stays null.
     */
    private GetServiceFeeResult mForwardServiceFeeRule, mRoundServiceFeeRule;
    /**
     * Central booking state: the selected passengers. It is read by the adapters, the fee
     * calculation, the cost-center setup, the standard and budget matching, and the create-order
     * request, and several callbacks clear or replace it in place.
     */
    private ArrayList<FlightCommonPassanger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Insurance products counted in the order. refreshInsuranceView seeds it with products that
     * are bound or pre-checked, and the same list is handed to the insurance adapter, which
     * changes it when the user toggles products.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
    /**
     * Becomes true only after the user confirms the rare-character dialog; the flag is then sent
     * with the resubmitted order request.
     */
    private boolean mISRareWordChange;
    /**
     * Over-standard reason sent with the order. It is set from the 2001 result extras or from the
     * last over-standard entry the violation screen returns.
     */
    private String mOverStandardReason = "";
    private ApplyInfoRes mApplyInfoRes;
    /**
     * Per-user, per-company directory for the cached passenger file cps.txt, built when the
     * activity object is constructed. The application's account info must therefore already hold
     * the user and company numbers before this activity is created.
     */
    private String sFilePath = "/data" + Environment.getDataDirectory().getAbsolutePath()
            + File.separator + PackageUtils.getPackageName(Na517Application.getInstance())
            + File.separator + Na517Application.getInstance().getAccountInfo().getmUserNo()
            + File.separator + Na517Application.getInstance().getAccountInfo().getmCompanyID()
            + File.separator;
    /**
     * Selected travel scene for the standard check. It starts as the first entry of the flight
     * standard type list and is replaced by onStandardTypeChanged; 0 means no standard type, so
     * standard lookups are skipped and the passenger view refreshes directly.
     */
    private int mDefaultDifferenceTravelType = 0;
    /**
     * Guard against double submission. createOrder clears it once the request is sent, and
     * notifyCreateOrderError sets it back so the user can retry.
     */
    private boolean mIsCanGoOnCreateOrder = true;
    /**
     * True while the passenger list still holds the automatic default. If the budget check then
     * finds an over-standard passenger, the list is cleared silently instead of opening the
     * violation screen. Opening the passenger picker sets it to false.
     */
    public boolean isLoadDefault = true;
    private CreateOrderResult mCreateOrderResult;
    /**
     * Standard type configuration for business type 1; null when none is configured, which leaves
     * mDefaultDifferenceTravelType at 0.
     */
    private TSBusStandardTypeInfo flightStandardTypeInfo;
    private FlightCommonPassanger mCommonPassangerEdit;//添加出差人或出差联系人时的缓存
    private FlightInfo mForwardFlightInfo;
    private SeatInfo mForwardSeatInfo;
    private FlightInfo mRoundFlightInfo;
    private SeatInfo mRoundSeatInfo;
    private boolean mIsRoundTrip = false;
    private int mSeatClassType;//差旅专票为 2
    /**
     * Chooses which leg getRescheduleRuleParameter describes. The rule click handlers set it
     * before starting the rule request.
     */
    private int mRuleType = FORWARD_RULE;
    /**
     * Budget-check countdown: 1 for a one-way trip and 2 for a round trip. Each leg's checkBudget
     * completion decrements it, and the violation evaluation runs only when it reaches 0.
     */
    private int mRequestCheckBudgetCount = 1;
    /**
     * Service-fee countdown with the same 1-or-2 meaning. A value of 2 makes
     * getServiceFeeParameter describe the round leg and makes loadServiceFee store into the round
     * rule.
     */
    private int mRequestServiceFeeCount = 1;
    private ConfigRenderCompont mConfigRenderCompont;
    private List<FlightInfo> mForwardFlightInfoList;
    private List<FlightInfo> mRoundFlightInfoList;
    private List<SeatInfo> mForwardSeatLists;
    private List<SeatInfo> mRoundSeatLists;
    public static FlightInfo forwardMinDayFlightInfo;
    public static FlightInfo forwardMinFlightInfo;
    public static FlightInfo roundMinDayFlightInfo;
    public static FlightInfo roundMinFlightInfo;
    public static int standardLimitTime;
    /**
     * Per-staff violation entries built by getTsViolationModels and replaced by the violation
     * screen callbacks. deleteCompasseger removes entries from it, and the unmatched-standard
     * detail view displays it.
     */
    private ArrayList<TSViolationModel> mViolationModels;
    private StandardInfoPresent mStandardPresent;
    /**
     * Cost-center entries in the shape used by the order request. They are rebuilt from the
     * cost-center component on every submit, and a non-empty list is what triggers the remote cost
     * check.
     */
    private List<CCCostCenterInfoVo> mCCostCenterInfovos;
    /**
     * The same cost-center entries in the pre-check shape, sent by getCostCheckRequestParameter.
     */
    private List<CCCostCenterTrainOrCarInfoVo> mCCostCenterCheckInfovos;
    private CCCostCheckPresenter mCCCostCheckPresenter;
    private CostCenterCompont mCostCenterCompont;
    /**
     * Caret-joined cost-center summary produced in notifyCheckeResult and forwarded to the
     * pay-confirm screen; it stays empty when no cost centers were chosen.
     */
    private HashMap<String, String> costCenterMap = new HashMap<>();
    private InputApplyNumView inputApplyNumView;
    /**
     * Whether a change of standard type should reopen the passenger picker. It becomes true once
     * passengers exist or the first type change is seen, and false after a cancelled picker or a
     * standard-info error.
     */
    private boolean isPassengerReSelect = false;
    private UpdateStaffInfoPresent mUpdateStaffInfoPresent;
    private AddOuterContacterPresent mAddOuterContacterPresent;
    /**
     * Request codes that route activity results in onActivityResult; the codes 2001 and 255 are
     * handled there as literals.
     */
    private static final int CONTACT_CODE = 10001;
    private static final int PASSENGER_CODE = 10002;
    private static final int PASSENGER_EDIT = 10003;
    private static final int PASSENGER_RESELECTED_CODE = 10004;

    /**
     * Values of mRuleType selecting the forward or round leg for the rebooking and refund rule
     * request.
     */
    private static final int FORWARD_RULE = 1;
    private static final int ROUND_RULE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket creation. The order of the init calls matters: initView reads the
        // flight and seat loaded by initIntentData, and initPassengerChoiceList needs the travel
        // type set by initView and the standard presenter created by initIntentData.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_create_order);
        initIntentData();
        initView();
        requestTMCInfo();
        initPassengerChoiceList();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initIntentData() {
        // Assumes the launching screen always passes extras: the bundle is dereferenced without a
        // null check, and the forward flight and seat must be present because initView uses them
        // immediately.
        Bundle bundle = getIntent().getExtras();
        mSeatClassType = bundle.getInt("seatClassType");
        mForwardFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
        mForwardSeatInfo = (SeatInfo) bundle.getSerializable("SeatInfo");
        SPUtils spUtils = new SPUtils(mContext);
        // Full flight and seat lists saved by the search screen under these preference keys. The
        // forward lists feed standard matching and the lowest-price recommendation; the round
        // lists feed round-leg standard matching.
        String mForwardFlightList = spUtils.getValue("flightList", "");
        String mForwardSeatList = spUtils.getValue("forwardSeatList", "");
        String mRoundFlightList = spUtils.getValue("roundFlightList", "");
        String mRoundSeatList = spUtils.getValue("roundSeatList", "");
        mForwardFlightInfoList = JSON.parseArray(mForwardFlightList, FlightInfo.class);
        mForwardSeatLists = JSON.parseArray(mForwardSeatList, SeatInfo.class);
        mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
        mRoundSeatInfo = (SeatInfo) bundle.getSerializable("RoundSeatInfo");

        mRoundSeatLists = JSON.parseArray(mRoundSeatList, SeatInfo.class);
        mRoundFlightInfoList = JSON.parseArray(mRoundFlightList, FlightInfo.class);

        // A trip counts as round only when both the round flight and the round seat came in the
        // extras. Besides showing the round-leg views, this doubles both per-leg counters so every
        // leg-specific callback is awaited.
        if (mRoundFlightInfo != null && mRoundSeatInfo != null) {
            findViewById(R.id.tv_go_travel).setVisibility(View.VISIBLE);
            findViewById(com.na517.flight.R.id.tv_go_travel_back).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_round_voyage_info).setVisibility(View.VISIBLE);
            mRequestCheckBudgetCount = 2;//往返需请求两次
            mRequestServiceFeeCount = 2;//往返需请求两次
            mIsRoundTrip = true;
        }
        // Created here rather than in initView because initPassengerChoiceList can ask it for
        // standard info straight away.
        mStandardPresent = new StandardInfoPresent(this);
    }

    private void initView() {
        // Policies whose PolicySign is 8 show a top hint whose text comes from the online
        // configuration key; notifyCreateOrderError repeats this check when the user switches to a
        // recommended flight.
        if (mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).PolicySign == 8) {
            TextView tvTopHint = (TextView) findViewById(com.na517.R.id.tv_top_hint);
            tvTopHint.setVisibility(View.VISIBLE);
            tvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
        }
        // The fragment may be null when no standard type applies, and then nothing is added. This
        // activity registers as its change listener, so onStandardTypeChanged,
        // onStandardTypeTipEnable and isReSelectPerson are driven from the fragment.
        flightStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(1);
        TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(1,
                flightStandardTypeInfo,
                this);
        if (standardTypeFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_standard_type_container, standardTypeFragment).commit();
        }
        if (flightStandardTypeInfo != null) {
            // Only the first configured entry becomes the default travel scene; later selections
            // arrive through onStandardTypeChanged.
            mDefaultDifferenceTravelType = flightStandardTypeInfo.standardTypeList.get(0).standardType;
        }
        mTvSelectPassengers = (TextView) findViewById(com.na517.flight.R.id.tv_select_passengers);
        mLvPassengers = (InScrollListView) findViewById(com.na517.flight.R.id.list_view_passenger);
        mLvInsurance = (InScrollListView) findViewById(R.id.list_view_insurance);
        inputApplyNumView = (InputApplyNumView) findViewById(R.id.flight_apply_input);//申请单号
        // Loads the application-number field configuration for the current company; fillApplayNum
        // later reads its required flag, tip and entered number.
        inputApplyNumView.getConfigInfo(Na517Application.getInstance().getAccountInfo().getCompanyID(), 0);
        mTvFeeDetail = (SVGTextView) findViewById(com.na517.flight.R.id.tv_fee_detail);
        mEtContactName = (EditText) findViewById(com.na517.flight.R.id.create_order_edit_name);
        mEtContactPhone = (EditText) findViewById(com.na517.flight.R.id.create_order_edit_tel);

        mLvPassengers.setOnItemClickListener(this);
        mTvSelectPassengers.setOnClickListener(this);
        mTvFeeDetail.setOnClickListener(this);
        findViewById(R.id.tv_submit_order).setOnClickListener(this);
        findViewById(R.id.layout_forward_voyage_info).setOnClickListener(this);
        findViewById(R.id.tv_forward_rule).setOnClickListener(this);
        findViewById(R.id.layout_round_voyage_info).setOnClickListener(this);
        findViewById(R.id.tv_round_rule).setOnClickListener(this);
        findViewById(com.na517.flight.R.id.iv_go_select_contacter).setOnClickListener(this);
        findViewById(com.na517.flight.R.id.tv_unmatch_standard_detail).setOnClickListener(this);

        // Contact fields start as the logged-in staff member; refreshViewWithoutControl and the
        // contact picker can overwrite them.
        mEtContactName.setText(Na517Application.getInstance().getAccountInfo().getStaffName());
        mEtContactPhone.setText(Na517Application.getInstance().getAccountInfo().getTelePhone());

        // Toggling an insurance product calls back here so the displayed total and the cost-center
        // per-person price follow the selection.
        mFlightInsuranceAdapter =
                new FlightInsuranceAdapter(mContext, new FlightInsuranceAdapter.UpdateOrderFeeListener() {
                    @Override
                    public void update() {
                        updateOrderFee();
                    }
                });

        // Both presenters send their requests immediately. Their parameter callbacks read the
        // flight and seat fields, which is why initIntentData must run first; the results come
        // back in refreshInsuranceView and loadServiceFee.
        mInsurancePresent = new InsurancePresent();
        mInsurancePresent.attach(this);
        mInsurancePresent.getInsuranceItem();

        mServiceFeePrsent = new GetServiceFeePrsent();
        mServiceFeePrsent.attach(this);
        mServiceFeePrsent.getServiceFee();

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        CenterImageSpan imageSpan;
        if (mRoundFlightInfo != null && mRoundSeatInfo != null) {
            imageSpan = new CenterImageSpan(mContext, R.drawable.svg_flight_round_arrow);
        } else {
            imageSpan = new CenterImageSpan(mContext, R.drawable.svg_flight_direction_arrow);
        }
        // Builds "origin—destination (因公)" and puts an image span over the single dash character.
        // For example, with origin 北京 the span covers index 2 to 3, so the one-way or round-trip
        // arrow drawable appears in place of the dash.
        stringBuilder.append(mForwardFlightInfo.OrgCityDescribe + "—" + mForwardFlightInfo.DstCityDescribe)
                .append(SpannableStringUtils.setTextSize(" (因公)", PixelUtil.dp2px(mContext, 12)));
        stringBuilder.setSpan(imageSpan, mForwardFlightInfo.OrgCityDescribe.length(),
                mForwardFlightInfo.OrgCityDescribe.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(stringBuilder);
        initVoyageFeeInfo();
        // For seat class type 2 the picker label shows a warning that two civil-servant
        // verification methods can't be mixed, instead of a passenger count; updateCreateOrderInfo
        // also skips the count text for this type.
        if (mSeatClassType == 2) {
            mTvSelectPassengers.append(SpannableStringUtils.setColorAndSize("选择乘机人",
                    getResources().getColor(R.color.color_949494), (int) (17 * DisplayUtil.DENSITY)));
            mTvSelectPassengers.append(SpannableStringUtils.setColorAndSize("  暂不支持两种公务员校验方式同时订票", getResources().getColor(R.color.color_ff9133),
                    (int) (DisplayUtil.DENSITY * 12)));
        } else {
            // The list is still empty at this point because initPassengerChoiceList runs after
            // initView, so the label first reads 0 adults until updateCreateOrderInfo rewrites it.
            mTvSelectPassengers.setText(new SpannableStringBuilder().append("选择乘机人 ")
                    .append(SpannableStringUtils.setColorAndSize(String.format(" 成人%d人 儿童、婴儿不可预订", mPassengerChoiceList.size()),
                            R.color.color_949494, PixelUtil.dp2px(mContext, 12))));
        }
        // Both components render into the scroll content. The cost-center component starts with an
        // empty staff list and is refreshed later by entryCostCenter calls once passengers are
        // known.
        entryCostCenter();
        entryRenderPage();
    }

    /**
     * TMC信息
     */
    private void requestTMCInfo() {
        // Fetches the TMC settings for the current TMC and user only to fill the service-center
        // link and the hotline line; failures and loading are ignored.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tmcNO", Na517Application.getInstance().getAccountInfo().getmTMCNo());
        jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        NetWorkUtils.start(this, UrlUserPath.USER_ROOT_PATH, "getTMCSettingInfo", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                final GetTMCSettingInfoRes info = JSON.parseObject(response, GetTMCSettingInfoRes.class);
                if (info != null) {
                    try {
                        // Makes only the words 服务中心 clickable: indexOf returns 7 and the length is
                        // 4, so the click and link-colour spans cover characters 7 to 11.
                        SpannableString serviceText = new SpannableString("更多详情请进入服务中心");
                        int len = "服务中心".length();
                        int i = "更多详情请进入服务中心".indexOf("服务中心");
                        serviceText.setSpan(new SpanStringClickable() {
                            @Override
                            public void onClick(View view) {
                                BuinessUrlConfig.targetCallCenter(mContext);
                            }
                        }, i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        serviceText.setSpan(new ForegroundColorSpan(Na517SkinManager
                                        .getColorArgbByContext(mContext,
                                                R.color.secondary_link_font)),
                                i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextView tvTMCService = (TextView) findViewById(R.id.tv_tmc_service);
                        tvTMCService.setText(serviceText);
                        tvTMCService.setMovementMethod(LinkMovementMethod.getInstance());
                        // The hotline span begins right after the 5-character prefix 差旅服务:, so
                        // phoneStart is 5 and the span covers the hotline's own length.
                        String phone = String.format("差旅服务:%s", info.tMCCusSerHot);
                        SpannableString phoneText = new SpannableString(phone);
                        int phoneLength = info.tMCCusSerHot.length();
                        int phoneStart = phone.indexOf(info.tMCCusSerHot);
                        TextView tvNaservicePhone = (TextView) findViewById(R.id.tv_naservice_phone);
                        // The text is set once here and again after the spans are attached; the
                        // second setText is what shows the clickable, coloured version.
                        tvNaservicePhone.setText(phoneText);

                        phoneText.setSpan(new SpanStringClickable() {
                            @Override
                            public void onClick(View widget) {
                                // Tapping the hotline asks for confirmation first; only the right
                                // button dials the number, and the left button just closes.
                                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                                        info.tMCCusSerHot,
                                        getString(R.string.cancel),
                                        getString(R.string.call));
                                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                    @Override
                                    public void onLeftClick() {
                                    }

                                    @Override
                                    public void onRightClick() {
                                        IntentUtils.call(mContext, info.tMCCusSerHot);
                                    }
                                });
                                dialog.show();
                            }
                        }, phoneStart, phoneStart + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        phoneText.setSpan(new ForegroundColorSpan(Na517SkinManager
                                        .getColorArgbByContext(mContext,
                                                R.color.secondary_link_font)),
                                phoneStart, phoneStart + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNaservicePhone.setText(phoneText);

                        tvNaservicePhone.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }


    /**
     * 成本中心校验
     */
    private void checkCostCenterValide() {
        // When the cost-center component reports invalid input, submission stops here without
        // reaching createOrder.
        if (mCostCenterCompont != null) {
            if (!mCostCenterCompont.checkCostCenter()) {
                return;
            }
        }
        if (mCCostCenterInfovos == null) {
            mCCostCenterInfovos = new ArrayList<>();
        }
        if (mCCostCenterCheckInfovos == null) {
            mCCostCenterCheckInfovos = new ArrayList<>();
        }
        // Both views of the cost-center selection are rebuilt from the component on every submit,
        // so edits made since the last attempt are picked up.
        mCCostCenterInfovos = getCostCenterInfoVos();
        mCCostCenterCheckInfovos = getCostCenterCheckInfoVos();
        // With cost centers chosen, submission waits for the remote cost check, whose
        // notifyCheckeResult calls createOrder only on a pass. With no cost centers, or no
        // presenter, the order is created directly.
        if (mCCostCenterInfovos != null && mCCostCenterInfovos.size() > 0) {
            if (mCCCostCheckPresenter != null) {
                mCCCostCheckPresenter.costCheck();
            } else {
                createOrder();
            }
        } else {
            createOrder();
        }

    }

    /**
     * 渲染单据配置界面
     */
    private void entryRenderPage() {
        // Requests the company's dynamic form for the order-fill page with business type 0. The
        // same component instance is reused, and later its checkInputValide gates submission and
        // getExtraInfoData feeds the order request.
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(Na517Application.getInstance().getAccountInfo().getmTMCNo(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(),
                0,
                "Order_Fill");
        if (mConfigRenderCompont == null) {
            mConfigRenderCompont = new ConfigRenderCompont();
        }
        mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo,
                TripFlightCreateOrderActivity.this.findViewById(com.na517.flight.R.id.scrollContent));
    }

    /**
     * 初始化成本中心组件
     */
    private void entryCostCenter() {
        // The component is created once and reused, but the cost-check presenter is recreated on
        // every call. This method runs again each time the passenger set changes, so the component
        // receives a fresh staff list every time.
        if (mCostCenterCompont == null) {
            mCostCenterCompont = new CostCenterCompont(this);
        }

        mCCCostCheckPresenter = new CCCostCheckPresenter(this);
        mCCCostCheckPresenter.setView(this);
        CCInitCostCenterModel centerModel = new CCInitCostCenterModel();
        // The per-person price is the order total divided by the passenger count; for example, a
        // 1260 total for 2 passengers gives 630 per person.
        double totalPrice = CreateOrderPresent.getOrderFeeSum(mPassengerChoiceList.size(), mInsuranceRroductInfoList, mForwardSeatInfo,
                mForwardServiceFeeRule, mRoundServiceFeeRule, null, mRoundSeatInfo, mIsRoundTrip, true);
        double perPrice = totalPrice / mPassengerChoiceList.size();
        centerModel.perPrice = perPrice;
        centerModel.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        centerModel.tmcNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        centerModel.businessType = 1;
        centerModel.staffInfoLists = new ArrayList<>();
        centerModel.mOutContactCostCenterType = 0;
        if (!(mPassengerChoiceList == null || mPassengerChoiceList.isEmpty())) {
            for (FlightCommonPassanger passenger : mPassengerChoiceList) {
                CCInitStaffModel staffModel = new CCInitStaffModel();
                // Staff entries require a staff ID and a passenger source other than 1. They carry
                // the forward-leg application's main ID when the forward leg has a linked
                // application.
                if (passenger.staffTMCInfo != null && !StringUtils.isEmpty(passenger.staffTMCInfo.StaffID) && (passenger.passenger == null || 1 != passenger.passenger.PassengerSource)) {
                    staffModel.staffName = passenger.PassengerName;
                    staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                    if (passenger.forwardViolationModel.applyInfo != null) {
                        staffModel.applicationId = passenger.forwardViolationModel.applyInfo.MainAppInfoID;
                    }
                    centerModel.staffInfoLists.add(staffModel);
                } else {
                    // Passengers that aren't staff are listed only when the cost-center settings
                    // enable external contacts, which also switches the model to external-contact
                    // cost-center mode.
                    if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                        staffModel.staffName = passenger.PassengerName;
                        centerModel.mOutContactCostCenterType = 1;
                        staffModel.outId = passenger.passenger.outerId;
                        centerModel.staffInfoLists.add(staffModel);
                    }
                }
            }
        }
        mCostCenterCompont.entryCostCenter(R.id.cost_center_fragment_layout, centerModel, TripFlightCreateOrderActivity.this.findViewById(com.na517.flight.R.id.scrollContent));
    }

    /**
     * 初始化默认乘机人
     */
    private void initPassengerChoiceList() {
        // Users whose short info has isAttnRole 0 get themselves as the default passenger. Other
        // users get the passenger list cached by the last submit, if one exists.
        int isAttnRole = 0;
        if (Na517Application.getInstance().getAccountInfo() != null
                && Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            isAttnRole = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
        }
        if (isAttnRole == 0) {
            FlightCommonPassanger commonPassanger = new FlightCommonPassanger();
            commonPassanger.passenger = new FrequentPassenger();
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            commonPassanger.PassengerName = accountInfo.getStaffName();
            commonPassanger.Phone = accountInfo.getTelePhone();
            // The first identity card becomes the passenger's primary certificate, and every card
            // is also copied into passengerCertInfos so the edit screen can offer them all.
            List<IdentityCardInfoTo> comIdentityCardInfoTos = accountInfo.getEntAndTmcShortInfo().comIdentityCardInfoTos;
            if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
                commonPassanger.PassengerIdType = String.valueOf(comIdentityCardInfoTos.get(0).identityCardTypeName);
                commonPassanger.PassengerIdNumber = comIdentityCardInfoTos.get(0).identityCardNO;
                commonPassanger.passenger.passengerCertNum = comIdentityCardInfoTos.get(0).identityCardNO;
                commonPassanger.passenger.passengerCertTypeName = comIdentityCardInfoTos.get(0).identityCardTypeName;
                commonPassanger.passenger.passengerCertTypeID = comIdentityCardInfoTos.get(0).identityCardType;
                ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
                for (IdentityCardInfoTo item : comIdentityCardInfoTos) {
                    PassengerCertInfo certInfo = new PassengerCertInfo();
                    certInfo.passengerCertNum = item.identityCardNO;
                    certInfo.passengerCertTypeID = item.identityCardType;
                    certInfo.passengerCertTypeName = item.identityCardTypeName;
                    passengerCertInfos.add(certInfo);
                }
                commonPassanger.passengerCertInfos = passengerCertInfos;
            }
            commonPassanger.CreateOrderPhoneNum = commonPassanger.Phone;
            // The fixed key id marks this entry as the logged-in user on both the flight passenger
            // and its nested passenger record.
            commonPassanger.keyId = "benren";
            commonPassanger.passenger.keyId = "benren";
            String birthday = accountInfo.getmInfoTo().getUserExtendsInfoBo().brithDate;
            // The birth date is only used when it has the 19-character date-time form: for
            // example, "1990-01-02 00:00:00" is split at the space and keeps "1990-01-02".
            if (birthday != null && birthday.length() == 19) {
                commonPassanger.passenger.passengerBirth = birthday.split(" ")[0];
            }
            commonPassanger.Birthday = commonPassanger.passenger.passengerBirth;
            commonPassanger.passenger.PassengerNameCh = commonPassanger.PassengerName;
            commonPassanger.passenger.PassengerTypeID = 0;
            commonPassanger.passenger.PassengerTypeName = "成人";
            commonPassanger.PassengerType = "成人";
            commonPassanger.passenger.passengerPhone = commonPassanger.Phone;
            commonPassanger.passenger.passengerCertNum = commonPassanger.PassengerIdNumber;
            commonPassanger.passenger.passengerCertTypeName = commonPassanger.PassengerIdType;
            // The certificate type ID is derived again from the primary type name, overwriting the
            // value copied from the first card above.
            commonPassanger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(commonPassanger.PassengerIdType);
            commonPassanger.passenger.StaffInfo = new StaffTMCInfo();
            commonPassanger.passenger.StaffInfo.StaffID = accountInfo.getmStaffIDForPay();
            commonPassanger.passenger.StaffInfo.StaffName = accountInfo.getStaffName();
            commonPassanger.passenger.StaffInfo.PositionID = accountInfo.getPositionID();
            commonPassanger.passenger.StaffInfo.DepartmentName = accountInfo.getDepartmentName();
            commonPassanger.passenger.StaffInfo.DepartmentID = accountInfo.getDepartmentID();
            commonPassanger.passenger.StaffInfo.CompanyID = accountInfo.getCompanyID();
            commonPassanger.passenger.StaffInfo.CompanyName = accountInfo.getCompanyName();
            commonPassanger.passenger.UserNo = accountInfo.getmUserNo();
            commonPassanger.passenger.PassengerRelationId = accountInfo.getmStaffIDForPay();

            // The staff info is duplicated into staffTMCInfo because cost-center setup, standard
            // requests and violation matching read the staff ID from there.
            commonPassanger.staffTMCInfo = new StaffTMCInfo();
            commonPassanger.staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
            commonPassanger.staffTMCInfo.StaffName = accountInfo.getStaffName();
            commonPassanger.staffTMCInfo.PositionID = accountInfo.getPositionID();
            commonPassanger.staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
            commonPassanger.staffTMCInfo.CompanyID = accountInfo.getCompanyID();
            commonPassanger.staffTMCInfo.CompanyName = accountInfo.getCompanyName();
            commonPassanger.staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
            commonPassanger.staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
            mPassengerChoiceList.add(commonPassanger);
            isPassengerReSelect = true;
            // With a travel scene selected, the view and cost center are refreshed only after
            // notifyStandardInfo processes each leg's standard response; otherwise they are
            // refreshed right away.
            if (mDefaultDifferenceTravelType != 0) {
                mStandardPresent.getStandardInfo(mContext, false);
                if (mIsRoundTrip) {
                    mStandardPresent.getStandardInfo(mContext, true);
                }
            } else {
                updatePassengerView();
                entryCostCenter();
            }

        } else {
            // Reads the JSON that OutputCommonPassanger wrote on the last submit from the
            // per-user, per-company directory.
            String cps = (String) FileUtils.getObjectFromFile(sFilePath + "cps.txt");
            if (cps != null) {
                mPassengerChoiceList = (ArrayList) JSON.parseArray(cps, FlightCommonPassanger.class);
                if (mPassengerChoiceList == null || mPassengerChoiceList.size() == 0) {
                    return;
                }
                String companyId = Na517Application.getInstance().getAccountInfo().getCompanyID();
                if (mPassengerChoiceList != null) {
                    if (mPassengerChoiceList.size() > 0) {
                        // The whole cache is discarded when the first cached passenger has no
                        // staff info or belongs to a company other than the current one; only that
                        // first entry is checked.
                        if (mPassengerChoiceList.get(0).staffTMCInfo == null) {
                            mPassengerChoiceList.clear();
                            return;
                        } else if (!companyId.equals(mPassengerChoiceList.get(0).staffTMCInfo.CompanyID)) {
                            mPassengerChoiceList.clear();
                            return;
                        }
                    }
                }
                // Internal staff (isOuterContact 0) are always kept. Any other entry is kept only
                // when external-contact cost centers are disabled. The flag stays true when no
                // internal passenger survives, including when nothing survives.
                boolean isOnlyInOuterContact = true;
                List<FlightCommonPassanger> tempChoiceList = new ArrayList<>();
                for (FlightCommonPassanger passanger : mPassengerChoiceList) {
                    if (passanger.passenger != null && passanger.passenger.isOuterContact == 0) {
                        isOnlyInOuterContact = false;
                        tempChoiceList.add(passanger);
                    } else {
                        if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact != 1) {
                            tempChoiceList.add(passanger);
                        }
                    }
                }
                mPassengerChoiceList.clear();
                mPassengerChoiceList.addAll(tempChoiceList);
                isPassengerReSelect = true;
                // Without internal staff there is nothing to check against travel standards, so
                // the view and cost center are refreshed directly.
                if (isOnlyInOuterContact) {
                    updatePassengerView();
                    entryCostCenter();
                } else {
                    // Cached passengers carry stale violation data, so the phone and both per-leg
                    // violation models are reset before the standards are requested again.
                    for (FlightCommonPassanger passanger : mPassengerChoiceList) {
                        passanger.CreateOrderPhoneNum = passanger.passenger.passengerPhone;
                        passanger.roundViolationModel = new FlightViolationModel();
                        passanger.forwardViolationModel = new FlightViolationModel();
                        passanger.overStandardDetail = "";
                    }
                    if (mDefaultDifferenceTravelType != 0) {
                        mStandardPresent.getStandardInfo(mContext, false);
                        if (mIsRoundTrip) {
                            mStandardPresent.getStandardInfo(mContext, true);
                        }
                    } else {
                        updatePassengerView();
                        entryCostCenter();
                    }
                }
            }
        }

    }

    /**
     * DepDate is expected as yyyy-MM-dd and DepTime with seconds, so for example 2019-05-06 and
     * 08:30:00 become "05-06", the weekday and "08:30", followed by airports and terminals. The
     * sale price is cast to int, which drops any decimals before display.
     */
    @SuppressLint("SetTextI18n")
    private void initVoyageFeeInfo() {
        ((TextView) findViewById(R.id.tv_forward_voyage_info)).setText(mForwardFlightInfo.DepDate.substring(5) + " "
                + StringUtils.getWeek(mForwardFlightInfo.DepDate) + " "
                + mForwardFlightInfo.DepTime.substring(0, mForwardFlightInfo.DepTime.length() - 3) + " "
                + mForwardFlightInfo.OrgAirPortDescribe + mForwardFlightInfo.OrgJetquay
                + "-" + mForwardFlightInfo.DstAirPortDescribe + mForwardFlightInfo.DstJetquay);
        ((TextView) findViewById(R.id.tv_forward_voyage_fee_detail))
                .setText(String.format("成人票  ￥%d     机建 ￥%d     燃油 ￥%d",
                        (int) mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).SalePrice,
                        mForwardSeatInfo.AduFee.intValue(),
                        mForwardSeatInfo.AduTax.intValue()));
        // The round-leg lines are filled only for round trips and hidden otherwise.
        if (mIsRoundTrip) {
            findViewById(R.id.tv_round_voyage_info).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_round_voyage_info)).setText(mRoundFlightInfo.DepDate.substring(5) + " "
                    + StringUtils.getWeek(mRoundFlightInfo.DepDate)
                    + " " + mRoundFlightInfo.DepTime.substring(0, mRoundFlightInfo.DepTime.length() - 3) + " "
                    + mRoundFlightInfo.OrgAirPortDescribe + mRoundFlightInfo.OrgJetquay + "-"
                    + mRoundFlightInfo.DstAirPortDescribe + mRoundFlightInfo.DstJetquay);
            findViewById(R.id.tv_round_voyage_fee_detail).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_round_voyage_fee_detail))
                    .setText(String.format("成人票  ￥%d     机建 ￥%d     燃油 ￥%d",
                            (int) mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).SalePrice,
                            mRoundSeatInfo.AduFee.intValue(),
                            mRoundSeatInfo.AduTax.intValue()));
        } else {
            findViewById(R.id.tv_round_voyage_fee_detail).setVisibility(View.GONE);
            findViewById(R.id.tv_round_voyage_info).setVisibility(View.GONE);
        }
    }


    private void updatePassengerView() {
        // An empty list returns early, so the current adapter and its rows stay as they are;
        // updatePassengerInfo is the variant that also redraws an empty list.
        if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
            return;
        }
        // Edits inside a row trigger updateCreateOrderInfo so the totals follow; deleting a row
        // also removes that person from the cost center and the violation list through
        // deleteCompasseger.
        mFlightPassengersAdapter = new FlightPassengersAdapter(mContext,
                new FlightPassengersAdapter.UpdateOrderFee() {
                    @Override
                    public void update() {
                        updateCreateOrderInfo();
                    }

                    @Override
                    public void deletePassenger(int position) {
                        deleteCompasseger(position);
                    }
                });
        mFlightPassengersAdapter.setList(mPassengerChoiceList);
        mLvPassengers.setAdapter(mFlightPassengersAdapter);
        updateCreateOrderInfo();
    }

    @Override
    public void onClick(View view) {
        // Records the click for tracing before the click is dispatched by view id.
        CrashTrail.getInstance().onClickEventEnter(view, TripFlightCreateOrderActivity.this);
        switch (view.getId()) {
            // Opens the shared person picker limited to one contact; the choice returns under
            // CONTACT_CODE and only fills the contact name and phone.
            case com.na517.flight.R.id.iv_go_select_contacter://联系人
                ArrayList<CommonPassenger> selectedContact = new ArrayList<>();
                SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder()
                        .setBizType(BizType.CONTACTS)//业务的类型
                        .setContext(TripFlightCreateOrderActivity.this)
                        .setTotalLimit(1)//总共可以选人的数量
                        .setTitle("联系人")
                        .setTripType(0)//出行类型  差旅
                        .setShowFrequent(true)
                        .setShowSearchBar(true)//是否显示搜索
                        .setTmcNo(new AccountInfo().getmTMCNo())
                        .setCompanyNo(new AccountInfo().getCompanyID())
                        .setRequestCode(CONTACT_CODE)
                        .setSelectedContacts(selectedContact); //默认显示选中的联系人
                // Users whose short info has isAttnRole 1 may also pick from frequent contacts,
                // the local address book and the enterprise directory.
                if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
                    selectBuilder.setShowOutContacts(true);
                    List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                    functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                    functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
                    functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                    selectBuilder.setFunctionList(functionTypeList);
                }
                SelectPersonComponent selectPersonComponent = selectBuilder.build();
                selectPersonComponent.start();
                break;
            case R.id.layout_forward_voyage_info://航班去程信息
                Na517VoyageInfoDialog forwardVoyageInfoFra = new Na517VoyageInfoDialog(mContext, mForwardFlightInfo, mForwardSeatInfo);
                forwardVoyageInfoFra.setCancelable(true);
                forwardVoyageInfoFra.show();
                break;
            case R.id.layout_round_voyage_info://航班返程信息
                Na517VoyageInfoDialog roundVoyageInfoFra = new Na517VoyageInfoDialog(mContext, mRoundFlightInfo, mRoundSeatInfo);
                roundVoyageInfoFra.setCancelable(true);
                roundVoyageInfoFra.show();
                break;
            case com.na517.flight.R.id.tv_fee_detail://费用明细
                // The arrow points down while the fee popup is open; FeeDetailDismissListener
                // flips it back when the popup closes.
                mTvFeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                showFeeDetail();
                break;
            case R.id.tv_forward_rule://去程退改规则
                // mRuleType is set before either branch so that, when the rule presenter later
                // calls getRescheduleRuleParameter, the request describes the forward leg.
                // IsStandardKG 0 shows the generic rule dialog instead of fetching rules.
                mRuleType = FORWARD_RULE;
                if (mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).IsStandardKG == 0) {
                    getBackRule();
                } else {
                    RescheduleRulePresent present = new RescheduleRulePresent(this);
                    present.flightCabinSelectBuisness(mContext);
                }
                break;
            case R.id.tv_round_rule://返程退改规则
                // Same flow for the return leg: the ROUND_RULE value makes
                // getRescheduleRuleParameter use the round flight and seat.
                mRuleType = ROUND_RULE;
                if (mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).IsStandardKG == 0) {
                    getBackRule();
                } else {
                    RescheduleRulePresent present = new RescheduleRulePresent(this);
                    present.flightCabinSelectBuisness(mContext);
                }
                break;
            case com.na517.flight.R.id.tv_select_passengers://乘机人
                SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
                // Choosing passengers by hand ends the default-passenger mode, so an over-standard
                // result now opens the violation screen. The budget countdown is reset because the
                // standard check runs again per leg for the new selection.
                isLoadDefault = false;
                if (mIsRoundTrip) {
                    mRequestCheckBudgetCount = 2;
                } else {
                    mRequestCheckBudgetCount = 1;
                }
                // The current passengers are passed as preselected entries, with at most 9
                // passengers in total; the result comes back under PASSENGER_CODE.
                ArrayList<CommonPassenger> convertPassentger = new ArrayList<>();
                for (FlightCommonPassanger commonPassanger : mPassengerChoiceList) {
                    convertPassentger.add(commonPassanger);
                }
                builder.setBizType(BizType.FLIGHT)//业务的类型
                        .setContext(TripFlightCreateOrderActivity.this)
                        .setTotalLimit(9).setTripType(0)
                        .setSelectedContacts(convertPassentger)
                        .setTitle("乘机人")
                        .setShowFrequent(true)//是否显示常用
                        .setShowApplicationForms(false)
                        .setShowSearchBar(true)//是否显示搜索
                        .setTmcNo(new AccountInfo().getmTMCNo())
                        .setCompanyNo(new AccountInfo().getCompanyID())
                        .setRequestCode(PASSENGER_CODE);
                // Users whose short info has isAttnRole 1 also see external contacts and the
                // invite function.
                if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
                    builder.setShowOutContacts(true);
                    List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                    functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                    builder.setFunctionList(functionTypeList);
                }
                builder.build().start();
                break;
            case R.id.tv_submit_order://提交订单
                MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD_TJDD");
                //当选择常旅客信息的时候我们将选好的常旅客信息存储下来
                OutputCommonPassanger();
                checkCostCenterValide();
                break;
            case com.na517.flight.R.id.tv_unmatch_standard_detail:
                // Shows the per-staff violation details last produced by the standard check.
                MatchRuleCompont.violateDetail(this, mViolationModels);
                break;
            default:
                break;
        }
    }


    private void OutputCommonPassanger() {
        // An empty list is never written, so the previous cache survives a submit without
        // passengers. The cached file is read back by initPassengerChoiceList for users whose
        // isAttnRole is not 0.
        if (!mPassengerChoiceList.isEmpty()) {
            String pcjson = JSON.toJSONString(mPassengerChoiceList);
            FileUtils.saveObjectToFile(sFilePath, "cps.txt", pcjson);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled picker returns here. For the passenger pickers, the reselect flag is
        // cleared so a later standard-type change won't reopen the picker.
        if (resultCode != RESULT_OK) {
            if (requestCode == PASSENGER_CODE || requestCode == PASSENGER_RESELECTED_CODE) {
                isPassengerReSelect = false;
            }
            return;
        }
        switch (requestCode) {
            // Result code 2001 replaces the whole passenger list with the returned passengers and
            // takes the over-standard reason from the same extras.
            case 2001:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<FlightCommonPassanger> passangerList = (List<FlightCommonPassanger>) bundle.getSerializable("SelectPassenger");
                    mOverStandardReason = bundle.getString("Reason");
                    bundle.getString("Choice");
                    mPassengerChoiceList.clear();
                    mPassengerChoiceList.addAll(passangerList);
                    updatePassengerInfo();
                }
                break;
            case PASSENGER_EDIT: {
                Bundle bundleEditPassenger = data.getExtras();
                if (bundleEditPassenger != null) {
                    FlightCommonPassanger passanger = (FlightCommonPassanger) bundleEditPassenger.getSerializable("FrequentFlyerModel");
                    // The edited passenger comes back as a deserialized copy, so its slot is found
                    // with the list's indexOf and equals, and the copy is put back at the same
                    // position.
                    int index = mPassengerChoiceList.indexOf(passanger);
                    mPassengerChoiceList.remove(index);
                    mPassengerChoiceList.add(index, passanger);
                    mFlightPassengersAdapter.notifyDataSetChanged();
                    mCommonPassangerEdit = passanger;//出差人或出差联系人缓存起来
                    if (mCommonPassangerEdit != null) {
                        // Staff passengers (source 0) who are not senior executives get their
                        // profile updated, and external contacts (source 1) are saved through the
                        // external-contact presenter. Both presenters read mCommonPassangerEdit
                        // through the request callbacks below.
                        if (mCommonPassangerEdit.passenger.PassengerSource == 0 && mCommonPassangerEdit.passenger.IsSeniorExecutive == 0) {
                            mUpdateStaffInfoPresent = new UpdateStaffInfoPresent();
                            mUpdateStaffInfoPresent.attach(this);
                            mUpdateStaffInfoPresent.updateStaffInfo(false);
                        } else if (mCommonPassangerEdit.passenger.PassengerSource == 1) {
                            mAddOuterContacterPresent = new AddOuterContacterPresent(mContext);
                            mAddOuterContacterPresent.attach(this);
                            mAddOuterContacterPresent.addOuterContacter();
                        }
                    }
                    if (mSeatClassType == 2 && !passanger.isVerifyPass) {
                        //手动添加的乘客需要重新校验公务员信息
                        checkPassengerListOfficialAuthority();
                    }
                }
            }
            break;
            case CONTACT_CODE://选择联系人
                // Only the first selected contact is used, filling the name and phone fields.
                ArrayList<CommonPassenger> contactorChoiceList = (ArrayList<CommonPassenger>) data.getExtras().getSerializable("SelectPassenger");
                if (contactorChoiceList != null && contactorChoiceList.size() > 0) {
                    mEtContactName.setText(contactorChoiceList.get(0).PassengerName);
                    mEtContactPhone.setText(contactorChoiceList.get(0).Phone);
                }
                break;
            case PASSENGER_CODE: //选择乘机人
            case PASSENGER_RESELECTED_CODE: {//选择乘机人处于重新选择的情况
                Bundle bundlePassenger = data.getExtras();
                if (bundlePassenger != null) {
                    // One pass sets two flags: whether the selection contains internal staff and
                    // whether it contains external contacts.
                    final ArrayList<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) bundlePassenger.getSerializable("SelectPassenger");
                    if (passengerChoice != null) {
                        boolean containNormalStaff = false;
                        boolean containOutStaff = false;
                        for (CommonPassenger commonPassenger : passengerChoice) {
                            if (!containNormalStaff) {
                                if (commonPassenger.passenger.isOuterContact == 0) {
                                    containNormalStaff = true;
                                }
                            }
                            if (!containOutStaff) {
                                if (commonPassenger.passenger.isOuterContact == 1) {
                                    containOutStaff = true;
                                }
                            }
                        }
                        isPassengerReSelect = true;
                        // Mixing internal and external passengers is refused only when
                        // external-contact cost centers are enabled. Confirming keeps just the
                        // external contacts; cancelling leaves the previous list untouched.
                        if (containOutStaff && containNormalStaff && CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "外部员工和正式员工不能同时选择", "取消", "确认");
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    mPassengerChoiceList.clear();
                                    for (CommonPassenger commonPassenger : passengerChoice) {
                                        if (commonPassenger.passenger.isOuterContact == 1) {
                                            mPassengerChoiceList.add(convertParent2Children(commonPassenger));
                                        }
                                    }
                                    updateCreateOrderInfo();
                                    updatePassengerView();
                                    entryCostCenter();
                                    updateOrderFee();
                                }
                            });
                            dialog.show();
                        } else {
                            // Otherwise the whole selection replaces the list. If any internal
                            // staff is present and a travel scene is set, the application-form
                            // check runs first and the view is refreshed later by the standard
                            // callbacks; otherwise the view is refreshed now.
                            mPassengerChoiceList.clear();
                            for (CommonPassenger commonPassenger : passengerChoice) {
                                mPassengerChoiceList.add(convertParent2Children(commonPassenger));
                            }
                            if (containNormalStaff && mDefaultDifferenceTravelType != 0) {
                                mStandardPresent.getApplicationIsOpen(mContext, Na517Application.getInstance().getAccountInfo().getCompanyID());
                            } else {
                                updateCreateOrderInfo();
                                updatePassengerView();
                                entryCostCenter();
                            }
                            updateOrderFee();
                        }
                    }
                }
            }
            break;
            case 255:
                Bundle bundleApply = data.getExtras();
                // Result code 255 returns from the application-form picker. Without extras no form
                // was chosen, and the standard check runs for each leg right away.
                if (bundleApply == null) {
                    mStandardPresent.getStandardInfo(this, false);
                    if (mIsRoundTrip) {
                        mStandardPresent.getStandardInfo(this, true);
                    }
                    return;
                }
                List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) bundleApply.getSerializable("Result");
                boolean isRoundFlight = bundleApply.getBoolean("roundFlight", false);
                // Each chosen form is linked to the passenger whose staff ID equals the form's
                // applicant ID, on the leg named by the roundFlight extra.
                for (FlightCommonPassanger passengerItem : mPassengerChoiceList) {
                    for (ApplyInfoVo applyInfoVo : tmpList) {
                        if (applyInfoVo.applicantID.equals(passengerItem.staffTMCInfo.StaffID)) {
                            if (isRoundFlight) {
                                passengerItem.roundViolationModel.applyInfo = convertAppliInfoV2ApplyInfo(applyInfoVo);
                            } else {
                                passengerItem.forwardViolationModel.applyInfo = convertAppliInfoV2ApplyInfo(applyInfoVo);
                            }
                        }
                    }
                }
                // After the forward-leg forms of a round trip, the return-leg forms are fetched
                // next; after the return leg, or on a one-way trip, the standard check runs for
                // each leg.
                if (!mIsRoundTrip || isRoundFlight) {
                    mStandardPresent.getStandardInfo(this, false);
                    if (mIsRoundTrip) {
                        mStandardPresent.getStandardInfo(this, true);
                    }
                } else {
                    mStandardPresent.getAppFormInfoFromNet(mContext, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Copies the picker's passenger into the flight subtype field by field; violation models and
     * the over-standard detail are not copied. The order phone is taken from the nested passenger
     * record, which must therefore be non-null.
     */
    public FlightCommonPassanger convertParent2Children(CommonPassenger commonPassenger) {
        FlightCommonPassanger flightCommonPassanger = new FlightCommonPassanger();
        flightCommonPassanger.passenger = commonPassenger.passenger;
        flightCommonPassanger.isRelaApply = commonPassenger.isRelaApply;
        flightCommonPassanger.PassengerName = commonPassenger.PassengerName;
        flightCommonPassanger.PassengerNameEn = commonPassenger.PassengerNameEn;
        flightCommonPassanger.PassengerFullSpell = commonPassenger.PassengerFullSpell;
        flightCommonPassanger.PassengerType = commonPassenger.PassengerType;
        flightCommonPassanger.PassengerIdType = commonPassenger.PassengerIdType;
        flightCommonPassanger.PassengerIdNumber = commonPassenger.PassengerIdNumber;
        flightCommonPassanger.PassengerIdTypeNum = commonPassenger.PassengerIdTypeNum;
        flightCommonPassanger.IsExecutives = commonPassenger.IsExecutives;
        flightCommonPassanger.Birthday = commonPassenger.Birthday;
        flightCommonPassanger.Gender = commonPassenger.Gender;
        flightCommonPassanger.Phone = commonPassenger.Phone;
        flightCommonPassanger.keyId = commonPassenger.keyId;
        flightCommonPassanger.staffTMCInfo = commonPassenger.staffTMCInfo;
        flightCommonPassanger.pinyin = commonPassenger.pinyin;
        flightCommonPassanger.passengerCertInfos = commonPassenger.passengerCertInfos;
        flightCommonPassanger.passenger = commonPassenger.passenger;
        flightCommonPassanger.IsSeniorExecutive = commonPassenger.IsSeniorExecutive;
        flightCommonPassanger.isOverStandard = commonPassenger.isOverStandard;
        flightCommonPassanger.isIllegal = commonPassenger.isIllegal;
        flightCommonPassanger.overBookingReason = commonPassenger.overBookingReason;
        flightCommonPassanger.standardId = commonPassenger.standardId;
        flightCommonPassanger.detailDetailIncludeUser = commonPassenger.detailDetailIncludeUser;
        flightCommonPassanger.isRelaApply = commonPassenger.isRelaApply;
        flightCommonPassanger.applyID = commonPassenger.applyID;
        flightCommonPassanger.mainAppInfoID = commonPassenger.mainAppInfoID;
        flightCommonPassanger.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
        flightCommonPassanger.CardBankID = commonPassenger.CardBankID;
        flightCommonPassanger.CardBankName = commonPassenger.CardBankName;
        flightCommonPassanger.BudgetUnitName = commonPassenger.BudgetUnitName;
        flightCommonPassanger.isVerifyPass = commonPassenger.isVerifyPass;
        flightCommonPassanger.CreateOrderPhoneNum = commonPassenger.passenger.passengerPhone;

        return flightCommonPassanger;
    }

    private void checkPassengerListOfficialAuthority() {
        // Civil-servant verification sets isVerifyPass on passengers. createOrder later requires
        // every passenger to have passed and all passengers to share one verification type.
        if (mPassengerChoiceList == null || mPassengerChoiceList.size() == 0) {
            return;
        }
        boolean isCacheValid = CacheCompont.isSubCacheItemValid("cardAuthentication",
                Na517Application.getInstance().getAccountInfo().getCompanyID());
        ArrayList<cardAuthenticationTable> cardAuthenticationArrayList = null;
        // While the company's card-authentication cache is valid, each unverified staff passenger
        // is looked up locally by staff ID and company ID. Otherwise a network query is sent and
        // the answer arrives in notifyQueryOfficialListIdentityResult.
        if (isCacheValid) {
            for (FlightCommonPassanger passenger : mPassengerChoiceList) {
                if (passenger.staffTMCInfo != null && !StringUtils.isEmpty(passenger.staffTMCInfo.StaffID) && !passenger.isVerifyPass) {
                    cardAuthenticationArrayList = (ArrayList<cardAuthenticationTable>) CacheDataSupport
                            .find(cardAuthenticationTable.class, "staffID = ? and companyID = ?"
                                    , new String[]{passenger.staffTMCInfo.StaffID, Na517Application.getInstance()
                                            .getAccountInfo().getCompanyID()});
                    if (cardAuthenticationArrayList != null && cardAuthenticationArrayList.size() != 0) {
                        cardAuthenticationTable cardAuthentication = cardAuthenticationArrayList.get(0);
                        // Type 1 records pass only when the stored card type and number equal the
                        // passenger's certificate; type 2 records pass on the record alone. A
                        // passing record copies its type and bank fields to the passenger, and
                        // type 2 also copies the budget unit.
                        if (cardAuthentication.civilServantAuthenTypeID == 1) {
                            if (cardAuthentication.cardTypeID == passenger.PassengerIdTypeNum && cardAuthentication.cardNo != null
                                    && cardAuthentication.cardNo.equals(passenger.PassengerIdNumber)) {
                                passenger.isVerifyPass = true;
                            }
                        } else if (cardAuthentication.civilServantAuthenTypeID == 2) {
                            passenger.isVerifyPass = true;
                        }
                        if (passenger.isVerifyPass) {
                            passenger.CivilServantAuthenTypeID = cardAuthentication.civilServantAuthenTypeID;
                            passenger.CardBankID = cardAuthentication.cardBankID;
                            passenger.CardBankName = cardAuthentication.cardBankName;
                            if (passenger.CivilServantAuthenTypeID == 2) {
                                passenger.BudgetUnitName = cardAuthentication.budgetUnitName;
                            }
                        }
                    }
                }
            }
        } else {
            QueryOfficialListIdentityPresent mOfficialIdentityPresent = new QueryOfficialListIdentityPresent(mContext, this);
            mOfficialIdentityPresent.queryOfficialListIdentity();
        }
    }

    @Override
    public JSONObject getServiceFeeParameter() {
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        jsonObject.put("CompanyID", accountInfo.getCompanyID());
        jsonObject.put("TMCID", accountInfo.getmTMCNo());
        // Fixed codes for travel type, order source and business type; Carrier is set here and
        // then overwritten by the leg branch below.
        jsonObject.put("TravelType", 0);
        jsonObject.put("OrderSource", 1);
        jsonObject.put("Carrier", mForwardFlightInfo.AirLine);
        jsonObject.put("BusinessType", 0);
        // A countdown value of 2 means this request is for the return leg. On a round trip the
        // first request therefore asks about the return carrier and policy, and the second, after
        // loadServiceFee decrements the count, asks about the forward leg.
        if (mRequestServiceFeeCount == 2) {
            jsonObject.put("Carrier", mRoundFlightInfo.AirLine);
            // The service provider ID is sent only when policyIndex points inside the policy list;
            // otherwise the key is omitted.
            if (mRoundSeatInfo.PolicyInfo != null
                    && mRoundSeatInfo.PolicyInfo.size() > mRoundSeatInfo.policyIndex) {
                String serviceProviderID = mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).ServiceProviderID;
                jsonObject.put("ServiceProviderID", serviceProviderID);
            }
        } else {
            jsonObject.put("Carrier", mForwardFlightInfo.AirLine);
            if (mForwardSeatInfo.PolicyInfo != null
                    && mForwardSeatInfo.PolicyInfo.size() > mForwardSeatInfo.policyIndex) {
                String serviceProviderID = mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).ServiceProviderID;
                jsonObject.put("ServiceProviderID", serviceProviderID);
            }
        }
        return jsonObject;
    }

    @Override
    public void loadServiceFee(GetServiceFeeResult serviceFeeResult) {
        // The result is stored under the leg that getServiceFeeParameter described. On a round
        // trip the countdown goes from 2 to 1 and triggers the forward-leg request; at 0 nothing
        // more is requested.
        if (mRequestServiceFeeCount == 2) {
            mRoundServiceFeeRule = serviceFeeResult;
        } else {
            mForwardServiceFeeRule = serviceFeeResult;
        }
        if (mRoundFlightInfo != null && mRoundSeatInfo != null) {
            mRequestServiceFeeCount--;
            if (mRequestServiceFeeCount > 0) {
                mServiceFeePrsent.getServiceFee();
            }
        }
        // A null rule is still stored, but the total is recomputed only when a rule actually
        // arrived.
        if (serviceFeeResult != null) {
            updateOrderFee();
        }
    }

    @Override
    public JSONObject getInsuranceRequesParameter() {
        JSONObject insuranceRequestParameter = new JSONObject();
        Na517Application application = Na517Application.getInstance();
        insuranceRequestParameter.put("CompanyID", application.getAccountInfo().getCompanyID());
        insuranceRequestParameter.put("TMCID", application.getAccountInfo().getmTMCNo());
        insuranceRequestParameter.put("TravelType", 0);
        // Insurance is priced from the forward leg alone: its carrier and the adult settlement
        // price of the selected policy, with fixed sale terminal, sale type and attached-line
        // codes.
        insuranceRequestParameter.put("Carrier", mForwardFlightInfo.AirLine);
        double adultSalePrice = mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).AduSettlePrice.doubleValue();
        insuranceRequestParameter.put("SalePrice", new BigDecimal(adultSalePrice)); //成人结算价
        insuranceRequestParameter.put("SaleTerminal", 2);
        insuranceRequestParameter.put("SaleType", 2);
        insuranceRequestParameter.put("AttachedLine", 0);
        return insuranceRequestParameter;
    }

    @Override
    public void refreshInsuranceView(InsuranceResult insuranceResult) {
        // With no products, the adapter is never attached and no insurance is added to the order.
        if (insuranceResult == null || insuranceResult.ProductInfoList == null || insuranceResult.ProductInfoList.size() == 0) {
            return;
        }
        boolean isCurrentDay = false;
        String currentDay = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");
        // Both strings use the yyyy-MM-dd format, so this holds when the forward flight departs
        // today. Products whose SupportTodayValid is 0 are then left out of the list entirely.
        if (currentDay.contains(mForwardFlightInfo.DepDate)) {
            isCurrentDay = true;
        }
        ArrayList<InsuranceProductInfo> insuranceProductInfos = new ArrayList<>();
        for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
            if (isCurrentDay && productInfo.SupportTodayValid == 0) {
                continue;
            } else {
                insuranceProductInfos.add(productInfo);
                // Products marked as bound or checked are counted in the order from the start,
                // without the user toggling them.
                if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                    mInsuranceRroductInfoList.add(productInfo);
                }
            }
        }
        // The passenger count is passed to the adapter before the list so each product's premium
        // line reflects every passenger.
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        mFlightInsuranceAdapter.setList(insuranceProductInfos);
        mFlightInsuranceAdapter.setInsuranceProductInfoList(mInsuranceRroductInfoList);
        mLvInsurance.setAdapter(mFlightInsuranceAdapter);
        updateOrderFee();
    }

    /**
     * 显示退改签dialog
     */
    private void getBackRule() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // Shows the generic rule dialog with only the rule text; button callbacks come back to
        // this activity as the dialog callback.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true).setTag("仅显示退改签规则");
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, new Bundle());
    }

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Builds the rule query for the leg chosen by the clicked rule link, from that leg's
        // flight, seat and selected policy.
        if (mRuleType == FORWARD_RULE) {
            parameter.Carrier = mForwardFlightInfo.AirLine;
            parameter.CorpNo = accountInfo.getCompanyID();
            parameter.TMCNo = accountInfo.getmTMCNo();
            parameter.UserNo = accountInfo.getmUserNo();
            parameter.Flightno = mForwardFlightInfo.FlightNo;
            parameter.Seatclass = mForwardSeatInfo.SeatCode;
            parameter.Fromcity = mForwardFlightInfo.OrgCity;
            parameter.Tocity = mForwardFlightInfo.DstCity;
            parameter.Ticketparprice = mForwardSeatInfo.AduTicketPrice;
            // Sourcetype becomes 9 only when the first cabin's first policy has both a supplier ID
            // and a service provider ID; otherwise the field is left unset.
            if (mForwardFlightInfo.Cabins != null && !mForwardFlightInfo.Cabins.isEmpty()) {
                if (!StringUtils.isEmpty(mForwardFlightInfo.Cabins.get(0).Policys.get(0).SupplierID)
                        && !StringUtils.isEmpty(mForwardFlightInfo.Cabins.get(0).Policys.get(0)
                        .ServiceProviderID)) {
                    parameter.Sourcetype = 9;
                }
            }
            parameter.Takeofftime = mForwardFlightInfo.DepDate + " " + mForwardFlightInfo.DepTime;
            // The ticketing time is the current moment, and there is no order ID yet because the
            // order hasn't been created.
            parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            parameter.Orderid = null;
            parameter.matchBigCustomerNo = mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).matchBigCustomerNo;
            parameter.policyExInfo = mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).policyExInfo;
            parameter.SubProductId = mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).subproductid;
        } else if (mRuleType == ROUND_RULE) {
            parameter.Carrier = mRoundFlightInfo.AirLine;
            parameter.CorpNo = accountInfo.getCompanyID();
            parameter.TMCNo = accountInfo.getmTMCNo();
            parameter.UserNo = accountInfo.getmUserNo();
            parameter.Flightno = mRoundFlightInfo.FlightNo;
            parameter.Seatclass = mRoundSeatInfo.SeatCode;
            parameter.Fromcity = mRoundFlightInfo.OrgCity;
            parameter.Tocity = mRoundFlightInfo.DstCity;
            parameter.Ticketparprice = mRoundSeatInfo.AduTicketPrice;
            if (mRoundFlightInfo.Cabins != null && !mRoundFlightInfo.Cabins.isEmpty()) {
                if (!StringUtils.isEmpty(mRoundFlightInfo.Cabins.get(0).Policys.get(0).SupplierID)
                        && !StringUtils.isEmpty(mRoundFlightInfo.Cabins.get(0).Policys.get(0)
                        .ServiceProviderID)) {
                    parameter.Sourcetype = 9;
                }
            }
            parameter.Takeofftime = mRoundFlightInfo.DepDate + " " + mRoundFlightInfo.DepTime;
            parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            parameter.Orderid = null;
            parameter.matchBigCustomerNo = mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).matchBigCustomerNo;
            parameter.policyExInfo = mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).policyExInfo;
            parameter.SubProductId = mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).subproductid;
        }

        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        // The fetched rules travel to the dialog under the key refundendorsemodel.
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this
                , bundle);
    }

    private void createOrder() {
        // While a submission is in flight, further taps only show a toast; the flag is reset by
        // notifyCreateOrderError.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return;
        }

        // The presenter's own passenger and insurance checks run first; a failure stops here
        // without touching the submit guard.
        if (CreateOrderPresent.checkCreateOrderParam(mPassengerChoiceList, mInsuranceRroductInfoList, this)) {
            // All spaces are removed before the empty check, so a name or phone made only of
            // spaces counts as missing.
            String name = mEtContactName.getText().toString().replaceAll(" ", "");
            String phone = mEtContactPhone.getText().toString().replaceAll(" ", "");

            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                ToastUtils.showMessage("联系人不能为空！");
                return;
            }
            if (mSeatClassType == 2) {//差旅专票
                boolean verifyPass = true;
                StringBuilder builder = new StringBuilder();
                HashSet<Integer> typeSet = new HashSet<>();
                // Collects every unverified passenger name in quotes with a trailing comma and
                // every verification type in use. For example, failures for A and B give "A","B",
                // with the last comma cut so the red span covers exactly the names.
                for (FlightCommonPassanger passenger : mPassengerChoiceList) {
                    if (!passenger.isVerifyPass) {
                        verifyPass = false;
                        builder.append("\"" + passenger.PassengerName + "\",");
                    }
                    typeSet.add(passenger.CivilServantAuthenTypeID);
                }
                if (!verifyPass) {
                    String passengers = builder.toString();
                    passengers = passengers.substring(0, passengers.length() - 1);
                    String tip = passengers + "公务员校验失败,请点击乘机人信息，重新进行校验。";
                    showCivilFailDialog(SpannableStringUtils.setContainTextColor(tip, getResources().getColor(com.na517.R.color.red), 0, passengers.length()));
                    return;
                }
                // Exactly one verification type must be in use; a mix such as types 1 and 2 gives
                // a set of size 2 and is rejected.
                if (typeSet.size() != 1) {//不允许存在两种校验方式同时出现
                    showCivilFailDialog(SpannableStringUtils.setTextColor("暂不支持两种公务员校验方式同时订票", R.color.color_1e1e1e));
                    return;
                }
            }
            // The application number and the dynamic form must both be valid. createOrder(0) then
            // asks getCreateOrderParameter for the request, and the guard is closed until an error
            // reopens it.
            boolean checkApplyInfo = fillApplayNum();
            if (checkApplyInfo && mConfigRenderCompont.checkInputValide()) {
                mOrderPresent = new CreateOrderPresent(mContext);
                mOrderPresent.attach(this);
                mOrderPresent.createOrder(0);
                mIsCanGoOnCreateOrder = false;
            }
        }
    }

    /**
     * 填写申请单号
     */
    public boolean fillApplayNum() {
        // Returns false only when the application number is required and left blank. Otherwise the
        // number is stored into the apply info that travels with the order, and the method returns
        // true even when no apply info is configured.
        boolean isValid = true;
        mApplyInfoRes = inputApplyNumView.getApplyInfo();
        if (mApplyInfoRes != null) {
            String mApplyNum = inputApplyNumView.getNumber();
            if (inputApplyNumView.isMustFill()) {
                if (mApplyNum.equals("") || mApplyNum == null) {
                    ToastUtils.showMessage(inputApplyNumView.getTipValue());
                    return false;
                } else {
                    mApplyInfoRes.BusiValue = mApplyNum;
                }
            } else {
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        }
        return isValid;
    }

    private void showCivilFailDialog(SpannableStringBuilder content) {
        Na517CivilFailDialog dialog = new Na517CivilFailDialog(this, content);
        dialog.show();
    }

    @Override
    public CreateOrderRequestParameter getCreateOrderParameter() {
        // A phone containing '*' is the masked value placed by refreshViewWithoutControl. In that
        // case both the name and the phone are replaced with the first passenger's real values
        // before they are sent.
        String name = mEtContactName.getText().toString().trim();
        String phone = mEtContactPhone.getText().toString().trim();
        if (phone.contains("*")) {
            name = mPassengerChoiceList.get(0).PassengerName;
            phone = mPassengerChoiceList.get(0).Phone;
        }

        // The service fee is summed per leg for all passengers: the forward rule, plus the round
        // rule on round trips.
        BigDecimal serviceFee = new BigDecimal(CreateOrderPresent.getServiceFee(mForwardServiceFeeRule,
                mForwardSeatInfo, mPassengerChoiceList.size()));

        if (mIsRoundTrip) {
            BigDecimal roundServiceFee = new BigDecimal(CreateOrderPresent.getServiceFee(mRoundServiceFeeRule,
                    mRoundSeatInfo, mPassengerChoiceList.size()));
            serviceFee = serviceFee.add(roundServiceFee);
        }


        // Uses the same arguments as updateOrderFee, so the submitted pay amount equals the
        // displayed total.
        BigDecimal orderPayMoney = new BigDecimal(CreateOrderPresent.getOrderFeeSum(mPassengerChoiceList.size(),
                mInsuranceRroductInfoList,
                mForwardSeatInfo,
                mForwardServiceFeeRule,
                mRoundServiceFeeRule,
                null,
                mRoundSeatInfo,
                mIsRoundTrip,
                true));

        return CreateOrderPresent.generateCreateOrderRequestParam(serviceFee,
                orderPayMoney,
                mForwardFlightInfo,
                mForwardSeatInfo,
                mPassengerChoiceList,
                mInsuranceRroductInfoList,
                name,
                phone,
                mISRareWordChange,
                mOverStandardReason,
                mDefaultDifferenceTravelType,
                mApplyInfoRes,
                mCCostCenterInfovos,
                mConfigRenderCompont.getExtraInfoData(),
                mIsRoundTrip,
                mRoundFlightInfo,
                mRoundSeatInfo,
                mForwardServiceFeeRule);
    }


    /**
     * 获取成本中心VO对象(用于预检)
     */
    public List<CCCostCenterTrainOrCarInfoVo> getCostCenterCheckInfoVos() {
        // Produces one pre-check entry per cost-center assignment by copying customer, department
        // and project fields plus accounting data; the result is empty when the component is
        // missing or has no assignments.
        List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        if (ObjectUtils.isNotNull(mCostCenterCompont)) {
            ArrayList<CCBusinessCostCenter> costCenters = mCostCenterCompont
                    .getCostCenterLists();
            if (costCenters != null && costCenters.size() > 0) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CCCostCenterTrainOrCarInfoVo infoVo = new CCCostCenterTrainOrCarInfoVo();
                    infoVo.setStaffNo(costCenters.get(i).staffNo);
                    infoVo.setStaffName(costCenters.get(i).staffName);
                    infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                    infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                    infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                    infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                    infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                    infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                    infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);
                    infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                    infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                    infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                    infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                    infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                    infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                    infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);
                    infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                    infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                    infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                    infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                    infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                    infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                    infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                    infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                    infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                    infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);
                    ccCostCenterInfoVos.add(infoVo);
                }
            }
        }
        return ccCostCenterInfoVos;
    }

    /**
     * 获取成本中心VO对象(用于下单的)
     */
    public List<CCCostCenterInfoVo> getCostCenterInfoVos() {
        // Same field copy in the order-request shape. Its emptiness decides in
        // checkCostCenterValide whether the remote cost check runs at all.
        List<CCCostCenterInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        if (ObjectUtils.isNotNull(mCostCenterCompont)) {
            ArrayList<CCBusinessCostCenter> costCenters = mCostCenterCompont
                    .getCostCenterLists();
            if (costCenters != null && costCenters.size() > 0) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CCCostCenterInfoVo infoVo = new CCCostCenterInfoVo();
                    infoVo.setStaffNo(costCenters.get(i).staffNo);
                    infoVo.setStaffName(costCenters.get(i).staffName);
                    infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                    infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                    infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                    infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                    infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                    infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                    infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);
                    infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                    infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                    infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                    infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                    infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                    infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                    infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);
                    infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                    infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                    infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                    infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                    infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                    infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                    infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                    infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                    infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                    infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);
                    ccCostCenterInfoVos.add(infoVo);
                }
            }
        }
        return ccCostCenterInfoVos;
    }

    @Override
    public void notifyCreateOrderError(String error, int isRecommendFlight) {
        // Any error reopens the submit guard first. The error text then picks the follow-up: an
        // empty text gives a generic toast, and other branches match phrases in the message.
        mIsCanGoOnCreateOrder = true;
        if (StringUtils.isEmpty(error)) {
            ToastUtils.showMessage("服务器端未知错误！");
        } else if (error.contains("生僻字")) {
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                    new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Rare")
                            .setPostiveText("确认")
                            .setNegativeText("取消")
                            .setBackable(false)
                            .setDialogContext(error);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

        } else if (error.contains("同音")) {
            // A same-sound name error only shows a single-button notice tagged Similar.
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                    new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.SINGLE, "Similar")
                            .setSingleText("确认")
                            .setDialogContext(error);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        } else if (isRecommendFlight == 1 && !mIsRoundTrip) {
            final FlightInfo mRecommendFlightInfo = FlightStandarRuleMatch.getSecondLowPriceFlight(mForwardFlightInfo, mForwardFlightInfoList);
            if (mRecommendFlightInfo == null) {
                ToastUtils.showMessage(error);
                return;
            }
            final SeatInfo mRecommendSeatInfo = FlightStandarRuleMatch.convertCabinInfoToSeatInfo(mRecommendFlightInfo.Cabins.get(0));
            StringBuilder builder = new StringBuilder();
            builder.append(error);
            if (mRecommendFlightInfo != null) {
                builder.append("，推荐您预订");
                builder.append(mRecommendFlightInfo.AirLineDescribe);
                // The flight number and price are wrapped in HTML font tags inside the dialog
                // message.
                builder.append(String.format("<font color=\"0XFFA240\">%s</font>", mRecommendFlightInfo.FlightNo));
                builder.append("，" + mRecommendFlightInfo.DepTime + "起飞，");
                builder.append(String.format("<font color=\"0XFFA240\">%s</font>", "¥" + mRecommendFlightInfo.Cabins.get(0).Policys.get(0).SalePrice));
            }
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", builder.toString(), "放弃预订", "确认预订", new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    try {
                        if (mForwardSeatInfo.PolicyInfo.get(mForwardSeatInfo.policyIndex).PolicySign == 8) {
                            TextView tvTopHint = (TextView) findViewById(com.na517.R.id.tv_top_hint);
                            tvTopHint.setVisibility(View.VISIBLE);
                            tvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext,
                                    "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Accepting swaps in the recommended flight and seat and refreshes the fee
                    // lines and the total. Service fees, insurance and standards are not requested
                    // again, and the user must press submit once more.
                    mForwardFlightInfo = mRecommendFlightInfo;
                    mForwardSeatInfo = mRecommendSeatInfo;
                    initVoyageFeeInfo();
                    updateOrderFee();

                }
            });
            dialog.show();
        } else {
            ToastUtils.showMessage(error);
        }
    }

    @Override
    public void notifyCreateOrderResult(CreateOrderResult createOrderResult) {
        mCreateOrderResult = createOrderResult;
        // A changed price asks the user to confirm the new amount in a GoPay dialog; otherwise the
        // pay-confirm screen opens immediately.
        if (createOrderResult.IsChangePrice) {
            notifyPriceChanged(mCreateOrderResult.FailReason);
        } else {
            showConfirmMonthly();
        }
    }

    private void notifyPriceChanged(String msg) {
        // The dialog can't be dismissed with back. Its positive button continues to payment, while
        // its negative button, since the tag isn't GoOnPay, returns to flight search and closes
        // this page.
        MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD_TJDD_QRTJ");

        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoPay")
                        .setPostiveText("去支付")
                        .setNegativeText("取消")
                        .setBackable(false)
                        .setDialogContext(msg);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    private void updateOrderFee() {
        // Recomputes the order total from passengers, selected insurance, seats and service-fee
        // rules, and pushes the per-person share to the cost-center component.
        double feeSum = CreateOrderPresent.getOrderFeeSum(mPassengerChoiceList.size(), mInsuranceRroductInfoList, mForwardSeatInfo,
                mForwardServiceFeeRule, mRoundServiceFeeRule, null, mRoundSeatInfo, mIsRoundTrip, true);
        if (mCostCenterCompont != null) {
            mCostCenterCompont.refreshPrice(feeSum / mPassengerChoiceList.size());
        }
        // Displays the total as a double after the currency sign, for example "￥1260.0"; only the
        // sign gets the 24-pixel size span.
        SpannableString spanString = new SpannableString("￥" + String.valueOf(feeSum));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_order_sum)).setText(spanString);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, i, TripFlightCreateOrderActivity.this);
        // Opens the passenger editor for the tapped row; the edited copy returns under
        // PASSENGER_EDIT.
        Bundle bundle = new Bundle();
        FlightCommonPassanger passanger = (FlightCommonPassanger) adapterView.getItemAtPosition(i);
        bundle.putSerializable("FrequentFlyerModel", passanger);
        bundle.putBoolean("edit", true);
        bundle.putInt("seatClassType", mSeatClassType);
        qStartActivityForResult(InputPrivatePassengerActivity.class, bundle, PASSENGER_EDIT);
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        // Every negative button except one tagged GoOnPay leaves for flight search and closes this
        // page, including cancelling the rare-character and price-change dialogs.
        if (!tag.equals("GoOnPay")) {
            IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
            finish();
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // GoPay continues to payment after a price change; Rare resubmits the order with the
        // rare-character flag set, reusing the presenter created by createOrder.
        if ("GoPay".equals(tag)) {
            showConfirmMonthly();
        } else if ("Rare".equals(tag)) {
            mISRareWordChange = true;
            mOrderPresent.createOrder(0);
        }
    }

    /**
     * 创建订单成功后跳转支付页面
     */
    private void showConfirmMonthly() {
        // Hands the booking to the pay-confirm screen: passengers, insurance, contact, combined
        // service fee, cost centers, both legs and the create-order result.
        Bundle bundle = new Bundle();
        bundle.putSerializable("FrequentFlyerModel", mPassengerChoiceList);
        bundle.putSerializable("Insurance", mInsuranceRroductInfoList);
        Contacter contacter = new Contacter();
        contacter.name = mEtContactName.getText().toString();
        contacter.phone = mEtContactPhone.getText().toString();
        bundle.putSerializable("Contacter", contacter);
        double serviceFee = CreateOrderPresent.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size());
        if (mIsRoundTrip) {
            double roundServiceFee = CreateOrderPresent.getServiceFee(mRoundServiceFeeRule,
                    mRoundSeatInfo, mPassengerChoiceList.size());
            serviceFee = serviceFee + roundServiceFee;
        }
        bundle.putSerializable("ServiceFee", new BigDecimal(serviceFee));
        // The preference ends up true only when the forward rule's isShowServiceFee is 1 and
        // neither rule has it set to 0. For example, forward 1 with round 0 stores false.
        if ((mForwardServiceFeeRule != null && mForwardServiceFeeRule.isShowServiceFee == 1)) {
            com.tools.common.util.SPUtils.put(mContext, "flight_is_show_service_fee", true);
        } else {
            com.tools.common.util.SPUtils.put(mContext, "flight_is_show_service_fee", false);
        }
        if ((mForwardServiceFeeRule != null && mForwardServiceFeeRule.isShowServiceFee == 0)
                || (mRoundServiceFeeRule != null && mRoundServiceFeeRule.isShowServiceFee == 0)) {
            com.tools.common.util.SPUtils.put(mContext, "flight_is_show_service_fee", false);
        }
        bundle.putSerializable("costCenterModels", mCostCenterCompont.getCCModels());
        bundle.putSerializable("ServiceFeeRule", mForwardServiceFeeRule);
        bundle.putInt("NeedShowInsurance", mCreateOrderResult.InsuranceCreateResult);
        bundle.putSerializable("SeatInfo", mForwardSeatInfo);
        bundle.putSerializable("FlightInfo", mForwardFlightInfo);
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        bundle.putInt("SeatClassType", mSeatClassType);
        // The first passenger's verification type stands for the whole order; createOrder has
        // already ensured a single type for seat class 2, and the list must not be empty here.
        bundle.putInt("CivilServantAuthenTypeID", mPassengerChoiceList.get(0).CivilServantAuthenTypeID);
        bundle.putSerializable("costCenterMap", costCenterMap);
        bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
        bundle.putSerializable("RoundSeatInfo", mRoundSeatInfo);
        qStartActivity(FlightPayConfirmActivity.class, bundle);
        // Finishing means back from the pay-confirm screen doesn't return to this form.
        finish();

    }


    /**
     * 费用明细
     */
    private void showFeeDetail() {
        // initServiceFee must run first so the one-way per-person fee is current for the popup.
        initServiceFee();

        double serviceFee = CreateOrderPresent.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size());
        if (mIsRoundTrip) {
            double roundServiceFee = CreateOrderPresent.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size());
            serviceFee = serviceFee + roundServiceFee;
        }
        PopupWindow popupWindow = new FlightFeePopWindow(this,
                mForwardSeatInfo,
                mRoundSeatInfo,
                mPassengerChoiceList,
                mInsuranceRroductInfoList,
                mForwardServiceFeeRule,
                mRoundServiceFeeRule,
                null,
                serviceFee,
                mIsRoundTrip ? serviceFee : mSinglePeopleFee);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new FeeDetailDismissListener());
        LinearLayout confirmLayout = (LinearLayout) findViewById(R.id.ly_confirm);
        findViewById(R.id.view_gaussian_layer).setVisibility(View.VISIBLE);
        View contentView = popupWindow.getContentView();
        // Measuring with unspecified specs gives the popup's natural height before it is shown,
        // which is needed for the upward offset below.
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        confirmLayout.getLocationOnScreen(location);

        boolean shouldShowServiceFee = mForwardServiceFeeRule != null && mForwardServiceFeeRule.isShowServiceFee == 1;
        // With no insurance, no saved round-trip list and no service fee to show, the popup is
        // placed on the root view at the confirm bar's screen y minus the bar height. Otherwise it
        // drops from the bar with a negative offset: a 150 px bar and a 600 px popup give -750,
        // placing the popup above the bar.
        if ((mInsuranceRroductInfoList == null || mInsuranceRroductInfoList.size() == 0)
                && mRoundFlightInfoList == null && !shouldShowServiceFee) {
            popupWindow.showAtLocation((View) findViewById(com.na517.flight.R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - confirmLayout.getHeight());
        } else {
            popupWindow.showAsDropDown(confirmLayout, 0, -(confirmLayout.getMeasuredHeight() + popHeight));
        }
    }

    //计算服务费
    private void initServiceFee() {
        // Only rules with ChargeType 2 change the per-person fee. A round trip adds both legs'
        // fees for all passengers, both computed against the forward seat; a one-way trip uses the
        // fee for one passenger.
        if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.ChargeType == 2) {
            if (mIsRoundTrip) {
                mSinglePeopleFee = CreateOrderPresent.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size())
                        + CreateOrderPresent.getServiceFee(mRoundServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size());
            } else {
                mSinglePeopleFee = CreateOrderPresent.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, 1);
            }
        }
    }

    /**
     * 更新不符合差标明细状态
     */
    private void updateUnmatchDetailState() {
        // The detail link appears as soon as any passenger is over standard on either leg, and is
        // hidden when none is.
        for (FlightCommonPassanger passanger : mPassengerChoiceList) {
            if (passanger.forwardViolationModel.isOverStandard == 1 || passanger.roundViolationModel.isOverStandard == 1) {
                findViewById(com.na517.flight.R.id.tv_unmatch_standard_detail).setVisibility(View.VISIBLE);
                return;
            }
        }
        findViewById(com.na517.flight.R.id.tv_unmatch_standard_detail).setVisibility(View.GONE);

    }


    private class FeeDetailDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores the up arrow and hides the dim layer that showFeeDetail made visible.
            mTvFeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            findViewById(R.id.view_gaussian_layer).setVisibility(View.GONE);

        }
    }

    private void deleteCompasseger(int position) {
        // The staff number, name and external ID identify the person to the cost-center component,
        // and the person's first violation entry with the same staff ID is removed. The loop
        // breaks right after removal, so the list is not iterated further after it changes.
        CCInitStaffModel staffModel = new CCInitStaffModel();
        staffModel.staffNo = mPassengerChoiceList.get(position).staffTMCInfo.StaffID;
        staffModel.staffName = mPassengerChoiceList.get(position).PassengerName;
        if (mPassengerChoiceList.get(position).passenger != null) {
            staffModel.outId = mPassengerChoiceList.get(position).passenger.outerId;
        }
        mCostCenterCompont.deleteStaff(staffModel);
        if (mViolationModels != null && !mViolationModels.isEmpty()) {
            for (TSViolationModel model : mViolationModels) {
                if (model.staffId.equals(staffModel.staffNo)) {
                    mViolationModels.remove(model);
                    break;
                }
            }

        }
    }

    private void updateCreateOrderInfo() {
        // The insurance adapter is told the new passenger count so premiums follow; for seat class
        // 2 the picker label keeps its warning instead of the count.
        if (mFlightInsuranceAdapter != null) {
            mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
            mFlightInsuranceAdapter.notifyDataSetChanged();

        }
        updateOrderFee();
        updateUnmatchDetailState();

        if (mSeatClassType != 2) {
            mTvSelectPassengers.setText(new SpannableStringBuilder().append("选择乘机人")
                    .append(SpannableStringUtils.setColorAndSize(String.format(" 成人%d人 儿童、婴儿不可预订", mPassengerChoiceList.size()),
                            R.color.color_949494, PixelUtil.dp2px(mContext, 12))));

        }
    }

    @Override
    public void refreshViewWithoutControl() {
        // Contact fields follow the first passenger. For internal staff with a staff ID the phone
        // is shown masked, and getCreateOrderParameter later recognises the '*' and sends the real
        // number.
        if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0) {
            mEtContactName.setText(mPassengerChoiceList.get(0).PassengerName);
            if (mPassengerChoiceList.get(0).passenger.isOuterContact == 1) {
                if (mPassengerChoiceList.get(0).Phone != null) {
                    mEtContactPhone.setText(mPassengerChoiceList.get(0).Phone);
                } else {
                    mEtContactPhone.setText("");
                }
            } else {
                if (mPassengerChoiceList.get(0).staffTMCInfo.StaffID != null && !mPassengerChoiceList.get(0).staffTMCInfo.StaffID.isEmpty()) {
                    mEtContactPhone.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone, -1));
                } else {
                    if (mPassengerChoiceList.get(0).Phone != null) {
                        mEtContactPhone.setText(mPassengerChoiceList.get(0).Phone);
                    } else {
                        mEtContactPhone.setText("");
                    }
                }
            }

        }
        updatePassengerInfo();
    }

    @Override
    public StandardInfoRequest getStandarInfoRequestParameter(boolean isRoundTrip) {
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        // The return leg uses the round flight's city descriptions. The forward leg splits the
        // flightCity preference on '-', so "北京-上海" gives departure 北京 and arrival 上海. Both use the
        // departure date at midnight.
        if (isRoundTrip) {
            standardInfoRequest.Departure = mRoundFlightInfo.OrgCityDescribe;
            standardInfoRequest.Arrival = mRoundFlightInfo.DstCityDescribe;
            standardInfoRequest.TakeOffTime = mRoundFlightInfo.DepDate + " 00:00:00";
        } else {
            String[] citys = new SPUtils(this).getValue("flightCity", "").split("-");
            standardInfoRequest.Departure = citys[0];
            standardInfoRequest.Arrival = citys[1];
            standardInfoRequest.TakeOffTime = mForwardFlightInfo.DepDate + " 00:00:00";
        }
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        if (accountInfo != null) {
            standardInfoRequest.CompanyID = accountInfo.getCompanyID();
            standardInfoRequest.TMCNo = accountInfo.getmTMCNo();
            standardInfoRequest.StandardType = 1;
            standardInfoRequest.employInfos = new ArrayList<>();
            for (FlightCommonPassanger commonPassanger : mPassengerChoiceList) {
                // External contacts are never sent. When no standard type is configured or the
                // travel scene is 0, no employees are sent at all.
                if (commonPassanger.passenger != null && commonPassanger.passenger.isOuterContact == 1) {
                    continue;
                }
                if (flightStandardTypeInfo == null || mDefaultDifferenceTravelType == 0) {
                    continue;
                }
                StaffInfo staffInfo = new StaffInfo();
                if (commonPassanger.staffTMCInfo != null) {
                    staffInfo.PositionID = commonPassanger.staffTMCInfo.PositionID;
                    staffInfo.StaffID = commonPassanger.staffTMCInfo.StaffID;
                    staffInfo.DeptNO = commonPassanger.staffTMCInfo.DepartmentID;
                }
                standardInfoRequest.employInfos.add(staffInfo);
            }
            standardInfoRequest.TravelScene = mDefaultDifferenceTravelType;
        }
        return standardInfoRequest;
    }

    @Override
    public void notifyStandardInfo(boolean isRoundFlight, StandardResponse response) {
        // A missing response only shows a toast and leaves the budget countdown unchanged.
        if (response == null) {
            ToastUtils.showMessage("差旅标准异常,请重新点击完成");
            return;
        }
        // IsOpen 0 means standards are switched off: the view and cost center are refreshed at
        // once and no budget check runs.
        if (response.IsOpen != null && response.IsOpen == 0) {
            updatePassengerView();
            entryCostCenter();
            return;
        }
        if (response.StandardInfos != null && !response.StandardInfos.isEmpty()) {
            // Each passenger is matched against the returned standards for this leg using the
            // leg's chosen flight and seat and the saved search lists, which write the leg's
            // violation data onto the passenger.
            for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                FlightCommonPassanger passanger = mPassengerChoiceList.get(i);
                if (isRoundFlight) {
                    FlightStandarRuleMatch.getStandardType(response,
                            mRoundFlightInfo,
                            mRoundSeatInfo,
                            mRoundFlightInfoList,
                            mRoundSeatLists,
                            isRoundFlight,
                            passanger);
                } else {
                    FlightStandarRuleMatch.getStandardType(response, mForwardFlightInfo, mForwardSeatInfo, mForwardFlightInfoList, mForwardSeatLists, isRoundFlight, passanger);
                }
            }
        }
        SeatInfo seatInfo;
        if (isRoundFlight) {
            seatInfo = mRoundSeatInfo;
        } else {
            seatInfo = mForwardSeatInfo;
        }
        // The budget check completes asynchronously. Each completion counts down, and only the
        // last leg (count 0) evaluates violations across both legs.
        FlightStandarRuleMatch.checkBudget(isRoundFlight, seatInfo, mPassengerChoiceList, response, new IHandleBudget() {
            @Override
            public void onComplete() {
                dismissLoadingDialog();
                mRequestCheckBudgetCount--;
                if (mRequestCheckBudgetCount == 0) {
                    boolean isContainsOverStandard = false;
                    for (FlightCommonPassanger passanger : mPassengerChoiceList) {
                        if (passanger.forwardViolationModel.isOverStandard == 1 || passanger.roundViolationModel.isOverStandard == 1) {
                            isContainsOverStandard = true;
                        }
                    }
                    if (isContainsOverStandard) {
                        // When the default passenger is over standard, the list is cleared
                        // silently rather than sending the user to the violation screen, and
                        // default mode ends.
                        if (isLoadDefault) {
                            isLoadDefault = false;
                            mPassengerChoiceList.clear();
                            updateOrderFee();
                        } else if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0) {
                            TSReasonRequest request = new TSReasonRequest();
                            request.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
                            request.StandardType = 1;
                            mViolationModels = getTsViolationModels();
                            Bundle bndle = new Bundle();
                            bndle.putSerializable("violationList", mViolationModels);
                            bndle.putSerializable("reasonReq", request);
                            // The violation screen reports back through this static callback, so
                            // it is set before that screen starts.
                            TSViolateStaffListActivity.mMatchRuleResult = new TSMatchRuleResult() {
                                @Override
                                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists) {
                                    mViolationModels = staffLists;
                                }

                                @Override
                                public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                                    // Keeps external contacts and every passenger whose staff ID
                                    // appears in the returned list; others are removed. The reason
                                    // sent with the order comes from the last over-standard entry
                                    // in that list.
                                    mViolationModels = staffList;
                                    ArrayList<FlightCommonPassanger> deletePassenger = new ArrayList<>();
                                    for (FlightCommonPassanger commonPassanger : mPassengerChoiceList) {
                                        boolean isInclude = false;
                                        if (commonPassanger.passenger.isOuterContact == 1) {
                                            isInclude = true;
                                        }
                                        for (TSViolationModel model : staffList) {
                                            if (model.isOverStandard == 1) {
                                                mOverStandardReason = model.overBookingReason;
                                            }
                                            if (model.staffId.equals(commonPassanger.staffTMCInfo.StaffID)) {
                                                isInclude = true;
                                            }
                                        }
                                        if (!isInclude) {
                                            deletePassenger.add(commonPassanger);
                                        }
                                    }
                                    mPassengerChoiceList.removeAll(deletePassenger);
                                    updatePassengerInfo();
                                }

                                @Override
                                public void submitApply(ArrayList<TSViolationModel> applyList) {
                                    // Starting an approval request builds the approval payload for
                                    // the listed staff in apply.
                                    apply(applyList);
                                }

                                @Override
                                public void reselectTrain() {
                                    // Reselecting opens flight search without closing this page.
                                    IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
                                }

                                @Override
                                public void onError(String errorReason) {
                                    // Errors and cancellation both clear passengers and violations
                                    // so nothing over standard stays selected.
                                    mPassengerChoiceList.clear();
                                    if (mViolationModels != null && !mViolationModels.isEmpty()) {
                                        mViolationModels.clear();
                                    }
                                    updatePassengerInfo();
                                    ToastUtils.showMessage(errorReason);
                                }

                                @Override
                                public void onCancel() {
                                    if (mViolationModels != null && !mViolationModels.isEmpty()) {
                                        mViolationModels.clear();
                                    }
                                    mPassengerChoiceList.clear();
                                    updatePassengerInfo();
                                }
                            };
                            // Launched from the application context with clear-top, using the
                            // violation list and the reason request.
                            IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, bndle);
                        }
                    } else {
                        isLoadDefault = false;
                        updatePassengerInfo();
                    }


                }

            }
        });

    }

    @NonNull
    private ArrayList<TSViolationModel> getTsViolationModels() {
        ArrayList<TSViolationModel> violationModes = new ArrayList<>();
        for (FlightCommonPassanger commonPassanger : mPassengerChoiceList) {
            // One entry per internal passenger; external contacts are skipped.
            if (commonPassanger.passenger.isOuterContact != 1) {
                TSViolationModel violationModel = new TSViolationModel();
                // An application ID is attached only when both legs have a linked application, and
                // the return leg's ID is the one used.
                if (commonPassanger.forwardViolationModel.applyInfo != null && commonPassanger.roundViolationModel.applyInfo != null) {
                    violationModel.applyID = commonPassanger.roundViolationModel.applyInfo.ApplicationInfoID;
                }
                // The flags are 1 when either leg is 1; otherwise they take the forward leg's
                // value.
                violationModel.isOverStandard = commonPassanger.forwardViolationModel.isOverStandard == 1
                        || commonPassanger.roundViolationModel.isOverStandard == 1 ? 1 : Math.max(commonPassanger.forwardViolationModel.isOverStandard, commonPassanger.forwardViolationModel.isOverStandard);
                violationModel.isRelaApply = commonPassanger.forwardViolationModel.isRelaApply == 1
                        || commonPassanger.roundViolationModel.isRelaApply == 1 ? 1 : Math.max(commonPassanger.forwardViolationModel.isRelaApply, commonPassanger.forwardViolationModel.isRelaApply);
                violationModel.staffId = commonPassanger.staffTMCInfo.StaffID;
                if (TextUtils.isEmpty(commonPassanger.staffTMCInfo.StaffName)) {
                    violationModel.staffName = commonPassanger.PassengerName;
                } else {
                    violationModel.staffName = commonPassanger.staffTMCInfo.StaffName;
                }
                // Over-standard legs get their short, list and detail texts filled from the leg's
                // template map before the combined text is built.
                if (commonPassanger.roundViolationModel.isOverStandard == 1) {
                    commonPassanger.roundViolationModel.violationDetail = OverStandardAssembly.contentTemplate(commonPassanger.roundViolationModel, commonPassanger.roundViolationModel.templateMap);
                    commonPassanger.roundViolationModel.violationListDetail = OverStandardAssembly.contentListTemplate(commonPassanger.roundViolationModel, commonPassanger.roundViolationModel.templateMap);
                    commonPassanger.roundViolationModel.violationDetailDetail = OverStandardAssembly.contentDetailTemplate(commonPassanger.roundViolationModel, commonPassanger.roundViolationModel.templateMap);
                }
                if (commonPassanger.forwardViolationModel.isOverStandard == 1) {
                    commonPassanger.forwardViolationModel.violationDetail = OverStandardAssembly.contentTemplate(commonPassanger.forwardViolationModel, commonPassanger.forwardViolationModel.templateMap);
                    commonPassanger.forwardViolationModel.violationListDetail = OverStandardAssembly.contentListTemplate(commonPassanger.forwardViolationModel, commonPassanger.forwardViolationModel.templateMap);
                    commonPassanger.forwardViolationModel.violationDetailDetail = OverStandardAssembly.contentDetailTemplate(commonPassanger.forwardViolationModel, commonPassanger.forwardViolationModel.templateMap);
                }
                // Round trips label the text by leg, 去程 and 返程, and include a leg only if it is
                // over standard; one-way trips use the forward text unlabelled.
                if (mIsRoundTrip) {
                    if (commonPassanger.roundViolationModel.isOverStandard == 1 && commonPassanger.forwardViolationModel.isOverStandard == 1) {
                        commonPassanger.overStandardDetail = "去程:" + commonPassanger.forwardViolationModel.violationDetail + "返程" + commonPassanger.roundViolationModel.violationDetail;
                    } else {
                        if (commonPassanger.roundViolationModel.isOverStandard == 1 && commonPassanger.forwardViolationModel.isOverStandard != 1) {
                            commonPassanger.overStandardDetail = "返程:" + commonPassanger.roundViolationModel.violationDetail;
                        } else if (commonPassanger.forwardViolationModel.isOverStandard == 1 && commonPassanger.roundViolationModel.isOverStandard != 1) {
                            commonPassanger.overStandardDetail = "去程:" + commonPassanger.forwardViolationModel.violationDetail;
                        }
                    }

                } else {
                    if (commonPassanger.forwardViolationModel.isOverStandard == 1) {
                        commonPassanger.overStandardDetail = commonPassanger.forwardViolationModel.violationDetail;
                    }

                }
                // The regex matches a literal backslash followed by n, so text like "a\nb" as two
                // escaped characters becomes a real line break.
                commonPassanger.overStandardDetail = commonPassanger.overStandardDetail.replaceAll("\\\\n", "\n");
                ArrayList<TSViolationDetail> detailLists = new ArrayList<>();
                // The forward violations are appended into the passenger's return-leg list in
                // place, and that combined list is converted to the detail entries.
                commonPassanger.roundViolationModel.violationList.addAll(commonPassanger.forwardViolationModel.violationList);
                for (FlightViolationDetail detail : commonPassanger.roundViolationModel.violationList) {
                    TSViolationDetail violateDetail = new TSViolationDetail();
                    violateDetail.actualStandard = detail.actualStandard;
                    violateDetail.conditionName = detail.conditionName;
                    violateDetail.conditionType = detail.conditionType;
                    violateDetail.controlType = detail.controlType;
                    detailLists.add(violateDetail);
                }
                violationModel.overStandardDetail = commonPassanger.overStandardDetail;
                violationModel.mViolationList = detailLists;
                violationModes.add(violationModel);
            }
        }
        return violationModes;
    }

    private void apply(ArrayList<TSViolationModel> applyList) {
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        // Gathers every passenger whose staff ID matches an entry in the apply list, then
        // describes each as an approval node of type 2 with staff, department and user number.
        for (TSViolationModel tsViolationModel : applyList) {
            for (CommonPassenger passenger : mPassengerChoiceList) {
                if (passenger != null && passenger.staffTMCInfo != null && passenger.staffTMCInfo.StaffID != null) {
                    if (passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                        passengers.add(passenger);
                    }
                }
            }
        }
        JSONArray jsonArray = new JSONArray();
        for (CommonPassenger passenger : passengers) {
            JSONObject object = new JSONObject();
            object.put("domainDeptID", passenger.staffTMCInfo.StaffID);
            object.put("type", 2);
            object.put("nodeDesc", passenger.PassengerName);
            object.put("deptNodeName", passenger.staffTMCInfo.DepartmentName);
            object.put("foreNodeCode", passenger.staffTMCInfo.DepartmentID);
            object.put("userNO", passenger.staffTMCInfo.UserNo);
            jsonArray.add(object);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        // The passengers travel as a JSON string together with the approval page URL.
        bundle.putSerializable("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply"));
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

    //更新乘机人UI
    public void updatePassengerInfo() {
        // Unlike updatePassengerView, this also redraws an empty list. For seat class 2 it starts
        // civil-servant verification for the current passengers.
        updateCreateOrderInfo();
        entryCostCenter();
        mFlightPassengersAdapter = new FlightPassengersAdapter(mContext,
                new FlightPassengersAdapter.UpdateOrderFee() {
                    @Override
                    public void update() {
                        updateCreateOrderInfo();
                    }

                    @Override
                    public void deletePassenger(int position) {
                        deleteCompasseger(position);
                    }
                });
        mFlightPassengersAdapter.setList(mPassengerChoiceList);
        mLvPassengers.setAdapter(mFlightPassengersAdapter);
        if (mSeatClassType == 2) {
            checkPassengerListOfficialAuthority();
        }
    }

    @Override
    public void notifyApplicationFormIsOpen(boolean IsOpen) {
        // With application forms enabled, the forward leg's forms are fetched first and
        // notifyApplicationFormNet takes over; otherwise the standard check runs for each leg.
        if (IsOpen) {
            mStandardPresent.getAppFormInfoFromNet(mContext, false);
        } else {
            mStandardPresent.getStandardInfo(mContext, false);
            if (mIsRoundTrip) {
                mStandardPresent.getStandardInfo(TripFlightCreateOrderActivity.this, true);
            }
        }
    }

    /**
     * Maps the picker's form to the order model; note journeySite maps to ApplySite and endData to
     * EndDate.
     */
    public ApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo) {
        ApplyInfo info = new ApplyInfo();
        info.ApplicantID = infoVo.applicantID;
        info.ApplicationInfoID = infoVo.applicationInfoID;
        info.ApplyReason = infoVo.applyReason;
        info.ApplySite = infoVo.journeySite;
        info.BeginDate = infoVo.beginDate;
        info.EndDate = infoVo.endData;
        info.CostCenterID = infoVo.costCenterID;
        info.CostCenterName = infoVo.costCenterName;
        info.CostCenterNo = infoVo.costCenterNo;
        info.CostCenterType = infoVo.costCenterType;
        info.reFlag = infoVo.reFlag;
        info.ThirdApplyID = infoVo.thirdApplyID;
        info.MainAppInfoID = infoVo.mainAppInfoID;
        return info;
    }

    @Override
    public void notifyApplicationFormNet(List<ApplicationFormRes> resultLists, boolean isRoundFlight) {
        // With no forms returned, the standard check runs for each leg.
        if (resultLists == null || resultLists.isEmpty()) {
            mStandardPresent.getStandardInfo(mContext, false);
            if (mIsRoundTrip) {
                mStandardPresent.getStandardInfo(mContext, true);
            }
            return;
        }
        ArrayList<ApplicationFormRes> deleteLists = new ArrayList<>();
        // For each staff member's forms, removes the forms already linked to that passenger on
        // either leg, matching on both application ID and journey site.
        for (int i = 0; i < resultLists.size(); i++) {
            ApplicationFormRes applicationFormRes = resultLists.get(i);
            Iterator iterator = mPassengerChoiceList.iterator();
            while (iterator.hasNext()) {
                ArrayList<ApplyInfoVo> deleteApplyInfo = new ArrayList<>();
                FlightCommonPassanger passanger = (FlightCommonPassanger) iterator.next();
                if (applicationFormRes.staffID.equals(passanger.staffTMCInfo.StaffID)) {
                    if (applicationFormRes.applyInfoVos == null || applicationFormRes.applyInfoVos.isEmpty()) {
                        break;
                    }
                    if (passanger.roundViolationModel.applyInfo != null) {
                        for (ApplyInfoVo applyInfoVo : applicationFormRes.applyInfoVos) {
                            if (applyInfoVo.applicationInfoID.equals(passanger.roundViolationModel.applyInfo.ApplicationInfoID)
                                    && applyInfoVo.journeySite.equals(passanger.roundViolationModel.applyInfo.ApplySite)) {
                                deleteApplyInfo.add(applyInfoVo);
                                break;
                            }
                        }
                    }

                    if (passanger.forwardViolationModel.applyInfo != null) {
                        for (ApplyInfoVo applyInfoVo : applicationFormRes.applyInfoVos) {
                            if (applyInfoVo.applicationInfoID.equals(passanger.forwardViolationModel.applyInfo.ApplicationInfoID)
                                    && applyInfoVo.journeySite.equals(passanger.forwardViolationModel.applyInfo.ApplySite)) {
                                deleteApplyInfo.add(applyInfoVo);
                            }
                        }
                    }
                }
                applicationFormRes.applyInfoVos.removeAll(deleteApplyInfo);
            }
            // After pruning, exactly one remaining form is linked automatically to the leg being
            // processed, and more than one is left for the user to choose. For example, A with
            // three forms and one already linked keeps two for the picker, while B with one form
            // is linked directly.
            if (applicationFormRes.applyInfoVos == null || applicationFormRes.applyInfoVos.isEmpty()) {
                deleteLists.add(applicationFormRes);// 表示申请单全部匹配
            } else {
                if (applicationFormRes.applyInfoVos.size() == 1) {
                    ApplyInfo applyInfo = convertAppliInfoV2ApplyInfo(applicationFormRes.applyInfoVos.get(0));

                    Iterator choiceIterator = mPassengerChoiceList.iterator();
                    while (choiceIterator.hasNext()) {
                        FlightCommonPassanger passanger = (FlightCommonPassanger) choiceIterator.next();
                        if (applyInfo.ApplicantID.equals(passanger.staffTMCInfo.StaffID)) {
                            if (isRoundFlight) {
                                passanger.roundViolationModel.applyInfo = applyInfo;
                            } else {
                                passanger.forwardViolationModel.applyInfo = applyInfo;
                            }
                        }
                    }
                    deleteLists.add(applicationFormRes);
                }
            }
        }
        resultLists.removeAll(deleteLists);
        // Once every form is resolved, the forward pass moves on to the return-leg forms and the
        // return pass runs the standard check. Unresolved forms open the picker with request code
        // 255, handled in onActivityResult.
        if (resultLists == null || resultLists.isEmpty()) {
            if (!isRoundFlight) {//回程
                mStandardPresent.getAppFormInfoFromNet(mContext, true);
            } else {
                mStandardPresent.getStandardInfo(mContext, false);
                if (mIsRoundTrip) {
                    mStandardPresent.getStandardInfo(mContext, true);
                }
            }
        } else {
            if (isRoundFlight) {
                mStandardPresent.getApplicatioinInfo(this, mRoundFlightInfo, 255, resultLists, isRoundFlight);
            } else {
                mStandardPresent.getApplicatioinInfo(this, mForwardFlightInfo, 255, resultLists, isRoundFlight);
            }

        }
    }

    @Override
    public void notifyStandarInfoError() {
        // A failed standard request drops all passengers and clears the reselect flag, so the user
        // has to pick passengers again.
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            mPassengerChoiceList.clear();
            isPassengerReSelect = false;
        }
    }

    @Override
    public AddStaffInfoRequestParameter updateStaffInfoRequestParam() {
        AddStaffInfoRequestParameter parameter = new AddStaffInfoRequestParameter();
        parameter.modifySource = 1;
        parameter.identityCardInfoList = new ArrayList<>();
        // Sends every certificate of the edited passenger. The edited primary number replaces the
        // first certificate of the same type, or is appended with a type name from
        // convertCertType. For example, certificates [type 1: A, type 2: B] edited to type 2,
        // number C become [A, C].
        if (mCommonPassangerEdit.passengerCertInfos != null && !mCommonPassangerEdit.passengerCertInfos.isEmpty()) {
            for (PassengerCertInfo certInfo : mCommonPassangerEdit.passengerCertInfos) {
                AddStaffInfoRequestParameter.IdentityCard card = new AddStaffInfoRequestParameter.IdentityCard();
                card.identityCardNO = certInfo.passengerCertNum;
                card.identityCardType = certInfo.passengerCertTypeID;
                card.identityCardTypeName = certInfo.passengerCertTypeName;
                parameter.identityCardInfoList.add(card);
            }
        }
        boolean isNeedAdd = true;
        for (AddStaffInfoRequestParameter.IdentityCard card : parameter.identityCardInfoList) {
            if (card.identityCardType == mCommonPassangerEdit.PassengerIdTypeNum) {
                card.identityCardNO = mCommonPassangerEdit.PassengerIdNumber;
                isNeedAdd = false;
                break;
            }
        }
        if (isNeedAdd) {
            AddStaffInfoRequestParameter.IdentityCard card = new AddStaffInfoRequestParameter.IdentityCard();
            card.identityCardNO = mCommonPassangerEdit.PassengerIdNumber;
            card.identityCardType = mCommonPassangerEdit.PassengerIdTypeNum;
            card.identityCardTypeName = FrequentPassenger.convertCertType(mCommonPassangerEdit.PassengerIdTypeNum);
            parameter.identityCardInfoList.add(card);
        }
        if (mCommonPassangerEdit.passenger != null) {
            parameter.tmcNO = Na517Application.getInstance().getAccountInfo().getmTMCNo();
            parameter.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
            parameter.phoneNO = mCommonPassangerEdit.passenger.passengerPhone;
            parameter.email = mCommonPassangerEdit.passenger.passengerEmail;
            parameter.name = mCommonPassangerEdit.passenger.PassengerNameCh;
            // The birthday string is parsed as yyyy-MM-dd, and the nested passenger's relation ID
            // is sent as the staff number.
            parameter.birthday = DateUtil.getDate(mCommonPassangerEdit.Birthday, "yyyy-MM-dd");
            parameter.userNO = mCommonPassangerEdit.passenger.UserNo;
            parameter.staffNO = mCommonPassangerEdit.passenger.PassengerRelationId;
        }
        return parameter;
    }

    @Override
    public void notifyUpdateStaffInfoResult(String result) {

    }

    @Override
    public OfficialListIdentityRequestParam getQueryOfficialIdentityRequestParam() {
        ArrayList<CivilVerifyReq> civilLists = new ArrayList<>();
        // One verification request per passenger with its company and staff ID; every passenger
        // must therefore carry staff info.
        for (FlightCommonPassanger passanger : mPassengerChoiceList) {
            CivilVerifyReq req = new CivilVerifyReq();
            req.companyID = passanger.staffTMCInfo.CompanyID;
            req.staffID = passanger.staffTMCInfo.StaffID;
            civilLists.add(req);
        }
        OfficialListIdentityRequestParam requestParam = new OfficialListIdentityRequestParam();
        requestParam.civilVerifyReqs = civilLists;
        return requestParam;
    }

    @Override
    public void notifyQueryOfficialListIdentityResult(ArrayList<BusiCardAuthenticationInfoLowerCase> passengerAuthoritionList) {
        // Applies the same pass rules as the cached path, matching on company ID and staff ID. The
        // inner loop stops at the first matching passenger for each record.
        for (BusiCardAuthenticationInfoLowerCase busiCardAuthenticationInfo : passengerAuthoritionList) {
            for (FlightCommonPassanger passanger : mPassengerChoiceList) {
                if (busiCardAuthenticationInfo.CompanyID != null && busiCardAuthenticationInfo.CompanyID.equals(passanger.staffTMCInfo.CompanyID)
                        && busiCardAuthenticationInfo.StaffID != null && busiCardAuthenticationInfo.StaffID.equals(passanger.staffTMCInfo.StaffID)) {
                    if (busiCardAuthenticationInfo.CivilServantAuthenTypeID == 1) {
                        if (busiCardAuthenticationInfo.CardTypeID == passanger.PassengerIdTypeNum && busiCardAuthenticationInfo.CardNo != null
                                && busiCardAuthenticationInfo.CardNo.equals(passanger.PassengerIdNumber)) {
                            passanger.isVerifyPass = true;
                        }
                    } else if (busiCardAuthenticationInfo.CivilServantAuthenTypeID == 2) {
                        passanger.isVerifyPass = true;
                    }
                    if (passanger.isVerifyPass) {
                        passanger.CivilServantAuthenTypeID = busiCardAuthenticationInfo.CivilServantAuthenTypeID;
                        passanger.CardBankID = busiCardAuthenticationInfo.CardBankID;
                        passanger.CardBankName = busiCardAuthenticationInfo.CardBankName;
                        if (busiCardAuthenticationInfo.CivilServantAuthenTypeID == 2) {
                            passanger.BudgetUnitName = busiCardAuthenticationInfo.BudgetUnitName;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public CCCostCheckRequest getCostCheckRequestParameter() {
        // The booker is the logged-in staff member, and the amount checked is the same total the
        // order will carry.
        CCCostCheckRequest request = new CCCostCheckRequest();
        request.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        request.bookStaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        request.bookStaffNo = Na517Application.getInstance().getAccountInfo().getStaffID();

        request.costCenterList = mCCostCenterCheckInfovos;
        request.currentMoney = CreateOrderPresent.getOrderFeeSum(mPassengerChoiceList.size(),
                mInsuranceRroductInfoList,
                mForwardSeatInfo,
                mForwardServiceFeeRule,
                mRoundServiceFeeRule,
                null,
                mRoundSeatInfo,
                mIsRoundTrip,
                true);
        return request;
    }

    @Override
    public void notifyCheckeResult(boolean isCheckPass, String msg) {
        // Joins the distinct cost-center IDs and their number, type and name with '^', skipping
        // IDs already joined. For example, IDs 10 and 20 give "10^20", and the map built from them
        // goes to the pay-confirm screen.
        if (mCCostCenterInfovos != null && mCCostCenterInfovos.size() > 0) {
            List<CCCostInfoModel> costCenterModels = mCostCenterCompont.getCostModelLists();
            CostCenter costCenterIn = new CostCenter();
            costCenterIn.costCenterNo = "";
            costCenterIn.costCenterType = "";
            costCenterIn.costCenterID = "";
            costCenterIn.costCenterTypeName = "";
            costCenterIn.costCenterName = "";
            for (int costIndex = 0; costIndex < costCenterModels.size(); costIndex++) {
                if (costCenterModels.get(costIndex) != null
                        && costCenterModels.get(costIndex).costCenterId != null
                        && !("^" + costCenterIn.costCenterID + "^").contains("^" + costCenterModels.get(costIndex).costCenterId + "^")) {
                    if (costIndex == costCenterModels.size() - 1) {
                        costCenterIn.costCenterNo = costCenterIn.costCenterNo + costCenterModels.get(costIndex).costCenterNum;
                        costCenterIn.costCenterType = costCenterIn.costCenterType + costCenterModels.get(costIndex).costCenterType;
                        costCenterIn.costCenterName = costCenterIn.costCenterName + costCenterModels.get(costIndex).costCenterName;
                        costCenterIn.costCenterID = costCenterIn.costCenterID + costCenterModels.get(costIndex).costCenterId;
                    } else {
                        costCenterIn.costCenterNo = costCenterIn.costCenterNo + costCenterModels.get(costIndex).costCenterNum + "^";
                        costCenterIn.costCenterType = costCenterIn.costCenterType + costCenterModels.get(costIndex).costCenterType + "^";
                        costCenterIn.costCenterName = costCenterIn.costCenterName + costCenterModels.get(costIndex).costCenterName + "^";
                        costCenterIn.costCenterID = costCenterIn.costCenterID + costCenterModels.get(costIndex).costCenterId + "^";
                    }
                }
            }
            costCenterMap = (HashMap<String, String>) OverStandardAssembly.setCostCenter(costCenterIn);
        }
        String resultCompont = "";
        // A pass continues to createOrder. A failure shows the message. Either way the outcome is
        // stored application-wide as "T|msg" or "F|msg".
        if (isCheckPass) {
            createOrder();
            resultCompont += ("T|" + msg);

        } else {
            ToastUtils.showMessage(msg);
            resultCompont += ("F|" + msg);
        }
        if (Na517Application.getInstance().mCostCheckResponse == null) {
            Na517Application.getInstance().mCostCheckResponse = new CostCheckResponse();
        }
        Na517Application.getInstance().mCostCheckResponse.ValidateResult = resultCompont;

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onStandardTypeChanged(Integer standardType) {
        // The first change only arms the reselect flag. Later changes, when passengers exist,
        // reopen the passenger picker so the standards run again under the new travel scene.
        mDefaultDifferenceTravelType = standardType;
        if (onStandardTypeTipEnable() && isPassengerReSelect) {
            mTvSelectPassengers.performClick();
        }
        if (!isPassengerReSelect) {
            isPassengerReSelect = true;
        }
    }

    @Override
    public boolean onStandardTypeTipEnable() {
        // Tells the standard-type fragment whether any passengers are selected.
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    @Override
    public boolean isReSelectPerson() {
        return isPassengerReSelect;
    }

    @Override
    public InBigAddOutContactsInfoVo getAddOuterContacterRequestParam() {
        InBigAddOutContactsInfoVo parameter = new InBigAddOutContactsInfoVo();
        // Builds a request for one external contact with its single certificate marked as default;
        // the birthday gets a midnight time appended and the contact number is the passenger's
        // external ID.
        parameter.isrepeatjudge = 1;
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        parameter.opstaffname = accountInfo.getStaffName();
        parameter.opstaffno = accountInfo.getmStaffIDForPay();
        List<InAddOutContactsInfoVo> addOutContactsInfoVos = new ArrayList<>();
        InAddOutContactsInfoVo addOutContactsInfoVo = new InAddOutContactsInfoVo();
        addOutContactsInfoVo.travelType = 0;
        addOutContactsInfoVo.companyname = accountInfo.getCompanyName();
        addOutContactsInfoVo.companyno = accountInfo.getCompanyID();
        addOutContactsInfoVo.contactname = mCommonPassangerEdit.PassengerName;
        addOutContactsInfoVo.contactno = mCommonPassangerEdit.passenger.outerId;

        OutContactsInfoVo contactsInfoVo = new OutContactsInfoVo();
        contactsInfoVo.englishname = mCommonPassangerEdit.passenger.PassengerNameEn;
        contactsInfoVo.gender = mCommonPassangerEdit.Gender;
        contactsInfoVo.email = mCommonPassangerEdit.passenger.passengerEmail;
        contactsInfoVo.phone = mCommonPassangerEdit.passenger.passengerPhone;
        contactsInfoVo.birthday = mCommonPassangerEdit.Birthday + " 00:00:00";
        addOutContactsInfoVo.outcontactsinfo = contactsInfoVo;

        List<OutContactsIdCardInfoVo> cardInfoVos = new ArrayList<>();
        OutContactsIdCardInfoVo cardInfoVo = new OutContactsIdCardInfoVo();
        cardInfoVo.identitycardtypename = mCommonPassangerEdit.PassengerIdType;
        cardInfoVo.identitycardtype = mCommonPassangerEdit.PassengerIdTypeNum;
        cardInfoVo.identitycardno = mCommonPassangerEdit.PassengerIdNumber;
        cardInfoVo.isdefaultcard = 1;
        cardInfoVos.add(cardInfoVo);
        addOutContactsInfoVo.outcontactsidcardinfos = cardInfoVos;
        addOutContactsInfoVos.add(addOutContactsInfoVo);
        parameter.inaddoutcontactsinfos = addOutContactsInfoVos;

        return parameter;
    }

    @Override
    public void addOuterContacterNotifyResult(int code) {

    }


    @Override
    public void onDestroy() {
        // The insurance and service-fee presenters are always created in initView, so they are
        // detached without checks; the other presenters exist only if their flows ran.
        super.onDestroy();
        this.mInsurancePresent.dettach();
        this.mServiceFeePrsent.dettach();
        if (mCCCostCheckPresenter != null) {
            mCCCostCheckPresenter.onDestroy();
        }
        if (this.mOrderPresent != null) {
            this.mOrderPresent.dettach();
        }
        if (mUpdateStaffInfoPresent != null) {
            mUpdateStaffInfoPresent.dettach();
        }
        if (mAddOuterContacterPresent != null) {
            mAddOuterContacterPresent.dettach();
        }
    }


    @Override
    public void finish() {
        // Tracing hook marking the activity as finished.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing hooks bracket each lifecycle step; pause and stop report before or after the
        // superclass call as shown.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
