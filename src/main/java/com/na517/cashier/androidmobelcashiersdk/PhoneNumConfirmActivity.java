/*
 * Runs the SMS verification step for setting or resetting the payment password. The phone number,
 * account id and code type arrive as Intent extras, each with a fallback when empty. Tapping the
 * code label asks the presenter for an SMS code and starts a 60-second countdown that rewrites the
 * label, and the label text itself decides whether another request is allowed. The next button
 * sends the code and the encrypted login password for confirmation. On success the presenter's
 * confirmSuccess callback stores the code type, code and account in ModifyPayPasswordManager and
 * opens NewPasswordActivity.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.util.StringUtils;

/**
 * 短信验证（设置、重置）
 */
@Instrumented
public class PhoneNumConfirmActivity extends BaseCashierActivity {
    /**
     * Length of the resend lockout passed to SMSCodeCount, which ticks every 1000 ms, so the label
     * counts down through about 59 to 0 seconds.
     */
    public static final long GET_SMS_CODE_DISTANCE = 60 * 1000;//单位毫秒

    public static final String CODE_TYPE_SEARCH_PAY_PWD = "4";//短信验证码类型：搜索支付密码
    public static final String CODE_TYPE_OPEN_ACOUNT = "openAcount";//短信验证码类型：开户
    public static final String CODE_TYPE_SET_PAY_PWD = "22";//短信验证码类型：设置支付密码

    private TextView mPhoneNumText;
    private EditText mSmsCodeText;
    private EditText mLoginPwdText;
    private TextView mGetSmsCodeText;
    private Button mBtnNext;
    private SMSCodeCount mSMSCodeCount;

    /**
     * Both request objects are created once in onCreate and refilled on every tap, so each request
     * carries the current field values.
     */
    private GetSmsCodeData mRequesrCodeData;
    private ConfirmSmsCodePwdData mRequesrConfirmCodeData;

    private String mPhoneNum = "13900001111";
    private String mAccountId = "demo_account";
    private String mCodeType = CODE_TYPE_SET_PAY_PWD;//22

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace start comes before super.onCreate and trace end after all setup, so the traced
        // span covers layout inflation and view wiring.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout("cashier_activity_resetpassword_verify"));
        setTitle("重置支付密码");
        // Must run before initViewData, which masks mPhoneNum for display.
        doIntentData();

        initView();

        initViewData();
        mRequesrCodeData = new GetSmsCodeData();
        mRequesrConfirmCodeData = new ConfirmSmsCodePwdData();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    /**
     * Each extra falls back to the same default as its field initializer when it is missing or
     * empty, so later code never sees a null phone number, account id or code type.
     */
    private void doIntentData() {
        mPhoneNum = getIntent().getStringExtra("intentconstants_extart_confirm_phone_num");
        if (StringUtils.isEmpty(mPhoneNum)) mPhoneNum = "13900001111";

        mAccountId = getIntent().getStringExtra("intentconstants_extart_confirm_accountid");
        if (StringUtils.isEmpty(mAccountId)) mAccountId = "demo_account";

        mCodeType = getIntent().getStringExtra("intentconstants_extart_confirm_sms_code_type");
        if (StringUtils.isEmpty(mCodeType)) mCodeType = CODE_TYPE_SET_PAY_PWD;
    }

    private void initViewData() {
        setPhoneNumText(mPhoneNum);
    }

