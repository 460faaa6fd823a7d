/*
 * Web page screen showing common-questions content under a fixed title, adding nothing beyond the
 * title to BaseWebViewActivity. Each lifecycle override puts ActivityInfo tracing calls around the
 * superclass call, start before and end after, so the trace covers the superclass's own work.
 * onStop and finish report only after the superclass returns.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;

@Instrumented
public class CommonQuestionActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());super.onCreate(savedInstanceState);
		setTitle("常见问题");
		ActivityInfo.endTraceActivity(getClass().getName());}
	@Override
	public void finish() {
		super.finish();ActivityInfo.finishActivity(getClass().getName());}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();ActivityInfo.endResumeTrace(getClass().getName());}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();ActivityInfo.endStartTrace(getClass().getSimpleName());}
	@Override
	public void onStop() {
		super.onStop();ActivityInfo.stopActivity();}
}
