/*
 * Shows the user's company as a pageable list of departments, with a search bar that opens
 * SearchPassengerActivity. Arguments are read in getContentView, and the department and staff data
 * arrive through setCompanyStaffInfoVo. initView then builds an adapter over that data's
 * department list. Pulling down or scrolling for more calls getPageDepartMent, which fetches a
 * page of child departments and appends it to that same list. When the stored
 * isShow_organization_structure flag is true, the list is hidden and none of this wiring happens.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.adapter.CurrentCompanyAdapter;
import com.na517.selectpassenger.config.UrlUserPath;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;

/**
 * 添加乘机人的fragment
 */
public class CompanyOrganizationalStructureFragment extends FlightBaseFragment {

    /**
     * Shared with the adapter: its OutQueryDeptList is the displayed list, so paging changes it in
     * place and then notifies the adapter.
     */
    private CompanyStaffInfoVo mStaffInfoVo;
    private boolean mIsSelectApproval; //是否是选择审批人
    private DropDownListView dropDownListView;
    /**
     * 1-based page index for the next request; a failed load-more steps it back.
     */
    private int pageNumber = 1;
    private CurrentCompanyAdapter mAdapter;

    private String companyId;
    private String tmcId;
    private String deptId;

    @Override
    public int getContentView() {
        // Missing keys default to empty strings; if there is no bundle at all, the three ids stay
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            companyId = bundle.getString("companyNo", "");
            tmcId = bundle.getString("tcmNo", "");
            deptId = bundle.getString("deptNo", "");
        }
        return R.layout.sp_fragment_company_organization_layout;
    }

    @Override
    public void initView() {
        // Starts SearchPassengerActivity for a result with request code 100 and passes only the
        // business type.
        $(R.id.ll_search_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CompanyOrganizationalStructureFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bizType", bizType.getType());
                IntentUtils.startActivityForResult(getActivity(), SearchPassengerActivity.class, bundle, 100);
            }
        });

        dropDownListView = (DropDownListView) $(R.id.lv_content);
        // A true preference hides the list and skips the listener, the adapter and the
        // company-name setup.
        if (new SPUtils(mContext).getValue("isShow_organization_structure", false)) {
            dropDownListView.setVisibility(View.GONE);
        } else {
            dropDownListView.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts at page 1 and empties the shared list first, which also
                    // sends the next response down the first-page branch of getPageDepartMent.
                    pageNumber = 1;
                    mStaffInfoVo.OutQueryDeptList.clear();
                    mAdapter.notifyDataSetChanged();
                    getPageDepartMent();
                }

                @Override
                public void onMore() {
                    // The page is advanced before the request; onError steps it back, so a retry
                    // asks for the same page again.
                    pageNumber++;
                    getPageDepartMent();
                }
            });

            // The account is parsed from the JSON string saved under accountInfo, and its company
            // name fills the header.
            String info = (String) SPUtils.get("accountInfo", "");
            AccountInfo userInfo = com.alibaba.fastjson.JSON.parseObject(info, AccountInfo.class);
            // The adapter is built only if setCompanyStaffInfoVo already supplied data, so that
            // call must come before initView; otherwise mAdapter stays null.
            if (mStaffInfoVo != null) {
                mAdapter = new CurrentCompanyAdapter(getActivity(), userInfo,
                        mStaffInfoVo.OutQueryDeptList, R.layout.sp_item_select_current_company_dept,
                        bizType, mStaffInfoVo.FirstLetterStaffInfoList);
                dropDownListView.getListView().setAdapter(mAdapter);
            }
            TextView textView = (TextView) $(R.id.tv_company_name);
            textView.setText(userInfo.getCompanyName());
        }
    }

    /**
     * Stores the data and, when both a department list and a non-empty staff list exist, appends a
     * blank OutQueryDeptInfoTo as the last row. This changes the caller's object directly.
     */
    public void setCompanyStaffInfoVo(CompanyStaffInfoVo staffInfo) {
        this.mStaffInfoVo = staffInfo;
        if (staffInfo != null) {
            if (staffInfo.OutQueryDeptList != null && staffInfo.FirstLetterStaffInfoList != null
                    && staffInfo.FirstLetterStaffInfoList.size() != 0) {
                staffInfo.OutQueryDeptList.add(new OutQueryDeptInfoTo());
            }
        }
    }

    /**
     * Fetches the page pageNumber of deptId's child departments through queryChildDeptsPage,
     * appends them to the shared list, and refreshes the view. The request keeps the page it asked
     * for, and the error handler checks that value.
     */
    public void getPageDepartMent() {
        final InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyId;
        requestParameter.deptNO = deptId;
        requestParameter.tmcNO = tmcId;
        requestParameter.pageIndex = pageNumber;
        NetWorkUtils.start(getActivity(), UrlUserPath.USER_ROOT_PATH,
                "queryChildDeptsPage", requestParameter, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        OutQueryDeptPageTo outQueryDeptPageTo = JSON.parseObject(result, OutQueryDeptPageTo.class);
                        // A page without a department list is taken as an empty, last page.
                        if (outQueryDeptPageTo.outQueryDeptList == null) {
                            outQueryDeptPageTo.outQueryDeptList = new ArrayList<>();
                        }
                        // The list is empty only after a refresh has cleared it or if it started
                        // empty, so this test marks the first page of a fresh load.
                        boolean firstPage = mStaffInfoVo.OutQueryDeptList.size() == 0;
                        if (firstPage) {
                            // On the first page, the user's own department from the response, if
                            // present, goes first and is flagged isNotAssignDepartment = 1.
                            if (outQueryDeptPageTo.staffdeptNO != null && !outQueryDeptPageTo.staffdeptNO.isEmpty()) {
                                OutQueryDeptInfoTo outQueryDeptInfoTo = new OutQueryDeptInfoTo();
                                outQueryDeptInfoTo.DeptNO = outQueryDeptPageTo.staffdeptNO;
                                outQueryDeptInfoTo.DeptName = outQueryDeptPageTo.staffdeptName;
                                outQueryDeptInfoTo.isNotAssignDepartment = 1;
                                mStaffInfoVo.OutQueryDeptList.add(outQueryDeptInfoTo);
                            }
                        }
                        // Example: a first page with staffdeptNO set, three departments and a
                        // non-empty staff list gives five rows: the user's own department, the
                        // three departments, then a blank entry.
                        mStaffInfoVo.OutQueryDeptList.addAll(outQueryDeptPageTo.outQueryDeptList);
                        // The blank entry is added only on the first page, so later pages are
                        // appended after it.
                        if (firstPage && mStaffInfoVo.FirstLetterStaffInfoList != null
                                && mStaffInfoVo.FirstLetterStaffInfoList.size() != 0) {
                            mStaffInfoVo.OutQueryDeptList.add(new OutQueryDeptInfoTo());
                        }
                        ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                        // A page shorter than pageSize counts as the last one and hides the
                        // load-more footer; with a page size of 20, a reply of 7 departments ends
                        // paging.
                        if (outQueryDeptPageTo.outQueryDeptList.size() < requestParameter.pageSize) {
                            ((DropDownListView) $(R.id.lv_content)).setHideFooter();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                        // Only a failed load-more is rolled back, since this checks the page that
                        // was requested; a failed first page leaves pageNumber at 1.
                        if (requestParameter.pageIndex > 1) {
                            pageNumber--;
                        }
                    }
                });
    }

    public void setIsSelectApproval(boolean selectApproval) {
        this.mIsSelectApproval = selectApproval;
    }
}
