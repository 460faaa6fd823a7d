/*
 * Collects a new sub-department's name, parent department and two optional visibility rules, then
 * sends them to the server as one DeptInfoTo. The company and initial parent arrive as intent
 * extras; the two switches set the isOpenHide and isOpenOnlySeeOwn flags on mDeptInfoTo. Pickers
 * are started with request codes 1001 (parent), 1002 (hide-department rule) and 1003 (only-see-own
 * rule), and onActivityResult routes their results back into mDeptInfoTo. For 1002 and 1003,
 * addDeptInfo turns the picked departments and staff into DeptRelaInfo entries and colored chips.
 * Save posts mDeptInfoTo to "appAddDepartment" and, on success, stores the new department in the
 * local DeptTable cache before returning a result.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.FlowLinearLayout;
import com.lanvedor.widget.SwitchButton;
import com.na517.R;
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

import support.widget.custom.CustomFontButton;

/**
 *  添加子部门
 */
@Instrumented
public class AddSubDeptActivity extends BaseActivity {

    private EditText mDeptNameEt; // 部门名
    private ImageView mDeleteImg; // 删除edittext中内容
    private TextView mSuperDeptNameTv; // 上级部门名
    private FlowLinearLayout mSetDeptFlowLayout; // 隐藏部门对哪些部门可见
    private FlowLinearLayout mSetStaffFlowLayout; // 隐藏部门对哪些员工可见
    private LinearLayout mSetDeptLineLayout; // 设置哪些部门可见外部布局
    private LinearLayout mSetStaffLineLayout; // 设置哪些员工可见外部布局
    private CustomFontButton mSaveTv; // 保存部门信息
    private SwitchButton mDeptVisibleSb; // 隐藏部门
    private SwitchButton mStaffVisibleSb; // 只能看见本人
    private DeptInfoTo mDeptInfoTo; // 部门数据结构
    /**
     * The four lists below keep the last picker result for each rule; settingSelectDeptAndStaff
     * sends them back to the picker so the earlier picks show as selected again.
     */
    private ArrayList<OutQueryDeptTo> mHideDeptSetDeptList = new ArrayList<OutQueryDeptTo>(); // 设置哪些部门可见存储部门列表
    private ArrayList<CoWorkerVo> mHideDeptSetStaffList = new ArrayList<CoWorkerVo>(); // 设置哪些部门可见存储人员列表
    private ArrayList<OutQueryDeptTo> mVisibleSetDeptList = new ArrayList<OutQueryDeptTo>(); // 设置哪些员工可见存储部门列表
    private ArrayList<CoWorkerVo> mVisibleSetStaffList = new ArrayList<CoWorkerVo>(); // 设置哪些员工可见存储人员列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sub_dept);
        setTitle("添加子部门");
        initView();
        initEvent();
        // The switch listeners registered by initEvent write to this object, but they only run on
        // a user toggle, after onCreate has returned.
        mDeptInfoTo = new DeptInfoTo();
        // 公司编号
        mDeptInfoTo.companyNO = getIntent().getStringExtra("companyNo");
        // 公司名称
        mDeptInfoTo.companyName = getIntent().getStringExtra("companyName");
        // 上级部门编号
        mDeptInfoTo.superDeptNO = getIntent().getStringExtra("superDeptNo");
        // 上级部门名称
        mDeptInfoTo.superDeptName = getIntent().getStringExtra("superDeptName");
        // Shows the same extra that was stored as superDeptName, so the label and the model start
        // out in agreement.
        mSuperDeptNameTv.setText(getIntent().getStringExtra("superDeptName"));
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // initView must run before initEvent, because initEvent attaches listeners to these fields
        // and would dereference null otherwise.
        mDeptNameEt = (EditText) findViewById(R.id.et_sub_dept_name);
        mDeleteImg = (ImageView) findViewById(R.id.iv_delete_dept_name);
        mSuperDeptNameTv = (TextView) findViewById(R.id.tv_super_dept_name);
        mSetDeptLineLayout = (LinearLayout) findViewById(R.id.ll_set_dept_visiable);
        mSetStaffLineLayout = (LinearLayout) findViewById(R.id.ll_set_staff_visiable);
        mSetDeptFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_set_dept_visible);
        mSetStaffFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_set_staff_visible);
        mSaveTv = (CustomFontButton) findViewById(R.id.tv_save_dept_info);
        mDeptVisibleSb = (SwitchButton) findViewById(R.id.sb_dept_visible);
        mStaffVisibleSb = (SwitchButton) findViewById(R.id.sb_staff_visible);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // 删除文本框中内容
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddSubDeptActivity.class);
                mDeptNameEt.setText("");
            }
        });

        // 选择上级部门
        mSuperDeptNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddSubDeptActivity.class);
                // Passes this activity's own extras on to the parent picker; the chosen department
                // comes back in onActivityResult under request code 1001.
                IntentUtils.startActivityForResult(AddSubDeptActivity.this, SelectCurrentSuperDeptActivity.class, getIntent().getExtras(), 1001);
            }
        });

        // 添加隐藏部门或员工
        mSetDeptFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddSubDeptActivity.class);
                // Request code 1002 selects the hide-department lists both here and in
                // onActivityResult.
                settingSelectDeptAndStaff(1002);
            }
        });

        // 添加可见部门或员工
        mSetStaffFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddSubDeptActivity.class);
                // Request code 1003 selects the only-see-own lists.
                settingSelectDeptAndStaff(1003);
            }
        });

        // 保存部门信息
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddSubDeptActivity.class);
                addSubDept();
            }
        });

        // 是否隐藏部门
        mDeptVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored as 1 or 0; addSubDept reads it to decide whether hideRelyList
                // is sent as a list or as null.
                if (isChecked) {
                    mDeptInfoTo.isOpenHide = 1;
                    mSetDeptLineLayout.setVisibility(View.VISIBLE);
                } else {
                    mDeptInfoTo.isOpenHide = 0;
                    mSetDeptLineLayout.setVisibility(View.GONE);
                }
            }
        });

        // 是否只能看见本人
        mStaffVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same 1/0 scheme for isOpenOnlySeeOwn, which addSubDept checks before sending
                // onlySeeOwnRelyList.
                if (isChecked) {
                    mDeptInfoTo.isOpenOnlySeeOwn = 1;
                    mSetStaffLineLayout.setVisibility(View.VISIBLE);
                } else {
                    mDeptInfoTo.isOpenOnlySeeOwn = 0;
                    mSetStaffLineLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 选择当前部门和员工
     */
    private void settingSelectDeptAndStaff(final int requestCode) {
        // Builds the picker's arguments: the company number, the matching tmcNo when one is found,
        // a type of 1, and the previous selection for the requested rule.
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mDeptInfoTo.companyNO);
        // 塞入这个公司所属公务旅行编号
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // Matches against the "companyNoParam" extra rather than mDeptInfoTo.companyNO and stops
        // at the first match. If nothing matches, the bundle carries no "tmcNo".
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))) {
                bundle.putString("tmcNo", info.gettMCNumber());
                break;
            }
        }

        bundle.putInt("type", 1);
        switch (requestCode) {
            // 隐藏部门
            case 1002:
                // The live field lists are passed, and the picker's result replaces these fields
                // in onActivityResult rather than being merged into them.
                bundle.putSerializable("deptList", mHideDeptSetDeptList);
                bundle.putSerializable("staffList", mHideDeptSetStaffList);
                break;
            case 1003:
                bundle.putSerializable("deptList", mVisibleSetDeptList);
                bundle.putSerializable("staffList", mVisibleSetStaffList);
                break;
            // Any other request code sends no preselection lists, but the picker is still started
            // with that code.
            default:
                break;
        }
        IntentUtils.startActivityForResult(this, ChoiceDepartmentActivity.class, bundle, requestCode);
    }

    /**
     * 添加子部门
     */
    private void addSubDept() {
        // TextUtils.isEmpty is true only for null or zero length, so a name made only of spaces is
        // accepted and sent.
        mDeptInfoTo.deptName = mDeptNameEt.getText().toString();
        if (TextUtils.isEmpty(mDeptInfoTo.deptName)) {
            ToastUtils.showMessage("部门名不可为空");
        } else {
            // 开启隐藏部门
            if (mDeptInfoTo.isOpenHide == 1) {
                if (mDeptInfoTo.hideRelyList == null) {
                    mDeptInfoTo.hideRelyList = new ArrayList<DeptRelaInfo>();
                }
            } else {
                mDeptInfoTo.hideRelyList = null;
            }
            // 开启只能看见本人
            if (mDeptInfoTo.isOpenOnlySeeOwn == 1) {
                if (mDeptInfoTo.onlySeeOwnRelyList == null) {
                    mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<DeptRelaInfo>();
                }
            } else {
                mDeptInfoTo.onlySeeOwnRelyList = null;
            }
            // The loading dialog opened in onLoading is dismissed on both success and error.
            NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appAddDepartment", mDeptInfoTo, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String value) {
                    dismissLoadingDialog();
                    // The new department is cached before the success toast and result, using the
                    // name and parent held in mDeptInfoTo at send time.
                    addCacheDeptModel(value);
                    ToastUtils.showMessage("添加成功");
                    IntentUtils.setResult(AddSubDeptActivity.this, null);
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     *添加部门本地缓存
     */
    private void addCacheDeptModel(String response) {
        // A null or empty response writes nothing to the cache.
        if (response != null && !"".equals(response)) {
            // 返回格式: keyID-deptNO
            String[] strs = response.split("\\-");
            DeptTable dt = new DeptTable();
            dt.keyID = strs[0];
            dt.companyNO = mDeptInfoTo.companyNO;
            dt.deptName = mDeptInfoTo.deptName;
            dt.deptNO= strs[1];
            dt.superDeptName = mDeptInfoTo.superDeptName;
            dt.superDeptNO = mDeptInfoTo.superDeptNO;
            // Persists the row through DeptTable's own save method.
            dt.save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave all selections and the parent unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Updates the model and the label together, so later relation entries built in
                    // addDeptInfo use the new parent.
                    mDeptInfoTo.superDeptNO = data.getStringExtra("deptNo");
                    mDeptInfoTo.superDeptName = data.getStringExtra("deptName");
                    mSuperDeptNameTv.setText(data.getStringExtra("deptName"));
                    break;
                case 1002:
                    // A fresh list replaces the old one, so each pick fully overwrites the
                    // previous selection instead of adding to it; the chips and the preselection
                    // lists start empty too, so an empty pick clears them.
                    mDeptInfoTo.hideRelyList = new ArrayList<DeptRelaInfo>();
                    mHideDeptSetDeptList = new ArrayList<OutQueryDeptTo>();
                    mHideDeptSetStaffList = new ArrayList<CoWorkerVo>();
                    mSetDeptFlowLayout.setData(null);
                    addDeptInfo(data, mDeptInfoTo.hideRelyList, 1002);
                    break;
                case 1003:
                    // Same reset as case 1002, applied to the only-see-own list, its preselection
                    // lists and its chips.
                    mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<DeptRelaInfo>();
                    mVisibleSetDeptList = new ArrayList<OutQueryDeptTo>();
                    mVisibleSetStaffList = new ArrayList<CoWorkerVo>();
                    mSetStaffFlowLayout.setData(null);
                    addDeptInfo(data, mDeptInfoTo.onlySeeOwnRelyList, 1003);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加选择部门或员工信息
     */
    private ArrayList<DeptRelaInfo> addDeptInfo(Intent data, ArrayList<DeptRelaInfo> deptList, int requestCode){
        // Fresh copies of the returned lists; at the end they become the stored preselection lists
        // for this rule.
        ArrayList<OutQueryDeptTo> outQueryDeptToList = new ArrayList<OutQueryDeptTo>();
        if (data.getSerializableExtra("deptList") != null) {
            // 选择部门
            outQueryDeptToList.addAll((ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList"));
        }
        ArrayList<CoWorkerVo> coWorkerVoList = new ArrayList<CoWorkerVo>();
        if (data.getSerializableExtra("staffList") != null) {
            // 选择员工
            coWorkerVoList.addAll((Collection<CoWorkerVo>) data.getSerializableExtra("staffList"));
        }
        // Department entries have relaNOType 1 and isSubDept 1. Their deptNO and deptName come
        // from the parent as it is at pick time, so choosing a different parent later does not
        // rewrite entries already built.
        for (OutQueryDeptTo deptTo : outQueryDeptToList) {
            DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
            deptRelaInfo.companyNO = deptTo.companyNO;
            // The company name comes from the launching intent, not from the picked department.
            deptRelaInfo.companyName = getIntent().getStringExtra("companyName");
            deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
            deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
            deptRelaInfo.relaNOType = 1;
            deptRelaInfo.relaNO = deptTo.deptNO;
            deptRelaInfo.relaName = deptTo.deptName;
            deptRelaInfo.isSubDept = 1;
            deptList.add(deptRelaInfo);
        }
        // Staff entries have relaNOType 2 and isSubDept 0, and their companyName is left unset.
        for (CoWorkerVo vo : coWorkerVoList) {
            DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
            deptRelaInfo.companyNO = vo.CompanyNO;
            deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
            deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
            deptRelaInfo.relaNOType = 2;
            deptRelaInfo.relaNO = vo.StaffNO;
            deptRelaInfo.relaName = vo.Name;
            deptRelaInfo.isSubDept = 0;
            deptList.add(deptRelaInfo);
        }
        // One color per entry, with departments first and then staff. For example, two departments
        // and one staff member give colors[0..2], and chip 2 is the staff member.
        int[] colors = new int[deptList.size()];
        List<String> showDepetData = new ArrayList<String>();
        for (DeptRelaInfo deptRelaInfo : deptList) {
            // Each chip's color comes from the string that getRandomColor returns for the entry's
            // position, parsed by Color.parseColor.
            colors[deptList.indexOf(deptRelaInfo)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(deptList.indexOf(deptRelaInfo)));
            showDepetData.add(deptRelaInfo.relaName);
            // The stored lists and the flow layout are reassigned on every pass, but only the last
            // pass matters. If the selection is empty the loop never runs; onActivityResult has
            // already emptied the stored lists and the chips.
            if (requestCode == 1002) {
                mHideDeptSetDeptList = outQueryDeptToList;
                mHideDeptSetStaffList = coWorkerVoList;
                mSetDeptFlowLayout.setColors(colors);
                mSetDeptFlowLayout.setData(showDepetData);
            } else if (requestCode == 1003) {
                mVisibleSetDeptList = outQueryDeptToList;
                mVisibleSetStaffList = coWorkerVoList;
                mSetStaffFlowLayout.setColors(colors);
                mSetStaffFlowLayout.setData(showDepetData);
            }
        }
        // Returns the same list it was given, now filled; the entries are also already attached to
        // mDeptInfoTo by the caller.
        return deptList;
    }

    /**
     * Each lifecycle override below wraps the framework call with ActivityInfo tracing calls and
     * leaves the framework behavior as is.
     */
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
