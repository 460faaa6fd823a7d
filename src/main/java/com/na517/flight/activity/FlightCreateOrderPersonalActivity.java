/*
 * Runs the booking screen for a one-way personal ("因私") flight order. It reads the chosen flight
 * and cabin from the launching intent and builds the views. It then asks the presenter for print
 * fee, seat availability, insurance, service fee, TMC info and a default address; their callbacks
 * fill shared fields such as mForwardServiceFeeRule, mDeliveryInfo and the insurance list.
 * Passenger, contact and address pickers report back through onActivityResult, and changes to
 * passengers, insurance, mailing or the reimburse switch recompute the total through
 * updateOrderFee. Submitting validates input, shows a summary overlay and checks for a duplicate
 * order, then creates the order and requests payment, with confirm dialogs routed back by tag.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightCreateOrderInsuranceAdapter;
import com.na517.flight.adapter.FlightSelectPassengerAdapter;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.ChooseShippingMethodDialog;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightInsuranceDetailsDialog;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.flight.model.OrderSave;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.presenter.impl.FlightCreateOrderPrivatePresenter;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.flight.widget.FlightFeePopWindow;
import com.lanvedor.widget.SpanStringClickable;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.publiccomponent.view.FlowLinearLayout;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.custom.SkinFontTextView;

/**
 * 因私创建订单界面
 */
