/*
 * Loads the expense subjects for a company and lists them; tapping one posts a SelectSubjectEvent
 * on the default EventBus and closes the screen. initData builds a CCSubjectReq from the companyID
 * in the "costCenterReqModel" extra and asks CCSelectSubjectPresenter for the list. The presenter
 * answers through notifySubjectAdapter or showErrorView. Load-more sends the same request again,
 * and a non-empty answer replaces the list contents rather than adding to them.
 */
package com.na517.costcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.adapter.CcSubjectListAdapter;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.na517.costcenter.presenter.CCSelectSubjectContract;
import com.na517.costcenter.presenter.CCSelectSubjectPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 科目信息
 */
public class CCSelectSubjectActivity extends BaseMvpActivity<CCSelectSubjectPresenter> implements CCSelectSubjectContract.View {

  private LinearLayout mLeftLayout;
  private TextView mTitleTv;

  private LoadMoreListView mLMListView;

  /**
   * Created with the field so the adapter built in initView gets this same list reference.
   */
  private ArrayList<CCSubjectModel> mSubjectLists = new ArrayList<CCSubjectModel>();
  private CcSubjectListAdapter mCcSubjectListAdapter;
  private CCSubjectModel mCcSubjectModel;

  @Override public void initPresenter() {
    presenter = new CCSelectSubjectPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_subject_activity);

    initView();
    initData();
  }

  private void initData() {
    // Only companyID is taken from the init model for the subject request.
    CCInitCostCenterModel reqModel = (CCInitCostCenterModel) getIntent().getExtras().getSerializable("costCenterReqModel");
    CCSubjectReq req = new CCSubjectReq();
    req.companyID = reqModel.companyID;
    // presenter must already be set by initPresenter when this runs.
    presenter.getSubjectList(req);
  }

  /**
   * 初始化控件
   */
  private void initView() {

    mTitleTv = (TextView) findViewById(R.id.view_title_tv);
    mTitleTv.setText("选择费用科目");

    mLeftLayout = (LinearLayout) findViewById(R.id.view_left_btn);
    mLeftLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSelectSubjectActivity.class);
        finish();
      }
    });

    mLMListView = (LoadMoreListView) findViewById(R.id.lmlv_subject);
    mCcSubjectListAdapter = new CcSubjectListAdapter(this, mSubjectLists, R.layout.cc_item_subject_detail);
    mLMListView.setAdapter(mCcSubjectListAdapter);

    mLMListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, CCSelectSubjectActivity.class);
        mCcSubjectModel  = mCcSubjectListAdapter.getItem(position);
        // Flips isShowImage on the tapped item; the event is posted and the screen closes in
        // either case.
        if(!mCcSubjectModel.isShowImage){
          mCcSubjectListAdapter.getItem(position).isShowImage = true;
          mCcSubjectListAdapter.notifyDataSetChanged();
        }else {
          mCcSubjectListAdapter.getItem(position).isShowImage = false;
          mCcSubjectListAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new SelectSubjectEvent(mCcSubjectModel));
        finish();
      }
    });

    mLMListView.setmLoadMoreListener(new LoadMoreListView.ILoadMoreListener() {
      @Override public void onLoadMore() {
        // The request carries only companyID, so load-more fetches the same list again rather than
        // a next page.
        initData();
      }
    });
  }

  @Override public void showErrorMsg(String errorMsg) {
    ToastUtils.showMessage(errorMsg);
  }

  @Override public void showErrorView(String error) {
    // Errors shown as a view are reported the same way as messages, through a toast.
    showErrorMsg(error);
  }

  @Override public void notifySubjectAdapter(ArrayList<CCSubjectModel> ccSubjectLists) {
    // The load-more footer is hidden on every response, including an empty one.
    mLMListView.setFooterInvisible();
    // An empty answer keeps the current items; a non-empty one replaces them, so 5 shown items
    // followed by 3 returned leaves 3.
    if (!ccSubjectLists.isEmpty()) {
      mSubjectLists.clear();
      mSubjectLists.addAll(ccSubjectLists);
      mCcSubjectListAdapter.notifyDataSetChanged();
    }
  }
}
