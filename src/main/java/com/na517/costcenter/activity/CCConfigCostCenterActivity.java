/*
 * Shows the cost-center config fragment on a full screen of its own. onCreate inflates the layout
 * and wires the back and complete buttons. It then adds the fragment, passing it the launching
 * intent's extras. The complete button sets a result with the fragment's lists and subject check,
 * but only when the fragment's validation passes.
 */
package com.na517.costcenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;

public class CCConfigCostCenterActivity extends BaseActivity{
	private LinearLayout mLayout;
	private TextView mTitle;
	private TextView mTvComplete;
	private LinearLayout scrollContent;
	private CCConfigCostCenterFragment mCCConfigCostCenterFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_configcostcenter_activity);
		initView();
		// initView must run first, so that scrollContent is set before it is handed to the
		// fragment as its parent view.
		setDefaultFragment();
	}

	private void initView() {
		scrollContent = (LinearLayout) findViewById(R.id.costCenterContent);
		mLayout = (LinearLayout) findViewById(R.id.view_left_btn);
		mTvComplete = (TextView) findViewById(R.id.tv_complete);
		mTvComplete.setVisibility(View.VISIBLE);
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, CCConfigCostCenterActivity.class);
				CCConfigCostCenterActivity.this.finish();
			}
		});

		mTvComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, CCConfigCostCenterActivity.class);
				// When the check fails, no result is set.
				if (mCCConfigCostCenterFragment.checkCostCenter()) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("checkResult",true);
					bundle.putSerializable("costLists", mCCConfigCostCenterFragment.getCostCenterLists());
					bundle.putSerializable("costModelLists", mCCConfigCostCenterFragment.getCostModelLists());
					bundle.putSerializable("isHaveSubject", mCCConfigCostCenterFragment.checkSubject());
					IntentUtils.setResult(CCConfigCostCenterActivity.this, bundle);
				}
			}
		});

		mTitle = (TextView) findViewById(R.id.view_title_tv);
		mTitle.setText("\u6210\u672c\u4e2d\u5fc3");
	}

	private void setDefaultFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		mCCConfigCostCenterFragment = new CCConfigCostCenterFragment();
		// The caller's extras, such as initModel and requestCode from
		// CostCenterCompont.entryCostCenter, become the fragment's arguments unchanged.
		mCCConfigCostCenterFragment.setArguments(getIntent().getExtras());
		mCCConfigCostCenterFragment.setParentView(scrollContent);
		transaction.add(R.id.cost_center_fragment_layout, mCCConfigCostCenterFragment);
		transaction.commit();
	}
}
