/*
 * Shows the detail of an order waiting for ticket issue. Only the book-return button and a footer
 * with two business-module entries are active. Like the issued-ticket screen, the return trip
 * swaps the outbound cities, and the footer entries route to other modules.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;

/*
待出票
 */
public class WaitingOtherFlightorderDetailActivity extends FlightOrderDetailFromListActivity {
    public WaitingOtherFlightorderDetailActivity() {
        super();
    }

    public WaitingOtherFlightorderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyleView();
    }

    /*
    显示遮盖 穿梭巴士和订酒店
     */
    private void initStyleView() {
        // Shows the footer and routes both entries' clicks into onClick below.
        findViewById(R.id.flight_activity_order_detail_footer).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_order_detail_shuttle_service).setOnClickListener(this);
        findViewById(R.id.fl_order_detail_booking_hotel).setOnClickListener(this);
        // Top and bottom padding are applied only when mTmcDetail exists.
        if (mTmcDetail != null) {
            mTmcDetail.setPadding(0, DisplayUtil.dp2px(12),0,DisplayUtil.dp2px(50));
        }
    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();
        // INVISIBLE hides the first two buttons while keeping their layout space.
        mTvFirstOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);

        mTvThirdOperator.setText(R.string.booking_round);
        mTvOrderDescribe.setText(R.string.wait_out_ticket);
        mTvThirdOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the data check, so base handling happens even before order
        // data arrives; only this class's actions wait.
        super.onClick(v);
        if(!mIsGetNetData){
            return ;
        }
        int resId = v.getId();
        if (resId == R.id.flight_order_detail_operator3) {
            // Swaps the cities for the return leg and uses the arrival time; with no voyage it
            // opens a blank search and finishes.
            if(voyageInfoNewBo!=null){
                MiddleWareCity mDepCity = new MiddleWareCity();
                mDepCity.realmSet$code(voyageInfoNewBo.arrcity);
                mDepCity.realmSet$chineseName(voyageInfoNewBo.arrcitych);

                MiddleWareCity mArrCity = new MiddleWareCity();
                mArrCity.realmSet$code(voyageInfoNewBo.deptcity);
                mArrCity.realmSet$chineseName(voyageInfoNewBo.deptcitych);
                presenter.goFlightList(mContext,mDepCity,mArrCity,voyageInfoNewBo.arrtime);
            }else {
                IntentUtils.startActivity(this, FlightSearchActivity.class);
                finish();
            }
        } else if (resId == R.id.fl_order_detail_shuttle_service) { //穿梭巴士
            RoterUtils.startToBuinesss(mContext,3);
        } else if (resId == R.id.fl_order_detail_booking_hotel) { //订酒店
            RoterUtils.startToBuinesss(mContext,9);
        }
    }
}
