/*
 * Shows a bank-card payment page in a WebView, loaded either from URL-encoded HTML passed in the
 * Intent or from a URL, and watches navigation for the payment success page. initIntentData reads
 * the "Type", "BizType" and payload extras into fields. initView configures the WebView, installs
 * a client that keeps every link inside it, then loads the payload according to mType. When the
 * success page starts loading, the business type picks the exit: an empty result for car orders, a
 * delayed train success screen, or the generic PaySuccessActivity.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.util.Na517Resource;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.tools.common.model.BizType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Instrumented
public class UnionPayWebviewActivity extends BaseCashierActivity {
    /**
     * Values of mType; initIntentData writes the literals 1 and 2, so these constants must stay in
     * step with it.
     */
    public static final int CONTENT = 1;//内容
    public static final int URL = 2;//Url
    private WebView mWebView;
    private String mContent;
    /**
     * -1 when the extra is absent; compared against BizType values in onPageStarted.
     */
    private int mBizType;
    private String mUrl;
    /**
     * Stays 0 when there are no extras or when "Type" is neither "Content" nor "Url", in which
     * case initView loads nothing.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_union_pay_web_layout"));
        setTitle("银联支付");
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initIntentData() {

        Intent data = getIntent();

        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String type = bundle.getString("Type");
            mBizType = bundle.getInt("BizType", -1);
            if ("Content".equals(type)) {//1-内容
                mContent = bundle.getString("Content");
                mType = 1;
            } else if ("Url".equals(type)) {//2-URL
                mUrl = bundle.getString("Url");
                mType = 2;
            }
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    private void initView() {
        mWebView = (WebView) findViewById(Na517Resource.getIdByName(this, "id", "webView"));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // 设置对JavaScript的支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        //存在数据库
        mWebView.getSettings().setDatabaseEnabled(true);

        // Database files for the page are kept under the app's cache directory.
        mWebView.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setGeolocationEnabled(true);
//loading image
        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The URL is matched exactly when the page starts loading, so a URL with a query
                // string or in a different case will not match.
                if ("https://cashier.example/Common/PaySuccess".equals(url)) {
                    // Car orders hand an empty Bundle to qSetResult; unlike the other branches,
                    // this one does not call finish.
                    if (mBizType == BizType.CAR.getType()) {
                        qSetResult(new Bundle());
                    } else if (mBizType == BizType.TRAIN.getType()) {
                        // 创建一个Handler
                        Handler handler = new Handler();
                        // 延迟500ms,跳转支付结果界面
                        handler.postDelayed(new Runnable() {

                            public void run() {
                                qStartActivity(TrainPaySuccessActivity.class);
                                finish();
                            }
                        }, 500);
                    } else {
                        Intent intent = new Intent(UnionPayWebviewActivity.this,
                                PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                WebViewInstrumentation.webViewPageFinished(UnionPayWebviewActivity.class, view);
            }
        });
        if (mType == CONTENT) {
            // If decoding fails, the empty string stays and a blank page loads.
            String data = "";

            try {
                data = URLDecoder.decode(mContent, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // With a null base URL the HTML loads as about:blank, so relative links and resources
            // in it do not resolve.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else if (mType == URL) {
            mWebView.loadUrl(mUrl);
        }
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
