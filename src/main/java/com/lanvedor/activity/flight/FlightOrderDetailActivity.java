/*
 * Shows one flight order's details and drives the actions the user can take on it: paying,
 * refunding, rescheduling, viewing refund and change rules, sharing, and booking a car or
 * navigating to the departure airport. onCreate calls getData, which reads the intent extras and
 * asks OrderDetailPresent for this order and, for detail types 1 and 2, for the linked order too.
 * The loaded order arrives in refreshOrderDetailView, which fills the screen through initView and
 * then builds the refund and reschedule request. Click handlers and dialog callbacks share state
 * through fields such as mOrderInfo, mLinkOrderPayTogether, mIsPayPersonal and mPayType. The
 * payment path ends in PayPresent.getPayUrl, which takes its request from getPayRequestParameter
 * and reports back through notifyPayResult.
 */
package com.lanvedor.activity.flight;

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
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.activity.share.FlightForwardOrderActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.flight.IBusinessGetOrderDetail;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.IQueryAddressInfo;
import com.lanvedor.business.flight.OrderDetailPresent;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.flight.QueryAddressInfoPresent;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.EndorseAndRuleReq;
import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.request.model.ReimburseShowText;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.MTicketOrderInfoVo;
import com.lanvedor.business.response.model.MTicketRuleMatchArgument;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517CivilFailDialog;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.dialog.Na517SingleDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.QueryAddressParam;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.lanvedor.utils.GetRuleUtil;
import com.tools.common.util.SPUtils;
import com.na517.flight.common.dialog.FlightOderPriceDetaiPop;
import com.lanvedor.widget.NavigationDialog;
import com.epectravel.epec.trip.R;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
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
 * One instance is the callback target for every presenter, dialog fragment, click listener and
 * location listener it creates, always passing itself as this. Those callbacks therefore talk to
 * each other through the fields below rather than through arguments.
 */
