/*
 * Shows a web page in a WebView, loaded from a URL or an HTML string passed in the launching
 * Intent, and lets the page's JavaScript call into the app through a WebApp bridge, a cache bridge
 * and an optional bridge a subclass supplies. onCreate must read the extras before initView runs,
 * because initView applies the settings, installs the clients and starts the load from those
 * fields. The WebViewClient tracks load and error state in mIsPageLoading and mIsErrorPage,
 * switches between the WebView and the no-data layout, and calls empty hook methods that
 * subclasses override. Bridge methods are called by WebView off the UI thread, so they reach the
 * UI through WebApp.handler or WebView.post, and they pass results back by loading javascript:
 * URLs that call named page functions.
 */
package com.na517.flight.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.na517.flight.R;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.REndorseDetailActivity;
import com.na517.flight.activity.orderDetail.FlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.RefundDetailActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.h5.H5CacheImpl;
import com.na517.flight.data.res.MessageResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.tools.common.BaseApplication;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SPUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.Na517ShareAction;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.widget.custom.SelectorButton;

/**
 * webview 基类
 */

@Instrumented
public class BaseWebViewActivity<T> extends TitleBarActivity implements View.OnClickListener, PermissionCallBack {
    /**
     * Start address from the "Url" extra; it is also the host reference in
     * shouldOverrideUrlLoading and the page the retry button reloads.
     */
    protected String mUrl;
    /**
     * HTML body from the "HtmlData" extra, loaded only when mUrl is empty.
     */
    private String mHtmlData;
    protected SelectorButton mTvRetry;
    protected WebView mWebViewDisplay;
    /**
     * Set true by onReceivedError and reset by onPageStarted; onPageFinished reads it so a failed
     * load keeps the no-data layout on screen instead of revealing the WebView.
     */
    public boolean mIsErrorPage = false;
    private String mTitle;
    /**
     * 当前页面是否正在加载
     */
    private boolean mIsPageLoading = false;
    /**
     * Read from the "BuiltInZoomControl" extra; stays false when the extra is absent, since
     * Bundle.getBoolean defaults to false.
     */
    private boolean mBuiltInZoomControl = false;
    private static final String TAG = "BaseWebViewActivity";
    /**
     * Created in initView and used by webViewGoBack to reset a preference before finishing.
     */
    protected SPUtils mSpUtils;
    /**
     * Holds the share panel fragment; shown and hidden through the OPEN_SHARE_POP and
     * CLOSE_SHARE_POP messages.
     */
    protected FrameLayout mSharePopFrameLayout;
    protected RelativeLayout mNoDataLayout;
    /**
     * Message codes handled by WebApp.handler; SHOW_APPTITLE_STR carries the title text in
     * Message.obj, the other four carry no data.
     */
    public static final int SHOW_APPTITLE_STR = 1;
    public static final int SHOW_TITLEBAR = 1000;
    public static final int HIDE_TITLEBAR = 1001;
    public static final int OPEN_SHARE_POP = 1002;
    public static final int CLOSE_SHARE_POP = 1003;

