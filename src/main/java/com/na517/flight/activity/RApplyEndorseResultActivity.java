/*
 * Shows the outcome of a ticket-change request, read from a serialized result model in the intent.
 * When IsSuccess is set it reveals the success block. Otherwise it reveals the failure block,
 * fills in the server's reason and a service-phone line. The check-order button calls AppManager's
 * finishAllActivity, and the title bar's right button goes home.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.RApplyEndorseResultModel;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;

public class RApplyEndorseResultActivity extends TitleBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapply_endorse_result);
        setTitle("申请改签完成");
        setRightButtonDrawable(R.drawable.icon_home_img);

        // The "ApplyResult" extra is required: without it the model is null and the IsSuccess
        // check below throws.
        RApplyEndorseResultModel mApplyResult = (RApplyEndorseResultModel) getIntent().getSerializableExtra("ApplyResult");
        if (mApplyResult.IsSuccess) {
            findViewById(R.id.ll_apply_success).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_apply_fail).setVisibility(View.VISIBLE);
            TextView mFailReasonTv = (TextView) findViewById(R.id.tv_fail_reason);
            // The reason is written only when the layout supplies this view, so a layout without
            // it just shows the failure block.
            if (mFailReasonTv != null) {
                mFailReasonTv.setText(mApplyResult.FailReason);
            }

            TextView mTmcPhoneTv = (TextView) findViewById(R.id.tv_tmc_service_phone);
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            // setTmcPhone gets the prompt with two trailing spaces plus the account's TMC, user
            // and company numbers. Its listener starts the call-center request with the
            // application instance rather than this activity.
            TmcGetBaseValueUtil.setTmcPhone(mTmcPhoneTv, "具体原因请联系客服"+"  ", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
                @Override
                public void targetCallCenter() {
                    BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                }
            });
        }

        findViewById(R.id.tv_check_order_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RApplyEndorseResultActivity.class);
                // The click is logged before the activity stack is cleared, so logging still sees
                // this screen.
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    public void rightBtnClick() {
        // The right button shows the home icon set in onCreate, so its click is sent to
        // homeIvClick.
        homeIvClick();
    }
}
