/*
 * Lets the user pick a cost center from three tabs: department, project and customer. Each tab has
 * a fragment that is created on first display and afterwards only hidden or shown. onCreate loads
 * the init model and the full cost-center cache from CostCenterDataHolder, falling back to the
 * intent extra for the model. It builds one CCCostCenterReqModel shared by all three fragments and
 * by search, setting costCenterType to the tab index plus one, 1 to 3. The search entry starts
 * CCSearchCostCenterActivity for result, and a 1000 result finishes this screen as well.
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
import com.na517.costcenter.fragment.CCCustomerFragment;
import com.na517.costcenter.fragment.CCDepartmentFragment;
import com.na517.costcenter.fragment.CCProjectFragment;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CostCenterDataHolder;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成本中心界面
 */
public class CCSelectCostCenterActivity extends BaseActivity {

  private Fragment mDepartmentFra;
  private Fragment mProjectFra;
  private Fragment mCustomFra;

  /**
   * -1 means no tab is shown yet, so the first showFragment(0) passes the same-index guard and has
   * nothing to hide.
   */
  private int mCurrentFragment = -1;
  private HorizontalTabSelectorBar mTabBar;
  private ArrayList<String> mTabLists;
  private CCInitCostCenterModel mInitCostCenterModel;
  private List<CCCostCenterModel> mCcAllCostCenterCacheList;
  private CCCostCenterReqModel mReqModel;
  /**
   * Serves both as the request code for search and as the result code that closes this screen.
   */
  public static int CCEntrySearchCostCenterSelect = 1000;
  /**
   * Result code from a cancelled search; it does not close this screen.
   */
  public static int CCEntrySearchNoSelect = 2000;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_costcenter_activity);
    mTabLists = new ArrayList<>();
    // This can be null, in which case initCostCenterReqModel reads the model from the intent
    // instead.
    mInitCostCenterModel = CostCenterDataHolder.getInstance().getCcInitCostCenterModel();
    mCcAllCostCenterCacheList = CostCenterDataHolder.getInstance().getAllCostCenterListCache();
    mReqModel = initCostCenterReqModel();
    initTabBar();
    setUpView();
  }

  private void initTabBar() {
    // Insertion order sets the tab indices 0, 1 and 2 that showFragment and costCenterType rely
    // on.
    mTabLists.add("归属部门");
    mTabLists.add("归属项目");
    mTabLists.add("归属客户");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a confirmed selection closes this screen; a 2000 result keeps the tabs open.
    if (requestCode == CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect && resultCode == CCEntrySearchCostCenterSelect) {
      finish();
    }
  }

  private void setUpView() {

    TextView textView = (TextView)findViewById(R.id.view_title_tv);
    textView.setText("选择成本中心");

    mTabBar = (HorizontalTabSelectorBar)findViewById(R.id.htsb_tabs);
    mTabBar.setBarList(mTabLists, R.layout.horizontaltableselectorsbar);
    mTabBar.setDefaultSelectedCount(0);
    // Shows the first tab directly; a second call with index 0 would return at the guard.
    showFragment(0);
    mTabBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
      @Override public void onCheckedChanged(int index) {
        showFragment(index);
      }
    });

    $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSelectCostCenterActivity.class);
        Bundle bundle = new Bundle();
        // Search receives mReqModel as it stands at the moment of the click, with costCenterType
        // set to match the visible tab.
        mReqModel.costCenterType = mCurrentFragment + 1;
        bundle.putSerializable("costCenterReqModel", mReqModel);
        IntentUtils.startActivityForResult(CCSelectCostCenterActivity.this,CCSearchCostCenterActivity.class,bundle,CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);

      }
    });

    LinearLayout mLl = (LinearLayout)findViewById(R.id.view_left_btn);
    mLl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSelectCostCenterActivity.class);
        finish();
      }
    });
  }

  private void showFragment(int index) {

    // Reselecting the visible tab returns before any transaction is begun.
    if (index == mCurrentFragment) return;

    FragmentTransaction transition = getSupportFragmentManager().beginTransaction();

    // 先将当前的Fragment隐藏
    if (mCurrentFragment == 0) {
      transition.hide(mDepartmentFra);
    } else if (mCurrentFragment == 1) {
      transition.hide(mProjectFra);
    } else if (mCurrentFragment == 2) {
      transition.hide(mCustomFra);
    }
    // 将新的Fragment显示
    mCurrentFragment = index;
    // For an index other than 0, 1 or 2 no branch runs, so the transaction, including the hide
    // above, is never committed, although the index was already stored.
    if (index == 0) {
      showDepartmentFra(transition);
    } else if (index == 1) {
      showProjectFra(transition);
    } else if (index == 2) {
      showCustomFra(transition);
    }
  }

  private void showCustomFra(FragmentTransaction transition) {

    // A fragment already added is just shown again; its arguments keep the costCenterType set when
    // it was first created.
    if (mCustomFra != null && mCustomFra.isAdded() == true) {
      transition.show(mCustomFra).commit();
    } else {
      Bundle bundle = new Bundle();
      mCustomFra = new CCCustomerFragment();
      // Setting 3 here, before the model goes into the bundle, tells the new fragment which tab it
      // serves; for example, opening the project tab first sets 2.
      mReqModel.costCenterType = 3;
      bundle.putSerializable("costCenterReqModel", mReqModel);
      // The cast is needed because putSerializable takes a Serializable and the field is typed as
      // List.
      bundle.putSerializable("AllCostCenterListCache", (Serializable) mCcAllCostCenterCacheList);
      mCustomFra.setArguments(bundle);
      // The tag lets the fragment be found by name in the fragment manager.
      transition.add(R.id.fl_content, mCustomFra,"customFragment").commit();
    }
  }

  private void showProjectFra(FragmentTransaction transition) {

    if (mProjectFra != null && mProjectFra.isAdded() == true) {
      transition.show(mProjectFra).commit();
    } else {
      Bundle bundle = new Bundle();
      mProjectFra = new CCProjectFragment();
      mReqModel.costCenterType = 2;
      bundle.putSerializable("costCenterReqModel", mReqModel);
      bundle.putSerializable("AllCostCenterListCache", (Serializable) mCcAllCostCenterCacheList);
      mProjectFra.setArguments(bundle);
      transition.add(R.id.fl_content, mProjectFra,"projectFragment").commit();
    }
  }

  private void showDepartmentFra(FragmentTransaction transition) {

    if (mDepartmentFra != null && mDepartmentFra.isAdded() == true) {
      transition.show(mDepartmentFra).commit();
    } else {
      Bundle bundle = new Bundle();
      mDepartmentFra = new CCDepartmentFragment();
      mReqModel.costCenterType = 1;
      bundle.putSerializable("costCenterReqModel", mReqModel);
      bundle.putSerializable("AllCostCenterListCache", (Serializable) mCcAllCostCenterCacheList);
      mDepartmentFra.setArguments(bundle);
      transition.add(R.id.fl_content, mDepartmentFra,"departmentFragment").commit();
    }
  }

  @NonNull private CCCostCenterReqModel initCostCenterReqModel() {

    // Falls back to the intent extra; any exception while reading it is swallowed, leaving the
    // field as it was.
    if (mInitCostCenterModel == null) {
      try {
        mInitCostCenterModel = (CCInitCostCenterModel) getIntent().getSerializableExtra(
            "costCenterReqModel");
      } catch (Exception e) {
      }
    }
    CCCostCenterReqModel reqModel = new CCCostCenterReqModel();
    reqModel.companyID = mInitCostCenterModel.companyID;
    reqModel.tmcNo = mInitCostCenterModel.tmcNo;
    reqModel.staffInfoLists = new ArrayList<>();
    // The init model's mOutContactCostCenterType is carried over as outCostCenterType.
    reqModel.outCostCenterType = mInitCostCenterModel.mOutContactCostCenterType;
    reqModel.accuntingName = mInitCostCenterModel.accuntingName;
    reqModel.accuntingNO = mInitCostCenterModel.accuntingNO;
    reqModel.accuntingID = mInitCostCenterModel.accuntingID;
    // Each staff entry is copied into a new CCStaffModel with name, number and outId; an empty
    // source gives an empty list.
    for (CCInitStaffModel staffModel : mInitCostCenterModel.staffInfoLists) {
      CCStaffModel ccStaffModel = new CCStaffModel();
      ccStaffModel.staffName = staffModel.staffName;
      ccStaffModel.staffNo = staffModel.staffNo;
      ccStaffModel.outId = staffModel.outId;
      reqModel.staffInfoLists.add(ccStaffModel);
    }
    return reqModel;
  }
}
