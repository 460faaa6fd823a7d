/*
 * Searches staff by name through a presenter, instead of filtering a local list, and returns the
 * tapped person as this screen's result. A query is taken from the field either on the keyboard's
 * search action or on the relabelled confirm button; blank input sends nothing. The presenter
 * calls back getSearchFlyerRequestParam to build the request and notifySearchResult to deliver the
 * response. notifySearchResult refills mCoWorkerVoList, which the adapter was given during setup.
 * It marks a row selected when it equals an entry in the already-selected list from the intent.
 * Tapping a row sets its selected flag and passes it back as the "data" result.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.lanvedor.adapter.ChoiceStaffListAdapter;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class SearchStaffActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IBussinessSearchFlyer {

    private LinearLayout mBackLayout;
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private ListView mLvPassenger;
    private ChoiceStaffListAdapter mChoiceStaffListAdapter;
    private SearchFlyerPresent mSearchFlyerPresent;
    /**
     * Handed to the adapter once, in initView. notifySearchResult then clears and refills this
     * same instance and calls notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<CoWorkerVo> mCoWorkerVoList = new ArrayList<>();
    private String mCompanyNo;
    private String mDepartmentNo;
    /**
     * Set from the trimmed field text just before each search request. getSearchFlyerRequestParam
     * reads it as the name to search.
     */
    private String mPassengerName;
    /**
     * Null when the intent has no "selectedStaff" extra. notifySearchResult skips the selection
     * marking in that case.
     */
    private List<CoWorkerVo> mSelectedStaffList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        //已选的员工集合
        mSelectedStaffList = (List<CoWorkerVo>) getIntent().getSerializableExtra("selectedStaff");
        mLvPassenger = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
        // The cancel view is relabelled as a confirm button. In onClick it starts a search instead
        // of closing the screen.
        mTvCancelBtn.setText("确定");

        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
        //实例化presenter
        mSearchFlyerPresent = new SearchFlyerPresent(this);

        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. A query that is blank after
                // trimming sends no request, but the action is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPassengerName = mEdtPassenger.getText().toString().trim();
                    if (!StringUtils.isEmpty(mPassengerName)) {
                        mSearchFlyerPresent.searchFlyer(SearchStaffActivity.this);
                    }
                    return true;//消耗掉事件
                }
                return false;//不会去消耗事件
            }
        });
        //初始化Adapter
        mChoiceStaffListAdapter = new ChoiceStaffListAdapter(mContext, null);
        // The adapter gets the backing list before it is attached to the list view, so later
        // refills of mCoWorkerVoList show up on notifyDataSetChanged.
        mChoiceStaffListAdapter.setList(mCoWorkerVoList);
        mLvPassenger.setAdapter(mChoiceStaffListAdapter);
        mLvPassenger.setDividerHeight(0);
        mLvPassenger.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The back layout closes immediately, without hiding the keyboard or searching. Only the
        // cancel/confirm view reaches the search path below.
        if (v == mBackLayout) {

            finish();
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        mPassengerName = mEdtPassenger.getText().toString().trim();
        // Blank input leaves the keyboard hidden and sends no request.
        if (StringUtils.isEmpty(mPassengerName)) return;
        mSearchFlyerPresent.searchFlyer(SearchStaffActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        CoWorkerVo staffInfo = (CoWorkerVo) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        // This flags the object held in mCoWorkerVoList itself, so the row keeps the selected mark
        // for later redraws.
        staffInfo.isSelect = true;
        bundle.putSerializable("data", staffInfo);
        IntentUtils.setResult(mContext, bundle);
    }

    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        // Company and department are read from the intent each time a request is built. With page
        // 1 and page size 100, only the first 100 matches are requested.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mDepartmentNo = getIntent().getStringExtra("departmentNo");
        SearchFlyerRequest params = new SearchFlyerRequest();
        params.companyNO = mCompanyNo;
        params.deptNO = mDepartmentNo;
        params.name = mPassengerName;
        params.pageNO = 1;
        params.pageSize = 100;
        return params;
    }

    @Override
    public void notifySearchResult(SearchFlyerResponse response) {
        // Cleared before the null check, so an empty or failed response also empties the visible
        // list, and the list is refreshed on that path too.
        mCoWorkerVoList.clear();
        /*************查询返回结果**********/
        if (response == null || response.coWorkerList == null || response.coWorkerList.size() == 0) {
            mChoiceStaffListAdapter.notifyDataSetChanged();
            ToastUtils.showMessage("没有搜索结果");
            return;
        }
        // Each result is copied into a new object holding only Name, CompanyName, CompanyNO and
        // StaffNO. Any other fields of the response items are not carried into the list.
        for (CoWorkerVo item : response.coWorkerList) {
            CoWorkerVo coWorkerVo = new CoWorkerVo();
            coWorkerVo.Name = item.Name;
            coWorkerVo.CompanyName = item.CompanyName;
            coWorkerVo.CompanyNO = item.CompanyNO;
            coWorkerVo.StaffNO = item.StaffNO;
            mCoWorkerVoList.add(coWorkerVo);
            if (mSelectedStaffList!=null) {

                for (CoWorkerVo staff : mSelectedStaffList) {
                    // The mark depends on CoWorkerVo.equals returning true for a copy that holds
                    // only the four fields above. The loop does not stop at the first match; a
                    // repeated match just sets the flag again.
                    if (coWorkerVo.equals(staff)) {
                        coWorkerVo.isSelect = true;
                    }
                }
            }
        }
        mChoiceStaffListAdapter.notifyDataSetChanged();
        // The list is made visible only when there are results. The empty-result path refreshes
        // the list but leaves its visibility unchanged.
        mLvPassenger.setVisibility(View.VISIBLE);

    }

    @Override
    public void finish() {
        super.finish();
        // Called after the superclass finish, on the back path and on any other call to finish.
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        // Each lifecycle override places its tracing calls before, after or around the superclass
        // call, in the order written here.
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