@Instrumented
public class FlightCreateOrderPersonalActivity extends BaseMvpActivity<IFlightCreateOrderContract.PrivatePresenter> implements IFlightCreateOrderContract.PrivateView,
        View.OnClickListener, FlightSelectPassengerAdapter.OnSelectPassengerListener, FlightCreateOrderInsuranceAdapter.OnCreateOrderInsuranceListener, CompoundButton.OnCheckedChangeListener,
        FlightConfirmDialog.FlightDialogListener, ChooseShippingMethodDialog.OnShipListener, FlowLinearLayout.IDismissDialog, FlightInfoFragment.FlightInfoListener {

    /**
     * Fragment tag for the price-change dialog; dialogLeftBtnClick and dialogRightBtnClick switch
     * on this exact string, so it must match the tag passed to show.
     */
    private static final String PRICE_CHANGE_DIALOG_TAG = "PriceChangeDialogTag";
    /**
     * Tag of the rare-character dialog raised from notifyCreateOrderError; its right button
     * retries creation with mISRareWordChange set.
     */
    private static final String UN_COMMON_WORDS_DIALOG_TAG = "UnCommonWordsDialogTag";
    // 同音字弹框
    private static final String HOMO_PHONE_WORDS_DIALOG_TAG = "HomoPhoneWordsDialogTag";
    /**
     * 地址选择 RequestCode
     */
    private static final int ADDRESS_CODE = 10009;
    /**
     * Same value that getCreateOrderParameter writes into mDeliveryType before each request is
     * built.
     */
    private static final int DELIVERY_INSURANCE = 0x02;
    private static final int DELIVERYE = 0x01;


    private ImageView mIvFlightCreateOrderSelectPassenger;
    private ImageView mIvCreateOrderDetailRightImage;
    private View mClCreateOrderRoundFlightInfo;
    private View mGaussianView;
    private TextView mTvCreateOrderRoundInfo;
    private TextView mTvCreateOrderRoundPriceInfo;
    private TextView mTvFlightCreateOrderPassengerTitle;
    private TextView mTvFlightCreateOrderContactTitle;
    private TextView mTvCreateOrderSaveOrder;
    private TextView mTvCreateOrderRenminbiSymbol;
    private TextView mTvCreateOrderGenerateOrder;
    private TextView mTvCreateOrderReimburseTitle;
    private TextView mTvCreateOrderReimburseTips;
    private TextView mTvCreateOrderForwardPriceInfo;
    private TextView mTvCreateOrderForwardInfo;
    private TextView mTvDeliveryTypeTitle;
    private TextView mTvDeliveryType;
    private TextView mTvDeliveryMethod;
    private TextView mTvDeliveryAddressTitle, mTvDeliveryAddress;
    private TextView mTvDeliveryMethodTitle, mTvForwardGo, mTvRoundGo;
    private TextView mAdultCountTv;
    private TextView mTotalPriceTv, mTvTmcName, mTvTmcPhone, mTvNaservicePhone;
    private TextView mTvTmcService;
    private SkinFontTextView mTvTopHint;
    private TitleBar mTitleBar;
    private CheckBox mCbReimburseSwitch;
    private CheckBox mCbSaveOrderSwitch;
    private EditText mEtContactName;
    private EditText mEtContactPhone;
    private ConstraintLayout mClDeliveryType;
    private ConstraintLayout mClDeliveryMethod;
    private ConstraintLayout mClDeliveryAddress;
    private TextView mTvFlightCommonTopDuration;
    private TextView mTvFlightCommonTopPassCity;
    private TextView mTvFlightCommonTopHaveMeal;
    private TextView mTvFlightCommonTopAirlineName;
    private TextView mTvFlightCommonTopDepTime;
    private TextView mTvFlightCommonTopDepAirport;
    private TextView mTvFlightCommonTopInfoTime;
    private TextView mTvFlightCommonTopArrTime;
    private TextView mTvFlightCommonTopArrAirport;
    private TextView mTvFlightCommonInfoTicketPrice;
    private TextView mTvFlightCommonInfoInfrastructure;
    private TextView mTvFlightCommonInfoFuel;
    private TextView mTvFlightCommonInfoRegressionDetails;
    private View mViewFlightCommonTopDurationRight;
    private View mClFlightVoyageInformation;

    private RelativeLayout mClCreateOrderBottomCreate;
    private RecyclerView mRvCreateOrderSelectedPassenger;
    private RecyclerView mRvFlightCreateOrderInsuranceList;
    private ImageView mIvFlightCreateOrderSelectContact;
    private ImageView mIvFlightCreateOrderAddPassenger;
    private Na517ImageView mIvFlightListItemDiscountType;
    private FrameLayout mFlFlightCreateOrderContactSelectGoMore;
    private FrameLayout mFlCreateOrderTotalAmount;
    private FlightSelectPassengerAdapter mSelectPassengerAdapter;
    private FlightCreateOrderInsuranceAdapter mFlightInsuranceAdapter;
    private FlightInfo mForwardFlightInfo;
    private CabinInfoVo mForwardSeatInfo;
    // 获取服务费规则
    private GetServiceFeeResult mForwardServiceFeeRule;
    /**
     * Selected passengers. The list is handed to the passenger adapter, the presenter checks and
     * the cashier, and its size drives the insurance count, the adult-count label and the service
     * fee.
     */
    private ArrayList<FlightCommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Taken from the intent extras and forwarded to the passenger editor opened by an item tap.
     */
    private int mSeatClassType;
    /**
     * Cleared in createOrder and set again when notifyCreateOrderSuccess or notifyCreateOrderError
     * arrives, so it is false only while a create request is outstanding.
     */
    private boolean mCreateOrderReturn = false;
    /**
     * Insurance products shown in the list after showInsuranceList filters them; the adapter is
     * built on this list.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();// 保险信息
    /**
     * Parallel arrays read from online config split on commas: index i of names, fees and tags
     * together describes one mailing option. getPostalFee and onShipMethodChecked act only when
     * names and fees have the same length.
     */
    private String[] mMailType = null;
    private String[] mMailTypeFee = null;
    private String[] mMailTypeTag = null;

    //邮寄接口需要
    private boolean mIsCollectPrintFee = true;
    /**
     * Mailing details. It is counted in fees and sent to the cashier only while the reimburse
     * switch is checked, and it is replaced wholesale when a saved mailModule is restored.
     */
    private DeliveryInfo mDeliveryInfo = new DeliveryInfo();//派送方式、派送类型、派送费用以及收货地址

    /**
     * 默认的地址
     */
    private FrequentAddress mDefaultAddress = null;
    private View mViewFlightCreateOrderSelectPassenger;
    public FlowLinearLayout flowLayout;
    private OrderSave orderSave;
    /**
     * Kept so that the left button of the repeat-order dialog can read repeatType and
     * orderDisplayId after the dialog closes.
     */
    private QueryRepeatCreateOrderResponse mRepeatResponse;
    /**
     * Becomes true once the user confirms the rare-character dialog and is sent with every later
     * create request.
     */
    private boolean mISRareWordChange = false;
    /**
     * Overwritten with 0x02 each time getCreateOrderParameter runs.
     */
    private int mDeliveryType = 0;

    /**
     * Toggled when the fee popup opens and again when it is dismissed, so the arrow icon follows
     * the popup state.
     */
    private boolean mDetailIsSelected = false;//手风琴开关按钮
    /**
     * Holds the last amount from a price-changed pay result or from the first order of a create
     * result; reqPayUrl is sent this amount.
     */
    private double mTotalMoney;
    /**
     * The price-change dialog's right button reads OrderList from this result, so it must be set
     * by notifyCreateOrderSuccess before payment can be retried.
     */
    private CreateOrderResult mCreateOrderResult;

    @Override
    public void initPresenter() {
        presenter = new FlightCreateOrderPrivatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is registered with AppManager before super.onCreate runs.
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_personal_create_order);
        // Order matters: intent data must be read first because the title bar and flight fragment
        // built in initView use mForwardFlightInfo, and initView must run before initData writes
        // to the views and adapters.
        initIntentData();
        initView();
        initData();
    }

    private void initIntentData() {
        // The extras are read without a null check, so the screen must be started with a bundle; a
        // missing seatClassType reads as 0.
        Bundle bundle = getIntent().getExtras();
        mSeatClassType = bundle.getInt("seatClassType");
        mForwardFlightInfo = (FlightInfo) bundle.getSerializable("ForwardFlightInfo");
        mForwardSeatInfo = (CabinInfoVo) bundle.getSerializable("ForwardSeatInfo");
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.tb_flight_create_order_title_bar);
        initTitleBar();
        mTvFlightCommonTopDuration = (TextView) findViewById(R.id.tv_flight_common_top_duration);
        mTvFlightCommonTopPassCity = (TextView) findViewById(R.id.tv_flight_common_top_pass_city);
        mTvFlightCommonTopHaveMeal = (TextView) findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightCommonTopAirlineName = (TextView) findViewById(R.id.tv_flight_common_top_airline_name);
        mTvForwardGo = (TextView) findViewById(R.id.tv_forward_go);
        mIvFlightListItemDiscountType = (Na517ImageView) findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightCommonTopDepTime = (TextView) findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightCommonTopDepAirport = (TextView) findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightCommonTopInfoTime = (TextView) findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightCommonTopArrTime = (TextView) findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightCommonTopArrAirport = (TextView) findViewById(R.id.tv_flight_common_top_arr_airport);
        mTvFlightCommonInfoTicketPrice = (TextView) findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightCommonInfoInfrastructure = (TextView) findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightCommonInfoFuel = (TextView) findViewById(R.id.tv_flight_common_info_fuel);
        mTvFlightCommonInfoRegressionDetails = (TextView) findViewById(R.id.tv_flight_common_info_regression_details);
        mClFlightVoyageInformation = findViewById(R.id.cl_flight_voyage_information);
        mTvTopHint = (SkinFontTextView) findViewById(R.id.tv_top_hint);
        mIvFlightCreateOrderSelectPassenger = (ImageView) findViewById(R.id.iv_flight_create_order_select_passenger);
        mIvFlightCreateOrderSelectPassenger.setOnClickListener(this);
        mTvFlightCreateOrderPassengerTitle = (TextView) findViewById(R.id.tv_flight_create_order_passenger_title);
        mAdultCountTv = (TextView) findViewById(R.id.tv_flight_create_order_adult_count);
        mIvFlightCreateOrderAddPassenger = (ImageView) findViewById(R.id.iv_flight_create_order_add_passenger);
        mViewFlightCreateOrderSelectPassenger = findViewById(R.id.view_flight_create_order_select_passenger);
        mRvCreateOrderSelectedPassenger = (RecyclerView) findViewById(R.id.rv_create_order_selected_passenger);
        mIvFlightCreateOrderSelectContact = (ImageView) findViewById(R.id.iv_flight_create_order_select_contact);
        mIvFlightCreateOrderSelectContact.setOnClickListener(this);
        mTvFlightCreateOrderContactTitle = (TextView) findViewById(R.id.tv_flight_create_order_contact_title);
        mEtContactName = (EditText) findViewById(R.id.et_flight_create_order_contact_name);
        mEtContactPhone = (EditText) findViewById(R.id.et_flight_create_order_contact_number);
        mFlFlightCreateOrderContactSelectGoMore = (FrameLayout) findViewById(R.id.fl_flight_create_order_contact_select_go_more);
        mRvFlightCreateOrderInsuranceList = (RecyclerView) findViewById(R.id.rv_flight_create_order_insurance_list);
        mTvCreateOrderReimburseTitle = (TextView) findViewById(R.id.tv_create_order_reimburse_title);
        mTvCreateOrderReimburseTips = (TextView) findViewById(R.id.tv_create_order_reimburse_tips);
        mCbReimburseSwitch = (CheckBox) findViewById(R.id.cb_reimburse_switch);
        mTvDeliveryTypeTitle = (TextView) findViewById(R.id.tv_delivery_type_title);
        mTvDeliveryType = (TextView) findViewById(R.id.tv_delivery_type);
        mClDeliveryType = (ConstraintLayout) findViewById(R.id.cl_delivery_type);
        mTvDeliveryMethodTitle = (TextView) findViewById(R.id.tv_delivery_method_title);
        mTvDeliveryMethod = (TextView) findViewById(R.id.tv_delivery_method);
        mClDeliveryMethod = (ConstraintLayout) findViewById(R.id.cl_delivery_method);
        mTvDeliveryAddressTitle = (TextView) findViewById(R.id.tv_delivery_address_title);
        mTvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
        mClDeliveryAddress = (ConstraintLayout) findViewById(R.id.cl_delivery_address);
        mTvCreateOrderSaveOrder = (TextView) findViewById(R.id.tv_create_order_save_order);
        mCbSaveOrderSwitch = (CheckBox) findViewById(R.id.cb_save_order_switch);
        mTvTmcName = (TextView) findViewById(R.id.tv_tmc_name);
        mTvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);
        mTvNaservicePhone = (TextView) findViewById(R.id.tv_naservice_phone);
        mTvTmcService = (TextView) findViewById(R.id.tv_tmc_service);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvCreateOrderRenminbiSymbol = (TextView) findViewById(R.id.tv_create_order_renminbi_symbol);
        mTotalPriceTv = (TextView) findViewById(R.id.tv_create_order_total_price);
        mTvCreateOrderGenerateOrder = (TextView) findViewById(R.id.tv_create_order_generate_order);
        mIvCreateOrderDetailRightImage = (ImageView) findViewById(R.id.iv_create_order_detail_right_image);
        mFlCreateOrderTotalAmount = (FrameLayout) findViewById(R.id.fl_create_order_total_amount);
        mClCreateOrderBottomCreate = (RelativeLayout) findViewById(R.id.cl_create_order_bottom_create);
        flowLayout = (FlowLinearLayout) findViewById(R.id.flight_info_show);
        mTvCreateOrderGenerateOrder.setOnClickListener(this);
        mIvFlightCreateOrderAddPassenger.setOnClickListener(this);
        mTvDeliveryMethod.setOnClickListener(this);
        mTvDeliveryAddress.setOnClickListener(this);
        mFlCreateOrderTotalAmount.setOnClickListener(this);
        mFlFlightCreateOrderContactSelectGoMore.setOnClickListener(this);
        // The regression-details view is looked up again by id here just to register the click
        // listener; its clicks lead to the same request as the fragment callback
        // onFlightInfoRegressionDetailsClick.
        findViewById(R.id.tv_flight_common_info_regression_details).setOnClickListener(this);
        mCbReimburseSwitch.setOnCheckedChangeListener(this);
        mCbSaveOrderSwitch.setOnCheckedChangeListener(this);
        // Both adapters are created here, before initData, because fillOrderInfo and the presenter
        // callbacks push data straight into them.
        initTopFlightInfo();
        initSelectPassengerAdapter();
        initInsuranceListAdapter();
    }

    private void initData() {
        // The contact fields are first filled from the logged-in account; fillOrderInfo below may
        // overwrite them with a saved contact.
        mEtContactName.setText(FlightAccountInfo.getAccountInfo().staffName);
        mEtContactPhone.setText(FlightAccountInfo.getAccountInfo().phone);

        // A top hint taken from online config is shown only for ProductType 5; any exception, such
        // as a missing PolicyInfo, is printed and the hint stays as laid out.
        try {
            if (mForwardSeatInfo.PolicyInfo.ProductType == 5) {
                mTvTopHint = (SkinFontTextView) findViewById(R.id.tv_top_hint);
                mTvTopHint.setVisibility(View.VISIBLE);
                mTvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These requests are asynchronous; their results come back through loadServiceFeeSuccess,
        // showInsuranceList, showTmcInfoData, loadFrequentAddressSuccess and the other view
        // callbacks, in whatever order they arrive.
        presenter.reqNetPrintFee();
        presenter.reqNetFlightSeatRemaining(mForwardFlightInfo, mForwardSeatInfo, false);
        presenter.reqInsuranceList(mForwardFlightInfo, mForwardSeatInfo, 1);
        presenter.reqServiceFeeFromNet(mForwardFlightInfo, mForwardSeatInfo, 1, null, null, false);
        // TMC信息
        presenter.reqTmcInfoFromNet();
        // 添加默认地址
        presenter.reqDefaultAddressFromNet();
        // The saved order is restored first, so getPostalFee can keep a restored mailing choice
        // and the account holder is added as a passenger only when nothing was restored.
        fillOrderInfo();
        getPostalFee();
        if (mPassengerChoiceList.isEmpty()) {
            initPassengerChoiceList();
        }
    }

    @SuppressLint("SetTextI18n")
    private void getPostalFee() {
        // Each config value is split on commas into an array, and a null result disables the
        // default below.
        mMailType = OnlineParameterUtil.getConfigByKey("shedule_mail_tip", this, ",");
        mMailTypeFee = OnlineParameterUtil.getConfigByKey("shedule_mail_price", this, ",");
        mMailTypeTag = OnlineParameterUtil.getConfigByKey("shedule_mail_type", this, ",");
        // Defaults are applied only when names and fees exist with equal, non-zero length. For
        // example, names "A,B" and fees "10,20" give the label "A ¥10" and a MailingFee of 10.
        if (mMailType != null && mMailTypeFee != null && mMailTypeFee.length == mMailType.length && mMailType.length > 0 && mTvDeliveryMethod != null) {//保证数据存在
            // A restored mailModule carrying both fee and name is left alone. Each fee entry must
            // parse as a decimal, because BigDecimal rejects other text with
            // NumberFormatException.
            if (mDeliveryInfo.MailingFee == null || mDeliveryInfo.DeliverTypeName == null) {
                mTvDeliveryMethod.setText(mMailType[0] + " ¥" + mMailTypeFee[0]);
                mDeliveryInfo.MailingFee = new BigDecimal(mMailTypeFee[0]);
                if (mMailTypeTag != null
                        && mMailTypeTag.length > 0) {
                    mDeliveryInfo.DeliveryType = mMailTypeTag[0];
                }
            }
        }
    }

    private void initTitleBar() {
        // Only the left button does anything: it closes the screen. The other callbacks are empty.
        mTitleBar.setRightButtonVivible(false);
        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {

            }

            @Override
            public void loginBtnClick(boolean islogin) {

            }

            @Override
            public void homeIvClick() {

            }

            @Override
            public void onClickCarPrivate() {

            }

            @Override
            public void onClickCarPublic() {

            }
        });
        // Title text is "departure city - arrival city(因私)".
        String title = mForwardFlightInfo.getDepAirportCityInfo().cityName + " - " + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName;
        title = title + "(因私)";
        // The last four characters, "(因私)", are drawn at 12 dp converted to pixels through
        // DENSITY; the rest keeps the default size.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        CenterImageSpan span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
        // The first "-" in the title is covered by a centered icon span; a city name containing
        // "-" would move the icon to that position.
        int index = title.indexOf("-");
        stringBuilder.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleBar.setTitle(stringBuilder);
    }

    @SuppressLint("SetTextI18n")
    private void initTopFlightInfo() {
        // The flight summary is shown by a fragment, and its regression-details clicks come back
        // through onFlightInfoRegressionDetailsClick.
        FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mForwardFlightInfo, mForwardSeatInfo, 1002);
        if (flightInfoFragment != null) {
            FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
            fra.add(R.id.fl_create_personal_order_top_flight_info, flightInfoFragment).commit();
            flightInfoFragment.setFlightInfoListener(this);
        }
    }

    private void initSelectPassengerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvCreateOrderSelectedPassenger.setLayoutManager(linearLayoutManager);
        mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList);
        mSelectPassengerAdapter.setOnSelectPassengerListener(this);
        // Tapping a passenger opens EditPassengerActivity with request 10003; onActivityResult
        // puts the edited passenger back at the same position.
        mSelectPassengerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                FlightCommonPassenger passenger = mSelectPassengerAdapter.getItem(position);
                bundle.putSerializable("FrequentFlyerModel", passenger);
                bundle.putInt("seatClassType", mSeatClassType);
                IntentUtils.startActivityForResult(mContext, EditPassengerActivity.class, bundle, 10003);
            }
        });

        mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);
        mRvCreateOrderSelectedPassenger.setNestedScrollingEnabled(false);
    }

    private void initInsuranceListAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvFlightCreateOrderInsuranceList.setLayoutManager(linearLayoutManager);
        mFlightInsuranceAdapter = new FlightCreateOrderInsuranceAdapter(mInsuranceRroductInfoList);
        mFlightInsuranceAdapter.setInsuranceListener(this);
        mRvFlightCreateOrderInsuranceList.setAdapter(mFlightInsuranceAdapter);
        mRvFlightCreateOrderInsuranceList.setNestedScrollingEnabled(false);
    }

    /**
     * 填充持久化还原的订单信息、乘机人、联系人、邮寄
     */
    private void fillOrderInfo() {
        // The presenter returns the order persisted by an earlier createOrder, or null when there
        // is none, in which case nothing is restored.
        orderSave = presenter.getOrderInfoFromFile(mContext);
        if (orderSave != null) {
            if (orderSave.commonPassengers != null) {
                mPassengerChoiceList.addAll(orderSave.commonPassengers);
                mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
                // The passenger count and fee are refreshed here; this relies on the adapters
                // created in initView.
                updateCreateOrderInfo();
            }
            if (orderSave.contacter != null) {
                mEtContactName.setText(orderSave.contacter.PassengerName);
                mEtContactPhone.setText(orderSave.contacter.PassengerIdNumber);

            }
            if (orderSave.mFrequentAddress != null) {
                mDefaultAddress = orderSave.mFrequentAddress;
                mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
                mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
                mDeliveryInfo.Name = mDefaultAddress.RecipientName;
                mTvDeliveryAddress.setText(mDefaultAddress.RecipientAddress);
            }
            // A saved mailModule replaces mDeliveryInfo entirely, so the address fields written
            // just above are superseded by whatever the module holds.
            if (orderSave.mailModule != null) {
                mDeliveryInfo = orderSave.mailModule;
                mTvDeliveryMethod.setText(mDeliveryInfo.DeliverTypeName + " " + "¥" + mDeliveryInfo.MailingFee);
            }
            // Calling setChecked also fires onCheckedChanged, but that handler reacts only to the
            // reimburse switch.
            mCbSaveOrderSwitch.setChecked(orderSave.isNeedSave);

        }
    }

    private void initPassengerChoiceList() {
        // Builds the account holder as the default passenger when nothing was restored.
        FlightCommonPassenger commonPassenger = new FlightCommonPassenger();
        commonPassenger.passenger = new FrequentPassenger();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        commonPassenger.PassengerName = accountInfo.staffName;
        commonPassenger.Phone = accountInfo.phone;
        commonPassenger.PassengerType = "成人";
        List<FlightIdentityCardInfoTo> comIdentityCardInfoTos = accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos;
        // The first identity card becomes the default certificate, and every card is copied into
        // passengerCertInfos so another one can be chosen later.
        if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
            commonPassenger.PassengerIdType = comIdentityCardInfoTos.get(0).identityCardTypeName + "";
            commonPassenger.PassengerIdNumber = comIdentityCardInfoTos.get(0).identityCardNO;
            commonPassenger.PassengerIdTypeNum = comIdentityCardInfoTos.get(0).identityCardType;
            commonPassenger.passenger.passengerCertNum = comIdentityCardInfoTos.get(0).identityCardNO;
            commonPassenger.passenger.passengerCertTypeName = comIdentityCardInfoTos.get(0).identityCardTypeName;
            commonPassenger.passenger.passengerCertTypeID = comIdentityCardInfoTos.get(0).identityCardType;

            ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
            for (FlightIdentityCardInfoTo currentItem : comIdentityCardInfoTos) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = currentItem.identityCardNO;
                certInfo.passengerCertTypeID = currentItem.identityCardType;
                certInfo.passengerCertTypeName = currentItem.identityCardTypeName;
                passengerCertInfos.add(certInfo);
            }
            commonPassenger.passengerCertInfos = passengerCertInfos;
        }

        String birthday = accountInfo.birthday;
        // Only a 19-character birthday is used, and the date part before the space is kept; for
        // example "1990-01-02 00:00:00" becomes "1990-01-02".
        if (birthday != null && birthday.length() == 19) {
            commonPassenger.passenger.passengerBirth = birthday.split(" ")[0];
        }
        commonPassenger.Birthday = commonPassenger.passenger.passengerBirth;
        // 以下不可缺
        commonPassenger.CreateOrderPhoneNum = commonPassenger.Phone;
        commonPassenger.keyId = "benren";
        // A fresh inner passenger replaces the earlier object, and the fixed keyId is set on both
        // wrapper and inner passenger. The lines below fill it from the wrapper's own fields.
        commonPassenger.passenger = new FrequentPassenger();
        commonPassenger.passenger.keyId = "benren";

        commonPassenger.passenger.PassengerNameCh = commonPassenger.PassengerName;
        commonPassenger.passenger.PassengerTypeID = 0;
        commonPassenger.passenger.passengerCertTypeID = commonPassenger.PassengerIdTypeNum;// 证件类型
        commonPassenger.passenger.passengerCertTypeName = commonPassenger.PassengerIdType;
        commonPassenger.passenger.passengerCertNum = commonPassenger.PassengerIdNumber;
        commonPassenger.passenger.passengerPhone = commonPassenger.Phone;
        mPassengerChoiceList.add(commonPassenger);
        // Pushes the one-item list to the adapter and refreshes counts and fee.
        updatePassengerView();
    }

    @Override
    public void loadFrequentAddressSuccess(FrequentAddress address) {
        // A null result keeps the current address. A non-null one overwrites any address restored
        // from the saved order whenever it arrives, and fills the three recipient fields of
        // mDeliveryInfo.
        if (address != null) {
            mDefaultAddress = address;
            mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
            mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
            mDeliveryInfo.Name = mDefaultAddress.RecipientName;
            mTvDeliveryAddress.setText(mDefaultAddress.RecipientAddress);
        }
    }

    /**
     * 更新订单费用
     */
    @Override
    public void updateOrderFee() {
        // 邮寄费用的显示与收起开关
        double feeSum = presenter.getOrderFeeSum(mForwardFlightInfo, null, mForwardSeatInfo, mForwardServiceFeeRule, null,
                (mCbReimburseSwitch.isChecked() ? mDeliveryInfo : null), null,
                false, true, mIsCollectPrintFee);

        // The total covers the outbound leg only (return arguments are null). Mailing counts only
        // while the reimburse switch is on, and the print-fee flag comes from setCollectPrintFee.
        mTotalPriceTv.setText(StringUtils.formatMoneyUnnecessary(String.valueOf(feeSum)));
    }

    @Override
    public void setCollectPrintFee(boolean isCollect) {
        mIsCollectPrintFee = isCollect;
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
        // The overlay and summary are hidden first, on both success and failure.
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
        flowLayout.dissMissLayout();
        if (payResult.PayResult) {
            Contacter contacter = new Contacter();
            contacter.name = mEtContactName.getText().toString().trim();
            contacter.phone = mEtContactPhone.getText().toString().trim();

            // Stores whether the service fee rule asks for the fee to be shown (isShowServiceFee
            // == 1); with no rule loaded the stored flag is false.
            if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.isShowServiceFee == 1) {
                SPUtils.put(mContext, "flight_is_show_service_fee", true);
            } else {
                SPUtils.put(mContext, "flight_is_show_service_fee", false);
            }

            // On success the cashier gets the flight, selected insurance, fee rule, passengers and
            // contact; delivery info is passed only when the reimburse switch is on.
            BusinessPayByCashierUtil.goToCashier(mContext, mForwardFlightInfo, null, mForwardSeatInfo, null,
                    mFlightInsuranceAdapter.getSelectedInsuranceList(), mForwardServiceFeeRule, payResult,
                    mPassengerChoiceList, contacter,
                    (mCbReimburseSwitch.isChecked() ? mDeliveryInfo : null), BizType.FLIGHT.getType());
        } else {
            // A failure without a price change is only shown as a toast. A price change stores
            // PayMoney as the new amount and asks the user to confirm through the price-change
            // dialog.
            if (!payResult.IsChangePrice) {
                ToastUtils.showMessage(payResult.FailReason);
            } else {
                // 价格发生变化
                mTotalMoney = payResult.PayMoney;
                showPriceChangedDialog(payResult.FailReason);
            }
        }
    }

    /**
     * 因价格变化，需要从新确定
     *
     * @param failReason
     */
    private void showPriceChangedDialog(String failReason) {
        // Reports an analytics event before the dialog is shown.
        MobclickAgent.onEvent(mContext, "SY_JP_YS_CX_YD_TJDD_QRTJ");
        // The dialog cannot be cancelled and renders its content as HTML. The left button does
        // nothing, and the right button requests a pay URL for mCreateOrderResult's first order at
        // mTotalMoney.
        FlightConfirmDialog priceChangeDialog = new FlightConfirmDialog.Builder().title("变价提醒").setContentFormatHtml(true).leftTvText("取消").rightTvText("去支付").setCancelAble(false).content(failReason)
                .createDialog();
        priceChangeDialog.setDialogListener(this);
        priceChangeDialog.show(getSupportFragmentManager(), PRICE_CHANGE_DIALOG_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data or no extras are ignored, whatever the resultCode.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    // 0x2711 is 10001, the request code set in openSelectContactInterface. Only
                    // the first returned contact is used.
                    case 0x2711:// 选择联系人
                        ArrayList<CommonPassenger> contactChoiceList = (ArrayList<CommonPassenger>) data.getExtras().getSerializable("SelectPassenger");
                        if (contactChoiceList != null && contactChoiceList.size() > 0) {
                            mEtContactName.setText(contactChoiceList.get(0).PassengerName);
                            mEtContactPhone.setText(contactChoiceList.get(0).Phone);
                        }
                        break;
                    // 10002, the code used by openSelectPassengerActivity, and 10004 share the
                    // same handling.
                    case 10002:// 选择乘机人
                    case 10004:// 添加乘机人
                        onResultSelectPassenger(data);
                        break;
                    case 10003:// 修改乘机人
                        // The edited passenger is put back at the position indexOf finds for it,
                        // which keeps the list order, and then the child check runs again.
                        FlightCommonPassenger passenger = (FlightCommonPassenger) bundle.getSerializable("Passenger");
                        int index = mPassengerChoiceList.indexOf(passenger);
                        mPassengerChoiceList.remove(index);
                        mPassengerChoiceList.add(index, passenger);
                        mSelectPassengerAdapter.notifyDataSetChanged();
                        presenter.checkIsThereAChild(this,mPassengerChoiceList);
                        break;

                    case ADDRESS_CODE:
                        FrequentAddress frequentAddress = (FrequentAddress) bundle.getSerializable("Address");
                        // IsSetDefault is read even when no address came back; the address fields
                        // change only for a non-null address.
                        mDeliveryInfo.IsSetDefault = bundle.getInt("IsSetDefault");
                        if (frequentAddress != null) {
                            mDefaultAddress = frequentAddress;
                            mTvDeliveryAddress.setText(mDefaultAddress.RecipientAddress);
                            //更改邮寄信息
                            mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
                            mDeliveryInfo.Name = mDefaultAddress.RecipientName;
                            mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
                        }
                        break;
                }
            }
        }
    }

    private void onResultSelectPassenger(Intent data) {
        ArrayList<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) data.getExtras().getSerializable("SelectPassenger");
        if (passengerChoice != null) {
            // A returned selection replaces the whole list; a null selection leaves the current
            // passengers untouched.
            mPassengerChoiceList.clear();
            for (CommonPassenger commonPassenger : passengerChoice) {
                // The picker's CommonPassenger objects are converted by the presenter into the
                // flight passenger type used throughout this screen.
                FlightCommonPassenger serialPassenger = presenter.convertParent2Children(commonPassenger);
                mPassengerChoiceList.add(serialPassenger);

            }
            // After conversion the presenter checks for children and for enough remaining seats
            // before the views, fee and insurance count are refreshed.
            presenter.checkIsThereAChild(mContext,mPassengerChoiceList);
            presenter.checkIsInsufficientRemainingSeats(this, mPassengerChoiceList.size(), mForwardFlightInfo, false);
            mSelectPassengerAdapter.notifyDataSetChanged();
            updateCreateOrderInfo();
            updateOrderFee();
            refreshInsuranceCount(mPassengerChoiceList.size());

        }
    }

    /**
     * 更新乘机人、保险的个数，费用
     * <p>
     * 1、乘机人个数的统计；
     * 2、保险的个数统计；
     * <p>
     */
    private void updateCreateOrderInfo() {
        // The insurance adapter's passenger count is updated before the fee is recomputed, so
        // insurance is priced for the current passenger count.
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        updateOrderFee();
        // Every passenger is counted as an adult, and the label states that children and infants
        // cannot be booked; for example 2 passengers give "成人2人  儿童、婴儿不可预订".
        mAdultCountTv.setText(String.format(Locale.CHINA, "成人%s人  儿童、婴儿不可预订", mPassengerChoiceList.size()));

    }

    private void updateContact() {
        // Copies the first passenger's name and phone into the contact fields; an empty list
        // leaves them as they are.
        if (mPassengerChoiceList.size() > 0) {
            mEtContactName.setText(mPassengerChoiceList.get(0).PassengerName);
            mEtContactPhone.setText(mPassengerChoiceList.get(0).Phone);
        }

    }

    @Override
    public void clearSelectedPassenger() {
        // Clears the passenger list through the adapter, and resets the insurance count and the
        // label to zero.
        mSelectPassengerAdapter.clearData();
        refreshInsuranceCount(0);
        mAdultCountTv.setText("成人0人  儿童、婴儿不可预订");
    }

    @Override
    public void finishCurrentActivity() {
        this.finish();
    }

    @Override
    public ArrayList<FlightCommonPassenger> getPassengerChoiceList() {
        // Recreated when null, so the presenter never receives null.
        if (mPassengerChoiceList == null) {
            mPassengerChoiceList = new ArrayList<>();
        }
        return mPassengerChoiceList;
    }

    @Override
    public FrequentAddress getFrequentAddress() {
        return mDefaultAddress;
    }

    @Override
    public DeliveryInfo getMailModule() {
        return mDeliveryInfo;
    }

    @Override
    public CreateOrderRequestParameter getCreateOrderParameter() {
        // 服务费（单程服务费）
        BigDecimal serviceFee = new BigDecimal(presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo,
                mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee,mForwardFlightInfo.FuelFee));

        // 订单金额（单程）
        BigDecimal orderPayMoney = new BigDecimal(presenter.getOrderFeeSum(mForwardFlightInfo, null, mForwardSeatInfo,
                mForwardServiceFeeRule, null, (mCbReimburseSwitch.isChecked() ? mDeliveryInfo : null), null, false, true));
        // serviceFee and orderPayMoney above come from the presenter for the outbound leg only;
        // the total uses the same arguments as updateOrderFee but without the print-fee flag.
        String contactName = mEtContactName.getText().toString().trim();
        String contactPhone = mEtContactPhone.getText().toString().trim();
        // A phone containing "*", such as 138****1234, is not sent. The first passenger's name and
        // phone are used instead, which needs at least one selected passenger.
        if (contactPhone.contains("*")) {
            contactName = mPassengerChoiceList.get(0).PassengerName;
            contactPhone = mPassengerChoiceList.get(0).Phone;
        }
        mDeliveryType = 0x02;
        // The rare-character flag, reimburse switch and mailing details are passed through so the
        // presenter can build the private-order request.
        return presenter.generateCreateOrderRequestPrivateParam(serviceFee, orderPayMoney, mForwardFlightInfo, mForwardSeatInfo, contactName,
                contactPhone, mISRareWordChange, mCbReimburseSwitch.isChecked(), mDeliveryInfo, mDeliveryType, mForwardServiceFeeRule);
    }

    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult) {
        // The rule is stored even when null, which clears an earlier one; the fee is recomputed
        // only for a non-null rule.
        mForwardServiceFeeRule = serviceFeeResult;
        if (serviceFeeResult != null) {
            updateOrderFee();
        }
    }

    @Override
    public void showInsuranceList(List<InsuranceProductInfo> productInfoList) {
        // When today's "yyyy-MM-dd" text contains the first ten characters of the departure time,
        // the flight leaves today and products with SupportTodayValid == 0 are skipped.
        boolean isCurrentDay = false;
        String currentDay = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");
        if (currentDay.contains(mForwardFlightInfo.getDepTime(0, 10))) {
            isCurrentDay = true;
        }
        for (InsuranceProductInfo productInfo : productInfoList) {
            if (isCurrentDay && productInfo.SupportTodayValid == 0) {
                continue;
            }

            // Products whose ProductID matches a saved product, ignoring case, are marked checked.
            // The saved product object is added to the adapter's selected list.
            if (orderSave != null && orderSave.insuranceProductInfos != null) {
                for (InsuranceProductInfo insuranceProductInfo : orderSave.insuranceProductInfos) {
                    if (productInfo.ProductID.equalsIgnoreCase(insuranceProductInfo.ProductID)) {
                        productInfo.IsChecked = 1;

                        productInfo.userChecked = true;
                        mFlightInsuranceAdapter.getSelectedInsuranceList().add(insuranceProductInfo);
                    }

                }
            }
            // Kept products are appended to mInsuranceRroductInfoList, which is not cleared here.
            // Bound (IsBinded == 1) or checked products start as user-checked.
            mInsuranceRroductInfoList.add(productInfo);
            if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                productInfo.userChecked = true;
            }
        }
        // The passenger count is set before replaceData so per-passenger insurance amounts are
        // right when the list draws, and the total is then refreshed.
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        mFlightInsuranceAdapter.replaceData(mInsuranceRroductInfoList);
        updateOrderFee();
    }

    @Override
    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        return mFlightInsuranceAdapter.getSelectedInsuranceList();
    }

    @Override
    public void refreshInsuranceCount(int size) {
        mFlightInsuranceAdapter.setPassengerSize(size);
    }


    @Override
    public void updatePassengerView() {
        // An empty or null list leaves the adapter and counts untouched.
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
            updateCreateOrderInfo();
        }
    }

    @Override
    public void setPassengerReSelect(boolean reSelect) {

    }

    /**
     * 退改签规则
     *
     * @param forwardRefundEndorseModel
     * @param roundRefundEndorseModel
     */
    @Override
    public void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel) {
        // Shows the outbound rules and any return rules in one dialog.
        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(forwardRefundEndorseModel, roundRefundEndorseModel, true);
        regressionDetailsDialog.show(getSupportFragmentManager(), "RegressionDetailsDialog");

    }

    @Override
    public void showTmcInfoData(GetTMCSettingInfoRes getTMCSettingInfoRes) {
        try {
            // The save-order explanation ends with "服务中心"; only that word is made clickable and
            // colored.
            String content = "开启保存订单后，系统将自动记录您本次订单信息，并在下次填写时自动加载本次订单信息。更多详情请进入服务中心";
            SpannableString serviceText = new SpannableString(content);
            // The span runs from the first index of "服务中心" for its four characters.
            int serviceLength = "服务中心".length();
            int serviceStart = content.indexOf("服务中心");
            serviceText.setSpan(new SpanStringClickable() {
                @Override
                public void onClick(@NonNull View view) {
                    // A tap on the span opens the call center through BuinessUrlConfig.
                    BuinessUrlConfig.targetCallCenter(mContext);
                }
            }, serviceStart, serviceStart + serviceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            serviceText.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font)), serviceStart, serviceStart + serviceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tvTMCService = (TextView) findViewById(R.id.mServiceContent);
            tvTMCService.setText(serviceText);
            // LinkMovementMethod is needed for the clickable span to receive taps; any failure,
            // such as a missing view, is printed and ignored.
            tvTMCService.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOrderRepeatResult(boolean isRepeat, QueryRepeatCreateOrderResponse repeatResponse) {
        // Stored for dialogLeftBtnClick, which needs repeatType and orderDisplayId after the
        // dialog closes.
        mRepeatResponse = repeatResponse;
        if (!isRepeat) {
            createOrder();
            LogUtils.e("orderflow", "创单 start");
        } else {
            // Only orderDisplayId 0, 1, 2 or 6 raises the repeat dialog; any other id creates the
            // order straight away.
            if (repeatResponse.orderDisplayId == 0
                    || repeatResponse.orderDisplayId == 1
                    || repeatResponse.orderDisplayId == 2
                    || repeatResponse.orderDisplayId == 6) {
                FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
                builder.title("订单重复").rightTvText("至订单列表").setContentFormatHtml(true).setCancelAble(false);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("乘机人");
                StringBuilder nameStringBuilder = new StringBuilder();
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    nameStringBuilder.append(flightCommonPassenger.PassengerName).append(",");
                }
                // The trailing comma is removed, so "A,B," becomes "A,B"; an empty name list is
                // left as is.
                if (nameStringBuilder.length() >= 2 && nameStringBuilder.lastIndexOf(",") == nameStringBuilder.length() - 1) {
                    nameStringBuilder.delete(nameStringBuilder.length() - 1, nameStringBuilder.length());
                }
                stringBuilder.append(String.format("<font color=\"0XFF9133\">%s</font>", nameStringBuilder.toString()));
                stringBuilder.append("该航班已有").append(repeatResponse.orderDisplayName).append("订单,请至订单列表");
                // For id 0 the message asks the user to pay; for the other ids it asks them to
                // view the order.
                stringBuilder.append(repeatResponse.orderDisplayId == 0 ? "进行支付" : "查看,");
                // Id 0 or repeatType 2 offers "继续预订" (continue booking); otherwise the left button
                // is "修改乘机人" (change passengers). dialogLeftBtnClick clears passengers only when
                // repeatType is 1 and the id is not 0.
                if (repeatResponse.orderDisplayId == 0) {
                    stringBuilder.append("或您可以选择继续预订");
                    builder.leftTvText("继续预订");
                } else if (repeatResponse.repeatType == 2) {
                    stringBuilder.append("或您可以选择继续预订");
                    builder.leftTvText("继续预订");
                } else {
                    stringBuilder.append("如继续预订,请修改乘机人");
                    builder.leftTvText("修改乘机人");
                }
                builder.content(stringBuilder.toString());

                // The dialog cannot be cancelled; the right button opens the order list.
                FlightConfirmDialog priceChangeDialog = builder.createDialog();
                priceChangeDialog.setDialogListener(this);
                priceChangeDialog.show(getSupportFragmentManager(), "ORDER_REPEAT_DIALOG_TAG");
            }else {
                createOrder();
                LogUtils.e("orderflow", "创单start");
            }
        }
    }

    @Override
    public void notifyCreateOrderSuccess(CreateOrderResult createOrderResult) {
        // Marks that a create reply arrived and keeps the result for the price-change dialog.
        mCreateOrderReturn = true;
        mCreateOrderResult = createOrderResult;
        // On a price change, the first order's totalmoney becomes the amount to confirm, and the
        // overlay is closed before the dialog appears.
        if (createOrderResult.IsChangePrice) {
            if (mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 0) {
                OrderInfoNewBo orderInfoNewBo = mCreateOrderResult.OrderList.get(0);
                mTotalMoney = orderInfoNewBo.totalmoney;
            }
            findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
            flowLayout.dissMissLayout();

            showPriceChangedDialog(createOrderResult.FailReason);


        } else {
            // Without a price change, payment for the first order is requested at its totalmoney,
            // and the reply arrives in notifyPayResult.
            if (createOrderResult.OrderList != null && createOrderResult.OrderList.size() > 0) {
                OrderInfoNewBo orderInfoNewBo = createOrderResult.OrderList.get(0);
                mTotalMoney = orderInfoNewBo.totalmoney;
                presenter.reqPayUrl(orderInfoNewBo.orderid, mTotalMoney, true);
                LogUtils.e("orderflow", "因私创单 orderId=" + orderInfoNewBo.orderid);
            } else {
                // With no orders returned, the overlay is closed and nothing further happens.
                findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
                flowLayout.dissMissLayout();
            }
        }
    }

    /**
     * 创建订单失败
     *
     * @param failReason        错误信息
     * @param isRecommendFlight 是否推荐其他航班
     */
    @Override
    public void notifyCreateOrderError(String failReason, int isRecommendFlight) {
        // The overlay is closed and the reply marked as received before the reason is shown.
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
        flowLayout.dissMissLayout();
        mCreateOrderReturn = true;
        // An empty reason shows a generic server-error toast.
        if (StringUtils.isEmpty(failReason)) {
            ToastUtils.showMessage("服务器端未知错误！");
        } else {
            FlightConfirmDialog.Builder dialogBuilder = new FlightConfirmDialog.Builder();
            // A reason mentioning "生僻字" (rare characters) offers cancel or confirm; confirm
            // retries creation with mISRareWordChange set.
            if (failReason.contains("生僻字")) {
                FlightConfirmDialog unCommonWordsDialog = dialogBuilder.content(failReason).leftTvText("取消")
                        .rightTvText("确认").setCancelAble(false).setContentFormatHtml(true).createDialog();
                unCommonWordsDialog.show(getSupportFragmentManager(), UN_COMMON_WORDS_DIALOG_TAG);
                unCommonWordsDialog.setDialogListener(this);
            } else if (failReason.contains("同音")) {
                FlightConfirmDialog homoPhoneWordsDialog = dialogBuilder.content(failReason).hideLeftTv(true)
                        .rightTvText("确认").setCancelAble(false).createDialog();
                homoPhoneWordsDialog.show(getSupportFragmentManager(), HOMO_PHONE_WORDS_DIALOG_TAG);
            } else {
                ToastUtils.showMessage(failReason);
            }
        }
    }

    private void goCheckoutCounter() {

    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onClick(View view) {
        // The click is recorded before it is dispatched by view id.
        CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderPersonalActivity.class);
        int id = view.getId();
        if (id == R.id.tv_flight_common_info_regression_details) {
            presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, null, null, false);
        } else if (id == R.id.iv_flight_create_order_add_passenger) { // 新增乘机人
            openSelectPassengerActivity();
        } else if (id == R.id.fl_flight_create_order_contact_select_go_more) {
            openSelectContactInterface();
        } else if (id == R.id.tv_delivery_method) {// 派送方式
            chooseShippingMethod();
        } else if (id == R.id.tv_delivery_address) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DefaultAddress", mDefaultAddress);
            IntentUtils.startActivityForResult(mContext, DeliveryAddressActivity.class, bundle, ADDRESS_CODE);
        } else if (id == R.id.tv_create_order_generate_order) {
            // The presenter validates the contact fields. Mailing details are checked only when
            // the reimburse switch is on, and a failed check stops the submit.
            if (presenter.checkBeforeTheOrder(mContext, mEtContactName.getText().toString(), mEtContactPhone.getText().toString(), null, null)) {
                boolean isReimburseTo = true;
                if (mCbReimburseSwitch.isChecked()) {
                    isReimburseTo = presenter.checkDeliveryInfo(mDeliveryInfo, mContext);
                }
                if (!isReimburseTo) {
                    return;
                }
                // The summary overlay is shown before the duplicate-order check, whose answer
                // arrives in showOrderRepeatResult.
                showFlightInfoPopupWindow(false);
                presenter.checkOrderRepeat(mForwardSeatInfo, mForwardFlightInfo, true);
            }
        } else if (id == R.id.fl_create_order_total_amount) {
            showFeeDetail();
        }
    }

    /**
     * 选择乘机人
     */
    private void openSelectPassengerActivity() {
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> convertPassenger = new ArrayList<>();
        // Current passengers are preselected in the picker, up to 9 may be chosen, and the result
        // returns with request code 10002.
        convertPassenger.addAll(mPassengerChoiceList);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        builder.setBizType(BizType.FLIGHT)
                .setContext(this)
                .setTotalLimit(9)
                .setTripType(0)
                .setSelectedContacts(convertPassenger)
                .setTitle("乘机人")
                .setShowFrequent(true)
                .setShowApplicationForms(false)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(10002);

        List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
        functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
        functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
        functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
        builder.setFunctionList(functionTypeList);
        builder.build().start();
    }

    /**
     * 打开选择联系人界面
     */
    private void openSelectContactInterface() {
        // The contact picker starts with nothing preselected and allows one pick; its result
        // returns with request code 0x2711.
        ArrayList<CommonPassenger> selectedContact = new ArrayList<>();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder()
                .setBizType(BizType.CONTACTS)
                .setContext(this)
                .setTotalLimit(1)
                .setTitle("联系人")
                .setTripType(0)
                .setShowFrequent(true)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(0x2711)
                .setSelectedContacts(selectedContact);
        // Outside contacts are offered only when the account's isAttnRole is 1.
        if (accountInfo.entAndTmcShortInfo.isAttnRole == 1) {
            selectBuilder.setShowOutContacts(true);
        }
        List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
        functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
        functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
        functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
        selectBuilder.setFunctionList(functionTypeList);
        selectBuilder.build().start();
    }


    private void chooseShippingMethod() {
        ArrayList<String> wayList = new ArrayList<>();
        // The dialog lists the configured mailing names, or nothing when config is missing. The
        // chosen index comes back to onShipMethodChecked and indexes the same arrays.
        if (mMailType != null && mMailType.length > 0) {
            wayList.addAll(Arrays.asList(mMailType));
        }
        ChooseShippingMethodDialog chooseShippingMethodDialog = ChooseShippingMethodDialog.newInstance(wayList);
        chooseShippingMethodDialog.setOnShipListener(this);
        chooseShippingMethodDialog.show(getSupportFragmentManager(), "ChooseShippingMethodDialog");
    }


    /**
     * 生成订单
     */
    private void createOrder() {
        // The flag is reset and the order state is saved with the save switch and current contact
        // before creating. Dialog retries call presenter.createOrder(false) directly without
        // saving again.
        mCreateOrderReturn = false;
        presenter.saveOrderState(mContext, mCbSaveOrderSwitch.isChecked(), mEtContactName.getText().toString(), mEtContactPhone.getText().toString());
        presenter.createOrder(true);
    }

    private void showFeeDetail() {
        // The arrow state is flipped on open; the dismiss listener flips it back.
        mDetailIsSelected = !mDetailIsSelected;
        mIvCreateOrderDetailRightImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
        double singlePeopleFee = 0;
        // A per-person service fee is shown only when ChargeType is 2; otherwise 0 is passed.
        if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.ChargeType == 2) {
            singlePeopleFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, 1,
                    mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        }
        // The total service fee is computed for all selected passengers.
        double serviceTotalFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo,
                mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);

        FlightFeePopWindow flightFeePopWindow = new FlightFeePopWindow();
        flightFeePopWindow.loadFeeDetailView(this, mForwardFlightInfo, null, mForwardSeatInfo, null,
                mPassengerChoiceList.size(), mFlightInsuranceAdapter.getSelectedInsuranceList(), null,
                mForwardServiceFeeRule, null, (mCbReimburseSwitch.isChecked() ? mDeliveryInfo : null),
                serviceTotalFee, singlePeopleFee, mIsCollectPrintFee);
        flightFeePopWindow.setDismisslistener(new FlightFeePopWindow.dismissListener() {
            @Override
            public void dismissView() {
                mDetailIsSelected = !mDetailIsSelected;
                mIvCreateOrderDetailRightImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
            }
        });
        // The popup is anchored to the bottom bar and uses the gaussian layer behind it.
        flightFeePopWindow.showPopWindowAtAnchorGradientTop(mClCreateOrderBottomCreate, mGaussianView);
    }


    public void showFlightInfoPopupWindow(boolean isPublic) {
        // Builds the rows of the summary overlay in order: flight heading, route and plane, cabin,
        // date, passengers and contact.
        ArrayList<DynamicShowInfoModel> datas = new ArrayList<>();

        DynamicShowInfoModel flightInfo = new DynamicShowInfoModel();
        flightInfo.mContent = "航班信息";
        datas.add(flightInfo);

        DynamicShowInfoModel flightPortName = new DynamicShowInfoModel();
        flightPortName.mContent = mForwardFlightInfo.depAirportCityInfo.cityName + "-" + mForwardFlightInfo.arrivalsAirportCityInfo.cityName + " ";
        flightPortName.mContent = flightPortName.mContent + mForwardFlightInfo.AirLineDescribe + "-" + mForwardFlightInfo.getAirplaneInfo().AirplaneSize + " " + mForwardFlightInfo.FlightNo;
        flightPortName.isShowSlash = true;
        datas.add(flightPortName);

        DynamicShowInfoModel seatInfo = new DynamicShowInfoModel();
        // Discount is split into Discount / 10 and Discount % 10 joined by a dot; for an integer
        // 85 this gives "8.5折". When the text is "0.0", no discount is shown.
        String s = (mForwardSeatInfo.Discount / 10) + "." + (mForwardSeatInfo.Discount % 10);
        if (s.equals("0.0")) {
            s = "";
        } else {
            s = (mForwardSeatInfo.Discount / 10) + "." + (mForwardSeatInfo.Discount % 10);
        }
        if (!StringUtils.isEmpty(s)) {
            s = s + "折";
        }
        seatInfo.mContent = mForwardSeatInfo.ClassName + mForwardSeatInfo.SeatCode + "  " + s;
        seatInfo.isShowSlash = true;
        datas.add(seatInfo);

        DynamicShowInfoModel dateTime = new DynamicShowInfoModel();
        // Characters 0 to 10 of the departure time give the date and its weekday, and characters
        // 11 to 16 the time; for "2024-05-01 08:30:00" that is "2024-05-01" and "08:30".
        String weekDay = DateUtil.dateToWeek(mForwardFlightInfo.getDepTime(0, 10));
        dateTime.mContent = mForwardFlightInfo.getDepTime(0, 10) + "  " + weekDay + "  " + mForwardFlightInfo.getDepTime(11, 16);
        dateTime.isShowSlash = true;
        datas.add(dateTime);

        constructPassenger(datas);

        DynamicShowInfoModel contactTitle = new DynamicShowInfoModel();
        contactTitle.mContent = "联系人";
        datas.add(contactTitle);

        DynamicShowInfoModel contact = new DynamicShowInfoModel();
        contact.mContent = mEtContactName.getText().toString() + "  " + mEtContactPhone.getText().toString();
        contact.isShowSlash = true;
        datas.add(contact);

        // The loading dialog is dismissed, and a full-screen layer is shown that consumes every
        // touch until a result handler hides it.
        flowLayout.setDatas(datas, this, isPublic, false);
        dismissLoadingDialog();
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.VISIBLE);
        findViewById(R.id.global_view_gaussian_layer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //不响应touch事件
                return true;
            }
        });

    }


    public void constructPassenger(ArrayList<DynamicShowInfoModel> datas) {

        DynamicShowInfoModel passenTitle = new DynamicShowInfoModel();
        passenTitle.mContent = "乘机人";
        passenTitle.isShowSlash = false;
        datas.add(passenTitle);

        DynamicShowInfoModel passen = new DynamicShowInfoModel();
        // All passenger names go into one row, each followed by a space.
        for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
            passen.mContent = passen.mContent + flightCommonPassenger.PassengerName + " ";
        }
        passen.isShowSlash = true;
        datas.add(passen);

    }

    /**
     * 删除选中的乘机人
     *
     * @param position item position
     */
    @Override
    public void deleteSelectedPassenger(int position) {
        // Removes the passenger through the adapter, then refreshes counts and fee.
        mSelectPassengerAdapter.removeItem(position);
        updateCreateOrderInfo();

    }

    /**
     * 移除不符合差旅标准的乘机人
     *
     * @param position 移除乘机人的位置
     */
    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {

    }

    @Override
    public void showInsuranceDetailsDialog(InsuranceProductInfo productInfo) {
        // The fee is refreshed before the detail dialog opens, in case the check state changed
        // with the tap.
        updateOrderFee();
        FlightInsuranceDetailsDialog flightInsuranceDetailsDialog = FlightInsuranceDetailsDialog.newInstance(
                productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder);
        flightInsuranceDetailsDialog.show(getSupportFragmentManager(), "FlightInsuranceDetailsDialogTag");
    }

    @Override
    public void insuranceCheckUpdate() {
        updateOrderFee();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the reimburse switch acts here; the save-order switch is read when createOrder
        // runs.
        if (id == R.id.cb_reimburse_switch) {
            setReimburseVisible(isChecked);
            updateOrderFee();
        }
    }

    /**
     * @param visible 是否显示邮寄相关的选项
     */
    private void setReimburseVisible(boolean visible) {
        // The mailing tip, type, method and address rows are shown or hidden together.
        mTvCreateOrderReimburseTips.setVisibility((visible) ? View.VISIBLE : View.GONE);
        mClDeliveryType.setVisibility((visible) ? View.VISIBLE : View.GONE);
        mClDeliveryMethod.setVisibility((visible) ? View.VISIBLE : View.GONE);
        mClDeliveryAddress.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onShipMethodChecked(String shipName, int shipCheckIndex) {
        // 配置数据不完整或选择项越界时不处理
        if (mMailType == null || mMailType.length <= 0 || mMailTypeFee == null || mMailTypeFee.length != mMailType.length
                || shipCheckIndex >= mMailType.length) {
            return;
        }
        // With names "A,B" and fees "10,20", index 1 gives the label "B ¥20" and a MailingFee of
        // 20.
        mTvDeliveryMethod.setText(mMailType[shipCheckIndex] + " ¥" + mMailTypeFee[shipCheckIndex]);
        mDeliveryInfo.MailingFee = new BigDecimal(mMailTypeFee[shipCheckIndex]);
        // mMailTypeTag is not covered by the guard above, so it is only read when it has an
        // entry for this index.
        if (mMailTypeTag != null && shipCheckIndex < mMailTypeTag.length) {
            mDeliveryInfo.DeliveryType = mMailTypeTag[shipCheckIndex];
        }
        // The mailing name is set here; when it is saved and restored later, getPostalFee leaves
        // the restored choice alone.
        mDeliveryInfo.DeliverTypeName = mMailType[shipCheckIndex];// 记录使用我们项目中汉字的名称
        updateOrderFee();
    }

    @Override
    public void onDisMiss() {

    }


    @Override
    public void onFlightInfoRegressionDetailsClick() {
        // Sends the same rules request as tapping the details view on this screen.
        presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, null, null, false);

    }

    @Override
    public void dialogLeftBtnClick(String tag) {
        // Cancel buttons of the rare-character, price-change and homophone dialogs do nothing.
        switch (tag) {
            case UN_COMMON_WORDS_DIALOG_TAG:
                break;
            case PRICE_CHANGE_DIALOG_TAG:
                break;
            case HOMO_PHONE_WORDS_DIALOG_TAG:
                break;
            case "ORDER_REPEAT_DIALOG_TAG":
                if (mRepeatResponse != null) {
                    // repeatType 1 with a non-zero orderDisplayId means the user chose to change
                    // passengers: the overlay closes and the passenger list is cleared. Other
                    // cases continue booking.
                    if (mRepeatResponse.repeatType == 1 && mRepeatResponse.orderDisplayId != 0) {
                        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
                        flowLayout.dissMissLayout();
                        clearSelectedPassenger();
                    } else {
                        presenter.createOrder(false);
                    }
                }
                break;
        }
    }

    @Override
    public void dialogRightBtnClick(String tag) {
        switch (tag) {
            case UN_COMMON_WORDS_DIALOG_TAG:
                // The flag is set before retrying, so the new request carries it.
                mISRareWordChange = true;
                presenter.createOrder(false);
                break;
            case PRICE_CHANGE_DIALOG_TAG:
                // Pays the first order of the last create result at mTotalMoney, the changed price
                // stored when the dialog was raised.
                if (mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 0) {
                    OrderInfoNewBo orderInfoNewBo = mCreateOrderResult.OrderList.get(0);
                    presenter.reqPayUrl(orderInfoNewBo.orderid, mTotalMoney, false);
                }
                break;
            case "ORDER_REPEAT_DIALOG_TAG":
                // Opens the order list; this screen stays open behind it.
                IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
                break;
        }
    }
}
