/*
 * Activity screen for picking one approver from frequent travellers, the company organisation tree
 * or a separate search screen, and returning it to the caller. onCreate builds the views, the
 * selection popup and placeholder fragments, then hands this activity as an IBusinessLoadFlyer to
 * LoadFlyerPresent; loadFlyer then rebuilds both fragments with the returned data. Picks from
 * every source are converted to FrequentPassenger where needed and routed through
 * FlyersChoiceListener into mFlyersResult, a list the fragments and the popup grid all share.
 * Drilling into the organisation tree pushes fragments on the back stack and hides the frequent
 * list until back is pressed. Submit rejects the signed-in user and returns the first selection.
 */
package com.lanvedor.activity.approval;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.flight.SearchPassengerActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.flight.IBusinessLoadFlyer;
import com.lanvedor.business.flight.LoadFlyerPresent;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.fragment.flight.BusinessFlightPassengerChoiceFragment;
import com.lanvedor.fragment.flight.CompanyOrganizationalStructureFragment;
import com.lanvedor.fragment.flight.FlightBaseFragment;
import com.lanvedor.fragment.flight.FlightBussinessStaffFragment;
import com.lanvedor.fragment.flight.IFlightBussinessContactListener;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.epectravel.epec.trip.R;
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
 * 实现机票 常用旅客及机票差旅行政相关组织结构功能
 */
@Instrumented
public class SelectApprovalActivity extends BaseActivity implements View.OnClickListener, IFlightBussinessContactListener, IBusinessLoadFlyer {
	/**
	 * The selected approver list, capped at one entry by FlyersChoiceListener; the same instance
	 * is passed to the passenger fragment, staff fragments and grid adapter, so it must be changed
	 * in place rather than reassigned.
	 */
	public List<FrequentPassenger> mFlyersResult = new ArrayList<FrequentPassenger>();
    /** 查找联系人提示 */
    private LinearLayout mLayoutAddFlyer;
    /** 底部确认按钮 */
    private LinearLayout mLyConfirmContainer;
    /** 搜索联系人 */
    private LinearLayout mLySearchContainer;
    /** 常用航旅机票人容器 */
    private FrameLayout mFlPassengerContainer;
    // 机票行政会议差旅常用航旅人Fragment
    private BusinessFlightPassengerChoiceFragment mBusinessFlightPassengerChoiceFragment;
    // 机票差旅行政人员Fragment
    private FlightBussinessStaffFragment mFlightBussinessStaffFragment;
    //常用航旅人员
    private List<FrequentPassenger> mFrequentFlyers;
    // 机票差旅行政公司组织结构Fragment
    private CompanyOrganizationalStructureFragment mCompanyOrganizationalStructureFragment;
    // 查看旅客详情ButtonView
    private TextView mTvPassengerDetail;
    // 高斯模糊背景
    private View mGaussianView;
    /**
     * Request code for the search screen, matched in onActivityResult to take the returned
     * coworker.
     */
    private final static int SEARCH_CODE = 10008;
    // 确认航旅人PopupWindow窗口
    private PopupWindow mPassengerConfirmPopupWindow;
    // GridView网格显示
    private GridView mChoiceGridView;
    /**
     * Rebuilt on every opening of the popup, so the grid always binds the current mFlyersResult.
     */
    private SimpleGridViewAdapter mChoiceAdapter;
    // 确认界面上显示已选人数
    private TextView mTvAlreadyChoiceNumInPopwindow;
    // 底部确认界面上显示已选人数
    private TextView mTvAlreadyChoiceNum;
    // 确定按钮
    private TextView mTvFinishBtn;
    