    /**
     * The extras must be read before initView, which uses mBuiltInZoomControl and starts loading
     * mUrl or mHtmlData; the title is applied afterwards, and a missing "title" extra gives a null
     * title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_base_web_view);
        // With no extras at all every field keeps its default, so initView sets up the WebView but
        // loads nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            if (mUrl != null) {
                // Logged only when present, since the logging call is given the URL directly.
                LogUtils.e(TAG, mUrl);
            }
            mHtmlData = bundle.getString("HtmlData");
            mTitle = bundle.getString("title");
            mBuiltInZoomControl = bundle.getBoolean("BuiltInZoomControl");
        }

        initView();
        setTitle(mTitle);
    }

    /**
     * Finds the views, configures WebSettings, registers the JavaScript bridges and the
     * WebViewClient, then starts the first load; the clients and bridges are set before loadUrl so
     * the first page already sees them.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        mSpUtils = new SPUtils(mContext);
        mWebViewDisplay = (WebView) findViewById(R.id.base_webview);
        mSharePopFrameLayout = (FrameLayout) findViewById(R.id.fl_share_container);
        mNoDataLayout = (RelativeLayout) findViewById(R.id.rl_has_no_data);
        mTvRetry = (SelectorButton) findViewById(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);
        // A plain WebChromeClient, so the page gets default handling for alerts and progress.
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(mBuiltInZoomControl);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        // A text zoom of 100 percent keeps page text at its authored size regardless of the
        // default zoom.
        mWebViewDisplay.getSettings().setTextZoom(100);

        // 启用DOM存储
        mWebViewDisplay.getSettings().setDomStorageEnabled(true);
        // 启用数据库
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        // 设置数据库路径
        mWebViewDisplay.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // 启用地理定位
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);

        mWebViewDisplay.getSettings().setBlockNetworkImage(false);

        mWebViewDisplay.getSettings().setUseWideViewPort(true);
        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
        // Page script reaches these as window.WebApp and window.Cache; every public method marked
        // with JavascriptInterface becomes callable from the page.
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        mWebViewDisplay.addJavascriptInterface(new H5CacheImpl(mWebViewDisplay), "Cache");
        // Mixed-content mode only exists from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebViewDisplay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The subclass hook is called twice, once to test and once to register, so an override
        // should return the same object each time and pair it with a non-empty tag from
        // getJavaScriptInterfaceTag.
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true means this
                // method has handled it.
                boolean result = false;
                // While a page is still loading, same-host requests such as redirects are left to
                // the WebView so the load is not restarted.
                if (mIsPageLoading && IntentUtils.isSameHost(mUrl, url)) {
                    return false;
                } else {
                    // For "tel:12345" the split gives ["tel", "12345"], length 2, so a confirm
                    // dialog shows the number; "tel:1:2" splits into three parts and falls through
                    // to the host checks.
                    if ("tel".equals(url.split(":")[0]) && (url.split(":").length == 2)) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(BaseWebViewActivity.this, url.split(":")[1], getString(R.string.cancel), getString(R.string.call));
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Only the right-hand button dials; the left-hand button just
                                // closes the dialog.
                                IntentUtils.call(mContext, url.split(":")[1]);
                            }
                        });
                        dialog.show();

                        result = true;
                    } else if (IntentUtils.isSameHost(mUrl, url)) {
                        view.loadUrl(url);
                        result = true;
                    } else {
                        // a page of another site goes to the browser, away from this view's bridge
                        IntentUtils.openBrowser(BaseWebViewActivity.this, url);
                        result = true;
                    }
                    return result;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The subclass hook runs before the flags change, so it still sees the previous
                // page's error and loading state.
                onPageStartListener(url);
                // Clearing the error flag here lets a retried load be shown once it finishes.
                mIsErrorPage = false;
                mIsPageLoading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView is revealed and the finish hook called only when no error was
                // recorded and the network is connected; otherwise the layouts stay as they are.
                if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                    //设置页面可见
                    mWebViewDisplay.setVisibility(View.VISIBLE);
                    mNoDataLayout.setVisibility(View.GONE);
                    onPageFinishListener(url);
                }
                // Cleared in every case so later same-host links go through the explicit loadUrl
                // branch.
                mIsPageLoading = false;
                // Reports the finished page to the instrumentation agent.
                WebViewInstrumentation.webViewPageFinished(BaseWebViewActivity.class, view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the load, blanks the view and shows the no-data layout with its retry
                // button, forces the title bar visible with blank titles, hides the right button
                // and then calls the error hook.
                view.stopLoading();
                view.clearView();
                mIsErrorPage = true;
                mWebViewDisplay.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                setTitleBarVisible(View.VISIBLE);
                // A single space rather than an empty string is used to blank the title texts, as
                // in the SHOW_TITLEBAR branch.
                setRightTitle(" ");
                setTitle(" ");
                setTitleRightButtonVivible(false);
                onPageErrorListener(errorCode, description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page with a certificate error;
                // onPageFinished then runs without the error flag being set by this path.
                handler.cancel();// Android默认的处理方式
            }

        });
        // A URL takes priority over HTML data; when both are empty the view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            // With a null base URL the HTML loads with no origin, so relative links in it do not
            // resolve against any site.
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }

    }

    /**
     * Override to expose an extra bridge object of type T to page script; the default null skips
     * registration.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * Name the page uses to reach the object from getJavaScriptInterface.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    /**
     * Called from onPageStarted for each new page load, before the error and loading flags are
     * reset.
     */
    protected void onPageStartListener(String url) {
    }

    /**
     * Called at the end of onReceivedError, after the no-data layout is shown.
     */
    protected void onPageErrorListener(int error, String description) {
    }

    /**
     * Called only for loads that finish with no error flag while the network is connected.
     */
    protected void onPageFinishListener(String url) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The retry button reloads mUrl and hides the no-data layout; the WebView itself becomes
     * visible again only when onPageFinished sees a load with no error.
     */
    @Override
    public void onClick(View v) {
        // Records the click for the crash-trail agent before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, BaseWebViewActivity.class);
        if (v.getId() == R.id.tv_retry) {
            mWebViewDisplay.loadUrl(mUrl);
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards every result to the photo and contact helpers, so the flows started by takePhoto,
     * choosePhoto and getAddressBook can receive the picked image or contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * The first Back press steps back through WebView history and finishes only when there is
     * none; repeated key events while held go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebViewDisplay.canGoBack()) {
                mWebViewDisplay.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * H5页面返回
 */

    public void webViewGoBack() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            mSpUtils.setValue("flight_business_personal_tag", 0);
            finish();
        }
    }


