/*
 * Security-center settings screen for one company's address book. onCreate starts a settings query
 * and binds nothing; the views are bound in initView once notifyQueryCompanyWMAndSetResult
 * delivers a CompanySetVo. The watermark row only flips the in-memory flag. Leaving through the
 * toolbar button or the back key sends the whole CompanySetVo through
 * UpdateCompanyWMAndSetPresent, and on success the matching company entry in the cached account
 * info gets the new watermark flag. The staff-privacy screen receives the same object and may
 * return a replacement, which is then rebound.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryCompanyWMAndSet;
import com.lanvedor.business.addressBook.IBuinessUpdateCompanyWMAndSet;
import com.lanvedor.business.addressBook.QueryCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.UpdateCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.IntentUtils;

import support.widget.custom.SkinSwitch;

/**
 * 企业通讯录> 安全中心
 */
@Instrumented
public class AddressBookSecurityActivity extends BaseActivity implements View.OnClickListener, IBuinessQueryCompanyWMAndSet, IBuinessUpdateCompanyWMAndSet {

    private TextView mTvWatermark; // 是否显示水印
    private SkinSwitch mWatermarkSS; // 是否显示水印按钮
    /**
     * Request code for the staff-privacy screen; onActivityResult reads its result under the key
     * "StaffPrivacyType".
     */
    private static final int STAFF_PRIVACY_TYPE_REQUESTCODE = 1001; // 员工隐私类型信息
    private CompanySetVo mCompanySetVo; // 公司设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressbook_security);
        setTitle("安全中心");
        // The activity is both presenters' callback; the company number is supplied through
        // QueryCompanyWMAndSetRequestParam.
        new QueryCompanyWMAndSetPresent(mContext, this).QueryCompanyWMAndSet();
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Reads mCompanySetVo, so it can only be called once a settings object exists. Calling it
     * again re-registers the click listeners, which replaces the earlier ones.
     */
    private void initView() {
        mTvWatermark = (TextView) findViewById(R.id.tv_show_watermark);
        mWatermarkSS = (SkinSwitch) findViewById(R.id.ss_watermark);
        findViewById(R.id.tv_staff_detail_check_setting).setOnClickListener(this);
        findViewById(R.id.tv_excutive_mode).setOnClickListener(this);
        findViewById(R.id.tv_hide_dept).setOnClickListener(this);
        findViewById(R.id.tv_dept_staff_invisible).setOnClickListener(this);
        mTvWatermark.setOnClickListener(this);

        // Only the value 1 checks the switch; any other value leaves it off.
        if (mCompanySetVo.IsDisplayWatermark == 1) {
            mWatermarkSS.setChecked(true);
        } else {
            mWatermarkSS.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // 设置不可见员工编号
            case R.id.tv_dept_staff_invisible:
                // The same list screen serves two modes: type 2 for invisible staff here and type
                // 1 for hidden departments below. Only this mode is also given the tmcNo from this
                // activity's intent.
                bundle.putInt("type", 2);
                bundle.putString("companyNo", mCompanySetVo.companyNO);
                bundle.putString("tmcNo", getIntent().getStringExtra("tmcNo"));
                IntentUtils.startActivity(mContext, HideDepartmentAndStaffInvisiableListActivity.class, bundle);
                break;
            // 行政模式设置
            case R.id.tv_excutive_mode:
                bundle.putString("companyNo", mCompanySetVo.companyNO);
                IntentUtils.startActivity(mContext, ExecutiveModeSettingActivity.class, bundle);
                break;
            // 隐藏部门设置
            case R.id.tv_hide_dept:
                bundle.putInt("type", 1);
                bundle.putString("companyNo", mCompanySetVo.companyNO);
                IntentUtils.startActivity(mContext, HideDepartmentAndStaffInvisiableListActivity.class, bundle);
                break;
            // 是否显示水印
            case R.id.tv_show_watermark:
                // The toggle changes only the local object; nothing is saved until the user leaves
                // through leftBtnClick or the back key.
                if (mCompanySetVo.IsDisplayWatermark == 0) {
                    mWatermarkSS.setChecked(true);
                    mCompanySetVo.IsDisplayWatermark = 1;
                } else {
                    mWatermarkSS.setChecked(false);
                    mCompanySetVo.IsDisplayWatermark = 0;
                }
                break;
            case R.id.tv_staff_detail_check_setting:
                // The whole settings object is sent to the privacy screen, and the object it
                // returns replaces mCompanySetVo in onActivityResult.
                bundle.putSerializable("StaffPrivacyType", mCompanySetVo);
                IntentUtils.startActivityForResult(mContext, StaffDetailCheckAndSettingActivity.class, bundle, STAFF_PRIVACY_TYPE_REQUESTCODE);
                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject QueryCompanyWMAndSetRequestParam() {
        JSONObject jsonObject = new JSONObject();
        // The company number is read from this activity's launching intent.
        jsonObject.put("companyNO", getIntent().getStringExtra("companyNo"));
        return jsonObject;
    }

    @Override
    public void notifyQueryCompanyWMAndSetResult(CompanySetVo mCompanySetVo) {
        // The parameter shadows the field, so the assignment needs this.
        this.mCompanySetVo = mCompanySetVo;
        initView();
    }

    @Override
    public CompanySetVo updateCompanyWMAndSetRequestParam() {
        // Returns the live object, so any toggles made so far are included in the update.
        return mCompanySetVo;
    }

    @Override
    public void notifyUpdateCompanyWMAndSetResult() {
        // Updates only the first cached enterprise whose number equals the company being edited,
        // so the stored account info carries the saved watermark flag.
        for (EntAndTmcShortInfo info : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
            if (info.enterpriseNum.equals(mCompanySetVo.companyNO)) {
                info.isDisplayWatermark = mCompanySetVo.IsDisplayWatermark;
                break;
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // When the query has not yet returned, there is nothing to save and the screen just
        // closes.
        if (mCompanySetVo != null) {
            new UpdateCompanyWMAndSetPresent(mContext, this).updateCompanyWMAndSet();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key sends the same update as the toolbar button, then falls through to
        // the normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCompanySetVo != null) {
                new UpdateCompanyWMAndSetPresent(mContext, this).updateCompanyWMAndSet();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 员工隐私信息
                case STAFF_PRIVACY_TYPE_REQUESTCODE:
                    // Replaces the settings object with the one from the privacy screen, then
                    // rebinds the views so the switch matches the new flag.
                    mCompanySetVo = (CompanySetVo) data.getSerializableExtra("StaffPrivacyType");
                    initView();
                    break;
                default:
                    break;
            }
        }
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
