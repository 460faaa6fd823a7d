/*
 * Shows one company's outer-contact label groups and lets the user open a group to edit it or add
 * a new one. onCreate builds the list and starts a QueryOuterContacterLabelSettingPresent query.
 * queryOuterContacterLabelrequestParam supplies the company number and name as request parameters,
 * and notifyQueryOuterContacterLabelList receives the groups and pushes them into the adapter. Row
 * taps and the right title button both start AddOuterContacterLabelGroupActivity under one request
 * code, and an OK result from it clears the list and runs the same query again.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryOuterContacterLabelList;
import com.lanvedor.business.addressBook.QueryOuterContacterLabelSettingPresent;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 外部联系人分组设置
 * 
 */
@Instrumented
public class OuterContacterLabelSettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, IBuinessQueryOuterContacterLabelList {

	/**
	 * 外部联系人分组
	 */
	private ArrayList<OutContacterLabelListResponse> mOutContacterLabelListInfos;

	/**
	 * 请求code
	 */
	private static final int ADD_LABEL_REQUETS_CODE = 1001;

	/**
	 * 分组列表
	 */
	private ListView mLabelListView;

	/**
	 * 分组列表适配器
	 */
	private BaseListAdapter<OutContacterLabelListResponse> mLabelListAdapter;

	/**
	 * 所属公司编号
	 */
	private String mCompanyNo;

	/**
	 * 所属公司名称
	 */
	private String mCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start and end trace calls bracket all of onCreate, so inflating the layout, setting
		// up the views and starting the query all fall inside the traced span.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outercontacter_label_setting);
		initView();
		// The first load starts only after initView, so the adapter already exists when results
		// arrive through notifyQueryOuterContacterLabelList.
		new QueryOuterContacterLabelSettingPresent(this, mContext)
				.QueryOuterContacterLabelSetting();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		setRightTitle("添加");
		setTitle("外部联系人标签设置");
		// Company number and name come from the launching intent and are used twice: as query
		// parameters and as extras when adding a new group. Either is null if the caller did not
		// put it.
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mLabelListView = (ListView) findViewById(R.id.lv_outercontacter_label_setting_list);
		// 初始化标签列表并填充适配器
		mLabelListView.setOnItemClickListener(this);
		// The adapter gets the list field as it stands at this point, which has not been assigned
		// before the first result; later data reaches the adapter only through notityAdapter.
		mLabelListAdapter = new BaseListAdapter<OutContacterLabelListResponse>(
				mContext, mOutContacterLabelListInfos,
				R.layout.item_outer_contacter_label) {

			@Override
			public void getView(BaseViewHolder holder,
					OutContacterLabelListResponse outContacterLabelListResponse) {
				holder.setText(R.id.tv_label_name,
						outContacterLabelListResponse.lableGroupName);
				FlowLinearLayout flowLinearLayout = (FlowLinearLayout) holder
						.getView(R.id.ll_flow);

				// Collects only the label names of the group so they can be handed to the flow
				// layout in one setData call.
				ArrayList<String> labelNames = new ArrayList<String>();
				for (InLableInfoVo labelInfo : outContacterLabelListResponse.lableInfoVos) {
					labelNames.add(labelInfo.labelName);
				}
				// The color comes from getRandomColor of the row position and is parsed as a color
				// string, so it follows the row's index rather than the group shown in it.
				if (!labelNames.isEmpty()) {
					flowLinearLayout.setVisibility(View.VISIBLE);
					flowLinearLayout
							.setColor(Color
									.parseColor(OutContacterLabelListResponse
											.getRandomColor(holder
													.getPosition())));
					flowLinearLayout.setData(labelNames);
				} else {
					// Both branches set visibility because list rows may be reused, and a row that
					// last showed a group with labels would otherwise keep its flow layout
					// visible.
					flowLinearLayout.setVisibility(View.GONE);
				}
			}
		};
		mLabelListView.setAdapter(mLabelListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Bundle bundle = new Bundle();
		// The tapped group is passed whole, so the add screen opens on existing data; position
		// indexes the same list the adapter shows.
		bundle.putSerializable("OutContacterLabelListResponse",
				mOutContacterLabelListInfos.get(position));
		IntentUtils.startActivityForResult(mContext,
				AddOuterContacterLabelGroupActivity.class, bundle,
				ADD_LABEL_REQUETS_CODE);
	}

	@Override
	public void rightBtnClick() {
		// This button was titled 添加 in initView. It sends only the company number and name, with
		// no group, so the same screen opens for a new group.
		super.rightBtnClick();
		Bundle bundle = new Bundle();
		bundle.putSerializable("companyNo", mCompanyNo);
		bundle.putSerializable("companyName", mCompanyName);
		IntentUtils.startActivityForResult(mContext,
				AddOuterContacterLabelGroupActivity.class, bundle,
				ADD_LABEL_REQUETS_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result reloads; a cancelled result leaves the list as it is. The edit path
		// and the add path share ADD_LABEL_REQUETS_CODE, so one case covers both.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ADD_LABEL_REQUETS_CODE:
				// 添加/修改分组标签后，重新去获取标签列表
				if (mOutContacterLabelListInfos != null) {
					mOutContacterLabelListInfos.clear();
				}
				new QueryOuterContacterLabelSettingPresent(this, mContext)
						.QueryOuterContacterLabelSetting();
				break;
			}
		}
	}

	/**
	 * 获取外部联系注标签上送参数
	 * 
	 */
	@Override
    public JSONObject queryOuterContacterLabelrequestParam() {
        // Keys are lower-case companyno and companyname, unlike the camel-case intent extras read
        // in initView; either value may be null.
        JSONObject requestparam = new JSONObject();
        requestparam.put("companyno", mCompanyNo);
        requestparam.put("companyname", mCompanyName);
		return requestparam;
	}

	/**
	 * 获取外部联系人标签列表
	 */
	@Override
	public void notifyQueryOuterContacterLabelList(
			ArrayList<OutContacterLabelListResponse> normalLabelList) {
		// A null result keeps the current list (already emptied when a reload follows an add or
		// edit); the adapter is refreshed either way, so the rows shown match the list.
		if (normalLabelList != null) {
			mOutContacterLabelListInfos = normalLabelList;
		}
		mLabelListAdapter.notityAdapter(mOutContacterLabelListInfos);
	}
	
	@Override
	public void finish() {
		// The finish trace is reported after the superclass has finished the activity.
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	};
	
	
	@Override
	public void onPause() {
		// Pause is traced before the superclass runs; resume and start are traced around the
		// superclass call, and stop after it.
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
