/*
 * Runs the personal-payment step of a flight order, from the created order up to the payment
 * cashier. onCreate reads the order and the user's selections from the arguments, works out the
 * amount shown, and starts polling the booking (PNR) status through mCheckStateHandler. For
 * travelType 1 it also sends annual-budget occupy requests. Each poll either schedules the next
 * one or ends polling and stores the outcome in mIsFinish, mIsWithError and mErrorMsg. Tapping
 * submit runs loadCashier, which sets mIsStart; the price is checked only once polling has ended,
 * whether the tap came before or after, and handlePayResult then opens the cashier, shows a dialog
 * or shows a toast.
 */
package com.lanvedor.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.flight.UnmatchStandarRuleReasonActivity;
import com.lanvedor.business.request.model.OrderPNRRequest;
import com.lanvedor.business.request.model.ValidFlightTicketPriceRequest;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderInfo;
import com.lanvedor.business.response.model.OrderPNRResponse;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.ValidFlightTicketPriceResponse;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.data.FlightApplicateManager;
import com.lanvedor.data.bean.AdjustBudgetCostCenterInfoVo;
import com.lanvedor.data.bean.AdjustBudgetStaffInfoVo;
import com.lanvedor.data.bean.AdjustOccupyMoneyReq;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.dialog.PriceChangeDialog;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.na517.R;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCModel;
import com.na517.publiccomponent.db.dbHandle.RecordFlightOrderInfo;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 个人支付下单
 */
public class PayByPersonalFragment extends BaseFragment {
	/**
	 * Read from the arguments. OrderList index 0 is the outbound order and, in a round trip, index
	 * 1 is the return order; polling, budget requests and repeat-order cleanup all read these
	 * entries.
	 */
	private CreateOrderResult mCreateOrderResult;
	private FlightInfo mFlightInfo; // 选择的单程航班数据
	private FlightInfo mRoundFlightInfo; // 选择的往返程回程航班数据
	private SeatInfo mSeatInfo; // 舱位信息
	private SeatInfo mRoundSeatInfo; // 往返程时需要的回程舱位信息
	private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
	private OrderPNRResponse mOrderPNRResponse;
	private GetServiceFeeResult mGetServiceFeeResult;
	private ArrayList<FlightCommonPassanger> mPassengerChoiceList;
	private Contacter mContacter;
	private BigDecimal mServiceFee;
	private LinearLayout mConfirmLayout;
	/**
	 * Total shown in the price label. onCreate sets it from the created orders and handlePayResult
	 * recomputes it from the verify response, but the label is only written in onCreateView.
	 */
	private double mOrderMoney;
	private Bundle mBundle;
	/**
	 * Passed on as "reason" when the over-standard reason screen is opened.
	 */
	private String mReason;
	/**
	 * Set once the user taps submit. Poll callbacks use it to decide between acting on a final
	 * result now (toast or price check) and only storing it for loadCashier.
	 */
	private boolean mIsStart = false;
	/**
	 * True once polling has stopped with a final booking result or an error that is not a network
	 * error.
	 */
	private boolean mIsFinish = false;
	/**
	 * Stored outcome that loadCashier checks; when it is true, mErrorMsg is shown instead of going
	 * on to the price check.
	 */
	private boolean mIsWithError = false;
	private String mErrorMsg = "";
	/**
	 * The what code of every poll message; each message triggers one PNR query.
	 */
	private static final int HANDLER_CHECK_ORDER_STATE = 4203;
	/**
	 * Once true, later poll responses return early. It is also set in onDestroy so that responses
	 * arriving after the fragment is gone do nothing.
	 */
	private boolean mIsStopPoll = false;
	private boolean mIsRoundFlight = false;

	/**
	 * Delay in milliseconds between one poll response and the next query.
	 */
	private static final int CHECK_ORDER_STATE_PERIOD = 1500;
	/**
	 * Request code passed to startActivityForResult when the user chooses a reason for breaking
	 * the travel standard.
	 */
	private static final int REASON_CHOICE = 20003;

