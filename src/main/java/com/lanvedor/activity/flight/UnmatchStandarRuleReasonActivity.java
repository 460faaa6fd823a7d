/*
 * Lets the user pick a reason for not meeting the travel standard and returns it to the caller.
 * onCreate reads any earlier "Reason" and "Choice" extras, and initView then starts a
 * StandardOverFlowPresent request. The activity implements the presenter's callback interface,
 * supplying the request parameters and receiving the reason list. When the list arrives, a 其他
 * entry is appended and the list is bound to the view. Tapping an item sets mReason and shows the
 * free-text box only for 其他. The continue button validates the choice and returns Reason and
 * Choice in a bundle.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightOverStandardReasonAdapter;
import com.lanvedor.business.flight.StandardOverFlowPresent;
import com.lanvedor.business.request.model.StandardOverFlowRequest;
import com.lanvedor.business.response.model.StandardOverFlowResponse;
import com.lanvedor.business.response.model.StandardOverReason;
import com.lanvedor.model.AccountInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 未满足差旅标准原因选择
 */
@Instrumented
public class UnmatchStandarRuleReasonActivity extends BaseActivity implements
        StandardOverFlowPresent.IBusinessStandarOverFlow, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private InScrollListView mReasonListView;
    private EditText mEdtInputReason;
    private CustomFontButton mBtnGoOn;

    /**
     * mReason holds the selected reason label, or on entry the text returned earlier; mChoice
     * holds the previously selected item label passed in by the caller.
     */
    private String mReason, mChoice;

    /**
     * Set only in notifyStandardOverFlowReasonResult, which also sets the adapter, so the list
     * items and this field come into being together.
     */
    private List<StandardOverReason> mStandardOverReasons;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_unmatch_rule_reason);
        setTitle("选择原因");
        // Extras are read first, so mReason and mChoice are set before initView starts the request
        // whose result uses them.
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 获取传递的参数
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

        StandardOverFlowPresent standardOverFlowPresent = new StandardOverFlowPresent(
                this);
        standardOverFlowPresent.getSatandarReasonInfo(mContext);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // The adapter was given this same list, so position indexes it directly, including the 其他
        // entry appended last.
        mReason = mStandardOverReasons.get(position).ReasonContent;
        // Exact match here, while onClick tests contains; only 其他 reveals the free-text box.
        if (mReason.equals("其他")) {
            mEdtInputReason.setVisibility(View.VISIBLE);
        } else {
            mEdtInputReason.setVisibility(View.GONE);
        }
    }

    @Override
    public StandardOverFlowRequest getStandardOverFlowRequestParameter() {
        StandardOverFlowRequest b2BStandardOverFlowRequest = new StandardOverFlowRequest();
        AccountInfo UserClient = Na517Application.getInstance()
                .getAccountInfo();
        // The request carries the signed-in account's company and a fixed StandardType.
        b2BStandardOverFlowRequest.CompanyID = UserClient.getCompanyID();
        b2BStandardOverFlowRequest.StandardType = 1;
        return b2BStandardOverFlowRequest;
    }

    @Override
    public void notifyStandardOverFlowReasonResult(
            StandardOverFlowResponse standardOverFlowResponse) {
        // A null response, a null list or an empty list is replaced by an empty list, so the
        // screen always offers at least the 其他 entry.
        if (standardOverFlowResponse == null
                || standardOverFlowResponse.StandardOverReasons == null
                || standardOverFlowResponse.StandardOverReasons.size() == 0) {
            standardOverFlowResponse = new StandardOverFlowResponse();
            standardOverFlowResponse.StandardOverReasons = new ArrayList<StandardOverReason>();
        }
        StandardOverReason standardOverReason = new StandardOverReason();
        standardOverReason.ReasonContent = "其他";
        // Appended to the response list itself; for example, three server reasons give four rows
        // with 其他 at index 3.
        standardOverFlowResponse.StandardOverReasons.add(standardOverReason);
        mStandardOverReasons = standardOverFlowResponse.StandardOverReasons;

        mReasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter receives mChoice and a show callback that reveals the text box when the
        // current reason is 其他.
        FlightOverStandardReasonAdapter adapter = new FlightOverStandardReasonAdapter(
                this, mChoice, new FlightOverStandardReasonAdapter.DefaultChceked() {

            @Override
            public void show() {
                if (!StringUtils.isEmpty(mReason)
                        && mReason.equals("其他")) {
                    mEdtInputReason.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setList(standardOverFlowResponse.StandardOverReasons);
        mReasonListView.setAdapter(adapter);
        // Restores an earlier free-text answer: with Choice 其他 and Reason 会议改期, the box shows 会议改期
        // and mReason becomes 其他, so the continue button takes the free-text path.
        if (!StringUtils.isEmpty(mChoice)
                && mChoice.equals("其他")
                && !StringUtils.isEmpty(mReason)) {
            mEdtInputReason.setVisibility(View.VISIBLE);
            mEdtInputReason.setText(mReason);
            mReason = mChoice;
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_go_on_create_order:
                // No selection yet: a toast is shown and no result is set.
                if (StringUtils.isEmpty(mReason)) {
                    ToastUtils.showMessage("请选择理由");
                    return;
                } else {
                    String editReason = mEdtInputReason.getText().toString()
                            .trim();
                    // For a 其他 reason the typed text is required and returned; for a listed reason
                    // the label itself is returned. For example, 价格原因 gives both Reason and Choice
                    // as 价格原因, while 其他 with typed text 客户要求 gives Reason 客户要求 and Choice 其他.
                    if (mReason.contains("其他")
                            && StringUtils.isEmpty(editReason)) {
                        ToastUtils.showMessage("请填写理由！");
                        return;
                    } else if (!mReason.contains("其他")) {
                        editReason = mReason;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Reason", editReason);
                    bundle.putSerializable("Choice", mReason);
                    // Both values go back under the same Reason and Choice keys that
                    // initIntentData reads.
                    qSetResult(bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * *****************************配合bonree捕获崩溃添加代码**************************************************
     */
    @Override
    public void finish() {
        // Finish and stop are reported after super, pause before super, and resume and start are
        // each wrapped around super.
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
        ActivityInfo.resumeActivity(getClass().getName(),
                getClass().getName());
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
	/*****************************end***********************************************************************/
}
