/*
 * Reuses the registration phone-confirmation flow for password recovery. It changes the top bar
 * title and overrides nextIntent, so the next step is FindPasswordSetPasswordAct.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class FindPasswordPhoneConfirmAct extends RegPhoneConfirmAct {

	@Override
	protected void setTopbar() {
		// super.setTopbar runs first, so the inherited bar is set up before its title is replaced.
		super.setTopbar();
		mTopbar.showConfig("找回手机密码");
	}
	@Override
	protected void nextIntent() {
		Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
		// Only the phone number is forwarded. This screen stays open under the new one, since it
		// does not finish.
		intent.putExtra("phoneNum", mPhoneNum);
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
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
