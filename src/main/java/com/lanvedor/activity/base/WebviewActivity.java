/*
 * An activity that shows one web page, loaded from a "Url" or "HtmlData" intent extra, and lets
 * that page call back into the app through JavaScript bridges. onCreate reads the extras first,
 * because initView both sets up the WebView and starts the load. The WebViewClient keeps same-host
 * links inside the view, sends other links to the browser, and offers to dial "tel:" links. Load
 * errors swap the view for an error layout with a retry button. Subclasses add their own bridge
 * object and react to page start, finish and error through the protected hooks. Lifecycle
 * overrides wrap the super calls in tracing calls.
 */
package com.lanvedor.activity.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.R;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

/**
 * T is the type of the extra bridge object a subclass returns from getJavaScriptInterface.
 */
@Instrumented
public class WebviewActivity<T> extends ParentActivity implements View.OnClickListener, PermissionCallBack{
    protected WebView mWebViewDisplay;
    protected WebLoadingDialog mLoadingDialog;
    protected TextView mTvRetry;
    /**
     * Besides the first load, this is the reference host for link routing and the address reloaded
     * by the retry button.
     */
    private String mUrl;
    /**
     * Used only when mUrl is empty.
     */
    private String mHtmlData;
    /**
     * Set by onReceivedError and cleared by onPageStarted. onPageFinished still fires after an
     * error, so it reads this flag to keep the error layout showing.
     */
    private boolean mIsErrorPage = false;
    /**
     * Set to true by getPermission when the camera permission is already held; takePhoto reads it.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(WebviewActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity_currency_webview_layout);
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        if (null != bundle) {
            mUrl = bundle.getString("Url");
            if (mUrl != null) {
                Log.i("Url", mUrl);
            }
            mHtmlData = bundle.getString("HtmlData");
        }
        initView();
        ActivityInfo.endTraceActivity(WebviewActivity.this.getClass().getName());
    }

    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView() {
        mTvRetry = (TextView) findViewById(com.tools.R.id.tv_retry);
        mTvRetry.setOnClickListener(this);
        mLoadingDialog = new WebLoadingDialog(this);
        mWebViewDisplay = (WebView) findViewById(com.tools.R.id.wb_currency_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        // 隐藏webview上出现的放大缩小控件
        this.mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
        mWebViewDisplay.getSettings().setDomStorageEnabled(true);
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        mWebViewDisplay.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());// 设置页面缓存路径
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);
        // Nothing extra is registered unless a subclass returns a non-null object, which is then
        // exposed under the subclass's tag.
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        // Always registered, so page scripts can call WebApp.back(), WebApp.takePhoto() and the
        // others.
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // "tel:4001234" splits into ["tel", "4001234"], so it opens the dial dialog.
                // "tel:" splits into just ["tel"] because Java drops the trailing empty part, so
                // it falls through to the host check.
                if (("tel").equals(url.split(":")[0]) && url.split(":").length ==2 ){
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(WebviewActivity.this, url
                            .split(":")[1], getString(com.epectravel.epec.trip.R.string.cancel),
                            getString(com.epectravel.epec.trip.R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            // Only the right button dials. The left button's handler does nothing.
                            IntentUtils.call(WebviewActivity.this, url.split(":")[1]);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog.show();
                }else if (IntentUtils.isSameHost(mUrl, url)) {
                    view.loadUrl(url);
                }else {
                    // a page of another site goes to the browser, away from this view's bridge
                    IntentUtils.openBrowser(WebviewActivity.this, url);
                }
                // Returning true in every branch stops the WebView from loading on its own; the
                // branches above decide where each link goes.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load starts with no error.
                mIsErrorPage = false;
                if (!isFinishing()) {
                    onPageStartListener(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFinishing()) {
                    // The page is revealed only if no error arrived and the network is up;
                    // otherwise the error layout stays visible.
                    if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        findViewById(com.tools.R.id.wb_currency_webview).setVisibility(View.VISIBLE);
                        findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                    onPageFinishListener(url);
                }
                // This runs even while finishing, unlike the hooks above.
                WebViewInstrumentation.webViewPageFinished(WebviewActivity.class, view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!isFinishing()) {
                    // Read later by onPageFinished, which fires after this callback.
                    mIsErrorPage = true;
                    findViewById(com.tools.R.id.wb_currency_webview).setVisibility(View.GONE);
                    findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                    onPageErrorListener(errorCode, description);
                }
            }
        });
        // The URL wins over HTML data. If both are empty, nothing is loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            // With a null base URL the HTML has no origin of its own, so its links still pass
            // through shouldOverrideUrlLoading.
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

    // 可重写自定义接口
    protected T getJavaScriptInterface() {
        // initView calls this twice, once for the null test and once to register the object.
        // Returning null leaves only the WebApp bridge.
        return null;
    }

    // 可重写自定义调用接口的别名
    protected String getJavaScriptInterfaceTag() {
        // Only used as the JavaScript name when getJavaScriptInterface returns non-null.
        return "";
    }

    // 重写页面错误加载事件
    protected void onPageErrorListener(int errorCode, String description) {
    }

    // 重写页面开始加载事件
    protected void onPageStartListener(String url) {

    }

    // 重写页面加载完毕事件
    protected void onPageFinishListener(String url) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference when the activity is destroyed.
        mLoadingDialog = null;
    }

    /**
     * A loading dialog whose image plays a frame animation once the dialog is created.
     */
    public class WebLoadingDialog extends Dialog {

