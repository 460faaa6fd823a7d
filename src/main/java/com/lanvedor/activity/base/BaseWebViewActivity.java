package com.lanvedor.activity.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.epectravel.epec.trip.R;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SPUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;

/**
 * H5页面基类：标题栏 + WebView，Bundle 中 "Url"/"HtmlData"/"title"，
 * 页面通过 "WebApp" 及子类 getJavaScriptInterfaceTag() 的名字调用原生方法
 */
@Instrumented
public class BaseWebViewActivity<T> extends BaseActivity implements View.OnClickListener, PermissionCallBack {

    public static final int SHOW_APPTITLE_STR = 1;
    public static final int SHOW_TITLEBAR = 1000;
    public static final int HIDE_TITLEBAR = 1001;
    public static final int OPEN_SHARE_POP = 1002;
    public static final int CLOSE_SHARE_POP = 1003;

    protected WebView mWebViewDisplay;
    protected SPUtils mSpUtils;
    public boolean mIsErrorPage = false;
    private String mUrl;
    private String mHtmlData;
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(BaseWebViewActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view_lanvedor);
        String title = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            if (mUrl != null) {
                Log.i("Url", mUrl);
            }
            mHtmlData = bundle.getString("HtmlData");
            title = bundle.getString("title");
        }
        initView();
        setTitle(title);
        ActivityInfo.endTraceActivity(BaseWebViewActivity.this.getClass().getName());
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mSpUtils = new SPUtils(mContext);
        findViewById(R.id.tv_retry).setOnClickListener(this);
        mWebViewDisplay = (WebView) findViewById(R.id.base_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebViewDisplay.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(BaseWebViewActivity.this, url.split(":")[1],
                            getString(R.string.cancel), getString(R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            IntentUtils.call(BaseWebViewActivity.this, url.split(":")[1]);
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                    dialog.show();
                } else if (IntentUtils.isSameHost(mUrl, url)) {
                    view.loadUrl(url);
                } else {
                    // a page of another site goes to the browser, away from this view's bridge
                    IntentUtils.openBrowser(BaseWebViewActivity.this, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mIsErrorPage = false;
                if (!isFinishing()) {
                    onPageStartListener(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFinishing()) {
                    if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        mWebViewDisplay.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                    onPageFinishListener(url);
                }
                WebViewInstrumentation.webViewPageFinished(BaseWebViewActivity.class, view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!isFinishing()) {
                    mIsErrorPage = true;
                    mWebViewDisplay.setVisibility(View.GONE);
                    findViewById(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                    setTitleBarVisible(View.VISIBLE);
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

    // 可重写自定义接口
    protected T getJavaScriptInterface() {
        return null;
    }

    // 可重写自定义调用接口的别名
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    // 重写页面开始加载事件
    protected void onPageStartListener(String url) {
    }

    // 重写页面加载完毕事件
    protected void onPageFinishListener(String url) {
    }

    /**
     * H5页面返回，没有上一页时关闭
     */
    public void webViewGoBack() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_retry) {
            mWebViewDisplay.loadUrl(mUrl);
            findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);
        }
    }

    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, Permission.Group.CAMERA);
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            TakePhotoUtils.takePhone(mContext, false, new UploadImgListener());
        }
    }

    /**
     * 拍照/相册图片转 Base64 交给H5 uploadImg
     */
    private class UploadImgListener implements TakePhotoUtils.IComplateBitmapListener {
        @Override
        public void onSuccess(Bitmap bm, String imgPath) {
            String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
            mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
        }

        @Override
        public void onError(Exception e) {
        }
    }

    public class WebApp {
        @SuppressLint("HandlerLeak")
        public Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_APPTITLE_STR:
                        setTitleBarVisible(View.VISIBLE);
                        setTitle(msg.obj.toString());
                        break;
                    case SHOW_TITLEBAR:
                        setTitleBarVisible(View.VISIBLE);
                        break;
                    case HIDE_TITLEBAR:
                        setTitleBarInvisible();
                        break;
                    case OPEN_SHARE_POP:
                        findViewById(R.id.fl_share_container).setVisibility(View.VISIBLE);
                        break;
                    case CLOSE_SHARE_POP:
                        findViewById(R.id.fl_share_container).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void back() {
            finish();
        }

        /**
         * 定位当前城市，回调H5 dealCityLocation
         */
        @JavascriptInterface
        public void getCityLocation() {
            final ILocationManage utils = new GaodeLocation(mContext);
            utils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel) {
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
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

        /**
         * 登录失效：清除密码，回到登录页
         */
        @JavascriptInterface
        public void appLogin() {
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
        }

        /**
         * 标题栏：1 隐藏，0 显示，其他为标题文字
         */
        @JavascriptInterface
        public void isShowAppTitle(String tag) {
            Message message = Message.obtain();
            if ("1".equals(tag)) {
                message.what = HIDE_TITLEBAR;
            } else if ("0".equals(tag)) {
                message.what = SHOW_TITLEBAR;
            } else {
                message.obj = tag;
                message.what = SHOW_APPTITLE_STR;
            }
            handler.sendMessage(message);
        }

        /**
         * 消息详情，本页不处理；显示订单消息的页面重写
         */
        @JavascriptInterface
        public void getInfo(String type, String param) {
        }

        /**
         * 分享弹框 1：打开 其他：关闭
         */
        @JavascriptInterface
        public void getSharePop(String isOpen, String businessKeyId, String businessRequestParam) {
            Message message = Message.obtain();
            if ("1".equals(isOpen)) {
                message.what = OPEN_SHARE_POP;
                handler.sendMessage(message);
                Na517SharePlatformConfig.setShareOutBussNum(mContext, "");
                Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, businessRequestParam, businessKeyId);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_share_container, fragment);
                transaction.commit();
            } else {
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }
        }

        /**
         * 拍照上传
         */
        @JavascriptInterface
        public void takePhoto() {
            getPermission();
            if (isAll) {
                TakePhotoUtils.takePhone(mContext, false, new UploadImgListener());
            }
        }

        /**
         * 从相册选择图片
         */
        @JavascriptInterface
        public void choosePhoto() {
            TakePhotoUtils.takePicture(mContext, false, new UploadImgListener());
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(BaseWebViewActivity.this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(BaseWebViewActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(BaseWebViewActivity.this.getClass().getName(), BaseWebViewActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(BaseWebViewActivity.this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(BaseWebViewActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(BaseWebViewActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
