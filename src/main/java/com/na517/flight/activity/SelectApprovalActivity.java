/*
 * Lets the user pick exactly one approver from three sources and returns that person in a result
 * bundle. The sources are a frequent-approver grid, a company organisation tree and a search
 * screen. onCreate inflates the views and builds the selected-people popup. It then installs both
 * fragments with no data and starts LoadFlyerPresent, which is given this activity. The activity
 * supplies the query in getLoadFlyerRequest and takes the reply in loadFlyer, where it reinstalls
 * both fragments with data. All selection state lives in mFlyersResult, which is handed by
 * reference to the fragments and the popup grid and changed only through FlyersChoiceListener.
 * Coworkers picked in the tree or in search are first converted to FrequentPassenger.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.SimpleGridViewAdapter;
import com.na517.flight.data.req.QueryFrequentTravelerAndStaffRequest;
import com.na517.flight.fragment.BusinessFlightPassengerChoiceFragment;
import com.na517.flight.fragment.FlightBaseFragment;
import com.na517.flight.fragment.FlightBussinessStaffFragment;
import com.na517.flight.fragment.listener.IBusinessLoadFlyer;
import com.na517.flight.fragment.listener.IFlightBussinessContactListener;
import com.na517.flight.fragment.listener.IFlightBussinessFlyersChoiceListener;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.flight.presenter.impl.LoadFlyerPresent;
import com.na517.flight.widget.SingleChoicePassengerPopwindow;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.TitleBarActivity;
import com.na517.selectpassenger.fragment.CompanyOrganizationalStructureFragment;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人
 */
@Instrumented
public class SelectApprovalActivity extends TitleBarActivity implements View.OnClickListener, IFlightBussinessContactListener,IBusinessLoadFlyer {
    private LinearLayout mLayoutAddFlyer;
    private LinearLayout mLyConfirmContainer;
    private LinearLayout mLySearchContainer;
    private TextView mTvPassengerDetail;
    /**
     * Shown as a dimming layer while either popup is open, and hidden again by their dismiss
     * listeners.
     */
    private View mGaussianView; // 高斯layer


    /**
     * Holds the frequent-approver fragment; it is hidden while addFragment shows a deeper tree
     * level and shown again by onBackPressed.
     */
    private FrameLayout mFlPassengerContainer;  // 存放乘机人和员工
    private TextView mTvAlreadyChoiceNum;
    private TextView mTvFinishBtn;
    private PopupWindow mPassengerConfirmPopupWindow;

    /**
     * Stays null until loadFlyer receives a non-empty traveller list, so the first fragment built
     * in initView gets null.
     */
    private List<FrequentPassenger> mFrequentFlyers;
    private BusinessFlightPassengerChoiceFragment mBusinessFlightPassengerChoiceFragment;
    private CompanyOrganizationalStructureFragment mCompanyOrganizationalStructureFragment;
    /**
     * The single shared selection list. The same instance is passed to the grid fragment, the
     * popup adapter and the staff fragment, so they see changes without copying.
     * FlyersChoiceListener.onChooseItem keeps it to at most one entry.
     */
    public List<FrequentPassenger> mFlyersResult = new ArrayList<>();

