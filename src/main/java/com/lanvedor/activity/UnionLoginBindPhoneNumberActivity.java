/*
 * Screen where a user arriving from a third-party login links that identity to a travel account
 * with a phone number and an SMS code. setUpView reads the nickname, login type and third-party
 * UUID from the launching Intent and fills the greeting and explanation texts. A tap on the
 * send-code view checks the number, calls the inherited getAuthCodeFromServer and asks
 * LoginSendSMSPresent to send the SMS; the presenter gets its parameters from sendSMSparam and
 * reports back through notifySmsCodeResult or onSmsCodeError. A tap on the login button has
 * BindAccountNumberPresent bind the account, using iBindAccountNumberRequest and
 * notifyIBindAccountNumber, and the result goes to LoginSuccessHander. Lifecycle overrides wrap
 * the base calls with ActivityInfo tracing hooks.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.BindAccountNumberPresent;
import com.lanvedor.business.unionlogin.IBindAccountNumber;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.na517.flight.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 第三方绑定差旅账号界面
 */
@Instrumented
public class UnionLoginBindPhoneNumberActivity extends BaseSmsAuthCodeAct implements View.OnClickListener, IBindAccountNumber, ILoginSendSMS {

    private TextView mTvUserName;// 用户名
    private TextView mTvExplain;// 内容简要说明
    private TextView mTvYellowExplain;// 说明
    private EditText mEdtPhoneNumber;// 手机号码
    private TextView mTvSendSmsCheckCode;// 发送验证码
    private EditText mEdtSmsCode;// 验证码
    private Button mBtnLogin;// 登录
    private ImageView mIvBack;

    // 获取第三方账户的UUID
    public String mThirdUuid;

    /**
     * Intent extra keys read in setUpView, so the launching screen must use these exact strings. A
     * missing type extra is joined into the explanation texts as the word null, and a missing UUID
     * leaves mThirdUuid null in the bind request.
     */
    public static final String THIRD_NAME = "third_name";
    public static final String THIRD_UUID = "thirdUuid";
    public static final String THIRD_LOGIN_TYPE = "thirdLoginType";