    /**
     * Set true by getPermission when the camera permission is already held; takePhoto reads it
     * right after calling getPermission.
     */
    private boolean isAll;

    /**
     * When the camera permission is missing, asks for the camera group and the answer arrives
     * later in hasAllPermission; otherwise marks it as held so takePhoto can open the camera at
     * once.
     */
    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        boolean callPermissionStatu = mPermissionsChecker.lacksPermissions("android.permission.CAMERA");
        if (callPermissionStatu) {
            /**
             * 权限检测
             */
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, Permission.Group.CAMERA);
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    // Base64 output can contain line breaks, which would end the single-quoted
                    // JavaScript string, so they are stripped before calling uploadImg.
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * Bridge object exposed to page script as "WebApp"; its methods read account data, open app
     * screens, start pickers and send results back to the page through javascript: URLs.
     */
    public class WebApp {
        @SuppressLint("HandlerLeak")
        public Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_APPTITLE_STR:
                        // Message.obj holds the title text put there by isShowAppTitle.
                        setTitle(msg.obj.toString());
                        break;
                    case SHOW_TITLEBAR:
                        setTitleBarVisible(View.VISIBLE);
                        setRightTitle(" ");
                        setTitleRightButtonVivible(false);
                        break;
                    case HIDE_TITLEBAR:
                        setTitleBarInvisible();
                        break;
                    case OPEN_SHARE_POP:
                        mSharePopFrameLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLOSE_SHARE_POP:
                        mSharePopFrameLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

        };

        /**
         * 获取版本号
         */
        @JavascriptInterface
        public int getVersionCode() {
            // Returns the app's version code so the page can branch on app version.
            return PackageUtils.getVersionCode(mContext);
        }

        /**
         * H5页面app登录，清除登录信息并发送广播
         */
        @JavascriptInterface
        public void appLogin() {
            // Blanks the stored session id and user number and saves the account, then broadcasts
            // with the package name as action; the broadcast is sent even when no account info
            // exists.
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            if (accountInfo != null) {
                accountInfo.sessionId = "";
                accountInfo.userNo = "";
                new SPUtils(mContext).setValue("sessionId", "sessionId");
                FlightAccountInfo.setAccountInfo(mContext, accountInfo);
            }
            Intent intent = new Intent();
            // Using the package name as the action means only receivers registered for that exact
            // action get the logout notice.
            intent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
            intent.putExtra("diaoXian", "10010001010");
            mContext.sendBroadcast(intent);
        }

        /**
         * 跳转到服务中心
         */
        @JavascriptInterface
        public void toServiceCenter(String serviceId) {
            // Opens the call center; serviceId is not used.
            BuinessUrlConfig.targetCallCenter(mContext);
        }

        /**
         * 获取坐标位置
         */
        @JavascriptInterface
        public void getCityLocation() {
            // A new location manager is made per call; on success the city goes to the page's
            // dealCityLocation and locating stops, and on failure the page receives nothing.
            final ILocationManage utils = new GaodeLocation(BaseWebViewActivity.this);
            utils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel) {
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            // 调用JS中的html方法，将java客户端的数据渲染到H5页面上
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
         * 根据类型跳转到对应的订单详情
         */
        @JavascriptInterface
        public void getInfo(String type, String param) {
            // Only FlightOrderId is taken from the JSON in param and passed as "orderid"; type
            // picks the order, refund or endorse detail screen, and any other type opens nothing.
            MessageResponse response = JSON.parseObject(param, MessageResponse.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", response.FlightOrderId);
            if (type.equals("flightTicketDetail")) {
                IntentUtils.startActivity(mContext, FlightOrderDetailActivity.class, bundle);
            } else if (type.equals("flightRefundDetail")) {
                IntentUtils.startActivity(mContext, RefundDetailActivity.class, bundle);
            } else if (type.equals("flightEndorseDetail")) {
                IntentUtils.startActivity(mContext, REndorseDetailActivity.class, bundle);
            }
        }

        /**
         * 跳转到叫车
         */
        @JavascriptInterface
        public void goToCallCar(String arriveAddress) {
            // Opens the car-hire entry through the router; arriveAddress is not used.
            RoterUtils.startToBuinesss(mContext, 3);
        }


        /**
         * 开启分享弹出框
         * 参数：  1：开启弹框  其他：关闭弹框
         */
        @JavascriptInterface
        public void getSharePop(String isOpen, String businessKeyId, String businessRequestParam) {
            // "1" shows the container and adds a new share panel fragment into it; any other value
            // only hides the container and leaves added fragments in place.
            Message message = Message.obtain();
            if (isOpen.equals("1")) {
                message.what = OPEN_SHARE_POP;
                handler.sendMessage(message);

                // An empty number is passed to setShareOutBussNum before the panel is built from
                // businessRequestParam and businessKeyId.
                Na517SharePlatformConfig.setShareOutBussNum(mContext, "");
                Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, businessRequestParam, businessKeyId);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_share_container, fragment);
                transaction.commit();
            } else {
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }
        }

