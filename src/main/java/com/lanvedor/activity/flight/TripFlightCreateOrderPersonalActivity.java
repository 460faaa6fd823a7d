/*
 * Runs the order-entry screen for one private-trip flight seat: it collects passengers, a contact,
 * insurance and optional itinerary mailing, keeps a running total, then submits the order and
 * moves on to payment. onCreate reads the flight and seat from the intent, starts the TMC-settings
 * and print-fee requests, and initView starts presenters for insurance, default address and
 * service fee. Each presenter pulls its request from one of the get…Parameter methods and pushes
 * its result back through refreshInsuranceView, loadAddress or loadServiceFee. The passenger list,
 * selected insurance, service-fee rule, delivery info and print-fee flag are shared state, and
 * both updateOrderFee and getCreateOrderParameter compute the total from them. Submitting runs
 * createOrder, then notifyCreateOrderResult, loadCashier and notifyPayResult, and dialog buttons
 * are routed back by their tag strings; the passengers and contact are saved to a file in onPause
 * and restored by fillOrderInfo.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lanvedor.adapter.FlightInsuranceAdapter;
import com.lanvedor.adapter.FlightPassengersAdapter;
import com.lanvedor.business.flight.AddressPresent;
import com.lanvedor.business.flight.CreateOrderPresent;
import com.lanvedor.business.flight.GetServiceFeePrsent;
import com.lanvedor.business.flight.IBusinessCreateOrder;
import com.lanvedor.business.flight.IBusinessGetAddress;
import com.lanvedor.business.flight.IBusinessGetServiceFee;
import com.lanvedor.business.flight.IBusinessInsuranceProduct;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.InsurancePresent;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FrequentAddress;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.GetTMCSettingInfoRes;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.InsuranceResult;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderInfo;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.OrderSave;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.lanvedor.utils.GetRuleUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.lanvedor.widget.Na517VoyageInfoDialog;
import com.lanvedor.widget.SpanStringClickable;
import com.lanvedor.widget.flight.FlightFeePopWindow;
import com.lanvedor.widget.picker.PopOneHelper;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.model.StandardControlReq;
import com.lanvedor.widget.SwitchButton;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

/**
 * Each business interface this activity implements is a two-way contract with a presenter: the
 * presenter calls a getter here to build its request, then calls a notify/load/refresh method here
 * with the parsed result. Dialog buttons come back through onPositiveBtnClick/onNegtiveBtnClick,
 * keyed by the tag each dialog was built with.
 */
