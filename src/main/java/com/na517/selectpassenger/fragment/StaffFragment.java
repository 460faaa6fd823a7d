/*
 * Lists the staff of one department, grouped by first letter and loaded 200 at a time, with a
 * department breadcrumb, a letter index, a search entry and marks on passengers already chosen.
 * getContentView reads the company, staff, department and TMC numbers from the arguments.
 * getPageStaffList sends the company, department and staff numbers with the current page index.
 * Each successful page is appended to the shared mUserList, the letter index is rebuilt, and the
 * group list is redrawn. Each group row builds its own StaffListAdapter, which flags coworkers who
 * match mSelectedFrequentList. Pull-down resets to page 1, load-more moves forward a page, and a
 * failed load-more steps the page back.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.adapter.StaffListAdapter;
import com.na517.selectpassenger.config.UrlUserPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DepartmentStaffPageReq;
import com.na517.selectpassenger.model.DepartmentStaffPageResponse;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.DropDownListView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：乘车人界面
 */
public class StaffFragment extends FlightBaseFragment {

    public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter;
    private String companyNo;			//公司编号
    private String deptNo;				//部门码
    private String staffNo;
    private String tmcNo;				//TMC编号
    /**
     * Page numbers start at 1. Refresh sets the index back to 1, load-more adds one, and a failed
     * load-more subtracts one.
     */
    private int pageIndex = 1;

    public List<FrequentPassenger> mSelectedFrequentList;//已经设置了选择的乘车人

    @Override
    public int getContentView() {
        // getArguments must not be null here; a missing key leaves its field null, and that null
        // is sent in the request.
        companyNo = getArguments().getString("companyNo");
        staffNo = getArguments().getString("staffNo");
        deptNo = getArguments().getString("deptNo");
        tmcNo = getArguments().getString("tmcNo");
        return R.layout.sp_fragment_staff;
    }

