/*
 * Lets the user pick a reason for going over the travel standard and returns it to the calling
 * screen. The previous reason and choice come from the intent, then a presenter fetches the reason
 * list and hands it back through notifyStandardOverFlowReasonResult. That callback appends a "其他"
 * entry and binds the list. Each tap stores the item text in mReason and shows the free-text box
 * only for "其他". The continue button returns "Reason", which is the typed text for "其他" and the
 * item text otherwise, and "Choice", the selected item.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightOverStandardReasonAdapter;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.StandardOverFlowRequest;
import com.na517.flight.model.StandardOverFlowResponse;
import com.na517.flight.model.StandardOverReason;
import com.na517.flight.presenter.impl.StandardOverFlowPresent;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

@Instrumented
public class UnmatchStandarRuleReasonActivity extends BaseActivity implements StandardOverFlowPresent.IBusinessStandarOverFlow, View.OnClickListener, AdapterView.OnItemClickListener {

	private InScrollListView mReasonListView;
	private EditText mEdtInputReason;
	private CustomFontButton mBtnGoOn;

	/**
	 * Filled only once the reason list arrives; list positions index straight into it, because the
	 * same list is given to the adapter.
	 */
	private List<StandardOverReason> mStandardOverReasons;
	
	private String mReason;//理由内容
	private String mChoice;//选择了哪一个原因

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unmatch_rule_reason);
		setTitle("选择原因");
		initIntentData();
		initView();
	}
	
	/**
	 * Either extra may be missing, which leaves the field null; the later isEmpty checks treat
	 * null as nothing chosen.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			mReason = bundle.getString("Reason");
			mChoice = bundle.getString("Choice");
		}
	}

	private void initView() {
		mReasonListView = (InScrollListView) findViewById(R.id.lv_over_standard_reason);
		mReasonListView.setOnItemClickListener(this);
		mEdtInputReason = (EditText) findViewById(R.id.edt_self_reason);
		mBtnGoOn = (CustomFontButton) findViewById(R.id.tv_go_on_create_order);
		mBtnGoOn.setOnClickListener(this);
		// The presenter gets this activity as its IBusinessStandarOverFlow, whose methods below
		// supply the request and receive the result.
		StandardOverFlowPresent standardOverFlowPresent = new StandardOverFlowPresent(this);
		standardOverFlowPresent.getSatandarReasonInfo(mContext);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, UnmatchStandarRuleReasonActivity.class);
        mReason = mStandardOverReasons.get(position).ReasonContent;

        if (mReason.equals("其他")) {
        	mEdtInputReason.setVisibility(View.VISIBLE);
        } else {
        	mEdtInputReason.setVisibility(View.GONE);
        }
	}

	@Override
	public StandardOverFlowRequest getStandardOverFlowRequestParameter() {
		StandardOverFlowRequest request = new StandardOverFlowRequest();
		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
		// The company comes from the current account; the type is the same on every request.
		request.CompanyID = accountInfo.companyNo;
		request.StandardType = 1;
		return request;
	}

	@Override
	public void notifyStandardOverFlowReasonResult(StandardOverFlowResponse standardOverFlowResponse) {
		// 加个其他原因
		if (standardOverFlowResponse == null || standardOverFlowResponse.StandardOverReasons == null
				|| standardOverFlowResponse.StandardOverReasons.size() == 0) {
			// A null or empty response is replaced, so the list always holds at least the "其他"
			// entry.
			standardOverFlowResponse = new StandardOverFlowResponse();
			standardOverFlowResponse.StandardOverReasons = new ArrayList<StandardOverReason>();
		}
		
		// Appended last, so with N reasons from the server it sits at position N.
		StandardOverReason standardOverReason = new StandardOverReason();
		standardOverReason.ReasonContent = "其他";
		standardOverFlowResponse.StandardOverReasons.add(standardOverReason);

		mStandardOverReasons = standardOverFlowResponse.StandardOverReasons;
		mReasonListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
		FlightOverStandardReasonAdapter adapter = new FlightOverStandardReasonAdapter(this, mChoice, 
    			new FlightOverStandardReasonAdapter.DefaultChceked() {
			
			@Override
			public void show() {
				// Runs when the adapter calls show(); it opens the text box only if the current
				// reason is "其他".
				if (!StringUtils.isEmpty(mReason) && mReason.equals("其他") ) {
					mEdtInputReason.setVisibility(View.VISIBLE);
				}
			}
		});
		adapter.setList(standardOverFlowResponse.StandardOverReasons);
		mReasonListView.setAdapter(adapter);
		
		// Example: Choice "其他" with Reason "meeting ran late" shows the box filled with that text
		// and resets mReason to "其他", so onClick reads the box instead of treating the typed text
		// as a list item.
		if (!StringUtils.isEmpty(mChoice) && mChoice.equals("其他")) {
			if (!StringUtils.isEmpty(mReason)) {
				mEdtInputReason.setVisibility(View.VISIBLE);
				mEdtInputReason.setText(mReason);
				mReason = "其他";
			}
		}
	}

	@Override
	public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, UnmatchStandarRuleReasonActivity.class);
        int id = v.getId();
		if (id == R.id.tv_go_on_create_order) {
			// Nothing tapped and nothing restored from the intent.
			if (StringUtils.isEmpty(mReason)) {
				ToastUtils.showMessage("请选择理由");
			} else {
				String reasonResult = mEdtInputReason.getText().toString().trim();
				// Uses contains, so any reason text containing "其他" also needs typed text.
				if (mReason.contains("其他") && StringUtils.isEmpty(reasonResult)) {
					ToastUtils.showMessage("请填写理由！");
				} else {
					if (!mReason.contains("其他")) {
						reasonResult = mReason;
					}
					// Picking "A" returns Reason "A" and Choice "A"; picking "其他" and typing "X"
					// returns Reason "X" and Choice "其他".
					Bundle bundle = new Bundle();
					bundle.putSerializable("Reason", reasonResult);
					bundle.putSerializable("Choice", mReason);
					qSetResult(bundle);
				}
			}
		}
	}
}
