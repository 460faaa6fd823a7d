/*
 * Shows one level of a company's department tree as a breadcrumb bar, a list of sub-departments
 * with their staff, or a letter-grouped staff list with a side index, and lets the user drill into
 * sub-departments and back. onCreate fires two requests through ManageDeptAndStaffPresent, one for
 * the level's contents and one for the viewer's permission range; the IManageDeptAndStaff
 * callbacks set flags, and whichever answer arrives second runs handleData. handleData fills the
 * shared lists, lets the presenter assemble and filter them, then pushes the level's department
 * and response onto two parallel stacks. Back presses and breadcrumb clicks pop those stacks to
 * redisplay an earlier level without a new request.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanvedor.adapter.QueryStaffGroupListAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.WatermarkView;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import support.Na517SkinManager;

/**
 * 管理下级部门员工列表
 *
 */
@Instrumented
public class DepartmentStaffListActivity extends BaseActivity implements IManageDeptAndStaff {

    /**
     * Department whose contents are loading or shown; null until the first load, when initPreDept
     * builds a root entry for the company, then set by a department click before its request is
     * sent.
     */
    public OutQueryDeptTo mPreDeptInfo;
    /**
     * One response per visited level, pushed by handleData and popped by onBackPressed and
     * backToAimDepartment to redisplay a level without refetching.
     */
    private Stack<OutQueryDeptListTo> mDataStack = new Stack<>();
    /**
     * Parallel to mDataStack: the department of each level. After the first load it holds the root
     * twice, once from initPreDept and once from handleData, so it stays one entry deeper than
     * mDataStack.
     */
    private Stack<OutQueryDeptTo> mPreDeptStack = new Stack<>();//保存前一个部门
    private RecyclerView mDeptInfoRV;
    /**
     * Feeds the horizontal breadcrumb RecyclerView from mDepartInfoLists.
     */
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;//顶部导航栏的adapter
    private ArrayList<DepartInfoTo> mDepartInfoLists;

    /**
     * Sub-department list, placed in the header of mStaffListView so both scroll as one list.
     */
    private InScrollListView mDeptListView;
    private BaseListAdapter<OutQueryDeptTo> mDeptAdapter;
    public ArrayList<OutQueryDeptTo> mDeptLists;
    private ListView mStaffListView;
    public ArrayList<CoWorkerVo> mStaffLists;
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;

    /*搜索模块*/
    private LinearLayout mHeadSearchTab;//搜索模块

    /**
     * Holds a mix of String group letters and CoWorkerVo rows, built in setDeptAndStaffLists.
     */
    private ListView mStaffGroupListView;//实现了分组的员工列表
    public ArrayList<Object> mStaffGroupLists;
    private QueryStaffGroupListAdapter mStaffGroupAdapter;

    /**
     * Black and white lists of departments the viewer may see; read by initPreDept and passed to
     * every assembleData call.
     */
    public OutQueryStaffRangeRightVo mRangeRightVo;//权限相关
    private CharacterSideView mCharacterTab;//右侧索引栏
    private ArrayList<String> mCharacterLists;
    private ManageDeptAndStaffPresent mManagePresent;
    private String mCompNo;
    private String mDeptNo;
    private OutQueryDeptListTo mOutQueryDeptListTo;
    /**
     * Both flags are set by the callbacks and never reset, so after the first load each new
     * department response runs handleData at once.
     */
    private boolean mIsGetDeptSuccess = false;
    private boolean mIsGetPermissionSuccess = false;

    /**
     * Extra keys written by entryManageDeptAndStaff and read in initIntent and initPreDept.
     */
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    public static final String DEPT_NO_PARAM = "deptNoParam";
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    private WatermarkView mWaterView;

