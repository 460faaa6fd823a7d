/*
 * Menu screen for joining an enterprise. It gives AccountAcmmonListViewActivity a title and an
 * adapter holding three fixed navigation rows: search enterprises, apply by passphrase, and
 * application records. Taps are routed by position to SearchOrgActivity, EnterCommandActivity or
 * ApplyForRecordActivity, and each route logs an analytics event first.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.AddOrgNavagationAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加入企业
 */
@Instrumented
public class AddEnterpriseActivity extends AccountAcmmonListViewActivity {
    private AddOrgNavagationAdapter mAddOrgNavagationAdapter;
    private List<Map<String, String>> mArraylList;
    private Map<String, String> mHashMap;

    @Override
    protected void setTitle() {
        mTitle.setText("加入企业");
    }

    /**
     * Each row is a one-entry map under the key "orgNagegationName". The row order here must match
     * the positions 0, 1 and 2 in the click handler, so inserting or reordering a row shifts which
     * screen each case opens.
     */
    @Override
    protected BaseAdapter getListViewAdapoter() {
        mArraylList = new ArrayList<Map<String, String>>();

        mHashMap = new HashMap<String, String>();
        mHashMap.put("orgNagegationName", "搜索企业");
        mArraylList.add(mHashMap);

        mHashMap = new HashMap<String, String>();
        mHashMap.put("orgNagegationName", "口令申请");
        mArraylList.add(mHashMap);

        mHashMap = new HashMap<String, String>();
        mHashMap.put("orgNagegationName", "申请记录");
        mArraylList.add(mHashMap);


        // The adapter is created only on the first call; later calls reuse it with the list it was
        // built with.
        if (mAddOrgNavagationAdapter == null) {
            mAddOrgNavagationAdapter = new AddOrgNavagationAdapter(this, mArraylList);
        }

        // The listener is attached to mListView inside this method, so mListView must already
        // exist when the base class asks for the adapter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, AddEnterpriseActivity.class);
                // Each case sends its event through MobclickAgent before starting the screen;
                // positions outside 0 to 2 do nothing.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(mContext, "WD_JRQY_SSQY");
                        startActivity(new Intent(AddEnterpriseActivity.this, SearchOrgActivity.class));
                        break;
                    case 1:
                        MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ");
                        startActivity(new Intent(AddEnterpriseActivity.this, EnterCommandActivity.class));
                        break;
                    case 2:
                        MobclickAgent.onEvent(mContext, "WD_JRQY_SQJL");
                        startActivity(new Intent(AddEnterpriseActivity.this, ApplyForRecordActivity.class));
                        break;
                }
            }
        });


        return mAddOrgNavagationAdapter;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket super.onCreate, where the base class builds the
        // screen.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
