/*
 * Shows a modal notice that ends the user's session. On creation it blanks the stored password,
 * session ID and user number. Its single button closes the cache, saves the cleared account to
 * file, starts LoginDlgAct through IntentUtils and finishes. Back presses are swallowed and
 * touches outside do not dismiss it, so that button is the only way out. Code that is not running
 * inside an activity can open it through entryDialogActivity.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.cache.CacheCompont;
import com.tools.common.util.IntentUtils;

@Instrumented
public class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setContentView(R.layout.dialog_activity_page);
        setFinishOnTouchOutside(false);
        setTitleBarVisible(View.GONE);

        // The credentials are blanked on the shared account object as soon as the dialog appears,
        // before the user taps anything, and the object is then set back on the application.
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().getAccountInfo().setSessionID("");
        Na517Application.getInstance().getAccountInfo().setmUserNo("");
        new SPUtils(this).setValue("sessionId", "sessionId");
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

        View submit = $(com.na517.flight.R.id.tv_single_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,DialogActivity.class);
                CacheCompont.closeCache();

                // The password is cleared again just before the account is written to file, so the
                // saved copy holds no password.
                Na517Application.getInstance().getAccountInfo().setPassWord("");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());

                IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);

                finish();
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Left empty so the Back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public static void entryDialogActivity(Context ctx) {
        Intent i = new Intent(ctx, DialogActivity.class);
        // NEW_TASK is required when ctx is not an Activity, for example the application context,
        // otherwise startActivity throws.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // The exit animation pair is chosen in finish, so the button path and any other finish
        // call use the same transition.
        overridePendingTransition(com.na517.R.anim.common_fade_in, R.anim.dialog_close);
        super.finish();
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
