/*
 * Presenter for the flight order detail confirmation screen. It sends each request through the
 * FlightDataManager singleton and hands the result back to the view: order detail, refund and
 * change rules, service fee, a system parameter, reschedule, refund and cancel details, order
 * cancellation and payment. setDatas stores the order, flight, seat, passenger, insurance and fee
 * objects that the payment-failure path of getPayUrl later packs into a Bundle, so it should run
 * before payment is requested. For a round trip the rule lookup chains two requests and leaves the
 * loading dialog open until the return leg answers.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.NFlightListActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.impl.FlightDataResponseImpl;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.req.VoyageInfoReq;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightDetailConfirmContract;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.PayAssistUtil;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 机票订单详情-确认页-业务层
 * 
 */
public class FlightOrderDetailConfirmPresenter extends AbstractPresenter<IFlightDetailConfirmContract.View> implements IFlightDetailConfirmContract.Presenter {

	public boolean mIsTakeUpBudget   = false;//机票已否占用额度  true：占用
	public boolean mInsuranceIsTakeUpBudeget= false;//保险已否占用额度  true：占用
	/**服务费规则对象*/
    public GetServiceFeeResult mGetServiceFeeResult;
    public CreateOrderResult   mCreatResult;

    /**
     * 公用数据
     * */
    public String mOverDueReason;
    /**
     * Stored by setDatas and put under the OrderDetail key whenever a payment error carries a
     * message.
     */
    public OrderDetailNewBean mOrderDetail;
    public FlightInfo mFlightInfo;
    public FlightInfo mRoundFlightInfo;
    public CabinInfoVo mSeatInfo;
    public ArrayList<FlightCommonPassenger> mPassengerChoiceList;
    public ArrayList<InsuranceNewBos> mInsuranceProductInfoList;
    /**
     * setDatas does not assign this field; whatever it holds is put under the Contact key on the
     * create-order payment-failure path.
     */
    public Contacter mContacter;

    public  OutAdjustBudgetOccupyMoneyVoResponseNew mBudgetMoneyVoRes;
    public  OutAdjustBudgetOccupyMoneyVoResponseNew mInsuranceBudgetMoneyVoRes;


    /**
     * Set by setDatas and put under the IsRound key when a payment error carries a message.
     */
    private boolean mIsRoundFlight = false;
    /**
     * Latest parsed payment result; each getPayUrl callback replaces it before reading it.
     */
    private PayResult mPayResult = new PayResult();

    /**
     * 是否是创建订单进行
     */
    public boolean mIsCreateOrder;

    public PayAssistUtil payAssistUtil;
    public Context mContext;
    /**
     * Holds the raw response string from initAllSystem and stays null until that request succeeds
     * with a non-null body.
     */
    public String mConfigurationParament;//记录系统配置

    private boolean mForwardIsOverStandard = false;//去程是否超标
    private boolean mRoundIsOverStandard = false;//返程是否超标
    public CabinInfoVo mRoundSeatInfo;

    /**
     * Stores the caller's references without copying them, so later changes to these lists or
     * beans are seen by getPayUrl. It does not touch mContacter, the budget responses or
     * payAssistUtil.
     */
    public void setDatas(OrderDetailNewBean mOrderDetail, FlightInfo mFlightInfo, FlightInfo mRoundFlightInfo,
			CabinInfoVo mSeatInfo,ArrayList<FlightCommonPassenger> mPassengerChoiceList, ArrayList<InsuranceNewBos> mInsuranceProductInfoList,
			boolean mIsCreateOrder, boolean mIsRoundFlight,
			GetServiceFeeResult mGetServiceFeeResult,
			boolean mForwardIsOverStandard,boolean mRoundIsOverStandard,Context mContext,String mOverDueReason,CabinInfoVo mRoundSeatInfo) {
        this.mOrderDetail = mOrderDetail;
        this.mFlightInfo = mFlightInfo;
        this.mRoundFlightInfo = mRoundFlightInfo;
        this.mSeatInfo = mSeatInfo;
        this.mPassengerChoiceList = mPassengerChoiceList;
        this.mInsuranceProductInfoList = mInsuranceProductInfoList;
        this.mIsCreateOrder = mIsCreateOrder;
        this.mIsRoundFlight = mIsRoundFlight;
        this.mGetServiceFeeResult = mGetServiceFeeResult;
        this.mForwardIsOverStandard = mForwardIsOverStandard;
        this.mRoundIsOverStandard = mRoundIsOverStandard;
		this.mContext  = mContext;
		this.mRoundSeatInfo=mRoundSeatInfo;
        this.mOverDueReason = mOverDueReason;
    }


