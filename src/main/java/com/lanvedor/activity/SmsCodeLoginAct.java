/*
 * Runs a phone-number and SMS-code screen whose flow is chosen by the integer extras "type" and
 * "bussCode": registration, password recovery, code login or phone binding. The send button checks
 * the number with verifiMobile and has SendSMSPresent request a code built by sendSMSparam. The
 * main button routes to RegisterPresent, ConfirSMSPresent or SmsLoginPresent, which read
 * registerParam, confirSMSParam or smsLoginParam and answer through the matching result and error
 * callbacks. Most success callbacks open FindPasswordSetPasswordAct via next() and finish, while
 * binding returns the number to the caller. The main button stays disabled until both fields hold
 * text, and lifecycle overrides wrap the base calls in ActivityInfo tracing.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.ConfirSMSPresent;
import com.lanvedor.business.accountinformation.RegisterDao;
import com.lanvedor.business.accountinformation.RegisterPresent;
import com.lanvedor.business.accountinformation.SendSMSDao;
import com.lanvedor.business.accountinformation.SendSMSPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.request.model.RegistUserTo;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SmsLoginPresent;
import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.lanvedor.widget.StepView;
import com.lanvedor.widget.Topbar;
import com.epectravel.epec.trip.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * description:短信验证码登录
 */
@Instrumented
public class SmsCodeLoginAct extends BaseSmsAuthCodeAct implements SendSMSDao, ConfirSMSDao, RegisterDao, SmsLoginDao, View.OnClickListener {

    protected Topbar mTopbar;
    private StepView mStepView;
    protected EditText mPhoneNumEdt;
    protected EditText mSmsCodeEdit;
    protected CustomFontButton mSmsCodeTextView;
    protected CheckedTextView mCheckText;
    private CustomFontButton mBtn;
    private TextView mBack;
    private String mTopBarDes;

    private int mType;//1、注册  3、正常绑定手机 5、找回密码 6、手机验证码登陆
    /**
     * Business code from the "bussCode" extra. 1 makes sendSMSparam and confirSMSParam attach the
     * current account's numbers, and onClick pairs 0 with types 5 and 6 and 1 with type 3.
     */
    private int mBussCode;
    /**
     * Written only in sendSMSparam, so it keeps the number a code was last requested for even if
     * the field is edited afterwards.
     */
    protected String mPhoneNum;

    @Override
    public void onResetSendCodeView() {
        mSmsCodeTextView.setText("重新获取");
    }

    @Override
    public void setSendCodeUnEnableView(int checkCount) {
        // With checkCount 42 the label reads "42s后重新获取"; onResetSendCodeView restores the plain
        // retry label.
        mSmsCodeTextView.setText(checkCount + "s后重新获取");
    }

    @Override
    public void onGetAuthdCodeComplete(String s) {

    }

    @Override
    public void onCheckAuthCodeComplete(String s) {

    }

    @Override
    public void sendGetAuthCodeRequest(GetSmsCodeListener getSmsCodeListener) {

    }

    @Override
    public void sendCheckAuthCodeRequest(ConfirmSmsCodeListener confirmSmsCodeListener) {

    }

    @Override
    public void onGetAuthCodeFromSms(String s) {

    }

