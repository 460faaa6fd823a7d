/*
 * Shows a refund order's detail by reusing the order-detail screen of its base class.
 * prepareRequestData reads the order id from the intent, adds the account's TMC, company and user
 * numbers, and asks the presenter for the refund detail. loadRefundOrderDetailSuccess stores the
 * response and its order state, then bindDataWithWidget fills the header, passengers, service
 * footer, top flight card and a three-node progress bar. The stored response and mOrderStatus are
 * later read by the click handler and the call-center link.
 */
package com.na517.flight.activity.base;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.activity.FlightRefundOrderActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.res.AirportCityInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseTicketInfoBo;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.FlightProcessDetail;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Refund-order screen whose buttons, texts and progress node depend on the reverse order's state
 * code.
 */
public class FlightOrderRefundDetailActivity extends FlightOrderDetailFromListActivity {

	private ConstraintLayout mReason;
	private TextView mReasonTitle;
	private TextView mReasonDetail;
	private FlightProcessDetail mProcessDetail;
	/**
	 * Stays null until loadRefundOrderDetailSuccess runs; the call-center listeners check for null
	 * before reading it.
	 */
	private RefundResponse mRefundResponse;
	/**
	 * Number of nodes passed to the progress widget, which makes the node indexes used below 0, 1
	 * and 2.
	 */
	public static final int NODE_NUMS = 3;
	private TextView mSign;
	private LinearLayout mTmcServiceAndPhone;
	private TextView mTmcCompanyName;
	private TextView mTmcPhone;
	private TextView mTmcName;
	private TextView mTmc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override 
	public void rightBtnClick() {
	    // Does nothing unless the base's mIsGetNetData flag is true; the order id comes from the
	    // base's mOrderInfo, not from mRefundResponse.
	    if(mIsGetNetData){
	    	FlightRefundOrderActivity.entry(mContext, mOrderInfo.orderid);
	    }
	}
	@Override
	public void prepareRequestData() {
		// The same extra key is written by checkRawOrder when it opens the original order.
		mOrderId = getIntent().getStringExtra("order_detail_id");
		MRescheduleDetailRequest request = initRequestParam(mOrderId);
		presenter.requestRefundOrderDetail(request);
	}

	@Override
	public void bindDataWithWidget() {
		// Every line here dereferences ReverseOrderInfoBo, so the response must carry it.
		mTvOrderNumber.setText("订单号: "+ mRefundResponse.ReverseOrderInfoBo.OrderId);
		mTvOrderTotalPrice.setText(StringUtils.formatMoneyUnnecessary(mRefundResponse.ReverseOrderInfoBo.RefundMoney));
		initPassengerData();
		// Type 0 sets up only the clickable service-center text; type 1 is never used from this
		// screen.
		initTmcFootInfo(0);
		initTopFlightInfo();
		mTvOrderStatus.setText(mRefundResponse.ReverseOrderInfoBo.OrderStateName);
		mTvContactName.setText(mRefundResponse.ReverseOrderInfoBo.LinkMan);
		mTvContactPhone.setText(StringUtils.hideIdCardNum(mRefundResponse.ReverseOrderInfoBo.LinkPhone, -1));
		// State 5 puts the progress bar on the last node as a success, offers 'check raw order'
		// and 'booking again', and shows the title bar's right button that rightBtnClick handles.
		if (mOrderStatus == 5) {
			initProcessView(2, true);
			mTvFirstOperator.setVisibility(View.VISIBLE);
			mTvSecondOperator.setVisibility(View.VISIBLE);
			mTvThirdOperator.setVisibility(View.GONE);
			mTvFirstOperator.setText(R.string.check_raw_order);
			mTvSecondOperator.setText(R.string.booking_again);
			mTvFirstOperator.setOnClickListener(this);
			mTvSecondOperator.setOnClickListener(this);
			mTvOrderDescribe.setText(R.string.refund_order_success);
			mTitleBar.setRightButtonVivible(true);
		} else if (mOrderStatus != 6 && mOrderStatus != 1 && mOrderStatus != 2) {
			if (mOrderStatus == 4 || mOrderStatus == 3) {
				initProcessView(1, true);
				mTvFirstOperator.setVisibility(View.VISIBLE);
				mTvSecondOperator.setVisibility(View.VISIBLE);
				mTvThirdOperator.setVisibility(View.GONE);
				mTvFirstOperator.setText(R.string.check_raw_order);
				mTvSecondOperator.setText(R.string.booking_again);
				mTvFirstOperator.setOnClickListener(this);
				mTvSecondOperator.setOnClickListener(this);
				mTvOrderDescribe.setText(R.string.refund_order_refund_describe);
			}
		} else {
			mTvFirstOperator.setVisibility(View.VISIBLE);
			mTvSecondOperator.setVisibility(View.VISIBLE);
			mTvThirdOperator.setVisibility(View.GONE);
			mTvFirstOperator.setText(R.string.check_raw_order);
			mTvSecondOperator.setText(R.string.cancel_refund);
			mTvFirstOperator.setOnClickListener(this);
			mTvSecondOperator.setOnClickListener(this);
			initProcessView(0, mOrderStatus == 1);
			if (mOrderStatus == 1) {
				// Replaces the refund money shown a few lines above, so state 1 displays zero.
				mTvOrderTotalPrice.setText("¥ 0");
				mTvOrderDescribe.setText(R.string.refund_success);
			}
		}
	}

