/*
 * Shows a payment-failure screen for a company-paid flight order, explains why the company payment
 * was refused, and offers a switch to personal payment. onCreate copies the launching extras into
 * fields before initView reads them to choose the prompt text. getPayRequestParameter builds a
 * payment request from those fields. Pressing the personal-pay button starts a FlightPayPresent
 * request, and the outcome reaches notifyPayResult. That method either opens a cashier, asks the
 * user to accept a new price, or shows the failure reason. Dialog button presses come back through
 * onPositiveBtnClick and are told apart by their tag strings.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightDetailConfirmContract;
import com.na517.flight.presenter.impl.FlightPayPresent;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.railway.dialog.Na517DialogExchangeModel;
import com.na517.railway.dialog.Na517DialogManager;
import com.na517.railway.dialog.Na517DialogType;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 报销联系企业界面
 */
public class ContactWitchCorporateActivity extends FlightPayResultActivity implements IFlightDetailConfirmContract.View, IFlightBusinessPay {

    private boolean mIsCreateOrder = false;//是否是创建订单界面过来的
    private boolean mIsRescheduleToPay = false;//是否是改期界面过来

    /**提示信息类型:未开通公务报销权限*/
    public static final int UNTUTORED = 1;
    /**提示信息类型:公务报销权限到期*/
    public static final int EXPIRED = 2;
    /**提示信息类型:余额不足*/
    public static final int UNAVAILABLE = 3;
    private PayResult mPayResult;//往返订单创建成功后的支付结果

    private FlightInfo mFlightInfo;//去程航班信息
    private FlightInfo mRoundFlightInfo;//返程航班信息
    private CabinInfoVo mSeatInfo;//去程舱位信息
    private double mOrderMoney;//订单金额
    private OrderDetailNewBean mOrderDetail;//如果是改期界面过来，这是改期的订单信息
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfos;//保险列表
    private GetServiceFeeResult mGetServiceFeeResult;//服务费明细信息
    private ArrayList<FlightCommonPassenger> mPassangers;//乘机人信息
    private Contacter mContact;
    private String mOrderId;//订单ID
    private int mPayType;//企业支付类型(1:未开通月结;2:月结过期;3:可用额度不足)

