/*
 * Shows an insurance-detail web page loaded from the "url" extra, with an optional "title" extra
 * that replaces the default title. The WebView is configured for zoom, single-column layout and
 * overview mode, and on API 21 and later it allows mixed content. Its WebViewClient shows a
 * loading dialog when a page starts and dismisses it when the page finishes, reporting each
 * finished page to WebViewInstrumentation. Lifecycle overrides report to ActivityInfo around their
 * super calls.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

/**
 * 保险详情界面
 */

@Instrumented
public class WebViewDisplayInsuranceDetailActivity extends BaseActivity {
	private WebView mWebViewDisplay;
	private String mUrl;
	private String mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_display_insurance_detail);
		setTitle("保险详情");
		// Looked up after setContentView, since the WebView lives in that layout.
		mWebViewDisplay = (WebView) findViewById(com.na517.R.id.webvi_dispaly_info);
		Intent intent = getIntent();
		mUrl = intent.getStringExtra("url");
		Log.i("保险Url", mUrl);
		mTitle=intent.getStringExtra("title");
		// A non-empty title extra replaces the default 保险详情; otherwise the default stays.
		if(!StringUtils.isEmpty(mTitle)){
			setTitle(mTitle);
		}
		mWebViewDisplay.setWebChromeClient(new WebChromeClient());
		// Zoom stays enabled through the built-in controls, while setDisplayZoomControls(false)
		// hides the on-screen buttons.
		mWebViewDisplay.getSettings().setSupportZoom(true);
		mWebViewDisplay.getSettings().setBuiltInZoomControls(true);
		mWebViewDisplay.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
		mWebViewDisplay.getSettings().setDisplayZoomControls(false);
		// setMixedContentMode exists only from API 21, hence the version check; earlier versions
		// keep the platform default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//允许http穿插https
			mWebViewDisplay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		mWebViewDisplay.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Shown on every page start, including redirects; onPageFinished dismisses it.
				showLoadingDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoadingDialog();

				// Reports each finished page to the Welvilio WebView instrumentation.
				WebViewInstrumentation.webViewPageFinished(WebViewDisplayInsuranceDetailActivity.class, view);
			}
		});
		// Loaded after both clients are set, so the first page's start and finish callbacks reach
		// them.
		mWebViewDisplay.loadUrl(mUrl);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/*****************************配合bonree捕获崩溃添加代码**************************************************/
	@Override
	public void finish() {
		// Finish is reported after super.finish, pause before super, resume and start each wrapped
		// around super, and stop after super.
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
		ActivityInfo.resumeActivity(getClass().getName(),
				getClass().getName());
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
	/*****************************end***********************************************************************/
}
