/*
 * Builds the order summary shown at the top of the payment cashier for a flight order and then
 * hands that view, together with the prepay data from a PayResult, to Na517Pay.pay. Three entry
 * points fill the shared pay_detail layout: one from stored OrderDetailBean orders (one-way or a
 * linked outbound/return pair), one from the live booking objects (FlightInfo, SeatInfo,
 * passengers, contact), and one for a rescheduled order. Each fills the route text, one masked row
 * per passenger, the masked contact phone, and (except the reschedule path) a fee breakdown built
 * by an overloaded private loadFeeDetail. The booking path's service-fee figure comes from
 * getServiceFee, which also leaves a per-passenger amount in the static mUnit that loadFeeDetail
 * reads right after it. So getServiceFee must run before that field is read.
 */
package com.lanvedor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.epectravel.epec.trip.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Stateless helpers apart from mUnit; every method is static and works on views inflated fresh for
 * each call.
 */
public class BusinessPayByCashierUtil {

	/**
	 * Per-passenger service fee written by getServiceFee and read by the booking-path
	 * loadFeeDetail when ChargeType is 2. It is static and shared across calls, so a call that
	 * leaves it untouched keeps whatever an earlier call stored.
	 */
	static double mUnit;

    /**
     * Shows the cashier for an existing order. orderDetailsType picks how the two orders fill the
     * outbound and return slots. With 0 only orderInfo is shown. With 1, orderInfo is the outbound
     * leg and antherOrderInfo, if present, the return. With 2 the roles are swapped. Any other
     * value leaves the route views as inflated.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, PayResult payResult,OrderDetailBean orderInfo,OrderDetailBean antherOrderInfo,int orderDetailsType,int bizType){

		// With a null payResult nothing is inflated and the cashier is not opened.
		if (payResult != null) {

			View view = LayoutInflater.from(context).inflate(R.layout.pay_detail,null);

			TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
			TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
			TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
			TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
			TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
			LinearLayout payDetailBackComeLl = (LinearLayout)view.findViewById(R.id.ll_pay_detail_back_come);

			// Each branch reads only element 0 of mVoyageInfoBos, so the order must carry at least
			// one voyage.
			if (orderDetailsType == 0) {
				mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
				mTvFlight.setText(orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch +
						"   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16));

			}else if (orderDetailsType == 1) {
			    if (antherOrderInfo == null) {
					mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
					String flightbuilder = getFlightDatePlaceText(orderInfo);
					mTvFlight.setText(flightbuilder);

				} else {
					// The return-leg header, container and detail text stay hidden in the layout
					// until a second order exists, so all three are switched on here.
					goTravelTipsTv.setVisibility(View.VISIBLE);
					payDetailBackComeLl.setVisibility(View.VISIBLE);
					mTvBackFlight.setVisibility(View.VISIBLE);
			    	mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
					String flightText = getFlightDatePlaceText(orderInfo);
					mTvFlight.setText(flightText);
			    	mTvBackCity.setText(antherOrderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.mVoyageInfoBos.get(0).arrcitych);
					flightText = getFlightDatePlaceText(antherOrderInfo);
					mTvBackFlight.setText(flightText);
				}
			}else if (orderDetailsType == 2) {
			    // Type 2 mirrors type 1, but here antherOrderInfo fills the first slot and
			    // orderInfo the return slot.
			    if (antherOrderInfo == null) {
			    	mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
			    	mTvFlight.setText(orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch +
							"   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16));
				} else {
					goTravelTipsTv.setVisibility(View.VISIBLE);
					payDetailBackComeLl.setVisibility(View.VISIBLE);
					mTvBackFlight.setVisibility(View.VISIBLE);
			    	mTvCity.setText(antherOrderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.mVoyageInfoBos.get(0).arrcitych);
					String flightText = getFlightDatePlaceText(antherOrderInfo);
					mTvFlight.setText(flightText);
			    	mTvBackCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
					flightText = getFlightDatePlaceText(orderInfo);
					mTvBackFlight.setText(flightText);
				}
			}

			// Passenger rows come only from orderInfo's tickets, even when a second order is shown
			// above.
			LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
			for (int i = 0; i < orderInfo.mTicketInfoBos.size(); i++) {
				TicketInfoBos ticketInfoBos = orderInfo.mTicketInfoBos.get(i);
				View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger,null);
				TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
				TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);

				StringBuilder passanger = new StringBuilder();
				passanger.append(ticketInfoBos.username);
				passanger.append("   ");
				// The passenger type is appended only when non-empty, so a row can end in the
				// three-space separator alone.
				if (StringUtils.isNotEmpty(ticketInfoBos.passengertypename)) {
					passanger.append(ticketInfoBos.passengertypename);
				}

				tvPassanger.setText(passanger.toString());//姓名人员类型

				StringBuilder idtype = new StringBuilder();
				idtype.append(ticketInfoBos.cardtypename);
				idtype.append("   ");

				String cardno=ticketInfoBos.cardno;
				// Card numbers of 8 or more characters keep their first 6 and last 2 characters,
				// and stars fill the rest. An 18-character number "123456789012345678" becomes
				// "123456" + 10 stars + "78", so the masked text keeps the original length.
				if (cardno != null && (cardno.length() >= 8)) {
					StringBuilder cardnobuilder=new StringBuilder();
					cardnobuilder.append(cardno.substring(0,6));
					for(int j=0;j<cardno.length()-8;j++){
						cardnobuilder.append("*") ;
					}
					cardnobuilder.append(cardno.substring(cardno.length()-2));
					idtype.append(cardnobuilder.toString());
				}else if (cardno != null && (cardno.length() <8)) {
					idtype.append(cardno);
				}
				tvIdentifycationnumber.setText(idtype.toString());
				linearLayoutPassangers.addView(linearLayoutPassanger);

			}

			TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
			StringBuilder contacter = new StringBuilder();
			contacter.append(orderInfo.mOrderInfoBo.linkman);
			contacter.append("   ");
			String phonestr = orderInfo.mOrderInfoBo.linkphone;
			// Phones of 7 or more characters keep the first 3 and last 4 with stars between, so
			// "12345678901" becomes "123****8901". Exactly 7 characters gives "123" + "4567" with
			// no stars. linkphone must be non-null because length() is called directly.
			if (phonestr.length() >= 7) {
				StringBuilder phonBuilder = new StringBuilder();
				phonBuilder.append(phonestr.substring(0, 3));
				for (int i = 0; i < phonestr.length() - 7; i++) {
					phonBuilder.append("*");
				}
				phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
				contacter.append(phonBuilder.toString());
			} else {
				contacter.append(phonestr);
			}
			mTvContact.setText(contacter.toString());


			// The fee container is filled by the order-based loadFeeDetail before the view is
			// passed to Na517Pay.pay, so the cashier receives the finished layout.
			LinearLayout feeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);

			//加载费用详情
			loadFeeDetail(context, orderInfo, antherOrderInfo, orderDetailsType, feeDetailLinearLayout);

			// 进入收银台界面
			Na517Pay.pay(context, view, payResult.PrepayInfo, "YOUR_WECHAT_APP_ID",bizType);
		}
	}

	/**
	 * Joins departure airport, arrival airport, the depttime characters 5–9, the weekday from
	 * StringUtils.getWeek applied to characters 0–9, and characters 11–15. depttime therefore
	 * needs at least 16 characters, or substring throws.
	 */
	@NonNull
	private static String getFlightDatePlaceText(OrderDetailBean orderInfo) {
		return orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch +
                    "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16);
	}

