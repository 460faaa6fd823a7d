/*
 * Shows the selected flight passengers who need approval and decides what to return to the calling
 * screen. The passenger list, state, reason and choice arrive in the launch extras. The passengers
 * are split into over-standard and matching lists, and the over-standard ones are shown through an
 * adapter whose update callback re-runs the button-state check. Results go back through qSetResult
 * from one of three paths: no over-standard passengers remain, the reason screen returns, or the
 * user confirms leaving. Tracing calls to ActivityInfo wrap each lifecycle callback.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightOverStandardDetailListAdapter;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SelectorButton;

@Instrumented
public class FlightOverStandardListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of the "State" extra that enables editing; the passenger count text is only set in
     * this state.
     */
    public final static int OPERATE_STATE = 1; //操作状态
    /**
     * View-only state: the count and delete tips are hidden, the reason is shown if present, and
     * back finishes without a confirmation dialog.
     */
    public final static int SCANN_STATE = 2; //查看状态

	private InScrollListView mLvOverStandardList;

	/**
	 * Full list from the "SelectPassenger" extra; it stays null when no extras are supplied, and
	 * then neither split list is built.
	 */
	private List<FlightCommonPassanger> mPassengerList;
	/**
	 * Passengers with isOverStandard == 1 on either leg; this is the list the adapter shows.
	 */
	private List<FlightCommonPassanger> mOverStandardPassengerList;
    /**
     * Passengers whose legs both have isOverStandard other than 1.
     */
    private List<FlightCommonPassanger> mMatchStandardPassengerList;
	private CustomFontButton mBtnGoOnApply;
	private SelectorButton mBtnReselectFlight;
	private TextView mBtnGoOn;
	private TextView mTvOverStandardPerson;
	private LinearLayout mLyReasonContainer;
	private TextView mTvOverStandardReason;
	private TextView mTvDeleteTips;
	private TextView mTvGoApplyTips;
	private TextView mTvGoSelectTips;
	private TextView mTvGoOnTips;
    private TextView mBtnGoOnOrder;
	private TextView mTvGoOrderTips;
    /**
     * Holds OPERATE_STATE, SCANN_STATE, or 0 when the extras are missing or lack "State".
     */
    private int mState;
    /**
     * Reason and choice taken from the launch extras, then passed on to the reason screen as its
     * starting values.
     */
    private String mReason;
    private String mChoice;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_standard_detail_list_layout);
		// Extras must be read before initView, because the list split and the visibility rules
		// depend on mPassengerList and mState.
		initIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPassengerList = (List<FlightCommonPassanger>) bundle.getSerializable("SelectPassenger");
            mState = bundle.getInt("State");
            mReason = bundle.getString("Reason");
            mChoice = bundle.getString("Choice");
		}
	}

	private void initView() {
		setTitle("需审核详细");
		mLvOverStandardList = (InScrollListView) findViewById(R.id.lv_over_standard_detail_list);
		mBtnGoOnApply = (CustomFontButton) findViewById(R.id.tv_over_standard_go_on_apply);
		mBtnReselectFlight = (SelectorButton) findViewById(R.id.tv_over_standard_reselect_flight);
		mBtnGoOn = (TextView) findViewById(R.id.tv_over_standard_go_on);
		mTvOverStandardPerson = (TextView) findViewById(com.na517.flight.R.id.tv_over_standard_person_num);
        mLyReasonContainer = (LinearLayout) findViewById(R.id.ly_unmatch_reason_container);
		mTvOverStandardReason = (TextView) findViewById(R.id.tv_over_standard_reason);
		mTvDeleteTips = (TextView) findViewById(R.id.tv_unmatch_standard_delete_tips);
		mTvGoApplyTips = (TextView) findViewById(R.id.tv_go_apply_tips);
		mTvGoSelectTips = (TextView) findViewById(R.id.tv_go_reselect_tips);
		mTvGoOnTips = (TextView) findViewById(R.id.tv_go_on_tips);
        mBtnGoOnOrder = (TextView) findViewById(R.id.tv_over_standard_go_on_order);
		mTvGoOrderTips = (TextView) findViewById(R.id.tv_go_on_order_tips);
		// The lists must be built before updateHandleBtnState runs, since that method reads their
		// sizes.
		initOverStandardPassengerList();
		updateHandleBtnState();
		mBtnGoOnApply.setOnClickListener(this);
		mBtnReselectFlight.setOnClickListener(this);
		mBtnGoOn.setOnClickListener(this);
        mBtnGoOnOrder.setOnClickListener(this);
	}

    /**
     * Runs once at start and again from the adapter's update callback, and is skipped in view-only
     * state. If no over-standard passenger is left, it returns only the matching passengers
     * through qSetResult. Otherwise it refreshes the count text, e.g. 2 over-standard and 3
     * matching passengers give a total of 5, of whom 2 need review.
     */
    private void updateHandleBtnState() {
        if(mState != SCANN_STATE){
            if(mOverStandardPassengerList.size() == 0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectPassenger", (Serializable) mMatchStandardPassengerList);
                qSetResult(bundle);
            }else{
                mTvOverStandardPerson.setText("（当前出行共"+(mOverStandardPassengerList.size()+mMatchStandardPassengerList.size())+"人, 其中"+mOverStandardPassengerList.size()+"人需审核）");
            }
        }
    }

	private void initOverStandardPassengerList() {
		if (mPassengerList != null) {
			mOverStandardPassengerList = new ArrayList<FlightCommonPassanger>();
            mMatchStandardPassengerList = new ArrayList<FlightCommonPassanger>();
			for(FlightCommonPassanger commonPassanger : mPassengerList){
                // A passenger counts as over standard if either the forward or the round leg is
                // flagged, so both violation models are read for every passenger.
                if(commonPassanger.forwardViolationModel.isOverStandard == 1 || commonPassanger.roundViolationModel.isOverStandard == 1){
                    mOverStandardPassengerList.add(commonPassanger);
                }else{
                    mMatchStandardPassengerList.add(commonPassanger);
                }
			}
            // State 0 matches neither branch, so the count text keeps its layout default until
            // updateHandleBtnState sets it.
            if(mState == OPERATE_STATE){
                mTvOverStandardPerson.setText("当前出行共"+(mOverStandardPassengerList.size()+mMatchStandardPassengerList.size())+"人, 其中"+mOverStandardPassengerList.size()+"人需审核");
            }else if(mState == SCANN_STATE){
                mTvOverStandardPerson.setVisibility(View.GONE);
                mTvDeleteTips.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(mReason)){
                    mLyReasonContainer.setVisibility(View.VISIBLE);
                    mTvOverStandardReason.setText(mReason);
                }
            }
			FlightOverStandardDetailListAdapter adapter = new FlightOverStandardDetailListAdapter(
					this,
                    mState,
                    new FlightOverStandardDetailListAdapter.UpdateHandleState() {
                        @Override
                        public void update() {
                            updateHandleBtnState();
                        }
                    });
			// The adapter is given the over-standard list only, so the matching passengers are
			// never shown here.
			adapter.setList(mOverStandardPassengerList);
			mLvOverStandardList.setAdapter(adapter);
			mLvOverStandardList.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
            // Starts a new flight search without finishing this screen or setting a result.
            case R.id.tv_over_standard_reselect_flight:
                IntentUtils.startActivity(this, TripFlightSearchActivity.class);
                break;
            // Both continue buttons share one path: they open the reason screen with the current
            // reason and choice, and its result arrives in onActivityResult under request code
            // 2002.
            case R.id.tv_over_standard_go_on_order:
            case R.id.tv_over_standard_go_on:
                Bundle bundle = new Bundle();
                bundle.putString("Reason", mReason);
                bundle.putString("Choice", mChoice);
                IntentUtils.startActivityForResult(this, UnmatchStandarRuleReasonActivity.class, bundle, 2002);
                break;
            case R.id.tv_over_standard_go_on_apply:
                // The dialog text names the over-standard passengers who have no linked
                // application, and only the right-hand button goes on to checkApplyType.
                final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "申请单提示", getApplyTips(), "取消", "去申请");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        checkApplyType();
                    }
                });
                dialog.show();
                break;
        }
	}

    /**
     * Fetches the company's approval config. A null model, a missing or non-numeric PathID, PathID
     * 0 or a request error all go straight to apply(). PathID 1 only shows the server's Content
     * text.
     */
    private void checkApplyType() {
        ApprovalUtil.getApprovalConfig(Na517Application.getInstance().getAccountInfo().getCompanyID(), 0, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseBody) {
                // The later Integer.parseInt calls rely on hasNumericPathID having passed here,
                // and each branch parses PathID again.
                ApprovalModel approvalModel = JSON.parseObject(responseBody, ApprovalModel.class);
                if (approvalModel == null || !approvalModel.hasNumericPathID()) {
                    apply();
                } else if (Integer.parseInt(approvalModel.PathID) == 0) {
                    apply();
                } else if (Integer.parseInt(approvalModel.PathID) == 1) {
                    // This dialog only displays the server's Content; both of its buttons just
                    // dismiss it and start nothing.
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, approvalModel.Content, "", "确定");
                    confirmDialog.show();
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            confirmDialog.dismiss();
                        }
                    });
                } else if (Integer.parseInt(approvalModel.PathID) == 2) {

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                apply();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves this screen open with nothing returned.
        if(resultCode == RESULT_OK && data != null){
            Bundle bundle = data.getExtras();
            if(requestCode == 2002){
                String reason = bundle.getString("Reason");
                String choice = bundle.getString("Choice");
                Bundle bundleStandard = new Bundle();
                // The over-standard passengers come first, then the matching ones. Each list is
                // null-checked because both are built only when passenger extras were present.
                List<FlightCommonPassanger> choicePassengerList = new ArrayList<FlightCommonPassanger>();
                if(mOverStandardPassengerList != null) {
                    choicePassengerList.addAll(mOverStandardPassengerList);
                }
                if(mMatchStandardPassengerList != null){
                    choicePassengerList.addAll(mMatchStandardPassengerList);
                }
                bundleStandard.putSerializable("SelectPassenger",(Serializable) choicePassengerList);
                bundleStandard.putString("Reason", reason);
                bundleStandard.putString("Choice", choice);
                // Unlike the exit path, this result keeps every passenger and carries the reason
                // and choice the user just entered.
                qSetResult(bundleStandard);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // The title-bar back button and the hardware back key share the same exit handling.
        showNoitemDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            // Only the first key-down event opens the dialog, so holding the key does not stack
            // dialogs; returning true stops the default back behaviour.
            if (event.getRepeatCount() == 0)
            {
                showNoitemDialog();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns only the matching passengers, so over-standard passengers are dropped from the
     * selection. BackType 1 marks that the screen was left through the exit dialog.
     */
    private void setResult() {
        Bundle bundleStandard = new Bundle();
        bundleStandard.putSerializable("SelectPassenger",(Serializable) mMatchStandardPassengerList);
        bundleStandard.putInt("BackType", 1);
        qSetResult(bundleStandard);
    }

    public void showNoitemDialog() {
        // In view-only state there is nothing to hand back, so the screen closes directly.
        if(mState == SCANN_STATE){
            finish();
        }else{
            String tipStr = "乘人";
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "退出提示", "退出"+ tipStr +"标准界面后，您需要重新选择"+ tipStr +"，是否确认退出", "确认退出", "取消");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener(){

                // The left button confirms the exit: it sets the reduced result first and then
                // finishes. The right button closes the dialog and keeps the screen open.
                @Override
                public void onLeftClick() {
                    setResult();
                    finish();
                }

                @Override
                public void onRightClick() {

                }

            });
            dialog.show();
        }
    }

    /**
     * Joins the names with commas and no trailing separator, e.g. names A, B and C give "A,B,C".
     * With no matching passenger the name slot in the message is empty.
     */
    private String getApplyTips() {
        StringBuilder builder = new StringBuilder();
        List<FlightCommonPassanger> unReleativeToApplyPassengerList = getUnReleativeToApplyPassengerList();
        for (int i = 0; i < unReleativeToApplyPassengerList.size(); i++) {
            FlightCommonPassanger commonPassanger = unReleativeToApplyPassengerList.get(i);
            builder.append(commonPassanger.PassengerName);
            if (i != unReleativeToApplyPassengerList.size() - 1) {
                builder.append(",");
            }
        }
        return String.format("您当前出行人中%s没有出差申请单，是否放弃当前订单去提交出差申请单？", builder.toString());
    }

    /**
     * Scans only the over-standard list and picks passengers whose isRelaApply equals 2 on either
     * leg. getApplyTips and apply both use it, so the dialog names the same passengers that are
     * sent for application.
     */
    private List<FlightCommonPassanger> getUnReleativeToApplyPassengerList() {
        List<FlightCommonPassanger> unReleativeToApplyPassengerList = new ArrayList<FlightCommonPassanger>();
        for (int i = 0; i < mOverStandardPassengerList.size(); i++) {
            FlightCommonPassanger commonPassanger = mOverStandardPassengerList.get(i);
            if (commonPassanger.forwardViolationModel.isRelaApply == 2 || commonPassanger.roundViolationModel.isRelaApply == 2) {
                unReleativeToApplyPassengerList.add(commonPassanger);
            }
        }
        return unReleativeToApplyPassengerList;
    }

    private void apply() {
        // Each entry maps one passenger's staff data to the keys the approval page reads;
        // domainDeptID is filled from StaffID, not from a department field.
        JSONArray jsonArray = new JSONArray();
        List<FlightCommonPassanger> unReleativeToApplyPassengerList = getUnReleativeToApplyPassengerList();
        for (int i = 0; i < unReleativeToApplyPassengerList.size(); i++) {
            FlightCommonPassanger commonPassanger = unReleativeToApplyPassengerList.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("domainDeptID", commonPassanger.staffTMCInfo.StaffID);
            jsonObject.put("type", 1);
            jsonObject.put("nodeDesc", commonPassanger.PassengerName);
            jsonObject.put("deptNodeName", commonPassanger.staffTMCInfo.DepartmentName);
            jsonObject.put("foreNodeCode", commonPassanger.staffTMCInfo.DepartmentID);
            jsonObject.put("userNO", commonPassanger.staffTMCInfo.UserNo);
            jsonArray.add(jsonObject);
        }
        Bundle bundle = new Bundle();
        String approvalUrl = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        // The array is passed as its JSON string form, not as the JSONArray object.
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        // Concatenating with an empty string makes the extra a String; a null URL would arrive as
        // the text "null".
        bundle.putSerializable("Url", "" + approvalUrl);
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is recorded with the tracer after the activity's own finish has run.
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
