/*
 * Lets the user type a staff name and shows matching staff in a list, with the SearchType extra
 * choosing both the search path and what a tap does. Mode 0 (SEARCH_ALL) goes through
 * SearchCollegePresent and uses searchCollegeParam and notifySearchCollegeResult. Modes 1 to 3 go
 * through SearchFlyerPresent and use getSearchFlyerRequestParam and notifySearchResult. Each
 * result callback stores its list in a separate field, and onItemClick indexes that field by the
 * tapped position, so the list it reads must be the one the current mode filled. A tap opens a
 * detail page (modes 0 and 1), opens an edit screen on a copy (mode 2), or hands the staff entry
 * back as a result (mode 3).
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.ModifyStaffActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SearchAllStaffAdapter;
import com.lanvedor.adapter.SearchStaffAdapter;
import com.lanvedor.business.accountinformation.SearchCollegeDao;
import com.lanvedor.business.accountinformation.SearchCollegePresent;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.lanvedor.business.response.model.PositionInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance acts as the click listener, the item-click listener and the callback target for
 * both presenters, which are built with this.
 */
@Instrumented
public class SearchStaffActivity extends BaseActivity implements
        View.OnClickListener, IBussinessSearchFlyer, AdapterView.OnItemClickListener, SearchCollegeDao {

    /**
     * These are values of the SearchType extra. SEARCH_ALL is 0, which is what getInt returns when
     * the key is absent, and it is also the field default when there are no extras, so a missing
     * extra selects this mode.
     */
    public static final int SEARCH_ALL = 0;
    public static final int VIEW_SERARCH_CO = 1;  //搜索同事
    public static final int MANAGE_SEARCH_CO = 2;
    public static final int SELECT_STAFF = 3;

    private SearchCollegePresent mSearchCollegePresent;
    /**
     * Filled by notifySearchResult and read by onItemClick in modes 1, 2 and 3.
     */
    private List<CoWorkerVo> mCoWorkerVoList;
    /**
     * Filled by notifySearchCollegeResult and read by onItemClick only in SEARCH_ALL mode.
     */
    private List<StaffInfoTo> mStaffInfoTosList;

    private ListView mLvPassenger;
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;

    private SearchFlyerPresent mSearchFlyerPresent;
    private SearchStaffAdapter mSearchAdapter;
    private SearchAllStaffAdapter mSearchAllAdapter;
    private String mCompanyNo;
    private String mDepartmentNo;
    /**
     * Holds the trimmed search text captured when the search key is pressed; both request builders
     * read it.
     */
    private String mPassengerName;
    /**
     * The account user number cached at the end of initView and sent with SEARCH_ALL queries.
     */
    private String mUserNo;
    private int mSearchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket super.onCreate and all view setup, so the recorded
        // span covers the whole screen build.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);
        // Extras are read before the views and listeners exist, so the company, department and
        // mode are set before any search can run.
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    /**
     * Without extras, company and department stay null and the mode stays 0.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mCompanyNo = bundle.getString("CompanyNo");
            mDepartmentNo = bundle.getString("DepartmentNo");
            mSearchType = bundle.getInt("SearchType");
        }
    }

    private void initView() {
        mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mLvPassenger.setOnItemClickListener(this);
        mLvPassenger.setDividerHeight(0);
        // Both presenters are created here, although a given mode only ever calls one of them.
        mSearchFlyerPresent = new SearchFlyerPresent(this);
        mSearchCollegePresent = new SearchCollegePresent(this);

        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                // Only the IME search action starts a query, and returning true consumes it. Other
                // actions return false, so the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPassengerName = mEdtPassenger.getText().toString()
                            .trim();
                    // Blank input hides the result list instead of querying; for example, three
                    // spaces trim to an empty string.
                    if (StringUtils.isEmpty(mPassengerName)) {
                        mLvPassenger.setVisibility(View.GONE);
                    } else {
                        // Mode 0 uses the staff-information presenter and modes 1, 2 and 3 use the
                        // flyer presenter. Any other value sends nothing, but the action is still
                        // consumed.
                        if (mSearchType == SEARCH_ALL) {
                            mSearchCollegePresent.searchCollegeBusiness(mContext);
                        } else if (mSearchType == VIEW_SERARCH_CO || mSearchType == SELECT_STAFF
                                || mSearchType == MANAGE_SEARCH_CO) {
                            mSearchFlyerPresent.searchFlyer(SearchStaffActivity.this);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Requests the soft keyboard for the search field once, 500 ms after setup. The request
        // runs on the Timer's own background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEdtPassenger
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
        // Cached here for searchCollegeParam.
        mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so the cancel text and the back layout behave the same: hide
        // the keyboard, then close the screen.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
    }

    @Override
    public void notifySearchResult(SearchFlyerResponse result) {
        // A null response, a null list or an empty list hides the list and shows a toast asking
        // the user to search again.
        if(result ==null||result.coWorkerList==null||result.coWorkerList.size()==0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else{
            // Stored at the same time the adapter gets this list, so list positions and indexes
            // into mCoWorkerVoList match.
            mCoWorkerVoList = result.coWorkerList;
            mLvPassenger.setVisibility(View.VISIBLE);
            mSearchAdapter = new SearchStaffAdapter(mContext);
            mSearchAdapter.setList(result.coWorkerList);
            mLvPassenger.setAdapter(mSearchAdapter);
        }
    }

    /**
     * 平台搜索员工
     */
    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        // Asks for page 1 with a page size of 100. Percent signs are stripped from the name, so
        // "Li%" is sent as "Li".
        SearchFlyerRequest searchFlyerRequest = new SearchFlyerRequest();
        searchFlyerRequest.companyNO = mCompanyNo;
        searchFlyerRequest.deptNO = mDepartmentNo;
        searchFlyerRequest.name = mPassengerName.replaceAll("%", "");
        searchFlyerRequest.pageNO = 1;
        searchFlyerRequest.pageSize = 100;
        return searchFlyerRequest;
    }

    /**
     * 账号管理搜索员工param
     */
    @Override
    public QueryStaffInfoTo searchCollegeParam() {
        QueryStaffInfoTo queryStaffInfoTo = new QueryStaffInfoTo();
        // Uses the same percent stripping as the flyer request, sent together with the cached
        // account user number.
        queryStaffInfoTo.name = mPassengerName.replaceAll("%", "");
        queryStaffInfoTo.userNO = mUserNo;
        return queryStaffInfoTo;
    }

    /**
     * 账号管理搜索员工回调
     */
    @Override
    public void notifySearchCollegeResult(StaffInfoListTo result) {
        // Follows the same empty-result rule as notifySearchResult, but reads dataInfo and fills
        // mStaffInfoTosList for SEARCH_ALL taps.
        if (result == null || result.dataInfo == null || result.dataInfo.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mStaffInfoTosList = result.dataInfo;
            mLvPassenger.setVisibility(View.VISIBLE);
            mSearchAllAdapter = new SearchAllStaffAdapter(mContext);
            mSearchAllAdapter.setList(result.dataInfo);
            mLvPassenger.setAdapter(mSearchAllAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // The position indexes the list that the current mode's search filled.
        if (mSearchType == VIEW_SERARCH_CO) {
            handleCoWorkerDetail(position, mCoWorkerVoList.get(position));
        } else if (mSearchType == MANAGE_SEARCH_CO) {
            // Builds a field-by-field copy of the tapped coworker, with new FlightDeptPositionInfo
            // objects, so the edit screen never gets the list's own entries. The loop expects
            // DeptPositionInfo to be non-null.
            Bundle bundle = new Bundle();
            CoWorkerVo cwv = mCoWorkerVoList.get(position);

            CoWorkerVo other = new CoWorkerVo();
            bundle.putSerializable("staffInfo", other);
            other.StaffNO = cwv.StaffNO;
            other.EnglishName = cwv.EnglishName;
            other.CompanyName = cwv.CompanyName;
            other.CompanyNO = cwv.CompanyNO;
            ArrayList<FlightDeptPositionInfo> lst = new ArrayList<>();
            for (FlightDeptPositionInfo flightDeptPositionInfo : cwv.DeptPositionInfo) {
                FlightDeptPositionInfo fd = new FlightDeptPositionInfo();
                fd.deptName = flightDeptPositionInfo.deptName;
                fd.deptNO = flightDeptPositionInfo.deptNO;
                fd.position = flightDeptPositionInfo.position;
                fd.positionNO = flightDeptPositionInfo.positionNO;
                lst.add(fd);
            }
            other.DeptPositionInfo = lst;
            other.Email = cwv.Email;
            other.IsSeniorExecutive = cwv.IsSeniorExecutive;
            other.Name = cwv.Name;
            other.NameFirstLetter = cwv.NameFirstLetter;
            other.PhoneNum = cwv.PhoneNum;
            other.Sex = cwv.Sex;
            // Request code 6002 is matched in onActivityResult, which relays an OK result to this
            // screen's caller.
            IntentUtils.startActivityForResult(this,
                    ModifyStaffActivity.class, bundle, 6002);
        } else if (mSearchType == SEARCH_ALL) {
            handleStaffInfoToDetail(position, mStaffInfoTosList.get(position));
        } else if (mSearchType == SELECT_STAFF) {
            // Select mode returns the tapped coworker under the key "staff" through
            // IntentUtils.setResult.
            Bundle bundle = new Bundle();
            bundle.putSerializable("staff", mCoWorkerVoList.get(position));
            IntentUtils.setResult(this, bundle);
        }
    }

    /**
     * Maps a coworker into a PersonalDetail and opens the personal information page. Department
     * names are joined in list order with " > ", so [Sales, East] gives "Sales > East", and the
     * position comes from the first entry. With no entries, both fields stay unset.
     */
    private void handleCoWorkerDetail(int position, CoWorkerVo coWorkerVo) {
        String[] portraitColor = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};
        int index;
        PersonalDetail detailBody = new PersonalDetail();
        if (coWorkerVo.DeptPositionInfo != null && !coWorkerVo.DeptPositionInfo.isEmpty()) {
            StringBuilder deptBuildetr = new StringBuilder();
            FlightDeptPositionInfo deptPositionInfo;
            for (int i = 0; i < coWorkerVo.DeptPositionInfo.size(); i++) {
                deptPositionInfo = coWorkerVo.DeptPositionInfo.get(i);
                deptBuildetr.append(deptPositionInfo.deptName);
                if (i != coWorkerVo.DeptPositionInfo.size() - 1) {
                    deptBuildetr.append(" > ");
                }
            }
            detailBody.deptInfo = deptBuildetr.toString();
            detailBody.position = coWorkerVo.DeptPositionInfo.get(0).position;
        }
        detailBody.companyNO = coWorkerVo.CompanyNO;
        detailBody.staffNO = coWorkerVo.StaffNO;
        detailBody.name = coWorkerVo.Name;
        detailBody.isSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        detailBody.phone = coWorkerVo.PhoneNum;
        detailBody.mail = coWorkerVo.Email;
        // The avatar color cycles through the five colors by list position; for example, position
        // 7 gives 7 % 5 = 2, the third color.
        index = position % 5;
        detailBody.headIconColor = portraitColor[index];
        // Takes the privacy type from the first enterprise entry of the signed-in account whose
        // number equals the coworker's company number. If no entry matches, it stays unset.
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo entAndTmcShortInfo : userInfo.entAndTmcShortInfoList) {
            if (entAndTmcShortInfo.getEnterpriseNum().equals(coWorkerVo.CompanyNO)) {
                detailBody.staffPrivacyType = entAndTmcShortInfo.staffPrivacyType;
                break;
            }
        }
        Intent intent = new Intent(mContext, PersonalInformationActivity.class);
        intent.putExtra("PersonalDetail", detailBody);
        mContext.startActivity(intent);
    }

    /**
     * Does the same mapping for SEARCH_ALL results, except that both the joined path and the
     * position come from positionName. No privacy-type lookup is done.
     */
    private void handleStaffInfoToDetail(int position, StaffInfoTo staffInfoTo) {
        String[] portraitColor = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};
        int index;
        PersonalDetail detailBody = new PersonalDetail();
        if (staffInfoTo.positionList != null && !staffInfoTo.positionList.isEmpty()) {
            StringBuilder deptBuildetr = new StringBuilder();
            PositionInfoTo deptPositionInfo;
            for (int i = 0; i < staffInfoTo.positionList.size(); i++) {
                deptPositionInfo = staffInfoTo.positionList.get(i);
                deptBuildetr.append(deptPositionInfo.positionName);
                if (i != staffInfoTo.positionList.size() - 1) {
                    deptBuildetr.append(" > ");
                }
            }
            detailBody.deptInfo = deptBuildetr.toString();
            detailBody.position = staffInfoTo.positionList.get(0).positionName;
        }
        detailBody.name = staffInfoTo.name;
        detailBody.isSeniorExecutive = staffInfoTo.isSeniorExecutive;
        detailBody.phone = staffInfoTo.phone;
        detailBody.mail = staffInfoTo.email;
        index = position % 5;
        detailBody.headIconColor = portraitColor[index];
        detailBody.companyNO = staffInfoTo.companyNO;
        detailBody.staffNO = staffInfoTo.staffNO;
        Intent intent = new Intent(mContext, PersonalInformationActivity.class);
        intent.putExtra("PersonalDetail", detailBody);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the MANAGE-mode request code is passed on; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 6002) {
            IntentUtils.setResult(this, null);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is recorded after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }
    
    @Override
    public void onPause() {
        // The pause is recorded before super.onPause, while the resume and start traces bracket
        // their super calls.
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