@Instrumented
@SuppressLint("InflateParams")
public class FlightOrderDetailActivity extends FlightBaseActivity implements
		Na517SingleDialogFragmentCallBack, View.OnClickListener,
		IBusinessGetOrderDetail, IBusinessPay,
		Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule,
		IQueryAddressInfo, LocationResultListener {
	/**
	 * Dialog tags for the "linked order is unpaid, pay both?" prompt. onPositiveBtnClick and
	 * onNegtiveBtnClick branch on these to resume either the personal payment path or the
	 * company-account path.
	 */
	private static final String AT_ONCE_PAY = "atOncePay";
	private static final String MONTH_LINK_TIPS = "monthLinkTips";
	private static final int WAITTINGTOPAY = 0;
	/**
	 * Order display id for which the refund and reschedule buttons are shown and sharing opens
	 * FlightForwardOrderActivity.
	 */
	private static final int OUTTICKETSUCESS = 2;
	/**
	 * Display id 6 shows the refund and reschedule buttons only when the first voyage's carrier is
	 * not the empty string.
	 */
	private static final int FILL_TICKET_ORDER = 6;
	/**
	 * Request code for UnmatchStandarRuleReasonActivity; onActivityResult handles only this code.
	 */
	private static final int REASON_CHOICE = 20003;
	private Button mApplyReschedule;
	private Button mApplyRefund;
	private TextView mBaoxiao;
	private TextView mOrderSum;
	private TextView mTvFeeSum;
	private TextView mOrderStatue;
	private TextView mOrderNum;
	private TextView mOrderPricetxt;
	private TextView mTvCostCenter;
	private TextView mTvPayByAccount;
	private TextView mTvPayByPersonal;
	private TextView mTvbackchangerule;
	private GaodeLocation mLocationUtils;
	private TextView mTvOverFlowStandard;
	private TextView mPay;
	private Animation mOperatingAnim;
	private Animation mOperatingAnimDe;
	private Activity mContext;
	private String mStaffID;
	/**
	 * Stays null until refreshOrderDetailView runs. Most click handlers dereference it without a
	 * check, so they rely on the detail having loaded.
	 */
	private OrderDetailBean mOrderInfo;
	private InScrollListView mSlvPassenger;
	/**
	 * Filled by getRescheduleAndRefundRequestParam after each detail load. It is passed whole to
	 * the refund screen and copied field by field into the reschedule request.
	 */
	private GetRescheduleAndRefundReasonRuleRequest mGetRescheduleAndRefund = new GetRescheduleAndRefundReasonRuleRequest();
	private RelativeLayout mLayoutCostCenter;
	private PayResult mOrderPayResponse;
	/**
	 * Destination set by setNavigation; locationSuccess hands it to the navigation dialog.
	 */
	private AddressInfoModel mEndAddress;
	/**
	 * Compared with each passenger's StaffNo so that the logged-in traveller sees their own phone
	 * and ID number unmasked.
	 */
	private String mSelfStaffId;
	private LinearLayout mInsuranceLayout;
	private String mTMCID;
	private String mCompanyID;
	private OrderDetailPresent mOrderDetailPresent;
	/**
	 * Order list item passed in the intent. Its orderstate, or returnOrderInfo.orderState for type
	 * 1, tells whether a linked order is still unpaid. It is only read when mOrderDetailsType is 1
	 * or 2.
	 */
	private MTicketOrderInfoVo mFlightOrderItemInfo;
	private LinearLayout mLyPayContainer;
	/**
	 * Over-standard reason chosen on the reason screen. It takes precedence over the ticket's
	 * overbookingreason when displayed and is sent as OverBookingReason in the pay request.
	 */
	private String mReason = null;
	private View mViewOverFlowStandard;
	/**
	 * continuePay sets this to true and the company button sets it to false. When true, the pay
	 * request uses PayType 2 and a successful payment goes to the cashier instead of the success
	 * screen.
	 */
	private boolean mIsPayPersonal = false;
	/**
	 * Set only by showMonthConfirmDialog: 3 for clearing type 2 and 1 for clearing type 0. It
	 * keeps its default 0 if that dialog was never shown.
	 */
	private int mPayType;
	private String mOrderId;
	/**
	 * Set from allpaymoney on every detail load. notifyPayResult replaces it with PayMoney when
	 * the server reports a price change.
	 */
	private double mOrderMoney;
	/**
	 * Read once in getData from SPUtils. A value of 1 sends successful payments to the cashier.
	 */
	private int mBussinessPersonalTag;
	/**
	 * Defaults to 0 when the extra is absent. For 1 the linked order is
	 * mFlightOrderItemInfo.returnOrderInfo; for 2 it is the list item itself.
	 */
	private int mOrderDetailsType = 0;
	private SPUtils mSPUtils;
	/**
	 * Set by the linked-order dialog. When true, the pay request adds the linked order's amount
	 * and uses voyageType 1.
	 */
	private boolean mLinkOrderPayTogether;
	/**
	 * Copy of mOrderInfo.mOrderInfoBo.orderdisplayid, taken in initView.
	 */
	private int mOrderState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start and end trace calls bracket the whole of onCreate.
		ActivityInfo.startTraceActivity(this.getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		// mContext refers to this instance. Callbacks use it for starting screens
		// and dialogs.
		mContext = this;
		setTitle("订单详情");
		mViewOverFlowStandard = findViewById(R.id.ll_over_flow_standard);

		// Must follow the mContext assignment, because getData builds SPUtils and the presenter
		// from it. The detail request starts here, before any view is filled.
		getData();
		// The two animations turn the price arrow: mOperatingAnim when the price popup opens and
		// mOperatingAnimDe when it closes. setFillAfter keeps each end pose instead of snapping
		// back.
		mOperatingAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.home_title_anim);
		mOperatingAnim.setFillAfter(true);
		LinearInterpolator lin = new LinearInterpolator();
		mOperatingAnim.setInterpolator(lin);
		mOperatingAnimDe = AnimationUtils.loadAnimation(mContext,
				R.anim.home_title_anim_down);
		mOperatingAnimDe.setFillAfter(true);
		LinearInterpolator linDe = new LinearInterpolator();
		mOperatingAnimDe.setInterpolator(linDe);

		// With no logged-in account, mSelfStaffId stays null and every passenger row falls through
		// to the masking rule in loadTicketInfo.
		AccountInfo accountInfo = Na517Application.getInstance()
				.getAccountInfo();
		if (accountInfo != null) {
			mSelfStaffId = accountInfo.getmStaffIDForPay();
		}
		ActivityInfo.endTraceActivity(this.getClass().getName());

	}

	/**
	 * Runs on every detail load, including the reload after a reason is chosen, so listeners and
	 * adapters are assigned again each time. Visibility of the refund, reschedule, pay and share
	 * controls is chosen from mOrderState, the stored BusinessPersonalTag, the order's
	 * ClearingParam and the app's package name.
	 */
	private void initView(OrderDetailBean orderInfo) {
		mOrderInfo = orderInfo;
		mOrderState = mOrderInfo.mOrderInfoBo.orderdisplayid;
		mInsuranceLayout = (LinearLayout) findViewById(R.id.insurance);
		mBaoxiao = (TextView) findViewById(R.id.baoxiao);
		mApplyRefund = (Button) findViewById(R.id.apply_refund);
		mApplyReschedule = (Button) findViewById(R.id.apply_reschedule);
		mPay = (TextView) findViewById(R.id.atonce_pay);
		mOrderSum = (TextView) findViewById(R.id.ordersum);
		mTvFeeSum = (TextView) findViewById(com.na517.R.id.tv_fee_sum);
		mOrderStatue = (TextView) findViewById(R.id.orderstatue);
		mOrderNum = (TextView) findViewById(R.id.ordernum);
		mOrderPricetxt = (TextView) findViewById(R.id.tv_pricetxt);
		mSlvPassenger = (InScrollListView) findViewById(R.id.passenger);
		mTvbackchangerule = (TextView) findViewById(R.id.backchangerule);
		mTvOverFlowStandard = (TextView) findViewById(R.id.tv_over_flow_standard);

		// The cost centre row is only made visible when a non-empty name exists; otherwise it
		// keeps its layout default.
		if (mOrderInfo.mOrderInfoBo.costCenter != null
				&& StringUtils
						.isNotEmpty(mOrderInfo.mOrderInfoBo.costCenter.costCenterName)) {
			mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
			mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
			mLayoutCostCenter.setVisibility(View.VISIBLE);
			mTvCostCenter
					.setText(mOrderInfo.mOrderInfoBo.costCenter.costCenterName);
		}
		TextView tvServiceCenter = (TextView) findViewById(R.id.tv_call_service);
		AccountInfo accountInfo = Na517Application.getInstance()
				.getAccountInfo();
		// Sets the service-centre text from the account's TMC, user and company numbers. Tapping
		// it opens a web page at the server-centre path, with "&serviceId=" plus ServiceProviderID
		// appended when that id is non-empty.
		TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击 ",
				accountInfo.getmTMCNo(),accountInfo.getmUserNo(),
				accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {

					@Override
					public void targetCallCenter() {
						StringBuilder sbPath = new StringBuilder();
						sbPath.append(BuinessUrlConfig
								.getServerCenterPath(mContext));
						if (mOrderInfo != null
								&& !StringUtils
										.isEmpty(mOrderInfo.mOrderInfoBo.ServiceProviderID)) {
							sbPath.append("&serviceId="
									+ mOrderInfo.mOrderInfoBo.ServiceProviderID);
						}
						Bundle bundleCallCenter = new Bundle();
						bundleCallCenter.putString("Url", sbPath.toString());
						IntentUtils.startActivity(mContext,
								BaseWebViewActivity.class, bundleCallCenter,
								true);
					}
				});
		mTvbackchangerule.setOnClickListener(this);
		findViewById(R.id.tv_book_ticket).setOnClickListener(this);
		findViewById(R.id.orderpricedetail).setOnClickListener(this);
		;
		findViewById(R.id.tv_click_detail).setOnClickListener(this);
		;
		findViewById(R.id.tv_share_order).setOnClickListener(this);
		mLyPayContainer = (LinearLayout) findViewById(R.id.ly_submit_pay);
		mTvPayByAccount = (TextView) findViewById(R.id.tv_submit_pay_by_company);
		mTvPayByPersonal = (TextView) findViewById(R.id.tv_submit_pay_by_personal);
		mTvPayByAccount.setOnClickListener(this);
		mTvPayByPersonal.setOnClickListener(this);

		// For this one package name the personal pay button is always hidden.
		if (PackageUtils.getPackageName(mContext).equals(
				"com.na517.lanvedor.htkg")) {
			mTvPayByPersonal.setVisibility(View.GONE);
		}

		// The reimbursement row appears only when the stored tag is 1 and itinerarydispatchtypeid
		// is non-zero.
		if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1
				&& mOrderInfo.mOrderInfoBo.itinerarydispatchtypeid != 0) {
			findViewById(R.id.ll_baoxiao).setVisibility(View.VISIBLE);
			mBaoxiao.setOnClickListener(this);
		}

		// A null carrier also passes this check, because only the empty string is excluded.
		boolean isFillTicketShow = false;
		if (mOrderState == FILL_TICKET_ORDER
				&& mOrderInfo.mVoyageInfoBos != null
				&& mOrderInfo.mVoyageInfoBos.size() > 0
				&& !"".equals(mOrderInfo.mVoyageInfoBos.get(0).carrier)) {
			isFillTicketShow = true;
		}
		// Refund and reschedule are offered for display ids 2, 10, 11, 13 and 14, or for an
		// eligible id 6. That branch also shows sharing and starts the airport address query,
		// whose answer arrives in setNavigation.
		if (!(mOrderState == OUTTICKETSUCESS || mOrderState == 10
				|| mOrderState == 11 || mOrderState == 13 || mOrderState == 14 || isFillTicketShow)) {
			findViewById(R.id.ll_apply_reschedule).setVisibility(View.GONE);
			findViewById(R.id.v_line_apply_reschedule).setVisibility(View.GONE);
			mApplyRefund.setVisibility(View.GONE);
			mApplyReschedule.setVisibility(View.GONE);
		} else {
			// Package names containing "slelf" hide the title share button instead of showing it.
			if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
				setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);
				findViewById(R.id.tv_share_order).setVisibility(
						View.VISIBLE);
				findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
			}else{
				setRightButtonVivible(false);
			}
			findViewById(R.id.ll_apply_reschedule).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line_apply_reschedule).setVisibility(
					View.VISIBLE);
			mApplyRefund.setVisibility(View.VISIBLE);
			mApplyReschedule.setVisibility(View.VISIBLE);
			mApplyRefund.setOnClickListener(this);
			mApplyReschedule.setOnClickListener(this);

			// The query presenter gets this activity as its callback. It reads getNavigationParam
			// and later delivers the address to setNavigation.
			QueryAddressInfoPresent mQueryAddressInfoPresent = new QueryAddressInfoPresent(
					this);
			mQueryAddressInfoPresent.getData(mContext);

		}

		// Display id 0 means payment is still due. It shows the pay container in place of the
		// price-detail link, then picks a single pay button or the two-button container.
		if (mOrderState == 0) {
			if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
				setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);
				findViewById(R.id.tv_share_order).setVisibility(
						View.VISIBLE);
				findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
			}else{
				setRightButtonVivible(false);
			}
			findViewById(R.id.pay_container).setVisibility(View.VISIBLE);
			findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
			// With tag 1, the single pay button is always offered, except for the one package name
			// that hides it.
			if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1) {
				mPay.setVisibility(View.VISIBLE);
				if (PackageUtils.getPackageName(mContext).equals(
						"com.na517.lanvedor.htkg")) {
					mPay.setVisibility(View.GONE);
				}
				mPay.setOnClickListener(this);
			} else if (mOrderInfo.ClearingParam == null
					&& mSPUtils.getValue("BusinessPersonalTag", 0) == 0) {
				mPay.setVisibility(View.VISIBLE);
				if (PackageUtils.getPackageName(mContext).equals(
						"com.na517.lanvedor.htkg")) {
					mPay.setVisibility(View.GONE);
				}
				mPay.setOnClickListener(this);
			} else if ((mOrderInfo.ClearingParam.ClearingType == 0
					|| mOrderInfo.ClearingParam.ClearingType == 2 || mOrderInfo.ClearingParam.ClearingType == 99)
					&& mOrderInfo.ClearingParam.StaffIsMonthlyBlance == 0
					|| mOrderInfo.ClearingParam.ClearingType == 1) {
				if (mOrderInfo.ClearingParam.ClearingType == 1) {
					mPay.setVisibility(View.VISIBLE);
					if (PackageUtils.getPackageName(mContext).equals(
							"com.na517.lanvedor.htkg")) {
						mPay.setVisibility(View.GONE);
					}
					mPay.setOnClickListener(this);
				} else {
					mPay.setVisibility(View.VISIBLE);
					if (PackageUtils.getPackageName(mContext).equals(
							"com.na517.lanvedor.htkg")) {
						mPay.setVisibility(View.GONE);
					}
					mPay.setOnClickListener(this);
				}
			} else {
				// Shows the company-pay and personal-pay buttons, wired earlier to
				// tv_submit_pay_by_company and tv_submit_pay_by_personal.
				mLyPayContainer.setVisibility(View.VISIBLE);
			}
		} else {
			findViewById(R.id.pay_container).setVisibility(View.GONE);
			findViewById(R.id.orderpricedetail).setVisibility(View.VISIBLE);
		}

		// Runs last, so for "slelf" packages the share row ends up hidden whatever the state
		// branches set.
		if (PackageUtils.getPackageName(mContext).contains("slelf")) {
			findViewById(R.id.tv_share_order).setVisibility(View.GONE);
			findViewById(R.id.view_share_order).setVisibility(View.GONE);
		}
		// The insurance section is only shown, and loadInsurance only runs, when the list has at
		// least one entry.
		if (mOrderInfo.mInsuranceInfos != null
				&& mOrderInfo.mInsuranceInfos.size() != 0) {
			mInsuranceLayout.setVisibility(View.VISIBLE);
			this.loadInsurance();
		}

		mOrderSum.setText(getString(R.string.flight_order_detail_money_rmb)
				+ orderInfo.mOrderInfoBo.allpaymoney);

		// Builds "支付金额:" followed by a coloured currency sign and the amount. The amount's size is
		// 24 times the density truncated to an int, so density 1.5 gives 24 and density 3.0 gives
		// 72.
		SpannableStringBuilder sb = new SpannableStringBuilder("支付金额:");
		sb.append(SpannableStringUtils.setTextColor("¥", Na517SkinManager
				.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)));
		sb.append(SpannableStringUtils.setColorAndSize(
				orderInfo.mOrderInfoBo.allpaymoney + "", Na517SkinManager
						.getColorArgbByContext(mContext,
								R.color.the_amount_of_the_font),
				24 * (int) DisplayUtil.DENSITY));
		mTvFeeSum.setText(sb);
		mOrderStatue.setText(orderInfo.mOrderInfoBo.orderdisplayname);
		// The status colour comes from MQueryOrderResult for the same display id as the status
		// text.
		mOrderStatue.setTextColor(MQueryOrderResult.getDetailOrderStatus(
				mContext, 1, orderInfo.mOrderInfoBo.orderdisplayid));
		// Id 0 relabels the amount as the sum still owed. Id 3 hides the amount, its label and the
		// price-detail link.
		if (orderInfo.mOrderInfoBo.orderdisplayid == 0) {
			mOrderPricetxt.setText("待付金额");

		} else if (orderInfo.mOrderInfoBo.orderdisplayid == 3) {
			mOrderSum.setVisibility(View.GONE);
			mOrderPricetxt.setVisibility(View.GONE);
			findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
		}
		mOrderNum.setText(orderInfo.mOrderInfoBo.orderid);

		// loadVoyageInfo reads index 0 of both the voyage and ticket lists, so the loaded order
		// must contain at least one of each.
		loadVoyageInfo();
		loadTicketInfo();
		loadContacter();

	}

	/**
	 * Reads the stored tag and the intent extras, then starts the primary detail request. For
	 * types 1 and 2 it also requests the linked order. That result is read later through
	 * getAnotherOrderInfo and is null until it arrives, which is why the pay dialogs check it.
	 */
	private void getData() {
		mSPUtils = new SPUtils(mContext);
		mBussinessPersonalTag = mSPUtils.getValue(
				"BusinessPersonalTag", 0);
		Bundle bundle = getIntent().getExtras();
		// Without extras, mOrderId stays null and the type stays 0, so only the primary request is
		// made.
		if (bundle != null) {
			mOrderId = bundle.getString("orderid");
			mOrderDetailsType = bundle.getInt("order_details_type");
			mFlightOrderItemInfo = (MTicketOrderInfoVo) bundle
					.getSerializable("queryOrderResult");
		}
		mOrderDetailPresent = new OrderDetailPresent(this, mContext);
		mOrderDetailPresent.getOrderDetail();
		JSONObject param = new JSONObject();
		AccountInfo accountInfo = Na517Application.getInstance()
				.getAccountInfo();
		// Same keys as getOrderDetailParamas, but Orderid is the linked order's id rather than
		// mOrderId.
		param.put("TMCNo", accountInfo.getmTMCNo());
		param.put("CorpNo", accountInfo.getCompanyID());
		param.put("UserNo", accountInfo.getStaffID());
		// Type 1 takes the id from returnOrderInfo.orderId and type 2 from the item's own orderid.
		// Both need mFlightOrderItemInfo from the intent.
		if (mOrderDetailsType == 1) {
			param.put("Orderid", mFlightOrderItemInfo.returnOrderInfo.orderId);
			mOrderDetailPresent.getAnotherOrderDetail(param);
		} else if (mOrderDetailsType == 2) {
			param.put("Orderid", mFlightOrderItemInfo.orderid);
			mOrderDetailPresent.getAnotherOrderDetail(param);
		}
	}

	/**
	 * Fills the flight card from the first voyage only, and the over-standard row from the first
	 * ticket only.
	 */
	@SuppressLint("SetTextI18n")
	public void loadVoyageInfo() {
		VoyageInfoBo voyageInfoBo = mOrderInfo.mVoyageInfoBos.get(0);
		TicketInfoBos ticketInfoBo = mOrderInfo.mTicketInfoBos.get(0);

		// The stopover label and city are shown only when a stopover city is present.
		if (voyageInfoBo.stopovercitych != null
				&& !voyageInfoBo.stopovercitych.isEmpty()) {
			findViewById(R.id.stopcity_tx).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.stopcity))
					.setText(voyageInfoBo.stopovercitych);
		}

		((TextView) findViewById(R.id.refund_type)).setText(voyageInfoBo.carriername
				+ voyageInfoBo.flightno);
		((TextView) findViewById(R.id.refund_flight_data))
				.setText(voyageInfoBo.cabinname);
		((TextView) findViewById(R.id.refund_start_city))
				.setText(voyageInfoBo.deptcitych);
		((TextView) findViewById(R.id.refund_end_city))
				.setText(voyageInfoBo.arrcitych);
		((TextView) findViewById(R.id.refund_start_terminal))
				.setText(StringUtils
						.isContainAirportCh(voyageInfoBo.deptairportch)
						+ voyageInfoBo.orgjetquay);
		((TextView) findViewById(R.id.refund_end_terminal))
				.setText(StringUtils
						.isContainAirportCh(voyageInfoBo.arrairportch)
						+ voyageInfoBo.dstjetquay);// 机场中有些是没有后缀"机场"的，加一个判断
		// The departure time is parsed into a Calendar so a second formatted value can be appended
		// after the yyyy-MM-dd date, separated by a space.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
		((TextView) findViewById(R.id.refund_takeoff_data))
				.setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime,
						"yyyy-MM-dd")
						+ " "
						+ TimeUtils.getFormatTimeStr(calendar));
		((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils
				.getFormatTimeStr(voyageInfoBo.depttime,
						"HH:mm"));
		((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils
				.getFormatTimeStr(voyageInfoBo.arrtime,
						"HH:mm"));
		// When StringUtils.setDateStr on the departure and arrival times returns text containing
		// "一", a red " +1" at size 20 is appended to the arrival time.
		if (StringUtils.setDateStr(voyageInfoBo.depttime, voyageInfoBo.arrtime)
				.contains("一")) {
			((TextView) findViewById(R.id.refund_end_time)).append(SpannableStringUtils
					.setColorAndSize(" +1", Color.RED, 20));
		}

		// Order of preference: the reason the user chose, then the ticket's own overbookingreason.
		// With neither, the row is hidden, and only onActivityResult makes it visible again.
		if (mReason != null && mReason.length() != 0) {
			mTvOverFlowStandard.setText(mReason);
		} else if (ticketInfoBo.overbookingreason != null
				&& ticketInfoBo.overbookingreason.length() != 0) {
			mTvOverFlowStandard.setText(ticketInfoBo.overbookingreason);
		} else {
			mViewOverFlowStandard.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds the passenger list over ticketInfoBoses. The list is filled from
	 * mOrderInfo.mTicketInfoBos after setAdapter, then notifyDataSetChanged is called.
	 */
	public void loadTicketInfo() {
		ArrayList<TicketInfoBos> ticketInfoBoses = new ArrayList<TicketInfoBos>();

		BaseListAdapter<TicketInfoBos> passengerAdapter = new BaseListAdapter<TicketInfoBos>(
				mContext, ticketInfoBoses, R.layout.passager_layout_item) {
			public void getView(BaseViewHolder holder, TicketInfoBos ticketInfoBo) {
				holder.setText(R.id.passager_name, ticketInfoBo.username);
				holder.setText(R.id.passager_ticket_type,
						ticketInfoBo.passengertypename);
				holder.setText(R.id.txt_idcard, ticketInfoBo.cardtypename);

				SVGImageView standardView = (SVGImageView) holder
						.getView(R.id.iv_business_standard);
				// For isoverstandard 1, the detail text joins the values of overStandardDetail
				// whose keys are all digits, in the map's key order. For example, keys "1", "2"
				// and "note" contribute only the values of "1" and "2".
				if (ticketInfoBo.isoverstandard == 1) {
					standardView.setVisibility(View.VISIBLE);
					holder.getView(R.id.ll_business_standard).setVisibility(
							View.VISIBLE);
					standardView.setSvgResAndColor(
							R.drawable.svg_icon_unmatch_standar,
							R.color.warning_hint);
					StringBuilder details = new StringBuilder();
				    if (ticketInfoBo.overStandardDetail != null) {
						for (String detail : ticketInfoBo.overStandardDetail
								.keySet()) {
							if (detail.matches("[0-9]{1,}")) {
								details.append(ticketInfoBo.overStandardDetail
										.get(detail));
							}
						}
				    }
					holder.setText(R.id.tv_business_standard,
							details.toString());
				} else if (ticketInfoBo.isoverstandard == 2) {
					standardView.setSvgResAndColor(
							R.drawable.svg_icon_match_standar,
							R.color.ordinary_prompt);
					holder.getView(R.id.ll_business_standard).setVisibility(
							View.GONE);
				} else {
					standardView.setVisibility(View.INVISIBLE);
					holder.getView(R.id.ll_business_standard).setVisibility(
							View.GONE);
				}

				// The ticket-number row is removed entirely when there is no ticket number yet.
				if (StringUtils.isNotEmpty(ticketInfoBo.ticketno)) {
					holder.setText(R.id.passager_ticket_id, ticketInfoBo.ticketno);
				} else {
					holder.getView(R.id.ticketnumberll).setVisibility(View.GONE);
				}
				// Full phone and ID number are shown for the traveller's own ticket. For anyone
				// else they are masked only when IsSeniorExecutive is 1: the phone with type -1
				// and the card with its cardtype.
				if (!StringUtils.isNullOrEmpty(mSelfStaffId)
						&& mSelfStaffId.equals(ticketInfoBo.StaffNo)) {
					holder.setText(R.id.passager_phone,
							ticketInfoBo.passengerphonenum);
					holder.setText(R.id.passager_idcard, ticketInfoBo.cardno);
				} else {
					if (ticketInfoBo.IsSeniorExecutive == 1) {
						holder.setText(R.id.passager_phone,
								StringUtils.hideIdCardNum(ticketInfoBo.passengerphonenum,-1));
						holder.setText(R.id.passager_idcard,
								StringUtils.hideIdCardNum(ticketInfoBo.cardno,ticketInfoBo.cardtype));
					} else {
						holder.setText(R.id.passager_phone,
								ticketInfoBo.passengerphonenum);
						holder.setText(R.id.passager_idcard, ticketInfoBo.cardno);
					}
				}
			}
		};
		mSlvPassenger.setAdapter(passengerAdapter);
		ticketInfoBoses.addAll(mOrderInfo.mTicketInfoBos);
		passengerAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化保险信息
	 */
	private void loadInsurance() {
		HashMap<String, InsuranceBos> insuranceMap = new HashMap<String, InsuranceBos>();
		for (InsuranceBos insuranceBos : mOrderInfo.mInsuranceInfos) {
			insuranceMap.put(insuranceBos.InsuranceProductID, insuranceBos);
		}

		ArrayList<InsuranceBos> insuranceBoses = new ArrayList<InsuranceBos>();
		Set<String> insuranceSet = insuranceMap.keySet();
		for (String key : insuranceSet) {
			insuranceBoses.add(insuranceMap.get(key));
		}

		InScrollListView slvInsurance = (InScrollListView) findViewById(R.id.slv_insurance);
		BaseListAdapter<InsuranceBos> insuranceAdapter = new BaseListAdapter<InsuranceBos>(
				mContext, insuranceBoses, R.layout.insurance_item) {

			public void getView(BaseViewHolder holder,
					final InsuranceBos insuranceBo) {
				holder.setText(R.id.tv_insurance_name,
						insuranceBo.InsuranceTypeName);
				// The multiplier is the passenger count, e.g. price 30 with 3 tickets shows
				// "￥30/人×3".
				holder.setText(
						R.id.tv_insurance_price_and_sum,
						"￥" + insuranceBo.InsurancePrice + "/人×"
								+ mOrderInfo.mTicketInfoBos.size());
				// Opens the product's AppInsureCommentAddress in
				// WebViewDisplayInsuranceDetailActivity.
				holder.getView(R.id.iv_insurance_explain).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CrashTrail.getInstance().onClickEventEnter(v,
										FlightOrderDetailActivity.class);
								Intent intent2InsuranceDetail = new Intent(
										mContext,
										WebViewDisplayInsuranceDetailActivity.class);
								intent2InsuranceDetail.putExtra("url",
										insuranceBo.AppInsureCommentAddress);
								startActivity(intent2InsuranceDetail);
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
		textName.setText(mOrderInfo.mOrderInfoBo.linkman);
		// The contact phone is always masked with type -1, unlike passenger phones, which depend
		// on who is viewing.
		textPhone.setText(StringUtils.hideIdCardNum(mOrderInfo.mOrderInfoBo.linkphone,-1));
	}

	/**
	 * Request body for the primary order, using mOrderId from the intent and the logged-in
	 * account's TMC, company and staff numbers.
	 */
	@Override
	public JSONObject getOrderDetailParamas() {
		JSONObject param = new JSONObject();
		param.put("Orderid", mOrderId);
		AccountInfo accountInfo = Na517Application.getInstance()
				.getAccountInfo();
		param.put("TMCNo", accountInfo.getmTMCNo());
		param.put("CorpNo", accountInfo.getCompanyID());
		param.put("UserNo", accountInfo.getStaffID());
		return param;
	}

	/**
	 * Order matters: initView sets mOrderInfo, which getRescheduleAndRefundRequestParam reads.
	 * Setting mOrderMoney here also discards any changed price from an earlier pay attempt
	 * whenever the detail reloads.
	 */
	@Override
	public void refreshOrderDetailView(OrderDetailBean orderInfo) {
		initView(orderInfo);
		getRescheduleAndRefundRequestParam();
		mOrderMoney = orderInfo.mOrderInfoBo.allpaymoney;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		// The refund screen gets the prepared request and the whole order.
		case R.id.apply_refund:
			MobclickAgent.onEvent(mContext, "DDLB-YCP-WYTP");
			Bundle refund = new Bundle();
			refund.putSerializable("rescheduleandchange",
					mGetRescheduleAndRefund);
			refund.putSerializable("orderinfo", mOrderInfo);
			qStartActivity(RApplyRefundActivity.class, refund);
			break;
		// RuleArg is the same object as mGetRescheduleAndRefund.matchArgument, so setting
		// SubProductId on it also changes the request later handed to the refund screen.
		case R.id.apply_reschedule:
			MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ");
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
				param.RuleArg.SubProductId = mOrderInfo.mVoyageInfoBos.get(0).SubProductId;
			}
			REndorseActivity.entryEndorse(mContext, mOrderInfo, param);
			break;
		case R.id.atonce_pay:
			atOncePay();
			break;
		// The rule presenter takes its request from getRescheduleRuleParameter and answers through
		// nofifyRescheduleRule.
		case R.id.backchangerule:
			MobclickAgent.onEvent(mContext, "DDLB_YCP_TGQGY");
			RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(
					this);
			rescheduleRulePresent.flightCabinSelectBuisness(mContext);
			break;
		// The document type depends on the first ticket's needitinerary and needinsurance flags:
		// both 1, itinerary only, or insurance only. When both are 0, type is left unset.
		case R.id.baoxiao:
			Bundle reimburse = new Bundle();
			ReimburseShowText reimburseShowText = new ReimburseShowText();
			if (mOrderInfo.mTicketInfoBos.get(0).needitinerary == 1
					&& mOrderInfo.mTicketInfoBos.get(0).needinsurance == 1) {
				reimburseShowText.type = "行程单+保险发票";
			} else if (mOrderInfo.mTicketInfoBos.get(0).needitinerary == 1
					&& mOrderInfo.mTicketInfoBos.get(0).needinsurance == 0) {
				reimburseShowText.type = "行程单";
			} else if (mOrderInfo.mTicketInfoBos.get(0).needitinerary == 0
					&& mOrderInfo.mTicketInfoBos.get(0).needinsurance == 1) {
				reimburseShowText.type = "保险发票";
			}
			reimburseShowText.itineraryDispatchTypeName = mOrderInfo.mOrderInfoBo.itinerarydispatchtypename;
			reimburseShowText.mailFee = mOrderInfo.mOrderInfoBo.itineraryexpressmoney
					+ "";
			reimburseShowText.mailAddress = mOrderInfo.mOrderInfoBo.postaddress;
			reimburseShowText.receiver = mOrderInfo.mOrderInfoBo.recipientname;
			reimburseShowText.phonumber = mOrderInfo.mOrderInfoBo.recipientphonenum;
			reimburse.putSerializable("reimburse", reimburseShowText);
			qStartActivity(ReimburseActivity.class, reimburse);
			break;
		// This row only gets its click listener in onActivityResult. It reopens the reason screen
		// with the current reason preselected.
		case R.id.ll_over_flow_standard:
			Bundle bundleStandard = new Bundle();
			bundleStandard.putString("reason", mReason);
			IntentUtils.startActivityForResult(mContext,
					UnmatchStandarRuleReasonActivity.class, bundleStandard,
					REASON_CHOICE);
			break;
		// Price breakdown built from the first ticket: AduFee is oil tax plus airport tax, e.g. 50
		// + 50 gives "100.0". Insurance entries are "name,SellPrice", one per product id, and
		// taxFee is added only when present.
		case R.id.orderpricedetail:
			MobclickAgent.onEvent(mContext, "");
			Bundle bundle = new Bundle();
			bundle.putString("SalePrice",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).sellsalesprice.doubleValue())
							.toString());
			bundle.putString("AduFee",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).selloilrax.doubleValue()
							+ mOrderInfo.mTicketInfoBos.get(0).sellairrax.doubleValue()).toString());
			bundle.putString("ServiceFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.servicefee).toString());
			bundle.putString(
					"MailFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.itinerarytotalmoney.doubleValue())
							.toString());
			bundle.putInt("Person", mOrderInfo.mTicketInfoBos.size());
			HashMap<String, InsuranceBos> insuranceMap = new HashMap<String, InsuranceBos>();
			if (mOrderInfo.mInsuranceInfos != null) {
				for (InsuranceBos insuranceBos : mOrderInfo.mInsuranceInfos) {
					insuranceMap.put(insuranceBos.InsuranceProductID, insuranceBos);
				}
			}

			ArrayList<InsuranceBos> insuranceArrayList = new ArrayList<InsuranceBos>(
					insuranceMap.values());
			ArrayList<String> insuranceValueList = new ArrayList<String>();
			for (InsuranceBos insuranceBos : insuranceArrayList) {
				insuranceValueList.add(insuranceBos.InsuranceTypeName + ","
						+ insuranceBos.SellPrice);
			}
			bundle.putSerializable("insuranceValueList", insuranceValueList);
			if (mOrderInfo.mTicketInfoBos.get(0).taxFee != null) {
				bundle.putString("taxFee",
						mOrderInfo.mTicketInfoBos.get(0).taxFee + "");
			}
			FragmentManager mOrderpricedetailFragmentManager = getSupportFragmentManager();
			Na517DialogManager.showDialogFragment(
					mOrderpricedetailFragmentManager,
					new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
							Na517DialogType.ORDERPRICEDETAIL,
							"ORDERPRICEDETAIL").creat(), null, this, bundle);
			break;
		case R.id.tv_book_ticket:
			IntentUtils
					.startActivity(mContext, TripFlightSearchActivity.class);
			break;
		// Builds the same bundle as the price-detail case, but shows it as a popup anchored to the
		// pay container. The arrow turns up on open and back down on dismiss.
		case R.id.tv_click_detail:
			$(com.na517.R.id.home_arrow_image).startAnimation(mOperatingAnim);
			Bundle bundle2 = new Bundle();
			bundle2.putString(
					"SalePrice",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).sellsalesprice.doubleValue())
							.toString());
			bundle2.putString("AduFee",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).selloilrax.doubleValue()
							+ mOrderInfo.mTicketInfoBos.get(0).sellairrax.doubleValue()).toString());
			bundle2.putString("ServiceFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.servicefee).toString());
			bundle2.putString(
					"MailFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.itinerarytotalmoney.doubleValue())
							.toString());
			bundle2.putInt("Person", mOrderInfo.mTicketInfoBos.size());
			HashMap<String, InsuranceBos> insuranceMap2 = new HashMap<String, InsuranceBos>();
			if (mOrderInfo.mInsuranceInfos != null) {
				for (InsuranceBos insuranceBos : mOrderInfo.mInsuranceInfos) {
					insuranceMap2.put(insuranceBos.InsuranceProductID, insuranceBos);
				}
			}

			ArrayList<InsuranceBos> insuranceArrayList2 = new ArrayList<InsuranceBos>(
					insuranceMap2.values());
			ArrayList<String> insuranceValueList2 = new ArrayList<String>();
			for (InsuranceBos insuranceBos : insuranceArrayList2) {
				insuranceValueList2.add(insuranceBos.InsuranceTypeName + ","
						+ insuranceBos.SellPrice);
			}
			bundle2.putSerializable("insuranceValueList", insuranceValueList2);
			if (mOrderInfo.mTicketInfoBos.get(0).taxFee != null) {
				bundle2.putString("taxFee",
						mOrderInfo.mTicketInfoBos.get(0).taxFee + "");
			}
			FlightOderPriceDetaiPop pop = new FlightOderPriceDetaiPop(mContext,
					bundle2);
			pop.showUp(findViewById(R.id.pay_container));
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					$(com.na517.R.id.home_arrow_image).startAnimation(
							mOperatingAnimDe);
				}
			});
			break;
		case R.id.tv_share_order:
			goShareOrder();
			break;
		// Company payment. For types 1 and 2, a linked order in state 1 or 21 first triggers the
		// pay-both prompt tagged MONTH_LINK_TIPS; otherwise the confirmation dialog opens straight
		// away.
		case R.id.tv_submit_pay_by_company:
			mIsPayPersonal = false;
			if (mOrderDetailsType == 0) {
				showMonthConfirmDialog();
			} else if (mOrderDetailsType == 1) {
				if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1
						|| mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
					showLinkNoPayDialog(MONTH_LINK_TIPS);
				} else {
					showMonthConfirmDialog();
				}
			} else if (mOrderDetailsType == 2) {
				if (mFlightOrderItemInfo.orderstate == 1
						|| mFlightOrderItemInfo.orderstate == 21) {
					showLinkNoPayDialog(MONTH_LINK_TIPS);
				} else {
					showMonthConfirmDialog();
				}
			}
			break;
		case R.id.tv_submit_pay_by_personal:
			// When CivilServantAuthenTypeID is 2, personal payment is refused with a dialog, and
			// the return skips atOncePay.
			if (mOrderInfo.mTicketInfoBos.get(0).CivilServantAuthenTypeID == 2) {
				new Na517CivilFailDialog(mContext,
						SpannableStringUtils.setTextColor(
								"此订单公务员验证方式为财政预算单位，只能使用企业支付",
								R.color.color_1e1e1e)).show();
				return;
			}
			atOncePay();
			break;
		default:
			break;
		}
	}

	/**
	 * Pays personally, first offering to include the linked order when it is in state 1 or 21. A
	 * detail type other than 0, 1 or 2 does nothing.
	 */
	private void atOncePay() {
		if (mOrderDetailsType == 0) {
			continuePay();
		} else if (mOrderDetailsType == 1) {
			if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1
					|| mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
				showLinkNoPayDialog(AT_ONCE_PAY);
			} else {
				continuePay();
			}
		} else if (mOrderDetailsType == 2) {
			if (mFlightOrderItemInfo.orderstate == 1
					|| mFlightOrderItemInfo.orderstate == 21) {
				showLinkNoPayDialog(AT_ONCE_PAY);
			} else {
				continuePay();
			}
		}
	}

	/**
	 * The message names the linked order's first departure time and route: from returnOrderInfo
	 * for type 1, otherwise from the item itself. The dialog cannot be dismissed with back, so the
	 * user must answer yes or no, and the tag tells the callback which path to resume.
	 */
	private void showLinkNoPayDialog(String tag) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("您有关联订单\n");
		stringBuilder
				.append(mOrderDetailsType == 1 ? mFlightOrderItemInfo.returnOrderInfo.firstDeptTime
						: mFlightOrderItemInfo.firstdepttime).append(" ");
		if (mOrderDetailsType == 1) {
			stringBuilder.append(
					mFlightOrderItemInfo.returnOrderInfo.firstDeptCityCh)
					.append("-")
					.append(mFlightOrderItemInfo.returnOrderInfo.firstArrCityCh)
					.append("\n");
		} else {
			stringBuilder.append(mFlightOrderItemInfo.firstdeptcitych)
					.append("-")
					.append(mFlightOrderItemInfo.firstarrcitych)
					.append("\n");
		}
		stringBuilder.append("尚未支付，是否一起支付？");
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder3 = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
				Na517DialogType.EXCUTE, tag).setPostiveText("是")
				.setNegativeText("否").setBackable(false).setNoFormatHtml(true)
				.setDialogContext(stringBuilder.toString());
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(),
				builder3.creat(), null, this);
	}

	/**
	 * Picks the share target from tickettype and mOrderState. Type 0 unpaid and type 1 unpaid or
	 * ticketed use BusinessShareOrderActivity with a template id, while type 0 ticketed opens
	 * FlightForwardOrderActivity. Any other combination does nothing.
	 */
	private void goShareOrder() {
		InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
		queryOrderShareParam.companyNO = Na517Application.getInstance()
				.getAccountInfo().getCompanyID();
		queryOrderShareParam.staffNO = Na517Application.getInstance()
				.getAccountInfo().getmStaffIDForPay();
		queryOrderShareParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
		;
		queryOrderShareParam.dataId = mOrderId;
		if (mOrderInfo.mOrderInfoBo.tickettype == 0) {
			if (mOrderState == 0) {
				MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
				queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
				BusinessShareOrderActivity.entryShareOrder(mContext,
						queryOrderShareParam);
			} else if (mOrderState == OUTTICKETSUCESS) {
				MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDXQ_FXAN");
				FlightForwardOrderActivity.entry(mContext, mOrderId);
			}
		} else if (mOrderInfo.mOrderInfoBo.tickettype == 1) {
			if (mOrderState == 0) {
				MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
				queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
				BusinessShareOrderActivity.entryShareOrder(mContext,
						queryOrderShareParam);
			} else if (mOrderState == OUTTICKETSUCESS || mOrderState == FILL_TICKET_ORDER) {
				MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
				queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
				BusinessShareOrderActivity.entryShareOrder(mContext,
						queryOrderShareParam);
			}
		}
	}

	/**
	 * Used when the server rule is not standard. A non-empty UnStandardRule on the first voyage is
	 * split by GetRuleUtil into endorse text at index 0 and refund text at index 1 with SignChange
	 * 0; otherwise default wording with SignChange -1 is shown.
	 */
	private void getBackChangeRule() {

		StringBuilder alltext = new StringBuilder();

		RefundEndorseModel model = new RefundEndorseModel();
		if (mOrderInfo.mOrderInfoBo != null
				&& !StringUtils.isEmpty(mOrderInfo.mVoyageInfoBos.get(0).UnStandardRule)) {
			String[] re = GetRuleUtil.getRule(mOrderInfo.mVoyageInfoBos.get(0).UnStandardRule);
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

	/**
	 * 获取改签和退票所需要的参数
	 */
	private void getRescheduleAndRefundRequestParam() {
		// Built from the first voyage and first ticket. FlightNo drops the first two characters,
		// so "CA1234" becomes "1234", and flightno must therefore be at least two characters long.
		MTicketRuleMatchArgument matchArgument = new MTicketRuleMatchArgument();
		matchArgument.Carrier = mOrderInfo.mVoyageInfoBos.get(0).carrier;
		matchArgument.FlightNo = mOrderInfo.mVoyageInfoBos.get(0).flightno
				.substring(2);
		matchArgument.OrderId = mOrderInfo.mVoyageInfoBos.get(0).orderid;
		matchArgument.OutTicketTime = mOrderInfo.mOrderInfoBo.outtickettime;
		matchArgument.SeatClass = mOrderInfo.mVoyageInfoBos.get(0).cabin;
		matchArgument.TicketPayPrice = String
				.valueOf(mOrderInfo.mTicketInfoBos.get(0).ticketprice);
		matchArgument.TakeOffTime = mOrderInfo.mVoyageInfoBos.get(0).depttime;
		matchArgument.FormCity = mOrderInfo.mVoyageInfoBos.get(0).deptcity;
		matchArgument.ToCity = mOrderInfo.mVoyageInfoBos.get(0).arrcity;

		mGetRescheduleAndRefund.tmcno = Na517Application.getInstance()
				.getAccountInfo().getmTMCNo();
		mGetRescheduleAndRefund.cropno = Na517Application.getInstance()
				.getAccountInfo().getCompanyID();
		mGetRescheduleAndRefund.userno = Na517Application.getInstance()
				.getAccountInfo().getmUserNo();
		mGetRescheduleAndRefund.matchArgument = matchArgument;
		mGetRescheduleAndRefund.orderid = mOrderInfo.mOrderInfoBo.orderid;

		// One entry per passenger ticket, in list order, including tickets whose number is still
		// empty.
		mGetRescheduleAndRefund.ticketnos = new ArrayList<String>();
		if (mOrderInfo != null) {
			if (mGetRescheduleAndRefund.matchArgument == null) {
				mGetRescheduleAndRefund.matchArgument = new MTicketRuleMatchArgument();
			}
			mGetRescheduleAndRefund.matchArgument.SubProductId = mOrderInfo.mVoyageInfoBos
					.get(0).SubProductId;
		}
		for (int i = 0; i < mOrderInfo.mTicketInfoBos.size(); i++) {
			mGetRescheduleAndRefund.ticketnos
					.add(mOrderInfo.mTicketInfoBos.get(i).ticketno);
		}
	}

	/**
	 * Single-button dialogs need no follow-up on this screen.
	 */
	@Override
	public void onSingleBtnClick(String tag) {

	}

	/**
	 * Builds the pay request each time PayPresent asks. With joint payment and the linked detail
	 * loaded, the amount is the sum of both orders, e.g. 800 + 600 = 1400 with voyageType 1.
	 * PayType is 2 for personal payment, otherwise mPayType.
	 */
	@Override
	public PayRequestParameter getPayRequestParameter() {
		mStaffID = Na517Application.getInstance().getAccountInfo()
				.getmStaffIDForPay();
		mCompanyID = Na517Application.getInstance().getAccountInfo()
				.getmCompanyID();
		mTMCID = Na517Application.getInstance().getAccountInfo().getmTMCNo();

		PayRequestParameter p = new PayRequestParameter();

		p.CompanyID = mCompanyID;
		p.ISImmediatePay = false;
		p.OrderID = mOrderId;
		// 是否联动，金额为本单+关联单
		if (mLinkOrderPayTogether
				&& mOrderDetailPresent.getAnotherOrderInfo() != null) {
			p.OrderMoney = mOrderMoney
					+ mOrderDetailPresent.getAnotherOrderInfo().mOrderInfoBo.allpaymoney;
		} else {
			p.OrderMoney = mOrderMoney;
		}
		p.OrderType = 1;
		p.StaffID = mStaffID;
		p.TMCID = mTMCID;
		p.OverBookingReason = mReason;
		p.voyageType = mLinkOrderPayTogether ? 1 : 0;
		if (mIsPayPersonal) {
			p.PayType = 2;
		} else {
			p.PayType = mPayType;
		}
		return p;
	}

	/**
	 * Handles the payment response. A failure may end in a reason or rebooking dialog, a
	 * price-change confirmation or a toast. A success goes either to the success screen or to the
	 * cashier.
	 */
	@Override
	public void notifyPayResult(PayResult payResult) {
		mOrderPayResponse = payResult;

		if (!mOrderPayResponse.PayResult) {
			// Over-standard failures with ControlType 1 offer rebooking or choosing a reason;
			// ControlType 3 offers only cancel or rebooking. Other control types fall through to
			// the price-change check.
			if (mOrderPayResponse.IsOverStandard == 1) {
				if (mOrderPayResponse.ControlType == 1) {
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(
							this, "超标提醒", payResult.FailReason, "重新选择航班",
							"选择原因");
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

						@Override
						public void onLeftClick() {
							dialog.dismiss();
							IntentUtils.startActivity(FlightOrderDetailActivity.this,
									TripFlightSearchActivity.class);
						}

						@Override
						public void onRightClick() {
							dialog.dismiss();
							Bundle bundle = new Bundle();
							bundle.putString("reason", mReason);
							IntentUtils.startActivityForResult(mContext,
									UnmatchStandarRuleReasonActivity.class,
									bundle, REASON_CHOICE);
						}
					});
					dialog.show();
					return;

				} else if (mOrderPayResponse.ControlType == 3) {
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(
							this, "超标提醒", payResult.FailReason, "取消", "重新选择航班");
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

						@Override
						public void onLeftClick() {
							dialog.dismiss();
						}

						@Override
						public void onRightClick() {
							IntentUtils.startActivity(FlightOrderDetailActivity.this,
									TripFlightSearchActivity.class);
							dialog.dismiss();
						}
					});
					dialog.show();
					return;
				}
			}
			// The new PayMoney is stored before asking. The "GoPay" tag lands in the final else of
			// onPositiveBtnClick, which requests payment again with that amount.
			if (mOrderPayResponse.IsChangePrice) {
				mOrderMoney = payResult.PayMoney;
				Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
						Na517DialogType.EXCUTE, "GoPay").setPostiveText("去支付")
						.setNegativeText("取消").setBackable(false)
						.setDialogContext(mOrderPayResponse.FailReason);
				Na517DialogManager.showDialogFragment(
						getSupportFragmentManager(), builder.creat(), null, this);

			} else {
				ToastUtils.showMessage(mOrderPayResponse.FailReason);
			}
		} else {
			// Only a company payment with tag other than 1 goes to PaySuccessResultActivity and
			// closes this screen. Everything else is handed to the cashier, with the linked order
			// included only for joint payment.
			if (mBussinessPersonalTag != 1 && !mIsPayPersonal) {
				
				
				if (mOrderPayResponse.PayResult) {
					Bundle bundle = new Bundle();
					bundle.putString("AccountNo", payResult.QsPayAccount);
					if (payResult.BalanceType == 0) {
						bundle.putString("BalanceType", "0");
					} else if (payResult.BalanceType == 1) {
						bundle.putString("BalanceType", "1");
					}
					bundle.putInt("fromType", 2);
					bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromOrder(mOrderInfo));
					qStartActivity(PaySuccessResultActivity.class, bundle);
					finish();
				}
			} else {
				
				BusinessPayByCashierUtil.goToCashier(mContext, payResult, mOrderInfo,
						mLinkOrderPayTogether ? mOrderDetailPresent
								.getAnotherOrderInfo() : null,
						mOrderDetailsType, BizType.FLIGHT.getType());
			}
		}
	}

	/**
	 * Answering "no" to the pay-both prompt pays only this order on the same path the user
	 * started.
	 */
	@Override
	public void onNegtiveBtnClick(String tag) {
		if (tag.equals(AT_ONCE_PAY)) {
			mLinkOrderPayTogether = false;
			continuePay();
		} else if (tag.equals(MONTH_LINK_TIPS)) {
			mLinkOrderPayTogether = false;
			showMonthConfirmDialog();
		}

	}

	/**
	 * Positive answers, routed by tag. GoOrderList leaves for the order list, the two pay-both
	 * tags continue payment including the linked order, Confirm submits the company payment, and
	 * any other tag requests payment again.
	 */
	@Override
	public void onPositiveBtnClick(String tag) {
		if (tag.equals("GoOrderList")) {
			IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
			this.finish();
		} else if (tag.equals(AT_ONCE_PAY)) {
			mLinkOrderPayTogether = true;
			if (mOrderDetailPresent.getAnotherOrderInfo() == null) {
				ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
			} else {
				continuePay();
			}
		} else if (tag.equals(MONTH_LINK_TIPS)) {
			// The joint flag is set only once the linked detail has loaded. Clearing types 1 and
			// 99 leave for ContactWitchCorporateActivity with PayType 1 or 2; other types fall
			// back to the confirmation dialog.
			if (mOrderDetailPresent.getAnotherOrderInfo() == null) {
				ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
			} else {
				mLinkOrderPayTogether = true;
				if (mOrderInfo.ClearingParam.ClearingType == 1) {
					Bundle bundlePay = new Bundle();
					bundlePay.putSerializable("OrderDetail", mOrderInfo);
					bundlePay.putSerializable("anotherOrderDetail",
							mOrderDetailPresent.getAnotherOrderInfo());
					bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
					bundlePay.putBoolean("IsCreateOrder", false);
					bundlePay.putString("OrderId", mOrderId);
					bundlePay.putSerializable("OrderMoney", mOrderMoney);
					bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
					bundlePay.putInt("PayType", 1);
					IntentUtils.startActivity(mContext,
							ContactWitchCorporateActivity.class, bundlePay);
				} else if (mOrderInfo.ClearingParam.ClearingType == 99) {
					Bundle bundlePay = new Bundle();
					bundlePay.putSerializable("OrderDetail", mOrderInfo);
					bundlePay.putSerializable("anotherOrderDetail",
							mOrderDetailPresent.getAnotherOrderInfo());
					bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
					bundlePay.putBoolean("IsCreateOrder", false);
					bundlePay.putString("OrderId", mOrderId);
					bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
					bundlePay.putSerializable("OrderMoney", mOrderMoney);
					bundlePay.putInt("PayType", 2);
					IntentUtils.startActivity(mContext,
							ContactWitchCorporateActivity.class, bundlePay);
				} else {
					showMonthConfirmDialog();
				}
			}
		} else if (tag.equals("Confirm")) {
			// Fills the presenter's order id, amount and detail before requesting the pay URL,
			// unlike the default branch below.
			PayPresent payPresent = new PayPresent(this);
			payPresent.mOrderId = mOrderId;
			payPresent.mOrderMoney = mOrderMoney;
			payPresent.mOrderDetail = mOrderInfo;
			payPresent.mIsCreateOrder = false;
			payPresent.getPayUrl(this, mLinkOrderPayTogether);
		} else {
			PayPresent payPresent = new PayPresent(this);
			payPresent.getPayUrl(this, mLinkOrderPayTogether);
		}
	}

	/**
	 * Marks the payment as personal, so getPayRequestParameter sends PayType 2 and a success goes
	 * to the cashier.
	 */
	private void continuePay() {
		mIsPayPersonal = true;
		PayPresent payPresent = new PayPresent(this);
		payPresent.getPayUrl(this, mLinkOrderPayTogether);
	}

	/**
	 * Picks the confirmation text and pay type from the clearing type: 2 gives type 3 and 0 gives
	 * type 1. For any other type besides 99, notifyMsg stays null and mPayType is unchanged.
	 * Confirming sends the "Confirm" tag to onPositiveBtnClick.
	 */
	private void showMonthConfirmDialog() {
		String notifyMsg = null;
		if (mOrderInfo.ClearingParam.ClearingType == 2) {
			notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
			mPayType = 3;
		} else if (mOrderInfo.ClearingParam.ClearingType == 0) {
			notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
			mPayType = 1;
		} else if (mOrderInfo.ClearingParam.ClearingType == 99) {
			// As for a joint payment, type 99 leaves for ContactWitchCorporateActivity with PayType 2.
			Bundle bundlePay = new Bundle();
			bundlePay.putSerializable("OrderDetail", mOrderInfo);
			bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
			bundlePay.putString("OrderId", mOrderId);
			bundlePay.putSerializable("OrderMoney", mOrderMoney);
			bundlePay.putInt("PayType", 2);
			IntentUtils.startActivity(mContext,
					ContactWitchCorporateActivity.class, bundlePay);
			return;
		}
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
				Na517DialogType.EXCUTE, "Confirm").setPostiveText("确认提交")
				.setNegativeText("取消提交").setBackable(false)
				.setDialogContext(notifyMsg);
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(),
				builder.creat(), null, this);
	}

	/**
	 * Rule request for the first voyage and ticket, carrying the booking user's numbers rather
	 * than the logged-in account's. Sourcetype is set to 9 only for ticketchanneltype 2.
	 */
	@Override
	public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
		RescheduleRuleRequestParameter p = new RescheduleRuleRequestParameter();
		VoyageInfoBo voyageInfoBo = mOrderInfo.mVoyageInfoBos.get(0);
		p.Carrier = voyageInfoBo.carrier;
		p.Flightno = voyageInfoBo.flightno;
		p.Fromcity = voyageInfoBo.deptcity;
		p.Tocity = voyageInfoBo.arrcity;
		p.Takeofftime = voyageInfoBo.depttime;
		p.Seatclass = voyageInfoBo.cabin;
		p.Orderid = mOrderInfo.mOrderInfoBo.orderid;
		p.Ticketparprice = mOrderInfo.mTicketInfoBos.get(0).ticketprice;
		p.SubProductId = voyageInfoBo.SubProductId;
		if (mOrderInfo.mOrderInfoBo.ticketchanneltype == 2) {
			p.Sourcetype = 9;
		}
		p.UserNo = mOrderInfo.mOrderInfoBo.bookinguserno;
		p.CorpNo = mOrderInfo.mOrderInfoBo.bookingusercorpno;
		p.TMCNo = mOrderInfo.mOrderInfoBo.bookingusertmcno;
		// An empty issue time, or one containing "1900", is replaced by the current time formatted
		// as yyyy-MM-dd HH:mm:ss.
		if (StringUtils.isEmpty(mOrderInfo.mOrderInfoBo.outtickettime)
				|| mOrderInfo.mOrderInfoBo.outtickettime.contains("1900")) {
			p.Outtickettime = TimeUtils.getFormatTimeStr(
					System.currentTimeMillis(),
					"yyyy-MM-dd HH:mm:ss");
		} else {
			p.Outtickettime = mOrderInfo.mOrderInfoBo.outtickettime;
		}
		return p;
	}

	/**
	 * A null model still opens the rule dialog, with a null model. The server model is used only
	 * when the first voyage has IsStandardRule 1; otherwise the rule is built locally by
	 * getBackChangeRule.
	 */
	@Override
	public void nofifyRescheduleRule(RefundEndorseModel model) {
		if (model == null) {
			loadRule(null);
		} else {
			if (mOrderInfo.mVoyageInfoBos.get(0).IsStandardRule == 1) {
				loadRule(model);
			} else {
				this.getBackChangeRule();
			}
		}
	}

	@Override
	public void rightBtnClick() {
		MobclickAgent.onEvent(mContext, "FXYW_JP_YCP");
		goShareOrder();

	}

	/**
	 * Shows the rule dialog with tag " ". It can be closed with back, and the model travels in the
	 * bundle under "refundendorsemodel".
	 */
	private void loadRule(RefundEndorseModel model) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
				Na517DialogType.RULE, " ").setBackable(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("refundendorsemodel", model);
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(),
				null, this, bundle);
	}
	/**
	 * Handles only RESULT_OK for REASON_CHOICE with extras present. It stores the chosen reason,
	 * shows the row, makes it clickable and reloads the detail so loadVoyageInfo displays the
	 * reason. The local presenter shadows the field, so the field's linked-order data is left as
	 * it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			Bundle bundleReason = null;
			switch (requestCode) {
			case REASON_CHOICE:
				if (data != null) {
					bundleReason = data.getExtras();
					if (bundleReason != null) {
						mReason = bundleReason.getString("Reason");
						mViewOverFlowStandard.setVisibility(View.VISIBLE);
						mTvOverFlowStandard.setText(mReason);
						mViewOverFlowStandard.setOnClickListener(this);
						OrderDetailPresent mOrderDetailPresent =new OrderDetailPresent(this, mContext);
						mOrderDetailPresent.getOrderDetail();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Called with the departure airport's address. It shows the car row, hides the car button for
	 * "slelf" packages, and wires the car-booking and navigation buttons.
	 */
	@Override
	public void setNavigation(final AddressInfoModel data) {
		mEndAddress = data;
		findViewById(R.id.view_car).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_car).setVisibility(View.VISIBLE);
		if(PackageUtils.getPackageName(mContext).contains("slelf")){
			findViewById(R.id.ll_use_car).setVisibility(View.GONE);
			findViewById(com.na517.R.id.view_divider).setVisibility(View.GONE);
		}
		findViewById(R.id.ll_use_car).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						FlightOrderDetailActivity.class);
				MobclickAgent.onEvent(mContext, "JPDD_YCP_YJJC");
				Bundle bundle = new Bundle();
				PoiAddressModel model = new PoiAddressModel();
				// The car screen receives the Baidu coordinates, city and names of the airport as
				// its arrival point.
				model.setPoilat(data.poiLatBaiDu);
				model.setPoilng(data.poiLngBaiDu);
				model.setCityname(data.cityName);
				model.setPoiname(data.poiAddress);
				model.setPoiaddress(data.poiDetailAddress);
				bundle.putSerializable("arrivePoi", model);
				IntentUtils.startActivity(mContext,
						YCFillCarInfoActivity.class, bundle);
			}
		});
		
		findViewById(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						FlightOrderDetailActivity.class);
				MobclickAgent.onEvent(mContext, "JPDD_YCP_YJDH");
				// A loading dialog stays up until locationSuccess or locationFail dismisses it.
				showLoadingDialog();
				mLocationUtils = new GaodeLocation(mContext);
				mLocationUtils.startLocation();
				mLocationUtils.setLocationListener(FlightOrderDetailActivity.this);
				
			}
			
		});
	}
	
	/**
	 * Asks for the first voyage's departure city, airport code, airport name and terminal. With no
	 * voyages, only businessType 1 is sent.
	 */
	@Override
	public QueryAddressParam getNavigationParam() {
		QueryAddressParam param = new QueryAddressParam();
		param.businessType = 1;
		ArrayList<VoyageInfoBo> mVoyageInfoBos= mOrderInfo.mVoyageInfoBos;
		if(mVoyageInfoBos != null && mVoyageInfoBos.size() > 0){
			param.cityName = mVoyageInfoBos.get(0).deptcitych;
			param.code = mVoyageInfoBos.get(0).deptairport;
			param.poiAddress = mVoyageInfoBos.get(0).deptairportch;
			param.airPortTerminal = mVoyageInfoBos.get(0).orgjetquay;
		}
		return param;
	}
	@Override
	protected void onPause() {	
		ActivityInfo.pauseActivity(this.getClass().getName());

		super.onPause();
		// Location updates are stopped when the screen pauses, since they are only needed while
		// the navigation request is pending.
		if(mLocationUtils != null){
			mLocationUtils.stopLocation();	
		}
	}

	/**
	 * The navigation dialog gets the current coordinates, an address made of district, street and
	 * address joined together, and the stored airport destination.
	 */
	@Override
	public void locationSuccess(LocationResultModel locationResultModel) {
		dismissLoadingDialog();
		NavigationDialog dialog = new NavigationDialog(mContext,
				locationResultModel.getLatitude(),
				locationResultModel.getLongitude(),
				locationResultModel.getDistrict()+locationResultModel.getStreet()+locationResultModel.getAddress(),
				mEndAddress);
		dialog.show();
		if(mLocationUtils != null){
			mLocationUtils.stopLocation();	
		}
	}

	@Override
	public void locationFail() {
		dismissLoadingDialog();
		ToastUtils.showMessage("定位失败，请重试");
		
	}

	/**
	 * The positive button's "GoOrderList" tag makes onPositiveBtnClick open the order list and
	 * close this screen.
	 */
	@Override
	public void showSinglePayErrorDialog(String message) {
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
				Na517DialogType.EXCUTE, "GoOrderList").setPostiveText("去订单列表")
				.setNegativeText("取消").setBackable(false)
				.setDialogContext(message);
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(),
				builder.creat(), null, this);
	}
	
	/**
	 * The trace is told the activity finished only after super.finish has run.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	/**
	 * Each lifecycle override wraps the super call with matching trace start and end calls.
	 */
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());

		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
