/*
 * Shows the internal flight order list in the base WebView activity, with the same
 * "FlightInternal" bridge and no title bar. A back press steps back through the web content
 * instead of closing the screen.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.KeyEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;

@Instrumented
public class InternalFlightOrderListActivity extends BaseWebViewActivity<FlightInternalJSInterface> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		setTitleBarInvisible();
		ActivityInfo.endTraceActivity(getClass().getName());	}

	@Override
	protected FlightInternalJSInterface getJavaScriptInterface() {
		// Uses the same interface type and tag as the flight screen, so pages that call
		// FlightInternal work in both.
		return new FlightInternalJSInterface(mContext, mWebViewDisplay);
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "FlightInternal";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press goes to webViewGoBack and is consumed; held-key repeats and other
		// keys go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			webViewGoBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume(){
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	@Override
	public void onStart(){
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	@Override
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
		}
}
