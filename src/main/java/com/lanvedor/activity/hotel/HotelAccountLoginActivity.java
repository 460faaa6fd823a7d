package com.lanvedor.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.common.util.ToastUtils;

/**
 * 铂涛登录
 */

@Instrumented
public class HotelAccountLoginActivity extends BaseWebViewActivity {

    private final static String COOKIE_NAME="BTH_MEMBER_WAP";
    private static final String BOTAO_LOGIN_URL = "http://m.7daysinn.cn/mc_front/views/home.html#!/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {    	
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setTitle("铂涛登录");
        mWebViewDisplay.loadUrl(BOTAO_LOGIN_URL);
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onLoadResource(WebView view, String url) 
            {
                super.onLoadResource(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                if(url !=null && !BOTAO_LOGIN_URL.equals(url) ){
                    CookieManager cookieManager =CookieManager.getInstance();
                    String cookie = cookieManager.getCookie(url);
                    if(cookie!=null){
                    if(!cookie.contains(COOKIE_NAME)){
                    	WebViewInstrumentation.webViewPageFinished(HotelAccountLoginActivity.class,view);
                    	return;
                    }
                        String[] cooks = cookie.split(";");
                        Bundle bundle = new Bundle();
                        String BTH_MEMBER_WAP = "";
                        try {
							for (int i=0;i<cooks.length;i++)
                            {
							    String c = cooks[i];
                                int indexOf = c.indexOf("=");
                                String typeString = c.substring(0, indexOf).trim();
                                if (COOKIE_NAME.equals(typeString)) 
                                {
                                    BTH_MEMBER_WAP = c.substring(indexOf + 1);
                                    bundle.putString("botaoCookie", BTH_MEMBER_WAP);
                                }
                            }
                            Log.e("---------cookie", BTH_MEMBER_WAP.isEmpty() ? "empty" : "received");
                        } catch (Exception e) {
                            ToastUtils.showMessage(e.getMessage());
                        } finally {
                            setResult(10002, new Intent().putExtras(bundle));
                        }

                    }
                }
                super.onPageFinished(view, url);
                WebViewInstrumentation.webViewPageFinished(HotelAccountLoginActivity.class,view);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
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
