/*
 * Shared base for SMS verification screens: it checks the phone and code fields, runs a one-minute
 * resend countdown and pulls a code out of incoming SMS text. Subclasses supply the requests and
 * the view updates through the abstract methods. getAuthCodeFromServer validates the number,
 * starts the countdown and then sends its request; checkAuthCodeFromServer validates both fields
 * before sending. mIsGettingSmsCode tracks a running countdown. canMatchCodeFromSMS stays false
 * until a code has been requested, so SMS text is ignored before that.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;

import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.sobot.chat.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity 基类
 */
public abstract class BaseSmsAuthCodeAct extends AbsBaseFragmentActivity {

	public static final long MAX_CHECK_TIME = 60 * 1000;// 倒计时时间 一分钟
	protected boolean mIsGettingSmsCode = false;
	private CountDownTimer mCountDownTimer;
	public boolean canMatchCodeFromSMS = false;// 是否可以从短信中匹配验证码
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * cancel() alone does not fire onFinish(), so it is called by hand to restore the send button.
	 * If no timer has been started, nothing happens.
	 */
	public void resetSendCode() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.onFinish();
			mIsGettingSmsCode = false;
		}
	}

	/**
	 * 描述：开始计时
	 */
	public void startCountThread() {
		mCountDownTimer = new SMSCodeCount(MAX_CHECK_TIME, 1000);
		mCountDownTimer.start();
		mIsGettingSmsCode = true;
	}

	/**
	 * 倒计时类
	 */
	class SMSCodeCount extends CountDownTimer {

		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			onResetSendCodeView();
			mIsGettingSmsCode = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated: with 59500 ms remaining, 59 is shown.
			setSendCodeUnEnableView((int) (millisUntilFinished / 1000));
		}

	}

	/**
	 * 描述：验证手机号码
	 */
	public boolean verifiMobile(EditText mobileEdit) {
		if (mobileEdit == null) {
			return false;
		}
		String mobile = mobileEdit.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			ToastUtils.showMessage("请输入手机号");
			mobileEdit.requestFocus();
			return false;
		} else if(mobile.length() > 20 && !isMobileNO(mobile)) {
			ToastUtils.showMessage("手机号码格式不正确");
			mobileEdit.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * 校验手机号格式
	 */
	public boolean isMobileNO(String mobiles) {
        // Eleven digits in all: a 13x prefix, a 15x prefix other than 154, or 180 or 185 to 189,
        // followed by eight digits. For example, 13812345678 matches.
        String pattern = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(pattern);
        // 对手机号进行匹配，包含了具体验证 true验证通过，false验证不通过 
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

	/**
	 * 描述：验证验证码
	 */
	public boolean verifiAuthCode(EditText authcodeEdit) {
		if (authcodeEdit == null) {
			return false;
		}
		String authcode = authcodeEdit.getText().toString();
		if (StringUtils.isEmpty(authcode)) {
			ToastUtils.showMessage("验证码不能为空");
			authcodeEdit.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 请求获取验证码
	 */
	public void getAuthCodeFromServer(EditText mobileEdit) {
		// An invalid number returns before the countdown starts, so a rejected number never locks
		// the button.
		if (verifiMobile(mobileEdit) == false) {
			return;
		}
		// 当前进行短信验证码匹配
		canMatchCodeFromSMS = true;
		showLoadingDialog();
		startCountThread();
		sendGetAuthCodeRequest(new GetSmsCodeListener() {
			
			@Override
			public void getSmsCodeSuccess() {
				onGetAuthdCodeComplete("1");
			}
			
			@Override
			public void getSmsCodeFail(String msg) {
				dismissLoadingDialog();
				ToastUtils.showMessage("网络异常");
				resetSendCode();
			}
		});
	}

	/**
	 * 描述：请求检验验证码
	 */
	public void checkAuthCodeFromServer(EditText mobileEdit,
			EditText authcodeEdit) {
		if (verifiMobile(mobileEdit) == false
				|| verifiAuthCode(authcodeEdit) == false) {
			return;
		}
		
		showLoadingDialog();
		sendCheckAuthCodeRequest(new ConfirmSmsCodeListener() {
			
			@Override
			public void confirmSmsCodeSuccess() {
				onCheckAuthCodeComplete("1");
			}
			
			@Override
			public void confirmSmsCodeFail(String msg) {
				dismissLoadingDialog();
				ToastUtils.showMessage("验证码验证失败");
			}
		});
	}

	/**
	 * 描述：收到短信
	 */
	public void onReceiveSMS(String msg){
		try {
			// Only texts that name this app and contain the word for verification code are
			// scanned. Any exception, such as one from a null msg, is printed and swallowed.
			if(canMatchCodeFromSMS && msg.contains(mContext.getString(R.string.app_name)) && msg.contains("验证码")){
				String regEx="[0-9]{4,6}";  
			    Pattern p = Pattern.compile(regEx);  
			    Matcher m = p.matcher(msg);
			    String code = "";
			    // The last run of 4 to 6 digits wins: in "ref 1234, code 567890" the code becomes
			    // 567890.
			    while (m.find()) {
			    	code = m.group(0);
			    }
			    if(StringUtils.isNotEmpty(code)) {
			    	onGetAuthCodeFromSms(code);
			    }
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述：重置获取验证码按钮
	 */
	public abstract void onResetSendCodeView();

	/**
	 * 描述：设置获取验证码按钮不可用
	 */
	public abstract void setSendCodeUnEnableView(int second);

	/**
	 * 描述：调用获取验证码的请求接口
	 */
	public abstract void sendGetAuthCodeRequest(GetSmsCodeListener listener);

	/**
	 * 描述：调用短信验证的接口
	 */
	public abstract void sendCheckAuthCodeRequest(ConfirmSmsCodeListener listener);

	/**
	 * 描述：获取短信验证码的回调
	 */
	public abstract void onGetAuthdCodeComplete(String result);

	/**
	 * 描述：检验短信验证码的回调
	 */
	public abstract void onCheckAuthCodeComplete(String result);
	
	/**
	 * 从短信中获取到验证码
	 */
	public abstract void onGetAuthCodeFromSms(String verificationCode);
}
