/*
 * Lists the standard rules a flight booking breaks. The rule conditions arrive as a serialized
 * list in the launching intent and are grouped by rule id; each group becomes one inflated row
 * with the rule name and one description line per condition. onCreate must read the intent before
 * building views, because initView works on mUnmatchRuleList. A button opens
 * UnmatchStandarRuleReasonActivity with the same extras, and when that activity returns OK its
 * extras are passed on through qSetResult.
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 机票标准规则超标详情展示
 */
@Instrumented
public class FlightStandardUnmatchDetail extends BaseActivity {

    private LinearLayout mLyUnmatchRuleContainer;//超标规则展示容器

    //所有不匹配需要用户描述的规则
    private List<SubStandardCondition> mUnmatchRuleList;

    //key:规则id  value:该规则下的超标条件
    private HashMap<String, List<SubStandardCondition>> mRuleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umatched_standar_detail);
        setTitle("超标详情");
        this.getIntentData();
        this.initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 功能描述: 获取Intent中的数据
     */
    private void getIntentData() {
        Intent mIntent = getIntent();
        if (null != mIntent) {
            Bundle mBundle = mIntent.getExtras();
            if (null != mBundle) {
                // Unchecked cast; if the extra is missing, the list stays null, the page shows no
                // rows and the reason button gets no click handler.
                mUnmatchRuleList = (List<SubStandardCondition>) mBundle.getSerializable("UnmatchRuleList");
            }
        }
    }

    /**
     * 功能描述: 初始化页面
     */
    private void initView() {
        mLyUnmatchRuleContainer = (LinearLayout) findViewById(R.id.ly_unmatch_detail);
        Button mBtnSelectReason = (Button) findViewById(R.id.btn_select_unmatch_reason);
        // The button's visibility and click handler are set only when there is at least one
        // condition; with a null or empty list the button keeps its layout state.
        if (null != mUnmatchRuleList && mUnmatchRuleList.size() > 0) {
            for (SubStandardCondition subRule : mUnmatchRuleList) {
                //ControlType为3时不显示选择超标原因按钮
                if (subRule.ControlType == 3) {
                    // One condition with ControlType 3 is enough to hide the button, so the loop
                    // stops at the first match.
                    mBtnSelectReason.setVisibility(View.GONE);
                    break;
                }
            }

            mBtnSelectReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request code 20003 passed below is the one onActivityResult checks
                    // before forwarding the chosen reason.
                    CrashTrail.getInstance().onClickEventEnter(view, FlightStandardUnmatchDetail.class);
                    //跳转到选择超标原因页面
                    IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, getIntent().getExtras(), 20003);
                }
            });
        }
        //按规则id分组，每组展示一个规则名称及其所有超标描述
        mRuleMap = new HashMap<>();
        // mRuleMap is created before this check, so it is non-null even when no list was passed.
        if (null == mUnmatchRuleList) {
            return;
        }
        for (SubStandardCondition subRule : mUnmatchRuleList) {
            // Conditions that share an id are appended in input order; for example, ids A, B, A
            // give A→[1st, 3rd] and B→[2nd].
            if (mRuleMap.containsKey(subRule.id)) {
                List<SubStandardCondition> mUnmatchRules = mRuleMap.get(subRule.id);
                mUnmatchRules.add(subRule);
            } else {
                List<SubStandardCondition> mUnmatchRules = new ArrayList<>();
                mUnmatchRules.add(subRule);
                mRuleMap.put(subRule.id, mUnmatchRules);
            }
        }
        // HashMap iteration order is unspecified, so rows may not appear in the order in which the
        // rules first occurred in the list.
        Iterator iter = mRuleMap.entrySet().iterator();
        while (iter.hasNext()) {
            StringBuilder unmatchRuleContent = new StringBuilder();
            Map.Entry<String, List<SubStandardCondition>> entry = (Map.Entry) iter.next();
            List<SubStandardCondition> unmatchRules = entry.getValue();
            // The row title is the first condition's key. Every group has at least one entry,
            // because a list is only put into the map together with its first element.
            String unmatchRuleName = unmatchRules.get(0).key;
            if (null != unmatchRules && unmatchRules.size() > 0) {
                for (SubStandardCondition mUnmatchRule : unmatchRules) {
                    unmatchRuleContent.append(FlightStandarRuleMatch.generateUnmatchRuleDescribe(mUnmatchRule));
                    // Each description ends with a newline, so the content text ends with a
                    // trailing line break.
                    unmatchRuleContent.append("\n");
                }
            }
            addUnmatchReasonList(unmatchRuleName, unmatchRuleContent.toString());
        }
    }

    /**
     * Inflates one detail row with a null parent, so the layout root's own layout parameters are
     * not applied, then appends the row to the container in call order.
     */
    private void addUnmatchReasonList(String unmatchRuleName, String unmatchRuleContent) {
        View mLayout = LayoutInflater.from(mContext).inflate(R.layout.unmatch_standar_detail_item, null);
        TextView tvUnmatchName = (TextView) mLayout.findViewById(R.id.tv_unmatch_name);
        TextView tvUnmatchContent = (TextView) mLayout.findViewById(R.id.tv_unmatch_content);
        tvUnmatchName.setText(unmatchRuleName);
        tvUnmatchContent.setText(unmatchRuleContent);
        mLyUnmatchRuleContainer.addView(mLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 20003 and non-null data is forwarded;
        // cancelled or other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20003 && data != null) {
                qSetResult(data.getExtras());
            }
        }
    }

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
