/*
 * Web page screen with its title bar hidden, where the back key goes to the page's own history
 * first. Each lifecycle override wraps the superclass call in ActivityInfo tracing calls, so the
 * trace records start, resume, pause, stop and finish for this class.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;

@Instrumented
public class BalanceActivity extends BaseWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());super.onCreate(savedInstanceState);
		setTitleBarVisible(View.GONE);
		ActivityInfo.endTraceActivity(getClass().getName());}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { //捕捉返回键
        // Only the first press is handled; key repeats from holding the key fall through to the
        // superclass. The order matters: a page that can go back runs its script's historyBack(),
        // an error page uses webViewGoBack(), and anything else closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if(mWebViewDisplay.canGoBack() && !mIsErrorPage){
            	mWebViewDisplay.loadUrl("javascript:historyBack()");
            }else if(mIsErrorPage){
            	webViewGoBack();
            }else
            	finish();//监控/拦截/屏蔽返回键
            // Returning true consumes the key, so the default back handling never runs as well.
            return true;
        }	
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void finish() {
		super.finish();ActivityInfo.finishActivity(getClass().getName());}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();ActivityInfo.endResumeTrace(getClass().getName());}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();ActivityInfo.endStartTrace(getClass().getSimpleName());}
	@Override
	public void onStop() {
		super.onStop();ActivityInfo.stopActivity();}
}
