/*
 * Drives the payment step of a flight booking after the order exists. It polls the order's booking
 * status, reserves annual budget for business trips, and offers either personal payment now or
 * company payment. A Handler repeats the "Booking_AirTicket_Pnr" request every 1500 ms while the
 * order is still being generated. The shared flags mIsStart, mIsFinish, mIsWithError and
 * mIsShowTip let a button pressed before polling ends be resumed when it ends. Company payment
 * waits for budget reservation, then checks approval, budget control and cost-center overage, and
 * may submit an over-standard approval instead of paying.
 */
package com.lanvedor.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.approval.SelectApprovalActivity;
import com.lanvedor.activity.flight.ContactWitchCorporateActivity;
import com.lanvedor.activity.flight.FlightOrderListActivity;
import com.lanvedor.activity.flight.FlightPayConfirmActivity;
import com.lanvedor.activity.flight.PaySuccessResultActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.flight.UnmatchStandarRuleReasonActivity;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.OverStandardAssembly;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.request.model.OrderPNRRequest;
import com.lanvedor.business.request.model.OverstandardSubmitRequest;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.request.model.TemplateFieldInfo;
import com.lanvedor.business.request.model.ValidFlightTicketPriceRequest;
import com.lanvedor.business.response.model.CostCheckResponse;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FlightViolationModel;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderInfo;
import com.lanvedor.business.response.model.OrderPNRResponse;
import com.lanvedor.business.response.model.OverstandardSubmitReponse;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.ValidFlightTicketPriceResponse;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.data.FlightApplicateManager;
import com.lanvedor.data.bean.AdjustBudgetCostCenterInfoVo;
import com.lanvedor.data.bean.AdjustBudgetStaffInfoVo;
import com.lanvedor.data.bean.AdjustOccupyMoneyReq;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.dialog.ExcuteCallback;
import com.lanvedor.dialog.Na517CivilFailDialog;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteInfoDialogFragment;
import com.lanvedor.dialog.PriceChangeDialog;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.lanvedor.widget.FlightCompanyPayDialog;
import com.epectravel.epec.trip.R;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCModel;
import com.na517.publiccomponent.db.dbHandle.RecordFlightOrderInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the IBusinessPay passed to PayPresent in loadCashier, so that presenter can read
 * getPayRequestParameter and report through notifyPayResult and showSinglePayErrorDialog. It is
 * also the click listener for its own two pay buttons.
 */
@Instrumented
public class PayByMonthlyFragment extends BaseFragment implements IBusinessPay, View.OnClickListener {

    /**
     * Arguments bundle read in onCreate. Later reads of "costCenterModels", "costCenterMap" and
     * "configuration_parameter" go through getArguments() directly, so those keys must be in the
     * same bundle.
     */
    private Bundle mBundle;
    private FlightInfo mFlightInfo;
    private FlightInfo mRoundFlightInfo;
    private SeatInfo mSeatInfo;
    private SeatInfo mRoundSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    private Contacter mContacter;
    private GetServiceFeeResult mGetServiceFeeResult;
    private ArrayList<FlightCommonPassanger> mPassengerChoiceList;
    private LinearLayout mConfirmLayout;
    private TextView mFeeSum;
    private CreateOrderResult mCreateOrderResult;
    private OrderPNRResponse mOrderPNRResponse;
    /**
     * Amount shown and sent for payment. It starts as the sum of the created orders' TotalMoney.
     * updatePrice replaces it on every poll response that has orders, and notifyPayResult replaces
     * it with PayMoney on a price change or over-standard result.
     */
    private double mOrderMoney;
    /**
     * Unboxed by loadFeeDetail when the fee popup opens, so the "ServiceFee" argument must be
     * present.
     */
    private BigDecimal mServiceFee;
    /**
     * True after the personal-pay button and false once the company confirm dialog is built. It
     * selects PayType 2 in getPayRequestParameter and the validPrice path instead of loadCashier
     * in goPay.
     */
    private boolean mIsPayNow = false;
    /**
     * Set once the user commits to paying or submitting. The poll callback reads it to decide
     * whether to continue that action, and whether to show errors, when polling reaches a final
     * state.
     */
    private boolean mIsStart = false;
    /**
     * Becomes true when polling stops with a final status or a non-network error. Until then goPay
     * and submitOverstandard only show a loading dialog and wait for the poll to resume them.
     */
    private boolean mIsFinish = false;
    /**
     * Set when booking fails or polling stops on an error. Later pay or submit attempts show
     * mErrorMsg and go no further.
     */
    private boolean mIsWithError = false;
    private String mErrorMsg = "";
    /**
     * Ticket budget reservation result, and mInsuranceBudgetMoneyVoRes below holds the insurance
     * one. Either stays null when no request was sent or when the request failed. showBudgetTip
     * treats null as passing, and submitOverstandard attaches a failed one as an extra template
     * field.
     */
    private OutAdjustBudgetOccupyMoneyVoResponse mBudgetMoneyVoRes;
    private OutAdjustBudgetOccupyMoneyVoResponse mInsuranceBudgetMoneyVoRes;
    /**
     * The company button proceeds only when this flag and the insurance flag are both true.
     * takeUpYearBudget sets them on success, on error, or when no passenger needs a request, so a
     * failed reservation releases the button instead of holding it.
     */
    private boolean mIsTakeUpBudget = false;
    private boolean mInsuranceIsTakeUpBudeget = false;
    //是否停止了轮询
    private boolean mIsStopPoll = false;
    private boolean mIsRoundFlight = false;//是否是往返程
    /**
     * Set to 3 for the prepaid clearing mode and to 1 for the monthly mode when the company
     * confirm dialog is built. It stays 0 if that dialog never opened.
     */
    private int mPayType;//支付类型

