/*
 * Shows the outcome of a ticket-change application passed in through the "ApplyResult" extra. On
 * success it reveals the success panel. On failure it reveals the failure panel and fills in a
 * service phone line through TmcGetBaseValueUtil, using the current account's TMC, user and
 * company numbers. The "check order list" view closes every open activity through AppManager, and
 * the title-bar right button goes home. Each lifecycle override wraps its super call in
 * ActivityInfo trace calls keyed by the class name.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RApplyEndorseResultModel;
import com.epectravel.epec.trip.R;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;

/** 
 * 申请改签结果页
 * 
 */
@Instrumented
public class RApplyEndorseResultActivity extends FlightBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String activityTraceBoolean = getClass().getName();
		ActivityInfo.startTraceActivity(activityTraceBoolean);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapply_endorse_result);
		setTitle("申请改签完成");
		// The right button shows the home icon, and rightBtnClick routes its tap to homeIvClick.
		setRightButtonDrawable(R.drawable.icon_home_img);
		
		// The caller must put a RApplyEndorseResultModel under "ApplyResult". Only its IsSuccess
		// flag is read, and that happens at once.
		RApplyEndorseResultModel resultModel = (RApplyEndorseResultModel) getIntent().getSerializableExtra("ApplyResult"); 
		
		if(resultModel.IsSuccess){// 成功的页面
			this.findViewById(R.id.ll_apply_success).setVisibility(View.VISIBLE);
		}else{// 失败的页面
			this.findViewById(R.id.ll_apply_fail).setVisibility(View.VISIBLE);
			final TextView tv_tmc_service_phone = (TextView) findViewById(R.id.tv_tmc_service_phone);
			AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
			// The phone text is shown after the fixed prefix. Its listener opens the call center
			// through BuinessUrlConfig, using the application instance rather than this activity.
			TmcGetBaseValueUtil.setTmcPhone(tv_tmc_service_phone, "具体原因请联系客服  ", accountInfo.getmTMCNo(), accountInfo.getmUserNo(),
					accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {

						@Override
						public void targetCallCenter() {
							BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
						}
					});
		}
		findViewById(R.id.tv_check_order_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is recorded against the class literal before every activity, this one
				// included, is closed.
				CrashTrail.getInstance().onClickEventEnter(v, RApplyEndorseResultActivity.class);
				// 关闭之前所有的Activity
				AppManager.getAppManager().finishAllActivity();
			}
		});
		ActivityInfo.endTraceActivity(activityTraceBoolean);
	}

	@Override
	public void rightBtnClick() {
		homeIvClick();
	}

	@Override
	public void finish() {
		// finish reports to the tracer after super.finish, while onPause reports before its super
		// call. The same ordering appears in every activity here.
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
		// onStart keys its trace by the simple class name, while the other hooks use the fully
		// qualified name.
		final String activityOnStartTracer = getClass().getSimpleName();
		ActivityInfo.onStartTrace(activityOnStartTracer);
		super.onStart();
		ActivityInfo.endStartTrace(activityOnStartTracer);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
