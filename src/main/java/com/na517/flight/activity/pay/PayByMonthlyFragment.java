/*
 * Runs the payment step for a flight order that has already been created, offering company billing
 * or personal payment. onCreate reads the order from the arguments, starts polling the order's
 * booking status through mCheckStateHandler, and, for travelType 1, sends budget occupation
 * requests. The buttons only set mIsClickPay or mIsPayNow and open the host's flight-info popup.
 * The actual payment continues from onAnimaltionDisMiss or from orderPNRCode once polling reaches
 * a final state, with mIsStart, mIsFinish and mIsWithError coordinating the two. Company payment
 * (goToCompanyPay) runs through over-standard, budget, cost-centre, clearing-type and pre-payment
 * application checks before confirming, while personal payment goes through goPay and loadCashier
 * to FlightPayPresent, which reads getPayRequestParameter and reports back through
 * notifyPayResult.
 */
package com.na517.flight.activity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCModel;
import com.na517.flight.R;
import com.na517.flight.activity.ApprovalActivity;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.SelectApprovalActivity;
import com.na517.flight.activity.UnmatchStandarRuleReasonActivity;
import com.na517.flight.activity.base.FlightOrderDetailBaseActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.dialog.ExcuteCallback;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.common.dialog.Na517ExcuteInfoDialogFragment;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.AdjustBudgetCostCenterInfoVo;
import com.na517.flight.data.req.AdjustBudgetStaffInfoVo;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.ManuallySubmitPrePaymentRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.TemplateFieldInfo;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.ApprovalSubmitApplyResponse;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CostCheckResponse;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.OrderPNRResponseNew;
import com.na517.flight.data.res.OverstandardSubmitReponse;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.data.res.UserAuthSignResponse;
import com.na517.flight.data.res.ValidFlightTicketPriceRequestNew;
import com.na517.flight.data.res.ValidFlightTicketPriceResponseNew;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.presenter.impl.FlightPayPresent;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.FlightBusinessPayByCashierUtil;
import com.na517.flight.util.OverStandardAssembly;
import com.na517.flight.util.UserRequestUtil;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.db.dbHandle.RecordFlightOrderInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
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
 * Fragment that implements IFlightBusinessPay for the pay presenter and handles its own two pay
 * buttons through onClick; most of its behaviour depends on the shared flag fields below, which
 * are written by both the UI callbacks and the polling callbacks.
 */
@Instrumented
public class PayByMonthlyFragment extends BaseFragment implements IFlightBusinessPay, View.OnClickListener {

    /**
     * 自动提交申请单时选择审批人页面
     */
    public static final int AUTO_SUBMIT_SELECT_APPROVAL = 40010;

    /**
     * The handler ignores msg.what, but this code is needed so hasMessages and removeMessages can
     * find a pending poll in onDestroy, onDetach and orderPNRCode.
     */
    private static final int HANDLER_CHECK_ORDER_STATE = 4203;                // 轮询订单handler 类型

    /**
     * Milliseconds between polls, used both while BookingResult is 3 and when a poll fails with
     * the network error text.
     */
    private static final int CHECK_ORDER_STATE_PERIOD = 1500;                // 轮询订单handler 轮询时间间隔

    /**
     * Request code for opening UnmatchStandarRuleReasonActivity when the pay result or price check
     * says a reason must be chosen.
     */
    private static final int REASON_CHOICE = 20003;                            // 选择原因页面使用

    /**
     * Request code for opening SelectApprovalActivity after an over-standard submission fails
     * because no next approver was found.
     */
    private static final int SELECT_APPROVAL = 40009;                        // 选择审批人页面

    // 用于判断轮询etpnr状态是否完成
    public boolean mIsPayNow = false;
    /**
     * True after the company pay button was pressed; onClick and the confirm button always set it
     * opposite to mIsPayNow, so at most one pay route is pending.
     */
    public boolean mIsClickPay = false;
    /**
     * Set when the user confirms a payment or submission; orderPNRCode reads it to decide whether
     * a finished poll should continue that action automatically.
     */
    private boolean mIsStart = false;
    /**
     * Becomes true only when polling reaches a final state; goPay returns early and
     * submitOverstandard only shows a loading dialog until then.
     */
    private boolean mIsFinish = false;
    /**
     * Error state set by a failed booking (BookingResult 0) or a non-network poll error; while
     * true, later pay attempts only show mErrorMsg.
     */
    private boolean mIsWithError = false;
    private String mErrorMsg = "";
    private ImageView mHomeArrowImage;
    private TextView mFeeSum;
    /**
     * True once the ticket (type 2) budget occupation has answered or was skipped; goToCompanyPay
     * waits for this and the insurance flag below.
     */
    private boolean mIsTakeUpBudget = false;
    /**
     * Insurance (type 1) counterpart of mIsTakeUpBudget; onCreate sets it at once when there is no
     * insurance to occupy.
     */
    private boolean mInsuranceIsTakeUpBudeget = false;
    /**
     * Once true, poll callbacks stop rescheduling; it is set on a final poll result and on
     * onDestroy and onDetach.
     */
    private boolean mIsStopPoll = false;
    /**
     * True only when a return flight was passed in and the created order list has more than one
     * entry; index 1 of the order lists is read only under this flag.
     */
    private boolean mIsRoundFlight = false;
    /**
     * Set by checkPassengerIsNeedApply when any passenger's forward maxControl is 2; nothing in
     * this class sets it back to false.
     */
    private boolean mForwardIsOverStandard = false;
    /**
     * Return-leg counterpart of mForwardIsOverStandard, set from roundViolationModel.maxControl.
     */
    private boolean mRoundIsOverStandard = false;
    /**
     * Set when the user confirms the cost-centre overrun dialog; a later final poll then submits
     * over-standard forms for both orders.
     */
    private boolean mIsOverCost = false;
    /**
     * Marks that the company pay confirmation was accepted before polling finished, so
     * orderPNRCode runs goPay when the poll completes.
     */
    private boolean mIsShowTip = false;
    /**
     * Sent as UrgentType in the over-standard request; a successful submission goes straight to
     * goPay only when this equals 2.
     */
    private int mTripType = 0;
    /**
     * Guards the navigation after a successful over-standard submission, because a round trip
     * submits twice and only the first success should open a page.
     */
    private boolean mIsHandleOverStandard = false;
    /**
     * Keeps the approver picker from opening more than once; sububmitOverStandApproval(null)
     * clears it so a later failure can open it again.
     */
    public boolean mIsSelectApproval = false;
    private Bundle mBundle;
    private FlightInfo mFlightInfo;
    private FlightInfo mRoundFlightInfo;
    private CabinInfoVo mSeatInfo;
    private CabinInfoVo mRoundSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;                // 保险产品列表
    private ArrayList<FlightCommonPassenger> mPassengerChoiceList;                    // 机票乘机人列表
    private Contacter mContacter;                                                    // 联系人
    private BigDecimal mServiceFee;
    private GetServiceFeeResult mForwardServiceFeeRule;
    private GetServiceFeeResult mRoundServiceFeeRule;
    private CreateOrderResult mCreateOrderResult;
    private int mSeatClassType;

    private String mReason;
    /**
     * 3 for clearing type 2 and 1 for clearing type 0, set in goToCompanyPay; used as PayType only
     * when mIsPayNow is false.
     */
    private int mPayType;

    /**
     * Displayed total; starts as the sum of the created orders and is replaced by poll results,
     * pay results or price-change confirmations.
     */
    private double mOrderMoney;
    private int mCivilServantAuthenTypeID;                                            // 识别是否为公务员
    private OrderPNRResponseNew mOrderPNRResponse;                                    // 当前订单etpnr 返回对象
    /**
     * Second part of ValidateResult, filled in by checkIsOverCost and put into the violation
     * templates by submitOverstandard.
     */
    private String mOverDueReason;                                                    // 成本中心超预算详情

