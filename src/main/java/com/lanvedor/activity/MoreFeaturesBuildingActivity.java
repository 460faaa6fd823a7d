/*
 * Shows a static screen from the activity_more_features_building layout with no input handling.
 * onCreate and each lifecycle override only wrap the superclass call with ActivityInfo tracing
 * calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;

/**
* Description:更多功能建议类
*/
@Instrumented
public class MoreFeaturesBuildingActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the layout is set, so the span
        // covers the whole setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_features_building);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    /**
     * Resume and start report a begin call before the superclass and an end call after it.
     */
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
