/*
 * Edits one department's visibility rule in one of two modes: type 0 hides the department, and
 * type 1 makes its staff see only themselves. The add extra picks between adding a rule (0) and
 * modifying one (1). onCreate reads the extras written by
 * enterHideDepartmentAndStaffInvisiableDes, and initView fills the screen, prefilling from the
 * passed DeptInfoTo when modifying. onClick opens ChoiceDepartmentActivity either to pick target
 * departments or to pick the departments and staff allowed to see them, and onActivityResult
 * rebuilds mChooseDeptParam and mDeptRelaInfoRequestParam from what comes back. Save and delete
 * hand this activity to SetHideOrOnlySeeOwnDeptPresent, and setHideOrOnlySeeOwnDeptRequetsParam
 * builds the request from those two lists.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessSetHideOrOnlySeeOwnDept;
import com.lanvedor.business.addressBook.SetHideOrOnlySeeOwnDeptPresent;
import com.lanvedor.business.addressBook.requst.ChooseHideOrSeeOwnDeptInfo;
import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

@Instrumented
public class HideDepartmentAndStaffInvisiableDesActivity extends BaseActivity implements IBuinessSetHideOrOnlySeeOwnDept, View.OnClickListener {
	private static final int CHOOSE_DEPT_REQUEST_CODE = 1001; // 选择部门
	private static final int CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE = 1002; // 选择可见人或部门
	private TextView mTvDeptName;
	private TextView mTvDeptNameRight;
	private TextView mTvHideDeptAndStaffInvisiableRight;
	private FlowLinearLayout mFlowLayout;
	/**
	 * Target department records sent as deptList; in each record only the flag of the current mode
	 * is 1.
	 */
	private ArrayList<ChooseHideOrSeeOwnDeptInfo> mChooseDeptParam = new ArrayList<ChooseHideOrSeeOwnDeptInfo>();
	/**
	 * Visible departments and staff sent as deptRelaList. In modify mode this field points at the
	 * DeptInfoTo's own list object until a picker result replaces it.
	 */
	private ArrayList<DeptRelaInfo> mDeptRelaInfoRequestParam = new ArrayList<DeptRelaInfo>();
	/**
	 * Departments already chosen as targets, passed as deptList to the type-2 picker.
	 */
	private ArrayList<OutQueryDeptTo> mChooseDeptInfos = new ArrayList<OutQueryDeptTo>();
	/**
	 * Current visible departments and staff, passed to the type-1 picker and replaced by what it
	 * returns.
	 */
	private ArrayList<OutQueryDeptTo> mChooseRelaDeptInfos = new ArrayList<OutQueryDeptTo>();
	private ArrayList<CoWorkerVo> mChooseRelaStaffInfos = new ArrayList<CoWorkerVo>();
	
	/**
	 * Read only in modify mode; the list screen's add button passes null here.
	 */
	private DeptInfoTo mDeptInfo;
	private int mShowType; // 0：隐藏部门 1：部门员工仅可见员工自己
	private int mIsAdd; // 0 ：添加  1：修改
	private String mCompanyNo;
	private String mTmcNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_department_and_staff_invisiable_des);
		// Keys match those written by enterHideDepartmentAndStaffInvisiableDes. A missing type or
		// add falls back to 0, which is hide mode and add mode.
		mDeptInfo = (DeptInfoTo) getIntent().getSerializableExtra("deptInfoTo");
		mShowType = getIntent().getIntExtra("type", 0);
		mCompanyNo = getIntent().getStringExtra("companyNO");
		mTmcNo = getIntent().getStringExtra("tmcNo");
		mIsAdd = getIntent().getIntExtra("add", 0);
		// Must run after the extras are read, since initView branches on mShowType and mIsAdd.
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	private  void initView () {
		CustomFontButton btnSave = (CustomFontButton) findViewById(R.id.tv_save); // 保存
		TextView tvDelete = (TextView) findViewById(R.id.tv_delete_dept);
		mTvDeptName = (TextView) findViewById(R.id.tv_hide_or_staff_invisiable_name);
		mFlowLayout = (FlowLinearLayout) findViewById(R.id.fll_invisiable_dept_and_staff);
		mTvDeptNameRight = (TextView) findViewById(com.na517.R.id.tv_right);
		mTvHideDeptAndStaffInvisiableRight = (TextView)findViewById(R.id.tv_hide_dept_or_staff_invisiable_right);
		
		switch (mShowType) {
		case 0:
			setTitle(mIsAdd == 0 ? "添加隐藏部门" : "修改隐藏部门");
			((TextView) findViewById(R.id.tv_hide_or_staff_invisiable)).setText(mIsAdd == 0 ? "选择部门" : "隐藏部门");
			break;
		case 1:
			setTitle(mIsAdd == 0 ? "添加部门" : "修改部门指定可见人/部门");
			((TextView) findViewById(R.id.tv_hide_or_staff_invisiable)).setText(mIsAdd == 0 ? "选择部门" : "员工仅可见自己部门");
			((TextView) findViewById(R.id.tv_invisiable_dept_and_staff)).setText("允许员工可见指定部门/人");
			break;

		default:
			break;
		}
		
		// Add mode uses the bottom save button and lets the user pick the target department.
		// Modify mode saves from the title bar and keeps the passed department as the only target,
		// because ll_choose_dept gets no listener.
		switch (mIsAdd) {
		case 0:
			btnSave.setVisibility(View.VISIBLE);
			tvDelete.setVisibility(View.GONE);
			mTvDeptNameRight.setText("请选择");
			mTvHideDeptAndStaffInvisiableRight.setText("请选择");
			findViewById(R.id.ll_choose_dept).setOnClickListener(this); // 选择部门
			break;
		case 1:
			setRightTitle("保存");
			tvDelete.setVisibility(View.VISIBLE);
			btnSave.setVisibility(View.GONE);
			mTvDeptNameRight.setVisibility(View.GONE);
			mTvDeptName.setText(mDeptInfo.deptName);
			
			// 创建选择记录
			ChooseHideOrSeeOwnDeptInfo hasSetDept = new ChooseHideOrSeeOwnDeptInfo();
			hasSetDept.isOpenHide = mShowType == 0 ? 1 : 0;
			hasSetDept.isOpenOnlySeeOwn = mShowType == 0 ? 0 : 1;
			hasSetDept.deptNO = mDeptInfo.deptNO;
			hasSetDept.companyNO = mCompanyNo;
			mChooseDeptParam.add(hasSetDept);
			
			// Prefill from whichever relation list belongs to the current mode.
			if ( mShowType == 0 ) {
				mDeptRelaInfoRequestParam = mDeptInfo.hideRelyList;
			} else {
				mDeptRelaInfoRequestParam = mDeptInfo.onlySeeOwnRelyList;
			}
			// Each entry becomes one tag in mFlowLayout and is split by relaNOType. A value of 1
			// becomes an OutQueryDeptTo in both department lists, and any other value becomes a
			// CoWorkerVo in the staff list, so the pickers open with the saved selection.
			int[] colors = new int[mDeptRelaInfoRequestParam.size()];
			List<String> data = new ArrayList<>();
			for (int i = 0; i < mDeptRelaInfoRequestParam.size(); i++) {
				colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
				mFlowLayout.setColors(colors);
				data.add(mDeptRelaInfoRequestParam.get(i).relaName);
				DeptRelaInfo deptRelaInfo = mDeptRelaInfoRequestParam.get(i);
				if ( deptRelaInfo.relaNOType == 1 ) {
					OutQueryDeptTo deptTo = new OutQueryDeptTo ();
					deptTo.deptName = deptRelaInfo.relaName;
					deptTo.deptNO = deptRelaInfo.relaNO;
					mChooseDeptInfos.add(deptTo);
					mChooseRelaDeptInfos.add(deptTo);
				} else {
					CoWorkerVo coWorkerVo = new CoWorkerVo();
					coWorkerVo.Name  = deptRelaInfo.relaName;
					coWorkerVo.StaffNO = deptRelaInfo.relaNO;
					mChooseRelaStaffInfos.add(coWorkerVo);
				}
			}
			mFlowLayout.setData(data);
			break;

		default:
			break;
		}
		
		// Both listeners are set in every mode, but the hidden button cannot be tapped, so only
		// the visible one reacts.
		tvDelete.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		findViewById(R.id.ll_choose_hide_dept_and_invisable_staff).setOnClickListener(this);  // 隐藏部门或可见人/部门
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Every branch carries companyNo and tmcNo. type tells ChoiceDepartmentActivity which
		// picker to run: 1 for visible people or departments, 2 for target departments.
		Bundle bundle = new Bundle();
		bundle.putString("companyNo", mCompanyNo);
		bundle.putString("tmcNo", mTmcNo);
		
		switch (v.getId()) {
		case R.id.ll_choose_hide_dept_and_invisable_staff: // 选择可见人或部门
			bundle.putInt("type", 1); // type = 1 ：可见人/部门
			bundle.putSerializable("deptList", mChooseRelaDeptInfos);
			bundle.putSerializable("staffList", mChooseRelaStaffInfos);
			IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE);
			break;
			
		case R.id.ll_choose_dept: // 选择部门
			bundle.putInt("type", 2); // type = 2 ：选择部门 
			bundle.putSerializable("deptList", mChooseDeptInfos);
			IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, CHOOSE_DEPT_REQUEST_CODE);
			break;
			
		case R.id.tv_save: // 保存
			// The presenter gets this activity as its IBuinessSetHideOrOnlySeeOwnDept, so the
			// request reflects whatever the lists hold at click time.
			new SetHideOrOnlySeeOwnDeptPresent(mContext, this).setHideOrOnlySeeOwnDept();
			break;
			
		case R.id.tv_delete_dept: // 删除部门
			// Deleting sends the same request with both flags of the single target record set to
			// 0. Index 0 exists only in modify mode, the only mode in which tv_delete_dept is
			// visible.
			mChooseDeptParam.get(0).isOpenHide = 0;
			mChooseDeptParam.get(0).isOpenOnlySeeOwn = 0;
			new SetHideOrOnlySeeOwnDeptPresent(mContext, this).setHideOrOnlySeeOwnDept();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void rightBtnClick() {
		// Title-bar save, shown only in modify mode; it sends the same request as tv_save.
		new SetHideOrOnlySeeOwnDeptPresent(mContext, this).setHideOrOnlySeeOwnDept();
	}

	@Override
	public HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam() {
		// Wraps the live lists as they are, so later edits to the fields before sending would show
		// up in the request.
		HideOrOnlySeeOwnDeptRequestParam requetsParam = new HideOrOnlySeeOwnDeptRequestParam();
		requetsParam.deptRelaList = mDeptRelaInfoRequestParam;
		requetsParam.deptList = mChooseDeptParam;
		return requetsParam;
	}

	@Override
	public void notifySetHideOrOnlySeeOwnDept() {
		// Returns to the caller through IntentUtils.setResult with no data intent.
		IntentUtils.setResult(mContext, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves all state unchanged.
		if ( resultCode == Activity.RESULT_OK ) {
			switch (requestCode) {
			case CHOOSE_DEPT_REQUEST_CODE: // 选择部门
				// Replaces the target records as a whole. For example, picking departments A and B
				// yields two records flagged for the current mode, and mTvDeptName shows "A B ". A
				// null or empty result clears the name, restores the prompt and leaves
				// mChooseDeptParam empty.
				mChooseDeptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
				mTvDeptName.setText(" ");
				mChooseDeptParam = new ArrayList<ChooseHideOrSeeOwnDeptInfo>();
				if (mChooseDeptInfos == null || mChooseDeptInfos.size() == 0) {
					mTvDeptName.setText("");
					mTvDeptNameRight.setText("请选择");
					break;
				}
				mTvDeptNameRight.setText("");
				for (OutQueryDeptTo deptTo : mChooseDeptInfos) {
					ChooseHideOrSeeOwnDeptInfo chooseHideOrSeeOwnDeptInfo = new ChooseHideOrSeeOwnDeptInfo(); // 选择记录
					chooseHideOrSeeOwnDeptInfo.companyNO  = deptTo.companyNO;
					chooseHideOrSeeOwnDeptInfo.deptNO = deptTo.deptNO;
					chooseHideOrSeeOwnDeptInfo.isOpenHide = mShowType == 0 ? 1 : 0;
					chooseHideOrSeeOwnDeptInfo.isOpenOnlySeeOwn = mShowType == 0 ? 0 : 1;
					mChooseDeptParam.add(chooseHideOrSeeOwnDeptInfo);
					mTvDeptName.append(deptTo.deptName + " ");
				}
				break;
				
			case CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE: // 选择可见人或部门
				// Both returned lists replace the current ones. Departments are converted before
				// staff, so department tags come first.
				mChooseRelaDeptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
				mChooseRelaStaffInfos = (ArrayList<CoWorkerVo>) data.getSerializableExtra("staffList");
				mDeptRelaInfoRequestParam = new ArrayList<DeptRelaInfo>();
				for (OutQueryDeptTo deptTo :mChooseRelaDeptInfos) {
					DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
					// relaNOType 1 marks a department and 2 a person, the same split initView
					// reads back. isSubDept is always set to 1.
					deptRelaInfo.relaNOType = 1; //  1：部门
					deptRelaInfo.relaName = deptTo.deptName;
					deptRelaInfo.relaNO = deptTo.deptNO;
					deptRelaInfo.isSubDept = 1;
					mDeptRelaInfoRequestParam.add(deptRelaInfo);
				}
				
				for (CoWorkerVo coWorkerVo : mChooseRelaStaffInfos) {
					DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
					deptRelaInfo.relaNOType = 2; // 2：人
					deptRelaInfo.relaName = coWorkerVo.Name;
					deptRelaInfo.relaNO = coWorkerVo.StaffNO;
					deptRelaInfo.isSubDept = 1;
					mDeptRelaInfoRequestParam.add(deptRelaInfo);
				}
				// With nothing selected, the tag area becomes INVISIBLE, keeping its space, and
				// the prompt text returns.
				if (mDeptRelaInfoRequestParam == null || mDeptRelaInfoRequestParam.size() == 0) {
					mFlowLayout.setVisibility(View.INVISIBLE);
					mTvHideDeptAndStaffInvisiableRight.setText("请选择");
					break;
				}
				mFlowLayout.setVisibility(View.VISIBLE);
				mTvHideDeptAndStaffInvisiableRight.setText("");
				// Colors are chosen by position, so tag i gets getRandomColor(i) whatever its
				// content.
				int[] colors = new int[mDeptRelaInfoRequestParam.size()];
				List<String> showData = new ArrayList<>();
				for (int i = 0; i < mDeptRelaInfoRequestParam.size(); i++) {
					colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
					mFlowLayout.setColors(colors);
					showData.add(mDeptRelaInfoRequestParam.get(i).relaName);
				}

				mFlowLayout.setData(showData);
				break;
	
			default:
				break;
			}
		}
	}
	
	/**
	 * Opens this screen with request code 1009. type 0 means hide and 1 means only-see-own. isAdd
	 * 0 adds a rule and accepts a null deptInfoTo; isAdd 1 modifies a rule and needs a non-null
	 * deptInfoTo, because initView reads its fields.
	 */
	public static void enterHideDepartmentAndStaffInvisiableDes (DeptInfoTo deptInfoTo, int type, int isAdd, 
			String companyNO, String tmcNo, Activity context) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("deptInfoTo", deptInfoTo); // 部门详情
		bundle.putInt("type", type); // 0：隐藏部门 1：部门员工仅可见员工自己
		bundle.putString("companyNO", companyNO);
		bundle.putString("tmcNo", tmcNo);
		bundle.putInt("add", isAdd);
		IntentUtils.startActivityForResult(context, HideDepartmentAndStaffInvisiableDesActivity.class, bundle, 1009);
	}
	
	/**
	 * This and the lifecycle overrides below only wrap the super calls with ActivityInfo tracing,
	 * with start calls before super and end calls after it.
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
