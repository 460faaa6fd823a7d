/*
 * Shows one flight order opened from the order list and lets the user pay for it, alone or
 * together with its linked round-trip order. onCreate calls prepareRequestData, which reads the
 * order id and detail type from the intent and asks the presenter for this order and, for detail
 * types 1 and 2, for the linked order too. The presenter answers through refreshOrderDetail and
 * refreshOtherOrderDetail, and those results fill the views. Pay clicks go through atOncePay or
 * showMonthConfirmDialog, and dialog button callbacks are routed by tag. getPayRequestParameter
 * builds each request from the shared mOrderMoney, mLinkOrderPayTogether, mIsPayPersonal and
 * mPayType, and notifyPayResult handles the server's answer.
 */
package com.na517.flight.activity.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.UnmatchStandarRuleReasonActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.MTicketRuleMatchArgument;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.FlightFeePopWindow;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FlightOrderDetailFromListActivity  extends FlightOrderDetailBaseActivity implements IFlightBusinessPay {

    private LinearLayout payLayout;
    public TextView mTvOrderDescribe;
    public TextView mTvOrderStatus;
    public TextView mTvOrderTotalPrice;
    public TextView mTvOrderNumber;
    public VoyageInfoNewBo voyageInfoNewBo;
    TicketInfoNewBos ticketInfoNewBos;
    public TextView mTvFirstOperator;
    public TextView mTvSecondOperator;
    public TextView mTvThirdOperator;
    public TextView mTvOrderMoneyDetail;
    public TextView mOrderDetail;
    public TextView mPayFee;
    public LinearLayout mPayContainer;
    private TextView mTmc;
    private TextView mTmcPhone;
    /**
     * Flipped on every fee-detail click and flipped back when the fee popup is dismissed, so the
     * arrow icon chosen in showFeeDialog follows whether the popup is open.
     */
    public boolean detailIsSelected = false;

    protected LinearLayout mTmcDetail;
    protected int mOrderStatus;
    /**
     * initDeriveView looks up the footer views only when this is true. With the default false,
     * mTvTransferFlight, mTvBookingHotel and the two frame fields stay null.
     */
    protected boolean mNeedFooter = false;
    /**
     * mTmcDetail is always looked up in initDeriveView, but it is made visible only when this flag
     * is true.
     */
    protected boolean mNeedTmcFooter = true;

    public TextView mTvTransferFlight;
    public TextView mTvBookingHotel;
    public View mOrderDetailShuttleServiceFl;//接送机服务
    public View mOrderDetailBookingHotelFl;

    private TextView mPayNow;
    private SPUtils mSPUtils;
    public TextView mTcmDetailPersonal;
    private LinearLayout mPaySubmitContainer;
    private ConstraintLayout mFooterView;


    private ImageView detailArrow;
    private static final int OUTTICKETSUCESS = 2;
    private static final int WAITTINGTOPAY = 0;
    private static final int FILL_TICKET_ORDER = 6;
    /**
     * Dialog tag for the linked-order question asked from the single pay button. atOncePay passes
     * the same literal text, so dialogLeftBtnClick and dialogRightBtnClick match it with equals.
     */
    private static final String AT_ONCE_PAY = "atOncePay";
    /**
     * Linked order detail, filled asynchronously by refreshOtherOrderDetail. It stays null until
     * that reply arrives, so every pay-together path checks it before use.
     */
    private OrderDetailNewBean mAnotherOrderInfo;
    /**
     * Set only in showMonthConfirmDialog: 3 for clearing type 2 and 1 for clearing type 0. For any
     * other clearing type it keeps its earlier value, which starts at 0, and
     * getPayRequestParameter sends it when the payment is not personal.
     */
    private int mPayType;
    private int mBussinessPersonalTag;
    /**
     * Amount of this order alone. refreshOrderDetail sets it from allpaymoney, and notifyPayResult
     * replaces it with PayMoney when the server reports a price change.
     */
    private double mOrderMoney;
    private PayResult mOrderPayResponse;
    private String mStaffID;
    private String mCompanyID;
    private String mTMCID;
    public GetRescheduleAndRefundReasonRuleRequest mGetRescheduleAndRefund = new GetRescheduleAndRefundReasonRuleRequest();;
    private int mOrderState;
    /**
     * Set by the linked-order dialog buttons. When true, the pay request adds the linked order's
     * amount and sends voyageType 1, and the cashier also receives the linked order.
     */
    private boolean mLinkOrderPayTogether;
    /**
     * Request code used when starting UnmatchStandarRuleReasonActivity from the over-standard
     * dialog.
     */
    private static final int REASON_CHOICE = 20003;
    /**
     * Sent as OverBookingReason in every pay request and passed to the reason screen as its
     * current value.
     */
    private String mReason = null;
    /**
     * Dialog tag for the linked-order question asked from the company-pay button. Its answer leads
     * on to the corporate or monthly confirmation flow rather than straight to payment.
     */
    private static final String MONTH_LINK_TIPS = "monthLinkTips";
    private String ServiceProviderID;
    /**
     * Chooses PayType 2 in getPayRequestParameter and the cashier route in notifyPayResult.
     * continuePay and the clearing-type-99 monthly case set it to true, and the company-pay button
     * resets it to false.
     */
    private boolean mIsPayPersonal = false;
    /**
     * Android creates activities through a public no-argument constructor, so this one must stay.
     */
    public FlightOrderDetailFromListActivity(){

    }

    /**
     * Passes showPayLayout to the base constructor. Because the framework uses the no-argument
     * constructor, this one takes effect only when it is called explicitly, such as from a
     * subclass constructor.
     */
    public FlightOrderDetailFromListActivity(boolean showPayLayout) {
        super(showPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to one-way here; refreshOrderDetail sets it again from the order's voyage type
        // name.
        mIsRoundTrip = false;
        setContentView(R.layout.flight_activity_order_detail_header,R.layout.flight_activity_titlebar);
        mSPUtils = new SPUtils(mContext);

        findViewById(R.id.flight_cost_center_lv_content).setVisibility(View.VISIBLE);
        // Runs after setContentView because it looks up tv_forward_go to label the outbound or
        // return leg.
        prepareRequestData();
        mTitleBar.setRightButtonDrawable(R.drawable.icon_flight_order_share);
        // The share icon is configured, but the button stays hidden.
        mTitleBar.setRightButtonVivible(false);
    }

    /**
     * Does nothing until the order data has loaded. The approval key is the first non-empty
     * overStandardApprovalID found across the tickets, so with tickets ["", "A1"] the URL gets
     * "&key=A1"; with none, the key is left blank.
     */
    public void seeRequisition() {
        if (mIsGetNetData) {
            StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
            builder.append("&key=");
            ArrayList<TicketInfoNewBos> ticketInfoBos = mOrderDetailInfo.ticketInfoBos;
            if (ticketInfoBos != null && ticketInfoBos.size() > 0) {
                for (TicketInfoNewBos ticketInfoBo : ticketInfoBos) {
                    if (!TextUtils.isEmpty(ticketInfoBo.overStandardApprovalID)) {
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
    }


    @Override
    protected String getCurrentTitle() {
        return "订单详情 ";
    }

    /**
     * Binds the header, pay bar and TMC views and registers this activity as their click listener,
     * so onClick dispatches on the view id.
     */
    @Override
    public void initDeriveView() {
        if (mNeedFooter) {
            mTvTransferFlight = (TextView) findViewById(R.id.flight_order_detail_transfer);
            mOrderDetailShuttleServiceFl=findViewById(R.id.fl_order_detail_shuttle_service);
            mTvBookingHotel = (TextView) findViewById(R.id.flight_order_detail_booking_hotel);
            mOrderDetailBookingHotelFl=findViewById(R.id.fl_order_detail_booking_hotel);
            mFooterView = (ConstraintLayout) findViewById(R.id.flight_activity_order_detail_footer);
            mFooterView.setVisibility(View.VISIBLE);
        }
        mTmcDetail = (LinearLayout) findViewById(R.id.flight_activity_order_detail_service_center);
        if (mNeedTmcFooter)
            mTmcDetail.setVisibility(View.VISIBLE);
        mPayNow = ((TextView) findViewById(R.id.atonce_pay));
        mPayFee = (TextView) findViewById(R.id.tv_fee_sum);
        mPayNow.setOnClickListener(this);
        mPayContainer = ((LinearLayout) findViewById(R.id.ly_submit_pay));
        mTvOrderStatus = (TextView) findViewById(R.id.flight_ticket_status);
        mTvOrderDescribe = (TextView) findViewById(R.id.flight_ticket_describ);
        mTvOrderNumber = (TextView) findViewById(R.id.flight_ticket_number);
        mTvOrderTotalPrice = (TextView) findViewById(R.id.total_money);
        mTvFirstOperator = (TextView) findViewById(R.id.flight_order_detail_operator1);
        mTvSecondOperator = (TextView) findViewById(R.id.flight_order_detail_operator2);
        mTvThirdOperator = (TextView) findViewById(R.id.flight_order_detail_operator3);
        mTvOrderMoneyDetail = (TextView) findViewById(R.id.tv_order_detail_see_detail);
        mOrderDetail = (TextView) findViewById(R.id.tv_click_detail);
        mOrderDetail.setOnClickListener(this);
        mTvOrderMoneyDetail.setOnClickListener(this);
        mTvOrderNumber.setOnClickListener(this);
        findViewById(R.id.tv_submit_pay_by_company).setOnClickListener(this);
        findViewById(R.id.tv_submit_pay_by_personal).setOnClickListener(this);
        findViewById(R.id.filling).setVisibility(View.GONE);
        detailArrow = (ImageView) findViewById(R.id.home_arrow_image);
        payLayout = (LinearLayout)findViewById(R.id.pay_container_list);
        payLayout.setOnClickListener(this);
    }

    /**
     * The suffix "(因公)" or "(因私)" is always 4 characters, so the range from length minus 4 to
     * length shrinks exactly that suffix. For "确认支付(因公)", of length 8, characters 4 to 8 are drawn
     * at 12 × density.
     */
    public void initPayLayout() {
        String title = "确认支付" + (travelType == 0 ? "(因公)" : "(因私)");
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        mTitleBar.setTitle(stringBuilder);
        findViewById(R.id.filling).setVisibility(View.VISIBLE);
        // Only display state 0 shows any pay controls; every other state hides both the pay bar
        // and the company/personal container.
        mOrderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;

        if(mOrderState == 0){

            // If any ticket has isoverstandard 3 or 1, only the single pay button is shown and the
            // clearing-type branches below are skipped.
            boolean isoverstandardAllNogo = false;
            for (TicketInfoNewBos ticketInfoNewBos : mOrderDetailInfo.ticketInfoBos) {
                //超标订单
                if (ticketInfoNewBos.isoverstandard == 3 || ticketInfoNewBos.isoverstandard == 1){
                    payLayout.setVisibility(View.VISIBLE);
                    mPayNow.setVisibility(View.VISIBLE);
                    isoverstandardAllNogo = true;
                }
            }
            if (!isoverstandardAllNogo) {
                payLayout.setVisibility(View.VISIBLE);
                mPayContainer.setVisibility(View.VISIBLE);
                // Java's && binds tighter than ||, so the third condition reads ((type 0, 2 or 99)
                // and StaffIsMonthlyBlance 0) or type 1. Every branch except the last shows only
                // the single pay button; the last shows the company/personal choice.
                if (mSPUtils.getValue("flight_business_personal_tag", 0) == 1) {
                    mPayNow.setVisibility(View.VISIBLE);
                    mPayContainer.setVisibility(View.GONE);
                    // For this one package name, the single pay button is hidden even when these
                    // rules would show it.
                    if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
                        mPayNow.setVisibility(View.GONE);
                    }
                    mPayNow.setOnClickListener(this);
                } else if (mOrderDetailInfo.ClearingParam == null && mSPUtils.getValue("flight_business_personal_tag", 0) == 0) {
                    mPayNow.setVisibility(View.VISIBLE);
                    mPayContainer.setVisibility(View.GONE);
                    if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
                        mPayNow.setVisibility(View.GONE);
                    }
                    mPayNow.setOnClickListener(this);
                } else if ((mOrderDetailInfo.ClearingParam.ClearingType == 0 || mOrderDetailInfo.ClearingParam.ClearingType == 2 || mOrderDetailInfo.ClearingParam.ClearingType == 99) && mOrderDetailInfo.ClearingParam.StaffIsMonthlyBlance == 0 || mOrderDetailInfo.ClearingParam.ClearingType == 1) {
                    mPayNow.setVisibility(View.VISIBLE);
                    mPayContainer.setVisibility(View.GONE);
                    if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
                        mPayNow.setVisibility(View.GONE);
                    }
                    mPayNow.setOnClickListener(this);
                } else {
                    mPayContainer.setVisibility(View.VISIBLE);
                }
            }
        }else {
            payLayout.setVisibility(View.GONE);
            mPayContainer.setVisibility(View.GONE);
        }
    }


    public void hideHeader() {
        findViewById(R.id.flight_order_detail_header).setVisibility(View.GONE);
    }

    public void showHeader(){
        findViewById(R.id.flight_order_detail_header).setVisibility(View.VISIBLE);
    }

    public void hideTmcInfo() {
        findViewById(R.id.flight_activity_order_detail_service_center).setVisibility(View.GONE);
    }

    /**
     * An mOrderId that is already set is kept; otherwise it comes from the "order_detail_id"
     * extra. Type 1 loads the linked order through returnOrderInfo and labels this leg "去"
     * (outbound), type 2 loads it through orderid and labels it "返" (return), and any other type
     * loads no linked order.
     */
    public void prepareRequestData() {
        if (StringUtils.isEmpty(mOrderId)) {
            mOrderId = getIntent().getExtras().getString("order_detail_id");
        }
        mOrderDetailsType = getIntent().getExtras().getInt("order_details_type");
        mFlightOrderItemInfo = (MTicketOrderInfoVo) getIntent().getExtras().getSerializable("queryOrderResult");
        initDetailRequestBean();
        presenter.getOrderDetail(orderDetailRequest);


        TextView forwardGoTv = findViewById(R.id.tv_forward_go);

        if (mOrderDetailsType == 1) {
            // The same orderDetailRequest object is reused: its Orderid is overwritten with the
            // linked order's id only after the first request has been handed to the presenter.
            orderDetailRequest.Orderid = mFlightOrderItemInfo.returnOrderInfo.orderId;
            presenter.getAnotherOrderDetail(orderDetailRequest);
            forwardGoTv.setText("去");
            forwardGoTv.setVisibility(View.VISIBLE);
        } else if (mOrderDetailsType == 2) {
            orderDetailRequest.Orderid = mFlightOrderItemInfo.orderid;
            presenter.getAnotherOrderDetail(orderDetailRequest);
            forwardGoTv.setText("返");
            forwardGoTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the order number, status and total before the base class binds the rest. mOrderStatus
     * keeps the display id for later checks.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindDataWithWidget() {
        initPassengerData();
        mOrderStatus = mOrderInfo.orderdisplayid;
        mTvOrderNumber.setText("订单号: " + mOrderInfo.orderid);
        mTvOrderStatus.setText(mOrderInfo.orderdisplayname);
        mTvOrderTotalPrice.setText(getString(R.string.flight_order_detail_money_rmb) + StringUtils.formatMoneyUnnecessary(String.valueOf(mOrderInfo.allpaymoney)));
        super.bindDataWithWidget();
    }


    /**
     * On failure, shows the server's message and stays on the page. On success, opens the order
     * list and finishes this screen.
     */
    @Override
    public void cancelChangeSuccess(CancelRescheduleBean result) {
        if (!result.success){//未提交成功
            ToastUtils.showMessage(result.Msg);
        }else{
            ToastUtils.showMessage("取消改签成功");
            IntentUtils.startActivity(mContext,FlightNewOrderListActivity.class);
            this.finish();
        }
    }

    /**
     * Clicks are ignored until the order data has loaded, because every branch reads the order
     * fields.
     */
    @Override
    public void onClick(View v) {
        if (!mIsGetNetData){//未获取到数据时不处理点击
            return;
        }
        int resId = v.getId();
        if (resId == R.id.tv_click_detail || resId == R.id.tv_order_detail_see_detail) {
            // Toggled before the popup opens so the arrow points down while it is shown.
            detailIsSelected = !detailIsSelected;
            showFeeDialog();

        } else if (resId == R.id.flight_order_detail_booking_hotel || resId == R.id.flight_order_detail_transfer) {
        } else if (resId == R.id.flight_ticket_number) {
            if (mOrderInfo != null) {
                FlightUtils.copyToClipboard(mContext, mOrderInfo.orderid);
                ToastUtils.showMessage("复制订单号成功");
            }
        }else if (resId == R.id.atonce_pay) {
            atOncePay();

        } else if (resId == R.id.tv_submit_pay_by_personal) {/*因私*/
            atOncePay();

        } else if (resId == R.id.tv_submit_pay_by_company) {/*因公*/
            // Resetting this makes the company flow send mPayType unless showMonthConfirmDialog
            // marks the payment personal for clearing type 99.
            mIsPayPersonal = false;
            if (mOrderDetailsType == 0) {
                showMonthConfirmDialog();
            } else if (mOrderDetailsType == 1) {
                // When the linked order's state is 1 or 21, the user is first asked whether to pay
                // both orders. The answer comes back in the dialog callbacks under
                // MONTH_LINK_TIPS.
                if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1 || mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
                    showLinkNoPayDialog(MONTH_LINK_TIPS);
                } else {
                    showMonthConfirmDialog();
                }
            } else if (mOrderDetailsType == 2) {
                if (mFlightOrderItemInfo.orderstate == 1 || mFlightOrderItemInfo.orderstate == 21) {
                    showLinkNoPayDialog(MONTH_LINK_TIPS);
                } else {
                    showMonthConfirmDialog();
                }
            }
        }else {
            super.onClick(v);
        }
    }

    /**
     * Only stores the linked order. Its amount is used later when the user chooses to pay both
     * orders.
     */
    @Override
    public void refreshOtherOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        mAnotherOrderInfo = orderDetailNewBean;
    }


    /**
     * Builds the fee breakdown objects the popup expects from the loaded order. Fuel, airport tax
     * and sale price come from the first ticket, and the ticket count is passed separately.
     */
    @Override
    public void showFeeDialog() {

        detailArrow.setImageResource(detailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);

        // Keyed by InsuranceProductID, so a later entry with the same product replaces an earlier
        // one. Two passengers with the same product give one insurance line, priced from the last
        // entry seen.
        HashMap<String, InsuranceNewBos> insuranceMap = new HashMap<>();
        for (InsuranceNewBos insuranceNewBos : mOrderDetailInfo.insuranceInfos) {
            insuranceMap.put(insuranceNewBos.InsuranceProductID, insuranceNewBos);
        }
        ArrayList<InsuranceNewBos> insuranceBos = new ArrayList<>(insuranceMap.values());

        // 机建/燃油
        FlightInfo flightInfo = new FlightInfo();
        TicketInfoNewBos ticketInfoNewBos = mOrderDetailInfo.ticketInfoBos.get(0);
        flightInfo.FuelFee = ticketInfoNewBos.selloilrax;
        flightInfo.BuildFee = ticketInfoNewBos.sellairrax;

        CabinInfoVo cabinInfoVo =new CabinInfoVo();
        ProductInfoVo productInfoVo = new ProductInfoVo();
        productInfoVo.SalePrice = ticketInfoNewBos.sellsalesprice;
        cabinInfoVo.setPolicyInfo(productInfoVo);



        List<InsuranceProductInfo> insuranceList = new ArrayList<InsuranceProductInfo>();
        for (InsuranceNewBos insurance : insuranceBos) {
            InsuranceProductInfo insuranceProductInfo = new InsuranceProductInfo();
            insuranceProductInfo.SubInsuranceTypeName = insurance.InsuranceTypeName;

            List<MProductPremiumLimit> productPremiumLimitList = new ArrayList<MProductPremiumLimit>();
            MProductPremiumLimit data = new MProductPremiumLimit();
            data.InsureFee = new BigDecimal(insurance.SellPrice);
            productPremiumLimitList.add(data);

            insuranceProductInfo.ProductPremiumLimitList = productPremiumLimitList;
            insuranceList.add(insuranceProductInfo);
        }

        DeliveryInfo deliveryInfo =new DeliveryInfo();
        // The itinerary mailing charge is passed to the popup as the delivery fee.
        deliveryInfo.MailingFee = mOrderDetailInfo.orderInfoBo.itinerarytotalmoney;

        GetServiceFeeResult serviceFee = new GetServiceFeeResult();
        serviceFee.ChargeType = 1;
        serviceFee.isShowServiceFee = mOrderDetailInfo.orderInfoBo.serviceShowStatus;

        final FlightFeePopWindow feePopWindow = new FlightFeePopWindow(true);
        // Dismissing the popup flips the flag back and restores the arrow, so the next click opens
        // it again.
        feePopWindow.setDismisslistener(new FlightFeePopWindow.dismissListener() {
            @Override
            public void dismissView() {
                detailIsSelected = !detailIsSelected;
                detailArrow.setImageResource(detailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
            }
        });
        feePopWindow.loadFeeDetailView(this,flightInfo,null,cabinInfoVo, null,mOrderDetailInfo.ticketInfoBos.size(
        ),insuranceList,null, serviceFee,null,deliveryInfo,mOrderDetailInfo.orderInfoBo.servicefee,mOrderDetailInfo.orderInfoBo.servicefee,false);



        // With the pay bar showing, the popup opens above it over the blur layer; otherwise it is
        // anchored to the bottom of the window's decor view.
        if (payLayout.getVisibility() == View.VISIBLE) {
            feePopWindow.showPopWindowAtAnchorTop(payLayout, findViewById(R.id.view_gaussian_layer));

        } else {
            feePopWindow.showPopWindowAtAnchorBottom(getWindow().getDecorView(), guessView);
        }
    }

    /**
     * Same linked-order check as the company button, but under the AT_ONCE_PAY tag, so the answer
     * leads straight to continuePay. Detail types other than 0, 1 and 2 do nothing.
     */
    private void atOncePay() {
        if (mOrderDetailsType == 0) {
            continuePay();
        } else if (mOrderDetailsType == 1) {
            if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1 || mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
                showLinkNoPayDialog("atOncePay");
            } else {
                continuePay();
            }
        } else if (mOrderDetailsType == 2) {
            if (mFlightOrderItemInfo.orderstate == 1 || mFlightOrderItemInfo.orderstate == 21) {
                showLinkNoPayDialog("atOncePay");
            } else {
                continuePay();
            }
        }
    }

    /**
     * Marks the payment as personal and requests a pay URL at the unchanged price. notifyPayResult
     * then routes a success to the cashier.
     */
    private void continuePay() {
        mIsPayPersonal = true;
        presenter.getPayUrl(this,getPayRequestParameter(false));
    }

    private void showMonthConfirmDialog() {
        String notifyMsg = null;
        // Clearing type 2 is prepaid (PayType 3) and 0 is monthly (PayType 1). Type 99 with a
        // monthly staff flag is paid personally (PayType 2, then the cashier). Any other
        // combination shows a dialog with null content.
        if (mOrderDetailInfo.ClearingParam.ClearingType == 2) {
            notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
            mPayType = 3;
        } else if (mOrderDetailInfo.ClearingParam.ClearingType == 0) {
            notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
            mPayType = 1;
        } else if (mOrderDetailInfo.ClearingParam.ClearingType == 99 && mOrderDetailInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
            notifyMsg = "您所在企业月结合未开通，是否确认提交？";
            mIsPayPersonal = true;
        }

        // Shown under the tag "Confirm". dialogRightBtnClick turns that tag into a pay request,
        // and dialogLeftBtnClick has no branch for it, so cancelling starts no request.
        FlightConfirmDialog monthConfirmDialog = new FlightConfirmDialog.Builder()
                .title("提示")
                .content(notifyMsg)
                .leftTvText("取消提交")
                .rightTvText("确认提交")
                .setCancelAble(false)
                .createDialog();

        monthConfirmDialog.setDialogListener(this);
        monthConfirmDialog.show(getSupportFragmentManager(), "Confirm");
    }

    /**
     * The message reads "您有关联订单", a new line, the linked order's first departure time and its
     * departure and arrival cities, a new line, and then the question. Type 1 takes these from
     * returnOrderInfo; other types take them from the list item itself.
     */
    private void showLinkNoPayDialog(String tag) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您有关联订单" + "\n");
        stringBuilder.append((mOrderDetailsType == 1) ? mFlightOrderItemInfo.returnOrderInfo.firstDeptTime : mFlightOrderItemInfo.firstdepttime).append(" ");
        if (mOrderDetailsType == 1) {
            stringBuilder.append(mFlightOrderItemInfo.returnOrderInfo.firstDeptCityCh).append("-").append(mFlightOrderItemInfo.returnOrderInfo.firstArrCityCh).append("\n");
        } else {
            stringBuilder.append(mFlightOrderItemInfo.firstdeptcitych).append("-").append(mFlightOrderItemInfo.firstarrcitych).append("\n");
        }
        stringBuilder.append("尚未支付，是否一起支付？");

        FlightConfirmDialog monthConfirmDialog = new FlightConfirmDialog.Builder()
                .title("提示")
                .content(stringBuilder.toString())
                .leftTvText("否")
                .rightTvText("是")
                .setCancelAble(false)
                .setContentFormatHtml(true)
                .createDialog();
        monthConfirmDialog.setDialogListener(this);
        monthConfirmDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void initPassengerData() {
        super.initPassengerData();
    }


    /**
     * travelType comes from the stored preference, where 0 means business (因公) and anything else
     * means personal (因私). initPayLayout and initTmcFootInfo read it later.
     */
    @Override
    public void initTitleBarData() {
        super.initTitleBarData();
        travelType = new SPUtils(mContext).getValue("flight_business_personal_tag",0);


        String title;
        if (mForwardFlightInfo != null) {
            title = mForwardFlightInfo.getDepAirportCityInfo().cityName + " - " + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName;
            title += travelType == 0 ? "(因公)" : "(因私)";
            // For a title "A - B(因公)", the last 4 characters are shrunk, and the first "-" is then
            // covered by the route icon span.
            SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());

            CenterImageSpan span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
            int index = title.indexOf("-");
            stringBuilder.setSpan(span, index,index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleBar.setTitle(stringBuilder);
        } else {
            title = getCurrentTitle();
            title += travelType == 0 ? "(因公)" : "(因私)";
            SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
            mTitleBar.setTitle(stringBuilder);
        }
    }

    /**
     * Reads staff, company and TMC numbers from the account each time, so the request reflects the
     * current login.
     */
    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean ischangePrice) {
        mStaffID = FlightAccountInfo.getAccountInfo().staffId;
        mCompanyID = FlightAccountInfo.getAccountInfo().companyNo;
        mTMCID = FlightAccountInfo.getAccountInfo().tmcNo;
        PayRequestParameterNew createOrderSuccessToPayRequestBean = new PayRequestParameterNew();
        createOrderSuccessToPayRequestBean.ISImmediatePay = false;
        createOrderSuccessToPayRequestBean.OrderID = mOrderId;
        // The linked order's amount is added only when paying together, when the linked order has
        // loaded, and when this is not a price-change retry. For example, 800 plus a linked 600
        // gives 1400, but after a price change only the new PayMoney is sent.
        if (!mLinkOrderPayTogether || mAnotherOrderInfo == null || ischangePrice) {
            createOrderSuccessToPayRequestBean.OrderMoney = mOrderMoney;
        } else {
            createOrderSuccessToPayRequestBean.OrderMoney = mOrderMoney + mAnotherOrderInfo.orderInfoBo.allpaymoney;
        }
        createOrderSuccessToPayRequestBean.OrderType = 1;
        createOrderSuccessToPayRequestBean.StaffID = mStaffID;
        createOrderSuccessToPayRequestBean.TMCID = mTMCID;
        createOrderSuccessToPayRequestBean.OverBookingReason = mReason;
        createOrderSuccessToPayRequestBean.voyageType = mLinkOrderPayTogether ? 1 : 0;
        createOrderSuccessToPayRequestBean.corpNo = FlightAccountInfo.getAccountInfo().companyNo;
        createOrderSuccessToPayRequestBean.userNo = mStaffID;
        // Personal payment (and clearing type 99) always sends PayType 2. Company payment sends the
        // mPayType set in showMonthConfirmDialog, which stays 0 for clearing types other than 2 and 0.
        if (mIsPayPersonal) {
            createOrderSuccessToPayRequestBean.PayType = 2;
        } else {
            createOrderSuccessToPayRequestBean.PayType = mPayType;
        }
        return createOrderSuccessToPayRequestBean;
    }
    @Override
    public void onDisMiss() {
        super.onDisMiss();
    }
    /**
     * Last result received from the pay URL request; null marks a failed request.
     */
    PayResult payResult;
    @Override
    public void notifyPayResult(PayResult result) {
        payResult = result;
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
            return;
        }
        mOrderPayResponse = result;

        FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
        FlightConfirmDialog monthConfirmDialog = builder.title("超标提醒")
                .content(result.FailReason)
                .leftTvText("重新选择航班")
                .rightTvText("选择原因")
                .createDialog();
        if (!mOrderPayResponse.PayResult) {
            if (mOrderPayResponse.IsOverStandard == 1) {//控制类型显示

                if (mOrderPayResponse.ControlType == 1){

                    // The left button sends the user back to flight search. The right button opens
                    // the reason chooser with the current reason, using REASON_CHOICE as the
                    // request code.
                    monthConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                        @Override
                        public void dialogLeftBtnClick(String tag) {
                            monthConfirmDialog.dismiss();
                            IntentUtils.startActivity(FlightOrderDetailFromListActivity.this, FlightSearchActivity.class);
                        }

                        @Override
                        public void dialogRightBtnClick(String tag) {
                            monthConfirmDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("reason", mReason);
                            IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
                        }
                    });
                    monthConfirmDialog.show(getSupportFragmentManager(), "overStandTips");
                    return;
                } else if (mOrderPayResponse.ControlType == 3 ){
                    if (mOrderPayResponse.ControlType == 1){
                        monthConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                            @Override
                            public void dialogLeftBtnClick(String tag) {
                                monthConfirmDialog.dismiss();
                            }

                            @Override
                            public void dialogRightBtnClick(String tag) {
                                IntentUtils.startActivity(FlightOrderDetailFromListActivity.this, FlightSearchActivity.class);
                                monthConfirmDialog.dismiss();
                            }
                        });
                        monthConfirmDialog.show(getSupportFragmentManager(), "overStandTips");
                        return;
                    }
                }
            }
            // The same builder is reused, so title, content and buttons are overwritten, and this
            // dialog cannot be cancelled. Its "GoPayWithPrice" tag makes dialogRightBtnClick
            // request payment at the new amount alone.
            if (mOrderPayResponse.IsChangePrice) {
                mOrderMoney = result.PayMoney;
                FlightConfirmDialog priceChange = builder.title("变价提醒")
                        .content(mOrderPayResponse.FailReason)
                        .leftTvText("取消")
                        .rightTvText("去支付")
                        .setCancelAble(false)
                        .createDialog();
                priceChange.setDialogListener(this);
                priceChange.show(getSupportFragmentManager(), "GoPayWithPrice");
            } else {
                ToastUtils.showMessage(mOrderPayResponse.FailReason);
            }
        } else {
            // A personal payment goes to the cashier, together with the linked order only when
            // paying both. A company payment opens the result screen and finishes this activity.
            if (mBussinessPersonalTag == 1 || mIsPayPersonal) {

                BusinessPayByCashierUtil.goToCashier(mContext, result, mOrderDetailInfo,
                        mLinkOrderPayTogether ? mAnotherOrderInfo : null, mOrderDetailsType, BizType.FLIGHT.getType());

            } else {
                if (mOrderPayResponse.PayResult) {
                    Bundle bundle = new Bundle();
                    bundle.putString("AccountNo", result.QsPayAccount);
                    // BalanceType is "0" when it is missing or 0 and "1" when it is 1. Any other
                    // value leaves the key out of the bundle.
                    if (result.balanceType != null) {
                        if (result.balanceType == 0) {
                            bundle.putString("BalanceType", "0");
                        } else if (result.balanceType == 1) {
                            bundle.putString("BalanceType", "1");
                        }
                    } else {
                        bundle.putString("BalanceType", "0");
                    }
                    bundle.putInt("fromType", 2);
                    bundle.putBoolean("paySuccess", mOrderPayResponse.PayResult);

                    bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromOrder(mOrderDetailInfo));
                    IntentUtils.startActivity(this, FlightPayResultActivity.class, bundle);
                    finish();
                }


            }
        }
    }

    /**
     * "No" in the linked-order dialog means paying this order alone, either directly or through
     * the monthly confirmation.
     */
    @Override
    public void dialogLeftBtnClick(String tag) {
        if (tag.equals(AT_ONCE_PAY)) {
            mLinkOrderPayTogether = false;
            continuePay();

        } else if (tag.equals(MONTH_LINK_TIPS)) {
            mLinkOrderPayTogether = false;
            showMonthConfirmDialog();
        }
    }

    /**
     * Routes every confirm-button tap by dialog tag. Any tag not listed falls through to a pay
     * request at the unchanged price.
     */
    @Override
    public void dialogRightBtnClick(String tag) {
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext,FlightNewOrderListActivity.class);
            finish();
        }else if (tag.equals(AT_ONCE_PAY)) {
            // The flag is set before the null check, so if the linked order has not arrived yet
            // only a wait message is shown and no request is sent.
            mLinkOrderPayTogether = true;
            if (mAnotherOrderInfo == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
                return;
            }
            continuePay();

        } else if (tag.equals(MONTH_LINK_TIPS)) {
            // Clearing type 1 opens the corporate contact screen with PayType 1, and type 99 opens
            // it with PayType 2. Both pass both orders and the round-trip flag. Any other type
            // goes through the monthly confirmation.
            if (mAnotherOrderInfo == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
                return;
            }
            mLinkOrderPayTogether = true;
            if (mOrderDetailInfo.ClearingParam.ClearingType == 1) {
                Bundle bundleCrop = new Bundle();
                bundleCrop.putSerializable("OrderDetail", mOrderDetailInfo);
                bundleCrop.putSerializable("anotherOrderDetail", mAnotherOrderInfo);
                bundleCrop.putInt("OrderDetailsType", mOrderDetailsType);
                bundleCrop.putBoolean("IsCreateOrder", false);
                bundleCrop.putString("OrderId", mOrderId);
                bundleCrop.putSerializable("OrderMoney",mOrderMoney);
                bundleCrop.putBoolean("IsRound",mLinkOrderPayTogether);
                bundleCrop.putInt("PayType",1);
                IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundleCrop);
            } else if (mOrderDetailInfo.ClearingParam.ClearingType == 99) {
                Bundle bundleCrop = new Bundle();
                bundleCrop.putSerializable("OrderDetail", mOrderDetailInfo);
                bundleCrop.putSerializable("anotherOrderDetail", mAnotherOrderInfo);
                bundleCrop.putInt("OrderDetailsType", mOrderDetailsType);
                bundleCrop.putBoolean("IsCreateOrder", false);
                bundleCrop.putString("OrderId", mOrderId);
                bundleCrop.putBoolean("IsRound",mLinkOrderPayTogether);
                bundleCrop.putSerializable("OrderMoney",mOrderMoney);
                bundleCrop.putInt("PayType",2);
                IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class,bundleCrop);
            } else {
                showMonthConfirmDialog();
            }
        }else if (tag.equals("Confirm")){
            // Company or monthly confirmation: the price is unchanged, so the linked amount is
            // added when paying together.
            presenter.getPayUrl(this, getPayRequestParameter(false));
        }else if (tag.equals("GoPayWithPrice")){
            presenter.getPayUrl(this, getPayRequestParameter(true));
        }else {
            presenter.getPayUrl(this, getPayRequestParameter(false));
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    /**
     * Runs the base handling first and then stores the provider id, which the TMC call-center link
     * appends as serviceId.
     */
    @Override
    public void refreshOrderDetail(OrderDetailNewBean result) {
        super.refreshOrderDetail(result);
        ServiceProviderID = result.orderInfoBo.ServiceProviderID;
        if (result.orderInfoBo.voyagetypename != null){
            mIsRoundTrip = result.orderInfoBo.voyagetypename.equals("往返");
        }

        if (result.ticketInfoBos != null && result.ticketInfoBos.size() > 0){
            for (TicketInfoNewBos ticketInfoNewBos : result.ticketInfoBos){
                // If any ticket has bit 0x0004 set in flag, the company-pay button is hidden, and
                // the loop stops at the first such ticket.
                if ((ticketInfoNewBos.flag & 0x0004) == 0x0004){
                    View viewById = findViewById(R.id.tv_submit_pay_by_company);
                    if (viewById != null){ viewById.setVisibility(View.GONE); }
                    break;
                }
            }
        }
        // ServiceProviderID is already set by this point, so the footer callback can append it.
        initTmcFootInfo();
        mOrderMoney = result.orderInfoBo.allpaymoney;
        getRescheduleAndRefundRequestParam();
        mPayFee.setText(String.valueOf(mOrderInfo.allpaymoney));



        // The mailing section appears only in personal mode when a post address exists and the
        // dispatch type is non-zero. Types 1 to 4 map to delivery labels, and any other value
        // shows "无行程单".
        if (new SPUtils(mContext).getValue("flight_business_personal_tag",0) == 1/*因私*/&&
                !TextUtils.isEmpty(result.orderInfoBo.postaddress ) && result.orderInfoBo.itinerarydispatchtypeid != 0
                && !StringUtils.isEmpty(result.orderInfoBo.postaddress )){
            mApplyReciptLayout.setVisibility(View.VISIBLE);
            mSendAddress.setText(result.orderInfoBo.postaddress );
            mSendType.setText("行程单+保险发票");
            if (result.orderInfoBo.itinerarydispatchtypeid == 1) {
                mSendWays.setText("普通快递");
            } else if (result.orderInfoBo.itinerarydispatchtypeid == 2) {
                mSendWays.setText("上门自取");
            } else if (result.orderInfoBo.itinerarydispatchtypeid == 3) {
                mSendWays.setText("顺丰快递");
            } else if (result.orderInfoBo.itinerarydispatchtypeid == 4) {
                mSendWays.setText("邮政EMS");
            } else {
                mSendWays.setText("无行程单");
            }
        }
    }

    /**
     * Builds the rows of the flight info popup from the first voyage: flight, cabin, date,
     * passengers and contact. substring(0, 10) keeps the "yyyy-MM-dd" part of the departure time.
     */
    @Override
    public void showFlightInfoPopupWindow(boolean isPublic) {
        ArrayList<DynamicShowInfoModel> models = new ArrayList<>();
        DynamicShowInfoModel flightInfo = new DynamicShowInfoModel();
        flightInfo.mContent = "航班信息";
        models.add(flightInfo);
        DynamicShowInfoModel flightPortName = new DynamicShowInfoModel();
        flightPortName.mContent = mOrderDetailInfo.voyageInfoBos.get(0).carriername + "-" + mOrderDetailInfo.voyageInfoBos.get(0).plantype + " "
                + mOrderDetailInfo.voyageInfoBos.get(0).flightno;
        flightPortName.isShowSlash = true;
        models.add(flightPortName);
        DynamicShowInfoModel seatInfo = new DynamicShowInfoModel();
        seatInfo.mContent = mOrderDetailInfo.voyageInfoBos.get(0).cabinname + "  " + mOrderDetailInfo.voyageInfoBos.get(0).discount;
        seatInfo.isShowSlash = true;
        models.add(seatInfo);
        DynamicShowInfoModel dateTime = new DynamicShowInfoModel();
        dateTime.mContent = mOrderDetailInfo.voyageInfoBos.get(0).depttime.substring(0, 10) + "  " + mOrderDetailInfo.voyageInfoBos.get(0).discount;
        dateTime.isShowSlash = true;
        models.add(dateTime);
        constructPassenger(models);
        DynamicShowInfoModel lineMan = new DynamicShowInfoModel();
        lineMan.mContent = "联系人";
        models.add(lineMan);
        DynamicShowInfoModel lineManValue = new DynamicShowInfoModel();
        // A newly created order takes the contact from the booking form; otherwise it comes from
        // the order record.
        if (mIsCreateOrder) {
            lineManValue.mContent = contacter.name + "  " + contacter.phone;
        } else {
            lineManValue.mContent = mOrderInfo.linkman + "  " + mOrderInfo.linkphone;
        }
        lineManValue.isShowSlash = true;
        models.add(lineManValue);
        flowLayout.setDatas(models, this, isPublic, mIsRoundTrip);
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.VISIBLE);
    }

    //改退签
    private void getRescheduleAndRefundRequestParam() {
        MTicketRuleMatchArgument matchArgument=new MTicketRuleMatchArgument();
        matchArgument .Carrier=mOrderDetailInfo.voyageInfoBos.get(0).carrier;//航司
        // Drops the first two characters, the carrier code, so "XX1234" becomes "1234".
        matchArgument.FlightNo=mOrderDetailInfo.voyageInfoBos.get(0).flightno.substring(2);//航班号
        matchArgument.OrderId=mOrderDetailInfo.voyageInfoBos.get(0).orderid;//订单号
        matchArgument.OutTicketTime=mOrderDetailInfo.orderInfoBo.outtickettime;//出票时间
        matchArgument .SeatClass=  mOrderDetailInfo.voyageInfoBos.get(0).cabin;//舱位编码
        matchArgument.TicketPayPrice=String.valueOf(mOrderDetailInfo.ticketInfoBos.get(0).ticketprice);//票面价
        matchArgument .TakeOffTime=mOrderDetailInfo.voyageInfoBos.get(0).depttime;//离港时间
        matchArgument .FormCity=mOrderDetailInfo.voyageInfoBos.get(0).deptcity;//离开城市
        matchArgument .ToCity=mOrderDetailInfo.voyageInfoBos.get(0).arrcity;//到达城市
        mGetRescheduleAndRefund.tmcno= FlightAccountInfo.getAccountInfo().tmcNo;
        mGetRescheduleAndRefund.cropno= FlightAccountInfo.getAccountInfo().companyNo;
        mGetRescheduleAndRefund.userno= FlightAccountInfo.getAccountInfo().userNo;
        mGetRescheduleAndRefund.matchArgument= matchArgument;
        mGetRescheduleAndRefund.orderid=mOrderDetailInfo.orderInfoBo.orderid;
        mGetRescheduleAndRefund.ticketnos=new ArrayList<>();

        if (mOrderInfo != null) {
            if (mGetRescheduleAndRefund.matchArgument == null) {
                mGetRescheduleAndRefund.matchArgument = new MTicketRuleMatchArgument();
            }
            mGetRescheduleAndRefund.matchArgument.SubProductId = mOrderDetailInfo.voyageInfoBos.get(0).SubProductId;
        }

        // One ticket number is added for each ticket, in list order, so the query covers every
        // passenger's ticket.
        for(int i=0;i<mOrderDetailInfo.ticketInfoBos.size();i++){
            mGetRescheduleAndRefund.ticketnos.add(mOrderDetailInfo.ticketInfoBos.get(i).ticketno);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initTopFlightInfo() {

        // The flight's voyage and ticket are chosen only once and then kept in fields. Detail type
        // 2 shows the second voyage and ticket when there is more than one; otherwise the first
        // are shown.
        regressionDetail.setOnClickListener(this);

        if (voyageInfoNewBo == null && ticketInfoNewBos == null) {
            if (mOrderDetailsType == 2 && mOrderDetailInfo.voyageInfoBos.size() > 1) {//换为返程
                voyageInfoNewBo = mOrderDetailInfo.voyageInfoBos.get(1);
                ticketInfoNewBos = mOrderDetailInfo.ticketInfoBos.get(1);
            } else {
                voyageInfoNewBo = mOrderDetailInfo.voyageInfoBos.get(0);
                ticketInfoNewBos = mOrderDetailInfo.ticketInfoBos.get(0);
            }

        }



        mTvFlightCommonInfoTicketPrice.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoInfrastructure.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoFuel.setVisibility(View.VISIBLE);;

        mTvFlightCommonTopAirlineName.setText(voyageInfoNewBo.carriername + voyageInfoNewBo.flightno);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String logoUrl = bundle.getString("flight_airline_logo", "");
                if (!TextUtils.isEmpty(logoUrl)) {
                    mIvFlightListItemDiscountType.load(logoUrl);
                }
            }
        }

        // A parse failure is only printed, so the date and time views keep their previous text.
        SimpleDateFormat allSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = allSdf.parse(voyageInfoNewBo.depttime);
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTime(date);
            mTvFlightCommonTopInfoTime.setText(DateUtil.dateFormat(date, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(dateTime));

            mTvFlightCommonTopDepTime.setText(DateUtil.dateFormat(date, "HH:mm"));
            date = allSdf.parse(voyageInfoNewBo.arrtime);
            mTvFlightCommonTopArrTime.setText(DateUtil.dateFormat(date, "HH:mm"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Date date = DateUtil.getDate(voyageInfoNewBo.arrtime);
        Calendar toDate = Calendar.getInstance();
        toDate.setTime(date);
        Calendar depDate = Calendar.getInstance();
        date = DateUtil.getDate(voyageInfoNewBo.depttime);
        depDate.setTime(date);
        // A departure and an arrival one calendar day apart show the next-day marker. For example,
        // 23:30 on day 120 and 01:10 on day 121 give 1.
        int days = Math.abs(depDate.get(Calendar.DAY_OF_YEAR) - toDate.get(Calendar.DAY_OF_YEAR));
        if (days == 1) {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.VISIBLE);
        } else {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.GONE);
        }

        StringBuilder depAirport = new StringBuilder();
        // "机场" is appended only when the name lacks it, and the terminal is added after a space
        // when present.
        if (voyageInfoNewBo.deptairportch.contains("机场")) {
            depAirport.append(voyageInfoNewBo.deptairportch);
        } else {
            depAirport.append(voyageInfoNewBo.deptairportch).append("机场");
        }
        if (!StringUtils.isEmpty(voyageInfoNewBo.orgjetquay)) {
            depAirport.append(" ");
            depAirport.append(voyageInfoNewBo.orgjetquay);
        }
        mTvFlightCommonTopDepAirport.setText(depAirport.toString());

        StringBuilder arrAirport = new StringBuilder();
        if (voyageInfoNewBo.arrairportch.contains("机场")) {
            arrAirport.append(voyageInfoNewBo.arrairportch);
        } else {
            arrAirport.append(voyageInfoNewBo.arrairportch).append("机场");
        }
        if (!StringUtils.isEmpty(voyageInfoNewBo.dstjetquay)) {
            arrAirport.append(" ");
            arrAirport.append(voyageInfoNewBo.dstjetquay);
        }
        mTvFlightCommonTopArrAirport.setText(arrAirport.toString());

        if (!StringUtils.isEmpty(voyageInfoNewBo.stopovercitych)) {
            mTvFlightCommonTopPassCity.setText("经停: " + voyageInfoNewBo.stopovercitych);
        }
        mTvFlightCommonTopDuration.setText(FlightUtils.calculateFlightSpendTime(voyageInfoNewBo.depttime, voyageInfoNewBo.arrtime));


        StringBuilder priceAndTypeText = new StringBuilder();
        if (!StringUtils.isEmpty(voyageInfoNewBo.discount)) {
            // The discount is in tenths: "85" becomes "8.5折" and "100" becomes "10.0折", while "0"
            // gives "0.0" and shows no discount text.
            int discountInt = Integer.parseInt(voyageInfoNewBo.discount);
            String discountStr = (discountInt / 10 + "." + discountInt%10).equals("0.0") ? "" : discountInt / 10 + "." + discountInt%10+"折" ;
            priceAndTypeText.append(voyageInfoNewBo.cabinname).append(voyageInfoNewBo.cabin).append(" ").append(discountStr);
        }
        mTvFlightCommonTopHaveMeal.setText(priceAndTypeText.toString());

        mTvFlightCommonInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(ticketInfoNewBos.ticketprice)));
        mTvFlightCommonInfoInfrastructure.setText("机建¥"+StringUtils.subZeroAndDot(String.valueOf(ticketInfoNewBos.sellairrax)));
        mTvFlightCommonInfoFuel.setText("燃油¥"+StringUtils.subZeroAndDot(String.valueOf(ticketInfoNewBos.selloilrax)));
    }


    /**
     * Reads the TMC views from inside mTmcDetail, so initDeriveView must run first. The
     * call-center callback opens the service web page, adding serviceId when a provider id is
     * known.
     */
    public void initTmcFootInfo() {
        String tmcNo = FlightAccountInfo.getAccountInfo().tmcNo;
        String userNo = FlightAccountInfo.getAccountInfo().userNo;
        String companyNo = FlightAccountInfo.getAccountInfo().companyNo;

        mTmcPhone = (TextView) mTmcDetail.findViewById(R.id.tv_tmc_info_content);
        mTmc = (TextView) mTmcDetail.findViewById(R.id.tv_tmc_service);
        TmcGetBaseValueUtil.setTmcNameAndPhoneNoText(mTmcPhone, mTmc, travelType, tmcNo, userNo, companyNo, new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                if (!StringUtils.isEmpty(ServiceProviderID)){
                    centerBuilder.append("&serviceId="+ServiceProviderID);
                }
                Bundle centerBundle = new Bundle();
                centerBundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
            }
        });
    }
}
