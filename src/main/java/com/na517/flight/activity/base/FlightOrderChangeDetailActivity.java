/*
 * Shows the detail page for a ticket change order, reusing the order-detail-from-list base screen.
 * initDeriveView reveals the reason block and the lower flight card, and labels both cards.
 * prepareRequestData reads the order id from the intent and asks the presenter for the change
 * detail. loadChangeOrderDetailSuccess stores that result and its status, then bindDataWithWidget
 * fills the header and footer, sets the buttons and progress chart for that status, and fills the
 * two flight cards. onClick and rightBtnClick read the stored detail, so they do nothing until it
 * has arrived.
 */
package com.na517.flight.activity.base;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.ChangeTicketInfoBo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.FlightProcessDetail;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class FlightOrderChangeDetailActivity extends FlightOrderDetailFromListActivity {

    private TextView mReasonTitle;
    private TextView mReasonDetail;
    private ConstraintLayout mReason;
    private ConstraintLayout mFlightInformation;
    /**
     * Change detail from the last successful load. It is null until then, and onClick and
     * rightBtnClick check for that before acting.
     */
    private ChangeOrderDetailVo mChangeOrderInfo;
    /**
     * Copied from Order.OrderStatus on load. It picks the button set and progress step in
     * bindDataWithWidget and the action each operator button takes in onClick.
     */
    private int mOrderStatus;

    private TextView mSign;
    private TextView mSignBelow;
    /**
     * Number of nodes passed to the progress chart by every initProcessView call; the steps used
     * in bindDataWithWidget run from 0 to 3.
     */
    public static final int NODE_NUMS = 4;

    private TextView mTmcName;  //TMC名称
    private TextView mTmcPhone; //TMC电话

    private TextView mTmc;  //TMC信息
    private LinearLayout mTmcServiceAndPhone;
    private TextView mTmcCompanyName;
    private FlightProcessDetail mProcessDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDeriveView() {
        // Both flags are set before super.initDeriveView runs, so the base view setup sees them
        // when it builds the footer. The TMC footer is filled here instead, by initTmcFootInfo
        // during binding.
        mNeedFooter = true;
        mNeedTmcFooter = false;
        super.initDeriveView();
        //显示改签理由
        mReason = (ConstraintLayout) findViewById(R.id.tv_flight_reason);
        mReasonTitle = (TextView) findViewById(R.id.tv_flight_reason_title);
        mReasonDetail = (TextView) findViewById(R.id.tv_flight_reason_detail);
        mReasonTitle.setText(R.string.change_ticket_reason_title);
        mReasonDetail.setText(R.string.change_ticket_reason);
        mReason.setVisibility(View.VISIBLE);
        //显示改签航班信息
        mFlightInformation = (ConstraintLayout) findViewById(R.id.flight_information_below);
        mFlightInformation.setVisibility(View.VISIBLE);
        //初始化底部价格栏的文字
        mTvOrderMoneyDetail.setText(R.string.change_money);
        //移除价格后面的详情的图标
        mTvOrderMoneyDetail.setCompoundDrawables(null, null, null, null);
        //初始化头部信息栏
        initSignView();
    }

    @Override
    public void prepareRequestData() {
        // This is the same extra key that checkRawOrder uses when it opens the original order
        // page.
        mOrderId = getIntent().getStringExtra("order_detail_id");
        MRescheduleDetailRequest requestParam = initRequestParam(mOrderId);
        // The response comes back through loadChangeOrderDetailSuccess, and that is what starts
        // the binding.
        presenter.requestChangeOrderDetail(requestParam);
    }

    @Override
    public void bindDataWithWidget() {

        // Requires mChangeOrderInfo and its Order to be set, which loadChangeOrderDetailSuccess
        // does just before calling this method.
        mTvOrderNumber.setText("订单号: " + mChangeOrderInfo.Order.OrderId);
        // stripTrailingZeros followed by toPlainString drops trailing zeros without exponent
        // notation. For example, 100.00 shows as ￥100 and 12.50 as ￥12.5.
        mTvOrderTotalPrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee.stripTrailingZeros().toPlainString());
        initPassengerData();
        // Type 1 selects the hotline variant, which also shows the TMC name and phone row.
        initTmcFootInfo(1);

        mTvOrderStatus.setText(mChangeOrderInfo.Order.OrderStatusName);
        mTvContactName.setText(mChangeOrderInfo.Order.LinkMan);
        mTvContactPhone.setText(StringUtils.hideIdCardNum(
                mChangeOrderInfo.Order.LinkPhone, -1));
        // Each status chooses the visible operator buttons, their labels, the description and the
        // progress step. Statuses 1 and 9 share one branch, and any status not listed leaves all
        // of these as the base layout set them.
        switch (mOrderStatus) {
            case 1:
            case 9:
                //原订单按钮
                initRawOrderButton();
                //改签费用信息
                mTvOrderDescribe.setText(R.string.change_review_success_show_money);
                //流程图
                initProcessView(0, true);
                break;

            case 2: //待付费
                // All three buttons are shown. In this class's onClick, status 2 acts only on
                // operator3, which sends the cancel request.
                mTvFirstOperator.setVisibility(View.VISIBLE);
                mTvSecondOperator.setVisibility(View.VISIBLE);
                mTvThirdOperator.setVisibility(View.VISIBLE);

                mTvFirstOperator.setText(R.string.personal_pay);
                mTvSecondOperator.setText(R.string.company_pay);
                mTvThirdOperator.setText(R.string.cancel_rendorses);
                mTvFirstOperator.setOnClickListener(this);
                mTvSecondOperator.setOnClickListener(this);
                mTvThirdOperator.setOnClickListener(this);
                //描述文字
                mTvOrderDescribe.setText(R.string.wait_pay_ticket);
                initProcessView(1, true);
                break;
            case 3: //改签审核中

                initRawOrderButton();
                initProcessView(2, true);
                //描述文字
                mTvOrderDescribe.setText(R.string.change_reviewing);
                break;
            case 4:
                // Operator1 opens the original order and operator2 opens flight search. The title
                // bar's right button is shown too, and rightBtnClick handles it.
                mTvFirstOperator.setVisibility(View.VISIBLE);
                //再次加订
                mTvSecondOperator.setVisibility(View.VISIBLE);
                mTvThirdOperator.setVisibility(View.GONE);
                mTvFirstOperator.setText(R.string.check_raw_order);
                mTvSecondOperator.setText(R.string.booking_again);
                mTvFirstOperator.setOnClickListener(this);
                mTvSecondOperator.setOnClickListener(this);
                initProcessView(3, true);
                mTitleBar.setRightButtonVivible(true);
                break;
            case 5:
                initRawOrderButton();
                initProcessView(1, false);
                mTvOrderDescribe.setText("展示后端返回的信息");
                break;
            case 6:
                initRawOrderButton();
                initProcessView(1, false);
                mTvOrderDescribe.setText("展示后端返回的信息");
                break;
            case 7:
                initRawOrderButton();
                mTvOrderDescribe.setText(R.string.change_order_cancel_describe);
                initProcessView(0, false);
                break;
            case 8:
                initRawOrderButton();
                initProcessView(0, false);
                mTvOrderDescribe.setText("展示后端返回的信息");
                // Replaces the change fee set at the top of this method with zero.
                mTvOrderTotalPrice.setText("￥" + 0);
                break;

            // The first button, labelled "check requisition", opens the change's approval and the
            // second opens the original order.
            case 16: // 改签结束
                initProcessView(1, false);
                mTvFirstOperator.setVisibility(View.VISIBLE);
                mTvSecondOperator.setVisibility(View.VISIBLE);
                mTvThirdOperator.setVisibility(View.GONE);
                mTvFirstOperator.setText(R.string.check_requisition);

                mTvSecondOperator.setText(R.string.check_raw_order);
                mTvFirstOperator.setOnClickListener(this);
                mTvSecondOperator.setOnClickListener(this);
                mTvOrderDescribe.setText(R.string.change_reviewing_over);
                break;
            case 17://改签失败结束
                initProcessView(2, false);
                mTvFirstOperator.setVisibility(View.VISIBLE);
                mTvSecondOperator.setVisibility(View.VISIBLE);
                mTvThirdOperator.setVisibility(View.GONE);
                mTvFirstOperator.setText(R.string.check_requisition);
                mTvSecondOperator.setText(R.string.check_raw_order);
                mTvFirstOperator.setOnClickListener(this);
                mTvSecondOperator.setOnClickListener(this);
                mTvOrderDescribe.setText(R.string.change_review_fail_over);
                break;
            default:
                break;
        }
        //初始化原航班信息&改签航班信息
        ChangeTicketInfoBo ticketInfoNewBoTemp = mChangeOrderInfo.Tickets.get(0);
        for (MChangeVoyageInfo tempVoyageInfo : mChangeOrderInfo.Voyages) {
            // VoyageType 0 fills the upper card, labelled raw_flight_info, and 1 fills the lower
            // card, labelled change_flight_info. Other types are skipped, and a later voyage of
            // the same type overwrites the earlier one in that card.
            if (tempVoyageInfo.VoyageType == 0) {
                loadFlightData(tempVoyageInfo, ticketInfoNewBoTemp, findViewById(R.id.flight_information_above));
            } else if (tempVoyageInfo.VoyageType == 1) {
                loadFlightData(tempVoyageInfo, ticketInfoNewBoTemp, findViewById(R.id.flight_information_below));
            }
        }
    }

    @Override
    public void rightBtnClick() {
        // Clicks are ignored until the change detail has loaded.
        if (mChangeOrderInfo != null)
            FlightEndroseOrderActivity.entry(mContext, mOrderId);
    }

    @Override
    public void onClick(View v) {
        // Every branch below reads mChangeOrderInfo or mOrderStatus, and neither is set before the
        // detail loads.
        if (mChangeOrderInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.flight_order_detail_operator1) {
            // Under the status switch, operator1 opens the original order in status 4 and the
            // change's approval in statuses 16 and 17.
            if (mOrderStatus != 2 && mOrderStatus != 17 && mOrderStatus != 16) {
                if (mOrderStatus == 4) {
                    checkRawOrder();
                }
            } else if (mOrderStatus != 2) {
                seeRequisition();
            }
        } else if (id == R.id.flight_order_detail_operator2) {
            // Status 4 opens flight search, and statuses 16 and 17 open the original order. Any
            // other status, including 2, does nothing here.
            if (mOrderStatus != 2) {
                if (mOrderStatus != 17 && mOrderStatus != 16) {
                    if (mOrderStatus == 4) {
                        IntentUtils.startActivity(getBaseContext(), FlightSearchActivity.class);
                    }
                } else {
                    checkRawOrder();
                }
            }
        } else if (id == R.id.flight_order_detail_operator3) {
            // Only status 2 cancels here. In statuses 1, 3, 5, 6, 7, 8 and 9, operator3 carries
            // the check_raw_order label set by initRawOrderButton and opens the original order.
            if (mOrderStatus == 2) {
                //取消改签申请
                OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
                // The cancel request carries the change order's id with the account identifiers.
                orderDetailRequest.Orderid = mChangeOrderInfo.Order.OrderId;
                orderDetailRequest.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
                orderDetailRequest.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
                orderDetailRequest.UserNo = FlightAccountInfo.getAccountInfo().userNo;
                presenter.cancelChangeApply(orderDetailRequest);
            } else {
                checkRawOrder();
            }
        } else if (id == R.id.flight_ticket_number) {// 复制订单号
            // A null id skips both the copy and the toast.
            if (mChangeOrderInfo.Order.OrderId != null) {
                FlightUtils.copyToClipboard(mContext,
                        mChangeOrderInfo.Order.OrderId);
                ToastUtils.showMessage("复制订单号成功");
            }
        } else {
            // Any other view, such as the base page's own controls, is handled by the parent
            // class.
            super.onClick(v);
        }
    }

    /**
     * 初始化乘机人
     */
    @Override
    public void initPassengerData() {
        super.initPassengerData();
    }

    /**
     * 跳转到原订单页面
     */
    public void checkRawOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("order_detail_id", mChangeOrderInfo.Order.OrderId);
        IntentUtils.startActivity(getBaseContext(), TicketOutFlightOrderDetailActivity.class, bundle);
    }

    /**
     * 查看改签的审批单
     */
    @Override
    public void seeRequisition() {
        Bundle bundleApproval = new Bundle();
        // The URL is the configured approval base path for myApplyDetail.html, followed by key set
        // to ApplyOrderId and the fixed parameters sign=1 and applicationStatus=0. It is passed to
        // ApplyDetailsActivity under the Url key.
        bundleApproval.putString("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", "")
                + "&key=" + mChangeOrderInfo.Order.ApplyOrderId + "&sign=1&applicationStatus=0");
        IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);
    }

    /**
     * 初始化网络请求对象
     */
    public MRescheduleDetailRequest initRequestParam(String id) {
        // Account identifiers are read from FlightAccountInfo on each call, and InvokeSource is
        // always 1.
        MRescheduleDetailRequest requestParam = new MRescheduleDetailRequest();
        requestParam.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        requestParam.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        requestParam.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        requestParam.Orderid = id;
        requestParam.InvokeSource = 1;
        return requestParam;
    }

    /**
     * 初始化头部信息栏
     */
    public void initSignView() {
        //头部信息设置成"原机票信息"
        mSign = (TextView) findViewById(R.id.tv_flight_left_sign);
        mSign.setVisibility(View.VISIBLE);
        mSign.setText(R.string.raw_flight_info);
        //头部信息设置成"改签机票信息"
        mSignBelow = (TextView) mFlightInformation.findViewById(R.id.tv_flight_left_sign);
        mSignBelow.setVisibility(View.VISIBLE);
        mSignBelow.setText(R.string.change_flight_info);
        //标签背景着主题色
        mSignBelow.getBackground().setColorFilter(getResources().getColor(R.color.main_theme_color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * 加载改签详情数据
     */
    @Override
    public void loadChangeOrderDetailSuccess(ChangeOrderDetailVo result) {
        mChangeOrderInfo = result;
        // The status is cached before binding because both bindDataWithWidget and onClick switch
        // on mOrderStatus.
        mOrderStatus = mChangeOrderInfo.Order.OrderStatus;
        bindDataWithWidget();
    }

    /**
     * 初始化给tmc赋值，是给tmc热线电话还是在线客服电话
     */
    public void initTmcFootInfo(int type) {
        // The account identifiers are read once and passed to whichever utility call runs below.
        String tmcNo = FlightAccountInfo.getAccountInfo().tmcNo;
        String userNo = FlightAccountInfo.getAccountInfo().userNo;
        String companyNo = FlightAccountInfo.getAccountInfo().companyNo;

        mTmcPhone = (TextView) findViewById(R.id.tv_naservice_phone);
        mTmcCompanyName = (TextView) findViewById(R.id.tv_tmc_phone);
        mTmcServiceAndPhone = (LinearLayout) findViewById(R.id.ll_tmcname_tmcphone);
        mTmc = (TextView) findViewById(R.id.tv_tmc_service);
        //TMC热线电话
        if (type == 1) {
            mTmcServiceAndPhone.setVisibility(View.VISIBLE);
            mTmc.setVisibility(View.VISIBLE);
            TmcGetBaseValueUtil.setTmcNameAndPhone(mTmcPhone, "", mTmcCompanyName,
                    "如有疑问，请联系", mTmc,
                    "更多疑问请进入", tmcNo, userNo, companyNo, new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            // The service center opens in a web view. serviceId is appended only
                            // when the detail has loaded and ServiceProviderID is non-empty,
                            // because the link can be tapped before loading finishes.
                            StringBuilder url = new StringBuilder();
                            url.append(BuinessUrlConfig.getServerCenterPath(mContext));
                            if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
                                url.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putString("Url", url.toString());
                            IntentUtils.startActivity(mContext, BaseWebViewActivity.class, mBundle, true);
                        }
                    }
            );
        }
        //TMC客服
        else if (type == 0) {
            mTmc.setVisibility(View.VISIBLE);
            TmcGetBaseValueUtil.setTmcCenter(mTmc,
                    "更多疑问，请点击", tmcNo, userNo, companyNo, new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            StringBuilder url = new StringBuilder();
                            url.append(BuinessUrlConfig.getServerCenterPath(mContext));
                            if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
                                url.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putString("Url", url.toString());
                            IntentUtils.startActivity(mContext, BaseWebViewActivity.class, mBundle, true);
                        }
                    }
            );
        }
    }

    /**
     * 初始化底部流程详情
     */
    public void initProcessView(int scheduleNum, boolean hasError) {

        // Each call finds the view again and resets it with NODE_NUMS nodes, the given step and
        // the error flag. The last argument is always 0.
        mProcessDetail = (FlightProcessDetail) findViewById(R.id.process_detail);
        mProcessDetail.setData(NODE_NUMS, scheduleNum, hasError, 0);
        mProcessDetail.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化原订当订单按钮
     */
    private void initRawOrderButton() {
        // INVISIBLE rather than GONE keeps the space of the first two buttons, so the third button
        // stays where it is. onClick then makes operator3 open the original order unless the
        // status is 2.
        mTvFirstOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);
        mTvThirdOperator.setVisibility(View.VISIBLE);
        mTvThirdOperator.setText(R.string.check_raw_order);
        mTvThirdOperator.setOnClickListener(this);

    }

    /**
     * 加载往返航班信息
     */
    public void loadFlightData(MChangeVoyageInfo tempVoyageInfo, ChangeTicketInfoBo ticketInfoBo, View below) {
        // Fills the inherited voyageInfoNewBo and ticketInfoNewBos fields, and the two base init
        // calls then render them into the given view. After binding, these fields hold the last
        // voyage processed.
        voyageInfoNewBo = new VoyageInfoNewBo();
        voyageInfoNewBo.carriername = tempVoyageInfo.CarrierName;
        voyageInfoNewBo.flightno = tempVoyageInfo.FlightNo;
        voyageInfoNewBo.depttime = tempVoyageInfo.DeptTime;//出发时间
        voyageInfoNewBo.arrtime = tempVoyageInfo.ArrTime;//到达时间
        voyageInfoNewBo.deptairportch = tempVoyageInfo.DeptAirportCh;//出发机场
        voyageInfoNewBo.orgjetquay = tempVoyageInfo.OrgJetquay;
        voyageInfoNewBo.arrairportch = tempVoyageInfo.ArrAirportCh;//到达机场
        voyageInfoNewBo.dstjetquay = tempVoyageInfo.DstJetquay;
        ticketInfoNewBos = new TicketInfoNewBos();
        ticketInfoNewBos.ticketprice = ticketInfoBo.SellSalesPrice;
        ticketInfoNewBos.sellairrax = ticketInfoBo.SellAirrax;
        ticketInfoNewBos.selloilrax = ticketInfoBo.SellOilrax;
        super.initTopFlightInfoWidget(below);
        super.initTopFlightInfo();

    }

}
