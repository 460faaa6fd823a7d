/*
 * Lets the user search for one person to add to a telephone meeting and returns that person to the
 * caller. The search type read from the launching intent picks the source. It can be a
 * company-wide colleague query through SearchCollegePresent, a company and department query
 * through SearchFlyerPresent, or an exact-name filter over a contact list passed in the bundle.
 * The presenters call back into this activity twice: once to fetch request parameters built from
 * the current search text, and once to deliver results, which fill one of three adapters on the
 * shared list view. A chosen person becomes a one-element PersonParamVo list that is returned
 * under the key "result".
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.SearchCollegeDao;
import com.lanvedor.business.accountinformation.SearchCollegePresent;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.model.ContactBean;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of both presenters: IBussinessSearchFlyer and SearchCollegeDao supply
 * request parameters and receive results, while the click interfaces close the screen or pick a
 * row.
 */
@Instrumented
public class MeetingSearchStaffActivity extends BaseActivity implements View.OnClickListener, IBussinessSearchFlyer, AdapterView.OnItemClickListener, SearchCollegeDao {

    /**
     * Values for mSearchType, sent by the caller under "SearchType"; they select both the search
     * that runs on the keyboard search action and the list that onItemClick reads from.
     */
    public static final int SEARCH_ALL = 0;
    public static final int SEARCH_CO = 1;
    public static final int SINGLE_SEARCH_LOCAL = 2;
    public static final int MULTIPLE_SEARCH_LOCAL = 3;
    /**
     * Contacts to filter in the two local modes, read from the "SearchList" extra; the local
     * search iterates over it, so it must be non-null in those modes.
     */
    public ArrayList<ContactBean> mLocalAddressBookDatas;
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;
    private String mPassengerName;
    private SearchFlyerPresent mSearchFlyerPresent;
    private SearchCollegePresent mSearchCollegePresent;
    private ListView mLvPassenger;
    private SearchStaffAdapter mSearchAdapter;
    private SearchAllStaffAdapter mSearchAllAdapter;
    private SearchLocalAddressBookAdpater mSearchLocalAddressBookAdapter;
    private List<CoWorkerVo> mCoWorkerVoList;
    private List<StaffInfoTo> mStaffInfoTosList;