    private void initView() {

        mPhoneNumText = (TextView) findViewById(getId("phonenum_tv"));
        mSmsCodeText = (EditText) findViewById(getId("messageverify_edt"));
        mGetSmsCodeText = (TextView) findViewById(getId("getveriftcode"));
        mLoginPwdText = (EditText) findViewById(getId("loginpassword_edt"));
        mBtnNext = (Button) findViewById(getId("button1"));


        mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PhoneNumConfirmActivity.class);
                // Ignored while the countdown label is showing, so one tap yields at most one
                // request per 60-second window.
                if (isCouldGetSMSCode()) {
                    mRequesrCodeData.accountId = mAccountId;
                    mRequesrCodeData.codeType = mCodeType;
                    mRequesrCodeData.phoneNum = mPhoneNum;
                    presenter.getSmsCode(mRequesrCodeData);

                    // A new timer is created for each request, and the field keeps only the latest
                    // one, which onDestroy and getSmsCodeFail cancel.
                    mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
                    mSMSCodeCount.start();
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PhoneNumConfirmActivity.class);
                if (isCouldClickNext()) {
                    mRequesrConfirmCodeData.accountId = mAccountId;
                    mRequesrConfirmCodeData.codetype = mCodeType;
                    mRequesrConfirmCodeData.phoneNum = mPhoneNum;
                    // Only the login password goes through pwd before sending; the SMS code is
                    // sent as typed.
                    mRequesrConfirmCodeData.loginPwd = pwd(mLoginPwdText.getText().toString());
                    mRequesrConfirmCodeData.smsCode = mSmsCodeText.getText().toString();
                    presenter.confirmSmsCode(mRequesrConfirmCodeData);
                }
            }
        });

    }

    private int getId(String name) {
        return Na517Resource.getIdByName(this, "id", name);
    }

    private int getLayout(String name) {
        return Na517Resource.getIdByName(this, "layout", name);
    }

    public String pwd(String paramString) {
        return EncryptPasswordUtils.getEncryptPassword(mContext, paramString);
    }

    /**
     * Shows the first three and last four characters with "****" between them, e.g. "12345678901"
     * becomes "123****8901". Expects at least 11 characters; anything past the eleventh is
     * dropped.
     */
    private void setPhoneNumText(String phoneNum) {
        String frontTwo = phoneNum.substring(0, 3);
        String laterFour = phoneNum.substring(7, 11);
        String showPhoneNum = frontTwo + "****" + laterFour;
        mPhoneNumText.setText(showPhoneNum);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks from writing to the label after
        // the activity is destroyed.
        if (mSMSCodeCount != null)
            mSMSCodeCount.cancel();
    }

    class SMSCodeCount extends CountDownTimer {


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restoring exactly this text is what lets isCouldGetSMSCode pass again.
            mGetSmsCodeText.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 45,900 ms left shows "重新获取 45s".
            mGetSmsCodeText.setText("重新获取 " + millisUntilFinished / 1000 + "s");
        }

    }

    /**
     * The label text doubles as state: any text other than the idle text, such as a running
     * countdown, blocks a new request.
     */
    private boolean isCouldGetSMSCode() {
        return "获取验证码".equals(mGetSmsCodeText.getText().toString());
    }

    /**
     * Checks the SMS code first and the login password second, shows a toast for the first empty
     * one and returns false; it returns true only when both are non-empty. The contents are not
     * validated in any other way.
     */
    private boolean isCouldClickNext() {
        boolean isCouldClickNext = false;


        String smsCode = mSmsCodeText.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            String loginPwd = mLoginPwdText.getText().toString();
            if (StringUtils.isEmpty(loginPwd)) {
                Toast.makeText(mContext, "请输入登录密码", Toast.LENGTH_SHORT).show();
            } else {
                isCouldClickNext = true;
            }
        }

        return isCouldClickNext;


    }

    @Override
    public void confirmSuccess() {
        /**
         * 1查询支付密码
         * 2通过原密码修改密码
         * 3设置支付密码
         */
        if (mCodeType.equals(CODE_TYPE_SET_PAY_PWD)) {
            ModifyPayPasswordManager.getInstance().setModifyType("3");
        } else if (mCodeType.equals(CODE_TYPE_SEARCH_PAY_PWD)) {
            ModifyPayPasswordManager.getInstance().setModifyType("1");
        }
        // The code is re-read from the field at confirm time, so NewPasswordActivity gets whatever
        // the field holds when the presenter reports success.
        ModifyPayPasswordManager.getInstance().setSmsCode(mSmsCodeText.getText().toString());
        ModifyPayPasswordManager.getInstance().setAccountId(mAccountId);
        Intent intent = new Intent(mContext, NewPasswordActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so going back from the new-password screen does not
        // return here.
        finish();
    }

    @Override
    public void getSmsCodeFail(String msg) {
        super.getSmsCodeFail(msg);
        // Cancels the timer and then calls onFinish directly to reset the label at once, so the
        // user can ask for a new code without waiting out the 60 seconds.
        if (mSMSCodeCount != null) {
            mSMSCodeCount.cancel();
            mSMSCodeCount.onFinish();
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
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
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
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