        public WebLoadingDialog(Context context) {
            super(context, com.na517.flight.R.style.CommanDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.library_dialog_web_loading_layout);
            ImageView ivLoadingAnimation = (ImageView) findViewById(com.tools.R.id.iv_web_loading);
            // The cast throws if the layout's image drawable is not an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivLoadingAnimation.getDrawable();
            animationDrawable.start();
        }


    }

    protected class WebApp {

        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void getCityLocation() {
            // Each call builds a new locator. It is stopped after the first success, so each call
            // sends at most one city back to the page. On failure nothing is sent and the locator
            // is not stopped.
            final ILocationManage utils = new GaodeLocation(mContext);
            utils.setLocationListener(new LocationResultListener() {

                @Override
                public void locationSuccess(final LocationResultModel locationResultModel) {
                    // post queues the script call on the view's UI thread, whatever thread the
                    // listener runs on.
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            // Calls the page function dealCityLocation with the city name wrapped
                            // in single quotes.
                            mWebViewDisplay.loadUrl("javascript:dealCityLocation('" + locationResultModel.getCity() + "')");
                        }
                    });
                    utils.stopLocation();
                }

                @Override
                public void locationFail() {

                }
            });
            utils.startLocation();

        }

        @JavascriptInterface
        public void appLogin() {
            // The password is blanked and the account is saved before the login screen opens.
            // Clearing the task means this activity does not remain underneath it.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(WebviewActivity.this, LoginDlgAct.class);
        }

        @JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(WebviewActivity.this);
        }
        @JavascriptInterface
        public void takePhoto() {
            // If the camera permission is held, getPermission sets isAll and the photo is taken
            // right away. If not, a request is made and the photo is taken later in
            // hasAllPermission once the request is answered.
            getPermission();
            if(isAll){
                TakePhotoUtils.takePhone(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        // Line breaks are stripped from the Base64 text so it fits inside a
                        // single-line quoted JavaScript argument for uploadImg.
                        String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                        mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }

        @JavascriptInterface
        public void choosePhoto() {
            // Picking from the gallery goes straight through, with no camera permission check.
            TakePhotoUtils.takePicture(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Retry reloads mUrl and hides the error layout. The WebView is shown again by
        // onPageFinished if that load succeeds.
        switch (v.getId()) {
            case com.tools.R.id.tv_retry:
                mWebViewDisplay.loadUrl(mUrl);
                findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Checks only the camera permission. If it is missing, this activity is passed as the
     * callback, so the result arrives in hasAllPermission.
     */
    private void getPermission(){
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission( this, this, Permission.Group.CAMERA);
        }else {
            isAll=true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        if(isAll){
            TakePhotoUtils.takePhone(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }
                @Override
                public void onError(Exception e) {
                }
            });
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The finish is recorded after the super call has run.
        ActivityInfo.finishActivity(WebviewActivity.this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Each tracing call is placed before or after the super call it wraps, so the trace
        // brackets the platform's lifecycle work.
        ActivityInfo.pauseActivity(WebviewActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(WebviewActivity.this.getClass().getName(), WebviewActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(WebviewActivity.this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(WebviewActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(WebviewActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
