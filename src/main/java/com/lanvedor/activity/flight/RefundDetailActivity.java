/*
 * Shows the detail page of a flight ticket refund. onCreate reads the order id from the intent,
 * and getRefundDetail sends a QueryRefundTicketDetail request. The success callback parses the
 * JSON reply into mRefundResponse, copies its order state into mOrderStatus, and only then calls
 * initView. initView chooses which blocks are visible from that state, fills the contact, reason
 * and cost-center fields, and ends with loadFlight and loadPassanger. Tapping the rule link builds
 * a RescheduleRulePresent with this activity as its IBusinessRescheduleRule, whose two methods
 * here supply the query parameters and show the returned rule in a dialog.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.share.FlightRefundOrderActivity;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReverseTicketInfoBo;
import com.lanvedor.business.response.model.ReverseVoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.epectravel.epec.trip.R;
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

import support.Na517SkinManager;

@Instrumented
//机票退票详情页面
public class RefundDetailActivity extends BaseActivity implements View.OnClickListener,IBusinessRescheduleRule{

    /**
     * Set from the "orderid" extra in onCreate, and used as the key for the detail request and for
     * both share entries.
     */
    private String mOrderId="";
    /**
     * Copied from ReverseOrderInfoBo.OrderState in the success callback. initView branches on it:
     * 5 is completed, 6 is failed, 1 or 2 is in progress, 3 or 4 is refunding, and any other value
     * only fills the state name and order id.
     */
    private int mOrderStatus;
    /**
     * Null until the detail request succeeds. initView, loadFlight, loadPassanger and
     * getRescheduleRuleParameter all read it without a check, so each of them relies on that
     * success having happened first.
     */
    private RefundResponse mRefundResponse;
    /**
     * This view and mLayoutCostCenter are looked up in initView only when a cost center name is
     * present, so both stay null otherwise.
     */
    private TextView mTvCostCenter;
    private RelativeLayout mLayoutCostCenter;
    private InScrollListView mSlvPassenger;//乘客信息容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(RefundDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        setTitle("订单详情");

        mOrderId = getIntent().getStringExtra("orderid");
        // The request is asynchronous, so no view is filled here; initView runs from the callback
        // once the reply arrives.
        getRefundDetail(mOrderId);
        ActivityInfo.endTraceActivity(RefundDetailActivity.class.getName());
    }

    public void initView() {
        LinearLayout lltopflowview= (LinearLayout) findViewById(R.id.ll_orderstatusflowview);//退票中数量流程图
        ImageView topflowview= (ImageView) findViewById(R.id.iv_orderstatusflowview);//退票中数量流程图

        // Summary block used for the completed and failed states, in place of the flow diagram and
        // the order message block.
        RelativeLayout refundll= (RelativeLayout) findViewById(R.id.ll_orderdetail);
        TextView tvRefundOrderId= (TextView) findViewById(R.id.tv_orderid);
        TextView tvRefundPrice= (TextView) findViewById(R.id.tv_refundprice);
        TextView tvRefundPrcetxt= (TextView) findViewById(R.id.tv_refundpricetxt);
        TextView tvRefundok= (TextView) findViewById(R.id.tv_refundstatedes);

        // Order message block used by the remaining states; it is hidden for states 5 and 6.
        LinearLayout llordermsg= (LinearLayout) findViewById(R.id.ll_ordermsg);
        TextView tvOrderPrice= (TextView) findViewById(R.id.tv_refund_detail_price);
        TextView tvOrderState= (TextView) findViewById(R.id.tv_refund_detail_state);
        TextView tvOrderId= (TextView) findViewById(R.id.tv_ordernumber);
        TextView tvRefundReason=(TextView) findViewById(R.id.tv_refund_failreason);
        TextView tvTmcName=(TextView) findViewById(R.id.tv_tmc_name);
        TextView tvTmcPhone=(TextView) findViewById(R.id.tv_tmc_phone);

        TextView tvName= (TextView) findViewById(R.id.tv_refund_detail_name);//联系人姓名
        TextView tvPhone= (TextView) findViewById(R.id.tv_refund_detail_phone);//联系人手机号码
        TextView tvReason= (TextView) findViewById(R.id.tv_refund_detail_reason);//退票原因
        TextView tvgetRule = (TextView) findViewById(R.id.tv_refund_getrule);//查看改签规则

        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_tmc_service);//服务中心
        // The account supplies the TMC number, user number and company id that both service-center
        // helpers need.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // When the service-center prompt is tapped, this opens BaseWebViewActivity at the server
        // center path, adding the order's service provider id when the reply has one.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                // The id is joined with '&', so a provider id of 12 makes the URL end in
                // "&serviceId=12". When the id is empty, the bare server-center path is used.
                if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID)) {
                    centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                }
                Bundle bundle = new Bundle();
                bundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
            }
        });

        // Both links go to onClick, which dispatches on the view id.
        tvgetRule.setOnClickListener(this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);

        // Completed state: hides the flow diagram and message block, and shows the summary with
        // the refund amount and the order id.
        if (mOrderStatus == 5) {//退票完成
            lltopflowview.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            refundll.setVisibility(View.VISIBLE);
            tvRefundok.setText("退票完成");
            tvRefundok.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.ordinary_prompt));
            tvRefundPrice.setText("￥"+mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            tvRefundOrderId.setText("订单编号  "+mRefundResponse.ReverseOrderInfoBo.OrderId);

            // Sharing, through the title-bar button and the link, is offered only when the package
            // name does not contain "slelf"; otherwise the right button is hidden.
            if(!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
            }
            else  {
              setRightButtonVivible(false);
            }

        }
        else if(mOrderStatus == 6){//退票失败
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
            // An empty fail reason hides its view instead of showing a blank line.
            if(StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.RefundFailReason))
            tvRefundReason.setText(mRefundResponse.ReverseOrderInfoBo.RefundFailReason);
            else
            tvRefundReason.setVisibility(View.GONE);
            tvRefundOrderId.setText("订单编号  "+mRefundResponse.ReverseOrderInfoBo.OrderId);
            // Attaches the same service-center callback as above to the TMC name and phone fields,
            // under the prompt text passed here.
            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone,"",tvTmcName,"如有疑问请联系",null,"",
                    accountInfo.getmTMCNo(),accountInfo.getmUserNo(),accountInfo.getCompanyID(),new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            StringBuilder centerBuilder = new StringBuilder();
                            centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                            if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID)) {
                                centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", centerBuilder.toString());
                            IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
                        }
                    });
        }
        else {
            // Any other state keeps the flow diagram. States 1 and 2 show a text placeholder
            // instead of an amount, and states 3 and 4 show the refund money; any other value
            // leaves the price and image as laid out.
            if(mOrderStatus==1||mOrderStatus==2) {//处理中
                tvOrderPrice.setText("处理中");
                topflowview.setImageResource(R.drawable.refundincheck);
            } else if(mOrderStatus==4||mOrderStatus==3){//退款中
                topflowview.setImageResource(R.drawable.refundin);
                tvOrderPrice.setText("￥"+mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            }
            tvOrderState.setText(mRefundResponse.ReverseOrderInfoBo.OrderStateName);
            tvOrderId.setText(mRefundResponse.ReverseOrderInfoBo.OrderId);
        }
        // The contact and reason fields are filled after the branch, so every state shows them.
        tvName.setText(mRefundResponse.ReverseOrderInfoBo.LinkMan);
        tvPhone.setText(mRefundResponse.ReverseOrderInfoBo.LinkPhone);
        tvReason.setText(mRefundResponse.ReverseOrderInfoBo.ApplyRefundReasonText);
        // The cost-center row stays hidden unless the reply carries a cost center with a non-empty
        // name.
        if(mRefundResponse.ReverseOrderInfoBo.costCenter!=null && StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName)){
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName);
        }
        // The flight and passenger sections run last and read mRefundResponse in the same way.
        loadFlight();
        loadPassanger();
    }

    //航班信息数据设置
    public void loadFlight(){
        View view=findViewById(R.id.ll_refund_old_flight_data);
        // Only the first voyage is shown, so the reply must hold at least one.
        ReverseVoyageInfoBo reverseVoyageInfoBo=mRefundResponse.ReverseVoyageInfoBos.get(0);
        ((TextView) view.findViewById(R.id.tv_dep_arr_city)).setText(reverseVoyageInfoBo.DeptCityCh+"—"+reverseVoyageInfoBo.ArrCityCh);
        ((TextView) view.findViewById(R.id.tv_airline_info)).setText(reverseVoyageInfoBo.CarrierName+reverseVoyageInfoBo.FlightNo);
        ((TextView) view.findViewById(R.id.tv_airline_time)).setText(TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.DeptTime,
                "yyyy-MM-dd")+" "+TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.DeptTime,"HH:mm")
        +"—"+TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.ArrTime,"HH:mm"));
    }

    //乘客信息数据设置
    public void loadPassanger() {
        // The adapter is built over this empty list, and the passengers are added after it is
        // attached.
        final ArrayList<ReverseTicketInfoBo> passengerList = new ArrayList<ReverseTicketInfoBo>();
        this.mSlvPassenger = (InScrollListView)findViewById(R.id.slv_refund_passanger_data);
        // Each row shows the name, passenger type, masked card number, ticket number and card
        // type. The check mark is hidden because the rows here are display-only.
        BaseListAdapter<ReverseTicketInfoBo> paasengerAdapter = new BaseListAdapter<ReverseTicketInfoBo>(this.mContext, passengerList, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, ReverseTicketInfoBo m) {
               baseViewHolder.setText(R.id.tv_passager_name,m.UserName);
                baseViewHolder.setText(R.id.tv_passager_ticket_type,m.PassengerTypeName);
               baseViewHolder.setText(R.id.tv_passager_idcard,RefundResponse.hideCardNo(m.CardNo));
               baseViewHolder.setText(R.id.tv_passager_ticket_id,m.TicketNo);
                baseViewHolder.setText(R.id.tv_idcard,m.CardTypeName);
                baseViewHolder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
        };
        this.mSlvPassenger.setAdapter(paasengerAdapter);
        passengerList.addAll(mRefundResponse.ReverseTicketInfoBos);
        // Required because the passengers were added after the adapter was set; without it the
        // list would keep showing the empty list.
        paasengerAdapter.notifyDataSetChanged();
    }

    /**
     * 退机票详情数据请求
     *
     * @param orderid
     */
    public void getRefundDetail(String orderid) {
        // The request carries the order id plus the TMC number, the staff id as CorpNo, and the
        // user number from the current account.
        MRescheduleDetailRequest mRescheduleDetailRequest = new MRescheduleDetailRequest();
        mRescheduleDetailRequest.Orderid = orderid;
        mRescheduleDetailRequest.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        mRescheduleDetailRequest.CorpNo=Na517Application.getInstance().getAccountInfo().getStaffID();
        mRescheduleDetailRequest.UserNo=Na517Application.getInstance().getAccountInfo().getmUserNo();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String message) {
                // The loading dialog that onLoading shows is dismissed on both success and error.
                dismissLoadingDialog();
                // Parsing and setting mOrderStatus must both finish before initView, which
                // branches on the status and reads the response.
                mRefundResponse = JSON.parseObject(message, RefundResponse.class);
                mOrderStatus = mRefundResponse.ReverseOrderInfoBo.OrderState;
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // A null error dismisses the dialog without a toast.
                if (error != null)
                    ToastUtils.showMessage(error.getMessage());
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        };
        // The callback fires later, so nothing after this call can assume the reply is loaded.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryRefundTicketDetail", mRescheduleDetailRequest, callback);
    }

    public void onClick(View v) {
        // The click is reported to the crash trail before it is dispatched.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.tv_refund_getrule:
                // A new presenter is built on each tap, with this activity both supplying the
                // parameters and receiving the result.
                RescheduleRulePresent mRescheduleRulePresent = new RescheduleRulePresent(this);
                mRescheduleRulePresent.flightCabinSelectBuisness(mContext);
                break;
            case R.id.tv_share_order:
                // Logs an analytics event, then opens the share screen for this order.
                MobclickAgent.onEvent(mContext,"DDGL_JPDD_TPWCXQ_FXAN");
                FlightRefundOrderActivity.entry(mContext,mOrderId);
                break;
        }

    }


    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Builds the rule query from the first voyage and the first ticket, so both lists must be
        // non-empty.
        RescheduleRuleRequestParameter mRescheduleRuleRequestParameter = new RescheduleRuleRequestParameter();
        ReverseVoyageInfoBo reverseVoyageInfoBo=mRefundResponse.ReverseVoyageInfoBos.get(0);
        mRescheduleRuleRequestParameter.Carrier = reverseVoyageInfoBo.Carrier;
        mRescheduleRuleRequestParameter.Flightno = reverseVoyageInfoBo.FlightNo;
        mRescheduleRuleRequestParameter.Fromcity = reverseVoyageInfoBo.DeptCity;
        mRescheduleRuleRequestParameter.Tocity = reverseVoyageInfoBo.ArrCity;
        mRescheduleRuleRequestParameter.Takeofftime = reverseVoyageInfoBo.DeptTime;
        mRescheduleRuleRequestParameter.Seatclass = reverseVoyageInfoBo.Cabin;
        mRescheduleRuleRequestParameter.Orderid=mRefundResponse.ReverseOrderInfoBo.OutOrderId;
        mRescheduleRuleRequestParameter.Ticketparprice=mRefundResponse.ReverseTicketInfoBos.get(0).TicketPrice;
        // Ticket channel type 3 sets Sourcetype to 9; other channel types leave Sourcetype at its
        // default.
        if(mRefundResponse.ReverseOrderInfoBo.ticketchanneltype==3){
            mRescheduleRuleRequestParameter.Sourcetype=9;
        }
        mRescheduleRuleRequestParameter.UserNo=mRefundResponse.ReverseOrderInfoBo.UserNo;
        mRescheduleRuleRequestParameter.CorpNo=mRefundResponse.ReverseOrderInfoBo.CorpNo;
        mRescheduleRuleRequestParameter.TMCNo=mRefundResponse.ReverseOrderInfoBo.TMCNo;

        //传入航段的子产品id
        if (mRefundResponse.ReverseVoyageInfoBos != null && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
            mRescheduleRuleRequestParameter.SubProductId = mRefundResponse.ReverseVoyageInfoBos.get(0).SubProductId;
        }

        // Outtickettime is the device's current time as yyyy-MM-dd HH:mm:ss, not a value taken
        // from the order.
        mRescheduleRuleRequestParameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");

        return mRescheduleRuleRequestParameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel mRefundEndorseModel) {
        // Shows the returned rule in a RULE dialog that the back key can close, passing the model
        // under the key "refundendorsemodel".
        FragmentManager mFragmentManager=getSupportFragmentManager();
        Na517DialogExchangeModel exchangeModel=new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE," ").setBackable(true).creat();
        Bundle bundle=new Bundle();
        bundle.putSerializable("refundendorsemodel", mRefundEndorseModel);
        Na517DialogManager.showDialogFragment(mFragmentManager,exchangeModel,null,this,bundle);
    }

    @Override
    public void rightBtnClick() {
        // The title-bar button set up in the completed state logs its own event, then opens the
        // same share screen as the tv_share_order link.
        MobclickAgent.onEvent(mContext, "FXYW-JP-TPWC");
        FlightRefundOrderActivity.entry(mContext,mOrderId);
    }

    public void finish() {
        // The lifecycle overrides report to ActivityInfo around the superclass call. Start and
        // resume are traced on both sides; pause is traced before the call, and finish and stop
        // after it.
        super.finish();
        ActivityInfo.finishActivity(RefundDetailActivity.class.getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(RefundDetailActivity.class.getName());
        super.onPause();
    }

    public void onResume() {
    	ActivityInfo.resumeActivity(RefundDetailActivity.class.getName(), RefundDetailActivity.class.getName());
        super.onResume();
        ActivityInfo.endResumeTrace(RefundDetailActivity.class.getName());
    }

    public void onStart() {
    	ActivityInfo.onStartTrace(RefundDetailActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(RefundDetailActivity.class.getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
