/*
 * Shows one tab of train orders for an order state and a business type, and opens an order's
 * detail when the user taps it. initView binds views, reads the arguments, wires listeners and
 * asks the presenter for the first batch. The presenter answers through showLoding,
 * showForwardOrderList or showReverseOrderList, and showError. The mRefreshOrPullDown flag is set
 * only in onRefresh and cleared in refreshInterface and showError. It decides whether a result
 * replaces the rows under a loading dialog or is appended under the inline loading view.
 */
package com.na517.railway.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.adapter.train.TrainOrderListAdapter;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.TrainListFragmentContract;
import com.na517.railway.presenter.impl.TrainListFragmentPresenter;
import com.tools.common.fragment.BaseAbstractMvpFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

/**
 * 火车票订单列表
 */
@Instrumented
public class TrainOrderListFragment extends BaseAbstractMvpFragment<TrainListFragmentContract.Presenter> implements TrainListFragmentContract.View, View.OnClickListener, TrainOrderListAdapter.OnItemClickListener, DropDownListView.OnPullDownListener {

    /**
     * 0 or 1, per setBusinessType; sent with every request and passed to the detail screen.
     */
    private int mBusinessType;
    /**
     * Set from the arguments; it picks what the presenter fetches, the adapter's order type and
     * the detail screen's orderType extra.
     */
    private int mOrderState;

    private TrainOrderListAdapter mTrainOrderListAdapter;
    private DropDownListView mOrderListRv;

    private LinearLayout mLinearLayoutLoading;
    private ImageView mLoadingImg;
    private LinearLayout mNoDataLayout;
    private TextView mNoDataTip;
    private Button mNoDataBtn;
    /**
     * 是通过刷新按钮刷新数据，还是通过下拉刷新
     */
    private boolean mRefreshOrPullDown = false;

    /**
     * These keys must match the ones initArguments reads; a fragment built without this factory
     * keeps both values at 0.
     */
    public static TrainOrderListFragment newInstance(int orderState, int businessType) {
        Bundle bd = new Bundle();
        bd.putInt("order_state", orderState);
        bd.putInt("business_type", businessType);
        TrainOrderListFragment fragment = new TrainOrderListFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderState = bundle.getInt("order_state");
            mBusinessType = bundle.getInt("business_type");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.train_fragment_order_list;
    }

    @Override
    public void initView() {
        findViewThroughIdSet();
        // Must run before setOnListen, which hands mOrderState to the adapter.
        initArguments();
        setOnListen();

        // The flag is still false, so the first result is appended and loading shows inline rather
        // than as a dialog.
        presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
    }

