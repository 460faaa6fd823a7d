/*
 * Loads and shows one flight ticket-change order, and lets the user pay for it, cancel it, view
 * its change rules or share it. onCreate reads the travel type from shared preferences and the
 * order id from the intent, then requests the detail. initView runs only after that response has
 * filled mChangeOrderInfo and mOrderStatus, and every click handler reads that object. Paying runs
 * go2ChoosePayway, then the optional pay-way dialog and select, then gopay, which routes using
 * mPayType and the three company flags. Cancelling runs a confirm dialog, then cancelChangeApply.
 */
package com.na517.flight.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.costcenter.widget.Na517ListSelectDialog;
import com.na517.flight.R;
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
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.ChangeOrderInfoBo;
import com.na517.flight.data.res.ChangeTicketInfoBo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.na517.flight.data.res.MQueryOrderResult;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.PayModel;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReschedulePayResult;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

/**
 * 改签订单详情
 */
@Instrumented
public class REndorseDetailActivity extends TitleBarActivity implements View.OnClickListener, IBusinessRescheduleRule,
		Na517ListSelectDialog.OnListSelectDialogListener {

	/**
	 * Replaced by the intent extra "order_detail_id" in onCreate. It is the id sent in the detail
	 * request and passed to the share page.
	 */
	private String mOrderId = "";
	/**
	 * Copied from Order.OrderStatus when the detail arrives. initView branches on it to pick which
	 * panels and texts to show.
	 */
	private int mOrderStatus;
	/**
	 * Stays null until the QueryChangeTicketDetail request succeeds. initView, the pay flow, the
	 * cancel flow and the rule parameters all dereference it.
	 */
	private ChangeOrderDetailVo mChangeOrderInfo; //接口返回信息
	private InScrollListView mSlvPassangerLayout;
	/**
	 * Created anew on each go2ChoosePayway call that offers a choice. select dismisses it once an
	 * option is handled.
	 */
	private Na517ListSelectDialog mDialogChoosePayWay;
	private RelativeLayout mLayoutCostCenter;
	private TextView mTvCostCenter;

	/**
	 * Read with default 0 when the key is absent. go2ChoosePayway treats 1 as personal travel and
	 * sends any other value down the company branch.
	 */
	private int mTravelType;
	/**
	 * Built only in gopay's personal-pay branch, from the new voyages, all tickets and the contact
	 * person.
	 */
	private OrderDetailNewBean mOrderInfo;// 发起支付需要的订单信息
	/**
	 * Sent as PayType to ChangeOrderPay. After a successful reply, 1 and 3 lead to the pay result
	 * page and 2 leads to the cashier or the contact-company page.
	 */
	private int mPayType;
	/**
	 * Filled in gopay from mRPayResult and handed to the next screen under the key "PayResult".
	 */
	private PayResultNew mPayResult = new PayResultNew();
	private ReschedulePayResult mRPayResult = new ReschedulePayResult();
	/**
	 * The three flags are set only in select and read only in gopay. When mChooseGoPay is false,
	 * mCompanyIsOutOfDate true or mCompanyIsOpen false sends the user to the contact-company page
	 * instead of the cashier.
	 */
	private boolean mCompanyIsOpen = true;
	private boolean mCompanyIsOutOfDate = false;
	private boolean mChooseGoPay = false;
	/**
	 * Holds the original-voyage card; the voyage loop in initView decides whether it is visible.
	 */
	private LinearLayout mFlightDataLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reschedule);
		setTitle("订单详情");
		// Default 0 means an unset preference follows the company-travel flow in go2ChoosePayway.
		mTravelType = new SPUtils(this).getValue("flight_business_personal_tag", 0);
		mOrderId = this.getIntent().getStringExtra("order_detail_id");
		// The screen is not populated here; initView is called from the request's onSuccess once
		// data exists.
		getRescheduleDetail(mOrderId); //请求详情

	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		// Must run only after mChangeOrderInfo is set, since almost every line below reads it; its
		// only caller is the detail onSuccess.
		ImageView ivorderstatusflowview = (ImageView) findViewById(R.id.iv_orderstatusflowview);
		RelativeLayout reschedulell = (RelativeLayout) findViewById(R.id.rl_orderdetail);
		TextView tvRescheduleOrderStatus = (TextView) findViewById(R.id.tv_reschesulestatedes);

		TextView tvReschedulePrice = (TextView) findViewById(R.id.tv_rescheduleprice);
		TextView tvRescheduleOrderId = (TextView) findViewById(R.id.tv_orderid);
		TextView tvReschedulePricetxt = (TextView) findViewById(R.id.tv_reschedulepricetxt);
		TextView tvRescheduleReason = (TextView) findViewById(R.id.tv_reschedulerule);
		TextView tvRescheduleFailReason = (TextView) findViewById(R.id.tv_reschedule_failreson);

		LinearLayout llCallTMC = (LinearLayout) findViewById(R.id.rl_callcenter);
		TextView tvTmcName = (TextView) findViewById(R.id.tv_tmc_name);
		TextView tvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);
		LinearLayout llordermsg = (LinearLayout) findViewById(R.id.ll_ordermsg);
		TextView tvOrderPrice = (TextView) findViewById(R.id.tv_reschedule_detail_price);
		TextView tvOrderState = (TextView) findViewById(R.id.tv_reschdule_detail_state);
		TextView tvOrderId = (TextView) findViewById(R.id.tv_ordernumber);
		TextView tvName = (TextView) findViewById(R.id.tv_reschedule_detail_name);
		TextView tvPhone = (TextView) findViewById(R.id.tv_reschedule_detail_phone);
		TextView tvgetRule = (TextView) findViewById(R.id.tv_reschedule_getrule);
		TextView tvServiceCenter = (TextView) findViewById(R.id.tv_tmc_service);
		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
		// The listener opens the service-center web page. It appends serviceId only when the order
		// carries a non-empty ServiceProviderID, e.g. an id "S1" gives path + "&serviceId=S1".
		TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
			@Override
			public void targetCallCenter() {
				StringBuilder url = new StringBuilder();
				url.append(BuinessUrlConfig.getServerCenterPath(mContext));
				if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
					url.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
				}
				Bundle bundle = new Bundle();
				bundle.putString("Url", url.toString());
				IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
			}
		});

		mFlightDataLinearLayout = (LinearLayout) findViewById(R.id.ll_orignal_flightdata);

		// The rule text is set for every status, before the status branches hide or show panels.
		tvRescheduleReason.setText(mChangeOrderInfo.Order.ChangeTickReason);
		tvgetRule.setOnClickListener(this);
		findViewById(R.id.tv_gopay).setOnClickListener(this);
		findViewById(R.id.tv_rescheduleok_getrule).setOnClickListener(this);
		findViewById(R.id.tv_cancelreschedule).setOnClickListener(this);
		findViewById(R.id.tv_share_order).setOnClickListener(this);
		// For this one package name, the share entry and the title-bar right button start hidden.
		if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
			findViewById(R.id.tv_share_order).setVisibility(View.GONE);
			setTitleRightButtonVivible(false);
		}

		// Status 4 shows the compact result panel reading "改签成功". It hides the progress image,
		// contact block, order message and original flight, and shows the rule link, share entry
		// and share icon.
		if (mOrderStatus == 4) {
			llCallTMC.setVisibility(View.GONE);
			llordermsg.setVisibility(View.GONE);
			ivorderstatusflowview.setVisibility(View.GONE);
			mFlightDataLinearLayout.setVisibility(View.GONE);
			reschedulell.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_rescheduleok_getrule).setVisibility(View.VISIBLE);
			tvRescheduleOrderStatus.setText("改签成功");
			// The text colour comes from MQueryOrderResult.getDetailOrderStatus with business code
			// 3 and the order's own status.
			tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
					mChangeOrderInfo.Order.OrderStatus));
			tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
			tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
			findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
			setRightButtonDrawable(R.drawable.share_order_logo_white);
		} else if (mOrderStatus == 8) {
			llordermsg.setVisibility(View.GONE);
			ivorderstatusflowview.setVisibility(View.GONE);
			tvReschedulePrice.setVisibility(View.GONE);
			tvReschedulePricetxt.setVisibility(View.GONE);
			mFlightDataLinearLayout.setVisibility(View.GONE);
			llCallTMC.setVisibility(View.VISIBLE);
			reschedulell.setVisibility(View.VISIBLE);
			tvRescheduleOrderStatus.setText("改签失败");
			tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
					mChangeOrderInfo.Order.OrderStatus));
			if (StringUtils.isNotEmpty(mChangeOrderInfo.Order.ChangeFailReason)) {
				tvRescheduleFailReason.setText(mChangeOrderInfo.Order.ChangeFailReason);
			} else {
				tvRescheduleFailReason.setVisibility(View.GONE);
			}
			// Fills the TMC name and phone views. Its listener builds the same service-center URL
			// as the one above.
			TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone, "", tvTmcName, "如有疑问请联系",null,"", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
				@Override
				public void targetCallCenter() {
					StringBuilder url = new StringBuilder();
					url.append(BuinessUrlConfig.getServerCenterPath(mContext));
					if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
						url.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
					}
					Bundle bundle = new Bundle();
					bundle.putString("Url", url.toString());
					IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
				}
			});
			tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
			tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
		} else if (mOrderStatus == 7) {
			llordermsg.setVisibility(View.GONE);
			ivorderstatusflowview.setVisibility(View.GONE);
			mFlightDataLinearLayout.setVisibility(View.GONE);
			tvReschedulePrice.setVisibility(View.GONE);
			tvReschedulePricetxt.setVisibility(View.GONE);
			tvRescheduleFailReason.setVisibility(View.GONE);
			findViewById(R.id.ll_tmcname_tmcphone).setVisibility(View.GONE);
			reschedulell.setVisibility(View.VISIBLE);
			tvRescheduleOrderStatus.setText("订单已取消");
			tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, 7));
			tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
		} else {
			tvOrderPrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
			tvOrderState.setText(mChangeOrderInfo.Order.OrderStatusName);
			tvOrderId.setText(mChangeOrderInfo.Order.OrderId);

			// Status 1 replaces the fee with "处理中" and shows the in-check progress image.
			if (mOrderStatus == 1) {
				tvOrderPrice.setText("处理中");
				ivorderstatusflowview.setImageResource(R.drawable.rescheduleincheck);
			} else if (mOrderStatus == 2) {
				findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
				llordermsg.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_paywarning).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_rescheduleunpay).setVisibility(View.VISIBLE);
				ivorderstatusflowview.setImageResource(R.drawable.rescheduleunpay);
			} else if (mOrderStatus == 3) {
				findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
				ivorderstatusflowview.setImageResource(R.drawable.reschedulein);
			} else if (mOrderStatus == 5 || mOrderStatus == 6) {
				tvgetRule.setVisibility(View.GONE);
				ivorderstatusflowview.setVisibility(View.GONE);
				TextView textView = (TextView) findViewById(R.id.tv_rescheduprice_txt);
				textView.setText("退款金额");
				tvOrderState.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
						mChangeOrderInfo.Order.OrderStatus));
				if (mOrderStatus == 5) {
					tvOrderPrice.setText("处理中");
				}
			}
		}
		tvName.setText(mChangeOrderInfo.Order.LinkMan);
		tvPhone.setText(mChangeOrderInfo.Order.LinkPhone);
		// Passengers and voyages are filled for every status, after the status-specific setup.
		loadPassanger();
		// VoyageType 0 fills the original-flight card and 1 the new one. For statuses 4 and 3 the
		// original card is hidden. For example, status 2 with both voyages shows both cards, the
		// original one masked.
		for (MChangeVoyageInfo voyageInfo : mChangeOrderInfo.Voyages) {
			if (voyageInfo.VoyageType == 0) { //原航程信息

				if (!(mOrderStatus == 4) && !(mOrderStatus == 3)) {
					mFlightDataLinearLayout.setVisibility(View.VISIBLE);
					loadFlightData(voyageInfo, 0, findViewById(R.id.reschedule_old_flight_data));
				} else {
					mFlightDataLinearLayout.setVisibility(View.GONE);
				}
			} else if (voyageInfo.VoyageType == 1) { //新航程信息
				loadFlightData(voyageInfo, 1, findViewById(R.id.reschedule_flight_data));
			}
		}

		// The cost-center row appears only when a costCenter object exists with a non-empty name;
		// otherwise it keeps its layout visibility.
		if (mChangeOrderInfo.Order.costCenter != null && StringUtils.isNotEmpty(mChangeOrderInfo.Order.costCenter.costCenterName)) {
			mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
			mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
			mLayoutCostCenter.setVisibility(View.VISIBLE);
			mTvCostCenter.setText(mChangeOrderInfo.Order.costCenter.costCenterName);
		}
	}

	/**
	 * 填充航程信息
	 *
	 * @param tempVoyageInfo
	 */
	public void loadFlightData(MChangeVoyageInfo tempVoyageInfo, int type, View view) {
		((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(
				tempVoyageInfo.DeptTime, "yyyy-MM-dd")
				+ " "
				+ StringUtils.getWeek(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd"))); // 起飞日期

		((TextView) view.findViewById(R.id.refund_flight_data)).setText(tempVoyageInfo.CabinName);// 舱位信息
		((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(
				tempVoyageInfo.DeptTime, "HH:mm"));// 起飞时间
		((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(
				tempVoyageInfo.ArrTime, "HH:mm")); // 到达时间

		// When the string StringUtils.setDateStr builds from departure and arrival times contains
		// "一", a red " +1" in size 20 is appended to the arrival time.
		if (StringUtils.setDateStr(tempVoyageInfo.DeptTime, tempVoyageInfo.ArrTime).contains("一")) {
			((TextView) view.findViewById(R.id.refund_end_time)).append(SpannableStringUtils.setColorAndSize(" +1", Color.RED,
					20));
		}
		((TextView) view.findViewById(R.id.refund_type)).setText(tempVoyageInfo.CarrierName + tempVoyageInfo.FlightNo); // 航班类型

		((TextView) view.findViewById(R.id.refund_start_city)).setText(tempVoyageInfo.DeptCityCh); // 起飞城市
		((TextView) view.findViewById(R.id.refund_end_city)).setText(tempVoyageInfo.ArrCityCh); // 到达城市

		((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils
				.isContainAirportCh(tempVoyageInfo.DeptAirportCh) + tempVoyageInfo.OrgJetquay); // 起飞机场
		((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils
				.isContainAirportCh(tempVoyageInfo.ArrAirportCh) + tempVoyageInfo.DstJetquay); // 到达机场

		// type 0 (the original voyage in initView) shows the mask overlay over the card; any other
		// type hides it.
		if (type == 0) {
			view.findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.view_mask).setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter is bound to an empty list first, then the tickets are added and the adapter is
	 * notified. The list is filled by mutating the same ArrayList the adapter holds.
	 */
	public void loadPassanger() {
		mSlvPassangerLayout = (InScrollListView) findViewById(R.id.slv_reschedule_passanger_data);
		ArrayList<ChangeTicketInfoBo> TicketInfoNewBos = new ArrayList<ChangeTicketInfoBo>();
		BaseListAdapter<ChangeTicketInfoBo> passengerAdapter = new BaseListAdapter<ChangeTicketInfoBo>(mContext,
				TicketInfoNewBos, R.layout.rpassenger_layout_item) {

			@Override
			public void getView(BaseViewHolder holder, ChangeTicketInfoBo ticketInfoBo) {
				// Each row shows name, passenger type, the card number after
				// RefundResponse.hideCardNo, the ticket number and the card type. The selection
				// checkmark is hidden because rows are read-only here.
				holder.setText(R.id.tv_passager_name, ticketInfoBo.UserName);
				holder.setText(R.id.tv_passager_ticket_type, ticketInfoBo.PassengerTypeName);
				holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBo.CardNo));
				holder.setText(R.id.tv_passager_ticket_id, ticketInfoBo.TicketNo);
				holder.setText(R.id.tv_idcard, ticketInfoBo.CardTypeName);
				holder.getView(R.id.iv_checked).setVisibility(View.GONE);
			}
		};
		mSlvPassangerLayout.setAdapter(passengerAdapter);
		TicketInfoNewBos.addAll(mChangeOrderInfo.Tickets);
		passengerAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取改签详情
	 *
	 * @param orderid
	 */
	public void getRescheduleDetail(String orderid) {
		// The request carries the order id plus TMC, company and user numbers from the stored
		// account, with InvokeSource fixed at 1.
		MRescheduleDetailRequest params = new MRescheduleDetailRequest();
		params.Orderid = orderid;
		params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
		params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
		params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
		params.InvokeSource = 1;
		NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "QueryChangeTicketDetail", params,
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						// The parse and the status copy must happen before initView, which reads
						// both fields.
						mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
						mOrderStatus = mChangeOrderInfo.Order.OrderStatus;
						initView();
					}

					@Override
					public void onError(ErrorInfo error) {
						// On failure only a toast is shown; initView never runs, so the layout
						// stays unfilled.
						dismissLoadingDialog();
						ToastUtils.showMessage(error.getMessage());
					}
				});
	}

	@Override
	public void onClick(View v) {

		// Records the click with CrashTrail before dispatching on the view id.
		CrashTrail.getInstance().onClickEventEnter(v, REndorseDetailActivity.class);

		int i = v.getId();
		if (i == R.id.tv_cancelreschedule) {
			//取消改签
			MobclickAgent.onEvent(mContext, "DDLB-GQDYF-QXGQ"); 

			cancelReschedule();

		} else if (i == R.id.tv_gopay) {
			MobclickAgent.onEvent(mContext, "DDLB-GQDYF-LJYF"); 

			go2ChoosePayway();//去支付

		} else if (i == R.id.tv_reschedule_getrule || i == R.id.tv_rescheduleok_getrule) {
			MobclickAgent.onEvent(mContext, "DDLB-GQDYF-TGQGY"); 

			RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
			rescheduleRulePresent.flightCabinSelectBuisness(mContext); //请求改签规则
		} else if (i == R.id.tv_share_order) {
			MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGXQ_FXAN");
			//分享
			FlightEndroseOrderActivity.entry(mContext, mOrderId);
		}
	}

	/**
	 * The title-bar share button opens the same share page as tv_share_order, under a different
	 * analytics event.
	 */
	@Override
	public void rightBtnClick() {
		MobclickAgent.onEvent(mContext, "FXYW-JP-GQCG");
		//分享
		FlightEndroseOrderActivity.entry(mContext, mOrderId);
	}


	/**
	 * Personal travel pays personally at once. Company travel needs ClearingParam: with
	 * ClearingType 1 or a non-zero StaffIsMonthlyBlance a three-option dialog opens. For example,
	 * ClearingType 0 with StaffIsMonthlyBlance 0 goes straight to gopay with PayType 2.
	 */
	private void go2ChoosePayway() {
		if (mTravelType == 1) {
			//个人
			mPayType = 2;
			gopay();// 验证订单，创建预付信息后进入支付页面

		} else { //企业出差
			if (mChangeOrderInfo.ClearingParam == null) {
				ToastUtils.showMessage("获取支付权限失败");
			} else {
				if (mChangeOrderInfo.ClearingParam.ClearingType == 1 || mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance != 0) { //弹出支付方式选择
					ArrayList<String> listInfo = new ArrayList<>();
					listInfo.add("企业支付");
					listInfo.add("个人现付");
					listInfo.add("取消");
					mDialogChoosePayWay = new Na517ListSelectDialog(mContext, listInfo, this);
					mDialogChoosePayWay.show();
				} else { //非月结直接个人支付
					mPayType = 2;
					gopay();// 验证订单，改签详情界面去支付
				}
			}
		}
	}

	/**
	 * 取消改签
	 */
	private void cancelReschedule() {
		// Only the right button ("确认") triggers the cancel request; the left button's handler does
		// nothing.
		Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "改签提示", "是否取消改签", "取消", "确认");
		dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
				cancelChangeApply();
			}
		});
		dialog.show();
	}

	/**
	 * Sends the order, TMC, company and staff identifiers with the change fee as PayMoney and the
	 * current mPayType. The result routing below reads mPayType and the flags as they are when the
	 * reply arrives.
	 */
	private void gopay() {
		JSONObject param = new JSONObject();
		param.put("OrderId", mChangeOrderInfo.Order.OrderId);
		param.put("TmcNo", mChangeOrderInfo.Order.TMCNo);
		param.put("CropNo", mChangeOrderInfo.Order.CorpNo);
		param.put("StaffId", FlightAccountInfo.getAccountInfo().staffId);
		param.put("OperationSource", 1);
		param.put("PayMoney", mChangeOrderInfo.Order.ChangeTickFee);
		param.put("PayType", mPayType);
		NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(),
				"ChangeOrderPay", param, new ResponseCallback() {

					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						mRPayResult = JSON.parseObject(result, ReschedulePayResult.class);
						// A false PayResult in the reply only shows FailReason; no screen changes.
						if (!mRPayResult.PayResult) {
							ToastUtils.showMessage(mRPayResult.FailReason);//提示原因
						} else {// 如果是企业支付,则进入支付成功页面
							// Pay types 1 and 3 open FlightPayResultActivity with fromType 2 and
							// close this screen.
							if (mPayType == 1 || mPayType == 3) {
								Bundle bundle = new Bundle();
								bundle.putString("AccountNo", mRPayResult.QsPayAccount);
								bundle.putInt("fromType", 2);
								bundle.putBoolean("paySuccess", mRPayResult.PayResult);
								bundle.putSerializable("shuttleInfo", null);// 接机
								// 信息
								IntentUtils.startActivity(mContext, FlightPayResultActivity.class, bundle);
								finish();
							} else if (mPayType == 2) {// 如果是个人支付则进入收银台,可共用PayResultNew
								mPayResult = new PayResultNew();
								mPayResult.OrderID = mRPayResult.OrderID;
								mPayResult.PayResult = mRPayResult.PayResult;
								mPayResult.PayUrl = mRPayResult.PayUrl;
								mPayResult.FailReason = mRPayResult.FailReason;
								mPayResult.QsPayAccount = mRPayResult.QsPayAccount;
								mPayResult.PrepayInfo = mRPayResult.PrepayInfo;

								mOrderInfo = new OrderDetailNewBean();
								ArrayList<VoyageInfoNewBo> VoyageInfoNewBo = new ArrayList<VoyageInfoNewBo>();
								// Only VoyageType 1 (new) voyages go into the payment order
								// detail; the original voyage is left out.
								for (MChangeVoyageInfo rvoyageInfo : mChangeOrderInfo.Voyages) {
									if (rvoyageInfo.VoyageType == 1) {
										VoyageInfoNewBo voyageInfo = new VoyageInfoNewBo();
										voyageInfo.flightno = rvoyageInfo.FlightNo;
										voyageInfo.carrier = rvoyageInfo.Carrier;
										voyageInfo.arrcitych = rvoyageInfo.ArrCityCh;
										voyageInfo.deptcitych = rvoyageInfo.DeptCityCh;
										voyageInfo.arrairportch = rvoyageInfo.ArrAirportCh;
										voyageInfo.deptairportch = rvoyageInfo.DeptAirportCh;
										voyageInfo.arrtime = rvoyageInfo.ArrTime;
										voyageInfo.depttime = rvoyageInfo.DeptTime;
										VoyageInfoNewBo.add(voyageInfo);
									}
								}
								mOrderInfo.voyageInfoBos = VoyageInfoNewBo;

								ArrayList<TicketInfoNewBos> ticketInfoBoses = new ArrayList<TicketInfoNewBos>();
								// Every ticket is copied with its name, passenger type, card,
								// taxes and sales price for the next screen.
								for (ChangeTicketInfoBo ticketInfoBo : mChangeOrderInfo.Tickets) {
									TicketInfoNewBos ticketInfo = new TicketInfoNewBos();
									ticketInfo.username = ticketInfoBo.UserName;
									ticketInfo.passengertypename = ticketInfoBo.PassengerTypeName;
									ticketInfo.cardtypename = ticketInfoBo.CardTypeName;
									ticketInfo.cardno = ticketInfoBo.CardNo;
									ticketInfo.sellairrax = ticketInfoBo.SellAirrax;
									ticketInfo.selloilrax = ticketInfoBo.SellOilrax;
									ticketInfo.sellsalesprice = ticketInfoBo.SellSalesPrice;
									ticketInfoBoses.add(ticketInfo);
								}
								mOrderInfo.ticketInfoBos = ticketInfoBoses;

								ChangeOrderInfoBo changeOrderInfo = mChangeOrderInfo.Order;
								OrderInfoNewBo infoBo = new OrderInfoNewBo();
								infoBo.linkman = changeOrderInfo.LinkMan;
								infoBo.linkphone = changeOrderInfo.LinkPhone;
								mOrderInfo.orderInfoBo = infoBo;
								Bundle bundle = new Bundle();
								bundle.putSerializable("PayResult", mPayResult);// 传递几个和支付结果有关的信息
								bundle.putSerializable("OrderDetail", mOrderInfo);
								bundle.putString("OrderId", mChangeOrderInfo.Order.OrderId);
								bundle.putSerializable("OrderMoney", mChangeOrderInfo.Order.ChangeTickFee);
								bundle.putBoolean("Reschedule", true);// 标记为改签支付

								//选择企业支付但企业待审核或未开通时进入联系企业页面，否则进入收银台
								if (mCompanyIsOutOfDate && !mChooseGoPay) {
									bundle.putInt("PayType", 2);
									IntentUtils.startActivity(mContext, RendorseContactWitchCorporateActivity.class, bundle);
								} else if (!mCompanyIsOpen && !mChooseGoPay) {
									bundle.putInt("PayType", 1);
									IntentUtils.startActivity(mContext, RendorseContactWitchCorporateActivity.class, bundle);
								} else {
									// The cashier receives the prepay info wrapped as
									// PayResult.PrepayInfo.prepayInfo, along with the built order
									// detail and the flight business type.
									PayResult payResult = new PayResult();
									payResult.PrepayInfo = new PayModel();
									payResult.PrepayInfo.prepayInfo = mPayResult.PrepayInfo;
									BusinessPayByCashierUtil.goToRescheduleCashier(mContext, payResult, mOrderInfo, BizType.FLIGHT.getType());
								}
							}
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						ToastUtils.showMessage(error.getMessage());
					}
				});
	}

	/**
	 * Parameters come from the VoyageType 0 voyage; if several exist the last one wins, and with
	 * none the parameter keeps its defaults. The ticket price is taken from the first ticket, so
	 * Tickets must be non-empty.
	 */
	@Override
	public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
		RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
		for (MChangeVoyageInfo VoyageInfoNewBo : mChangeOrderInfo.Voyages) {
			if (VoyageInfoNewBo.VoyageType == 0) {
				parameter.Carrier = VoyageInfoNewBo.Carrier;
				parameter.Flightno = VoyageInfoNewBo.FlightNo;
				parameter.Fromcity = VoyageInfoNewBo.DeptCity;
				parameter.Tocity = VoyageInfoNewBo.ArrCity;
				parameter.Takeofftime = VoyageInfoNewBo.DeptTime;
				parameter.Seatclass = VoyageInfoNewBo.Cabin;
				parameter.Orderid = mChangeOrderInfo.Order.OutOrderId;
				// Sourcetype is set to 9 only for TicketChannelType 2; otherwise it keeps its
				// default.
				if (mChangeOrderInfo.Order.TicketChannelType == 2) {
					parameter.Sourcetype = 9;
				}
				parameter.Ticketparprice = mChangeOrderInfo.Tickets.get(0).SellSalesPrice;
				parameter.UserNo = mChangeOrderInfo.Order.UserNo;
				parameter.CorpNo = mChangeOrderInfo.Order.CorpNo;
				parameter.TMCNo = mChangeOrderInfo.Order.TMCNo;
				parameter.SubProductId = VoyageInfoNewBo.SubProductId;
				// The out-ticket time is the current device time, formatted "yyyy-MM-dd HH:mm:ss".
				parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
			}
		}
		return parameter;
	}

	/**
	 * Shows the rules in a back-dismissable RULE dialog fragment, passing the model in the bundle
	 * under "refundendorsemodel".
	 */
	@Override
	public void nofifyRescheduleRule(RefundEndorseModel model) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("refundendorsemodel", model);
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
	}

	/**
	 * 去选择支付方式对话框的回调选择
	 * 0 企业支付
	 * 1 个人支付
	 * 2 取消
	 *
	 * @param position
	 */
	@Override
	public void select(int position) {
		// Positions map to the order of the list built in go2ChoosePayway.
		if (position == 2) {
			mDialogChoosePayWay.dismiss();
		} else {
			// Setting mChooseGoPay makes gopay go straight to the cashier, ignoring any company
			// flag set by an earlier choice.
			if (position == 1) { //个人现付
				mPayType = 2;//选择个人支付时记录mChooseGoPay,支付结果回调时据此直接进入收银台
				mChooseGoPay = true;
			} else {
				if (position == 0) {//企业支付
					// ClearingType 1 pays with PayType 2 but clears mCompanyIsOpen, so gopay sends
					// the user to the contact-company page with PayType 1.
					if (mChangeOrderInfo.ClearingParam.ClearingType == 1) {//对公公司
						mPayType = 2;
						mCompanyIsOpen = false;
					} else {
						// For ClearingType 0 with StaffIsMonthlyBlance 1, a confirm dialog opens
						// and only "确认支付" calls gopay, with PayType 1. The return skips the shared
						// gopay at the end.
						if (mChangeOrderInfo.ClearingParam.ClearingType == 0 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) { //月结公司员工
							Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuejie), "取消", "确认支付");
							dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
								@Override
								public void onLeftClick() {
								}

								@Override
								public void onRightClick() {
									mPayType = 1;
									gopay();
								}
							});
							dialog.show();
							mDialogChoosePayWay.dismiss();
							return;
						} else if (mChangeOrderInfo.ClearingParam.ClearingType == 2 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 2) { //预存公司
							Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuchun), "取消", "确认支付");
							dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
								@Override
								public void onLeftClick() {
								}

								@Override
								public void onRightClick() {
									mPayType = 3;
									gopay();
								}
							});
							dialog.show();
							mDialogChoosePayWay.dismiss();
							return;
						} else if (mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
							mCompanyIsOutOfDate = true;
							mPayType = 2;
						} else {
							mPayType = 2;
						}
					}
				} else if (position == 0) {
					if (mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
						mCompanyIsOutOfDate = true;
						mPayType = 2;
					} else {
						mPayType = 2;
					}
				}
			}
			// Shared by the personal choice and the enterprise cases that need no confirmation;
			// the list dialog is dismissed after the request starts.
			gopay();
			mDialogChoosePayWay.dismiss();
		}

	}

	/**
	 * 取消某项改签
	 */
	private void cancelChangeApply() {
		// Identifies the change order by TMC, company and user numbers plus the order id.
		JSONObject param = new JSONObject();
		param.put("TMCNo", mChangeOrderInfo.Order.TMCNo);
		param.put("CorpNo", mChangeOrderInfo.Order.CorpNo);
		param.put("UserNo", mChangeOrderInfo.Order.UserNo);
		param.put("OrderId", mChangeOrderInfo.Order.OrderId);
		NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "CancelChangeApply", param,
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						CancelRescheduleBean bean = JSON.parseObject(result,
								CancelRescheduleBean.class);
						// A false success flag shows the server message and keeps this screen. On
						// success the order list opens and this screen finishes.
						if (!bean.success) {
							ToastUtils.showMessage(bean.Msg);
						} else {
							ToastUtils.showMessage("取消改签成功");
							IntentUtils.startActivity(mContext,
									FlightNewOrderListActivity.class);
							finish();
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						// A toast is shown only when an error object is supplied; the loading
						// dialog is dismissed either way.
						if (error != null) {
							ToastUtils.showMessage(error.getMessage());
						}
					}
				});
	}


}
