/*
 * Shows one level of a company directory: the sub-departments of the current level sit in a list
 * placed as a header above that level's staff list, and both lists are filled from the
 * OutQueryDeptListTo in the fragment arguments. Tapping a department passes its company number,
 * department number and name to queryData.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

/**
 * @desc 通讯录-部门人员
 */
public class MeetingDeptStaffFragment extends MeetingBaseFragment {

    /**
     * Inflated without a parent, it holds the department list and becomes a header row of
     * mLvStaff, so the departments scroll together with the staff rows.
     */
    private View mDepartmentHeaderView;

    private InScrollListView mLvDepartment;
    private ListView mLvStaff;

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_dept_staff_list_layout;
    }

    @Override
    public void initView() {
        super.initView();
        mDepartmentHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.item_department_list_layout, null);
        mLvDepartment = (InScrollListView) mDepartmentHeaderView.findViewById(R.id.lv_department_list);
        mLvStaff = (ListView) $(R.id.lv_content);
        // The header is added before mLvStaff gets its adapter at the end of
        // loadDepartmentOrStaff, because older Android versions reject addHeaderView after
        // setAdapter.
        mLvStaff.addHeaderView(mDepartmentHeaderView);

        // The fragment must be created with arguments holding this key; a missing bundle or key
        // ends in a NullPointerException here or in loadDepartmentOrStaff.
        OutQueryDeptListTo to = (OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo");
        loadDepartmentOrStaff(to);
    }


    /**
     * 加载部门和工作人员列表
     * 
     * @param to
     */
    private void loadDepartmentOrStaff(OutQueryDeptListTo to) {
        mLvDepartment.setAdapter(new BaseListAdapter<OutQueryDeptTo>(mActivity, to.outQueryDeptList,
                R.layout.item_meeting_company_dept) {

            @Override
            public void getView(BaseViewHolder holder, final OutQueryDeptTo outQueryDeptTo) {
                holder.setText(com.na517.flight.R.id.tv_dept_name, outQueryDeptTo.deptName);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MeetingDeptStaffFragment.class);
                        queryData(outQueryDeptTo.companyNO, outQueryDeptTo.deptNO, outQueryDeptTo.deptName);
                    }
                });
            }
        });

        BaseListAdapter<CoWorkerVo> s = new StaffListAdapter(mActivity, to.outUserNOTos,
                R.layout.item_meeting_top_level_staff_list_item);
        mLvStaff.setAdapter(s);
    }
}
