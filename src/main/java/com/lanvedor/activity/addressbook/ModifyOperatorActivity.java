/*
 * Edits, deletes or adds a staff member's sub-administrator or handler role for one company. The
 * intent's "type" extra picks one of four modes. Modes 1 and 2 first load the stored record
 * through getData. They save through the title's right button (update), or delete through the
 * bottom button after a confirmation dialog. Modes 3 and 4 let the user pick a staff member and a
 * management range, then submit through add. The fields mManageRange, mManageDeptList and
 * mCoWorkerVo carry choices from radio changes and picker results into the request builders. Each
 * request shows a loading dialog and reports the outcome through IntentUtils.setResult or a toast.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.DeptInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

/**
 * 修改操作员
 */
@Instrumented
public class ModifyOperatorActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Drives the title, button text and the roleName string sent to the service. An odd mode (1,
	 * 3) means sub-administrator and an even mode (2, 4) means handler. Falls back to 1 when the
	 * intent has no "type" extra.
	 */
	private int mType = 1; //1 修改子管理 2 修改经办人 3 添加子管理 4 添加经办人
	private String mCompanyName, mTmcNo, mCompanyNo;
	/**
	 * Passed in the "data" extra for modes 1 and 2, which dereference it without a null check, so
	 * those modes require it. getData later replaces it with the server's parsed copy.
	 */
	private SubManagerInfo mSubManagerInfo;
	private CustomFontButton mBtnOk;
	private TextView mTvName, mTvNameHint, mTvManager, mTvDepartment, mTvDeptHint, mTvEnName;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1, mRadioButton2, mRadioButton3;
	private RelativeLayout mLayoutDepartment;
	private LinearLayout mLayoutSetSubManageAsAgent;
	/** 选中的部门 List */
	private List<OutQueryDeptTo> mSelectedDeptToList;
	/**
	 * Shows the chosen department names as a flowing row of labels.
	 */
	private FlowLinearLayout mLayoutDept;
	//管理范围 默认0
	private int mManageRange = 0;
	private SVGImageView mIvSetSubManageAsAgent;
	/**
	 * Sent as isOperatorFlag only in mode 3. It starts true, so the flag is 1 unless the user
	 * toggles it off.
	 */
	private boolean mIsAgent = true;
	/**
	 * Departments sent with the request. A null value makes update fall back to the list stored in
	 * mSubManagerInfo.
	 */
	private List<DeptInfo> mManageDeptList;
	/**
	 * Staff member chosen in the picker (request code 4001). add requires it to be set.
	 */
	private CoWorkerVo mCoWorkerVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_operator);

		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Reads the company and record extras, binds all views, then sets up each mode. Modes 1 and 2
	 * trigger getData, so the radio group is filled asynchronously after this returns.
	 */
	private void initView() {
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mTmcNo = getIntent().getStringExtra("tmcNo");
		mSubManagerInfo = (SubManagerInfo) getIntent().getSerializableExtra("data");
		mTvNameHint = (TextView) findViewById(R.id.tv_name_hint);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvEnName = (TextView) findViewById(R.id.tv_en_name);
		mTvDepartment = (TextView) findViewById(com.na517.flight.R.id.tv_department);
		mTvManager = (TextView) findViewById(R.id.tv_manager);
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRadioButton1 = (RadioButton) findViewById(R.id.radio_button1);
		mRadioButton2 = (RadioButton) findViewById(R.id.radio_button2);
		mRadioButton3 = (RadioButton) findViewById(R.id.radio_button3);
		mLayoutSetSubManageAsAgent = (LinearLayout) findViewById(R.id.ll_agent);
		mIvSetSubManageAsAgent = (SVGImageView) findViewById(R.id.iv_set_agent);
		mLayoutDepartment = (RelativeLayout) findViewById(com.na517.flight.R.id.layout_department);
		mLayoutDept = (FlowLinearLayout) findViewById(R.id.flow_layout_dept);
		mTvDeptHint = (TextView) findViewById(R.id.tv_department_hint);
		mBtnOk = (CustomFontButton) findViewById(R.id.btn_ok);
		mSubManagerInfo = (SubManagerInfo) getIntent().getSerializableExtra("data");
		mType = getIntent().getIntExtra("type", 1);
		switch (mType) {
			case 1:
				setTitle("修改管理范围");
				setRightTitle("保存");
				mBtnOk.setText("删除子管理员");
				// Modes 1 and 2 clear the name field's drawables and never attach a click listener
				// to it, so the person being edited can't be changed.
				mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mTvName.setText(mSubManagerInfo.userName);
				mTvEnName.setText(mSubManagerInfo.flowerName);
				mTvDepartment.setText(mSubManagerInfo.deptName);
				mBtnOk.setBackgroundResource(com.na517.R.drawable.btn_ffffff_ebebeb_selector);
				mBtnOk.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.warning_prompt_font));
				// Starts the query that checks the stored range and lists the stored departments
				// once the response arrives.
				getData();
				break;
			case 2:
				setTitle("修改权限");
				setRightTitle("保存");
				// Mode 2 only relabels the three range options for external contacts. The radio
				// ids and the range values 1 to 3 they produce stay the same.
				mTvManager.setText("管理外部联系人范围");
				mRadioButton1.setText("管理全公司外部联系人");
				mRadioButton2.setText("管理员工所在部门及子部门的外部联系人");
				mRadioButton3.setText("管理指定部门下的外部联系人");
				mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mTvName.setText(mSubManagerInfo.userName);
				mTvEnName.setText(mSubManagerInfo.flowerName);
				mTvDepartment.setText(mSubManagerInfo.deptName);
				mBtnOk.setBackgroundResource(com.na517.R.drawable.btn_ffffff_ebebeb_selector);
				mBtnOk.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.warning_prompt_font));
				getData();
				break;
			case 3:
				setTitle("添加子管理员");
				// Only mode 3 shows the toggle that also makes the new sub-administrator a
				// handler.
				mLayoutSetSubManageAsAgent.setVisibility(View.VISIBLE);
				mTvNameHint.setText("选择员工");
				mBtnOk.setText("保存");
				// In modes 3 and 4, tapping the name opens the staff picker.
				mTvName.setOnClickListener(this);
				break;
			case 4:
				setTitle("添加经办人");
				mTvNameHint.setText("选择员工");
				mBtnOk.setText("保存");
				mTvName.setOnClickListener(this);
				break;
			default:
				break;
		}
		mIvSetSubManageAsAgent.setOnClickListener(this);
		mLayoutDepartment.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mLayoutSetSubManageAsAgent.setOnClickListener(this);
		// Registered before getData's callback runs, so the radio checks made there also pass
		// through onCheckedChanged and set mManageRange.
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void rightBtnClick() {
		// Only modes 1 and 2 set a right title, and tapping it saves the edited range and
		// departments.
		update();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		switch (v.getId()) {
			case R.id.tv_name:
				// Request code 4001 routes the picker's result to the staff branch of
				// onActivityResult.
				ManageDeptAndStaffActivity.entryManageDeptAndStaff(mContext, getIntent().getStringExtra("companyNo"),
						getIntent().getStringExtra("companyName"), 1, 4001);
				break;
			case com.na517.flight.R.id.layout_department:
				Bundle bundle = new Bundle();
				bundle.putString("companyNo", mCompanyNo);
				bundle.putString("tmcNo", mTmcNo);
				bundle.putString("companyName", mCompanyName);
				bundle.putInt("type", 2);
				// Passes the current selection so the department picker can show it. Request code
				// 0 lands in the department branch of onActivityResult.
				bundle.putSerializable("deptList", (Serializable) mSelectedDeptToList);
				IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, 0);
				break;
			case R.id.ll_agent:
			case R.id.iv_set_agent:
				// Flips the flag and switches the icon between checked and unchecked to match.
				mIsAgent = !mIsAgent;
				if (mIsAgent) {
					mIvSetSubManageAsAgent.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
				} else {
					mIvSetSubManageAsAgent.setSvgResAndColor(R.drawable.svg_check_off, com.na517.R.color.color_A9ABAB);
				}
				break;
			case R.id.btn_ok:
				// In modes 1 and 2 this button deletes after confirmation, while modes 3 and 4 use
				// it to add.
				if (mType == 1 || mType == 2) {
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
					dialog.show();
					dialog.setLeftButtonText("取消");
					dialog.setRightButtonText("确定");
					// For example, mType 1 fills in "子管理员", and any other value here fills in
					// "经办人".
					dialog.setContent(String.format("确认将会删除此%s，是否删除", mType == 1 ? "子管理员" : "经办人"));
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
						}

						@Override
						public void onRightClick() {
							delete();
						}
					});
				} else {
					add();
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hides the department row first, so only option 3 leaves it visible. An unknown id hides
		// it and leaves mManageRange unchanged.
		mLayoutDepartment.setVisibility(View.GONE);
		switch (checkedId) {
			case R.id.radio_button1:
				mManageRange = 1;
				break;
			case R.id.radio_button2:
				mManageRange = 2;
				break;
			case R.id.radio_button3:
				mLayoutDepartment.setVisibility(View.VISIBLE);
				mManageRange = 3;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which keeps the previous selection.
		if (resultCode == Activity.RESULT_OK) {
			// 4001 comes from the staff picker. Every other request code is treated as a
			// department picker result.
			if (4001 == requestCode) {
				//选择员工返回
				Serializable returnParam = data.getSerializableExtra("returnParam");
				// A CoWorkerVo extra is used as is. Otherwise the fields are copied into a new
				// object, with each department position copied as well.
				if (returnParam != null && returnParam instanceof CoWorkerVo) {
					mCoWorkerVo = (CoWorkerVo) returnParam;
				} else {
					CoWorkerVo coWorkerVo = (CoWorkerVo) data.getSerializableExtra("returnParam");
					mCoWorkerVo = new CoWorkerVo();
					mCoWorkerVo.CompanyNO = coWorkerVo.CompanyNO;
					mCoWorkerVo.CompanyNO = coWorkerVo.CompanyName;
					mCoWorkerVo.StaffNO = coWorkerVo.StaffNO;
					mCoWorkerVo.Name = coWorkerVo.Name;
					mCoWorkerVo.EnglishName = coWorkerVo.EnglishName;
					List<FlightDeptPositionInfo> selectedDeptInfos = new ArrayList<>();
					if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() > 0) {
						for (FlightDeptPositionInfo info : coWorkerVo.DeptPositionInfo) {
							FlightDeptPositionInfo deptPositionInfo = new FlightDeptPositionInfo();
							deptPositionInfo.deptName = info.deptName;
							deptPositionInfo.deptNO = info.deptNO;
							deptPositionInfo.position = info.position;
							deptPositionInfo.positionNO = info.positionNO;
							selectedDeptInfos.add(deptPositionInfo);
						}
					}
					mCoWorkerVo.DeptPositionInfo = selectedDeptInfos;
				}
				mTvName.setText(mCoWorkerVo.Name);
				String displayName = mCoWorkerVo.DisplayName;
				// An empty or missing display name clears the secondary name line.
				mTvEnName.setText(displayName != null && !displayName.isEmpty() ? mCoWorkerVo.DisplayName : "");
				if (mCoWorkerVo.DeptPositionInfo != null) {// 处理多个部门
					StringBuilder deptNames = new StringBuilder();
					// Joins department names with "、". For example, A, B and C become "A、B、C". An
					// empty list leaves the previous department text on screen.
					for (int i = 0; i < mCoWorkerVo.DeptPositionInfo.size(); i++) {
						if (i != mCoWorkerVo.DeptPositionInfo.size() - 1) {
							deptNames.append(mCoWorkerVo.DeptPositionInfo.get(i).deptName).append("、");
						} else {
							deptNames.append(mCoWorkerVo.DeptPositionInfo.get(i).deptName);
						}
					}
					if (deptNames.length() > 0) {
						mTvDepartment.setText(deptNames);
					}
				}
			} else {
				//选择部门返回
				mSelectedDeptToList = (List<OutQueryDeptTo>) data.getSerializableExtra("deptList");
				// A non-empty result becomes DeptInfo entries with isContainSubDept set to 1 and
				// is shown as labels. An empty or null result shows the hint and also clears the
				// record's manageDept, so update then sends null instead of the old list.
				if (mSelectedDeptToList != null && mSelectedDeptToList.size() > 0) {
					mManageDeptList = new ArrayList<DeptInfo>();
					List<String> depts = new ArrayList<String>();
					for (OutQueryDeptTo deptTo : mSelectedDeptToList) {
						DeptInfo deptInfo = new DeptInfo();
						// The picker's deptNO is stored as the DeptInfo's deptID.
						deptInfo.deptID = deptTo.deptNO;
						deptInfo.deptName = deptTo.deptName;
						deptInfo.isContainSubDept = 1;
						mManageDeptList.add(deptInfo);
						depts.add(deptTo.deptName);
					}
					mLayoutDept.setVisibility(View.VISIBLE);
					mTvDeptHint.setVisibility(View.GONE);
					mLayoutDept.setData(depts);
				} else {
					mTvDeptHint.setVisibility(View.VISIBLE);
					mLayoutDept.setVisibility(View.GONE);
					mManageDeptList = null;
					if (mSubManagerInfo != null) {
						mSubManagerInfo.manageDept = null;
					}
				}
			}
		}
	}

	/**
	 * Validates in order, staff first and then range, showing a toast and stopping at the first
	 * missing value.
	 */
	private void add() {
		if (mCoWorkerVo == null) {
			ToastUtils.showMessage("请选择员工");
			return;
		}

		if (mManageRange == 0) {
			ToastUtils.showMessage("请选择管理范围");
			return;
		}
		AddSubManagerInfoRequest request = new AddSubManagerInfoRequest();
		// The company number comes from the picked staff member, while the company name comes from
		// the intent.
		request.companyNO = mCoWorkerVo.CompanyNO;
		request.companyName = mCompanyName;
		request.userKeyID = mCoWorkerVo.StaffNO;
		request.userName = mCoWorkerVo.Name;
		request.roleName = mType == 3 ? "子管理员" : "经办人";
		request.manageRange = mManageRange;
		if (mType == 3) {
			request.isOperatorFlag = mIsAgent ? 1 : 0;
		}
		// modifyUserID is the logged-in user's staff number within the account entry whose
		// enterprise number matches mCompanyNo. It stays null if no entry matches.
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		for (EntAndTmcShortInfo entAndTmcShortInfo : userInfoTo.entAndTmcShortInfoList) {
			if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompanyNo)) {
				request.modifyUserID = entAndTmcShortInfo.getStaffNO();
				break;
			}
		}
		// Left null when no departments were picked.
		if (mManageDeptList != null) {
			request.manageDeptList = mManageDeptList;
		}
		// Calls addSubManagerInfo. On success the response body is not read. The result is set and
		// the loading dialog closed.
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "addSubManagerInfo", request, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String json) {
				IntentUtils.setResult(mContext, null);
				dismissLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				dismissLoadingDialog();
				ToastUtils.showMessageLong(errorInfo.getMessage());
			}
		});
	}


	/**
	 * Request body for addSubManagerInfo, serialized from these public fields.
	 */
	static class AddSubManagerInfoRequest implements Serializable {
		/** 公司号 */
		public String companyNO;
		/** 公司名称 */
		public String companyName;
		/** 用户编号 员工id */
		public String userKeyID;
		/** 用户姓名 */
		public String userName;
		/** 角色名称 */
		public String roleName;
		/** 操作人 */
		public String modifyUserID;
		/**
		 * Mode 3 overwrites this with the agent toggle (1 on, 0 off). Mode 4 keeps the default of
		 * 1.
		 */
		public int isOperatorFlag = 1;
		/** 管理范围 */
		public int manageRange;
		/** 部门列表 */
		public List<DeptInfo> manageDeptList;
	}

	/**
	 * Identifies the record by subSystemID and userKeyID from mSubManagerInfo. The role is
	 * sub-administrator for mode 1 and handler otherwise.
	 */
	private void delete() {
		DeleteSubManagerInfoRequest request = new DeleteSubManagerInfoRequest();
		request.subSystemID = mSubManagerInfo.subSystemID;
		request.roleName = mType == 1 ? "子管理员" : "经办人";
		request.userKeyID = mSubManagerInfo.userKeyID;
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		for (EntAndTmcShortInfo entAndTmcShortInfo : userInfoTo.entAndTmcShortInfoList) {
			if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompanyNo)) {
				// Same lookup as in add: the operator is the current user's staff number in the
				// matching enterprise.
				request.modifyUserID = entAndTmcShortInfo.getStaffNO();
				break;
			}
		}
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "deleteSubManagerInfo", request, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String json) {
				if (mType == 0) {
					EntAndTmcShortInfo tmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
					if (tmcShortInfo != null && tmcShortInfo.enterpriseNum.equals(mSubManagerInfo.companyNO)) {
						tmcShortInfo.isAttnRole = 0;
					}
				}
				// Reports the result through IntentUtils.setResult after the deletion succeeds.
				IntentUtils.setResult(mContext, null);
				dismissLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				dismissLoadingDialog();
				ToastUtils.showMessageLong(errorInfo.getMessage());
			}
		});
	}


	/**
	 * Request body for deleteSubManagerInfo.
	 */
	static class DeleteSubManagerInfoRequest implements Serializable {
		/** 子系统编号 */
		public String subSystemID;
		/** 角色名称 */
		public String roleName;
		/** 用户KeyId */
		public String userKeyID;
		/** 操作人id */
		public String modifyUserID;
	}


	/**
	 * Sends the current range and departments for the record loaded by getData. If the range was
	 * never checked, mManageRange is still 0 and 0 is sent.
	 */
	private void update() {
		UpdateSubManagerInfoRequest request = new UpdateSubManagerInfoRequest();
		request.subSystemID = mSubManagerInfo.subSystemID;
		request.keyId = mSubManagerInfo.keyID;
		request.userKeyID = mSubManagerInfo.userKeyID;
		request.roleName = mType == 1 ? "子管理员" : "经办人";
		request.manageRange = mManageRange;
		// Uses the user's new department selection when there is one. Otherwise it resends the
		// list stored in mSubManagerInfo, which the department branch may have nulled.
		if (mManageDeptList != null) {
			request.manageDeptList = mManageDeptList;
		} else {
			request.manageDeptList = mSubManagerInfo.manageDept;
		}
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		for (EntAndTmcShortInfo entAndTmcShortInfo : userInfoTo.entAndTmcShortInfoList) {
			if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompanyNo)) {
				request.modifyUserID = entAndTmcShortInfo.getStaffNO();
				break;
			}
		}
		// Calls alterSubManagerInfo. The response body is ignored on success.
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "alterSubManagerInfo", request, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String json) {
				IntentUtils.setResult(mContext, null);
				dismissLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				dismissLoadingDialog();
				ToastUtils.showMessageLong(errorInfo.getMessage());
			}
		});
	}


	/**
	 * Request body for alterSubManagerInfo.
	 */
	static class UpdateSubManagerInfoRequest implements Serializable {
		/** 子系统编号 */
		public String subSystemID;
		/** 用户编号 */
		public String userKeyID;
		/** 角色名称 */
		public String roleName;
		/** keyid */
		public String keyId;
		/** 管理范围 */
		public int manageRange;
		/** 操作者 */
		public String modifyUserID;
		/** 管理部门 */
		public List<DeptInfo> manageDeptList;
	}

	/**
	 * Looks up one record by tmcNo, subSystemID and keyId. The parsed response replaces
	 * mSubManagerInfo, so update and delete use the server's values.
	 */
	private void getData() {
		QuerySubManagerInfoRequest request = new QuerySubManagerInfoRequest();
		request.tmcNO = mTmcNo;
		request.subSystemID = mSubManagerInfo.subSystemID;
		request.keyId = mSubManagerInfo.keyID;

		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "querySubManagerInfoByKeyId", request, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String json) {
				mSubManagerInfo = JSON.parseObject(json, SubManagerInfo.class);
				// Checking a button fires onCheckedChanged, which sets mManageRange. For example,
				// a stored range of 3 checks option 3, sets the range to 3 and shows the
				// department row. An unknown value leaves every option unchecked and the range at
				// 0.
				switch (mSubManagerInfo.manageRange) {
					case 1:
						mRadioButton1.setChecked(true);
						break;
					case 2:
						mRadioButton2.setChecked(true);
						break;
					case 3:
						mRadioButton3.setChecked(true);
						mLayoutDepartment.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
				List<String> data = new ArrayList<String>();
				// Keeps the server's list as the default for update. A null or empty list leaves
				// the hint visible and the labels untouched.
				mManageDeptList = mSubManagerInfo.manageDept;
				if (mManageDeptList != null && mManageDeptList.size() > 0) {
					for (DeptInfo deptInfo : mManageDeptList) {
						data.add(deptInfo.deptName);
					}
					mLayoutDept.setData(data);
					mTvDeptHint.setVisibility(View.GONE);
				}
				dismissLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				dismissLoadingDialog();
				ToastUtils.showMessageLong(errorInfo.getMessage());
			}
		});
	}


	/**
	 * Request body for querySubManagerInfoByKeyId.
	 */
	static class QuerySubManagerInfoRequest implements Serializable {
		/** 子系统编号 */
		public String subSystemID;
		/** 租户编号 */
		public String tmcNO;
		/** 唯一标识keyId */
		public String keyId;
	}

	@Override
	public void finish() {
		// The ActivityInfo calls in these lifecycle methods record tracing around the framework
		// calls. The finish event is recorded after super.finish.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
