/*
 * Shows the detail of an order still waiting for approval. initDeriveView hides the first button,
 * makes the second show the requisition and the third book a return trip. refreshOrderDetail
 * switches the third button to rebooking for state 9. It also hides the requisition button when no
 * ticket carries an approval id. onClick uses orderState, written only by refreshOrderDetail, to
 * choose between a fresh search and a return-trip search.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/*
#### 待审核的订单详情
 */
public class WaitForReviewOrderDetailActivity extends FlightOrderDetailFromListActivity {

    /**
     * Stays -1 unless refreshOrderDetail sees state 9; onClick compares it with 9 to pick the
     * rebooking path.
     */
    private int orderState = -1;

    public WaitForReviewOrderDetailActivity() {
        super();
    }

    public WaitForReviewOrderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void seeRequisition() {
        // Nothing is opened until order data has loaded, since the URL needs the ticket list.
        if(!mIsGetNetData){
            return ;
        }
        // The URL is the approval base URL, then "&key=" with the first non-empty
        // overStandardApprovalID, then fixed flags. If no ticket has an id, key is left empty.
        StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?",""));
        builder.append("&key=");
        ArrayList<TicketInfoNewBos> ticketInfoBos = mOrderDetailInfo.ticketInfoBos;
        if (ticketInfoBos != null && ticketInfoBos.size() > 0) {
            for (TicketInfoNewBos ticketInfoBo : ticketInfoBos) {
                if(!TextUtils.isEmpty(ticketInfoBo.overStandardApprovalID)){
                    builder.append(ticketInfoBo.overStandardApprovalID);
                    break;
                }
            }
        }
        builder.append("&sign=1&applicationStatus=0");
        Bundle bundleApproval = new Bundle();
        bundleApproval.putString("Url", builder.toString());
        IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);
    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();
        mTvSecondOperator.setText(R.string.check_requisition);
        mTvThirdOperator.setText(R.string.booking_round);
        mTvFirstOperator.setVisibility(View.GONE);
        mTvOrderDescribe.setText(R.string.wait_review_ticket);
        // Shows the amount-due label and makes the money line inert: no listener and no drawables.
        mTvOrderMoneyDetail.setText(R.string.waiting_pay_money);
        mTvOrderMoneyDetail.setOnClickListener(null);
        mTvOrderMoneyDetail.setCompoundDrawables(null, null, null, null);

        mTvSecondOperator.setOnClickListener(this);
        mTvThirdOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No mIsGetNetData check here; the requisition path checks it inside seeRequisition.
        super.onClick(v);

        int resId = v.getId();
        if (resId == R.id.flight_order_detail_operator2) {
            seeRequisition();
        } else if (resId == R.id.flight_order_detail_operator3) {
            // For state 9, a new search opens with the round-trip flag and this screen closes.
            // Otherwise a return-trip search with swapped cities runs when a voyage exists and
            // orderdisplayid is not 8. Any remaining case opens a blank search.
            if(orderState == 9){
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRound",mIsRoundTrip);

                IntentUtils.startActivity(this, FlightSearchActivity.class ,bundle);
                finish();
            }else if(voyageInfoNewBo!=null&&mOrderDetailInfo.orderInfoBo.orderdisplayid!=8){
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
        }
    }

    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        super.refreshOrderDetail(orderDetailNewBean);
        // State 9 also turns the money line into a clickable "明细" link with an arrow.
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 9) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvThirdOperator.setText(R.string.renew_book_ticket);
            mTvOrderDescribe.setText(R.string.order_review_fail_over);
            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        }

        /*
        如果没有审批状态,就隐藏查看审批信息
         */
        boolean noApproval = true;
        // Runs the same scan as seeRequisition; hiding the button when no ticket has an approval
        // id means seeRequisition is never reached with an empty key.
        ArrayList<TicketInfoNewBos> ticketInfoBos = mOrderDetailInfo.ticketInfoBos;
        if (ticketInfoBos != null && ticketInfoBos.size() > 0) {
            for (TicketInfoNewBos ticketInfoBo : ticketInfoBos) {
                if(!TextUtils.isEmpty(ticketInfoBo.overStandardApprovalID)){
                    noApproval = false;
                    break;
                }
            }
        }
        if(noApproval){
            // INVISIBLE keeps the button's space in the layout, and disabling it also stops clicks
            // on it.
            mTvSecondOperator.setVisibility(View.INVISIBLE);
            mTvSecondOperator.setEnabled(false);
        }
    }
}
