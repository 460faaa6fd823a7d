/*
 * Displays an insurance detail page in a WebView, loading the URL passed in the "url" intent
 * extra. The optional "title" extra replaces the default title. A loading dialog is shown while
 * each page loads and dismissed when it finishes. The presenter and error callbacks required by
 * the base activity do nothing here.
 */
package com.na517.flight.activity.orderDetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarMVPActivity;
import com.tools.common.util.StringUtils;

public class WebViewDisplayInsuranceDetailActivity extends TitleBarMVPActivity {

    private WebView mWebViewDisplay;
    private String mTitle;
    private String mUrl;

    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_display_insurance_detail);
        // The default title stays only when the "title" extra is absent or empty; otherwise it is
        // replaced a few lines below.
        setTitle("保险详情");
        mWebViewDisplay = findViewById(R.id.webvi_dispaly_info);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        Log.i("保险Url",mUrl);
        mTitle = intent.getStringExtra("title");
        if (!StringUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        // Zoom gestures are enabled, but the on-screen zoom buttons are hidden further down.
        // Single-column layout and overview mode make the page fit the screen width.
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(true);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21. This branch lets an HTTPS page load HTTP
        // resources on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebViewDisplay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning super's result keeps navigation inside this WebView rather than
                // handing links to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog opens at every page start, including redirects and followed links,
                // and is closed in onPageFinished.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
                WebViewInstrumentation.webViewPageFinished(WebViewDisplayInsuranceDetailActivity.class , view);
            }
        });
        // Loading starts only after both clients are set, so the first page's start and finish
        // callbacks reach the dialog handlers.
        mWebViewDisplay.loadUrl(mUrl);
    }
}
