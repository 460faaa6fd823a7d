/*
 * Pays with a saved bank card after SMS verification. getIntentData reads the BankCardInfo and
 * BizType extras, and initView shows the bank name, card tail, masked phone, icon and amount, then
 * wires the two buttons. The code link asks CashierPayPresent for an SMS code and starts a
 * 60-second countdown whose label text also blocks repeat requests; notifyMsgCodeResult stores the
 * code result or resets the label. Paying needs a stored code result and a typed code, then calls
 * bankCardPay. notifyPayResult routes by biz type, and forwardActivity opens
 * UnionPayWebviewActivity with the prepay data.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.cashier.util.Na517Resource;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.StringUtils;

/**
 * 功能说明：银行卡支付界面
 */
@Instrumented
public class BankCardPayActivity extends BaseCashierActivity {
    /**
     * 短信验证码获取间隔时间
     */
    public static final long GET_SMS_CODE_DISTANCE = 60 * 1000;
    /**
     * 验证码相关参数
     */
    private PayMsgCodeResult mPayMsgCodeResult = null;
    /**
     * 短信验证码
     */
    private String mSmsCode = null;
    /**
     * 倒数秒数
     */
    private SMSCodeCount mSMSCodeCount = null;
    /**
     * Read with Bundle.getInt, so it is 0 when the extra is absent; it picks the result routing
     * and goes into each forwarded intent.
     */
    private int mBizType;
    private EditText mEdtCode = null;
    private Button mBtnPay = null;
    /**
     * Its text shows the countdown and also holds the state that isCouldGetSMSCode tests.
     */
    private TextView mGetSmsCodeText = null;

