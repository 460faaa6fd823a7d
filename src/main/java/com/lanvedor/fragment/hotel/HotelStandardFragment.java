/*
 * Shows a company's hotel-standard web page in a WebView and swaps in a retry panel when loading
 * fails. initView configures the WebView, installs a client and loads the address built by
 * enterHotelRule. The client's callbacks share mIsErrorPage: onPageStarted clears it and
 * onReceivedError sets it, so onPageFinished reveals the page only when no error arrived during
 * that load. The retry button rebuilds the same address, reloads it and hides the retry panel. The
 * loading dialog shown in initView is closed by either onPageFinished or onReceivedError.
 */
package com.lanvedor.fragment.hotel;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.lanvedor.Na517Application;
import com.na517.flight.R;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.request.NetworkRequest;

import java.util.ArrayList;

import support.widget.custom.SelectorButton;

@Instrumented
public class HotelStandardFragment extends AbstractBaseFragment implements View.OnClickListener {

    private WebView mWebView;
    private SelectorButton mTvRetry;
    //是否为错误页面
    private boolean mIsErrorPage = false;

    @Override
    public int getContentView() {
        return R.layout.hotel_fragment_hotel_standard;
    }

    @Override
    public void initView() {
        // Shown before the first load starts. onPageFinished or onReceivedError closes it, so
        // every load path must reach one of those callbacks.
        showLoadingDialog();
        mWebView = (WebView) $(R.id.wv_content);
        mTvRetry = (SelectorButton) $(com.tools.R.id.tv_retry);
        mTvRetry.setOnClickListener(this);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setDisplayZoomControls(false);

        // 启用JS脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);

        // 启用数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        // 设置数据库路径
        mWebView.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        // 启用地理定位
        mWebView.getSettings().setGeolocationEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices skip it. ALWAYS_ALLOW lets
        // a page served over HTTPS still load HTTP subresources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }

        mWebView.setWebViewClient(new WebViewClient() {
            //加载开始调用
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every new load, so an error from an earlier attempt does not keep the
                // page hidden after a retry succeeds.
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //如果没有错误显示正常界面
                if (!mIsErrorPage) {
                    //判断网络连接状态
                    if (NetworkRequest.isNetworkConnected()){
                        // The views are switched only when connected. Otherwise they keep whatever
                        // visibility they already had, for example the retry panel set by
                        // onReceivedError.
                        $(R.id.wv_content).setVisibility(View.VISIBLE);
                        //隐藏带有重新加载按钮的页面
                        $(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                }
                // Runs on every finish, with or without an error, so the dialog never outlives the
                // load.
                dismissLoadingDialog();
                WebViewInstrumentation.webViewPageFinished(HotelStandardFragment.class, view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // onPageFinished still fires after this and reads the flag, which is why the flag,
                // not these visibility changes alone, decides what stays visible.
                mIsErrorPage = true;
                //屏蔽WebView
                $(R.id.wv_content).setVisibility(View.GONE);
                //显示带有重新加载按钮的页面
                $(com.tools.R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// Android默认的处理方式
            }
        });
        mWebView.loadUrl(enterHotelRule());
    }

    /**
     * Builds the address from three parts. The base is the linkURL of the first account link whose
     * businessType is 13, or a default base when there is no match, no list or no short info. Next
     * comes the page path with exactly one separating slash. Last come the entNo and staffNo query
     * parameters. Example: a base ending in "x" gets "/html/hotel/standardAppShow.html" appended,
     * and a base ending in "x/" gets the path without its leading slash.
     */
    private String enterHotelRule() { // 进入酒店规则
        StringBuilder hotelBuilder = new StringBuilder();

        ArrayList<BusinessLinkURL> hotelURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            hotelURL = Na517Application.getInstance().getAccountInfo().
                    getEntAndTmcShortInfo().linkURL;
        }

        if (hotelURL != null) {
            boolean tag = false;
            for (int i = 0; i < hotelURL.size(); i++) {
                // A match sets tag to true and break leaves the loop at once, so tag is true after
                // the loop exactly when some entry has type 13.
                if (hotelURL.get(i).businessType == 13) {
                    if (!tag) {
                        tag = true;
                    } else {
                        tag = false;
                    }
                    hotelBuilder.append(hotelURL.get(i).linkURL);
                    break;
                }
            }
            // An empty list, or a list with no type-13 entry, falls back to the default base.
            if (!tag) {
                hotelBuilder.append("http://m.corptravel.example/");
            }
        } else {
            hotelBuilder.append("http://m.corptravel.example/");
        }

        if (hotelBuilder.toString().endsWith("/")) {
            hotelBuilder.append("html/hotel/standardAppShow.html");
        } else {
            hotelBuilder.append("/html/hotel/standardAppShow.html");
        }
        // The company and staff IDs are appended as returned, with no URL encoding.
        hotelBuilder.append("?entNo=")
                .append(Na517Application.getInstance().getAccountInfo().getCompanyID())
                .append("&staffNo=")
                .append(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        return hotelBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelStandardFragment.class);
        switch (v.getId()) {
            case com.tools.R.id.tv_retry:
                // A retry always rebuilds the address, so changed account links take effect.
                // onPageStarted then resets the error flag for the new load.
                mWebView.loadUrl(enterHotelRule());
                $(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                break;
        }
    }

}
