/*
 * Lets a user pick telephone-meeting participants by walking down a company's department tree, and
 * serves as the shared base for the department and staff list fragments. initView reads the result
 * and breadcrumb that the parent fragment put in the arguments bundle, then sets the title and a
 * clickable breadcrumb bar. queryData gets a department's sub-departments and staff, either from
 * the network or from local cache tables on a background dispatcher. notifyData then picks the
 * fragment class to push, and entryMeetingFragment packs the result and an extended breadcrumb
 * into that fragment's arguments. Selection, host and in-meeting checks are all held by the host
 * MeetingSelectPeopleActivity, and the helper methods here only delegate to it.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Pushed by notifyData itself when a department has no sub-departments and no letter-grouped
 * staff, or when the response is null; it then shows the empty layout with only the search bar and
 * breadcrumb.
 */
public class MeetingBaseFragment extends AbstractBaseFragment {

    /**
     * Set in onAttach and null before it; every selection query and every navigation call goes
     * through this host.
     */
    protected MeetingSelectPeopleActivity mActivity;

    /**
     * 圆形圆标图标ID
     */
    protected int[] mRoundShapeIdArray = {
            R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue,
            R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red
    };

    /**
     * 派发对象
     */
    private Dispatch mDispatch = new Dispatch();
    /**
     * 标题
     */
    protected String mTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the fragment is attached to any other
        // activity, so this fragment can only live inside MeetingSelectPeopleActivity.
        mActivity = (MeetingSelectPeopleActivity) context;
    }

    @Override
    public int getContentView() {
        // Layout used for the empty-department case chosen by notifyData.
        return R.layout.fragment_meeting_address_book_no_data;
    }

    @Override
    public void initView() {
        // Arguments come from entryMeetingFragment; when the serialized result is null, search and
        // breadcrumb are not set up at all.
        OutQueryDeptListTo outQueryDeptListTo = (OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo");
        if (outQueryDeptListTo != null) {
            // 搜索按钮点击
            $(com.na517.flight.R.id.ll_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, MeetingBaseFragment.class);
                    // Opens staff search for the current company and department, with single-call
                    // mode taken from the activity and request code 1.
                    MeetingSearchStaffActivity.entryMeetingSearchStaff(MeetingBaseFragment.this, isSingle(), getArguments().getString("companyNo"), getArguments().getString("deptNo"), 1);
                }
            });

            // 初始化自定义公司树
            final ArrayList<String> treeNames = getArguments().getStringArrayList("deptTree");
            // The last breadcrumb entry is the current department, so for ["Head Office", "Sales"]
            // the title becomes "Sales"; the list is expected to be non-empty.
            mTitle = treeNames.get(treeNames.size() - 1);
            mActivity.setTitle(mTitle);

            RecyclerView rv_company_tree_name = (RecyclerView) $(R.id.rv_company_tree_name);
            // Horizontal list, one item per ancestor department.
            rv_company_tree_name.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            rv_company_tree_name.setAdapter(new BaseRecyclerViewAdapter<String>(mActivity, treeNames, R.layout.item_company_name_tree) {
                @Override
                public void getView(BaseRecyclerViewHolder holder, String t, final int position) {
                    // The first entry hides its arrow icon, since no level comes before it.
                    if (position == 0) {
                        holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
                    }

                    // Every entry except the last gets the link colour; the last, current entry
                    // keeps the layout's default colour.
                    if (position != getItemCount() - 1) {
                        holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#119DEE"));
                    }

                    holder.setText(R.id.tv_company_node_name, t);

                    holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, MeetingBaseFragment.class);
                            // Passes position + 1 to the activity, so tapping index 0 passes 1;
                            // how many fragments that pops is decided by popBackStackForFragment.
                            mActivity.popBackStackForFragment(position + 1);
                        }
                    });
                }
            });
            // Scrolls to the last entry so the current department stays visible when the path is
            // longer than the screen.
            rv_company_tree_name.smoothScrollToPosition(rv_company_tree_name.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Child fragments change the activity title, so when this fragment is shown again it puts
        // its own title back.
        if (!hidden) {
            mActivity.setTitle(mTitle);
        }
    }

    /**
     * 选中通讯录
     */
    protected void putData(PersonParamVo personParamVo) {
        // Adds the person to the activity's selection.
        mActivity.putData(personParamVo);
    }

    /**
     * 取消选中通讯录
     */
    protected void removeData(PersonParamVo personParamVo) {
        // Removes the person from the activity's selection.
        mActivity.removeData(personParamVo);
    }

    /**
     * 是否已经存在通讯录
     */
    protected boolean containsKey(String phone) {
        // Selection is keyed by phone number.
        return mActivity.containsKey(phone);
    }

    /**
     * 是否已在当前的会议上
     */
    public boolean isMeeting(String phone) {
        return mActivity.isMeeting(phone);
    }

    /**
     * 是否是主持人
     */
    public boolean isHost(String phone) {
        return mActivity.isHost(phone);
    }

    /**
     * 是否是单呼
     */
    protected boolean isSingle() {
        return mActivity.isSingle();
    }

    /**
     * 单拨
     */
    protected void singleDial(final PersonParamVo vo) {
        // Refuses to call the logged-in user's own number; equals is called on the account
        // telephone, so that value must be non-null.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(vo.calledPhone)) {
            ToastUtils.showMessage("不能添加本人电话号码");
            return;
        }

        // 显示单呼人员
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), vo.calledName + " " + vo.calledPhone, getString(R.string.cancel), getString(R.string.call));
        // The left button only closes the dialog; the right button starts the call.
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Records an analytics event before the call is placed.
                MobclickAgent.onEvent(getActivity(), "HY-DRTH-TXL-RY");
                // SingleCallPresent pulls its request through getSingleCallRequestParam;
                // loadSingleCall is left empty here.
                SingleCallPresent present = new SingleCallPresent(new IBuinessSingleCall() {
                    @Override
                    public RequestPhoneParamVo getSingleCallRequestParam() {
                        RequestPhoneParamVo request = new RequestPhoneParamVo();
                        // An empty callee name falls back to the phone number, so the request
                        // always carries a display name.
                        if (StringUtils.isEmpty(vo.calledName)) {
                            request.calledName = vo.calledPhone;
                        } else {
                            request.calledName = vo.calledName;
                        }
                        request.calledNO = vo.calledNO;
                        request.calledPhone = vo.calledPhone;
                        // identity becomes the callee type; staff picked in StaffListAdapter
                        // always carry identity 1.
                        request.calledType = vo.identity;
                        // Caller name, phone, staff number and company all come from the logged-in
                        // account.
                        request.callingName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
                        request.callingPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
                        request.callingNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                        request.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
                        request.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                        return request;
                    }

                    @Override
                    public void loadSingleCall() {

                    }
                });
                present.singleCall(mActivity);
            }
        });
        dialog.show();
    }

    /**
     * 查询部门数据
     */
    protected void queryData(final String companyNO, final String deptNO, String currentDeptName) {
        // Builds the child's breadcrumb as a new list, so this fragment's own argument list is
        // left unchanged; ["Head Office"] plus "Sales" gives ["Head Office", "Sales"].
        final ArrayList<String> deptNames = new ArrayList<>();
        deptNames.addAll(getArguments().getStringArrayList("deptTree"));
        deptNames.add(currentDeptName);

        // Cache validity is checked under group "staffInfo" with key companyNO-deptNO, for example
        // "C01-D07"; a valid entry means the local tables are read instead of the network.
        boolean resultBoolean = CacheCompont.isSubCacheItemValid("staffInfo", companyNO + "-" + deptNO);

        if (!resultBoolean) {
            InQueryDeptListTo inQueryDeptListReq = new InQueryDeptListTo();
            inQueryDeptListReq.companyNO = companyNO;
            inQueryDeptListReq.deptNO = deptNO;

            UserInfoTo userTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
            // Uses the TMC number of the first enterprise whose number matches companyNO; if none
            // matches, tMCNumber is left unset.
            for (EntAndTmcShortInfo entshortinfo : userTo.entAndTmcShortInfoList) {
                if (entshortinfo.getEnterpriseNum().equals(companyNO)) {
                    inQueryDeptListReq.tMCNumber = entshortinfo.gettMCNumber();
                    break;
                }
            }
            NetWorkUtils.start(getActivity(), UrlUserPath.USER_ROOT_PATH, "queryChildDeptsUsers", inQueryDeptListReq, new ResponseCallback() {
                @Override
                public void onLoading() {
                    // Shows the loading dialog; onSuccess and onError both dismiss it.
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String response) {
                    dismissLoadingDialog();
                    // The parsed value can be null, and notifyData handles that by pushing the
                    // empty base fragment.
                    OutQueryDeptListTo outQueryDeptListTo = JSON.parseObject(response, OutQueryDeptListTo.class);
                    notifyData(outQueryDeptListTo, deptNames, companyNO, deptNO);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    // A failed request only shows the error message; no fragment is pushed.
                    ToastUtils.showMessage(errorInfo.getMessage());
                }
            });
        } else {
            final CacheDataSupport.QueryCallback<OutQueryDeptListTo> callback = new CacheDataSupport.QueryCallback<OutQueryDeptListTo>() {
                @Override
                public void onSuccess(final List<OutQueryDeptListTo> result) {
                    // Runs on the dispatcher thread; if the fragment has been detached in the
                    // meantime, there is no activity and nothing is shown.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // notifyData changes fragments and the dialog, so it must run on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // readFromDatabase always delivers a one-element list, so get(0) is
                            // always present.
                            notifyData(result.get(0), deptNames, companyNO, deptNO);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {

                }
            };
            // The callback's onError is empty, so a failed cache read pushes nothing.
            readFromDatabase(getActivity(), companyNO, deptNO, callback);
        }
    }

    /**
     * 从缓存中读取数据
     */
    private void readFromDatabase(Context context, final String companyNo, final String deptNo,
                                  final CacheDataSupport.QueryCallback<OutQueryDeptListTo> callback) {
        // Builds the same shape as the network response, so notifyData handles both sources the
        // same way.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                final OutQueryDeptListTo data = new OutQueryDeptListTo();

                // step 1: 查询直接下属部门列表
                data.outQueryDeptList = getChildDepartmentList(companyNo, deptNo);

                // step 2: 有下属部门时取部门员工列表，否则取按首字母分组的员工列表
                if (data.outQueryDeptList.size() > 0) {
                    data.outUserNOTos = getDepartmentStaff(companyNo, deptNo);
                } else {
                    data.firstLetterAndStaffInfoTos = getDepartmentGroupStaff(companyNo, deptNo);
                }

                // step 3: 查询当前部门并组装部门树
                List<DeptTable> list = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptNo});
                if (list != null && !list.isEmpty()) {
                    data.departInfoTos = new ArrayList<>();
                    // Starts from the parent so that ancestors are prepended root first. For Sales
                    // under Region under the company, this gives [Region], then Sales is appended
                    // below.
                    getDepartmentTree(list.get(0).superDeptNO, data.departInfoTos);

                    // The company root is never added as its own breadcrumb entry.
                    if (!companyNo.equals(deptNo)) {
                        DepartInfoTo departInfoTo = new DepartInfoTo();
                        departInfoTo.deptNO = list.get(0).deptNO;
                        departInfoTo.deptName = list.get(0).deptName;
                        data.departInfoTos.add(departInfoTo);
                    }
                }

                List<OutQueryDeptListTo> result = new ArrayList<>();
                result.add(data);

                // Called on the dispatcher thread; the callback has to switch to the UI thread
                // itself.
                callback.onSuccess(result);
            }
        };
        // Shown before the work is queued and dismissed by the callback on the UI thread.
        showLoadingDialog();
        mDispatch.enqueue(r);
    }

    /**
     * 取得直接下属部门列表
     */
    private List<OutQueryDeptTo> getChildDepartmentList(String companyNo, String deptNo) {
        // Returns an empty list, never null, when there are no rows.
        List<OutQueryDeptTo> childDepartmentList = new ArrayList<>();

        List<DeptTable> list = CacheDataSupport.find(DeptTable.class, "companyNO = ? and superDeptNO = ?",
                new String[]{companyNo, deptNo});
        if (list != null && !list.isEmpty()) {
            for (DeptTable tempObj : list) {
                // Skips the row whose deptNO equals the company number, so the company root is
                // never listed as a child of itself.
                if (!tempObj.deptNO.equals(companyNo)) {
                    OutQueryDeptTo outQueryDeptTo = new OutQueryDeptTo();
                    outQueryDeptTo.deptNO = tempObj.deptNO;
                    outQueryDeptTo.companyNO = tempObj.companyNO;
                    outQueryDeptTo.deptName = tempObj.deptName;
                    outQueryDeptTo.superDeptNO = tempObj.superDeptNO;
                    outQueryDeptTo.superDeptName = tempObj.superDeptName;
                    childDepartmentList.add(outQueryDeptTo);
                }
            }
        }
        return childDepartmentList;
    }

    /**
     * 取得员工列表
     */
    private List<CoWorkerVo> getDepartmentStaff(String companyNo, String deptNo) {
        // Maps staff of the department to CoWorkerVo without setting NameFirstLetter, since this
        // flat list is not grouped.
        List<CoWorkerVo> coWorkerVoList = new ArrayList<>();
        // Staff are matched by deptNO only; companyNo is just copied into each result.
        List<StaffTable> staffList = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{deptNo});
        if (staffList != null && !staffList.isEmpty()) {
            for (StaffTable staff : staffList) {
                CoWorkerVo coWorkerVo = new CoWorkerVo();
                coWorkerVo.Sex = staff.gender;
                coWorkerVo.EnglishName = staff.aliasName;
                coWorkerVo.StaffNO = staff.staffNO;
                coWorkerVo.Name = staff.staffName;
                coWorkerVo.CompanyNO = companyNo;
                coWorkerVo.PhoneNum = staff.phone;
                coWorkerVo.Email = staff.email;
                coWorkerVo.IsSeniorExecutive = staff.isSeniorExecutive;
                coWorkerVoList.add(coWorkerVo);
            }
        }
        return coWorkerVoList;
    }

    /**
     * 取得员工按首字母群组列表
     */
    private List<FirstLetterAndStaffInfoVo> getDepartmentGroupStaff(String companyNo, String deptNo) {
        List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoToList = new ArrayList<>();
        List<CoWorkerVo> coWorkerVoList;

        List<StaffTable> staffList = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{deptNo});
        if (staffList != null && !staffList.isEmpty()) {
            // TreeMap keeps keys in String order, so "#" (sorting below letters) comes first, then
            // "A" to "Z"; inside each group staff keep the database order.
            TreeMap<String, List<CoWorkerVo>> tempCoWorkerVoMap = new TreeMap<>();
            for (StaffTable staff : staffList) {
                CoWorkerVo coWorkerVo = convertStaffToCoWorkerVo(staff, companyNo);

                // Appends to the existing letter group, or creates the group on first use.
                coWorkerVoList = tempCoWorkerVoMap.get(coWorkerVo.NameFirstLetter);
                if (coWorkerVoList == null) {
                    coWorkerVoList = new ArrayList<>();
                    coWorkerVoList.add(coWorkerVo);
                    tempCoWorkerVoMap.put(coWorkerVo.NameFirstLetter, coWorkerVoList);
                } else {
                    coWorkerVoList.add(coWorkerVo);
                }
            }
            FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo;
            Set<String> tempSet = tempCoWorkerVoMap.keySet();
            // keySet iterates in ascending key order, so the output groups come out sorted.
            for (String tempStr : tempSet) {
                firstLetterAndStaffInfoTo = new FirstLetterAndStaffInfoVo();
                firstLetterAndStaffInfoTo.FirstLetter = tempStr;
                firstLetterAndStaffInfoTo.StaffList = tempCoWorkerVoMap.get(tempStr);
                firstLetterAndStaffInfoToList.add(firstLetterAndStaffInfoTo);
            }
        }
        return firstLetterAndStaffInfoToList;
    }

    /**
     * Same field mapping as getDepartmentStaff, plus the grouping letter.
     */
    private CoWorkerVo convertStaffToCoWorkerVo(StaffTable staff, String companyNo) {
        CoWorkerVo coWorkerVo = new CoWorkerVo();
        coWorkerVo.Sex = staff.gender;
        coWorkerVo.EnglishName = staff.aliasName;
        coWorkerVo.StaffNO = staff.staffNO;
        coWorkerVo.Name = staff.staffName;
        coWorkerVo.CompanyNO = companyNo;
        coWorkerVo.PhoneNum = staff.phone;
        coWorkerVo.Email = staff.email;
        // "#" is used when the pinyin is null or empty, or when StringUtils.checkFigure accepts
        // its first character; otherwise the first character is upper-cased, so "zhang" gives "Z".
        if (StringUtils.isNullOrEmpty(staff.staffPy) || StringUtils.checkFigure(staff.staffPy.substring(0, 1))) {
            coWorkerVo.NameFirstLetter = "#";
        } else {
            coWorkerVo.NameFirstLetter = staff.staffPy.substring(0, 1).toUpperCase();
        }
        coWorkerVo.IsSeniorExecutive = staff.isSeniorExecutive;
        return coWorkerVo;
    }

    /**
     * 递归取得部门的树形结构
     *
     * @param departmentNo 部门编号
     */
    private void getDepartmentTree(String departmentNo, List<DepartInfoTo> departInfoTrees) {
        // Finds the department, inserts it at the front, then recurses into its parent until the
        // parent is the company. For D3 to D2 to D1 to company C, a call with D2 yields [D1, D2].
        // A missing row ends the recursion.
        List<DeptTable> list = CacheDataSupport.find(DeptTable.class, "deptNO = ?",
                new String[]{departmentNo});
        if (list != null && !list.isEmpty()) {
            DeptTable superDepartment = list.get(0);
            DepartInfoTo departInfo = new DepartInfoTo();
            departInfo.deptNO = superDepartment.deptNO;
            departInfo.deptName = superDepartment.deptName;
            departInfoTrees.add(0, departInfo);

            // A department whose parent is the company is still added, but the company itself is
            // not.
            if (!superDepartment.superDeptNO.equals(superDepartment.companyNO)) {
                getDepartmentTree(superDepartment.superDeptNO, departInfoTrees);
            }
        }
    }

    /**
     * 根据查询结果进入对应的页面
     */
    private void notifyData(OutQueryDeptListTo outQueryDeptListTo, ArrayList<String> deptName, String companyNO, String deptNO) {
        // Order matters: sub-departments lead to MeetingDeptStaffFragment, letter groups lead to
        // MeetingStaffFragment, and a null or empty result falls back to this base class with the
        // empty layout.
        if (outQueryDeptListTo == null) {
            entryMeetingFragment(MeetingBaseFragment.class, outQueryDeptListTo, deptName, companyNO, deptNO);
        } else if (outQueryDeptListTo.outQueryDeptList != null && outQueryDeptListTo.outQueryDeptList.size() > 0) {
            entryMeetingFragment(MeetingDeptStaffFragment.class, outQueryDeptListTo, deptName, companyNO, deptNO);
        } else if (outQueryDeptListTo.firstLetterAndStaffInfoTos != null && outQueryDeptListTo.firstLetterAndStaffInfoTos.size() > 0) {
            entryMeetingFragment(MeetingStaffFragment.class, outQueryDeptListTo, deptName, companyNO, deptNO);
        } else {
            entryMeetingFragment(MeetingBaseFragment.class, outQueryDeptListTo, deptName, companyNO, deptNO);
        }
    }

    /**
     * 进入会议人员选择页面
     */
    public void entryMeetingFragment(Class<?> cls, OutQueryDeptListTo outQueryDeptListTo, ArrayList<String> deptName, String companyNo, String deptNo) {
        try {
            // Creates the fragment through its no-arg constructor; any failure is only printed,
            // and no navigation happens.
            Fragment fragment = (Fragment) cls.newInstance();
            Bundle bundle = new Bundle();
            // These keys match those read in initView and queryData: OutQueryDeptListTo, deptTree,
            // companyNo and deptNo.
            bundle.putSerializable("OutQueryDeptListTo", outQueryDeptListTo);
            bundle.putStringArrayList("deptTree", deptName);
            bundle.putString("companyNo", companyNo);
            bundle.putString("deptNo", deptNo);
            fragment.setArguments(bundle);
            // The activity gets the current fragment together with the new one.
            mActivity.addFragment(MeetingBaseFragment.this, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1002 carries an ArrayList of PersonParamVo under "result".
            case 1002:
                ArrayList<PersonParamVo> vos = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
                // In single-call mode only the first person is dialled; an empty list falls
                // through to the loop and adds no one.
                if (isSingle() && vos.size() > 0) {
                    singleDial(vos.get(0));
                } else {
                    for (PersonParamVo personParamVo : vos) {
                        // Checks run in a fixed order, host first, then in meeting, then already
                        // added, and each rejected person gets a separate toast.
                        if (isHost(personParamVo.calledPhone)) {
                            ToastUtils.showMessage("该成员是会议主持人");
                        } else if (isMeeting(personParamVo.calledPhone)) {
                            ToastUtils.showMessage("该成员会议进行中");
                        } else if (containsKey(personParamVo.calledPhone)) {
                            ToastUtils.showMessage("用户：" + personParamVo.calledPhone + "已经添加");
                        } else {
                            // Marked as checked before it is handed to the activity.
                            personParamVo.isCheck = true;
                            putData(personParamVo);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 人员适配器
     */
    protected class StaffListAdapter extends BaseListAdapter<CoWorkerVo> {

        /**
         * Binds CoWorkerVo rows and carries out selection and single-call clicks through the outer
         * fragment.
         */
        public StaffListAdapter(Context context, List<CoWorkerVo> data, int viewTypeId) {
            super(context, data, viewTypeId);
        }

        @Override
        public void getView(BaseViewHolder holder, final CoWorkerVo coWorkerVo) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            // Badge colour cycles through the first five shapes by list position, so position 7
            // uses index 2.
            final int index = holder.getPosition() % 5;
            tvStaffName.setText(coWorkerVo.Name);
            // The round badge shows a short name form made by CommonContactDeptVo.getName2Char.
            tvRoundName.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);

            ImageView ivDepartmentLeader = (ImageView) holder.getView(R.id.iv_leader);
            // 是否是领导
            if (coWorkerVo.isManage == 1) {
                ivDepartmentLeader.setVisibility(View.VISIBLE);
            } else {
                ivDepartmentLeader.setVisibility(View.INVISIBLE);
            }

            final View checkBox = holder.getView(R.id.img_select);
            // Re-read from the activity on every bind, so recycled rows show the current
            // selection.
            coWorkerVo.isSelect = containsKey(coWorkerVo.PhoneNum);
            // In single-call mode there is no multi-selection, so the checkbox is hidden.
            checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
            checkBox.setSelected(coWorkerVo.isSelect);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, MeetingBaseFragment.class);
                    // A missing phone number, a host or someone already in the meeting cannot be
                    // selected or dialled.
                    if (TextUtils.isEmpty(coWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else if (isHost(coWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("该成员是会议主持人");
                    } else if (isMeeting(coWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("该成员会议进行中");
                    } else {
                        PersonParamVo vo = new PersonParamVo();
                        vo.calledName = coWorkerVo.Name;
                        vo.calledPhone = coWorkerVo.PhoneNum;
                        vo.calledNO = coWorkerVo.StaffNO;
                        vo.identity = 1;
                        if (isSingle()) {
                            singleDial(vo);
                        } else {
                            // Toggles against the checkbox state, then flips isSelect and the
                            // checkbox together so the two stay in step.
                            if (checkBox.isSelected()) {
                                removeData(vo);
                            } else {
                                putData(vo);
                            }
                            checkBox.setSelected(coWorkerVo.isSelect = !coWorkerVo.isSelect);
                        }
                    }
                }
            });
        }
    }
}
