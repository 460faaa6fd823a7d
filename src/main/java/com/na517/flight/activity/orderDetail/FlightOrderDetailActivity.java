/*
 * Shows one flight order and drives the actions on it: paying, refunding, rescheduling, sharing,
 * reimbursement details, the price breakdown and airport navigation. onCreate reads the intent
 * extras and asks OrderDetailPresent for the order, and also for a linked order when the order
 * details type is 1 or 2. refreshOrderDetailView then builds every section through initView and
 * prepares the refund and reschedule request. Payment goes through atOncePay or
 * showMonthConfirmDialog, sometimes after a linked-order dialog, into FlightPayPresent, whose
 * results arrive in notifyPayResult. Dialog buttons come back to onPositiveBtnClick and
 * onNegtiveBtnClick, which branch on the tag each dialog was created with. mOrderInfo,
 * mOrderMoney, mReason, mPayType, mIsPayPersonal and mLinkOrderPayTogether are shared by these
 * paths, so each pay request reflects whichever dialog choices came before it.
 */
package com.na517.flight.activity.orderDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.RApplyRefundActivity;
import com.na517.flight.activity.REndorseActivity;
import com.na517.flight.activity.UnmatchStandarRuleReasonActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.common.dialog.FlightOderPriceDetaiPop;
import com.na517.flight.common.dialog.Na517CivilFailDialog;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogManager;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.common.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.flight.common.dialog.Na517SingleDialogFragmentCallBack;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.MQueryOrderResult;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.MTicketRuleMatchArgument;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.interfaceaddressbook.IBusinessGetOrderDetail;
import com.na517.flight.interfaceaddressbook.IQueryAddressInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.na517.flight.model.QueryAddressParam;
import com.na517.flight.model.ReimburseShowText;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.presenter.impl.FlightPayPresent;
import com.na517.flight.presenter.impl.OrderDetailPresent;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.GetRuleUtil;
import com.na517.hotel.model.AddressInfoModel;
import com.na517.hotel.widget.NavigationDialog;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * Acts as its own callback for dialogs, presenters, the address lookup and location, so each
 * asynchronous result lands in a method of this class and reads or changes the fields below.
 * REASON_CHOICE is declared further down and is the request code for the over-standard reason
 * screen.
 */
@SuppressLint("InflateParams")
@Instrumented
public class FlightOrderDetailActivity extends FlightBaseActivity implements Na517SingleDialogFragmentCallBack, View.OnClickListener, IBusinessGetOrderDetail, IFlightBusinessPay, Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule, IQueryAddressInfo, LocationResultListener {

    /**
     * Account of the signed-in user, read once in onCreate. getData, the request builders,
     * initView and goShareOrder read its fields directly, so they require it to be non-null.
     */
    private FlightAccountInfo accountInfo;

    /**
     * List entry passed in under queryOrderResult. It is read only when mOrderDetailsType is 1 or
     * 2: type 1 takes the linked order from its returnOrderInfo, and type 2 treats this entry
     * itself as the linked order.
     */
    private MTicketOrderInfoVo mFlightOrderItemInfo;
    /**
     * Amount to pay for this order. refreshOrderDetailView sets it from allpaymoney on every load,
     * and notifyPayResult replaces it with PayMoney when the server reports a price change.
     */
    private double mOrderMoney;
    /**
     * Refund and reschedule request, refilled by getRescheduleAndRefundRequestParam after each
     * load. The refund screen receives it whole, and the reschedule request copies its fields.
     */
    private GetRescheduleAndRefundReasonRuleRequest mGetRescheduleAndRefund = new GetRescheduleAndRefundReasonRuleRequest();
    /**
     * Copied from orderdisplayid in initView; it decides which buttons show and which share path
     * applies.
     */
    private int mOrderState;// 订单状态
    private String mOrderId;
    /**
     * These three are set only inside getPayRequestParameter, from the account, just before they
     * are copied into the pay request.
     */
    private String mStaffID;
    private String mCompanyID;
    private String mTMCID;

    private OrderDetailNewBean mOrderInfo;
    private InScrollListView mSlvPassenger;
    private TextView mOrderStatue, mOrderNum, mOrderPricetxt, mOrderSum, mPay, mTvFeeSum, mBaoxiao;
    private Button mApplyRefund, mApplyReschedule;
    private PayResult mOrderPayResponse;
    private OrderDetailPresent mOrderDetailPresent;
    private LinearLayout mInsuranceLayout, mLyPayContainer;

    /**
     * This instance, used as the context throughout, including in callbacks.
     */
    private Activity mContext;

    /**
     * Over-standard reason chosen on UnmatchStandarRuleReasonActivity. It is null until a choice
     * comes back. Once set, it is shown in place of the ticket's overbookingreason and is sent as
     * OverBookingReason in the pay request.
     */
    private String mReason = null;
    /*
     * 个人差标
     */
    private View mViewOverFlowStandard;
    private TextView mTvOverFlowStandard;
    private TextView mTvbackchangerule;


    private SPUtils mSPUtils;
    /**
     * Snapshot of the BusinessPersonalTag preference, taken in getData. notifyPayResult uses it to
     * send a successful payment to the cashier; initView reads the preference again instead of
     * this field.
     */
    private int mBussinessPersonalTag;
    /**
     * True once the user agrees to pay a linked order together with this one.
     * getPayRequestParameter then adds the linked order's amount and sets voyageType 1, and the
     * cashier also receives the linked order. Only the positive and negative dialog handlers
     * change it.
     */
    private boolean mLinkOrderPayTogether;
    private TextView mTvPayByAccount;
    private TextView mTvPayByPersonal;

    /**
     * 是否是个人支付
     */
    private boolean mIsPayPersonal = false;

    // 判断从哪儿个界面过来
    private int mOrderDetailsType = 0;
    private Animation mOperatingAnim;
    /**
     * Dialog tags for the linked-order question. AT_ONCE_PAY comes from the single pay and
     * personal pay buttons, MONTH_LINK_TIPS from the company pay button, and the button handlers
     * branch on them.
     */
    private static final String AT_ONCE_PAY = "atOncePay";
    private static final String MONTH_LINK_TIPS = "monthLinkTips";
    /**
     * Pay type for company payment. showMonthConfirmDialog sets it to 3 for clearing type 2 and to
     * 1 for clearing type 0; it stays 0 until then and is ignored while mIsPayPersonal is true.
     */
    private int mPayType;
    // 自助的用户编号
    private String mSelfStaffId;
    /**
     * Order state values compared with mOrderState. FILL_TICKET_ORDER also counts as issued when
     * the first voyage has a carrier that is not the empty string.
     */
    private static final int WAITTINGTOPAY = 0;
    private static final int OUTTICKETSUCESS = 2;
    private Animation mOperatingAnimDe;
    private static final int FILL_TICKET_ORDER = 6;
    // 成本中心
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;
    /**
     * Created anew on each navigation tap; onPause and locationSuccess stop it.
     */
    private GaodeLocation mLocationUtils;
    /**
     * Destination from setNavigation, handed to the navigation dialog once the current position is
     * known.
     */
    private AddressInfoModel mEndAddress;

