/*
 * Shows the payment agreement page. The URL comes from the "url" Intent extra and is loaded once
 * in onCreate into a WebView set up for single-column layout, with zoom supported but no on-screen
 * zoom controls. The client does not change navigation; it only prints each finished URL and
 * reports it to the agent. The lifecycle overrides wrap the superclass calls in the same agent's
 * trace hooks.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.util.Na517Resource;

/**
 * 安全支付协议
 */
@Instrumented
public class WebViewDisplayActivity extends BaseCashierActivity {

    private WebView mWebViewDisplay;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_web_view_display_insurance_detail"));
        setTitle("安全支付协议");
        mWebViewDisplay = (WebView) findViewById(Na517Resource.getIdByName(this, "id", "webvi_dispaly_info"));


        // The only input; nothing else in the Intent is read.
        mUrl = getIntent().getStringExtra("url");
        Log.i("Url", mUrl);

        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);

        mWebViewDisplay.setWebViewClient(new WebViewClient() {

            // Defers to the default WebViewClient behaviour, so the platform decides whether links
            // stay in the view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Writes each finished URL to standard output before handing the view to the
                // agent's page-finished hook.
                System.out.println("url=" + url);
                super.onPageFinished(view, url);
                WebViewInstrumentation.webViewPageFinished(WebViewDisplayActivity.class, view);
            }
        });
        mWebViewDisplay.loadUrl(mUrl);
        // Trace end comes after loadUrl, so the traced span includes starting the load but not its
        // completion, which happens asynchronously.
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause, while resume and start wrap the super call on
        // both sides.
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
