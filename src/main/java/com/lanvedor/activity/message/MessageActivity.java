package com.lanvedor.activity.message;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

/**
 * 出行消息（H5消息中心）
 */
@Instrumented
public class MessageActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setTitle("出行消息");
		ActivityInfo.endTraceActivity(getClass().getName());
	}
}
