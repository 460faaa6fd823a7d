/*
 * Lets the user search a company list passed in the "SearchList" extra by typing part of a name.
 * Each text change refilters the list by substring into mResultList, which backs the adapter.
 * Tapping a result returns it under "OutCompany" through qSetResult, while cancel or back hides
 * the keyboard and closes the screen. The keyboard is opened 500 ms after setup.
 */
package com.na517.selectpassenger;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索企业
 */
@Instrumented
public class SearchCompanyActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private LinearLayout mBackLayout;
    private ListView mLvCompany;
    private EditText mEdtCompany;
    private TextView mTvCancelBtn;
    private BaseListAdapter<OutCompanyInfo> mAdapter;
    private List<OutCompanyInfo> mSearchList;
    private List<OutCompanyInfo> mResultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sp_activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);

        initIntentData();
        initView();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // filterData loops over this list on every text change, so callers must supply
            // "SearchList".
            mSearchList = (List<OutCompanyInfo>) bundle.getSerializable("SearchList");
        }
    }

    private void initView() {
        mLvCompany = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtCompany = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        // TimerTask runs on the timer's own thread 500 ms after setup and requests the soft
        // keyboard for the search field.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager m = (InputMethodManager) mEdtCompany.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(mEdtCompany, 0);
            }
        }, 500);
        mEdtCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is used, so leading and trailing spaces do not affect matching.
                filterData(s.toString().trim());
            }
        });
        mAdapter = new BaseListAdapter<OutCompanyInfo>(mContext, mResultList, R.layout.sp_item_local_contact_layout) {
            @Override
            public void getView(BaseViewHolder holder, OutCompanyInfo outCompany) {
                holder.setText(R.id.tv_contact_name, outCompany.outcompanyname);
                // The separator is hidden on the last row only.
                if (holder.getPosition() == mResultList.size() - 1) {
                    holder.setVisibility(R.id.iv_seperate_line, View.GONE);
                }
            }
        };
        mLvCompany.setAdapter(mAdapter);
        mLvCompany.setDividerHeight(0);
        mLvCompany.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, SearchCompanyActivity.class);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtCompany.getWindowToken(), 0);
        finish();
    }

    private void filterData(String aimText) {
        // String.contains is case-sensitive, and an empty query matches every company, so clearing
        // the field lists them all. The result list is rebuilt from scratch on each call.
        mResultList.clear();
        //过滤数据
        for (OutCompanyInfo outCompanyInfo : mSearchList) {
            if (outCompanyInfo.outcompanyname.contains(aimText)) {
                mResultList.add(outCompanyInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
        mLvCompany.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SearchCompanyActivity.class);
        Bundle bundle = new Bundle();
        // The list has no header views, so position indexes mResultList directly.
        bundle.putSerializable("OutCompany", mResultList.get(position));
        qSetResult(bundle);
    }
}
