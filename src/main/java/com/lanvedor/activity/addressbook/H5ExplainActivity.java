/*
 * Web page screen whose title comes from the launching intent's title extra; page handling is left
 * to BaseWebViewActivity. Its lifecycle methods surround their super calls with ActivityInfo
 * tracing calls, in the same order as the other activities in this package.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * 描述 H5说明页面，标题取自Intent
 */
@Instrumented
public class H5ExplainActivity extends BaseWebViewActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);
        // The title is read only once, at creation, so the caller must supply it in the title
        // extra.
        setTitle(getIntent().getStringExtra("title"));


        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }


    @Override
    public void onPause() {
        // The pause trace is recorded before the base pause.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
        // The stop trace is recorded after the base stop.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