    private OrderDetailNewBean mAnotherOrderDetail;//订单详情
    private int mOrderDetailsType;//订单类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView picks the prompt text from mPayType.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mOrderId = bundle.getString("OrderId");
                // OrderMoney must be present in the extras, because the boxed value is unboxed
                // into a primitive double.
                mOrderMoney = (Double) bundle.getSerializable("OrderMoney");
                mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (CabinInfoVo) bundle.getSerializable("SeatInfo");
                mInsuranceProductInfos = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("InsuranceProductInfos");
                mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("GetServiceFeeResult");
                mPayResult = (PayResult) bundle.getSerializable("PayResult");
                mPassangers = (ArrayList<FlightCommonPassenger>) bundle.getSerializable("Passangers");
                mContact = (Contacter) bundle.getSerializable("Contact");
                mIsCreateOrder = bundle.getBoolean("IsCreateOrder");
                mIsRescheduleToPay = bundle.getBoolean("Reschedule");
                mOrderDetail = (OrderDetailNewBean) bundle.getSerializable("OrderDetail");
                // getInt yields 0 when the key is absent, and 0 matches none of UNTUTORED, EXPIRED
                // or UNAVAILABLE, so initView then leaves the prompt text unchanged.
                mPayType = bundle.getInt("PayType");
                mAnotherOrderDetail = (OrderDetailNewBean) bundle.getSerializable("anotherOrderDetail");
                mOrderDetailsType = bundle.getInt("OrderDetailsType");
            }
        }
    }

    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        PayRequestParameterNew payRequestParameter = new PayRequestParameterNew();
        payRequestParameter.StaffID = FlightAccountInfo.getAccountInfo().staffId;
        payRequestParameter.TMCID = FlightAccountInfo.getAccountInfo().tmcNo;
        payRequestParameter.OrderID = mOrderId;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        // Mirrors whether the screen was opened from order creation, the same flag notifyPayResult
        // uses to pick a cashier.
        payRequestParameter.ISImmediatePay = mIsCreateOrder;
        payRequestParameter.PayType = 2;
        // The extras are assumed non-null here. voyageType is set to 1 only when IsRound is
        // present and true; otherwise it is left as PayRequestParameterNew initialises it.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("IsRound")){
            if (bundle.getBoolean("IsRound")){
                payRequestParameter.voyageType = 1;
            }
        }
        return payRequestParameter;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("支付失败");
        mTopPayResultTv.setText("支付失败");
        mTopPayResultTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_pay_error_tips_icon,0,0,0);
        mPayResultTicketingTv.setVisibility(View.GONE);
        mPersonalPayType.setText("您也可以选择个人支付，或至");
        // Maps the three failure types to messages; any other value keeps the layout's default
        // prompt.
        if (mPayType == UNTUTORED) {//未开通月结
            mPayResultPromptContentTv.setText("您所在企业未开通月结权限。");
        } else if (mPayType == EXPIRED) {//月结到期
            mPayResultPromptContentTv.setText("您所在企业开通月结权限已到期。");
        } else if (mPayType == UNAVAILABLE) {//可用额度不足
            mPayResultPromptContentTv.setText("您所在企业余额不足。");
        }
        mOrderBackFlight.setText("个人支付");
        mOrderBackFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ContactWitchCorporateActivity.class);
                // A new presenter is built on each click with this activity as its view, so its
                // result comes back through notifyPayResult.
                FlightPayPresent payPresent = new FlightPayPresent(ContactWitchCorporateActivity.this);
                payPresent.getPayUrl(mContext, false);
            }
        });
    }

    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetail) {

    }

    @Override
    public void refreshOtherOrderDetail(OrderDetailNewBean otherOrderDetail) {

    }

    @Override
    public void refreshSystemConfig(String phoneNum) {

    }

    @Override
    public void showSinglePayErrorDialog(String errMsg) {
        // The tag GoOrderList is what onPositiveBtnClick matches to open the order list.
        // setBackable(false) is applied so the dialog is closed with its buttons rather than by
        // going back.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                .setPostiveText("去订单列表")
                .setNegativeText("取消")
                .setBackable(false)
                .setDialogContext(errMsg);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, ContactWitchCorporateActivity.this);
    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel refundEndorseModel, RefundEndorseModel refundEndorseModel1) {

    }

    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult) {

    }

    @Override
    public void cancelChangeSuccess(CancelRescheduleBean result) {

    }

    @Override
    public void cancelOrderSuccess(String result) {

    }

    @Override
    public void loadChangeOrderDetailSuccess(ChangeOrderDetailVo result) {

    }

    @Override
    public void loadRefundOrderDetailSuccess(RefundResponse result) {

    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showErrorView(String message) {

    }

    @Override
    public void rightBtnClick() {
        // The title bar's right button simply closes this screen.
        finish();
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
        // A null result and a result with PayResult false and no price change both show only a
        // message and leave the screen as it is.
        if (payResult == null) {
            ToastUtils.showMessage("支付失败");
        } else if (payResult.PayResult) {
            // After a successful payment, the order-creation path hands the full booking context
            // to the cashier. Any other entry goes to the reschedule cashier with mOrderDetail.
            if (mIsCreateOrder) {
                BusinessPayByCashierUtil.goToCashier(ContactWitchCorporateActivity.this,mFlightInfo,mRoundFlightInfo,mSeatInfo,null,mInsuranceProductInfos,mGetServiceFeeResult,payResult,
                        mPassangers,mContact,null, BizType.FLIGHT.getType());
            } else {
                BusinessPayByCashierUtil.goToRescheduleCashier(mContext,payResult,mOrderDetail,BizType.FLIGHT.getType());
            }
        } else if (payResult.IsChangePrice) { // 价格变化
            // Stores the new amount so that the request built by getPayRequestParameter after the
            // user confirms carries it. For example, if 800 becomes 850, the retried request sends
            // OrderMoney 850.
            mOrderMoney = payResult.PayMoney;
            // The tag PriceChange makes onPositiveBtnClick retry the personal payment.
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "PriceChange")
                    .setPostiveText("去支付")
                    .setNegativeText("取消")
                    .setBackable(false)
                    .setDialogContext(payResult.FailReason);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, ContactWitchCorporateActivity.this);
        } else {
            ToastUtils.showMessage(payResult.FailReason);
        }
    }

    public void onNegtiveBtnClick(String tag) {

    }

    public void onPositiveBtnClick(String tag) {
        // Tag must be non-null. The two checks are independent, and a tag matching neither does
        // nothing.
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext,FlightNewOrderListActivity.class);
        }
        if (tag.equals("PriceChange")) {
            FlightPayPresent payPresent = new FlightPayPresent(ContactWitchCorporateActivity.this);
            payPresent.getPayUrl(mContext, false);
        }
    }
}
