/*
 * Shows a schedule web page in a WebView and links it to native screens in both directions.
 * initView reads the "Url" argument, sets up the WebView and installs a client. The client sends
 * tel: links to a call dialog, same-host links into the view and other links to the browser, and
 * switches between the page and an error view. onAttach keeps the host TravelMainActivity and,
 * when an online config entry allows it, starts syncing the system calendar. Page scripts call
 * WebApp. Its visibility changes go through the handler or a post to the WebView, because
 * interface methods are not called on the UI thread.
 */
package com.lanvedor.fragment.schedule;

import android.content.Context;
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.REndorseDetailActivity;
import com.lanvedor.activity.flight.RefundDetailActivity;
import com.na517.flight.data.res.MessageResponse;
import com.lanvedor.business.reschedule.AddScheduleBuiness;
import com.lanvedor.business.reschedule.AddSchedulePresent;
import com.lanvedor.business.reschedule.AddScheduleResquestParam;
import com.lanvedor.business.reschedule.IBuinessAddSchedule;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.OnlineParameterUtil;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import support.widget.custom.SelectorButton;

/**
 * Handles back presses passed in from the host, calendar-sync callbacks, and clicks on the retry
 * button.
 */
@Instrumented
public class ScheduleFragment extends AbstractBaseFragment implements IBuinessScheduleBack, IBuinessAddSchedule, View.OnClickListener
{
    /**
     * Message codes that WebApp sends to handler; the switch there only needs the four values to
     * be distinct.
     */
    public static final int OPEN_SHARE_POP = 1002;

    public static final int CLOSE_SHARE_POP = 1003;

    public static final int OPEN_BOTTOM_VIEW = 1004;

    public static final int CLOSE_BOTTOM_VIEW = 1005;

    /**
     * Shown in place of the WebView after a load error; the retry button hides it again.
     */
    private View mErrorView;

    protected SelectorButton mTvRetry;

    protected FrameLayout mSharePopFrameLayout;

    public WebView mWebViewDisplay;

    /**
     * 标识当前页面是否是错误页面<BR>
     */
    public boolean mIsErrorPage = false;

    /**
     * 日程管理的链接
     */
    public String mUrl;

    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press always gives a gap over 2000 ms and shows the toast.
     */
    private long mExitTime = 0;

    /**
     * Set in onAttach. onPageFinished, onReceivedError and the handler dereference it, so it must
     * be attached before the page loads.
     */
    private TravelMainActivity mActivity;

    /**
     * All view lookups and WebView setup happen only when arguments exist. Without a bundle the
     * view fields stay null, and ScheduleBack, the retry click and loadScheduleUrl depend on them.
     */
    @Override
    public void initView()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            this.mUrl = bundle.getString("Url");

            mWebViewDisplay = (WebView) $(R.id.schedule_webview);
            // These ids come from the shared tools library layout, not from this app's R.
            mErrorView = $(com.tools.R.id.rl_has_no_data);
            mSharePopFrameLayout = (FrameLayout) $(com.tools.R.id.fl_share_container);
            mTvRetry = (SelectorButton) $(com.tools.R.id.tv_retry);
            mTvRetry.setOnClickListener(this);

