/*
 * Shows a fixed explanation screen about business versus personal travel, using only a static
 * layout and a set title.
 */
package com.na517.flight.activity;

import android.os.Bundle;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;

/**
 * 因公因私的介绍说明
 */
public class WhatIsPubPriActivity extends TitleBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_activity_what_is_pub_pri);
		setTitle("因公因私是什么?");
	}
}