	/**
	 * Adds the fee rows for an existing order to feeDetailLinearLayout in this order: one ticket
	 * row, insurance rows, the service fee row, and an optional tax row. Prices come from the
	 * first ticket of the relevant order and are multiplied visually by its ticket count.
	 */
	@SuppressLint("SetTextI18n")
	private static void loadFeeDetail(Context context, OrderDetailBean orderInfo, OrderDetailBean antherOrderInfo, int orderDetailsType, LinearLayout feeDetailLinearLayout) {

		View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);
		TextView tvPassengerType = (TextView) ticketFeeItem.findViewById(R.id.tv_flight_passenger_type);
		TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);
		TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);
		TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);
		TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);
        TextView tvForwardTip = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_tip);
        LinearLayout layoutRoundInfo = (LinearLayout) ticketFeeItem.findViewById(R.id.layout_round_info);
        TextView tvTicketPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);
        TextView tvTicketAttachmentPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);
        TextView tvPassengerNumRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);
        TextView tvPassengerNumAttachRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);

		// The passenger type label is always the adult label, whatever the ticket types are.
		tvPassengerType.setText("成人");

		if (orderDetailsType == 0) {

			// The attachment price is sellairrax plus selloilrax of the first ticket, added as
			// BigDecimal so the shown text keeps the scale BigDecimal gives it.
			tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
			tvTicketPrice.setText("￥"+ String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
			// Adding the row before its counts are set is harmless because the same view objects
			// are updated after they are attached.
			feeDetailLinearLayout.addView(ticketFeeItem);
			tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
			tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());
		} else if (orderDetailsType == 1) {
			if (antherOrderInfo == null) {
				tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
				tvTicketPrice.setText("￥"+ String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
				feeDetailLinearLayout.addView(ticketFeeItem);
				tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
				tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());
			} else {
			    // For a pair, the forward tip and round-trip block are revealed and the second
			    // order's prices fill the round fields, matching the slot order used for the route
			    // header.
			    tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);
				tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
				tvTicketPrice.setText("￥"+ String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
				tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
				tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());
                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellairrax.add(antherOrderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥"+ String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellsalesprice));
				feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + antherOrderInfo.mTicketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + antherOrderInfo.mTicketInfoBos.size());
			}

		} else if (orderDetailsType == 2) {
			if (antherOrderInfo == null) {
				tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
				tvTicketPrice.setText("￥"+ String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
				feeDetailLinearLayout.addView(ticketFeeItem);
				tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
				tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());
			} else {
                // Type 2 again swaps the orders: antherOrderInfo's prices go in the forward fields
                // and orderInfo's in the round fields.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellairrax.add(antherOrderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥"+ String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + antherOrderInfo.mTicketInfoBos.size());
                tvPassengerNumAttach.setText("x" + antherOrderInfo.mTicketInfoBos.size());
                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥"+ String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
				feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + orderInfo.mTicketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + orderInfo.mTicketInfoBos.size());
			}
		}

		//附加费
		ArrayList<InsuranceBos> mInsuranceInfos = new ArrayList<>();

		// Insurance entries are taken only from orderInfo. Duplicates are dropped with
		// ArrayList.contains, which relies on InsuranceBos.equals.
		if (orderInfo.mInsuranceInfos != null && orderInfo.mInsuranceInfos.size() != 0) {
			for (InsuranceBos insuranceInfo : orderInfo.mInsuranceInfos) {
				if(!mInsuranceInfos.contains(insuranceInfo)) {
					mInsuranceInfos.add(insuranceInfo);
				}
			}
			for (InsuranceBos info : mInsuranceInfos) {
				View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
				TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
				TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
				TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);

				tvFeeType.setText(info.InsuranceProductName);
				tvFeeUnitPrice.setText("￥" +info.SellPrice);

				// Each insurance line counts all tickets of both orders when a second order
				// exists. For example, 2 + 2 tickets gives "x4".
				if(antherOrderInfo == null){
					tvAttachmentPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
				}else {
					tvAttachmentPassengerNum.setText("x" + (orderInfo.mTicketInfoBos.size() + antherOrderInfo.mTicketInfoBos.size()));
				}
				feeDetailLinearLayout.addView(insuranceItemView);
			}
		}

		View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);

		// The service fee row is always added, but it is visible only when the stored preference
		// "flight_is_show_service_fee" is true. The default is false, so it stays hidden.
		boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
		if (isShowServiceFee) {
			feeDetail.setVisibility(View.VISIBLE);
		} else {
			feeDetail.setVisibility(View.GONE);
		}
		TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
		TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
		TextView  tvFeePersonnum =  (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

		tvFeeType.setText("服务费");
		tvFeeUnitPrice.setText("￥" +String.valueOf(orderInfo.mOrderInfoBo.servicefee));
		// The service fee is shown once per order ("x1"), not per passenger.
		tvFeePersonnum.setText("x1");
		feeDetailLinearLayout.addView(feeDetail);

        //税费
		if(orderInfo.mTicketInfoBos.get(0).taxFee != null){
			// The tax row appears only when the first ticket has a non-null taxFee, counted once
			// per ticket of orderInfo.
			View feeDetail1 = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item,null);
			TextView tvFeeType1 = (TextView) feeDetail1.findViewById(R.id.fee_type);
			TextView tvFeeUnitPrice1 = (TextView) feeDetail1.findViewById(R.id.fee_unit_price);
			TextView  tvFeePersonnum1 =  (TextView) feeDetail1.findViewById(R.id.passenger_num_attachment);

			tvFeeType1.setText("税费");
			tvFeeUnitPrice1.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).taxFee));
			tvFeePersonnum1.setText("x"+orderInfo.mTicketInfoBos.size());
			feeDetailLinearLayout.addView(feeDetail1);
		}


	}

	/**
	 * Shows the cashier while booking, from the chosen flight(s), seats, passengers and contact
	 * instead of a stored order. A non-null roundFlightInfo/roundSeatInfo turns on the return-leg
	 * parts. Unlike the order path, payResult is used without a null check.
	 */
	@SuppressLint("SetTextI18n")
	public static void goToCashier(Context context, FlightInfo flightInfo, FlightInfo roundFlightInfo, SeatInfo seatInfo, SeatInfo roundSeatInfo, ArrayList<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult, PayResult payResult, ArrayList<FlightCommonPassanger> passangers, Contacter contact, DeliveryInfo deliveryInfo, int bizType) {

		View view = LayoutInflater.from(context).inflate(R.layout.pay_detail,null);

		TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
		TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
		TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
		TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
		TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
		LinearLayout payDetailBackComeLl = (LinearLayout)view.findViewById(R.id.ll_pay_detail_back_come);

		mTvCity.setText(flightInfo.OrgCityDescribe + "-" + flightInfo.DstCityDescribe);
		// Shows the last 5 characters of DepDate, the weekday from the full DepDate, and DepTime
		// minus its last 3 characters. For example, "08:30:00" becomes "08:30".
		String flightText = flightInfo.OrgAirPortDescribe + "  -  " + flightInfo.DstAirPortDescribe + "   " +
				flightInfo.DepDate.substring(flightInfo.DepDate.length() - 5, flightInfo.DepDate.length()) + " " + StringUtils.getWeek(flightInfo.DepDate) + "   " + flightInfo.DepTime.substring(0, flightInfo.DepTime.length() - 3);
		mTvFlight.setText(flightText);
		if (roundFlightInfo != null){
			goTravelTipsTv.setVisibility(View.VISIBLE);
			payDetailBackComeLl.setVisibility(View.VISIBLE);
			mTvBackFlight.setVisibility(View.VISIBLE);
			mTvBackCity.setText(roundFlightInfo.OrgCityDescribe + "-" + roundFlightInfo.DstCityDescribe);
			flightText = roundFlightInfo.OrgAirPortDescribe + "  -  " + roundFlightInfo.DstAirPortDescribe + "   " +
					roundFlightInfo.DepDate.substring(roundFlightInfo.DepDate.length() - 5, roundFlightInfo.DepDate.length()) + " " + StringUtils.getWeek(roundFlightInfo.DepDate) + "   " + roundFlightInfo.DepTime.substring(0, roundFlightInfo.DepTime.length() - 3);
			mTvBackFlight.setText(flightText);
		}

		LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
		// Every passenger gets a row. Type and ID type are appended as stored, and the ID number
		// uses the same 6-plus-2 masking as the order path.
		for (int i = 0; i < passangers.size(); i++) {
			View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger,null);
			TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
			TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);

			StringBuilder passanger = new StringBuilder();
			passanger.append(passangers.get(i).PassengerName);
			passanger.append("   ");
			passanger.append(passangers.get(i).PassengerType);
			tvPassanger.setText(passanger.toString());//姓名人员类型

			StringBuilder idtype = new StringBuilder();
			idtype.append(passangers.get(i).PassengerIdType);
			idtype.append("   ");

			String cardno=passangers.get(i).PassengerIdNumber;
			if (cardno != null && (cardno.length() >= 8)) {
				StringBuilder cardnobuilder=new StringBuilder();
				cardnobuilder.append(cardno.substring(0,6));
				for(int j=0;j<cardno.length()-8;j++){
					cardnobuilder.append("*") ;
				}
				cardnobuilder.append(cardno.substring(cardno.length()-2));
				idtype.append(cardnobuilder.toString());
			}else if (cardno!= null && (cardno.length() < 8)) {
				idtype.append(cardno);
			}
			tvIdentifycationnumber.setText(idtype.toString());
			linearLayoutPassangers.addView(linearLayoutPassanger);
		}

		TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
		StringBuilder contacter = new StringBuilder();
		contacter.append(contact.name);
		contacter.append("  ");
		// An empty or short phone skips masking and is appended unchanged; the contact name uses a
		// two-space separator here.
		if(!StringUtils.isEmpty(contact.phone) && contact.phone.length() >= 7){
			StringBuilder phonBuilder = new StringBuilder();
			phonBuilder.append(contact.phone.substring(0, 3));
			for (int i = 0; i < contact.phone.length() - 7; i++) {
				phonBuilder.append("*");
			}
			phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));
			contacter.append(phonBuilder.toString());
		}else {
			contacter.append(contact.phone);
		}
		mTvContact.setText(contacter.toString());

		LinearLayout mLinearLayoutFeeDetail = (LinearLayout)view.findViewById(R.id.pay_detail_ll_fee_detail);
		// The fee breakdown arrives as one inflated container view, added as a single child of the
		// fee area.
		mLinearLayoutFeeDetail.addView(loadFeeDetail(context,seatInfo,roundSeatInfo,passangers,insuranceProductInfos,getServiceFeeResult,deliveryInfo));
		Na517Pay.pay(context, view, payResult.PrepayInfo, "YOUR_WECHAT_APP_ID",bizType);
	}

	/*
     * -------------------------加载收银台费用详细-----------------------------------
     */
	@SuppressLint({"InflateParams", "SetTextI18n"})
	private static View loadFeeDetail(Context context, SeatInfo seatInfo, SeatInfo roundSeatInfo, ArrayList<FlightCommonPassanger> passangers, ArrayList<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult, DeliveryInfo deliveryInfo) {

		// Builds a standalone container holding the ticket row, insurance rows, an optional
		// service fee row and an optional mailing row, and returns it to the caller. Counts here
		// use passangers.size() for both legs.
		View popupWindowView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
		LinearLayout container = (LinearLayout) popupWindowView.findViewById(com.tools.R.id.container);

		View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);

		TextView tvPassengerType = (TextView) ticketFeeItem.findViewById(R.id.tv_flight_passenger_type);
		TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);
		TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);
		TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);
		TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);
		TextView tvForwardTip = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_tip);
		LinearLayout layoutRoundInfo = (LinearLayout) ticketFeeItem.findViewById(R.id.layout_round_info);
		TextView tvTicketPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);
		TextView tvTicketAttachmentPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);
		TextView tvPassengerNumRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);
		TextView tvPassengerNumAttachRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);

		tvPassengerType.setText("成人");

		// The attachment price is AduFee plus AduTax as a double and is left blank if either is
		// null. The ticket price is the SalePrice of the policy at policyIndex.
		if (seatInfo != null && seatInfo.AduFee != null && seatInfo.AduTax != null) {
			tvTicketAttachmentPrice.setText(Double.toString(seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue()));
		}
		if (seatInfo != null && seatInfo.PolicyInfo != null) {
			tvTicketPrice.setText(seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice + "");
		}

		// The forward counts are set even when seatInfo is null, so passangers must never be null.
		tvPassengerNum.setText("×" + passangers.size());
		tvPassengerNumAttach.setText("×" + passangers.size());

		// The round block mirrors the forward one from roundSeatInfo and uses the same passenger
		// count.
		if (roundSeatInfo != null) {
			tvForwardTip.setVisibility(View.VISIBLE);
			layoutRoundInfo.setVisibility(View.VISIBLE);
			if (roundSeatInfo.AduFee != null && roundSeatInfo.AduTax != null) {
				tvTicketAttachmentPriceRound.setText(Double.toString(roundSeatInfo.AduFee.doubleValue() + roundSeatInfo.AduTax.doubleValue()));
			}
			if (roundSeatInfo.PolicyInfo != null) {
				tvTicketPriceRound.setText(roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).SalePrice + "");
			}
			tvPassengerNumRound.setText("×" + passangers.size());
			tvPassengerNumAttachRound.setText("×" + passangers.size());
		}

		// The ticket row is always added, even when no prices could be filled.
		container.addView(ticketFeeItem);
		//附加费
		if (insuranceProductInfos != null && insuranceProductInfos.size() > 0) {
			for (InsuranceProductInfo info : insuranceProductInfos) {
				View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
				TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
				TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
				TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);
				tvFeeType.setText(info.SubInsuranceTypeName);

				if (roundSeatInfo != null) {
					// For a round trip the first premium tier's SaleFee is doubled to cover both
					// legs. For example, 20.0 is shown as 40.0.
					tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2.0);
				} else {
					tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue());
				}
				tvAttachmentPassengerNum.setText("×" + passangers.size());
				container.addView(insuranceItemView);
			}
		}

		// getServiceFee runs before the row is built because it also sets mUnit, which the
		// ChargeType 2 branch below shows.
		double fee = getServiceFee(getServiceFeeResult, seatInfo, passangers);
		if (getServiceFeeResult != null) {
			View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);

			boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
			if (isShowServiceFee) {
				feeDetail.setVisibility(View.VISIBLE);
			} else {
				feeDetail.setVisibility(View.GONE);
			}
			TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
			TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
			TextView tvFee = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

			tvFeeType.setText("服务费");

			// ChargeType 1 shows the total fee with no count. ChargeType 2 shows the per-passenger
			// mUnit times the passenger count. Any other ChargeType adds no row.
			if (getServiceFeeResult.ChargeType == 1) {
				tvFeeUnitPrice.setText("" + fee);
				tvFee.setVisibility(View.GONE);
				container.addView(feeDetail);
			} else if (getServiceFeeResult.ChargeType == 2) {
				tvFeeUnitPrice.setText("" + mUnit);
				tvFee.setText("×" + passangers.size());
				container.addView(feeDetail);
			}
		}

		// The mailing row is added only when a MailingFee exists and the computed sum is non-zero.
		if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
			View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
			TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
			TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);

			double sum = deliveryInfo.MailingFee.doubleValue() + passangers.size();
			if (sum != 0) {
				tvFeeType.setText("邮寄费+工本费");
				tvFeeUnitPrice.setText("¥" + sum + "");
				container.addView(feeDetail);
			}
		}

		// The returned view is the inflated fee_detail_container root, not the inner container.
		return popupWindowView;
	}

	/*
     * --------------------------获取服务费总额--------------------------------------
     */
	private static double getServiceFee(GetServiceFeeResult serviceFeeRule, SeatInfo seatInfo, ArrayList<FlightCommonPassanger> passangers) {
		// Computes the service fee total from the rule. Any exception inside, such as a null seat
		// field, a missing policy index or a null Value, resets mUnit to 0 and returns 0.
		try {
			double serviceFee = 0;
			if (serviceFeeRule != null) {
				PolicyInfo info;
				double unitSum;
				// ChargeType 1 returns the fee directly; any other ChargeType works through mUnit.
				if (serviceFeeRule.ChargeType == 1) {
					// CountType 2 is a rate on the fare. It sums SalePrice + AduFee + AduTax once
					// per passenger, multiplies by Value, and rounds up to 2 decimals. For
					// example, 0.01 × (1000 × 2) gives 20.0.
					if (serviceFeeRule.CountType == 2) {
						info = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
						unitSum = info.SalePrice + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue();
						for (int i = 0; i < passangers.size(); i++) {
							serviceFee += unitSum;
						}
                        serviceFee = new BigDecimal(serviceFeeRule.Value.doubleValue() * serviceFee).setScale(2, BigDecimal.ROUND_UP).doubleValue();
					} else if (serviceFeeRule.CountType == 1) {
						// CountType 1 is a flat Value for the whole order, regardless of passenger
						// count.
						serviceFee = serviceFeeRule.Value.doubleValue();
					}
				} else {
					// In the per-passenger case the rate is applied to one passenger's fare only,
					// and the count is added at display time.
					if (serviceFeeRule.CountType == 2) {
						info = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
						unitSum = info.SalePrice + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue();
						// Here the rounded per-passenger fee, for example 0.01 × 1050 = 10.50, is
						// stored in mUnit, and the returned fee stays 0.
						mUnit	= new BigDecimal(serviceFeeRule.Value.doubleValue() * unitSum).setScale(2, BigDecimal.ROUND_UP).doubleValue();
					} else if (serviceFeeRule.CountType == 1) {
						// A fixed per-passenger amount is stored in mUnit, and the total is that
						// amount times the passenger count. For example, 30 × 3 gives 90.
						mUnit   = serviceFeeRule.Value.doubleValue();
						serviceFee = mUnit*passangers.size();
					}
				}
			}
			return serviceFee;
		} catch (Exception e) {
			// Resetting mUnit here keeps the ChargeType 2 display at 0 instead of showing a value
			// left by a failed computation.
			mUnit = 0;
			return 0;
		}
	}

    /**
     * Shows the cashier for a rescheduled order with only the route, passengers and contact, and
     * adds no fee breakdown. It does nothing when payResult is null.
     */
    public static void goToRescheduleCashier(Context context, PayResult payResult,OrderDetailBean orderInfo,int bizType){

		if (payResult != null) {
			View view = LayoutInflater.from(context).inflate(R.layout.pay_detail,null);

			TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
			TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
			mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
			mTvFlight.setText(orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch +
					"   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16));

			LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
			for (int i = 0; i < orderInfo.mTicketInfoBos.size(); i++) {
				TicketInfoBos ticketInfoBos = orderInfo.mTicketInfoBos.get(i);
				View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger,null);
				TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
				TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);

				StringBuilder passanger = new StringBuilder();
				passanger.append(ticketInfoBos.username);
				passanger.append("   ");
				// The passenger type is appended without an emptiness check, unlike the first
				// order path.
				passanger.append(ticketInfoBos.passengertypename);
				tvPassanger.setText(passanger.toString());

				StringBuilder idtype = new StringBuilder();
				idtype.append(ticketInfoBos.cardtypename);
				idtype.append("   ");

				String cardno=ticketInfoBos.cardno;
				if (cardno != null && (cardno.length() >= 8)) {
					StringBuilder cardnobuilder=new StringBuilder();
					cardnobuilder.append(cardno.substring(0,6));
					for(int j=0;j<cardno.length()-8;j++){
						cardnobuilder.append("*") ;
					}
					cardnobuilder.append(cardno.substring(cardno.length()-2));
					idtype.append(cardnobuilder.toString());
				}else if (cardno!= null && (cardno.length() <8)) {
					idtype.append(cardno);
				}
				tvIdentifycationnumber.setText(idtype.toString());
				linearLayoutPassangers.addView(linearLayoutPassanger);

			}

			TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
			StringBuilder contacter = new StringBuilder();
			contacter.append(orderInfo.mOrderInfoBo.linkman);
			contacter.append("   ");
			String phonestr = orderInfo.mOrderInfoBo.linkphone;
			// Uses the same 3-plus-4 phone masking as the other order path; linkphone must be
			// non-null.
			if (phonestr.length() >= 7) {
				StringBuilder phonBuilder = new StringBuilder();
				phonBuilder.append(phonestr.substring(0, 3));
				for (int i = 0; i < phonestr.length() - 7; i++) {
					phonBuilder.append("*");
				}
				phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
				contacter.append(phonBuilder.toString());
			} else {
				contacter.append(phonestr);
			}
			mTvContact.setText(contacter.toString());
			// Opens the cashier with the summary view and the prepay data from payResult.
			Na517Pay.pay(context, view, payResult.PrepayInfo, "YOUR_WECHAT_APP_ID",bizType);
		}
	}
}