    /**
     * Searches flights for the day after orderTime: the string is parsed as yyyy-MM-dd and
     * Calendar.add moves it one day forward, rolling over month and year ends. If parsing fails,
     * the calendar keeps the current time, so the search date becomes tomorrow instead.
     */
    @Override
    public void goFlightList(ParentActivity context, MiddleWareCity middleWareCityDep, MiddleWareCity middleWareCityDes, String orderTime) {
        Bundle bundle = new Bundle();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(sdf.parse(orderTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, 1);
        String startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(), "yyyy-MM-dd");
        QueryFlightParamVo flightQueryRequest = new QueryFlightParamVo();

        // Logs an analytics event through MobclickAgent before the list screen opens.
        MobclickAgent.onEvent(context, "SY_JP_YG_CX");

        // Builds a query with a single voyage at segment index 1; VoyageType 1 and roundFlag 0 are
        // passed to the list screen as they stand.
        flightQueryRequest.VoyageInfoList = new ArrayList<>();
        VoyageInfoReq voyageInfo = new VoyageInfoReq();
        voyageInfo.arrCity = middleWareCityDes.realmGet$code();
        voyageInfo.depCity = middleWareCityDep.realmGet$code();
        voyageInfo.depDate = startTime;
        voyageInfo.segmentIndex = 1;
        flightQueryRequest.VoyageInfoList.add(voyageInfo);
        flightQueryRequest.VoyageType = 1;
        bundle.putSerializable("FlightQueryRequest", flightQueryRequest);
        bundle.putString("title",
                middleWareCityDep.realmGet$chineseName() + " - " + middleWareCityDes.realmGet$chineseName());
        bundle.putInt("roundFlag", 0);
        IntentUtils.startActivity(context, NFlightListActivity.class, bundle);
    }

    /**
     * 从网络获取订单详情
     * */
    @Override
    public void getOrderDetail(final OrderDetailRequest orderDetailRequest) {

    	// FlightDataResponseImpl wraps the view and hands this callback the raw JSON string, which
    	// is parsed into OrderDetailNewBean here before refreshOrderDetail.
    	FlightDataManager.getInstance().getOrderDetail(orderDetailRequest, new FlightDataResponseImpl(view,new FlightDataResponseImpl.OnErrorCallback() {
			@Override
			public void ErrorCallBack(ErrorInfo error) {
				// A null error shows no message.
				if (error!=null) {
					view.showErrorMsg(error.getMessage());
				}
			}
			@Override
			public void SuccessCallback(String response) {
				OrderDetailNewBean detailBean = JSON.parseObject(response, OrderDetailNewBean.class);
				view.refreshOrderDetail(detailBean);
			}
		}));
    }


