/*
 * Shows a list of card banks, lets the user pick one, and returns the picked entry to the caller.
 * onCreate builds the list with an adapter that starts with no data, then creates a presenter with
 * this activity as its view and asks it to query. The presenter answers through
 * notifyGetOfficialBankCardListResult, which keeps the list and feeds it to the adapter. A tap
 * marks the row and puts the matching CardBankInfo under "bankcard" in the result bundle. Each
 * lifecycle override wraps its super call with ActivityInfo tracing calls.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.official.IBusinessQueryOfficialBankCardListsView;
import com.lanvedor.business.official.QueryOfficialBankCardListsPresent;
import com.lanvedor.business.official.model.CardBankInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 选择开卡银行
 *
 */
@Instrumented
public class OfficialBankCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IBusinessQueryOfficialBankCardListsView {
    // 几个ui组件
    private ListView mLvBankCardLists;

    // 适配器
    private BaseListAdapter<CardBankInfo> mBankInfosAdapter;

    // 银行数据
    private ArrayList<CardBankInfo> mBankCardInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);
        initView();
        // The presenter reports back through notifyGetOfficialBankCardListResult on this activity,
        // so initView must run first and the adapter must exist before results arrive.
        QueryOfficialBankCardListsPresent queryOfficialBankCardListsPresent = new QueryOfficialBankCardListsPresent(this, mContext);
        queryOfficialBankCardListsPresent.queryOfficialBankCardLists();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        setTitle("选择开卡银行");
        // The layout is shared with other screens, so its add-company section is hidden here.
        findViewById(R.id.ll_add_company).setVisibility(View.GONE);
        // 银行列表
        mLvBankCardLists = (ListView) findViewById(R.id.lv_content);
        mLvBankCardLists.setOnItemClickListener(this);
        // 银行适配器
        mBankInfosAdapter = new BaseListAdapter<CardBankInfo>(mContext, null, R.layout.item_bankcard) {

            @Override
            public void getView(BaseViewHolder holder,CardBankInfo data) {
                // Each row shows only the bank name.
                holder.setText(R.id.tv_name, data.cardBankName);
            }
        };
        mLvBankCardLists.setAdapter(mBankInfosAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Only the tapped row's check icon is made visible; icons on rows tapped earlier are not
        // reset here.
        ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
        iv_check.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        // position indexes the same list that was handed to the adapter, so the tapped row and the
        // returned entry match. The field is set only after a non-empty result has arrived.
        bundle.putSerializable("bankcard", mBankCardInfoList.get(position));
        IntentUtils.setResult(mContext, bundle);

    }

    @Override
    public void notifyGetOfficialBankCardListResult(ArrayList<CardBankInfo> cardBankInfos) {
        // A null or empty result returns early, so the list shown before and mBankCardInfoList
        // both stay as they were.
        if (cardBankInfos == null || cardBankInfos.size() == 0) {
            return;
        }
        mBankCardInfoList = cardBankInfos;
        mBankInfosAdapter.notityAdapter(cardBankInfos);
    }

    @Override
    public void finish() {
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
