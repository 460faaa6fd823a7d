/*
 * Shows one level of a company's department tree: a breadcrumb row, then either the current
 * department's sub-departments and flat staff list, or, when it has no sub-departments, its staff
 * grouped under first letters with a side index. In staff-picking mode a tapped staff member is
 * returned to the caller. In management mode the user's range rights are fetched, and users who
 * hold rights can drill into departments, edit staff and add staff or sub-departments. Data
 * arrives through the presenter callbacks, and handleData renders a level once the department data
 * and, in management mode, the permission data are both in. It then pushes that level onto two
 * parallel stacks, mPreDeptStack and mDataStack, which back presses, breadcrumb taps and
 * child-screen results pop together, either re-rendering a cached level or asking the presenter to
 * reload the current one.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.ManageStaffGroupListAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.AddStaffBottomPop;
import com.lanvedor.widget.AddStaffTopPop;
import com.lanvedor.widget.WatermarkView;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import support.Na517SkinManager;

/**
 * 页面介绍: 通讯录管理部门主界面
 */
@Instrumented
public class ManageDeptAndStaffActivity extends BaseActivity implements AddStaffTopPop.AddStaffListener, IManageDeptAndStaff {
    //相关类型
    public static final int TYPE_SELECT_STAFF = 1;
    /**
     * Screen modes read from COMPANY_TYPE_PARAM into mHandleType: TYPE_SELECT_STAFF hides the
     * handle bar and returns a tapped staff member, while TYPE_MANAGE_DEPT_STAFF requests
     * permissions and enables editing; any other value leaves mIsGetPermissionSuccess false, so
     * handleData never runs.
     */
    public static final int TYPE_MANAGE_DEPT_STAFF = 2;

    //员工返回的码
    public static final String SELECT_STAFF_RETURN_PARAM = "returnParam";

    //实体入参
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    /**
     * Launch extra keys written by the entry methods and read in initIntent; the company name
     * extra is read again later as the root department's name and passed on to child screens.
     */
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    private static final String COMPANY_TYPE_PARAM = "companyTypeParam";
    /**
     * Public so other screens can pass a starting department; when it is absent, initIntent falls
     * back to the company number as the root department number.
     */
    public static final String DEPT_NO_PARAM = "deptNoParam";

    /**
     * Request codes for child screens; onActivityResult relays the staff picked in search for
     * REQUEST_SELECT_STAFF and reloads the current level for the other four codes.
     */
    public static final int REQUEST_SELECT_STAFF = 4001;
    public static final int REQUEST_ADD_DEPT = 5001;
    public static final int REQUEST_UPDATE_DEPT = 5002;
    public static final int REQUEST_ADD_STAFF = 6001;
    public static final int REQUEST_UPDATE_STAFF = 6002;

    private WatermarkView mWaterView;//水印View
    private RecyclerView mDeptInfoRV;//部门名称
    private InScrollListView mDeptListView;//部门列表
    private ListView mStaffListView;//员工列表
    private CharacterSideView mCharacterTab;//员工首字母索引
    private ListView mStaffGroupListView;//员工字母群列表
    private TextView mOpenAccountTv;//开户
    private TextView mAddStaffTv;//添加成员
    private TextView mAddSubDeptTv;//添加子部门
    private TextView mDeptSettingTv;//部门设置
    private LinearLayout mHeadSearchTab;//搜索导航

    /**
     * Each adapter is built over one of the list fields below; setDeptAndStaffLists and
     * notifyTitleName clear and refill those same list objects before the adapters are notified.
     */
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private BaseListAdapter<OutQueryDeptTo> mDeptAdapter;
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;
    private ManageStaffGroupListAdapter mStaffGroupAdapter;

    //Model
    public ArrayList<OutQueryDeptTo> mDeptLists;
    /**
     * Flat staff of the current department, shown under the sub-department header only when the
     * department has sub-departments.
     */
    public ArrayList<CoWorkerVo> mStaffLists;

    private ArrayList<DepartInfoTo> mDepartInfoLists;
    /**
     * Mixed list used when the department has no sub-departments: a String first letter followed
     * by that letter's CoWorkerVo entries, e.g. ["A", x, y, "B", z]; the side index searches it
     * for String entries.
     */
    private ArrayList<Object> mStaffGroupLists;
    /**
     * Letters given to the side index, in the same order as the String entries of
     * mStaffGroupLists.
     */
    private ArrayList<String> mCharacterLists;