    /**
     * 获取退改签信息
     * */
    @Override
    public void reqRegressionDetailsFromNet(final FlightInfo mFlightInfo, final CabinInfoVo mSeatInfo, final FlightInfo mRoundFlightInfo, final CabinInfoVo mRoundSeatInfo,
				final boolean isRoundTrip, RescheduleRuleRequestParameter param) {
		// Fetches the forward leg's rules first. For a round trip the forward model is passed on
		// to reqRoundRegressionDetailsFromNet, and the view receives both models together only
		// after the second reply.
		FlightDataManager.getInstance().getPositiveReturnChangeRules(mSeatInfo, mFlightInfo, new FlightDataResponse<MMatchTicketRuleInfo>() {

			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}
			@Override
			public void onSuccess(MMatchTicketRuleInfo mMatchTicketRuleInfo) {
				// On a round trip the dialog stays open, because the return-leg request shows none
				// of its own and closes it when it finishes.
				if (!isRoundTrip) {
					view.dismissLoadingDialog();
				}
				RefundEndorseModel refundEndorseModel = dealWithRefundEndorseModel(
						mMatchTicketRuleInfo, mSeatInfo, param
				);

				if(isRoundTrip){
					reqRoundRegressionDetailsFromNet(mRoundFlightInfo,mRoundSeatInfo,refundEndorseModel, param);
				}else{
					view.showReturnAndChangeRules(refundEndorseModel, null);
				}
			}
			@Override
			public void onError(String message) {
				view.dismissLoadingDialog();
				ToastUtils.showMessage(message);
			}
		},param
		);
	}


    /**
     * 处理退改签的Bean
     */
    @NonNull
    private RefundEndorseModel dealWithRefundEndorseModel(MMatchTicketRuleInfo mMatchTicketRuleInfo, CabinInfoVo cabinInfo,RescheduleRuleRequestParameter param
    ) {
		// Builds the view model from one leg's rule reply. With a cabin, the description is
		// ClassName plus SeatCode and the price comes from cabinInfo.PolicyInfo.SalePrice, so
		// PolicyInfo must not be null. Without a cabin, it falls back to param's Seatclass and
		// Ticketparprice, so param must not be null then.
		RefundEndorseModel mRefundEndorseModel = new RefundEndorseModel();

		if(cabinInfo!=null){
			mRefundEndorseModel.cabinSeatDes = cabinInfo.ClassName+" "+cabinInfo.SeatCode;
			mRefundEndorseModel.cabinPrice = String.valueOf(cabinInfo.PolicyInfo.SalePrice); //舱位价格
			// The remaining-seat count is copied only when it is below 9. For example, SeatNum 5
			// sets cabinNum to 5, while SeatNum 9 or more leaves cabinNum at its default.
			if(cabinInfo.SeatNum<9){
				mRefundEndorseModel.cabinNum = cabinInfo.SeatNum; //该舱位剩余票数
			}
		}else{
			mRefundEndorseModel.cabinSeatDes = param.Seatclass;  //无舱位信息时取请求参数中的舱位与票面价
			mRefundEndorseModel.cabinPrice = String.valueOf(param.Ticketparprice);
		}

		// Both rule lists go through StringUtils.matchTiketRuleInfo to become display strings, and
		// the raw isAllowedToSign flag and Remark are copied unchanged.
		String refundStr = StringUtils.matchTiketRuleInfo(mMatchTicketRuleInfo.refundTicketRuleInfo);
		String changeStr = StringUtils.matchTiketRuleInfo(mMatchTicketRuleInfo.ChangeTicketRuleInfo);
		mRefundEndorseModel.refundRules = refundStr; //退票规则
		mRefundEndorseModel.changeRules = changeStr;//改签规则
		mRefundEndorseModel.signChange = mMatchTicketRuleInfo.isAllowedToSign;//是否允许签转
		mRefundEndorseModel.remark = mMatchTicketRuleInfo.Remark;

		return mRefundEndorseModel;
	}

    /**
     * 获取返程退改签信息
     *
     */
	private void reqRoundRegressionDetailsFromNet(FlightInfo mRoundFlightInfo, final CabinInfoVo mRoundSeatInfo, final RefundEndorseModel forwardEndorsem, final RescheduleRuleRequestParameter param
	) {
		// onLoading is empty because the forward request already showed the dialog. Both success
		// and error dismiss it, so the round-trip flow ends with the dialog closed.
		FlightDataManager.getInstance().getPositiveReturnChangeRules(mRoundSeatInfo, mRoundFlightInfo, new FlightDataResponse<MMatchTicketRuleInfo>() {

			@Override
			public void onLoading() {
			}
			@Override
			public void onSuccess(final MMatchTicketRuleInfo mMatchTicketRuleInfo) {
				view.dismissLoadingDialog();

				RefundEndorseModel roundModel = dealWithRefundEndorseModel(
						mMatchTicketRuleInfo, mRoundSeatInfo,param
				);
				view.showReturnAndChangeRules(forwardEndorsem,roundModel);

			}
			@Override
			public void onError(String message) {
				view.dismissLoadingDialog();
				ToastUtils.showMessage(message);
			}
		},param
		);
	}

	/**
	 * 计算服务费
	 */
	@Override
	public double getServiceFee(GetServiceFeeResult feeResult, CabinInfoVo cabinInfo, int passengerNum, BigDecimal adultAirPrice, BigDecimal adultTaxPrice) {
		// Computes the fee on the device from the fee rules through FlightUtils; no request is
		// sent.
		return FlightUtils.getServiceFeeLocal(feeResult, cabinInfo, passengerNum, adultAirPrice, adultTaxPrice);
	}

	@Override
	public void initAllSystem(){//init全局参数
		// Asks for the single system parameter named by this key. A non-null reply is cached in
		// mConfigurationParament and pushed to the view; a null reply or an error changes nothing.
		JSONObject json = new JSONObject();
		json.put("param", "CLJP_BJTS_ExecutivePriceChange");
		FlightDataManager.getInstance().reqSystemPara(json, new ResponseCallback() {
			@Override
			public void onLoading() {
			}
			@Override
			public void onSuccess(String response) {
				if (response!=null) {
					mConfigurationParament = response;
					view.refreshSystemConfig(mConfigurationParament);
				}
			}
			@Override
			public void onError(ErrorInfo error) {
			}
		});
	}


	@Override
	public void reqServiceFeeFromNet(OrderDetailNewBean detailResult) {

		// Builds the fee-rule query from the logged-in account, with travel, business and
		// order-source codes fixed at the values shown.
		JSONObject param = new JSONObject();
		FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
		param.put("companyid", info.companyNo);
		param.put("tmcid", info.tmcNo);
		param.put("traveltype", 0); //差旅类型
		param.put("ordersource", 1);
		param.put("userNO", info.userNo);
		param.put("busiType", 0);// 0 机票
		param.put("staffid",info.staffId);
		// The carrier comes only from the first voyage, and is left out when the voyage list is
		// null or empty.
		if(detailResult.voyageInfoBos!=null&&detailResult.voyageInfoBos.size()>0){
			param.put("carrier", detailResult.voyageInfoBos.get(0).carrier);
		}
		param.put("businesstype",0);
		// detailResult.orderInfoBo is dereferenced without a check, so it must be non-null.
		param.put("serviceProviderID", detailResult.orderInfoBo.ServiceProviderID);

		FlightDataManager.getInstance().getServiceFee(param, new FlightDataResponse<GetServiceFeeResult>() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}
			@Override
			public void onSuccess(GetServiceFeeResult entity) {
				view.dismissLoadingDialog();
				view.loadServiceFeeSuccess(entity);
			}
			@Override
			public void onError(String message) {
				view.dismissLoadingDialog();
				view.showErrorMsg(message);
			}
		});
	}



