/*
 * Lets the user search, by substring, a list of operator records passed in through the intent's
 * "data" extra, and opens the edit screen for the tapped match. Each edit of the search field
 * reaches filterData through the text watcher. filterData rebuilds mFilterOutContactsInfos and
 * hands it to the adapter; an empty field hides the list instead. onItemClick reads the tapped
 * record from that same filtered list by position, so the list and the rows on screen must stay in
 * step. The cancel and back views both hide the keyboard and close the screen. The lifecycle
 * overrides wrap the superclass calls with tracing calls.
 */
package com.lanvedor.activity.addressbook;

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

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SettingOperatorListAdapter;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class SearchOpratorsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout mBackLayout;
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private ListView mLvPassenger;
    private SettingOperatorListAdapter mSearchAdapter;
    private List<SubManagerInfo> mSearchOutContactsInfos;
    /**
     * Reused across searches and cleared at the start of each filterData run. onItemClick indexes
     * it by the tapped row position, so it must always hold exactly what the adapter was last
     * given.
     */
    private List<SubManagerInfo> mFilterOutContactsInfos = new ArrayList<>();
    /**
     * Falls back to 1 when the intent carries no "type" extra. It is passed on unchanged to the
     * edit screen.
     */
    private int mType = 1;
    private String mCompanyNo;
    private String mTmcNo;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_oprator);
        setTitleBarVisible(View.GONE);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mType = getIntent().getIntExtra("type", 1);

        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        // Unchecked cast of the full record list. filterData iterates it on every non-empty
        // keystroke, so the extra has to be present before typing starts.
        mSearchOutContactsInfos = (List<SubManagerInfo>) getIntent().getSerializableExtra("data");
        mLvPassenger = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
        mSearchAdapter = new SettingOperatorListAdapter(mContext);
        mLvPassenger.setAdapter(mSearchAdapter);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mLvPassenger.setOnItemClickListener(this);
        mLvPassenger.setDividerHeight(0);

        mEdtPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query is handled separately because String.contains("") is true for
                // every string: filtering on "" would list every record. The adapter keeps its
                // previous results while the list is hidden.
                if (s.length() == 0) {
                    mLvPassenger.setVisibility(View.GONE);
                } else {
                    filterData(s.toString());
                }
            }
        });
        // Requests the soft keyboard for the search field 500 ms after setup. The request runs on
        // the Timer's own thread, not in this method.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Reached from both the cancel text and the back layout, since both register this
        // listener. The keyboard is hidden before the screen closes.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("tmcNo", mTmcNo);
        bundle.putString("companyName", mCompanyName);
        // The position maps into the filtered list, not the full one. For example, if the query
        // matches only the 2nd and 5th records, position 1 sends the 5th record.
        bundle.putSerializable("data", mFilterOutContactsInfos.get(position));
        IntentUtils.startActivity(mContext, ModifyOperatorActivity.class, bundle);
        // Closing here means going back from the edit screen does not return to this search.
        finish();
    }

    /**
     * Rebuilds the match list with a case-sensitive substring test. userName is tried first, then
     * flowerName only when it is non-empty. The else-if adds a record at most once: with filter
     * "an", userName "Wang" and flowerName "Dan", the record is added once, by the first branch.
     */
    private void filterData(String filterString) {
        mFilterOutContactsInfos.clear();
        for (SubManagerInfo sInfo : mSearchOutContactsInfos) {
            if (sInfo.userName.contains(filterString)) {
                mFilterOutContactsInfos.add(sInfo);
            } else if (!StringUtils.isNullOrEmpty(sInfo.flowerName) && sInfo.flowerName.contains(filterString)) {
                mFilterOutContactsInfos.add(sInfo);
            }
        }
        // The list is shown again because an empty query hid it. It is shown even when nothing
        // matched, which leaves an empty list on screen.
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(mFilterOutContactsInfos);
    }

    @Override
    public void finish() {
        super.finish();
        // The tracing call comes after the superclass finish, so it runs for every close path
        // above.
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
