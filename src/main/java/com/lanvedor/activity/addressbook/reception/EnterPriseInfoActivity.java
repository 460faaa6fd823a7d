/*
 * Lists four fixed reception categories of a company and opens the information list for the one
 * tapped. The rows are built in code with keys "2", "3", "5" and "4" (dining room, hotel, meeting
 * room, vehicle) and shown in that order, not sorted by key. On a tap, the launching extras are
 * forwarded with the chosen category under "recepLabel", so the next screen gets the company
 * context and the category together.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class EnterPriseInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView mLabelList;
    private BaseListAdapter<CompanyReceptionConfig> mListAdapter;

    /**
     * The list passed to the adapter; it is filled after the adapter is built, and notityAdapter
     * refreshes the rows afterwards.
     */
    private List<CompanyReceptionConfig> mLabelType = new ArrayList<CompanyReceptionConfig>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_management);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        setTitle("企业信息");
        this.mLabelList = (ListView) findViewById(R.id.lv_label_list);
        mListAdapter = new BaseListAdapter<CompanyReceptionConfig>(this.mContext, this.mLabelType, R.layout.item_label_management) {
            @Override
            public void getView(BaseViewHolder viewHolder, CompanyReceptionConfig info) {
                viewHolder.setText(R.id.tv_label_name,String.valueOf(info.Value));
                // Hides the divider under the last row only, e.g. position 3 of 4 rows, so the
                // list does not end with a line.
                if (viewHolder.getPosition() == mLabelType.size() - 1) {
                    viewHolder.getView(com.na517.flight.R.id.v_line).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(com.na517.flight.R.id.v_line).setVisibility(View.VISIBLE);
                }

            }
        };

        // Keys must match the category codes used elsewhere, e.g. "4" is the code the vehicle
        // screen sends when deleting.
        CompanyReceptionConfig item2 = new CompanyReceptionConfig();
        item2.Key = "2";
        item2.Value = "接待餐厅";
        mLabelType.add(item2);
        CompanyReceptionConfig item3 = new CompanyReceptionConfig();
        item3.Key = "3";
        item3.Value = "接待酒店";
        mLabelType.add(item3);
        CompanyReceptionConfig item5 = new CompanyReceptionConfig();
        item5.Key = "5";
        item5.Value = "会议室";
        mLabelType.add(item5);
        CompanyReceptionConfig item4 = new CompanyReceptionConfig();
        item4.Key = "4";
        item4.Value = "车辆";
        mLabelType.add(item4);
        mLabelList.setAdapter(mListAdapter);
        mListAdapter.notityAdapter(mLabelType);
        mLabelList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // The position indexes mLabelType directly, which holds because the adapter shows that
        // same list with no header rows.
        CompanyReceptionConfig info = mLabelType.get(position);
        if (info != null) {
            // getExtras returns a copy, so adding "recepLabel" leaves this activity's own intent
            // unchanged.
            Bundle data = getIntent().getExtras();
            data.putSerializable("recepLabel", info);
            IntentUtils.startActivity(this.mContext,ReceptionInfomationListActivity.class, data);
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
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