/***  适用改期   */
	@Override
	public void cancelChangeApply(OrderDetailRequest orderDetailRequest) {

		// Sends a request to cancel a pending reschedule. On success the result goes to
		// cancelChangeSuccess; on error the message is shown as a toast.
		FlightDataManager.getInstance().cancelChangeTicket(orderDetailRequest, new FlightDataResponse<CancelRescheduleBean>() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(CancelRescheduleBean result) {
				view.dismissLoadingDialog();
				view.cancelChangeSuccess(result);
			}
			@Override
			public void onError(String message) {
				view.dismissLoadingDialog();
				ToastUtils.showMessage(message);
			}
		});
	}



	/*** 适用改签   */
	@Override
	public void requestChangeOrderDetail(MRescheduleDetailRequest orderDetailRequest) {

		// Loads reschedule order detail for the view; errors are shown as a toast, not through the
		// view.
		FlightDataManager.getInstance().requestChangeOrderDetail(orderDetailRequest, new FlightDataResponse<ChangeOrderDetailVo>() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(ChangeOrderDetailVo result) {
				view.dismissLoadingDialog();
				view.loadChangeOrderDetailSuccess(result);

			}
			@Override
			public void onError(String message) {
				view.dismissLoadingDialog();
				ToastUtils.showMessage(message);
			}
		});
	}


	/*** 适用退票   */
	@Override
	public void requestRefundOrderDetail(MRescheduleDetailRequest orderDetailRequest) {

		// Loads refund order detail for the view; it follows the same dialog and toast handling as
		// the reschedule request.
		FlightDataManager.getInstance().requestRefundOrderDetail(orderDetailRequest, new FlightDataResponse<RefundResponse>() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}
			@Override
			public void onSuccess(RefundResponse result) {
				view.dismissLoadingDialog();
				view.loadRefundOrderDetailSuccess(result);
			}
			@Override
			public void onError(String message) {
				view.dismissLoadingDialog();
				ToastUtils.showMessage(message);
			}
		});
	}


	/**
	 * 获取url
	 * */
	@Override
	public void getPayUrl(final Context context, final PayRequestParameterNew payRequestParameterNew) {
		// Requests payment and reports the outcome through notifyPayResult. On an error with a
		// message, specific codes instead open ContactWitchCorporateActivity with a PayType, or
		// show a dialog.
		FlightDataManager.getInstance().reqGetPayUrl(payRequestParameterNew, new ResponseCallback() {

			@Override
			public void onLoading() {

				if (new SPUtils(context).getValue("flight_business_personal_tag", 0) == 1) {//公商务专用
					view.showLoadingDialog();
				} else {
					view.showLoadingDialog();
				}
			}
			@Override
			public void onSuccess(String response) {

				view.dismissLoadingDialog();
				// A reply that parses to null is reported as a fresh PayResult with PayResult
				// false; any parsed object is marked true.
				mPayResult = JSON.parseObject(response, PayResult.class);

				if(mPayResult == null){
					mPayResult = new PayResult();
					mPayResult.PayResult = false;
				}else{
					mPayResult.PayResult = true;
				}
				//支付完成，通知支付结果
				view.notifyPayResult(mPayResult);

			}
			@Override
			public void onError(ErrorInfo error) {
				view.dismissLoadingDialog();
				// The error's detailData is parsed as a PayResult. When it parses to null, later
				// branches fall back to a toast of the error message instead of notifying the
				// view.
				mPayResult = JSON.parseObject(error.detailData, PayResult.class);
				int errorCode = error.getErrorCode();
				// An empty message skips all code-specific routing and goes straight to the
				// notify-or-toast fallback.
				if (!StringUtils.isEmpty(error.getMessage())) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrderDetail", mOrderDetail);
					bundle.putBoolean("IsCreateOrder", false);
					bundle.putString("OrderId", payRequestParameterNew.OrderID);
					bundle.putSerializable("OrderMoney", payRequestParameterNew.OrderMoney);
					bundle.putBoolean("IsRound", mIsRoundFlight);
					bundle.putString("reason", error.detailData);
					//支付失败跳转
					if (!mIsCreateOrder) {
						if (errorCode == 20002) {//免密未开通错误编码
							view.showSinglePayErrorDialog(error.getMessage());
						} else if (errorCode == 40003) {
							//额度支付失败
							bundle.putInt("PayType", 3);
							IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
							return;
						} else if (errorCode == 40002) {
							//个人年卡支付失败
							bundle.putInt("PayType", 1);
							IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
							return;
						} else if (errorCode == 40004) {
							//综合支付失败
							bundle.putInt("PayType", 2);
							IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
							return;
						}
						if(mPayResult == null) {
							ToastUtils.showMessage(error.getMessage());
						}else {
                            mPayResult.PayResult = false;
							view.notifyPayResult(mPayResult);
						}
					} else {
						// Create-order path: the bundle also carries the flight, seat, insurance,
						// fee and passenger data.
						bundle.putSerializable("FlightInfo", mFlightInfo);
						bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
						bundle.putSerializable("SeatInfo", mSeatInfo);
						bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
						bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);

						bundle.putSerializable("Passangers", mPassengerChoiceList);
						bundle.putSerializable("Contact", mContacter);


						// Replaces the false stored under this key a few lines earlier.
						bundle.putBoolean("IsCreateOrder", true);

						// Unlike the order-payment path, code 20002 here shows only the dialog,
						// and the three contact-screen codes do not return early. Only the
						// remaining codes reach the notify-or-toast step.
						if (errorCode == 20002) {//免密未开通错误编码
							view.showSinglePayErrorDialog(error.getMessage());
						} else if (errorCode == 40003) {
							//额度支付失败
							bundle.putInt("PayType", 3);
							IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
						} else if (errorCode == 40002) {
							//个人年卡支付失败
							bundle.putInt("PayType", 1);
							IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
						} else if (errorCode == 40004) {
							//综合支付失败
							bundle.putInt("PayType", 2);
							IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
						} else {
							if(mPayResult == null) {
								ToastUtils.showMessage(error.getMessage());
							}else{
								mPayResult.PayResult = false;
								view.notifyPayResult(mPayResult);
							}
						}
					}
				} else {
					if(mPayResult == null) {
						ToastUtils.showMessage(error.getMessage());
					}else {
						mPayResult.PayResult = false;
						view.notifyPayResult(mPayResult);
					}
				}
			}
		});
	}


	@Override
	public void cancelOrder(String orderNo) {

		// Shows no loading dialog, and errors are dropped without feedback; only success reaches
		// the view.
		FlightDataManager.getInstance().cancelOrder(orderNo, new FlightDataResponse<String>() {
			@Override
			public void onLoading() {

			}
			@Override
			public void onSuccess(String result) {
				view.cancelOrderSuccess(result);
			}
			@Override
			public void onError(String message) {
			}
		});
	}

	@Override
	public void getAnotherOrderDetail(OrderDetailRequest orderDetailRequest) {
		// Same request as getOrderDetail, but it registers only a success callback and sends the
		// parsed bean to refreshOtherOrderDetail instead.
		FlightDataManager.getInstance().getOrderDetail(orderDetailRequest, new FlightDataResponseImpl(view,new FlightDataResponseImpl.OnSuccessCallback() {
			@Override
			public void SuccessCallback(String response) {
				OrderDetailNewBean detailBean = JSON.parseObject(response, OrderDetailNewBean.class);
				view.refreshOtherOrderDetail(detailBean);
			}
		}));
	}



}