	/**
	 * Handler created without a Looper argument, so it runs on the thread that builds the
	 * fragment. Each message queries the PNR status of the first created order.
	 */
	Handler mCheckStateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			orderPNRCode(mCreateOrderResult.OrderList.get(0).OrderID);
		}
	};

	/**
	 * Bundle keys read in onCreate include "CreateOrderResult", "FlightInfo", "SeatInfo",
	 * "PassengerChoiceList", "ServiceFee" and "travelType"; the budget split and the price-change
	 * dialog also read "costCenterModels" and "configuration_parameter".
	 */
	public static PayByPersonalFragment getInstance(Bundle bundle) {
		PayByPersonalFragment fragment = new PayByPersonalFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() == null)
			return;
		mBundle = getArguments();
		if (mBundle == null) {
			return;
		}
		mCreateOrderResult = (CreateOrderResult) mBundle.getSerializable("CreateOrderResult");
		mReason = mBundle.getString("Reason");
		mFlightInfo = (FlightInfo) mBundle.getSerializable("FlightInfo");
		mRoundFlightInfo = (FlightInfo) mBundle.getSerializable("RoundFlightInfo");
		mSeatInfo = (SeatInfo) mBundle.getSerializable("SeatInfo");
		mRoundSeatInfo = (SeatInfo) mBundle.getSerializable("RoundSeatInfo");
		// The return-leg flight alone marks the trip as round; mRoundSeatInfo is read separately.
		if (mRoundFlightInfo != null) {
			mIsRoundFlight = true;
		}
		// A round trip with two orders shows their sum, e.g. 800 + 650 = 1450. Otherwise only the
		// first order's TotalMoney is used, so OrderList must have at least one entry.
		if (mIsRoundFlight && (mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 1)) {
			mOrderMoney = mCreateOrderResult.OrderList.get(0).TotalMoney + mCreateOrderResult.OrderList.get(1).TotalMoney;
		} else {
			mOrderMoney = mCreateOrderResult.OrderList.get(0).TotalMoney;
		}
		mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) mBundle.getSerializable("InsuranceProductInfoList");
		mPassengerChoiceList = (ArrayList<FlightCommonPassanger>) mBundle.getSerializable("PassengerChoiceList");
		mContacter = (Contacter) mBundle.getSerializable("Contacter");
		mServiceFee = (BigDecimal) mBundle.getSerializable("ServiceFee");
		mGetServiceFeeResult = (GetServiceFeeResult) mBundle.getSerializable("GetServiceFeeResult");
		// The first poll is sent at once; each later poll is scheduled by the previous response.
		mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
		// getInt returns 0 when the key is missing, so budget occupation runs only when the key is
		// explicitly 1.
		int travelType = mBundle.getInt("travelType");
		if (travelType == 1) {
			boolean isTakeUp = false;
			// Only the outbound violation model is checked, and ConditionValue is parsed as an
			// int. The first passenger whose value is 1 is enough to occupy budget for every leg.
			for (FlightCommonPassanger passenger : mPassengerChoiceList) {
				if (passenger.forwardViolationModel.yeadBudgetCondition != null
				&& Integer.parseInt(passenger.forwardViolationModel.yeadBudgetCondition.ConditionValue) == 1) { // 年度预算条件
					isTakeUp = true;
					break;
				}
			}
			// Up to four requests are sent: insurance (if any products were chosen) and ticket for
			// order 0, then the same for order 1 on a round trip, with the return seat and return
			// conditions.
			if (isTakeUp) {
				if (mInsuranceProductInfoList != null && !mInsuranceProductInfoList.isEmpty()) {
					takeUpYearBudget(1, mCreateOrderResult.OrderList.get(0).OrderID, false); // 保险部分预算预占
				}
				takeUpYearBudget(2, mCreateOrderResult.OrderList.get(0).OrderID, false);
				if (mRoundFlightInfo != null) {
					if (mInsuranceProductInfoList != null && !mInsuranceProductInfoList.isEmpty()) {
						takeUpYearBudget(1, mCreateOrderResult.OrderList.get(1).OrderID, true); // 保险部分预算预占
					}
					takeUpYearBudget(2, mCreateOrderResult.OrderList.get(1).OrderID, true);
				}
			}
		}
	}
	
	/**
	 * 年度预算预占
	 * @param type 1保险部分  2机票部分
	 */
	private void takeUpYearBudget(int type, String orderId, boolean isRoundFlight) {
		// Builds one occupy request for one order and one part, with one staff entry per
		// qualifying passenger. Each entry holds the full single-person price, not one multiplied
		// by passenger count.
		AdjustOccupyMoneyReq adjustOccupyMoneyReq = new AdjustOccupyMoneyReq();
		// A type other than 1 or 2 leaves businessCode unset and totalPrice at 0.
		if (type == 1) { // 保险
			adjustOccupyMoneyReq.businessCode = "7";
		} else if (type == 2) {
			adjustOccupyMoneyReq.businessCode = "1"; // 机票
		}
		adjustOccupyMoneyReq.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
		adjustOccupyMoneyReq.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
		adjustOccupyMoneyReq.orderId = orderId;
		adjustOccupyMoneyReq.adjustBudgetStaffInfoVo = new ArrayList<AdjustBudgetStaffInfoVo>();
		double totalPrice = 0;
		if (type == 1) { // 保险
			// Per-person insurance cost is the SaleFee of each product's first premium limit,
			// added up, e.g. 20 + 30 = 50.
			for (InsuranceProductInfo insuranceProductInfo : mInsuranceProductInfoList) {
				totalPrice += insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
			}
		} else if (type == 2) { // 机票要把机建+燃油+seatprice加起来
			// Per-person ticket cost is the selected policy's SalePrice plus AduFee and AduTax,
			// e.g. 1000 + 50 + 60 = 1110. It is read through policyIndex of the seat for that leg.
			if (isRoundFlight) {
				totalPrice = mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).SalePrice + mRoundSeatInfo.AduFee.doubleValue()
						+ mRoundSeatInfo.AduTax.doubleValue();
			} else {
				totalPrice = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice + mSeatInfo.AduFee.doubleValue() + mSeatInfo.AduTax.doubleValue();
			}
		}
		// 以下是每个人的年预算和限额条件
		for (FlightCommonPassanger passanger : mPassengerChoiceList) {
			// A passenger is left out of the request unless both the annual-budget and the
			// amount-limit condition exist for this leg.
			if (isRoundFlight) {
				if (passanger.roundViolationModel.yeadBudgetCondition == null
				|| passanger.roundViolationModel.amountLimitCondition == null) {
					continue;
				}
			} else {
				if (passanger.forwardViolationModel.yeadBudgetCondition == null
				|| passanger.forwardViolationModel.amountLimitCondition == null) {
					continue;
				}
			}
			AdjustBudgetStaffInfoVo adjustBudgetStaffInfoVo = new AdjustBudgetStaffInfoVo();
			adjustBudgetStaffInfoVo.staffNo = passanger.staffTMCInfo.StaffID;
			adjustBudgetStaffInfoVo.staffName = passanger.staffTMCInfo.StaffName;
			// The application ID is copied only when apply info exists. Its absence decides the
			// cost-center split below.
			if (isRoundFlight) {
				if (passanger.roundViolationModel.applyInfo != null) {
					adjustBudgetStaffInfoVo.applicationInfoID = passanger.roundViolationModel.applyInfo.ApplicationInfoID;
				}
				adjustBudgetStaffInfoVo.applicationMoneyControlType = passanger.roundViolationModel.amountLimitCondition.ControlType;
				adjustBudgetStaffInfoVo.yearBudgeControlType = passanger.roundViolationModel.yeadBudgetCondition.ControlType;
			} else {
				if (passanger.forwardViolationModel.applyInfo != null) {
					adjustBudgetStaffInfoVo.applicationInfoID = passanger.forwardViolationModel.applyInfo.ApplicationInfoID;
				}
				adjustBudgetStaffInfoVo.applicationMoneyControlType = passanger.forwardViolationModel.amountLimitCondition.ControlType;
				adjustBudgetStaffInfoVo.yearBudgeControlType = passanger.forwardViolationModel.yeadBudgetCondition.ControlType;
			}
			adjustBudgetStaffInfoVo.totalMoney = totalPrice;
			// Without an application ID the cost is split over the passenger's cost centers,
			// matched by staffNo against StaffID. Each share is rate × total / 100, e.g. rate 40
			// of 1110 gives "444.0". If no cost-center list is passed or none match, the passenger
			// is skipped.
			if (StringUtils.isNullOrEmpty(adjustBudgetStaffInfoVo.applicationInfoID)) {
				adjustBudgetStaffInfoVo.adjustCostCenterInfoList = new ArrayList<AdjustBudgetCostCenterInfoVo>();
				ArrayList<CCBusinessModel> costCenterLists = (ArrayList<CCBusinessModel>) getArguments().getSerializable(
							"costCenterModels");
				if (costCenterLists == null || costCenterLists.isEmpty()) continue;
				for (CCBusinessModel ccBusinessModel : costCenterLists) {
					if (ccBusinessModel.staffNo.equals(passanger.staffTMCInfo.StaffID)) {
						for (CCModel ccModel : ccBusinessModel.costModelLists) {
							AdjustBudgetCostCenterInfoVo bidgetCostCenter = new AdjustBudgetCostCenterInfoVo();
							bidgetCostCenter.costCenterID = ccModel.costCenterID;
							bidgetCostCenter.costCenterName = ccModel.costCenterName;
							bidgetCostCenter.costCenterNo = ccModel.costCenterNo;
							bidgetCostCenter.subjectCode = ccModel.subjectCode;
							bidgetCostCenter.subjectName = ccModel.subjectName;
							bidgetCostCenter.amount = (ccModel.rate * totalPrice / 100) + "";
							adjustBudgetStaffInfoVo.adjustCostCenterInfoList.add(bidgetCostCenter);
						}
					}
				}
				if (adjustBudgetStaffInfoVo.adjustCostCenterInfoList == null
				|| adjustBudgetStaffInfoVo.adjustCostCenterInfoList.isEmpty()) {
					continue;
				}
			}
			adjustOccupyMoneyReq.adjustBudgetStaffInfoVo.add(adjustBudgetStaffInfoVo);
		}
		// The request goes out only with at least one staff entry. Both callbacks are empty, so
		// the result is neither shown nor retried.
		if (!adjustOccupyMoneyReq.adjustBudgetStaffInfoVo.isEmpty()) {
			FlightApplicateManager.getInstance().queryFlightAdjustBudgetOccupyMoney(adjustOccupyMoneyReq,
					new FlightApplicateResponse<OutAdjustBudgetOccupyMoneyVoResponse>() {
						@Override
						public void onSuccess(OutAdjustBudgetOccupyMoneyVoResponse outAdjustBudgetOccupyMoneyVoResponse) {
						}
						@Override
						public void onError(String errorMessage) {
						}
					});
		}
	}
	
	/**
	 * Queries "Booking_AirTicket_Pnr" for one order and drives the polling loop: it reschedules,
	 * acts on the result, or stores it.
	 */
	private void orderPNRCode(String orderId) {
		OrderPNRRequest request = new OrderPNRRequest();
		request.OrderId = orderId;
		NetWorkUtils.start(getActivity(), UrlFlightPath.FLIGHT_ROOT_PATH, "Booking_AirTicket_Pnr", request,
				new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {
						mOrderPNRResponse = JSON.parseObject(result, OrderPNRResponse.class);
						dismissLoadingDialog();
						// The response is stored even when polling has already stopped, but
						// nothing else happens.
						if (mIsStopPoll) {
							return;
						}
						// BookingResult 3 means the booking is still in progress, so another query
						// is scheduled after 1500 ms; any other value ends polling.
						if (mOrderPNRResponse.BookingResult == 3) {
							mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
							mIsStopPoll = false;
						} else {
							mIsStopPoll = true;
							if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
								mCheckStateHandler.removeCallbacksAndMessages(HANDLER_CHECK_ORDER_STATE);
							}
							// The user is already waiting here. A result of 0 removes the local
							// repeat-order record for order 0, stores the error and shows
							// FailReason; any other final value goes on to the price check.
							if (mIsStart) {
								mIsFinish = true;
								if (mOrderPNRResponse == null) {
									RecordFlightOrderInfo record = new RecordFlightOrderInfo();
									record.deleteFlightRepeatOrderList(mCreateOrderResult.OrderList.get(0).OrderID);
									mIsWithError = true;
									mErrorMsg = "未知错误！";
									dismissLoadingDialog();
									ToastUtils.showMessage("未知错误！");
								} else {
									/**
									 * BookingResult 0出票失败 1出票成功
									 */
									if (mOrderPNRResponse.BookingResult == 0) {
										RecordFlightOrderInfo record = new RecordFlightOrderInfo();
										record.deleteFlightRepeatOrderList(mCreateOrderResult.OrderList.get(0).OrderID);
										mIsWithError = true;
										mErrorMsg = mOrderPNRResponse.FailReason;
										dismissLoadingDialog();
										ToastUtils.showMessage(mOrderPNRResponse.FailReason);
									} else {
										// The price check uses the order ID from the PNR
										// response's own list, not from mCreateOrderResult.
										validPrice(mOrderPNRResponse.OrderList.get(0).OrderID);
									}
								}
							} else {
								// The user has not tapped yet, so only the outcome is stored for
								// loadCashier. Values other than 0 or 1 leave mIsWithError as it
								// was (false by default).
								mIsFinish = true;
								if (mOrderPNRResponse.BookingResult == 0) {
									RecordFlightOrderInfo record = new RecordFlightOrderInfo();
									record.deleteFlightRepeatOrderList(mCreateOrderResult.OrderList.get(0).OrderID);
									mIsWithError = true;
									mErrorMsg = mOrderPNRResponse.FailReason;
								} else if (mOrderPNRResponse.BookingResult == 1) {
									mIsWithError = false;
								}
							}
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						// The local repeat-order record for order 0 is deleted on every error,
						// before the stop check.
						RecordFlightOrderInfo record = new RecordFlightOrderInfo();
						record.deleteFlightRepeatOrderList(mCreateOrderResult.OrderList.get(0).OrderID);
						if (mIsStopPoll) {
							return;
						}
						// An error whose message contains the net_error_str text is treated as a
						// network failure and retried after the poll period. Any other error ends
						// polling: it is shown now if the user is waiting, otherwise only stored.
						if (!TextUtils.isEmpty(error.getMessage())
								&& error.getMessage().contains(getString(R.string.net_error_str))) {
							mIsStopPoll = false;
							mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE,CHECK_ORDER_STATE_PERIOD);
						} else {
							mIsStopPoll = true;
							if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
								mCheckStateHandler.removeCallbacksAndMessages(HANDLER_CHECK_ORDER_STATE);
							}
							if (mIsStart) {
								mIsFinish = true;
								mIsWithError = true;
								dismissLoadingDialog();
								ToastUtils.showMessage(error.getMessage());
							} else {
								mIsFinish = true;
								mIsWithError = true;
								mErrorMsg = error.getMessage();
							}
						}
					}
				});
	}

	/**
	 * Calls "Verify_AirTicket_Price" for the order. A loading dialog covers the request, and the
	 * parsed response goes to handlePayResult; on failure only the error message is shown.
	 */
	private void validPrice(String orderId) {
		ValidFlightTicketPriceRequest request = new ValidFlightTicketPriceRequest();
		request.OrderId = orderId;
		NetWorkUtils.start(getActivity(), UrlFlightPath.FLIGHT_ROOT_PATH, "Verify_AirTicket_Price", request,
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						ValidFlightTicketPriceResponse response = JSON.parseObject(result,
								ValidFlightTicketPriceResponse.class);
						handlePayResult(response);
					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						ToastUtils.showMessage(error.getMessage());
					}
				});
	}

	/**
	 * Picks the next step from the verify response. VerifyResult 1 goes straight to the cashier; a
	 * price change or an over-standard flag recomputes the total and asks the user; anything else
	 * shows FailReason.
	 */
	private void handlePayResult(final ValidFlightTicketPriceResponse payResult) {
		if (payResult == null) {
			ToastUtils.showMessage("支付失败");
		} else if (payResult.VerifyResult == 1) // 判断无变价无违反标准时直接进支付
		{
			PayResult result = new PayResult();
			// This branch takes PrepayInfo from the stored PNR response, while the dialog branches
			// below take it from the verify response.
			result.PrepayInfo = mOrderPNRResponse.PrepayInfo;
			BusinessPayByCashierUtil.goToCashier(getActivity(), mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo,
					mInsuranceProductInfoList, mGetServiceFeeResult, result, mPassengerChoiceList, mContacter, null,
					BizType.FLIGHT.getType());
		} else if (payResult.IsChangePrice || payResult.IsOverStandard == 1) // 变价或是不符合标准
		{
			// The total is rebuilt from the verify response's orders, e.g. 900 + 700 = 1600.
			mOrderMoney = 0;
			for (OrderInfo orderInfo : payResult.OrderList) {
				mOrderMoney += orderInfo.TotalMoney;
			}
			// The over-standard check comes first. ControlType 1 offers a new flight search or
			// choosing a reason; ControlType 3 offers cancel or a new search. Any other
			// ControlType falls through to the price-change check, and if there is no price change
			// nothing is shown.
			if (payResult.IsOverStandard == 1) {
				if (payResult.ControlType == 1) {
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), payResult.FailReason, "重新选择航班", "选择原因");
					dialog.show();
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							IntentUtils.startActivity(getActivity(), TripFlightSearchActivity.class);
							getActivity().finish();
						}

						@Override
						public void onRightClick() {
							// 打开违反标准原因
							Bundle bundle = new Bundle();
							bundle.putString("reason", mReason);
							IntentUtils.startActivityForResult(getActivity(), UnmatchStandarRuleReasonActivity.class,
									bundle, REASON_CHOICE);
							dialog.dismiss();
						}
					});
					return;
				} else if (payResult.ControlType == 3) {
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), payResult.FailReason, "取消", "重新选择航班");
					dialog.show();
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							dialog.dismiss();
						}

						@Override
						public void onRightClick() {
							// 重新选择航班
							IntentUtils.startActivity(getActivity(), TripFlightSearchActivity.class);
							getActivity().finish();
						}
					});
					return;
				}
			}
			if (payResult.IsChangePrice) {
				// 所选乘客中有高管时以变价提示框提示
				boolean isInControl = choicePassengerHasExecutive();
				if (isInControl) {
					Bundle arguments = getArguments();
					if (arguments != null) {
						String configurationParameter = arguments.getString("configuration_parameter");
						if (!TextUtils.isEmpty(configurationParameter)) {
							String[] configs = configurationParameter.split("\\^");
							if (configs.length == 2) {
								final PriceChangeDialog priceChangeDialog = new PriceChangeDialog(mContext, configs[0], configs[1], "取消", "确认");
								priceChangeDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

									@Override
									public void onLeftClick() {
										priceChangeDialog.dismiss();
									}

									@Override
									public void onRightClick() {
										// 关闭当前弹窗，并进入收银台
										priceChangeDialog.dismiss();
										PayResult result = new PayResult();
										result.PrepayInfo = payResult.PrepayInfo;
										BusinessPayByCashierUtil.goToCashier(getActivity(), mFlightInfo, mRoundFlightInfo,
												mSeatInfo, mRoundSeatInfo, mInsuranceProductInfoList, mGetServiceFeeResult,
												result, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
									}
								});
								priceChangeDialog.show();
							}
						}
					}
				} else {
					// The left button returns to the flight search and finishes the activity; the
					// right button goes to the cashier with the verify response's PrepayInfo.
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(),
							payResult.FailReason, "取消", "去支付");
					dialog.show();
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							IntentUtils.startActivity(getActivity(), TripFlightSearchActivity.class);
							getActivity().finish();
						}

						@Override
						public void onRightClick() {
							dialog.dismiss();
							PayResult result = new PayResult();
							result.PrepayInfo = payResult.PrepayInfo;
							BusinessPayByCashierUtil.goToCashier(getActivity(), mFlightInfo, mRoundFlightInfo,
									mSeatInfo, mRoundSeatInfo, mInsuranceProductInfoList, mGetServiceFeeResult,
									result, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
						}
					});
				}
			}
		} else {
			// 不变价且不违反标准时直接提示失败原因
			ToastUtils.showMessage(payResult.FailReason);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(com.epectravel.epec.trip.R.layout.fragment_pay_by_personal,container, false);
		// 特定包名的版本隐藏提交订单按钮
		TextView btnConfirm = (TextView) view.findViewById(com.epectravel.epec.trip.R.id.tv_submit_order);
		// For one specific package name, the submit button is hidden and the bar's background is
		// set to white.
		if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
			View confirmLl = view.findViewById(com.na517.flight.R.id.ll_submit_order);
			confirmLl.setBackgroundColor(getResources().getColor(com.epectravel.epec.trip.R.color.white));
			btnConfirm.setVisibility(View.GONE);
		}
		// The click is logged through CrashTrail before loadCashier runs.
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,PayByPersonalFragment.class);
				loadCashier();
			}
		});
		TextView tvPrice = (TextView) view.findViewById(com.epectravel.epec.trip.R.id.tv_order_sum);
		// The total is formatted with two decimals, e.g. 1450 gives "￥1450.00". The span covers
		// index 0 to 1, so only the currency sign gets the 36 px size.
		SpannableString spanString = new SpannableString("￥" + String.format(Locale.CHINA, "%.2f", mOrderMoney));
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(36);
		spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPrice.setText(spanString);
		LinearLayout mDetail = (LinearLayout) view.findViewById(com.na517.flight.R.id.ly_fee_detail);
		// Its height is used to place the fee popup above the bar.
		mConfirmLayout = (LinearLayout) view.findViewById(com.epectravel.epec.trip.R.id.ly_confirm);
		mDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,PayByPersonalFragment.class);
				showPopupWindow(view);
			}
		});
		return view;
	}
	
	/**
	 * If polling has ended, a stored error is shown, a price change in the PNR response asks
	 * before checking the price, and otherwise the price is checked for the first PNR order. If
	 * polling is still running, only a loading dialog is shown; the poll callback, seeing
	 * mIsStart, dismisses it and continues.
	 */
	private void loadCashier() {
		mIsStart = true;
		if (mIsFinish) {
			if (mIsWithError) {
				ToastUtils.showMessage(mErrorMsg);
				return;
			} else {
				if (mOrderPNRResponse.IsChangePrice) {
					final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(),
					mOrderPNRResponse.FailReason, "取消", "去支付");
					dialog.show();
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							dialog.dismiss();
						}
						@Override
						public void onRightClick() {
							validPrice(mOrderPNRResponse.OrderList.get(0).OrderID);
							dialog.dismiss();
						}
					});
				} else {
					if (mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
						validPrice(mOrderPNRResponse.OrderList.get(0).OrderID);
					} else {
						ToastUtils.showMessage("获取订单信息失败");
					}
				}
			}
		} else {
			showLoadingDialog();
		}
	}
	
	private void showPopupWindow(View view) {
		// The popup is focusable and closes on an outside touch. It is placed at x 0, with its top
		// at the clicked view's screen y minus the confirm bar's height.
		PopupWindow popupWindow = new PopupWindow(loadFeeDetail(), ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.epectravel.epec.trip.R.color.white)));
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - mConfirmLayout.getHeight());
	}
	
	@SuppressLint({ "InflateParams", "SetTextI18n" })
	private View loadFeeDetail() {
		// Fills the container with one ticket row, one row per insurance product and a service-fee
		// row. Every row shows the passenger count as "×n".
		View popupWindowView = LayoutInflater.from(getActivity()).inflate(com.epectravel.epec.trip.R.layout.fee_detail_container, null, false);
		LinearLayout container = (LinearLayout) popupWindowView.findViewById(com.tools.R.id.container);
		// 费用明细
		View ticketFeeItem = LayoutInflater.from(getActivity()).inflate(com.epectravel.epec.trip.R.layout.flight_ticket_fee_item, null);
		TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.tv_forward_ticket_price);
		TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.tv_forward_fee);
		TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.tv_forward_passenger_num_ticket);
		TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.tv_forward_passenger_num_fee);
		// 往返程时回程数据
		if (mRoundSeatInfo != null) {
			ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.tv_forward_tip).setVisibility(View.VISIBLE);
			ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.layout_round_info).setVisibility(View.VISIBLE);
			TextView tvRoundTicketPrice = (TextView) ticketFeeItem.findViewById(com.epectravel.epec.trip.R.id.tv_round_ticket_price);
			if (mRoundSeatInfo.PolicyInfo != null) {
				tvRoundTicketPrice.setText("¥" + Double.toString(mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).SalePrice));
			}
			TextView tvRoundPassengerNum = (TextView) ticketFeeItem
					.findViewById(com.epectravel.epec.trip.R.id.tv_round_passenger_num_ticket);
			tvRoundPassengerNum.setText("×" + mPassengerChoiceList.size());
			TextView tvRoundTicketAttachmentPrice = (TextView) ticketFeeItem
					.findViewById(com.epectravel.epec.trip.R.id.tv_round_tickect_fee_other);
			if (mRoundSeatInfo != null) {
				if (mRoundSeatInfo.AduFee != null && mRoundSeatInfo.AduTax != null) {
					tvRoundTicketAttachmentPrice.setText("¥"
							+ Double.toString(mRoundSeatInfo.AduFee.doubleValue() + mRoundSeatInfo.AduTax.doubleValue()));
				}
			}
			TextView tvRoundPassengerNumAttach = (TextView) ticketFeeItem
					.findViewById(com.epectravel.epec.trip.R.id.tv_round_passenger_num_attach);
			tvRoundPassengerNumAttach.setText("×" + mPassengerChoiceList.size());
		}
		if (mSeatInfo != null) {
			if (mSeatInfo.AduFee != null && mSeatInfo.AduTax != null) {
				tvTicketAttachmentPrice.setText(Double.toString(mSeatInfo.AduFee.doubleValue() + mSeatInfo.AduTax.doubleValue()));
			}
		}
		if (mSeatInfo != null && mSeatInfo.PolicyInfo != null) {
			tvTicketPrice.setText(Double.toString(mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice));
		}
		tvPassengerNum.setText("×" + mPassengerChoiceList.size());
		tvPassengerNumAttach.setText("×" + mPassengerChoiceList.size());
		container.addView(ticketFeeItem);
		// 保险费用明细
		if (mInsuranceProductInfoList != null && mInsuranceProductInfoList.size() > 0) {
			for (InsuranceProductInfo info : mInsuranceProductInfoList) {
				View insuranceItemView = LayoutInflater.from(getActivity()).inflate(com.epectravel.epec.trip.R.layout.flight_fee_attachment_item, null);
				TextView tvFeeType = (TextView) insuranceItemView.findViewById(com.epectravel.epec.trip.R.id.fee_type);
				TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(com.epectravel.epec.trip.R.id.fee_unit_price);
				TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(com.epectravel.epec.trip.R.id.passenger_num_attachment);
				tvFeeType.setText(info.SubInsuranceTypeName);
				// Each insurance unit price comes from the product's first premium limit, the same
				// value used for budget occupation.
				tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue());
				tvAttachmentPassengerNum.setText("×" + mPassengerChoiceList.size());
				container.addView(insuranceItemView);
			}
		}
		// 服务费明细
		double fee = mServiceFee.doubleValue();
		View feeDetail = LayoutInflater.from(getActivity()).inflate(com.epectravel.epec.trip.R.layout.flight_fee_attachment_item, null);
		boolean isShowServiceFee = (Boolean) SPUtils.get(mContext, "flight_is_show_service_fee", false);
		feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);
		TextView tvFeeType = (TextView) feeDetail.findViewById(com.epectravel.epec.trip.R.id.fee_type);
		TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(com.epectravel.epec.trip.R.id.fee_unit_price);
		TextView tvFee = (TextView) feeDetail.findViewById(com.epectravel.epec.trip.R.id.passenger_num_attachment);
		tvFeeType.setText("服务费");
		tvFeeUnitPrice.setText("" + fee);
		tvFee.setVisibility(View.GONE);
		container.addView(feeDetail);
		return popupWindowView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting the flag first makes any in-flight poll response return early. Removing pending
		// messages stops the next query from firing.
		mIsStopPoll = true;
		if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
			mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
		}
	}
	
	/**
	 * 所选乘客中是否有高管
	 */
	private boolean choicePassengerHasExecutive() {
		// Returns true as soon as one selected passenger has IsExecutives set. A null or empty
		// list gives false.
		if (mPassengerChoiceList == null || mPassengerChoiceList.size() == 0) {
			return false;
		}
		int size = mPassengerChoiceList.size();
		for (int i = 0; i < size; i++) {
			FlightCommonPassanger flightCommonPassanger = mPassengerChoiceList.get(i);
			if (flightCommonPassanger.IsExecutives) {
				return true;
			}
		}
		return false;
	}
}