    //检查订单轮询的时间间隔
    private static final int CHECK_ORDER_STATE_PERIOD = 1500;
    // 检查订单状态的
    private static final int HANDLER_CHECK_ORDER_STATE = 4203;
    //选择的座位类型
    private int mSeatClassType;
    //公务员认证类型
    private int mCivilServantAuthenTypeID;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment. Each message triggers one status request.
     */
    Handler mCheckStateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is not read. Every poll asks about the first order's ID, and a
            // round trip's two totals are read from the two OrderList entries of that single
            // response.
            orderPNRCode(mCreateOrderResult.OrderList.get(0).OrderID);
        }

    };
    //知道需要超标申请时的原因
    private String mReason;
    /**
     * Request code used when the over-standard dialogs open UnmatchStandarRuleReasonActivity to
     * pick a reason.
     */
    private static final int REASON_CHOICE = 20003;
    /**
     * Request code used when SelectApprovalActivity is opened after the server reports that no
     * next approver was found.
     */
    private static final int SELECT_APPROVAL = 40009;

    /**
     * Keeps the bundle as the fragment's arguments. onCreate dereferences "CreateOrderResult" and
     * its OrderList without a null check, so that entry must exist and hold at least one order.
     */
    public static PayByMonthlyFragment getInstance(Bundle bundle) {
        PayByMonthlyFragment fragment = new PayByMonthlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads every argument and starts status polling here, before any view exists, so booking
        // checks run in parallel with layout.
        if (getArguments() != null) {
            mBundle = getArguments();
            if (mBundle != null) {
                mReason = mBundle.getString("Reason");
                mFlightInfo = (FlightInfo) mBundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) mBundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (SeatInfo) mBundle.getSerializable("SeatInfo");
                mRoundSeatInfo = (SeatInfo) mBundle.getSerializable("RoundSeatInfo");
                mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) mBundle.getSerializable("InsuranceProductInfoList");
                mPassengerChoiceList = (ArrayList<FlightCommonPassanger>) mBundle.getSerializable("PassengerChoiceList");
                mContacter = (Contacter) mBundle.getSerializable("Contacter");
                mServiceFee = (BigDecimal) mBundle.getSerializable("ServiceFee");
                mGetServiceFeeResult = (GetServiceFeeResult) mBundle.getSerializable("GetServiceFeeResult");
                mCreateOrderResult = (CreateOrderResult) mBundle.getSerializable("CreateOrderResult");
                mSeatClassType = mBundle.getInt("SeatClassType");
                mCivilServantAuthenTypeID = mBundle.getInt("CivilServantAuthenTypeID");
                // A round trip needs both the return flight info and at least two created orders.
                // Then the shown total adds the first two orders, for example 800 + 650 = 1450.
                // Otherwise only the first order's TotalMoney is used.
                if (mRoundFlightInfo != null && mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 1) {
                    mIsRoundFlight = true;
                    mOrderMoney = mCreateOrderResult.OrderList.get(0).TotalMoney + mCreateOrderResult.OrderList.get(1).TotalMoney;
                } else {
                    mOrderMoney = mCreateOrderResult.OrderList.get(0).TotalMoney;
                }
            } else {
                return;
            }
            //查询订单状态
            mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
            // Any exception here ends the block silently, for example a non-numeric
            // ConditionValue. The remaining reservation requests are then not sent and the budget
            // flags keep their current values.
            try {
                // Only travelType 1 reserves budget. A reservation is needed when any passenger's
                // year-budget condition value is 1. When none is, both flags are set at once so
                // the company button is not held back.
                int travelType = mBundle.getInt("travelType");
                if (travelType == 1) {//因公
                    boolean isTakeUp = false;
                    for (FlightCommonPassanger passenger : mPassengerChoiceList) {
                        if (passenger.forwardViolationModel.yeadBudgetCondition != null) {
                            if (Integer.parseInt(passenger.forwardViolationModel.yeadBudgetCondition.ConditionValue) == 1) {
                                isTakeUp = true;
                                break;
                            }
                        }
                    }
                    if (isTakeUp) {
                        //占用年度保险
                        if (mInsuranceProductInfoList != null && !mInsuranceProductInfoList.isEmpty()) {
                            // One insurance request (type 1) per order, a second one for a round
                            // trip. Both answers write the same result field, so whichever arrives
                            // last is kept.
                            takeUpYearBudget(1, mCreateOrderResult.OrderList.get(0).OrderID);
                            if (mIsRoundFlight) {
                                takeUpYearBudget(1, mCreateOrderResult.OrderList.get(1).OrderID);
                            }
                        } else {//如果没有保险项时，认为保险预算是已经占用完的
                            mInsuranceIsTakeUpBudeget = true;
                        }
                        // One ticket request (type 2) per order, with the same last-answer-wins
                        // effect on mBudgetMoneyVoRes for a round trip.
                        takeUpYearBudget(2, mCreateOrderResult.OrderList.get(0).OrderID);

                        if (mIsRoundFlight) {
                            takeUpYearBudget(2, mCreateOrderResult.OrderList.get(1).OrderID);
                        }
                    } else {
                        mInsuranceIsTakeUpBudeget = true;
                        mIsTakeUpBudget = true;
                    }
                }

            } catch (Exception e) {
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mFeeSum is bound here, and both initDataMoney and updatePrice write the total into it.
        View view = inflater.inflate(R.layout.fragment_pay_by_month, container, false);
        mFeeSum = (TextView) view.findViewById(R.id.tv_order_sum);
        initDataMoney(mOrderMoney);
        LinearLayout mDetail = (LinearLayout) view.findViewById(com.na517.flight.R.id.ly_fee_detail);
        mDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PayByMonthlyFragment.class);
                showPopupWindow(view);
            }
        });
        TextView btnPayNow = (TextView) view.findViewById(R.id.tv_submit_pay_by_personal);
        // For one specific application package the personal-pay button is hidden, leaving only
        // company payment. The listener is still attached.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
            btnPayNow.setVisibility(View.GONE);
        }
        btnPayNow.setOnClickListener(this);
        TextView btnPayMonth = (TextView) view.findViewById(R.id.tv_submit_pay_by_company);
        btnPayMonth.setOnClickListener(this);
        // mConfirmLayout's height later sets how far above the bottom edge the fee popup is
        // placed.
        mConfirmLayout = (LinearLayout) view.findViewById(R.id.ly_confirm);

        return view;
    }

    private void initDataMoney(double orderMoney) {
        // Formatting with Locale.CHINA keeps a period as the decimal separator whatever the device
        // locale, for example 1234.5 becomes "￥1234.50". The span covers index 0 to 1, only the
        // currency sign, at 36 pixels. The text finally set reads "支付金额:￥1234.50".
        SpannableString spanString = new SpannableString("￥" + String.format(Locale.CHINA, "%.2f", orderMoney));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(36);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//0是开始截取的位置，后面是结束的位置
        mFeeSum.setText("支付金额:" + spanString);
    }

    /**
     * Reserves annual budget for one order. Type 1 is insurance: it uses business code "7" and the
     * order ID with "bx" appended. Type 2 is the ticket: it uses business code "1" and the plain
     * order ID. Only passengers with a year-budget condition are included. The request is not sent
     * when no passenger qualifies, and in that case the matching done-flag is set at once.
     */
    private void takeUpYearBudget(final int type, String orderId) {
        AdjustOccupyMoneyReq adjustOccupyMoneyReq = new AdjustOccupyMoneyReq();
        if (type == 1) {//保险
            adjustOccupyMoneyReq.businessCode = "7";
            adjustOccupyMoneyReq.orderId = orderId + "bx";
        } else if (type == 2) {//机票
            adjustOccupyMoneyReq.orderId = orderId;
            adjustOccupyMoneyReq.businessCode = "1";
        }
        adjustOccupyMoneyReq.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        adjustOccupyMoneyReq.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        adjustOccupyMoneyReq.adjustBudgetStaffInfoVo = new ArrayList<AdjustBudgetStaffInfoVo>();
        // One total is computed per request and given to every included staff entry, not
        // multiplied by passenger count. Insurance sums the first premium entry's SaleFee of each
        // product, for example 20 + 30 = 50. The ticket uses the chosen policy's SalePrice plus
        // AduFee plus AduTax, for example 900 + 50 + 60 = 1010.
        double totalPrice = 0;
        if (type == 1) {
            for (InsuranceProductInfo insuranceProductInfo : mInsuranceProductInfoList) {
                totalPrice += insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            }
        } else if (type == 2) {
            totalPrice = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice + mSeatInfo.AduFee.doubleValue() + mSeatInfo.AduTax.doubleValue();
        }
        for (FlightCommonPassanger passanger : mPassengerChoiceList) {
            // Only passengers with a year-budget condition are reported, but every such
            // passenger's model must have non-null staff info. applyInfo and amountLimitCondition
            // are optional and only fill their fields when present.
            if (passanger.forwardViolationModel.yeadBudgetCondition != null) {
                AdjustBudgetStaffInfoVo adjustBudgetStaffInfoVo = new AdjustBudgetStaffInfoVo();
                adjustBudgetStaffInfoVo.staffNo = passanger.staffTMCInfo.StaffID;
                adjustBudgetStaffInfoVo.staffName = passanger.staffTMCInfo.StaffName;
                if (passanger.forwardViolationModel.applyInfo != null) {
                    adjustBudgetStaffInfoVo.applicationInfoID = passanger.forwardViolationModel.applyInfo.ApplicationInfoID;
                }
                if (passanger.forwardViolationModel.amountLimitCondition != null) {
                    adjustBudgetStaffInfoVo.applicationMoneyControlType = passanger.forwardViolationModel.amountLimitCondition.ControlType;
                }
                adjustBudgetStaffInfoVo.yearBudgeControlType = passanger.forwardViolationModel.yeadBudgetCondition.ControlType;
                adjustBudgetStaffInfoVo.totalMoney = totalPrice;
                // A passenger without an application ID needs a cost-center breakdown. The
                // passenger is left out when the "costCenterModels" list is missing or empty, or
                // when no entry's staffNo matches their StaffID.
                if (StringUtils.isNullOrEmpty(adjustBudgetStaffInfoVo.applicationInfoID)) {
                    adjustBudgetStaffInfoVo.adjustCostCenterInfoList = new ArrayList<AdjustBudgetCostCenterInfoVo>();
                    ArrayList<CCBusinessModel> costCenterLists =
                            (ArrayList<CCBusinessModel>) getArguments().getSerializable("costCenterModels");
                    if (costCenterLists != null && !costCenterLists.isEmpty()) {
                        for (CCBusinessModel ccBusinessModel : costCenterLists) {
                            if (ccBusinessModel.staffNo.equals(passanger.staffTMCInfo.StaffID)) {
                                for (CCModel ccModel : ccBusinessModel.costModelLists) {
                                    AdjustBudgetCostCenterInfoVo bidgetCostCenter = new AdjustBudgetCostCenterInfoVo();
                                    bidgetCostCenter.costCenterID = ccModel.costCenterID;
                                    bidgetCostCenter.costCenterName = ccModel.costCenterName;
                                    bidgetCostCenter.costCenterNo = ccModel.costCenterNo;
                                    bidgetCostCenter.subjectCode = ccModel.subjectCode;
                                    bidgetCostCenter.subjectName = ccModel.subjectName;
                                    // Each cost center gets its rate as a percentage of the total,
                                    // stored as text. For example rate 40 and total 1010 give 40 ×
                                    // 1010 / 100 = "404.0".
                                    bidgetCostCenter.amount = ccModel.rate * (totalPrice) / 100 + "";
                                    adjustBudgetStaffInfoVo.adjustCostCenterInfoList.add(bidgetCostCenter);
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                    if (adjustBudgetStaffInfoVo.adjustCostCenterInfoList == null || adjustBudgetStaffInfoVo.adjustCostCenterInfoList.isEmpty()) {
                        continue;
                    }

                }
                adjustOccupyMoneyReq.adjustBudgetStaffInfoVo.add(adjustBudgetStaffInfoVo);
            }
        }
        // Only a non-empty staff list is sent. The callback records the result by type. On error
        // both flags are set and no result is stored, so showBudgetTip later sees null and lets
        // payment continue.
        if (!adjustOccupyMoneyReq.adjustBudgetStaffInfoVo.isEmpty()) {
            FlightApplicateManager.getInstance().queryFlightAdjustBudgetOccupyMoney(adjustOccupyMoneyReq, new FlightApplicateResponse<OutAdjustBudgetOccupyMoneyVoResponse>() {
                @Override
                public void onSuccess(OutAdjustBudgetOccupyMoneyVoResponse outAdjustBudgetOccupyMoneyVoResponse) {
                    if (type == 1) {
                        mInsuranceIsTakeUpBudeget = true;
                        mInsuranceBudgetMoneyVoRes = outAdjustBudgetOccupyMoneyVoResponse;
                    } else if (type == 2) {
                        mIsTakeUpBudget = true;
                        mBudgetMoneyVoRes = outAdjustBudgetOccupyMoneyVoResponse;
                    }


                }

                @Override
                public void onError(String errorMessage) {
                    //通知其他地方可以点击
                    mIsTakeUpBudget = true;
                    mInsuranceIsTakeUpBudeget = true;
                }
            });
        } else if (type == 1) {
            mInsuranceIsTakeUpBudeget = true;
        } else if (type == 2) {
            mIsTakeUpBudget = true;
        }
    }


    /**
     * OrderMoney takes the current mOrderMoney, so any price update applied before loadCashier is
     * what gets charged. The order ID is always the first order's, and voyageType 1 marks a round
     * trip.
     */
    @Override
    public PayRequestParameter getPayRequestParameter() {
        final PayRequestParameter payRequestParameter = new PayRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        payRequestParameter.CompanyID = accountInfo.getCompanyID();
        payRequestParameter.StaffID = accountInfo.getmStaffIDForPay();
        payRequestParameter.TMCID = accountInfo.getmTMCNo();
        payRequestParameter.OrderID = mCreateOrderResult.OrderList.get(0).OrderID;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;
        payRequestParameter.OverBookingReason = mReason;
        if (mIsRoundFlight) {
            payRequestParameter.voyageType = 1;
        }
        // Personal payment sends PayType 2. Company payment sends the mode chosen in the confirm
        // dialog: 3 for prepaid, 1 for monthly.
        if (mIsPayNow) {
            payRequestParameter.PayType = 2;
        } else
            payRequestParameter.PayType = mPayType;
        return payRequestParameter;
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
        // A null result only dismisses the loading dialog and reports failure. The user can press
        // a pay button again.
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
        } else if (payResult.PayResult) {//支付成功
            if (mIsPayNow) {
                // Pay-now success hands every booking detail and the result to the cashier
                // utility. The fragment stays open.
                BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo,
                        mInsuranceProductInfoList, mGetServiceFeeResult, payResult, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
            } else {
                // Company-pay success opens the result page with the paying account and balance
                // type. A BalanceType other than 0 or 1 is simply left out of the bundle.
                // Finishing the host activity afterwards keeps the back key from returning to this
                // payment page.
                Bundle bundle = new Bundle();
                bundle.putString("AccountNo", payResult.QsPayAccount);
                if (payResult.BalanceType == 0) {
                    bundle.putString("BalanceType", "0");//余额
                } else if (payResult.BalanceType == 1) {
                    bundle.putString("BalanceType", "1");//授信
                }
                bundle.putInt("fromType", 2);
                bundle.putSerializable("shuttleInfo",
                        ShuttleModel.createShuttleModelFromFlight(mFlightInfo));
                IntentUtils.startActivity(mContext,
                        PaySuccessResultActivity.class, bundle);
                mContext.finish();
            }
        } else {
            // A price change or an over-standard result first replaces mOrderMoney with PayMoney,
            // so a later loadCashier charges the new amount.
            if (payResult.IsChangePrice || (payResult.IsOverStandard == 1)) {
                mOrderMoney = payResult.PayMoney;
                if (payResult.IsOverStandard == 1) {
                    // ControlType 1 offers a new flight search, which closes the current activity,
                    // or a reason picker opened with the current reason. The early return keeps
                    // the price-change dialog below from also appearing.
                    if (payResult.ControlType == 1) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "重新选择航班", "选择原因");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                IntentUtils.startActivity(mContext,
                                        TripFlightSearchActivity.class);
                                mContext.finish();
                            }

                            @Override
                            public void onRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("reason", mReason);
                                IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
                                dialog.dismiss();
                            }
                        });
                        return;
                    } else if (payResult.ControlType == 3) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "取消", "重新选择航班");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                IntentUtils.startActivity(mContext,
                                        TripFlightSearchActivity.class);
                                mContext.finish();
                            }
                        });
                        return;
                    }
                }
                // The shown total is refreshed only when a status response with orders has already
                // arrived.
                if (mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
                    mOrderMoney = payResult.PayMoney;
                    initDataMoney(payResult.PayMoney);
                }
                // The left button leaves for a new flight search instead of just closing. The
                // right button restarts the cashier with the updated amount.
                final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "取消", "去支付");
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        IntentUtils.startActivity(mContext,
                                TripFlightSearchActivity.class);
                        mContext.finish();
                    }

                    @Override
                    public void onRightClick() {
                        loadCashier();
                        dialog.dismiss();
                    }
                });
            } else {
                dismissLoadingDialog();
                ToastUtils.showMessage(payResult.FailReason);
            }
        }
    }

    /**
     * Hands the first order's ID, the current mOrderMoney and the booking details to a new
     * PayPresent and asks it for the pay URL. Callers refresh mOrderMoney before calling this.
     */
    private void loadCashier() {
        PayPresent payPresent = new PayPresent(this);
        payPresent.mIsCreateOrder = true;
        payPresent.mOrderId = mCreateOrderResult.OrderList.get(0).OrderID;
        payPresent.mOrderMoney = mOrderMoney;
        payPresent.mFlightInfo = mFlightInfo;
        payPresent.mRoundFlightInfo = mRoundFlightInfo;
        payPresent.mSeatInfo = mSeatInfo;
        payPresent.mInsuranceProductInfoList = mInsuranceProductInfoList;
        payPresent.mPassengerChoiceList = mPassengerChoiceList;
        payPresent.mGetServiceFeeResult = mGetServiceFeeResult;
        payPresent.mContacter = mContacter;
        payPresent.getPayUrl(mContext, mIsRoundFlight);
        showLoadingDialog();
    }

    /**
     * The popup is focusable and touchable outside, so a tap elsewhere or the back key closes it.
     * Using bottom gravity with a y offset equal to the confirm bar's height places it directly
     * above that bar.
     */
    private void showPopupWindow(View view) {
        // 创建PopuWindow对象，指定宽度，高度和布局文件
        PopupWindow popupWindow = new PopupWindow(loadFeeDetail(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 给PopupWindow设置背景（背景色，图片等
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.white)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mConfirmLayout.getHeight());
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private View loadFeeDetail() {
        // Builds a fresh fee view on every open. Each price line is a per-passenger amount shown
        // beside "×N", where N is the number of chosen passengers.
        View popupWindowView = LayoutInflater.from(mContext).inflate(
                R.layout.fee_detail_container, null, false);
        LinearLayout container = (LinearLayout) popupWindowView
                .findViewById(com.tools.R.id.container);
        View ticketFeeItem = LayoutInflater.from(mContext).inflate(
                R.layout.flight_ticket_fee_item, null);
        //获得去程价格
        TextView tvTicketPrice = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_ticket_price);
        TextView tvPassengerNum = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_passenger_num_ticket);
        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_fee);
        TextView tvPassengerNumAttach = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_passenger_num_fee);
        //获取回程价格
        if (mRoundSeatInfo != null) {
            ticketFeeItem.findViewById(R.id.tv_forward_tip).setVisibility(View.VISIBLE);
            ticketFeeItem.findViewById(R.id.layout_round_info).setVisibility(View.VISIBLE);
            TextView tvRoundTicketPrice = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_ticket_price);
            if (mSeatInfo != null && mSeatInfo.PolicyInfo != null) {
                tvRoundTicketPrice.setText(Double
                        .toString(mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).SalePrice));
            }
            TextView tvRoundPassengerNum = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_passenger_num_ticket);
            tvRoundPassengerNum.setText("×" + mPassengerChoiceList.size());
            TextView tvRoundTicketAttachmentPrice = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_tickect_fee_other);
            if (mRoundSeatInfo != null && mRoundSeatInfo.AduFee != null && mRoundSeatInfo.AduTax != null) {
                tvRoundTicketAttachmentPrice.setText(Double.toString(mRoundSeatInfo.AduFee.doubleValue()
                        + mRoundSeatInfo.AduTax.doubleValue()));
            }
            TextView tvRoundPassengerNumAttach = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_passenger_num_attach);
            tvRoundPassengerNumAttach.setText("×" + mPassengerChoiceList.size());
        }
        // The departure extra charges are AduFee plus AduTax, for example 50 + 60 shown as
        // "110.0".
        if (mSeatInfo != null && mSeatInfo.AduFee != null && mSeatInfo.AduTax != null) {
            tvTicketAttachmentPrice.setText(""
                    + (mSeatInfo.AduFee.doubleValue() + mSeatInfo.AduTax.doubleValue()));
        }

        // The ticket price comes from the policy selected by policyIndex, the same entry
        // takeUpYearBudget uses.
        if (mSeatInfo != null && mSeatInfo.PolicyInfo != null) {
            tvTicketPrice.setText(Double
                    .toString(mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice));
        }
        tvPassengerNum.setText("×" + mPassengerChoiceList.size());

        tvPassengerNumAttach.setText("×" + mPassengerChoiceList.size());
        container.addView(ticketFeeItem);
        if (mInsuranceProductInfoList != null && mInsuranceProductInfoList.size() > 0) {
            for (InsuranceProductInfo info : mInsuranceProductInfoList) {
                View insuranceItemView = LayoutInflater.from(mContext).inflate(
                        R.layout.flight_fee_attachment_item, null);
                final TextView tvFeeType = (TextView) insuranceItemView
                        .findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView
                        .findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView
                        .findViewById(R.id.passenger_num_attachment);
                tvFeeType.setText(info.SubInsuranceTypeName);
                // A round trip doubles each insurance unit price because cover is bought for both
                // flights, for example SaleFee 30 shown as "60.0".
                if (mRoundSeatInfo != null) {
                    tvFeeUnitPrice.setText(new StringBuilder().append("").append(
                            info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2).toString());
                } else {
                    tvFeeUnitPrice.setText(new StringBuilder().append("").append(
                            info.ProductPremiumLimitList.get(0).SaleFee.doubleValue()).toString());
                }
                tvAttachmentPassengerNum.setText(new StringBuilder().append("×").append(mPassengerChoiceList.size()).toString());
                container.addView(insuranceItemView);
            }
        }

        // The service fee row is always built but stays visible only when the stored preference
        // "flight_is_show_service_fee" is true. It defaults to false.
        final double fee = mServiceFee.doubleValue();//服务费
        View feeDetail = LayoutInflater.from(mContext).inflate(
                R.layout.flight_fee_attachment_item, null);

        boolean isShowServiceFee = (Boolean) SPUtils.get(mContext, "flight_is_show_service_fee", false);
        feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);

        final TextView tvFeeType = (TextView) feeDetail
                .findViewById(R.id.fee_type);
        TextView tvFeeUnitPrice = (TextView) feeDetail
                .findViewById(R.id.fee_unit_price);
        TextView tvFee = (TextView) feeDetail
                .findViewById(R.id.passenger_num_attachment);
        tvFeeType.setText("服务费");
        tvFeeUnitPrice.setText(new StringBuilder().append("").append(fee)
                .toString());
        // The count column is hidden because the service fee is one amount rather than a
        // per-passenger price.
        tvFee.setVisibility(View.GONE);

        container.addView(feeDetail);
        return popupWindowView;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, PayByMonthlyFragment.class);
        if (view.getId() == R.id.tv_submit_pay_by_company) {
            // Company payment waits until both budget reservations have settled. Until then it
            // only shows a wait message.
            if (mIsTakeUpBudget && mInsuranceIsTakeUpBudeget) {
                // Passengers needing approval take priority. The approval dialog replaces every
                // later check in this branch.
                if (!checkPassengerIsNeedApply().isEmpty()) {
                    showApplyMsg();
                } else {
                    //判断是否超预算
                    if (!(showBudgetTip(mBudgetMoneyVoRes) && showBudgetTip(mInsuranceBudgetMoneyVoRes))) {
                        return;
                    }
                    // A failed cost-center check opens the overage approval dialog instead of
                    // paying.
                    if (checkIsOverCost()) {
                        showApplyMsg1();
                    } else {
                        // Clearing types 1 and 99 are handed to ContactWitchCorporateActivity by
                        // checkPay, and nothing more happens here.
                        if (!checkPay()) {
                            String notifyMsg = null;
                            // For any other clearing type notifyMsg stays null and mPayType keeps
                            // its previous value.
                            if (mCreateOrderResult.ClearingParam.ClearingType == 2) {  //预存模式
                                notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
                                mPayType = 3;
                            } else if (mCreateOrderResult.ClearingParam.ClearingType == 0) { //月结
                                notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
                                mPayType = 1;
                            }
                            mIsPayNow = false;
                            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, notifyMsg, "取消提交", "确认提交");
                            dialog.show();
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                    // Cancelling clears mIsStart and mIsShowTip, so a poll
                                    // finishing later does not go on to payment.
                                    mIsStart = false;
                                    mIsShowTip = false;
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    mIsStart = true;
                                    // If polling has already finished, payment starts now unless
                                    // booking failed. Otherwise a loading dialog shows and
                                    // mIsShowTip tells the poll completion to call goPay itself.
                                    if (mIsFinish) {
                                        if (mIsWithError) {
                                            ToastUtils.showMessage(mErrorMsg);
                                            return;
                                        }
                                        goPay(mCreateOrderResult.OrderList.get(0).OrderID);
                                    } else {
                                        showLoadingDialog();
                                        mIsShowTip = true;
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }

            } else {
                ToastUtils.showMessage("正在占用预算，请稍等");
            }
        } else if (view.getId() == R.id.tv_submit_pay_by_personal) {
            // Personal payment is refused when the seat class type and the civil-servant
            // verification type are both 2. Otherwise it goes to goPay, which waits for polling if
            // needed.
            if (mSeatClassType == 2 && mCivilServantAuthenTypeID == 2) {
                //财政预算单位 公商务员
                Na517CivilFailDialog dialog = new Na517CivilFailDialog(mContext, SpannableStringUtils.setTextColor("此订单公务员验证方式为财政预算单位，只能使用企业支付", R.color.color_1e1e1e));
                dialog.show();
            } else {
                mIsPayNow = true;
                goPay(mCreateOrderResult.OrderList.get(0).OrderID);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending status message stops further polls from being scheduled after the
        // fragment is gone.
        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
        }
    }

    /**
     * 根据controlTypr判断是否有提示弹出
     */
    private boolean showBudgetTip(OutAdjustBudgetOccupyMoneyVoResponse adjustBudgetOccupy) {
        // Returns false only when a dialog has taken over the flow. A null result, a successful
        // one, a failed one with controlType 2, or a failed one with an unlisted controlType all
        // return true.
        boolean is = true;
        if (adjustBudgetOccupy == null) {
            return true;
        } else if (!adjustBudgetOccupy.success) {
            if (adjustBudgetOccupy.controlType == 2) {
                return true;
            } else if (adjustBudgetOccupy.controlType == 3) {
                //审核
                for (AdjustBudgetStaffInfoVo staffInfoVo : adjustBudgetOccupy.adjustBudgetStaffInfoVo) {
                    for (FlightCommonPassanger passanger : mPassengerChoiceList) {
                        if (staffInfoVo.staffNo.equals(passanger.staffTMCInfo.StaffID)) {
                            passanger.overStandardDetail = "成本中心预算超标";
                            passanger.isOverStandard = 1;
                        }
                    }
                }
                showApplyMsg();
                is = false;
            } else if (adjustBudgetOccupy.controlType == 4) {
                //弹出不允许预订的提示
                String tipBuilder = "";
                // Names are joined with a trailing "、" that is cut off below, for example "A、B、"
                // becomes "A、B". With no staff entries the message names nobody.
                if (adjustBudgetOccupy.adjustBudgetStaffInfoVo != null) {
                    for (AdjustBudgetStaffInfoVo staffInfoVo : adjustBudgetOccupy.adjustBudgetStaffInfoVo) {
                        tipBuilder += staffInfoVo.staffName + "、";
                    }
                }
                if (!StringUtils.isNullOrEmpty(tipBuilder)) {
                    tipBuilder = tipBuilder.substring(0, tipBuilder.length() - 1);
                }
                String tipStr = "因" + tipBuilder + "预算超标不允许预订，稍后订单会自动取消";
                final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, tipStr, "重新预订", "取消");
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        // Choosing to book again opens a new flight search and closes this
                        // activity. The other button does nothing in this callback.
                        IntentUtils.startActivity(mContext,
                                TripFlightSearchActivity.class);
                        mContext.finish();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                is = false;
            }
        }
        return is;
    }

    private boolean checkPay() {
        boolean checked = false;
        // Clearing types 1 and 99 both open ContactWitchCorporateActivity with the same booking
        // details, differing only in PayType 1 or 2. Returning true tells callers the flow has
        // moved to that screen.
        if (mCreateOrderResult.ClearingParam.ClearingType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", mCreateOrderResult.OrderList.get(0).OrderID);
            bundle.putSerializable("OrderMoney", mOrderMoney);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
            bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
            bundle.putSerializable("Passangers", mPassengerChoiceList);
            bundle.putSerializable("Contact", mContacter);
            bundle.putBoolean("IsCreateOrder", true);
            bundle.putBoolean("IsRound", mIsRoundFlight);
            bundle.putInt("PayType", 1);
            IntentUtils.startActivity(mContext,
                    ContactWitchCorporateActivity.class, bundle);
            checked = true;
        } else if (mCreateOrderResult.ClearingParam.ClearingType == 99) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", mCreateOrderResult.OrderList.get(0).OrderID);
            bundle.putSerializable("OrderMoney", mOrderMoney);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
            bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
            bundle.putSerializable("Passangers", mPassengerChoiceList);
            bundle.putSerializable("Contact", mContacter);
            bundle.putBoolean("IsRound", mIsRoundFlight);
            bundle.putBoolean("IsCreateOrder", true);
            bundle.putInt("PayType", 2);
            IntentUtils.startActivity(mContext,
                    ContactWitchCorporateActivity.class, bundle);
            checked = true;
        }
        return checked;
    }

    private List<FlightCommonPassanger> checkPassengerIsNeedApply() {
        // Collects passengers whose forward or return violation model has maxControl 2. Each
        // passenger is judged alone because the local flags reset after adding. Every passenger
        // needs a non-null roundViolationModel, even on a one-way trip.
        List<FlightCommonPassanger> passangerList = new ArrayList<>();
        boolean forwardOverStandard = false;  //去程超标
        boolean roundOverStandard = false;    //回程超标
        for (FlightCommonPassanger passanger : mPassengerChoiceList) {
            if (passanger.forwardViolationModel.maxControl == 2) { //审批
                // These fields are only ever set to true here, never reset. showApplyMsg,
                // sububmitOverStandApproval and the poll completion read them to decide which
                // orders get an approval request.
                mForwardIsOverStandard = true;
                forwardOverStandard = true;
            }
            if (passanger.roundViolationModel.maxControl == 2) {  //审批
                mRoundIsOverStandard = true;
                roundOverStandard = true;
            }
            if (forwardOverStandard || roundOverStandard) {
                passangerList.add(passanger);
                forwardOverStandard = false;
                roundOverStandard = false;
            }
        }
        return passangerList;
    }

    private void showApplyMsg() {
        // Names in the message come from the same check that set the over-standard flags, joined
        // with "，", for example "因A，B需审核…".
        List<FlightCommonPassanger> passangerList = checkPassengerIsNeedApply();
        StringBuilder builder = new StringBuilder();
        builder.append("因");
        for (int i = 0; i < passangerList.size(); i++) {
            builder.append(passangerList.get(i).PassengerName);
            if (i != passangerList.size() - 1) {
                builder.append("，");
            }
        }
        builder.append("需审核才能预订，提交订单后，我们将自动为您生成申请单，通过后, 自动企业支付并出票。");
        final FlightCompanyPayDialog dialog = new FlightCompanyPayDialog(mContext, builder.toString(), "取消", "确认提交", getTripType());
        dialog.setOnConfirmDialogListener(new FlightCompanyPayDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                mIsStart = false;
            }

            @Override
            public void onRightClick() {
                // The trip type picked in the dialog is stored before submitting, because
                // submitOverstandard sends it as UrgentType and uses it to choose the next screen.
                mTripType = dialog.getTripType();
                mIsStart = true;
                // If polling has not finished, these calls only show a loading dialog. The poll
                // completion then submits using the same flags, since mIsStart is now true.
                if (mForwardIsOverStandard) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(0).OrderID, false);
                }
                if (mRoundIsOverStandard && mIsRoundFlight) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(1).OrderID, true);
                }
            }
        });
        dialog.show();
    }

    private void showApplyMsg1() {
        StringBuilder builder = new StringBuilder();
        // Used when the cost-center check fails rather than when passengers need approval. It
        // submits for the first order and, on a round trip, the second order regardless of the
        // over-standard flags.
        builder.append("因订单超出成本中心预算，提交订单后，我们将自动为您生成申请单，通过后, 自动企业支付并出票。");
        final FlightCompanyPayDialog dialog = new FlightCompanyPayDialog(mContext, builder.toString(), "取消", "确认提交", getTripType());
        dialog.setOnConfirmDialogListener(new FlightCompanyPayDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                mIsOverCost = false;
                mIsStart = false;
            }

            @Override
            public void onRightClick() {
                mTripType = dialog.getTripType();
                // mIsOverCost lets the poll completion repeat this submission if polling had not
                // finished when the user confirmed.
                mIsOverCost = true;
                mIsStart = true;
                submitOverstandard(null, mCreateOrderResult.OrderList.get(0).OrderID, false);
                if (mIsRoundFlight) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(1).OrderID, true);
                }
            }
        });
        dialog.show();
    }

    private boolean getTripType() {
        // True when any passenger's forward model has isSupportEmergency 1. The value is passed to
        // both approval dialogs.
        boolean isShow = false;
        for (FlightCommonPassanger passenger : mPassengerChoiceList) {
            if (passenger.forwardViolationModel.isSupportEmergency == 1) {
                isShow = true;
                break;
            }
        }

        return isShow;
    }

    private boolean mForwardIsOverStandard = false;
    private boolean mRoundIsOverStandard = false;
    /**
     * Set only by the confirm button of the cost-overage dialog and cleared by its cancel button.
     */
    private boolean mIsOverCost = false;
    /**
     * Set only by the company confirm dialog. goPay after polling ends depends on it.
     */
    private boolean mIsShowTip = false;  //订单轮询结束后是否应该提示

    /**
     * 选择移交之后提交超标申请
     *
     * @param frequentPassenger 移交人
     */
    public void sububmitOverStandApproval(FrequentPassenger frequentPassenger) {
        // Re-sends the approval requests with a handover person. Only the over-standard flags are
        // consulted, so a submission made only for cost overage is not repeated here.
        if (mForwardIsOverStandard) {
            submitOverstandard(frequentPassenger, mCreateOrderResult.OrderList.get(0).OrderID, false);
        }
        if (mIsRoundFlight && mRoundIsOverStandard) {
            submitOverstandard(frequentPassenger, mCreateOrderResult.OrderList.get(1).OrderID, true);
        }
    }

    /**
     * 调用九机类型标志 1是差旅 2是加急
     */
    private int mTripType = 0;

    public void submitOverstandard(FrequentPassenger frequentFlyer, String orderId, boolean isRoundFlight) {
        // Marking the action as started means the poll completion will submit again if polling is
        // still running now.
        mIsStart = true;
        if (!mIsFinish) {
            showLoadingDialog();
        } else {
            if (mIsWithError) {
                ToastUtils.showMessage(mErrorMsg);
            } else {
                showLoadingDialog();
                OverstandardSubmitRequest request = new OverstandardSubmitRequest();
                request.UrgentType = mTripType;
                request.OrderId = orderId;
                request.BookingUserStaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                request.FieldInfoList = new ArrayList<TemplateFieldInfo>();
                AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

                //超标详情
                int maxDay = 0;
                // Gathers the over-standard details for the chosen leg from each passenger.
                // Details are joined with "|" and the trailing one is removed later, for example
                // "A|B|" becomes "A|B".
                for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                    FlightViolationModel violationModel;
                    if (isRoundFlight) {
                        violationModel = mPassengerChoiceList.get(i).roundViolationModel;
                    } else {
                        violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
                    }
                    if (violationModel.isOverStandard == 1) {
                        request.OverStandardDetail = request.OverStandardDetail + violationModel.violationDetail + "|";
                        // The list detail is taken from the first passenger only. Later
                        // over-standard passengers only extend the long detail text.
                        if (i == 0) {
                            request.OverStandardListDetail = violationModel.violationListDetail;
                            request.OverStandardDetailDetail = violationModel.violationDetailDetail;
                        } else {
                            request.OverStandardDetailDetail = request.OverStandardDetailDetail + violationModel.violationDetailDetail;
                        }
                    }
                    // maxDay is the largest applyVisibleDays over all passengers, over standard or
                    // not, and it sizes the date window below.
                    if (violationModel.applyVisibleDays > maxDay) {
                        maxDay = violationModel.applyVisibleDays;
                    }
                }
                // When no passenger gave details, the cost-center templates are filled instead,
                // but only if the cost check fails.
                if (StringUtils.isEmpty(request.OverStandardDetailDetail)) {
                    for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                        FlightViolationModel violationModel;
                        if (isRoundFlight) {
                            violationModel = mPassengerChoiceList.get(i).roundViolationModel;
                        } else {
                            violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
                        }
                        // The check also refreshes mOverDueReason, which goes into each template
                        // map before the texts are assembled.
                        if (checkIsOverCost()) {
                            violationModel.templateMap.put("costCenter_costCenter_CostCenterOverDetail_now", mOverDueReason);
                            String list = OverStandardAssembly.contentListTemplate(violationModel, violationModel.templateMap);
                            String template = OverStandardAssembly.contentTemplate(violationModel, violationModel.templateMap);
                            String detail = OverStandardAssembly.contentDetailTemplate(violationModel, violationModel.templateMap);
                            request.OverStandardDetail = request.OverStandardDetail + template + "|";
                            if (i == 0) {
                                request.OverStandardListDetail = list;
                                request.OverStandardDetailDetail = detail;
                            } else {
                                request.OverStandardDetailDetail = request.OverStandardDetailDetail + detail;
                            }
                        }
                    }
                }
                if (!StringUtils.isNullOrEmpty(request.OverStandardDetail)) {
                    request.OverStandardDetail = request.OverStandardDetail.substring(0, request.OverStandardDetail.length() - 1);
                }

                //时间修改
                String startDate = mFlightInfo.DepDate;
                Calendar calendar = Calendar.getInstance();
                if (!StringUtils.isEmpty(startDate)) {
                    String[] dateStrs = startDate.split("-");
                    calendar.set(Calendar.YEAR, Integer.parseInt(dateStrs[0]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(dateStrs[1]) - 1);
                    calendar.set(Calendar.DATE, Integer.parseInt(dateStrs[2]));
                }
                @SuppressWarnings("unchecked")
                HashMap<String, String> costCenterMap = (HashMap<String, String>) getArguments().getSerializable("costCenterMap");
                // Builds ten fixed fields and up to two budget fields. A continue skips the add,
                // so entries 10 and 11 appear only when the matching budget reservation returned a
                // failure.
                for (int i = 0; i < 12; i++) {
                    TemplateFieldInfo templateFieldInfo = new TemplateFieldInfo();
                    templateFieldInfo.companyID = accountInfo.getCompanyID();
                    templateFieldInfo.companyName = accountInfo.getCompanyName();
                    if (i == 0) {
                        templateFieldInfo.fieldName = "出发地点";
                        if (isRoundFlight) {
                            templateFieldInfo.fieldValue = mRoundFlightInfo.OrgCityDescribe;
                        } else {
                            templateFieldInfo.fieldValue = mFlightInfo.OrgCityDescribe;
                        }
                    } else if (i == 1) {
                        templateFieldInfo.fieldName = "到达地点";
                        if (isRoundFlight) {
                            templateFieldInfo.fieldValue = mRoundFlightInfo.DstCityDescribe;
                        } else {
                            templateFieldInfo.fieldValue = mFlightInfo.DstCityDescribe;
                        }
                    } else if (i == 2) {
                        // The start date is the departure minus maxDay. For example, with maxDay 3
                        // it is three days before departure.
                        calendar.add(Calendar.DAY_OF_MONTH, -maxDay);
                        templateFieldInfo.fieldName = "开始时间";
                        String monthStr, dayStr;
                        int month, day;
                        // Month and day are zero-padded to two digits, for example month 3 becomes
                        // "03".
                        month = calendar.get(Calendar.MONTH) + 1;
                        if (month >= 10) {
                            monthStr = month + "";
                        } else {
                            monthStr = "0" + month;
                        }

                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        if (day >= 10) {
                            dayStr = day + "";
                        } else {
                            dayStr = "0" + day;
                        }
                        templateFieldInfo.fieldValue = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
                    } else if (i == 3) {
                        // Adding twice maxDay is needed because the calendar was already moved
                        // back by maxDay. The end date is therefore departure plus maxDay, for
                        // example three days after.
                        calendar.add(Calendar.DAY_OF_MONTH, maxDay + maxDay);
                        templateFieldInfo.fieldName = "结束时间";
                        String monthStr, dayStr;
                        int month, day;
                        month = calendar.get(Calendar.MONTH) + 1;
                        if (month >= 10) {
                            monthStr = month + "";
                        } else {
                            monthStr = "0" + month;
                        }

                        day = calendar.get(Calendar.DAY_OF_MONTH);

                        if (day >= 10) {
                            dayStr = day + "";
                        } else {
                            dayStr = "0" + day;
                        }
                        templateFieldInfo.fieldValue = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
                    } else if (i == 4) {
                        templateFieldInfo.fieldName = "单程往返";
                        // Always "单程", because each order, outbound or return, is submitted as its
                        // own request.
                        templateFieldInfo.fieldValue = "单程";
                    } else if (i == 5) {
                        templateFieldInfo.fieldName = "超标折扣";
                        if (isRoundFlight) {
                            // The discount is divided by ten for display, for example 85 becomes
                            // "8.5".
                            templateFieldInfo.fieldValue = mRoundSeatInfo.Discount / 10.0 + "";
                        } else {
                            templateFieldInfo.fieldValue = mSeatInfo.Discount / 10.0 + "";
                        }
                    } else if (i == 6) {
                        templateFieldInfo.fieldName = "成本中心ID";
                        templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterID_now");
                    } else if (i == 7) {
                        templateFieldInfo.fieldName = "成本中心编号";
                        templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterNo_now");
                    } else if (i == 8) {
                        templateFieldInfo.fieldName = "成本中心名称";
                        templateFieldInfo.fieldValue = costCenterMap
                                .get("costCenter_costCenter_CostCenterName_now");
                    } else if (i == 9) {
                        templateFieldInfo.fieldName = "成本中心类型";
                        templateFieldInfo.fieldValue = costCenterMap
                                .get("costCenter_costCenter_CostCenterType_now");
                    } else if (i == 10) {
                        if (mBudgetMoneyVoRes == null || mBudgetMoneyVoRes.adjustBudgetStaffInfoVo == null) {
                            continue;
                        } else {
                            if (mBudgetMoneyVoRes.success) {
                                continue;
                            } else {
                                templateFieldInfo.fieldName = "AdjustBudgetStaffInfoVo";
                                templateFieldInfo.fieldValue = JSON.toJSONString(mBudgetMoneyVoRes.adjustBudgetStaffInfoVo);
                            }
                        }
                    } else if (i == 11) {
                        if (mInsuranceBudgetMoneyVoRes == null || mInsuranceBudgetMoneyVoRes.adjustBudgetStaffInfoVo == null) {
                            continue;
                        } else {
                            if (mInsuranceBudgetMoneyVoRes.success) {
                                continue;
                            } else {
                                templateFieldInfo.fieldName = "InsuranceAdjustBudgetStaffInfoVo";
                                templateFieldInfo.fieldValue = JSON.toJSONString(mInsuranceBudgetMoneyVoRes.adjustBudgetStaffInfoVo);
                            }
                        }
                    }
                    request.FieldInfoList.add(templateFieldInfo);
                }
                // A handover person adds their staff ID and Chinese name. Without one these fields
                // are not set.
                if (frequentFlyer != null) {
                    request.HandoverStaffID = frequentFlyer.StaffInfo.StaffID;
                    request.HandoverStaffName = frequentFlyer.PassengerNameCh;
                }
                NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH,
                        "Submit_OverStandard_Approval", request, new ResponseCallback() {
                            @Override
                            public void onLoading() {

                            }

                            @Override
                            public void onSuccess(String result) {
                                dismissLoadingDialog();
                                OverstandardSubmitReponse response = JSON.parseObject(
                                        result, OverstandardSubmitReponse.class);
                                if (response == null) {
                                    ToastUtils.showMessage("提交超标申请数据返回异常");
                                    return;
                                }
                                if (response.SubmitResult == 0) {
                                    ToastUtils.showMessage(response.FailReason);
                                } else {
                                    // On a round trip two submissions can succeed. This flag lets
                                    // only the first one navigate.
                                    if (!mIsHandleOverStandard) {
                                        mIsHandleOverStandard = true;
                                        // Trip type 2 goes straight to payment. Any other type
                                        // opens the approval list page in ApprovalActivity.
                                        if (mTripType == 2) {
                                            goPay(mCreateOrderResult.OrderList.get(0).OrderID);
                                        } else {
                                            StringBuilder builder = new StringBuilder(BuinessUrlConfig
                                                    .getApprovalUrl("/dist/html/myApply.html?", ""));
                                            Bundle bundleApproval = new Bundle();
                                            bundleApproval.putString("Url", builder.toString());
                                            IntentUtils.startActivity(mContext, ApprovalActivity.class, bundleApproval);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                dismissLoadingDialog();
                                // The missing-approver case is recognised by message text. The
                                // selector opens at most once per fragment, and other errors are
                                // shown as a toast.
                                if (error.getMessage().contains("未获取到下一审批人员")) {
                                    if (!mIsSelectApproval) {
                                        mIsSelectApproval = true;
                                        IntentUtils.startActivityForResult(mContext,
                                                SelectApprovalActivity.class, null, SELECT_APPROVAL);
                                    }
                                } else {
                                    ToastUtils.showMessage(error.getMessage());
                                }

                            }
                        });
            }
        }

    }

    private boolean mIsSelectApproval = false;

    private boolean mIsHandleOverStandard = false;

    private void orderPNRCode(final String orderId) {
        OrderPNRRequest request = new OrderPNRRequest();
        request.OrderId = orderId;
        // Each response updates the price before status is checked, so every poll refreshes the
        // shown total even while the order is still being generated.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH,
                "Booking_AirTicket_Pnr", request,
                new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        mOrderPNRResponse = JSON.parseObject(result, OrderPNRResponse.class);
                        //更新价格信息
                        updatePrice(mOrderPNRResponse);
                        if (!mIsStopPoll) {
                            // Status 3 means the order is still being generated, so another check
                            // is scheduled after 1500 ms.
                            if (mOrderPNRResponse.BookingResult == 3) {//生单中
                                mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE,
                                        CHECK_ORDER_STATE_PERIOD);
                                mIsStopPoll = false;
                            } else {
                                // Any other status is final: polling stops and any queued check is
                                // removed.
                                mIsStopPoll = true;
                                if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
                                    mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
                                }
                                // On success the total is recomputed from the response, adding
                                // both entries when a return flight exists and exactly two orders
                                // came back. The host activity must be a FlightPayConfirmActivity
                                // for the cast to its removeInsuranceItem call.
                                if (mOrderPNRResponse != null && mOrderPNRResponse.BookingResult == 2) { //预订成功
                                    if (mRoundFlightInfo != null && mOrderPNRResponse.OrderList.size() == 2) { // 往返程
                                        mOrderMoney = mOrderPNRResponse.OrderList.get(0).TotalMoney
                                                + mOrderPNRResponse.OrderList.get(1).TotalMoney;
                                    } else {
                                        mOrderMoney = mOrderPNRResponse.OrderList.get(0).TotalMoney;
                                    }
                                    ((FlightPayConfirmActivity)mContext).removeInsuranceItem();
                                    initDataMoney(mOrderMoney);
                                }
                                // The user already pressed a button, so the waiting action
                                // continues here.
                                if (mIsStart) {
                                    mIsFinish = true;
                                    if (mOrderPNRResponse == null) {
                                        mIsWithError = true;
                                        dismissLoadingDialog();
                                        ToastUtils.showMessage("未知错误！");
                                        RecordFlightOrderInfo recordFlightOrderInfo = new RecordFlightOrderInfo();
                                        // On failure the stored record of this order in the
                                        // repeat-order list is deleted.
                                        recordFlightOrderInfo.deleteFlightRepeatOrderList(orderId);
                                    } else {
                                        if (mOrderPNRResponse.BookingResult == 0) {//预订失败
                                            mIsWithError = true;
                                            mErrorMsg = mOrderPNRResponse.FailReason;
                                            dismissLoadingDialog();
                                            ToastUtils.showMessage(mOrderPNRResponse.FailReason);
                                            RecordFlightOrderInfo recordFlightOrderInfo = new RecordFlightOrderInfo();
                                            recordFlightOrderInfo.deleteFlightRepeatOrderList(orderId);
                                        } else {//预订成功
                                            // Personal payment resumes through goPay, which now
                                            // finds mIsFinish set.
                                            if (mIsPayNow) { //现付
                                                goPay(mCreateOrderResult.OrderList.get(0).OrderID);
                                            } else {//月结
                                                // Pending over-standard approvals are submitted for
                                                // the flagged legs. A cost-overage confirmation
                                                // submits for every order.
                                                if (mForwardIsOverStandard || mRoundIsOverStandard) {
                                                    if (mForwardIsOverStandard) {
                                                        submitOverstandard(null, mCreateOrderResult.OrderList.get(0).OrderID, false);
                                                    }
                                                    if (mIsRoundFlight && mRoundIsOverStandard) {
                                                        submitOverstandard(null, mCreateOrderResult.OrderList.get(1).OrderID, true);
                                                    }
                                                } else if (mIsOverCost) {
                                                    submitOverstandard(null, mCreateOrderResult.OrderList.get(0).OrderID, false);
                                                    if (mIsRoundFlight) {
                                                        submitOverstandard(null, mCreateOrderResult.OrderList.get(1).OrderID, true);
                                                    }
                                                } else {
                                                    if (!mForwardIsOverStandard && mRoundIsOverStandard && !mIsOverCost) {
                                                        if (checkPay()) {
                                                            return;
                                                        }
                                                    }
                                                    // Payment continues only when the company confirm
                                                    // dialog was accepted while polling ran.
                                                    if (mIsShowTip) {
                                                        goPay(mCreateOrderResult.OrderList.get(0).OrderID);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // No action is waiting, so the outcome is only recorded. A
                                    // later click reads mIsFinish, mIsWithError and mErrorMsg.
                                    mIsFinish = true;
                                    if (mOrderPNRResponse.BookingResult == 0) {
                                        mIsWithError = true;
                                        mErrorMsg = mOrderPNRResponse.FailReason;
                                        RecordFlightOrderInfo recordFlightOrderInfo = new RecordFlightOrderInfo();
                                        recordFlightOrderInfo.deleteFlightRepeatOrderList(orderId);
                                    } else if (mOrderPNRResponse.BookingResult == 1) {//预订中
                                        mIsWithError = false;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // The repeat-order record is deleted on every error, including the network
                        // case that keeps polling.
                        RecordFlightOrderInfo recordFlightOrderInfo = new RecordFlightOrderInfo();
                        recordFlightOrderInfo.deleteFlightRepeatOrderList(orderId);
                        if (!mIsStopPoll) {
                            //网络错误时继续轮询，其他错误停止轮询
                            if (error.getMessage().contains(mContext.getResources().getString(com.na517.R.string.net_error_str))) {
                                mIsStopPoll = false;
                                mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE,
                                        CHECK_ORDER_STATE_PERIOD);
                            } else {
                                mIsStopPoll = true;
                                if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
                                    mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
                                }
                                mIsFinish = true;
                                mIsWithError = true;
                                mErrorMsg = error.getMessage();
                                if (mIsStart) {
                                    dismissLoadingDialog();
                                    ToastUtils.showMessage(error.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 去支付页面，即开始验证价格
     *
     * @param orderId
     */
    private void goPay(final String orderId) {
        // Sets mIsStart so that, if polling is still running, its completion calls this again.
        // Meanwhile only the loading dialog shows.
        mIsStart = true;
        if (mIsFinish) {
            dismissLoadingDialog();
            if (mIsWithError) {
                ToastUtils.showMessage(mErrorMsg);
            } else {
                // A price change with an executive passenger uses a dialog built from the
                // "configuration_parameter" argument instead of the server's message.
                if (mOrderPNRResponse != null && mOrderPNRResponse.IsChangePrice && choicePassengerHasExecutive()) {
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        String configurationParameter = arguments.getString("configuration_parameter");
                        if (!TextUtils.isEmpty(configurationParameter)) {
                            // The value is split on "^" and must give exactly two parts, for
                            // example "A^B" gives "A" and "B" as the dialog texts. With a missing
                            // value or any other part count, no dialog appears and payment does
                            // not proceed.
                            String[] configs = configurationParameter.split("\\^");
                            if (configs.length == 2) {
                                final PriceChangeDialog priceChangeDialog = new PriceChangeDialog(mContext, configs[0], configs[1], "取消", "确认");
                                priceChangeDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                    @Override
                                    public void onLeftClick() {
                                        priceChangeDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        priceChangeDialog.dismiss();
                                        if (mIsPayNow) {
                                            validPrice(orderId);
                                        } else {
                                            loadCashier();
                                        }
                                    }
                                });
                                priceChangeDialog.show();
                            }
                        }
                    }
                } else if (mOrderPNRResponse.IsChangePrice && !((FlightPayConfirmActivity) mContext).mIsConfrim) {
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, mOrderPNRResponse.FailReason, "取消", "去支付");
                    dialog.show();
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            if (mIsPayNow) {
                                validPrice(orderId);
                            } else {
                                loadCashier();
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Personal payment verifies the price with the server first. Company payment
                    // goes straight to the cashier.
                    if (mIsPayNow) {
                        validPrice(orderId);
                    } else {
                        loadCashier();
                    }
                }

            }
        } else {
            showLoadingDialog();
        }
    }

    private String mOverDueReason;

    private boolean checkIsOverCost() {
        boolean isOverCost = false;
        // Reads the application-wide cost check. ValidateResult is expected as "result|reason",
        // for example "F|text" gives true with reason "text". Any other first part gives false but
        // still stores the reason. A value without exactly one "|" leaves mOverDueReason
        // unchanged.
        CostCheckResponse response = Na517Application.getInstance().mCostCheckResponse;
        if (response != null && !StringUtils.isNullOrEmpty(response.ValidateResult)) {
            try {
                String[] paramArray = response.ValidateResult.split("\\|");
                if (paramArray.length == 2) {
                    String result = paramArray[0];
                    mOverDueReason = paramArray[1];
                    if ("F".equals(result)) {
                        isOverCost = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOverCost;
    }

    private void validPrice(String orderId) {
        // Sends the first order's ID and the chosen over-standard reason. The loading dialog opens
        // when the request starts and closes on either callback before the result is handled.
        ValidFlightTicketPriceRequest request = new ValidFlightTicketPriceRequest();
        request.OrderId = orderId;
        request.OverBookingReason = mReason;
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH,
                "Verify_AirTicket_Price", request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        ValidFlightTicketPriceResponse response = JSON.parseObject(result, ValidFlightTicketPriceResponse.class);
                        handlePayResult(response);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Nothing changes when the response or its order list is missing or empty.
     */
    private void updatePrice(OrderPNRResponse orderPNRResponse) {
        if (orderPNRResponse == null || orderPNRResponse.OrderList == null || orderPNRResponse.OrderList.isEmpty()) {
            return;
        }
        // Adds every order's TotalMoney, for example 800 + 650 shown as "支付金额:1450.00". This text
        // has no currency sign or size span, unlike initDataMoney. The host activity then
        // refreshes its own fee lines.
        double totalMoney = 0.0d;
        for (OrderInfo orderInfo : orderPNRResponse.OrderList) {
            totalMoney += orderInfo.TotalMoney;
        }
        mOrderMoney = totalMoney;
        mFeeSum.setText("支付金额:" + String.format(Locale.CHINA, "%.2f", totalMoney));
        //更新各种价格
        ((FlightPayConfirmActivity) mContext).updateOrderFee(orderPNRResponse.OrderList);
    }

    private void handlePayResult(final ValidFlightTicketPriceResponse payResult) {
        if (payResult == null) {
            ToastUtils.showMessage("支付失败");
        } else if (payResult.VerifyResult == 1) {
            PayResult result = new PayResult();
            result.PrepayInfo = mOrderPNRResponse.PrepayInfo;
            BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo,
                    mInsuranceProductInfoList, mGetServiceFeeResult, result, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
        } else {
            // Handles over-standard control types 1 and 3 the same way as notifyPayResult, and
            // returns early for them.
            if (payResult.IsChangePrice || (payResult.IsOverStandard == 1)) {
                if (payResult.IsOverStandard == 1) {
                    if (payResult.ControlType == 1) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "重新选择航班", "选择原因");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                IntentUtils.startActivity(mContext,
                                        TripFlightSearchActivity.class);
                                mContext.finish();
                            }

                            @Override
                            public void onRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("reason", mReason);
                                IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
                                dialog.dismiss();
                            }
                        });
                        return;
                    } else if (payResult.ControlType == 3) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "取消", "重新选择航班");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                IntentUtils.startActivity(mContext,
                                        TripFlightSearchActivity.class);
                                mContext.finish();
                            }
                        });
                        return;
                    }
                }
                // The new total is shown. The first order's price fields in the cached status
                // response are overwritten, so later steps that read it see the verified price.
                if (payResult.OrderList != null && !payResult.OrderList.isEmpty()) {
                    double totalMoney = 0.0d;
                    for (OrderInfo orderInfo : payResult.OrderList) {
                        totalMoney += orderInfo.TotalMoney;
                    }
                    initDataMoney(totalMoney);
                    if ((mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty())) {
                        mOrderPNRResponse.OrderList.get(0).TotalMoney = payResult.OrderList.get(0).TotalMoney;
                        mOrderPNRResponse.OrderList.get(0).BuildFee = payResult.OrderList.get(0).BuildFee;
                        mOrderPNRResponse.OrderList.get(0).FuelFee = payResult.OrderList.get(0).FuelFee;
                        mOrderPNRResponse.OrderList.get(0).SalesPrice = payResult.OrderList.get(0).SalesPrice;
                    }
                }
                // Confirming opens the cashier with the prepay data from this verification
                // response rather than the cached one. Cancelling leaves for a new flight search.
                final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "取消", "去支付");
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        IntentUtils.startActivity(mContext,
                                TripFlightSearchActivity.class);
                        mContext.finish();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        PayResult result = new PayResult();
                        result.PrepayInfo = payResult.PrepayInfo;
                        BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo,
                                mInsuranceProductInfoList, mGetServiceFeeResult, result, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
                    }
                });
            } else {
                ToastUtils.showMessage(payResult.FailReason);
            }
        }
    }

    private boolean choicePassengerHasExecutive() {
        boolean hasExecutive = false;
        // A null or empty passenger list counts as having no executive.
        if (mPassengerChoiceList == null || mPassengerChoiceList.size() == 0) {
            return hasExecutive;
        }

        int size = mPassengerChoiceList.size();
        for (int i = 0; i < size; i++) {
            FlightCommonPassanger flightCommonPassanger = mPassengerChoiceList.get(i);
            if (flightCommonPassanger.IsExecutives) {
                hasExecutive = true;
                break;
            }
        }

        return hasExecutive;
    }

    /**
     * 支付失败时提示去订单列表
     */
    @Override
    public void showSinglePayErrorDialog(String message) {
        // The dialog cannot be closed with the back key, and its positive button opens the flight
        // order list.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
                        Na517DialogType.EXCUTE, "GoOrderList").setPostiveText("去订单列表")
                        .setNegativeText("取消").setBackable(false).setDialogContext(message);
        Bundle bundle = new Bundle();
        Na517DialogExchangeModel na517DialogExchangeModel = builder.creat();
        bundle.putSerializable("CtripHDBaseDialogFragment",
                na517DialogExchangeModel.ctripDialogExchangeModelBuilder);
        Na517ExcuteInfoDialogFragment na517ExcuteInfoDialogFragment = Na517ExcuteInfoDialogFragment.getInstance(bundle);
        na517ExcuteInfoDialogFragment.mPositiveClickCallBack = new ExcuteCallback() {
            @Override
            public void callBack() {
                IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
            }
        };
        na517ExcuteInfoDialogFragment.setTargetFragment(null, 8193);
        // Adding the dialog fragment needs the host activity. commitAllowingStateLoss lets it be
        // added even after the activity has saved its state.
        if (mContext != null) {
            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            transaction.add(na517ExcuteInfoDialogFragment, na517DialogExchangeModel.getTag());
            transaction.commitAllowingStateLoss();
        }
    }

}
