/*
 * Verifies the account's bound phone number by SMS code and then moves on to the next screen.
 * Tapping the send button starts a 60-second countdown that disables it, then SendSMSPresent sends
 * the code request built by sendSMSparam. Tapping the main button with a non-blank code runs
 * ConfirSMS, which uses confirSMSParam, and on success notifyConfirSmsResult opens the next
 * screen. A non-empty "title" extra picks the security-password flow everywhere it is checked;
 * without it the phone-binding flow is used.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ConfirSMS;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.SendSMSDao;
import com.lanvedor.business.accountinformation.SendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.epectravel.epec.trip.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * 发送验证码界面
 */
@Instrumented
public class SmsSendCodeActivity extends BaseActivity implements SendSMSDao, ConfirSMSDao, View.OnClickListener {


    /**
     * Replaced by a fresh 60-second timer on every send tap in startCountThread.
     */
    private SMSCodeCount mCountDownTimer;
    /**
     * Read trimmed both in onClick, to reject a blank code, and in confirSMSParam, to build the
     * request.
     */
    private EditText mSmsCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_send_code);

        ((TextView) findViewById(R.id.tv_notice)).setText(String.format("当前绑定的手机号码:%s", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone));
        // A non-null, non-empty "title" extra selects the security-password flow; sendSMSparam and
        // notifyConfirSmsResult repeat this test, so all three agree for one launch intent.
        if (getIntent().getStringExtra("title") != null && !"".equals(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
            ((CustomFontButton) findViewById(R.id.btn)).setText("下一步");
        } else {
            setTitle("手机验证");
        }

        mSmsCodeEdit = (EditText) findViewById(R.id.edit_sms_code_num);
        // 过滤输入中的空格
        mSmsCodeEdit.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The returned text replaces what was being inserted, so typing or pasting "12 34"
                // enters "1234".
                return source.toString().replaceAll(" ", "");
            }
        }});

        // Both buttons share onClick, which dispatches on the view id.
        findViewById(R.id.send_sms_code).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    @Override
    public ValideAuthCodeTo confirSMSParam() {
        ValideAuthCodeTo validAuthCodeTo = new ValideAuthCodeTo();

        // The code is checked against the bound telephone, the same number the send request used.
        validAuthCodeTo.account = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        validAuthCodeTo.authCode = mSmsCodeEdit.getText().toString().trim();
        // url is left empty and bussCode is fixed at 0 for this verification.
        validAuthCodeTo.url = "";
        validAuthCodeTo.bussCode = 0;
        validAuthCodeTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return validAuthCodeTo;
    }

    @Override
    public void notifyConfirSmsResult(
            String result) {
        // The dialog opened in onClick is closed before leaving, because finish follows in either
        // branch.
        dismissLoadingDialog();

        // 验证完成后
        if (getIntent().getStringExtra("title") != null && !"".equals(getIntent().getStringExtra("title"))) {
            // Security-password flow: opens ChangeSafePswActivity with flag_secret true and the
            // stored password; finish removes this screen from the back stack.
            Intent intent = new Intent(SmsSendCodeActivity.this, ChangeSafePswActivity.class);
            intent.putExtra("flag_secret", true);
            intent.putExtra("pwd", Na517Application.getInstance().getAccountInfo().getPassWord());
            startActivity(intent);
            finish();

        } else {
            // Phone-binding flow: opens SmsCodeLoginAct with type 3, bussCode 1 and the "手机绑定"
            // top-bar text.
            Intent intent2Testphonenumber = new Intent(SmsSendCodeActivity.this, SmsCodeLoginAct.class);
            intent2Testphonenumber.putExtra("type", 3);
            intent2Testphonenumber.putExtra("bussCode", 1);
            intent2Testphonenumber.putExtra("topbardes", "手机绑定");
            startActivity(intent2Testphonenumber);
            finish();
        }

    }

    @Override
    public void notifyError(String errorMsg) {
        // Error callback: shows the message and closes the loading dialog opened in onClick.
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo sendSMSTo = new SendSMSTo();
        sendSMSTo.phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        // Security-password flow sends type 4; otherwise type 2 with the TMC and company numbers.
        // userNo is sent in both.
        if (getIntent().getStringExtra("title") != null && !"".equals(getIntent().getStringExtra("title"))) {
            sendSMSTo.type = 4;
        } else {
            sendSMSTo.type = 2;
            sendSMSTo.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
            sendSMSTo.corpNumber = Na517Application.getInstance().getAccountInfo().getCompanyID();
        }
        sendSMSTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return sendSMSTo;
    }

    @Override
    public void notifySmsCodeResult(
            String result) {
        // Success only confirms with a toast; the countdown is already running.
        ToastUtils.showMessage("验证码已发送");
        dismissLoadingDialog();
    }

    @Override
    public void onSmsCodeError(ErrorInfo erroInfo) {
        // The countdown keeps running after a failure, so resending stays disabled until onFinish.
        ToastUtils.showMessage(erroInfo.getMessage());
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM_HQSJYZM_XYB");//我的-忘记安全密码验证手机号码-下一步
                // A blank or whitespace-only code gets a toast and sends no request.
                if (!"".equals(mSmsCodeEdit.getText().toString().trim())) {
                    showLoadingDialog();
                    ConfirSMS confirSMSP = new ConfirSMS(
                            SmsSendCodeActivity.this);
                    confirSMSP.confirSMSBusiness(SmsSendCodeActivity.this);
                } else {
                    ToastUtils.showMessage("请输入验证码");
                }

                break;

            case R.id.send_sms_code: {
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM_HQSJYZM");//我的-忘记安全密码-获取验证码
                ((TextView) findViewById(R.id.tv_notice)).setText(String.format("验证码已发送至:%s,请在24小时完成验证。", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone));
                // The countdown starts before the request, so the send button is disabled even if
                // sending later fails.
                startCountThread();
                showLoadingDialog();
                SendSMSPresent sendSMSP = new SendSMSPresent(
                        SmsSendCodeActivity.this);
                sendSMSP.sendSMSBusiness(SmsSendCodeActivity.this);
            }
            break;

            default:
                break;

        }
    }

    public void startCountThread() {
        // 60,000 ms in total with a tick every 1,000 ms.
        mCountDownTimer = new SMSCodeCount(60 * 1000, 1000);
        mCountDownTimer.start();
        findViewById(R.id.send_sms_code).setEnabled(false);
    }

    class SMSCodeCount extends CountDownTimer {

        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the send button and restores its label once the 60 seconds pass.
            if (!findViewById(R.id.send_sms_code).isEnabled()) {
                findViewById(R.id.send_sms_code).setEnabled(true);
            }
            ((TextView) findViewById(R.id.send_sms_code)).setText("重新获取");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            ((TextView) findViewById(R.id.send_sms_code)).setText(millisUntilFinished / 1000 + "s后重新获取");


        }

    }


    @Override
    public void finish() {
        // Reports the finish to the tracing agent after the activity itself finishes.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each lifecycle override wraps or follows the super call with the matching ActivityInfo
        // trace call.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
        ActivityInfo.stopActivity();
    }
}
