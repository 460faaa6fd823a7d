/*
 * Shows a remotely loaded QR code image and hosts the share panel fragment returned by
 * Na517ShareAction, so the user can share the app. All the work happens in onCreate. The
 * out-business number is set on Na517SharePlatformConfig before the panel fragment is requested,
 * and the fragment is then added to fl_share_container, an id from the tools library's resources.
 * The other lifecycle overrides only wrap the parent's calls with ActivityInfo tracing.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

/**
 * 分享APP
 *
 */
@Instrumented
public class ShareApplicationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(((Object) this).getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareapplication);
        setTitle("分享APP");

        Na517ImageView qrCodeImageView = (Na517ImageView) findViewById(R.id.niv_share_qrcode);
        // The QR code comes from a fixed remote address, so it only appears once the image loader
        // has fetched it.
        Na517ImageLoader.loadNoDefaultImage(qrCodeImageView, "http://rs.travelapp.example/app/img/custom/demo/share_qrcode.png");

        // 设置分享弹出出面需要的参数
        Na517SharePlatformConfig.setShareOutBussNum(ShareApplicationActivity.this, "");
        // The panel is requested only after setShareOutBussNum, with an empty second argument and
        // the event string passed as they stand.
        Fragment fragmentShare = Na517ShareAction.getSharePanelFragment(ShareApplicationActivity.this, "", "YH_CLXT_CLXZ_LINK");
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // fl_share_container must exist in activity_shareapplication, or adding the fragment will
        // fail when the transaction runs.
        fragmentTransaction.add(com.tools.R.id.fl_share_container, fragmentShare);
        // commit schedules the transaction, so the fragment attaches after onCreate returns, not
        // on this line.
        fragmentTransaction.commit();
        ActivityInfo.endTraceActivity(((Object) this).getClass().getName());
    }

    /**
     * This two-argument overload has an empty body and no super call, so nothing is written to
     * either bundle through it; the one-argument onSaveInstanceState is left to BaseActivity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }



    @Override
    public  void finish() {
        super.finish();
        // Finish is reported to ActivityInfo after super.finish returns.
        ActivityInfo.finishActivity(((Object) this).getClass().getName());
    }

    @Override
    public  void onPause() {
        ActivityInfo.pauseActivity(((Object) this).getClass().getName());
        super.onPause();
    }
    @Override
    public  void onResume() {
        // Resume tracing brackets super.onResume, as in the other activities.
        ActivityInfo.resumeActivity(((Object) this).getClass().getName(), ((Object) this).getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(((Object) this).getClass().getName());
    }
    @Override
    public  void onStart() {
        ActivityInfo.onStartTrace(((Object) this).getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(((Object) this).getClass().getSimpleName());
    }
    @Override
    public  void onStop() {
        // Stop is reported only after the parent's onStop completes.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