    /**
     * Presenter that sends the requests and calls back notifyDeptAndStaffInfoResponse and
     * notifyPermissionResonse; assembleData receives the permission lists, the current department
     * and the three display lists after they are filled.
     */
    private ManageDeptAndStaffPresent mManagePresent;//业务实体

    //存放公司返回的数据
    private OutQueryDeptListTo mOutQueryDeptListTo;
    /**
     * One entry per loaded level, with the level on screen on top; handleData pushes, while back
     * navigation, breadcrumb taps and reloads pop, and its size decides whether department
     * settings show.
     */
    private Stack<OutQueryDeptListTo> mDataStack = new Stack<>();

    //用于权限回退
    public OutQueryDeptTo mPreDeptInfo;
    /**
     * Department entries kept in step with mDataStack, with the current department on top;
     * backToAimDepartment matches on deptName and onBackPressed takes the parent's deptNO from
     * here. On first load both initPreDept and handleData push the root entry, so the root sits
     * here twice.
     */
    private Stack<OutQueryDeptTo> mPreDeptStack = new Stack<>();

    //当前公司编号
    private String mCompNo;

    //当前部门编号
    private String mDeptNo;

    //权限类型
    private int mHandleType = TYPE_MANAGE_DEPT_STAFF;

    /**
     * Completion flags for the two requests; whichever response arrives second triggers
     * handleData. Neither flag is reset, so after the first load every later department response
     * renders at once.
     */
    private boolean mIsGetDeptSuccess = false;
    private boolean mIsGetPermissionSuccess = false;

    //权限业务对象
    public OutQueryStaffRangeRightVo mRangeRightVo;

    /**
     * Order matters: initView binds the views that initIntent hides or fills, and initIntent
     * creates the lists and reads mHandleType before initAdapter builds adapters over them. The
     * first department request goes out only after the listeners are set; in management mode
     * initIntent has already sent the permission request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_dept_and_staff);
        setTitle("管理部门和成员");

        mManagePresent = new ManageDeptAndStaffPresent(this);

        initView();
        initIntent();
        initAdapter();
        initEvent();
        mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 界面入口，部门编号取公司编号
     */
    public static void entryManageDeptAndStaff(Activity context, String companyNo, String companyName, int type, int requestCode) {
        // Using the company number as the department number opens the company's root level.
        entryManageDeptAndStaff(context, companyNo, companyName, companyNo, type, requestCode);
    }