    /**
     * 启动管理下级部门员工列表
     *
     * @param companyNo   公司号
     * @param companyName 公司名称
     * @param deptNo      部门号
     */
    public static void entryManageDeptAndStaff(Context context, String companyNo, String companyName, String deptNo) {
        // Packs company number, name and department number into the extras this activity reads on
        // creation.
        Bundle params = new Bundle();
        params.putString(COMPANY_NAME_PARAM, companyName);
        params.putString(COMPANY_NO_PARAM, companyNo);
        params.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivity(context, DepartmentStaffListActivity.class, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo calls here and in the lifecycle methods below wrap the super calls with
        // start and end trace markers.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list_layout);
        setTitle("通讯录");

        // initView must come first because initIntent touches mWaterView, and initIntent must
        // precede initAdapter, which wraps the lists and mCompNo it creates.
        initView();//初始化界面
        initIntent();
        initAdapter();
        initEvent();

        // Created after the adapters exist so its callbacks can fill them; both requests start now
        // and their results meet in handleData.
        mManagePresent = new ManageDeptAndStaffPresent(this);
        //获取信息
        mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
        //获取权限
        getDeptPermission();


        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the shared lists, reads the company and department numbers, and turns on the
     * watermark if the viewer's enterprise entry for this company asks for one.
     */
    private void initIntent() {
        mDepartInfoLists = new ArrayList<>();
        mDeptLists = new ArrayList<>();
        mStaffLists = new ArrayList<>();
        mStaffGroupLists = new ArrayList<>();
        mCharacterLists = new ArrayList<>();
        mCompNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
        mDeptNo = getIntent().getStringExtra(DEPT_NO_PARAM);

        List<EntAndTmcShortInfo> entAndTmcShorInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        // Stops at the first enterprise whose number equals mCompNo, whether or not it asks for a
        // watermark.
        for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShorInfo) {
            if (mCompNo.equals(entAndTmcShortInfo.enterpriseNum)) {
                if (entAndTmcShortInfo.isDisplayWatermark == 1) {
                    mWaterView.setVisibility(View.VISIBLE);

                    String userName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    String mobile = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
                    // Keeps only the last four digits of the phone, e.g. "13800001234" becomes
                    // "1234"; numbers of four or fewer characters are kept whole.
                    if (mobile.length() > 4) {
                        mobile = mobile.substring(mobile.length() - 4);
                    }
                    // A user named "abc" with that phone gets the watermark "abc1234"; a null name
                    // is passed to the watermark as is.
                    if (userName != null) {
                        userName = userName + mobile;
                    }

                    mWaterView.setContent(userName);
                }
                break;
            }
        }
    }

    private void initView() {
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(linearLayoutManager);

        //部门信息
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.staff_list_header, null);
        mDeptListView = (InScrollListView) headerView.findViewById(R.id.list_dept_info);
        mStaffListView = (ListView) findViewById(R.id.list_staff_info);
        mStaffListView.addHeaderView(headerView);

        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        /*搜索部分*/
        mHeadSearchTab = (LinearLayout) findViewById(R.id.search_container);

        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);

