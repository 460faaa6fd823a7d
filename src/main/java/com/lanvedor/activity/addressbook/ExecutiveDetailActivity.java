/*
 * Shows a staff member's profile from a SeniorExecutiveDesVo passed in the launching intent, then
 * asks a presenter for that person's departments. The activity is also the presenter's callback:
 * querySeniorExecutiveDesRequestParam builds the request from the profile, and
 * notifyQuerySeniorExecutiveDes fills the department line from the response. Because the request
 * is built from the stored profile, initView must set that field before the query is started in
 * onCreate.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQuerySeniorExecutiveDes;
import com.lanvedor.business.addressBook.QuerySeniorExecutiveDesPresent;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.epectravel.epec.trip.R;

/**
 * 主要功能：个人信息-高管模式
 *
 */
@Instrumented
public class ExecutiveDetailActivity extends BaseActivity implements IBuinessQuerySeniorExecutiveDes {

    /**
     * Loaded once in initView and read again when the presenter asks for request parameters.
     */
    private SeniorExecutiveDesVo mSeriableExecutiveDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_detail);

        // Must run first, since the query below builds its request from the profile that initView
        // loads.
        initView();

        // The activity passes itself as the callback, so the presenter's result comes back through
        // notifyQuerySeniorExecutiveDes.
        QuerySeniorExecutiveDesPresent present = new QuerySeniorExecutiveDesPresent(mContext, this);
        present.querySeniorExecutiveDes();
ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        mSeriableExecutiveDes = (SeniorExecutiveDesVo)getIntent().getSerializableExtra("InCurrentStaffSimpleInfoVo");
        setTitle("个人信息");
        TextView tvHeadView = (TextView) findViewById(R.id.tv_circle_executive_name);
        // The round avatar shows the initials from getName2Char on a background chosen by the
        // profile's headIconColor.
        tvHeadView.setText(CommonContactDeptVo.getName2Char(mSeriableExecutiveDes.staffName));
        tvHeadView.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mSeriableExecutiveDes.headIconColor));
        ((TextView) findViewById(R.id.tv_executive_name)).setText(mSeriableExecutiveDes.staffName);
        TextView tvExecutivePingyingName = (TextView) findViewById(R.id.tv_pingying_name);
        tvExecutivePingyingName.setText(mSeriableExecutiveDes.namePY);

        // A sex value of 0 gets the male icon; any other value gets the female icon.
        if(mSeriableExecutiveDes.sex == 0) {
            tvExecutivePingyingName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
        } else {
            tvExecutivePingyingName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
        }
        // The senior-executive badge is made visible only when the flag is exactly 1; otherwise
        // the layout's default visibility stands.
        if (mSeriableExecutiveDes.isSeniorExecutive == 1) {
            findViewById(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public InCurrentStaffSimpleInfoVo querySeniorExecutiveDesRequestParam() {
        // The request carries only the staff number and company number from the profile passed in.
        InCurrentStaffSimpleInfoVo para = new InCurrentStaffSimpleInfoVo();
        para.staffNO = mSeriableExecutiveDes.staffNO;
        para.companyNO = mSeriableExecutiveDes.companyNO;
        return para;
    }

    @Override
    public void notifyQuerySeniorExecutiveDes(OutQuerySeniorExecutiveDesVo response) {
        // Joins department names with a full-width comma and no trailing separator, e.g. names A,
        // B, C become "A，B，C"; an empty list leaves the text empty.
        StringBuilder deptStr = new StringBuilder();
        for (int i = 0; i < response.deptList.size(); i++) {
            deptStr.append(response.deptList.get(i).deptName);
            if (i != response.deptList.size() - 1) {
                deptStr.append("，");
            }
        }
        ((TextView) findViewById(com.na517.flight.R.id.tv_dept_name)).setText(deptStr);
    }

    @Override
    public void finish() {
        // Records the finish trace only after the superclass has finished the activity.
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
ActivityInfo.onStartTrace(ExecutiveDetailActivity.this.getClass().getSimpleName());
        super.onStart();
ActivityInfo.endStartTrace(ExecutiveDetailActivity.this.getClass().getSimpleName());
    }
    
    @Override
    public void onStop() {
        // The stop trace is recorded after the superclass has handled onStop.
        super.onStop();
ActivityInfo.stopActivity();
    }
}