    /**
     * 界面入口
     */
    public static void entryManageDeptAndStaff(Activity context, String companyNo, String companyName, String deptNo, int type, int requestCode) {
        // All four values go into the launch bundle and are read back in initIntent; the caller's
        // requestCode lets it receive the staff result in picking mode.
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_NAME_PARAM, companyName);
        bundle.putString(COMPANY_NO_PARAM, companyNo);
        bundle.putInt(COMPANY_TYPE_PARAM, type);
        bundle.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivityForResult(context, ManageDeptAndStaffActivity.class, bundle, requestCode);
    }

    /**
     * Besides creating the list fields, this sets the mode. Management mode shows the handle bar,
     * hides department settings until a sub-level is open and requests permissions. Picking mode
     * marks permissions as loaded, so the department response alone triggers handleData.
     */
    private void initIntent() {
        mDepartInfoLists = new ArrayList<>();
        mDeptLists = new ArrayList<>();
        mStaffLists = new ArrayList<>();
        mStaffGroupLists = new ArrayList<>();
        mCharacterLists = new ArrayList<>();

        // A missing type extra reads as 0 from the bundle, which matches neither mode.
        mHandleType = getIntent().getExtras().getInt(COMPANY_TYPE_PARAM);
        mCompNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
        // A null department extra falls back to the company number, i.e. the root level.
        if (getIntent().getStringExtra(DEPT_NO_PARAM) != null) {
            mDeptNo = getIntent().getStringExtra(DEPT_NO_PARAM);
        } else {
            mDeptNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
        }
        switch (mHandleType) {
            case TYPE_MANAGE_DEPT_STAFF:
                findViewById(R.id.ll_handle).setVisibility(View.VISIBLE);
                mDeptSettingTv.setVisibility(View.GONE);
                getDeptPermission();
                break;
            case TYPE_SELECT_STAFF:
                mIsGetPermissionSuccess = true;
                findViewById(R.id.ll_handle).setVisibility(View.GONE);
                break;
            default:
        }

        // Only the first account entry whose enterprise number equals mCompNo is considered; the
        // loop stops there whether or not a watermark is shown.
        List<EntAndTmcShortInfo> tmcShorInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        for (EntAndTmcShortInfo entAndTmcShortInfo : tmcShorInfo) {
            if (mCompNo.equals(entAndTmcShortInfo.enterpriseNum)) {
                if (entAndTmcShortInfo.isDisplayWatermark == 1) {
                    mWaterView.setVisibility(View.VISIBLE);
                    String name = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    String phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
                    // Only the last four digits are kept, e.g. 12345678 becomes 5678; numbers of
                    // four digits or fewer are used whole.
                    if (phone.length() > 4) {
                        phone = phone.substring(phone.length() - 4);
                    }
                    // With no user name, the watermark content is null and the phone digits are
                    // not shown.
                    if (name != null) {
                        name = name + phone;
                    }
                    mWaterView.setContent(name);
                }
                break;
            }
        }
    }

    /**
     * The department list lives in a header inflated into the staff ListView, so both scroll
     * together and staff row positions are shifted by the header count; the breadcrumb
     * RecyclerView scrolls horizontally.
     */
    private void initView() {
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(linearLayoutManager);

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.staff_list_header, null);
        mDeptListView = (InScrollListView) headerView.findViewById(R.id.list_dept_info);
        mStaffListView = (ListView) findViewById(R.id.list_staff_info);
        mStaffListView.addHeaderView(headerView);
        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        mHeadSearchTab = (LinearLayout) findViewById(R.id.search_container);
        mAddStaffTv = (TextView) findViewById(com.na517.R.id.tv_add_staff);
        mAddSubDeptTv = (TextView) findViewById(R.id.tv_add_dept);
        mDeptSettingTv = (TextView) findViewById(R.id.tv_set_dept);
        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mWaterView = (WatermarkView) findViewById(R.id.wv_view);
        mOpenAccountTv = (TextView) findViewById(R.id.tv_open_account);
    }

    /**
     * Builds the four adapters over the list fields; their getView callbacks read mHandleType and
     * each item's haveRange at bind time, so changed rights show after the next notify.
     */
    private void initAdapter() {
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists,
                R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, int position) {
                // Breadcrumb styling: the first crumb has no arrow, the last crumb (the current
                // level) is gray and earlier crumbs use the skin link color; with three crumbs,
                // positions 1 and 2 show arrows and only position 2 is gray.
                if (position == 0) {
                    holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                }

                if (position != mDepartInfoLists.size() - 1) {
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager
                            .getColorArgbByContext(mContext, R.color.secondary_link_font));
                } else {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                }

                holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                // Tapping any crumb, including the current one, unwinds both stacks to the
                // department of that name.
                holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                        backToAimDepartment(departInfoTo.deptName);
                    }
                });
            }
        };
        mDeptInfoRV.setAdapter(mTitleAdapter);
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);

        mDeptAdapter = new BaseListAdapter<OutQueryDeptTo>(mContext, mDeptLists, R.layout.item_dept_manage_list) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptTo outQueryDeptTo) {
                TextView tv = holder.getView(com.na517.flight.R.id.tv_dept_name);
                // In picking mode every department looks enabled; in management mode departments
                // without haveRange are grayed, matching the toast shown when one is tapped.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    tv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                } else {
                    if (outQueryDeptTo.haveRange) {
                        tv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_949494));
                    }
                }
                holder.setText(com.na517.flight.R.id.tv_dept_name, outQueryDeptTo.deptName);
            }
        };
        mDeptListView.setAdapter(mDeptAdapter);

        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.item_staff_editable_list) {
            @Override
            public void getView(BaseViewHolder holder, CoWorkerVo coWorkerVo) {
                TextView tvRoundName = holder.getView(R.id.tv_round_name);
                TextView staffName = holder.getView(R.id.tv_staff_name);
                staffName.setText(coWorkerVo.Name);
                // The display name is appended in parentheses only when it is non-empty, e.g.
                // Name(Display).
                if (coWorkerVo.DisplayName == null || "".equals(coWorkerVo.DisplayName)) {
                    staffName.append("");
                } else {
                    staffName.append("(" + coWorkerVo.DisplayName + ")");
                }
                // Avatar backgrounds cycle by row position modulo 5, e.g. position 7 uses
                // ROUND_SHAPE_IDS[2].
                int index = holder.getPosition() % 5;
                tvRoundName.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
                tvRoundName.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
                ImageView ivCall = holder.getView(com.na517.flight.R.id.iv_edit_btn);
                // The edit icon shows only in management mode and only for staff with haveRange.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    ivCall.setVisibility(View.GONE);
                } else {
                    if (coWorkerVo.haveRange) {
                        ivCall.setVisibility(View.VISIBLE);
                    } else {
                        ivCall.setVisibility(View.GONE);
                    }
                }
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);

        // The group adapter receives mHandleType once, here, which is one reason initIntent must
        // run before initAdapter.
        mStaffGroupAdapter = new ManageStaffGroupListAdapter(mContext, mStaffGroupLists, mHandleType);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);

        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ManageDeptAndStaffActivity.class);
                // Picking mode returns the tapped staff member under SELECT_STAFF_RETURN_PARAM;
                // management mode opens the editor only when haveRange is set and otherwise
                // ignores the tap silently.
                CoWorkerVo coWorkerVo = (CoWorkerVo) mStaffGroupLists.get(position);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SELECT_STAFF_RETURN_PARAM, coWorkerVo);
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, bundle);
                } else {
                    if (coWorkerVo.haveRange) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("staffInfo", coWorkerVo);
                        IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, ModifyStaffActivity.class, bundle, REQUEST_UPDATE_STAFF);
                    }
                }
            }
        });
    }

    private void initEvent() {
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String character, int index) {
                // Scans mStaffGroupLists for the String header equal to the tapped letter and
                // selects it, offset by the list's header count; e.g. letter B in ["A", x, y, "B",
                // z] selects row 3 plus headers. A letter with no header does nothing.
                int size = mStaffGroupLists.size();
                for (int i = 0; i < size; i++) {
                    Object object = mStaffGroupLists.get(i);
                    if (object instanceof String) {
                        String content = (String) object;
                        if (content.equals(character)) {
                            mStaffGroupListView.setSelection(mStaffGroupListView.getHeaderViewsCount() + i);
                            return;
                        }
                    }
                }
            }
        });

        mHeadSearchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                Bundle bundle = new Bundle();
                // Search is scoped to the current company and department; in picking mode its
                // result comes back through REQUEST_SELECT_STAFF, while in management mode no
                // result is awaited.
                bundle.putSerializable("CompanyNo", mCompNo);
                bundle.putSerializable("DepartmentNo", mDeptNo);

                if (mHandleType == TYPE_SELECT_STAFF) {
                    bundle.putInt("SearchType", 3);
                    IntentUtils.startActivityForResult(mContext, com.lanvedor.activity.SearchStaffActivity.class,
                            bundle, REQUEST_SELECT_STAFF);
                } else {
                    bundle.putInt("SearchType", 2);
                    IntentUtils.startActivity(mContext, com.lanvedor.activity.SearchStaffActivity.class, bundle);
                }
            }
        });

        mAddStaffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                // The activity is handed to the pop; manualAddStaff and contactAddStaff are the
                // listener methods it implements for the two ways of adding staff.
                AddStaffBottomPop pop = new AddStaffBottomPop(mContext, ManageDeptAndStaffActivity.this);
                pop.showAtLocation((View) findViewById(R.id.bottom_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        mAddSubDeptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                Bundle bundle = new Bundle();
                // The parent is the last breadcrumb of the level on top of mDataStack; peek needs
                // at least one loaded level, which the first handleData provides.
                OutQueryDeptListTo model = mDataStack.peek();
                bundle.putString("companyNo", mCompNo);
                bundle.putString("companyName", getIntent().getStringExtra(COMPANY_NAME_PARAM));
                bundle.putString("superDeptName", model.departInfoTos.get(model.departInfoTos.size() - 1).deptName);
                bundle.putString("superDeptNo", model.departInfoTos.get(model.departInfoTos.size() - 1).deptNO);
                IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, AddSubDeptActivity.class, bundle, REQUEST_ADD_DEPT);
            }
        });

        mDeptSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", mCompNo);
                // Settings open for mDeptNo; setDeptSettingStatus keeps this button hidden at the
                // root.
                bundle.putString("deptNo", mDeptNo);
                IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, SettingDeptActivity.class, bundle, REQUEST_UPDATE_DEPT);
            }
        });

        mDeptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ManageDeptAndStaffActivity.class);
                // Management mode blocks departments without haveRange. Otherwise the tapped
                // department becomes mPreDeptInfo and its data is requested, and handleData pushes
                // it onto both stacks when the response arrives. Positions index mDeptLists
                // directly because this list has no header.
                if (!mDeptLists.get(position).haveRange && mHandleType != TYPE_SELECT_STAFF) {
                    ToastUtils.showMessage("您没有该部门管理权限");
                } else {
                    mPreDeptInfo = mDeptLists.get(position);
                    mCompNo = mDeptLists.get(position).companyNO;
                    mDeptNo = mDeptLists.get(position).deptNO;
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
                }
            }
        });

        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ManageDeptAndStaffActivity.class);
                // getItemAtPosition accounts for the department header; with one header, position
                // 1 is mStaffLists.get(0).
                CoWorkerVo coWorkerVo = (CoWorkerVo) parent.getItemAtPosition(position);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SELECT_STAFF_RETURN_PARAM, coWorkerVo);
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, bundle);
                } else {
                    if (coWorkerVo.haveRange) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("staffInfo", coWorkerVo);
                        IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, ModifyStaffActivity.class, bundle, REQUEST_UPDATE_STAFF);
                    } else {
                        ToastUtils.showMessage("您没有该员工管理权限");
                    }
                }
            }
        });

        mOpenAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                // Records an analytics event before opening account opening for the current
                // company.
                MobclickAgent.onEvent(mContext, "TXL_GL_GLBMHCY_KH");
                OpenAccountActivity.entryOpenAccount(mContext, mCompNo);
            }
        });
    }

    /**
     * Requests range rights for the current user's staff number in mCompNo; if no account entry
     * matches, staffNO is left unset on the model.
     */
    private void getDeptPermission() {
        InCurrentStaffSimpleInfoVo model = new InCurrentStaffSimpleInfoVo();
        model.companyNO = mCompNo;
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(mCompNo)) {
                model.staffNO = info.getStaffNO();
                break;
            }
        }

        mManagePresent.getPermissionInfo(mContext, model);
    }

    /**
     * 处理初始点
     */
    private void initPreDept() {
        // Runs only on the first load, while mPreDeptInfo is still null, and builds a root
        // department entry named after the company. The black list is used when present, otherwise
        // the white list. The last entry whose no equals mCompNo supplies isSubStaff and
        // isSubDept; with no match, or no rights object as in picking mode, both are 0.
        if (mPreDeptInfo == null) {
            boolean haveComp = false;
            ArrayList<OutRangeRightVo> list = new ArrayList<>();
            if (mRangeRightVo != null) {
                if (mRangeRightVo.operateRightBlackList != null) {
                    list.addAll(mRangeRightVo.operateRightBlackList);
                } else {
                    list.addAll(mRangeRightVo.operateRightWhiteList);
                }
            }
            for (OutRangeRightVo vo : list) {
                if (vo.no.equals(mCompNo)) {
                    haveComp = true;
                    mPreDeptInfo = new OutQueryDeptTo();
                    mPreDeptInfo.deptNO = mCompNo;
                    mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
                    mPreDeptInfo.isSubStaff = vo.isSubStaff;
                    mPreDeptInfo.isSubDept = vo.isSubDept;
                }
            }
            if (!haveComp) {
                mPreDeptInfo = new OutQueryDeptTo();
                mPreDeptInfo.deptNO = mCompNo;
                mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
                mPreDeptInfo.isSubStaff = 0;
                mPreDeptInfo.isSubDept = 0;
            }
            mPreDeptStack.push(mPreDeptInfo);
        }
    }

    /**
     * 刷新数据源
     */
    private void notifyDataSetChanged() {
        // Refreshes the three list adapters; the breadcrumb adapter is refreshed separately in
        // notifyTitleName.
        mDeptAdapter.notifyDataSetChanged();
        mStaffAdapter.notifyDataSetChanged();
        mStaffGroupAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化数据源到Model
     */
    private void setDeptAndStaffLists() {
        // Refills the display lists from mOutQueryDeptListTo. With sub-departments, the header
        // list and flat staff list are used and the letter index is hidden; without them, the
        // grouped list and index are built from firstLetterAndStaffInfoTos. The empty tip shows
        // only when all three lists end up empty.
        mDeptLists.clear();
        mStaffLists.clear();
        mStaffGroupLists.clear();
        mCharacterLists.clear();
        if (mOutQueryDeptListTo.outQueryDeptList != null && mOutQueryDeptListTo.outQueryDeptList.size() > 0) {
            mCharacterTab.setVisibility(View.GONE);
            if (mOutQueryDeptListTo.outQueryDeptList != null) {
                mDeptLists.addAll(mOutQueryDeptListTo.outQueryDeptList);
            }

            if (mOutQueryDeptListTo.outUserNOTos != null) {
                mStaffLists.addAll(mOutQueryDeptListTo.outUserNOTos);
            }
        } else {
            mCharacterTab.setVisibility(View.VISIBLE);
            if (mOutQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : mOutQueryDeptListTo.firstLetterAndStaffInfoTos) {
                    mStaffGroupLists.add(firstLetterAndStaffInfoTo.FirstLetter);
                    mCharacterLists.add(firstLetterAndStaffInfoTo.FirstLetter);
                    mStaffGroupLists.addAll(firstLetterAndStaffInfoTo.StaffList);
                }
            }
            mStaffGroupAdapter.notifyDataSetChanged();
            mCharacterTab.setTypeList(mCharacterLists);
        }
        if (mDeptLists.size() == 0 && mStaffLists.size() == 0 && mStaffGroupLists.size() == 0) {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }
    }

    /**
     * 回退到指定名称的部门
     */
    private void backToAimDepartment(String departmentName) {
        // Pops department entries until the top one has the tapped name, then pops data levels
        // until the top level's last breadcrumb has that name, and re-renders that cached level
        // without a request. Matching is by name, so the nearest level wins. A crumb with no
        // matching entry, such as the prepended title crumb, empties a stack and finishes the
        // screen.
        while (!mPreDeptStack.isEmpty()) {
            String deptName = mPreDeptStack.peek().deptName;
            if (deptName.equals(departmentName)) {
                break;
            } else {
                mPreDeptStack.pop();
            }
        }
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptInfo = mPreDeptStack.peek();
            while (!mDataStack.isEmpty()) {
                ArrayList<DepartInfoTo> departInfoTos = (ArrayList<DepartInfoTo>) mDataStack.peek().departInfoTos;
                DepartInfoTo departInfoTo = departInfoTos.get(departInfoTos.size() - 1);
                if (departInfoTo.deptName.equals(departmentName)) {
                    break;
                } else {
                    mDataStack.pop();
                }
            }
            if (!mDataStack.isEmpty()) {
                setDeptSettingStatus();
                mOutQueryDeptListTo = mDataStack.peek();
                notifyTitleName();
                setDeptAndStaffLists();
                // No permission request is sent in picking mode, so mRangeRightVo stays null there
                // and assembleData is limited to management mode.
                if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
                    mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo, mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
                }
                notifyDataSetChanged();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 根节点不显示部门设置
     */
    private void setDeptSettingStatus() {
        // With one level or none loaded the screen is at its root, so department settings stay
        // hidden.
        if (mDataStack.size() <= 1) {
            mDeptSettingTv.setVisibility(View.GONE);
        } else {
            mDeptSettingTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左上角按钮点击事件
     */
    @Override
    public void leftBtnClick() {
        // The title bar's back button unwinds the stacks the same way as the system back key.
        onBackPressed();
    }

    /**
     * Pops the current department and closes when none remains; otherwise the parent becomes
     * current, mDeptNo follows it, and the matching data level is popped and the parent
     * re-rendered from cache. E.g. at the root, mPreDeptStack holds two root entries and
     * mDataStack one: one pop leaves a root entry, the data pop empties mDataStack, and the screen
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }
        if (mPreDeptStack.isEmpty()) {
            finish();
        } else {
            mPreDeptInfo = mPreDeptStack.peek();
            mDeptNo = mPreDeptInfo.deptNO;
            if (!mDataStack.isEmpty()) {
                mDataStack.pop();
            }
            if (!mDataStack.isEmpty()) {
                setDeptSettingStatus();
                mOutQueryDeptListTo = mDataStack.peek();
                notifyTitleName();
                setDeptAndStaffLists();
                if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
                    mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo, mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
                }
                notifyDataSetChanged();
            } else {
                finish();
            }
        }
    }

    /**
     * 设置头部的公司名称
     */
    private void notifyTitleName() {
        // Rebuilds the crumbs from the level's departInfoTos and prepends a mode title crumb
        // unless a crumb already has that name, then scrolls to the last crumb, the current level.
        mDepartInfoLists.clear();
        mDepartInfoLists.addAll(mOutQueryDeptListTo.departInfoTos);
        String tempDept;
        if (mHandleType == TYPE_SELECT_STAFF) {
            tempDept = "添加员工";
        } else {
            tempDept = "管理部门和成员";
        }
        boolean flag = false;
        for (DepartInfoTo departInfoTo : mOutQueryDeptListTo.departInfoTos) {
            if (departInfoTo.deptName.equals(tempDept)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            DepartInfoTo departInfoToFirst = new DepartInfoTo();
            departInfoToFirst.deptName = tempDept;
            mDepartInfoLists.add(0, departInfoToFirst);
        }
        mTitleAdapter.notityAdapter(mDepartInfoLists);
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
    }

    @Override
    public void manualAddStaff() {
        // Opens manual entry targeting the current department mPreDeptInfo; success comes back as
        // REQUEST_ADD_STAFF and reloads this level.
        AddStaffActivity.entrySelectStaff(this, null, getIntent().getStringExtra(COMPANY_NAME_PARAM), mCompNo, mPreDeptInfo, 2, REQUEST_ADD_STAFF);
    }

    @Override
    public void contactAddStaff() {
        // Adds staff from the phone contacts into mPreDeptInfo, with the same reload on success.
        LocalAddressBookActivity.entryLocalAddressBook(this, getIntent().getStringExtra(COMPANY_NAME_PARAM), mCompNo, "", mPreDeptInfo, 3, REQUEST_ADD_STAFF);
    }

    /**
     * A null response leaves the flag unset and the screen unchanged; the loading dialog is
     * dismissed only when data is rendered.
     */
    @Override
    public void notifyDeptAndStaffInfoResponse(OutQueryDeptListTo response) {
        if (response != null) {
            mOutQueryDeptListTo = response;
            mIsGetDeptSuccess = true;
            if (mIsGetPermissionSuccess) {
                handleData();
                dismissLoadingDialog();
            }
        }
    }

    /**
     * @param rightVo 实体
     */
    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo rightVo) {
        // Stores the range rights; if the department data is already in, this response completes
        // the first load.
        mRangeRightVo = rightVo;
        mIsGetPermissionSuccess = true;
        if (mIsGetDeptSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    /**
     * Renders mOutQueryDeptListTo as the current level, then pushes mPreDeptInfo and the data
     * level so each load adds one entry to each stack; setDeptSettingStatus comes after the push
     * because it reads the stack size.
     */
    private void handleData() {
        initPreDept();
        notifyTitleName();
        setDeptAndStaffLists();
        if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
            mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo, mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        }
        notifyDataSetChanged();
        mPreDeptStack.push(mPreDeptInfo);
        mDataStack.push(mOutQueryDeptListTo);
        setDeptSettingStatus();
    }

    /**
     * In picking mode the staff chosen in search is relayed as this screen's result. Every reload
     * case pops the current level from both stacks before re-requesting it, so the response pushes
     * fresh entries in its place. After a department update, onBackPressed first moves to the
     * parent and the pop then removes the parent as well, so the parent is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_STAFF:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SELECT_STAFF_RETURN_PARAM, data.getSerializableExtra("staff"));
                    IntentUtils.setResult(this, bundle);
                    break;
                case REQUEST_ADD_DEPT:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
                    break;
                case REQUEST_UPDATE_DEPT:
                    onBackPressed();
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
                    break;
                case REQUEST_ADD_STAFF:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
                    break;
                case REQUEST_UPDATE_STAFF:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
                    break;
                default:
            }
        }
    }

    /**
     * 数据源和部门数据出栈
     */
    private void popDataAndDept() {
        // Each pop is guarded, so a reload with an empty stack only sends the request.
        if (!mDataStack.isEmpty()) {
            mDataStack.pop();
        }
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }
    }

    /**
     * Reports the finish to the tracing agent after the activity finishes; every exit here,
     * including stack unwinding, goes through this override.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Pause is reported to the tracing agent before super runs.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    /**
     * Resume is traced around super, from start to end.
     */
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Start is traced around super using the simple class name.
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /**
     * Stop is reported after super runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
