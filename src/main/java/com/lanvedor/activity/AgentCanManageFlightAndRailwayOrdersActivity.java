/*
 * Reuses the railway screen unchanged and only adds tracing around its lifecycle. onCreate,
 * onStart and onResume are bracketed by start and end hooks, onPause reports before the superclass
 * runs, and finish and onStop report after it. All behaviour comes from the superclass, so changes
 * to the railway screen apply here too.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.railway.RailwayActivity;

@Instrumented
public class AgentCanManageFlightAndRailwayOrdersActivity extends RailwayActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end hooks bracket the superclass creation so the trace covers all of the
        // inherited setup.
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
    com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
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
