/*
 * Lets the user search, by substring, a list of outside contacts passed in through the intent's
 * "data" extra, and opens a detail screen for the tapped contact. Typing drives filterData through
 * the text watcher; an empty field hides the result list instead. filterData rebuilds
 * mFilterOutContactsInfos and gives it to the adapter. onItemClick takes the contact from the list
 * view's own item, not from the filtered list. Opening details leaves this screen open, so going
 * back returns to the same query and results. The cancel and back views hide the keyboard and
 * close the screen, and the lifecycle overrides add tracing calls around the superclass calls.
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
import com.lanvedor.adapter.SearchOuterContactListAdatper;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class SearchOuterContactListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout mBackLayout;
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private ListView mLvPassenger;
    private SearchOuterContactListAdatper mSearchAdapter;
    /**
     * The full contact list from the intent. filterData iterates it on every non-empty keystroke,
     * so the "data" extra has to be present before typing starts.
     */
    private List<OutContactsInfo> mSearchOutContactsInfos;
    /**
     * Cleared and refilled by each filterData run, then passed to the adapter.
     */
    private List<OutContactsInfo> mFilterOutContactsInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_out_contact_list);
        setTitleBarVisible(View.GONE);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mSearchOutContactsInfos = (List<OutContactsInfo>) getIntent().getSerializableExtra("data");
        mLvPassenger = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
        mSearchAdapter = new SearchOuterContactListAdatper(mContext);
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
                // String.contains("") is true for any string, so filtering on an empty query would
                // list every contact. Hiding the list avoids that.
                if (s.length() == 0) {
                    mLvPassenger.setVisibility(View.GONE);
                } else {
                    filterData(s.toString());
                }
            }
        });
        // Asks for the soft keyboard 500 ms after setup, from the Timer's own thread.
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
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the cancel text and the back layout land here. The keyboard is hidden before
        // finish.
        inputManager.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Reads the tapped contact through the adapter view. The row always resolves to whatever
        // the adapter currently holds, with no separate index into mFilterOutContactsInfos.
        OutContactsInfo passengerInfo = (OutContactsInfo) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", passengerInfo);
        // This screen is not finished, so it stays on the back stack beneath the detail screen.
        IntentUtils.startActivity(mContext, OuterContactDetailsActivity.class, bundle);
    }

    /**
     * Matches contactname, then contactappell, then contactspell; the else-if chain adds each
     * contact at most once. contactname is null-checked like the other two.
     */
    private void filterData(String filterString) {
        mFilterOutContactsInfos.clear();
        for (OutContactsInfo sInfo : mSearchOutContactsInfos) {
            if (!StringUtils.isNullOrEmpty(sInfo.contactname) && sInfo.contactname.contains(filterString)) {
                mFilterOutContactsInfos.add(sInfo);
            } else if (!StringUtils.isNullOrEmpty(sInfo.contactappell) && sInfo.contactappell.contains(filterString)) {
                mFilterOutContactsInfos.add(sInfo);
            }else if (!StringUtils.isNullOrEmpty(sInfo.contactspell)) {
                if (sInfo.contactspell.contains(filterString)) {
                    mFilterOutContactsInfos.add(sInfo);

                }
            }
        }
        // The list is shown again after an empty query hid it. It is shown even with zero matches,
        // giving an empty list.
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(mFilterOutContactsInfos);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the superclass finish for both the cancel and back paths.
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        // The tracing calls are placed before, after or around each superclass lifecycle call, and
        // each override keeps its own order.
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
