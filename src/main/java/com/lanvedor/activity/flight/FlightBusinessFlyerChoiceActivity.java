/*
 * Lets the user build a list of flight passengers from frequent travellers, the company
 * organisation tree, searches and outside contacts, then passes the list to qSetResult under
 * "SelectPassenger". One list, mFlyersResult, holds the selection. It is seeded from intent extras
 * and handed by reference to the passenger-list and staff fragments. Most changes to it go through
 * FlyersChoiceListener, which drops a repeat pick, asks the user to choose between passengers with
 * the same name, and refuses a tenth entry. A LoadFlyerPresent load takes this activity as its
 * IBusinessLoadFlyer, and loadFlyer rebuilds both fragments from the response, while child screens
 * report back through onActivityResult by request code.
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.AddStaffActivity;
import com.lanvedor.activity.addressbook.LocalAddressBookActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.flight.IBusinessLoadFlyer;
import com.lanvedor.business.flight.LoadFlyerPresent;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.fragment.flight.BusinessFlightPassengerChoiceFragment;
import com.lanvedor.fragment.flight.CompanyOrganizationalStructureFragment;
import com.lanvedor.fragment.flight.FlightBaseFragment;
import com.lanvedor.fragment.flight.FlightBussinessStaffFragment;
import com.lanvedor.fragment.flight.IFlightBussinessContactListener;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.widget.AddStaffTopPop;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class FlightBusinessFlyerChoiceActivity extends BaseActivity implements View.OnClickListener, IFlightBussinessContactListener, IBusinessLoadFlyer, AddStaffTopPop.AddStaffListener, OnContactOperateResultListener {
    /**
     * The current selection. The same list object is given to
     * BusinessFlightPassengerChoiceFragment, FlightBussinessStaffFragment and each
     * SimpleGridViewAdapter, so they see changes made here without copying. It is created as an
     * ArrayList, which is what lets the submit branch cast it to Serializable.
     */
    public List<FrequentPassenger> mFlyersResult = new ArrayList<>();
    private TextView mTvFinishBtn;
    private View mGaussianView;
    private TextView mTvPassengerDetail;
    private LinearLayout mLyConfirmContainer;
    private LinearLayout mLySearchContainer;
    private PopupWindow mPassengerConfirmPopupWindow;
    private GridView mChoiceGridView;
    private CompanyOrganizationalStructureFragment mCompanyOrganizationalStructureFragment;
    private LinearLayout mLayoutAddFlyer;
    private FrameLayout mFlPassengerContainer;
    private BusinessFlightPassengerChoiceFragment mBusinessFlightPassengerChoiceFragment;
    /**
     * A single listener instance serves the passenger-list fragment, the popup grid adapter and
     * the activity-result paths, so every add or remove runs the same rules.
     */
    private FlyersChoiceListener mChoiceListener = new FlyersChoiceListener();
    /**
     * Stays null until loadFlyer gets a non-empty traveller list, so the first passenger-list
     * fragment is built without frequent flyers.
     */
    private List<FrequentPassenger> mFrequentFlyers;
    private SimpleGridViewAdapter mChoiceAdapter;
    private TextView mTvAlreadyChoiceNum, mTvAlreadyChoiceNumInPopwindow;
    private FlightBussinessStaffFragment mFlightBussinessStaffFragment;
    /**
     * Read from the "type" extra in initView, with a default of 2. A value of 1 hides both the
     * add-staff title button and the add-passenger row, and the value is also passed to
     * CompanyOrganizationalStructureFragment.newInstance.
     */
    private int mType = 2;

    /**
     * Request codes matched in onActivityResult. SEARCH_OUTER_CONTACT replaces the whole
     * selection, while ADD_OUTER_CONTACT and SEARCH_CODE add one passenger through the choice
     * listener.
     */
    public static final int SEARCH_OUTER_CONTACT = 40001;
    private final static int ADD_OUTER_CONTACT = 30001;
    private final static int SEARCH_CODE = 10008;

    /**
     * Created on the first request-code-255 result and appended to on each later one, so it stays
     * null until such a result arrives.
     */
    public List<ApplyInfo> applyInfoList;
    public List<ApplicationFormRes> applicationFormResList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //检测 activity 启动性能
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(com.na517.R.layout.public_activity_business_flyer_choice_layout);
        // The order matters. The intent seed must be in mFlyersResult before initView hands the
        // list to the fragments and prints the count. The views and fragments must exist before
        // initData starts the load whose callback rebuilds them.
        initIntentData();
        initView();
        initData();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * This persistable overload writes nothing into either bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // An unchecked cast. A missing key gives null, which the size check below skips.
            List<FrequentPassenger> flyers = (List<FrequentPassenger>) bundle.getSerializable("AlreadyChoiceFlyers");
            // Passengers handed back from order creation are unwrapped to their inner
            // FrequentPassenger, and entries without one are dropped. Both sources are appended
            // without removing duplicates.
            List<FlightCommonPassanger> passangerListFromCrateOrder = (List<FlightCommonPassanger>) bundle.getSerializable("AlreadySelectedPassenger");

            if (flyers != null && flyers.size() > 0) {
                mFlyersResult.addAll(flyers);
            }

            if (passangerListFromCrateOrder != null && passangerListFromCrateOrder.size() != 0) {
                List<FrequentPassenger> frequentFlyerList = new ArrayList<>();
                for (FlightCommonPassanger passanger : passangerListFromCrateOrder) {
                    if (passanger.passenger != null) {
                        frequentFlyerList.add(passanger.passenger);
                    }
                }
                mFlyersResult.addAll(frequentFlyerList);
            }
        }
    }

    private void initData() {
        LoadFlyerPresent present = new LoadFlyerPresent(this);
        present.loadFlyer(mContext);
    }

    private void initView() {
        setTitle("选择乘机人");//设置标题

        //type 为 2 且是管理员时显示右侧按钮
        mType = getIntent().getIntExtra("type", 2);
        // This only sets a first title. showPermissions, called at the end of initView, sets the
        // final right title from a different admin flag and from mType != 1.
        boolean isAdmin = Na517Application.getInstance().getAccountInfo().isAdmin();
        if (isAdmin && mType == 2) {
            setRightTitle("添加员工");
        }

        mLayoutAddFlyer = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);

        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mFlPassengerContainer = (FrameLayout) findViewById(com.na517.R.id.fl_passenger_choice_container);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mTvFinishBtn = (TextView) findViewById(R.id.tv_passenger_submit);
        // The constructor inflates the popup content through initContentView, which assigns
        // mChoiceGridView and mTvAlreadyChoiceNumInPopwindow. It must run before
        // updateSelectedState, which writes to that popup label.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        // Closing the detail popup hides the dimming layer, flips the arrow back and refreshes the
        // lists that show selections.
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);

        mLayoutAddFlyer.setOnClickListener(this);
        mTvPassengerDetail.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
        mTvFinishBtn.setOnClickListener(this);

        // Both fragments are first built before the load returns: the passenger list with
        // mFrequentFlyers still null, and the organisation tree with no staff data. loadFlyer
        // replaces them once data arrives.
        initPassengerChoiceListFragment();
        initCompanyOrganizational(null);
        updateSelectedState();

        showPermissions(true);
    }

    /**
     * 设置权限
     *
     * @param isNeedShowAddFlyer 是否需要显示添加乘机人
     */
    private void showPermissions(boolean isNeedShowAddFlyer) {
        // Any exception while reading the account info, including a null in the getter chain, is
        // printed and leaves the title and the add-passenger row as they were.
        try {
            boolean isAdmin = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAdmin;
            //如果是管理员且 mType 不为 1
            if (isAdmin && mType != 1) {
                setRightTitle("添加员工");
            } else {
                setRightTitle("");
            }

            //isAttnRole 非 0 时才提供添加乘机人的功能
            int isAgent = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
            // The add-passenger row needs three things: a non-zero isAttnRole, a caller that asks
            // for it, and mType other than 1. addFragment passes false, so the row is always
            // hidden while a staff-level fragment is on screen.
            if (isAgent != 0 && isNeedShowAddFlyer && mType != 1) {
                mLayoutAddFlyer.setVisibility(View.VISIBLE);
            } else {
                mLayoutAddFlyer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first so that a fragment pushed by addFragment is popped before the
        // visibility check. If the back stack is empty, super's default handling closes the
        // activity instead.
        super.onBackPressed();
        //回到组织结构页时重新显示乘机人列表
        if (mCompanyOrganizationalStructureFragment.isVisible()) {
            mFlPassengerContainer.setVisibility(View.VISIBLE);
            setTitle("选择乘机人");
            if (mBusinessFlightPassengerChoiceFragment != null) {
                //更新乘机人选择列表的数据
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            showPermissions(true);
        }
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void rightBtnClick() {
        AddStaffTopPop addStaffPop = new AddStaffTopPop(mContext, this);
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // NO_GRAVITY places the popup by window coordinates. Its right edge lines up with the
        // title bar's right edge, and its top sits at the title bar's bottom shifted down by the
        // top of the visible display frame.
        addStaffPop.showAtLocation(mTitleBar, Gravity.NO_GRAVITY, mTitleBar.getRight() - addStaffPop.getWidth(), mTitleBar.getBottom() + rectangle.top);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before it is dispatched.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.na517.R.id.ll_add_passenger:
                IntentUtils.startActivityForResult(mContext, AddOuterFlyerActivity.class, null, ADD_OUTER_CONTACT);
                break;
            case R.id.ly_search_container:
                IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, null, SEARCH_CODE);
                break;
            case R.id.tv_passenger_detail:
                // The view toggles the selection-detail popup. When it opens, a new adapter is
                // built over the live selection list so that removals made in the grid change
                // mFlyersResult directly.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                    mChoiceAdapter.setList(mFlyersResult);
                    mChoiceGridView.setAdapter(mChoiceAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // With BOTTOM gravity, a y offset equal to the confirm bar's height lifts the
                    // popup so it sits just above that bar instead of covering it.
                    mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }

                break;
            case R.id.tv_passenger_submit:
                Bundle bundle = new Bundle();
                // This sends the FrequentPassenger list itself, not the FlightCommonPassanger form
                // produced by the converters below.
                bundle.putSerializable("SelectPassenger", (Serializable) mFlyersResult);
                qSetResult(bundle);
                break;
        }
    }

    /**
     * Returns one FlightCommonPassanger per selected flyer, in selection order. An empty selection
     * gives an empty list.
     */
    private List<FlightCommonPassanger> convertFrequentFlyerListToCommanPassengerList() {
        List<FlightCommonPassanger> passangerList = new ArrayList<>();
        for (FrequentPassenger flyer : mFlyersResult) {
            FlightCommonPassanger passanger = convertFrequentFlyerToCommanPassenger(flyer);
            passangerList.add(passanger);
        }

        return passangerList;
    }

    /**
     * This also changes the source flyer. Its birth date is trimmed, its Chinese name loses its
     * spaces through passanger.passenger, its phone is rewritten, and the type name of each
     * identity card is filled in.
     */
    private FlightCommonPassanger convertFrequentFlyerToCommanPassenger(FrequentPassenger flyer) {
        FlightCommonPassanger passanger = new FlightCommonPassanger();
        passanger.PassengerName = flyer.PassengerNameCh;
        passanger.PassengerIdNumber = flyer.passengerCertNum;
        passanger.PassengerType = "成人";
        // True only when IsSeniorExecutive is exactly 1. Any other value maps to false.
        passanger.IsExecutives = flyer.IsSeniorExecutive == 1 ? true : false;
        passanger.PassengerIdTypeNum = flyer.passengerCertTypeID;
        passanger.PassengerIdType = FrequentPassenger.convertCertType(flyer.passengerCertTypeID);
        if (!StringUtils.isNullOrEmpty(flyer.passengerBirth))
            flyer.passengerBirth = flyer.passengerBirth.trim();
        passanger.Birthday = flyer.passengerBirth;
        passanger.staffTMCInfo = flyer.StaffInfo;
        passanger.Phone = flyer.passengerPhone;
        passanger.Gender = flyer.passengerGender;
        passanger.keyId = flyer.keyId;
        passanger.passenger = flyer;

        // Each identity card becomes one PassengerCertInfo in the same order. With no cards,
        // passengerCertInfos is not set here.
        if (flyer.IdentityCardInfoList != null && !flyer.IdentityCardInfoList.isEmpty()) {
            passanger.passengerCertInfos = new ArrayList<>();
            for (IdentityCardInfoVo cardInfoVo : flyer.IdentityCardInfoList) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = cardInfoVo.IdentityCardNO;
                cardInfoVo.IdentityCardTypeName = FrequentPassenger.convertCertType(cardInfoVo.IdentityCardType);
                certInfo.passengerCertTypeName = cardInfoVo.IdentityCardTypeName;
                certInfo.passengerCertTypeID = cardInfoVo.IdentityCardType;
                passanger.passengerCertInfos.add(certInfo);
            }
        }


        // passanger.passenger was just set to flyer, so this strips every space from the flyer's
        // own Chinese name.
        if (passanger.passenger != null && !TextUtils.isEmpty(passanger.passenger.PassengerNameCh)) {
            passanger.passenger.PassengerNameCh = passanger.passenger.PassengerNameCh.replaceAll(" ", "");
        }

        // PassengerName was copied before the flyer's name was stripped, so it is stripped on its
        // own here.
        if (!TextUtils.isEmpty(passanger.PassengerName)) {
            passanger.PassengerName = passanger.PassengerName.replaceAll(" ", "");
        }

        if (!StringUtils.isNullOrEmpty(passanger.Phone)) {
            // Spaces and hyphens are removed and the result is written back to the flyer. For
            // example, "12-34 56" becomes "123456" on both objects.
            passanger.Phone = passanger.Phone.replaceAll(" ", "").replaceAll("-", "");
            flyer.passengerPhone = passanger.Phone;
        }

        return passanger;
    }

    private void initPassengerChoiceListFragment() {
        mBusinessFlightPassengerChoiceFragment = new BusinessFlightPassengerChoiceFragment();
        mBusinessFlightPassengerChoiceFragment.setFrequentFlyers(mFrequentFlyers);
        mBusinessFlightPassengerChoiceFragment.setChoiceFlyers(mFlyersResult);
        mBusinessFlightPassengerChoiceFragment.setChoiceListener(mChoiceListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.na517.R.id.fl_passenger_choice_container, mBusinessFlightPassengerChoiceFragment);
        // replace swaps out any earlier passenger-list fragment, so each call drops the previous
        // instance along with its state. commitAllowingStateLoss lets the commit go through even
        // if it comes after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called with null during setup and with the server's CompanyStaffInfo from loadFlyer. Each
     * call replaces the tree fragment with a new instance.
     */
    private void initCompanyOrganizational(CompanyStaffInfoVo companyStaffInfoVo) {
        mCompanyOrganizationalStructureFragment = CompanyOrganizationalStructureFragment.newInstance(mType);
        mCompanyOrganizationalStructureFragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        mCompanyOrganizationalStructureFragment.setOnContactListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.na517.R.id.fl_company_organizational_structure_container, mCompanyOrganizationalStructureFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called only from the PassengerDetailPopWindow constructor, so the grid and its count label
     * are created once for each activity.
     */
    private View initContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridView = (GridView) view.findViewById(R.id.gv_frequent_flyer);
        mTvAlreadyChoiceNumInPopwindow = (TextView) view.findViewById(R.id.tv_passenger_num);
        return view;
    }

    /**
     * Opens a deeper level of the organisation tree in the same container. It is pushed on the
     * back stack so that back returns to the previous level.
     */
    @Override
    public void addFragment(FlightBaseFragment fragment) {
        if (fragment instanceof FlightBussinessStaffFragment) {
            mFlightBussinessStaffFragment = (FlightBussinessStaffFragment) fragment;
            // A staff fragment gets the same list object, so it checks and changes the very
            // selection this activity submits.
            mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
        }
        fragment.setOnContactListener(this);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(com.na517.R.id.fl_company_organizational_structure_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

        // While a deeper level is shown, the passenger list and the add-passenger row are hidden.
        // onBackPressed brings them back.
        mFlPassengerContainer.setVisibility(View.GONE);
        showPermissions(false);

    }

    @Override
    public void onChooseItem(CoWorkerVo coWorkerVo) {
        // A new FrequentPassenger is built for each call, so finding an earlier pick depends on
        // FrequentPassenger.equals, which List.indexOf uses.
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
        mChoiceListener.onChooseItem(flyer);
    }

    @Override
    public void onRemoveItem(CoWorkerVo coWorkerVo) {
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
        mChoiceListener.onRemoveItem(flyer);
    }

    @Override
    public int isBusinessType() {
        return 0;
    }

    /**
     * Builds a FrequentPassenger from a staff record. Only the first identity card and the first
     * department entry supply the primary certificate and the department. StaffNO fills StaffID,
     * PassengerRelationId and keyId.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentFlyer(CoWorkerVo coWorkerVo) {
        FrequentPassenger flyer = new FrequentPassenger();
        flyer.PassengerNameCh = coWorkerVo.Name;
        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            flyer.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            flyer.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            flyer.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        flyer.PassengerTypeID = 0;
        flyer.passengerPhone = coWorkerVo.PhoneNum;
        flyer.passengerEmail = coWorkerVo.Email;
        flyer.StaffInfo = new StaffTMCInfo();
        flyer.StaffInfo.StaffID = coWorkerVo.StaffNO;
        flyer.StaffInfo.StaffName = coWorkerVo.Name;
        flyer.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        flyer.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        flyer.StaffInfo.UserNo = coWorkerVo.userNo;
        flyer.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        flyer.passengerGender = coWorkerVo.Sex;
        flyer.passengerBirth = coWorkerVo.birthday;
        flyer.UserNo = coWorkerVo.userNo;
        flyer.PassengerRelationId = coWorkerVo.StaffNO;
        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() != 0) {
            flyer.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            flyer.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            flyer.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }
        flyer.keyId = coWorkerVo.StaffNO;
        // The card list is shared, not copied, so later changes through either object show up in
        // both.
        flyer.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return flyer;
    }

    /**
     * For example, with three selected passengers both labels read "已选择3人". The popup label must
     * already exist, which the constructor call in initView ensures.
     */
    private void updateSelectedState() {
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", mFlyersResult.size()));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", mFlyersResult.size()));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void loadFlyer(QueryFrequentTravelerAndStaffResponse response) {
        if (response != null) {
            if (response.TravellerList != null && response.TravellerList.size() != 0) {
                // An empty or missing traveller list keeps the current fragment and leaves
                // mFrequentFlyers as it was.
                mFrequentFlyers = response.TravellerList;
                //更新乘机人数据
                initPassengerChoiceListFragment();
            }

            if (response.CompanyStaffInfo != null) {
                // A null department list is replaced with an empty one before the staff info is
                // handed to the tree fragment.
                if (response.CompanyStaffInfo.OutQueryDeptList == null) {
                    response.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
                }
                //更新组织结构树数据
                initCompanyOrganizational(response.CompanyStaffInfo);
            }
        }
    }

    @Override
    public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest() {
        QueryFrequentTravelerAndStaffRequest request = new QueryFrequentTravelerAndStaffRequest();

        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffTMCInfo.StaffName = accountInfo.getStaffName();
        staffTMCInfo.CompanyID = accountInfo.getCompanyID();
        staffTMCInfo.CompanyName = accountInfo.getCompanyName();
        staffTMCInfo.TMCID = accountInfo.getmTMCNo();
        staffTMCInfo.TMCName = accountInfo.getTMCName();
        staffTMCInfo.UserNo = accountInfo.getmUserNo();
        staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
        staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();

        if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
            staffTMCInfo.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
            staffTMCInfo.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
        }

        staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
        request.BookingUserInfo = staffTMCInfo;
        request.TravelType = 0;
        request.BusiType = 1;
        request.IsNeedFrequentTraveler = 2;
        request.AllUserOrDeptUser = 2;

        return request;
    }

    /**
     * Converts each element in order, so an empty input gives an empty list.
     */
    public List<ApplyInfo> converAppliInfoVList2ApplyInfoLst(List<ApplyInfoVo> applyInfoVos) {
        List<ApplyInfo> applyInfos = new ArrayList<>();
        for (int i = 0; i < applyInfoVos.size(); i++) {
            applyInfos.add(convertAppliInfoV2ApplyInfo(applyInfoVos.get(i)));
        }

        return applyInfos;
    }

    /**
     * A field-by-field copy. Note the renames journeySite to ApplySite and endData to EndDate.
     */
    public ApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo) {

        ApplyInfo info = new ApplyInfo();

        info.ApplicantID = infoVo.applicantID;
        info.ApplicationInfoID = infoVo.applicationInfoID;
        info.ApplyReason = infoVo.applyReason;
        info.ApplySite = infoVo.journeySite;
        info.BeginDate = infoVo.beginDate;
        info.EndDate = infoVo.endData;
        info.CostCenterID = infoVo.costCenterID;
        info.CostCenterName = infoVo.costCenterName;
        info.CostCenterNo = infoVo.costCenterNo;
        info.CostCenterType = infoVo.costCenterType;
        info.reFlag = infoVo.reFlag;
        info.ThirdApplyID = infoVo.thirdApplyID;

        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact helper sees every result, including cancelled ones and ones without data,
        // because it runs before the null checks below.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);

        if (data == null)
            return;

        Bundle bundle = data.getExtras();
        if (bundle == null)
            return;

        // Only successful results with extras reach the switch. Any other result code is ignored
        // after the contact helper has run.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //apply
                case 255:
                    List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) bundle.getSerializable("Result");
                    if (applyInfoList == null)
                        applyInfoList = new ArrayList<>();
                    applyInfoList.addAll(converAppliInfoVList2ApplyInfoLst(tmpList));
                    break;
                case ADD_OUTER_CONTACT:
                    FrequentPassenger outerFlyer = (FrequentPassenger) bundle.getSerializable("OuterContact");
                    // Goes through the choice listener, so the duplicate, same-name and
                    // nine-passenger rules apply.
                    mChoiceListener.onChooseItem(outerFlyer);
                    break;
                case SEARCH_OUTER_CONTACT:
                    List<FrequentPassenger> frequentFlyers = (List<FrequentPassenger>) bundle.getSerializable("SelectPassenger");
                    // Replaces the whole selection without those rules. Only the count labels are
                    // refreshed here; the fragments redraw when they next refresh.
                    mFlyersResult.clear();
                    mFlyersResult.addAll(frequentFlyers);
                    updateSelectedState();
                    break;
                case 2001:
                    List<FlightCommonPassanger> passangerList = (List<FlightCommonPassanger>) bundle.getSerializable("SelectPassenger");
                    String reason = bundle.getString("Reason");
                    String choice = bundle.getString("Choice");
                    // backType 0：直接把结果返回给上一页
                    // backType 1：用结果替换当前已选乘机人
                    int backType = bundle.getInt("BackType", 0);
                    // A BackType other than 0 or 1 changes nothing.
                    if (backType == 0) {
                        Bundle bundleStandard = new Bundle();
                        bundleStandard.putSerializable("SelectPassenger", (Serializable) passangerList);
                        bundleStandard.putString("Reason", reason);
                        bundleStandard.putString("Choice", choice);
                        qSetResult(bundleStandard);
                    } else if (backType == 1) {
                        // Replaces the selection with the inner passenger of each returned entry,
                        // keeping their order. A null list leaves the selection empty.
                        mFlyersResult.clear();
                        if (passangerList != null) {
                            for (FlightCommonPassanger passanger : passangerList) {
                                mFlyersResult.add(passanger.passenger);
                            }
                        }
                        //更新员工页面的数据
                        if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.mAdapter != null && mFlightBussinessStaffFragment.isVisible()) {
                            mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
                        }
                        //更新乘机页面
                        mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                        updateSelectedState();
                    }
                    break;

                //选择乘机人 Result  来自搜索框
                case SEARCH_CODE:
                    CoWorkerVo coWorkerVo = (CoWorkerVo) bundle.getSerializable("Result");
                    FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
                    mChoiceListener.onChooseItem(flyer);
                    if (mBusinessFlightPassengerChoiceFragment != null) {
                        mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                    }
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public void manualAddStaff() {
        AddStaffActivity.entrySelectStaff(mContext, null, Na517Application.getInstance().getAccountInfo().getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), 2);
    }

    @Override
    public void contactAddStaff() {
        LocalAddressBookActivity.entryLocalAddressBook(mContext, Na517Application.getInstance().getAccountInfo().getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), "", 3);
    }

    @Override
    public void success(List<Contact> contactList) {
        Bundle bundle = new Bundle();
        if (contactList.size() > 0) {
            bundle.putSerializable("contact", contactList.get(0));
        }
        IntentUtils.startActivity(mContext, AddStaffActivity.class, bundle);
    }

    @Override
    public void error(Exception e) {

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
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        //手工打点。与onResume对应，这里表示恢复activity结束
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        //手工打点，与endStartTrace结对使用
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());

        super.onStart();

        //手工打点。与onStartTrace对应，这里表示activity启动结束
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();

        //activity停止
        ActivityInfo.stopActivity();

    }

    /**
     * Applies the selection rules for picks from any source. A repeat pick is first removed, then
     * re-added at the end. It is held back while another selected passenger has the same Chinese
     * name, and it is refused when nine are already selected.
     */
    class FlyersChoiceListener implements IFlightBussinessFlyersChoiceListener {

        @Override
        public void onChooseItem(FrequentPassenger flyer) {
            // Removing a flyer that is already selected keeps it from matching itself in the
            // same-name check. It also means that with nine selected, picking one of them again
            // gets back under the limit and re-adds it.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            List<FrequentPassenger> sameNameList = checkRepeatPerson(flyer);
            // For example, with A named "Wang" selected, choosing a new B named "Wang" gives [B,
            // A]. The size is 2, so the window opens and B is not added yet.
            if (sameNameList.size() > 1) {
                showWindow(sameNameList);
            } else {
                // A new pick made when nine are already selected is dropped with a toast. The
                // count labels are not refreshed on that path.
                if (mFlyersResult.size() == 9) {
                    ToastUtils.showMessage("最多选择九个乘机人");
                } else {
                    mFlyersResult.add(flyer);
                    updateSelectedState();
                }
            }
        }

        @Override
        public void onRemoveItem(FrequentPassenger flyer) {
            // Only the first equal entry is removed. The labels are refreshed even when nothing
            // matched.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            updateSelectedState();
        }

        /**
         * Returns the flyer followed by every selected passenger whose PassengerNameCh equals its
         * name. Selected entries without a Chinese name never count as a same-name match.
         */
        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {
            List<FrequentPassenger> sameNameList = new ArrayList<>();
            sameNameList.add(flyer);
            for (FrequentPassenger item : mFlyersResult) {
                if (item.PassengerNameCh != null && item.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                    sameNameList.add(item);
                }
            }
            return sameNameList;
        }

        private void showWindow(List<FrequentPassenger> sameNameList) {
            mGaussianView.setVisibility(View.VISIBLE);
            SingleChoicePassengerPopwindow window = new SingleChoicePassengerPopwindow(mContext, sameNameList);
            window.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger flyer) {
                    if (mFlyersResult.indexOf(flyer) == -1) {
                        for (FrequentPassenger frequentFlyer : mFlyersResult) {
                            if (!StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh) && frequentFlyer.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                                mFlyersResult.remove(frequentFlyer);
                                break;
                            }
                        }
                        mFlyersResult.add(flyer);
                    }
                    updateSelectedState();
                    if (mBusinessFlightPassengerChoiceFragment != null) {
                        mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                    }
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);
                }
            });
            // The popup is anchored to the view R.id.main in the host activity and placed at the
            // bottom centre.
            window.showAtLocation((View) mContext.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            //如果企业员工页面正在显示，同步已选数据
            if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.isVisible()) {
                // This reassigns the same list object, then redraws the staff adapter so that
                // removals made in the detail popup show up there.
                mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
                mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Its content view is built by initContentView, which runs before the superclass constructor.
     * The popup takes the full width, wraps its height and is focusable.
     */
    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }
}
