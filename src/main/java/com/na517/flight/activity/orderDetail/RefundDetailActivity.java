/*
 * Shows the detail of one flight ticket refund order. onCreate reads the order id from the intent
 * and requests the refund detail from the server. The success callback stores the parsed response
 * and its order state, then initView builds the whole screen from them. initView picks the layout
 * by state: 5 is completed, 6 is failed, and 1 to 4 are in progress. The rule link hands this
 * activity to a presenter through the IBusinessRescheduleRule methods below. The share link and
 * the right title button both open FlightRefundOrderActivity with the same order id. Every
 * view-filling method reads mRefundResponse, so none may run before the request has succeeded.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.activity.FlightRefundOrderActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogManager;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.MQueryOrderResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseTicketInfoBo;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;

/**
 * 退票详情界面
 */
@SuppressWarnings("ConstantConditions")
@Instrumented
public class RefundDetailActivity extends TitleBarActivity implements View.OnClickListener, IBusinessRescheduleRule {

    /**
     * Passenger list view; it is only looked up in loadPassanger, so it stays null until the
     * detail request succeeds.
     */
    private InScrollListView mSlvPassenger;

    //退票申请返回的信息
    private RefundResponse mRefundResponse;

    /**
     * Copy of ReverseOrderInfoBo.OrderState from the response, set just before initView, which
     * branches on it.
     */
    private int mOrderStatus;

    /**
     * Set from the intent extra "order_detail_id" and reused for the detail request and for
     * FlightRefundOrderActivity.entry; getStringExtra yields null when the extra is absent.
     */
    private String mOrderId = "";