    /**
     * Circle backgrounds for the initials badge, picked per row by list position modulo 5.
     */
    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue,
            R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};
    /**
     * Defaults to 0 (SEARCH_ALL) when the extras carry no "SearchType".
     */
    private int mSearchType;

    // 公司id
    private String mCompanyNo;
    // 部门id
    private String mDepartmentNo;
    // 用户id
    private String mUserNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate so the traced span covers layout inflation and
        // view setup.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_search_staff);
        setTitleBarVisible(View.GONE);
        // Intent data must be read before initView, because the listeners installed there branch
        // on mSearchType.
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initIntentData() {
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        // With no extras, all ids stay null, and the search type stays SEARCH_ALL.
        if(mBundle != null) {
            mCompanyNo = mBundle.getString("CompanyNo");
            mDepartmentNo = mBundle.getString("DepartmentNo");
            mSearchType = mBundle.getInt("SearchType");
            mLocalAddressBookDatas = (ArrayList<ContactBean>)mBundle.getSerializable("SearchList");
        }
    }

    /**
     * Binds the views and creates the two presenters and the local adapter. It then wires the
     * search action, hides the list when the text is cleared, schedules the keyboard, and caches
     * the current user's number for the colleague query.
     */
    private void initView() {
        // These ids come from the flight module's R class, while tv_cancel comes from this app's
        // R; the layout must contain both sets of ids.
        mLvPassenger = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mLvPassenger.setOnItemClickListener(this);
        mSearchFlyerPresent = new SearchFlyerPresent(this);
        mSearchCollegePresent = new SearchCollegePresent(this);
        mSearchLocalAddressBookAdapter = new SearchLocalAddressBookAdpater(this);
        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a query; for any other action the method
                // returns false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is stored in a field rather than passed along, because the
                    // presenters pull it back through getSearchFlyerRequestParam or
                    // searchCollegeParam.
                    mPassengerName = mEdtPassenger.getText().toString().trim();
                    if (StringUtils.isEmpty(mPassengerName)) {
                        mLvPassenger.setVisibility(View.GONE);
                    } else {
                        // SEARCH_ALL and SEARCH_CO go through the network presenters and return
                        // asynchronously through the notify callbacks; both local modes filter
                        // synchronously.
                        if(mSearchType == SEARCH_ALL) {
                            mSearchCollegePresent.searchCollegeBusiness(mContext);
                        } else if(mSearchType == SEARCH_CO) {
                            mSearchFlyerPresent.searchFlyer(MeetingSearchStaffActivity.this);
                        } else if(mSearchType == SINGLE_SEARCH_LOCAL) {
                            seachLocalAddressBook(mPassengerName);
                        } else if(mSearchType == MULTIPLE_SEARCH_LOCAL) {
                            seachLocalAddressBook(mPassengerName);
                        }
                    }
                    // Returning true consumes the search action, whether the text was blank or a
                    // search started.
                    return true;
                }
                return false;
            }
        });

        mEdtPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides stale results at once; typing alone never starts a
                // search.
                if (TextUtils.isEmpty(s)) {
                    mLvPassenger.setVisibility(View.GONE);
                }
            }
        });

        // The focus and keyboard request is delayed by 500 ms so the edit text is laid out and
        // attached before the soft keyboard is asked to show for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mEdtPassenger.requestFocus();
                m.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);

        // Kept for searchCollegeParam, which sends it as userNO with every colleague query.
        mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

    }

    /**
     * The only views with this listener are the cancel text and the back layout, so any call here
     * closes the screen without setting a result.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The keyboard is hidden before finish so it does not stay on screen over the previous
        // activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0); //隐藏键盘
        finish();
    }

    /**
     * Callback for the SEARCH_CO query. A null response, a null list or an empty list all hide the
     * list and show a no-result toast. Otherwise the list is kept for onItemClick, and a fresh
     * SearchStaffAdapter replaces whatever adapter was shown.
     */
    @Override
    public void notifySearchResult(SearchFlyerResponse response) {
        if (response == null || response.coWorkerList == null || response.coWorkerList.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mCoWorkerVoList = response.coWorkerList;
            mLvPassenger.setVisibility(View.VISIBLE);
            mSearchAdapter = new SearchStaffAdapter(mContext);
            mSearchAdapter.notityAdapter(response.coWorkerList);
            mLvPassenger.setAdapter(mSearchAdapter);
        }
    }

    /**
     * Called by SearchFlyerPresent to build its request from the caller's company and department
     * ids and the last searched name. Only the first page of up to 100 matches is requested, so
     * further matches never appear.
     */
    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        SearchFlyerRequest params = new SearchFlyerRequest();
        params.companyNO = mCompanyNo;
        params.deptNO = mDepartmentNo;
        params.name = mPassengerName;
        params.pageNO = 1;
        params.pageSize = 100;
        return params;
    }

    /**
     * Called by SearchCollegePresent. The query is scoped by the logged-in user's number rather
     * than by company or department ids.
     */
    @Override
    public QueryStaffInfoTo searchCollegeParam() {
        QueryStaffInfoTo params = new QueryStaffInfoTo();
        params.name = mPassengerName;
        params.userNO = mUserNo;
        return params;
    }

    /**
     * Callback for the SEARCH_ALL query. It follows the same empty-handling as notifySearchResult,
     * but stores StaffInfoTo rows and shows them through SearchAllStaffAdapter.
     */
    @Override
    public void notifySearchCollegeResult(StaffInfoListTo response) {
        if (response == null || response.dataInfo == null || response.dataInfo.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mStaffInfoTosList = response.dataInfo;
            mLvPassenger.setVisibility(View.VISIBLE);
            mSearchAllAdapter = new SearchAllStaffAdapter(mContext);
            mSearchAllAdapter.notityAdapter(response.dataInfo);
            mLvPassenger.setAdapter(mSearchAllAdapter);
        }
    }

    /**
     * Maps the tapped position back to the list that belongs to the current search type and
     * returns that person. The row adapters below set their own click listeners, which make each
     * row view clickable, so taps on rows normally reach those listeners instead of this one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        if(mSearchType == SEARCH_CO) {
            CoWorkerVo coWorkerVo = mCoWorkerVoList.get(position);
            handleCoWorkerDetail(coWorkerVo);
        } else if(mSearchType == SEARCH_ALL) {
            StaffInfoTo staffInfoTo = mStaffInfoTosList.get(position);
            handleStaffInfoToDetail(staffInfoTo);
        }else if(mSearchType == SINGLE_SEARCH_LOCAL ||
                mSearchType == MULTIPLE_SEARCH_LOCAL) {
            ContactBean contactBean = mLocalAddressBookDatas.get(position);
            handleLocalAddressBook(contactBean);
        }

    }

    /**
     * Keeps only contacts whose display name equals the query exactly and case-sensitively. For
     * example, searching "Li" does not match "Li Ming". A contact with a null desplayName would
     * throw here.
     */
    private void seachLocalAddressBook(String name) {
        ArrayList<ContactBean> localDatasResult = new ArrayList<>();

        for(ContactBean contactBean : mLocalAddressBookDatas) {
            if(contactBean.desplayName.equals(name)) {
                localDatasResult.add(contactBean);
            }
        }

        // An empty match hides the list and shows a toast, mirroring the network callbacks.
        // Otherwise the single reusable local adapter gets the new matches.
        if(localDatasResult.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mLvPassenger.setVisibility(View.VISIBLE);
            mSearchLocalAddressBookAdapter.notityAdapter(localDatasResult);
            mLvPassenger.setAdapter(mSearchLocalAddressBookAdapter);
        }
    }

    /**
     * Wraps the colleague's staff number, phone and name in a PersonParamVo with identity 1. It is
     * sent back as a one-element list under "result", the same shape the other two handlers
     * produce.
     */
    private void handleCoWorkerDetail(CoWorkerVo coWorkerVo) {
        PersonParamVo paramVo = new PersonParamVo();
        paramVo.calledNO = coWorkerVo.StaffNO;
        paramVo.calledPhone = coWorkerVo.PhoneNum;
        paramVo.calledName = coWorkerVo.Name;
        paramVo.identity = 1;

        Bundle mBundle = new Bundle();
        ArrayList<PersonParamVo> list = new ArrayList<>();
        list.add(paramVo);
        mBundle.putSerializable("result", list);
        IntentUtils.setResult(this, mBundle);
    }

    /**
     * Same result shape as handleCoWorkerDetail, built from the company-wide StaffInfoTo fields,
     * again with identity 1.
     */
    private void handleStaffInfoToDetail(StaffInfoTo staffInfoTo) {
        PersonParamVo paramVo = new PersonParamVo();
        paramVo.calledNO = staffInfoTo.staffNO;
        paramVo.calledPhone = staffInfoTo.phone;
        paramVo.calledName = staffInfoTo.name;
        paramVo.identity = 1;

        Bundle mBundle = new Bundle();
        ArrayList<PersonParamVo> list = new ArrayList<>();
        list.add(paramVo);
        mBundle.putSerializable("result", list);
        IntentUtils.setResult(this, mBundle);
    }

    /**
     * Local contacts have no staff number, so calledNO is left unset. They are marked with
     * identity 3 instead of the 1 used for colleagues.
     */
    private void handleLocalAddressBook(ContactBean contactBean) {
        PersonParamVo paramVo = new PersonParamVo();
        paramVo.calledPhone = contactBean.phoneNum;
        paramVo.calledName = contactBean.desplayName;
        paramVo.identity = 3;

        Bundle mBundle = new Bundle();
        ArrayList<PersonParamVo> list = new ArrayList<>();
        list.add(paramVo);
        mBundle.putSerializable("result", list);
        IntentUtils.setResult(this, mBundle);
    }

    /**
     * Starts this screen from a fragment with the company, department and search type it needs.
     * The chosen person arrives in the fragment's result handling with request code 1002 and a
     * bundle holding the "result" list.
     */
    public static void entryMeetingSearchStaff(Fragment fragment, boolean isSingleDial, String companyNo, String deptNo, int searchType) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSingleDial", isSingleDial);
        mBundle.putInt("SearchType", searchType);
        mBundle.putString("CompanyNo", companyNo);
        mBundle.putString("DepartmentNo", deptNo);
        Intent intent = new Intent(fragment.getActivity(), MeetingSearchStaffActivity.class);
        intent.putExtras(mBundle);
        // startActivityFromFragment routes the result back to the given fragment rather than to
        // its host activity.
        fragment.getActivity().startActivityFromFragment(fragment, intent, 1002, null);
    }

    /**
     * Every exit path, including the cancel button, passes through here, so the finish trace is
     * recorded once super.finish has run.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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

    /**
     * Row adapter for SEARCH_CO results; it shows the name, a name badge and a leader icon.
     */
    public class SearchStaffAdapter extends BaseListAdapter<CoWorkerVo> {

        public SearchStaffAdapter(Context context) {
            super(context, null, R.layout.item_meeting_top_level_staff_list_item);
        }

        @Override
        public void getView(BaseViewHolder holder, final CoWorkerVo flightCoWorkerVo) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);

            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            // The badge color cycles by position; for example, position 7 gives 7 % 5 = 2, which
            // is the light blue shape.
            int index = holder.getPosition() % 5;
            tvStaffName.setText(flightCoWorkerVo.Name);
            tvRoundName.setText(CommonContactDeptVo.getName2Char(flightCoWorkerVo.Name));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);
            // The icon is shown only when IsSeniorExecutive is 1. It is made INVISIBLE rather than
            // GONE, so names stay aligned across recycled rows.
            ImageView ivDepartmentLeader = (ImageView) holder.getView(R.id.iv_leader);
            // 是高管
            if (flightCoWorkerVo.IsSeniorExecutive == 1) {
                ivDepartmentLeader.setVisibility(View.VISIBLE);
            } else {
                ivDepartmentLeader.setVisibility(View.INVISIBLE);
            }
            holder.setVisibility(R.id.img_select, View.GONE);
            // A row whose phone number is null or empty shows a toast and returns nothing.
            // Otherwise the tapped colleague becomes the activity result.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingSearchStaffActivity.class);
                    if (TextUtils.isEmpty(flightCoWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else {
                        handleCoWorkerDetail(flightCoWorkerVo);
                    }
                }
            });
        }
    }

    /**
     * Row adapter for SEARCH_ALL results. isSeniorExecutive is unboxed with intValue, so a null
     * value in a row would throw while binding.
     */
    public class SearchAllStaffAdapter extends BaseListAdapter<StaffInfoTo> {

        public SearchAllStaffAdapter(Context context) {
            super(context, null, R.layout.item_meeting_top_level_staff_list_item);
        }

        @Override
        public void getView(BaseViewHolder holder, final StaffInfoTo staffInfoTo) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);

            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            // Same five-color cycle as in SearchStaffAdapter, so the same position gets the same
            // color in either mode.
            int index = holder.getPosition() % 5;
            tvStaffName.setText(staffInfoTo.name);
            tvRoundName.setText(CommonContactDeptVo.getName2Char(staffInfoTo.name));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);
            ImageView ivDepartmentLeader = (ImageView) holder.getView(R.id.iv_leader);
            // 是高管
            if (staffInfoTo.isSeniorExecutive.intValue() == 1) {
                ivDepartmentLeader.setVisibility(View.VISIBLE);
            } else {
                ivDepartmentLeader.setVisibility(View.INVISIBLE);
            }
            holder.setVisibility(R.id.img_select, View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingSearchStaffActivity.class);
                    if (TextUtils.isEmpty(staffInfoTo.phone)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else {
                        handleStaffInfoToDetail(staffInfoTo);
                    }
                }
            });
        }
    }

    /**
     * Row adapter for both local modes. It has no leader icon, because ContactBean carries no
     * executive flag.
     */
    public class SearchLocalAddressBookAdpater extends BaseListAdapter<ContactBean> {

        public SearchLocalAddressBookAdpater(Context context) {
            super(context, null, R.layout.item_meeting_top_level_staff_list_item);
        }

        @Override
        public void getView(BaseViewHolder holder, final ContactBean contactBean) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            // Here position means the row's place in the filtered matches, not in
            // mLocalAddressBookDatas.
            int index = holder.getPosition() % 5;
            tvStaffName.setText(contactBean.desplayName);
            tvRoundName.setText(CommonContactDeptVo.getName2Char(contactBean.desplayName));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);
            holder.setVisibility(R.id.img_select, View.GONE);
            // As in the other adapters, an empty phone number blocks the selection and shows a
            // toast.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingSearchStaffActivity.class);
                    if (TextUtils.isEmpty(contactBean.phoneNum)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else {
                        handleLocalAddressBook(contactBean);
                    }
                }
            });
        }
    }

}