	@Override
	public void initDeriveView() {
		// Both flags are set before the super call, so any reading of them inside it sees these
		// values.
		mNeedTmcFooter = false;
		mNeedFooter = true;
		super.initDeriveView();
		mTvFirstOperator.setVisibility(View.GONE);
		mTvSecondOperator.setVisibility(View.GONE);
		// Until data arrives, only the third button is available, and it opens the original order.
		mTvThirdOperator.setText(R.string.check_raw_order);
		mTvThirdOperator.setOnClickListener(this);
		mProcessDetail = (FlightProcessDetail) findViewById(R.id.process_detail);
		mProcessDetail.setVisibility(View.VISIBLE);

		mReason = (ConstraintLayout)findViewById(R.id.tv_flight_reason);
		mReasonTitle = (TextView)findViewById(R.id.tv_flight_reason_title);
		mReasonDetail = (TextView)findViewById(R.id.tv_flight_reason_detail);
		mReasonTitle.setText(R.string.change_ticket_reason_title);
		mReasonDetail.setText(R.string.change_ticket_reason);
		mReason.setVisibility(View.VISIBLE);
		mTvOrderMoneyDetail.setText("退票金额");
		// Passing all nulls removes any compound drawables from this label.
		mTvOrderMoneyDetail.setCompoundDrawables(null, null, null, null);
		initSignView();
	}

