/*
 * Order-detail screen, opened from the order list, whose standing action is rebooking. It narrows
 * the button row to the third button, which starts a flight search carrying this order's
 * round-trip flag. When a loaded order reports display id 9, it also shows a requisition button
 * and its own description. Button actions run only once network data has arrived.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.tools.common.util.IntentUtils;

public class CancelFlightOrderDetailActivity extends FlightOrderDetailFromListActivity {

    public CancelFlightOrderDetailActivity(){
        super();
    }

    public CancelFlightOrderDetailActivity(boolean isShowPayLayout){
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDeriveView() {

        super.initDeriveView();

        // INVISIBLE keeps the space of the first two buttons; refreshOrderDetail may later make
        // the second one visible again.
        mTvFirstOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);
        mTvThirdOperator.setText(R.string.renew_book_ticket);
        mTvOrderDescribe.setText(R.string.wait_renew_ticket);

        mTvThirdOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until mIsGetNetData is set, a tap gets only the base class handling, so nothing here
        // runs before the order detail has loaded.
        if (mIsGetNetData) {
            int id = v.getId();
            if (id == R.id.flight_order_detail_operator3) {//重新预订机票
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRound", mIsRoundTrip);
                // The bundle carries only this order's round-trip flag under the key isRound, and
                // this screen finishes once the search screen is started.
                IntentUtils.startActivity(this, FlightSearchActivity.class, bundle);
                finish();
            } else if (id == R.id.flight_order_detail_operator2) {//查看申请单
                seeRequisition();
            }
        }
    }

    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        super.refreshOrderDetail(orderDetailNewBean);
        // This runs after the base refresh, so these settings replace whatever it set; only
        // display id 9 reveals the second button hidden in initDeriveView.
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 9) {//改签审核未通过
            mTvSecondOperator.setVisibility(View.VISIBLE);
            mTvSecondOperator.setText(R.string.check_requisition);

            mTvOrderDescribe.setText(R.string.change_review_fail_over);
        }
    }
}