    /**
     * Initialised at declaration so it already exists when initView passes it to the passenger
     * fragment during onCreate.
     */
    private FlyersChoiceListener mChoiceListener = new FlyersChoiceListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing hooks bracket the whole creation, including layout inflation and the data
		// request.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(com.na517.R.layout.public_activity_business_flyer_choice_layout);
		// initView must run before initData so the fragments and count views exist by the time
		// loadFlyer replaces them with loaded data.
		initView();
		initData();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * Starts loading frequent travellers and company structure; the presenter gets this activity,
	 * whose getLoadFlyerRequest supplies the query fields.
	 */
	private void initData() {
        LoadFlyerPresent present = new LoadFlyerPresent(this);
        present.loadFlyer(mContext);
    }
    /**控件初始化*/
	private void initView() {
        setTitle("选择审批人");
        mLayoutAddFlyer = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mFlPassengerContainer = (FrameLayout) findViewById(com.na517.R.id.fl_passenger_choice_container);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mTvFinishBtn = (TextView) findViewById(R.id.tv_passenger_submit);
       
        // Constructing the popup also runs initContentView, which assigns mChoiceGridView and the
        // popup count text; updateSelectedState relies on that, so this must precede any
        // selection.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        // The add-passenger hint is hidden on this screen.
        mLayoutAddFlyer.setVisibility(View.GONE);
        
        mTvPassengerDetail.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
        mTvFinishBtn.setOnClickListener(this);
        
        // Both fragments are first attached with no data (mFrequentFlyers is still null and the
        // company info is null) so the screen has content before the response arrives.
        initPassengerChoiceListFragment();
        initCompanyOrganizational(null);
    }
	
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the organisation fragment is visible again after popping a staff fragment, the
        // frequent list that addFragment hid is restored with its title and redrawn to reflect
        // picks made deeper in the tree.
        if (mCompanyOrganizationalStructureFragment.isVisible()) {
            mFlPassengerContainer.setVisibility(View.VISIBLE);
            setTitle("选择乘机人");
    		// Appends a suffix to the title at 12dp converted to pixels, so it shows smaller than
    		// the main title text.
    		TextView mTitleTV = (TextView) findViewById(com.tools.R.id.view_title_tv);
    		mTitleTV.append(SpannableStringUtils.setTextSize("(因公)",
    				PixelUtil.dp2px(this, 12.0F)));
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
        }
    }
    
    @Override
    public void leftBtnClick() {
    	// 系统返回键功能
        this.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ly_search_container:// 搜索从员工界面
                // Opens the coworker search screen; its pick comes back through onActivityResult
                // under SEARCH_CODE.
                IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, null, SEARCH_CODE);
                break;
            case R.id.tv_passenger_detail:// 点击显示联系人Gridview
                // The detail button toggles the popup; dismissing it runs dismissListener, which
                // hides the blur layer and flips the arrow back up.
                if (mPassengerConfirmPopupWindow.isShowing()) {// 隐藏联系人GridView
                    mPassengerConfirmPopupWindow.dismiss();
                } else {// 显示联系人GridView
                    // 高斯模糊背景
                    mGaussianView.setVisibility(View.VISIBLE);
                    // 确定已选人GridView
                    mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                    mChoiceAdapter.setList(mFlyersResult);
                    mChoiceGridView.setAdapter(mChoiceAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // Anchored at the bottom with a y offset equal to the confirm bar's height, so
                    // the popup sits just above that bar.
                    mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }
                break;
            case R.id.tv_passenger_submit:// 确认提交点击
            	// With nothing selected, the submit tap does nothing.
            	if(mFlyersResult != null && mFlyersResult.size() > 0){
            		String uID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            		// StaffInfo.StaffID is filled from the coworker StaffNO during conversion, so
            		// this compares the pick with the signed-in staff ID; a match shows a toast
            		// and returns nothing.
            		if(mFlyersResult.get(0).StaffInfo != null && uID.equals(mFlyersResult.get(0).StaffInfo.StaffID)){
            			ToastUtils.showMessage("审批人不能选择自己！");
            			break;
            		}
            		Bundle bundle = new Bundle();
            		// Only the first entry is returned, under the key Approval, and qSetResult
            		// receives the bundle.
            		bundle.putSerializable("Approval", mFlyersResult.get(0));
            		qSetResult(bundle);
            	}
                break;
            default:
                break;
        }
    }
    
    /**
     * Maps a FrequentPassenger onto FlightCommonPassanger field by field, keeping the source
     * object in passenger so callers can reach the full record.
     */
    private FlightCommonPassanger convertFrequentFlyerToCommanPassenger(FrequentPassenger flyer) {
        FlightCommonPassanger commanPassenger = new FlightCommonPassanger();

        commanPassenger.PassengerName = flyer.PassengerNameCh;
        commanPassenger.PassengerIdNumber = flyer.passengerCertNum;
        // Passenger type is always set to the adult label, whatever the source holds.
        commanPassenger.PassengerType = "成人";
        commanPassenger.PassengerIdType = flyer.passengerCertTypeName;
        // Only the value 1 counts as an executive; 0 or any other number gives false.
        commanPassenger.IsExecutives = flyer.IsSeniorExecutive == 1 ? true : false;
        commanPassenger.PassengerIdTypeNum = flyer.passengerCertTypeID;
        commanPassenger.Birthday = flyer.passengerBirth;
        commanPassenger.staffTMCInfo = flyer.StaffInfo;
        commanPassenger.Phone = flyer.passengerPhone;
        commanPassenger.Gender = flyer.passengerGender;
        commanPassenger.keyId = flyer.keyId;
        commanPassenger.passenger = flyer;

        // Each identity card becomes one PassengerCertInfo in list order; with a null or empty
        // card list, passengerCertInfos is left unset.
        if (flyer.IdentityCardInfoList != null && !flyer.IdentityCardInfoList.isEmpty()) {
            commanPassenger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
            for (IdentityCardInfoVo identityCardInfoVo : flyer.IdentityCardInfoList) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = identityCardInfoVo.IdentityCardNO;
                certInfo.passengerCertTypeName = identityCardInfoVo.IdentityCardTypeName;
                certInfo.passengerCertTypeID = identityCardInfoVo.IdentityCardType;

                commanPassenger.passengerCertInfos.add(certInfo);
            }
        }

        return commanPassenger;
    }

    /**
     *  初始化常用航旅人次Fragment
     */
    private void initPassengerChoiceListFragment(){
        mBusinessFlightPassengerChoiceFragment = new BusinessFlightPassengerChoiceFragment();
        // Limits the fragment to a single pick, matching the one-approver rule in
        // FlyersChoiceListener.
        mBusinessFlightPassengerChoiceFragment.setMaxNumber(1);
        mBusinessFlightPassengerChoiceFragment.showTips();
        mBusinessFlightPassengerChoiceFragment.setSquaredTitle("常用审批人");
        mBusinessFlightPassengerChoiceFragment.setFrequentFlyers(mFrequentFlyers);
        // Shares the live selection list so the fragment can mark chosen rows; notifyDataChanged
        // is called after outside changes to redraw it.
        mBusinessFlightPassengerChoiceFragment.setChoiceFlyers(mFlyersResult);
        mBusinessFlightPassengerChoiceFragment.setChoiceListener(mChoiceListener);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace discards any earlier instance, so loadFlyer can call this again with loaded
        // travellers without stacking fragments.
        transaction.replace(com.na517.R.id.fl_passenger_choice_container, mBusinessFlightPassengerChoiceFragment);
        transaction.commit();
    }

    /**
     *  初始化组织结构Fragment
     * @param companyStaffInfoVo 公司组织结构信息
     */
    private void initCompanyOrganizational(CompanyStaffInfoVo companyStaffInfoVo){
        // Recreated on each call; the first call passes null and loadFlyer calls again with the
        // server's company structure.
        mCompanyOrganizationalStructureFragment = new CompanyOrganizationalStructureFragment();
        /*
                 * 直接将本地化的结果传入Fragment中
                 */
        mCompanyOrganizationalStructureFragment.setIsSelectApproval(true);
        // Puts the approval flag on the organisation fragment before it is attached.
        mCompanyOrganizationalStructureFragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        mCompanyOrganizationalStructureFragment.setOnContactListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.na517.R.id.fl_company_organizational_structure_container, mCompanyOrganizationalStructureFragment);
        transaction.commit();
    }
    
    /** 选取常用联系人内容显示View */
    private View initContentView() {
        // Inflated with a null parent because the view becomes the popup's root content rather
        // than joining the activity layout.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridView = (GridView) contentView.findViewById(R.id.gv_frequent_flyer);
        // 末尾显示已选中人数
        mTvAlreadyChoiceNumInPopwindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);
       
        return contentView;
    }
    
    /**取常用联系人GridView隐藏后响应事件*/
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Undoes the blur and arrow change made when the popup was opened from onClick.
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.isVisible()) {
                // The grid may have removed entries, so the visible staff fragment gets the shared
                // list again and its adapter is refreshed.
                mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
                mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };
    
    /** 显示已选联系人GridView的弹出窗口 */
    private class PassengerDetailPopWindow extends PopupWindow {
        /** 构造函数 */
        public PassengerDetailPopWindow() {
            // Focusable, full width and content height; focusability lets outside touches and the
            // back key dismiss it.
            super(initContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
    }
    
	/**1.常用航旅人次Fragment选择人员事件监控
    2.常用联系人GridView监控 */
    class FlyersChoiceListener implements IFlightBussinessFlyersChoiceListener {
    
        @Override
        public void onChooseItem(final FrequentPassenger flyer) {
        	// 已选中的相同旅客先移除
        	int index = mFlyersResult.indexOf(flyer);
        	// Removes an earlier copy of the same passenger, as judged by FrequentPassenger's
        	// equals, so choosing the current approver again puts it back rather than doubling it.
        	if(index != -1){
        		mFlyersResult.remove(index);
        	}
        	// With one approver already held, a different pick is refused with a toast and the
        	// count is not updated; example: A selected, B chosen, list stays [A].
        	if(mFlyersResult.size() == 1 ){
        		ToastUtils.showMessage("最多选择一个审批人");
        	}else{
        		mFlyersResult.add(flyer);
                // 更新已选人数显示
                updateSelectedState();
        	}
        }
        
        @Override
        public void onRemoveItem(FrequentPassenger flyer) {
        	// Removal of a passenger not in the list changes nothing but still refreshes the
        	// counts.
        	int index = mFlyersResult.indexOf(flyer);
        	if(index != -1){
        		mFlyersResult.remove(index);
        	}
            updateSelectedState();
        }
        
        /**
         * Returns the given passenger first, followed by every selected passenger sharing its
         * Chinese name, for a chooser between same-named people.
         */
        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {
            List<FrequentPassenger> passengers = new ArrayList<FrequentPassenger>();
            passengers.add(flyer);
            for (FrequentPassenger passenger : mFlyersResult) {
                if (passenger.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                    passengers.add(passenger);
                }
            }
            return passengers;
        }
        
        private void showWindow(List<FrequentPassenger> passengers) {
            // 显示高斯模糊效果
            mGaussianView.setVisibility(View.VISIBLE);

            SingleChoicePassengerPopwindow popwindow = new SingleChoicePassengerPopwindow(mContext, passengers);
            popwindow.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger flyer) {
                    // When the chosen passenger is not already selected, the first selected entry
                    // with the same non-empty Chinese name is swapped out for it; example: [Li
                    // (card X)] plus Li (card Y) gives [Li (card Y)].
                    if (mFlyersResult.indexOf(flyer) == -1) {
                        for (FrequentPassenger frequentFlyer : mFlyersResult) {
                            // Entries with a null or empty Chinese name are skipped so equals is
                            // never called on a null name.
                            if (StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh)) continue;
                            if (frequentFlyer.PassengerNameCh.equals(flyer.PassengerNameCh)) {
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
            popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);
                }
            });
            // Shown at the bottom of the view with id main in the activity's layout, over the blur
            // layer made visible above.
            popwindow.showAtLocation((View) mContext.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
    
    /** 跳转到员工信息对应页面 */
    @Override
    public void addFragment(FlightBaseFragment fragment) {
        // Staff fragments get the shared selection list so their rows show the current approver,
        // and the reference lets dismissListener refresh them later.
        if (fragment instanceof FlightBussinessStaffFragment) {
            mFlightBussinessStaffFragment = (FlightBussinessStaffFragment) fragment;
            mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
        }
        fragment.setOnContactListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(com.na517.R.id.fl_company_organizational_structure_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Back stack entry lets back pop to the organisation fragment, after which onBackPressed
        // restores the frequent list.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // Hides the frequent list so the drilled-down fragment has the screen; onBackPressed shows
        // it again.
        mFlPassengerContainer.setVisibility(View.GONE);
    }
    
    @Override
    public void onChooseItem(CoWorkerVo staffInfoVo) {
        // Coworker picks from the organisation fragments go through the same conversion and
        // single-approver rules as the other sources.
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(staffInfoVo);
        mChoiceListener.onChooseItem(flyer);
    }
    
    @Override
    public void onRemoveItem(CoWorkerVo staffInfoVo) {
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(staffInfoVo);
        mChoiceListener.onRemoveItem(flyer);
    }
    
    @Override
    public int isBusinessType() {
        // Fixed business type value reported to the contact listener callers.
        return 0;
    }

    /**
     * Builds a FrequentPassenger from a coworker, taking only the first identity card and the
     * first department position when those lists are non-empty.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentFlyer(CoWorkerVo staffInfoVo) {
        FrequentPassenger flyer = new FrequentPassenger();
        flyer.PassengerNameCh = staffInfoVo.Name;
        if (staffInfoVo.IdentityCardInfoList != null
                && staffInfoVo.IdentityCardInfoList.size() != 0) {
            flyer.passengerCertTypeID = staffInfoVo.IdentityCardInfoList.get(0).IdentityCardType;
            flyer.passengerCertNum = staffInfoVo.IdentityCardInfoList.get(0).IdentityCardNO;
            flyer.passengerCertTypeName = staffInfoVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        flyer.PassengerTypeID = 0;// 乘机人类型
        flyer.passengerPhone = staffInfoVo.PhoneNum;
        flyer.StaffInfo = new StaffTMCInfo();
        // StaffNO becomes StaffID, which is the value the submit check compares with the signed-in
        // user's staff ID.
        flyer.StaffInfo.StaffID = staffInfoVo.StaffNO;
        flyer.StaffInfo.StaffName = staffInfoVo.Name;
        flyer.StaffInfo.CompanyName = staffInfoVo.CompanyName;
        flyer.StaffInfo.CompanyID  = staffInfoVo.CompanyNO;
        flyer.IsSeniorExecutive = staffInfoVo.IsSeniorExecutive;
        flyer.passengerGender = staffInfoVo.Sex;
        if (staffInfoVo.DeptPositionInfo != null && staffInfoVo.DeptPositionInfo.size() != 0) {
            flyer.StaffInfo.DepartmentID = staffInfoVo.DeptPositionInfo.get(0).deptNO;
            flyer.StaffInfo.DepartmentName = staffInfoVo.DeptPositionInfo.get(0).deptName;
            flyer.StaffInfo.PositionID = staffInfoVo.DeptPositionInfo.get(0).positionNO;
        }
        // keyId also takes StaffNO, so the same coworker picked twice converts to matching keys.
        flyer.keyId = staffInfoVo.StaffNO;
        flyer.IdentityCardInfoList = staffInfoVo.IdentityCardInfoList;
        return flyer;
    }

	/** 更新已选人数 */
    private void updateSelectedState() {
        // 已选人数
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", mFlyersResult.size()));
        // Both counters show the same number: the bottom bar and the popup header.
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", mFlyersResult.size()));
    }
    

	@Override
	public void loadFlyer(QueryFrequentTravelerAndStaffResponse response) {
		if(response != null){
		    // Rebuilds the frequent fragment only for a non-empty traveller list; otherwise the
		    // empty placeholder from initView stays.
		    if (response.TravellerList != null && response.TravellerList.size() != 0) {
                this.mFrequentFlyers = response.TravellerList;
                initPassengerChoiceListFragment();
            }
            if (response.CompanyStaffInfo != null) {
                // The server leaves this list null when the company has only its root, so an empty
                // list is put in before the fragment reads it.
                if (response.CompanyStaffInfo.OutQueryDeptList == null) {
                    //如果只有根公司，此参数为空，程序中需要新建此List
                    response.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
                }
                initCompanyOrganizational(response.CompanyStaffInfo);
            }
            
		}
	}

	@Override
	public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest() {
		// Identifies the booking user entirely from the cached AccountInfo of the signed-in user.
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
		// Only the first identity card is sent, and only when the account has at least one.
		if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
		    staffTMCInfo.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
		    staffTMCInfo.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
		}
		staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
		request.BookingUserInfo = staffTMCInfo;
        // Fixed travel and business type codes sent with every load.
        request.TravelType = 0;
        request.BusiType = 1;
        // 0：不需要传CS返回旅客；1：需要传CS返回旅客；2：两者返回
        request.IsNeedFrequentTraveler = 2;
        // 0：所有人；1：没有离职员工；2：没有出差类型
        request.AllUserOrDeptUser = 2;
		return request;
	}
	
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	         
	        // The contact helper sees every result first, before the null checks below.
	        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
	        
	        // Results without an intent or extras, such as a cancelled search, are ignored.
	        if (data == null)
	            return;
	        Bundle bundle = data.getExtras();
	        if (bundle == null) {
	            return;
	        }
	        switch (resultCode) {
	            case RESULT_OK: {
	                switch (requestCode) {
	                    // The search screen returns a serialized CoWorkerVo under Result, which
	                    // goes through the same conversion and choose path as an organisation-tree
	                    // pick.
	                    case SEARCH_CODE: {
	                    	CoWorkerVo  coWorkerVo = (CoWorkerVo) bundle.getSerializable("Result");
	                        // The passenger fragment is redrawn so the new selection shows in its
	                        // list.
	                        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
	                        mChoiceListener.onChooseItem(flyer);
	                        if(mBusinessFlightPassengerChoiceFragment != null){
                                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                            }
	                        break;
	                    }
	                    default:
	                        break;
	                }
	            }
	            // A successful result passes on into this case, which only breaks.
	            case RESULT_CANCELED:
	                break;
	            default:
	        }
	        
	    }
	 
	@Override
    public void finish() {
        super.finish();
        // Reports the finish to the tracing agent after the activity is told to finish.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing calls wrap each lifecycle step, start hooks before super and end hooks after it.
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
        // The stop hook runs after super has completed.
        ActivityInfo.stopActivity();
    }
}
