/*
 * Edits one company department. On creation it asks the server ("appQueryDepartmentDes") for the
 * department named by the intent extras and fills the name, parent, leader and two visibility
 * switches from the parsed DeptInfoTo. That object, kept in mDeptInfoTo, is the state every later
 * handler reads and edits. Choosing a parent (1001), visible-to-department targets (1002),
 * only-see-own targets (1003) or a leader (1004) opens a child activity, and onActivityResult
 * writes its result back into mDeptInfoTo. Save sends the whole object to "appUpdateDepartment",
 * delete calls "appDeleteDepartment", and each success is mirrored into the local DeptTable cache
 * before a result is set.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.model.ManagerInfoTo;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.FlowLinearLayout;
import com.lanvedor.widget.SwitchButton;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * [部门设置界面]
 */
@Instrumented
public class SettingDeptActivity extends BaseActivity{

    /**
     * Server copy of the department. It is assigned only in the query's onSuccess, then edited in
     * place by the switches, result handlers and leader picker, and finally sent back whole by
     * modifyStaff.
     */
    private DeptInfoTo mDeptInfoTo;

    /**
     * 对应 hideRelyList 的已选中部门和人员列表
     */
    private ArrayList<OutQueryDeptTo> mHideDeptSetDeptList = new ArrayList<>();
    /**
     * Replaced, not merged, by addDeptInfo after each 1002 result, and handed back to
     * ChoiceDepartmentActivity so the chooser reopens with the last confirmed selection.
     */
    private ArrayList<CoWorkerVo> mHideDeptSetStaffList = new ArrayList<>();

    /**
     * 对应 onlySeeOwnRelyList 的已选中部门和人员列表
     */
    private ArrayList<OutQueryDeptTo> mVisibleSetDeptList = new ArrayList<>();
    /**
     * Same role as the hide lists, but for request code 1003 and the only-see-own switch.
     */
    private ArrayList<CoWorkerVo> mVisibleSetStaffList = new ArrayList<>();


    private EditText mDeptNameEt;
    private ImageView mDeleteImg;
    private TextView mSuperDeptNameTv,mDeptLeaderTv ,
    mDeleteTv;
    private LinearLayout mSetDeptLineLayout,mSetStaffLineLayout;
    private FlowLinearLayout mSetDeptFlowLayout , mSetStaffFlowLayout;
    private SwitchButton mDeptVisibleSb, mStaffVisibleSb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket the whole of onCreate, so the traced span covers layout
        // inflation, view lookup, listener wiring and the query call.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_dept);
        setTitle("部门设置");
        setRightTitle("保存");
        // initView must run before initEvent, which attaches listeners to the views it finds. Both
        // must run before getDeptInfo, whose callbacks write to those views.
        initView();
        initEvent();
        // 根据传递的部门号加载部门信息
        getDeptInfo();
        
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void getDeptInfo() {
        InQueryDeptListTo item = new InQueryDeptListTo();
        // 企业号
        item.companyNO = getIntent().getStringExtra("companyNo");
        // 部门号
        item.deptNO = getIntent().getStringExtra("deptNo");
        //获取tmcNumber
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // The TMC number comes from the first account entry whose enterprise number equals the
        // company number. If no entry matches, tMCNumber stays unset and the request is sent
        // without it.
        List<EntAndTmcShortInfo> entTmcList = userInfo.entAndTmcShortInfoList;
        for (int i = 0; i < entTmcList.size(); i++) {
            if(entTmcList.get(i).getEnterpriseNum().equals(item.companyNO)){
                item.tMCNumber = entTmcList.get(i).gettMCNumber();
                break;
            }
        }
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appQueryDepartmentDes", item, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // fastjson builds mDeptInfoTo from the raw result string. Only the first manager's
                // name is shown; when managers is null or empty, the leader text keeps its layout
                // default.
                mDeptInfoTo = JSON.parseObject(result, DeptInfoTo.class);
                // 上级部门名称
                mSuperDeptNameTv.setText(mDeptInfoTo.superDeptName);
                // 【对本部门可见】开关
                if (mDeptInfoTo.isOpenHide == 1)
                    mDeptVisibleSb.setChecked(true);
                else mDeptVisibleSb.setChecked(false);
                // 【只看自己】开关
                if (mDeptInfoTo.isOpenOnlySeeOwn == 1)
                    mStaffVisibleSb.setChecked(true);
                else mStaffVisibleSb.setChecked(false);
                // 部门名称
                mDeptNameEt.setText(mDeptInfoTo.deptName);
                // 部门负责人
                if (mDeptInfoTo.managers != null && mDeptInfoTo.managers.size() > 0)
                    mDeptLeaderTv.setText(mDeptInfoTo.managers.get(0).deptManName);
            }

