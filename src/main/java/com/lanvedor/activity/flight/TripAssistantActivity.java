/*
 * Trip-assistant menu screen whose single row, chooseseat_rl, opens ChooseSeatandCheckActivity;
 * each click is first reported to CrashTrail.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;

/** 行程助手 */

@Instrumented
public class TripAssistantActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mChooseSeatRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The content view must be set before initView, because its findViewById call looks up
		// chooseseat_rl in this layout.
		setContentView(R.layout.activity_tripassistant);
		
		initView();
	}

	private void initView() {
		mChooseSeatRl = (RelativeLayout) findViewById(R.id.chooseseat_rl);
		mChooseSeatRl.setOnClickListener(this);
		
		setTitle("行程助手");
	}

	@Override
	public void onClick(View v) {
		// Logged before the switch, so every click routed here is recorded, even for ids that have
		// no case.
		CrashTrail.getInstance().onClickEventEnter(v, TripAssistantActivity.class);
		switch (v.getId()) {
		case R.id.chooseseat_rl:
			Intent intent2ChooseSeat = new Intent(this, ChooseSeatandCheckActivity.class);
			startActivity(intent2ChooseSeat);
			
			break;
		}
	}
	

}
