/*
 * Confirmation screen shown after a refund request is filed: it sets the title and shows the home
 * image. Its single wired view, tv_gopay, leads to FlightOrderListActivity. The activity is its
 * own click listener, and the switch ignores any other ID. Each lifecycle override wraps its super
 * call in ActivityInfo trace calls.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;

/**
 * 申请退票完成页面
 */
@Instrumented
public class RApplyRefundSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String activityTraceBoolean = getClass().getName();
		ActivityInfo.startTraceActivity(activityTraceBoolean);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapply_refund_success);
		setTitle("申请退票完成");
		showHomeImv(true);

		////////////////普通控件事件实现////////////////////////
		this.findViewById(R.id.tv_gopay).setOnClickListener(this);
		// The end trace is recorded only after the layout and listener are set up, so the traced
		// span covers all of onCreate's setup.
		ActivityInfo.endTraceActivity(activityTraceBoolean);
	}


	@Override
	public void onClick(View v) {
		// Unlike the class-literal call in the change-result screen, this records the click
		// against the activity instance.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_gopay:
			// No extras are passed, so the order list opens with whatever defaults it uses on its
			// own.
			IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
			break;

		default:
			break;

		}
	}

	@Override
	public void finish() {
		// As in the sibling screens, the finish trace runs after super.finish.
		super.finish();
		final String activityEndTracer = getClass().getName();
		ActivityInfo.finishActivity(activityEndTracer);
	}

	@Override
	public void onPause() {
		final String activityPasueTracer = getClass().getName();
		ActivityInfo.pauseActivity(activityPasueTracer);
		super.onPause();
	}

	@Override
	public void onResume() {
		final String activityReusmeTrameTracer = getClass().getName();
		ActivityInfo.resumeActivity(activityReusmeTrameTracer, activityReusmeTrameTracer);
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		// The start trace uses the simple class name; the other hooks use getName.
		final String activityOnStartTracer = getClass().getSimpleName();
		ActivityInfo.onStartTrace(activityOnStartTracer);
		super.onStart();
		ActivityInfo.endStartTrace(activityOnStartTracer);
	}

	@Override
	public void onStop() {
		// stopActivity takes no name, so the stop event is not tied to this class in the call
		// itself.
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
