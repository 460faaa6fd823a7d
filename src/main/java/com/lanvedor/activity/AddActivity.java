/*
 * Single-field text editor: the caller passes the title, hint, input type and optional initial
 * text as intent extras, and the Save button returns the current text under "data" through
 * IntentUtils.setResult.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.ClearEditText;

/**
 * 单项文本编辑页面，保存时将输入内容作为结果返回
 */
@Instrumented
public class AddActivity extends BaseActivity {

	ClearEditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and ends after the field setup, so the span covers
		// layout inflation and the intent extras.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		mEditText = (ClearEditText) findViewById(R.id.edit_text);
		setRightTitle("保存");

		String title = getIntent().getStringExtra("title");
		String textHint = getIntent().getStringExtra("textHint");
		int inputType = getIntent().getIntExtra("inputType", -100);
		String content = getIntent().getStringExtra("content");

		setTitle(title);
		mEditText.setHint(textHint);
		mEditText.setInputType(inputType);
		// Initial text is set only when it is non-empty, so the hint stays visible for a new
		// entry.
		if (!StringUtils.isNullOrEmpty(content)) {
			mEditText.setText(content);
		}
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle();
		// The text is returned exactly as typed, including an empty string; this screen does no
		// validation.
		bundle.putString("data", mEditText.getText().toString());
		IntentUtils.setResult(mContext, bundle);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();

	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
