/*
 * Presents a list of flight order states and returns the user's choice to the caller. Tapping a
 * row or the all-orders button puts an int under "queryfliter", sets result code 3 and finishes at
 * once. The rows come from FliterFlightOrderListAdapter, which is built with the application
 * context; the activity keeps no selection state of its own.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.FliterFlightOrderListAdapter;
import com.epectravel.epec.trip.R;

/**
 * <p>
 * 机票订单筛选
 * </p>
 *
 */
@Instrumented
public class FliterFlightOrderListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mOrderStateListView;
    private Button mAllOrderBtn;

    private String[] mOrderStates = { "待出票", "已出票", "订单取消", "退票订单", "改签订单" };
    private FliterFlightOrderListAdapter mFliterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fliterflightorderlist);

        mOrderStateListView = (ListView) findViewById(R.id.orderstate_lv);
        mAllOrderBtn = (Button) findViewById(R.id.allorderbtn);

        mAllOrderBtn.setOnClickListener(this);
        mOrderStateListView.setOnItemClickListener(this);

        mFliterAdapter = new FliterFlightOrderListAdapter(getApplicationContext());
        mOrderStateListView.setAdapter(mFliterAdapter);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Intent i = new Intent();
        // The raw list position is the filter value, so the caller reads 0 as the first row, 1 as
        // the second, and so on; reordering the adapter's rows changes what each value means.
        i.putExtra("queryfliter", position);
        // Result code 3 is a custom code rather than RESULT_OK (-1); the caller must match on 3 to
        // pick up the filter.
        setResult(3, i);
        finish();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // Only the all-orders button is handled; clicks from any other view fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.allorderbtn:
                Intent i = new Intent();
                // 5 is sent for all orders; it must stay distinct from every row position the
                // adapter can produce, or the caller could not tell the two apart.
                i.putExtra("queryfliter", 5);
                setResult(3, i);
                finish();
                break;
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