	public void initSignView() {
		mSign = (TextView) findViewById(R.id.tv_flight_left_sign);
		mSign.setVisibility(View.VISIBLE);
		mSign.setText(R.string.raw_flight_info);
		// SRC_IN keeps the background's shape and alpha but paints it in the theme color. The view
		// must have a background, or this call throws.
		mSign.getBackground().setColorFilter(getResources().getColor
				(R.color.main_theme_color), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Reads the account info three times; each read goes through getAccountInfo, which is called
	 * for every field.
	 */
	public MRescheduleDetailRequest initRequestParam(String orderid) {
		MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
		return params;
	}

	@Override
	public void loadRefundOrderDetailSuccess(RefundResponse result) {
		mRefundResponse = result;
		// The state has to be stored before bindDataWithWidget runs, because its branches and
		// later clicks read mOrderStatus.
		mOrderStatus = mRefundResponse.ReverseOrderInfoBo.OrderState;
		bindDataWithWidget();
	}

	public void initProcessView(int index, boolean isSuccess) {
		mProcessDetail = (FlightProcessDetail) findViewById(R.id.process_detail);
		// Forwards the node count, the active index and the success flag; the last argument is
		// always 1 from this class.
		mProcessDetail.setData(NODE_NUMS, index, isSuccess, 1);
		mProcessDetail.setVisibility(View.VISIBLE);
	}
	@Override
	 public void initTopFlightInfo() {
		  // Only the first voyage and the first ticket are shown. An empty list makes get(0) throw
		  // IndexOutOfBoundsException.
		  ReverseVoyageInfoBo voyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.
				  get(0);
		  ReverseTicketInfoBo ticketInfoBo = mRefundResponse.ReverseTicketInfoBos.
				  get(0);

         // The flight card model is built only once. If the base has already set it, its values
         // are kept, including its fees.
         if (mForwardFlightInfo == null) {
        	 mForwardFlightInfo = new FlightInfo();
 	         mForwardFlightInfo.airlinePicture = "";
 	         mForwardFlightInfo.AirLineDescribe = voyageInfoBo.CarrierName;
 	         mForwardFlightInfo.FlightNo = voyageInfoBo.FlightNo;
 	         mForwardFlightInfo.DepTime = voyageInfoBo.DeptTime;
 	         mForwardFlightInfo.ArrTime = voyageInfoBo.ArrTime;
 	         // Airport and fuel fees start at zero, and these zeros later become the ticket's tax
 	         // fields.
 	         mForwardFlightInfo.BuildFee = BigDecimal.valueOf(0);
 	         mForwardFlightInfo.FuelFee = BigDecimal.valueOf(0);
             AirportCityInfo leaveCityInfo = new AirportCityInfo();
             leaveCityInfo.airportName = voyageInfoBo.DeptAirportCh;
             leaveCityInfo.cityName = voyageInfoBo.DeptCityCh;
             leaveCityInfo.terminalBuilding = voyageInfoBo.OrgJetquay;
             mForwardFlightInfo.setDepAirportCityInfo(leaveCityInfo);
             AirportCityInfo arriveCityInfo = new AirportCityInfo();
             arriveCityInfo.airportName = voyageInfoBo.ArrAirportCh;
             arriveCityInfo.terminalBuilding = voyageInfoBo.DstJetquay;
             arriveCityInfo.cityName = voyageInfoBo.ArrCityCh;
        	 mForwardFlightInfo.setArrivalsAirportCityInfo(arriveCityInfo);
        	 ArrayList<StopOverInfo> stopInfoList = new ArrayList<StopOverInfo>();
	         StopOverInfo stopOverInfo = new StopOverInfo();
	         AirportCityInfo airportCityMess = new AirportCityInfo();
	         airportCityMess.cityName = "暂无";
	         stopOverInfo.setStopAirportCityInfo(airportCityMess);
	         stopInfoList.add(0, new StopOverInfo());
	         ArrayList<CabinInfoVo> cabinInfoVos = new ArrayList<>();
	         ProductInfoVo productInfoVo = new ProductInfoVo();
	         productInfoVo.SalePrice = ticketInfoBo.TicketPrice;
	         CabinInfoVo cabinInfoVo = new CabinInfoVo();
	         cabinInfoVo.setPolicyInfo(productInfoVo);
	         cabinInfoVos.add(0, cabinInfoVo);
	      }
         regressionDetail.setOnClickListener(this);
	     // Each call adds a new fragment to the container. The 1006 value is passed to the
	     // fragment unchanged.
	     FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mForwardFlightInfo, 1006);
	     flightInfoFragment.setFlightInfoListener(this);
	     if (flightInfoFragment != null) {
	         FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
	         fra.add(R.id.fl_top_flight_info, flightInfoFragment)
	                 .commit();
	     }
         // The base reads the shared voyage and ticket, as the change detail fills them (left null here, it threw).
         voyageInfoNewBo = new VoyageInfoNewBo();
         voyageInfoNewBo.carriername = voyageInfoBo.CarrierName;
         voyageInfoNewBo.flightno = voyageInfoBo.FlightNo;
         voyageInfoNewBo.depttime = voyageInfoBo.DeptTime;
         voyageInfoNewBo.arrtime = voyageInfoBo.ArrTime;
         voyageInfoNewBo.deptairportch = voyageInfoBo.DeptAirportCh;
         voyageInfoNewBo.orgjetquay = voyageInfoBo.OrgJetquay;
         voyageInfoNewBo.arrairportch = voyageInfoBo.ArrAirportCh;
         voyageInfoNewBo.dstjetquay = voyageInfoBo.DstJetquay;
         ticketInfoNewBos = new TicketInfoNewBos();
         ticketInfoNewBos.ticketprice = ticketInfoBo.TicketPrice;
         // Taken from the flight card, so the tax fields are zero whenever this method built it.
         ticketInfoNewBos.sellairrax = mForwardFlightInfo.BuildFee;
         ticketInfoNewBos.selloilrax = mForwardFlightInfo.FuelFee;
         // Runs last, after the shared voyage and ticket objects are filled.
         super.initTopFlightInfo();
	 }

	@Override
	public void initPassengerData() {
		super.initPassengerData();
	}

	public void initTmcFootInfo(int type) {
		String tmcNo = FlightAccountInfo.getAccountInfo().tmcNo;
		String userNo = FlightAccountInfo.getAccountInfo().userNo;
		String companyNo = FlightAccountInfo.getAccountInfo().companyNo;
		// Looks up the footer views on every call, whatever the type.
		mTmcPhone = (TextView) findViewById(R.id.tv_naservice_phone);
		mTmcCompanyName = (TextView) findViewById(R.id.tv_tmc_phone);
		mTmc = (TextView) findViewById(R.id.tv_tmc_service);

		if (type == 1) {
			// mTmcServiceAndPhone is not looked up in this class, so type 1 depends on it being
			// set elsewhere.
			mTmcServiceAndPhone.setVisibility(View.VISIBLE);
			mTmc.setVisibility(View.VISIBLE);
			TmcGetBaseValueUtil.setTmcNameAndPhone(mTmcPhone, "", mTmcCompanyName,
					"如有疑问，请联系",
					mTmc, "更多疑问请进入", tmcNo, userNo, companyNo,
					new TmcGetBaseValueUtil.TMCListener() {
						@Override
						public void targetCallCenter() {
							// Builds the link as the server-center path plus '&serviceId=' and the
							// provider id when one exists. For example, a path P with id 12 gives
							// 'P&serviceId=12', and with no response or an empty id the link is
							// just P.
							StringBuilder centerBuilder = new StringBuilder();
							centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
							if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.
									ReverseOrderInfoBo.ServiceProviderID)) {
								centerBuilder.append("&serviceId=" + mRefundResponse
										.ReverseOrderInfoBo.ServiceProviderID);
							}
							Bundle centerBundle = new Bundle();
							centerBundle.putString("Url", centerBuilder.toString());
							IntentUtils.startActivity(mContext, BaseWebViewActivity.class,
									centerBundle, true);
						}
					});
		} else if (type == 0){
			// Only the service-center text is shown here; the phone and company-name views are
			// looked up but not filled.
			mTmc.setVisibility(View.VISIBLE);
			TmcGetBaseValueUtil.setTmcCenter(mTmc, "更多疑问，请点击",
					tmcNo, userNo, companyNo, new TmcGetBaseValueUtil.TMCListener() {
					@Override
					public void targetCallCenter() {
						// Same link as the type 1 listener: it appends the provider id only when
						// the response is loaded and the id is non-empty.
						StringBuilder centerBuilder = new StringBuilder();
						centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
						if (mRefundResponse != null&& !StringUtils.isEmpty(mRefundResponse.
								ReverseOrderInfoBo.ServiceProviderID)) {
							centerBuilder.append("&serviceId=" + mRefundResponse.
									ReverseOrderInfoBo.ServiceProviderID);
						}
						Bundle centerBundle = new Bundle();
						centerBundle.putString("Url", centerBuilder.toString());
						// The web view reads the link under the key "Url".
						IntentUtils.startActivity(mContext, BaseWebViewActivity.class,
								centerBundle, true);
					}
			});
		}
	}

	@Override
	public void onClick(View v) {
        // All clicks, including ones passed to the base, are ignored until the base's
        // mIsGetNetData flag is true.
        if(mIsGetNetData){
    		int i = v.getId();
    		if(i == R.id.flight_ticket_number){
    			// Copies the refund order's own id, not the original order's id, and shows a toast
    			// only when the id is present.
    			if(mRefundResponse.ReverseOrderInfoBo.OrderId != null){
    				FlightUtils.copyToClipboard(mContext, mRefundResponse.ReverseOrderInfoBo.OrderId);
    				ToastUtils.showMessage("复制订单号成功");
    			}
    		}else if(i == R.id.flight_order_detail_operator1){
    			// The first button opens the original order in states 1 to 6.
    			if(mOrderStatus == 4 || mOrderStatus == 5 || mOrderStatus == 3
    					|| mOrderStatus == 6 || mOrderStatus == 1 || mOrderStatus == 2){
    				checkRawOrder();
    			}
    		}else if(i == R.id.flight_order_detail_operator2){
    			// Only state 5 acts on this button, opening a new flight search; for states 1, 2
    			// and 6, which label it differently, the click does nothing.
    			if(mOrderStatus == 5){
    				IntentUtils.startActivity(getBaseContext(),FlightSearchActivity.class);
    			}
    		}else if(i == R.id.flight_order_detail_operator3 ){
    			// The third button opens the original order only in states 1, 2 and 6; in any
    			// other state the click is swallowed.
    			if(mOrderStatus == 6 || mOrderStatus == 1
    					|| mOrderStatus == 2){
    				checkRawOrder();
    			}
    		}else{
    			// Every view id not matched above goes to the base handler.
    			super.onClick(v);
    		}
        }
	}

	public void checkRawOrder() {
		Bundle bundle = new Bundle();
		bundle.putString("order_detail_id", mRefundResponse.
				ReverseOrderInfoBo.OrderId);
		// Opens the order under the same "order_detail_id" key this screen reads, using the id
		// from the loaded refund response.
		IntentUtils.startActivity(getBaseContext(), TicketOutFlightOrderDetailActivity.class, bundle);
	}
}
