/*
 * Drives account opening: the user enters a phone number, requests an SMS verification code, types
 * the code and a login password, and submits them to the presenter for confirmation. The account
 * id comes from the launching intent's "account_id" extra. The SMS link text doubles as the
 * cooldown state: a 60-second countdown rewrites it each second, and a new request is allowed only
 * while it shows its initial label. Once the code is confirmed, the code, account id, phone number
 * and modify type "openAcount" are stored in ModifyPayPasswordManager and NewPasswordActivity is
 * started to set the payment password.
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

@Instrumented
public class OpenAcountActivity extends BaseCashierActivity {
	private String mAcountId;
	
    /**
     * Cooldown between SMS requests in milliseconds (60 000), also the countdown length.
     */
    public final static long GET_SMS_CODE_DISTANCE = 60 * 1000;
	private Button mNextBtn;
    private TextView mTextViewGetSMS;
    private SMSCodeCount mSMSCodeCount;
    private EditText mEditPhoneNo;
	private EditText mEditCode;
	private EditText mEditPwd;
    /**
     * Created once in onCreate; its fields are overwritten on every submit.
     */
    private ConfirmSmsCodePwdData mRequesrConfirmCodeData;
    private GetSmsCodeData mRequesrCodeData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Set before any resource lookup, since Na517Resource resolves ids through it.
        mContext = this;
		setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_open_acount"));
		setTitle("开户");
		// May be null if the extra is absent; it is passed unchanged into both requests and the
		// manager.
		mAcountId=getIntent().getStringExtra("account_id");
		mRequesrConfirmCodeData = new ConfirmSmsCodePwdData();
		initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	@Override
	public void initPresenter() {
		super.initPresenter();
		presenter = new CashierPayPresent();
	}
	public void initView(){
		mEditPhoneNo = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_phonenum_tv"));
		mEditCode = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_messageverify_edt"));
		mEditPwd = (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_loginpassword_edt"));
		mTextViewGetSMS = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_getveriftcode"));
		mTextViewGetSMS .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, OpenAcountActivity.class);
				String phoneNoStr = mEditPhoneNo.getText().toString();
				// Only an empty phone number is rejected; no format check happens before the
				// request.
				if(phoneNoStr==null || phoneNoStr.isEmpty()){
					Toast.makeText(mContext, "请输入手机号码!",Toast.LENGTH_LONG).show();
					return;
				}
				// False while the countdown label is showing, so repeated taps during the cooldown
				// send nothing.
				if (isCouldGetSMSCode()) {

					mRequesrCodeData = new GetSmsCodeData();
					mRequesrCodeData.accountId = mAcountId;
					// Code type "2" is used both here and in the confirmation request.
					mRequesrCodeData.codeType="2";
					mRequesrCodeData.phoneNum = phoneNoStr;
					presenter
					.getSmsCode(mRequesrCodeData);
					// The countdown starts as soon as the request is sent, not when it succeeds;
					// getSmsCodeFail resets it.
					mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
		            mSMSCodeCount.start();
				}
			}
		});
		
		
		mNextBtn = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_button1"));
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, OpenAcountActivity.class);
				if(isCouldClickNext()){
					mRequesrConfirmCodeData.accountId=mAcountId;
					mRequesrConfirmCodeData.codetype="2";
					// The phone number is trimmed here, but not in the SMS request or when it is
					// stored after confirmation.
					mRequesrConfirmCodeData.phoneNum=mEditPhoneNo.getText().toString().trim();
					// Only the login password is encrypted; the SMS code is sent as typed.
					mRequesrConfirmCodeData.loginPwd=pwd(mEditPwd.getText().toString());
					mRequesrConfirmCodeData.smsCode=mEditCode.getText().toString();
					presenter.confirmSmsCode(mRequesrConfirmCodeData);
				}
			}
		});
	}
    /**
     * 判断是否可以获取验证码
     */
    private boolean isCouldGetSMSCode() {
        boolean result = false;
        // During the countdown the label reads "重新获取 Ns", so the comparison fails until onFinish
        // restores the initial text.
        String btnText = mTextViewGetSMS.getText()
                .toString();

        String getCodeStr = "获取验证码";
        if(getCodeStr.equals(btnText)){
            result = true;
        }
        return result;
    }
    /**
     * 加密密码
     * @param passwodStr 明文密码
     * @return 加密后的密码
     */
	public String pwd(String passwodStr){
		String encrypt_pwd=EncryptPasswordUtils.getEncryptPassword(mContext, passwodStr);
		return encrypt_pwd;
	}
	
	@Override
	public void confirmSuccess() {
		super.confirmSuccess();
		// These values must be stored before NewPasswordActivity starts, because it reads them in
		// onCreate and when sending.
		ModifyPayPasswordManager.getInstance().setModifyType("openAcount");
		ModifyPayPasswordManager.getInstance().setSmsCode(mEditCode.getText().toString());
		ModifyPayPasswordManager.getInstance().setAccountId(mAcountId);
		ModifyPayPasswordManager.getInstance().setmPhoneNo(mEditPhoneNo.getText().toString());
		Intent intent = new Intent(mContext, NewPasswordActivity.class);
		startActivity(intent);
		// Finishing here keeps the back key on the password screen from returning to this form.
		finish();
	}
	/**
	 * 判断是否可以下一步
	 */
	private boolean isCouldClickNext() {
        boolean result = false;
		// Checks the code first, then the password, and shows a message only for the first one
		// that is missing; the phone number is not checked.
		if (StringUtils.isEmpty(mEditCode.getText().toString())){
			Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
        }
        else if (StringUtils.isEmpty(mEditPwd.getText().toString())){
            Toast.makeText(mContext, "请输入登录密码", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
	@Override
	public void getSmsCodeFail(String code) {
		super.getSmsCodeFail(code);
		if (mSMSCodeCount != null) {
			// cancel stops the ticks without calling onFinish, so it is called directly to restore
			// the label and allow a new request at once.
			mSMSCodeCount.cancel();
			mSMSCodeCount.onFinish();
		}
		// The failure string from the presenter is shown as the message.
		Toast.makeText(mContext, code, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 获取短信倒计时类
	 */
	class SMSCodeCount extends CountDownTimer {
		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			mTextViewGetSMS.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; 59 400 ms left shows "重新获取 59s".
			mTextViewGetSMS.setText("重新获取 " + millisUntilFinished / 1000 + "s");
		}
	}

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
	
	
}
