/*
 * Runs a cashier screen that offers up to four payment routes (account balance, bank card, Alipay
 * and WeChat Pay) and hands the chosen one to the matching flow. onCreate passes the incoming
 * pre_info to SignData and starts the pay-list load. notifyResult then saves the returned key
 * data, reveals the listed rows, fills in amounts, fetches balance info and picks the default
 * route. onClick keeps mPayType and the check icons in step; the pay button either opens a dialog
 * or posts an advance_pay request whose prepay data goes to the Alipay or WeChat SDK. Success from
 * any route ends on the order page for car and train orders, or on PaySuccessActivity otherwise.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.MAdvancePayRequest;
import com.na517.cashier.bean.request.MGetBalanceInfo;
import com.na517.cashier.bean.request.MPayListRequest;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MBalanceResult;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.MPayTypeList;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.userinterface.GetPayInfoUtil;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.HttpParamsHelper;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.na517.cashier.util.dialog.DialogDismisManager;
import com.na517.cashier.util.dialog.Na517BaseDialogFragment;
import com.na517.cashier.util.dialog.Na517DialogExchangeModel.CtripDialogExchangeModelBuilder;
import com.na517.cashier.util.dialog.Na517DialogManager;
import com.na517.cashier.util.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.cashier.util.sign.Base64Helper;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * Implements the click listener for its rows and pay button, and the dialog callback so the yes
 * and no buttons of the set-password and open-account prompts come back to onPositiveBtnClick and
 * onNegtiveBtnClick.
 */
