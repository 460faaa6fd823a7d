/*
 * Hosts a single WebView screen that loads either a URL or raw HTML passed in the launching Intent
 * under "Url" / "HtmlData", with "title" as the screen title. initView configures the WebView,
 * registers the built-in WebApp bridge and an optional subclass bridge, then installs a client
 * that routes payment and tel: links and swaps to an error layout on load failure. Pages call
 * WebApp methods from JavaScript to change the title bar or open a share panel; these post
 * messages to a Handler, which does the view changes. mIsErrorPage is shared by the client
 * callbacks to decide which layout is visible when a page finishes.
 */
package com.na517.publiccomponent.applicationForm.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.na517.R;
import com.na517.publiccomponent.city.model.user.AccountInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.util.HashMap;
import java.util.Map;

import support.widget.custom.SelectorButton;

/**
 * T is the type of the extra JavaScript bridge object a subclass may expose through
 * getJavaScriptInterface.
 */
public class BaseWebViewActivity<T> extends BaseActivity
{
    private static final String TAG = "BaseWebViewActivity";

    /**
     * These codes and the title-bar codes below are the msg.what values handled by WebApp's
     * Handler; they must stay distinct.
     */
    public static final int OPEN_SHARE_POP = 1002;
    public static final int CLOSE_SHARE_POP = 1003;

    public static final int SHOW_APPTITLE_STR = 1;
    public static final int SHOW_TITLEBAR = 1000;
    public static final int HIDE_TITLEBAR = 1001;


    protected WebView mWebViewDisplay;
    protected RelativeLayout mNoDataLayout;
    protected SelectorButton mTvRetry;
    protected FrameLayout mSharePopFrameLayout;
    /**
     * Set true by onReceivedError and reset by onPageStarted, so it describes only the current
     * load.
     */
    public boolean mIsErrorPage = false;

    private String mTitle;
    /**
     * Only one of mUrl and mHtmlData is loaded; a non-empty mUrl wins.
     */
    protected String mUrl;
    private String mHtmlData;

