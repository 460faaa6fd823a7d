/*
 * Hosts the internal flight web pages in the WebView from BaseWebViewActivity, exposing a
 * FlightInternalJSInterface under the tag "FlightInternal" and hiding the native title bar. Back
 * presses are passed to the web content instead of closing the activity directly.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.KeyEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.common.util.PackageUtils;

@Instrumented
public class InternalFlightActivity extends BaseWebViewActivity<FlightInternalJSInterface>{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		setTitleBarInvisible();
		
		ActivityInfo.endTraceActivity(getClass().getName());	}

	@Override
	protected FlightInternalJSInterface getJavaScriptInterface() {
		// The base class's context and WebView are passed in, so the bridge acts on the same page
		// this activity shows.
		return new FlightInternalJSInterface(mContext, mWebViewDisplay);
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "FlightInternal";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled; repeats from a held key and all other keys go
		// to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			String inteneName = PackageUtils.getPackageName(mContext);

			// For one hard-coded package name, the page's own goBack script handles navigation;
			// other builds use webViewGoBack from the base class.
			if (inteneName.equals("com.na517.lanvedor.donghange")) {
				 // 交由 H5 页面处理回退
				 mWebViewDisplay.loadUrl("javascript:goBack()");
			} else {
				webViewGoBack();
			}

			// Returning true consumes the key, so the default back action does not finish the
			// activity here.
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