@Instrumented
public class PayListActivity extends BaseCashierActivity implements
        View.OnClickListener, Na517ExcuteDialogFragmentCallBack {
    /**
     * Filled only by the get_balance_info success callback inside notifyResult; until then, or if
     * that request fails, it stays null and a pay button click returns without doing anything.
     */
    public MBalanceResult mBalanceResult;

    public String m1, m2, m3;

    /**
     * Check icons in row order: mImg1 is balance, mImg2 bank card, mImg3 Alipay and mImg4 WeChat.
     * setNoSelected turns all four off before one is turned back on.
     */
    private SVGImageView mImg1, mImg2, mImg3, mImg4;
    /**
     * Selected route: 1 is balance, 2 bank card, 3 Alipay, 4 WeChat. It starts at 1, is reset by
     * initDefualtPay once the list loads, and changes on each row click; the pay button branches
     * on it.
     */
    private int mPayType = 1;
    private RelativeLayout mRlYue, mRlBank, mRlAlipay, mRlWeixing;
    private TextView mTextlijianYue, mTextlijianBank, mTextlijianAlipay, mTextlijianWeixin, mTextAcount, mTextDisAcount,
            mAtoncePay;
    public FragmentManager mFragmentManager;
    private LinearLayout mLinearLayout;
    /**
     * mPayMoney holds pay_total_amount and is the first field of the balance dialog title.
     * mWeixinId comes from the weixinId extra and is also stored in Instance for the WeChat
     * advance_pay request.
     */
    private String mPayMoney, mWeixinId;
    /**
     * The most recent dialog this screen opened. onClick dismisses it first, and onUserBalance,
     * walletPaySuccess and walletPayFail call straight into it.
     */
    private Na517BaseDialogFragment mShowDialogFragment;
    private MPayListResult mPayList;
    private SlidingDrawer mSlidingDrawer;
    private TextView mTextView;
    /**
     * Business line read from the bizType extra, -1 when absent; the car and train values send
     * every successful payment back to the order page instead of PaySuccessActivity.
     */
    private int bizType;

    //支付金额、优惠金额
    private String mYueMoneyPay, mYueMoneyDiscount, mBankMoneyPay, mBankMoneyDiscount, mWeixinMoneyPay, mWeixinMoneyDiscount, mAlipayMoneyPay, mAlipayMoneyDiscount;

    /**
     * Refreshed from SignData.isSetPassword in every onResume, so a password set on another screen
     * lets the balance route open the pay dialog once the user returns.
     */
    private boolean mIsSetPassword;
    /**
     * Static so it outlives this instance. onCreate resets it to false, nothing in this class sets
     * it to true, and onResume reads it to leave car and train orders after a WeChat payment.
     */
    public static boolean isWxPaySuccess = false;

    /**
     * Lets the base class handle the balance info first, then passes it on to the currently open
     * dialog.
     */
    @Override
    public void onUserBalance(UserBalanceInfo parsedInfo) {
        super.onUserBalance(parsedInfo);
        mShowDialogFragment.onUserBalance(parsedInfo);
    }

    /**
     * The what value on messages that the Alipay worker thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Handler mHandler;

    /**
     * Order matters here. The Handler is built on the main thread, so Alipay results posted from
     * the worker thread are handled there. The key version and WeChat id go into Instance before
     * any request is made. SignData.setPreInfo must run before initView and the pay-list call,
     * because every request string is built from SignData.getPreInfoObject.
     */
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(Na517Resource.getIdByName(mContext, "layout",
                "cashier_activity_pay_list"));
        setTitle("收银台");
        mFragmentManager = getSupportFragmentManager();
        isWxPaySuccess = false;
        bizType = getIntent().getIntExtra("bizType", -1);
        LogUtils.e("biztype", "业务线：" + bizType);
        // Handles SDK_PAY_FLAG messages, whose map comes from payV2; only resultStatus "9000"
        // counts as success. Example: "8000" shows the result-being-confirmed toast; any other
        // code shows the cancel toast when memo contains the user-cancel phrase, and the failure
        // toast otherwise.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        Map<String, String> payResultMap = (Map<String, String>) msg.obj;
                        String s = payResultMap.get("result");  //返回结果
                        String resultStatus = payResultMap.get("resultStatus");//返回码
                        String operationResult = payResultMap.get("memo");//返回码说明
                        if (TextUtils.equals(resultStatus, "9000")) {//成功
                            //如果是打车、火车票进入，支付成功，返回订单页面
                            if (bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()) {
                                backToOrderDetailPage();
                            } else {//回退到支付成功的页面
                                qStartActivity(PaySuccessActivity.class);
                                finish();
                            }
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(PayListActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else if (operationResult.contains("用户取消")) {
                                Toast.makeText(PayListActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PayListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // pre_info is handed to SignData and becomes the base of every later request string;
        // weixinId is kept for the WeChat route.
        Intent mIntent = getIntent();
        String mPre = mIntent.getStringExtra("pre_info");
        mWeixinId = mIntent.getStringExtra("weixinId");
        Instance.getInstance().setKeyVersion("3");
        Instance.getInstance().setWeixinId(mWeixinId);
        LogUtils.v("out", "收到的参数：" + mPre);
        SignData.setPreInfo(mPre, this);
        initView();
        // Starts loading the pay list; the route rows are made visible only later, in
        // notifyResult.
        presenter.getPayListResult();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    /**
     * 回到订单详情页面
     */
    private void backToOrderDetailPage() {
        // Calls qSetResult(null) after a 500 ms delay. The Handler is created on the calling
        // thread, so the caller needs a thread with a Looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                qSetResult(null);
            }
        }, 500);
    }

    /**
     * 回到火车票支付成功页面
     */
    private void backToTrainPaySuccess() {
        // Works like backToOrderDetailPage, but after 300 ms it opens TrainPaySuccessActivity and
        // finishes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                qStartActivity(TrainPaySuccessActivity.class);
                finish();
            }
        }, 300);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        mIsSetPassword = SignData.isSetPassword;
        // When the static WeChat flag is set, car and train orders leave for the order page; other
        // business lines stay on this screen.
        if (isWxPaySuccess) {
            if (bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()) {
                //如果是打车、火车票进入，支付成功，返回订单页面
                backToOrderDetailPage();
            }
        }
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    public void initView() {
        mLinearLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_ll"));
        // The order summary view is shared through a singleton. Its old parent is emptied first,
        // because Android will not add a view that still has a parent.
        View view = StartCashierSdkForViewData.getInstance().getOrderView();
        if (null != view) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (null != viewGroup) {
                viewGroup.removeAllViews();
            }
            mLinearLayout.addView(view);
        }
        // The four discount badge views; in this class only mTextlijianYue is ever filled, in
        // notifyResult.
        mTextlijianYue = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian1"));
        mTextlijianBank = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian2"));
        mTextlijianAlipay = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian3"));
        mTextlijianWeixin = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian4"));
        mTextAcount = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_txt_acount"));
        mTextDisAcount = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_txt_discount"));
        mAtoncePay = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_txt_pay"));
        mAtoncePay.setOnClickListener(this);
        mImg1 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right1"));
        mImg2 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right2"));
        mImg3 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right3"));
        mImg4 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right4"));
        // Each route row and the pay button send clicks to onClick, which tells them apart by
        // comparing the resolved ids.
        mRlYue = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_yu_e"));
        mRlYue.setOnClickListener(this);
        mRlBank = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_bank"));
        mRlBank.setOnClickListener(this);
        mRlAlipay = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_alipay"));
        mRlAlipay.setOnClickListener(this);
        mRlWeixing = (RelativeLayout) findViewById(Na517Resource
                .getIdByName(mContext, "id", "paylist_weixing"));
        mRlWeixing.setOnClickListener(this);

        // The drawer starts open; the two listeners swap the hint text and the arrow drawable each
        // time it opens or closes.
        mSlidingDrawer = (SlidingDrawer) findViewById(Na517Resource
                .getIdByName(mContext, "id", "slidingdrawer"));
        mSlidingDrawer.open();
        mTextView = (TextView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "textbtn"));
        mSlidingDrawer
                .setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

                    @Override
                    public void onDrawerOpened() {
                        mTextView.setText("点击查看订单详情");
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                Na517Resource.getIdByName(mContext, "drawable",
                                        "svg_blue_arrow_down"), 0);

                    }
                });
        mSlidingDrawer
                .setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {


                    @Override
                    public void onDrawerClosed() {
                        mTextView.setText("上滑收起");
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                Na517Resource.getIdByName(mContext, "drawable",
                                        "svg_blue_arrow_up"), 0);

                    }
                });

    }

    /**
     * Every click first dismisses the previous dialog. A row click sets mPayType, clears all
     * checks, then checks the tapped row and writes its amounts; the pay button acts on the
     * current mPayType.
     */
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        if (null != mShowDialogFragment)
            mShowDialogFragment.dismiss();
        if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "paylist_yu_e")) {
            mPayType = 1;
            setNoSelected();
            mImg1.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                    "drawable", "svg_check_on"), R.color.main_theme_color);
            // The span runs from index 4, the ¥ sign, to the end of the string, since the prefix
            // before the amount is five characters long. Example: amount "120.00" gives
            // "支付金额¥120.00", length 11, so the span is 4 to 11 and colors "¥120.00".
            SpannableString mPayAmount = new SpannableString("支付金额¥" + mYueMoneyPay);
            mPayAmount.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext,
                    R.color.the_amount_of_the_font)), 4, mYueMoneyPay.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextAcount.setText(mPayAmount);
            SpannableString mPayDisAmount = new SpannableString("优惠金额¥" + mYueMoneyDiscount);
            // The discount line uses the same span layout, but with a fixed ARGB color instead of
            // a skin color.
            mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, mYueMoneyDiscount.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextDisAcount.setText(mPayDisAmount);
        } else if (view.getId() == Na517Resource.getIdByName(mContext,
                "id", "paylist_alipay")) {
            mPayType = 3;
            setNoSelected();
            mImg3.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                    "drawable", "svg_check_on"), R.color.main_theme_color);
            SpannableString mPayAmount = new SpannableString("支付金额¥" + mAlipayMoneyPay);
            mPayAmount.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext,
                    R.color.the_amount_of_the_font)), 4, mAlipayMoneyPay.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextAcount.setText(mPayAmount);
            SpannableString mPayDisAmount = new SpannableString("优惠金额¥" + mAlipayMoneyDiscount);
            mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, mAlipayMoneyDiscount.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextDisAcount.setText(mPayDisAmount);

        } else if (view.getId() == Na517Resource.getIdByName(mContext,
                "id", "paylist_weixing")) {
            mPayType = 4;
            setNoSelected();
            // Unlike the balance and Alipay rows, the WeChat row checks its icon and fills in
            // amounts only when an amount exists. With none, mPayType still becomes 4, but every
            // check stays off and the previous amounts remain on screen.
            if (!StringUtils.isEmpty(mWeixinMoneyPay)) {
                SpannableString mPayAmount = new SpannableString("支付金额¥" + mWeixinMoneyPay);
                mPayAmount.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext,
                        R.color.the_amount_of_the_font)), 4, mWeixinMoneyPay.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextAcount.setText(mPayAmount);
                SpannableString mPayDisAmount = new SpannableString("优惠金额¥" + mWeixinMoneyDiscount);
                mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, mWeixinMoneyDiscount.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mImg4.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                        "drawable", "svg_check_on"), R.color.main_theme_color);
                mTextDisAcount.setText(mPayDisAmount);
            }

        } else if (view.getId() == Na517Resource.getIdByName(mContext,
                "id", "paylist_bank")) {
            mPayType = 2;
            setNoSelected();
            // Same guard as the WeChat row, based on the bank amount.
            if (!StringUtils.isEmpty(mBankMoneyPay)) {
                SpannableString mPayAmount = new SpannableString("支付金额¥" + mBankMoneyPay);
                mPayAmount.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext,
                        R.color.the_amount_of_the_font)), 4, mBankMoneyPay.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextAcount.setText(mPayAmount);
                SpannableString mPayDisAmount = new SpannableString("优惠金额¥" + mBankMoneyDiscount);
                mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, mBankMoneyDiscount.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mImg2.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                        "drawable", "svg_check_on"), R.color.main_theme_color);
                mTextDisAcount.setText(mPayDisAmount);
            }

        } else if (view.getId() == Na517Resource.getIdByName(mContext,
                "id", "paylist_txt_pay")) {
            // Records an analytics event before any other check.
            MobclickAgent.onEvent(mContext, "HCP-SYT-LJZF");
            if (mBalanceResult == null) {
                return;
            }
            if (mPayType == 1) {
                // The pay dialog opens when the server reports an app password or one was set
                // during this session. Otherwise the bind and password flags choose either the
                // set-password or the open-account prompt, whose tags SetPwd and OpenAcount are
                // matched in onPositiveBtnClick.
                if ("TRUE".equals(mBalanceResult.is_app_password) || mIsSetPassword == true) {
                    // The title packs balance data for the pay dialog. Example: pay money "100",
                    // balance "50", credit "200", account "A1", phone "p" and total "100" give
                    // "100/50/200/A1:p:100".
                    String mTitle = mPayMoney + "/" + mBalanceResult.balance + "/" + mBalanceResult.credit_balance
                            + "/" + mPayList.pay_account + ":"
                            + mBalanceResult.phone_no + ":"
                            + mPayList.pay_total_amount;
                    CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                            Na517DialogType.Pay, "TestTag").setBackable(true)
                            .setGravity(Gravity.BOTTOM).setDialogTitle(mTitle);
                    mShowDialogFragment = Na517DialogManager.showDialogFragment(
                            mFragmentManager, mModel.creat(), null,
                            Na517Resource.getIdByName(mContext, "id",
                                    "activity_paylist_base"), bizType, this);
                } else {
                    if (mBalanceResult.is_app_password.equals("FALSE")
                            && mBalanceResult.is_bind.equals("TRUE")) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        CtripDialogExchangeModelBuilder mModelBuilder = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.EXCUTE, "SetPwd")
                                .setPostiveText("是").setNegativeText("否").setBackable(true)
                                .setDialogContext("是否去设置密码？");
                        mModelBuilder.setCompatibilityPositiveListener(this);
                        mModelBuilder.setCompatibilityNegativeListener(this);
                        mShowDialogFragment = Na517DialogManager
                                .showDialogFragment(mFragmentManager,
                                        mModelBuilder.creat(), null, this);
                    } else if (mBalanceResult.is_bind.equals("FALSE")
                            && mBalanceResult.is_app_password.equals("FALSE")) { // 带开通的收银台没有绑定
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        CtripDialogExchangeModelBuilder mModelBuilder = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.EXCUTE, "OpenAcount")
                                .setPostiveText("是").setNegativeText("否").setBackable(true)
                                .setDialogContext("是否去开通账户？");
                        mModelBuilder
                                .setCompatibilityNegativeListener(this);
                        mModelBuilder
                                .setCompatibilityPositiveListener(this);
                        mShowDialogFragment = Na517DialogManager
                                .showDialogFragment(mFragmentManager,
                                        mModelBuilder.creat(), null, this);
                    }

                }

            } else if (mPayType == 3) {
                // Alipay route: asks the server for an advance_pay order with the Alipay amount.
                // On success prepay_id goes to pay(); on error the message is shown in a
                // single-button dialog.
                MAdvancePayRequest mapr = new MAdvancePayRequest();
                mapr.pay_type = "AliPaySdk";
                mapr.total_money = mAlipayMoneyPay;
                String ss = new HttpParamsHelper<MAdvancePayRequest>().createHttpParamsString(
                        mapr, SignData.getPreInfoObject(mContext),
                        "advance_pay");
                NetWorkUtils.startForCashier(mContext, UrlCashierPath.CASHIER_ROOT_URL + "advance_pay", ss, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // 客户端请求服务器生成支付宝支付订单成功，然后调取支付宝客户端支付
                        // 预支付信息
                        LogUtils.v("out", "预支付结果：" + result);
                        MAdvanceResponse mm = JSON.parseObject(result,
                                MAdvanceResponse.class);
                        pay(mm.prepay_id);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        CtripDialogExchangeModelBuilder mModelBuilder = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.SINGLE, " ").setBackable(true)
                                .setDialogContext(error.getMessage());
                        mShowDialogFragment = Na517DialogManager
                                .showDialogFragment(mFragmentManager,
                                        mModelBuilder.creat(), null,
                                        PayListActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });

            } else if (mPayType == 2) {
                // Bank route: opens the bank dialog inside the activity_paylist_base container,
                // passing bizType and this activity.
                CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                        Na517DialogType.BANK, "Bank").setBackable(true);
                mShowDialogFragment = Na517DialogManager.showDialogFragment(
                        mFragmentManager, mModel.creat(), null,
                        Na517Resource.getIdByName(mContext, "id",
                                "activity_paylist_base"), bizType, this);
            } else if (mPayType == 4) {
                // WeChat route: the same advance_pay call, using the WeChat amount and the app id
                // stored in Instance during onCreate. prepay_id is split into fields by
                // resloveData and sent to the WeChat SDK by loadWeixinSDK.
                MAdvancePayRequest mapr = new MAdvancePayRequest();
                mapr.pay_type = "WebCatPaySdk";
                mapr.total_money = mWeixinMoneyPay;
                mapr.app_id = Instance.getInstance().getWeixinId();
                String ss = new HttpParamsHelper<MAdvancePayRequest>().createHttpParamsString(
                        mapr, SignData.getPreInfoObject(mContext),
                        "advance_pay");
                NetWorkUtils.startForCashier(mContext, UrlCashierPath.CASHIER_ROOT_URL + "advance_pay", ss, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        MAdvanceResponse mm = JSON.parseObject(result,
                                MAdvanceResponse.class);
                        LogUtils.i("Haoran", mm.prepay_id);
                        loadWeixinSDK(resloveData(mm.prepay_id));
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        CtripDialogExchangeModelBuilder mModelBuilder = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.SINGLE, " ").setBackable(true)
                                .setDialogContext(error.getMessage());
                        mShowDialogFragment = Na517DialogManager
                                .showDialogFragment(mFragmentManager,
                                        mModelBuilder.creat(), null,
                                        PayListActivity.this);
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Turns a query-style string into a JSONObject. It splits on '&', then splits each piece on
     * '='; the text before the first '=' is the key, the text up to any second '=' is the value,
     * and a piece with no '=' maps to "". Example: "appid=a&sign=b&x" gives {appid:a, sign:b,
     * x:""}. Empty input, or any exception, returns null, and an exception also shows a toast.
     */
    private JSONObject resloveData(String mPer) {
        JSONObject json = null;
        try {
            // 将预支付信息解析为键值对
            if (!StringUtils.isEmpty(mPer)) {
                json = new JSONObject();
                String param[] = mPer.split("&");
                for (int i = 0; i < param.length; i++) {
                    if (param[i].split("=").length > 1) {
                        json.put(param[i].split("=")[0], param[i].split("=")[1]);
                    } else {
                        json.put(param[i].split("=")[0], "");
                    }
                }
                LogUtils.i("Haoran", json.toJSONString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "解析预支付信息失败！", Toast.LENGTH_LONG).show();
            json = null;
        }
        return json;
    }

    private void loadWeixinSDK(JSONObject json) {
        // A null object means the prepay data was empty or could not be parsed, so no request is
        // sent.
        if (json == null) {
            return;
        }
        // Registers the app id taken from the server data, then fills PayReq from the same keys;
        // extData carries bizType as text.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(json.getString("appid"));
        PayReq req = new PayReq();
        req.extData = bizType + "";
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        // Any lowercase "%3d" in the package value is turned back into '=' before sending.
        req.packageValue = json.getString("package").replaceAll("%3d", "=");
        req.sign = json.getString("sign");
        LogUtils.i("Haoran", req.appId + " " + req.partnerId + " " + req.prepayId + " " + req.nonceStr + req.timeStamp + " " + req.packageValue + " " + req.sign);
        msgApi.sendReq(req);
    }


    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result map is
     * posted to mHandler under SDK_PAY_FLAG, so the toasts and navigation happen on the main
     * thread.
     */
    public void pay(final String msg) {
        final String discountInfo = msg;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayListActivity.this);
                Map<String, String> result = alipay.payV2(discountInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Resets all four icons to the off drawable in grey; callers then check at most one.
     */
    public void setNoSelected() {
        mImg1.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
        mImg2.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
        mImg3.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
        mImg4.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
    }

    @Override
    public String getPayListParamas() {
        MPayListRequest mm = new MPayListRequest();
        SharedPreferences mSharedPreferences = getSharedPreferences("PUBLICKEY",
                MODE_PRIVATE);
        String keyversion = mSharedPreferences.getString("key_version",
                "201603220851");
        mm.public_key_version = keyversion;
        String str = new HttpParamsHelper<MPayListRequest>().createHttpParamsString(
                mm, SignData.getPreInfoObject(mContext),
                "init_cashier_sdk");

        return str;

    }

    @Override
    public void walletPaySuccess() {
        super.walletPaySuccess();
        if (bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()) {
            backToOrderDetailPage();
        } else {
            mShowDialogFragment.onDismissWritePasswordFragment();
        }

    }

    @Override
    public void notifyPayResult(BankCardPayResult bankCardPayResult) {
        if (bankCardPayResult == null) {
            Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
            return;
        }
        //如果是打车、火车票进入，支付成功，返回订单页面
        if (bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()) {
            backToOrderDetailPage();
        } else {//回退到支付成功的页面
            qStartActivity(PaySuccessActivity.class);
            finish();
        }


    }

    @Override
    public void walletPayFail() {
        super.walletPayFail();
        mShowDialogFragment.onDismissWritePasswordFragment();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("", "onBackPressed");
        // The back key closes the top dialog first; the activity handles back only when no dialog
        // was removed.
        if (!DialogDismisManager.getInstance().removeTopDialog())
            super.onBackPressed();

    }

    @Override
    public void notifyResult(Object result) {
        boolean isQs = true;
        MPayListResult paylist = (MPayListResult) result;
        /**
         * 回复的Key跟version值保存起来
         */
        if (paylist.key_version != null && paylist.public_key != null &&
                !paylist.key_version.equals("")
                && !paylist.public_key.equals("")) {
            SharedPreferences mSharedPreferences = getSharedPreferences("PUBLICKEY",
                    MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putString("key_version", paylist.key_version);
            mEditor.putString("public_key", paylist.public_key);
            mEditor.commit();
        }
        /**
         * get key from local
         */
        SharedPreferences mSharedPreferences = getSharedPreferences("PUBLICKEY",
                MODE_PRIVATE);
        SignData.setKeyVersion(mSharedPreferences.getString("key_version",
                "201603220851"));
        // Picks a fallback public key from assets by the Instance key version: "1" uses the Test
        // file, "2" and "3" use the Out file, and any other value keeps the Test file. onCreate
        // sets "3". A public_key already stored in preferences takes precedence over this
        // fallback.
        String publickey = EncryptPasswordUtils.getFromAssets(mContext,
                "Test_Encrypt_PublicKey.xml");
        if ("1".equals(Instance.getInstance().getKeyVersion())) {
            publickey = EncryptPasswordUtils.getFromAssets(mContext,
                    "Test_Encrypt_PublicKey.xml");
        } else if ("2".equals(Instance.getInstance().getKeyVersion())) {
            publickey = EncryptPasswordUtils.getFromAssets(mContext,
                    "Out_Encrypt_PublicKey.xml");
        } else if ("3".equals(Instance.getInstance().getKeyVersion())) {
            publickey = EncryptPasswordUtils.getFromAssets(mContext,
                    "Out_Encrypt_PublicKey.xml");
        }
        String localkey = mSharedPreferences.getString("public_key", publickey);

        SignData.setPublicKey(localkey);

        // Only the QsPay entry gets a discount badge, and only when its lessen_amount is above
        // zero; for example "5" shows "立减5元".
        for (int i = 0; i < paylist.pay_type_list.size(); i++) {
            String lijian = paylist.pay_type_list.get(i).lessen_amount;
            if (lijian != null && Double.parseDouble(lijian.trim()) > 0) {
                if ("QsPay".equals(paylist.pay_type_list.get(i).pay_type_id)) {
                    mTextlijianYue.setVisibility(View.VISIBLE);
                    mTextlijianYue.setText("立减" + lijian + "元");
                }
            }
        }


        mPayList = paylist;
        // The header amounts come from the first list entry, whatever route it is. This span ends
        // at the full string length, the same end the row-click spans compute.
        if (paylist.pay_type_list.size() > 0) {
            SpannableString mPayAmount = new SpannableString("支付金额¥" + paylist.pay_type_list.get(0).pay_amount);
            mPayMoney = paylist.pay_total_amount;
            mPayAmount.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext,
                    R.color.the_amount_of_the_font)), 4, mPayAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextAcount.setText(mPayAmount);
            SpannableString mPayDisAmount = new SpannableString("优惠金额¥" + paylist.pay_type_list.get(0).lessen_amount);
            mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, mPayDisAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextDisAcount.setText(mPayDisAmount);
        }
        List<MPayTypeList> pays = paylist.pay_type_list;
        // isQs keeps an Alipay entry that comes after QsPay from taking the check. If Alipay comes
        // first it is checked, and QsPay then moves the check to balance. Example: [AliPaySdk,
        // QsPay] ends with balance checked. Bank and WeChat rows are never checked in this loop.
        for (int i = 0; i < pays.size(); i++) {

            if ("QsPay".equals(pays.get(i).pay_type_id)) {
                mRlYue.setVisibility(View.VISIBLE);
                findViewById(Na517Resource.getIdByName(mContext, "id", "view_line")).setVisibility(View.VISIBLE);
                mYueMoneyPay = pays.get(i).pay_amount;
                mYueMoneyDiscount = pays.get(i).lessen_amount;
                setNoSelected();
                mImg1.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                        "drawable", "svg_check_on"), R.color.main_theme_color);
                isQs = false;
            } else if ("AliPaySdk".equals(
                    pays.get(i).pay_type_id)) {
                mRlAlipay.setVisibility(View.VISIBLE);
                mAlipayMoneyPay = pays.get(i).pay_amount;
                mAlipayMoneyDiscount = pays.get(i).lessen_amount;
                if (isQs) {
                    setNoSelected();
                    mImg3.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                            "drawable", "svg_check_on"), R.color.main_theme_color);
                }

            } else if ("BankPay".equals(
                    pays.get(i).pay_type_id)) {
                mRlBank.setVisibility(View.VISIBLE);
                mBankMoneyPay = pays.get(i).pay_amount;
                mBankMoneyDiscount = pays.get(i).lessen_amount;

            }
                    else if (("WebCatPaySdk").endsWith(
                    pays.get(i).pay_type_id)) {
                // The WeChat row is shown, and its amounts stored, only when GetPayInfoUtil
                // returns a non-empty app id.
                if (!StringUtils.isEmpty(GetPayInfoUtil.getWeixinId(mContext))) {//有appid的条件下，才去显示微信支付
                    mRlWeixing.setVisibility(View.VISIBLE);
                    mWeixinMoneyPay = pays.get(i).pay_amount;
                    mWeixinMoneyDiscount = pays.get(i).lessen_amount;

                }
            }

        }

        /**
         * 再次请求获取余额接口
         */
        MGetBalanceInfo gbi = new MGetBalanceInfo();

        // On success, mBalanceResult is replaced with the parsed response. Errors and loading are
        // ignored, so if this request fails the pay button stays inert.
        String ss = new HttpParamsHelper<MGetBalanceInfo>().createHttpParamsString(
                gbi, SignData.getPreInfoObject(mContext),
                "get_balance_info");
        NetWorkUtils.startForCashier(mContext, UrlCashierPath.CASHIER_ROOT_URL + "get_balance_info", ss, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                mBalanceResult = new MBalanceResult();
                mBalanceResult = JSON.parseObject(result,
                        MBalanceResult.class);

            }

            @Override
            public void onError(ErrorInfo error) {


            }

            @Override
            public void onLoading() {

            }
        });
        SPUtils spUtils = new SPUtils(mContext);
        // Stores the pay account, Base64-encoded, under AccountId through SPUtils.
        spUtils.setValue("AccountId", Base64Helper.encode(paylist.pay_account.getBytes()));
        initDefualtPay(paylist);
    }

    /**
     * 判断返回的优先级支付方式默认选择的支付方式
     */
    private void initDefualtPay(MPayListResult mPayList) {
        if (mPayList == null
                || mPayList.pay_type_list == null
                || mPayList.pay_type_list.size() == 0) {
            return;
        }

        for (MPayTypeList payTypeList : mPayList.pay_type_list
                ) {
            if ("QsPay".equals(payTypeList.pay_type_id)) {
                mPayType = 1;
                return;
            }
        }
        for (MPayTypeList payTypeList : mPayList.pay_type_list
                ) {
            if ("AliPaySdk".equals(payTypeList.pay_type_id)) {
                mPayType = 3;
                return;
            }
        }
        for (MPayTypeList payTypeList : mPayList.pay_type_list
                ) {
            if ("BankPay".equals(payTypeList.pay_type_id)) {
                mPayType = 2;
                return;
            }
        }
        for (MPayTypeList payTypeList : mPayList.pay_type_list
                ) {
            if ("WebCatPaySdk".equals(payTypeList.pay_type_id)) {
                mPayType = 4;
                return;
            }
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        LogUtils.v("outt", "点击了否");
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        LogUtils.v("outt", "点击了是");
        if ("SetPwd".equals(tag)) {
            goConfirmPhoneAct(mContext,
                    mPayList.pay_account, mBalanceResult.phone_no, "22");
        } else if ("OpenAcount".equals(tag)) {
            Intent intent = new Intent();
            intent.setClass(this, OpenAcountActivity.class);
            intent.putExtra("account_id", mPayList.pay_account);
            startActivity(intent);
        }
    }

    //检查是否有微信客户端
    private boolean isWeixinAvilible(Context context) {
        // Returns true when any installed package name equals the WeChat package name; it walks
        // the full installed-package list.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                final String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static, so any Context can start phone confirmation; the three extras carry the account id,
     * phone number and SMS code type under fixed keys.
     */
    public static void goConfirmPhoneAct(Context context, String mAccountId,
                                         String mPhone_num, String mSms_code_type) {
        Intent mIntent = new Intent(context, PhoneNumConfirmActivity.class);
        mIntent.putExtra("intentconstants_extart_confirm_accountid", mAccountId);
        mIntent.putExtra("intentconstants_extart_confirm_phone_num", mPhone_num);
        mIntent.putExtra("intentconstants_extart_confirm_sms_code_type",
                mSms_code_type);
        context.startActivity(mIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK and non-null extras leads back to the order page; any
        // other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 3) {
            if (data.getExtras() != null) {
                backToOrderDetailPage();

            }
        }
    }

    /**
     * The trace call runs after super.finish, so every finish path in this class, including the
     * handler and success branches, is recorded.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    /**
     * callback activity onStart()
     */
    @Override
    public void onStart() {
        // Wraps super.onStart between the start and end trace calls, using the simple class name
        // rather than the full name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Calls super.onStop first, then records the stop.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
