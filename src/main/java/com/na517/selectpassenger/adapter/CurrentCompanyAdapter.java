/*
 * Shows a company's departments as rows and sends a tap on a row on to the next step of colleague
 * selection. The caller passes the account, the rows, the business type and the staff grouped by
 * first letter. The staff list and business type go into static fields, so the adapter built last
 * sets them for all instances. A row with an empty name stands for unassigned colleagues and posts
 * StaffListEvent; other rows either open CompanyAndStaffActivity when hosted by
 * SelectPassengerActivity, or post an event through EventBus.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.CompanyAndStaffActivity;
import com.na517.selectpassenger.SelectPassengerActivity;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurrentCompanyAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    /**
     * Static and assigned in the constructor, so a newly built adapter replaces the list every
     * earlier instance posts.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    private AccountInfo accountInfo;
    /**
     * Public and static: setBizType or a new instance changes the value that every instance puts
     * into the launch bundle.
     */
    public static BizType bizType;

    public CurrentCompanyAdapter(Context context, AccountInfo accountInfo, List<OutQueryDeptInfoTo> datas, int layoutId, BizType bizType, List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoVos) {
        super(context, datas, layoutId);
        this.mFirstLetterStaffInfoList = firstLetterAndStaffInfoVos;
        this.accountInfo = accountInfo;
        this.bizType=bizType;
    }

    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptInfoTo) {

    }

    public void setBizType(BizType bizType){
        this.bizType=bizType;
    }
    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo deptInfoTo, int position) {
        if (TextUtils.isEmpty(deptInfoTo.DeptName)) {
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CurrentCompanyAdapter.class);
                    // The posted name list has two entries, the company name then the fixed
                    // unassigned label, and travels with the row's DeptNO.
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(accountInfo.getCompanyName());
                    list.add("未分配企业同事");
                    EventBus.getDefault().post(new StaffListEvent(mFirstLetterStaffInfoList, list, deptInfoTo.DeptNO));
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CurrentCompanyAdapter.class);
                    List<String> list = new ArrayList<String>();
                    list.add(accountInfo.getCompanyName());
                    // Inside SelectPassengerActivity a tap opens a new screen instead of posting;
                    // the department event and the business type ride in the bundle under
                    // "ext.department" and "biz_type".
                    if(mContext instanceof SelectPassengerActivity){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("ext.department", new DepartmentClickEvent(deptInfoTo, list, false, 0));
                        bundle.putSerializable("biz_type",bizType);
                        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                    }else{
                        // isNotAssignDepartment equal to 1 marks a named row holding unassigned
                        // staff: it posts the staff list with company and department names, while
                        // any other value posts DepartmentClickEvent with only the company name.
                        if (deptInfoTo.isNotAssignDepartment == 1) {//没有分配部门
                            List<String> list1 = new ArrayList<String>();
                            list1.add(accountInfo.getCompanyName());
                            list1.add(deptInfoTo.DeptName);
                            EventBus.getDefault().post(new StaffListEvent(mFirstLetterStaffInfoList, list1, deptInfoTo.DeptNO));
                        } else {
                            EventBus.getDefault().post(new DepartmentClickEvent(deptInfoTo, list, false, 0));
                        }

                    }

                }
            });
            holder.setText(R.id.tv_dept_name, deptInfoTo.DeptName);
            TextView textView = (TextView) holder.getView(R.id.tv_dept_name);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);
        }
        holder.setVisibility(R.id.v_line, View.VISIBLE);
        // Hides the divider on the last row; with five rows, position 4 equals getCount() - 1 and
        // loses its line.
        if (position == getCount() - 1) {
            holder.setVisibility(R.id.v_line, View.GONE);
        }
    }


}