    public void findViewThroughIdSet() {
        mOrderListRv = (DropDownListView) $(R.id.rv_train_order_list);
        mNoDataLayout = (LinearLayout) $(R.id.no_data_layout);
        mNoDataBtn = (Button) $(R.id.no_data_btn);
        mNoDataTip = (TextView) $(R.id.no_data_tip);
        // When the package name contains that string, a different loading view is used and the
        // empty-state image is hidden.
        if (PackageUtils.getPackageName(getContext()).contains("donghange")) {
            mLinearLayoutLoading = (LinearLayout) $(R.id.dh_view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading
                    .findViewById(R.id.dh_flip_view_sdk);
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        } else {
            mLinearLayoutLoading = (LinearLayout) $(R.id.view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading
                    .findViewById(R.id.flip_view_sdk);
        }
        mTrainOrderListAdapter = new TrainOrderListAdapter(getActivity());

    }

    public void setOnListen() {
        mOrderListRv.getListView().setAdapter(mTrainOrderListAdapter);
        mOrderListRv.getListView().setDividerHeight(DisplayUtil.dp2px(10));
        mTrainOrderListAdapter.setItemClickListener(this);
        mTrainOrderListAdapter.setOrderType(mOrderState);
        mOrderListRv.setOnPullDownListener(this);
        mNoDataBtn.setOnClickListener(this);
        mNoDataLayout.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new TrainListFragmentPresenter();
    }

    /**
     * @param businessType 工作\个人行程 0或1
     */
    public void setBusinessType(@IntRange(from = 0, to = 1) int businessType) {
        // Clearing first means a refresh that returns no rows shows the empty state and not rows
        // of the old type. If the presenter is not created yet, onRefresh does nothing and only
        // the stored value changes.
        mBusinessType = businessType;
        if (mTrainOrderListAdapter != null) {
            mTrainOrderListAdapter.clearData();
        }

        // 刷新列表
        this.onRefresh();
    }

    @Override
    public void showForwardOrderList(OutQueryOrderVo orderInfoList) {
        // Only a refresh opens the loading dialog, so only a refresh closes it.
        if (mRefreshOrPullDown) {
            dismissLoadingDialog();
        }
        // A null or empty batch leaves the adapter untouched, so after a plain onRefresh the
        // earlier rows stay visible.
        if (orderInfoList != null && orderInfoList.orderList != null
                && orderInfoList.orderList.size() > 0) {
            // A refresh replaces the rows; a first load, a page or a retry appends them.
            if (mRefreshOrPullDown) {
                mTrainOrderListAdapter.setData(orderInfoList.orderList);
            } else {
                mTrainOrderListAdapter.setIncreaseData(orderInfoList.orderList);
            }
            mOrderListRv.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        }

        // Passes the adapter's total and the size of this batch, or 0 when the batch is missing.
        refreshInterface(mTrainOrderListAdapter.getCount(), orderInfoList != null && orderInfoList.orderList != null ? orderInfoList.orderList.size() : 0);
    }

    @Override
    public void showReverseOrderList(List<TrainOrderList> refundTrainTicketRes) {
        if (mRefreshOrPullDown) {
            dismissLoadingDialog();
        }
        // Same handling as showForwardOrderList for this list type, except that visibility is left
        // to refreshInterface.
        if (null != refundTrainTicketRes && refundTrainTicketRes.size() > 0) {
            if (mRefreshOrPullDown) {
                mTrainOrderListAdapter.setData(refundTrainTicketRes);
            } else {
                mTrainOrderListAdapter.setIncreaseData(refundTrainTicketRes);
            }
        }
        refreshInterface(mTrainOrderListAdapter.getCount(),
                refundTrainTicketRes == null ? 0 : refundTrainTicketRes.size());

    }

    /**
     * 数据刷新完成后界面的展示状态
     */
    public void refreshInterface(int total, int increase) {
        // All three areas are hidden first, so afterwards exactly one of the list or the empty
        // state is shown, and the loading view always ends hidden.
        mLinearLayoutLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mOrderListRv.setVisibility(View.GONE);
        // Ends the pull-down indicator in every case.
        mOrderListRv.RefreshComplete();
        if (total > 0) {
            mOrderListRv.setVisibility(View.VISIBLE);

            // The footer shows only when the total and this batch both reach 20. A first batch of
            // 20 gives 20 and 20, so the footer shows. A next batch of 5 gives 25 and 5, so it is
            // hidden.
            if (total >= 20 && increase >= 20) {
                mOrderListRv.setShowFooter();
            } else {
                mOrderListRv.setHideFooter();
            }
        } else {
            mOrderListRv.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataTip.setText("暂时没有数据,点击屏幕刷新！");
            mOrderListRv.setHideFooter();
        }

        // After this, the next callback counts as an append unless onRefresh sets the flag again.
        mRefreshOrPullDown = false;
    }

    @Override
    public void showError(String error) {
        // A failed refresh keeps the rows already shown, closes the dialog and ends the pull, or
        // shows the empty state when no rows are left; a failed first load or page shows the
        // empty state.
        if (mRefreshOrPullDown) {
            dismissLoadingDialog();
            mRefreshOrPullDown = false;
            if (mTrainOrderListAdapter.getCount() == 0) {
                refreshInterface(0, 0);
            } else {
                mOrderListRv.RefreshComplete();
            }
        } else {
            refreshInterface(0, 0);
        }
    }

    @Override
    public void showLoding() {

        // A refresh uses the dialog, so the rows already shown stay visible.
        if (mRefreshOrPullDown) {
            showLoadingDialog();
        } else {
            // The inline animation shows only when there are no rows, so paging never hides
            // current rows. The loading image's drawable must be an AnimationDrawable for the
            // cast.
            if (mTrainOrderListAdapter.getCount() == 0) {
                mLinearLayoutLoading.setVisibility(View.VISIBLE);
                mNoDataLayout.setVisibility(View.GONE);
                mOrderListRv.setVisibility(View.GONE);
                AnimationDrawable tmpAnimationDrawable = (AnimationDrawable) mLoadingImg
                        .getDrawable();
                tmpAnimationDrawable.start();
            }
        }
    }

    @Override
    public void onClick(Object orderInfo, int pos) {
        // orderInfo must be a TrainOrderList for these casts; the keys are what the detail
        // activity receives.
        Bundle bu = new Bundle();
        bu.putInt("orderType", mOrderState);
        bu.putInt("officeType", mBusinessType);
        bu.putString("orderId", ((TrainOrderList) orderInfo).orderID);
        bu.putString("refaundId", ((TrainOrderList) orderInfo).refundOrderID);
        IntentUtils.startActivity(getActivity(), TrainOrderDetailActivity.class, bu);
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Set before the request so that showLoding and the result callbacks treat this fetch
            // as a refresh.
            mRefreshOrPullDown = true;
            presenter.cleanReqForRefreshNewData(mOrderState);
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
        }
    }

    /**
     * 当tablayout切换这一项时
     */
    public void onRefreshChangeTable() {

        // Fetches only when the tab has no rows, so a tab that already has rows keeps them; the
        // flag stays false, so the result is appended under the inline loader.
        if (null != mTrainOrderListAdapter && mTrainOrderListAdapter.getCount() == 0) {
            presenter.cleanReqForRefreshNewData(mOrderState);
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
        }

    }

    @Override
    public void onMore() {
        // The flag stays false, so the next batch is appended through setIncreaseData.
        presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, TrainOrderListFragment.class);
        // Any of the three empty-state views retries; with the flag false and no rows, showLoding
        // shows the inline animation.
        if (view.getId() == R.id.no_data_tip || view.getId() == R.id.no_data_btn || view.getId() == R.id.no_data_layout) {
            showLoding();
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
