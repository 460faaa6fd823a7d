/*
 * Shows one tab of hotel orders in a RecyclerView, filtered by order state and business type, both
 * taken from the fragment arguments. Loading waits for the base class's lazyLoad hook, which asks
 * the presenter to fetch orders; the presenter returns them through showOrderList. setBusinessType
 * switches the filter and reloads.
 */
package com.na517.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.na517.R;
import com.na517.hotel.activity.HotelOrderDetailActivity;
import com.na517.hotel.adapter.HotelOrderListAdapter;
import com.na517.hotel.data.bean.OrderInfo;
import com.na517.hotel.fragment.base.LazyLoadMVPFragment;
import com.na517.hotel.presenter.HOrderListFragmentContract;
import com.na517.hotel.presenter.impl.HOrderListFragmentPresenter;
import com.tools.common.util.IntentUtils;

import java.util.List;

public class HotelOrderListFragment extends LazyLoadMVPFragment<HOrderListFragmentContract.Presenter> implements HOrderListFragmentContract.View, HotelOrderListAdapter.OnItemClickListener{


    private RecyclerView mOrderListRv;
    private HotelOrderListAdapter mHotelOrderListAdapter;
    /**
     * Both filters default to 0 when the arguments or their keys are missing.
     */
    private int mOrderState;
    private int mBusinessType;

    public static HotelOrderListFragment newInstance(int orderState,int businessType) {
        Bundle args = new Bundle();
        args.putInt("order_state", orderState);
        args.putInt("business_type",businessType);
        HotelOrderListFragment fragment = new HotelOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hotel_fragment_order_list;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The request uses the filters read in initArguments, or the values set by
        // setBusinessType.
        presenter.reqHotelListFromNet(mOrderState,mBusinessType);
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderState = bundle.getInt("order_state");
            mBusinessType = bundle.getInt("business_type");
        }
    }

    @Override
    protected void initView() {
        mOrderListRv = (RecyclerView) $(R.id.rv_hotel_order_list);
        mOrderListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mHotelOrderListAdapter = new HotelOrderListAdapter(mActivity);
        mOrderListRv.setAdapter(mHotelOrderListAdapter);
        mHotelOrderListAdapter.setItemClickListener(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    protected void initPresenter() {
        // The presenter is created here and is used by lazyLoad and setBusinessType to request
        // orders.
        presenter = new HOrderListFragmentPresenter();
    }

    @Override
    public void showOrderList(List<OrderInfo> orderInfoList) {
        // Hands the fetched list to the adapter for display.
        mHotelOrderListAdapter.setData(orderInfoList);
    }

    /**
     * Also writes the new type into the arguments, so initArguments reads it back if the fragment
     * is rebuilt. Needs initView to have run, since it clears the adapter before requesting again.
     */
    public void setBusinessType(@IntRange(from = 0, to = 1) int position) {
        mBusinessType = position;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("business_type", position);
        }
        mHotelOrderListAdapter.clearData();
        presenter.reqHotelListFromNet(mOrderState,mBusinessType);
    }

    @Override
    public void onClick(OrderInfo orderInfo, int position) {
        // Opens the order detail screen without passing the tapped order or its position.
        IntentUtils.startActivity(mActivity, HotelOrderDetailActivity.class);
    }
}
