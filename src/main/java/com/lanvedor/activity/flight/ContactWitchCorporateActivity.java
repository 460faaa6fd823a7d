/*
 * Shows why corporate monthly settlement can't be used for a flight payment and offers paying
 * personally instead. getIntentData reads every order field from the launching Intent. initView
 * must run after it, because it picks the explanation page from mPayType straight away. The
 * personal-pay button either opens the reschedule cashier or hands this activity to a PayPresent.
 * The IBusinessPay methods here build the request, route the returned PayResult, and show error or
 * price-change dialogs. The positive buttons of those dialogs come back through onPositiveBtnClick
 * by tag.
 */
package com.lanvedor.activity.flight;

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

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class ContactWitchCorporateActivity extends BaseActivity implements IBusinessPay, Na517ExcuteDialogFragmentCallBack {
    /**
     * Values of the PayType extra; initView loads a different explanation page for each, and any
     * other value leaves the WebView with nothing loaded.
     */
    public static final int UNTUTORED = 1;    //未培训
    public static final int EXPIRED = 2;      //过期
    public static final int UNAVAILABLE = 3;

    /**
     * Read with getInt, so a missing PayType extra gives 0, which matches none of the constants.
     */
    private int mPayType;
    /**
     * Chooses which goToCashier overload notifyPayResult uses and whether a loading dialog
     * appears; also sent as ISImmediatePay.
     */
    private boolean mIsCreateOrder = false;
    private OrderDetailBean mOrderDetail;
    /**
     * When true, the personal-pay button skips PayPresent and goes straight to the reschedule
     * cashier with mPayResult and mOrderDetail.
     */
    private boolean mIsRescheduleToPay = false;   //是否需要改签时进行支付
    /**
     * Only passed through to the cashier on the path that is not order creation.
     */
    private int mOrderDetailsType;

    //创建订单时需要存的参数
    private String mOrderId;
    /**
     * Sent as OrderMoney and replaced by PayMoney on a price change, so the repeated request
     * carries the new amount.
     */
    private double mOrderMoney;
    /**
     * Used only by the reschedule path; notifyPayResult's parameter of the same name hides this
     * field inside that method.
     */
    private PayResult mPayResult;
    private FlightInfo mFlightInfo;
    private FlightInfo mRoundFlightInfo;
    private ArrayList<FlightCommonPassanger> mPassangers;
    private Contacter mContact;
    private SeatInfo mSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfos;
    private GetServiceFeeResult mGetServiceFeeResult;
    /**
     * Passed alongside mOrderDetail when paying for an existing order.
     */
    private OrderDetailBean mAnotherOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket the whole of creation, including intent parsing
        // and view setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_corporate);
        getIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void getIntentData() {
        // 从上个页面传递过来数据
        Intent mIntent = getIntent();
        // If there is no Intent or no extras, every field keeps its default: both flags are false
        // and mPayType is 0, so no page loads.
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mOrderId = mBundle.getString("OrderId");
                mOrderMoney = (Double) mBundle.getSerializable("OrderMoney");
                mFlightInfo = (FlightInfo) mBundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) mBundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (SeatInfo) mBundle.getSerializable("SeatInfo");
                mInsuranceProductInfos = (ArrayList<InsuranceProductInfo>) mBundle.getSerializable("InsuranceProductInfos");
                mGetServiceFeeResult = (GetServiceFeeResult) mBundle.getSerializable("GetServiceFeeResult");
                mPayResult = (PayResult) mBundle.getSerializable("PayResult");
                mPassangers = (ArrayList<FlightCommonPassanger>) mBundle.getSerializable("Passangers");
                mContact = (Contacter) mBundle.getSerializable("Contact");
                // getBoolean yields false when the key is absent, so a missing flag means the
                // existing-order path.
                mIsCreateOrder = mBundle.getBoolean("IsCreateOrder");
                mIsRescheduleToPay = mBundle.getBoolean("Reschedule");
                mOrderDetail = (OrderDetailBean) mBundle.getSerializable("OrderDetail");
                mPayType = mBundle.getInt("PayType");
                // The key is lowercase, unlike the other keys.
                mAnotherOrderDetail = (OrderDetailBean) mBundle.getSerializable("anotherOrderDetail");
                mOrderDetailsType = mBundle.getInt("OrderDetailsType");
            }
        }
    }


    private void initView() {
        setTitle("企业月结");
        Button btnPersonalPay = (Button) findViewById(R.id.btn_pay_by_personal);
        // The right title button is wired to rightBtnClick, which closes the screen.
        setTitleRightButtonDrawable(R.drawable.back_to_home_icon);
        btnPersonalPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ContactWitchCorporateActivity.class);
                // Rescheduling pays through its own cashier; every other case asks PayPresent for
                // a payment, passing this activity as the IBusinessPay.
                if (mIsRescheduleToPay) {
                    BusinessPayByCashierUtil.goToRescheduleCashier(mContext,mPayResult,mOrderDetail, BizType.FLIGHT.getType());
                } else {
                    PayPresent mPayPresentCompany = new PayPresent(ContactWitchCorporateActivity.this);
                    mPayPresentCompany.getPayUrl(ContactWitchCorporateActivity.this);
                    // The loading dialog appears only for a newly created order and is shown after
                    // the request has been started.
                    if (mIsCreateOrder) {
                        showLoadingDialog();
                    }
                }
            }
        });
        TextView callCenterTv = (TextView) findViewById(R.id.tv_call_center);
        callCenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ContactWitchCorporateActivity.class);
                BuinessUrlConfig.targetCallCenter(mContext);
            }
        });
        WebView mCorporateWebView = (WebView) findViewById(R.id.wb_coporate_info);
        mCorporateWebView.setWebChromeClient(new WebChromeClient());
        // 设置缩放
        mCorporateWebView.getSettings().setSupportZoom(false);
        mCorporateWebView.getSettings().setBuiltInZoomControls(false);
        mCorporateWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 扩大比例的缩放
        mCorporateWebView.getSettings().setLoadWithOverviewMode(true);
        mCorporateWebView.getSettings().setDisplayZoomControls(false);
        // JavaScript is enabled for the loaded page.
        mCorporateWebView.getSettings().setJavaScriptEnabled(true);

        mCorporateWebView.setBackgroundColor(0xFFE6E6E6);

        // The first two overrides only call super; onPageFinished adds the instrumentation report
        // for the loaded page.
        mCorporateWebView.setWebViewClient(new WebViewClient() {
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
                WebViewInstrumentation.webViewPageFinished(ContactWitchCorporateActivity.class, view);
            }
        });
        // Each URL carries the account's TMC number and company ID. isNeedManegerPhone is true
        // only for the untrained case: PayType 2 loads the overdue page with false.
        if (mPayType == UNTUTORED) {         //  未培训
            mCorporateWebView.loadUrl("https://portal.example//entSettledH5/entSettledNotOpen?tmcNO=" + Na517Application.getInstance().getAccountInfo().getmTMCNo() + "&companyNO=" + Na517Application.getInstance().getAccountInfo().getCompanyID() + "&isNeedManegerPhone=true");
        } else if (mPayType == EXPIRED) {
            mCorporateWebView.loadUrl("https://portal.example//entSettledH5/entSettledOverdue?tmcNO=" + Na517Application.getInstance().getAccountInfo().getmTMCNo() + "&companyNO=" + Na517Application.getInstance().getAccountInfo().getCompanyID() + "&isNeedManegerPhone=false");
        } else if (mPayType == UNAVAILABLE) {
            mCorporateWebView.loadUrl("https://portal.example//entSettledH5/entSettledLow?tmcNO=" + Na517Application.getInstance().getAccountInfo().getmTMCNo() + "&companyNO=" + Na517Application.getInstance().getAccountInfo().getCompanyID() + "&isNeedManegerPhone=false");
        }
    }

    @Override
    public PayRequestParameter getPayRequestParameter() {
        // Combines account identity from the application with the order ID, amount and flags taken
        // from the Intent.
        PayRequestParameter mRequest = new PayRequestParameter();
        AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        mRequest.CompanyID = mAccountInfo.getCompanyID();
        mRequest.StaffID = mAccountInfo.getmStaffIDForPay();
        mRequest.TMCID = mAccountInfo.getmTMCNo();
        mRequest.OrderID = mOrderId;
        mRequest.OrderMoney = mOrderMoney;
        // OrderType and PayType are fixed here, whatever PayType extra opened the screen.
        mRequest.OrderType = 1;
        mRequest.ISImmediatePay = mIsCreateOrder;
        mRequest.PayType = 2;
        // voyageType is set to 1 only when IsRound is present and true; otherwise it keeps
        // PayRequestParameter's default.
        if(getIntent().getExtras().containsKey("IsRound")&&getIntent().getExtras().getBoolean("IsRound")){
            mRequest.voyageType = 1;
        }
        return mRequest;
    }

    @Override
    public void rightBtnClick() {
        // finish is overridden below, so closing here also reports the finish to ActivityInfo.
        finish();
    }

    @Override
    public void notifyPayResult(PayResult mPayResult) {
        // There are three outcomes: success opens the cashier, a plain failure shows FailReason as
        // a toast, and a price change stores the new amount and asks before paying again.
        if (mPayResult.PayResult) {
            if (mPayResult != null) {
                if (mIsCreateOrder) {
                    // A new order sends the booking data gathered before creation; the two null
                    // arguments are passed as they stand.
                    BusinessPayByCashierUtil.goToCashier(this, mFlightInfo, mRoundFlightInfo, mSeatInfo, null, mInsuranceProductInfos, mGetServiceFeeResult, mPayResult, mPassangers, mContact, null, BizType.FLIGHT.getType());
                } else {
                    // An existing order sends the detail beans and the details type instead.
                    BusinessPayByCashierUtil.goToCashier(this,mPayResult, mOrderDetail, mAnotherOrderDetail, mOrderDetailsType, BizType.FLIGHT.getType());
                }
            }
        } else if (!mPayResult.IsChangePrice) {
            ToastUtils.showMessage(mPayResult.FailReason);
        } else {
            // Stored before the dialog so the confirm retry sends PayMoney. If the order was 1000
            // and PayMoney is 1050, the next request carries 1050.
            mOrderMoney = mPayResult.PayMoney;
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
                    Na517DialogType.EXCUTE, "PriceChange").setPostiveText("去支付")
                    .setNegativeText("取消").setBackable(false)
                    .setDialogContext(mPayResult.FailReason);
            // The PriceChange tag and this callback route the confirm button to
            // onPositiveBtnClick; back cannot dismiss the dialog.
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(),
                    builder.creat(), null, this);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // The order-list dialog opens the order list; the price-change dialog's confirm requests
        // payment again with the new amount.
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
        }
        if (tag.equals("PriceChange")) {
            PayPresent payPresent = new PayPresent(this);
            payPresent.getPayUrl(this);
        }
    }

    @Override
    public void showSinglePayErrorDialog(String message) {
        // Tagged GoOrderList so confirming opens FlightOrderListActivity through
        // onPositiveBtnClick; back cannot dismiss it.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
                Na517DialogType.EXCUTE, "GoOrderList").setPostiveText("去订单列表")
                .setNegativeText("取消").setBackable(false)
                .setDialogContext(message);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(),
                builder.creat(), null, this);
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is reported after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, while resume is traced around
        // super.onResume.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, whereas the other lifecycle reports use the
        // full name.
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
