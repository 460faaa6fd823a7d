/*
 * Displays a static introduction page. The title is the app name followed by an introduction
 * label, and one remote image is loaded into the layout's image view. The lifecycle overrides only
 * wrap the superclass calls with tracing hooks.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

@Instrumented
public class AppIntroductionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		// initView must run after setContentView because it looks up the image view in this
		// layout.
		setContentView(R.layout.activity_app_introduce_layout);
		initView();
	com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
}

	private void initView() {
		// The two strings come from two different R classes, so both libraries' resources must
		// define them; they are joined with no separator.
		setTitle(getString(com.sobot.chat.R.string.app_name) + getString(com.na517.R.string.introduction));
		// The image is fetched from a fixed remote address each time the screen is created.
		Na517ImageLoader.loadNoDefaultImage((Na517ImageView) findViewById(R.id.niv_introduce_app), "http://rs.example/app/img/custom/client/about_us.png");
	}

	@Override
	public void finish() {
		super.finish();
		com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
	}
}