    /**
     * Order matters here. mContext must be set before getData, which builds SPUtils and the
     * presenter from it. accountInfo must be read before getData, which puts its fields into the
     * linked order request. The arrow animations are used later, only by the price detail popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        mContext = this;
        // 设置标题
        setTitle("订单详情");
        accountInfo = FlightAccountInfo.getAccountInfo();
        if (accountInfo != null) {
            mSelfStaffId = accountInfo.staffId;
        }
        mViewOverFlowStandard = findViewById(R.id.ll_over_flow_standard);
        getData();
        // Arrow rotation for opening the price popup; mOperatingAnimDe below plays when the popup
        // closes. setFillAfter keeps the arrow in its end pose between the two instead of snapping
        // back.
        mOperatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.home_title_anim);
        // 画面停留再最后一帧
        mOperatingAnim.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        mOperatingAnim.setInterpolator(lin);

        mOperatingAnimDe = AnimationUtils.loadAnimation(mContext, R.anim.home_title_anim_down);
        mOperatingAnimDe.setFillAfter(true);
        LinearInterpolator lin1 = new LinearInterpolator();
        mOperatingAnimDe.setInterpolator(lin1);
    }

    /**
     * 加载界面
     */
    private void initView(OrderDetailNewBean orderInfo) {
        mOrderInfo = orderInfo;
        mOrderState = orderInfo.orderInfoBo.orderdisplayid;
        mInsuranceLayout = (LinearLayout) findViewById(R.id.insurance);
        mBaoxiao = (TextView) findViewById(R.id.baoxiao);
        mApplyRefund = (Button) findViewById(R.id.apply_refund);
        mApplyReschedule = (Button) findViewById(R.id.apply_reschedule);
        mPay = (TextView) findViewById(R.id.atonce_pay);
        mOrderSum = (TextView) findViewById(R.id.ordersum);
        mTvFeeSum = (TextView) findViewById(R.id.tv_fee_sum);
        mOrderStatue = (TextView) findViewById(R.id.orderstatue);
        mOrderNum = (TextView) findViewById(R.id.ordernum);
        mOrderPricetxt = (TextView) findViewById(R.id.tv_pricetxt);
        mSlvPassenger = (InScrollListView) findViewById(R.id.passenger);
        mTvbackchangerule = (TextView) findViewById(R.id.backchangerule);

        mTvOverFlowStandard = (TextView) findViewById(R.id.tv_over_flow_standard);

        // The cost center row is shown only for a non-null cost center with a non-empty name;
        // otherwise it keeps its layout visibility.
        if (mOrderInfo.orderInfoBo.costCenter != null
                && StringUtils.isNotEmpty(mOrderInfo.orderInfoBo.costCenter.costCenterName)) {
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mOrderInfo.orderInfoBo.costCenter.costCenterName);
        }

