/*
 * Shows an invitation screen for a company whose number and name arrive as intent extras. loadInfo
 * runs once from onCreate, after the layout is set, because it looks up views in that layout. It
 * displays the name, renders an invitation link built from the number as a QR code, and adds a
 * share panel fragment carrying company and staff details. The other lifecycle overrides only wrap
 * the superclass calls with tracing hooks.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.QrCodeUtil;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

@Instrumented
public class AddNewPeopleActivity extends BaseActivity {
    /**
     * Starts empty and is replaced by the full invitation link in loadInfo; the QR image encodes
     * this value.
     */
    private String mLink = "";
    private String mCompanyNO;
    private String mCompanyName;
    private int mQR_WIDTH, mQR_HEIGHT;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_people);
        setTitle("邀请新人");
        mCompanyNO = getIntent().getStringExtra("companyNO");
        mCompanyName = getIntent().getStringExtra("companyName");
        loadInfo();
    com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
}

    private void loadInfo() {
        ((TextView) findViewById(R.id.tv_factory_name)).setText(mCompanyName);
        // The company number is followed by a pipe and the digit 1. The companyName query
        // parameter holds this app's package name, not the company name from the intent.
        mLink = "http://invite.example//" + "linkInvite/linkInvite?a=" + mCompanyNO +"|"+"1"+"&companyName="+PackageUtils.getPackageName(BaseApplication.getInstance());
        // The cast binds to DENSITY before the multiplication, so a density of 2.75 truncates to 2
        // and gives 300 pixels.
        mQR_HEIGHT = (int) DisplayUtil.DENSITY * 150;
        mQR_WIDTH = (int) DisplayUtil.DENSITY * 150;

        mBitmap = QrCodeUtil.createQRImage(mLink, mQR_WIDTH, mQR_HEIGHT);
        // When the generator returns null, the image view keeps whatever the layout defines.
        if (null != mBitmap) {
            ((ImageView) findViewById(R.id.img_er_wei_ma)).setImageBitmap(mBitmap);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNo", mCompanyNO);
        jsonObject.put("companyName", mCompanyName);
        jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
        // The business number is reset to an empty string before the share panel fragment is
        // built.
        Na517SharePlatformConfig.setShareOutBussNum(this, "");
        Fragment fragment = Na517ShareAction.getSharePanelFragment(this, jsonObject.toJSONString(), "YH_CLXT_QYYQ_LINK");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The panel goes into a container id from the tools library's resources, so this
        // activity's layout must contain a view with that id or the transaction has nowhere to
        // attach it.
        transaction.add(com.tools.R.id.fl_share_container, fragment);
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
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