    // 弹窗和它的控件
    private TextView mTvAlreadyChoiceNumInPopwindow;
    private GridView mChoiceGridView;
    private SimpleGridViewAdapter mChoiceAdapter;
    /**
     * Created at field initialisation, so it already exists when initView hands it to the
     * fragment.
     */
    private FlyersChoiceListener mChoiceListener = new FlyersChoiceListener();
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int SEARCH_CODE = 10008;
    /**
     * Set only in addFragment when a staff list is pushed; the popup's dismiss listener uses it to
     * resync that list.
     */
    private FlightBussinessStaffFragment mFlightBussinessStaffFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_business_flyer_choice_layout);
        initView();
        initData();
    }

    /**
     * 初始化布局
     */
    private void initView() {

        setTitle("选择审批人");
        mLayoutAddFlyer = (LinearLayout) findViewById(R.id.ll_add_passenger);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mFlPassengerContainer = (FrameLayout) findViewById(R.id.fl_passenger_choice_container);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mTvFinishBtn = (TextView) findViewById(R.id.tv_passenger_submit);

        // The constructor calls initContentView, which assigns mChoiceGridView and
        // mTvAlreadyChoiceNumInPopwindow. It must run before onClick or updateSelectedState touch
        // them.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        // dismissListener is a field initialiser, so it is non-null here even though it is
        // declared further down.
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        mLayoutAddFlyer.setVisibility(View.GONE);  // 隐藏添加乘机人界面
        mTvPassengerDetail.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
        mTvFinishBtn.setOnClickListener(this);
        // Both fragments are installed at once with empty data so the screen is usable before
        // loading finishes; loadFlyer replaces them when data arrives.
        initPassengerChoiceListFragment();
        initCompanyOrganizational(null);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Runs after initView because the response handler rebuilds fragments into containers that
        // initView has already set up.
        LoadFlyerPresent present = new LoadFlyerPresent(this);
        present.loadFlyer(mContext);
    }

    /**
     * 选择审批人列表fragment
     */
    private void initPassengerChoiceListFragment() {

        mBusinessFlightPassengerChoiceFragment = new BusinessFlightPassengerChoiceFragment();
        // A limit of one matches the single-approver rule that FlyersChoiceListener enforces on
        // its own side.
        mBusinessFlightPassengerChoiceFragment.setMaxNumber(1);
        mBusinessFlightPassengerChoiceFragment.showTips();
        mBusinessFlightPassengerChoiceFragment.setSquaredTitle("常用审批人");
        mBusinessFlightPassengerChoiceFragment.setFrequentFlyers(mFrequentFlyers);
        mBusinessFlightPassengerChoiceFragment.setChoiceFlyers(mFlyersResult);
        mBusinessFlightPassengerChoiceFragment.setChoiceListener(mChoiceListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_passenger_choice_container, mBusinessFlightPassengerChoiceFragment);
        fragmentTransaction.commit();
    }

    private void initCompanyOrganizational(CompanyStaffInfoVo companyStaffInfoVo) {

        // A new instance is created on every call; later calls from loadFlyer replace the field,
        // and onBackPressed checks whichever instance is current.
        mCompanyOrganizationalStructureFragment = new CompanyOrganizationalStructureFragment();
        mCompanyOrganizationalStructureFragment.setIsSelectApproval(true);
        mCompanyOrganizationalStructureFragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", FlightAccountInfo.getAccountInfo().companyNo);
        bundle.putString("deptNo", FlightAccountInfo.getAccountInfo().companyNo);
        bundle.putString("tmcNo", FlightAccountInfo.getAccountInfo().tmcNo);
        bundle.putString("staffNo", FlightAccountInfo.getAccountInfo().staffId);
        mCompanyOrganizationalStructureFragment.setArguments(bundle);
        /**************将Fragment装入activity中*****************/
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_company_organizational_structure_container, mCompanyOrganizationalStructureFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Records the click with CrashTrail before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(v, SelectApprovalActivity.class);
        int id = v.getId();
        if (id == R.id.ly_search_container) {
            // 搜索审批人
            IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, null, SEARCH_CODE);
        } else if (id == R.id.tv_passenger_detail) {
            // 查看已选人员详情
            if (mPassengerConfirmPopupWindow.isShowing()) {
                // The same button toggles the popup: a second tap closes it, and dismissListener
                // then restores the arrow and hides the dim layer.
                mPassengerConfirmPopupWindow.dismiss();
            } else {
                mGaussianView.setVisibility(View.VISIBLE);
                // A fresh adapter is built on each opening over the live mFlyersResult and is
                // given mChoiceListener, so the grid always shows the current selection.
                mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                mChoiceAdapter.setList(mFlyersResult);
                mChoiceGridView.setAdapter(mChoiceAdapter);
                // The down arrow marks the open state; dismissListener sets it back to the up
                // arrow.
                mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                // With bottom gravity the y offset counts upward, so an offset equal to the
                // confirm bar's height places the popup just above that bar.
                mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
            }
        } else if (id == R.id.tv_passenger_submit) {
            /**********提交选择的审批人*********************/
            if (mFlyersResult != null && mFlyersResult.size() > 0) {
                // 自己的staffId与审批人的staffId比较，如果相同，则提示
                String staffId = FlightAccountInfo.getAccountInfo().staffId;
                // Only the first entry is checked, because the list holds at most one. An entry
                // without StaffInfo, such as a frequent traveller that is not staff, skips the
                // self check.
                if (mFlyersResult.get(0).StaffInfo != null && staffId.equals(mFlyersResult.get(0).StaffInfo.StaffID)) {
                    ToastUtils.showMessage("审批人不能选择自己！");
                } else {
                    Bundle bundle = new Bundle();
                    // The chosen FrequentPassenger is put in the bundle under the key "Approval"
                    // and passed to qSetResult; an empty selection never reaches this line.
                    bundle.putSerializable("Approval", mFlyersResult.get(0));
                    qSetResult(bundle);
                }
            }
        }
    }

    /**
     * 将常旅转换为通用乘机人
     *
     * @param flyer 常旅
     * @return FlightCommonPassenger
     */
    private FlightCommonPassenger convertFrequentFlyerToCommanPassenger(FrequentPassenger flyer) {

        // Copies the frequent-traveller fields one to one. The type is fixed to adult, and
        // IsExecutives is true only when IsSeniorExecutive equals 1.
        FlightCommonPassenger passanger = new FlightCommonPassenger();
        passanger.PassengerName = flyer.PassengerNameCh;
        passanger.PassengerIdNumber = flyer.passengerCertNum;
        passanger.PassengerType = "成人";
        passanger.PassengerIdType = flyer.passengerCertTypeName;
        passanger.IsExecutives = flyer.IsSeniorExecutive == 1;
        passanger.PassengerIdTypeNum = flyer.passengerCertTypeID;
        passanger.Birthday = flyer.passengerBirth;
        passanger.staffTMCInfo = flyer.StaffInfo;
        passanger.Phone = flyer.passengerPhone;
        passanger.Gender = flyer.passengerGender;
        passanger.keyId = flyer.keyId;
        passanger.passenger = flyer;
        // Each identity card becomes one PassengerCertInfo. With a null or empty card list,
        // passengerCertInfos is left unset rather than becoming an empty list.
        if (flyer.IdentityCardInfoList != null && !flyer.IdentityCardInfoList.isEmpty()) {
            passanger.passengerCertInfos = new ArrayList<>();
            for (IdentityCardInfoVo cardInfoVo : flyer.IdentityCardInfoList) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = cardInfoVo.IdentityCardNO;
                certInfo.passengerCertTypeName = cardInfoVo.IdentityCardTypeName;
                certInfo.passengerCertTypeID = cardInfoVo.IdentityCardType;
                passanger.passengerCertInfos.add(certInfo);
            }
        }
        return passanger;
    }

    /**
     * Runs on every dismissal, whether by button or by an outside touch. Removals made in the
     * popup grid may have changed mFlyersResult, so the visible list views are refreshed here.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            /**当点击popwindow外面的时候触发弹框移除事件**/
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            // 员工页面可见时同步已选列表并刷新
            if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.isVisible()) {
                // Assigns the same shared list again before notifying that fragment's adapter, so
                // its check marks follow removals made in the popup.
                mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
                mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 内部类PassengerDetailPopWindow继承了父类的PopupWindow
     */
    private class PassengerDetailPopWindow extends PopupWindow {

        /**
         * Focusable is true and the window is full width and wraps its height; with outside touch
         * enabled in initView, a tap outside closes it.
         */
        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }


    /**
     * 初始化已选人员弹窗view
     *
     * @return 弹窗view
     */
    private View initContentView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridView = (GridView) view.findViewById(R.id.gv_frequent_flyer);
        mTvAlreadyChoiceNumInPopwindow = (TextView) view.findViewById(R.id.tv_passenger_num);
        return view;
    }

    @Override
    public void onChooseItem(CoWorkerVo coWorkerVo) {

        // Coworkers picked in the tree are converted and sent through the shared listener, so the
        // one-approver limit applies to them as well.
        FrequentPassenger flightFlyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
        mChoiceListener.onChooseItem(flightFlyer);
    }

    @Override
    public void onRemoveItem(CoWorkerVo coWorkerVo) {

        // Removal works only if the converted object matches an entry through FrequentPassenger's
        // equals, since each conversion makes a new object.
        FrequentPassenger flightFlyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
        mChoiceListener.onRemoveItem(flightFlyer);
    }

    @Override
    public void addFragment(FlightBaseFragment fragment) {

        // The staff fragment gets the shared selection list so it can show which coworker is
        // already chosen.
        if (fragment instanceof FlightBussinessStaffFragment) {
            mFlightBussinessStaffFragment = (FlightBussinessStaffFragment) fragment;
            mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
        }
        // Every pushed fragment reports its choices back to this activity through onChooseItem and
        // onRemoveItem.
        fragment.setOnContactListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_company_organizational_structure_container, fragment);    //替换这个区域
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Putting the step on the back stack lets onBackPressed pop one tree level at a time
        // instead of leaving the screen.
        ft.addToBackStack(null);    //后退回到本身来
        // commitAllowingStateLoss does not throw if the activity state has already been saved; the
        // transaction can then be lost on restore.
        ft.commitAllowingStateLoss();//提交事物
        // Hides the frequent-approver grid while a deeper level of the tree fills the screen.
        mFlPassengerContainer.setVisibility(View.GONE);
    }

    @Override
    public int isBusinessType() {
        return 0;
    }

    /**
     * 选择审批人
     */
    class FlyersChoiceListener implements IFlightBussinessFlyersChoiceListener {

        @Override
        public void onChooseItem(FrequentPassenger flyer) {


            /**先判断这些选择的人员中当前集合中是否已经存在 相同的一个人 然后在进行添加操作 **/
            // 1.更换选中状态时首先判断列表中是否存在当前数据
            int index = mFlyersResult.indexOf(flyer);

            if (index != -1) {
                // 1.1若存在则移除列表中的旧数据
                mFlyersResult.remove(index);
            }
            // When the limit is hit the counters are not updated, because the list did not change.
            if (mFlyersResult.size() == 1) {
                ToastUtils.showMessage("最多选择一个审批人");
            } else {
                mFlyersResult.add(flyer);
                updateSelectedState();
            }
        }

        /**
         * 删除已选人员
         */
        @Override
        public void onRemoveItem(FrequentPassenger flyer) {

            // The counters are refreshed even when the flyer was not in the list.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            updateSelectedState();
        }

        /**
         * 查找已选列表中与当前数据同名的人
         *
         * @param flyer 当前数据
         * @return 存有当前数据和已选同名数据的列表
         */
        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {

            // The new flyer goes first, followed by every selected person with the same Chinese
            // name. For example, selecting a second Zhang San while one is chosen gives [new,
            // chosen].
            List<FrequentPassenger> sameNameList = new ArrayList<>();
            sameNameList.add(flyer);
            for (FrequentPassenger item : mFlyersResult) {
                if (item.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                    sameNameList.add(item);
                }
            }
            return sameNameList;
        }

        /**
         * 展示同名人员单选弹窗
         *
         * @param sameNameList 存有当前数据和已选同名数据的列表
         */
        private void showWindow(List<FrequentPassenger> sameNameList) {

            mGaussianView.setVisibility(View.VISIBLE);
            SingleChoicePassengerPopwindow window = new SingleChoicePassengerPopwindow(mContext, sameNameList);
            window.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger flyer) {
                    // Only a person not already selected replaces a same-named one; otherwise only
                    // the counters and the grid are refreshed.
                    if (mFlyersResult.indexOf(flyer) == -1) {
                        // 同名时先删除原名字，要不然会影响选择结果
                        for (FrequentPassenger frequentFlyer : mFlyersResult) {
                            if (!StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh)
                                    && frequentFlyer.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                                mFlyersResult.remove(frequentFlyer);
                                // Stops iterating right after the removal, since continuing a
                                // for-each over a list changed inside the loop would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        // 将当前选择的人员添加到以选中的集合中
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
            // 打开弹窗
            window.showAtLocation((View) mContext.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 将同事信息转换为常旅
     *
     * @param coWorkerVo 同事信息
     * @return FrequentPassenger
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentFlyer(CoWorkerVo coWorkerVo) {

        // Only the first identity card and the first department position are used. StaffInfo is
        // always created, so the submit self check always applies to coworkers.
        FrequentPassenger flyer = new FrequentPassenger();
        flyer.PassengerNameCh = coWorkerVo.Name;

        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            flyer.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            flyer.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            flyer.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        flyer.PassengerTypeID = 0;
        flyer.passengerPhone = coWorkerVo.PhoneNum;
        flyer.StaffInfo = new StaffTMCInfo();
        flyer.StaffInfo.StaffID = coWorkerVo.StaffNO;
        flyer.StaffInfo.StaffName = coWorkerVo.Name;
        flyer.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        flyer.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        flyer.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        flyer.passengerGender = coWorkerVo.Sex;
        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() != 0) {
            flyer.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            flyer.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            flyer.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }

        // keyId takes the staff number, the same value as StaffInfo.StaffID, so both fields
        // identify the same coworker.
        flyer.keyId = coWorkerVo.StaffNO; // 以员工编号作为唯一标示
        flyer.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return flyer;
    }


    /**
     * 选择变化后更新已选人数
     */
    private void updateSelectedState() {

        // Both labels show the same count, for example "已选择1人" for one selection. The popup label
        // exists because initView builds the popup first.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", mFlyersResult.size()));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", mFlyersResult.size()));
    }

    /**
     * 加载常旅接口请求参数
     *
     * @return QueryFrequentTravelerAndStaffRequest
     */
    @Override
    public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest() {

        // 获取常旅和公司组织结构接口
        QueryFrequentTravelerAndStaffRequest request = new QueryFrequentTravelerAndStaffRequest();
        // The booking user is filled from the logged-in account taken from FlightAccountInfo.
        StaffTMCInfo bookingUserInfo = new StaffTMCInfo();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        bookingUserInfo.StaffID = accountInfo.staffId;
        bookingUserInfo.StaffName = accountInfo.staffName;
        bookingUserInfo.CompanyID = accountInfo.companyNo;
        bookingUserInfo.CompanyName = accountInfo.companyName;
        bookingUserInfo.TMCID = accountInfo.tmcNo;
        bookingUserInfo.TMCName = accountInfo.tmcName;
        bookingUserInfo.UserNo = accountInfo.userNo;
        bookingUserInfo.DepartmentID = accountInfo.deptNo;
        bookingUserInfo.DepartmentName = accountInfo.deptName;

        // The ID card is taken from the first company identity entry when one exists; otherwise
        // both card fields stay unset.
        if (accountInfo.entAndTmcShortInfo != null && accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos != null && accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos.size() > 0) {
            FlightIdentityCardInfoTo flightIdentityCardInfoTo = accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos.get(0);
            bookingUserInfo.IdentityCardType = flightIdentityCardInfoTo.identityCardType;
            bookingUserInfo.IdentityCardNO = flightIdentityCardInfoTo.identityCardNO;
        }
        bookingUserInfo.PhoneNum = accountInfo.phone;
        request.BookingUserInfo = bookingUserInfo;
        request.TravelType = 0;
        request.BusiType = 1;
        request.IsNeedFrequentTraveler = 2;
        request.AllUserOrDeptUser = 2;
        return request;
    }

    /**
     * 设置常旅信息
     *
     * @param parameter 常旅接口返回参数
     */
    @Override
    public void loadFlyer(QueryFrequentTravelerAndStaffResponse parameter) {

        // 填充常旅
        if (parameter != null) {
            // The grid fragment is rebuilt only for a non-empty traveller list; otherwise the
            // empty one from initView stays.
            if (parameter.TravellerList != null && parameter.TravellerList.size() != 0) {
                mFrequentFlyers = parameter.TravellerList;
                initPassengerChoiceListFragment();
            }
            //设置公司组织结构树信息
            if (parameter.CompanyStaffInfo != null) {
                // A null department list is replaced by an empty one before the tree fragment
                // receives it.
                if (parameter.CompanyStaffInfo.OutQueryDeptList == null) {
                    parameter.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
                }
                // Replaces the tree fragment installed with null in initView, which also replaces
                // the instance onBackPressed checks.
                initCompanyOrganizational(parameter.CompanyStaffInfo);
            }
        }
    }

    /**
     * 回调返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // ContactOperateIml gets every result first, before this method filters by resultCode and
        // request code.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
        // Cancelled results and results without extras are ignored.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && resultCode == RESULT_OK) {
                switch (requestCode) {
                    case SEARCH_CODE:
                        /**处理搜索界面的回调信息**/
                        CoWorkerVo coWorkerVo = (CoWorkerVo) bundle.getSerializable("Result");
                        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
                        // Goes through the same listener, so a search pick is refused with a toast
                        // when an approver is already chosen.
                        mChoiceListener.onChooseItem(flyer);
                        if (mBusinessFlightPassengerChoiceFragment != null) {
                            mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                        }
                        break;


                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Back stack entries exist only after addFragment has pushed a tree level.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The pop is immediate so that the isVisible check below sees the state after the pop.
            fragmentManager.popBackStackImmediate();
            // Only when the tree's root fragment is showing again is the grid brought back and the
            // title rebuilt; a pop that leaves a deeper level keeps the grid hidden.
            if (mCompanyOrganizationalStructureFragment.isVisible()) {
            mFlPassengerContainer.setVisibility(View.VISIBLE);
            setTitle("选择乘机人");

            TextView mTvCompanyTravel = (TextView) findViewById(R.id.view_title_tv);
            // Appends the smaller "(因公)" suffix at 12dp, converted to pixels, after the title set
            // above.
            mTvCompanyTravel.append(SpannableStringUtils.setTextSize("(因公)", PixelUtil.dp2px(this, 12)));
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            }
            // A back press with fragments on the stack only walks up the tree and does not leave
            // the screen.
            return;
        }
        Bundle bundle = new Bundle();
        // A back press at the top level ends with an empty result bundle, whatever was selected.
        qSetResult(bundle);
    }


}
