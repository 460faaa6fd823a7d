/*
 * Lists the staff of one department so the user can pick a single person as the department head.
 * entrySelectStaff starts the screen for a result and passes the title, company number and
 * department number as extras. onCreate asks ManageDeptAndStaffPresent for the department data.
 * The reply arrives in notifyDeptAndStaffInfoResponse, which fills both the horizontal breadcrumb
 * of departments and the staff list. Tapping a row makes it the only selected staff, and the
 * confirm button returns that staff under the key staff.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class SelectStaffActivity extends BaseActivity implements IManageDeptAndStaff {
    /**
     * 部门编号参数
     */
    public final static String DEPT_NO_PARAM = "deptNoParam";
    /**
     * These keys are shared by entrySelectStaff, which writes them, and initIntent, which reads
     * them back.
     */
    private final static String TITLE_NAME_PARAM = "titleParam";
    private final static String COMPANY_NO_PARAM = "companyNoParam";

    private ArrayList<DepartInfoTo> mDepartInfoLists;
    private RecyclerView mDeptInfoRV;
    private ListView mStaffListView;

    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;

    private ManageDeptAndStaffPresent mManagePresent;
    /**
     * The staff adapter wraps this exact list object. Later code changes it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    public ArrayList<CoWorkerVo> mStaffLists;
    // 部门负责人
    private CoWorkerVo mSelectedStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_staff);
        mManagePresent = new ManageDeptAndStaffPresent(this);
        initView();
        // initIntent must run before initAdapter because it creates mDepartInfoLists and
        // mStaffLists, which the adapters wrap. It also sends the presenter request whose reply
        // fills those lists.
        initIntent();
        initAdapter();
        initEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Starts the screen for a result; the caller's onActivityResult receives the chosen CoWorkerVo
     * under the key staff with the given requestCode.
     */
    public static void entrySelectStaff(Activity activity, String companyNo, String deptNo, String title, int requestCode) {
        Bundle params = new Bundle();
        params.putString(TITLE_NAME_PARAM, title);
        params.putString(COMPANY_NO_PARAM, companyNo);
        params.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivityForResult(activity, SelectStaffActivity.class, params, requestCode);
    }

    private void initIntent() {
        mDepartInfoLists = new ArrayList<>();
        mStaffLists = new ArrayList<>();
        setTitle(getIntent().getStringExtra(TITLE_NAME_PARAM));
        setRightTitle("确认");
        mManagePresent.getDeptAndStaffInfo(mContext, getIntent().getStringExtra(COMPANY_NO_PARAM), getIntent().getStringExtra(DEPT_NO_PARAM));
    }

    @Override
    public void rightBtnClick() {
        // The first staff with isSelect set becomes the result. Because a row tap clears every
        // other flag, at most one row is flagged.
        for (CoWorkerVo staff : mStaffLists) {
            if (staff.isSelect) {
                mSelectedStaff = staff;
                break;
            }
        }
        if (mSelectedStaff == null) {
            ToastUtils.showMessage("请选择部门负责人");
        } else {
            Bundle data = new Bundle();
            data.putSerializable("staff", mSelectedStaff);
            IntentUtils.setResult(this, data);
        }
    }

    private void initView() {
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(manager);
        mStaffListView = (ListView) findViewById(com.na517.flight.R.id.lv_staff_list);
    }

    private void initAdapter() {
        // The breadcrumb hides the arrow icon before the first node and greys out the last node,
        // which is the current department. With three departments, arrows show on items 1 and 2,
        // and only item 2 is grey.
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, DepartInfoTo departInfoTo, int position) {
                if (position == 0) {
                    holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                }
                if (position == mDepartInfoLists.size() - 1) {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                } else {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#119DEE"));
                }
                holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
            }

        };
        mDeptInfoRV.setAdapter(mTitleAdapter);
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);

        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.adapter_choice_staff_list) {
            @Override
            public void getView(BaseViewHolder holder, CoWorkerVo coWorkerVo) {
                TextView roundTv = (TextView) holder.getView(R.id.tv_round_name);
                holder.setText(R.id.tv_staff_name, coWorkerVo.Name);
                // Avatar backgrounds cycle through five shapes by row position. For example, row 7
                // gives 7 % 5 = 2 and uses ROUND_SHAPE_IDS[2], so that array needs at least five
                // entries.
                int index = holder.getPosition() % 5;
                roundTv.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
                roundTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
                holder.setText(R.id.tv_staff_name, coWorkerVo.Name);
                // The display name appears in parentheses only when it is non-null and non-empty.
                // Otherwise the field is cleared so a recycled row does not keep another person's
                // name.
                if (coWorkerVo.DisplayName != null) {
                    if (!("".equals(coWorkerVo.DisplayName))) {
                        holder.setText(R.id.tv_staff_en_name, "(" + coWorkerVo.DisplayName + ")");
                    } else {
                        holder.setText(R.id.tv_staff_en_name, "");
                    }
                } else {
                    holder.setText(R.id.tv_staff_en_name, "");
                }

                // The check icon mirrors isSelect, which the item-click handler keeps to one row.
                ImageView checkImg = (ImageView) holder.getView(R.id.iv_checked);
                if (coWorkerVo.isSelect) {
                    checkImg.setImageResource(R.drawable.check_on);
                } else {
                    checkImg.setImageResource(R.drawable.check_off);
                }
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);
    }

    private void initEvent() {
        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectStaffActivity.class);
                // All flags are cleared first and then only the tapped row is set, which gives
                // single selection. The position indexes mStaffLists directly, so rows and list
                // entries must stay one-to-one.
                for (CoWorkerVo coWorkerVo : mStaffLists) {
                    coWorkerVo.isSelect = false;
                }
                mStaffLists.get(position).isSelect = true;
                mStaffAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setDeptAndStaffLists(OutQueryDeptListTo outQueryDeptListTo) {
        // When the response contains sub-departments, the staff come from outUserNOTos. Otherwise
        // the letter-grouped firstLetterAndStaffInfoTos are flattened in their given order. Either
        // way, the staff are appended to mStaffLists.
        if (outQueryDeptListTo.outQueryDeptList.size() > 0) {
            if (outQueryDeptListTo.outUserNOTos != null) {
                mStaffLists.addAll(outQueryDeptListTo.outUserNOTos);
            }
        } else {
            if (outQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfo : outQueryDeptListTo.firstLetterAndStaffInfoTos) {
                    mStaffLists.addAll(firstLetterAndStaffInfo.StaffList);
                }
            }
        }
        // The no-data tip shows only when no staff were added; for example, a department with no
        // sub-departments and no groups shows the tip.
        if (mStaffLists.size() == 0) {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }
        mStaffAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty; it exists only to satisfy IManageDeptAndStaff.
     */
    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo outQueryStaffRangeRightVo) {

    }

    private void notifyTitleName(OutQueryDeptListTo outQueryDeptListTo) {
        // The reply's departments are appended to the breadcrumb, and the view then scrolls to the
        // last one so the current department stays in view.
        mDepartInfoLists.addAll(outQueryDeptListTo.departInfoTos);

        mTitleAdapter.notityAdapter(mDepartInfoLists);
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
    }

    @Override
    public void notifyDeptAndStaffInfoResponse(OutQueryDeptListTo outQueryDeptListTo) {
        // The breadcrumb is refreshed before the staff list; both read the same reply object.
        dismissLoadingDialog();
        notifyTitleName(outQueryDeptListTo);
        setDeptAndStaffLists(outQueryDeptListTo);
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
