/*
 * Shows insurance details by loading the "Url" extra into a WebView under the title 保险详情. The
 * lifecycle overrides only add ActivityInfo trace calls around the super calls.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

@Instrumented
public class InsuranceDetailActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The trace starts before super.onCreate and ends after the layout and the URL load, so
		// the whole setup is measured.
		ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_detail);
		setTitle("保险详情");
		
		// Stays empty when the intent has no extras; getString can return null when the key is
		// missing. Both cases skip loading and leave the page blank.
		String url = "";
		Intent intent = getIntent();
		if(intent != null){
			Bundle extras = intent.getExtras();
			if(extras != null){
				url = extras.getString("Url");
			}
		}

		WebView wbInsuranceDetail = (WebView) findViewById(com.na517.flight.R.id.wb_insurance_detail);
		if(!StringUtils.isEmpty(url)){
			wbInsuranceDetail.loadUrl(url);
		}
		
		ActivityInfo.endTraceActivity(getClass().getName());	}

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
	public void onResume(){
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	@Override
	public void onStart(){
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	@Override
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
		}
}