        // 拨打客服
        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_call_service);
        // TmcGetBaseValueUtil sets up the service line text and its call-center link from the
        // account's TMC, user and company numbers.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter,
                "*如有疑问，请点击 ",
                accountInfo.tmcNo,
                accountInfo.userNo,
                accountInfo.companyNo,
                new TmcGetBaseValueUtil.TMCListener() {

                    // Builds the service center web address. With a provider ID of SP01 the URL
                    // gains &serviceId=SP01, and without an ID the base path is used as is.
                    // mOrderInfo is read at tap time, so it reflects the latest load.
                    @Override
                    public void targetCallCenter() {
                        StringBuilder centerBuilder = new StringBuilder();
                        centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                        // 添加供应商ID
                        if (mOrderInfo != null && !StringUtils.isEmpty(mOrderInfo.orderInfoBo.ServiceProviderID)) {
                            centerBuilder.append("&serviceId=" + mOrderInfo.orderInfoBo.ServiceProviderID);
                        }
                        Bundle centerBundle = new Bundle();
                        centerBundle.putString("Url", centerBuilder.toString());
                        IntentUtils.startActivity(mContext,
                                BaseWebViewActivity.class, centerBundle,
                                true);
                    }
                });

        mTvbackchangerule.setOnClickListener(this);
        findViewById(R.id.tv_book_ticket).setOnClickListener(this);
        findViewById(R.id.orderpricedetail).setOnClickListener(this);
        findViewById(R.id.tv_click_detail).setOnClickListener(this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);

        mLyPayContainer = (LinearLayout) findViewById(R.id.ly_submit_pay);
        mTvPayByAccount = (TextView) findViewById(R.id.tv_submit_pay_by_company);
        mTvPayByPersonal = (TextView) findViewById(R.id.tv_submit_pay_by_personal);
        mTvPayByAccount.setOnClickListener(this);
        mTvPayByPersonal.setOnClickListener(this);

        // One specific application package hides personal pay; the single pay button is hidden for
        // the same package further down.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
            mTvPayByPersonal.setVisibility(View.GONE);
        }

        // 判断 如果个人 显示报销信息
        if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1 &&
                mOrderInfo.orderInfoBo.itinerarydispatchtypeid != 0) {
            findViewById(R.id.ll_baoxiao).setVisibility(View.VISIBLE);
            mBaoxiao.setOnClickListener(this);
        }

        // State 6 joins the refund and reschedule states only when there is a first voyage whose
        // carrier is not the empty string. A null carrier also passes, because only "" is
        // excluded.
        boolean isFillTicketShow = false;
        if (mOrderState == FILL_TICKET_ORDER && mOrderInfo.voyageInfoBos != null && mOrderInfo.voyageInfoBos.size() > 0
                && !"".equals(mOrderInfo.voyageInfoBos.get(0).carrier)) {
            isFillTicketShow = true;
        }
        // Refund and reschedule buttons show for states 2, 10, 11, 13 and 14, or for the state 6
        // case above, and are hidden otherwise. The share entries and the title share icon are
        // added here only when the package name does not contain that fragment.
        if (mOrderState == 2 || mOrderState == 10 || mOrderState == 11 || mOrderState == 13 || mOrderState == 14 || isFillTicketShow) {// 出票成功
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
                findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ll_apply_reschedule).setVisibility(View.VISIBLE);
            findViewById(R.id.v_line_apply_reschedule).setVisibility(View.VISIBLE);
            mApplyRefund.setVisibility(View.VISIBLE);
            mApplyReschedule.setVisibility(View.VISIBLE);
            mApplyRefund.setOnClickListener(this);
            mApplyReschedule.setOnClickListener(this);
        } else {
            findViewById(R.id.ll_apply_reschedule).setVisibility(View.GONE);
            findViewById(R.id.v_line_apply_reschedule).setVisibility(View.GONE);
            mApplyRefund.setVisibility(View.GONE);
            mApplyReschedule.setVisibility(View.GONE);
        }

        // 订单待支付
        if (mOrderState == WAITTINGTOPAY) {
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
                findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.pay_container).setVisibility(View.VISIBLE);
            findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
            // 个人支付
            if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1) {
                mPay.setVisibility(View.VISIBLE);
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                    mPay.setVisibility(View.GONE);
                }
                mPay.setOnClickListener(this);
            } else if (mOrderInfo.ClearingParam == null
                    && mSPUtils.getValue("BusinessPersonalTag", 0) == 0) {
                mPay.setVisibility(View.VISIBLE);
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                    mPay.setVisibility(View.GONE);
                }
                mPay.setOnClickListener(this);
            } else if ((mOrderInfo.ClearingParam.ClearingType != 0 && mOrderInfo.ClearingParam.ClearingType != 2
                    && mOrderInfo.ClearingParam.ClearingType != 99
                    || mOrderInfo.ClearingParam.StaffIsMonthlyBlance != 0)
                    && mOrderInfo.ClearingParam.ClearingType != 1) {
                mLyPayContainer.setVisibility(View.VISIBLE);

            } else {
                mPay.setVisibility(View.VISIBLE);
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                    mPay.setVisibility(View.GONE);
                }
                mPay.setOnClickListener(this);
            }

        } else {
            findViewById(R.id.pay_container).setVisibility(View.GONE);
            findViewById(R.id.orderpricedetail).setVisibility(View.VISIBLE);
        }

        // Hides both share entries for packages whose name contains that fragment, whatever the
        // state; the title share icon was never added for them.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            findViewById(R.id.tv_share_order).setVisibility(View.GONE);
            findViewById(R.id.view_share_order).setVisibility(View.GONE);
        }
        // The insurance list is loaded only when the order has at least one insurance entry.
        if (mOrderInfo.insuranceInfos != null && mOrderInfo.insuranceInfos.size() != 0) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            loadInsurance();
        }

        mOrderSum.setText(getString(R.string.flight_order_detail_money_rmb) + orderInfo.orderInfoBo.allpaymoney);

        // Joins the label, a yen sign and the amount in one color, with the amount sized at 24
        // times the display density.
        SpannableStringBuilder sb = new SpannableStringBuilder("支付金额:");
        sb.append(SpannableStringUtils.setTextColor("\u00a5", Na517SkinManager.
                getColorArgbByContext(mContext, R.color.the_amount_of_the_font)));
        sb.append(SpannableStringUtils.setColorAndSize(orderInfo.orderInfoBo.allpaymoney + "",
                Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font), (int) DisplayUtil.DENSITY * 24));

        mTvFeeSum.setText(sb);
        mOrderStatue.setText(orderInfo.orderInfoBo.orderdisplayname);
        mOrderStatue.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext,
                1, orderInfo.orderInfoBo.orderdisplayid));
        // State 0 relabels the price line. State 3 hides the total, its label and the price detail
        // entry.
        if (orderInfo.orderInfoBo.orderdisplayid == 0) {
            mOrderPricetxt.setText("待付金额");
        } else if (orderInfo.orderInfoBo.orderdisplayid == 3) {
            mOrderSum.setVisibility(View.GONE);
            mOrderPricetxt.setVisibility(View.GONE);
            findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
        }

        mOrderNum.setText(orderInfo.orderInfoBo.orderid);

        // These read mOrderInfo, so they run after it is assigned at the top of this method.
        loadVoyageInfo();
        loadTicketInfo();
        loadContacter();
    }

    /**
     * 获取传递参数
     */
    private void getData() {
        mSPUtils = new SPUtils(mContext);
        mBussinessPersonalTag = mSPUtils.getValue("BusinessPersonalTag", 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderId = bundle.getString("order_detail_id");
            mOrderDetailsType = bundle.getInt("order_details_type");
            // orderitemvo
            mFlightOrderItemInfo = (MTicketOrderInfoVo) bundle
                    .getSerializable("queryOrderResult");
        }
        // The presenter keeps the linked order fetched here. The pay paths read it through
        // getAnotherOrderInfo and treat null as not loaded yet.
        mOrderDetailPresent = new OrderDetailPresent(this, mContext);
        mOrderDetailPresent.getOrderDetail();
        // Linked order request: the same account fields as getOrderDetailParamas, with Orderid
        // taken from the list entry instead of the extras.
        JSONObject param = new JSONObject();
        param.put("TMCNo", accountInfo.tmcNo);
        param.put("CorpNo", accountInfo.companyNo);
        param.put("UserNo", accountInfo.staffId);
        // 获取关联订单详情
        if (mOrderDetailsType == 1) {
            param.put("Orderid", mFlightOrderItemInfo.returnOrderInfo.orderId);
            mOrderDetailPresent.getAnotherOrderDetail(param);
        } else if (mOrderDetailsType == 2) {
            param.put("Orderid", mFlightOrderItemInfo.orderid);
            mOrderDetailPresent.getAnotherOrderDetail(param);
        }

    }

    @SuppressLint("SetTextI18n")
    public void loadVoyageInfo() {
        VoyageInfoNewBo voyageInfoBo = mOrderInfo.voyageInfoBos.get(0);
        TicketInfoNewBos ticketInfoBo = mOrderInfo.ticketInfoBos.get(0);
        // 经停城市
        if (voyageInfoBo.stopovercitych != null && !voyageInfoBo.stopovercitych.isEmpty()) {
            // The stop row is shown only for a non-empty stop city; this method never hides it.
            findViewById(R.id.stopcity_tx).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.stopcity)).setText(voyageInfoBo.stopovercitych);
        }
        // 航班号
        ((TextView) findViewById(R.id.refund_type)).setText(voyageInfoBo.carriername + voyageInfoBo.flightno);
        // 舱位名称
        ((TextView) findViewById(R.id.refund_flight_data)).setText(voyageInfoBo.cabinname);
        ((TextView) findViewById(R.id.refund_start_city)).setText(voyageInfoBo.deptcitych);
        ((TextView) findViewById(R.id.refund_end_city)).setText(voyageInfoBo.arrcitych);
        ((TextView) findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.deptairportch) + voyageInfoBo.orgjetquay);
        ((TextView) findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.arrairportch) + voyageInfoBo.dstjetquay);

        // The calendar is set from depttime so that the second half of the date line can be
        // derived from it; the first half is depttime formatted as yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
        // 起飞日期
        ((TextView) findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
        // 起飞时间
        ((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm"));
        // 落地时间
        ((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm"));
        // When the string that setDateStr returns for departure and arrival contains 一, a red "
        // +1" at size 20 is appended to the arrival time.
        if (StringUtils.setDateStr(voyageInfoBo.depttime, voyageInfoBo.arrtime).contains("一")) {
            ((TextView) findViewById(R.id.refund_end_time)).append(SpannableStringUtils.setColorAndSize(" +1", Color.RED, 20));
        }
        // 超标原因
        if (mReason != null && mReason.length() != 0) {
            // The reason chosen by the user is shown first, then the ticket's overbookingreason;
            // otherwise the row is hidden. onActivityResult makes the row visible again.
            mTvOverFlowStandard.setText(mReason);
        } else {

            if (ticketInfoBo.overbookingreason != null && ticketInfoBo.overbookingreason.length() != 0) {
                mTvOverFlowStandard.setText(ticketInfoBo.overbookingreason);
            } else {
                mViewOverFlowStandard.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载乘客信息
     */
    public void loadTicketInfo() {
        // Rows are bound from a list that starts empty. After setAdapter, the order's tickets are
        // added and notifyDataSetChanged redraws.
        ArrayList<TicketInfoNewBos> ticketInfoBoses = new ArrayList<TicketInfoNewBos>();
        BaseListAdapter<TicketInfoNewBos> passengerAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, ticketInfoBoses, R.layout.passager_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, final TicketInfoNewBos ticketInfoBo) {
                holder.setText(R.id.passager_name, ticketInfoBo.username);
                holder.setText(R.id.passager_ticket_type, ticketInfoBo.passengertypename);
                holder.setText(R.id.txt_idcard, ticketInfoBo.cardtypename);
                SVGImageView standardView = (SVGImageView) holder.getView(R.id.iv_business_standard);

                // isoverstandard 1 shows the warning icon and the detail text, 2 shows the
                // matching icon without detail, and any other value hides the icon but keeps its
                // space.
                if (ticketInfoBo.isoverstandard == 1) {
                    standardView.setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_business_standard).setVisibility(View.VISIBLE);
                    standardView.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar, R.color.warning_hint);
                    StringBuilder details = new StringBuilder();
                    if (ticketInfoBo.overStandardDetail != null) {
                        // Only entries whose whole key is digits are joined, in the map's key
                        // order and with no separator. Keys 1 and 2 mapping to A and B, plus a key
                        // named note, give AB or BA.
                        Set<String> keys = ticketInfoBo.overStandardDetail.keySet();
                        for (String detail : keys) {
                            if (detail.matches("[0-9]{1,}")) {
                                details.append(ticketInfoBo.overStandardDetail.get(detail));
                            }
                        }
                    }
                    holder.setText(R.id.tv_business_standard, details.toString());
                } else if (ticketInfoBo.isoverstandard == 2) {
                    standardView.setSvgResAndColor(R.drawable.svg_icon_match_standar, R.color.ordinary_prompt);
                    holder.getView(R.id.ll_business_standard).setVisibility(View.GONE);
                } else {
                    standardView.setVisibility(View.INVISIBLE);
                    holder.getView(R.id.ll_business_standard).setVisibility(View.GONE);
                }
                // An empty ticket number hides the whole ticket number row.
                if (StringUtils.isNotEmpty(ticketInfoBo.ticketno)) {
                    holder.setText(R.id.passager_ticket_id, ticketInfoBo.ticketno);
                } else {
                    holder.getView(R.id.ticketnumberll).setVisibility(View.GONE);
                }
                // 判断是否是高管
                if ((!StringUtils.isNullOrEmpty(mSelfStaffId) && mSelfStaffId.equals(ticketInfoBo.StaffNo))
                        || ticketInfoBo.IsSeniorExecutive != 1) {
                    holder.setText(R.id.passager_phone, ticketInfoBo.passengerphonenum);
                    holder.setText(R.id.passager_idcard, ticketInfoBo.cardno);
                } else {
                    holder.setText(R.id.passager_phone, StringUtils.hideIdCardNum(ticketInfoBo.passengerphonenum, -1));
                    holder.setText(R.id.passager_idcard, StringUtils.hideIdCardNum(ticketInfoBo.cardno, ticketInfoBo.cardtype));
                }
            }
        };
        mSlvPassenger.setAdapter(passengerAdapter);
        ticketInfoBoses.addAll(mOrderInfo.ticketInfoBos);
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载保险
     */
    private void loadInsurance() {
        // Entries are keyed by InsuranceProductID, so one row appears per product and a later
        // entry replaces an earlier one with the same ID. Rows follow the HashMap's key order, not
        // the server's order.
        HashMap<String, InsuranceNewBos> insuranceMap = new HashMap<String, InsuranceNewBos>();
        for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos) {
            insuranceMap.put(insuranceBos.InsuranceProductID, insuranceBos);
        }
        ArrayList<InsuranceNewBos> insuranceBoses = new ArrayList<InsuranceNewBos>();
        Set<String> insuranceSet = insuranceMap.keySet();
        for (String key : insuranceSet) {
            insuranceBoses.add(insuranceMap.get(key));
        }
        InScrollListView slvInsurance = (InScrollListView) findViewById(R.id.slv_insurance);
        BaseListAdapter<InsuranceNewBos> insuranceAdapter = new BaseListAdapter<InsuranceNewBos>(mContext, insuranceBoses, R.layout.insurance_item) {
            @Override
            public void getView(BaseViewHolder holder, final InsuranceNewBos insuranceBo) {
                holder.setText(R.id.tv_insurance_name, insuranceBo.InsuranceTypeName);
                // Price per person followed by /人× and the count of tickets on the order, so three
                // tickets end in ×3; the count is not the number of entries for this product.
                holder.setText(R.id.tv_insurance_price_and_sum, "￥" + insuranceBo.InsurancePrice + "/人×" + mOrderInfo.ticketInfoBos.size());
                holder.getView(R.id.iv_insurance_explain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailActivity.class);

                        // The explain icon opens the product's AppInsureCommentAddress in a web
                        // view, passed under the extra key url.
                        Intent intent2InsuranceDetail = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
                        intent2InsuranceDetail.putExtra("url", insuranceBo.AppInsureCommentAddress);
                        FlightOrderDetailActivity.this.startActivity(intent2InsuranceDetail);
                    }
                });
            }
        };
        slvInsurance.setAdapter(insuranceAdapter);
        insuranceAdapter.notifyDataSetChanged();
    }

    private void loadContacter() {
        TextView textName = (TextView) findViewById(R.id.contacter_name);
        TextView textPhone = (TextView) findViewById(R.id.contacter_phone);
        // The contact name is shown as given; the phone is masked the same way as passenger
        // phones.
        textName.setText(mOrderInfo.orderInfoBo.linkman);
        textPhone.setText(StringUtils.hideIdCardNum(mOrderInfo.orderInfoBo.linkphone, -1));
    }

    @Override
    public JSONObject getOrderDetailParamas() {
        JSONObject param = new JSONObject();
        param.put("Orderid", mOrderId);
        param.put("TMCNo", accountInfo.tmcNo);
        param.put("CorpNo", accountInfo.companyNo);
        param.put("UserNo", accountInfo.staffId);
        return param;
    }

    @Override
    public void refreshOrderDetailView(OrderDetailNewBean orderInfo) {
        initView(orderInfo);
        getRescheduleAndRefundRequestParam();
        mOrderMoney = orderInfo.orderInfoBo.allpaymoney;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailActivity.class);

        int resId = view.getId();
        if (resId == R.id.backchangerule) {
            // 退改签规则
            MobclickAgent.onEvent(mContext, "DDLB_YCP_TGQGY");
            // Built on this activity as its IBusinessRescheduleRule, which this class supplies
            // through getRescheduleRuleParameter and nofifyRescheduleRule.
            RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
            rescheduleRulePresent.flightCabinSelectBuisness(mContext);
        } else if (resId == R.id.orderpricedetail) {
            MobclickAgent.onEvent(mContext, "");
            Bundle bundle = new Bundle();

            // Price figures come from the first ticket only, with the ticket count under Person;
            // Double.valueOf(...).toString() gives text such as 850.0.
            bundle.putString("SalePrice", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).sellsalesprice.doubleValue()).toString());

            bundle.putString("AduFee", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).selloilrax.doubleValue() + mOrderInfo.ticketInfoBos.get(0).sellairrax.doubleValue()).toString());

            bundle.putString("ServiceFee", Double.valueOf(mOrderInfo.orderInfoBo.servicefee).toString());

            bundle.putString("MailFee", Double.valueOf(mOrderInfo.orderInfoBo.itinerarytotalmoney.doubleValue()).toString());

            bundle.putInt("Person", mOrderInfo.ticketInfoBos.size());

            // The price detail dialog and the popup take the same bundle keys. AduFee is the sum
            // of the oil and airport fees, for example 50.0 plus 10.0 gives "60.0". insuranceInfos
            // may be null for an order without insurance.
            HashMap<String, InsuranceNewBos> insuranceMap = new HashMap<String, InsuranceNewBos>();
            if (mOrderInfo.insuranceInfos != null) {
                for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos) {
                    insuranceMap.put(insuranceBos.InsuranceProductID, insuranceBos);
                }
            }

            // Each deduplicated product becomes its name, a comma and its SellPrice, so a product
            // named Delay gives Delay followed by a comma and that price. An order without
            // insurance sends an empty list.
            ArrayList<InsuranceNewBos> insuranceArrayList = new ArrayList<InsuranceNewBos>(insuranceMap.values());
            ArrayList<String> insuranceValueList = new ArrayList<String>();
            for (InsuranceNewBos insuranceBos : insuranceArrayList) {
                insuranceValueList.add(insuranceBos.InsuranceTypeName + "," + insuranceBos.SellPrice);
            }
            bundle.putSerializable("insuranceValueList", insuranceValueList);
            // taxFee is added only when it is non-null, so otherwise the bundle has no such key.
            if (mOrderInfo.ticketInfoBos.get(0).taxFee != null) {
                bundle.putString("taxFee", String.valueOf(mOrderInfo.ticketInfoBos.get(0).taxFee));
            }
            FragmentManager mOrderpricedetailFragmentManager = getSupportFragmentManager();
            Na517DialogManager.showDialogFragment(mOrderpricedetailFragmentManager,
                    new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.ORDERPRICEDETAIL, "ORDERPRICEDETAIL").creat(), null, this, bundle);
        } else if (resId == R.id.tv_click_detail) {
            // Same figures as the price detail dialog, shown as a popup above the pay container.
            // The arrow turns when the popup opens and turns back in the dismiss listener.
            $(R.id.home_arrow_image).startAnimation(mOperatingAnim);

            Bundle bundle1 = new Bundle();

            bundle1.putString("SalePrice", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).sellsalesprice.doubleValue()).toString());

            bundle1.putString("AduFee", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).selloilrax.doubleValue() + mOrderInfo.ticketInfoBos.get(0).sellairrax.doubleValue()).toString());

            bundle1.putString("ServiceFee", Double.valueOf(mOrderInfo.orderInfoBo.servicefee).toString());

            bundle1.putString("MailFee", Double.valueOf(mOrderInfo.orderInfoBo.itinerarytotalmoney.doubleValue()).toString());

            bundle1.putInt("Person", mOrderInfo.ticketInfoBos.size());

            HashMap<String, InsuranceNewBos> insuranceMap1 = new HashMap<String, InsuranceNewBos>();
            if (mOrderInfo.insuranceInfos != null) {
                for (InsuranceNewBos allinsState : mOrderInfo.insuranceInfos) {
                    insuranceMap1.put(allinsState.InsuranceProductID, allinsState);
                }
            }

            ArrayList<InsuranceNewBos> insuranceArrayList1 = new ArrayList<InsuranceNewBos>(insuranceMap1.values());
            ArrayList<String> insuranceValueList1 = new ArrayList<String>();
            for (InsuranceNewBos allinsState : insuranceArrayList1) {
                insuranceValueList1.add(allinsState.InsuranceTypeName + "," + allinsState.SellPrice);
            }
            bundle1.putSerializable("insuranceValueList", insuranceValueList1);

            if (mOrderInfo.ticketInfoBos.get(0).taxFee != null) {
                bundle1.putString("taxFee", String.valueOf(mOrderInfo.ticketInfoBos.get(0).taxFee));
            }
            FlightOderPriceDetaiPop flightOderPriceDetaiPop = new FlightOderPriceDetaiPop(mContext, bundle1);
            flightOderPriceDetaiPop.showUp(findViewById(R.id.pay_container));
            flightOderPriceDetaiPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    $(R.id.home_arrow_image).startAnimation(mOperatingAnimDe);
                }
            });
        } else if (resId == R.id.atonce_pay) {
            atOncePay();
        } else if (resId == R.id.baoxiao) {

            // The reimbursement type comes from the first ticket: itinerary and insurance both 1,
            // itinerary only, or insurance only. With both flags 0, or with other values, the type
            // stays unset. The mail details come from the order.
            Bundle reimburse = new Bundle();
            ReimburseShowText reimburseShowText = new ReimburseShowText();
            if (mOrderInfo.ticketInfoBos.get(0).needitinerary == 1 && mOrderInfo.ticketInfoBos.get(0).needinsurance == 1) {
                reimburseShowText.type = "行程单+保险发票";
            } else if (mOrderInfo.ticketInfoBos.get(0).needitinerary == 1 && mOrderInfo.ticketInfoBos.get(0).needinsurance == 0) {
                reimburseShowText.type = "行程单";
            } else if (mOrderInfo.ticketInfoBos.get(0).needitinerary == 0 && mOrderInfo.ticketInfoBos.get(0).needinsurance == 1) {
                reimburseShowText.type = "保险发票";
            }
            reimburseShowText.itineraryDispatchTypeName = mOrderInfo.orderInfoBo.itinerarydispatchtypename;
            reimburseShowText.mailFee = String.valueOf(mOrderInfo.orderInfoBo.itineraryexpressmoney);
            reimburseShowText.mailAddress = mOrderInfo.orderInfoBo.postaddress;
            reimburseShowText.receiver = mOrderInfo.orderInfoBo.recipientname;
            reimburseShowText.phonumber = mOrderInfo.orderInfoBo.recipientphonenum;

            reimburse.putSerializable("reimburse", reimburseShowText);

            qStartActivity(ReimburseActivity.class, reimburse);
        } else if (resId == R.id.apply_reschedule) {
            // 我要改签
            MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ");
            // RuleArg is the same object as the stored matchArgument, so the SubProductId written
            // below is also written into mGetRescheduleAndRefund.
            EndorseAndRuleReq param = new EndorseAndRuleReq();
            param.CorpNo = mGetRescheduleAndRefund.cropno;
            param.OrderId = mGetRescheduleAndRefund.orderid;
            param.TMCNo = mGetRescheduleAndRefund.tmcno;
            param.UserNo = mGetRescheduleAndRefund.userno;
            param.RuleArg = mGetRescheduleAndRefund.matchArgument;
            if (mOrderInfo != null) {
                if (param == null) {
                    param.RuleArg = new MTicketRuleMatchArgument();
                }
                param.RuleArg.SubProductId = mOrderInfo.voyageInfoBos.get(0).SubProductId;
            }
            REndorseActivity.entryEndorse(mContext, mOrderInfo, param);
        } else if (resId == R.id.apply_refund) {
            // 我要退票
            MobclickAgent.onEvent(mContext, "DDLB-YCP-WYTP");
            // The refund screen gets the prepared request model and the whole order.
            Bundle refund = new Bundle();
            refund.putSerializable("rescheduleandchange", mGetRescheduleAndRefund);
            refund.putSerializable("orderinfo", mOrderInfo);
            qStartActivity(RApplyRefundActivity.class, refund);
        } else if (resId == R.id.ll_over_flow_standard) {

            // Reachable only after onActivityResult has attached this listener; the current reason
            // is passed under reason.
            Bundle bundleStandard = new Bundle();
            bundleStandard.putString("reason", mReason);
            IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class,
                    bundleStandard, REASON_CHOICE);
        } else if (resId == R.id.tv_submit_pay_by_personal) {
            // 公务员验证方式为财政预算单位时，只能使用企业支付
            if (mOrderInfo.ticketInfoBos.get(0).CivilServantAuthenTypeID == 2) {

                new Na517CivilFailDialog(mContext,
                        SpannableStringUtils.setTextColor("此订单公务员验证方式为财政预算单位，只能使用企业支付", R.color.color_1e1e1e)).show();

            } else {
                atOncePay();
            }
        } else if (resId == R.id.tv_submit_pay_by_company) {

            // Clears personal mode, then routes like atOncePay. Type 0 goes straight to
            // confirmation; types 1 and 2 first ask about the linked order when its state is 1 or
            // 21. mLinkOrderPayTogether is not reset here, so it keeps the last dialog answer.
            mIsPayPersonal = false;
            if (mOrderDetailsType == 0) {
                showMonthConfirmDialog();
            } else if (mOrderDetailsType == 1) {
                // 待支付，待出票
                if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1
                        || mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
                    showLinkNoPayDialog(MONTH_LINK_TIPS);
                } else {
                    showMonthConfirmDialog();
                }
            } else if (mOrderDetailsType == 2) {
                // 待支付，待出票
                if (mFlightOrderItemInfo.orderstate == 1 || mFlightOrderItemInfo.orderstate == 21) {
                    showLinkNoPayDialog(MONTH_LINK_TIPS);
                } else {
                    showMonthConfirmDialog();
                }
            }

        } else if (resId == R.id.tv_book_ticket) {
            IntentUtils.startActivity(mContext, FlightSearchActivity.class);
        } else if (resId == R.id.tv_share_order) {
            goShareOrder();
        }
    }

    private void atOncePay() {
        // Type 0 pays at once. Types 1 and 2 ask about paying the linked order together when its
        // state is 1 or 21, and pay at once otherwise. Any other type does nothing. Paying goes
        // through continuePay, which switches to personal mode.
        if (mOrderDetailsType == 0) {
            continuePay();
        } else if (mOrderDetailsType == 1) {
            // 待支付，待出票
            if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1
                    || mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
                showLinkNoPayDialog(AT_ONCE_PAY);
            } else {
                continuePay();
            }
        } else if (mOrderDetailsType == 2) {
            // 待支付，待出票
            if (mFlightOrderItemInfo.orderstate == 1 || mFlightOrderItemInfo.orderstate == 21) {
                showLinkNoPayDialog(AT_ONCE_PAY);
            } else {
                continuePay();
            }
        }
    }

    /**
     * 显示关联订单未支付的对话框
     */
    private void showLinkNoPayDialog(String tag) {

        // The message names the linked order's first departure time and cities, taken from
        // returnOrderInfo for type 1 and from the list entry otherwise: a time, then CityA-CityB,
        // then the question.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您有关联订单\n");
        stringBuilder.append(mOrderDetailsType == 1 ? mFlightOrderItemInfo.returnOrderInfo.firstDeptTime : mFlightOrderItemInfo.firstdepttime).append(" ");
        if (mOrderDetailsType == 1) {
            stringBuilder.append(mFlightOrderItemInfo.returnOrderInfo.firstDeptCityCh).append("-").append(mFlightOrderItemInfo.returnOrderInfo.firstArrCityCh).append("\n");
        } else {
            stringBuilder.append(mFlightOrderItemInfo.firstdeptcitych).append("-").append(mFlightOrderItemInfo.firstarrcitych).append("\n");
        }
        stringBuilder.append("尚未支付，是否一起支付？");


        // The tag passed in becomes the dialog tag, which tells the button handlers which pay flow
        // asked. setBackable(false) forces an answer.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder3 =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, tag)
                        .setPostiveText("是")
                        .setNegativeText("否")
                        .setBackable(false)
                        .setNoFormatHtml(true)
                        .setDialogContext(stringBuilder.toString());

        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder3.creat(), null, this);
    }

    /**
     * 分享订单
     */
    private void goShareOrder() {
        // 分享参数
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        // companyNO takes the TMC number, staffNO the staff ID and userNO the user number.
        queryOrderShareParam.companyNO = accountInfo.tmcNo;
        queryOrderShareParam.staffNO = accountInfo.staffId;
        queryOrderShareParam.userNO = accountInfo.userNo;
        // Ticket type 0 shares unpaid orders with the unpaid template and opens
        // FlightForwardOrderActivity for state 2. Ticket type 1 uses one fixed template for unpaid
        // orders and another for states 2 and 6. Every other combination does nothing.
        queryOrderShareParam.dataId = mOrderId;
        //普通机票

        if (mOrderInfo.orderInfoBo.tickettype == 0) {
            // 待支付
            if (mOrderState == WAITTINGTOPAY) {
                // 友盟分享
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
                queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
            }
            // 已出票
            else if (mOrderState == OUTTICKETSUCESS) {
                // 友盟分享
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDXQ_FXAN");
                FlightForwardOrderActivity.entry(mContext, mOrderId);
            }
        }
        // 国际机票
        else if (mOrderInfo.orderInfoBo.tickettype == 1) {
            if (mOrderState == WAITTINGTOPAY) {  // 待支付
                // 友盟分享
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
                queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
            } else if (mOrderState == OUTTICKETSUCESS || mOrderState == FILL_TICKET_ORDER) {// 已出票
                // 友盟分享
                MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
            }

        }
    }

    /**
     * 获取退改签规则
     */
    private void getBackChangeRule() {
        // Builds the rule text locally when the server rule is not standard. A non-empty
        // UnStandardRule is split by GetRuleUtil, element 0 the endorse rule and element 1 the
        // refund rule, with SignChange 0. Otherwise fixed notices are shown with SignChange -1.
        // GetRuleUtil must return at least two elements.
        StringBuilder date = new StringBuilder();
        RefundEndorseModel model = new RefundEndorseModel();
        if (mOrderInfo.orderInfoBo != null && !StringUtils.isEmpty(mOrderInfo.voyageInfoBos.get(0).UnStandardRule)) {
            String[] re = GetRuleUtil.getRule(mOrderInfo.voyageInfoBos.get(0).UnStandardRule);
            model.EndorseRules = re[0];
            model.RefundRules = re[1];
            model.SignChange = 0;
            loadRule(model);
        } else {
            model.RefundRules = "该退票规则，请以航空公司最新规定为准";
            model.EndorseRules = "该改签规则，请以航空公司最新规定为准";
            model.SignChange = -1;
            loadRule(model);
        }


    }

    /*
     * 退改签请求参数
     */
    private void getRescheduleAndRefundRequestParam() {

        // Fills the refund and reschedule request from the first voyage and the first ticket.
        MTicketRuleMatchArgument matchArgument = new MTicketRuleMatchArgument();
        matchArgument.Carrier = mOrderInfo.voyageInfoBos.get(0).carrier;
        // Drops the first two characters, so a flight number CA1234 becomes 1234; the number must
        // be at least two characters long.
        matchArgument.FlightNo = mOrderInfo.voyageInfoBos.get(0).flightno.substring(2);
        matchArgument.OrderId = mOrderInfo.voyageInfoBos.get(0).orderid;
        matchArgument.OutTicketTime = mOrderInfo.orderInfoBo.outtickettime;
        matchArgument.SeatClass = mOrderInfo.voyageInfoBos.get(0).cabin;
        // String concatenation turns the ticket price into text.
        matchArgument.TicketPayPrice = "" + mOrderInfo.ticketInfoBos.get(0).ticketprice;
        matchArgument.TakeOffTime = mOrderInfo.voyageInfoBos.get(0).depttime;
        matchArgument.FormCity = mOrderInfo.voyageInfoBos.get(0).deptcity;
        matchArgument.ToCity = mOrderInfo.voyageInfoBos.get(0).arrcity;


        mGetRescheduleAndRefund.tmcno = accountInfo.tmcNo;
        mGetRescheduleAndRefund.cropno = accountInfo.companyNo;
        mGetRescheduleAndRefund.userno = accountInfo.userNo;
        mGetRescheduleAndRefund.matchArgument = matchArgument;
        mGetRescheduleAndRefund.orderid = mOrderInfo.orderInfoBo.orderid;
        // A new list on each load keeps ticket numbers from piling up across reloads. Every ticket
        // adds its number, empty ones included.
        mGetRescheduleAndRefund.ticketnos = new ArrayList<String>();
        if (mOrderInfo != null) {
            if (mGetRescheduleAndRefund != null) {
                if (mGetRescheduleAndRefund.matchArgument == null) {
                    mGetRescheduleAndRefund.matchArgument = new MTicketRuleMatchArgument();
                }
            }
            mGetRescheduleAndRefund.matchArgument.SubProductId = mOrderInfo.voyageInfoBos.get(0).SubProductId;
        }

        for (int i = 0; i < mOrderInfo.ticketInfoBos.size(); i++) {
            mGetRescheduleAndRefund.ticketnos.add(mOrderInfo.ticketInfoBos.get(i).ticketno);
        }

    }

    @Override
    public void onSingleBtnClick(String tag) {

    }

    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        mStaffID = accountInfo.staffId;
        mCompanyID = accountInfo.companyNo;
        mTMCID = accountInfo.tmcNo;
        PayRequestParameterNew parameter = new PayRequestParameterNew();

        parameter.CompanyID = mCompanyID;
        parameter.ISImmediatePay = false;
        parameter.OrderID = mOrderId;
        // 关联订单一起支付且价格未变化时，将两个订单的金额累加后发起支付
        if (mLinkOrderPayTogether && mOrderDetailPresent.getAnotherOrderInfo() != null && !isPriceChange) {
            parameter.OrderMoney = mOrderMoney + mOrderDetailPresent.getAnotherOrderInfo().orderInfoBo.allpaymoney;
        } else {
            parameter.OrderMoney = mOrderMoney;
        }
        parameter.OrderType = 1;
        parameter.StaffID = mStaffID;
        parameter.TMCID = mTMCID;
        parameter.OverBookingReason = mReason;
        // voyageType 1 marks a joint payment and 0 a single order.
        parameter.voyageType = !mLinkOrderPayTogether ? 0 : 1;
        if (mIsPayPersonal) {
            parameter.PayType = 2;
        } else {
            parameter.PayType = mPayType;
        }
        return parameter;
    }


    @Override
    public void notifyPayResult(PayResult payResult) {
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
            return;
        }
        mOrderPayResponse = payResult;

        if (!mOrderPayResponse.PayResult) {
            // 超标支付时返回失败
            if (mOrderPayResponse.IsOverStandard == 1) {
                if (mOrderPayResponse.ControlType == 1) {

                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "超标提醒", payResult.FailReason, "重新选择航班", "选择原因");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();

                            IntentUtils.startActivity(FlightOrderDetailActivity.this, FlightSearchActivity.class);
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("reason", mReason);
                            // The chosen reason comes back in onActivityResult and goes into the
                            // next pay request.
                            IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class,
                                    bundle, REASON_CHOICE);
                        }
                    });
                    dialog.show();
                    return;
                } else if (mOrderPayResponse.ControlType == 3) {

                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "超标提醒", payResult.FailReason, "取消", "重新选择航班");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.startActivity(FlightOrderDetailActivity.this, FlightSearchActivity.class);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
            }
            // The new amount is stored before asking. The GoPayWithPrice positive button reaches
            // the final else in onPositiveBtnClick, so the next pay request uses the new price.
            if (mOrderPayResponse.IsChangePrice) {
                // 价格变化
                mOrderMoney = payResult.PayMoney;
                Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                        new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoPayWithPrice")
                                .setPostiveText("去支付")
                                .setNegativeText("取消")
                                .setBackable(false)
                                .setDialogContext(mOrderPayResponse.FailReason);
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
            } else {
                ToastUtils.showMessage(mOrderPayResponse.FailReason);
            }
        } else {
            // 个人支付 跳转收银台
            if (mBussinessPersonalTag == 1 || mIsPayPersonal) {
                // Preference value 1 or personal mode sends the result to the cashier, which gets
                // the linked order only during a joint payment.
                BusinessPayByCashierUtil.goToCashier(mContext, payResult, mOrderInfo, mLinkOrderPayTogether ? mOrderDetailPresent.getAnotherOrderInfo() :
                        null, mOrderDetailsType, BizType.FLIGHT.getType());

            } else {
                if (mOrderPayResponse.PayResult) {
                    Bundle bundle = new Bundle();
                    bundle.putString("AccountNo", payResult.QsPayAccount);
                    // BalanceType is 1 for balance type 1 and 0 when the type is null or 0; any
                    // other value leaves the key out.
                    if (payResult.balanceType != null && payResult.balanceType != 0) {
                        if (payResult.balanceType == 1) {
                            bundle.putString("BalanceType", "1");
                        }
                    } else {
                        bundle.putString("BalanceType", "0");
                    }
                    bundle.putInt("fromType", 2);
                    // 设置跨渠道返回模型
                    bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromOrder(mOrderInfo));
                    qStartActivity(FlightPayResultActivity.class, bundle);
                    // Finishing removes this screen once the result screen has been started.
                    finish();
                }
            }

        }
    }

    /**
     * Starts an activity by class, adding extras only for a non-null bundle.
     */
    public void qStartActivity(Class<? extends Activity> activityClass,
                               Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, activityClass);
        startActivity(intent);
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        // 不是一起进行支付
        if (tag.equals(AT_ONCE_PAY)) {
            mLinkOrderPayTogether = false;
            continuePay();
        } else if (tag.equals(MONTH_LINK_TIPS)) {
            mLinkOrderPayTogether = false;
            showMonthConfirmDialog();
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // 支付失败
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            finish();
        } else if (tag.equals(AT_ONCE_PAY)) {
            // The flag is set before the check, so it stays true after the wait message. The
            // MONTH_LINK_TIPS branch sets it only once the linked order is present.
            mLinkOrderPayTogether = true;
            if (mOrderDetailPresent.getAnotherOrderInfo() == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
            } else {
                continuePay();
            }
        } else if (tag.equals(MONTH_LINK_TIPS)) {
            if (mOrderDetailPresent.getAnotherOrderInfo() == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
            } else {
                mLinkOrderPayTogether = true;
                // 按企业结算类型选择支付方式
                if (mOrderInfo.ClearingParam.ClearingType == 1) {
                    Bundle bundlePay = new Bundle();
                    bundlePay.putSerializable("OrderDetail", mOrderInfo);
                    bundlePay.putSerializable("anotherOrderDetail", mOrderDetailPresent.getAnotherOrderInfo());
                    bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
                    bundlePay.putBoolean("IsCreateOrder", false);
                    bundlePay.putString("OrderId", mOrderId);
                    bundlePay.putSerializable("OrderMoney", mOrderMoney);
                    bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
                    bundlePay.putInt("PayType", 1);
                    IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class,
                            bundlePay);
                } else if (mOrderInfo.ClearingParam.ClearingType == 99) {
                    Bundle bundlePay = new Bundle();
                    bundlePay.putSerializable("OrderDetail", mOrderInfo);
                    bundlePay.putSerializable("anotherOrderDetail", mOrderDetailPresent.getAnotherOrderInfo());
                    bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
                    bundlePay.putBoolean("IsCreateOrder", false);
                    bundlePay.putString("OrderId", mOrderId);
                    bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
                    bundlePay.putSerializable("OrderMoney", mOrderMoney);
                    bundlePay.putInt("PayType", 2);
                    IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class,
                            bundlePay);
                } else {
                    showMonthConfirmDialog();
                }
            }
        } else if (tag.equals("Confirm")) {
            // 避免重新加载 OrderDetail，传递 OrderDetail
            FlightPayPresent payPresent = new FlightPayPresent(this);
            // Confirm is reached only from showMonthConfirmDialog, after the company button has
            // cleared personal mode, so the pay request carries the mPayType set there.
            payPresent.mOrderId = mOrderId;
            payPresent.mOrderMoney = mOrderMoney;
            payPresent.mOrderDetail = mOrderInfo;
            payPresent.mIsCreateOrder = false;
            payPresent.getPayUrl(this, mLinkOrderPayTogether);
        } else {
            // 去支付
            FlightPayPresent payPresent = new FlightPayPresent(this);
            payPresent.getPayUrl(this, mLinkOrderPayTogether);
        }
    }

    /**
     * 个人支付
     */
    private void continuePay() {
        // Switches to personal mode before paying; the flag stays on until the company button
        // clears it.
        mIsPayPersonal = true;
        FlightPayPresent payPresent = new FlightPayPresent(this);
        payPresent.getPayUrl(this, mLinkOrderPayTogether);
    }

    /**
     * 显示月结和预存款确认对话框
     */
    private void showMonthConfirmDialog() {
        String notifyMsg = null;
        // Only clearing types 2 and 0 produce a message and a pay type. Type 99 leaves for
        // ContactWitchCorporateActivity with PayType 2, as a joint payment does. Any other type
        // shows the confirm dialog with a null message and leaves mPayType unchanged.
        if (mOrderInfo.ClearingParam.ClearingType == 2) {
            notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
            mPayType = 3;
        } else if (mOrderInfo.ClearingParam.ClearingType == 0) {
            notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
            mPayType = 1;
        } else if (mOrderInfo.ClearingParam.ClearingType == 99) {
            Bundle bundlePay = new Bundle();
            bundlePay.putSerializable("OrderDetail", mOrderInfo);
            bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
            bundlePay.putString("OrderId", mOrderId);
            bundlePay.putSerializable("OrderMoney", mOrderMoney);
            bundlePay.putInt("PayType", 2);
            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class,
                    bundlePay);
            return;
        }
        // Tagged Confirm, so the positive button takes the prefilled company pay path in
        // onPositiveBtnClick.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Confirm")
                        .setPostiveText("确认提交")
                        .setNegativeText("取消提交")
                        .setBackable(false)
                        .setDialogContext(notifyMsg);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }


    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Flight data comes from the first voyage and the ticket price from the first ticket. The
        // account numbers are those of the booking user, not the signed-in one.
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        VoyageInfoNewBo voyageInfoBo = mOrderInfo.voyageInfoBos.get(0);
        parameter.Carrier = voyageInfoBo.carrier;
        parameter.Flightno = voyageInfoBo.flightno;
        parameter.Fromcity = voyageInfoBo.deptcity;
        parameter.Tocity = voyageInfoBo.arrcity;
        parameter.Takeofftime = voyageInfoBo.depttime;
        parameter.Seatclass = voyageInfoBo.cabin;
        parameter.Orderid = mOrderInfo.orderInfoBo.orderid;
        parameter.Ticketparprice = mOrderInfo.ticketInfoBos.get(0).ticketprice;
        parameter.SubProductId = voyageInfoBo.SubProductId;
        if (!(mOrderInfo == null)) {
            // Ticket channel type 2 sets source type 9; otherwise Sourcetype keeps its default.
            if (mOrderInfo.orderInfoBo.ticketchanneltype == 2) {
                parameter.Sourcetype = 9;
            }
        }
        parameter.UserNo = mOrderInfo.orderInfoBo.bookinguserno;
        parameter.CorpNo = mOrderInfo.orderInfoBo.bookingusercorpno;
        parameter.TMCNo = mOrderInfo.orderInfoBo.bookingusertmcno;
        // An empty issue time, or one containing the substring 1900, is treated as unset and
        // replaced by the current time formatted as yyyy-MM-dd HH:mm:ss.
        if (!StringUtils.isEmpty(mOrderInfo.orderInfoBo.outtickettime) && !(mOrderInfo.orderInfoBo.outtickettime.contains("1900"))) {
            parameter.Outtickettime = mOrderInfo.orderInfoBo.outtickettime;
        } else {
            parameter.Outtickettime = TimeUtils.getFormatTimeStr(
                    System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        // A null model still opens the rule dialog, with no model. With IsStandardRule 1 on the
        // first voyage the returned model is shown; otherwise it is ignored and getBackChangeRule
        // builds the text locally.
        if (model == null)
        {
            loadRule(null);
            return;
        } else {

            if (mOrderInfo.voyageInfoBos.get(0).IsStandardRule == 1) {
                loadRule(model);
            } else {
                getBackChangeRule();
            }
        }

    }

    @Override
    public void rightBtnClick() {
        // The title right button, which initView gives the share icon, shares the order.
        MobclickAgent.onEvent(mContext, "FXYW_JP_YCP");
        goShareOrder();
    }

    @Override
    public QueryAddressParam getNavigationParam() {
        // Points navigation at the departure airport of the first voyage; with no voyages, only
        // businessType 1 is set.
        QueryAddressParam param = new QueryAddressParam();
        param.businessType = 1;
        ArrayList<VoyageInfoNewBo> mVoyageInfoBos = mOrderInfo.voyageInfoBos;
        if (mVoyageInfoBos != null && mVoyageInfoBos.size() > 0) {
            param.cityName = mVoyageInfoBos.get(0).deptcitych;
            param.code = mVoyageInfoBos.get(0).deptairport;
            param.poiAddress = mVoyageInfoBos.get(0).deptairportch;
            param.airPortTerminal = mVoyageInfoBos.get(0).orgjetquay;
        }
        return param;
    }

    private void loadRule(RefundEndorseModel model) {
        // Opens the rule dialog with tag " " and the model under refundendorsemodel, which may be
        // null; back dismisses it.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ")
                .setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);

    }


    /**
     * Request code for the reason chooser, used by the reason row and by the over-standard pay
     * dialog.
     */
    private static final int REASON_CHOICE = 20003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the reason chooser with extras is handled. The reason is stored,
        // its row is shown and made clickable, and the order is requested again. loadVoyageInfo
        // prefers mReason, so later loads keep showing it over the ticket's own reason.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REASON_CHOICE:
                    // 获取返回内容
                    if (data != null) {
                        Bundle bundleReason = data.getExtras();
                        if (bundleReason != null) {
                            // 超标原因
                            mReason = bundleReason.getString("Reason");
                            mViewOverFlowStandard.setVisibility(View.VISIBLE);
                            mTvOverFlowStandard.setText(mReason);
                            mViewOverFlowStandard.setOnClickListener(this);
                            // 重新获取订单
                            OrderDetailPresent mOrderDetailPresent = new OrderDetailPresent(this, mContext);
                            mOrderDetailPresent.getOrderDetail();
                        }
                    }

                    break;


            }
        }

    }

    @Override
    public void setNavigation(AddressInfoModel data) {
        // Receives the departure airport address and shows the car and navigation rows, hiding the
        // car row for packages whose name contains that fragment. Tapping the car row only records
        // an analytics event.
        mEndAddress = data;
        findViewById(R.id.view_car).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_car).setVisibility(View.VISIBLE);
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            findViewById(R.id.ll_use_car).setVisibility(View.GONE);
            findViewById(R.id.view_divider).setVisibility(View.GONE);
        }
        findViewById(R.id.ll_use_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "JPDD_YCP_YJJC");
            }
        });

        findViewById(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "JPDD_YCP_YJDH");
                // A loading dialog covers the wait; locationSuccess and locationFail both dismiss
                // it.
                showLoadingDialog();
                mLocationUtils = new GaodeLocation(mContext);
                mLocationUtils.startLocation();
                mLocationUtils.setLocationListener(FlightOrderDetailActivity.this);
            }
        });
    }

    @Override
    protected void onPause() {
        // Stops any running location request when the screen leaves the foreground.
        super.onPause();
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // The origin is the current coordinates, with district, street and address joined without
        // separators. The destination is the address from setNavigation. Location stops after this
        // first fix.
        dismissLoadingDialog();
        NavigationDialog dialog = new NavigationDialog(mContext, locationResultModel.getLatitude(),
                locationResultModel.getLongitude(), locationResultModel.getDistrict() + locationResultModel.getStreet()
                + locationResultModel.getAddress(), mEndAddress);
        dialog.show();
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    @Override
    public void locationFail() {
        // Only the loading dialog is closed here; onPause stops the location request.
        dismissLoadingDialog();
        ToastUtils.showMessage("定位失败，请重试");
    }

    /**
     * 支付失败对话框
     *
     * @param message
     */
    @Override
    public void showSinglePayErrorDialog(String message) {
        // The GoOrderList tag makes the positive button open the order list and close this screen.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                        .setPostiveText("去订单列表")
                        .setNegativeText("取消")
                        .setBackable(false)
                        .setDialogContext(message);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }
}
