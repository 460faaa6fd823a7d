/*
 * Lists the departments of the user's own company and turns a tap on a row into an EventBus event.
 * The constructor and the static initView each parse the account JSON stored under "accountInfo";
 * initView shows the company name and installs a new adapter on the given ListView. Every posted
 * event carries a list whose only entry is the company name. A row with an empty department name
 * stands for unassigned colleagues and posts CompanyStaffClickEvent; any other row posts
 * CompanyDeptClickEvent with its department.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.event.CompanyStaffClickEvent;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDepartMentAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    /**
     * Static, so one list is shared by every instance; it is passed unchanged into the event of
     * the unassigned row.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    /**
     * Parsed once per adapter; the click handlers read its company name only when a row is tapped.
     */
    private AccountInfo accountInfo;

    public MyDepartMentAdapter(Context context, List<OutQueryDeptInfoTo> datas, int layoutId) {
        super(context, datas, layoutId);
        // 获取帐号信息
        String accountJsonInfo = (String) SPUtils.get("accountInfo", "");
        accountInfo = JSON.parseObject(accountJsonInfo, AccountInfo.class);
    }

    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptInfoTo) {

    }

    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo deptInfoTo, int position) {
        if(TextUtils.isEmpty(deptInfoTo.DeptName)){
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MyDepartMentAdapter.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyStaffClickEvent(mFirstLetterStaffInfoList, list));
                }
            });
        } else{
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MyDepartMentAdapter.class);
                    List<String> list = new ArrayList<>();
                    list.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyDeptClickEvent(deptInfoTo, list));
                }
            });
            // Department rows show their name only, with no icon beside it.
            holder.setText(R.id.tv_dept_name, deptInfoTo.DeptName);
        }
        // The divider under each row is shown for every position, the last one included.
        holder.setVisibility(R.id.v_line, View.VISIBLE);
    }

    /**
     * Binds the screen: the company name is set only when the stored JSON parses to an object, and
     * the list always receives a fresh adapter.
     */
    public static void initView(Context context, TextView textView, ListView lvDepartment, OutQueryDeptPageTo outQueryDeptPageTo) {
        String accountJsonInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(accountJsonInfo, AccountInfo.class);

        if (accountInfo != null)
            textView.setText(accountInfo.getCompanyName());

        // A missing page or a missing department list still installs an adapter, built with null
        // data.
        if (outQueryDeptPageTo != null && outQueryDeptPageTo.outQueryDeptList != null) {
            lvDepartment.setAdapter(new MyDepartMentAdapter(context,
                    outQueryDeptPageTo.outQueryDeptList, R.layout.sp_item_my_department_dept));
        } else {
            lvDepartment.setAdapter(new MyDepartMentAdapter(context,
                    null, R.layout.sp_item_my_department_dept));
        }
    }
}
