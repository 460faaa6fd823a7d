/*
 * Lists the departments that carry one kind of visibility rule, chosen by the type extra: 1 means
 * hidden, and 2 means staff see only themselves. initView reads the extras and starts
 * QueryHideOrOnlySeeOwnDeptListPresent with this activity, which supplies the request in
 * queryHideOrOnlySeeOwnDeptListRequest and receives rows in notifyQueryHideOrOnlySeeOwnDeptList.
 * The home icon opens HideDepartmentAndStaffInvisiableDesActivity to add a rule, and a row tap
 * opens it to edit that row, in both cases with type shifted down by one. Any RESULT_OK coming
 * back reruns the query.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryHideOrOnlySeeOwnDeptList;
import com.lanvedor.business.addressBook.QueryHideOrOnlySeeOwnDeptListPresent;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

@Instrumented
public class HideDepartmentAndStaffInvisiableListActivity extends BaseActivity implements IBuinessQueryHideOrOnlySeeOwnDeptList, AdapterView.OnItemClickListener{

    /**
     * Uses 1/2 where the detail screen uses 0/1, which is why each launch passes mType - 1.
     */
    private int mType; // 1：隐藏部门 2：部门员工仅可见员工自己

	private BaseListAdapter<DeptInfoTo> mStaffListAdapter;
	private ListView mHideDepartmentListView;
	/**
	 * Null until the first query result arrives, then replaced by each
	 * notifyQueryHideOrOnlySeeOwnDeptList call.
	 */
	private ArrayList<DeptInfoTo> mDeptInfoList;

	private String mCompanyNo;
	private String mTmcNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_department);
		initView();
		initAdapter();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    private void initView() {
        mType = getIntent().getIntExtra("type", 0);
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mTmcNo = getIntent().getStringExtra("tmcNo");
        setTitle(mType == 1 ? "隐藏部门" : "部门员工仅可见员工自己");
		mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
		mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);

        ((TextView) findViewById(R.id.tv_tip)).setText(mType == 1 ? "已设置为隐藏的部门如下" : "已设置员工仅可见自己的部门如下");
        mHideDepartmentListView = (ListView) findViewById(R.id.lv_hide_department);
		mHideDepartmentListView.setOnItemClickListener(this);

		new QueryHideOrOnlySeeOwnDeptListPresent(this, mContext).queryHideOrOnlySeeOwnDeptList();
    }

	private void initAdapter() {
		mStaffListAdapter = new BaseListAdapter<DeptInfoTo>(mContext, mDeptInfoList, R.layout.item_dept_list) {
			@Override
			public void getView(BaseViewHolder viewHolder, DeptInfoTo deptInfoTo) {
				viewHolder.setText(com.na517.flight.R.id.tv_dept_name, deptInfoTo.deptName);
				StringBuilder relaNameStr = new StringBuilder();
				ArrayList<DeptRelaInfo> relaDeptList = deptInfoTo.isOpenHide == 1 ? deptInfoTo.hideRelyList : deptInfoTo.onlySeeOwnRelyList;
				// More than two entries show only the first two names, with a separator after the
				// first. For example, [A,B,C] becomes "A、B".
				if (relaDeptList != null && relaDeptList.size() > 2) {
					for ( int i=0; i<relaDeptList.size(); i++ ) {
						if ( i == 2 ) {
							break;
						}
						relaNameStr.append(relaDeptList.get(i).relaName);
						if ( i != 1 ) {
							relaNameStr.append("、");
						}
					}
				}
				// Two or fewer entries are all joined, so [A,B] becomes "A、B" and [A] becomes "A".
				if (relaDeptList != null && relaDeptList.size() <= 2) {
					for ( int i = 0; i<relaDeptList.size(); i++ ) {
						relaNameStr.append(relaDeptList.get(i).relaName);
						if ( i != relaDeptList.size() - 1) {
							relaNameStr.append("、");
						}
					}
				}
				
				// A hide row puts the visibility word after the names, with "等" before it when
				// entries were cut, giving "A、B等可见". Any other row puts the word first and "等"
				// last, giving "可见A、B等".
				if (deptInfoTo.isOpenHide == 1) {
					relaNameStr.append(relaDeptList != null && relaDeptList.size() > 2 ? "等可见" : "可见");
					viewHolder.setText(R.id.tv_sub_dept_count, relaNameStr.toString());
				} else {
					String onlySeeOwnDept = "可见" + relaNameStr.toString();
					onlySeeOwnDept = onlySeeOwnDept + (relaDeptList != null && relaDeptList.size() > 2 ? "等" : "");
					viewHolder.setText(R.id.tv_sub_dept_count, onlySeeOwnDept);
				}
				// A null or empty list overrides the text set above with a blank string.
				if ( relaDeptList == null || relaDeptList.size() == 0 ) {
					viewHolder.setText(R.id.tv_sub_dept_count, "");
				}
			}
		};
		mHideDepartmentListView.setAdapter(mStaffListAdapter);
	}
	
	@Override
	public void homeIvClick() {
		// Add mode: no DeptInfoTo, add flag 0.
		HideDepartmentAndStaffInvisiableDesActivity.enterHideDepartmentAndStaffInvisiableDes(null, mType - 1, 0, mCompanyNo, mTmcNo, mContext);
	}

	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle ();
		// Opens the explanation page for the current type. Any other type starts the page with a
		// bundle holding no Url or title.
		switch (mType) {
		case 1:
			bundle.putString("Url", "http://docs.example//addressListIllustration/hideDepartment");
			bundle.putString("title", "隐藏部门说明");
			break;

		case 2:
			bundle.putString("Url", "http://docs.example//addressListIllustration/onlySelfShow");
			bundle.putString("title", "部门员工仅可见员工自己说明");
			break;
		default:
			break;
		}
		IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
	}

	@Override
	public JSONObject queryHideOrOnlySeeOwnDeptListRequest() {
		// The request body carries only companyNO and the list type (1 or 2).
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("companyNO", mCompanyNo);
		jsonObject.put("type", mType);
		return jsonObject;

	}

	@Override
	public void notifyQueryHideOrOnlySeeOwnDeptList(ArrayList<DeptInfoTo> deptList) {
		mDeptInfoList = deptList;
		// The adapter's data is replaced with the new rows, keeping row positions aligned with
		// mDeptInfoList for onItemClick.
		mStaffListAdapter.notityAdapter(mDeptInfoList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// Edit mode for the tapped row. position indexes mDeptInfoList, the same list the adapter
		// shows.
		HideDepartmentAndStaffInvisiableDesActivity.enterHideDepartmentAndStaffInvisiableDes(mDeptInfoList.get(position), mType - 1, 1, mCompanyNo, mTmcNo, mContext);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads the list, whatever the request code.
		switch (resultCode) {
		case RESULT_OK:
			new QueryHideOrOnlySeeOwnDeptListPresent(this, mContext).queryHideOrOnlySeeOwnDeptList();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Lifecycle overrides below only add ActivityInfo tracing around the super calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
