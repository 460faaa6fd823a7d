/*
 * Lists a company's departments as rows and turns a tap on a row into an EventBus event. The
 * constructor and the static initView each read the account JSON stored under "accountInfo" and
 * parse it into AccountInfo; initView shows the company name and installs a new adapter on the
 * given ListView. Each tap posts an event carrying a list whose single entry is the company name.
 * A row with an empty department name stands for colleagues without a department and posts
 * CompanyStaffClickEvent; any other row posts CompanyDeptClickEvent with its department.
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

public class CompanyArchAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    /**
     * Static, so one list is shared by every instance of this adapter; it is passed unchanged into
     * the event posted by the unassigned row.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    /**
     * Parsed from stored JSON once per adapter in the constructor; the click handlers read its
     * company name when a row is tapped, not when it is bound.
     */
    private AccountInfo accountInfo;

    public CompanyArchAdapter(Context context, List<OutQueryDeptInfoTo> datas, int layoutId) {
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
                    CrashTrail.getInstance().onClickEventEnter(v, CompanyArchAdapter.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyStaffClickEvent(mFirstLetterStaffInfoList, list));
                }
            });
        } else{
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CompanyArchAdapter.class);
                    List<String> list = new ArrayList<>();
                    list.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyDeptClickEvent(deptInfoTo, list));
                }
            });
            holder.setText(R.id.tv_dept_name, deptInfoTo.DeptName);
            // Department rows get an icon at the right end of the name; the four drawable slots
            // are left, top, right, bottom, and 0 leaves a slot empty.
            TextView textView = (TextView) holder.getView(R.id.tv_dept_name);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.iconfont_infor_p, 0);
        }
        // The divider under each row is shown for every position, the last one included.
        holder.setVisibility(R.id.v_line, View.VISIBLE);
    }

    /**
     * Binds the department screen: the company name goes into textView only when the stored JSON
     * parses to an object, and the list gets a fresh adapter either way.
     */
    public static void initView(Context context, TextView textView, ListView lvDepartment, OutQueryDeptPageTo outQueryDeptPageTo) {
        String accountJsonInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(accountJsonInfo, AccountInfo.class);

        if (accountInfo != null)
            textView.setText(accountInfo.getCompanyName());

        // A missing page or a missing department list leads to an adapter built with null data, so
        // the ListView is still given an adapter.
        if (outQueryDeptPageTo != null && outQueryDeptPageTo.outQueryDeptList != null) {
            lvDepartment.setAdapter(new CompanyArchAdapter(context,
                    outQueryDeptPageTo.outQueryDeptList, R.layout.sp_item_select_current_company_dept));
        } else {
            lvDepartment.setAdapter(new CompanyArchAdapter(context,
                    null, R.layout.sp_item_select_current_company_dept));
        }
    }
}