@Instrumented
public class TripFlightCreateOrderPersonalActivity extends BaseActivity implements View.OnClickListener, IBusinessInsuranceProduct, IBusinessGetAddress, IBusinessCreateOrder,
        IBusinessGetServiceFee, IBusinessPay, Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule, AdapterView.OnItemClickListener {

    /**
     * Read from the "FlightInfo" intent extra and null when the intent has no extras; later
     * methods dereference it without checks.
     */
    private FlightInfo mFlightInfo;

    /**
     * The seat that was picked. PolicyInfo.get(policyIndex) is taken as the selected fare policy
     * in the title, fee, rule, insurance and service-fee code.
     */
    private SeatInfo mSeatInfo;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so every code
     * must stay distinct.
     */
    private static final int CONTACT_CODE = 10001;

    private static final int PASSENGER_CODE = 10004;

    private static final int PASSENGER_EDIT = 10008;

    private static final int ADDRESS_CODE = 10009;

    // 配送类型：仅行程单
    private static final int DELIVERYE = 1;

    // 配送类型：行程单+保险发票
    private static final int DELIVERY_INSURANCE = 2;

    private ImageView mIvContacter;

    /**
     * The passenger list backing the passenger adapter. The adapter receives this same instance,
     * so edits made in place become visible after notifyDataSetChanged. Its size drives the fee
     * total, the insurance count and the "adults n" label.
     */
    private ArrayList<FlightCommonPassanger> mAlreadyChoicePassengerList = new ArrayList<>();

    /**
     * Only replaced by a restored draft in fillOrderInfo, and written back to the draft in onPause
     * when saving is switched on; the contact fields on screen are edited separately.
     */
    private FlightCommonPassanger mContacter = new FlightCommonPassanger();// 联系人

    private TextView mTvPassengerAdd;

    private InScrollListView mLvPassengers;

    private InScrollListView mLvInsurance;

    private FlightPassengersAdapter mFlightPassengersAdapter;

    private EditText mEtContactName;

    private EditText mEtContactPhone;

    private TextView mTvOrderSum;

    private TextView mSubmit;

    private SVGTextView mTvFeeDetail;

    /**
     * The insurance products counted in the total and sent with the order. refreshInsuranceView
     * seeds it with bound or pre-checked products, and it is handed to the insurance adapter, the
     * fee popup and the cashier.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<InsuranceProductInfo>();

    private FlightInsuranceAdapter mFlightInsuranceAdapter;

    private TextView mTvRule;

    /**
     * Dimming layer made visible while the fee-detail popup is open and hidden again by
     * FeeDetailDismissListener.
     */
    private View mGaussianView;

    // 行程单邮寄
    private LinearLayout mLyItinerary;

    private SwitchButton mSBNeedItinerary;

    /**
     * True while the itinerary switch is on; createOrder validates delivery details only in that
     * case.
     */
    private boolean mIsNeedDelivery;

    /**
     * Current delivery details, or null while the itinerary switch is off so the fee calculation
     * sees no delivery. Filled from the default address, the address screen and the mailing-way
     * picker.
     */
    private DeliveryInfo mDeliveryInfo = new DeliveryInfo();

    /**
     * Holds the delivery details while the switch is off. Example: switch off gives temp = A and
     * mDeliveryInfo = null; switch on again gives mDeliveryInfo = A, so earlier entries come back.
     */
    private DeliveryInfo mTempDeliveryInfo = new DeliveryInfo();

    /**
     * Address passed to the address-input screen; replaced by the default address from the server
     * or by the address the user picked.
     */
    private FrequentAddress mDefaultAddress = null;

    private RelativeLayout mDistributeType;

    private RelativeLayout mDistributeWay;

    private RelativeLayout mDistributeAddress;

    private TextView mTvDistributeAddress;

    private TextView mTvDistributeType;

    private TextView mTvDistributeWay;

    /**
     * Stays 0 until the distribution-type picker is used, then becomes DELIVERY_INSURANCE (2) or
     * DELIVERYE (1); it is sent as-is with the order.
     */
    private int mDeliveryType = 0;

    /**
     * Parallel arrays split on commas from online config: the option labels, the fee for each
     * option and the type tag for each option. The same index refers to the same mailing option in
     * all three.
     */
    private String[] mMailType = null;

    private String[] mMailTypeFee = null;

    private String[] mMailTypeTag = null;

    /**
     * Service fee per passenger worked out by initServiceFee and passed to the fee popup; it keeps
     * its last value (0 at first) when the rule matches no case.
     */
    private double mUnit;

    // 保存订单按钮
    private SwitchButton mSBSaveOrder;

    // 是否保存订单
    private boolean mIsSaveBtn = false;

    /**
     * Null until loadServiceFee runs, and it may stay null; every fee calculation receives it as
     * it stands.
     */
    private GetServiceFeeResult mServiceFeeRule = null;

    /**
     * Order id and amount from the first order in the create result. mOrderMoney is overwritten by
     * PayMoney when payment reports a price change, and getPayRequestParameter reads both.
     */
    private String mOrderId;

    private double mOrderMoney;

    private TextView mTvVoyageDate;

    private TextView mTvVoyageDepTime;

    private TextView mTvVoyageDepAirport;

    private TextView mTvVoyageArrAirport;

    private TextView mTvVoyageFeeDetail;

    private LinearLayout mLyVoyageInfoShow;

    private TextView mTvVoyageDateWeek;

    /**
     * Set to true when the user confirms the "Rare" dialog, so the resubmitted order carries the
     * flag in generateCreateOrderPersonalRequestParam.
     */
    private boolean mISRareWordChange = false;

    /**
     * Starts true. While it holds, initView adds the account holder as the default passenger when
     * no draft was restored, and updatePassengerView builds a passenger adapter.
     */
    private boolean isInitPassengerChoiceList = true;

    /**
     * Starts true and becomes false once getPrintFee finds this company in the server list. It is
     * passed to every total calculation and to the fee popup, so the displayed and submitted
     * totals agree.
     */
    private boolean mIsCollectPrintFee = true;

    private TextView mTvTopHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_create_order_personal);

        // The intent data must be read before initView, because initView and the methods it calls
        // dereference mSeatInfo and mFlightInfo. The two network requests finish later and only
        // touch views that initView has already bound.
        initIntentData();
        requestTMCInfo();
        initView();
        getPrintFee();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 获取TMC信息
     */
    private void requestTMCInfo() {
        // The request body carries the account's TMC number and user number. On success the
        // response is parsed and handed to init; loading and error callbacks do nothing, so on
        // failure the service hint lines keep their layout text.
        com.alibaba.fastjson.JSONObject requestSettingInfoJson = new com.alibaba.fastjson.JSONObject();
        requestSettingInfoJson.put("tmcNO", Na517Application.getInstance().getAccountInfo().getmTMCNo());
        requestSettingInfoJson.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        NetWorkUtils.start(this, UrlUserPath.USER_ROOT_PATH, "getTMCSettingInfo", requestSettingInfoJson, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                GetTMCSettingInfoRes info = JSON.parseObject(result, GetTMCSettingInfoRes.class);
                init(info);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * 初始化UI及数据
     */
    private void init(final GetTMCSettingInfoRes info) {
        // A null settings object leaves both service text views untouched.
        if (info != null) {
            SpannableString callCenter = new SpannableString("更多详情请进入服务中心");
            // The clickable range is found inside the sentence: "服务中心" (service centre) starts at
            // index 7 of the 11-character text and is 4 characters long, so the link and the
            // colour cover characters 7 to 11.
            int secondMatch = "服务中心".length();
            int callIndex = "更多详情请进入服务中心".indexOf("服务中心");
            callCenter.setSpan(new SpanStringClickable() {
                @Override
                public void onClick(View view) {
                    BuinessUrlConfig.targetCallCenter(mContext);
                }
            }, callIndex, callIndex + secondMatch, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            callCenter.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font)), callIndex,
                    callIndex + secondMatch, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvTMCService = (TextView) findViewById(R.id.tv_tmc_service);
            tvTMCService.setText(callCenter);
            // LinkMovementMethod is what lets a ClickableSpan inside a TextView receive taps;
            // without it the link would only be coloured.
            tvTMCService.setMovementMethod(LinkMovementMethod.getInstance());

            // The "差旅服务:" prefix is 5 characters long, so the hotline number starts at index 5; an
            // 11-digit number, for example, gives a span of 5 to 16. Both spans use that range.
            String phone = String.format("差旅服务:%s", info.tMCCusSerHot);
            SpannableString stringTMCServicePhone = new SpannableString(phone);
            int match = info.tMCCusSerHot.length();
            int index = phone.indexOf(info.tMCCusSerHot);
            TextView tvNaservicePhone = (TextView) findViewById(R.id.tv_naservice_phone);
            tvNaservicePhone.setText(stringTMCServicePhone);
            stringTMCServicePhone.setSpan(new SpanStringClickable() {
                @Override
                public void onClick(View widget) {
                    // Tapping the number opens a confirm dialog showing it. The left button only
                    // closes the dialog and the right button dials the number through
                    // IntentUtils.call.
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, info.tMCCusSerHot, getString(R.string.cancel), getString(R.string.call));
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
            }, index, index + match, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringTMCServicePhone.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font)), index,
                    index + match, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text is set again here, after both spans are attached, so the view shows the
            // version with the link and colour rather than the copy set earlier.
            tvNaservicePhone.setText(stringTMCServicePhone);
            tvNaservicePhone.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 获取打票费
     */
    private void getPrintFee() {
        // Asks for one unified parameter by a fixed id with type "1". Its paramList is read as a
        // list of company numbers.
        StandardControlReq req = new StandardControlReq();
        req.id = "CLYPG_CLJY_TICKETNOTRECEIVEDYF";
        req.type = "1";
        NetWorkUtils.start(mContext, TSUrlPath.USER_ROOT_PATH, "getUnifiedParam", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(result);
                JSONArray array = obj.getJSONArray("paramList");
                String companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
                // When the current company's ID appears in the list, the print fee is no longer
                // collected and the shown total is recomputed. The loop stops at the first match;
                // with no match the flag stays true.
                for (int i = 0; i < array.size(); i++) {
                    if (companyNo.equals(array.getString(i))) {
                        mIsCollectPrintFee = false;
                        updateOrderFee();
                        break;
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        // A file is written on every pause. With saving switched off it is a fresh OrderSave with
        // none of these fields set, which replaces any earlier draft, so nothing is restored next
        // time.
        OrderSave mOrderSave = new OrderSave();
        if (mIsSaveBtn) {
            mOrderSave.commonPassangers = mAlreadyChoicePassengerList;
            mOrderSave.contacter = mContacter;
            mOrderSave.isNeedSave = mIsSaveBtn;
        }
        saveOrderInfoToFile(mOrderSave);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both fields stay null.
        if (bundle != null) {
            mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
            mSeatInfo = (SeatInfo) bundle.getSerializable("SeatInfo");
        }
    }

    /**
     * 初始化出行人选中列表
     */
    public void initPassengerChoiceList() {
        // 初始化默认乘机人
        FlightCommonPassanger commonPassanger = new FlightCommonPassanger();
        // Builds a passenger from the logged-in account: the staff name and phone, adult type, and
        // the first ID card on the account as the default certificate. All of the account's cards
        // are also copied into passengerCertInfos so another one can be chosen.
        commonPassanger.passenger = new FrequentPassenger();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        commonPassanger.PassengerName = accountInfo.getStaffName();
        commonPassanger.Phone = accountInfo.getTelePhone();
        commonPassanger.PassengerType = "成人";
        List<IdentityCardInfoTo> comIdentityCardInfoTos = accountInfo.getEntAndTmcShortInfo().comIdentityCardInfoTos;
        if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
            commonPassanger.PassengerIdType = comIdentityCardInfoTos.get(0).identityCardTypeName + "";
            commonPassanger.PassengerIdNumber = comIdentityCardInfoTos.get(0).identityCardNO;
            commonPassanger.PassengerIdTypeNum = comIdentityCardInfoTos.get(0).identityCardType;
            commonPassanger.passenger.passengerCertNum = comIdentityCardInfoTos.get(0).identityCardNO;
            commonPassanger.passenger.passengerCertTypeName = comIdentityCardInfoTos.get(0).identityCardTypeName;
            commonPassanger.passenger.passengerCertTypeID = comIdentityCardInfoTos.get(0).identityCardType;
            ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<PassengerCertInfo>();
            for (IdentityCardInfoTo item : comIdentityCardInfoTos) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = item.identityCardNO;
                certInfo.passengerCertTypeID = item.identityCardType;
                certInfo.passengerCertTypeName = item.identityCardTypeName;
                passengerCertInfos.add(certInfo);
            }
            commonPassanger.passengerCertInfos = passengerCertInfos;
        }
        String birthday = accountInfo.getmInfoTo().getUserExtendsInfoBo().brithDate;
        // Only a 19-character value, shaped like "YYYY-MM-DD hh:mm:ss", is used, and only its date
        // part before the space is kept; any other length leaves the birth date unset.
        if (birthday != null && birthday.length() == 19) {
            commonPassanger.passenger.passengerBirth = birthday.split(" ")[0];
        }
        // Birthday is copied here because the next lines replace passenger with a new
        // FrequentPassenger. Name, type, certificate and phone are copied onto the new object from
        // the outer fields, but the birth date is not.
        commonPassanger.Birthday = commonPassanger.passenger.passengerBirth;

        commonPassanger.CreateOrderPhoneNum = commonPassanger.Phone;
        commonPassanger.keyId = "benren";// 区别常用联系人
        commonPassanger.passenger = new FrequentPassenger();
        commonPassanger.passenger.keyId = "benren";
        commonPassanger.passenger.PassengerNameCh = commonPassanger.PassengerName;
        commonPassanger.passenger.PassengerTypeID = 0;
        commonPassanger.passenger.passengerCertTypeID = commonPassanger.PassengerIdTypeNum;
        commonPassanger.passenger.passengerCertTypeName = commonPassanger.PassengerIdType;
        commonPassanger.passenger.passengerCertNum = commonPassanger.PassengerIdNumber;
        commonPassanger.passenger.passengerPhone = commonPassanger.Phone;
        // The account holder becomes the only entry, and updatePassengerView then builds the
        // adapter and refreshes the total, the contact fields and the label.
        mAlreadyChoicePassengerList.add(commonPassanger);
        updatePassengerView();

    }

    private void initView() {
        setTitle("订单填写");
        try {
            // The top hint appears only when the selected policy's PolicySign is 8, and its text
            // comes from an online config key. The catch lets the page keep building when
            // mSeatInfo, its policy list or the index is missing.
            if (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).PolicySign == 8) {
                mTvTopHint = (TextView) findViewById(com.na517.R.id.tv_top_hint);
                mTvTopHint.setVisibility(View.VISIBLE);
                mTvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvVoyageDate = (TextView) findViewById(R.id.tv_voyage_date);
        mTvVoyageDepTime = (TextView) findViewById(R.id.tv_voyage_dep_date);
        mTvVoyageDepAirport = (TextView) findViewById(R.id.tv_voyage_dep_airport);
        mTvVoyageArrAirport = (TextView) findViewById(R.id.tv_voyage_arr_airport);
        mTvVoyageFeeDetail = (TextView) findViewById(R.id.tv_voyage_fee_detail);
        mLyVoyageInfoShow = (LinearLayout) findViewById(R.id.ll_voyage_info_show);
        mLyVoyageInfoShow.setOnClickListener(this);
        mTvVoyageDateWeek = (TextView) findViewById(R.id.tv_voyage_date_week);
        mTvPassengerAdd = (TextView) findViewById(com.na517.flight.R.id.tv_select_passengers);
        mLvPassengers = (InScrollListView) findViewById(com.na517.flight.R.id.list_view_passenger);
        mIvContacter = (ImageView) findViewById(com.na517.flight.R.id.iv_go_select_contacter);
        mEtContactName = (EditText) findViewById(com.na517.flight.R.id.create_order_edit_name);
        mEtContactPhone = (EditText) findViewById(com.na517.flight.R.id.create_order_edit_tel);
        mLvInsurance = (InScrollListView) findViewById(R.id.list_view_insurance);
        // 行程单
        mLyItinerary = (LinearLayout) findViewById(R.id.ly_itinerary);
        mSBNeedItinerary = (SwitchButton) findViewById(R.id.switch_btn_need_itinerary);
        // Binds the delivery rows and routes their clicks to onClick, so the distribute views
        // exist before the switch and the pickers use them.
        loadItineraryInfo();
        mSBSaveOrder = (SwitchButton) findViewById(R.id.switch_btn_save_order);
        mTvFeeDetail = (SVGTextView) findViewById(com.na517.flight.R.id.tv_fee_detail);
        mTvOrderSum = (TextView) findViewById(R.id.tv_order_sum);
        mSubmit = (TextView) findViewById(R.id.tv_submit_order);
        mTvRule = (TextView) findViewById(R.id.tv_rule);
        mGaussianView = findViewById(R.id.view_gaussian_layer);

        // Needs the voyage text views bound above; it also fills the passenger label, which is why
        // mTvPassengerAdd is looked up first.
        loadVoyageData();

        /**
         * 保存机票订单checkedListener
         */
        mSBSaveOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsSaveBtn = isChecked;
            }
        });

        /* 行程单选项按钮 */
        mSBNeedItinerary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on shows the delivery section and restores the details saved in
                // mTempDeliveryInfo. Switching off parks the current details and nulls
                // mDeliveryInfo, so the delivery fee drops out of the total recomputed below.
                if (isChecked) {
                    /* 邮寄行程单 */
                    mLyItinerary.setVisibility(View.VISIBLE);
                    mIsNeedDelivery = true;
                    if (mTempDeliveryInfo != null) {
                        mDeliveryInfo = mTempDeliveryInfo;
                    }
                } else {
                    mLyItinerary.setVisibility(View.GONE);
                    mIsNeedDelivery = false;
                    mTempDeliveryInfo = mDeliveryInfo;
                    mDeliveryInfo = null;
                }
                updateOrderFee();
            }
        });

        mLvPassengers.setOnItemClickListener(this);
        mIvContacter.setOnClickListener(this);
        mTvPassengerAdd.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mTvFeeDetail.setOnClickListener(this);

        // The insurance adapter is created before the insurance request starts, so
        // refreshInsuranceView always has an adapter to fill. Its callback recomputes the total
        // when the user changes an insurance selection.
        mFlightInsuranceAdapter = new FlightInsuranceAdapter(this, new FlightInsuranceAdapter.UpdateOrderFeeListener() {
            @Override
            public void update() {
                updateOrderFee();
            }
        });

        // The three requests run in parallel and their results can come back in any order. Each
        // result handler recomputes the total with whatever other data has arrived by then.
        InsurancePresent insurancePresent = new InsurancePresent();
        insurancePresent.attach(this);
        insurancePresent.getInsuranceItem();

        AddressPresent addressPresent = new AddressPresent(this);
        addressPresent.getDefaultAddress(this);

        GetServiceFeePrsent getServiceFeePrsent = new GetServiceFeePrsent();
        getServiceFeePrsent.attach(this);
        getServiceFeePrsent.getServiceFee();

        // The saved draft is restored only after all views are bound. It also runs before the
        // default-passenger check, so restored passengers stop the account holder from being
        // added.
        fillOrderInfo();
        // Each config value is split on commas into an array; the pickers check these arrays for
        // null before use.
        mMailType = OnlineParameterUtil.getConfigByKey("shedule_mail_tip", this, ",");
        mMailTypeFee = OnlineParameterUtil.getConfigByKey("shedule_mail_price", this, ",");
        mMailTypeTag = OnlineParameterUtil.getConfigByKey("shedule_mail_type", this, ",");
        if (isInitPassengerChoiceList && mAlreadyChoicePassengerList.isEmpty()) {
            initPassengerChoiceList();
        }
    }

    void updatePassengerView() {
        // A new adapter is attached only when there are passengers; the deletePassenger callback
        // does nothing. The order info below is refreshed either way.
        if (!mAlreadyChoicePassengerList.isEmpty() && isInitPassengerChoiceList) {
            mFlightPassengersAdapter = new FlightPassengersAdapter(mContext, new FlightPassengersAdapter.UpdateOrderFee() {
                @Override
                public void update() {
                    updateCreateOrderInfo();
                }

                @Override
                public void deletePassenger(int position) {
                }
            });
            mFlightPassengersAdapter.setList(mAlreadyChoicePassengerList);
            mLvPassengers.setAdapter(mFlightPassengersAdapter);
        }
        updateCreateOrderInfo();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // A fresh function list is built on every click, and only the branch that runs fills it.
        List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<SelectPersonComponent.FunctionType>();
        switch (v.getId()) {
            case com.na517.flight.R.id.iv_go_select_contacter: // 选择联系人
                ArrayList<CommonPassenger> selectedContact = new ArrayList<CommonPassenger>();
                // The contact picker allows a single person and starts with nothing preselected.
                // Its result comes back under CONTACT_CODE.
                SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder().setBizType(BizType.CONTACTS).setContext(TripFlightCreateOrderPersonalActivity.this)
                        .setTotalLimit(1).setTitle("联系人").setTripType(1).setShowFrequent(true).setShowSearchBar(true).setRequestCode(CONTACT_CODE)
                        .setTmcNo(new AccountInfo().getmTMCNo()).setCompanyNo(new AccountInfo().getCompanyID()).setSelectedContacts(selectedContact);
                // External contacts are offered only when the account's isAttnRole equals 1.
                if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
                    selectBuilder.setShowOutContacts(true);
                }
                functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
                functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                selectBuilder.setFunctionList(functionTypeList);
                selectBuilder.build().start();
                break;
            case R.id.ll_voyage_info_show:
                Na517VoyageInfoDialog voyageInfoDialogFrament = new Na517VoyageInfoDialog(mContext, mFlightInfo, mSeatInfo);
                voyageInfoDialogFrament.setCancelable(true);
                voyageInfoDialogFrament.show();
                break;
            case R.id.rl_distribute_address:
                Bundle bundle = new Bundle();
                // The address screen opens with the current address filled in, and its result
                // comes back under ADDRESS_CODE.
                bundle.putSerializable("DefaultAddress", mDefaultAddress);
                qStartActivityForResult(InputAddressActivity.class, bundle, ADDRESS_CODE);
                break;
            case R.id.rl_distribute_type: {
                PopOneHelper popOneHelper = new PopOneHelper(this);
                ArrayList<String> item = new ArrayList<String>();
                item.add("行程单+保险发票");
                item.add("行程单");
                popOneHelper.setListItem(item);
                popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String value, int index) {
                        mTvDistributeType.setText(value);
                        // List position maps to the type constant: entry 0, "行程单+保险发票" (itinerary
                        // plus insurance invoice), gives DELIVERY_INSURANCE (2), and entry 1,
                        // itinerary only, gives DELIVERYE (1). The total is not recomputed here.
                        if (index == 0) {
                            mDeliveryType = DELIVERY_INSURANCE;
                        } else if (index == 1) {
                            mDeliveryType = DELIVERYE;
                        }
                    }
                });
                popOneHelper.show(mDistributeType);
            }
            break;
            case R.id.rl_distribute_way: {
                PopOneHelper mPopHelperOne = new PopOneHelper(this);
                ArrayList<String> item = new ArrayList<String>();
                if (mMailType != null && mMailType.length > 0) {
                    for (String mailType : mMailType) {
                        item.add(mailType);
                    }
                }
                // One fee slot per option. Fees are parsed only when the fee array has exactly as
                // many entries as there are labels, otherwise every slot stays 0.0, and an entry
                // that fails to parse becomes 0. Example: labels "A,B" with fees "10,x" give
                // {10.0, 0.0}.
                final double mailFeeArray[] = new double[item.size()];
                if (mMailTypeFee != null && mMailTypeFee.length == item.size()) {
                    for (int i = 0; i < item.size(); i++) {
                        try {
                            mailFeeArray[i] = Double.valueOf(mMailTypeFee[i]);
                        } catch (Exception e) {
                            mailFeeArray[i] = 0;
                        }

                    }
                }
                mPopHelperOne.setListItem(item);
                mPopHelperOne.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String value, int index) {
                        mTvDistributeWay.setText(value);
                        // The selected index reads both arrays at that position. mMailTypeTag is
                        // only read when it has an entry for this index, and mDeliveryInfo must
                        // be non-null, which is not the case while the itinerary switch is off.
                        mDeliveryInfo.MailingFee = new BigDecimal(mailFeeArray[index]);
                        if (mMailTypeTag != null && index < mMailTypeTag.length) {
                            mDeliveryInfo.DeliveryType = mMailTypeTag[index];
                        }
                        updateOrderFee();
                    }
                });
                mPopHelperOne.show(mDistributeWay);
            }
            break;
            case com.na517.flight.R.id.tv_fee_detail:
                // The arrow points down while the popup is open; FeeDetailDismissListener turns it
                // back up.
                mTvFeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                showFeeDetail(mTvFeeDetail);
                break;
            case R.id.tv_rule:
                // With no policies nothing happens. When the selected policy's IsStandardKG is 0,
                // the rule text is parsed locally in getBackRule. When it is 1,
                // RescheduleRulePresent requests the rule using getRescheduleRuleParameter and
                // shows the reply through nofifyRescheduleRule. Any other value also does nothing.
                if (mSeatInfo.PolicyInfo == null || mSeatInfo.PolicyInfo.size() == 0) {

                } else if (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).IsStandardKG == 0) {
                    getBackRule();

                } else if (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).IsStandardKG == 1) {
                    RescheduleRulePresent present = new RescheduleRulePresent(this);
                    present.flightCabinSelectBuisness(mContext);
                }
                break;
            case com.na517.flight.R.id.tv_select_passengers:
                SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
                ArrayList<CommonPassenger> convertPassentger = new ArrayList<CommonPassenger>();
                // The current passengers are passed in as the preselection, so the picker opens
                // with them already chosen; at most 9 can be picked, and the result returns under
                // PASSENGER_CODE.
                for (FlightCommonPassanger commonPassanger : mAlreadyChoicePassengerList) {
                    convertPassentger.add(commonPassanger);
                }
                builder.setBizType(BizType.FLIGHT).setContext(TripFlightCreateOrderPersonalActivity.this).setTotalLimit(9).setTripType(1).setSelectedContacts(convertPassentger).setTitle("乘机人")
                        .setShowFrequent(true).setShowApplicationForms(false).setShowSearchBar(true).setTmcNo(new AccountInfo().getmTMCNo())
                        .setCompanyNo(new AccountInfo().getCompanyID()).setRequestCode(PASSENGER_CODE);

                functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                builder.setFunctionList(functionTypeList);
                builder.build().start();
                break;
            case R.id.tv_submit_order:
                createOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Bundle bundle = new Bundle();
        // The tapped passenger opens in edit mode, and the edited copy comes back under
        // PASSENGER_EDIT.
        bundle.putSerializable("FrequentFlyerModel", (FlightCommonPassanger) parent.getItemAtPosition(position));
        bundle.putBoolean("edit", true);
        qStartActivityForResult(InputPrivatePassengerActivity.class, bundle, PASSENGER_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent or without extras, such as a cancelled screen, is ignored.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case CONTACT_CODE:
                        // 联系人选择
                        ArrayList<CommonPassenger> contactorChoiceList = (ArrayList<CommonPassenger>) data
                                .getExtras().getSerializable(
                                        "SelectPassenger");
                        // Only the first selected person is used, and only the two contact fields
                        // change; mContacter stays as it was.
                        if (contactorChoiceList != null && contactorChoiceList.size() > 0) {
                            mEtContactName.setText(contactorChoiceList.get(0).PassengerName);
                            mEtContactPhone.setText(contactorChoiceList.get(0).Phone);
                        }
                        break;
                    case PASSENGER_CODE:
                        ArrayList<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) bundle.getSerializable("SelectPassenger");
                        // A null selection leaves the list as it was, while an empty one clears
                        // it. Each entry is converted to the flight passenger type, the adapter is
                        // rebuilt on the new list and the insurance count and total are refreshed.
                        if (passengerChoice != null) {
                            mAlreadyChoicePassengerList.clear();
                            for (CommonPassenger commonPassenger : passengerChoice) {
                                mAlreadyChoicePassengerList.add(convertParent2Children(commonPassenger));
                            }
                            mFlightPassengersAdapter = new FlightPassengersAdapter(mContext, new FlightPassengersAdapter.UpdateOrderFee() {
                                @Override
                                public void update() {
                                    updateCreateOrderInfo();
                                }

                                @Override
                                public void deletePassenger(int position) {
                                }
                            });
                            mFlightPassengersAdapter.setList(mAlreadyChoicePassengerList);
                            mLvPassengers.setAdapter(mFlightPassengersAdapter);
                            updateCreateOrderInfo();
                            updateOrderFee();
                        }
                        break;
                    case PASSENGER_EDIT:
                        // 编辑乘机人
                        FlightCommonPassanger passanger = (FlightCommonPassanger) bundle
                                .getSerializable("Passenger");
                        // The edited passenger is matched with indexOf, which relies on
                        // FlightCommonPassanger's equals, and is put back at the same position so
                        // the list order does not change.
                        int index = mAlreadyChoicePassengerList.indexOf(passanger);
                        mAlreadyChoicePassengerList.remove(index);
                        mAlreadyChoicePassengerList.add(index, passanger);
                        mFlightPassengersAdapter.notifyDataSetChanged();
                        break;
                    case ADDRESS_CODE:
                        // 行程单地址选择
                        FrequentAddress frequentAddress = (FrequentAddress) bundle.getSerializable("Address");
                        // IsSetDefault is copied even when no address comes back; the delivery
                        // name, phone and address change only when one is returned.
                        mDeliveryInfo.IsSetDefault = bundle.getInt("IsSetDefault");
                        if (frequentAddress != null) {
                            mDefaultAddress = frequentAddress;
                            mTvDistributeAddress.setText(mDefaultAddress.RecipientAddress);
                            mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
                            mDeliveryInfo.Name = mDefaultAddress.RecipientName;
                            mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
                        }
                        break;
                }
            }
        }
    }

    // 将从第三方选中的乘客转化为机票乘客类型
    public FlightCommonPassanger convertParent2Children(CommonPassenger commonPassenger) {
        // Copies the fields one by one into a new FlightCommonPassanger. Object fields such as
        // passenger and passengerCertInfos are shared references, not deep copies, and a few
        // fields are assigned twice with the same value.
        FlightCommonPassanger flightCommonPassanger = new FlightCommonPassanger();
        flightCommonPassanger.CreateOrderPhoneNum = commonPassenger.CreateOrderPhoneNum;
        flightCommonPassanger.passenger = commonPassenger.passenger;
        flightCommonPassanger.isOverStandard = commonPassenger.isOverStandard;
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
        flightCommonPassanger.overStandardDetail = commonPassenger.overStandardDetail;
        flightCommonPassanger.isRelaApply = commonPassenger.isRelaApply;
        flightCommonPassanger.applyID = commonPassenger.applyID;
        flightCommonPassanger.mainAppInfoID = commonPassenger.mainAppInfoID;
        flightCommonPassanger.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
        flightCommonPassanger.CardBankID = commonPassenger.CardBankID;
        flightCommonPassanger.CardBankName = commonPassenger.CardBankName;
        flightCommonPassanger.BudgetUnitName = commonPassenger.BudgetUnitName;
        flightCommonPassanger.isVerifyPass = commonPassenger.isVerifyPass;
        return flightCommonPassanger;
    }

    private void fillOrderInfo() {
        OrderSave orderSave = getOrderInfoFromFile();
        // When nothing is read back from the draft file the screen starts empty. When a draft
        // exists its passengers are appended to the still-empty list and get their own adapter.
        if (orderSave != null) {
            // 填充乘机人
            if (orderSave.commonPassangers != null) {
                mAlreadyChoicePassengerList.addAll(orderSave.commonPassangers);
                mFlightPassengersAdapter = new FlightPassengersAdapter(mContext,
                        new FlightPassengersAdapter.UpdateOrderFee() {
                            @Override
                            public void update() {
                                updateCreateOrderInfo();
                            }

                            @Override
                            public void deletePassenger(int position) {

                            }
                        });
                mFlightPassengersAdapter.setList(mAlreadyChoicePassengerList);
                mLvPassengers.setAdapter(mFlightPassengersAdapter);
                updateCreateOrderInfo();
            }
            // 填充联系人
            if (orderSave.contacter != null) {
                mContacter = orderSave.contacter;
                mEtContactName.setText(mContacter.PassengerName);
                mEtContactPhone.setText(mContacter.PassengerIdNumber);
            }
            // 填充保存订单
            mSBSaveOrder.setChecked(orderSave.isNeedSave);

        }

    }

    /**
     * The draft path is the app's private files directory plus "ordersave"; getOrderInfoFromFile
     * must build the same path for the draft to be found.
     */
    private void saveOrderInfoToFile(OrderSave order) {
        String fileRoot = getFilesDir().getPath() + "/";
        String fileName = "ordersave";
        FileUtils.saveObjectToFile(fileRoot, fileName, order);
    }

    private OrderSave getOrderInfoFromFile() {
        String fileRoot = getFilesDir().getPath() + "/";
        String fileName = "ordersave";
        String url = fileRoot + fileName;
        return (OrderSave) FileUtils.getObjectFromFile(url);
    }

    private void loadItineraryInfo() {
        mDistributeType = (RelativeLayout) findViewById(R.id.rl_distribute_type);
        mTvDistributeType = (TextView) findViewById(R.id.tv_distribution_type);
        mDistributeWay = (RelativeLayout) findViewById(R.id.rl_distribute_way);
        mTvDistributeWay = (TextView) findViewById(R.id.tv_distribution_way);
        mDistributeAddress = (RelativeLayout) findViewById(R.id.rl_distribute_address);
        mTvDistributeAddress = (TextView) findViewById(R.id.tv_distribution_address);
        mDistributeWay.setOnClickListener(this);
        mDistributeType.setOnClickListener(this);
        mDistributeAddress.setOnClickListener(this);
    }

    private void loadVoyageData() {
        if (mFlightInfo != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.drawable.svg_flight_direction_arrow);
            // The title reads "Org—Dst" followed by a smaller " (因私)" private-trip marker at 12dp.
            stringBuilder.append(mFlightInfo.OrgCityDescribe + "—" + mFlightInfo.DstCityDescribe).append(
                    SpannableStringUtils.setTextSize(" (因私)", PixelUtil.dp2px(mContext, 12)));

            // The image span covers the single "—" character right after the origin city name.
            // Example: a 2-character origin gives the span 2 to 3, so the arrow icon is drawn in
            // place of the dash.
            stringBuilder.setSpan(imageSpan, mFlightInfo.OrgCityDescribe.length(), mFlightInfo.OrgCityDescribe.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTitle(stringBuilder);

            // substring(5) drops the first five characters, so a "yyyy-MM-dd" date (the format
            // refreshInsuranceView compares against) shows as "MM-dd".
            mTvVoyageDate.setText(mFlightInfo.DepDate.substring(5));
            String week = StringUtils.getWeek(mFlightInfo.DepDate);
            mTvVoyageDateWeek.setText(week);

            // Drops the last three characters, turning "hh:mm:ss" into "hh:mm".
            mTvVoyageDepTime.setText(mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length() - 3));
            mTvVoyageDepAirport.setText(mFlightInfo.OrgAirPortDescribe + mFlightInfo.OrgJetquay);
            mTvVoyageArrAirport.setText(mFlightInfo.DstAirPortDescribe + mFlightInfo.DstJetquay);
            // The fare line shows the adult ticket price, the airport-construction fee (AduFee)
            // and the fuel fee (AduTax) as whole numbers; the casts drop any fraction, so 1234.9
            // shows as 1234.
            String feedetails = String.format("成人票  ￥%d     机建 ￥%d     燃油 ￥%d", (int) mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice, mSeatInfo.AduFee.intValue(), mSeatInfo.AduTax
                    .intValue());

            mTvVoyageFeeDetail.setText(feedetails);
            mTvPassengerAdd.setText(new SpannableStringBuilder().append("选择乘机人").append(
                    SpannableStringUtils.setColorAndSize(String.format(" 成人%d人 儿童、婴儿不可预订", mAlreadyChoicePassengerList.size()), R.color.color_949494,
                            PixelUtil.dp2px(mContext, 12))));

        }

    }

    private void getBackRule() {
        // GetRuleUtil.getRule returns the refund rule at index 0 and the change rule at index 1.
        // Each is split into two parts by matchTiketRuleInfo, every part ends with "|", and a
        // closing notice is appended before the dialog is shown.
        String[] re = GetRuleUtil.getRule(mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).AirRule);
        String refundTickectRuleInfo = re[0];
        String[] refund = OrderDetailBean.matchTiketRuleInfo(refundTickectRuleInfo);
        String changeTicketRuleInfo = re[1];
        String[] change = OrderDetailBean.matchTiketRuleInfo(changeTicketRuleInfo);
        String refundPart1 = refund[0] + "|";
        String refundPart2 = refund[1] + "|";
        String changePart1 = change[0] + "|";
        String changePart2 = change[1] + "|";
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.BACKCHANGE, " ").setBackable(true).setDialogContext(refundPart1 + refundPart2 + changePart1 + changePart2 + "请以航空公司最新规定为准!").setTag("仅显示退改签规则");
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
    }

    private void createOrder() {

        // There are three gates before submitting: the presenter's check of passengers and
        // insurance, a non-blank contact name and phone, and delivery details, which are checked
        // only while mailing is on. A failed presenter check returns quietly here.
        if (CreateOrderPresent.checkCreateOrderParam(mAlreadyChoicePassengerList, mInsuranceRroductInfoList, mContext)) {
            String name = mEtContactName.getText().toString().trim();
            String phone = mEtContactPhone.getText().toString().trim();
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                ToastUtils.showMessage("联系人不能为空！");
                return;
            }
            if (!mIsNeedDelivery || CreateOrderPresent.checkDeliveryInfo(mDeliveryInfo, mContext)) {

                CreateOrderPresent orderPresent = new CreateOrderPresent(mContext);
                orderPresent.attach(this);
                // The presenter builds the request from getCreateOrderParameter and reports back
                // through notifyCreateOrderResult or notifyCreateOrderError.
                orderPresent.createOrder(1);
            }
        }
    }

    @Override
    public CreateOrderRequestParameter getCreateOrderParameter() {
        // The service fee and the order total are calculated again at submit time from the current
        // passengers, insurance and delivery state. This call passes mIsCollectPrintFee, like
        // updateOrderFee, so the amount sent with the order is derived in the same way as the
        // total shown on screen.
        BigDecimal serviceFee = new BigDecimal(CreateOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mAlreadyChoicePassengerList.size()));
        BigDecimal orderPayMoney = new BigDecimal(CreateOrderPresent.getOrderFeeSum(mAlreadyChoicePassengerList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null, mDeliveryInfo, null, false, true, mIsCollectPrintFee));
        // The contact is read from the text fields at submit time, together with the rare-word
        // flag, the delivery switch state and mDeliveryType, which is 0 if the type was never
        // picked.
        CreateOrderRequestParameter parameter = CreateOrderPresent.generateCreateOrderPersonalRequestParam(serviceFee, orderPayMoney, mFlightInfo, mSeatInfo,
                mAlreadyChoicePassengerList, mInsuranceRroductInfoList, mEtContactName.getText().toString().trim(), mEtContactPhone.getText().toString().trim(),
                mISRareWordChange, mIsNeedDelivery, mDeliveryInfo, mDeliveryType, mServiceFeeRule);
        return parameter;
    }

    @Override
    public void notifyCreateOrderError(String errorMsg, int isRecommendFlight) {
        // The checks run in order and the first match wins. An empty message gives a generic
        // toast. A message mentioning "生僻字" (rare characters) opens a confirm dialog tagged
        // "Rare", which resubmits on confirm. A message mentioning "同音" (homophones) opens a
        // one-button dialog tagged "Similar". Anything else is shown as a toast.
        if (StringUtils.isEmpty(errorMsg)) {
            ToastUtils.showMessage("服务器端未知错误！");
        } else if (errorMsg.contains("生僻字")) {
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Rare").setPostiveText("确认").setNegativeText("取消").setBackable(false)
                    .setDialogContext(errorMsg);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        } else if (errorMsg.contains("同音")) {
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.SINGLE, "Similar").setSingleText("确认").setDialogContext(errorMsg);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        } else {
            ToastUtils.showMessage(errorMsg);

        }

    }

    @Override
    public void notifyCreateOrderResult(CreateOrderResult createOrderResult) {
        // Only the first order in the result is used. Its id and amount feed
        // getPayRequestParameter.
        OrderInfo orderInfo = createOrderResult.OrderList.get(0);
        mOrderId = orderInfo.OrderID;
        mOrderMoney = orderInfo.TotalMoney;

        // Without a price change the flow goes straight to payment. With one, a "GoPay" dialog
        // shows the reason: confirming reaches loadCashier through onPositiveBtnClick, and
        // cancelling returns to flight search.
        if (!createOrderResult.IsChangePrice) {
            loadCashier();
        } else {
            notifyPriceChanged(createOrderResult.FailReason);
        }
    }

    private void updateCreateOrderInfo() {
        // The adapter is null only before initView creates it; afterwards its passenger count is
        // kept equal to the list size so the per-person insurance lines stay correct.
        if (mFlightInsuranceAdapter != null) {
            mFlightInsuranceAdapter.setPassengerSize(mAlreadyChoicePassengerList.size());
            mFlightInsuranceAdapter.notifyDataSetChanged();
        }
        updateOrderFee();
        // The contact fields are overwritten with the first passenger's name and phone whenever
        // the passenger list is refreshed, which replaces a contact chosen earlier.
        updateContacter();
        mTvPassengerAdd.setText(new SpannableStringBuilder().append("选择乘机人").append(
                SpannableStringUtils.setColorAndSize(String.format(" 成人%d人 儿童、婴儿不可预订", mAlreadyChoicePassengerList.size()), R.color.color_949494,
                        PixelUtil.dp2px(mContext, 12))));
    }

    @Override
    public PayRequestParameter getPayRequestParameter() {
        PayRequestParameter payRequestParameter = new PayRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        payRequestParameter.CompanyID = accountInfo.getCompanyID();
        payRequestParameter.StaffID = accountInfo.getStaffID();
        payRequestParameter.TMCID = accountInfo.getmTMCNo();
        // mOrderId and mOrderMoney come from the create-order result, or from PayMoney after a
        // price-change reply.
        payRequestParameter.OrderID = mOrderId;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;
        return payRequestParameter;
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
        // On success a contact snapshot is built and the show-service-fee preference is stored as
        // true only when the fee rule has isShowServiceFee == 1, before the cashier opens. A
        // failure without a price change shows FailReason. A price change updates the amount and
        // asks again in a "PriceChange" dialog, whose confirm calls loadCashier with the new
        // amount.
        if (payResult.PayResult) {
            Contacter contacter = new Contacter();
            contacter.name = mEtContactName.getText().toString().trim();
            contacter.phone = mEtContactPhone.getText().toString().trim();
            if (mServiceFeeRule != null && mServiceFeeRule.isShowServiceFee == 1) {
                SPUtils.put(mContext, "flight_is_show_service_fee", true);
            } else {
                SPUtils.put(mContext, "flight_is_show_service_fee", false);
            }
            BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, null, mSeatInfo, null, mInsuranceRroductInfoList, mServiceFeeRule, payResult, mAlreadyChoicePassengerList,
                    contacter, mDeliveryInfo, BizType.FLIGHT.getType());
        } else if (!payResult.IsChangePrice) {
            ToastUtils.showMessage(payResult.FailReason);
        } else {
            mOrderMoney = payResult.PayMoney;
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "PriceChange").setPostiveText("去支付").setNegativeText("取消")
                    .setBackable(false).setDialogContext(payResult.FailReason);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

        }
    }

    private void loadCashier() {
        // The pay presenter reads getPayRequestParameter and answers through notifyPayResult.
        PayPresent payPresent = new PayPresent(this);
        payPresent.getPayUrl(this);
    }

    private void notifyPriceChanged(String description) {
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoPay").setPostiveText("去支付").setNegativeText("取消")
                .setBackable(false).setDialogContext(description);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

    }

    @Override
    public JSONObject getInsuranceRequesParameter() {
        JSONObject insuranceRequestParameter = new JSONObject();

        Na517Application application = Na517Application.getInstance();
        insuranceRequestParameter.put("StaffID", application.getAccountInfo().getmStaffID());
        insuranceRequestParameter.put("CompanyID", application.getAccountInfo().getCompanyID());
        insuranceRequestParameter.put("TMCID", application.getAccountInfo().getmTMCNo());
        insuranceRequestParameter.put("TravelType", 1);
        insuranceRequestParameter.put("Carrier", mFlightInfo.AirLine);

        // The insurance quote uses the selected policy's adult settle price. new
        // BigDecimal(double) keeps the double's exact binary value, so a price like 0.1 is sent
        // with its full binary expansion rather than as 0.1.
        double aduSalePrice = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).AduTicketSettlePrice
                .doubleValue();
        insuranceRequestParameter.put("SalePrice", new BigDecimal(aduSalePrice));
        insuranceRequestParameter.put("SaleTerminal", 2);
        insuranceRequestParameter.put("SaleType", 2);
        insuranceRequestParameter.put("AttachedLine", 0);
        return insuranceRequestParameter;

    }

    @Override
    public void refreshInsuranceView(InsuranceResult insuranceResult) {
        // With no products nothing is shown and the adapter is never attached.
        if (insuranceResult == null || insuranceResult.ProductInfoList == null || insuranceResult.ProductInfoList.size() == 0) {
            return;
        }
        boolean isCurrentDay = false;
        // contains() is true when the departure date string appears in today's "yyyy-MM-dd" text,
        // which in practice means a departure today.
        String currentDay = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");
        if (currentDay.contains(mFlightInfo.DepDate)) {
            isCurrentDay = true;
        }

        ArrayList<InsuranceProductInfo> insuranceProductInfos = new ArrayList<InsuranceProductInfo>();

        for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
            // For a departure today, products with SupportTodayValid == 0 are left out of both
            // lists. Products that are bound (IsBinded == 1) or pre-checked (IsChecked == 1) are
            // added to the selected list, so their cost is in the total from the start.
            if (isCurrentDay && productInfo.SupportTodayValid == 0) {
                continue;
            }
            insuranceProductInfos.add(productInfo);
            if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                mInsuranceRroductInfoList.add(productInfo);
            }
        }
        mFlightInsuranceAdapter.setPassengerSize(mAlreadyChoicePassengerList.size());
        mFlightInsuranceAdapter.setList(insuranceProductInfos);
        mFlightInsuranceAdapter.setInsuranceProductInfoList(mInsuranceRroductInfoList);
        mLvInsurance.setAdapter(mFlightInsuranceAdapter);
        updateOrderFee();
    }

    @Override
    public JSONObject getDefaultAddressQueryParameter() {
        JSONObject object = new JSONObject();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        object.put("StaffID", accountInfo.getStaffID());
        object.put("CompanyID", accountInfo.getCompanyID());
        object.put("PageIndex", 0);
        object.put("PageSize", 0);
        return object;
    }

    @Override
    public void loadAddress(FrequentAddress address) {
        // A null address changes nothing. Otherwise the address is written into whichever
        // DeliveryInfo object is current.
        if (address != null) {
            mDefaultAddress = address;

            mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
            mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
            mDeliveryInfo.Name = mDefaultAddress.RecipientName;
            mTvDistributeAddress.setText(mDefaultAddress.RecipientAddress);
        }
    }

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        parameter.Carrier = mFlightInfo.AirLine;
        parameter.CorpNo = accountInfo.getCompanyID();
        parameter.TMCNo = accountInfo.getmTMCNo();
        parameter.UserNo = accountInfo.getmUserNo();
        parameter.Flightno = mFlightInfo.FlightNo;
        parameter.Seatclass = mSeatInfo.SeatCode;
        parameter.Fromcity = mFlightInfo.OrgCity;
        parameter.Tocity = mFlightInfo.DstCity;
        parameter.Ticketparprice = mSeatInfo.AduTicketPrice;


        // Sourcetype is set to 9 only when the first cabin's first policy has both a SupplierID
        // and a ServiceProviderID; otherwise it keeps its default.
        if (mFlightInfo.Cabins != null && !mFlightInfo.Cabins.isEmpty() && !StringUtils.isEmpty(mFlightInfo.Cabins.get(0).Policys.get(0).SupplierID) && !StringUtils.isEmpty(mFlightInfo.Cabins.get(0).Policys.get(0).ServiceProviderID)) {
            parameter.Sourcetype = 9;
        }

        // The takeoff time is the departure date and time joined by a space, and the ticketing
        // time is the current moment, since no order exists yet (Orderid is null).
        parameter.Takeofftime = mFlightInfo.DepDate + " " + mFlightInfo.DepTime;
        parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        parameter.Orderid = null;
        parameter.matchBigCustomerNo = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).matchBigCustomerNo;
        parameter.policyExInfo = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).policyExInfo;
        parameter.SubProductId = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).subproductid;
        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        // The rule model travels to the RULE dialog in a bundle under "refundendorsemodel".
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);

    }

    @Override
    public JSONObject getServiceFeeParameter() {
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        jsonObject.put("StaffID", accountInfo.getmStaffIDForPay());
        jsonObject.put("CompanyID", accountInfo.getCompanyID());
        jsonObject.put("TMCID", accountInfo.getmTMCNo());
        jsonObject.put("TravelType", 1);
        jsonObject.put("OrderSource", 1);
        jsonObject.put("Carrier", mFlightInfo.AirLine); // 航司
        jsonObject.put("BusinessType", 0);
        // ServiceProviderID is added only when policyIndex falls within the policy list.
        if (mSeatInfo.PolicyInfo != null && mSeatInfo.PolicyInfo.size() > mSeatInfo.policyIndex) {
            String serviceProviderID = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).ServiceProviderID;
            jsonObject.put("ServiceProviderID", serviceProviderID);
        }
        return jsonObject;
    }

    @Override
    public void loadServiceFee(GetServiceFeeResult serviceFeeResult) {
        mServiceFeeRule = serviceFeeResult;
        // A null result is still stored, but the total is not recomputed in that case.
        if (mServiceFeeRule != null) {
            updateOrderFee();
        }
    }

    private void updateContacter() {
        // With no passengers the contact fields keep whatever they hold.
        if (mAlreadyChoicePassengerList.size() > 0) {
            mEtContactName.setText(mAlreadyChoicePassengerList.get(0).PassengerName);
            mEtContactPhone.setText(mAlreadyChoicePassengerList.get(0).Phone);
        }
    }

    private void updateOrderFee() {
        // Uses the same arguments as getCreateOrderParameter, so the shown total matches the
        // submitted amount; while mailing is off mDeliveryInfo is null and no delivery fee is
        // added.
        double feeSum = CreateOrderPresent.getOrderFeeSum(mAlreadyChoicePassengerList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null, mDeliveryInfo, null, false,
                true, mIsCollectPrintFee);
        // String.valueOf prints the double as is, so 1234.5 shows as "￥1234.5". The span resizes
        // only the first character, the "￥" sign, to 24 pixels.
        SpannableString spanString = new SpannableString("￥" + String.valueOf(feeSum));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderSum.setText(spanString);
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        // Every tag except "GoOnPay" leads back to flight search and closes this screen, so
        // cancelling the Rare, GoPay or PriceChange dialogs leaves the booking.
        if (!tag.equals("GoOnPay")) {
            qStartActivity(TripFlightSearchActivity.class);
            finish();
        }

    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // "GoOnPay" does nothing. "Rare" sets the rare-word flag and submits again. Any other tag,
        // such as GoPay or PriceChange, opens payment.
        if ("GoOnPay".equals(tag)) {

        } else if ("Rare".equals(tag)) {
            mISRareWordChange = true;
            CreateOrderPresent createOrderPresent = new CreateOrderPresent(mContext);
            createOrderPresent.attach(this);
            createOrderPresent.createOrder(1);
        } else {
            loadCashier();
        }

    }

    @SuppressLint("ResourceAsColor")
    private void showFeeDetail(View clickView) {
        // initServiceFee runs first so mUnit matches the current rule before the popup reads it.
        initServiceFee();
        double serviceFee = CreateOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mAlreadyChoicePassengerList.size());
        PopupWindow popupWindow = new FlightFeePopWindow(this, mSeatInfo, null, mAlreadyChoicePassengerList, mInsuranceRroductInfoList, mServiceFeeRule, null, mDeliveryInfo, serviceFee,
                mUnit, mIsCollectPrintFee);
        popupWindow.setBackgroundDrawable(new ColorDrawable(R.color.white));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new FeeDetailDismissListener());
        LinearLayout confirmLayout = (LinearLayout) findViewById(R.id.ly_confirm);

        View contentView = popupWindow.getContentView();
        // measure(0, 0) means an unspecified size in both directions, which gives the popup's
        // natural height before it is shown so it can be placed above the confirm bar.
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();

        int[] lovation = new int[2];

        confirmLayout.getLocationOnScreen(lovation);

        SPUtils mSPUtils = new SPUtils(mContext);
        boolean isOpen = mSPUtils.getValue("service_free_param_List", false);

        // With insurance selected, or when the stored "service_free_param_List" flag is true, the
        // popup is anchored to the confirm bar and shifted up by the bar's height plus its own.
        // Otherwise it is placed at an absolute y equal to the bar's top minus the bar's height.
        if ((mInsuranceRroductInfoList != null && mInsuranceRroductInfoList.size() != 0) || isOpen) {
            popupWindow.showAsDropDown(confirmLayout, 0, -(confirmLayout.getMeasuredHeight() + popHeight));
        } else {
            popupWindow.showAtLocation((View) findViewById(com.na517.flight.R.id.main_root_view), Gravity.NO_GRAVITY, 0, lovation[1] - confirmLayout.getHeight());
        }
        mGaussianView.setVisibility(View.VISIBLE);

    }

    private void initServiceFee() {
        // Only rules with ChargeType 2 and a Value are handled. CountType 2 multiplies Value by
        // the adult sale price plus AduFee plus AduTax: for example 0.05 × (1000 + 50 + 0) = 52.5,
        // stored as 52.50. CountType 1 uses Value as a fixed amount.
        if (mServiceFeeRule != null && mServiceFeeRule.Value != null && mServiceFeeRule.ChargeType == 2) {
            if (mServiceFeeRule.CountType == 2) {
                PolicyInfo info = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex);
                double unitSum = (info.SalePrice + mSeatInfo.AduFee.doubleValue() + mSeatInfo.AduTax.doubleValue());
                BigDecimal bigDecimal = new BigDecimal(mServiceFeeRule.Value.doubleValue() * unitSum);
                // Two-decimal rounding is HALF_UP when CreateOrderPresent.preciseThreeIsZero
                // returns true and ROUND_UP otherwise, so in the second case any leftover fraction
                // raises the last cent.
                mUnit = bigDecimal.setScale(2, CreateOrderPresent.preciseThreeIsZero(bigDecimal.doubleValue()) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_UP).doubleValue();
            } else if (mServiceFeeRule.CountType == 1) {
                mUnit = mServiceFeeRule.Value.doubleValue();
            }

        }
    }

    private class FeeDetailDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes what the fee-detail click did: the arrow points up again and the dimming
            // layer is hidden.
            mTvFeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            mGaussianView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSinglePayErrorDialog(String msg) {

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onResume() {
        // The ActivityInfo calls around each super call mark where that lifecycle step begins and
        // ends for the activity trace.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        String UIName = this.getClass().getSimpleName();
        ActivityInfo.onStartTrace(UIName);
        super.onStart();
        ActivityInfo.endStartTrace(UIName);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
