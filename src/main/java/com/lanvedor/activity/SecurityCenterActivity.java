/*
 * Shows the security center: three rows lead to changing the login password, verifying the phone
 * and managing the security password, and the bound phone number appears once it is verified. Each
 * row tap records an analytics event and starts its screen. The phone row picks its target from
 * the account's isTelephoneAuthed flag, read fresh at tap time, so a change made after the screen
 * opened still routes correctly.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout mModifi_login_password_rl;
	private RelativeLayout mTestingnum_phone_rl;
	private RelativeLayout mSafety_password_manage_rl;
	private TextView  mPhoneNum;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The trace calls bracket super.onCreate and the view setup, so the recorded span covers
		// the whole build.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_center_page);
		setTitle("安全中心");
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView(){
		mModifi_login_password_rl = (RelativeLayout) $(R.id.modifi_login_password_rl);
		mTestingnum_phone_rl = (RelativeLayout) $(R.id.testingnum_phone_rl);
		mPhoneNum = (TextView) $(R.id.security_phoneNum_title);
		mSafety_password_manage_rl = (RelativeLayout) $(R.id.safety_password_manage_rl);

		mModifi_login_password_rl.setOnClickListener(this);
		mTestingnum_phone_rl.setOnClickListener(this);
		mSafety_password_manage_rl.setOnClickListener(this);
		// The number is filled in only when isTelephoneAuthed is 1; any other value leaves the
		// layout's own text in place.
		if (Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed == 1) {
			mPhoneNum.setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Shared by the last two cases; the password case uses its own local intent.
		Intent intent;
		// Ids other than the three registered rows fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.modifi_login_password_rl:{
			//修改登陆密码
			MobclickAgent.onEvent(mContext, "WD_AQZX_XGAQMM");
			Intent intent2ModifyPwd = new Intent(this, ModifyLoginPasswordActivity.class);
			this.startActivity(intent2ModifyPwd);}
			
			break;
		case R.id.testingnum_phone_rl:{
			MobclickAgent.onEvent(mContext, "WD_AQZX_SSYZ");
			// 测试手机号码 WD_AQZX_SSYZ
			int tele = Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed;
			// An unverified account (flag 0) goes to SmsCodeLoginAct with type 3, bussCode 1 and a
			// phone-binding title. Any other flag value opens SmsSendCodeActivity with no extras.
			if (tele == 0) {
				MobclickAgent.onEvent(mContext, "WD_AQZX_SSYZ_SJYZ_HQDXYZM");
				intent = new Intent(this, SmsCodeLoginAct.class);

				intent.putExtra("type", 3);
				intent.putExtra("bussCode", 1);

				intent.putExtra("topbardes", "手机绑定");
			} else {
				
				intent = new Intent(this, SmsSendCodeActivity.class);
			}
			this.startActivity(intent);}
			
			break;
		case R.id.safety_password_manage_rl:
			{MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL");
			intent =new Intent(this,SafePasswordManageActivity.class);
			this.startActivity(intent);
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The finish is recorded after super.finish has run.
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onPause() {
		// The pause is recorded before super.onPause, while the resume and start traces bracket
		// their super calls.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass()
				.getName());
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