    /**
     * Cost center row; it is only looked up and made visible when the response carries a non-empty
     * cost center name, otherwise these fields stay null.
     */
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        setTitle("订单详情");
        mOrderId = getIntent().getStringExtra("order_detail_id");
        // The layout stays unfilled here; views are bound only in the request's success callback.
        getRefundDetail(mOrderId);
    }

    /**
     * Called only from the success callback, so it relies on mRefundResponse and mOrderStatus
     * already being set. It fills the state-specific block first, then the contact, reason and
     * cost center fields that every state shares, then the flight and passenger sections.
     */
    public void initView() {

        LinearLayout lltopflowview = (LinearLayout) this.findViewById(R.id.ll_orderstatusflowview);
        ImageView topflowview = (ImageView) this.findViewById(R.id.iv_orderstatusflowview);

        RelativeLayout refundll = (RelativeLayout) this.findViewById(R.id.ll_orderdetail);

        TextView tvRefundOrderId = (TextView) this.findViewById(R.id.tv_orderid);
        TextView tvRefundPrice = (TextView) this.findViewById(R.id.tv_refundprice);
        TextView tvRefundPrcetxt = (TextView) this.findViewById(R.id.tv_refundpricetxt);
        TextView tvRefundok = (TextView) this.findViewById(R.id.tv_refundstatedes);

        LinearLayout llordermsg = (LinearLayout) this.findViewById(R.id.ll_ordermsg);

        TextView tvOrderPrice = (TextView) this.findViewById(R.id.tv_refund_detail_price);
        TextView tvOrderState = (TextView) this.findViewById(R.id.tv_refund_detail_state);
        TextView tvOrderId = (TextView) this.findViewById(R.id.tv_ordernumber);

        TextView tvRefundReason = (TextView) this.findViewById(R.id.tv_refund_failreason);
        TextView tvTmcName = (TextView) this.findViewById(R.id.tv_tmc_name);
        TextView tvTmcPhone = (TextView) this.findViewById(R.id.tv_tmc_phone);


        TextView tvName = (TextView) findViewById(R.id.tv_refund_detail_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_refund_detail_phone);
        TextView tvReason = (TextView) findViewById(R.id.tv_refund_detail_reason);
        TextView tvgetRule = (TextView) findViewById(R.id.tv_refund_getrule);
        TextView tvServiceCenter = (TextView) this.findViewById(R.id.tv_tmc_service);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Clicking the service hint opens a web view at the server center path. When the response
        // has a ServiceProviderID, "&serviceId=" plus that id is appended; for id X the URL ends
        // in "&serviceId=X".
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.tmcNo, accountInfo.userNo,
                accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
                    @Override public void targetCallCenter() {
                        StringBuilder centerBuilder = new StringBuilder();
                        centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                        if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID)) {
                            centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                        }
                        Bundle centerBundle = new Bundle();
                        centerBundle.putString("Url", centerBuilder.toString());
                        IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                    }
                });
        tvgetRule.setOnClickListener(this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);
        // State 5, refund completed: the in-progress flow and message blocks are hidden and the
        // summary block shows the refunded amount and order number.
        if (mOrderStatus == 5) {
            //退票完成
            lltopflowview.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            refundll.setVisibility(View.VISIBLE);
            tvRefundok.setText("退票完成");
            tvRefundok.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.ordinary_prompt));
            tvRefundPrice.setText("￥" + mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            tvRefundOrderId.setText("订单编号  " + mRefundResponse.ReverseOrderInfoBo.OrderId);
            // The share link and the share icon on the right title button appear only when the
            // package name lacks "slelf"; otherwise the right button is hidden.
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
            } else {
                setRightButtonVisible(false);
            }
        } else if (mOrderStatus == 6) {
            //退票失败
            lltopflowview.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            tvRefundPrice.setVisibility(View.GONE);
            tvRefundPrcetxt.setVisibility(View.GONE);
            refundll.setVisibility(View.VISIBLE);
            tvRefundReason.setVisibility(View.VISIBLE);
            tvTmcName.setVisibility(View.VISIBLE);
            tvTmcPhone.setVisibility(View.VISIBLE);
            tvRefundok.setText("退票失败");
            tvRefundok.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 2, 6));
            // The reason line is hidden when the server sends an empty or missing reason, so no
            // blank row remains.
            if (StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.RefundFailReason)) {
                tvRefundReason.setText(mRefundResponse.ReverseOrderInfoBo.RefundFailReason);
            } else {
                tvRefundReason.setVisibility(View.GONE);
            }

            tvRefundOrderId.setText("订单编号  " + mRefundResponse.ReverseOrderInfoBo.OrderId);
            // Same service-center link as above, attached to the TMC name and phone lines that
            // only the failed state shows.
            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone, "", tvTmcName, "如有疑问请联系", null,
                    "", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
                @Override public void targetCallCenter() {
                    StringBuilder centerBuilder = new StringBuilder();
                    centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                    if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID)) {
                        centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                    }
                    Bundle centerBundle = new Bundle();
                    centerBundle.putString("Url", centerBuilder.toString());
                    IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                }
            });
        } else {
            // States 1 and 2 show the text "处理中" with the checking image; states 3 and 4 show the
            // amount with the refunding image. Any other state leaves the price text and image as
            // the layout had them, but still fills the state name and order id.
            if (mOrderStatus == 1 || mOrderStatus == 2) {
                //处理中
                tvOrderPrice.setText("处理中");
                topflowview.setImageResource(R.drawable.refundincheck);
            } else if(mOrderStatus == 4 || mOrderStatus ==3){
                topflowview.setImageResource(R.drawable.refundin);
                tvOrderPrice.setText("￥"
                        + mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            }
            tvOrderState.setText(mRefundResponse.ReverseOrderInfoBo.OrderStateName);
            tvOrderId.setText(mRefundResponse.ReverseOrderInfoBo.OrderId);
        }
        // These fields are set in every state, including completed and failed.
        tvName.setText(mRefundResponse.ReverseOrderInfoBo.LinkMan);
        tvPhone.setText(mRefundResponse.ReverseOrderInfoBo.LinkPhone);
        tvReason.setText(mRefundResponse.ReverseOrderInfoBo.ApplyRefundReasonText);
        // The cost center row needs both a cost center object and a non-empty name; if either is
        // missing the row keeps its layout visibility.
        if (mRefundResponse.ReverseOrderInfoBo.costCenter != null && StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName)) {
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName);
        }
        // Both loaders read the response's voyage and ticket lists, so they follow the
        // null-sensitive field binding above.
        loadFlight();
        loadPassanger();
    }

    /**
     * 显示旧数据的航班信息
     */
    public void loadFlight() {
        View view = findViewById(R.id.ll_refund_old_flight_data);

        // Only the first voyage is shown, which requires the voyage list to be non-empty.
        ReverseVoyageInfoBo voyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        TextView mTvDepArrCity = (TextView) view.findViewById(R.id.tv_dep_arr_city);
        mTvDepArrCity.setText(voyageInfoBo.DeptCityCh + "—" + voyageInfoBo.ArrCityCh);

        TextView mTvAirlineInfo = (TextView) view.findViewById(R.id.tv_airline_info);
        mTvAirlineInfo.setText(voyageInfoBo.CarrierName + voyageInfoBo.FlightNo);

        TextView mTvAirlineTime = (TextView) view.findViewById(R.id.tv_airline_time);
        // Renders as departure date, departure time, a dash, then arrival time. The arrival date
        // is never shown, so an overnight arrival shows only its clock time.
        mTvAirlineTime.setText(TimeUtils.getFormatTimeStr(voyageInfoBo.DeptTime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(voyageInfoBo.DeptTime, "HH:mm") + "—" + TimeUtils.getFormatTimeStr(voyageInfoBo.ArrTime, "HH:mm"));
    }

    /**
     * 显示退票乘客列表数据
     */
    public void loadPassanger() {
        // The adapter keeps a reference to this list. The adapter is attached first, then the
        // tickets are added and notifyDataSetChanged makes the list redraw with all of them.
        final List<ReverseTicketInfoBo> ticketInfoBos = new ArrayList<ReverseTicketInfoBo>();
        mSlvPassenger = (InScrollListView) this.findViewById(R.id.slv_refund_passanger_data);

        BaseListAdapter<ReverseTicketInfoBo> passengerAdapter = new BaseListAdapter<ReverseTicketInfoBo>(mContext, ticketInfoBos, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, ReverseTicketInfoBo reverseTicketInfoBo) {
                holder.setText(R.id.tv_passager_name, reverseTicketInfoBo.UserName);
                holder.setText(R.id.tv_passager_ticket_type, reverseTicketInfoBo.PassengerTypeName);
                // The ID card number passes through RefundResponse.hideCardNo before display
                // instead of being shown as received.
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(reverseTicketInfoBo.CardNo));
                holder.setText(R.id.tv_passager_ticket_id, reverseTicketInfoBo.TicketNo);
                holder.setText(R.id.tv_idcard,reverseTicketInfoBo.CardTypeName);
                // The row layout's check mark is hidden because this list is display only and has
                // no selection.
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
        };

        mSlvPassenger.setAdapter(passengerAdapter);
        ticketInfoBos.addAll(mRefundResponse.ReverseTicketInfoBos);
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the detail request from the logged-in account; note CorpNo is filled from staffId,
     * not companyNo.
     */
    public void getRefundDetail(String orderid) {
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().staffId;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;


        // Calls the "QueryRefundTicketDetail" service under the old flight root path. The loading
        // dialog opened in onLoading is dismissed on both success and error.
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "QueryRefundTicketDetail", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The state must be stored before initView because initView's branches read
                // mOrderStatus, not the response.
                mRefundResponse = JSON.parseObject(result, RefundResponse.class);
                mOrderStatus = mRefundResponse.ReverseOrderInfoBo.OrderState;
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On error only a toast appears: mRefundResponse stays null and initView never
                // runs, so the click listeners set there are never attached.
                dismissLoadingDialog();
                if (error != null) {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash trail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v,RefundDetailActivity.class);
        int id = v.getId();
        // The activity is passed as the IBusinessRescheduleRule whose getRescheduleRuleParameter
        // and nofifyRescheduleRule are implemented below.
        if (id == R.id.tv_refund_getrule) {
            RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
            rescheduleRulePresent.flightCabinSelectBuisness(mContext);
        } else if (id == R.id.tv_share_order) {
            // Logs the share analytics event, then opens the same screen as the right title
            // button.
            MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCXQ_FXAN");
            FlightRefundOrderActivity.entry(mContext, mOrderId);
        }
    }


    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        ReverseVoyageInfoBo voyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        parameter.Carrier = voyageInfoBo.Carrier;
        parameter.Flightno = voyageInfoBo.FlightNo;
        parameter.Fromcity = voyageInfoBo.DeptCity;
        parameter.Tocity = voyageInfoBo.ArrCity;
        parameter.Takeofftime = voyageInfoBo.DeptTime;
        parameter.Seatclass = voyageInfoBo.Cabin;
        parameter.Orderid = mRefundResponse.ReverseOrderInfoBo.OutOrderId;
        parameter.Ticketparprice = mRefundResponse.ReverseTicketInfoBos.get(0).TicketPrice;
        // Ticket channel type 3 sets Sourcetype to 9; any other channel leaves Sourcetype at the
        // parameter's default.
        if (mRefundResponse.ReverseOrderInfoBo.ticketchanneltype == 3) {
            parameter.Sourcetype = 9;
        }
        parameter.UserNo = mRefundResponse.ReverseOrderInfoBo.UserNo;
        parameter.CorpNo = mRefundResponse.ReverseOrderInfoBo.CorpNo;
        parameter.TMCNo = mRefundResponse.ReverseOrderInfoBo.TMCNo;
        // Reuses the first voyage's SubProductId.
        if (mRefundResponse.ReverseVoyageInfoBos != null && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
            parameter.SubProductId = mRefundResponse.ReverseVoyageInfoBos.get(0).SubProductId;
        }
        // Out-ticket time is the device's current time formatted as "yyyy-MM-dd HH:mm:ss", not a
        // time from the order.
        parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel refundEndorseModels) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", refundEndorseModels);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);


    }

    @Override
    public void rightBtnClick() {
        MobclickAgent.onEvent(mContext, "FXYW-JP-TPWC");
        FlightRefundOrderActivity.entry(mContext, mOrderId);
    }
}
