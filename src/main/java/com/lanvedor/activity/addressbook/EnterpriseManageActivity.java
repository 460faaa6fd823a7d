/*
 * Shows an enterprise administration menu for one company, whose number, name, tmcNo and
 * main-admin flag come from the launching intent. initView reads those extras into fields, hides
 * rows according to the admin flag and the package name, renders each row as a two-line label and
 * registers this activity as their click listener. onClick then routes by view id to the matching
 * screen, passing only the subset of the stored extras that screen needs. Tracing calls wrap each
 * lifecycle callback around the superclass call.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.addressbook.reception.EnterPriseInfoActivity;
import com.lanvedor.activity.addressbook.reception.LabelManagementActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 主要功能：企业管理界面
 *
 */
@Instrumented
public class EnterpriseManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four fields are set once in initView and only read afterwards by onClick to build the
     * extras for the next screen.
     */
    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNo;
    private boolean mIsMainAdmin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_manage);

        initView();
ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        // Defaults to false when the extra is absent, which hides the sub-administrator row below.
        mIsMainAdmin = getIntent().getBooleanExtra("isMainAdmin", false);

        // The title is whatever company name the caller passed; it is not validated here.
        setTitle(mCompanyName);

        TextView tvManageDeptAndStaff = (TextView) findViewById(R.id.tv_manage_dept_and_staff);
        TextView tvInvateColleague = (TextView) findViewById(R.id.tv_invate_colleague);
        // This is an exact package-name match, unlike the substring checks further down, and it
        // only hides the invite row.
        if(PackageUtils.getPackageName(mContext).equals("epec")) {
            tvInvateColleague.setVisibility(View.GONE);
        }
        TextView tvSetSubAdministor = (TextView) findViewById(R.id.tv_set_sub_administor);
        View viewLine1 = findViewById(R.id.view_line1);
        TextView tvSetAgent = (TextView) findViewById(R.id.tv_set_agent);
        TextView tvSetOuterContacter = (TextView) findViewById(R.id.tv_set_outer_contacter);
        TextView tvEnterpriseInfo = (TextView) findViewById(R.id.tv_enterprise_info);
        TextView tvTeamActivate = (TextView) findViewById(R.id.tv_team_activate);
        TextView tvSecurityCenter = (TextView) findViewById(R.id.tv_security_center);
        TextView tvManageOnComputer = (TextView) findViewById(R.id.tv_manage_on_computer);

        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_service_center);
        // The divider line goes with the sub-administrator row so that a non-main admin does not
        // see an orphaned separator.
        if (!mIsMainAdmin) {
            tvSetSubAdministor.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }

        // Only the first matching package-name marker applies: the first hides three rows plus a
        // divider, the second hides just the computer-management row.
        if(PackageUtils.getPackageName(this).contains("slelf")){
             tvManageOnComputer.setVisibility(View.GONE);
             tvServiceCenter.setVisibility(View.GONE);
             tvInvateColleague.setVisibility(View.GONE);
             findViewById(com.na517.R.id.view_divider).setVisibility(View.GONE);
        }else  if(PackageUtils.getPackageName(this).contains("ypk")){

            tvManageOnComputer.setVisibility(View.GONE);
        }
        // show text
        showTextView("管理部门和成员","添加、删除及分组",tvManageDeptAndStaff);
        showTextView("邀请同事加入","分享团队链接",tvInvateColleague);
        showTextView("设置子管理员","子管理员可以添加员工、设置审批流程等",tvSetSubAdministor);
        showTextView("设置经办人","经办人可管理外部联系人，帮外部联系人订票",tvSetAgent);
        showTextView("标签管理","自定义标签，更好地对业务进行分类和管理",tvSetOuterContacter);
        showTextView("企业信息","维护企业信息，编辑字段及标签",tvEnterpriseInfo);
        showTextView("团队激活数据","查看员工使用APP情况",tvTeamActivate);
        showTextView("安全中心","通讯录安全、高管模式等",tvSecurityCenter);
        showTextView("电脑上管理","表格导入成员、更多其他高级管理",tvManageOnComputer);
        showTextView("服务中心","进入服务中心获得帮助",tvServiceCenter);
        // add listener
        tvManageDeptAndStaff.setOnClickListener(this);
        // Every row, including any hidden by the package or admin checks, is wired to the same
        // onClick, which tells them apart by view id.
        tvInvateColleague.setOnClickListener(this);
        tvSetSubAdministor.setOnClickListener(this);
        tvSetAgent.setOnClickListener(this);
        tvSetOuterContacter.setOnClickListener(this);
        tvEnterpriseInfo.setOnClickListener(this);
        tvTeamActivate.setOnClickListener(this);
        tvSecurityCenter.setOnClickListener(this);
        tvManageOnComputer.setOnClickListener(this);
        tvServiceCenter.setOnClickListener(this);
    }

    /**
     * Appends rather than sets text, so calling it twice on the same view would duplicate the
     * label. The title is drawn dark at 14 times the screen density in pixels, and the description
     * goes on a new line in grey at 12 times density. Both sizes are truncated by the int cast,
     * e.g. a density of 2.625 gives 36 pixels for the title and 31 for the description.
     */
    private void showTextView(String textTitle,String textDesc,TextView contentView) {
        contentView.append(SpannableStringUtils.setColorAndSize(textTitle,
                getResources().getColor(com.epectravel.epec.trip.R.color.color_1e1e1e), (int)(14*DisplayUtil.DENSITY)));
        contentView.append(SpannableStringUtils.setColorAndSize("\n" + textDesc,
                getResources().getColor(com.epectravel.epec.trip.R.color.color_949494), (int)(12*DisplayUtil.DENSITY)));

    }

    @Override
    public void onClick(View v) {
CrashTrail.getInstance().onClickEventEnter(v,this);
        // One bundle is created per click, and each case fills only the keys its target screen
        // reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_manage_dept_and_staff:
                MobclickAgent.onEvent(mContext, "TXL_GL_GLBMHCY"); // 管理部门和成员
                // The company number and name come from the fields set in initView; the two
                // numeric arguments are passed as they stand.
                ManageDeptAndStaffActivity.entryManageDeptAndStaff(EnterpriseManageActivity.this, mCompanyNo, mCompanyName, 2, 0);
                break;
            case R.id.tv_invate_colleague:
                bundle.putString("enterprisename", mCompanyName);
                // Only the company name is forwarded, under the key "enterprisename".
                IntentUtils.startActivity(mContext, AddColleagueActivity.class, bundle);
                break;
            case R.id.tv_set_sub_administor:
                MobclickAgent.onEvent(mContext, "TXL_GL_TJZGLY"); // 添加子管理员
                // The sub-administrator and agent rows open the same list screen and differ only
                // in the "type" value, 1 here and 2 below.
                bundle.putInt("type", 1);
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putString("tmcNo", mTmcNo);
                IntentUtils.startActivity(mContext, SettingOperatorListActivity.class, bundle);
                break;
            case R.id.tv_set_agent:
                MobclickAgent.onEvent(mContext, "TXL_GL_TJJBR"); // 添加经办人
                bundle.putInt("type", 2);
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putString("tmcNo", mTmcNo);
                IntentUtils.startActivity(mContext, SettingOperatorListActivity.class, bundle);
                break;
            case R.id.tv_set_outer_contacter:
                // Opens the label management screen with the company number and name, which
                // matches the label set for this row rather than its id.
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                IntentUtils.startActivity(mContext, LabelManagementActivity.class, bundle);
                break;
            case R.id.tv_enterprise_info:
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                IntentUtils.startActivity(mContext, EnterPriseInfoActivity.class, bundle);
                break;
            case R.id.tv_security_center:
                // The security screen gets the company number and tmcNo but not the company name.
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("tmcNo", mTmcNo);
                IntentUtils.startActivity(mContext, AddressBookSecurityActivity.class, bundle);
                break;
            case R.id.tv_manage_on_computer:
            bundle.putString("Url", "http://trip.epec.com//addressListIllustration/manageOnComputer");
            // H5ExplainActivity receives the page address under "Url" and its title under "title".
            bundle.putString("title", "在电脑上管理");
                IntentUtils.startActivity(mContext, H5ExplainActivity.class,bundle);
                break;
            case R.id.tv_service_center:
                // The service center row passes only the context; no company data is forwarded.
                BuinessUrlConfig.targetCallCenter(mContext);
                break;
            // Clicks on any other row fall through here and do nothing.
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The finish trace is recorded only after the superclass has finished the activity.
        super.finish();
ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }
    
    @Override
    public void onResume() {
ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
ActivityInfo.endResumeTrace(this.getClass().getName());
    }
    
    @Override
    public void onStart() {
ActivityInfo.onStartTrace(EnterpriseManageActivity.this.getClass().getSimpleName());
        super.onStart();
ActivityInfo.endStartTrace(EnterpriseManageActivity.this.getClass().getSimpleName());
    }
    
    @Override
    public void onStop() {
        super.onStop();
ActivityInfo.stopActivity();
    }
}
