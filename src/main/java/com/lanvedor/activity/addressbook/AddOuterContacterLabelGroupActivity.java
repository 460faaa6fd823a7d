/*
 * Edits an outer-contact label group, which is a group name plus a list of label names. It starts
 * either from a group passed in the intent (edit mode) or from one blank label (create mode).
 * initViewAndData fills mLabelStringArray, and refreshLabelList rebuilds one editable row per
 * entry. The save button validates the input and then hands off to an add or a modify presenter;
 * the delete button uses a remove presenter. Each presenter gets this activity as its callback, so
 * it reads the request JSON from the *RequestParam methods and reports success through the notify*
 * methods. Labels that are removed but already have a labelId are kept in mHasDeleteLabelLists so
 * the modify request can send them back flagged.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.IBuinessModifyOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.IBuinessRemoveOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.ModifyOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.addressBook.RemoveOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 标签组管理
 */
@Instrumented
public class AddOuterContacterLabelGroupActivity extends BaseActivity implements View.OnClickListener,
		IBuinessAddOuterContacterLabelGroupInfo,
		IBuinessModifyOuterContacterLabelGroupInfo,
		IBuinessRemoveOuterContacterLabelGroupInfo {

	/**
	 * Group-name field; saveLabel reads its text and the request builders send it as
	 * "lablegroupname".
	 */
	private EditText mEdtLabelName;

	/**
	 * Container holding one inflated row per entry of mLabelStringArray, in the same order.
	 */
	private LinearLayout mLabelListLinerLayout;

	// 标签信息
	private ArrayList<InLableInfoVo> mLabelStringArray = new ArrayList<InLableInfoVo>();

	/**
	 * Company number, taken from the intent and overwritten by the passed-in group in edit mode.
	 */
	private String mCompanyNo;
	private String mCompanyName;

	/**
	 * Group being edited; null in create mode, and its keyId identifies the group in modify and
	 * remove requests.
	 */
	private OutContacterLabelListResponse mContactLabel;

	// 已删除的标签lists
	private ArrayList<InLableInfoVo> mHasDeleteLabelLists = new ArrayList<InLableInfoVo>();

	// 是否是修改标签组
	private boolean mIsModifyLabel = false;

	/**
	 * Builds the state first, then renders it, because refreshLabelList reads mLabelStringArray
	 * and the views found in initViewAndData.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		// Trace calls bracket onCreate's work for the activity-tracing library.
		ActivityInfo.startTraceActivity(getClass()
				.getName());
		super.onCreate(bundle);
		setContentView(R.layout.activity_add_outercontacter_label_group);

		initViewAndData();

		refreshLabelList();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 初始化view和数据
	 */
	private void initViewAndData() {

		mCompanyNo = getIntent().getStringExtra("companyNo");

		mCompanyName = getIntent().getStringExtra("companyName");

		setTitle("标签组");

		setRightTitle("保存");

		mLabelListLinerLayout = (LinearLayout) findViewById(R.id.ll_set_label_list);

		mEdtLabelName = (EditText) findViewById(R.id.et_label_group_name);

		mEdtLabelName.clearFocus();

		findViewById(R.id.tv_delete_label).setOnClickListener(this);
		findViewById(R.id.tv_add_label).setOnClickListener(this);

		// Edit mode is chosen only when a group arrives with a non-empty keyId; otherwise the
		// screen creates a new group.
		mContactLabel = (OutContacterLabelListResponse) getIntent()
				.getSerializableExtra("OutContacterLabelListResponse");

		if (mContactLabel != null && !StringUtils.isEmpty(mContactLabel.keyId)) {

			mCompanyNo = mContactLabel.companyNo;

			mCompanyName = mContactLabel.companyName;

			mIsModifyLabel = true;

			mEdtLabelName.setText(mContactLabel.lableGroupName);

			findViewById(R.id.tv_delete_label).setVisibility(View.VISIBLE);

			// Labels are copied into this activity's own list, so rows can be added or removed
			// without changing the list the response object holds.
			mLabelStringArray.addAll(mContactLabel.lableInfoVos);

		} else {

			// Create mode starts with one empty row so the user has a field to type into.
			InLableInfoVo lableInfoVo = new InLableInfoVo();

			lableInfoVo.labelName = "";

			mLabelStringArray.add(lableInfoVo);
		}

	}

	/**
	 * 刷新标签lists
	 */
	private void refreshLabelList() {

		// Every rebuild clears all rows, so the positions captured below always match the current
		// list positions.
		mLabelListLinerLayout.removeAllViews();

		for (int i = 0; i < mLabelStringArray.size(); i++) {

			// The row's position is captured for its listeners; this holds only until the next
			// rebuild, which runs after every add or remove.
			final int index = i;

			View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.item_outer_contacter_label_list, null);

			EditText mEdtLabelName = (EditText) itemView
					.findViewById(R.id.edt_delete_label);

			// The text is set before the watcher is attached, so filling in the field does not
			// trigger a write-back.
			mEdtLabelName.setText(mLabelStringArray.get(i).labelName);

			mEdtLabelName.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					// Typing writes the field text straight into the label object at this row's
					// position, keeping the list as the source for saving.
					InLableInfoVo lableInfoVo = mLabelStringArray.get(index);

					if (s != null) {

						lableInfoVo.labelName = s.toString();

						mLabelStringArray.set(index, lableInfoVo);
					}
				}
			});

			itemView.findViewById(R.id.delete_label).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CrashTrail.getInstance()
									.onClickEventEnter(
											v,
											AddOuterContacterLabelGroupActivity.class);

							// Only labels already known to the server (non-empty labelId) are
							// remembered for deletion. An unsaved new row is simply dropped.
							if (StringUtils
									.isNotEmpty(mLabelStringArray.get(index).labelId)) {

								mLabelStringArray.get(index).isDelete = 1;

								mHasDeleteLabelLists.add(mLabelStringArray
										.get(index));

							}

							mLabelStringArray.remove(index);
							mLabelListLinerLayout.removeViewAt(index);

							// The full rebuild renumbers the remaining rows. Without it, rows
							// after the removed one would keep stale positions and edit the wrong
							// entries.
							refreshLabelList();
						}
					});

			mLabelListLinerLayout.addView(itemView);

		}

	}

	/**
	 * Right title button ("保存") triggers validation and save.
	 */
	@Override
	public void rightBtnClick() {

		super.rightBtnClick();

		saveLabel();
	}

	@Override
	public void onClick(View v) {

		CrashTrail.getInstance().onClickEventEnter(v, this);

		switch (v.getId()) {
		case R.id.tv_add_label:
			// 添加标签
			InLableInfoVo vo = new InLableInfoVo();

			// A new label has a null name, so saveLabel will reject it until the user fills it in.
			mLabelStringArray.add(vo);

			refreshLabelList();
			break;
		case R.id.tv_delete_label:
			// 删除标签组
			new RemoveOuterContacterLabelGroupInfoPresent(this, mContext)
					.removeOuterContacterGroupInfo();
			break;
		}
	}

	/**
	 * 保存标签
	 */
	private void saveLabel() {

		// Lengths are Java string lengths. A 6-character name such as "客户标签组A" passes, and a
		// 7-character one is rejected.
		if (mEdtLabelName.getText().toString().isEmpty()) {

			ToastUtils.showMessage("请填写标签组名称");

		} else if (mEdtLabelName.getText().toString().length() > 6) {

			ToastUtils.showMessage("标签组名称不能超过6个字符");

		} else {

			// The first empty or too-long label stops the save with a toast, so no request is
			// sent.
			for (InLableInfoVo lableInfoVo : mLabelStringArray) {

				if (StringUtils.isEmpty(lableInfoVo.labelName)) {
					ToastUtils.showMessage("请输入标签名");
					return;
				} else {

					if (lableInfoVo.labelName.length() > 6) {
						ToastUtils.showMessage("标签名称不能超过6个字符");
						return;
					}
				}
			}

			// An empty list passes the loop above untouched and is caught here. This happens, for
			// example, after the user deletes every row.
			if (mLabelStringArray == null || mLabelStringArray.size() == 0) {
				ToastUtils.showMessage("至少输入一个标签名");
			} else if (mIsModifyLabel) {
				// mIsModifyLabel, set only in initViewAndData, decides whether to update the
				// existing group or create a new one.
				new ModifyOuterContacterLabelGroupInfoPresent(this, mContext)
						.modifyOuterContacterLabelGroupInfo();
			} else {
				new AddOuterContacterLabelGroupInfoPresent(this, mContext)
						.addOuterContacterLabelGroupInfo();
			}

		}
	}

	@Override
	public JSONObject addOuterContacterLabelGroupInfoRequestParam() {

		JSONObject json = new JSONObject();
		json.put("companyno", mCompanyNo);
		json.put("companyname", mCompanyName);
		json.put("lablegroupname", mEdtLabelName.getText().toString());
		json.put("modifyuser", Na517Application.getInstance().getAccountInfo()
				.getmInfoTo().getUserName());
		// Create requests send only the current labels, since nothing has been saved that could be
		// deleted.
		json.put("lableinfolist", mLabelStringArray);

		return json;
	}

	@Override
	public void notifyAddOuterContacterLabelGroupInfoResult() {

		// The same empty result is returned to the caller for add, modify and remove alike.
		IntentUtils.setResult(mContext, null);

	}

	@Override
	public JSONObject modifyOuterContacterLabelGroupInfoRequestParam() {

		JSONObject json = new JSONObject();
		json.put("companyno", mCompanyNo);
		json.put("companyname", mCompanyName);
		json.put("lablegroupname", mEdtLabelName.getText().toString());
		json.put("modifyuser", Na517Application.getInstance().getAccountInfo()
				.getmInfoTo().getUserName());
		json.put("keyid", mContactLabel.keyId);

		// 已删除的标签一并提交
		ArrayList<InLableInfoVo> lableInfoList = new ArrayList<InLableInfoVo>(mLabelStringArray);
		// The server receives the remaining labels plus the removed ones marked isDelete = 1. For
		// example, editing {A, B} and removing B sends [A, B(isDelete=1)].
		lableInfoList.addAll(mHasDeleteLabelLists);

		json.put("lableinfolist", lableInfoList);

		return json;
	}

	@Override
	public void notifyModifyOuterContacterLabelGroupInfoResult() {

		IntentUtils.setResult(mContext, null);
	}

	@Override
	public JSONObject removeOuterContacterLabelGroupInfoRequestParam() {

		JSONObject json = new JSONObject();
		json.put("companyno", mCompanyNo);
		// Removal is keyed by company number and group keyId only.
		json.put("keyid", mContactLabel.keyId);
		return json;
	}

	@Override
	public void notifyRemoveOuterContacterGroupInfoResult() {

		IntentUtils.setResult(mContext, null);
	}

	/**
	 * Each lifecycle override reports its step to the tracing library around the superclass call.
	 */
	@Override
	public void finish() {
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
