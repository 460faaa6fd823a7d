/*
 * Shows one level of sub-departments under the department named in the arguments, paging them from
 * queryChildDeptsPage into mDeptList. Tapping a row posts an EventBus event: a StaffListEvent for
 * the unnamed row or for the user's own department, and otherwise a DepartmentClickEvent to drill
 * one level deeper. The search bar opens SearchPassengerActivity scoped by department number.
 * mDeptList, mPath, mUserList and mTitle are used here but not declared in this class.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.config.UrlUserPath;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.tools.common.util.SPUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 部门二级
 */
public class DepartmentFragment extends FlightBaseFragment {

	private BaseListAdapter<OutQueryDeptInfoTo> mAdapter;
	private String companyId;
	private String tmcId;
	private String deptId;

	private boolean mIsValid = true;
	private int pageNumber = 1;

	@Override
	public int getContentView() {
		// getArguments() is read without a null check, so the fragment must be created with
		// arguments; missing keys become empty strings.
		companyId = getArguments().getString("companyNo", "");
		tmcId = getArguments().getString("tmcNo", "");
		deptId = getArguments().getString("deptNo", "");
		return R.layout.sp_fragment_department;
	}

	@Override
	public void initView() {
		initDeptView();
		getActivity().setTitle(mTitle);
		$(R.id.ll_search_container).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				CrashTrail.getInstance().onClickEventEnter(v, DepartmentFragment.class);
				Bundle bundle = new Bundle();
				bundle.putInt("bizType", bizType.getType());
				// Unlike the company-level search, this one also passes the department number.
				bundle.putString("deptNo", deptId);
				IntentUtils.startActivityForResult(getActivity(), SearchPassengerActivity.class, bundle, 100);
			}
		});
		// The adapter wraps mDeptList directly, so rows change only when that list is cleared or
		// appended to and notifyDataSetChanged is called.
		mAdapter = new BaseListAdapter<OutQueryDeptInfoTo>(getActivity(), mDeptList, R.layout.sp_item_department) {

			@Override
			public void getView(BaseViewHolder holder, OutQueryDeptInfoTo outQueryDeptTo) {

			}

			@Override
			public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo deptTo,
			int position) {
				// A row without a name is labelled as having no sub-department; getDepartMentInfo
				// never adds such a row itself, so one appears only if the server sends it.
				if (TextUtils.isEmpty(deptTo.DeptName)) {

					holder.setText(R.id.tv_dept_name, "未分配子部门");

					// 部门二级点击想员工列表跳转
					holder.getConvertView().setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							CrashTrail.getInstance().onClickEventEnter(v, DepartmentFragment.class);
							// A fresh copy keeps mPath unchanged when the label is appended.
							List<String> path = new ArrayList<String>();
							path.addAll(mPath);
							path.add("未分配子部门");
							EventBus.getDefault().post(new StaffListEvent(mUserList, path,deptTo.DeptNO));
						}
					});

				} else {
					// 给Textview部门名称赋值
					holder.setText(R.id.tv_dept_name, deptTo.DeptName);

					// 部门二级点击想员工列表跳转
					holder.getConvertView().setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							CrashTrail.getInstance().onClickEventEnter(v, DepartmentFragment.class);
							// Rows flagged isNotAssignDepartment = 1 are the user's own
							// department, inserted on the first page; they open the staff list
							// with a null list and their DeptNO.
							if (deptTo.isNotAssignDepartment == 1) {
								List<String> path = new ArrayList<String>();
								path.addAll(mPath);
								path.add(deptTo.DeptName);
								EventBus.getDefault().post(new StaffListEvent(null, path,deptTo.DeptNO));
							} else {
								// Other rows drill down one level; mPath itself is passed, not a
								// copy, along with isScroll false and page 0.
								EventBus.getDefault().post(new DepartmentClickEvent(deptTo, mPath,false,0));
							}
						}
					});
				}
				// Views are reused, so the divider is reset to visible before it is hidden on the
				// last row.
				holder.setVisibility(R.id.v_line, android.view.View.VISIBLE);
				if (position == getCount() - 1) {
					holder.setVisibility(R.id.v_line, android.view.View.GONE);
				}
			}
		};

        // When the stored isShow_organization_structure flag is true, the list is hidden and
        // neither the adapter nor the pull listener is attached.
        if (new SPUtils(mContext).getValue("isShow_organization_structure",false)) {
            $(R.id.lv_content).setVisibility(View.GONE);
        }else{
		((DropDownListView) $(R.id.lv_content)).getListView().setAdapter(mAdapter);
		((DropDownListView) $(R.id.lv_content)).setOnPullDownListener(new DropDownListView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and empties mDeptList, so the next response takes the
				// first-page branch.
				pageNumber = 1;
				mDeptList.clear();
				mAdapter.notifyDataSetChanged();
				getDepartMentInfo();
			}

			@Override
			public void onMore() {
				// The page advances before the request, and onError undoes it if the request
				// fails.
				pageNumber++;
				getDepartMentInfo();
			}
		});
              }
    }

	/**
	 * Requests the page pageNumber of child departments and appends it to mDeptList. Within this
	 * class it is called only from the pull-down listener.
	 */
	public void getDepartMentInfo() {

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

						// Unlike the company fragment, an empty or missing page adds nothing, not
						// even the user's own department, so a first page with no child
						// departments leaves the list empty.
						if(outQueryDeptPageTo.outQueryDeptList!=null && outQueryDeptPageTo.outQueryDeptList.size()>0){
							// An empty list means this is the first page after a refresh, so the
							// user's own department, if the response names one, is put first with
							// isNotAssignDepartment = 1.
							if(mDeptList.size() == 0){
								if(outQueryDeptPageTo.staffdeptNO!=null && !outQueryDeptPageTo.staffdeptNO.isEmpty()){
									OutQueryDeptInfoTo outQueryDeptInfoTo = new OutQueryDeptInfoTo();
									outQueryDeptInfoTo.DeptNO = outQueryDeptPageTo.staffdeptNO;
									outQueryDeptInfoTo.DeptName = outQueryDeptPageTo.staffdeptName;
									outQueryDeptInfoTo.isNotAssignDepartment = 1;
									mDeptList.add(outQueryDeptInfoTo);
								}
							}
							mDeptList.addAll(outQueryDeptPageTo.outQueryDeptList);
						}
						((DropDownListView) $(R.id.lv_content)).RefreshComplete();
						// A null or short page ends paging by hiding the footer; with a page size
						// of 20, a reply of 20 keeps the footer and a reply of 19 hides it.
						if (outQueryDeptPageTo.outQueryDeptList == null
								|| outQueryDeptPageTo.outQueryDeptList.size() < requestParameter.pageSize) {
							((DropDownListView) $(R.id.lv_content)).setHideFooter();
						}
						mAdapter.notifyDataSetChanged();

					}

					@Override
					public void onError(ErrorInfo error) {
						// Undoes the advance made by onMore. Unlike the company fragment, this
						// checks the current pageNumber, not the page that was requested.
						if (pageNumber > 1) {
							pageNumber--;
						}
						((DropDownListView) $(R.id.lv_content)).RefreshComplete();
					}
				});
	}
}
