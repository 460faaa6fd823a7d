/*
 * Shows the railway travel standard screen. onCreate sets the layout and the title, then puts a
 * new TrainStandardFragment into the framelayout_my_standard container with a replace transaction.
 * The lifecycle overrides wrap their super calls in ActivityInfo trace calls, with start and end
 * markers around onCreate, onResume and onStart.
 */
package com.lanvedor.activity.railway;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.railway.TrainStandardFragment;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;

@Instrumented
public class RailwayStandardActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_train);
        setTitle("火车票标准");
        FragmentTransaction mtransaction = getSupportFragmentManager().beginTransaction();
        // savedInstanceState is not checked, so every onCreate, including one after recreation,
        // installs a fresh fragment. The container id comes from the com.na517.flight R class,
        // while the layout comes from com.na517.R.
        mtransaction.replace(com.na517.flight.R.id.framelayout_my_standard,new TrainStandardFragment());
        // Committed before the end trace, so the traced onCreate span includes this transaction.
        mtransaction.commit();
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
