/*
 * Confirmation screen after a refund request: it sets the title and home icon, and its one button
 * opens the new flight order list. It creates no presenter and shows no errors.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;

@Instrumented
public class RApplyRefundSuccessActivity extends TitleBarMVPActivity implements View.OnClickListener {

    /**
     * No presenter is set up and both error callbacks are empty, because this screen loads no
     * data.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void showErrorMsg(String error) {
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rapply_refund_success);

        setTitle("申请退票完成");
        showHomeImv(true);

        findViewById(R.id.tv_gopay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RApplyRefundSuccessActivity.class);
        // Only tv_gopay is registered with this listener; the id check keeps any other view from
        // starting the order list.
        if (v.getId() == R.id.tv_gopay) {
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
        }
    }
}
