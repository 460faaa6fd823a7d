/*
 * Hosts the railway web pages in a WebView with the title bar hidden. It gives the pages two
 * bridges: RailwayJSInterface, built in getJavaScriptInterface, and the inner WebAppService,
 * registered in onCreate. The back key goes first to the page's own historyBack() script, then to
 * the error-page handling. Only when neither applies does it close the screen, after clearing the
 * WebView cache and history. Each lifecycle override wraps its super call in ActivityInfo trace
 * calls.
 */
package com.lanvedor.activity.railway;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.config.url.BuinessUrlConfig;

@Instrumented
public class RailwayActivity extends BaseWebViewActivity<RailwayJSInterface> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);
        // Page script reaches this object as WebAppService, for example by calling
        // WebAppService.toServiceCenter().
        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected RailwayJSInterface getJavaScriptInterface() {
        return new RailwayJSInterface(RailwayActivity.this, mWebViewDisplay);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Railway";
    }


    @Override
    protected void onPageFinishListener(String url) {
        // Hides the title bar again after every finished page load, not just once in onCreate.
        setTitleBarVisible(View.GONE);
    }

    protected class WebAppService {

        @JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(mContext);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // While the page has history and no error page is shown, the page's historyBack()
            // script decides how to go back, not WebView.goBack.
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else {
                 if (mIsErrorPage) {
                    webViewGoBack();
                } else {
                    // With nowhere left to go back, cache and history are cleared before the
                    // activity finishes.
                    mWebViewDisplay.clearCache(true);
                    mWebViewDisplay.clearHistory();
                    finish();
                }
            }
            // The back press is consumed in every branch.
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
