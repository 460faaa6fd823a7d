/*
 * Lets the user build a list of people for a booking and returns that list to the caller as
 * CommonPassenger objects. People can come from a frequent-passenger fragment, the company
 * organization screens, a colleague search, the phone's contacts or the add-person screens. Launch
 * extras set the business type, trip type, head-count limit and which sources appear. The
 * selection itself is read from and updated through the presenter, and child screens receive the
 * current selection and answer through onActivityResult or EventBus events. onCreate must read the
 * extras before building views, and the detail popup must exist before the selected count is first
 * rendered.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.selectpassenger.adapter.MyDepartMentAdapter;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ApplicationFormEvent;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.event.CompanyStaffClickEvent;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.fragment.FrequentPassengerFragment;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.presenter.SelectPassengerContract;
import com.na517.selectpassenger.presenter.impl.SelectPassengerPresenter;
import com.tools.common.util.SPUtils;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

public class SelectPassengerActivity extends TitleBarMVPActivity<SelectPassengerContract.Presenter> implements SelectPassengerContract.View, ApplicationFormEvent.AppFormCallBack {
    /**
     * Request codes for onActivityResult; each code decides which extra is read from the returned
     * bundle and how it is turned into a selection change.
     */
    private static final int ADD_OUTER_CONTACT = 30001;
    private static final int ADD_PASSENGER = 30000;
    private static final int APPLICATION_FORMS_CODE = 255;
    /**
     * Head-count cap used when the launch bundle has no "total_limit"; the chosen limit also
     * reaches the presenter, the frequent fragment and the popup hint text.
     */
    public static final int DEFAULT_LIMIT = 9;
    /**
     * Preference key for the last answer passed to isShowOrganization; onCreate and the company
     * container click read it back, so onCreate sees whatever was stored before this screen asks
     * again.
     */
    public static final String ISSHOW_ORGANIZATION_STRUCTURE = "isShow_organization_structure";
    private static final int SEARCH_CODE = 10008;
    public static final int SEARCH_OUTER_CONTACT = 40001;
    public static final String SELECT_DISPLAY_NAME = "SELECT_DISPLAY_NAME";

    /**
     * 0 selects the colleague-search and external-person paths throughout; any other value sends
     * search to the company screens and adding to the private-passenger screen.
     */
    private int tripType = 0;
    private BizType bizType = BizType.FLIGHT;
    /**
     * Set when the caller asked for CAR; bizType is then treated as TRAIN everywhere, and this
     * flag alone keeps the recent-passenger list from being filled.
     */
    private boolean isCarBizType = false;
    /**
     * These initializers only survive when the launch intent has no extras; with extras
     * getIntentData overrides them, e.g. the search bar then shows unless the caller passes false.
     */
    private boolean isShowSearchBar = false;
    private boolean isShowFrequent = true;
    private boolean isShowOutContacts = false;
    private boolean mIsShowCompanyArch = true;
    private boolean isShowApplicationForms = false;
    private int totalLimit = DEFAULT_LIMIT;
    private String title;
    private String companyNo;
    private String tmcNo;

    /**
     * Sources the caller allows in the function zone; null or empty hides the whole zone in
     * initFunctionZone.
     */
    private List<SelectPersonComponent.FunctionType> functionTypeList;

    private FrequentPassengerFragment mFrequentPassengerFragment;

    /**
     * Recent passengers from the presenter; this same list object is handed to the fragment and
     * renderRecentPassengerView refills it in place instead of replacing the reference.
     */
    private List<FrequentPassenger> mFrequentPassenger = new ArrayList<>();
    private SimpleGridViewAdapter mSelectedAdapter;

    public AccountInfo accountInfo;

    private FrameLayout mFlPassengerContainer; // 包裹常用旅客FM的父容器
    private PopupWindow mPassengerConfirmPopupWindow;

    /**
     * Department data from requestMyDepartMent; stays null when that request is skipped, and the
     * unassigned-staff click then opens the company screen without a starting department.
     */
    private OutQueryDeptPageTo myDepartMentBean;

    private TextView mTvAlreadyChoiceNum;
    /**
     * Count label inside the detail popup; it is assigned by initContentView when the popup is
     * built, so renderSelectResultView must not run before initManuelSelectView.
     */
    private TextView mTvAlreadyChoiceNumInPopwindow;

    private SVGTextView mTvPassengerDetail;

    private LinearLayout mLyConfirmContainer;
    private GridView mChoiceGridView;

    /**
     * Dimming overlay shown while either popup is open and hidden again by the popups' dismiss
     * listeners.
     */
    private View mGaussianView;

    @Override
    public void initPresenter() {
        presenter = new SelectPassengerPresenter(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first so initView sees the right limit, biz type and flags, and the
        // presenter is given the same settings right after.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_select_passenger);

        // getIntentData calls presenter.setSelectedPassenger, so presenter must already have been
        // assigned by initPresenter.
        getIntentData();
        initView();

        presenter.setTotalLimit(totalLimit);
        presenter.setTripType(tripType);
        presenter.setBizType(bizType);

        // Registration is what lets the @Subscribe handlers below receive click events; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        // When the stored organization value is true, the unassigned-staff and outer-contact
        // entries are hidden and the department request is skipped, leaving myDepartMentBean null.
        if (new SPUtils(mContext).getValue(SelectPassengerActivity.ISSHOW_ORGANIZATION_STRUCTURE,
                false)) {
            $(R.id.not_assign_layout).setVisibility(View.GONE);
            $(R.id.ll_outer_contacts).setVisibility(View.GONE);
        } else {
            //我的组织架构请求
            presenter.requestMyDepartMent();
        }

        presenter.getContacts();
        presenter.getHideFieldProperty();
    }

    @Subscribe
    public void onCompanyDeptClicked(CompanyDeptClickEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("ext.max_limit", totalLimit);
        bundle.putSerializable("biz_type", bizType);
        bundle.putSerializable("ext.department", new DepartmentClickEvent(event.getDeptTo(), event.getCurrentPath(), false, 0));
        bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
    }

    @Subscribe
    public void onCompanyStaffClicked(CompanyStaffClickEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("ext.max_limit", totalLimit);
        bundle.putSerializable("biz_type", bizType);
        bundle.putSerializable("ext.staff", new StaffListEvent(event.getmUserList(), event.getPath(), ""));
        bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to and calling into this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies launch extras into fields; with no extras nothing is read, the field initializers
     * stay in force and presenter.setSelectedPassenger is never called.
     */
    private void getIntentData() {

        List<FrequentPassenger> frequentPassengers = new ArrayList<>();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // accountInfo comes from the JSON stored under "accountInfo", not from the intent;
        // initView reads its company name.
        String info = (String) SPUtils.get("accountInfo", "");
        accountInfo = JSON.parseObject(info, AccountInfo.class);


        if (bundle != null) {

            tripType = bundle.getInt("trip_type", 0);
            bizType = (BizType) bundle.getSerializable("biz_type");
            // CAR is folded into TRAIN so every later TRAIN branch (labels, add screen) applies;
            // isCarBizType keeps the difference.
            if (bizType == BizType.CAR) {
                bizType = BizType.TRAIN;
                isCarBizType = true;
            }

            companyNo = bundle.getString("company_no", "");
            tmcNo = bundle.getString("tmc_no", "");

            isShowFrequent = bundle.getBoolean("is_show_frequent", true);
            isShowSearchBar = bundle.getBoolean("is_show_search_bar", true);
            isShowOutContacts = bundle.getBoolean("is_show_out_contacts", false);
            isShowApplicationForms = bundle.getBoolean("is_show_application_forms", false);

            totalLimit = bundle.getInt("total_limit", DEFAULT_LIMIT);
            title = bundle.getString("title", "乘车");

            functionTypeList = (List<SelectPersonComponent.FunctionType>) bundle.getSerializable("function");

            // Preselection: each incoming CommonPassenger contributes its wrapped
            // FrequentPassenger, so two entries preselect two people; null or empty leaves the
            // selection empty.
            List<CommonPassenger> passengerListFromCrateOrder =
                    (List<CommonPassenger>) bundle.getSerializable("selected_contacts");
            if (passengerListFromCrateOrder != null && passengerListFromCrateOrder.size() != 0) {
                List<FrequentPassenger> selectedPassengerList = new ArrayList<>();
                for (CommonPassenger item : passengerListFromCrateOrder) {
                    selectedPassengerList.add(item.passenger);
                }
                frequentPassengers.addAll(selectedPassengerList);
            }

            // 设置选中的乘机人
            presenter.setSelectedPassenger(frequentPassengers);
        }

    }

    private void initView() {

        // The title is "选择" followed by the caller's title, which defaults to "乘车" when the extra
        // is absent.
        setTitle("选择" + title);

        $(R.id.sv_container).scrollTo(0,0);

        ((TextView) $(R.id.tv_company_name)).setText(accountInfo.getCompanyName());

        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // With a limit of one the confirm bar is hidden for every biz type except HOTEL;
        // onActivityResult posts a ConfirmEvent after a search under the same condition.
        if ((totalLimit == 1 && bizType != BizType.HOTEL) ||
                (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        // 提交
        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                // Submitting goes through setSelectResult, which shows a toast instead of
                // returning when nobody is selected.
                setSelectResult();
            }
        });

        //选择企业员工
        $(R.id.not_assign_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                // When department data has loaded, its first department is passed as the starting
                // point with a one-element path holding the company name.
                if (myDepartMentBean != null && myDepartMentBean.outQueryDeptList !=null && myDepartMentBean.outQueryDeptList.size() > 0) {
                    ArrayList<String> path = new ArrayList<>();
                    path.add(accountInfo.getCompanyName());
                    bundle.putSerializable("ext.department.num", new DepartmentClickEvent(myDepartMentBean.outQueryDeptList.get(0), path, false, 0));
                }
                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
            }
        });
        $(R.id.fl_company_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                // The preference is read at click time; a stored true only shows a toast,
                // otherwise the company screen opens at its root with the current selection.
                if (new SPUtils(mContext).getValue(SelectPassengerActivity.ISSHOW_ORGANIZATION_STRUCTURE,
                        false)) {
                    ToastUtils.showCenterMessage("组织架构不可用，请搜索员工");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ext.max_limit", totalLimit);
                    bundle.putSerializable("biz_type", bizType);
                    bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                    IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                }
            }
        });


        // 已选择%d人
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);

        // 详情
        initManuelSelectView();

         // 常用旅客容器FM
        mFlPassengerContainer = (FrameLayout) findViewById(R.id.fl_frequent_passenger_select_container);

        // When hidden, mFrequentPassengerFragment stays null. Callers null-check it.
        if (isShowFrequent) {
            // 常用联系人
            initFrequentContactFragment();
        }
        else {
            mFlPassengerContainer.setVisibility(View.GONE);
        }

        initSearchBar();

        // The entry is hidden unless the caller asked for outer contacts, but the click handler is
        // attached either way.
        if (!isShowOutContacts) {
            $(R.id.ll_outer_contacts).setVisibility(View.GONE);
        }
        $(R.id.ll_outer_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                // The outer-contact screen gets the selection under "ext.selected_contacts" and
                // the limit under "ext.total_limit", not the "ext.max_limit" key the company
                // screens use.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ext.selected_contacts", (Serializable) presenter.getSelectedPassenger());
                bundle.putInt("ext.total_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                IntentUtils.startActivity(mContext, OuterContactListActivity.class, bundle);
            }
        });

        initFunctionZone();
        // Uses mTvAlreadyChoiceNumInPopwindow, created by initManuelSelectView above, and shows
        // the count of any preselected passengers.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }



    /**
     * 是否显示搜索框
     */
    private void initSearchBar() {
        if (!isShowSearchBar) {
            $(R.id.ll_search).setVisibility(View.GONE);
        }
        $(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);

                // Trip type 0 searches colleagues and expects one CoWorkerVo back under
                // SEARCH_CODE; other trip types open the company screen, which is started without
                // a request code.
                if (tripType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bizType", bizType.getType());
                    IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, bundle, SEARCH_CODE);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ext.max_limit", totalLimit);
                    bundle.putSerializable("biz_type", bizType);
                    bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                    IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                }
            }
        });

        if (tripType == 0) {
            ((TextView) $(R.id.tv_search_tips)).setText("搜索同事");
        } else {
            ((TextView) $(R.id.tv_search_tips)).setText("搜索企业同事");
        }
    }


    /**
     * 点我录入后显示的View
     */
    private void initManuelSelectView() {
        // Dismissing the detail popup clears the overlay, turns the arrow back up and refreshes
        // the fragment so its checks match any change made inside the popup.
        PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
                mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.svg_blue_arrow_up,
                        0);

                if (mFrequentPassengerFragment != null) {
                    mFrequentPassengerFragment.notifyDataChanged();
                }
            }
        };

        mGaussianView = findViewById(R.id.view_gaussian_layer);
        // The constructor inflates its content through initContentView, which also assigns
        // mChoiceGridView and mTvAlreadyChoiceNumInPopwindow.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);

        mTvPassengerDetail = (SVGTextView) findViewById(R.id.tv_passenger_detail);
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                // The same label opens and closes the popup; each opening builds a new adapter
                // from the presenter's current list.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, selectedPassenger);
                    mSelectedAdapter.setList(selectedPassenger);

                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.svg_blue_arrow_down,
                            0);
                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    // measure(0, 0) measures with unspecified specs so the popup height is known
                    // before it is shown.
                    contentView.measure(0, 0);
                    int popHeight = contentView.getMeasuredHeight();

                    int[] location = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(location);
                    // With nobody selected the popup is placed at the bar's screen top minus the
                    // bar height; otherwise it drops from the bar with offset -(bar height + popup
                    // height), e.g. a 120px bar and 400px popup give -520, putting the popup's
                    // bottom at the bar's top.
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        mPassengerConfirmPopupWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - mLyConfirmContainer.getHeight());
                    } else {
                        mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + popHeight));
                    }

                }
            }
        });

    }

    /**
     * 功能区（联系人选择区域）
     */
    private void initFunctionZone() {
        // Toggles the frequent fragment only when it exists, then scrolls back to the top either
        // way.
        $(R.id.tv_frequent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                if (mFrequentPassengerFragment != null) {
                    mFrequentPassengerFragment.toggleVisibility();
                }
                $(R.id.sv_container).scrollTo(0,0);
            }
        });
        $(R.id.tv_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
            }
        });
        $(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                // Only the first picked contact is used, and a blank phone number makes the pick
                // do nothing.
                IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
                    @Override
                    public void success(List<Contact> contacts) {
                        String phoneNum = contacts.get(0).CommonContactPhone;
                        String name = contacts.get(0).CommonContactName;
                        if (!StringUtils.isNullOrEmpty(phoneNum)) {
                            // Spaces, "+86" and dashes are removed in that order, e.g. "+86
                            // 138-0000 0000" becomes "13800000000".
                            phoneNum = phoneNum.replaceAll(" ", "");
                            //去 +86 -
                            phoneNum = phoneNum.replaceAll("\\+86", "").replaceAll("-", "");

                            ArrayList<CommonPassenger> contactorChoiceList = new ArrayList<>();
                            CommonPassenger currentPhone = new CommonPassenger();
                            currentPhone.PassengerName = name;
                            currentPhone.Phone = phoneNum;
                            contactorChoiceList.add(currentPhone);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("SelectPassenger", contactorChoiceList);
                            // This path returns a single CommonPassenger holding only name and
                            // phone and finishes at once, bypassing the selection list and the
                            // limit.
                            qSetResult(bundle);
                            mContext.finish();
                        }
                    }

                    @Override
                    public void error(Exception ex) {

                    }
                });

                contactOperate.pickerContact(mContext);
            }
        });
        $(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                // Trip type 0 adds an external person under ADD_OUTER_CONTACT; others add a
                // private passenger with "train" set to "1" under ADD_PASSENGER; both results
                // become a PassengerSelectEvent in onActivityResult.
                if (tripType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ext.biz_type", bizType);
                    IntentUtils.startActivityForResult(mContext, AddOuterPassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ext.biz_type", bizType);
                    bundle.putString("train","1");
                    IntentUtils.startActivityForResult(mContext, AddPrivatePassengerActivity.class, bundle, ADD_PASSENGER);
                }
            }
        });

        if (functionTypeList != null && functionTypeList.size() != 0) {
            // Without FREQUENT_CONTACTS the tab is hidden; otherwise the label follows the biz
            // type, and for FLIGHT the layout's own text is kept.
            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS)) {
                $(R.id.tv_frequent).setVisibility(View.GONE);
            } else {
                if (bizType == BizType.CONTACTS || bizType == BizType.HOTEL_CONTACT) {
                    $(R.id.tv_frequent).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_frequent)).setText("常用联系人");
                } else if (bizType == BizType.TRAIN) {
                    $(R.id.tv_frequent).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_frequent)).setText("常用乘车人");
                } else if (bizType == BizType.HOTEL) {
                    ((TextView) $(R.id.tv_frequent)).setText("常用入住人");
                }
            }

            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT)) {
                $(R.id.tv_company).setVisibility(View.GONE);
            }

            // The phone-contact source is also hidden for HOTEL even when the caller allows it.
            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.LOCAL_ADDRESS) || bizType == BizType.HOTEL) {
                $(R.id.tv_phone).setVisibility(View.GONE);
            }

            // The invite entry is hidden when not allowed, or for HOTEL on a non-zero trip type;
            // otherwise contact and train types get their own labels.
            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.INVITE_PERSON) || (bizType == BizType.HOTEL && tripType != 0)) {
                $(R.id.tv_invite).setVisibility(View.GONE);
            } else {
                if (bizType == BizType.CONTACTS || bizType == BizType.HOTEL_CONTACT) {
                    $(R.id.tv_invite).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_invite)).setText("添加联系人");
                } else if (bizType == BizType.TRAIN) {
                    $(R.id.tv_invite).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_invite)).setText("添加乘车人");
                }
            }
            // For trip type 0 this replaces whatever invite label was set above: HOTEL and FLIGHT
            // have their own external labels and every other type gets the ride label; visibility
            // is left as decided above.
            if (tripType == 0) {
                if (bizType == BizType.HOTEL) {
                    ((TextView) $(R.id.tv_invite)).setText("添加外部入住人");
                } else if (bizType == BizType.FLIGHT) {
                    ((TextView) $(R.id.tv_invite)).setText("添加外部乘机人");
                } else {
                    ((TextView) $(R.id.tv_invite)).setText("添加外部乘车人");
                }
            }
        } else {
            // With no function list at all the whole source zone is hidden.
            $(R.id.ll_function).setVisibility(View.GONE);
        }

    }

    /**
     * Counts answers from isShowOrganization, renderCompanyAndStaffView and
     * renderRecentPassengerView; the loading dialog closes when the count reaches exactly 3, in
     * whatever order they arrive.
     */
    private int respCnt = 0;
    private static final String TAG = "SelectPassengerActivity";

    /**
     * 是否显示企业组织架构
     */
    @Override
    public void isShowOrganization(boolean isShow) {
        respCnt++;
        mIsShowCompanyArch = isShow;

        // Persisted so the next onCreate and the company container click see this answer.
        new SPUtils(mContext).setValue(SelectPassengerActivity.ISSHOW_ORGANIZATION_STRUCTURE,
                isShow);

        if (respCnt == 3) {
            dismissLoadingDialog();
        }

        // The company block shows only when isShow is true and the trip type is 0.
        if (mIsShowCompanyArch && tripType == 0) {
            $(R.id.fl_company_container_parent).setVisibility(View.VISIBLE);
        } else {
            $(R.id.fl_company_container_parent).setVisibility(View.GONE);
        }
    }

    @Override
    public void showMyDepartMent(OutQueryDeptPageTo myDepartMent) {
        // Kept for the unassigned-staff click, which starts from the first department in this
        // data.
        myDepartMentBean = myDepartMent;
        initCompanyOrganizationFragment(myDepartMent);
    }

    /**
     * 按业务类型缓存隐藏字段
     * @param hideField 隐藏字段
     * @param bizType 业务类型
     */
    @Override
    public void saveHideFieldProperty(String hideField, String bizType) {
        // The key is the fixed prefix followed by the biz type text, so each business type keeps
        // its own stored value.
        SPUtils spUtils = new SPUtils(this);
        spUtils.setValue("SelectPassengerHideField" + bizType, hideField);
    }

    /**
     * Called by the presenter and by this class after the selection changes; both count labels
     * always show the same number.
     */
    @Override
    public void renderSelectResultView(int size) {
        // 刷新数据
        if (mFrequentPassengerFragment != null) {
            mFrequentPassengerFragment.notifyDataChanged();
        }
        // 已选X人
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", size));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", size));
    }

    @Override
    public void renderCompanyAndStaffView(CompanyStaffInfoVo CompanyStaffInfo) {
        respCnt++;
        if (respCnt == 3) {
            dismissLoadingDialog();
        }

        if (mIsShowCompanyArch) {
        }
    }

    @Override
    public void renderRecentPassengerView(List<FrequentPassenger> passengerList) {
        respCnt++;
        if (respCnt == 3) {
            dismissLoadingDialog();
        }

        // The fragment is null when isShowFrequent is false, so this flag check also guards the
        // call below; CAR callers never get the list.
        if (isShowFrequent && !isCarBizType) {
            mFrequentPassenger.clear();
            mFrequentPassenger.addAll(passengerList);
            mFrequentPassengerFragment.notifyDataChanged();
        }
    }

    @Override
    public void setSelectResult() {
        // The conversion returns null when nothing is selected, which is what triggers the toast.
        List<CommonPassenger> passengerList = convertFrequent2CommomPassenger();
        if (passengerList == null) {
            ToastUtils.showMessage("您还没有选择任何人");
        } else {
            // With application forms on, the list leaves as an ApplicationFormEvent carrying this
            // activity as callback; backToCreateOrder or an APPLICATION_FORMS_CODE result clears
            // the flag and calls back here, so the second pass returns the result.
            if (isShowApplicationForms) {
                EventBus.getDefault().post(new ApplicationFormEvent(SelectPassengerActivity.this, passengerList));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectPassenger", (Serializable) passengerList);
                // tmpList stays null unless an APPLICATION_FORMS_CODE result filled it.
                bundle.putSerializable("ApplyInfoVo", (Serializable) tmpList);
                qSetResult(bundle);
            }
        }
    }

    /**
     * Returns null, not an empty list, when nothing is selected; setSelectResult depends on that
     * null.
     */
    public List<CommonPassenger> convertFrequent2CommomPassenger() {
        List<FrequentPassenger> result = presenter.getSelectedPassenger();
        List<CommonPassenger> list;
        if (result == null || result.size() == 0) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (FrequentPassenger frequent : presenter.getSelectedPassenger()) {
                CommonPassenger commonPassenger = convertFrequentPassengerToCommonPassenger(frequent);
                list.add(commonPassenger);
            }
        }
        return list;
    }

    /**
     * Builds the result entry field by field and also writes cleaned values back into the source
     * FrequentPassenger (birth date, Chinese name, keyId, phone).
     */
    private CommonPassenger convertFrequentPassengerToCommonPassenger(FrequentPassenger passenger) {
        CommonPassenger commonPassenger = new CommonPassenger();

        commonPassenger.PassengerName = passenger.PassengerNameCh;
        commonPassenger.PassengerNameEn = passenger.PassengerNameEn;
        commonPassenger.PassengerFullSpell = passenger.PassengerFullSpell;
        commonPassenger.PassengerIdNumber = passenger.passengerCertNum;
        // The type is always the adult label; IsExecutives is true only when IsSeniorExecutive
        // equals 1.
        commonPassenger.PassengerType = "成人";
        commonPassenger.IsExecutives = passenger.IsSeniorExecutive == 1;
        commonPassenger.IsSeniorExecutive = passenger.IsSeniorExecutive;
        commonPassenger.PassengerIdTypeNum = passenger.passengerCertTypeID;
        commonPassenger.PassengerIdType = FrequentPassenger.convertCertType(passenger.passengerCertTypeID);
        if (!StringUtils.isNullOrEmpty(passenger.passengerBirth)) {
            passenger.passengerBirth = passenger.passengerBirth.trim();
        }
        commonPassenger.Birthday = passenger.passengerBirth;

        commonPassenger.staffTMCInfo = passenger.StaffInfo;
        commonPassenger.Phone = passenger.passengerPhone;
        commonPassenger.Gender = passenger.passengerGender;

        // The source object is kept, so the later cleanup steps and CreateOrderPhoneNum read and
        // write it through this reference.
        commonPassenger.passenger = passenger;

        List<IdentityCardInfoVo> list = passenger.IdentityCardInfoList;
        // A card with IdentityCardNO uses that number and IdentityCardType, otherwise
        // PassengerCertNum and PassengerCertTypeID are used; a card with neither is skipped, and a
        // null or empty list leaves passengerCertInfos unset.
        if (passenger.IdentityCardInfoList != null && !passenger.IdentityCardInfoList.isEmpty()) {
            commonPassenger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
            for (IdentityCardInfoVo vo : list) {
                PassengerCertInfo passengerCertInfo;
                if (vo.IdentityCardNO != null) {
                    passengerCertInfo = new PassengerCertInfo();
                    passengerCertInfo.passengerCertNum = vo.IdentityCardNO;
                    vo.IdentityCardTypeName = FrequentPassenger.convertCertType(vo.IdentityCardType);
                    passengerCertInfo.passengerCertTypeName = (vo.IdentityCardTypeName);
                    passengerCertInfo.passengerCertTypeID = (vo.IdentityCardType);
                    commonPassenger.passengerCertInfos.add(passengerCertInfo);
                } else if (vo.PassengerCertNum != null) {
                    passengerCertInfo = new PassengerCertInfo();
                    passengerCertInfo.passengerCertNum = vo.PassengerCertNum;
                    vo.IdentityCardTypeName = FrequentPassenger.convertCertType(vo.PassengerCertTypeID);
                    passengerCertInfo.passengerCertTypeName = (vo.PassengerCertTypeName);
                    passengerCertInfo.passengerCertTypeID = (vo.PassengerCertTypeID);
                    commonPassenger.passengerCertInfos.add(passengerCertInfo);
                }
            }
        }

        //去空格
        if (commonPassenger.passenger != null && !TextUtils.isEmpty(commonPassenger.passenger.PassengerNameCh)) {
            // Spaces are stripped from the Chinese name before the key is derived, so "张 三" and
            // "张三" with the same certificate number get the same MD5 key.
            commonPassenger.passenger.PassengerNameCh = commonPassenger.passenger.PassengerNameCh.replaceAll(" ", "");
        }
        // An existing keyId is kept; only a null or empty one is replaced by the MD5 of name plus
        // certificate number.
        if (commonPassenger.passenger != null && StringUtils.isNullOrEmpty(commonPassenger.passenger.keyId)) {
            commonPassenger.passenger.keyId = Md5Sign.md5(commonPassenger.passenger.PassengerNameCh + commonPassenger.passenger.passengerCertNum);
        }
        if (passenger.keyId != null) {
            commonPassenger.keyId = passenger.keyId;
        } else {
            commonPassenger.keyId = commonPassenger.passenger.keyId;
        }
        // PassengerName took the unstripped name earlier, so it is stripped separately here.
        if (!TextUtils.isEmpty(commonPassenger.PassengerName)) {
            commonPassenger.PassengerName = commonPassenger.PassengerName.replaceAll(" ", "");
        }
        //去空格
        if (!TextUtils.isEmpty(commonPassenger.PassengerNameEn)) {
            commonPassenger.PassengerNameEn = passenger.PassengerNameEn.replaceAll(" ", "");
        }
        //拼音去空格
        if (!TextUtils.isEmpty(commonPassenger.PassengerFullSpell)) {
            commonPassenger.PassengerFullSpell = passenger.PassengerFullSpell.replaceAll(" ", "");
        }

        // Spaces and dashes are removed, e.g. "138-0000 0000" becomes "13800000000", and the value
        // is written back so CreateOrderPhoneNum below gets the cleaned number; an empty phone
        // leaves both unchanged.
        if (!StringUtils.isNullOrEmpty(commonPassenger.Phone)) {
            commonPassenger.Phone = commonPassenger.Phone.replaceAll(" ", "").replaceAll("-", "");//去除空格
            passenger.passengerPhone = commonPassenger.Phone;
        }

        commonPassenger.CreateOrderPhoneNum = commonPassenger.passenger.passengerPhone;

        return commonPassenger;
    }

    /**
     * 初始化常用联系人列表
     */
    private void initFrequentContactFragment() {
        // The fragment is given the presenter's selected list, mFrequentPassenger, the limit,
        // title and biz type before it is attached.
        mFrequentPassengerFragment = new FrequentPassengerFragment();

        mFrequentPassengerFragment.setBizType(bizType);
        mFrequentPassengerFragment.setTitle(title);
        mFrequentPassengerFragment.setMaxNumber(totalLimit);

        mFrequentPassengerFragment.setSelectedPassengers(presenter.getSelectedPassenger());
        mFrequentPassengerFragment.setFrequentPassenger(mFrequentPassenger);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_frequent_passenger_select_container, mFrequentPassengerFragment);
        // commitAllowingStateLoss lets the transaction run even after state has been saved,
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        $(R.id.sv_container).scrollTo(0,0);
    }

    /**
     * 初始化企业组织架构列表
     */
    private void initCompanyOrganizationFragment(OutQueryDeptPageTo book) {
        // Fills the company name label and the department list from the fetched data, then scrolls
        // back to the top.
        MyDepartMentAdapter.initView(this, ((TextView) $(R.id.tv_company_name)), ((ListView) $(R.id.lv_content)), book);
        $(R.id.sv_container).scrollTo(0, 0);
    }


    /**
     * Runs from the PassengerDetailPopWindow constructor; with the default limit the hint reads
     * "(最多添加9人，点击可删除)".
     */
    private View initContentView() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) popView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopwindow = (TextView) popView.findViewById(R.id.tv_passenger_num);

        TextView textView = (TextView) popView.findViewById(R.id.tv_hint);
        textView.setText("(最多添加" + totalLimit + "人，点击可删除)");
        return popView;
    }

    private class PassengerDetailPopWindow extends PopupWindow {

        /**
         * Full-width, wrap-height and focusable, so the popup takes key and touch focus while it
         * is shown.
         */
        public PassengerDetailPopWindow(){
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contact helper sees every result first, before the null checks, so its own pick
        // result is handled even when data has no extras.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);

        if (data == null) {
            return;
        }
        Bundle b = data.getExtras();
        if (b == null) {
            return;
        }


        // Only RESULT_OK results are handled; any other result code changes nothing here.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    //外部乘机人添加返回
                    case ADD_OUTER_CONTACT:
                        FrequentPassenger outerContactPassenger  = (FrequentPassenger) b.getSerializable("OuterContact");
                        if (outerContactPassenger != null) {
                            EventBus.getDefault().post(new PassengerSelectEvent(true, outerContactPassenger));
                        }
                        break;
                    //内部乘机人添加返回
                    case ADD_PASSENGER:
                        CommonPassenger p  = (CommonPassenger) b.getSerializable("Passenger");
                        EventBus.getDefault().post(new PassengerSelectEvent(true, p.passenger));
                        break;
                    // 搜索旅客后返回
                    case SEARCH_CODE:
                        // The colleague is converted and posted as a selection; in single-choice
                        // mode a ConfirmEvent follows, and the fragment is refreshed when it
                        // exists.
                        CoWorkerVo coWorkerVo = (CoWorkerVo) b.getSerializable("Result");
                        FrequentPassenger frequentPassenger = convertFlightCoWorkerVoToFrequentPassenger(coWorkerVo);
                        EventBus.getDefault().post(new PassengerSelectEvent(true, frequentPassenger));
                        if ((totalLimit == 1 && bizType != BizType.HOTEL) ||
                                (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                            EventBus.getDefault().post(new ConfirmEvent());
                        }
                        if (mFrequentPassengerFragment != null) {
                            mFrequentPassengerFragment.notifyDataChanged();
                        }
                        break;
                    // 添入差旅行程
                    case APPLICATION_FORMS_CODE:
                        // Stores the returned forms and clears the flag so setSelectResult returns
                        // the result instead of posting the form event again.
                        tmpList = (List<ApplyInfoVo>) data.getExtras().getSerializable("Result");

                        isShowApplicationForms = false;
                        // 添入差旅行程后，直接提交
                        setSelectResult();
                        break;
                    case SEARCH_OUTER_CONTACT: {
                        // Replaces the whole selection with the list from the outer-contact screen
                        // and then updates both counts.
                        List<FrequentPassenger> selectedContact = (List<FrequentPassenger>) b.getSerializable("SelectPassenger");
                        List<FrequentPassenger> passengerList = presenter.getSelectedPassenger();
                        passengerList.clear();
                        passengerList.addAll(selectedContact);
                        renderSelectResultView(passengerList.size());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 将搜索返回的同事信息转换为常用旅客
     *
     * @param coWorkerVo
     * @return
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentPassenger(CoWorkerVo coWorkerVo) {
        // The first card supplies the default certificate and the first department entry supplies
        // department and position; StaffNO serves as staff ID, relation ID and keyId, so the MD5
        // fallback is not used for search results.
        FrequentPassenger passenger = new FrequentPassenger();
        passenger.PassengerNameCh = coWorkerVo.Name;
        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            passenger.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            passenger.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            passenger.passengerCertTypeName  = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        passenger.PassengerTypeID = 0;
        passenger.passengerPhone = coWorkerVo.PhoneNum;
        passenger.passengerEmail = coWorkerVo.Email;
        passenger.StaffInfo = new StaffTMCInfo();
        passenger.StaffInfo.StaffID = coWorkerVo.StaffNO;
        passenger.StaffInfo.StaffName = coWorkerVo.Name;
        passenger.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        passenger.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        passenger.StaffInfo.UserNo = coWorkerVo.userNo;
        passenger.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        passenger.passengerGender = coWorkerVo.Sex;
        passenger.passengerBirth = coWorkerVo.birthday;
        passenger.UserNo = coWorkerVo.userNo;
        passenger.PassengerRelationId = coWorkerVo.StaffNO;

        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() != 0) {
            passenger.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            passenger.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            passenger.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
            passenger.StaffInfo.PositionName = coWorkerVo.DeptPositionInfo.get(0).position;
        }

        passenger.keyId = coWorkerVo.StaffNO;

        // The full card list is kept so the CommonPassenger conversion can list every certificate,
        // not just the first.
        passenger.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return passenger;
    }

    @Override
    public void renderManualSelectView(List<FrequentPassenger> sameNameList) {
        // The overlay stays visible until this same-name popup is dismissed.
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow window = new SingleChoicePassengerPopWindow(mContext, sameNameList);
        window.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                // Only people absent from the recent list are added; the first selected person
                // with the same non-empty Chinese name is removed first, and the break right after
                // remove ends the for-each before it could throw ConcurrentModificationException.
                if (mFrequentPassenger.indexOf(frequentPassenger) == -1) {
                    List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                    // 同名旅客只保留一个
                    for (FrequentPassenger passenger : selectedPassenger) {
                        if (!StringUtils.isNullOrEmpty(passenger.PassengerNameCh)
                                && passenger.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                            selectedPassenger.remove(passenger);
                            break;
                        }
                    }
                    selectedPassenger.add(frequentPassenger);
                }
                // Counts and fragment are refreshed even when the chosen person was not added.
                renderSelectResultView(presenter.getSelectedPassenger().size());
                if (mFrequentPassengerFragment != null) {
                    mFrequentPassengerFragment.notifyDataChanged();
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        View contentView = window.getContentView();
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);
        // A non-empty list drops the popup above the bar using the -(bar height + popup height)
        // offset; an empty list places it at the bar's screen top minus the bar height.
        if (sameNameList != null && sameNameList.size() != 0) {
            window.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + popHeight));
        } else {
            window.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0,
                    location[1] - mLyConfirmContainer.getHeight());
        }
    }

    @Override
    public void showDialog(String message) {
        // An empty message shows the default loading dialog instead of a blank text.
        if (message.length() > 0) {
            showLoadingDialog(message);
        } else {
            showLoadingDialog();
        }
    }

    @Override
    public void hideDialog() {
        dismissLoadingDialog();
    }

    /**
     * Travel forms returned under APPLICATION_FORMS_CODE and sent back with the result as
     * "ApplyInfoVo".
     */
    private List<ApplyInfoVo> tmpList = null;

    /**
     * Callback from the application-form flow; the flag is cleared first so setSelectResult
     * returns the result instead of posting the form event again.
     */
    @Override
    public void backToCreateOrder() {
        isShowApplicationForms = false;
        setSelectResult();
    }
}
