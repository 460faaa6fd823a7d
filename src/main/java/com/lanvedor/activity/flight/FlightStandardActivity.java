/*
 * Shows the flight standard screen by placing a new FlightStandardFragment into the layout's frame
 * container in onCreate; the activity keeps no state of its own. Each lifecycle override wraps its
 * superclass call in ActivityInfo trace calls: a trace starts before the body and ends after it,
 * so the recorded span also covers the framework work.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.fragment.flight.FlightStandardFragment;
import com.epectravel.epec.trip.R;

/**
 * <p>
 * 机票标准页面
 * </p>
 *
 */
@Instrumented
public class FlightStandardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_flight);
        setTitle("机票标准");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fg = new FlightStandardFragment();
        // replace rather than add, so any fragment already in the container is swapped out; the
        // container id comes from com.na517.flight.R while the layout comes from the app's own R.
        ft.replace(com.na517.flight.R.id.framelayout_my_standard, fg);
        ft.commit();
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
