/*
 * Shows a railway order detail page in the shared WebView base, with the same "Railway" bridge as
 * RailwayActivity. Back handling matches RailwayActivity, except that closing the screen does not
 * clear the WebView cache or history. The title bar is never hidden here. Each lifecycle override
 * wraps its super call in ActivityInfo trace calls.
 */
package com.lanvedor.activity.railway;

import android.os.Bundle;
import android.view.KeyEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;

@Instrumented
public class RailwayOrderDetailActivity extends BaseWebViewActivity<RailwayJSInterface> {


    @Override
    protected RailwayJSInterface getJavaScriptInterface() {
        return new RailwayJSInterface(RailwayOrderDetailActivity.this, mWebViewDisplay);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Railway";
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // While history exists and no error page is shown, the page's historyBack() script
            // handles back. Otherwise an error page goes through webViewGoBack, and any other page
            // finishes the activity.
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            }else {
                if(mIsErrorPage){
                    webViewGoBack();
                }else{
                    finish();
                }

            }
            // Every handled back press is consumed, so super never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Reported only after super.finish has run, matching the other railway screens.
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
