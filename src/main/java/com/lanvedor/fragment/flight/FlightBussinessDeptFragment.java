/*
 * A fragment that lists one level of a company's departments. Tapping a named department loads its
 * sub-departments and staff, and tapping the unnamed placeholder row opens the staff already held.
 * The data comes from the local cache when both cache entries are valid and the cache has
 * something for that department; otherwise it comes from a network request. notifyData then
 * pushes, through the shared listener, a new department fragment if there are sub-departments, or
 * a staff fragment if there is only staff. In either case the breadcrumb path is extended with the
 * tapped name. mIsValid carries the cache outcome from sourceFromDatabase to the click handler
 * that called it.
 */
package com.lanvedor.fragment.flight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.GetDepartmentDetailRequestParameter;
import com.lanvedor.config.url.UrlFlightPath;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class FlightBussinessDeptFragment extends FlightBaseFragment {

    /**
     * Written by sourceFromDatabase and read right after it. By the end of that method it is false
     * only when the cache held neither sub-departments nor staff for the department.
     */
    private boolean mIsValid = true;

    @Override
    public int getContentView() {
        return R.layout.fragment_flight_bussiness_dept;
    }

    @Override
    public void initView() {
        // Builds the breadcrumb from mPath, then shows the title passed through setData.
        initDeptView();
        ((BaseActivity) getActivity()).setTitle(mTitle);
        ListView lv = (ListView) $(R.id.lv_content);
        lv.setAdapter(new BaseListAdapter<OutQueryDeptInfoTo>(getActivity(), mDeptList,
                R.layout.item_flight_bussiness_dept) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptTo) {
            }

            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptTo, int position) {
                // An empty name marks the placeholder row that setData appends. It shows
                // "colleagues not assigned to a sub-department" and opens the staff list instead
                // of querying.
                if (TextUtils.isEmpty(deptTo.DeptName)) {
                    holder.setText(com.na517.flight.R.id.tv_dept_name, "未分配子部门的企业同事");
                    onClickToStaff(holder);
                } else {
                    holder.setText(com.na517.flight.R.id.tv_dept_name, deptTo.DeptName);
                    onClickQuery(holder, deptTo);
                }
                holder.setVisibility(com.na517.flight.R.id.v_line, View.VISIBLE);
                // Every row first gets its divider back, since views can be reused, and then the
                // last row hides it.
                if (position == getCount() - 1) {
                    holder.setVisibility(com.na517.flight.R.id.v_line, View.GONE);
                }
            }
        });
    }

    private void onClickToStaff(BaseViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessDeptFragment.class);
                if (mListener != null) {
                    // A null department list makes setData skip its placeholder step and keep
                    // mUserList as passed. The path is reused unchanged, with an empty title.
                    mListener.addFragment(new FlightBussinessStaffFragment()
                            .setData(null, mUserList, "", mPath));
                }
            }
        });
    }

    private void onClickQuery(BaseViewHolder holder, final OutQueryDeptInfoTo deptTo) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessDeptFragment.class);
                String companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
                // The staff cache is keyed per company and department, for example company "C1"
                // and department "D7" give "C1-D7". The department cache is keyed per company
                // only.
                boolean isstaffValid = CacheCompont.isSubCacheItemValid("staffInfo", companyNo + "-" + deptTo.DeptNO);
                boolean isdeptValid = CacheCompont.isSubCacheItemValid("deptInfo", companyNo);

                if (isstaffValid & isdeptValid) {
                    // The cache is read only when both entries are valid.
                    DepartmentDetailResult dataResult = sourceFromDatabase(deptTo.DeptNO);
                    // Falls back to the network when the cache returned neither sub-departments
                    // nor staff.
                    if (mIsValid) {
                        notifyData(getActivity(), dataResult, deptTo.DeptName);
                    } else {
                        getContacterPresent(getActivity(), deptTo.DeptNO, deptTo.DeptName);
                    }
                } else {
                    getContacterPresent(getActivity(), deptTo.DeptNO, deptTo.DeptName);
                }
            }
        });
    }

    private void getContacterPresent(final Context context, String deptNo, final String deptName) {
        // The request carries the logged-in account's company, service provider, department and
        // staff details, with TravelType and IsNeedContractInfo fixed at 0.
        GetDepartmentDetailRequestParameter req = new GetDepartmentDetailRequestParameter();
        StaffTMCInfo info = new StaffTMCInfo();
        info.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        info.CompanyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        info.UserNo = Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO;
        info.TMCID = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        info.TMCName = Na517Application.getInstance().getAccountInfo().getTMCName();
        info.DepartmentID = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        info.DepartmentName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        info.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        info.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        info.PositionID = Na517Application.getInstance().getAccountInfo().getPositionID();
        req.BookingUserInfo = info;
        req.TravelType = 0;
        req.DeptNo = deptNo;
        req.IsNeedContractInfo = 0;

        // A loading dialog is shown when the request starts and dismissed on both success and
        // error; on error the server message is shown as a toast.
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH,
                "Query_Frequent_ContractInfo_And_CompanyStaff", req, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        DepartmentDetailResult dataResult = JSON.parseObject(result, DepartmentDetailResult
                                .class);
                        // An unparsable or empty result reaches notifyData, which then shows the
                        // "no staff" toast.
                        notifyData(context, dataResult, deptName);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    private void notifyData(Context context, DepartmentDetailResult dataResult, String rightText) {
        // Goes ahead only with a listener and at least one non-empty list of sub-departments or
        // staff; otherwise it shows "this department has no staff".
        if (mListener != null
                && dataResult != null && dataResult.CompanyStaffInfo != null
                && ((dataResult.CompanyStaffInfo.FirstLetterStaffInfoList != null
                && !dataResult.CompanyStaffInfo.FirstLetterStaffInfoList.isEmpty())
                || (dataResult.CompanyStaffInfo.OutQueryDeptList != null
                && !dataResult.CompanyStaffInfo.OutQueryDeptList.isEmpty()))) {

            /**把路径作为一个参数.传入下个fragment*/
            ArrayList<String> path = new ArrayList<>();
            // A fresh copy gives each level its own path. For example, ["Company", "Sales"] plus
            // "East" becomes ["Company", "Sales", "East"].
            path.addAll(mPath);
            path.add(rightText);

            // Sub-departments take precedence. When staff is also present, it goes along and the
            // new fragment's setData appends the placeholder row for it.
            if (dataResult.CompanyStaffInfo.OutQueryDeptList != null
                    && dataResult.CompanyStaffInfo.OutQueryDeptList.size() != 0) {

                mListener.addFragment(new FlightBussinessDeptFragment()
                        .setData(dataResult.CompanyStaffInfo.OutQueryDeptList,
                                dataResult.CompanyStaffInfo.FirstLetterStaffInfoList, rightText, path
                        ));
            } else if (dataResult.CompanyStaffInfo.FirstLetterStaffInfoList != null
                    && dataResult.CompanyStaffInfo.FirstLetterStaffInfoList.size() != 0) {

                // With staff only, a staff list opens with an empty title.
                mListener.addFragment(new FlightBussinessStaffFragment()
                        .setData(null, dataResult.CompanyStaffInfo.FirstLetterStaffInfoList, "", path));
            }
        } else {
            ToastUtils.showMessage("该部门没有员工");
        }
    }

    /**
     * Builds a result in the network response's shape from the cache tables: sub-departments whose
     * superDeptNO is deptNo, and staff whose deptNO is deptNo.
     */
    private DepartmentDetailResult sourceFromDatabase(String deptNo) {
        //从本地缓存读取子部门和按首字母分组的员工
        mIsValid = true;
        DepartmentDetailResult dataResult = new DepartmentDetailResult();
        dataResult.CompanyStaffInfo = new CompanyStaffInfoVo();

        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class,
                "superDeptNO = ?", new String[]{deptNo});
        if (deptTableList != null && !deptTableList.isEmpty()) {
            dataResult.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
            for (DeptTable deptTable : deptTableList) {
                OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                deptTo.DeptNO = deptTable.deptNO;
                deptTo.DeptName = deptTable.deptName;
                dataResult.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
            }
        } else {
            mIsValid = false;
        }

        List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class,
                "deptNO = ?", new String[]{deptNo});
        if (staffTableList != null && !staffTableList.isEmpty()) {
            // Finding staff makes the flag true even when no sub-departments were found.
            mIsValid = mIsValid | true;
            Na517Application.getInstance().getAccountInfo().getCompanyID();
            String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            // A TreeMap keeps the groups in ascending first-letter order, while staff inside a
            // group keep the query order. For example, Li (L), Wang (W) and Liu (L) give L:[Li,
            // Liu] followed by W:[Wang].
            TreeMap<String, List<CoWorkerVo>> treeMap = new TreeMap<>();
            for (StaffTable staffTable : staffTableList) {
                CoWorkerVo coWorkerVo = CoWorkerVo.convertStaffToCoWorkerVo(staffTable, companyName);
                List<CoWorkerVo> coWorkerVoList = treeMap.get(coWorkerVo.NameFirstLetter);
                if (coWorkerVoList == null) {
                    coWorkerVoList = new ArrayList<>();
                    coWorkerVoList.add(coWorkerVo);
                    treeMap.put(coWorkerVo.NameFirstLetter, coWorkerVoList);
                } else {
                    coWorkerVoList.add(coWorkerVo);
                }
            }
            // This list is created only when staff were found; otherwise the field is left unset
            // here.
            dataResult.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
            Set<String> tempSet = treeMap.keySet();
            Iterator iterator = tempSet.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                staffInfoTo.FirstLetter = key;
                staffInfoTo.StaffList = treeMap.get(key);
                dataResult.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
            }
        } else {
            // Keeps whatever the sub-department step decided.
            mIsValid = mIsValid | false;
        }

        return dataResult;
    }

}