        //获取水印
        mWaterView = (WatermarkView) findViewById(R.id.wv_view);
    }

    /**
     * Builds the four adapters over the shared lists, so later code refreshes them by mutating
     * those lists and calling notifyDataSetChanged.
     */
    private void initAdapter() {
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, final int position) {
                // The first crumb hides its separator arrow; every later crumb shows one.
                if (position == 0) {
                    holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                }

                // All crumbs but the last are drawn in the skin's link color; the last, the
                // current level, is grey.
                if (position != mDepartInfoLists.size() - 1) {
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font));
                } else {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                }
                holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DepartmentStaffListActivity.class);
                        //回到指定的部门
                        backToAimDepartment(departInfoTo.deptName);
                    }
                });
            }
        };

        mDeptInfoRV.setAdapter(mTitleAdapter);

        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);

        mDeptAdapter = new BaseListAdapter<OutQueryDeptTo>(mContext, mDeptLists, R.layout.item_dept_manage_list) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptTo item) {
                holder.setText(com.na517.flight.R.id.tv_dept_name, item.deptName);
            }
        };
        mDeptListView.setAdapter(mDeptAdapter);

        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.top_level_staff_list_item) {
            @Override
            public void getView(BaseViewHolder holder, final CoWorkerVo item) {
                TextView tvRoundName = holder.getView(R.id.tv_round_name);
                TextView staffName = holder.getView(R.id.tv_staff_name);
                staffName.setText(item.Name);
                // Appends the display name in brackets, e.g. "abc(Manager)"; an empty or null
                // display name adds nothing.
                if (item.DisplayName != null && !"".equals(item.DisplayName)) {
                    staffName.append("(" + item.DisplayName + ")");
                } else {
                    staffName.append("");
                }
                // Picks one of five round backgrounds by row position, so position 7 uses index 2.
                int colorViewId = holder.getPosition() % 5;
                tvRoundName.setText(CommonContactDeptVo.getName2Char(item.Name));
                tvRoundName.setBackgroundResource(Constants.ROUND_SHAPE_IDS[colorViewId]);
                ImageView ivDepartmentLeader = holder.getView(R.id.iv_leader);

                if (item.IsSeniorExecutive == 1) {
                    ivDepartmentLeader.setVisibility(View.VISIBLE);
                } else {
                    ivDepartmentLeader.setVisibility(View.INVISIBLE);
                }

                //拨打电话
                ImageView ivCall = holder.getView(R.id.iv_call_btn);
                //默认隐藏
                ivCall.setVisibility(View.GONE);
                // The call button shows only when the account's current enterprise is this company
                // and its staffPrivacyType is 0; any other case keeps it hidden.
                EntAndTmcShortInfo entandtmci = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
                if (entandtmci != null && mCompNo.equals(entandtmci.enterpriseNum)) {
                    if (entandtmci.staffPrivacyType != 0) {
                        ivCall.setVisibility(View.GONE);
                    } else {
                        ivCall.setVisibility(View.VISIBLE);
                    }
                }
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DepartmentStaffListActivity.class);
                        IntentUtils.call(mContext, item.PhoneNum);
                    }
                });
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);

        mStaffGroupAdapter = new QueryStaffGroupListAdapter(mContext, mStaffGroupLists, mCompNo);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);
        // Rows here come from the mixed letter and staff list, and the clicked row is handed to
        // showDetail as a CoWorkerVo.
        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              CrashTrail.getInstance().onItemClickEnter(view, position, DepartmentStaffListActivity.class);
              showDetail((CoWorkerVo) parent.getItemAtPosition(position), position);
            }
        });
    }

    private void initEvent() {

        // Jumps the grouped list to the first letter row matching the tapped index letter, adding
        // the header count so the position lines up with the ListView's own indexing.
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String character, int position) {
                int groupSize = mStaffGroupLists.size();
                for (int index = 0; index < groupSize; index++) {
                    Object model = mStaffGroupLists.get(index);
                    if (model instanceof String) {
                        String groupCharacter = (String) model;
                        if (groupCharacter.equals(character)) {
                            mStaffGroupListView.setSelection(mStaffGroupListView.getHeaderViewsCount() + index);
                            break;
                        }
                    }
                }
            }
        });

        mHeadSearchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              CrashTrail.getInstance().onClickEventEnter(v, DepartmentStaffListActivity.class);
              //打开搜索
              Bundle param = new Bundle();
              // mCompNo and mDeptNo follow drill-downs, so the search is scoped to the level
              // currently being viewed.
              param.putSerializable("CompanyNo", mCompNo);
              param.putSerializable("DepartmentNo", mDeptNo);
              param.putInt("SearchType", 1);
              IntentUtils.startActivity(mContext, com.lanvedor.activity.SearchStaffActivity.class, param);
            }
        });

        mDeptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              CrashTrail.getInstance().onItemClickEnter(view, position, DepartmentStaffListActivity.class);
              // Departments without range are ignored; with range, the department becomes
              // mPreDeptInfo before the request, so handleData pushes it with its response.
              if (mDeptLists.get(position).haveRange) {
                //有"部门及部门下人员"权限，则跳入下一层
                mPreDeptInfo = mDeptLists.get(position);
                mCompNo = mDeptLists.get(position).companyNO;
                mDeptNo = mDeptLists.get(position).deptNO;
                mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo);
              }
            }
        });


        // getItemAtPosition counts the sub-department header, so the item is the staff row and the
        // position passed on includes the header offset.
        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              CrashTrail.getInstance().onItemClickEnter(view, position, DepartmentStaffListActivity.class);
              showDetail((CoWorkerVo) parent.getItemAtPosition(position), position);
            }
        });
    }

    /**
     * Builds a PersonalDetail for a staff member the viewer has range over and opens
     * PersonalInformationActivity with it; staff without range do nothing.
     */
    private void showDetail(CoWorkerVo coWorkerVo, int position) {
        if (!coWorkerVo.haveRange) {
            return;

        } else {
            String[] mPortraitColor = new String[]{"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};
            PersonalDetail personalDetail = new PersonalDetail();
            // Joins the department path with " > ", e.g. ["HQ", "Sales"] gives "HQ > Sales", and
            // takes the job title from the first entry.
            if (coWorkerVo.DeptPositionInfo != null && !coWorkerVo.DeptPositionInfo.isEmpty()) {
                StringBuilder deptBuildetr = new StringBuilder();
                for (int index = 0; index < coWorkerVo.DeptPositionInfo.size(); index++) {
                    FlightDeptPositionInfo temp = coWorkerVo.DeptPositionInfo.get(index);
                    deptBuildetr.append(temp.deptName);
                    if (index != coWorkerVo.DeptPositionInfo.size() - 1) {
                        deptBuildetr.append(" > ");
                    }
                }
                personalDetail.deptInfo = deptBuildetr.toString();
                personalDetail.position = coWorkerVo.DeptPositionInfo.get(0).position;
            }
            personalDetail.name = coWorkerVo.Name;
            personalDetail.isSeniorExecutive = coWorkerVo.IsSeniorExecutive;
            personalDetail.phone = coWorkerVo.PhoneNum;
            personalDetail.mail = coWorkerVo.Email;
            // Position 7 picks index 2, "#5EC9F6"; the palette has five colors to match the
            // modulo.
            int colorViewId = position % 5;
            personalDetail.headIconColor = mPortraitColor[colorViewId];
            personalDetail.companyNO = coWorkerVo.CompanyNO;
            personalDetail.staffNO = coWorkerVo.StaffNO;
            UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
            // Takes the privacy setting from the first enterprise whose number equals the staff
            // member's company; with no match the field keeps its default.
            for (EntAndTmcShortInfo temp : userInfoTo.entAndTmcShortInfoList) {
                if (temp.getEnterpriseNum().equals(coWorkerVo.CompanyNO)) {
                    personalDetail.staffPrivacyType = temp.staffPrivacyType;
                    break;
                }
            }

            Bundle params = new Bundle();
            params.putSerializable("PersonalDetail", personalDetail);
            IntentUtils.startActivity(mContext, PersonalInformationActivity.class, params);
        }
    }

    /**
     * Requests the viewer's permission range for the current company, using the staff number from
     * the account's matching enterprise entry; with no match staffNO stays unset.
     */
    private void getDeptPermission() {
        InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
        inCurrentStaffSimpleInfoVo.companyNO = mCompNo;

        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo temp : userInfoTo.entAndTmcShortInfoList) {
            if (temp.getEnterpriseNum().equals(mCompNo)) {
                inCurrentStaffSimpleInfoVo.staffNO = temp.getStaffNO();
                break;
            }
        }
        mManagePresent.getPermissionInfo(mContext, inCurrentStaffSimpleInfoVo);
    }

    /**
     * 初始化上一部门信息
     */
    private void initPreDept() {
        // Runs only on the first load; later loads already have mPreDeptInfo set by a department
        // click.
        if (mPreDeptInfo == null) {
            boolean haveComp = false;
            ArrayList<OutRangeRightVo> lists = new ArrayList<>();
            // The black list wins when present; the white list is used only if the black list is
            // null.
            if (mRangeRightVo != null) {
                if (mRangeRightVo.viewRightBlackList != null) {
                    lists.addAll(mRangeRightVo.viewRightBlackList);
                } else if (mRangeRightVo.viewRightWhiteList != null) {
                    lists.addAll(mRangeRightVo.viewRightWhiteList);
                }
            }

            // Every matching entry overwrites mPreDeptInfo without breaking, so the last match in
            // the list decides the root's isSubStaff and isSubDept flags.
            for (OutRangeRightVo temp : lists) {
                if (temp.no.equals(mCompNo)) {
                    haveComp = true;
                    mPreDeptInfo = new OutQueryDeptTo();
                    mPreDeptInfo.deptNO = mCompNo;
                    mPreDeptInfo.isSubStaff = temp.isSubStaff;
                    mPreDeptInfo.isSubDept = temp.isSubDept;
                }
            }
            // Without a matching range entry the root gets the company name from the launch extras
            // and both sub flags set to 0.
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
     * Null checks let this run even if the adapters were not built yet.
     */
    private void notifyDataSetChanged() {
        if (mDeptAdapter != null)
            mDeptAdapter.notifyDataSetChanged();
        if (mStaffAdapter != null)
            mStaffAdapter.notifyDataSetChanged();
        if (mStaffGroupAdapter != null)
            mStaffGroupAdapter.notifyDataSetChanged();
    }

    /**
     * 设置列表
     */
    private void setDeptAndStaffLists() {
        // A level with sub-departments uses the header list plus staff list; a level without them
        // switches to the grouped list and letter index.
        mDeptLists.clear();
        mStaffLists.clear();
        if (mOutQueryDeptListTo.outQueryDeptList != null && mOutQueryDeptListTo.outQueryDeptList.size() > 0) {
            mCharacterTab.setVisibility(View.GONE);
            mStaffGroupListView.setVisibility(View.GONE);
            if (mOutQueryDeptListTo.outQueryDeptList != null)
                mDeptLists.addAll(mOutQueryDeptListTo.outQueryDeptList);
            if (mOutQueryDeptListTo.outUserNOTos != null)
                mStaffLists.addAll(mOutQueryDeptListTo.outUserNOTos);
        } else {
            mCharacterTab.setVisibility(View.VISIBLE);
            mStaffGroupListView.setVisibility(View.VISIBLE);
            mStaffGroupLists.clear();
            if (mOutQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
                // Flattens groups into letter rows followed by their staff, e.g. A:[s1, s2],
                // B:[s3] gives ["A", s1, s2, "B", s3].
                for (FirstLetterAndStaffInfoVo temp : mOutQueryDeptListTo.firstLetterAndStaffInfoTos) {
                    mStaffGroupLists.add(temp.FirstLetter);
                    mStaffGroupLists.addAll(temp.StaffList);
                }
            }
            mStaffGroupAdapter.notifyDataSetChanged();
        }

        // Shows the empty tip only when all three lists are empty.
        if (mDeptLists.size() == 0 && mStaffLists.size() == 0 && mStaffGroupLists.size() == 0) {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilt after filtering so the side index lists only the letters still present in
     * mStaffGroupLists.
     */
    private void setGroupCharLists() {
        mCharacterLists.clear();
        for (Object model : mStaffGroupLists) {
            if (model instanceof String) {
                mCharacterLists.add((String) model);
            }
        }
        mCharacterTab.setTypeList(mCharacterLists);
    }

    /**
     * Pops mPreDeptStack until its top is named targetName, then mDataStack until its top
     * response's last breadcrumb has that name; if either empties, the activity finishes.
     */
    private void backToAimDepartment(String targetName) {
        // A name no entry carries, such as the prepended "通讯录" crumb when no department has that
        // name, empties the stack and closes the screen.
        while (!mPreDeptStack.isEmpty()) {
            String preName = mPreDeptStack.peek().deptName;
            if (targetName.equals(preName)) {
                break;
            } else {
                mPreDeptStack.pop();
            }
        }

        if (!mPreDeptStack.isEmpty()) {
            mPreDeptInfo = mPreDeptStack.peek();
        } else {//退到通讯录界面
            this.finish();
            return;
        }

        while (!mDataStack.isEmpty()) {
            ArrayList<DepartInfoTo> lists = (ArrayList<DepartInfoTo>) mDataStack.peek().departInfoTos;
            // The last breadcrumb of a stored response names the level that response describes.
            DepartInfoTo model = lists.get(lists.size() - 1);
            if (targetName.equals(model.deptName)) {
                break;
            } else {
                mDataStack.pop();
            }
        }

        if (mDataStack.isEmpty()) {
            this.finish();
            return;
        }
        mOutQueryDeptListTo = mDataStack.peek();
        notifyTitleName();
        setDeptAndStaffLists();
        // Same assemble, filter and index steps as handleData, but nothing is pushed, since the
        // level is already on both stacks.
        mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo, mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        mManagePresent.filterDeptLists(mDeptLists);
        mManagePresent.filterStaffLists(mStaffLists);
        mManagePresent.filterStaffGroupList(mStaffGroupLists);
        setGroupCharLists();
        notifyDataSetChanged();
    }


    @Override
    public void leftBtnClick() {
        // The title bar's back button uses the same stack-based back logic.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Pops one level from each stack; with three department entries and two responses, the
        // first back shows the first level and the second finishes.
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptInfo = mPreDeptStack.peek();
        } else {//退到通讯录界面
            this.finish();
            return;
        }

        if (!mDataStack.isEmpty()) {
            mDataStack.pop();
        }
        if (mDataStack.isEmpty()) {
            this.finish();
            return;
        }
        mOutQueryDeptListTo = mDataStack.peek();
        notifyTitleName();
        setDeptAndStaffLists();
        mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo, mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        mManagePresent.filterDeptLists(mDeptLists);
        mManagePresent.filterStaffLists(mStaffLists);
        mManagePresent.filterStaffGroupList(mStaffGroupLists);
        setGroupCharLists();
        notifyDataSetChanged();
    }

    /**
     * Copies the response's breadcrumb and prepends a "通讯录" crumb unless one is already present,
     * then scrolls the bar to the last crumb.
     */
    private void notifyTitleName() {
        if (mOutQueryDeptListTo.departInfoTos != null) {
            mDepartInfoLists.clear();
            mDepartInfoLists.addAll(mOutQueryDeptListTo.departInfoTos);
        }

        boolean exist = false;
        String tempDept = "通讯录";
        if (mOutQueryDeptListTo.departInfoTos != null) {
            for (DepartInfoTo departInfoTo : mOutQueryDeptListTo.departInfoTos) {
                if (departInfoTo.deptName.equals(tempDept)) {
                    exist = true;
                    break;
                }
            }
        }

        if (!exist) {
            DepartInfoTo departInfoTo = new DepartInfoTo();
            departInfoTo.deptName = tempDept;
            mDepartInfoLists.add(0, departInfoTo);
        }
        // The bar is scrolled to the end so the current level stays visible.
        mTitleAdapter.notityAdapter(mDepartInfoLists);
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
    }

    @Override
    public void notifyDeptAndStaffInfoResponse(OutQueryDeptListTo response) {
        mIsGetDeptSuccess = true;
        mOutQueryDeptListTo = response;
        if (mIsGetPermissionSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo model) {
        mRangeRightVo = model;
        mIsGetPermissionSuccess = true;
        if (mIsGetDeptSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    /**
     * Order matters: initPreDept needs mRangeRightVo, assembleData and the filters work on lists
     * that setDeptAndStaffLists has just filled, and the stacks are pushed last so back navigation
     * can restore this exact state.
     */
    private void handleData() {
        initPreDept();
        notifyTitleName();
        setDeptAndStaffLists();
        mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo, mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        mManagePresent.filterDeptLists(mDeptLists);
        mManagePresent.filterStaffLists(mStaffLists);
        mManagePresent.filterStaffGroupList(mStaffGroupLists);
        notifyDataSetChanged();

        setGroupCharLists();
        mPreDeptStack.push(mPreDeptInfo);
        mDataStack.push(mOutQueryDeptListTo);
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