    /**
     * 银行卡数据
     */
    private BankCardInfo mBankCardInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView( Na517Resource.getIdByName(mContext, "layout", "cashier_activity_bank_card_pay"));
        getIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Must run before initView, since initView reads mBankCardInfo right away.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mBankCardInfo = (BankCardInfo) bundle.getSerializable("BankCardInfo");
                mBizType = bundle.getInt("BizType");
            }
        }
    }

    /**
     * Runs the base setup first, then assigns the CashierPayPresent used for the code request and
     * for payment.
     */
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSMSCodeCount != null) {
            mSMSCodeCount.cancel();
        }
    }

    private void initView() {

        setTitle("银行卡支付");
        mGetSmsCodeText = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "getveriftcode"));
        mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BankCardPayActivity.class);

                // False during a countdown, so repeat taps send no request until the label resets.
                if (isCouldGetSMSCode()) {//允许获取验证码
                    // On the first request mPayMsgCodeResult and mSmsCode are usually still null;
                    // the presenter gets the card and device IMEI with them.
                    presenter.setBackParament(mBankCardInfo,
                            mPayMsgCodeResult, mSmsCode, DeviceUtil.getIMEI(mContext));
                    presenter.getMsgCode(mBizType);
                         //开启验证码数秒倒数
                    mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
                    mSMSCodeCount.start();
                }
            }

        });
        ImageView ivMore = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "iv_more"));
        ivMore.setVisibility(View.INVISIBLE);

        TextView tvBankName = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_name"));
        tvBankName.setText(mBankCardInfo.bank_name);

        StringBuilder cardNumBuilder = new StringBuilder();
        // Shows only the last four digits, e.g. card_no "6222020012345678" gives "尾号5678".
        cardNumBuilder.append("尾号" + mBankCardInfo.card_no.substring(mBankCardInfo.card_no.length() - 4, mBankCardInfo.card_no.length()));
        // Any card_type other than 1 or 2 adds no suffix.
        if (mBankCardInfo.card_type == 1)//储蓄卡
            cardNumBuilder.append("储蓄卡");
        else if (mBankCardInfo.card_type == 2)//信用卡
            cardNumBuilder.append("信用卡");
        TextView tvCardNum = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_card_num"));
        tvCardNum.setText(cardNumBuilder.toString());

        mEdtCode = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "messageverify_edt"));
        mBtnPay = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "pay_btn"));
        mBtnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CrashTrail.getInstance().onClickEventEnter(v, BankCardPayActivity.class);

                // mPayMsgCodeResult is set only by a successful code request, so this blocks
                // paying before any code was sent.
                if (mPayMsgCodeResult == null) {
                    Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    mSmsCode = mEdtCode.getText().toString().trim();
                    if (StringUtils.isEmpty(mSmsCode)) {
                        Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The typed code is passed with the card and code result so the presenter can
                // submit them together.
                presenter.setBackParament(mBankCardInfo, mPayMsgCodeResult,
                        mSmsCode, DeviceUtil.getIMEI(mContext));
                presenter.bankCardPay(false);
            }
        });

        View ivLine = findViewById(Na517Resource.getIdByName(mContext, "id", "iv_seperate_line"));
        ivLine.setVisibility(View.GONE);

        TextView tvPhone = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "phonenum_tv"));
        tvPhone.setText(hidePhoneNum(mBankCardInfo.phone_no));

        // A result of 0 means no icon was found, and the layout's default image stays.
        if (0 != GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardInfo.bank_code)) {
            ImageView ivBankIcon = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "iv_bank_icon"));
            ivBankIcon.setImageResource(GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardInfo.bank_code));
        }

        TextView tvFeeSum = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_fee_sum"));
        tvFeeSum.setText(mBankCardInfo.pay_amount.toString());
    }

    /**
     * 银行卡支付结果回调
     */
    @Override
    public void notifyPayResult(BankCardPayResult result) {

        // A null result stops here after the toast.
        if (result == null) {
            Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
            return;
        }
        // Car returns an empty bundle to the caller, train opens its success page after a delay,
        // and every other type opens PaySuccessActivity; finish then runs right away in every
        // branch.
        if (mBizType==BizType.CAR.getType()) {
            qSetResult(new Bundle());
        } else if (mBizType==BizType.TRAIN.getType()) {
            backToTrainPaySuccess();
        } else{ //其他业务直接跳到支付结果界面
            qStartActivity(PaySuccessActivity.class);
        }
        finish();
    }

    /**
     * 跳到火车票支付结果页
     */
    private void backToTrainPaySuccess() {
        // Starts TrainPaySuccessActivity and finishes this screen after 500 ms on the main-thread
        // Handler.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                qStartActivity(TrainPaySuccessActivity.class);
                BankCardPayActivity.this.finish();
            }
        }, 500);
    }

    /**
     * 银联支付
     */
    @Override
    public void forwardActivity(MAdvanceResponse result) {

        Intent intent = new Intent(mContext, UnionPayWebviewActivity.class);
        Bundle bundle = new Bundle();
        // The prepay_id travels as "Content" and the method as "Type", with the biz type, to the
        // web view screen.
        bundle.putString("Content", result.prepay_id);
        bundle.putString("Type", result.method);
        bundle.putInt("BizType", mBizType);
        intent.putExtras(bundle);
        // As in the pay flow, only car waits for request code 3 so its result can be relayed
        // through onActivityResult.
        if(mBizType==BizType.CAR.getType()) {
            startActivityForResult(intent, 3);
        }else{
            mContext.startActivity(intent);
        }
    }


    /**
     * 返回是否可以获取验证码 <br>
     * 只有当未获取验证码或者倒计时完成时,才能继续获取验证码
     *
     * @return
     */
    private boolean isCouldGetSMSCode() {
        // True only when the label reads exactly "获取验证码", the text onFinish sets; during a
        // countdown it reads "重新获取 Ns" and this returns false.
        return "获取验证码".equals(mGetSmsCodeText.getText().toString());
    }

    @Override
    public void notifyMsgCodeResult(boolean isSuccess,PayMsgCodeResult payMsgCodeResult) {

        // On failure the timer is cancelled and onFinish is called by hand, which restores the
        // label at once so the user can ask again without waiting 60 seconds.
        if (isSuccess) {
            mPayMsgCodeResult = payMsgCodeResult;
        } else {
            if (mSMSCodeCount != null) {
                mSMSCodeCount.cancel();
                mSMSCodeCount.onFinish();
            }
            Toast.makeText(this, "获取验证码失败！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 手机号隐藏方法 只显示前三后四
     *
     * @param phoneNum
     * @return
     */
    private static String hidePhoneNum(String phoneNum) {
        // Keeps the first three and last four characters and stars the middle, e.g. "13812345678"
        // (11 chars) gives "138" plus 11-7=4 stars plus "5678", "138****5678".
        StringBuilder hidedPhoneNum = new StringBuilder();
        hidedPhoneNum.append(phoneNum.substring(0, 3));
        int phoneNumLength = phoneNum.substring(3, phoneNum.length() - 4).length();
        for (int i = 0; i < phoneNumLength; i++) {
            hidedPhoneNum.append("*");
        }
        hidedPhoneNum.append(phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
        return hidedPhoneNum.toString();
    }

    /**
     * 功能说明：验证码倒计时
     */
    class SMSCodeCount extends CountDownTimer {
        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetSmsCodeText.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left shows "重新获取 59s".
            mGetSmsCodeText.setText("重新获取 " + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the car flow's result from the web view screen, started with request code 3,
        // through qSetResult.
        if(resultCode == Activity.RESULT_OK && requestCode ==3&&data.getExtras() != null){
            qSetResult(data.getExtras());
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so both the immediate finish and the delayed one in the train
        // flow get recorded.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Resume tracing brackets super.onResume.
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
        // Stop tracing runs after super.onStop has finished.
        ActivityInfo.stopActivity();
    }
}
