/*
 * Shows a web page in the shared web view screen, titled "常见问题" after the base setup.
 */
package com.na517.flight.activity;

import android.os.Bundle;

import com.na517.flight.common.activity.BaseWebViewActivity;

public class CommonQuestionActivity extends BaseWebViewActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("常见问题");
	}
	
}
