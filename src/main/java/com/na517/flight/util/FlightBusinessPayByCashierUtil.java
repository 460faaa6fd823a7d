/*
 * Builds the order summary shown in the cashier before a business-trip flight payment, then hands
 * that view and the prepay data to the cashier pay call. Two entry points work from a saved order:
 * one or two legs, or a reschedule. A third works from a booking still being made, using flight,
 * cabin, passenger and fee data. Each fills the same pay_detail layout with a route line per leg,
 * one row per passenger with a masked ID number, the contact with a masked phone, and a fee
 * breakdown. On the booking path, getServiceFee must run before mUnit is read, because that static
 * field carries the per-person service fee from one method to the other.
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
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FlightBusinessPayByCashierUtil {

    /**
     * Per-person service fee. getServiceFee writes it and the booking-path loadFeeDetail reads it
     * right after. Being static, it is shared by every call. It is zeroed only when getServiceFee
     * catches an exception, and otherwise keeps its last written value.
     */
    static double mUnit;//单价

    /**
     * 因公支付方式
     *
     * @param prepayResult     支付单
     * @param orderDetailsType 订单类型  0单程、去程 1 双程 2返程
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, PayResult prepayResult, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo, int orderDetailsType, int mBizType) {
        OrderDetailNewBean entity = orderInfo;
        // With no prepay result nothing is inflated and the cashier is not opened. Everything
        // below requires entity to hold at least one voyage and one ticket, because element 0 of
        // each list is read directly.
        if (prepayResult != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);

            // These views cover the first leg's city pair and details, plus the second-leg block,
            // which is made visible only when a second order is shown.
            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
            TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
            TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
            TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
            LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

            // orderDetailsType decides which order fills which slot. 0 shows entity alone. 1
            // treats entity as outbound and antherOrderInfo as return. 2 treats entity as the
            // return leg, so with a second order the other order takes the first slot. Any other
            // value leaves the route texts unset.
            if (orderDetailsType == 0) {
                mTvCity.setText(new StringBuilder().append(entity.voyageInfoBos.get(0).deptcitych).append("-").append(entity.voyageInfoBos.get(0).arrcitych).toString());

                // depttime is cut at fixed positions: characters 5 to 9 give month-day, 0 to 9 the
                // full date passed to StringUtils.getWeek, and 11 to 15 the hour and minute. The
                // string must therefore hold at least 16 characters, laid out as date, separator,
                // time, or substring throws StringIndexOutOfBoundsException.
                mTvFlight.setText(entity.voyageInfoBos.get(0).deptairportch + "  -  " + entity.voyageInfoBos.get(0).arrairportch + "   " + entity.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(entity.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + entity.voyageInfoBos.get(0).depttime.substring(11, 16));
            } else if (orderDetailsType == 1) {
                // Type 1 without a second order shows only entity, as type 0 does.
                // getFlightDatePlaceText builds the same text as the inline expression above.
                if (antherOrderInfo == null) {
                    mTvCity.setText(new StringBuilder().append(entity.voyageInfoBos.get(0).deptcitych).append("-").append(entity.voyageInfoBos.get(0).arrcitych).toString());
                    String flightbuilder = getFlightDatePlaceText(entity);
                    mTvFlight.setText(flightbuilder);
                } else {
                    // The go tip, the return block and the return flight text become visible only
                    // when two orders are shown together.
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);
                    mTvCity.setText(new StringBuilder().append(entity.voyageInfoBos.get(0).deptcitych).append("-").append(entity.voyageInfoBos.get(0).arrcitych).toString());
                    String flightText = getFlightDatePlaceText(entity);
                    mTvFlight.setText(flightText);
                    mTvBackCity.setText(new StringBuilder().append(antherOrderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(antherOrderInfo.voyageInfoBos.get(0).arrcitych).toString());
                    flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvBackFlight.setText(flightText);
                }
            } else if (orderDetailsType == 2) {
                if (antherOrderInfo == null) {
                    mTvCity.setText(new StringBuilder().append(entity.voyageInfoBos.get(0).deptcitych).append("-").append(entity.voyageInfoBos.get(0).arrcitych).toString());
                    mTvFlight.setText(entity.voyageInfoBos.get(0).deptairportch + "  -  " + entity.voyageInfoBos.get(0).arrairportch + "   " + entity.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(entity.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + entity.voyageInfoBos.get(0).depttime.substring(11, 16));
                } else {
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);
                    // For a return-type entity the outbound order is antherOrderInfo. It therefore
                    // takes the first slot and entity is shown below it, so outbound always sits
                    // above return.
                    mTvCity.setText(new StringBuilder().append(antherOrderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(antherOrderInfo.voyageInfoBos.get(0).arrcitych).toString());
                    String flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvFlight.setText(flightText);
                    mTvBackCity.setText(new StringBuilder().append(entity.voyageInfoBos.get(0).deptcitych).append("-").append(entity.voyageInfoBos.get(0).arrcitych).toString());
                    flightText = getFlightDatePlaceText(entity);
                    mTvBackFlight.setText(flightText);
                }
            }

            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            // One row is inflated per ticket of entity. Tickets of antherOrderInfo are not listed
            // here.
            for (int i = 0; i < entity.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = entity.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // The passenger type is appended only when it is non-empty, so a missing type
                // leaves just the name followed by three spaces.
                if (StringUtils.isNotEmpty(ticketInfoBos.passengertypename)) {
                    passanger.append(ticketInfoBos.passengertypename);
                }
                tvPassanger.setText(passanger.toString());

                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                // The mask keeps the first 6 and last 2 characters, with one star per hidden
                // character, so the length is unchanged: an 18-character number becomes 6 + 10
                // stars + 2. Exactly 8 characters gets no star. Under 8 the number is shown in
                // full, and a null number shows only the type name.
                if (cardno != null && cardno.length() >= 8) {
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));
                    for (int j = 0; j < cardno.length() - 8; j++) {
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
            contacter.append(entity.orderInfoBo.linkman);
            contacter.append("   ");
            String phonestr = entity.orderInfoBo.linkphone;
            // The mask keeps the first 3 and last 4 characters, with length minus 7 stars between
            // them: 11 digits show as 3 + 4 stars + 4. Under 7 characters the phone is shown
            // unmasked. linkphone must be non-null, since length() is called on it directly.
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

            LinearLayout feeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);

            // Fee rows go straight into the page's fee container. This overload returns nothing,
            // unlike the booking-path version, which builds and returns its own container.
            loadFeeDetail(context, entity, antherOrderInfo, orderDetailsType, feeDetailLinearLayout);

            // The assembled view, the prepay payload from PrepayInfo and the business type are
            // handed to the cashier, which takes over from here.
            Na517Pay.pay(context, view, prepayResult.PrepayInfo.prepayInfo, "WECHAT_APP_ID", mBizType);
        }
    }

    /**
     * Formats an order's first voyage as departure airport, arrival airport, month-day, weekday
     * and departure time. It uses the same fixed depttime positions as goToCashier, so the same
     * 16-character minimum applies.
     */
    @NonNull
    private static String getFlightDatePlaceText(OrderDetailNewBean entity) {
        return entity.voyageInfoBos.get(0).deptairportch + "  -  " + entity.voyageInfoBos.get(0).arrairportch + "   " + entity.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(entity.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + entity.voyageInfoBos.get(0).depttime.substring(11, 16);
    }

    /**
     * Fills the fee container for a saved order with, in order: one ticket row (with a second
     * column when antherOrderInfo is set), one row per distinct insurance, a service-fee row, and
     * a tax row. Prices come only from the first ticket of each order and are multiplied on screen
     * by that order's ticket count.
     */
    @SuppressLint("SetTextI18n")
    private static void loadFeeDetail(Context context, OrderDetailNewBean entity, OrderDetailNewBean antherOrderInfo, int orderDetailsType, LinearLayout feeDetailLinearLayout) {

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


        // The passenger-type label is always the adult text, whatever types the tickets hold.
        tvPassengerType.setText("成人");

        // The ticket row is added only for types 0, 1 and 2. Any other value leaves the fee list
        // without it but still adds the rows further down.
        if (orderDetailsType == 0) {
            // Airport tax plus fuel tax of the first ticket, added as BigDecimal. The sum keeps
            // the larger scale of the two, so 50.00 and 110.00 show as ￥160.00. sellairrax must be
            // non-null for add to run.
            tvTicketAttachmentPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellairrax.add(entity.ticketInfoBos.get(0).selloilrax)));
            tvTicketPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellsalesprice));
            // The row is added before its count texts are set. This works because the counts are
            // set on the same view objects that are now inside the container.
            feeDetailLinearLayout.addView(ticketFeeItem);
            tvPassengerNum.setText("x" + entity.ticketInfoBos.size());
            tvPassengerNumAttach.setText("x" + entity.ticketInfoBos.size());
        } else if (orderDetailsType == 1) {
            if (antherOrderInfo == null) {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellairrax.add(entity.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x" + entity.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + entity.ticketInfoBos.size());
            } else {
                // With two orders, the tip and the round column are shown. The first column holds
                // entity as outbound and the second holds antherOrderInfo as return.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                tvTicketAttachmentPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellairrax.add(entity.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + entity.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + entity.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + antherOrderInfo.ticketInfoBos.size());
            }

        } else if (orderDetailsType == 2) {

            if (antherOrderInfo == null) {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellairrax.add(entity.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x" + entity.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + entity.ticketInfoBos.size());
            } else {
                // For type 2 the columns are swapped relative to type 1: antherOrderInfo fills the
                // first column and entity the second, matching the route order set in goToCashier.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                tvTicketAttachmentPrice.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + antherOrderInfo.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellairrax.add(entity.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);

                tvPassengerNumRound.setText("x" + entity.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + entity.ticketInfoBos.size());
            }
        }

        // Duplicates are dropped with ArrayList.contains, which compares with
        // InsuranceNewBos.equals. If that class keeps Object.equals, only the very same instance
        // counts as a duplicate. Insurance is read from entity only.
        ArrayList<InsuranceNewBos> mInsuranceInfos = new ArrayList<>();
        if (entity.insuranceInfos != null && entity.insuranceInfos.size() != 0) {
            for (InsuranceNewBos insuranceInfo : entity.insuranceInfos) {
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
                // With two orders the count is the ticket total of both, so 2 + 2 tickets show x4,
                // each priced at SellPrice.
                if (antherOrderInfo == null) {
                    tvAttachmentPassengerNum.setText("x" + entity.ticketInfoBos.size());
                } else {
                    tvAttachmentPassengerNum.setText("x" + (entity.ticketInfoBos.size() + antherOrderInfo.ticketInfoBos.size()));
                }
                feeDetailLinearLayout.addView(insuranceItemView);
            }
        }

        // The service-fee row is always added but hidden with GONE unless the stored flag
        // flight_is_show_service_fee is true. When nothing is stored, the flag defaults to false.
        // The row shows the order-level servicefee once, as x1.
        View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);

        boolean isShowServiceFee = (Boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
        feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);

        TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
        TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
        TextView tvFeePersonnum = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
        tvFeeType.setText("服务费");
        tvFeeUnitPrice.setText("￥" + String.valueOf(entity.orderInfoBo.servicefee));
        tvFeePersonnum.setText("x1");
        feeDetailLinearLayout.addView(feeDetail);

        // A tax row appears only when the first ticket's taxFee is non-null. It is counted once
        // per ticket of entity.
        if (entity.ticketInfoBos.get(0).taxFee != null) {
            View taxFeeView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvTaxType = (TextView) taxFeeView.findViewById(R.id.fee_type);
            TextView tvTaxFee = (TextView) taxFeeView.findViewById(R.id.fee_unit_price);
            TextView tvTaxFeePersonum = (TextView) taxFeeView.findViewById(R.id.passenger_num_attachment);
            tvTaxType.setText("税费");
            tvTaxFee.setText("￥" + String.valueOf(entity.ticketInfoBos.get(0).taxFee));
            tvTaxFeePersonum.setText("x" + entity.ticketInfoBos.size());
            feeDetailLinearLayout.addView(taxFeeView);
        }
    }


    /**
     * 因公支付方式,选择了国内机票
     *
     * @param flightInfo           国内单程机票信息
     * @param roundFlightInfo      国内往返回程机票信息
     * @param seatInfo             国内单程机票舱位信息
     * @param roundSeatInfo        国内往返回程机票舱位信息
     * @param insuranceProductInfo 国内机票保险信息
     * @param getServiceFeeResult  国内机票服务费信息
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context,
                                   FlightInfo flightInfo,
                                   FlightInfo roundFlightInfo,
                                   CabinInfoVo seatInfo,
                                   CabinInfoVo roundSeatInfo,
                                   ArrayList<InsuranceProductInfo> insuranceProductInfo,
                                   GetServiceFeeResult getServiceFeeResult,
                                   PayResultNew prepayResult,
                                   ArrayList<FlightCommonPassenger> passangers_param,
                                   Contacter contact_param,
                                   DeliveryInfo deliveryInfo_param,
                                   int mBizType) {
        // Requires flightInfo, prepayResult, passangers_param and contact_param to be non-null,
        // because each is dereferenced with no guard in this method.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
        TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
        TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
        TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
        TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
        TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
        LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

        // The outbound leg always fills the first slot. City names come from flightInfo's
        // departure and arrival city info.
        mTvCity.setText(flightInfo.getDepAirportCityInfo().cityName + "-" + flightInfo.getArrivalsAirportCityInfo().cityName);//往
        // The departure text follows the same pattern as getFlightDatePlaceText, but takes its
        // slices from flightInfo.getDepTime instead of a depttime string.
        String flightText = flightInfo.getDepAirportCityInfo().airportName + "  -  " + flightInfo.getArrivalsAirportCityInfo().airportName + "   " + flightInfo.getDepTime(5, 11) + " " +
                StringUtils.getWeek(flightInfo.getDepTime(0, 10)) + "   " +
                flightInfo.getDepTime(11, 16);
        mTvFlight.setText(flightText);

        // A non-null roundFlightInfo alone turns on the return block here. The fee breakdown also
        // needs roundSeatInfo before it shows a return column.
        if (roundFlightInfo != null) {//返

            goTravelTipsTv.setVisibility(View.VISIBLE);
            payDetailBackComeLl.setVisibility(View.VISIBLE);
            mTvBackFlight.setVisibility(View.VISIBLE);

            mTvBackCity.setText(roundFlightInfo.getDepAirportCityInfo().cityName + "-" + roundFlightInfo.getArrivalsAirportCityInfo().cityName);
            flightText = roundFlightInfo.getDepAirportCityInfo().airportName + "  -  " + roundFlightInfo.getArrivalsAirportCityInfo().airportName + "   " + roundFlightInfo.getDepTime(5, 11) + " " +
                    StringUtils.getWeek(roundFlightInfo.getDepTime(0, 10)) + "   " +
                    roundFlightInfo.getDepTime(11, 16);
            mTvBackFlight.setText(flightText);
        }


        LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
        for (int i = 0; i < passangers_param.size(); i++) {
            View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
            TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
            TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
            StringBuilder passanger = new StringBuilder();
            passanger.append(passangers_param.get(i).PassengerName);
            passanger.append("   ");
            // PassengerType and PassengerIdType are appended as they are, with no empty check.
            passanger.append(passangers_param.get(i).PassengerType);
            tvPassanger.setText(passanger.toString());

            StringBuilder idtype = new StringBuilder();
            idtype.append(passangers_param.get(i).PassengerIdType);
            idtype.append("   ");
            String cardno = passangers_param.get(i).PassengerIdNumber;
            // Same ID mask as the saved-order path: the first 6 and last 2 characters are kept,
            // with one star per hidden character.
            if (cardno != null && cardno.length() >= 8) {
                StringBuilder cardnobuilder = new StringBuilder();
                cardnobuilder.append(cardno.substring(0, 6));
                for (int j = 0; j < cardno.length() - 8; j++) {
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
        contacter.append(contact_param.name);
        contacter.append("  ");
        // Same phone mask as the saved-order path. An empty phone, or one shorter than 7
        // characters, goes to the else branch and is appended unmasked.
        if (!StringUtils.isEmpty(contact_param.phone) && contact_param.phone.length() >= 7) {
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact_param.phone.substring(0, 3));
            for (int i = 0; i < contact_param.phone.length() - 7; i++) {
                phonBuilder.append("*");
            }
            phonBuilder.append(contact_param.phone.substring(contact_param.phone.length() - 4, contact_param.phone.length()));
            contacter.append(phonBuilder.toString());
        } else {
            contacter.append(contact_param.phone);
        }
        mTvContact.setText(contacter.toString());

        LinearLayout mLinearLayoutFeeDetail = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
        // This overload returns a self-contained container view, which is added to the page's fee
        // area as a single child.
        mLinearLayoutFeeDetail.addView(loadFeeDetail(context, flightInfo, roundFlightInfo, seatInfo, roundSeatInfo, passangers_param, insuranceProductInfo, getServiceFeeResult, deliveryInfo_param));


        // Here the whole PrepayInfo object is passed, whereas the saved-order entry points pass
        // its prepayInfo field.
        Na517Pay.pay(context, view, prepayResult.PrepayInfo, "WECHAT_APP_ID", mBizType);
    }

    /**
     * 加载价格详情
     *
     * @param flightInfo           国内单程机票信息
     * @param roundFlightInfo      国内往返回程机票信息
     * @param seatInfo             国内单程机票舱位信息
     * @param roundSeatInfo        国内往返回程机票舱位信息
     * @param insuranceProductInfo 国内机票保险信息
     * @param getServiceFeeResult  国内机票服务费信息
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private static View loadFeeDetail(Context context,
                                      FlightInfo flightInfo,
                                      FlightInfo roundFlightInfo,
                                      CabinInfoVo seatInfo,
                                      CabinInfoVo roundSeatInfo,
                                      ArrayList<FlightCommonPassenger> passangers_param,
                                      ArrayList<InsuranceProductInfo> insuranceProductInfo,
                                      GetServiceFeeResult getServiceFeeResult,
                                      DeliveryInfo deliveryInfo_param) {

        // A fresh container is built, and every row below is added to it in order: ticket row,
        // insurance rows, service fee, mailing fee.
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        LinearLayout container = (LinearLayout) popupWindowView.findViewById(R.id.container);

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

        // Outbound taxes are BuildFee plus FuelFee summed as doubles, with no currency sign, so 50
        // and 20 show as 70.0. The text is not set when seatInfo, BuildFee or FuelFee is null.
        if (seatInfo != null && flightInfo.BuildFee != null && flightInfo.FuelFee != null) {//单程
            tvTicketAttachmentPrice.setText(Double.toString(flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue()));
        }
        if (seatInfo != null && seatInfo.PolicyInfo != null) {
            // The sale price comes from the cabin's policy and is set only when both the cabin and
            // its PolicyInfo field are present.
            tvTicketPrice.setText("" + seatInfo.getPolicyInfo().SalePrice);
        }

        // Both outbound counts equal the size of the passenger list.
        tvPassengerNum.setText("×" + passangers_param.size());
        tvPassengerNumAttach.setText("×" + passangers_param.size());

        // The return column is shown only when both roundSeatInfo and roundFlightInfo are
        // non-null. Its prices follow the same null rules as the outbound column.
        if (roundSeatInfo != null && roundFlightInfo != null) {//返
            tvForwardTip.setVisibility(View.VISIBLE);
            layoutRoundInfo.setVisibility(View.VISIBLE);

            if (roundFlightInfo.BuildFee != null && roundFlightInfo.FuelFee != null) {
                tvTicketAttachmentPriceRound.setText(Double.toString(roundFlightInfo.BuildFee.doubleValue() + roundFlightInfo.FuelFee.doubleValue()));
            }
            if (roundSeatInfo.PolicyInfo != null) {
                tvTicketPriceRound.setText("" + roundSeatInfo.getPolicyInfo().SalePrice);
            }

            tvPassengerNumRound.setText("×" + passangers_param.size());
            tvPassengerNumAttachRound.setText("×" + passangers_param.size());
        }

        // The ticket row is added whether or not any of its prices were set.
        container.addView(ticketFeeItem);


        // Each insurance product gets its own row, with no de-duplication. The unit price is the
        // first premium entry's SaleFee, doubled when roundSeatInfo is set, so 30 becomes 60.0.
        // ProductPremiumLimitList must hold at least one entry.
        if (insuranceProductInfo != null && insuranceProductInfo.size() > 0) {
            for (InsuranceProductInfo info : insuranceProductInfo) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);
                tvFeeType.setText(info.SubInsuranceTypeName);
                if (roundSeatInfo != null) {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2);
                } else {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue());
                }
                tvAttachmentPassengerNum.setText(new StringBuilder().append("×").append(passangers_param.size()).toString());
                container.addView(insuranceItemView);
            }
        }

        // getServiceFee must run before the service-fee row is built, because the ChargeType 2
        // branch below reads mUnit, which that call sets.
        double fee = getServiceFee(getServiceFeeResult, flightInfo, seatInfo, passangers_param);
        if (getServiceFeeResult != null) {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            boolean isShowServiceFee = (Boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
            feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
            tvFeeType.setText("服务费");
            // ChargeType 1 shows the total returned as fee and hides the count. ChargeType 2 shows
            // the per-person mUnit next to the passenger count. Any other ChargeType adds no row,
            // though the row was already inflated.
            if (getServiceFeeResult.ChargeType == 1) {//打包费用
                tvFeeUnitPrice.setText("" + fee);
                tvFee.setVisibility(View.GONE);
                container.addView(feeDetail);
            } else if (getServiceFeeResult.ChargeType == 2) {//单独收费
                tvFeeUnitPrice.setText("" + mUnit);
                tvFee.setText("×" + passangers_param.size());
                container.addView(feeDetail);
            }
        }

        // The mailing-fee row is added only when MailingFee is present and not zero, and it is
        // counted as a single item.
        if (deliveryInfo_param != null && deliveryInfo_param.MailingFee != null) {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView passengerNumAttachmentTv = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
            double sum = deliveryInfo_param.MailingFee.doubleValue();
            if (sum != 0) {
                tvFeeType.setText("邮寄费");
                tvFeeUnitPrice.setText(new StringBuilder().append("¥").append(sum).append("").toString());
                passengerNumAttachmentTv.setText("×1 份");
                container.addView(feeDetail);
            }
        }
        return popupWindowView;
    }


    /**
     * 计算服务费
     *
     * @param getServiceFeeResult 国内机票服务费信息
     * @return 服务费
     */
    private static double getServiceFee(GetServiceFeeResult getServiceFeeResult, FlightInfo flightInfo, CabinInfoVo cabinInfo, ArrayList<FlightCommonPassenger> passangers_param) {

        // Returns the total service fee and, when charged separately, also stores the per-person
        // amount in mUnit. Any ChargeType other than 1 is handled as separate charging.
        double sum = 0;
        try {
            if (getServiceFeeResult != null) {
                if (getServiceFeeResult.ChargeType == 1) {//打包费用
                    if (getServiceFeeResult.CountType == 2) {//特殊  按百分比收费
                        ProductInfoVo productInfo = cabinInfo.getPolicyInfo();
                        // Worked case: SalePrice 1000, BuildFee 50 and FuelFee 30 give 1080 per
                        // passenger. Two passengers sum to 2160, and Value 0.25 then gives 540.00.
                        double singleFee = productInfo.SalePrice.doubleValue() + flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue();
                        // The loop adds singleFee once per passenger, which equals singleFee times
                        // the list size. An empty list gives 0.
                        for (int i = 0; i < passangers_param.size(); i++) {
                            sum += singleFee;
                        }
                        BigDecimal b = new BigDecimal(getServiceFeeResult.Value.doubleValue() * sum);
                        // ROUND_UP rounds away from zero at two decimals, so any fraction beyond
                        // the second decimal raises the last cent: 12.341 becomes 12.35.
                        sum = b.setScale(2, BigDecimal.ROUND_UP).doubleValue();

                    } else if (getServiceFeeResult.CountType == 1) {//按票收费
                        // Packaged per-ticket charging returns Value unchanged, not multiplied by
                        // passengers, and leaves mUnit as it was.
                        sum = getServiceFeeResult.Value.doubleValue();
                    }
                } else {//单独收费
                    // Worked case: Value 0.25 on a per-passenger base of 1080 gives 270.00 in
                    // mUnit.
                    if (getServiceFeeResult.CountType == 2) {//特殊  按百分比收费
                        ProductInfoVo productInfo = cabinInfo.getPolicyInfo();
                        double singleFee = productInfo.SalePrice.doubleValue() + flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue();
                        BigDecimal b = new BigDecimal(getServiceFeeResult.Value.doubleValue() * singleFee);
                        // In this branch mUnit receives the per-passenger fee, and sum is
                        // left at 0.
                        mUnit = b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (getServiceFeeResult.CountType == 1) {//按票收费
                        mUnit = getServiceFeeResult.Value.doubleValue();
                        // The total is Value times the passenger count: 20 with 3 passengers gives
                        // 60.0. For a CountType other than 1 or 2, neither branch runs, sum stays
                        // 0 and mUnit keeps whatever an earlier call left.
                        sum = mUnit * passangers_param.size();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception in the calculation, such as a null cabin policy or fee field, zeroes
            // both the total and mUnit. The fee rows then show 0 instead of the screen failing.
            sum = 0;
            mUnit = 0;
        }
        return sum;
    }


    /**
     * 因公支付方式
     *
     * @param prepayResult 支付单
     */
    public static void goToRescheduleCashier(Context context, PayResult prepayResult, OrderDetailNewBean entity, int mBizType) {
        // Reschedule variant: it shows only the first voyage of entity, the passenger rows and the
        // contact, with no fee breakdown. Nothing happens when prepayResult is null.
        if (prepayResult != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
            mTvCity.setText(new StringBuilder().append(entity.voyageInfoBos.get(0).deptcitych).append("-").append(entity.voyageInfoBos.get(0).arrcitych).toString());

            mTvFlight.setText(entity.voyageInfoBos.get(0).deptairportch + "  -  " + entity.voyageInfoBos.get(0).arrairportch + "   " + entity.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(entity.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + entity.voyageInfoBos.get(0).depttime.substring(11, 16));
            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            for (int i = 0; i < entity.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = entity.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // Unlike goToCashier, this appends the passenger type with no empty check.
                passanger.append(ticketInfoBos.passengertypename);
                tvPassanger.setText(passanger.toString());

                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                // Same ID mask as above: the first 6 and last 2 characters are kept, with one star
                // per hidden character, and numbers under 8 characters are shown in full.
                if (cardno != null && cardno.length() >= 8) {
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));
                    for (int j = 0; j < cardno.length() - 8; j++) {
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
            contacter.append(entity.orderInfoBo.linkman);
            contacter.append("   ");
            String phonestr = entity.orderInfoBo.linkphone;
            // Same phone mask as above: the first 3 and last 4 characters are kept. linkphone must
            // be non-null.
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

            // The view and the prepay payload go to the cashier with the business type, just as in
            // the saved-order goToCashier.
            Na517Pay.pay(context, view, prepayResult.PrepayInfo.prepayInfo, "WECHAT_APP_ID", mBizType);
        }
    }
}
