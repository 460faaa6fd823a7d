/*
 * Shows the over-standard details handed over in the intent extra "violateList". Each row shows
 * one entry's staff name and detail, under a fixed header. A footer shows the over-booking reason,
 * and the back bar closes the screen. The presenter callbacks are left empty and the presenter is
 * never used.
 */
package com.na517.business.standard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.business.standard.presenter.ViolateDetailContract;
import com.na517.business.standard.presenter.ViolateDetailPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 功能：超标详情
 */
public class TSViolateDetailActivity extends BaseMvpActivity<ViolateDetailPresenter> implements ViolateDetailContract.View {

    LinearLayout mLayoutBack;
    TextView mTitleName;
    ListView mViolateDetailList;
    TextView mReasonTv;
    private ArrayList<TSViolationModel> mViolationLists;
    private BaseListAdapter<TSViolationModel> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_detail);

        // Intent extras must exist and must hold a non-null list with at least one entry. The
        // footer reads index 0, so only the first entry's reason is shown.
        mViolationLists = (ArrayList<TSViolationModel>) getIntent().getExtras().getSerializable("violateList");
        mLayoutBack = findViewById(R.id.layout_back);
        mTitleName = findViewById(R.id.tv_title_name);
        mViolateDetailList = findViewById(R.id.lv_violate_detail_list);
        mTitleName.setText("超标详情");
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_detail_footer_bar, null);
        View headView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_detail_header_bar, null);
        mReasonTv = footerView.findViewById(R.id.tv_violate_reason);
        mReasonTv.setText(mViolationLists.get(0).overBookingReason);
        // Header and footer are added before setAdapter and are not selectable, so a tap on them
        // starts no item click.
        mViolateDetailList.addHeaderView(headView, null, false);
        mViolateDetailList.addFooterView(footerView, null, false);
        mAdapter = new BaseListAdapter<TSViolationModel>(mContext, mViolationLists, R.layout.standard_item_violation_detail_list) {
            @Override
            public void getView(BaseViewHolder holder, TSViolationModel tsViolationModel) {
                holder.setText(R.id.tv_passenger_name, tsViolationModel.staffName);
                holder.setText(R.id.tv_violation_detail, tsViolationModel.overStandardDetail);
            }
        };

        mViolateDetailList.setAdapter(mAdapter);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded with CrashTrail before the activity finishes.
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateDetailActivity.class);
                finish();
            }
        });
    }

    /**
     * No presenter is created, because this screen only displays the list it was given.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
