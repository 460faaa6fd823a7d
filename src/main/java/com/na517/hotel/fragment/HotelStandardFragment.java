/*
 * Shows a hotel standard web page in a WebView and switches between it and a no-data panel.
 * initView configures the WebView, installs a client whose callbacks drive a loading dialog and
 * the two views, then loads the address that enterHotelRule builds from the stored account.
 * mIsErrorPage is shared by those callbacks: each page start clears it, a load error sets it, and
 * page finish reveals the WebView only while the flag is clear and the network is connected. The
 * retry button rebuilds the same address and loads it again.
 */
package com.na517.hotel.fragment;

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
import com.na517.R;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.BusinessLinkURL;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.request.NetworkRequest;

import java.util.List;

import support.widget.custom.SelectorButton;

@Instrumented
public class HotelStandardFragment extends AbstractBaseFragment implements View.OnClickListener {

    private WebView mWebView;
    private SelectorButton mTvRetry;
    /**
     * onPageFinished also runs after a failed load, so this flag stops it from showing the WebView
     * over the no-data panel that onReceivedError just revealed.
     */
    private boolean mIsErrorPage = false;

    @Override
    public int getContentView() {
        return R.layout.hotel_fragment_hotel_standard;
    }

    @Override
    public void initView() {
        // The dialog opened here is closed by onPageFinished or onReceivedError, whichever runs.
        showLoadingDialog();
        mWebView = (WebView) $(R.id.wv_content);
        mTvRetry = (SelectorButton) $(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // WebView database storage goes under the app cache directory.
        mWebView.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setGeolocationEnabled(true);
        // setMixedContentMode exists only from API 21, hence the check; on those devices http
        // subresources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Android L设备进行的兼容处理
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // When the network is down the views are left as they are, so an earlier no-data
                // panel stays visible; the dialog is dismissed in every case.
                if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                    $(R.id.wv_content).setVisibility(View.VISIBLE);
                    $(R.id.rl_has_no_data).setVisibility(View.GONE);
                }
                dismissLoadingDialog();
                WebViewInstrumentation.webViewPageFinished(HotelStandardFragment.class, view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mIsErrorPage = true;
                $(R.id.wv_content).setVisibility(View.GONE);
                $(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        mWebView.loadUrl(enterHotelRule());
    }

    /**
     * Base is the linkURL of the first BusinessLinkURL whose businessType is 13, or
     * UrlHotelPath.H5_URL when the account has no links or none match. A slash is added before the
     * page path only when the base lacks one. For example, a base ending in "/" gets
     * "html/hotel/standardAppShow.html", and one without it gets
     * "/html/hotel/standardAppShow.html". With companyNo C1 and staffId S2, the result ends in
     * "standardAppShow.html?entNo=C1&staffNo=S2".
     */
    private String enterHotelRule() {
        StringBuilder hotelBuilder = new StringBuilder();
        List<BusinessLinkURL> hotelURL = null;
        if(AccountInfo.getAccountInfo(getContext()).businessLinkURL != null) {
            hotelURL = AccountInfo.getAccountInfo(getContext()).businessLinkURL;
        }

        if(hotelURL != null) {
            // tag records whether a matching link was appended; the loop breaks at the first
            // match, so later type-13 entries are ignored.
            boolean tag = false;
            for(int i=0; i<hotelURL.size(); i++) {
                if(hotelURL.get(i).businessType == 13) {
                    if(!tag) {
                        tag = true;
                    } else {
                        tag = false;
                    }
                    hotelBuilder.append(hotelURL.get(i).linkURL);
                    break;
                } else {
                    continue;
                }
            }
            if(!tag) {
                hotelBuilder.append(UrlHotelPath.H5_URL);
            }
        } else {
            hotelBuilder.append(UrlHotelPath.H5_URL);
        }

        if(hotelBuilder.toString().endsWith("/")) {
            hotelBuilder.append("html/hotel/standardAppShow.html");
        } else {
            hotelBuilder.append("/html/hotel/standardAppShow.html");
        }

        hotelBuilder.append("?entNo=");
        hotelBuilder.append(AccountInfo.getAccountInfo(getContext()).companyNo);
        hotelBuilder.append("&staffNo=");
        hotelBuilder.append(AccountInfo.getAccountInfo(getContext()).staffId);

        return hotelBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelStandardFragment.class);
        // Rebuilding the address picks up account changes made since the first load; the no-data
        // panel is hidden at once, and onPageFinished decides whether the WebView reappears.
        if (v.getId() == R.id.tv_retry) {
            mWebView.loadUrl(enterHotelRule());
            $(R.id.rl_has_no_data).setVisibility(View.GONE);
        }
    }

}
