/*
 * Checks the monitoring agent on its own, under a bare Application. One test starts the agent,
 * runs TracedActivity through its lifecycle and polls the server's agentUploads until a page-view
 * record names that activity. The other test calls CrashDataStore's save, take, clear and finish
 * methods in the order an upload round makes them. stopAgent shuts down any agent a test started,
 * so it does not run on into the next test.
 */
package com.welvilio.agent.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.util.ContextHolder;
import com.welvilio.config.Agent;
import com.welvilio.crash.CrashDataStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ServerRule;
import standin.Store;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the agent needs none of the app's own start (NetWorkUtils, Fresco)
public class AgentUploadTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A screen with the agent's hooks where the app's screens have them. */
    public static class TracedActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            ActivityInfo.startTraceActivity(getClass().getName());
            super.onCreate(savedInstanceState);
            ActivityInfo.endTraceActivity(getClass().getName());
        }

        @Override
        protected void onStart() {
            ActivityInfo.onStartTrace(getClass().getSimpleName());
            super.onStart();
            ActivityInfo.endStartTrace(getClass().getSimpleName());
        }

        @Override
        protected void onResume() {
            ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
            super.onResume();
            ActivityInfo.endResumeTrace(getClass().getName());
        }

        @Override
        protected void onPause() {
            ActivityInfo.pauseActivity(getClass().getName());
            super.onPause();
        }

        @Override
        protected void onStop() {
            super.onStop();
            // The stop hook comes after super.onStop, with nothing before it.
            ActivityInfo.stopActivity();
        }
    }

    @After
    public void stopAgent() {
        if (Agent.getRunning() != null) {
            Agent.getRunning().shutdown();
        }
    }

    /**
     * Walks the request.udr.uds records of every upload and matches each record's ar.n against the
     * full class name; records without an ar object are skipped.
     */
    private static boolean uploaded(String activityName) {
        for (Object item : Store.list("agentUploads")) {
            JSONArray records = ((JSONObject) item).getJSONObject("request").getJSONObject("udr").getJSONArray("uds");
            for (Object record : records) {
                JSONObject page = ((JSONObject) record).getJSONObject("ar");
                if (page != null && activityName.equals(page.getString("n"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startedAgentUploadsThePageViewOfAnActivityWhoseHooksRan() throws Exception {
        // as ThirdManage.initWelvilio starts it
        Welvilio.withApplicationToken("YOUR_WELVILIO_APP_TOKEN").start(RuntimeEnvironment.getApplication());

        // setup runs create through resume; pause and stop then fire the remaining hooks.
        Robolectric.buildActivity(TracedActivity.class).setup().pause().stop();

        // The record is matched by getName, the name the create and resume hooks receive; the
        // start hooks get the simple name instead.
        server.idleUntil(() -> uploaded(TracedActivity.class.getName()));
    }

    @Test
    public void aCrashSavedWhileAnEarlierOneIsSentStaysOnTheDevice() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        CrashDataStore store = CrashDataStore.getInstance();
        CrashLogBean earlier = new CrashLogBean();
        earlier.mCrashId = "earlier";
        store.saveCrashLog(earlier);
        // getCrashLog and clearCrashLog mimic an upload round taking the earlier crash, before the
        // later one is saved.
        store.getCrashLog(); // an upload round takes it into a record
        store.clearCrashLog();
        CrashLogBean later = new CrashLogBean();
        later.mCrashId = "later";
        store.saveCrashLog(later);
        // Finishing the upload must not remove the later crash, which was saved after the round
        // began.
        store.onUploadFinished(); // the server answers the upload with the earlier crash

        // Reads the value straight from the store's shared-preferences file, under the key crash.
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("WelvilioCrashStore", Context.MODE_PRIVATE)
                .getString("crash", null);
        // Clears the store before the assertion, so the saved crash is gone even when the
        // assertion fails; the assertion message shows what was kept.
        store.clearCrashLog();
        assertTrue(kept, kept != null && kept.contains("later"));
    }
}
