/*
 * Shows HotelActivity's web page with the title bar hidden. The bar is hidden once after creation
 * and again after every page-load finish, so it stays hidden even if the parent's page-finish
 * handling shows it. The lifecycle overrides report each stage to ActivityInfo.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.hotel.HotelActivity;

@Instrumented
public class JiesuanManageActivity extends HotelActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		setTitleBarVisible(View.GONE);
ActivityInfo.endTraceActivity(getClass().getName());	}

	@Override
	protected void onPageFinishListener(String url) {
		// The parent's handling runs first, so the GONE below takes effect last.
		super.onPageFinishListener(url);
		setTitleBarVisible(View.GONE);
	}
@Override
public void finish(){
super.finish();
ActivityInfo.finishActivity(getClass().getName());
}
@Override
public void onPause(){
ActivityInfo.pauseActivity(getClass().getName());
super.onPause();
}
@Override
public void onResume(){
ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
super.onResume();
ActivityInfo.endResumeTrace(getClass().getName());
}
@Override
public void onStart() {
ActivityInfo.onStartTrace(getClass().getSimpleName());	super.onStart();
ActivityInfo.endStartTrace(getClass().getSimpleName());}
@Override
public void onStop() {
super.onStop();
ActivityInfo.stopActivity();
}}
