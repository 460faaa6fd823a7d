/*
 * Builds the payment-detail view shown inside the cashier and hands it to Na517Pay.pay together
 * with the prepay info and bizType. There are three entry points. The first goToCashier works from
 * a saved order, optionally paired with the order for the other leg. The second works from the
 * flight, cabin, passenger and fee data gathered while booking. goToRescheduleCashier shows a
 * single voyage without any fee rows. Each entry point inflates pay_detail, fills in the route,
 * the passengers with masked ID numbers and the contact with a masked phone, then appends fee rows
 * through the matching loadFeeDetail overload. The booking path also goes through getServiceFee,
 * which leaves a per-passenger fee in the shared static mUnit for loadFeeDetail to read.
 */
package com.na517.flight.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.cashier.userinterface.Na517Pay;
import com.na517.flight.R;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 调起收银台时组装支付详情页面的工具类
 */
public class BusinessPayByCashierUtil {
    /**
     * Per-passenger service fee written by getServiceFee and read by the booking-path
     * loadFeeDetail when ChargeType is 2. It is static, so a value left by one call stays until a
     * later call overwrites it or the catch in getServiceFee resets it to 0.
     */
    static double mUnit;

    public BusinessPayByCashierUtil() {
    }

    /**
     * Order-based entry point. A null payResult means no view is built and the cashier is not
     * opened. orderDetailsType picks the layout: 0 shows one voyage from orderInfo. For 1 and 2, a
     * non-null antherOrderInfo turns on the second-leg rows, and 2 swaps which order fills the top
     * and bottom slots. Any other value leaves the route texts unset. orderInfo must carry at
     * least one voyage, one ticket and an orderInfoBo.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, PayResult payResult, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo, int orderDetailsType, int bizType) {
        if (payResult != null) {
                // The root is inflated with no parent because the finished view is passed to
                // Na517Pay.pay instead of being attached here.
                View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
                TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
                TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

                TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
                TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
                TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
                LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

                // Only the first voyage of orderInfo is read. Its depttime must be at least 16
                // characters long, or the substring calls throw StringIndexOutOfBoundsException.
                if (orderDetailsType == 0) {//单程
                    mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych+ "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                    // The same text is built by getFlightDatePlaceText: departure and arrival
                    // airport, then depttime characters 5–10, the weekday that StringUtils.getWeek
                    // derives from characters 0–10, and characters 11–16.
                    mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
                } else if (orderDetailsType == 1) {
                    // With no paired order, type 1 looks like type 0 and the second-leg rows stay
                    // hidden.
                    if (antherOrderInfo == null) {
                        mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                        String flightbuilder = getFlightDatePlaceText(orderInfo);
                        mTvFlight.setText(flightbuilder);
                    } else {
                        // Paired order: the three hidden second-leg views are made visible,
                        // orderInfo fills the top slot and antherOrderInfo fills the bottom slot.
                        goTravelTipsTv.setVisibility(View.VISIBLE);
                        payDetailBackComeLl.setVisibility(View.VISIBLE);
                        mTvBackFlight.setVisibility(View.VISIBLE);
                        mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);

                        String flightText = getFlightDatePlaceText(orderInfo);
                        mTvFlight.setText(flightText);

                        mTvBackCity.setText(antherOrderInfo.voyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.voyageInfoBos.get(0).arrcitych);
                        flightText = getFlightDatePlaceText(antherOrderInfo);
                        mTvBackFlight.setText(flightText);
                    }
                } else if (orderDetailsType == 2) {
                    // Type 2 without a pair falls back to the single-voyage layout from orderInfo.
                    if (antherOrderInfo == null) {
                        mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                        mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
                    } else {
                        goTravelTipsTv.setVisibility(View.VISIBLE);
                        payDetailBackComeLl.setVisibility(View.VISIBLE);
                        mTvBackFlight.setVisibility(View.VISIBLE);
                        // The slots are reversed compared with type 1: antherOrderInfo goes on top
                        // and orderInfo below. loadFeeDetail applies the same swap to prices.
                        mTvCity.setText(antherOrderInfo.voyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.voyageInfoBos.get(0).arrcitych);

                        String flightText = getFlightDatePlaceText(antherOrderInfo);
                        mTvFlight.setText(flightText);

                        mTvBackCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                        flightText = getFlightDatePlaceText(orderInfo);
                        mTvBackFlight.setText(flightText);
                    }
                }

                LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
                // Passenger rows come from orderInfo's tickets only; the paired order's tickets
                // are never listed here.
                for (int i = 0; i < orderInfo.ticketInfoBos.size(); i++) {
                    TicketInfoNewBos ticketInfoBos = orderInfo.ticketInfoBos.get(i);
                    View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
                    TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                    TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
                    StringBuilder passanger = new StringBuilder();
                    passanger.append(ticketInfoBos.username);
                    passanger.append("   ");
                    // The passenger type is optional here, so a missing type leaves just the name
                    // followed by three spaces.
                    if (StringUtils.isNotEmpty(ticketInfoBos.passengertypename)) {
                        passanger.append(ticketInfoBos.passengertypename);
                    }

                    tvPassanger.setText(passanger.toString());
                    StringBuilder idtype = new StringBuilder();
                    idtype.append(ticketInfoBos.cardtypename);
                    idtype.append("   ");
                    String cardno = ticketInfoBos.cardno;
                    // Masks the ID number but keeps its length: the first 6 characters, then
                    // length − 8 asterisks, then the last 2 characters. For an 18-character number
                    // that gives 6 + 10 asterisks + 2. An 8-character number gets no asterisks,
                    // which hides the middle two characters by dropping them, so the result is 6 +
                    // 2.
                    if (cardno != null && cardno.length() >= 8) {
                        StringBuilder cardnobuilder = new StringBuilder();
                        cardnobuilder.append(cardno.substring(0, 6));

                        for (int j = 0; j < cardno.length() - 8; ++j) {
                            cardnobuilder.append("*");
                        }

                        cardnobuilder.append(cardno.substring(cardno.length() - 2));
                        idtype.append(cardnobuilder.toString());
                    } else if (cardno != null && cardno.length() < 8) {
                        idtype.append(cardno);
                    }

                    tvIdentifycationnumber.setText(idtype.toString());
                    linearLayoutPassangers.addView(linearLayoutPassanger);
                }
                TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
                StringBuilder contacter = new StringBuilder();
                contacter.append(orderInfo.orderInfoBo.linkman);
                contacter.append("   ");
                String phonestr = orderInfo.orderInfoBo.linkphone;
                // Masks the contact phone: the first 3 characters, length − 7 asterisks, then the
                // last 4. An 11-digit phone becomes 3 + 4 asterisks + 4. A 7-character phone
                // becomes 3 + 4 with no asterisks. Phones shorter than 7 characters are shown
                // unchanged.
                if (phonestr.length() >= 7) {
                    StringBuilder phonBuilder = new StringBuilder();
                    phonBuilder.append(phonestr.substring(0, 3));

                    for (int i = 0; i < phonestr.length() - 7; ++i) {
                        phonBuilder.append("*");
                    }

                    phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                    contacter.append(phonBuilder.toString());
                } else {
                    contacter.append(phonestr);
                }

                mTvContact.setText(contacter.toString());
                LinearLayout feeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
            // Fills the fee area of the same view in place. It must run before Na517Pay.pay so the
            // rows are present when the view is handed over.
            loadFeeDetail(context, orderInfo, antherOrderInfo, orderDetailsType, feeDetailLinearLayout);
                // Hands over the assembled view, the prepay data from payResult.PrepayInfo and
                // bizType. payResult.PrepayInfo must be non-null.
                Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID",bizType);
            }
    }

    /**
     * Builds the second route line from the first voyage of the given order in the same format as
     * the inline single-voyage text: airports, month-day slice, weekday, time slice. depttime must
     * be at least 16 characters long.
     */
    @NonNull
    private static String getFlightDatePlaceText(OrderDetailNewBean orderInfo) {
        return orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16);
    }

    /**
     * Appends fee rows for an existing order to feeDetailLinearLayout. The rows are the fare item,
     * one row per distinct insurance, the service fee row and, optionally, a tax row. Every price
     * comes from the first ticket of the relevant order, so all passengers are assumed to share
     * one fare.
     */
    @SuppressLint("SetTextI18n")
    private static void loadFeeDetail(Context context, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo, int orderDetailsType, LinearLayout feeDetailLinearLayout) {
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

        // The fare row is always labelled as adult, whatever passenger types the tickets carry.
        tvPassengerType.setText("成人");
        // The fare item is added only for types 0, 1 and 2. Any other type still gets the
        // insurance, service and tax rows but no fare row.
        if (orderDetailsType == 0) {//单程
            // The extra charge is the BigDecimal sum of sellairrax and selloilrax. For example, 50
            // and 20 display as ￥70 if the values carry no decimals. The multiplier is the ticket
            // count.
            tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
            tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
            feeDetailLinearLayout.addView(ticketFeeItem);
            tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
            tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());
        } else if (orderDetailsType == 1) {
            if (antherOrderInfo == null) {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());
            } else {
                // Round trip: the tip and the second-leg block are shown, orderInfo fills the
                // forward columns and antherOrderInfo fills the round columns. Each side is
                // multiplied by its own ticket count.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                // The item is added once, after both halves are set. Because it is the same view
                // instance, the order of setText and addView does not matter.
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + antherOrderInfo.ticketInfoBos.size());
            }
        } else if (orderDetailsType == 2) {
            if (antherOrderInfo == null) {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());
            } else {
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);
                // Type 2 swaps the sources: antherOrderInfo fills the forward columns and
                // orderInfo fills the round columns, matching the route swap in goToCashier.
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + antherOrderInfo.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + orderInfo.ticketInfoBos.size());
            }
        }

        // Drops duplicate insurances through ArrayList.contains, which compares with
        // InsuranceNewBos.equals, so one row appears per distinct product. A null or empty list
        // adds no insurance rows.
        ArrayList<InsuranceNewBos> mInsuranceInfos = new ArrayList<>();
        if (orderInfo.insuranceInfos != null && orderInfo.insuranceInfos.size() != 0) {
            for (InsuranceNewBos insuranceInfo : orderInfo.insuranceInfos) {
            if (!mInsuranceInfos.contains(insuranceInfo)) {
                    mInsuranceInfos.add(insuranceInfo);
                }
            }

            for (InsuranceNewBos info : mInsuranceInfos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
            TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);

            tvFeeType.setText(info.InsuranceProductName);
            tvFeeUnitPrice.setText("￥" + info.SellPrice);
            // With a paired order, the count covers both legs. For example, 2 tickets plus 2
            // tickets shows x4. Otherwise only orderInfo's tickets are counted.
            if (antherOrderInfo == null) {
                tvAttachmentPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
            } else {
                tvAttachmentPassengerNum.setText("x" + (orderInfo.ticketInfoBos.size() + antherOrderInfo.ticketInfoBos.size()));
            }
                feeDetailLinearLayout.addView(insuranceItemView);
            }
        }

        // The service fee row is always added, but it is visible only when the
        // "flight_is_show_service_fee" preference is true. The default is false, so it is hidden
        // unless that key is set.
        View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
        boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
        feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);
        TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
        TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
        TextView tvFeePersonnum = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

        tvFeeType.setText("服务费");
        tvFeeUnitPrice.setText("￥" + String.valueOf(orderInfo.orderInfoBo.servicefee));
            // The order's servicefee is treated as one total amount, so the multiplier is fixed at
            // x1.
            tvFeePersonnum.setText("x1");
            feeDetailLinearLayout.addView(feeDetail);

        // The tax row appears only when the first ticket has a non-null taxFee. It is multiplied
        // by orderInfo's ticket count only.
        if (orderInfo.ticketInfoBos.get(0).taxFee != null) {
            View taxFeeView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvTaxType = (TextView) taxFeeView.findViewById(R.id.fee_type);
            TextView tvTaxFee = (TextView) taxFeeView.findViewById(R.id.fee_unit_price);
            TextView tvTaxFeePersonum = (TextView) taxFeeView.findViewById(R.id.passenger_num_attachment);

            tvTaxType.setText("税费");
            tvTaxFee.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).taxFee));
            tvTaxFeePersonum.setText("x" + orderInfo.ticketInfoBos.size());
            feeDetailLinearLayout.addView(taxFeeView);
        }
    }

    /**
     * Booking-time entry point, with no null guard on payResult. flightInfo, passangers and
     * contact must be non-null. A non-null roundFlightInfo adds the return leg, and roundSeatInfo
     * must then be non-null for the fee section.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, FlightInfo flightInfo, FlightInfo roundFlightInfo, CabinInfoVo seatInfo, CabinInfoVo roundSeatInfo, List<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult, PayResult payResult, ArrayList<FlightCommonPassenger> passangers, Contacter contact, DeliveryInfo deliveryInfo, int bizType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
        TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
        TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

        TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
        TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
        TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
        LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

        mTvCity.setText(flightInfo.getDepAirportCityInfo().cityName + "-" + flightInfo.getArrivalsAirportCityInfo().cityName);
        // The departure slices come from FlightInfo.getDepTime with start and end indexes instead
        // of direct substring calls on a time string.
        String flightText = flightInfo.getDepAirportCityInfo().airportName + "  -  " + flightInfo.getArrivalsAirportCityInfo().airportName + "   " + flightInfo.getDepTime(5, 11) + " " + StringUtils.getWeek(flightInfo.getDepTime(0, 10)) + "   " + flightInfo.getDepTime(11, 16);
        mTvFlight.setText(flightText);

        // Round trip: the same three hidden second-leg views as in the order path are made visible
        // and filled from roundFlightInfo.
        if (roundFlightInfo != null) {
            goTravelTipsTv.setVisibility(View.VISIBLE);
            payDetailBackComeLl.setVisibility(View.VISIBLE);
            mTvBackFlight.setVisibility(View.VISIBLE);
            mTvBackCity.setText(roundFlightInfo.getDepAirportCityInfo().cityName + "-" + roundFlightInfo.getArrivalsAirportCityInfo().cityName);
            flightText = roundFlightInfo.getDepAirportCityInfo().airportName + "  -  " + roundFlightInfo.getArrivalsAirportCityInfo().airportName + "   " + roundFlightInfo.getDepTime(5, 11) + " " + StringUtils.getWeek(roundFlightInfo.getDepTime(0, 10)) + "   " + roundFlightInfo.getDepTime(11, 16);
            mTvBackFlight.setText(flightText);
        }

        LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);

        // Every passenger in the list becomes a row. The type is appended unconditionally, and the
        // ID is masked by the same 6 + asterisks + 2 rule.
        for (int i = 0; i < passangers.size(); i++) {
            View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
            TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
            TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
            StringBuilder passanger = new StringBuilder();
            passanger.append(passangers.get(i).PassengerName);
            passanger.append("   ");
            passanger.append(passangers.get(i).PassengerType);
            tvPassanger.setText(passanger.toString());
            StringBuilder idtype = new StringBuilder();
            idtype.append(passangers.get(i).PassengerIdType);
            idtype.append("   ");
            String cardno = passangers.get(i).PassengerIdNumber;
            if (cardno != null && cardno.length() >= 8) {
                StringBuilder cardnobuilder = new StringBuilder();
                cardnobuilder.append(cardno.substring(0, 6));
                for (int j = 0; j < cardno.length() - 8; ++j) {
                    cardnobuilder.append("*");
                }

                cardnobuilder.append(cardno.substring(cardno.length() - 2));
                idtype.append(cardnobuilder.toString());
            } else if (cardno != null && cardno.length() < 8) {
                idtype.append(cardno);
            }

            tvIdentifycationnumber.setText(idtype.toString());
            linearLayoutPassangers.addView(linearLayoutPassanger);
        }

        TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
        StringBuilder contacter = new StringBuilder();
        contacter.append(contact.name);
        contacter.append("  ");
        // Applies the same 3 + asterisks + 4 phone mask. An empty phone or one shorter than 7
        // characters is appended unchanged.
        if (!StringUtils.isEmpty(contact.phone) && contact.phone.length() >= 7) {
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact.phone.substring(0, 3));
            for (int j = 0; j < contact.phone.length() - 7; ++j) {
                phonBuilder.append("*");
            }

            phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));
            contacter.append(phonBuilder.toString());
        } else {
            contacter.append(contact.phone);
        }

        mTvContact.setText(contacter.toString());
        LinearLayout mLinearLayoutFeeDetail = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
        // Unlike the order path, this overload returns its own container view, which is added as a
        // single child of the fee area.
        mLinearLayoutFeeDetail.addView(loadFeeDetail(context, flightInfo, roundFlightInfo, seatInfo, roundSeatInfo, passangers, insuranceProductInfos, getServiceFeeResult, deliveryInfo));
        Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID",bizType);
    }

    /**
     * Builds and returns a fee_detail_container holding the fare item, insurance rows, a service
     * fee row and a mailing fee row. Amounts here are shown without the ￥ prefix, except for the
     * mailing fee.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private static View loadFeeDetail(Context context, FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, CabinInfoVo seatInfo, CabinInfoVo roundSeatInfo, ArrayList<FlightCommonPassenger> passangers, List<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult, DeliveryInfo deliveryInfo) {
        // The container is inflated with attachToRoot false and no parent, so the caller decides
        // where it goes.
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        LinearLayout container = (LinearLayout) popupWindowView.findViewById(R.id.container);

        //机票机建燃油费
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
        // The forward extra charge is shown as BuildFee + FuelFee converted to double, for example
        // 50 + 20 gives "70.0". It is left blank unless both values are present.
        if (forwardFlightInfo != null && forwardFlightInfo.BuildFee != null && forwardFlightInfo.FuelFee != null) {
            tvTicketAttachmentPrice.setText(Double.toString(forwardFlightInfo.BuildFee.add(forwardFlightInfo.FuelFee).doubleValue()));
        }

        if (seatInfo != null && seatInfo.PolicyInfo != null) {
            tvTicketPrice.setText(seatInfo.PolicyInfo.SalePrice + "");
        }
        // Both multipliers use the full passenger count, because here every passenger travels on
        // the same fare.
        tvPassengerNum.setText("×" + passangers.size());
        tvPassengerNumAttach.setText("×" + passangers.size());

        if (roundFlightInfo != null) {
            tvForwardTip.setVisibility(View.VISIBLE);
            layoutRoundInfo.setVisibility(View.VISIBLE);

            if (roundFlightInfo.BuildFee != null && roundFlightInfo.FuelFee != null) {
                tvTicketAttachmentPriceRound.setText(Double.toString(roundFlightInfo.BuildFee.add(roundFlightInfo.FuelFee).doubleValue()));
            }
            // Inside the round-trip block, roundSeatInfo is dereferenced without a null check, so
            // it must accompany a non-null roundFlightInfo.
            if (roundSeatInfo.PolicyInfo != null) {
                tvTicketPriceRound.setText(roundSeatInfo.PolicyInfo.SalePrice + "");
            }
            tvPassengerNumRound.setText("×" + passangers.size());
            tvPassengerNumAttachRound.setText("×" + passangers.size());
        }

        // The fare item is always added, even when its price fields were left blank by the null
        // checks above.
        container.addView(ticketFeeItem);

        //保险
        if (insuranceProductInfos != null && insuranceProductInfos.size() > 0) {
            for (InsuranceProductInfo info : insuranceProductInfos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);

                tvFeeType.setText(info.SubInsuranceTypeName);
                // A round trip is detected by roundSeatInfo here. The unit price is the first
                // premium entry's SaleFee doubled, so 30 shows as 60.0. ProductPremiumLimitList
                // must have at least one entry.
                if (roundSeatInfo != null) { //往返
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2);
                } else {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee);
                }
                tvAttachmentPassengerNum.setText("×" + passangers.size());
                container.addView(insuranceItemView);
            }
        }

        //服务费
        double fee = getServiceFee(forwardFlightInfo, getServiceFeeResult, seatInfo, passangers);
        // The getServiceFee call above must run before this block, because it fills mUnit, which
        // the ChargeType 2 branch reads. Without a rule, no service row is added.
        if (getServiceFeeResult != null) {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
            feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

            tvFeeType.setText("服务费");
            // ChargeType 1: the row shows the total that getServiceFee returned and hides the
            // multiplier.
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

        //机票托寄，邮寄
        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView passengerNumAttachmentTv = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

            double sum = deliveryInfo.MailingFee.doubleValue();
            // A present but zero mailing fee adds no row. A non-zero fee shows once, for example
            // "¥15.0" with "×1 份".
            if (sum != 0) {
                tvFeeType.setText("邮寄费");
                tvFeeUnitPrice.setText("¥" + sum + "");
                passengerNumAttachmentTv.setText("×1 份");
                container.addView(feeDetail);
            }
        }
        // Returns the filled container, including the service row even when the preference hides
        // it.
        return popupWindowView;
    }

    /**
     * Derives the service fee from the rule. ChargeType 1 returns a total: with CountType 2, Value
     * × (SalePrice + BuildFee + FuelFee) × passengers, rounded up to 2 decimals; with CountType 1,
     * Value itself. Any other ChargeType sets mUnit instead. Unmatched CountTypes return 0, and in
     * the non-1 ChargeType branch they leave mUnit unchanged.
     */
    private static double getServiceFee(FlightInfo flightInfo, GetServiceFeeResult serviceFeeRule, CabinInfoVo seatInfo, ArrayList<FlightCommonPassenger> passangers) {
        double serviceFee;
        // Any exception inside, such as a null seatInfo, null policy or null fee amounts, resets
        // both outputs to 0 instead of propagating.
        try {
            serviceFee = 0;
            if (serviceFeeRule != null) {
                if (serviceFeeRule.ChargeType == 1) {
                    // The per-passenger base is added once per passenger, which equals base ×
                    // passenger count. For example, 550 × 2 = 1100.
                    if (serviceFeeRule.CountType == 2) {//按百分比
                        ProductInfoVo info = seatInfo.getPolicyInfo();
                        double unitSum = info.SalePrice.add(flightInfo.BuildFee).add(flightInfo.FuelFee).doubleValue();
                        for (int i = 0; i < passangers.size(); i++) {
                            serviceFee += unitSum;
                        }
                        // ROUND_UP rounds away from zero at the second decimal. For example,
                        // 1234.5 × 0.01 = 12.345 becomes 12.35, and any tiny leftover fraction
                        // also pushes up a cent.
                        serviceFee = new BigDecimal(serviceFeeRule.Value.doubleValue() * serviceFee).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceFeeRule.CountType == 1) {
                        // A fixed amount is returned as the total, regardless of the passenger
                        // count.
                        serviceFee = serviceFeeRule.Value.doubleValue();
                    }
                } else {
                    // In the other charge types the result goes to mUnit. With a percentage, mUnit
                    // is the per-passenger fee, and the returned fee stays 0.
                    if (serviceFeeRule.CountType == 2) {//按百分比
                        ProductInfoVo info = seatInfo.getPolicyInfo();
                        double unitSum = info.SalePrice.add(flightInfo.BuildFee).add(flightInfo.FuelFee).doubleValue();
                        // For example, 550 × 0.02 = 11.00, so each passenger is shown at 11.0.
                        mUnit = new BigDecimal(serviceFeeRule.Value.doubleValue() * unitSum).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceFeeRule.CountType == 1) {
                        // A fixed per-passenger amount. The returned total, for example 20 × 3 =
                        // 60, is not displayed by loadFeeDetail, which shows mUnit with a
                        // multiplier.
                        mUnit = serviceFeeRule.Value.doubleValue();
                        serviceFee = mUnit * passangers.size();
                    }
                }
            }
        } catch (Exception e) {
            // Also clears mUnit, so a failed calculation does not leave an earlier call's unit fee
            // on screen.
            serviceFee = 0;
            mUnit = 0;
        }
        return serviceFee;
    }

    /**
     * Rescheduling entry point that builds the same header, passenger and contact sections from
     * one order, with no fee rows and no second leg. A null payResult skips everything. orderInfo
     * must have at least one voyage, one ticket and an orderInfoBo.
     */
    @SuppressLint("SetTextI18n")
    public static void goToRescheduleCashier(Context context, PayResult payResult, OrderDetailNewBean orderInfo, int bizType) {
        if (payResult != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

            // Only the first voyage is shown, using the same slicing as the order path, so
            // depttime must be at least 16 characters long.
            mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych+ "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
            mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));

            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            for (int i = 0; i < orderInfo.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = orderInfo.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // The passenger type is appended here without the emptiness check used in the
                // order-based goToCashier.
                passanger.append(ticketInfoBos.passengertypename);
                tvPassanger.setText(passanger.toString());
                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                if (cardno != null && cardno.length() >= 8) {
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));
                    for (int j = 0; j < cardno.length() - 8; ++j) {
                        cardnobuilder.append("*");
                    }

                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());
                } else if (cardno != null && cardno.length() < 8) {
                    idtype.append(cardno);
                }

                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }

            TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.orderInfoBo.linkman);
            contacter.append("   ");
            String phonestr = orderInfo.orderInfoBo.linkphone;
            // The same 3 + asterisks + 4 mask as the other entry points. linkphone must be
            // non-null for length() to be called.
            if (phonestr.length() >= 7) {
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr.substring(0, 3));
                for (int i = 0; i < phonestr.length() - 7; ++i) {
                    phonBuilder.append("*");
                }

                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else {
                contacter.append(phonestr);
            }

            mTvContact.setText(contacter.toString());
            // The view goes to the cashier without the fee area being filled.
            Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID",bizType);
        }
    }
}