        /**
         * 去订单分享
         */
        @JavascriptInterface
        public void goForwardShare(String orderId) {

        }


        /**
         * 去退改签分享
         */
        @JavascriptInterface
        public void goRefundShare(String orderId, String refundOrderId) {
        }


        /**
         * 原订单详情（ H5分享业务订单） 的分享  /重新支付分享
         */
        @JavascriptInterface
        public void goBusinessShareOrder(String param) {
            // Parses the page's JSON into the share request, overwrites its company, user and
            // staff numbers from the logged-in account, then opens the share-order screen.
            InQueryOrderShareParam request = JSON.parseObject(param, InQueryOrderShareParam.class);

            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            request.companyNO = accountInfo.companyNo;
            request.userNO = accountInfo.userNo;
            request.staffNO = accountInfo.staffId;
            BusinessShareOrderActivity.entryShareOrder(mContext, request);

        }


        /**
         * 选择通讯录
         */
        @JavascriptInterface
        public void getAddressBook() {
            // Starts the contact picker; only the first picked contact is sent to
            // returnAddressBook, as a one-element JSON array, and an empty or null list sends
            // nothing.
            IContactOperate iContactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
                @Override
                public void success(List<Contact> contactList) {

                    if (contactList == null || contactList.size() == 0) {
                        return;
                    }
                    JSONObject objectJson = new JSONObject();
                    objectJson.put("CommonContactName", contactList.get(0).CommonContactName);
                    objectJson.put("CommonContactPhone", contactList.get(0).CommonContactPhone);
                    JSONArray array = new JSONArray();
                    array.add(objectJson);
                    mWebViewDisplay.loadUrl("javascript:returnAddressBook('" + array.toJSONString() + "')");

                }

                @Override
                public void error(Exception e) {

                }
            });
            iContactOperate.pickerContact(mContext);
        }

        /**
         * 去支付成功
         */
        @JavascriptInterface
        public void goPaySuccessResult() {
            // Opens the pay result screen and then finishes this activity through back.
            Activity activity = mContext;
            activity.startActivity(new Intent(activity, FlightPayResultActivity.class));
            back();
        }

        /**
         * 关闭当前activity
         */
        @JavascriptInterface
        public void back() {
            finish();
        }

        /**
         * "1" hides the title bar, "0" shows it with blank right title, and any other value
         * becomes the title text, for example "Orders" is set as the title.
         */
        @JavascriptInterface
        public void isShowAppTitle(String tag) {
            Message message = Message.obtain();
            if ("1".equals(tag)) {
                message.what = HIDE_TITLEBAR;
                handler.sendMessage(message);
            } else if ("0".equals(tag)) {
                message.what = SHOW_TITLEBAR;
                handler.sendMessage(message);
            } else {
                message.obj = tag;
                message.what = SHOW_APPTITLE_STR;
                handler.sendMessage(message);
            }
        }

        /**
         * 拍照上传
         */
        @JavascriptInterface
        public void takePhoto() {
            // If the camera permission is already held the camera opens here; if not,
            // getPermission asks for it and hasAllPermission opens the camera once granted.
            getPermission();
            if (isAll) {
                TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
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

        /**
         * 从手机中选择图片
         */
        @JavascriptInterface
        public void choosePhoto() {
            // Picks an image from the device with no permission check and sends it to uploadImg as
            // newline-free Base64.
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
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

        /**
         * 获取用户公司信息
         */
        @JavascriptInterface
        public void getCompanyInfo() {

            // Builds the account fields into JSON and passes them unencrypted to the page's
            // getUserInfo function; the entAndTmcShortInfo fields must be present on the account.
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            final JSONObject object = new JSONObject();
            object.put("userNo", accountInfo.userNo);
            object.put("userName", accountInfo.userName);
            object.put("entNo", accountInfo.companyNo);//公司号
            object.put("entName", accountInfo.companyName);
            object.put("deptNo", accountInfo.deptNo);
            object.put("deptName", accountInfo.deptName);
            object.put("staffNo", accountInfo.entAndTmcShortInfo.getStaffNO());
            object.put("staffName", accountInfo.staffName);
            object.put("tmcNo", accountInfo.entAndTmcShortInfo.gettMCNumber());
            object.put("tmcName", accountInfo.entAndTmcShortInfo.gettMCName());
            object.put("isSeniorExecutive", accountInfo.entAndTmcShortInfo.isSeniorExecutive);//是否高管 1：是 0：否
            object.put("isAttnRole", accountInfo.entAndTmcShortInfo.isAttnRole);//是否助理  1：是 0：否
            object.put("sessionID", accountInfo.sessionId);
            object.put("cellphone", accountInfo.phone);
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    // 调用JS中的html方法，将java客户端的数据渲染到H5页面上
                    mWebViewDisplay.loadUrl("javascript:getUserInfo('" + object.toJSONString() + "')");
                }
            });
        }

        /**
         * 获取用户信息
         */
        @JavascriptInterface
        public void getUserInfo() {
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            final JSONObject object = new JSONObject();
            object.put("userNo", accountInfo.userNo);
            object.put("userName", accountInfo.userName);
            object.put("entNo", accountInfo.companyNo);//公司号
            object.put("entName", accountInfo.companyName);
            object.put("deptNo", accountInfo.deptNo);
            object.put("deptName", accountInfo.deptName);
            object.put("staffNo", accountInfo.entAndTmcShortInfo.getStaffNO());
            object.put("staffName", accountInfo.staffName);
            object.put("tmcNo", accountInfo.entAndTmcShortInfo.gettMCNumber());
            object.put("tmcName", accountInfo.entAndTmcShortInfo.gettMCName());
            object.put("isSeniorExecutive", accountInfo.entAndTmcShortInfo.isSeniorExecutive);//是否高管 1：是 0：否
            object.put("isAttnRole", accountInfo.entAndTmcShortInfo.isAttnRole);//是否助理  1：是 0：否
            object.put("sessionID", accountInfo.sessionId);
            object.put("cellphone", accountInfo.phone);
            // Same fields as getCompanyInfo, but the JSON is DES-encrypted with this key,
            // URL-encoded and delivered to getUserInfoCallback.
            DESUtils desUtils = new DESUtils("Encrypt2");
            String encrptRequestParam = null;
            try {
                encrptRequestParam = desUtils.encrypt(object.toJSONString());
                // URL encoding turns characters such as "+", "/" and "=" into percent escapes,
                // keeping the value usable inside the JavaScript string; UTF-8 is always
                // supported, so the catch is not expected to run.
                encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A final copy is needed because the anonymous Runnable can only capture final locals.
            final String finalEncrptRequestParam = encrptRequestParam;
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    // 调用JS中的html方法，将java客户端的数据渲染到H5页面上
                    mWebViewDisplay.loadUrl("javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')");
                }
            });
        }

        /**
         * 跳转到vip服务
         */
        @JavascriptInterface
        public void goVipService() {
            // Fills the chat library's user information from the account and device, sets the chat
            // title, then opens the chat; any exception is printed and the page gets no reply.
            try {
                FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

                final Information info = new Information();
                info.setAppkey("YOUR_SOBOT_APP_KEY");

                //是可选字段  目前所知道的是在聊天右上角会显示这些信息  不传就没有
                info.setUid(accountInfo.userNo);//商家系统中能够标识该用户的唯一ID
                info.setRealname(accountInfo.staffName); //用户姓名
                info.setTel(accountInfo.phone);
                Map<String, String> customInfo = new HashMap<>();
                // customField5 is not set; the other custom fields carry the class tag, staff id,
                // company number, device model, OS release, app version and an entry label.
                customInfo.put("customField1", TAG);
                customInfo.put("customField2", accountInfo.staffId);
                customInfo.put("customField3", accountInfo.companyNo);
                customInfo.put("customField4", Build.MODEL);//手机型号
                customInfo.put("customField6", "Android OS " + Build.VERSION.RELEASE);
                customInfo.put("customField7", PackageUtils.getVersionName(BaseWebViewActivity.this));
                customInfo.put("customField8", "差旅壹号首页VIP客服");
                info.setCustomInfo(customInfo);
                SobotApi.setChatTitleDisplayMode(BaseWebViewActivity.this, SobotChatTitleDisplayMode.Default, "客服");
                SobotApi.startSobotChat(BaseWebViewActivity.this, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