            mWebViewDisplay.setWebChromeClient(new WebChromeClient());
            mWebViewDisplay.getSettings().setSupportZoom(true);
            mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
            mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
            mWebViewDisplay.getSettings().setDisplayZoomControls(false);
            mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
            mWebViewDisplay.getSettings().setDomStorageEnabled(true);
            mWebViewDisplay.getSettings().setDatabaseEnabled(true);
            // Web SQL storage goes to the application cache directory, so clearing the app cache
            // also removes it.
            mWebViewDisplay.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
            mWebViewDisplay.getSettings().setGeolocationEnabled(true);
            // Page scripts reach the WebApp methods below through the global name "WebApp", for
            // example WebApp.back().
            mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content behaviour.
            if (Build.VERSION.SDK_INT >= 21)
            {
                mWebViewDisplay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            mWebViewDisplay.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url)
                {
                    // A link counts as a phone link only if it has exactly one colon.
                    // "tel:4001234567" splits into ["tel","4001234567"], so the dialog shows that
                    // number. "tel:1:2" gives three parts and falls through to the host check
                    // below.
                    if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2)
                    {
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, url.split(":")[1], getString(R.string.cancel), getString(R.string.call));
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener()
                        {
                            @Override
                            public void onLeftClick()
                            {
                            }

                            @Override
                            public void onRightClick()
                            {
                                IntentUtils.call(mContext, url.split(":")[1]);
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        // Compared with the current mUrl, so after loadScheduleUrl changes it, the
                        // allowed host changes too.
                        if (IntentUtils.isSameHost(mUrl, url))
                        {
                            view.loadUrl(url);
                        }
                        else
                        {
                            IntentUtils.openBrowser(mContext, url);
                        }
                    }
                    // Returning true for every URL means the WebView never navigates by itself;
                    // each branch above decides where the link goes.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                    // Cleared at each page start so a failure on one page does not keep a later
                    // good load hidden.
                    mIsErrorPage = false;
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    // The page is shown only if the activity is alive, no error was flagged and
                    // the network is up; otherwise the current visibility is left as it is.
                    if (!mActivity.isFinishing() && !mIsErrorPage && NetworkRequest.isNetworkConnected())
                    {
                        mWebViewDisplay.setVisibility(View.VISIBLE);
                        mErrorView.setVisibility(View.GONE);
                    }
                    // Instrumentation hook; it runs whether or not the page was shown.
                    WebViewInstrumentation.webViewPageFinished(ScheduleFragment.class,view);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (!mActivity.isFinishing())
                    {
                        // onPageFinished can still fire after an error, so the flag set here stops
                        // it from showing the WebView again.
                        view.stopLoading();
                        view.clearView();
                        mIsErrorPage = true;
                        mWebViewDisplay.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
                {
                    handler.cancel();// Android默认的处理方式
                }
            });
            // First load of the URL passed in the arguments.
            mWebViewDisplay.loadUrl(mUrl);
        }
    }

    @Override
    public int getContentView()
    {
        return R.layout.fragment_schedule;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a TravelMainActivity, or this cast throws.
        mActivity = (TravelMainActivity) context;

        // The config value is split on commas and only its first entry is read. Calendar sync runs
        // when it is exactly "1"; a null or empty result skips it.
        String[] scheduleType = OnlineParameterUtil.getConfigByKey("CLYPG_CLYW_RC_QX", mActivity, ",");
        if (scheduleType != null && scheduleType.length != 0)
        {
            if (scheduleType[0].equals("1"))
            {
                scheduleManage();
            }
        }

    }

    /**
     * 日程管理
     */
    private void scheduleManage()
    {
        // New users are asked first. Others sync only if AddScheduleBuiness reports they already
        // have authority.
        final SPUtils spUtils = new SPUtils(mActivity);
        if (AddScheduleBuiness.checkIsNewUser(mActivity))
        {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mActivity, "“" + getString(com.sobot.chat.R.string.app_name) + "”想访问您的系统日历 有助于您更好的管理日程", "不允许", "好");

            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener()
            {
                @Override
                public void onLeftClick()
                {
                    // The user's choice is saved as "0" on decline or "1" on accept, under the key
                    // spelled as shown.
                    spUtils.setValue("acthorization", "0");
                }

                @Override
                public void onRightClick()
                {
                    // On accept the choice is saved before the sync starts. The result comes back
                    // through addScheduleNotifyResult.
                    spUtils.setValue("acthorization", "1");
                    // 同步日程
                    new AddSchedulePresent(mActivity, ScheduleFragment.this).addSchedule();

                }
            });
            // The current user number is saved as soon as the dialog appears, whatever the user
            // then chooses.
            spUtils.setValue("user_no", Na517Application.getInstance().getAccountInfo().getmUserNo());
            confirmDialog.show();

        }
        else
        // 老用户可能有日历隐私权限
        {

            if (AddScheduleBuiness.userHasAuthority(mActivity))
            {
                // 同步日程
                new AddSchedulePresent(mActivity, ScheduleFragment.this).addSchedule();
            }

        }
    }

    /**
     * Steps back through WebView history first; only with no history does it use the double-press
     * exit. Example: a press at t=10000 shows the toast and sets mExitTime to 10000. Another press
     * at 11500 (1500 ms later, not over 2000) finishes the activity. One at 12500 shows the toast
     * again and resets the time.
     */
    private void webViewGoBack()
    {
        if (mWebViewDisplay.canGoBack())
        {
            mWebViewDisplay.goBack(); // goBack()表示返回WebView的上一页面

        }
        else
        {
            if (System.currentTimeMillis() - mExitTime > 2000)
            {
                mExitTime = System.currentTimeMillis();
                ToastUtils.showMessage("再按一次退出程序");
            }
            else
            {
                mContext.finish();
            }

        }
    }

    @Override
    public void ScheduleBack()
    {
        webViewGoBack();
    }

    @Override
    public void onClick(View v)
    {
        // Records the click for crash tracking before handling it.
        CrashTrail.getInstance().onClickEventEnter(v,ScheduleFragment.class);
        switch (v.getId())
        {
            // Retry reloads the current mUrl and hides the error view. onPageFinished shows the
            // WebView again only if the reload succeeds.
            case com.tools.R.id.tv_retry:
                mWebViewDisplay.loadUrl(mUrl);
                mErrorView.setVisibility(View.GONE);
                break;
        }

    }
    
    @Override
    public AddScheduleResquestParam getAddScheduleRequestParam()
    {
        // Builds the sync request from the host activity through AddScheduleBuiness.
        return AddScheduleBuiness.getAddScheduleRequestParam(mActivity);
    }

    @Override
    public void addScheduleNotifyResult()
    {
        // Called after the calendar sync reports success.
        ToastUtils.showMessage("同步本地日程成功！");
    }

    /**
     * JS与WEB交互类<BR>
     *
     */
    public class WebApp
    {
        /**
         * 返回键<BR>
         */
        @JavascriptInterface
        public void back()
        {
            // Closes the host activity at once, with no double-press check.
            mContext.finish();
        }

        /**
         * 清空保存的密码并跳转到登录页<BR>
         */
        @JavascriptInterface
        public void appLogin()
        {
            // The cleared password is written back to the saved account file before the login
            // screen opens. The login screen is started with the task cleared.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);

        }

        @JavascriptInterface
        public void toServiceCenter()
        {
            BuinessUrlConfig.targetCallCenter(mContext);

        }

        /**
         * 获取当前定位城市名称
         */
        @JavascriptInterface
        public void getCityLocation()
        {

            // A new location client is made on each call and stopped after its first success.
            final ILocationManage utils = new GaodeLocation(mContext);
            utils.setLocationListener(new LocationResultListener()
            {

                @Override
                public void locationSuccess(final LocationResultModel locationResultModel)
                {
                    // Posted to the WebView because loadUrl must run on the UI thread, and this
                    // callback may not.
                    mWebViewDisplay.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // 转义城市名，避免破坏JS字符串
                            String city = String.valueOf(locationResultModel.getCity()).replace("\\", "\\\\").replace("'", "\\'");
                            // The escaping keeps the name a valid single-quoted JS string. O'Hare
                            // becomes 'O\'Hare'. A null city becomes the text "null" through
                            // String.valueOf.
                            mWebViewDisplay.loadUrl("javascript:dealCityLocation('" + city + "')");
                        }
                    });

                    utils.stopLocation();

                }

                // On failure the page's dealCityLocation is never called.
                @Override
                public void locationFail()
                {

                }
            });

            utils.startLocation();

        }

        /**
         * 获取详情<BR>
         * type为详情类型, param为含机票订单号的JSON数据
         * 
         * @param type
         * @param param
         */
        @JavascriptInterface
        public void getInfo(final String type, final String param)
        {
            // param must be JSON that MessageResponse can map. Its FlightOrderId is passed to
            // every detail screen under the key "orderid".
            MessageResponse message = JSON.parseObject(param, MessageResponse.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", message.FlightOrderId);// 订单id

            // The type must match exactly, including case; any other type opens nothing.
            if (type.equals("flightTicketDetail"))// 机票订单详情
            {
                // 跳转到机票订单详情Activity
                IntentUtils.startActivity(mContext, FlightOrderDetailActivity.class, bundle);
            }
            else if (type.equals("flightRefundDetail"))// 机票退票详情
            {
                // 跳转到机票退票Activity
                IntentUtils.startActivity(mContext, RefundDetailActivity.class, bundle);
            }
            else if (type.equals("flightEndorseDetail"))// 机票改签详情
            {
                // 跳转到机票改签Activity
                IntentUtils.startActivity(mContext, REndorseDetailActivity.class, bundle);
            }

        }

        /**
         * 跳转到快速用车页<BR>
         * 
         * @param arriveAddress
         */
        @JavascriptInterface
        public void goToCallCar(String arriveAddress)
        {
            IntentUtils.startActivity(mContext, YCFillCarInfoActivity.class);// 跳转到用车页
        }

        /**
         * 分享弹出框<BR>
         * 
         * @param isOpen
         * @param businessKeyId
         * @param businessRequestParam
         */
        @JavascriptInterface
        public void getSharePop(String isOpen, String businessKeyId, String businessRequestParam)
        {
            // Taken from the Message pool; it is used for exactly one sendMessage in either
            // branch.
            Message message = Message.obtain();

            // Only "1" opens the panel; any other value, such as "0", closes it.
            if (isOpen.equals("1"))
            {
                message.what = OPEN_SHARE_POP;
                handler.sendMessage(message);

                Na517SharePlatformConfig.setShareOutBussNum(mContext, "");
                // The share panel goes into fl_share_container, the same container the
                // OPEN_SHARE_POP message makes visible.
                Fragment mShareFragment = Na517ShareAction.getSharePanelFragment(mContext, businessRequestParam, businessKeyId);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(com.tools.R.id.fl_share_container, mShareFragment);
                transaction.commit();
            }
            else
            {
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }

        }

        /**
         * 是否显示底部导航<BR>
         * 
         * @param isOpen
         */
        @JavascriptInterface
        public void setBottomView(String isOpen)
        {
            Message message = Message.obtain();
            // Same convention as getSharePop: "1" shows the host's bottom navigation, and anything
            // else hides it.
            if (isOpen.equals("1"))
            {
                message.what = OPEN_BOTTOM_VIEW;
            }
            else
            {
                message.what = CLOSE_BOTTOM_VIEW;
            }
            handler.sendMessage(message);

        }
    }

    /**
     * Created when the fragment is built, so it runs on that thread's looper. It is where WebApp
     * calls change view visibility.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case OPEN_SHARE_POP:
                    mSharePopFrameLayout.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_SHARE_POP:
                    mSharePopFrameLayout.setVisibility(View.GONE);
                    break;
                case OPEN_BOTTOM_VIEW:
                    // mRadioGroup belongs to the host activity, so these cases need mActivity set
                    // by onAttach.
                    mActivity.mRadioGroup.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_BOTTOM_VIEW:
                    mActivity.mRadioGroup.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Also replaces mUrl, so later same-host checks and retries use the new address. initView must
     * already have created the WebView.
     */
    public void loadScheduleUrl(String url){
        mUrl = url;
        mWebViewDisplay.loadUrl(url);
    }
}
