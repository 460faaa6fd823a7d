/*
 * Shows the signed-in employee's flight travel standard. On creation it wires two controls that
 * open a web page, then requests the account's standard with StandardType FLIGHT_TYPE. The network
 * callback parses the reply into standardResponse. If IsOpen is 0, hideStandard swaps in an
 * alternate layout; otherwise initView renders the rules as HTML bullet lines. The lifecycle
 * overrides report each stage to ActivityInfo tracing around the matching super call.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 差旅标准说明
 */
@Instrumented
public class BusinessStandardActivity extends BaseActivity {
    /**
     * Sent as StandardType in the request, so the server returns the flight standard rather than
     * another kind.
     */
    public static final int FLIGHT_TYPE = 1;
    /**
     * Assigned only in onSuccess; initView reads it without a null check, so it may run only after
     * a non-null parse.
     */
    private StandardResponse standardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace brackets super.onCreate and init, so the timed span includes wiring the views
        // and sending the request.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_standard);
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        // This id is resolved through a different R class than the other views; hideStandard looks
        // it up the same way.
        TextView tv_standard_title = (TextView) findViewById(com.na517.flight.R.id.tv_standard);
        TextView tv_set_standard = (TextView) findViewById(R.id.tv_set_standard);
        // Both this listener and the icon's listener build the same intent, so tapping either one
        // does the same thing.
        tv_set_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BusinessStandardActivity.class);
                Intent intent = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
                String url = "http://trip.example//Content/img/propaganda/staderbanner.jsp";
                // If the app's package name contains this substring, the default banner page is
                // swapped for the other address.
                if( PackageUtils.getPackageName(mContext).contains("slelf")){
                    url ="http://trip.example/";
                }
                intent.putExtra("url", url);
                intent.putExtra("title", "设置出差标准");
                startActivity(intent);
            }
        });
        ImageView ivBlueFlightIcon = (ImageView) findViewById(R.id.iv_blue_flight_icon);
        ivBlueFlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BusinessStandardActivity.class);
                Intent intent = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
                String url = "http://trip.example//Content/img/propaganda/staderbanner.jsp";
                if( PackageUtils.getPackageName(mContext).contains("slelf")){
                    url ="http://trip.example/";
                }
                intent.putExtra("url", url);
                intent.putExtra("title", "设置出差标准");
                startActivity(intent);
            }
        });
        setTitle("出差标准");

        tv_standard_title.setText("我的机票预订标准：");
        // Called last, after the views are looked up and the title text is set, so the callbacks
        // can update existing views.
        querySelfStandardRule();

    }

    /**
     * Sends exactly one StaffInfo, built from the current account, which is read without a null
     * check. The loading dialog shown here is dismissed in both onSuccess and onError.
     */
    private void querySelfStandardRule(){
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        standardInfoRequest.StandardType = FLIGHT_TYPE;
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = accountInfo.getStaffID();
        staffInfo.PositionID = accountInfo.getPositionID();
        standardInfoRequest.employInfos.add(staffInfo);
        NetWorkUtils.start(mContext, "http://api.trip.example/ticket/api",
                            "Qeury_Evection_StandardInfo",
                            standardInfoRequest, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                       dismissLoadingDialog();
                       // If parsing yields null, only the dialog is dismissed and the layout keeps
                       // its default state.
                       standardResponse = JSON.parseObject(result, StandardResponse.class);
                       if (null != standardResponse) {
                           // Only 0 takes the hide path; any other value, such as 1, renders the
                           // rules.
                           if (0 == standardResponse.IsOpen) {
                                hideStandard();
                           } else {
                               initView();
                           }
                       }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // No retry follows; the rule text keeps whatever the layout defines.
                        ToastUtils.showMessage("获取政策信息失败");
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Only the first entry of StandardInfos is read. When it is missing or has no sub-standards,
     * the method returns without touching tvStandardRule.
     */
    private void initView() {
        TextView tvStandardRule = (TextView) findViewById(R.id.tv_standard_rule);
        StringBuilder stringBuilder = new StringBuilder();
        if ( null == standardResponse.StandardInfos
                || standardResponse.StandardInfos.size() == 0
                || standardResponse.StandardInfos.get(0).SubStandardInfoList == null
                || standardResponse.StandardInfos.get(0).SubStandardInfoList.size() == 0 ) {
            return;
        }
        for (SubStandardInfo subStandardInfo
                : standardResponse.StandardInfos.get(0).SubStandardInfoList) {
            // Sub-standards whose StandardEffectType is not 1 are skipped entirely.
            if ( subStandardInfo.StandardEffectType == 1 ) {
                // Unrestricted cases write a single line and return, so later sub-standards are
                // ignored. For example, IsMapPlan 1 with IsLimit 0 shows only the application-form
                // line.
                if ( subStandardInfo.IsMapPlan == 1 && subStandardInfo.IsLimit == 0 ) {
                    // Each bullet is a small coloured dot whose font colour is the integer
                    // formatted with %d; Html.fromHtml turns the markup into styled text.
                    stringBuilder.append(String.format("<small><small><small><font color=\"%d\">● </font></small></small></small>", 1154542));
                    stringBuilder.append("  "); // 空2个格
                    stringBuilder.append("预订需要关联出差申请单");
                    stringBuilder.append("<br/>");
                    tvStandardRule.setText(Html.fromHtml(stringBuilder.toString()));
                    return;
                } else if ( subStandardInfo.IsMapPlan == 0 && subStandardInfo.IsLimit == 0 ) {
                    stringBuilder.append(String.format("<small><small><small><font color=\"%d\">● </font></small></small></small>", 1154542));
                    stringBuilder.append("  "); // 空2个格
                    stringBuilder.append("您的机票标准不受限制");
                    stringBuilder.append("<br/>");
                    tvStandardRule.setText(Html.fromHtml(stringBuilder.toString()));
                    return;
                } else if (subStandardInfo.ConditionList == null
                                || subStandardInfo.ConditionList.size() == 0) {
                    // Ends the loop without a new setText. Any text already set by an earlier
                    // type-1 entry stays on screen.
                    return;
                } else {
                    // Limited case. The optional application-form line comes first, then one
                    // bullet per condition. For example, IsMapPlan 1 with two conditions gives
                    // three lines.
                    if (subStandardInfo.IsMapPlan == 1 ) {
                        stringBuilder.append(String.format("<small><small><small><font color=\"%d\">● </font></small></small></small>", 1154542));
                        stringBuilder.append("  "); // 空2个格
                        stringBuilder.append("预订需要关联出差申请单");
                        stringBuilder.append("<br/>");
                    }
                    for (SubStandardCondition condition
                            : subStandardInfo.ConditionList ) {
                        stringBuilder.append(String.format("<small><small><small><font color=\"%d\">● </font></small></small></small>", 1154542));
                        stringBuilder.append("  "); // 空2个格
                        // The helper receives the same colour integer as the dots, so the bullet
                        // and its describing text can share the colour.
                        stringBuilder.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(condition, 1154542));
                        stringBuilder.append("<br/>");
                    }
                    // stringBuilder is shared across the outer loop, so each later type-1 entry
                    // appends to earlier lines and sets the whole text again.
                    tvStandardRule.setText(Html.fromHtml(stringBuilder.toString()));
                }
            }
        }
    }


    /**
     * Used when the standard is not open. The rule text is removed, the title is made invisible
     * but keeps its space, and the alternate block is shown.
     */
    private void hideStandard() {
        TextView tv_standard_rule = (TextView) findViewById(R.id.tv_standard_rule);
        TextView tv_standard_title = (TextView) findViewById(com.na517.flight.R.id.tv_standard);
        ImageView iv_blue_flight_icon = (ImageView) findViewById(R.id.iv_blue_flight_icon);
        ImageView iv_standard_advertisement = (ImageView) findViewById(R.id.iv_standard_advertisement);
        LinearLayout ly_super_standard = (LinearLayout) findViewById(R.id.ly_super_standard);
        tv_standard_rule.setVisibility(View.GONE);
        tv_standard_title.setVisibility(View.INVISIBLE);
        ly_super_standard.setVisibility(View.VISIBLE);
        // The advertisement image appears for every package except this one exact name.
        if( !"com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext)) ){
            iv_standard_advertisement.setVisibility(View.VISIBLE);
        }
        // Hiding the icon also removes its click path to the web page, leaving only the text link.
        iv_blue_flight_icon.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // The finish is reported after super.finish returns.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, the reverse of the order in onStop.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The full class name is passed for both arguments. The end trace follows super.onResume,
        // so the span covers the base class's resume work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other hooks pass the fully qualified
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported after super.onStop and carries no class name.
        ActivityInfo.stopActivity();
    }

}