    @Override
    public void initView() {
        initDeptView();
        // The request starts before mAdapter is assigned. onSuccess calls
        // mAdapter.notifyDataSetChanged, so the adapter must be set by the time the response
        // arrives.
        getPageStaffList();
        // Each outer row is one letter group; the staff inside it are shown by a nested list bound
        // in initFirstCharStaffGridView.
        mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(getActivity(), mUserList, R.layout.sp_item_staff_group) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo item) {
                holder.setText(R.id.tv_char, item.FirstLetter);
                InScrollListView gv = (InScrollListView) holder.getView(R.id.lv_staff_list);
                initFirstCharStaffGridView(item, gv);
            }
        };
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, StaffFragment.class);
                Bundle bundle = new Bundle();
                // The search screen gets the travel type code and the department number, and
                // request code 100 identifies its result.
                bundle.putInt("bizType", bizType.getType());
                bundle.putString("deptNo", deptNo);
                IntentUtils.startActivityForResult(getActivity(), SearchPassengerActivity.class, bundle, 100);
            }
        });
        ((DropDownListView) $(R.id.lv_content)).getListView().setAdapter(mAdapter);
        ((DropDownListView) $(R.id.lv_content)).setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and redrawn before the request, so old rows disappear at
                // once and page 1 then fills an empty list.
                pageIndex = 1;
                mUserList.clear();
                mAdapter.notifyDataSetChanged();
                getPageStaffList();

            }

            @Override
            public void onMore() {
                // The index goes up before the request; onError takes it back down if the request
                // fails.
                pageIndex++;
                getPageStaffList();
            }
        });
        // The index built here covers only the groups loaded so far; onSuccess rebuilds it after
        // every page.
        setCharSide();
    }

    public void setCharSide() {
        // There is one entry per group, so if two pages both return a group for the same letter,
        // that letter appears twice.
        ArrayList<String> charList = new ArrayList<String>();
        for (FirstLetterAndStaffInfoVo item : mUserList) {
            charList.add(item.FirstLetter);
        }
        ((CharacterSideView) $(R.id.cs_content)).setTypeList(charList);
        ((CharacterSideView) $(R.id.cs_content)).setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                ListView listView = ((DropDownListView) StaffFragment.this.$(R.id.lv_content)).getListView();
                // ListView positions count header rows, so the header count is added. With one
                // header, tapping index entry 2 selects list row 3.
                listView.setSelection(listView.getHeaderViewsCount() + position);
            }
        });
    }

    private void initFirstCharStaffGridView(FirstLetterAndStaffInfoVo infoVo, InScrollListView gv) {
        // A coworker is marked selected when a chosen passenger's StaffInfo.StaffID, or else its
        // keyId, equals the coworker's StaffNO. The flag is only ever set to true here, never
        // cleared, and it stays on the shared staff objects.
        for (CoWorkerVo coWorkerVo : infoVo.StaffList) {
            if (mSelectedFrequentList != null) {
                for (FrequentPassenger frequentPassenger : mSelectedFrequentList) {
                    if (frequentPassenger.StaffInfo != null && !StringUtils.isNullOrEmpty(frequentPassenger.StaffInfo.StaffID) && frequentPassenger.StaffInfo.StaffID.equals(coWorkerVo.StaffNO)) {
                        coWorkerVo.isSelect = true;
                        break;
                    } else if (frequentPassenger.keyId != null && frequentPassenger.keyId.equals(coWorkerVo.StaffNO)) {
                        coWorkerVo.isSelect = true;
                        break;
                    }
                }
            }
        }
        //已选乘车人
        StaffListAdapter adapter = new StaffListAdapter(getContext(), mSelectedFrequentList);
        adapter.setMaxLimit(maxLimit);
        adapter.setBizType(bizType);
        adapter.setList(infoVo.StaffList);
        gv.setAdapter(adapter);
    }

    public void getPageStaffList() {
        DepartmentStaffPageReq requestParameter = new DepartmentStaffPageReq();
        requestParameter.companyNO = companyNo;
        requestParameter.deptNO = deptNo;
        requestParameter.staffNO = staffNo;
        requestParameter.pageIndex = pageIndex;
        // The page size of 200 is the same number the end-of-list check in onSuccess compares
        // against.
        requestParameter.pageSize = 200;


        NetWorkUtils.start(getActivity(), UrlUserPath.USER_ROOT_PATH, "queryStaffByDept", requestParameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                DepartmentStaffPageResponse departmentStaffPageResponse = JSON.parseObject(response, DepartmentStaffPageResponse.class);
                ((DropDownListView) StaffFragment.this.$(R.id.lv_content)).RefreshComplete();
                // A page with fewer than 200 staff is taken as the last, so the load-more
                // footer is hidden. A full final page leaves the footer shown, and the next call
                // returns an empty page.
                int staffCount = 0;
                // This counts the staff inside the groups, not the groups themselves. For example,
                // groups of 80, 70 and 40 staff make 190, which is below 200, so the footer is
                // hidden.
                for (FirstLetterAndStaffInfoVo vo : departmentStaffPageResponse.firstLetterAndStaffInfoTos) {
                    staffCount += vo.StaffList.size();
                }
                if (staffCount < 200) {
                    ((DropDownListView) StaffFragment.this.$(R.id.lv_content)).setHideFooter();
                } else {
                    ((DropDownListView) StaffFragment.this.$(R.id.lv_content)).setShowFooter();
                }
                // Groups are appended, so page 2's groups follow page 1's, even when a letter
                // repeats.
                mUserList.addAll(departmentStaffPageResponse.firstLetterAndStaffInfoTos);
                setCharSide();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ((DropDownListView) StaffFragment.this.$(R.id.lv_content)).RefreshComplete();
                // The index is stepped back only when it is above 1, so a failed first load or
                // refresh stays at page 1. If a request for page 3 fails, the index returns to 2,
                // and the next onMore asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }
}
