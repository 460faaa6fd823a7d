/*
 * Shows the list of accounting bodies (核算主体) inside CCAccountBodyFragment and offers a search
 * entry above it. onCreate reads a CCInitCostCenterModel from the "costCenterReqModel" extra and
 * turns it into a CCAccountBodyModel. It passes that model to the fragment under "ccAccountBody"
 * and to CCSearchAccountBodyActivity under "costCenterReqModel". When search returns result 1000
 * for request 1000, this screen finishes too.
 */
package com.na517.costcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.fragment.CCAccountBodyFragment;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;

/**
 * 选择核算主体界面
 */
public class CCSelectAccountBodyActivity extends BaseActivity {

  private Fragment mAccountBodyFragment;
  private CCAccountBodyModel mReqModel;
  private CCInitCostCenterModel mInitCostCenterModel;
  /**
   * Used both as the request code for search and as the result code that makes this screen finish.
   */
  public static int CCEntrySearchCostCenterSelect = 1000;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_account_body_activity);
    // Must run before initAccountBodyReqModel, which reads companyID and tmcNo from this model.
    mInitCostCenterModel = (CCInitCostCenterModel) getIntent().getExtras().getSerializable("costCenterReqModel");
    mReqModel = initAccountBodyReqModel();
    setUpView();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a matching request and result finishes; any other return leaves the list showing.
    if (requestCode == CCSelectAccountBodyActivity.CCEntrySearchCostCenterSelect && resultCode == CCSelectAccountBodyActivity.CCEntrySearchCostCenterSelect) {
      finish();
    }
  }

  private void setUpView() {

    TextView textView = (TextView)findViewById(R.id.view_title_tv);
    textView.setText("选择核算主体");

    showFragment();

    // Each tap sends the same mReqModel built in onCreate to the search screen.
    $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSelectAccountBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("costCenterReqModel", mReqModel);
        IntentUtils.startActivityForResult(CCSelectAccountBodyActivity.this,CCSearchAccountBodyActivity.class,bundle, CCSelectAccountBodyActivity.CCEntrySearchCostCenterSelect);

      }
    });

    LinearLayout mLl = (LinearLayout)findViewById(R.id.view_left_btn);
    mLl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSelectAccountBodyActivity.class);
        finish();
      }
    });




  }

  private void showFragment() {

    FragmentTransaction transition = getSupportFragmentManager().beginTransaction();

    Bundle bundle = new Bundle();
    mAccountBodyFragment = new CCAccountBodyFragment();
    bundle.putSerializable("ccAccountBody", mReqModel);
    mAccountBodyFragment.setArguments(bundle);
    // Added without a tag into the content frame, then shown and committed in one transaction.
    transition.add(R.id.fl_content, mAccountBodyFragment);
    transition.show(mAccountBodyFragment).commit();
  }


  @NonNull private CCAccountBodyModel initAccountBodyReqModel() {
    CCAccountBodyModel reqModel = new CCAccountBodyModel();
    // The name starts as an empty string; only companyID and tmcNo come from the init model.
    reqModel.accuntingName = "";
    reqModel.companyID = mInitCostCenterModel.companyID;
    reqModel.tmcNo = mInitCostCenterModel.tmcNo;
    return reqModel;
  }

}