    @Override
    protected void setUpView(View convertView) {
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvExplain = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_explain);
        mTvYellowExplain = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_yellow_explain);
        mEdtPhoneNumber = (EditText) findViewById(com.epectravel.epec.trip.R.id.edit_phone_num);
        mTvSendSmsCheckCode = (TextView) findViewById(com.epectravel.epec.trip.R.id.send_sms_code);
        mEdtSmsCode = (EditText) findViewById(com.epectravel.epec.trip.R.id.edit_sms_code_num);
        mBtnLogin = (Button) findViewById(R.id.btn_login_12306);
        mIvBack = (ImageView) findViewById(com.tools.R.id.iv_back);

        // All three views share this activity as listener, and onClick tells them apart by view
        // id.
        mTvSendSmsCheckCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        String nickName = getIntent().getStringExtra(THIRD_NAME);// 补充昵称
        // With nickname Tom the greeting reads 您好，Tom!; an empty nickname gives the greeting
        // without a name.
        if (StringUtils.isNotEmpty(nickName)) {
            mTvUserName.setText("您好，" + nickName + "!");
        } else {
            mTvUserName.setText("您好！");
        }

        String thirdLoginType = getIntent().getStringExtra(THIRD_LOGIN_TYPE);//用于拼接文字

        mThirdUuid = getIntent().getStringExtra(THIRD_UUID);// 第三方登录用户 uuid


        // The app name comes from a string resource in the chat library's R class and is set into
        // both explanation texts.
        String explain = "这是您首次使用" + thirdLoginType + "登录" + getString(com.sobot.chat.R.string.app_name) + "，我们需要您进行差旅账号的绑定。";


        String yellowExplain = "绑定差旅账号后，可用" + thirdLoginType + "账号登录" + getString(com.sobot.chat.R.string.app_name);

        mTvExplain.setText(explain);
        mTvYellowExplain.setText(yellowExplain);
    }

    /**
     * 内容布局
     */
    @Override
    protected int getInflateLayout() {
        return com.epectravel.epec.trip.R.layout.activity_unionlogin_bind_phonenumber;
    }


    @Override
    public void onGetAuthdCodeComplete(String result) {
    }

    @Override
    public void onCheckAuthCodeComplete(String result) {
    }

    @Override
    public void sendGetAuthCodeRequest(GetSmsCodeListener listener) {
    }

    @Override
    public void sendCheckAuthCodeRequest(ConfirmSmsCodeListener listener) {
    }

    @Override
    public void onGetAuthCodeFromSms(String validCode) {
    }

    /**
     * Shows the remaining seconds on the send-code view, so a count of 45 shows 45s后重新获取.
     */
    @Override
    public void setSendCodeUnEnableView(int count) {
        mTvSendSmsCheckCode.setText(count + "s后重新获取");
    }

    @Override
    public void onResetSendCodeView() {
        // Restores the label once the countdown is over; onSmsCodeError also calls it directly.
        mTvSendSmsCheckCode.setText("重新获取");
    }


    @Override
    public void onClick(View view) {
        // Records the click for the crash trail before it is dispatched.
        CrashTrail.getInstance().onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.btn_login_12306: // 登入
                // The bind path only checks that both fields are non-empty. Unlike the send-code
                // path, it does not run verifiMobile on the number.
                if (StringUtils.isEmpty(mEdtPhoneNumber.getText().toString())) {
                    ToastUtils.showMessage("绑定的手机号码不能为空！");
                    return;
                }
                if (StringUtils.isEmpty(mEdtSmsCode.getText().toString())) {
                    ToastUtils.showMessage("验证码不能为空！");
                    return;
                }
                // 绑定差旅账号
                BindAccountNumberPresent bindAccountNumberPresent = new BindAccountNumberPresent(mContext, this);
                // The presenter gets this activity as its IBindAccountNumber, which supplies the
                // request through iBindAccountNumberRequest and receives the result in
                // notifyIBindAccountNumber.
                bindAccountNumberPresent.bindAccountNumber();
                break;
            case com.tools.R.id.iv_back:  // 退出
                finish();
                break;
            case com.epectravel.epec.trip.R.id.send_sms_code: // 获取短信验证码
                // 校验手机号是否正确
                if (verifiMobile(mEdtPhoneNumber) && !mIsGettingSmsCode) {
                    getAuthCodeFromServer(mEdtPhoneNumber);
                    LoginSendSMSPresent loginSendSMSPresent = new LoginSendSMSPresent(this);
                    loginSendSMSPresent.sendSMSBusiness(mContext);
                    // Stays disabled until notifySmsCodeResult or onSmsCodeError turns it back on,
                    // so repeated taps cannot start another send meanwhile.
                    mTvSendSmsCheckCode.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public UnionLoginRelationRequestParam iBindAccountNumberRequest() {
        // Field values are read when the presenter asks, so they reflect the current text rather
        // than the text at tap time.
        UnionLoginRelationRequestParam request = new UnionLoginRelationRequestParam();
        request.ip = StringUtils.getLocalIP(mContext);
        request.phoneNo = mEdtPhoneNumber.getText().toString();
        request.thirdUuid = mThirdUuid;
        request.valiCode = mEdtSmsCode.getText().toString();
        return request;
    }

    @Override
    public void notifyIBindAccountNumber(LoginResultTo loginResultTo) {
        // Clears the inherited SMS-code state before LoginSuccessHander takes over with the login
        // result.
        resetSendCode();
        LoginSuccessHander.manageIntent(loginResultTo, mContext);
    }

    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo request = new SendSMSTo();
        // 验证码登陆
        request.type = 12;
        request.content = "三方登录绑定差旅验证码登录";
        // Reads the phone field at the time of the request, the same field verifiMobile checked
        // just before the send.
        request.phone = mEdtPhoneNumber.getText().toString();
        return request;
    }

    @Override
    public void notifySmsCodeResult(String result) {
        // On success only the loading dialog and the enabled state change, and the countdown text
        // is left running.
        dismissLoadingDialog();
        mTvSendSmsCheckCode.setEnabled(true);
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        // On failure the server's message is shown, then the base state and label are reset so the
        // user can ask for a new code at once.
        ToastUtils.showMessage(error.getMessage());
        dismissLoadingDialog();
        resetSendCode();
        onResetSendCodeView();
        mTvSendSmsCheckCode.setEnabled(true);
    }

    /**
     * Like the lifecycle overrides below, calls the base method and reports the event to
     * ActivityInfo.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket super.onCreate, and setUpView runs within that
        // span.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets super.onResume in the same way as onCreate.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
