/*
 * Lists the companies the user belongs to and lets them open one or add another. onCreate creates
 * a SearchCompanyAndChildDeptPresent with this activity as its callback and starts the query. The
 * presenter reports back through notifySearchCompanyAndChildResult, which fills the list. Tapping
 * a row sends that company's identifiers to CompanyInformationActivity, and tapping the add row
 * opens AddEnterpriseActivity.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.SearchCompanyAndChildDeptDao;
import com.lanvedor.business.accountinformation.SearchCompanyAndChildDeptPresent;
import com.lanvedor.business.response.model.OutQueryUserDept;
import com.lanvedor.business.response.model.OutQueryUserDeptsTo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

/**
 * Description: 我的企业
 */
@Instrumented
public class MyOrgActivity extends BaseActivity implements SearchCompanyAndChildDeptDao, View
        .OnClickListener {

    private LinearLayout mLayoutAddCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);
        setTitle("我的企业");
        // The presenter lives only in this local variable. Results reach the activity through the
        // SearchCompanyAndChildDeptDao method it implements.
        SearchCompanyAndChildDeptPresent mPresenter = new SearchCompanyAndChildDeptPresent(this);
        mPresenter.searchCompanyAndChildDeBusiness();
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        mLayoutAddCompany.setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void notifySearchCompanyAndChildResult(OutQueryUserDeptsTo result) {
        // A null result leaves the list without an adapter, so the screen shows no rows and no
        // message.
        if (result != null) {
            ListView listView = (ListView) $(R.id.lv_content);
            // Each callback builds a new adapter over result.outQueryUserDeptsList, which replaces
            // any earlier one.
            listView.setAdapter(new BaseListAdapter<OutQueryUserDept>
                    (this, result.outQueryUserDeptsList, R.layout.item_my_org) {
                @Override
                public void getView(BaseViewHolder holder, final OutQueryUserDept out) {
                    holder.setText(R.id.tv_name, out.companyName);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, MyOrgActivity.class);
                            Bundle bundle = new Bundle();
                            // CompanyInformationActivity receives the keys companyNO, companyName
                            // and staffNO.
                            bundle.putString("companyNO", out.companyNO);
                            bundle.putString("companyName",out.companyName);
                            bundle.putString("staffNO", out.staffNO);
                            IntentUtils.startActivity(MyOrgActivity.this, CompanyInformationActivity.class, bundle);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        IntentUtils.startActivity(mContext, AddEnterpriseActivity.class);
    }
    /**
     * Each lifecycle override calls the superclass and reports the transition to ActivityInfo.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