    protected SPUtils mSpUtils;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.public_activity_base_web_view );
        // Intent data must be read before initView, because initView starts the load from mUrl or
        // mHtmlData.
        initIntentData();
        initView();
        setTitle( mTitle );
    }

    private void initIntentData()
    {
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null )
        {
            mUrl = bundle.getString( "Url" );
            LogUtils.e( TAG , "申请单详情界面  initIntentData: mUrl:" + mUrl );
            mHtmlData = bundle.getString( "HtmlData" );
            mTitle = bundle.getString( "title" );
        }
    }

    /**
     * The WebView is fully configured and both bridges are added before the load call at the end,
     * so the first page already sees them.
     */
    private void initView()
    {
        mSpUtils = new SPUtils( mContext );
        mWebViewDisplay = (WebView)findViewById( R.id.base_webview );
        mSharePopFrameLayout = (FrameLayout)findViewById( R.id.fl_share_container );
        mNoDataLayout = (RelativeLayout)findViewById( R.id.rl_has_no_data );
        mTvRetry = (SelectorButton)findViewById( R.id.tv_retry );


        mWebViewDisplay.setWebChromeClient( new WebChromeClient() );

        mWebViewDisplay.getSettings().setSupportZoom( true );
        mWebViewDisplay.getSettings().setBuiltInZoomControls( false );
        mWebViewDisplay.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        mWebViewDisplay.getSettings().setLoadWithOverviewMode( true );
        mWebViewDisplay.getSettings().setDisplayZoomControls( false );
        // A fixed 100 percent text zoom keeps the page layout independent of the system font size
        // setting.
        mWebViewDisplay.getSettings().setTextZoom( 100 );

        mWebViewDisplay.getSettings().setDomStorageEnabled( true );
        mWebViewDisplay.getSettings().setDatabaseEnabled( true );
        mWebViewDisplay.getSettings().setDatabasePath( this.getApplicationContext().getCacheDir().getAbsolutePath() );
        mWebViewDisplay.getSettings().setGeolocationEnabled( true );

        mWebViewDisplay.getSettings().setBlockNetworkImage( false );// 是否显示网络图像
        // 让页面适应手机屏幕大小
        mWebViewDisplay.getSettings().setUseWideViewPort( true );
        mWebViewDisplay.getSettings().setJavaScriptEnabled( true );
        // Exposed to page scripts as the global object window.WebApp.
        mWebViewDisplay.addJavascriptInterface( new WebApp() , "WebApp" );
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP )
        {
            mWebViewDisplay.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
        }

        // The default hook returns null, so a subclass bridge is added only when a subclass
        // overrides it, under the name from getJavaScriptInterfaceTag.
        if ( getJavaScriptInterface() != null )
        {
            mWebViewDisplay.addJavascriptInterface( getJavaScriptInterface() , getJavaScriptInterfaceTag() );
        }

        // Every URL the page navigates to is intercepted here and this method returns true, so the
        // WebView never performs the navigation itself.
        mWebViewDisplay.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading( final WebView view , final String url )
            {
                // The two payment URL schemes are handed to whatever installed app handles
                // ACTION_VIEW for them instead of being loaded in the page.
                if ( url.startsWith( "weixin://wap/pay?" ) || url.startsWith( "alipays:" ) )
                {
                    Intent intent = new Intent();
                    intent.setAction( "android.intent.action.VIEW" );
                    Uri content_url = Uri.parse( url );
                    intent.setData( content_url );
                    startActivity( intent );
                    return true;
                }
                else if ( "tel".equals( url.split( ":" )[ 0 ] ) && url.split( ":" ).length==2 )
                {
                    // Reached only for exactly one colon, e.g. "tel:12345" splits to
                    // ["tel","12345"]; the confirm dialog shows the number and the right button
                    // dials it. "tel:1:2" has three parts and goes to the load branch below.
                    Na517ConfirmDialog callPhoneDialog = new Na517ConfirmDialog(BaseWebViewActivity.this, url.split( ":" )[ 1 ],
                            getString(R.string.cancel),getString(R.string.call));
                    callPhoneDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.call( mContext , url.split( ":" )[ 1 ] );
                        }
                    });
                    callPhoneDialog.show();
                }
                else
                {
                    // 4.4.3 和4.4.4不允许重定向 跳转到h5的带有表头的页面打开
                    if ( "4.4.3".equals( Build.VERSION.RELEASE ) || "4.4.4".equals( Build.VERSION.RELEASE ) )
                    {
                        // On these two releases the URL is loaded through a small script page that
                        // sets window.location, with the URL escaped so quotes or backslashes in
                        // it cannot end the script string.
                        view.loadDataWithBaseURL( "https://app.example" ,
                                "<script>window.location.href=\"" + escapeJsString( url ) + "\";</script>" , "text/html" , "utf-8" , null );
                        return true;
                    }
                    else
                    {
                        // Other releases load the URL directly, with a fixed Referer header added.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put( "Referer" , "https://app.example" );
                        view.loadUrl( url , extraHeaders );
                        return true;
                    }
                }
                return true;
            }


            @Override
            public void onPageStarted(WebView webview, String url, Bitmap favicon) {
                super.onPageStarted(webview, url, favicon);
                // Clears the error flag so a retry or new page starts out able to show the
                // WebView.
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
                // onReceivedError runs before onPageFinished for a failed load, so the flag keeps
                // the error layout visible; the WebView is also left hidden while there is no
                // network.
                if( !mIsErrorPage && NetworkRequest.isNetworkConnected() ){
                    mWebViewDisplay.setVisibility(View.VISIBLE);
                    mNoDataLayout.setVisibility(View.GONE);
                }
                WebViewInstrumentation.webViewPageFinished(BaseWebViewActivity.class, webview);
            }

            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
                // Stops the load and clears the WebView so the failed page is not shown behind the
                // error layout.
                webview.stopLoading();
                webview.clearView();
                mIsErrorPage = true;
                mWebViewDisplay.setVisibility( View.GONE );
                mNoDataLayout.setVisibility( View.VISIBLE );
                setTitleBarVisible( View.VISIBLE );
                // Blank strings empty the title and right title while the error layout is shown.
                setRightTitle( " " );
                setTitle( " " );
                setTitleRightButtonVivible( false );
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load.
                handler.cancel();// Android默认的处理方式
            }
        } );

        // When both extras are empty nothing is loaded and the WebView stays blank.
        if ( !TextUtils.isEmpty( mUrl ) )
        {
            mWebViewDisplay.loadUrl( mUrl );
        }
        else if ( !TextUtils.isEmpty( mHtmlData ) )
        {
            // A null base URL means relative links in the HTML have no base to resolve against.
            mWebViewDisplay.loadDataWithBaseURL( null , mHtmlData , "text/html" , "utf-8" , null );
        }
    }

    private static String escapeJsString( String value )
    {
        StringBuilder sb = new StringBuilder( value.length() );
        for ( char c : value.toCharArray() )
        {
            if ( ( c >= 'a' && c <= 'z' ) || ( c >= 'A' && c <= 'Z' ) || ( c >= '0' && c <= '9' ) )
            {
                sb.append( c );
            }
            else
            {
                sb.append( String.format( "\\u%04x" , (int)c ) );
            }
        }
        return sb.toString();
    }

    /**
     * Subclasses override this and getJavaScriptInterfaceTag together; initView calls this twice,
     * so it should return the same object each time.
     */
    protected T getJavaScriptInterface()
    {
        return null;
    }

    protected String getJavaScriptInterfaceTag()
    {
        return "";
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    // 保存用户信息
    public synchronized void saveAccountInfoToFile( AccountInfo accountInfo )
    {
        String objectFileName = this.getFilesDir().getPath() + "/";
        // Writes the user number and the whole AccountInfo as a JSON string into shared
        // preferences under "userId" and "accountInfo"; synchronized so two calls don't interleave
        // the two writes.
        com.tools.common.util.SPUtils.put( this , "userId" , accountInfo.getmUserNo() );
        String info = JSON.toJSONString( accountInfo );
        com.tools.common.util.SPUtils.put( this , "accountInfo" , info );
    }

    @Override
    protected void onActivityResult( int requestCode , int resultCode , Intent data )
    {
        super.onActivityResult( requestCode , resultCode , data );
        // Result is forwarded to both photo and contact helpers, each of which checks requestCode
        // itself.
        TakePhotoUtils.onActivityResult( requestCode , resultCode , data , this );
        ContactOperateIml.onActivityResult(requestCode,resultCode,data,this);
    }


    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event )
    {
        boolean result;
        // Only the first back press is handled, not key repeats; back walks the WebView history
        // and finishes the activity once there is none left.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
        {
            if ( mWebViewDisplay.canGoBack() )
            {
                mWebViewDisplay.goBack();
            }
            else
            {
                finish();// webview不能回退时，退出当前activity
            }
            result = true;
        }
        else
        {
            result = super.onKeyDown( keyCode , event );
        }
        return result;
    }

    /**
     * Same back logic for callers outside key events, but before finishing it also resets
     * "BusinessPersonalTag" to 0.
     */
    public void webViewGoBack()
    {
        if ( mWebViewDisplay.canGoBack() )
        {
            mWebViewDisplay.goBack();
        }
        else
        {
            mSpUtils.setValue( "BusinessPersonalTag" , 0 );
            finish();
        }
    }

    public class WebApp
    {


        @JavascriptInterface
        public int getVersionCode()
        {
            return PackageUtils.getVersionCode( mContext );
        }

        @JavascriptInterface
        public void back()
        {

            finish();


        }

        @JavascriptInterface
        public void appLogin()
        {
            // Stores the literal string under the "sessionId" key.
            SPUtils spUtils = new SPUtils( mContext );
            spUtils.setValue( "sessionId" , "sessionId" );

        }


        @JavascriptInterface
        public void isShowAppTitle(String flag){
            // "1" hides the title bar, "0" shows it with empty right title and no right button,
            // and any other string, e.g. "Order", becomes the title text.
            Message msg = Message.obtain();
            if("1".equals(flag)){

                msg.what=HIDE_TITLEBAR;
                handler.sendMessage( msg );

            }else if("0".equals(flag)){

                msg.what=SHOW_TITLEBAR;
                handler.sendMessage( msg );

            }else{
                msg.obj=flag;
                msg.what=SHOW_APPTITLE_STR;
                handler.sendMessage( msg );
            }
        }

        @JavascriptInterface
        public void getSharePop(String value,final String businessKeyId,String businessRequestParam){
            //跳转到分享界面
            Message msg = Message.obtain();

            // "1" shows the share container and adds the share panel fragment built from
            // businessKeyId and businessRequestParam; any other value only hides the container. A
            // null value throws here.
            if(value.equals("1")){

                msg.what=OPEN_SHARE_POP;
                handler.sendMessage( msg );
                Na517SharePlatformConfig.setShareOutBussNum( mContext, "" );
                // Each "1" call adds a new fragment to the container, so repeated opens stack
                // panels.
                Fragment fg_share_panel = Na517ShareAction.getSharePanelFragment( mContext,businessRequestParam, businessKeyId );


                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add( R.id.fl_share_container,fg_share_panel );
                transaction.commit();

            }else{
                msg.what=CLOSE_SHARE_POP;
                handler.sendMessage( msg );
            }

        }

        /**
         * Unknown what codes are ignored; only these five are handled.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case HIDE_TITLEBAR:
                        setTitleBarInvisible();
                        break;
                    case SHOW_TITLEBAR:
                        setTitleBarVisible(View.VISIBLE);
                        setRightTitle(" ");
                        setTitleRightButtonVivible(false);
                        break;
                    case SHOW_APPTITLE_STR:
                        // msg.obj is the flag string passed to isShowAppTitle, so it is never null
                        // on this path.
                        setTitle(msg.obj.toString());
                        break;
                    case OPEN_SHARE_POP:
                        mSharePopFrameLayout.setVisibility( View.VISIBLE );
                        break;
                    case CLOSE_SHARE_POP:
                        mSharePopFrameLayout.setVisibility( View.GONE );
                        break;
                }

            }
        };
    }

}