    /**
     * 预订、支付订单中轮询订单状态的方法，使用Handler直接查询
     */
    Handler mCheckStateHandler = new Handler() {
        // Each message runs exactly one poll; the next one is scheduled only by orderPNRCode's
        // callbacks.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the first order id is polled, even for a round trip, and mCreateOrderResult
            // must already be set from the arguments.
            orderPNRCode(mCreateOrderResult.OrderList.get(0).orderid);
        }
    };

    private LinearLayout mConfirmLayout;
    /**
     * Arrow state shared by the detail click handler and setArrowImage, so both toggle the same
     * value.
     */
    private boolean mDetailIsSelected = false;

    /**
     * Built on the first automatic submission and cached, so a retry after choosing an approver
     * reuses the same applicants, reason and fields and only adds the handover person.
     */
    private ApprovalSubmitApplyRequest mApprovalSubmitApplyRequest;                    //出差申请 参数Request

    private boolean mHadAutoSubmitPrePaymentApply = false;                            //是否再事中支付申请单页面中提交过申请单，防止用户重复点击提交申请单
    /**
     * Ticket budget occupation response; showBudgetTip checks it and submitOverstandard sends its
     * staff list as a form field when it did not succeed.
     */
    private OutAdjustBudgetOccupyMoneyVoResponseNew mBudgetMoneyVoRes;
    /**
     * Insurance budget occupation response, used in the same two places as mBudgetMoneyVoRes.
     */
    private OutAdjustBudgetOccupyMoneyVoResponseNew mInsuranceBudgetMoneyVoRes;

    /**
     * 创建实例
     *
     * @param args                      传递的参数
     * @param interactionInterfaceImpli 交互接口实现类
     * @return Fragment实例
     */
    public static PayByMonthlyFragment getInstance(Bundle args,interactionInterface interactionInterfaceImpli ) {
        // The arguments carry all order data read in onCreate, while the interaction callback is
        // assigned straight to a field that the host uses for popups and fee dialogs.
        PayByMonthlyFragment fragment = new PayByMonthlyFragment();
        fragment.setArguments(args);
        fragment.iShwoInterface=interactionInterfaceImpli;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All order state comes from the arguments; mCreateOrderResult must be present with at
        // least one order, because index 0 is read on every path.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBundle = getArguments();
            if (mBundle != null) {
                mReason = mBundle.getString("Reason");
                mFlightInfo = (FlightInfo) mBundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) mBundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (CabinInfoVo) mBundle.getSerializable("SeatInfo");
                mRoundSeatInfo = (CabinInfoVo) mBundle.getSerializable("RoundSeatInfo");
                mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) mBundle.getSerializable("InsuranceProductInfoList");
                mPassengerChoiceList = (ArrayList<FlightCommonPassenger>) mBundle.getSerializable("PassengerChoiceList");
                mContacter = (Contacter) mBundle.getSerializable("Contacter");
                mServiceFee = (BigDecimal) mBundle.getSerializable("ServiceFee");
                mForwardServiceFeeRule = (GetServiceFeeResult) mBundle.getSerializable("GetServiceFeeResult");
                mRoundServiceFeeRule = (GetServiceFeeResult) mBundle.getSerializable("RoundServiceFeeRule");
                mCreateOrderResult = (CreateOrderResult) mBundle.getSerializable("CreateOrderResult");
                mSeatClassType = mBundle.getInt("SeatClassType");
                mCivilServantAuthenTypeID = mBundle.getInt("CivilServantAuthenTypeID");
                // Example: a return flight with two created orders totalling 800 and 650 gives
                // mIsRoundFlight true and mOrderMoney 1450; with one order the first total is used
                // alone.
                if (mRoundFlightInfo != null && mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 1) {
                    mIsRoundFlight = true;
                    mOrderMoney = mCreateOrderResult.OrderList.get(0).totalmoney + mCreateOrderResult.OrderList.get(1).totalmoney;
                } else {
                    mOrderMoney = mCreateOrderResult.OrderList.get(0).totalmoney;
                }
                // 立即开始轮询订单状态
                mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
                // Polling has already been started by this point, before any view exists. The
                // budget work below runs only when travelType is 1.
                try {
                    int travelType = mBundle.getInt("travelType");
                    if (1 == travelType) {
                        boolean isTakeUp = false;
                        // A passenger qualifies when its forward year-budget condition value
                        // parses to 1, and the loop stops at the first match. A value that does
                        // not parse, or a null field, ends in the catch block.
                        for (FlightCommonPassenger passenger : mPassengerChoiceList) {
                            if (passenger.forwardViolationModel.yeadBudgetCondition != null) {
                                if (Integer.parseInt(passenger.forwardViolationModel.yeadBudgetCondition.ConditionValue) == 1) {
                                    isTakeUp = true;
                                    break;
                                }
                            }
                        }
                        // Occupation requests go out per order: insurance first (type 1, only when
                        // there are insurance products) and ticket second (type 2), for the second
                        // order too on a round trip.
                        if (isTakeUp) {
                            if (null == mInsuranceProductInfoList || mInsuranceProductInfoList.isEmpty()) {
                                mInsuranceIsTakeUpBudeget = true;
                            } else {
                                takeUpYearBudget(1, mCreateOrderResult.OrderList.get(0).orderid);
                                if (mIsRoundFlight) {
                                    takeUpYearBudget(1, mCreateOrderResult.OrderList.get(1).orderid);
                                }
                            }
                            takeUpYearBudget(2, mCreateOrderResult.OrderList.get(0).orderid);
                            if (mIsRoundFlight) {
                                takeUpYearBudget(2, mCreateOrderResult.OrderList.get(1).orderid);
                            }
                        } else {
                            // With no qualifying passenger there is nothing to occupy, so both
                            // steps count as done and company payment is not held back.
                            mInsuranceIsTakeUpBudeget = true;
                            mIsTakeUpBudget = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while checking or sending marks both steps as done, so an
                    // exception never leaves goToCompanyPay stuck on the waiting message.
                    mInsuranceIsTakeUpBudeget = true;
                    mIsTakeUpBudget = true;
                }
            }
        }
    }

    public void onAnimaltionDisMiss() {
        if (mIsFinish) {
            if (mIsClickPay) {
                iShwoInterface.dissFlightInfoPopUpWindosw();
                goToCompanyPay();
            } else if (mIsPayNow) {
                iShwoInterface.dissFlightInfoPopUpWindosw();
                goPay();
            }
        }
    }

    /**
     * Builds one budget occupation request for an order. Type 1 is insurance, sent with the order
     * id plus the suffix "bx" and business code "7"; type 2 is the ticket, with the plain order id
     * and code "1". The matching flag and response field are set from the callback.
     */
    private void takeUpYearBudget(final int type, String orderId) {
        AdjustOccupyMoneyReq adjustOccupyMoneyReq = new AdjustOccupyMoneyReq();
        if (type == 1) {
            adjustOccupyMoneyReq.businessCode = "7";
            adjustOccupyMoneyReq.orderId = orderId + "bx";
        } else if (type == 2) {
            adjustOccupyMoneyReq.orderId = orderId;
            adjustOccupyMoneyReq.businessCode = "1";
        }

        adjustOccupyMoneyReq.companyID = FlightAccountInfo.getAccountInfo().companyNo;
        adjustOccupyMoneyReq.companyName = FlightAccountInfo.getAccountInfo().companyName;
        adjustOccupyMoneyReq.adjustBudgetStaffInfoVo = new ArrayList<AdjustBudgetStaffInfoVo>();
        double totalPrice = 0;
        // Example for type 2: a sale price of 500, build fee 50 and fuel fee 0 give 550. Type 1
        // instead adds the first premium-limit SaleFee of each insurance product. The same total
        // is assigned to every staff entry below.
        if (type == 1) {
            for (InsuranceProductInfo insuranceProductInfo : mInsuranceProductInfoList) {
                totalPrice += insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            }
        } else if (type == 2) {
            totalPrice = mSeatInfo.PolicyInfo.SalePrice.doubleValue() + mFlightInfo.BuildFee.doubleValue() + mFlightInfo.FuelFee.doubleValue();
        }

        // Only passengers with a forward year-budget condition are added, each with the full
        // totalPrice.
        for (FlightCommonPassenger passanger : mPassengerChoiceList) {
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

                // A staff entry without an application id must carry a cost-centre split. It is
                // skipped when the costCenterModels argument is missing or empty, or when none of
                // its cost centres match the passenger's staff id.
                if (StringUtils.isNullOrEmpty(adjustBudgetStaffInfoVo.applicationInfoID)) {
                    adjustBudgetStaffInfoVo.adjustCostCenterInfoList = new ArrayList<AdjustBudgetCostCenterInfoVo>();

                    ArrayList<CCBusinessModel> costCenterLists = (ArrayList<CCBusinessModel>) this.getArguments().getSerializable("costCenterModels");
                    if (costCenterLists == null || costCenterLists.isEmpty()) {
                        continue;
                    }
                    for (CCBusinessModel ccBusinessModel : costCenterLists) {
                        if (ccBusinessModel.staffNo.equals(passanger.staffTMCInfo.StaffID)) {
                            for (CCModel ccModel : ccBusinessModel.costModelLists) {
                                AdjustBudgetCostCenterInfoVo bidgetCostCenter = new AdjustBudgetCostCenterInfoVo();
                                bidgetCostCenter.costCenterID = ccModel.costCenterID;
                                bidgetCostCenter.costCenterName = ccModel.costCenterName;
                                bidgetCostCenter.costCenterNo = ccModel.costCenterNo;
                                bidgetCostCenter.subjectCode = ccModel.subjectCode;
                                bidgetCostCenter.subjectName = ccModel.subjectName;
                                // Each cost centre gets its percentage of the total, for example
                                // rate 60 of 550 gives the string "330.0".
                                bidgetCostCenter.amount = "" + ccModel.rate * totalPrice / 100;
                                adjustBudgetStaffInfoVo.adjustCostCenterInfoList.add(bidgetCostCenter);
                            }
                        }
                    }
                    if (adjustBudgetStaffInfoVo.adjustCostCenterInfoList == null || adjustBudgetStaffInfoVo.adjustCostCenterInfoList.isEmpty()) {
                        continue;
                    }
                }
                adjustOccupyMoneyReq.adjustBudgetStaffInfoVo.add(adjustBudgetStaffInfoVo);
            }
        }

        // When no passenger qualifies, no request is sent and the matching flag is set at once.
        if (!adjustOccupyMoneyReq.adjustBudgetStaffInfoVo.isEmpty()) {
            // The callbacks only set flags and store responses. onError marks both types done
            // whichever type failed, so an error never blocks payment, and the stored responses
            // are examined later by showBudgetTip.
            FlightDataManager.getInstance().queryFlightAdjustBudgetOccupyMoney(adjustOccupyMoneyReq, new FlightDataResponse<OutAdjustBudgetOccupyMoneyVoResponseNew>() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(OutAdjustBudgetOccupyMoneyVoResponseNew outAdjustBudgetOccupyMoneyVoResponse) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_pay_by_month, container, false);
        mHomeArrowImage = (ImageView) view.findViewById(R.id.home_arrow_image);
        mFeeSum = (TextView) view.findViewById(R.id.tv_order_sum);
        // Shows the total computed in onCreate; poll and price-change results rewrite it later
        // through initDataMoney.
        initDataMoney(mOrderMoney);
        RelativeLayout mDetail = (RelativeLayout) view.findViewById(R.id.pay_container);
        // 点击详情，弹出机票相关信息
        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDetailIsSelected = !mDetailIsSelected;
                mHomeArrowImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
                iShwoInterface.showFeeDialog();
            }
        });

        TextView btnPayNow = (TextView) view.findViewById(R.id.tv_submit_pay_by_personal);
        // For one specific host package name the personal pay button is hidden, so only company
        // payment is offered there.
        String packageName = PackageUtils.getPackageName(mContext);
        if (packageName.equals("com.na517.lanvedor.htkg")) {
            btnPayNow.setVisibility(View.GONE);
        }
        btnPayNow.setOnClickListener(this);

        Button btnConfirm = (Button) view.findViewById(R.id.flight_pay_by_month_now);
        // Shows the pay-now layout when clearing type is 0, 2 or 99 and StaffIsMonthlyBlance is 0,
        // or when clearing type is 1; otherwise the monthly layout. Example: type 2 with
        // StaffIsMonthlyBlance 1 shows the monthly layout.
        if ((mCreateOrderResult.ClearingParam != null && (mCreateOrderResult.ClearingParam.ClearingType == 0
                || mCreateOrderResult.ClearingParam.ClearingType == 2 || mCreateOrderResult.ClearingParam.ClearingType == 99)
                && mCreateOrderResult.ClearingParam.StaffIsMonthlyBlance == 0) || mCreateOrderResult.ClearingParam.ClearingType == 1) {
            view.findViewById(R.id.flight_pay_now_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pay_by_month_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.flight_pay_now_layout).setVisibility(View.GONE);
            view.findViewById(R.id.pay_by_month_layout).setVisibility(View.VISIBLE);
        }
        // A stored flag value of 1 forces the pay-now layout whatever the clearing type; the same
        // key chooses the default travel type name in autoSubmitPrePaymentApplication.
        SPUtils spUtils = new SPUtils(getContext());
        int value = spUtils.getValue("flight_business_personal_tag", 0);
        if (value == 1) {
            view.findViewById(R.id.flight_pay_now_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pay_by_month_layout).setVisibility(View.GONE);
        }
        // Behaves exactly like the personal button in onClick: it opens the popup and selects the
        // pay-now route.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iShwoInterface.showFlightInfoPopupWindow(false);
                mIsClickPay = false;
                mIsPayNow = true;
            }
        });
        TextView btnPayMonth = (TextView) view.findViewById(R.id.tv_submit_pay_by_company);
        btnPayMonth.setOnClickListener(this);
        // Kept as a field but not read anywhere in this class.
        mConfirmLayout = (LinearLayout) view.findViewById(R.id.ly_confirm);
        return view;
    }

    /**
     * Called by the host so the arrow follows the popup state; it flips the same mDetailIsSelected
     * as the detail click.
     */
    public void setArrowImage() {
        mDetailIsSelected = !mDetailIsSelected;
        mHomeArrowImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
    }

    /**
     * 初始化显示总价
     *
     * @param orderMoney 订单总额
     */
    private void initDataMoney(double orderMoney) {
        // Always two decimals with a dot, for example 1450.0 shows as "1450.00".
        mFeeSum.setText(String.format(Locale.CHINA, "%.2f", (orderMoney)));
    }

    /**
     * 生成收银台
     */
    private void loadCashier() {
        // Creates a new presenter for every cashier request, constructed with this fragment as its
        // IFlightBusinessPay, and copies in the current order state. Only the forward seat and the
        // forward service-fee rule are passed, and mOrderMoney is read at call time, so a
        // confirmed price change must update it first.
        FlightPayPresent payPresent = new FlightPayPresent(this);
        payPresent.mIsCreateOrder = true;
        payPresent.mOrderId = mCreateOrderResult.OrderList.get(0).orderid;
        payPresent.mOrderMoney = mOrderMoney;
        payPresent.mFlightInfo = mFlightInfo;
        payPresent.mRoundFlightInfo = mRoundFlightInfo;
        payPresent.mSeatInfo = mSeatInfo;
        payPresent.mInsuranceProductInfoList = mInsuranceProductInfoList;
        payPresent.mPassengerChoiceList = mPassengerChoiceList;
        payPresent.mGetServiceFeeResult = mForwardServiceFeeRule;
        payPresent.mContacter = mContacter;
        payPresent.getPayUrl(mContext, mIsRoundFlight);
    }

    @Override
    public void onDestroy() {
        // 停止轮询，避免页面销毁后Handler仍持有待处理消息
        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE))
            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
        // Set after removing the pending message so that a poll response already in flight does
        // not schedule another one.
        mIsStopPoll = true;
        super.onDestroy();
    }

    /**
     * 组装其json请求参数，即请求PayRequestData中的的请求内容RequestData 各个子项的值
     *
     * @return 支付使用的请求数据
     */
    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        // isPriceChange is not used. Order id and money come from the first created order and the
        // current mOrderMoney.
        PayRequestParameterNew payRequestParameter = new PayRequestParameterNew();
        payRequestParameter.StaffID = FlightAccountInfo.getAccountInfo().userNo;
        payRequestParameter.TMCID = FlightAccountInfo.getAccountInfo().tmcNo;
        payRequestParameter.userNo = FlightAccountInfo.getAccountInfo().staffId;
        payRequestParameter.corpNo = FlightAccountInfo.getAccountInfo().companyNo;
        payRequestParameter.OrderID = mCreateOrderResult.OrderList.get(0).orderid;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;
        //  超标原因
        payRequestParameter.OverBookingReason = mReason;
        // voyageType is set only for round trips and otherwise keeps its default.
        if (mIsRoundFlight) {
            payRequestParameter.voyageType = 1;
        }
        // Personal payment always sends PayType 2. Company payment sends mPayType, which stays 0
        // if goToCompanyPay never reached the clearing-type branch.
        if (mIsPayNow) {
            payRequestParameter.PayType = 2;
        } else {
            payRequestParameter.PayType = mPayType;
        }
        return payRequestParameter;
    }

    /**
     * 处理支付是否成功
     */
    @Override
    public void notifyPayResult(PayResult payResult) {
        // A null result counts as a failure. A successful result splits by route, and a failed one
        // is handled as a price change or over-standard result, or else just shown as a toast.
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
        } else if (payResult.PayResult) {
            // Personal payment goes on to the cashier. Company payment goes to the result page
            // with the settlement account and balance type, then closes the host.
            if (mIsPayNow) {
                BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo,
                        mRoundSeatInfo, mInsuranceProductInfoList, mForwardServiceFeeRule, payResult,
                        mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("AccountNo", payResult.QsPayAccount);
                // A null or 0 balance type is sent as "0" and 1 as "1". Any other value leaves
                // BalanceType out of the bundle.
                if (payResult.balanceType == null || payResult.balanceType == 0) {
                    bundle.putString("BalanceType", "0");
                } else if (payResult.balanceType == 1) {
                    bundle.putString("BalanceType", "1");
                }
                bundle.putInt("fromType", 2);
                bundle.putBoolean("paySuccess", payResult.PayResult);
                bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromFlight(mFlightInfo));
                IntentUtils.startActivity(mContext, FlightPayResultActivity.class, bundle);
                mContext.finish();
            }
        } else {
            // mOrderMoney takes PayMoney first, so the cashier reloaded by the final dialog uses
            // the new amount.
            if (payResult.IsChangePrice || payResult.IsOverStandard == 1) {
                mOrderMoney = payResult.PayMoney;
                final Na517ConfirmDialog dialog;
                if (payResult.IsOverStandard == 1) {
                    // Control type 1 asks for a reason or a new flight, and type 3 only allows
                    // cancelling or choosing a new flight. Both return early. Any other control
                    // type falls through to the price-change dialog.
                    if (payResult.ControlType == 1) {
                        dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "重新选择航班", "选择原因");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                                mContext.finish();
                            }

                            @Override
                            public void onRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("reason", mReason);
                                IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class
                                        , bundle, REASON_CHOICE);
                                dialog.dismiss();
                            }
                        });
                        return;
                    } else if (payResult.ControlType == 3) {
                        dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "取消", "重新选择航班");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                                mContext.finish();
                            }
                        });
                        return;
                    }
                }
                // The displayed total is refreshed only when the last poll response has orders;
                // mOrderMoney was already set above either way.
                if (mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
                    mOrderMoney = payResult.PayMoney;
                    initDataMoney(payResult.PayMoney);
                }
                // Cancelling here goes back to flight search and closes the host. Confirming
                // reloads the cashier with the updated mOrderMoney.
                dialog = new Na517ConfirmDialog(mContext, payResult.FailReason, "取消", "去支付");
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        IntentUtils.startActivity(mContext, FlightSearchActivity.class);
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

    @Override
    public void showSinglePayErrorDialog(String message) {
        // Shows a non-cancellable dialog whose positive button opens the order list. It is added
        // with commitAllowingStateLoss so it can be shown even after state saving, and it is
        // skipped when mContext is null.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                        .setPostiveText("去订单列表").setNegativeText("取消").setBackable(false).setDialogContext(message);
        Bundle bundle = new Bundle();
        Na517DialogExchangeModel na517DialogExchangeModel = builder.creat();
        bundle.putSerializable("CtripHDBaseDialogFragment",
                na517DialogExchangeModel.ctripDialogExchangeModelBuilder);
        Na517ExcuteInfoDialogFragment na517ExcuteInfoDialogFragment =
                Na517ExcuteInfoDialogFragment.getInstance(bundle);
        na517ExcuteInfoDialogFragment.mPositiveClickCallBack = new ExcuteCallback() {
            @Override
            public void callBack() {
                IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            }
        };

        na517ExcuteInfoDialogFragment.setTargetFragment(null, 0x2001);
        if (mContext != null) {
            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            transaction.add(na517ExcuteInfoDialogFragment, na517DialogExchangeModel.getTag());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 企业支付
     */
    public void goToCompanyPay() {
        // 预算占用请求均已完成
        if ((mIsTakeUpBudget && mInsuranceIsTakeUpBudeget)) {
            // Checks run in this order: over-standard passengers, then ticket and insurance budget
            // responses, then cost-centre overrun, then clearing types 1 and 99, then pre-payment
            // applications, and finally the confirm dialog. Because of &&, the insurance response
            // is checked only when the ticket response allows going on.
            List<FlightCommonPassenger> passangers = checkPassengerIsNeedApply();
            if (!passangers.isEmpty()) {
                showApplyMsg();
            } else if(showBudgetTip(mBudgetMoneyVoRes) && showBudgetTip(mInsuranceBudgetMoneyVoRes)){
                // 出差申请单 提交申请单提示弹出
                if (checkIsOverCost()) {
                    showApplyMsg1();
                } else {
                    // checkPay returns true after opening the contact page for clearing types 1
                    // and 99, which ends this flow.
                    if (!checkPay()) {
                        if (judgeNeedApplyBefore()) {
                            showNeedApplyBeforeDialog();
                        } else {
                            String notifyMsg = null;
                            // Clearing type 2 means prepaid company balance (mPayType 3) and type
                            // 0 means monthly billing (mPayType 1). Other types leave the message
                            // null and mPayType unchanged.
                            if (mCreateOrderResult.ClearingParam.ClearingType == 2) {
                                notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
                                mPayType = 3;
                            } else if (mCreateOrderResult.ClearingParam.ClearingType == 0) {
                                notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
                                mPayType = 1;
                            }
                            // Clearing mIsPayNow makes getPayRequestParameter send mPayType rather
                            // than 2.
                            mIsPayNow = false;
                            final FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder().title("提示")
                                    .content(notifyMsg).leftTvText("取消提交").rightTvText("确认提交").setCancelAble(false)
                                    .createDialog();
                            commonDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                                @Override
                                public void dialogLeftBtnClick(String tag) {
                                    mIsStart = false;
                                    mIsShowTip = false;
                                    commonDialog.dismiss();
                                }

                                @Override
                                public void dialogRightBtnClick(String tag) {
                                    // If polling has finished, an error only shows a toast and
                                    // leaves the dialog open, otherwise goPay runs. If it has not
                                    // finished, a loading dialog is shown and mIsShowTip makes
                                    // orderPNRCode call goPay when the poll completes.
                                    mIsStart = true;
                                    if (mIsFinish) {
                                        if (mIsWithError) {
                                            ToastUtils.showMessage(mErrorMsg);
                                            return;
                                        } else {
                                            goPay();
                                        }
                                    } else {
                                        showLoadingDialog();
                                        mIsShowTip = true;
                                    }
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show(getActivity().getSupportFragmentManager(), "");
                        }
                    }
                }
            }

        } else {
            // Shown while either budget occupation request has not answered yet; the user has to
            // tap again later.
            ToastUtils.showMessage("正在占用预算，请稍等");
        }

    }

    /**
     * 展示需要事前支付申请单的提示
     */
    private void showNeedApplyBeforeDialog() {
        // Lists every passenger who needs an application before payment. Example: two such
        // passengers A and B give "因A,B" followed by the notice, with the trailing comma removed.
        // With none flagged, the notice follows "因" directly.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("因");
        if (mPassengerChoiceList != null) {
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                if (flightCommonPassenger.openApplyBeforePaying) {
                    stringBuilder.append(flightCommonPassenger.PassengerName).append(",");
                }
            }
            if (stringBuilder.length() >= 2 && stringBuilder.lastIndexOf(",") == stringBuilder.length() - 1) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            stringBuilder.append("需申请单才能预订，请先提交申请单，申请通过后自动企业支付并出票。");
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, stringBuilder.toString()
                    , "取消", "去提交");

            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Passengers whose forward StandardInfoKeyID contains the no-matching-standard
                    // text are ignored here. Every other passenger must allow automatic
                    // submission, otherwise the application is filled in by hand on the web page.
                    boolean allAuto = true;
                    for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                        //  有乘机人不支持自动提交事中申请单时，改为手动提交
                        if (TextUtils.isEmpty(flightCommonPassenger.forwardViolationModel.StandardInfoKeyID) || !flightCommonPassenger.forwardViolationModel.StandardInfoKeyID.contains("未匹配到机票标准")) {
                            if (!flightCommonPassenger.autoSubmitApplyBeforePaying) {
                                allAuto = false;
                                break;
                            }
                        }
                    }
                    if (allAuto) {
                        autoSubmitPrePaymentApplication(null);
                    } else {
                        manuallySubmitPrePaymentApplication();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 自动提交事中支付申请单
     */
    public void autoSubmitPrePaymentApplication(FrequentPassenger approvalPassenger) {
        // Guards against repeat submissions; the guard is set only after a success that opened the
        // detail page, so a retry after choosing an approver still works.
        LogUtils.e("PayByMonthly", "自动提交");
        if (mHadAutoSubmitPrePaymentApply) {
            ToastUtils.showMessage("事中申请单已提交，请不要重复提交");
        } else {
            if (mApprovalSubmitApplyRequest == null) {
                mApprovalSubmitApplyRequest = new ApprovalSubmitApplyRequest();
                StringBuilder applicantIDBuilder = new StringBuilder();
                StringBuilder userNameBuilder = new StringBuilder();
                StringBuilder applicantDepartmentIDBuilder = new StringBuilder();
                StringBuilder applicantDepartmentNameBuilder = new StringBuilder();
                // Applicants are passengers with staff info who either need a prior application or
                // are over standard. IDs, names and departments are joined with "|", for example
                // "S1|S2", and the trailing "|" is removed.
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    if (flightCommonPassenger.staffTMCInfo != null) {
                        //  需事前申请或超标的乘机人作为申请人
                        if (flightCommonPassenger.openApplyBeforePaying || flightCommonPassenger.isOverStandard == 1) {
                            applicantIDBuilder.append(flightCommonPassenger.staffTMCInfo.StaffID).append("|");
                            userNameBuilder.append(flightCommonPassenger.PassengerName).append("|");
                            applicantDepartmentIDBuilder.append(flightCommonPassenger.staffTMCInfo.DepartmentID).append("|");
                            applicantDepartmentNameBuilder.append(flightCommonPassenger.staffTMCInfo.DepartmentName).append("|");
                        }
                    }
                }
                StringUtils.deleteLastChar(applicantIDBuilder, "|");
                StringUtils.deleteLastChar(userNameBuilder, "|");
                StringUtils.deleteLastChar(applicantDepartmentIDBuilder, "|");
                StringUtils.deleteLastChar(applicantDepartmentNameBuilder, "|");
                mApprovalSubmitApplyRequest.applicantID = applicantIDBuilder.toString();
                mApprovalSubmitApplyRequest.applicantName = userNameBuilder.toString();
                mApprovalSubmitApplyRequest.applicantDepartmentID = applicantDepartmentIDBuilder.toString();
                mApprovalSubmitApplyRequest.applicantDepartmentName = applicantDepartmentNameBuilder.toString();

                StringBuilder reasonBuilder = new StringBuilder();
                OrderInfoNewBo orderInfoNewBo = mCreateOrderResult.OrderList.get(0);
                FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
                //  申请事由：提交人、起降时间、出发到达城市、航班号、折扣、舱位、价格，以及超标乘机人的超标原因和详情
                reasonBuilder.append(accountInfo.staffName).append("提交的支付申请单（系统提交）,")
                        .append("起飞时间(").append(DateUtil.dateToStringFormat(DateUtil.getDate(mFlightInfo.getDepTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss")).append(")")
                        .append("-到达时间(").append(DateUtil.dateToStringFormat(DateUtil.getDate(mFlightInfo.getArrTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss")).append("),")
                        .append("出发(").append(mFlightInfo.depAirportCityInfo.cityName).append(")-到达(").append(mFlightInfo.arrivalsAirportCityInfo.cityName).append("),")
                        .append("航班号(").append(mFlightInfo.FlightNo).append(")/折扣(").append(mSeatInfo.Discount)
                        .append("折)/").append("舱位(").append(mSeatInfo.ClassName).append(")/价格(").append(orderInfoNewBo.totalmoney).append("元)");
                reasonBuilder.append("\n");
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    if (flightCommonPassenger.isOverStandard == 1 && flightCommonPassenger.passenger.isOuterContact != 1) {
                        if (!TextUtils.isEmpty(flightCommonPassenger.overBookingReason)) {
                            reasonBuilder.append(flightCommonPassenger.PassengerName).append(" 超标原因: ").append(flightCommonPassenger.overBookingReason);
                        }
                        if (!TextUtils.isEmpty(flightCommonPassenger.overStandardDetail)) {
                            // The literal text "null" is stripped from the detail before it is
                            // added.
                            reasonBuilder.append(" , 超标详情: ").append(flightCommonPassenger.overStandardDetail.replace("null", ""));
                        }
                    }
                }
                StringUtils.deleteLastChar(reasonBuilder, "|");
                mApprovalSubmitApplyRequest.applyReason = reasonBuilder.toString();
                mApprovalSubmitApplyRequest.fieldInfoList = new ArrayList<>();
                String finalVoyageLeg;
                String voyagelegResult;
                //一次性发送了出发城市/目的城市/开始时间/结束时间/事由/出差发起人/行程
                if (TextUtils.isEmpty(orderInfoNewBo.voyageleg)) {
                    voyagelegResult = mFlightInfo.depAirportCityInfo.cityName + "-"
                            + mFlightInfo.arrivalsAirportCityInfo.cityName;
                } else {
                    voyagelegResult = orderInfoNewBo.voyageleg;
                }
                finalVoyageLeg = voyagelegResult;
                // The order's own travel type name is used when present. Otherwise the default is
                // private travel when the stored flag is 1 and business travel in every other
                // case.
                SPUtils spUtils = new SPUtils(getContext());
                int value = spUtils.getValue("flight_business_personal_tag", 0);
                String finalTravelTypeName;
                if (value == 1) {
                    if (TextUtils.isEmpty(orderInfoNewBo.traveltypename)) {
                        finalTravelTypeName = "因私出行";
                    } else {
                        finalTravelTypeName = orderInfoNewBo.traveltypename;
                    }
                } else {
                    if (TextUtils.isEmpty(orderInfoNewBo.traveltypename)) {
                        finalTravelTypeName = "因公出行";
                    } else {
                        finalTravelTypeName = orderInfoNewBo.traveltypename;
                    }
                }
                // Builds the form fields (cities, start and end times, travel type, reason,
                // applicant names, voyage leg) in one call; these replace the empty list set just
                // above.
                mApprovalSubmitApplyRequest.fieldInfoList = ApprovalSubmitApplyRequest.createFieldInfoList(mFlightInfo.depAirportCityInfo.cityName,
                        mFlightInfo.arrivalsAirportCityInfo.cityName, mFlightInfo.getDepTime(0, 11), mFlightInfo.getArrTime(0, 11),
                        finalTravelTypeName, reasonBuilder.toString(), userNameBuilder.toString(), finalVoyageLeg);


                mApprovalSubmitApplyRequest.personCostCenterList = FlightBigDataSingleton.getInstance().getPersonCostCenterList();

                // Fixed template id and name, with automatic payment requested (autoPayFlag 1) and
                // both outApplyID and busiOrder set to the first order id.
                mApprovalSubmitApplyRequest.templateTypeID = "16062811460000000000000001";
                mApprovalSubmitApplyRequest.templateTypeName = "出差申请";
                //申请人部门ID
                mApprovalSubmitApplyRequest.departmentID = accountInfo.deptNo;
                mApprovalSubmitApplyRequest.departmentName = accountInfo.deptName;
                //申请人职位编号
                mApprovalSubmitApplyRequest.positionNO = accountInfo.positionId;
                mApprovalSubmitApplyRequest.applyPurpose = "出差";
                mApprovalSubmitApplyRequest.companyID = accountInfo.companyNo;
                mApprovalSubmitApplyRequest.companyName = accountInfo.companyName;
                mApprovalSubmitApplyRequest.submitStaffName = accountInfo.staffName;
                mApprovalSubmitApplyRequest.submitStaffID = accountInfo.staffId;
                mApprovalSubmitApplyRequest.autoPayFlag = 1;
                mApprovalSubmitApplyRequest.outApplyID = orderInfoNewBo.orderid;
                mApprovalSubmitApplyRequest.busiOrder = orderInfoNewBo.orderid;
            }
            // Set on each call that passes an approver, such as the retry after
            // SelectApprovalActivity. A later call with null keeps the earlier handover person in
            // the cached request.
            if (approvalPassenger != null) {
                mApprovalSubmitApplyRequest.handoverPersonID = approvalPassenger.StaffInfo.StaffID;
                mApprovalSubmitApplyRequest.handoverPersonName = approvalPassenger.PassengerNameCh;
            }
            // An accepted result without the missing-approver text opens the application detail
            // page by approvalID and marks the application as submitted. The missing-approver
            // text, whether or not the apply result is true, opens the approver picker with
            // AUTO_SUBMIT_SELECT_APPROVAL. Other failures show errorMsg, and an empty result only
            // dismisses the loading dialog.
            FlightDataManager.getInstance().submitApprovalApply(mApprovalSubmitApplyRequest, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(result)) {
                        ApprovalSubmitApplyResponse applyResponse = JSONObject.parseObject(result, ApprovalSubmitApplyResponse.class);
                        if (applyResponse.applyResult) {
                            //存在审批节点未获取到下一审批人的问题，进入审批人填写页面
                            if (!TextUtils.isEmpty(applyResponse.errorMsg) && applyResponse.errorMsg.contains("未获取到下一审批人员")) {
                                IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class,
                                        null, AUTO_SUBMIT_SELECT_APPROVAL);
                            } else {
                                StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
                                builder.append("&key=").append(applyResponse.approvalID);
                                builder.append("&sign=1&applicationStatus=0");
                                Bundle bundleApproval = new Bundle();
                                bundleApproval.putString("Url", builder.toString());
                                IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);
                                mHadAutoSubmitPrePaymentApply = true;
                            }
                        } else {
                            //存在审批节点未获取到下一审批人的问题，进入审批人填写页面
                            if (!TextUtils.isEmpty(applyResponse.errorMsg) && applyResponse.errorMsg.contains("未获取到下一审批人员")) {
                                IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class,
                                        null, AUTO_SUBMIT_SELECT_APPROVAL);
                            } else {
                                ToastUtils.showMessage(applyResponse.errorMsg);
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * 去申请单页面手动提交申请单
     */
    private void manuallySubmitPrePaymentApplication() {
        // First fetches an auth sign for the user, then opens the web application form logged in
        // with it, prefilled with the first order id.
        LogUtils.e("PayByMonthly", "手动提交");
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        UserAuthSign userAuthSign = new UserAuthSign();
        userAuthSign.companyNo = accountInfo.companyNo;
        userAuthSign.tmcNo = accountInfo.tmcNo;
        userAuthSign.userNo = accountInfo.userNo;
        FlightDataManager.getInstance().getAuthSignByUserNo(userAuthSign, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(result)) {
                    // paramIn holds the order id as a nested JSON string, and the whole request is
                    // serialised again into the params query value.
                    UserAuthSignResponse userAuthSignResponse = JSON.parseObject(result, UserAuthSignResponse.class);
                    ManuallySubmitPrePaymentRequest manuallySubmitPrePaymentRequest = new ManuallySubmitPrePaymentRequest();
                    manuallySubmitPrePaymentRequest.outApplyID = mCreateOrderResult.OrderList.get(0).orderid;
                    ManuallySubmitPrePaymentRequest.ParamInBean paramInBean = new ManuallySubmitPrePaymentRequest.ParamInBean();
                    paramInBean.outApplyID = mCreateOrderResult.OrderList.get(0).orderid;
                    paramInBean.busiOrder = paramInBean.outApplyID;
                    manuallySubmitPrePaymentRequest.paramIn = JSON.toJSONString(paramInBean);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://approval.travel.example/")
                            .append("approval/login/authSignLogin?")
                            .append("authSign=")
                            .append(userAuthSignResponse.authSign)
                            .append("&params=")
                            .append(JSON.toJSONString(manuallySubmitPrePaymentRequest))
                            .append("&returnUrl=/dist/html/apply.html");

                    // The final argument passed to startActivity is true, unlike the other
                    // navigation calls in this class.
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", stringBuilder.toString());

                    IntentUtils.startActivity(getContext(),
                            ApplyDetailsActivity.class, bundle, true);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    private boolean judgeNeedApplyBefore() {
        // Returns true as soon as any passenger needs an application before payment; a null list
        // gives false.
        if (mPassengerChoiceList != null) {
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                if (flightCommonPassenger.openApplyBeforePaying) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each button only records the chosen route and opens the popup. Payment goes on in
        // onAnimaltionDisMiss or, when polling finishes later, in orderPNRCode.
        if (view.getId() == R.id.tv_submit_pay_by_company) {
            mIsClickPay = true;
            mIsPayNow = false;
            iShwoInterface.showFlightInfoPopupWindow(true);
        } else if (view.getId() == R.id.tv_submit_pay_by_personal) {
            iShwoInterface.showFlightInfoPopupWindow(false);
            mIsClickPay = false;
            mIsPayNow = true;
        }
    }

    private boolean showBudgetTip(final OutAdjustBudgetOccupyMoneyVoResponseNew response) {
        boolean flag = true;
        // Returns true when company payment may go on. A null response, a successful one, or
        // control type 2 all allow it. Any control type other than 3 and 4 also ends with true.
        if (response == null || response.success || response.controlType == 2) {
            flag = true;
        } else if (response.controlType == 3) {
            // Control type 3 marks each passenger whose staff id appears in the response as over
            // standard with a cost-centre budget detail, then shows the application dialog and
            // stops the flow.
            for (AdjustBudgetStaffInfoVo staffInfoVo : response.adjustBudgetStaffInfoVo) {
                for (FlightCommonPassenger passanger : mPassengerChoiceList) {
                    if (staffInfoVo.staffNo.equals(passanger.staffTMCInfo.StaffID)) {
                        passanger.overStandardDetail = "成本中心预算超标";
                        passanger.isOverStandard = 1;
                    }
                }
            }
            showApplyMsg();
            flag = false;
        } else if (response.controlType == 4) {
            // Control type 4 blocks booking. Names are joined with "、", so A and B give "A、B", and
            // the last separator is cut before the message is built. Choosing to rebook returns to
            // flight search.
            String tipBuilder = "";
            if (response.adjustBudgetStaffInfoVo != null) {
                for (AdjustBudgetStaffInfoVo staffInfoVo : response.adjustBudgetStaffInfoVo) {
                    tipBuilder += staffInfoVo.staffName + "、";
                }
            }
            String tipStr;
            if (!StringUtils.isNullOrEmpty(tipBuilder))
                tipStr = "因" + tipBuilder.substring(0, tipBuilder.length() - 1) + "预算超标不允许预订，稍后订单会自动取消";
            else {
                tipStr = "因" + tipBuilder + "预算超标不允许预订，稍后订单会自动取消";
            }
            final FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder().title("提示").content(tipStr).leftTvText("重新预订").rightTvText("取消").setCancelAble(false).createDialog();
            commonDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                @Override
                public void dialogLeftBtnClick(String tag) {
                    commonDialog.dismiss();
                    IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                    mContext.finish();
                }

                @Override
                public void dialogRightBtnClick(String tag) {
                    commonDialog.dismiss();
                }
            });
            commonDialog.show(getActivity().getSupportFragmentManager(), "");
            flag = false;
        }
        return flag;
    }


    /**
     * 找出超标需要审批的乘机人，并记录去程、返程是否超标
     *
     * @return 需要审批的乘机人列表
     */
    private List<FlightCommonPassenger> checkPassengerIsNeedApply() {
        // A passenger is collected when its forward or return maxControl is 2. The member flags
        // record which legs were over standard, while the local flags are reset for each passenger
        // so one passenger's legs do not mark the next.
        List<FlightCommonPassenger> passangerList = new ArrayList<FlightCommonPassenger>();
        boolean localForwardIsOverStandard = false;
        boolean localRoundIsOverStandard = false;
        for (FlightCommonPassenger passanger : mPassengerChoiceList) {
            if (passanger.forwardViolationModel.maxControl == 2) {
                mForwardIsOverStandard = true;
                localForwardIsOverStandard = true;
            }
            if (passanger.roundViolationModel.maxControl == 2) {
                mRoundIsOverStandard = true;
                localRoundIsOverStandard = true;
            }
            if (localForwardIsOverStandard || localRoundIsOverStandard) {
                passangerList.add(passanger);
                localForwardIsOverStandard = false;
                localRoundIsOverStandard = false;
            }
        }
        return passangerList;
    }


    private void showApplyMsg() {
        List<FlightCommonPassenger> passangerList = checkPassengerIsNeedApply();
        // Names are joined with a full-width comma between entries, with none after the last.
        StringBuilder builder = new StringBuilder();
        builder.append("因");
        for (int i = 0; i < passangerList.size(); i++) {
            FlightCommonPassenger FlightCommonPassengerModel = passangerList.get(i);
            builder.append(FlightCommonPassengerModel.PassengerName);
            if (i != passangerList.size() - 1) {
                builder.append("，");
            }
        }
        builder.append("需审核才能预订，提交订单后，我们将自动为您生成申请单，通过后, 自动企业支付并出票。");
        final FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder().title("提示").content(builder.toString()).leftTvText("取消").rightTvText("确认提交").setCancelAble(false).createDialog();
        commonDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
            @Override
            public void dialogLeftBtnClick(String tag) {
                mIsStart = false;
            }

            @Override
            public void dialogRightBtnClick(String tag) {
                // Confirming submits an over-standard form for each flagged leg. If polling has
                // not finished, submitOverstandard only shows loading, and orderPNRCode submits
                // again once mIsStart is set and polling ends.
                mIsStart = true;
                if (mForwardIsOverStandard) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(0).orderid, false);
                }
                if (mRoundIsOverStandard && mIsRoundFlight) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(1).orderid, true);
                }
            }
        });
        commonDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Confirming marks the cost overrun and submits forms for both orders regardless of the
     * per-leg over-standard flags; a later final poll uses mIsOverCost to submit them again.
     */
    private void showApplyMsg1() {
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                "因订单超出成本中心预算，提交订单后，我们将自动为您生成申请单，通过后, 自动企业支付并出票。",
                "取消", "确认提交");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                mIsOverCost = false;
                mIsStart = false;
            }

            @Override
            public void onRightClick() {
                mIsOverCost = true;
                mIsStart = true;
                submitOverstandard(null, mCreateOrderResult.OrderList.get(0).orderid, false);
                if (mIsRoundFlight) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(1).orderid, true);
                }
            }
        });
        dialog.show();
    }

    /**
     * 是否为紧急出差
     *
     * @return true:是，false:否
     */
    private boolean getTripType() {
        // True as soon as any passenger's forward violation model supports emergency travel (value
        // 1).
        boolean isShow = false;
        for (FlightCommonPassenger passenger : mPassengerChoiceList) {
            if (passenger.forwardViolationModel.isSupportEmergency == 1) {
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * 选择审批人超标单提交
     *
     * @param frequentFlyer 审批人
     */
    public void sububmitOverStandApproval(FrequentPassenger frequentFlyer) {
        // Called with the approver chosen in SelectApprovalActivity. null only clears
        // mIsSelectApproval; otherwise each flagged leg is submitted again with that handover
        // person.
        if (frequentFlyer == null) {
            mIsSelectApproval = false;
        } else {
            if (mForwardIsOverStandard) {
                submitOverstandard(frequentFlyer, mCreateOrderResult.OrderList.get(0).orderid, false);
            }

            if (mIsRoundFlight && mRoundIsOverStandard) {
                submitOverstandard(frequentFlyer, mCreateOrderResult.OrderList.get(1).orderid, true);
            }
        }
    }

    /**
     * 开始提交超标单
     */
    public void submitOverstandard(FrequentPassenger frequentFlyer, final String orderId, boolean isRoundFlight) {
        // mIsStart is set first so a poll that finishes later continues the submission. Before
        // polling finishes only the loading dialog is shown.
        mIsStart = true;
        if (!mIsFinish) {
            showLoadingDialog();
        } else {
            if (mIsWithError) {
                ToastUtils.showMessage(mErrorMsg);
            } else {
                showLoadingDialog();
                OverstandardSubmitRequest request = new OverstandardSubmitRequest();
                //请求参数
                request.UrgentType = mTripType;

                request.OrderId = orderId;
                request.BookingUserStaffNo = FlightAccountInfo.getAccountInfo().staffId;

                request.FieldInfoList = new ArrayList<>();
                request.OverBookingReason = mReason;

                // Collects details from every passenger who is over standard on this leg, each
                // followed by "|". The list detail and detail-detail are assigned only for
                // passenger 0 and added to for later passengers. maxDay becomes the largest
                // applyVisibleDays among all passengers.
                int maxDay = 0;
                for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                    FlightViolationModel violationModel;
                    if (isRoundFlight) {
                        violationModel = mPassengerChoiceList.get(i).roundViolationModel;
                    } else {
                        violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
                    }
                    if (violationModel.isOverStandard == 1) {
                        request.OverStandardDetail += violationModel.violationDetail + "|";
                        if (i == 0) {
                            request.OverStandardListDetail = violationModel.violationListDetail;
                            request.OverStandardDetailDetail = violationModel.violationDetailDetail;
                        } else {
                            request.OverStandardDetailDetail += violationModel.violationDetailDetail;
                        }
                    }
                    if (violationModel.applyVisibleDays > maxDay) {
                        maxDay = violationModel.applyVisibleDays;
                    }
                }
                // When no detail-detail was collected and the cost centre is over budget, the
                // texts are rebuilt from each passenger's templates after the overdue reason is
                // put into the template map.
                if (StringUtils.isEmpty(request.OverStandardDetailDetail)) {
                    for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                        FlightViolationModel violationModel;
                        if (isRoundFlight) {
                            violationModel = mPassengerChoiceList.get(i).roundViolationModel;
                        } else {
                            violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
                        }
                        if (checkIsOverCost()) {
                            violationModel.templateMap.put("costCenter_costCenter_CostCenterOverDetail_now", mOverDueReason);
                            String list = OverStandardAssembly.contentListTemplate(violationModel, violationModel.templateMap);
                            String template = OverStandardAssembly.contentTemplate(violationModel, violationModel.templateMap);
                            String detail = OverStandardAssembly.contentDetailTemplate(violationModel, violationModel.templateMap);
                            request.OverStandardDetail += template + "|";
                            if (i == 0) {
                                request.OverStandardListDetail = list;
                                request.OverStandardDetailDetail = detail;
                            } else {
                                request.OverStandardDetailDetail += detail;
                            }
                        }
                    }

                }

                // Drops the final "|", so "A|B|" becomes "A|B".
                if (!StringUtils.isNullOrEmpty(request.OverStandardDetail))
                    request.OverStandardDetail = request.OverStandardDetail.substring(0, request.OverStandardDetail.length() - 1);

                // The calendar takes the year, month and day of the forward departure date
                // (yyyy-MM-dd); its time of day is left as it was.
                String startDate = mFlightInfo.getDepTime(0, 10);
                Calendar calendar = Calendar.getInstance();
                if (!StringUtils.isEmpty(startDate)) {
                    String[] dateStrs = startDate.split("-");
                    calendar.set(Calendar.YEAR, Integer.parseInt(dateStrs[0]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(dateStrs[1]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateStrs[2]));
                }

                HashMap<String, String> costCenterMap = (HashMap<String, String>) this.getArguments().getSerializable("costCenterMap");

                // Builds up to twelve form fields. Fields 10 and 11 are skipped by continue when
                // their budget response is missing, has no staff list or succeeded.
                for (int i = 0; i < 12; i++) {
                    TemplateFieldInfo templateFieldInfo = new TemplateFieldInfo();
                    templateFieldInfo.companyID = FlightAccountInfo.getAccountInfo().companyNo;
                    templateFieldInfo.companyName = FlightAccountInfo.getAccountInfo().companyName;
                    if (i == 0) {
                        templateFieldInfo.fieldName = "出发地点";
                        if (isRoundFlight) {
                            templateFieldInfo.fieldValue = mRoundFlightInfo.getDepAirportCityInfo().cityName;
                        } else {
                            templateFieldInfo.fieldValue = mFlightInfo.getDepAirportCityInfo().cityName;
                        }
                    } else if (i == 1) {
                        templateFieldInfo.fieldName = "到达地点";
                        if (isRoundFlight) {
                            templateFieldInfo.fieldValue = mRoundFlightInfo.getArrivalsAirportCityInfo().cityName;
                        } else {
                            templateFieldInfo.fieldValue = mFlightInfo.getArrivalsAirportCityInfo().cityName;
                        }
                    } else if (i == 2) {
                        // The calendar is changed in place: with maxDay 3, the start is departure
                        // minus 3 days and the end (field 3) adds 6, giving departure plus 3.
                        // Months and days below 10 are zero-padded, so 7 becomes "07".
                        calendar.add(Calendar.DATE, -maxDay);
                        templateFieldInfo.fieldName = "开始时间";
                        int month = calendar.get(Calendar.MONTH) + 1;
                        String monthStr;
                        if (month >= 10) {
                            monthStr = "" + month;
                        } else {
                            monthStr = "0" + month;
                        }
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String dayStr;
                        if (day >= 10) {
                            dayStr = "" + day;
                        } else {
                            dayStr = "0" + day;
                        }
                        templateFieldInfo.fieldValue = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
                    } else if (i == 3) {
                        calendar.add(Calendar.DATE, maxDay + maxDay);
                        templateFieldInfo.fieldName = "结束时间";
                        int month = calendar.get(Calendar.MONTH) + 1;
                        String monthStr;
                        if (month >= 10) {
                            monthStr = "" + month;
                        } else {
                            monthStr = "0" + month;
                        }
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String dayStr;
                        if (day >= 10) {
                            dayStr = "" + day;
                        } else {
                            dayStr = "0" + day;
                        }
                        templateFieldInfo.fieldValue = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
                    } else if (i == 4) {
                        // The fixed one-way value is written for both legs.
                        templateFieldInfo.fieldName = "单程往返";
                        templateFieldInfo.fieldValue = "单程";
                    } else if (i == 5) {
                        // The seat discount is divided by 10, using the return seat for the return
                        // leg.
                        templateFieldInfo.fieldName = "超标折扣";
                        if (isRoundFlight) {
                            templateFieldInfo.fieldValue = "" + mRoundSeatInfo.Discount / 10;
                        } else {
                            templateFieldInfo.fieldValue = "" + mSeatInfo.Discount / 10;
                        }
                    } else if (i == 6) {
                        // Fields 6 to 9 read the costCenterMap argument, which must be present
                        // because get is called on it directly.
                        templateFieldInfo.fieldName = "成本中心ID";
                        templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterID_now");
                    } else if (i == 7) {
                        templateFieldInfo.fieldName = "成本中心编号";
                        templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterNo_now");
                    } else if (i == 8) {
                        templateFieldInfo.fieldName = "成本中心名称";
                        templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterName_now");
                    } else if (i == 9) {
                        templateFieldInfo.fieldName = "成本中心类型";
                        templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterType_now");
                    } else if (i == 10) {
                        if (mBudgetMoneyVoRes == null || mBudgetMoneyVoRes.adjustBudgetStaffInfoVo == null|| mBudgetMoneyVoRes.success) {
                            continue;
                        } else {
                            templateFieldInfo.fieldName = "AdjustBudgetStaffInfoVo";
                            templateFieldInfo.fieldValue = JSON.toJSONString(mBudgetMoneyVoRes.adjustBudgetStaffInfoVo);
                        }
                    } else if (i == 11) {
                        if (mInsuranceBudgetMoneyVoRes == null || mInsuranceBudgetMoneyVoRes.adjustBudgetStaffInfoVo == null || mInsuranceBudgetMoneyVoRes.success) {
                            continue;
                        } else {
                            templateFieldInfo.fieldName = "InsuranceAdjustBudgetStaffInfoVo";
                            templateFieldInfo.fieldValue = JSON.toJSONString(mInsuranceBudgetMoneyVoRes.adjustBudgetStaffInfoVo);
                        }
                    }
                    request.FieldInfoList.add(templateFieldInfo);
                }

                // The chosen approver is written to both pairs of handover fields.
                if (frequentFlyer != null) {
                    request.HandoverStaffID = frequentFlyer.StaffInfo.StaffID;
                    request.HandoverStaffName = frequentFlyer.PassengerNameCh;

                    request.handoverPersonID = frequentFlyer.StaffInfo.StaffID;
                    request.handoverPersonName = frequentFlyer.PassengerNameCh;
                }

                NetWorkUtils.startByGateway(BaseApplication.getContext(),
                        UrlFlightPath.getFlightRootPath(), "CLAIRTICKETSTANDARDSERVICE",
                        null, "jppubapi/standard/submitOverStandardApproval", request, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                            @Override
                            public void onLoading() {
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(String result) {
                                dismissLoadingDialog();
                                // A SubmitResult of 0 shows FailReason. Otherwise only the first
                                // success goes on, to goPay when mTripType is 2 or to the approval
                                // list page in every other case.
                                OverstandardSubmitReponse response = JSON.parseObject(result, OverstandardSubmitReponse.class);
                                if (response == null) {
                                    ToastUtils.showMessage("提交超标申请数据返回异常");
                                } else {
                                    if (response.SubmitResult == 0) {
                                        ToastUtils.showMessage(response.FailReason);
                                    } else {
                                        if (!mIsHandleOverStandard) {
                                            mIsHandleOverStandard = true;

                                            if (mTripType == 2) { //是紧急出差，走紧急出差流程
                                                goPay();
                                            } else {
                                                StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApply.html?", ""));
                                                Bundle bundleApproval = new Bundle();
                                                bundleApproval.putString("Url", builder.toString());

                                                IntentUtils.startActivity(mContext, ApprovalActivity.class, bundleApproval);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                dismissLoadingDialog();
                                // The missing-approver message opens the approver picker once; any
                                // other error is shown as a toast.
                                if (error.getMessage().contains("未获取到下一审批人员")) {
                                    if (!mIsSelectApproval) {
                                        mIsSelectApproval = true;
                                        IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class,
                                                null, SELECT_APPROVAL);
                                    }
                                } else {
                                    ToastUtils.showMessage(error.getMessage());
                                }
                            }
                        });
            }
        }
    }


    /**
     * 检测是否节点超预算
     * 如果超成本预算
     *
     * @return true,超出
     * false 没有超出
     */
    private boolean checkIsOverCost() {
        // Reads ValidateResult in the form "flag|reason". Only exactly two parts count, and the
        // flag "F" means over budget. Example: "F|x" returns true and stores "x" in
        // mOverDueReason, while "T|x" returns false but still stores "x". Anything else returns
        // false.
        boolean isOverCost = false;
        CostCheckResponse costCheckResponse = FlightAccountInfo.getAccountInfo().mCostCheckResponse;
        if (costCheckResponse == null || StringUtils.isNullOrEmpty(costCheckResponse.ValidateResult)) {
            isOverCost = false;
        } else {
            try {
                String ValidateResult = costCheckResponse.ValidateResult;
                String[] paramArray = ValidateResult.split("\\|");
                if (paramArray.length != 2) {
                    isOverCost = false;
                } else {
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

    /**
     * mIsStart is set even when polling is unfinished, so orderPNRCode calls goPay again on
     * completion. After an error only the message is shown.
     */
    private void goPay() {
        mIsStart = true;
        FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
        if (!mIsFinish) {
            return;
        } else {
            if (mIsWithError) {
                ToastUtils.showMessage(mErrorMsg);
            } else {
                // A price change with an executive passenger uses the configuration_parameter
                // argument split on "^". Only exactly two parts, title and content, show the
                // dialog, for example "T^C"; any other value shows nothing.
                if (mOrderPNRResponse != null && mOrderPNRResponse.IsChangePrice && choicePassengerHasExecutive()) {
                    //  这里说明有超级经理人，走单独的弹框提示接口
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        String configurationParameter = arguments.getString("configuration_parameter");
                        if (!TextUtils.isEmpty(configurationParameter)) {
                            String[] configs = configurationParameter.split("\\^");
                            if (configs.length == 2) {
                                final FlightConfirmDialog priceChange = builder.title(configs[0])
                                        .content(configs[1])
                                        .leftTvText("取消").rightTvText("确认").setCancelAble(false).setResId(R.layout.dialog_flight_supermanager_price_change).createDialog();
                                priceChange.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                                    @Override
                                    public void dialogLeftBtnClick(String tag) {
                                        priceChange.dismiss();
                                    }

                                    @Override
                                    public void dialogRightBtnClick(String tag) {
                                        loadCashier();
                                        priceChange.dismiss();
                                    }
                                });
                                priceChange.show(getActivity().getSupportFragmentManager(),
                                        "GoPay");
                            }
                        }
                    }
                } else {
                    // A price change that the host activity has not confirmed shows FailReason.
                    // Confirming copies the first order's new total into mOrderMoney before
                    // loadCashier, so the cashier gets the new price. Without a price change the
                    // cashier loads directly.
                    if (mOrderPNRResponse.IsChangePrice
                            && !((FlightOrderDetailBaseActivity) mContext).mIsConfrim) { // 价格改变
                        final FlightConfirmDialog priceChange = builder.title("提示").content(mOrderPNRResponse.FailReason)
                                .leftTvText("取消").rightTvText("去支付").setCancelAble(false).createDialog();
                        priceChange.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                            @Override
                            public void dialogLeftBtnClick(String tag) {
                                priceChange.dismiss();
                            }

                            @Override
                            public void dialogRightBtnClick(String tag) {
                                if (mOrderPNRResponse.OrderList != null && mOrderPNRResponse.OrderList.size() > 0) {
                                    OrderInfoNewBo orderInfoNewBo = mOrderPNRResponse.OrderList.get(0);
                                    mOrderMoney = orderInfoNewBo.totalmoney;
                                    initDataMoney(orderInfoNewBo.totalmoney);
                                }
                                loadCashier();
                                priceChange.dismiss();
                            }
                        });
                        priceChange.show(getActivity().getSupportFragmentManager(),
                                "GoPay");
                    } else {
                        loadCashier();
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first passenger marked as an executive; a null or empty list gives
     * false.
     */
    private boolean choicePassengerHasExecutive() {
        boolean hasExecutive = false;
        if (mPassengerChoiceList == null || mPassengerChoiceList.size() == 0) {
            return false;
        }
        int size = mPassengerChoiceList.size();
        for (int i = 0; i < size; i++) {
            FlightCommonPassenger FlightCommonPassengerModel = mPassengerChoiceList.get(i);
            if (FlightCommonPassengerModel.IsExecutives) {
                return true;
            }
        }

        return hasExecutive;
    }

    /**
     * 查询票价是否改变
     *
     * @param orderId 订单id
     */
    private void validPrice(String orderId) {
        // Sends the order id with the chosen reason to the price check and passes the parsed
        // response to handlePayResult.
        ValidFlightTicketPriceRequestNew request = new ValidFlightTicketPriceRequestNew();
        request.orderId = orderId;
        request.overBookingReason = mReason;
        FlightDataManager.getInstance().validPrice(request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ValidFlightTicketPriceResponseNew response = JSON.parseObject(result, ValidFlightTicketPriceResponseNew.class);
                handlePayResult(response);
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    private void handlePayResult(final ValidFlightTicketPriceResponseNew payResult) {
        FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
        // Both dialogs take their text from the last poll response's FailReason, and the same
        // builder is reused for the second dialog.
        final FlightConfirmDialog overStandBookDialog = builder.title("提示").content(mOrderPNRResponse.FailReason).leftTvText("重新选择航班").rightTvText("选择原因").setCancelAble(false).createDialog();
        if (payResult == null) {
            ToastUtils.showMessage("支付失败");
        } else {
            // A VerifyResult of 1 goes to the cashier with the prepay info from the last poll
            // response.
            if (payResult.VerifyResult == 1) {
                PayResultNew result = new PayResultNew();
                result.PrepayInfo = mOrderPNRResponse.PrepayInfo;
                FlightBusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo,
                        mInsuranceProductInfoList, mForwardServiceFeeRule, result,
                        mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
            } else {
                // Control types 1 and 3 work as in notifyPayResult and return; other price-change
                // or over-standard results fall through to the go-pay dialog.
                if (payResult.IsChangePrice || payResult.IsOverStandard == 1) {
                    if (payResult.IsOverStandard == 1) {
                        if (payResult.ControlType == 1) { // 需选择超标原因
                            overStandBookDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                                @Override
                                public void dialogLeftBtnClick(String tag) {
                                    IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                                    mContext.finish();
                                }

                                @Override
                                public void dialogRightBtnClick(String tag) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("reason", mReason);
                                    IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class
                                            , bundle, REASON_CHOICE);
                                    overStandBookDialog.dismiss();
                                }
                            });
                            overStandBookDialog.show(getActivity().getSupportFragmentManager(), "");
                            return;
                        } else if (payResult.ControlType == 3) { // 只能重新选择航班
                            overStandBookDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                                @Override
                                public void dialogLeftBtnClick(String tag) {
                                    overStandBookDialog.dismiss();
                                }

                                @Override
                                public void dialogRightBtnClick(String tag) {
                                    IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                                    mContext.finish();
                                }
                            });
                            overStandBookDialog.show(getActivity().getSupportFragmentManager(), "");
                            return;
                        }
                    }

                    // Example: new totals 800 and 650 show 1450. The first order's price fields
                    // are copied into the stored poll response.
                    if (payResult.OrderList != null && !payResult.OrderList.isEmpty()) {
                        double totalMoney = 0.0;
                        for (OrderInfoNewBo orderInfo : payResult.OrderList) {
                            totalMoney += orderInfo.totalmoney;
                        }

                        initDataMoney(totalMoney);
                        if (mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
                            mOrderPNRResponse.OrderList.get(0).totalmoney = payResult.OrderList.get(0).totalmoney;
                            mOrderPNRResponse.OrderList.get(0).BuildFee = payResult.OrderList.get(0).BuildFee;
                            mOrderPNRResponse.OrderList.get(0).FuelFee = payResult.OrderList.get(0).FuelFee;
                            mOrderPNRResponse.OrderList.get(0).SalesPrice = payResult.OrderList.get(0).SalesPrice;
                        }
                    }
                    // Confirming goes to the cashier with the prepay info from this response, not
                    // from the poll.
                    final FlightConfirmDialog goPayDialog = builder.title("提示").content(mOrderPNRResponse.FailReason)
                            .leftTvText("取消").rightTvText("去支付").setCancelAble(false).createDialog();
                    goPayDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                        @Override
                        public void dialogLeftBtnClick(String tag) {
                            IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                            mContext.finish();
                        }

                        @Override
                        public void dialogRightBtnClick(String tag) {
                            goPayDialog.dismiss();
                            PayResultNew result = new PayResultNew();
                            result.PrepayInfo = payResult.PrepayInfo;
                            FlightBusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo,
                                    mSeatInfo, mRoundSeatInfo, mInsuranceProductInfoList,
                                    mForwardServiceFeeRule, result, mPassengerChoiceList, mContacter,
                                    null, BizType.FLIGHT.getType());
                        }
                    });
                } else {
                    ToastUtils.showMessage(payResult.FailReason);
                }

            }
        }
    }

    /**
     * 轮询订单PNR状态
     */
    private void orderPNRCode(final String orderId) {
        // One poll of the booking status. BookingResult 3 schedules the next poll, and any other
        // value ends polling. Result 2 updates the amount. The click flags then decide whether to
        // continue payment or over-standard submission, or only record the outcome.
        OrderPNRRequest request = new OrderPNRRequest();
        request.OrderId = orderId;
        FlightDataManager.getInstance().pollPNRCode(request, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The response is stored before the stop check, so one that arrives after
                // onDestroy is still kept but triggers nothing.
                mOrderPNRResponse = JSON.parseObject(result, OrderPNRResponseNew.class);
                if (!mIsStopPoll) {
                    if (mOrderPNRResponse.BookingResult == 3) {
                        mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
                        mIsStopPoll = false;
                    } else {
                        mIsStopPoll = true;
                        // 停止轮询
                        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
                            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
                        }
                        // On success the total is recomputed, adding both orders only for a return
                        // flight with exactly two orders, and the host is asked to remove the
                        // insurance item.
                        if (mOrderPNRResponse != null && mOrderPNRResponse.BookingResult == 2) { // 成功，更新订单金额

                            if (mRoundFlightInfo != null && mOrderPNRResponse.OrderList.size() == 2) {
                                mOrderMoney = mOrderPNRResponse.OrderList.get(0).totalmoney + mOrderPNRResponse.OrderList.get(1).totalmoney;
                            } else {
                                mOrderMoney = mOrderPNRResponse.OrderList.get(0).totalmoney;
                            }
                            ((FlightOrderDetailBaseActivity) mContext).removeInsuranceItem();
                            initDataMoney(mOrderMoney);
                        }

                        if (mIsStart) { // 点击了支付
                            // The user already confirmed an action. A null response or
                            // BookingResult 0 records the error and removes the stored
                            // repeat-order record for this order.
                            mIsFinish = true;
                            if (mOrderPNRResponse == null) {
                                mIsWithError = true;
                                dismissLoadingDialog();
                                ToastUtils.showMessage("未知错误！");
                                new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                            } else {
                                if (mOrderPNRResponse.BookingResult == 0) {
                                    mIsWithError = true;
                                    mErrorMsg = mOrderPNRResponse.FailReason;
                                    dismissLoadingDialog();
                                    ToastUtils.showMessage(mOrderPNRResponse.FailReason);
                                    new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                                } else {
                                    // Personal payment goes to goPay. Company payment without
                                    // over-standard legs either submits the cost-overrun forms or
                                    // waits for mIsShowTip, and over-standard legs are submitted
                                    // with no approver.
                                    if (mIsPayNow) {
                                        goPay();
                                    } else if (!mForwardIsOverStandard && !mRoundIsOverStandard) {
                                        if (mIsOverCost) {
                                            submitOverstandard(null, mCreateOrderResult.OrderList.get(0).orderid, false);
                                            if (mIsRoundFlight) {
                                                submitOverstandard(null, mCreateOrderResult.OrderList.get(1).orderid, true);
                                            }
                                        } else if ((mForwardIsOverStandard || !mRoundIsOverStandard || mIsOverCost || !checkPay())
                                                && mIsShowTip) {
                                            // Inside this branch both over-standard flags are
                                            // false, so the condition above is always true without
                                            // calling checkPay, and mIsShowTip alone decides.
                                            goPay();
                                        }
                                    } else {
                                        if (mForwardIsOverStandard) {
                                            submitOverstandard(null, mCreateOrderResult.OrderList.get(0).orderid, false);
                                        }
                                        if (mIsRoundFlight && mRoundIsOverStandard) {
                                            submitOverstandard(null, mCreateOrderResult.OrderList.get(1).orderid, true);
                                        }
                                    }
                                }
                            }
                        } else {
                            // No action was confirmed yet. A failure is recorded for later
                            // attempts. BookingResult 1 closes the popup and continues whichever
                            // button was already pressed, while result 2 only marks polling as
                            // finished.
                            mIsFinish = true;
                            if (mOrderPNRResponse.BookingResult == 0) {
                                mIsWithError = true;
                                mErrorMsg = mOrderPNRResponse.FailReason;
                                new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                            } else if (mOrderPNRResponse.BookingResult == 1) {
                                mIsWithError = false;
                                iShwoInterface.dissFlightInfoPopUpWindosw();
                                if (mIsPayNow) {
                                    goPay();
                                } else if (mIsClickPay) {
                                    goToCompanyPay();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The repeat-order record is removed on every poll error, including network errors
                // that are retried.
                new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                if (!mIsStopPoll) {
                    // An error whose message contains the network error string retries after the
                    // usual delay. Any other error ends polling as a failure, tells the user if an
                    // action is pending, and closes the popup if a pay button was pressed.
                    if (error.getMessage().contains(mContext.getResources().getString(R.string.net_error_str))) {//网络错误
                        mIsStopPoll = false;
                        mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
                    } else {  //其他异常
                        mIsStopPoll = true;
                        // 停止轮询
                        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE))
                            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
                        mIsFinish = true;
                        mIsWithError = true;
                        mErrorMsg = error.getMessage();
                        if (mIsStart || mIsPayNow || mIsClickPay) {
                            dismissLoadingDialog();
                            ToastUtils.showMessage(error.getMessage());
                        }
                        if (mIsClickPay || mIsPayNow) {
                            iShwoInterface.dissFlightInfoPopUpWindosw();
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新etpnr返回 价格改变时，更新机票价格
     *
     * @param orderPNRResponse etpnr返回对象
     */
    private void updatePrice(OrderPNRResponseNew orderPNRResponse) {
        // Adds up every order total in the response, updates mOrderMoney and the display, and
        // passes the order list to the host activity. Null or empty input changes nothing.
        if (orderPNRResponse != null && orderPNRResponse.OrderList != null && !orderPNRResponse.OrderList.isEmpty()) {
            double totalMoney = 0.0;
            for (OrderInfoNewBo orderInfo : orderPNRResponse.OrderList) {
                totalMoney += orderInfo.totalmoney;
            }

            mOrderMoney = totalMoney;
            mFeeSum.setText(String.format(Locale.CHINA, "%.2f", mOrderMoney));
            ((FlightOrderDetailBaseActivity) mContext).updateOrderFee(orderPNRResponse.OrderList);
        }
    }

    @Override
    public void onDetach() {
        // 停止轮询，避免页面分离后Handler仍持有待处理消息
        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE))
            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
        // Same clean-up as onDestroy, so a pending poll does not run against a detached fragment.
        mIsStopPoll = true;
        super.onDetach();
    }


    /**
     * 结算类型为1或99时跳转联系企业页面
     *
     * @return true:已跳转
     */
    private boolean checkPay() {
        // Clearing types 1 and 99 open ContactWitchCorporateActivity with the order, passengers
        // and contact, using PayType 1 and 2 respectively, and return true so goToCompanyPay
        // stops. Any other type returns false.
        boolean havePrompt = false;
        if (mCreateOrderResult.ClearingParam.ClearingType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", mCreateOrderResult.OrderList.get(0).orderid);
            bundle.putSerializable("OrderMoney", mOrderMoney);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
            bundle.putSerializable("GetServiceFeeResult", mForwardServiceFeeRule);
            bundle.putSerializable("Passangers", mPassengerChoiceList);
            bundle.putSerializable("Contact", mContacter);
            bundle.putBoolean("IsCreateOrder", true);
            bundle.putBoolean("IsRound", mIsRoundFlight);
            bundle.putInt("PayType", 1);
            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
            havePrompt = true;
        } else if (mCreateOrderResult.ClearingParam.ClearingType == 99) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", mCreateOrderResult.OrderList.get(0).orderid);
            bundle.putSerializable("OrderMoney", mOrderMoney);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
            bundle.putSerializable("GetServiceFeeResult", mForwardServiceFeeRule);
            bundle.putSerializable("Passangers", mPassengerChoiceList);
            bundle.putSerializable("Contact", mContacter);
            bundle.putBoolean("IsRound", mIsRoundFlight);
            bundle.putBoolean("IsCreateOrder", true);
            bundle.putInt("PayType", 2);
            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
            havePrompt = true;
        }
        return havePrompt;
    }
}
