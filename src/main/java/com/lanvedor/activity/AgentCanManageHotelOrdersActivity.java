/*
 * Reuses the hotel web screen with its title bar hidden. It registers a script bridge for the page
 * and closes itself when the page navigates to an error route. The lifecycle overrides only wrap
 * the superclass calls with tracing hooks.
 */
package com.lanvedor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.activity.hotel.HotelJsInterface;

@Instrumented
public class AgentCanManageHotelOrdersActivity extends HotelActivity {

    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        // Runs before the bridge is registered, because the bridge line uses the superclass web
        // view field.
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);
        // Page scripts reach the HotelJsInterface methods under the name hotelAndroid; the
        // interface receives both this activity and the web view.
        mWebViewDisplay.addJavascriptInterface(new HotelJsInterface(this, mWebViewDisplay), "hotelAndroid");
    com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
}

    @Override protected void onPageStartListener(String url) {
        super.onPageStartListener(url);
        // Any URL containing errorApp/errorApp, anywhere in the string, closes the screen as soon
        // as that page starts loading.
        if (url.contains("errorApp/errorApp")) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
    }
}