            @Override
            public void onError(ErrorInfo error) {
                // 加载失败时隐藏删除和保存入口
                mDeleteTv.setVisibility(View.GONE);
                // mDeptInfoTo is still null after a failed load, and disabling the switches and
                // leader picker keeps their handlers, which read it, from running.
                mDeptVisibleSb.setEnabled(false);
                mStaffVisibleSb.setEnabled(false);
                mDeptLeaderTv.setEnabled(false);
                setRightTitle("");
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     修改部门信息
     */
    private void modifyStaff() {
        // The name is read from the edit text only at save time, so typing alone never changes
        // mDeptInfoTo. An empty name, for example after the clear icon was tapped, stops the save
        // before any request is made.
        mDeptInfoTo.deptName = mDeptNameEt.getText().toString();
        if(mDeptInfoTo.deptName == null || mDeptInfoTo.deptName.isEmpty()){
            ToastUtils.showMessage("部门名不可为空");
            return;
        }
        // 设置了【对本部门可见】
        if (mDeptInfoTo.isOpenHide == 1) {
            // With the switch on, a null list is sent as an empty list. With it off, the list is
            // set to null, dropping targets picked earlier; turning the switch back on then starts
            // from an empty list until new targets are chosen.
            if (mDeptInfoTo.hideRelyList == null) {
                mDeptInfoTo.hideRelyList = new ArrayList<>();
            }
        } else {
            mDeptInfoTo.hideRelyList = null;
        }
        // 设置了【只看自己】
        if (mDeptInfoTo.isOpenOnlySeeOwn == 1) {
            if (mDeptInfoTo.onlySeeOwnRelyList == null) {
                mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<>();
            }
        } else {
            mDeptInfoTo.onlySeeOwnRelyList = null;
        }
        // Every manager is sent with grade 1, the same grade onActivityResult gives a newly picked
        // leader, so leaders loaded from the server are also saved as grade 1.
        if (mDeptInfoTo.managers != null) {
            for (ManagerInfoTo item : mDeptInfoTo.managers) {
                item.deptManGrade = 1;
            }
        }
        // The request body is the full mDeptInfoTo, including the name, parent, managers and both
        // rely lists.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appUpdateDepartment", mDeptInfoTo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ToastUtils.showMessage("修改成功");
                // The local cache row changes only after the server reports success, and it gets
                // the same name and parent that were just sent.
                updateCacheDept();
                // Sets a result with no data for the activity that started this one.
                IntentUtils.setResult(SettingDeptActivity.this,null);
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
                // After a failed save, the delete text, switches and leader picker are disabled.
                // The Save title is not cleared, so Save can still be pressed.
                mDeleteTv.setEnabled(false);
                mDeptVisibleSb.setEnabled(false);
                mStaffVisibleSb.setEnabled(false);
                mDeptLeaderTv.setEnabled(false);
            }
        });
    }

    /**
     * [更新本地缓存中的部门]
     */
    private void updateCacheDept(){
        // Cached rows are looked up by deptNO, and the method goes on only when exactly one
        // matches. Zero rows, or two or more, leave the cache untouched.
        DeptTable dt = new DeptTable();
        List<DeptTable> dtLists = DeptTable.find(DeptTable.class,
                "deptNO = ?",
                new String[]{mDeptInfoTo.deptNO});
        if( dtLists==null || dtLists.size()!=1){
            return;
        }
        // The new object takes only keyID from the cached row. The company, name, number and both
        // parent fields come from mDeptInfoTo, so a parent picked under 1001 reaches the cache.
        dt.keyID = dtLists.get(0).keyID;
        dt.companyNO = mDeptInfoTo.companyNO;
        dt.deptName = mDeptInfoTo.deptName;
        dt.deptNO = mDeptInfoTo.deptNO;
        dt.superDeptName = mDeptInfoTo.superDeptName;
        dt.superDeptNO = mDeptInfoTo.superDeptNO;
        dt.update();
    }

    /**
     * [从本地缓存中删除该部门]
     */
    private void deleteCacheDept(){
        // Uses the same one-row lookup as updateCacheDept. The new object carries the cached row's
        // keyID and the current fields, and is then deleted.
        DeptTable dt = new DeptTable();
        List<DeptTable> dtLists = DeptTable.find(DeptTable.class,
                "deptNO = ?",
                new String[]{mDeptInfoTo.deptNO});
        if( dtLists==null || dtLists.size()!=1){
            return;
        }
        dt.keyID = dtLists.get(0).keyID;
        dt.companyNO = mDeptInfoTo.companyNO;
        dt.deptName = mDeptInfoTo.deptName;
        dt.deptNO = mDeptInfoTo.deptNO;
        dt.superDeptName = mDeptInfoTo.superDeptName;
        dt.superDeptNO = mDeptInfoTo.superDeptNO;
        dt.delete();
    }

    /**
     * Two R classes are used: most ids come from com.na517.R, while the delete text and leader
     * text come from the app's own R.
     */
    private void initView() {
        mDeptNameEt = (EditText) findViewById(com.na517.R.id.et_sub_dept_name);
        mDeleteImg = (ImageView) findViewById(com.na517.R.id.iv_delete_dept_name);
        mSuperDeptNameTv = (TextView) findViewById(com.na517.R.id.tv_super_dept_name);
        mSetDeptFlowLayout = (FlowLinearLayout) findViewById(com.na517.R.id.fl_set_dept_visible);
        mSetStaffFlowLayout = (FlowLinearLayout) findViewById(com.na517.R.id.fl_set_staff_visible);
        mSetDeptLineLayout = (LinearLayout) findViewById(com.na517.R.id.ll_set_dept_visiable);
        mSetStaffLineLayout = (LinearLayout) findViewById(com.na517.R.id.ll_set_staff_visiable);
        mDeleteTv = (TextView) findViewById(R.id.tv_delete_dept_info);
        mDeptLeaderTv = (TextView) findViewById(R.id.tv_dept_leader_name);
        mDeptVisibleSb = (SwitchButton) findViewById(com.na517.R.id.sb_dept_visible);
        mStaffVisibleSb = (SwitchButton) findViewById(com.na517.R.id.sb_staff_visible);
    }

    private void initEvent() {
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SettingDeptActivity.class);
                // Clearing the name changes only the edit text. modifyStaff then rejects the empty
                // name unless a new one is typed.
                mDeptNameEt.setText("");
            }
        });
        mSuperDeptNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SettingDeptActivity.class);
                // The picker gets this screen's company and department numbers. The parent name
                // comes from the intent's superDeptName extra when present, otherwise from the
                // text shown, which after a load is the server's parent name.
                Bundle src = getIntent().getExtras();
                Bundle dest = new Bundle();
                dest.putString("companyNo", src.getString("companyNo", ""));
                dest.putString("deptNo", src.getString("deptNo", ""));
                dest.putString("superDeptName", src.getString("superDeptName", mSuperDeptNameTv.getText().toString().trim()));
                // 选择上级部门
                IntentUtils.startActivityForResult(
                        SettingDeptActivity.this,
                        SelectCurrentSuperDeptActivity.class,
                        dest,
                        1001);
            }
        });
        // Both flow layouts open the same chooser. The request code, 1002 or 1003, decides which
        // stored selection is passed in and which rely list the result replaces.
        mSetDeptFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SettingDeptActivity.class);
                settingSelectDeptAndStaff(1002);
            }
        });
        mSetStaffFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SettingDeptActivity.class);
                settingSelectDeptAndStaff(1003);
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SettingDeptActivity.class);
                deleteDept();
            }
        });
        // Toggling edits only mDeptInfoTo and the row's visibility; nothing is sent until Save.
        mDeptVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDeptInfoTo.isOpenHide = 1;
                    mSetDeptLineLayout.setVisibility(View.VISIBLE);
                    // A hideRelyList the server did not send, or that modifyStaff reset to null
                    // when the switch was off, starts as an empty list. The colours computed here
                    // are never applied; only the labels reach the layout.
                    if (mDeptInfoTo.hideRelyList == null)
                        mDeptInfoTo.hideRelyList = new ArrayList<>();
                    int deptSetColors[] = new int[mDeptInfoTo.hideRelyList.size()];
                    List<String> showDepetData = new ArrayList<>();
                    for (DeptRelaInfo deptRelaInfo : mDeptInfoTo.hideRelyList) {
                        deptSetColors[mDeptInfoTo.hideRelyList.indexOf(deptRelaInfo)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(mDeptInfoTo.hideRelyList.indexOf(deptRelaInfo)));
                        showDepetData.add(deptRelaInfo.relaName);
                        // setData runs inside the loop with the growing label list, so the layout
                        // ends up showing every name. When the list is empty, setData is never
                        // called and the layout keeps its previous content.
                        mSetDeptFlowLayout.setData(showDepetData);
                    }
                } else {
                    // Switching off keeps hideRelyList in memory; modifyStaff clears it at save
                    // time.
                    mDeptInfoTo.isOpenHide = 0;
                    mSetDeptLineLayout.setVisibility(View.GONE);
                }
            }
        });
        mStaffVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDeptInfoTo.isOpenOnlySeeOwn = 1;
                    mSetStaffLineLayout.setVisibility(View.VISIBLE);
                    // Mirrors the department switch for onlySeeOwnRelyList, including the
                    // empty-list start and setData running inside the loop.
                    if (mDeptInfoTo.onlySeeOwnRelyList == null)
                        mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<>();
                    int deptSetColors[] = new int[mDeptInfoTo.onlySeeOwnRelyList.size()];
                    List<String> showDepetData = new ArrayList<>();
                    for (DeptRelaInfo deptRelaInfo : mDeptInfoTo.onlySeeOwnRelyList) {
                        deptSetColors[mDeptInfoTo.onlySeeOwnRelyList.indexOf(deptRelaInfo)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(mDeptInfoTo.onlySeeOwnRelyList.indexOf(deptRelaInfo)));
                        showDepetData.add(deptRelaInfo.relaName);
                        mSetStaffFlowLayout.setData(showDepetData);
                    }
                } else {
                    // As with the other switch, onlySeeOwnRelyList is kept until modifyStaff sets
                    // it to null at save time.
                    mDeptInfoTo.isOpenOnlySeeOwn = 0;
                    mSetStaffLineLayout.setVisibility(View.GONE);
                }
            }
        });
        mDeptLeaderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SettingDeptActivity.class);
                String title = "请选择部门负责人";
                // A null deptNO is replaced by the company number inside mDeptInfoTo itself, so
                // that value also goes into later save, delete and cache calls.
                if(mDeptInfoTo.deptNO==null){
                    // 部门号为空时使用企业号
                    mDeptInfoTo.deptNO = mDeptInfoTo.companyNO;
                }
                // The chosen staff member comes back under request code 1004.
                SelectStaffActivity.entrySelectStaff(SettingDeptActivity.this, mDeptInfoTo.companyNO, mDeptInfoTo.deptNO, title, 1004);
            }
        });

    }

    @Override
    public void rightBtnClick() {
        // Save does no checks here; modifyStaff validates the name and builds the request.
        modifyStaff();
    }

    /**
     * companyNo comes from mDeptInfoTo, but the tmcNo lookup matches enterprise numbers against
     * the intent's companyNoParam extra. If nothing matches, tmcNo is simply absent from the
     * bundle.
     */
    private void settingSelectDeptAndStaff( int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mDeptInfoTo.companyNO);
        //获取tmcNumber
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        List<EntAndTmcShortInfo> entTmcList = userInfo.entAndTmcShortInfoList;
        for (int i = 0; i < entTmcList.size(); i++) {
            if(entTmcList.get(i).getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))){
                bundle.putString("tmcNo", entTmcList.get(i).gettMCNumber());
                break;
            }
        }
        bundle.putInt("type", 1);
        switch (requestCode){
            case 1002:
                // The field lists themselves go into the bundle, so the chooser opens with the
                // last confirmed selection for that switch. Any other request code passes no
                // lists.
                bundle.putSerializable("deptList",mHideDeptSetDeptList);
                bundle.putSerializable("staffList",mHideDeptSetStaffList);
                break;
            case 1003:
                bundle.putSerializable("deptList",mVisibleSetDeptList);
                bundle.putSerializable("staffList",mVisibleSetStaffList);
                break;
            default:
                break;
        }
        IntentUtils.startActivityForResult(SettingDeptActivity.this, ChoiceDepartmentActivity.class, bundle, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child results are ignored, so a back press leaves mDeptInfoTo and the views
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode){
            case 1001:
                // 获取当前选择的部门号
                mDeptInfoTo.superDeptNO = data.getStringExtra("deptNo");
                mDeptInfoTo.superDeptName = data.getStringExtra("deptName");
                mSuperDeptNameTv.setText(data.getStringExtra("deptName"));
                break;
            case 1002:
                // A fresh list replaces the old rely list, so each confirmed selection overwrites
                // the previous one: picking A and then B leaves only B.
                mDeptInfoTo.hideRelyList = new ArrayList<>();
                addDeptInfo(data,mDeptInfoTo.hideRelyList,1002);
                break;
            case 1003:
                mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<>();
                addDeptInfo(data,mDeptInfoTo.onlySeeOwnRelyList,1003);
                break;
            case 1004:
                // The picked staff member becomes the only manager. A one-entry, grade-1 list
                // replaces whatever managers were loaded.
                CoWorkerVo coWorkerVo = (CoWorkerVo) data.getSerializableExtra("staff");
                mDeptLeaderTv.setText(coWorkerVo.Name);
                // 加入部门负责人
                ManagerInfoTo managerInfoTo = new ManagerInfoTo();
                managerInfoTo.deptManKeyNo = coWorkerVo.StaffNO;
                managerInfoTo.deptManName = coWorkerVo.Name;
                managerInfoTo.deptManGrade = 1;
                ArrayList<ManagerInfoTo> managerList = new ArrayList<>();
                managerList.add(managerInfoTo);
                mDeptInfoTo.managers = managerList;
                break;
            default:
                break;
        }
    }

    /**
     * Fills the list the caller passes with DeptRelaInfo entries, departments first and then
     * staff. It also records the raw selection in the matching fields and refreshes the flow
     * layout. The returned list is that same list.
     */
    private ArrayList<DeptRelaInfo> addDeptInfo(Intent data, ArrayList<DeptRelaInfo> deptRelaInfoList,int requestCode) {
        ArrayList<OutQueryDeptTo> deptList = new ArrayList<>();
        // Missing extras leave the lists empty rather than null, so the conversion loops below add
        // nothing.
        if (data.getSerializableExtra("deptList") != null)
            deptList.addAll((ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList"));
        ArrayList<CoWorkerVo> coWorkerList = new ArrayList<>();
        if (data.getSerializableExtra("staffList") != null)
            coWorkerList.addAll((Collection<? extends CoWorkerVo>) data.getSerializableExtra("staffList"));
        // 将部门转换为直接从属类型
        for (OutQueryDeptTo outQueryDeptTo : deptList) {
            DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
            deptRelaInfo.companyNO = outQueryDeptTo.companyNO;
            // Each entry's deptNO and deptName are copied from the current parent fields of
            // mDeptInfoTo, so a parent picked earlier under 1001 changes what later entries carry.
            deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
            deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
            // 部门
            deptRelaInfo.relaNOType = 1;
            // Departments get relaNOType 1 and isSubDept 1, with the department number as relaNO.
            // Staff below get type 2 and isSubDept 0, with the staff number as relaNO.
            deptRelaInfo.relaNO = outQueryDeptTo.deptNO;
            deptRelaInfo.relaName = outQueryDeptTo.deptName;
            deptRelaInfo.isSubDept = 1;
            deptRelaInfoList.add(deptRelaInfo);
        }
        // 将人员转换为直接从属类型
        for (CoWorkerVo coworkerVo : coWorkerList) {
            DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
            deptRelaInfo.companyNO = coworkerVo.CompanyNO;
            deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
            deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
            // 人员
            deptRelaInfo.relaNOType = 2;
            deptRelaInfo.relaNO = coworkerVo.StaffNO;
            deptRelaInfo.relaName = coworkerVo.Name;
            deptRelaInfo.isSubDept = 0;
            deptRelaInfoList.add(deptRelaInfo);
        }

        // 确定显示在flowLayout中的颜色
        int deptSetColors[] = new int[deptRelaInfoList.size()];
        List<String> showDepetData = new ArrayList<>();
        for (DeptRelaInfo deptRelaInfo : deptRelaInfoList) {
            // Colours are chosen by position, and departments come first. With two departments and
            // one person, getRandomColor is called with 0, 1 and 2, so the person's label takes
            // slot 2.
            deptSetColors[deptRelaInfoList.indexOf(deptRelaInfo)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(deptRelaInfoList.indexOf(deptRelaInfo)));
            showDepetData.add(deptRelaInfo.relaName);
        }
        // The field assignments and flow layout updates run once after the loop, so an empty
        // selection also clears the stored lists and the flow layout.
        switch (requestCode){
                case 1002:
                    // Storing the raw selections lets settingSelectDeptAndStaff pass them back to
                    // the chooser next time.
                    mHideDeptSetDeptList = deptList;
                    mHideDeptSetStaffList = coWorkerList;
                    mSetDeptFlowLayout.setColors(deptSetColors);
                    mSetDeptFlowLayout.setData(showDepetData);
                    break;
                case 1003:
                    mVisibleSetDeptList = deptList;
                    mVisibleSetStaffList = coWorkerList;
                    mSetStaffFlowLayout.setColors(deptSetColors);
                    mSetStaffFlowLayout.setData(showDepetData);
                    break;
                default:
                    break;
        }
        return deptRelaInfoList;
    }
    /**
     * Builds the same request shape as getDeptInfo, but from mDeptInfoTo. The number sent is
     * therefore whatever the leader picker may have put in deptNO.
     */
    private void deleteDept() {
        InQueryDeptListTo item = new InQueryDeptListTo();
        // 企业号
        item.companyNO = mDeptInfoTo.companyNO;
        // 部门号
        item.deptNO = mDeptInfoTo.deptNO;
        //获取tmcNumber
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        List<EntAndTmcShortInfo> entTmcList = userInfo.entAndTmcShortInfoList;
        for (int i = 0; i < entTmcList.size(); i++) {
            if(entTmcList.get(i).getEnterpriseNum().equals(item.companyNO)){
                item.tMCNumber = entTmcList.get(i).gettMCNumber();
                break;
            }
        }
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appDeleteDepartment", item, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // 删除本地缓存
                deleteCacheDept();

                // The cached row is removed only after the server confirms the delete. On error,
                // the cache and the screen stay as they were.
                dismissLoadingDialog();
                ToastUtils.showMessage("删除成功");
                IntentUtils.setResult(SettingDeptActivity.this, null);
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        // Finish is reported to ActivityInfo after super.finish returns.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause, while resume and start trace calls surround
        // their super calls.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Stop is reported after super.onStop, without a class name.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
