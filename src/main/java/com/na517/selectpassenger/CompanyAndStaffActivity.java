/*
 * Lets the user pick company colleagues as passengers by walking the organisation tree, keeps a
 * running count of picks, and confirms the picks over EventBus. onCreate reads the limit, business
 * type and current selection from the extras into the presenter. It then either asks the presenter
 * to load company data or reposts a department or staff-list event that arrived in the extras. The
 * presenter answers through the render methods, which swap the organisation, department or staff
 * fragment into one container and add each to the back stack. The selection itself is held by the
 * presenter; the activity and the staff fragment read it from there.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.fragment.CompanyOrganizationalStructureFragment;
import com.na517.selectpassenger.fragment.DepartmentFragment;
import com.na517.selectpassenger.fragment.StaffFragment;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.presenter.CompanyAndStaffContract;
import com.na517.selectpassenger.presenter.impl.CompanyAndStaffPresenter;
import com.tools.common.util.SPUtils;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.SVGTextView;

/**
 * 企业查询
 */
public class CompanyAndStaffActivity extends TitleBarMVPActivity<CompanyAndStaffContract.Presenter>
        implements CompanyAndStaffContract.View {
    /**
     * Extra keys callers use to pass the pick limit, the already selected passengers, a staff-list
     * or department event to resume from, and a department number.
     */
    public static final String EXT_KEY_MAX_LIMIT = "ext.max_limit";
    public static final String EXT_KEY_SELECTED_PASSENGER = "ext.selected_passenger";
    public static final String EXT_KEY_STAFF_LIST = "ext.staff";
    public static final String EXT_KEY_DEPT_INFO = "ext.department";
    public static final String EXT_KEY_DEPT_NUM = "ext.department.num";
    private static final int SEARCH_CODE = 10008;

    private SVGTextView mTvPassengerDetail;
    private View mGaussianView;
    private LinearLayout mLyConfirmContainer;
    private TextView mTvAlreadyChoiceNum;

    private PopupWindow mPassengerConfirmPopupWindow;
    private TextView mTvAlreadyChoiceNumInPopwindow;
    private GridView mChoiceGridView;
    private SimpleGridViewAdapter mSelectedAdapter;

    public AccountInfo accountInfo;

    /**
     * Default pick limit, overwritten by the EXT_KEY_MAX_LIMIT extra (same default) whenever
     * extras are present.
     */
    private int maxLimit = 9;
    /**
     * Replaced by the "biz_type" extra whenever extras are present, together with the limit it
     * decides whether single-choice mode applies.
     */
    private BizType bizType = BizType.FLIGHT;
    private StaffFragment mStaffFragment;
    private DepartmentClickEvent departmentClickEvent;
    private StaffListEvent staffListEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_company_and_staff);
        // Must run before initView, because initView reads maxLimit and bizType and asks the
        // presenter for the selection count.
        getIntentData();
        initView();
        // Each render and error callback dismisses this dialog, so it stays up until the presenter
        // answers.
        showLoadingDialog();
        // With no event in the extras the full company structure is loaded. Otherwise the given
        // event is reposted so navigation resumes at that level; a department event wins when both
        // are present.
        if (departmentClickEvent == null && staffListEvent == null) {
            presenter.getCompanyAndStaff();
        } else {
            if (departmentClickEvent != null) {
                EventBus.getDefault().post(departmentClickEvent);
            } else {
                EventBus.getDefault().post(staffListEvent);
            }
        }
    }

    /**
     * 获取intent传来的数据
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            departmentClickEvent = (DepartmentClickEvent) bundle.getSerializable(EXT_KEY_DEPT_INFO);
            staffListEvent = (StaffListEvent) bundle.getSerializable(EXT_KEY_STAFF_LIST);
            List<FrequentPassenger> frequentPassengers = (List<FrequentPassenger>) bundle.getSerializable(EXT_KEY_SELECTED_PASSENGER);
            maxLimit = bundle.getInt(EXT_KEY_MAX_LIMIT, 9);
            bizType = (BizType) bundle.getSerializable("biz_type");
            // The presenter is configured before initView, which reads
            // presenter.getSelectedPassenger().size() for the initial count.
            presenter.setBizeType(bizType);
            presenter.setTotalLimit(maxLimit);
            presenter.setSelectedPassenger(frequentPassengers);
        }
    }

    private void initView() {
        mTvPassengerDetail = (SVGTextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // Single-choice mode: a limit of 1 for any type other than HOTEL hides the confirm bar,
        // because a single pick closes the screen at once (see onActivityResult). Example: limit 1
        // with FLIGHT hides the bar; limit 1 with HOTEL keeps it.
        if (maxLimit == 1 && bizType != BizType.HOTEL || maxLimit == 1 && bizType == BizType.HOTEL_CONTACT) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }

        // Constructing the popup runs initContentView, which assigns mChoiceGridView and
        // mTvAlreadyChoiceNumInPopwindow. It must therefore happen before renderSelectResultView
        // below writes to the popup's count text.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        // A background drawable is set so that the outside-touch setting can dismiss the popup
        // when the user taps outside it.
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);

        // 已选择的乘机人的具体信息
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v , CompanyAndStaffActivity.class);
                // The detail button toggles the popup: a second tap closes it, and closing runs
                // dismissListener.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    // Dims the screen behind the popup; dismissListener hides this layer again.
                    mGaussianView.setVisibility(View.VISIBLE);
                    //已选中的列表
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext,
                            presenter.getSelectedPassenger());
                    mSelectedAdapter.setList(presenter.getSelectedPassenger());
                    mSelectedAdapter.setMaxNumber(maxLimit);
                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);

                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    // measure(0, 0) passes unspecified specs, which gives the content's natural
                    // height before the popup is on screen.
                    contentView.measure(0, 0);
                    int popHeight = contentView.getMeasuredHeight();

                    int[] location = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(location);

                    List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                    // With no picks the popup is placed at an absolute y, one bar height above the
                    // confirm bar's top. Otherwise it drops down from the bar and is shifted up by
                    // the bar height plus the popup height, so its bottom meets the bar's top.
                    // Example: bar 120 px and popup 400 px give yoff -520.
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        mPassengerConfirmPopupWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY,
                                0, location[1] - mLyConfirmContainer.getHeight());
                    } else {
                        mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + popHeight));
                    }
                }
            }
        });

        //确认添加
        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v , CompanyAndStaffActivity.class);
                // The confirm event is posted before finishing so listeners receive it while the
                // selection is still current.
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
            }
        });

        //初始化已选的数量
        renderSelectResultView(presenter.getSelectedPassenger().size());
        // Account info is stored as JSON in shared preferences. The render methods read the
        // company, TMC and staff numbers from this field, so they depend on it having been parsed.
        String info = (String) SPUtils.get("accountInfo", "");
        accountInfo = JSON.parseObject(info, AccountInfo.class);
        if (accountInfo != null) {
            setTitle(accountInfo.getCompanyName());
        }
    }

    /**
     * After the popup closes, the dim layer is hidden and the arrow is reset. The popup hint says
     * tapping a passenger removes it, so a visible staff list is handed the selection again and
     * redrawn to reflect any removals.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mStaffFragment != null && mStaffFragment.isVisible()) {
                mStaffFragment.mSelectedFrequentList = presenter.getSelectedPassenger();
                mStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a chosen colleague as a CoWorkerVo under "Result". It is converted
        // and announced as a selection. In single-choice mode (same test as in initView) it is
        // confirmed at once and the screen closes.
        if (resultCode == RESULT_OK && requestCode == 100) {
            CoWorkerVo frequentPassenger = (CoWorkerVo) data.getExtras().getSerializable("Result");
            FrequentPassenger passenger = convertFlightCoWorkerVoToFrequentPassenger(frequentPassenger);
            EventBus.getDefault().post(new PassengerSelectEvent(true, passenger));
            if (maxLimit == 1 && bizType != BizType.HOTEL || maxLimit == 1 && bizType == BizType.HOTEL_CONTACT) {
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
            }
        }
    }

    /**
     * Flattens a colleague into a passenger. Only the first identity card and the first department
     * position fill the flat fields, but the whole card list is kept as well. StaffNO is used as
     * staff ID, relation ID and keyId, and passenger type is fixed at 0.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentPassenger(CoWorkerVo worker) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = worker.Name;
        if (worker.IdentityCardInfoList != null && worker.IdentityCardInfoList.size() != 0) {
            frequentPassenger.passengerCertTypeID = worker.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertNum = worker.IdentityCardInfoList.get(0).IdentityCardNO;
            frequentPassenger.passengerCertTypeName = worker.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.passengerPhone = worker.PhoneNum;
        frequentPassenger.passengerEmail = worker.Email;
        //差旅人员
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = worker.StaffNO;
        frequentPassenger.StaffInfo.StaffName = worker.Name;
        frequentPassenger.StaffInfo.CompanyName= worker.CompanyName;
        frequentPassenger.StaffInfo.CompanyID = worker.CompanyNO;
        frequentPassenger.StaffInfo.UserNo = worker.userNo;
        frequentPassenger.IsSeniorExecutive = worker.IsSeniorExecutive;
        frequentPassenger.passengerGender = worker.Sex;
        frequentPassenger.passengerBirth = worker.birthday;
        frequentPassenger.UserNo = worker.userNo;
        frequentPassenger.PassengerRelationId = worker.StaffNO;
        if (worker.DeptPositionInfo != null &&  worker.DeptPositionInfo.size() != 0) {
            frequentPassenger.StaffInfo.DepartmentID = worker.DeptPositionInfo.get(0).deptNO;
            frequentPassenger.StaffInfo.DepartmentName = worker.DeptPositionInfo.get(0).deptName;
            frequentPassenger.StaffInfo.PositionID = worker.DeptPositionInfo.get(0).positionNO;
        }
        frequentPassenger.keyId = worker.StaffNO;
        //证件信息
        frequentPassenger.IdentityCardInfoList = worker.IdentityCardInfoList;
        return frequentPassenger;
    }

    private void initCompanyOrganizationFragment(CompanyStaffInfoVo companyStaffInfoVo) {
        CompanyOrganizationalStructureFragment fragment = new CompanyOrganizationalStructureFragment();
        Bundle bundle = new Bundle();
        // The department number is set to the company ID, so the organisation view starts at the
        // company root.
        bundle.putString("companyNo", accountInfo.getCompanyID());
        bundle.putString("deptNo", accountInfo.getCompanyID());
        bundle.putString("tmcNo", accountInfo.getmTMCNo());
        bundle.putString("staffNo", accountInfo.getmStaffID());
        fragment.setArguments(bundle);
        fragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        fragment.setMaxLimit(maxLimit);
        fragment.setBizeType(bizType);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_company_container, fragment);
        // Every level goes on the back stack, so Back walks up the tree. commitAllowingStateLoss
        // lets a presenter callback commit even after state has been saved, at the cost of the
        // transaction not surviving a restore.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is itself a back-stack entry, so popping it would leave an empty
        // container. With one entry the activity finishes instead. Example: organisation then
        // department gives 2 entries, so Back returns to organisation; Back again finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void leftBtnClick() {
        // The title bar's back button behaves exactly like the system Back key.
        onBackPressed();
    }

    @Override
    public void initPresenter() {
        presenter = new CompanyAndStaffPresenter(this);
    }

    @Override
    public void renderCompanyAndStaffView(CompanyStaffInfoVo CompanyStaffInfo) {
        dismissLoadingDialog();
        // Each company load pushes a new organisation fragment rather than updating an existing
        // one.
        initCompanyOrganizationFragment(CompanyStaffInfo);
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // Same handling as showErrorMsg: the loading dialog is closed and the message is shown as
        // a toast.
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void renderSelectResultView(int count) {
        // The same "selected N people" text is written to both the bar and the popup, so the two
        // counts stay in step.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", count));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", count));
        if (mStaffFragment != null) {
            // The staff fragment is refreshed only if it has ever been created.
            mStaffFragment.mAdapter.notifyDataSetChanged(); // 要刷新adapter来更新已选数量
        }
    }

    private View initContentView() {
        // Called from the PassengerDetailPopWindow constructor, so maxLimit in the hint is the
        // value in force when initView runs, after the extras were read.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) contentView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopwindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);
        TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        tvHint.setText("(最多添加" + maxLimit + "人，点击可删除)");
        return contentView;
    }

    @Override
    public void renderDepartmentInfoView(List<OutQueryDeptInfoTo> deptInfos,
                                         String deptName, String deptNo, List<String> nodePath) {
        dismissLoadingDialog();
        // Each department level gets a new fragment carrying its sub-departments, name and path,
        // with an opening transition.
        DepartmentFragment fragment = new DepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", accountInfo.getCompanyID());
        bundle.putString("deptNo", deptNo);
        bundle.putString("tmcNo", accountInfo.getmTMCNo());
        fragment.setBizeType(bizType);
        fragment.setArguments(bundle);
        fragment.setData(deptInfos, deptName, nodePath);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_company_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void renderStaffListView(String deptNo, List<String> nodePath) {
        dismissLoadingDialog();
        // Kept in a field so renderSelectResultView and dismissListener can refresh its adapter
        // later. A newer staff list replaces the older reference.
        mStaffFragment = new StaffFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", accountInfo.getCompanyID());
        bundle.putString("deptNo", deptNo);
        bundle.putString("tmcNo", accountInfo.getmTMCNo());
        bundle.putString("staffNo", accountInfo.getmStaffIDForPay());
        mStaffFragment.setArguments(bundle);
        mStaffFragment.setMaxLimit(maxLimit);
        mStaffFragment.setBizeType(bizType);
        // Only the node path is passed; the department list and name are null for a staff list.
        mStaffFragment.setData(null, null, nodePath);
        // Gives the fragment the presenter's selection so it can mark the staff who are already
        // picked.
        mStaffFragment.mSelectedFrequentList = presenter.getSelectedPassenger();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_company_container, mStaffFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 选择重名员工
     *
     * @param sameNamePassengerList 同名员工
     */
    @Override
    public void renderManualSelectView(List<FrequentPassenger> sameNamePassengerList) {
        // Dims the background while the choice among same-named staff is open; the dismiss
        // listener below undoes it.
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow popupWindow = new SingleChoicePassengerPopWindow(mContext, sameNamePassengerList);

        // 选中回调
        popupWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger passenger) {
                List<FrequentPassenger> passengers = presenter.getSelectedPassenger();
                FrequentPassenger old = null;
                // Picks are matched by Chinese name; entries with an empty name never match.
                // Picking a different staff member with a name that is already selected replaces
                // the old pick, so the count stays the same instead of rising.
                for (FrequentPassenger p : passengers) {
                    if (!StringUtils.isNullOrEmpty(p.PassengerNameCh)
                            && p.PassengerNameCh.equals(passenger.PassengerNameCh)) {
                        old = p;    // 行程中已经选择了该乘机人，需要覆盖
                        break;
                    }
                }
                if (old != null) {
                    passengers.remove(old);
                }
                passengers.add(passenger);
                // Refreshes both count labels and the staff list after the change.
                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });

        View contentView = popupWindow.getContentView();
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);

        // Placement follows the same two cases as the detail popup, but is chosen by whether the
        // same-name list is empty.
        if (sameNamePassengerList == null || sameNamePassengerList.size() == 0) {
            popupWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY,
                    0, location[1] - mLyConfirmContainer.getHeight());
        } else {
            popupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + popHeight));
        }
    }

    /**
     * Full-width, content-height, focusable popup listing the chosen passengers. As an inner class
     * it can call initContentView, which needs the activity's context and limit.
     */
    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        }
    }
}
