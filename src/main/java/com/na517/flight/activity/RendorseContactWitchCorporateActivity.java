/*
 * Shows a corporate monthly-settlement information page in a WebView and lets the user pay for a
 * flight order. All order and flight data arrives as intent extras, which onCreate reads before
 * initView builds the screen. The pay button either opens the reschedule cashier directly or asks
 * a presenter for a pay URL, with this activity acting as the presenter's view. The presenter
 * answers through notifyPayResult, which opens the cashier, shows a toast, or shows a price-change
 * dialog. Confirming that dialog in onPositiveBtnClick repeats the pay request using the updated
 * amount kept in mOrderMoney.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.na517.flight.R;
import com.na517.flight.common.dialog.Na517ExcuteDialogFragmentCallBack;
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
import com.na517.flight.presenter.impl.FlightOrderDetailConfirmPresenter;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.railway.dialog.Na517DialogExchangeModel;
import com.na517.railway.dialog.Na517DialogManager;
import com.na517.railway.dialog.Na517DialogType;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.activity.BaseActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class RendorseContactWitchCorporateActivity extends BaseActivity implements IFlightDetailConfirmContract.View, Na517ExcuteDialogFragmentCallBack {
    /**
     * These values are compared with mPayType in initView to choose the isNeedManegerPhone query
     * value; any other value, including the default 0, adds no such parameter.
     */
    public static final int UNTUTORED = 1;//1是未建企业
    public static final int EXPIRED = 2;  //2是合同过期
    public static final int UNAVAILABLE = 3; //3是企业不可用
    private FlightInfo mFlightInfo;//航班信息
    private FlightInfo mRoundFlightInfo;//返程航班信息
    private CabinInfoVo mSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfos;
    private GetServiceFeeResult mGetServiceFeeResult;
    private ArrayList<FlightCommonPassenger> mPassangers;
    private Contacter mContact;
    private PayResult mPayResult;
    private String mOrderId;
    private double mOrderMoney;
    private boolean mIsCreateOrder = false;
    private int mPayType;
    private boolean mIsRescheduleToPay = false;
    private OrderDetailNewBean mOrderDetail;
    private OrderDetailNewBean mAnotherOrderDetail;
    /**
     * Passed unchanged to the cashier only when the presenter returns a null pay result.
     */
    private int mOrderDetailsType;//订单详情的类型

    /**
     * Fills every field from the launching intent's extras; if the intent or its extras are null,
     * all fields keep their defaults.
     */
    private void getIntentData() {
        Intent intentData = getIntent();

        if (intentData != null) {
            Bundle bundle = intentData.getExtras();

            if (bundle != null) {
                mOrderId = bundle.getString("OrderId");
                // The bundle must carry OrderMoney as a Double: a missing key gives null, and
                // unboxing it into the double field throws a NullPointerException.
                mOrderMoney = (Double) bundle.getSerializable("OrderMoney");
                mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (CabinInfoVo) bundle.getSerializable("SeatInfo");
                mInsuranceProductInfos = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("InsuranceProductInfos");
                mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("GetServiceFeeResult");
                mPayResult = (PayResult) bundle.getSerializable("PayResult");
                mPassangers = (ArrayList<FlightCommonPassenger>) bundle.getSerializable("Passangers");
                mContact = (Contacter) bundle.getSerializable("Contact");
                // getBoolean and getInt fall back to false and 0 when a key is absent, so a
                // missing PayType matches none of the three constants.
                mIsCreateOrder = bundle.getBoolean("IsCreateOrder");
                mIsRescheduleToPay = bundle.getBoolean("Reschedule");
                mOrderDetail = (OrderDetailNewBean) bundle.getSerializable("OrderDetail");
                mPayType = bundle.getInt("PayType");
                mAnotherOrderDetail = (OrderDetailNewBean) bundle.getSerializable("anotherOrderDetail");
                mOrderDetailsType = bundle.getInt("OrderDetailsType");
            }
        }
    }

    /**
     * 获取支付的参数
     */
    public PayRequestParameterNew getPayRequestParameter() {
        // Built fresh on each call from the account info and the current mOrderMoney, so a retry
        // after a price change sends the new amount.
        PayRequestParameterNew payRequestParameter = new PayRequestParameterNew();

        payRequestParameter.StaffID = FlightAccountInfo.getAccountInfo().staffId;
        payRequestParameter.TMCID = FlightAccountInfo.getAccountInfo().tmcNo;
        payRequestParameter.OrderID = mOrderId;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = mIsCreateOrder;
        // The request always uses sign-off payment type 2, whatever value mPayType holds.
        payRequestParameter.PayType = 2;//payType 2 签单支付

        // This assumes the intent still has extras at this point. voyageType is set only when
        // IsRound is present and true; otherwise it keeps its default value.
        if (getIntent().getExtras().containsKey("IsRound")) {
            if (getIntent().getExtras().getBoolean("IsRound")) {
                payRequestParameter.voyageType = 1;//往返行程
            }
        }

        return payRequestParameter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData must run before initView, because initView reads mPayType to build the
        // page URL.
        setContentView(R.layout.activity_contact_corporate);
        getIntentData();
        initView();
    }

    public void initView() {
        setTitle("企业月结");

        Button btnPay = (Button) findViewById(R.id.btn_pay_by_personal);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RendorseContactWitchCorporateActivity.class);
                // The reschedule path hands mPayResult and mOrderDetail from the extras straight
                // to the cashier and makes no presenter request.
                if (mIsRescheduleToPay) {
                    BusinessPayByCashierUtil.goToRescheduleCashier(mContext, mPayResult, mOrderDetail, BizType.FLIGHT.getType());

                } else {
                    // A new presenter is created on every tap, so repeated taps send repeated pay
                    // requests.
                    FlightOrderDetailConfirmPresenter payPresentCompany = new FlightOrderDetailConfirmPresenter();
                    // The presenter reports its loading and result back to this screen.
                    payPresentCompany.setView(RendorseContactWitchCorporateActivity.this);
                    payPresentCompany.getPayUrl(mContext, getPayRequestParameter());
                    //如果是刚创建下单，才显示等待，否则没有
                    if (mIsCreateOrder) {

                        // The loading dialog is shown only for a newly created order; for existing
                        // orders the request runs without it.
                        showLoadingDialog();
                    }
                }

            }
        });

        // The call-centre text only records the click and starts no other action.
        TextView tvCallCenter = (TextView) findViewById(R.id.tv_call_center);
        tvCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RendorseContactWitchCorporateActivity.class);
            }
        });

        //加载WebView的UI
        WebView wbCorporateInfo = (WebView) findViewById(R.id.wb_coporate_info);
        // The page needs JavaScript, and zoom is disabled so the content is laid out in a single
        // fitted column.
        wbCorporateInfo.setWebChromeClient(new WebChromeClient());
        wbCorporateInfo.getSettings().setSupportZoom(false);
        wbCorporateInfo.getSettings().setBuiltInZoomControls(false);
        wbCorporateInfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wbCorporateInfo.getSettings().setLoadWithOverviewMode(true);
        wbCorporateInfo.getSettings().setDisplayZoomControls(false);
        wbCorporateInfo.getSettings().setJavaScriptEnabled(true);

        // This is an ARGB value: fully opaque light grey, shown behind the page while it loads.
        wbCorporateInfo.setBackgroundColor(0xffe6e6e6);



        // shouldOverrideUrlLoading and onPageStarted only defer to the default behaviour; only
        // onPageFinished adds anything.
        wbCorporateInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This reports the finished page to the Welvilio monitoring agent; the super call
                // comes first so the default handling is done before it.
                WebViewInstrumentation.webViewPageFinished(RendorseContactWitchCorporateActivity.class, view);
            }
        });

        // The page URL carries the account's tmc and company numbers. For example, mPayType 1
        // appends isNeedManegerPhone=true, 2 or 3 append false, and 0 appends nothing.
        StringBuilder builder = new StringBuilder();
        builder.append("http://trip.company.example/");
        builder.append("/");
        builder.append("entSettledH5/entSettledNotOpen?tmcNO=");
        builder.append(FlightAccountInfo.getAccountInfo().tmcNo);
        builder.append("&companyNO=");
        builder.append(FlightAccountInfo.getAccountInfo().companyNo);

        if (mPayType == UNTUTORED) {
            builder.append("&isNeedManegerPhone=true");//true 是未建企业

        } else if (mPayType == EXPIRED || mPayType == UNAVAILABLE) {
            builder.append("&isNeedManegerPhone=false");
        }

        wbCorporateInfo.loadUrl(builder.toString());
    }

    @Override
    public void showErrorMsg(String paramString) {

    }

    @Override
    public void showErrorView(String paramString) {

    }

    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetail) {

    }

    @Override
    public void refreshOtherOrderDetail(OrderDetailNewBean anotherOrderDetail) {

    }

    @Override
    public void refreshSystemConfig(String sysconfig) {

    }

    /**
     * Shows a dialog tagged GoOrderList that back cannot dismiss, so the user must choose a
     * button; the positive button leads to the order list in onPositiveBtnClick.
     */
    @Override
    public void showSinglePayErrorDialog(String payMsg) {
        String PostiveStr="去订单列表";
        String NegativeStr="取消";
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList").setPostiveText(PostiveStr).setNegativeText(NegativeStr).setBackable(false).setDialogContext(payMsg);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null,  this);
    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel) {

    }

    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult) {

    }

    @Override
    public void cancelChangeSuccess(CancelRescheduleBean cancelRescheduleBean) {

    }

    @Override
    public void cancelOrderSuccess(String orderID) {

    }

    @Override
    public void loadChangeOrderDetailSuccess(ChangeOrderDetailVo changeOrderDetailVo) {

    }

    @Override
    public void loadRefundOrderDetailSuccess(RefundResponse changeOrderDetailVo) {

    }

    /**
     * Closes this screen.
     */
    public void rightBtnClick() {
        finish();
    }

    @Override
    public void notifyPayResult(PayResult paramPayResultNew) {

        // With no pay result, the cashier opens from the stored order details alone, without
        // flight, passenger or contact data.
        if (paramPayResultNew == null) {
            BusinessPayByCashierUtil.goToCashier(this,null,mOrderDetail,mAnotherOrderDetail,mOrderDetailsType,BizType.FLIGHT.getType());
            return;
        } else {// 获取返回的结果
            // A successful result opens the full cashier only for a newly created order; otherwise
            // this method does nothing.
            if (paramPayResultNew.PayResult) {
                if (mIsCreateOrder) {
                    BusinessPayByCashierUtil.goToCashier(this, mFlightInfo, mRoundFlightInfo, mSeatInfo,
                            null, mInsuranceProductInfos, mGetServiceFeeResult,
                            paramPayResultNew, mPassangers, mContact, null, BizType.FLIGHT.getType());
                }
            } else {
                // A failure without a price change ends here with the failure reason shown as a
                // toast.
                if (!paramPayResultNew.IsChangePrice) {
                    ToastUtils.showMessage(paramPayResultNew.FailReason);
                    return;
                }
                //修改支付金额
                mOrderMoney = paramPayResultNew.PayMoney;

                String PostiveStr="去支付";
                String NegativeStr="取消";
                // The "PriceChange" tag is what the dialog reports back on a button tap;
                // confirming it in onPositiveBtnClick requests payment again with the new amount.
                Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "PriceChange").setPostiveText(PostiveStr).setNegativeText(NegativeStr).setBackable(false).setDialogContext(paramPayResultNew.FailReason);
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null,  this);
            }
        }
    }

    /**
     * Declining either dialog takes no further action here.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Tags are compared by exact string, so these must stay spelled the same as the tags given
        // when the pay error and price change dialogs are built.
        if(tag.equals("GoOrderList")){
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
        }
        // This is a separate check rather than an else branch; because the two tags differ, at
        // most one branch runs for a given tap.
        if(tag.equals("PriceChange")){
            FlightOrderDetailConfirmPresenter payPresent = new FlightOrderDetailConfirmPresenter();
            payPresent.setView(this);
            payPresent.getPayUrl(mContext, getPayRequestParameter());
        }
    }
}
