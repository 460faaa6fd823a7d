/*
 * Offers two ways to reset the payment password for the account whose id and phone number arrive
 * as intent extras. The remember route opens WriteOldPasswordActivity and records the account id
 * and modify type "2" on the shared ModifyPayPasswordManager. The forget route records modify type
 * "1" and opens PhoneNumConfirmActivity with SMS type "4". The lifecycle overrides only report to
 * the ActivityInfo tracer around the framework calls.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.util.Na517Resource;

@Instrumented
public class ForgetPasswordActivity extends BaseCashierActivity {
	private RelativeLayout mRlRremeber;//记住重置
	private RelativeLayout mRlForget;//忘记重置
	private TextView mIsPayFor;//为***重置支付密码
	/**
	 * Start as empty strings, but getStringExtra returns null for an absent extra and would
	 * replace them, so the title can read "null".
	 */
	private String mAccountId = "";
	private String mPhoneNum = "";
	@Override
	public void initPresenter() {
		super.initPresenter();
		presenter = new CashierPayPresent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_forget_password"));
		setTitle("重置支付密码");
		mRlRremeber = (RelativeLayout)findViewById(Na517Resource.getIdByName(this, "id", "rememberpassword_rl"));
		mRlForget = (RelativeLayout)findViewById(Na517Resource.getIdByName(this, "id", "forgetpassword_rl"));
		mIsPayFor = (TextView)findViewById(Na517Resource.getIdByName(this, "id", "resetpasswordtitle_tv"));
		Intent intent = getIntent();
		if(intent != null){
			mAccountId = intent.getStringExtra("accountId");
			mPhoneNum = intent.getStringExtra("phoneNum");
			mIsPayFor.setText("您正在为" + mAccountId + "重置支付密码");
		}
		
		mRlRremeber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ForgetPasswordActivity.class);
				// The manager is filled after startActivity returns; this still comes first
				// because the new screen is created only after this click handler finishes.
				startActivity(new Intent(ForgetPasswordActivity.this, WriteOldPasswordActivity.class));
				ModifyPayPasswordManager.getInstance().setAccountId(mAccountId);
				ModifyPayPasswordManager.getInstance().setModifyType("2");
			}
		});
		
		mRlForget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ForgetPasswordActivity.class);
				ModifyPayPasswordManager.getInstance().setModifyType("1");
				// Only the modify type is set on this route, so the manager keeps any account id
				// it already holds.
				goConfirmPhoneAct(ForgetPasswordActivity.this,mAccountId,mPhoneNum,"4");
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	//跳转到短信验证页面
		public void goConfirmPhoneAct(Context context,String accountId,String phonenum,String smsType){
			Intent intent = new Intent(context,PhoneNumConfirmActivity.class);
			intent.putExtra("intentconstants_extart_confirm_accountid", accountId);
			intent.putExtra("intentconstants_extart_confirm_phone_num", phonenum);
			intent.putExtra("intentconstants_extart_confirm_sms_code_type", smsType);
			context.startActivity(intent);
		}
		@Override
		public void finish()
		{
			super.finish();
			ActivityInfo.finishActivity(getClass().getName());
		}

		@Override
		public void onPause()
		{
			ActivityInfo.pauseActivity(getClass().getName());
			super.onPause();
		}

		@Override
		public void onResume()
		{
			ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
			super.onResume();
			ActivityInfo.endResumeTrace(getClass().getName());
		}

		@Override
		public void onStart()
		{
			ActivityInfo.onStartTrace(getClass().getSimpleName());
			super.onStart();
			ActivityInfo.endStartTrace(getClass().getSimpleName());
		}

		@Override
		public void onStop()
		{
			super.onStop();
			ActivityInfo.stopActivity();
		}
}
