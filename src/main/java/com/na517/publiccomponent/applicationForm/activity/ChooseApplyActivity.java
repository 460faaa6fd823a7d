/*
 * Lets the user pick application forms from an expandable list and returns the picks. onCreate
 * reads the forms, business type and city lists from the intent, then builds the adapter over them
 * and expands every group; group clicks are consumed so groups stay open. Confirming gathers every
 * ApplyInfoVo whose isCheck is set. Hotel flows hand them to the static
 * ApprovalMatchRuleCompont.mCallback, and other flows receive a result bundle. Back, the left
 * button and cancel return a null result; hotel flows are also told of the cancel, and flight
 * flows are asked to confirm first.
 */
package com.na517.publiccomponent.applicationForm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.na517.publiccomponent.applicationForm.adapter.ChooseApplyListAdapter;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.presenter.impl.ChooseApplyPresenter;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ChooseApplyActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener{
	private ExpandableListView applyListElv;
	private TextView determineTv,cancelTv;
	public ArrayList<String> departCityList;
	public ArrayList<String> arriveCityList;
	public BizType bizType;
	public ChooseApplyPresenter chooseApplyPresenter;
	public String arriveCity,departCity;
	List<ApplicationFormRes> applicationFormResList = new ArrayList<ApplicationFormRes>();
	public ChooseApplyListAdapter chooseApplyListAdapter;
	@Override
	protected void onCreate(Bundle Bundle) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(Bundle);
		setContentView(R.layout.public_activity_choose_apply);
		// Intent data must load before initData, since the adapter is built from these fields.
		initIntentData();
		initView();
		initData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		allViewFbc();
		setTitle("选择申请单");
		cancelTv.setOnClickListener(this);
		determineTv.setOnClickListener(this);
		applyListElv.setGroupIndicator(null);
		applyListElv.setOnGroupClickListener(this);
		applyListElv.setDivider(null);
		applyListElv.setChildDivider(null);
	}

	@Override
	public void rightBtnClick() {
		onSelectResult();
	}


	public void initExpandListData(){
		chooseApplyListAdapter = new ChooseApplyListAdapter(applicationFormResList,this,departCity,arriveCity,departCityList,arriveCityList);
		chooseApplyListAdapter.setBizType(bizType);
		applyListElv.setAdapter(chooseApplyListAdapter);
		//设置全部展开
		for(int i=0;i<chooseApplyListAdapter.getGroupCount();i++){
			applyListElv.expandGroup(i);
		}
	}
	
	
	
	private void initIntentData(){
		bizType = (BizType) getIntent().getSerializableExtra("biz_type");
		// Replaces the empty default list; it is null when the extra is missing.
		applicationFormResList = (List<ApplicationFormRes>) getIntent().getSerializableExtra("selected_contacts");
		arriveCity = getIntent().getStringExtra("arriveCity");
		departCity = getIntent().getStringExtra("departCity");
		departCityList = (ArrayList<String>) getIntent().getSerializableExtra(
				"departCityList");
		arriveCityList = (ArrayList<String>) getIntent().getSerializableExtra(
				"arriveCityList");
	}
	

	private void initData(){
		initExpandListData();
	}

	private void allViewFbc(){
		applyListElv = (ExpandableListView) findViewById(R.id.elv_apply_list);
		determineTv = (TextView) findViewById(R.id.tv_choose_apply_determine);
		cancelTv = (TextView) findViewById(R.id.tv_choose_apply_cancel);
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so the list never collapses a group.
		return true;
	}


	@Override
	public void leftBtnClick() {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// For hotel flows this notifies the callback, then falls through to the non-flight branch
		// below and returns a null result.
		if(bizType==BizType.HOTEL&&ApprovalMatchRuleCompont.mCallback!=null){
			ApprovalMatchRuleCompont.mCallback.cancelSelect();
		}
		if(bizType==BizType.FLIGHT){
			// Flight flows ask first: only the confirm button sets a null result and closes; the
			// other choice keeps the screen open.
			Na517ConfirmDialog dialog=new Na517ConfirmDialog(mContext, "退出乘机人申请单界面后，您需要重新选择乘机人，是否确认退出", "取消", "确认");
			dialog.show();
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onLeftClick() {
				}
				@Override
				public void onRightClick() {
					IntentUtils.setResult(ChooseApplyActivity.this,null);
					finish();
				}
			});
		}else{
			IntentUtils.setResult(this,null);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		int viewId = v.getId();
		if (viewId == R.id.tv_choose_apply_cancel) {//取消
			if(bizType==BizType.HOTEL&&ApprovalMatchRuleCompont.mCallback!=null){
				ApprovalMatchRuleCompont.mCallback.cancelSelect();
			}
			IntentUtils.setResult(ChooseApplyActivity.this,null);
			finish();
		} else if (viewId == R.id.tv_choose_apply_determine) {//确定
			onSelectResult();
		}
	}

	public void onSelectResult(){
		List<ApplyInfoVo> selectedApplyInfoVoList = new ArrayList<ApplyInfoVo>();
		// A null or empty form list yields an empty selection; each form's applyInfoVos must be
		// non-null.
		if(applicationFormResList!=null&&applicationFormResList.size()>0){
			int fromListSize = applicationFormResList.size();
			// E.g. two forms with one checked record each give a two-item list in form order.
			for(int i=0;i<fromListSize;i++){
				ApplicationFormRes applicationFormRes = applicationFormResList.get(i);
				List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
				for(int j=0;j<applyInfoVos.size();j++){
					ApplyInfoVo applyInfoVo=applyInfoVos.get(j);
					if(applyInfoVo.isCheck)
						selectedApplyInfoVoList.add(applyInfoVo);
				}
			}
		}
		if(bizType==BizType.HOTEL){
			// With no callback set, the hotel path neither reports nor closes the screen.
			if(ApprovalMatchRuleCompont.mCallback!=null){
				ApprovalMatchRuleCompont.mCallback.selectApply(selectedApplyInfoVoList);
				finish();
			}
		}else{
			Bundle bundle= new Bundle();
			bundle.putSerializable("Result",(Serializable)selectedApplyInfoVoList);
			// getExtras() must be non-null here; a missing roundFlight reads as false.
			bundle.putBoolean("roundFlight", getIntent().getExtras().getBoolean("roundFlight"));
			// Like the hotel branch, this returns the result and closes the screen.
			IntentUtils.setResult(ChooseApplyActivity.this,bundle);
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause()
	{
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume()
	{
		// Resume is reported before super.onResume and its trace ended after it, as in onCreate
		// and onStart.
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
