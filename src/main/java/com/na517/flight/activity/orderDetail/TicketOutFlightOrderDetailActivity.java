/*
 * Shows the detail of an order whose tickets are already issued, on top of
 * FlightOrderDetailFromListActivity. onCreate adds a footer with two extra entries and shows the
 * title bar's right button. Each time order data arrives, refreshOrderDetail picks the three
 * operator buttons and the status text from orderInfoBo.orderdisplayid. onClick then sends each
 * button to the refund screen, the endorse screen, a return-trip search or another business
 * module. Clicks do nothing until the base class flag mIsGetNetData is true, so every action reads
 * order fields the base has already filled.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.RApplyRefundActivity;
import com.na517.flight.activity.REndorseActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.res.MTicketRuleMatchArgument;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

/*
已出票订单详情
 */
public class TicketOutFlightOrderDetailActivity extends FlightOrderDetailFromListActivity {

    /**
     * Holds the last orderdisplayid matched in refreshOrderDetail; it stays -1 when no listed
     * state has been seen.
     */
    private int orderState = -1;

    public TicketOutFlightOrderDetailActivity() {
        super();
    }

    public TicketOutFlightOrderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because the view lookups inside need a content view, and
        // this class never sets one itself.
        initStyleView();
    }

    /*
    显示遮盖 穿梭巴士和订酒店
     */
    private void initStyleView() {
        // Makes the footer visible and sends clicks on both footer entries to this activity's
        // onClick, where their ids are matched.
        findViewById(R.id.flight_activity_order_detail_footer).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_order_detail_shuttle_service).setOnClickListener(this);
        findViewById(R.id.fl_order_detail_booking_hotel).setOnClickListener(this);
        // mTmcDetail may be null, so the 12dp top and 50dp bottom padding is applied only when it
        // exists.
        if (mTmcDetail != null) {
            mTmcDetail.setPadding(0, DisplayUtil.dp2px(12), 0, DisplayUtil.dp2px(50));
        }
        // Enables the title bar's right button, whose tap arrives in rightBtnClick.
        mTitleBar.setRightButtonVivible(true);
    }

    @Override
    public void initDeriveView() {
        // Only delegates; the operator buttons are set up in refreshOrderDetail, once the order
        // state is known.
        super.initDeriveView();
    }



    @Override
    public void onClick(View v) {
        // Returns before super.onClick, so until order data has loaded, the base class's own click
        // handling is skipped as well.
        if(!mIsGetNetData){
            return;
        }
        super.onClick(v);
        int resId = v.getId();
        if (resId == R.id.flight_order_detail_operator1) { //申请退票
            // Hands the reschedule/refund rules and the full order detail to the refund screen
            // under these two keys, which must match the names that screen reads.
            Bundle refund = new Bundle();
            refund.putSerializable("rescheduleandchange",mGetRescheduleAndRefund);
            refund.putSerializable("orderinfo",mOrderDetailInfo);
            IntentUtils.startActivity(this , RApplyRefundActivity.class, refund);
        } else if (resId == R.id.flight_order_detail_operator2) { //申请改签
            MobclickAgent.onEvent(mContext,"DDLB-YCP-WYGQ");
            // The rule-match argument uses only the first voyage and the first ticket, so both
            // lists must be non-empty, or get(0) throws IndexOutOfBoundsException.
            final MTicketRuleMatchArgument matchArgument = new MTicketRuleMatchArgument();
            matchArgument.Carrier = mOrderDetailInfo.voyageInfoBos.get(0).carrier;
            // Drops the first two characters of the flight number, so "CA1234" gives "1234"; the
            // carrier goes separately in Carrier. A flight number shorter than two characters
            // throws.
            matchArgument.FlightNo = mOrderDetailInfo.voyageInfoBos.get(0).flightno.substring(2);
            matchArgument.OrderId = mOrderDetailInfo.voyageInfoBos.get(0).orderid;
            matchArgument.OutTicketTime = mOrderDetailInfo.orderInfoBo.outtickettime;
            matchArgument.SeatClass = mOrderDetailInfo.voyageInfoBos.get(0).cabin;
            matchArgument.TicketPayPrice = String.valueOf(mOrderDetailInfo.ticketInfoBos.get(0).ticketprice);
            matchArgument.TakeOffTime = mOrderDetailInfo.voyageInfoBos.get(0).depttime;
            matchArgument.FormCity = mOrderDetailInfo.voyageInfoBos.get(0).deptcity;
            matchArgument.ToCity = mOrderDetailInfo.voyageInfoBos.get(0).arrcity;

            EndorseAndRuleReq param = new EndorseAndRuleReq();
            // Account identifiers come from the FlightAccountInfo singleton; CorpNo is filled from
            // staffId.
            param.CorpNo = FlightAccountInfo.getAccountInfo().staffId;
            param.OrderId = mOrderDetailInfo.orderInfoBo.orderid;
            param.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
            param.UserNo = FlightAccountInfo.getAccountInfo().userNo;
            param.RuleArg = matchArgument;
            // SubProductId is copied from the first voyage only when mCreateResult is non-null;
            // otherwise it stays at the argument's default.
            if(mCreateResult != null)
            {
                if(param == null)
                {
                    param.RuleArg = new MTicketRuleMatchArgument();
                }
                param.RuleArg.SubProductId = mOrderDetailInfo.voyageInfoBos.get(0).SubProductId;
            }
            REndorseActivity.entryEndorse(mContext,mOrderDetailInfo,param);
        } else if (resId == R.id.flight_order_detail_operator3) {
            // A return-trip search swaps the cities: the outbound arrival city becomes the new
            // departure city and the reverse, with the arrival time as the date. With no voyage, a
            // blank search opens and this screen closes.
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

    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        // The base fills the shared views first, and the branches below then override the operator
        // buttons and texts.
        super.refreshOrderDetail(orderDetailNewBean);
        // States 2, 10, 11, 13 and 14 all show refund, endorse and book-return and differ only in
        // the description text, while 12 hides all three. Any other value keeps the base setup and
        // leaves orderState unchanged.
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 2) { //已出票

            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.get_ticket_tips);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            // Makes the money line a clickable "明细" link with an arrow; its id is not matched in
            // this class's onClick, so only super.onClick can act on it.
            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
            return;
        }
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 10) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_already_changed_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
            return;
        }
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 11) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partially_changed_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
            return;
        }
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 12) { //全部退款完成
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            // GONE removes the three buttons from the layout entirely, so no refund or endorse
            // action can be started for this state.
            mTvFirstOperator.setVisibility(View.GONE);
            mTvSecondOperator.setVisibility(View.GONE);
            mTvThirdOperator.setVisibility(View.GONE);
            mTvOrderDescribe.setText(R.string.refund_order_all_refunds_success);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);

            return;
        }
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 13) {//部分退款完成
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partial_refund_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
            return;
        }
        // State 14 reuses the same description string as state 11.
        if(orderDetailNewBean.orderInfoBo.orderdisplayid == 14){//部分改签完成
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partially_changed_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
            return;
        }
    }
    @Override
    public void rightBtnClick() {
        // Opens the forward-order screen for this order, using the order id held by the base
        // class.
        FlightForwardOrderActivity.entry(mContext,mOrderInfo.orderid);
    }
}