    @Override
    protected void setUpView(View convertView) {
        // Extras must be read before initView, because setTopbar and setBtn both read mTopBarDes.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave mType and mBussCode at 0 and mTopBarDes null.
            mType = intent.getIntExtra("type", 0);
            mBussCode = intent.getIntExtra("bussCode", 0);
            mTopBarDes = intent.getStringExtra("topbardes");
        }
    }

    private void initView() {
        mTopbar = (Topbar) $(R.id.topbar);
        mStepView = (StepView) $(R.id.step_view);
        mPhoneNumEdt = (EditText) $(R.id.edit_phone_num);
        mSmsCodeEdit = (EditText) $(R.id.edit_sms_code_num);
        mSmsCodeTextView = (CustomFontButton) $(R.id.send_sms_code);
        mBack = (TextView) $(R.id.sms_layout_back_button);
        mSmsCodeTextView.setOnClickListener(this);
        mBtn = (CustomFontButton) $(R.id.btn);
        mBtn.setOnClickListener(this);
        mCheckText = (CheckedTextView) $(R.id.agree_text);

        // These run only after every view is bound, since each one touches those fields.
        // setBtnEnableStatus sets the starting state from whatever the fields hold.
        setTopbar();

        setCheckText(mCheckText);

        setStepView(mStepView);

        setBtn(mBtn);

        setBtnEnableStatus();

        // The filter returns the whole source with spaces removed and ignores start and end, so
        // pasting "12 34" inserts "1234". Returning a plain String also drops any spans on the
        // pasted text.
        mPhoneNumEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll(" ", "");
            }
        }
        });

        // Same space filter for the code field, so codes never contain inner spaces.
        mSmsCodeEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll(" ", "");
            }
        }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SmsCodeLoginAct.class);
                finish();
            }
        });

        // A CheckedTextView does not toggle itself on click, so the handler flips the state
        // explicitly.
        mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SmsCodeLoginAct.class);
                mCheckText.setChecked(!mCheckText.isChecked());
            }
        });

        // Both watchers recheck the button after every edit, so clearing either field disables it
        // again.
        mPhoneNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnableStatus();
            }
        });

        mSmsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnableStatus();
            }
        });
    }

    /**
     * Only checks for non-empty text. The number's format is checked later, by verifiMobile, when
     * a code is requested.
     */
    private void setBtnEnableStatus() {
        if (StringUtils.isNotEmpty(mPhoneNumEdt.getText().toString())
                && StringUtils.isNotEmpty(mSmsCodeEdit.getText().toString())) {
            mBtn.setEnabled(true);

        } else {
            mBtn.setEnabled(false);
        }
    }

    protected void setTopbar() {
        mTopbar.showConfig(mTopBarDes);
    }

    protected void onBtnClick(View v) {
        // Runs the base code check and then opens the password step, the same pair the success
        // callbacks use.
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        next();
    }

    /**
     * 下一步设置密码
     */
    protected void next() {
        MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB");
        // Advances the step bar before opening the next screen. Callers that must leave this
        // screen call finish themselves.
        mStepView.next();
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        startActivity(intent);
    }

    protected void next(String loginType) {
        // Same as next() but passes loginType on to the next screen and logs no analytics event.
        mStepView.next();
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        intent.putExtra("loginType", loginType);
        startActivity(intent);
    }

    protected void setBtn(CustomFontButton btn) {
        String btnText = null;
        // The label depends on the exact title text. Since the titles are compared for equality,
        // at most one branch matches, and a null or unknown title leaves btnText null.
        if ("找回手机密码".equals(mTopBarDes)) {
            btnText = "提交";
        }
        if ("手机注册".equals(mTopBarDes)) {
            btnText = "注册";
        }
        if ("验证码登录".equals(mTopBarDes)) {
            btnText = "下一步";
        }
        if ("手机绑定".equals(mTopBarDes)) {
            btnText = "完成";
        }
        btn.setText(btnText);
    }

    protected void setStepView(StepView stepView) {
        //设置步骤条
        ArrayList<String> arr = new ArrayList<String>() {{
            add("1输入手机号");
            add("2设置密码");
        }};
        stepView.setStepList(arr);
    }

    /**
     * 设置复选框，并显示文字
     */
    protected void setCheckText(CheckedTextView checkText) {
        // isShowCheckText returns false here, so the box is hidden but set to checked. Subclasses
        // override it to show the box.
        if (isShowCheckText()) {
            checkText.setVisibility(View.VISIBLE);
        } else {
            checkText.setVisibility(View.GONE);
            checkText.setChecked(true);
        }

        String showText = "我已阅读并同意";
        // setText resets the content and append then adds the span, so only the trailing text is
        // styled and clickable.
        checkText.setText(showText);
        String spText = "517用户协定";

        SpannableString spStr = new SpannableString(spText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from the skin manager's theme colour, not a fixed value.
                ds.setColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                ds.setUnderlineText(true);     /** 设置下划线  **/
            }

            @Override
            public void onClick(View widget) {//文字点击的时候调用
                ToastUtils.showMessage("onTextClick........");
            }
        };
        // The span covers the whole appended string, from 0 to its length.
        spStr.setSpan(clickableSpan, 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a transparent highlight, pressing the link paints a coloured block behind it.
        checkText.setHighlightColor(Color.TRANSPARENT);//设置背景色为透明
        checkText.append(spStr);
        // ClickableSpan.onClick only fires when the view has a LinkMovementMethod.
        checkText.setMovementMethod(LinkMovementMethod.getInstance());//点击有效

    }

    protected boolean isShowCheckText() {
        return false;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.act_phone_confirm;
    }

    @Override
    public SendSMSTo sendSMSparam() {
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_HQDXYZM");
        SendSMSTo smsTo = new SendSMSTo();
        // The phone is trimmed and stripped of spaces. content is the same fixed text for every
        // type.
        smsTo.phone = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsTo.type = mType;
        smsTo.content = "忘记密码";
        // Only with bussCode 1 are the user, TMC and company numbers from the application's
        // account info added.
        if (mBussCode == 1) {
            smsTo.userNo = Na517Application.getInstance().getAccountInfo()
                    .getmUserNo();
            smsTo.tMCNumber = Na517Application.getInstance()
                    .getAccountInfo().getmTMCNo();
            smsTo.corpNumber = Na517Application.getInstance()
                    .getAccountInfo().getCompanyID();
        }
        // 保存请求验证码的手机号
        mPhoneNum = mPhoneNumEdt.getText().toString().trim();
        return smsTo;
    }

    @Override
    public void notifySmsCodeResult(String result) {
        dismissLoadingDialog();
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        dismissLoadingDialog();
        // Besides closing the dialog, this calls resetSendCode so the send button can be used
        // again.
        resetSendCode();
    }

    @Override
    public ValideAuthCodeTo confirSMSParam() {
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_TJ");
        ValideAuthCodeTo vdeauthCode = new ValideAuthCodeTo();
        vdeauthCode.account = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        // Inner spaces need no removal here because the input filter already blocks them.
        vdeauthCode.authCode = mSmsCodeEdit.getText().toString().trim();
        vdeauthCode.url = "";
        vdeauthCode.bussCode = mBussCode;

        // userNo is sent as an empty string, never null, when bussCode is not 1.
        if (mBussCode == 1) {
            vdeauthCode.userNo = Na517Application
                    .getInstance().getAccountInfo()
                    .getmUserNo();
        } else {
            vdeauthCode.userNo = "";
        }
        return vdeauthCode;
    }

    @Override
    public void notifyConfirSmsResult(String result) {
        dismissLoadingDialog();
        //type = 3  绑定手机号业务
        if (mType == 3 && mBussCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("bingphonenumber", mPhoneNumEdt.getText().toString().trim());
            setResult(UserInformationActivity.RESPONSE_BINGDPHONUMBER, intent);
            Na517Application.getInstance().getAccountInfo().getmInfoTo()
                    .setTelephone(mPhoneNumEdt.getText().toString().trim());
            finish();
        } else {
            checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
            next();
            finish();
        }
    }

    @Override
    public void notifyError(String errorMsg) {
        // The message is shown before the loading dialog is dismissed.
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public RegistUserTo registerParam() {
        RegistUserTo registUserTo = new RegistUserTo();
        // Blank fields are sent as empty strings rather than nulls.
        registUserTo.password = "";
        registUserTo.phoneNo = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        registUserTo.authCode = mSmsCodeEdit.getText().toString().trim();
        registUserTo.email = "";
        registUserTo.url = "";
        return registUserTo;
    }

    @Override
    public void registerResult(String result) {
        // Shows the server's message, runs the base code check, then moves to the password step
        // and closes this screen.
        ToastUtils.showMessage(result);
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        next();
        finish();
    }

    @Override
    public void registerError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public SmsLoginRequestBean smsLoginParam() {
        SmsLoginRequestBean smsLoginRB = new SmsLoginRequestBean();
        smsLoginRB.phone = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsLoginRB.authCode = mSmsCodeEdit.getText().toString().trim();
        smsLoginRB.type = 2;// 验证码登录type为2
        // loginType and loginTypeName are sent as the string "0", with blank ip and machine code.
        smsLoginRB.loginType = "0";
        smsLoginRB.loginTypeName = "0";
        smsLoginRB.ip = "";
        smsLoginRB.machineCode = "";
        return smsLoginRB;
    }

    @Override
    public void notifySmsLoginResult(LoginResultTo result) {
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        // Stores the trimmed phone as the passport and clears the saved password. The same account
        // object is then handed back to setAccountInfo, so the application's setter runs on the
        // updated values.
        Na517Application.getInstance().getAccountInfo().setPassport(mPhoneNumEdt.getText().toString().trim());
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().setAccountInfo(
                Na517Application.getInstance().getAccountInfo());
        next();
        finish();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.send_sms_code:
                MobclickAgent.onEvent(mContext, "DLY_YZMDL_HQYZM");
                // Returns early on an invalid number or while mIsGettingSmsCode is set, so taps
                // during a pending request are ignored.
                if (!verifiMobile(mPhoneNumEdt)) {
                    return;
                }
                if (mIsGettingSmsCode) {
                    return;
                }
                // getAuthCodeFromServer is called before the presenter is built and run.
                getAuthCodeFromServer(mPhoneNumEdt);
                showLoadingDialog();
                SendSMSPresent sendSMSP = new SendSMSPresent(this);
                sendSMSP.sendSMSBusiness(this);
                break;
            case R.id.btn:
                // Resets the send button and shows the dialog before dispatch. The branch depends
                // on mType and mBussCode: 1 registers, 5 with 0 confirms a recovery code, 6 with 0
                // logs in by code, and 3 with 1 confirms a binding. Any other pair starts no
                // request.
                resetSendCode();
                showLoadingDialog();
                if (mType == 1) {
                    RegisterPresent registerP = new RegisterPresent(this);
                    registerP.registerBusiness(mContext);
                } else if (mType == 5 && mBussCode == 0) {
                    MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_HQDXYZM");
                    ConfirSMSPresent confirSMSP = new ConfirSMSPresent(this);
                    confirSMSP.confirSMSBusiness(this);
                } else if (mType == 6 && mBussCode == 0) {
                    SmsLoginPresent smsLoginP = new SmsLoginPresent(this);
                    smsLoginP.smsLoginBusiness(mContext);
                } else if (mType == 3 && mBussCode == 1) {
                    //绑定手机号
                    MobclickAgent.onEvent(mContext, "WD_GRXX_SJBD_YZMHQ");
                    ConfirSMSPresent confirSMSP = new ConfirSMSPresent(this);
                    confirSMSP.confirSMSBusiness(this);
                }
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Each lifecycle override reports to ActivityInfo: finish and stop after the base call,
        // pause before it, and create, start and resume with traces around it.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
