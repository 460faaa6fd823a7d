/*
 * Password-recovery version of the set-password screen. setShowFragment keeps the login type from
 * the launching intent and shows a FindPasswordSetPasswordFragment in the content container. The
 * login type is held in mLoginType and exposed through getLoginType and setLoginType.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.FindPasswordSetPasswordFragment;
import com.na517.flight.R;

@Instrumented
public class FindPasswordSetPasswordAct extends RegSetPasswordAct {

	private String mLoginType;

	@Override
	protected void setShowFragment() {
		// Reads the login type passed by the launching intent.
		mLoginType = getIntent().getStringExtra("loginType");
		// Calling the setter with the value just read stores it again, and a missing extra leaves
		// mLoginType null.
		setLoginType(mLoginType);
		FragmentManager fmgr = getSupportFragmentManager();
		FragmentTransaction ft = fmgr.beginTransaction();
		String mFragTag = "find_set_password_frag";
		// The fragment is looked up by tag first, so a second call, or one after the activity is
		// recreated with its fragments restored, shows the existing instance instead of stacking a
		// new one.
		Fragment frag = fmgr.findFragmentByTag(mFragTag);
		if (frag == null) {
			frag = new FindPasswordSetPasswordFragment();
			ft.add(R.id.content, frag, mFragTag);
		} else {
			ft.show(frag);
		}
		ft.commit();
	}

	public String getLoginType() {
		return mLoginType;
	}

	public void setLoginType(String loginType) {
		mLoginType = loginType;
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
