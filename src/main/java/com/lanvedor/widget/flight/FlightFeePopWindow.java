/*
 * Builds a focusable, full-width popup listing the price breakdown of a flight booking. All
 * content is assembled by one static method before the popup exists, since the superclass
 * constructor needs the finished view; it stacks rows into a container in a fixed order: ticket
 * fare and extras for the outbound and optional return leg, one row per insurance product, a
 * service fee, an insurance discount and a delivery fee. Every row that carries a count uses the
 * size of the passenger list, which must therefore be non-null.
 */
package com.lanvedor.widget.flight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.epectravel.epec.trip.R;

import java.util.List;

public class FlightFeePopWindow extends PopupWindow {

    /**
     * Same as the full constructor with isCollectPrintFee set to true, so the delivery row
     * includes the per-passenger print charge.
     */
    public FlightFeePopWindow(Context context, SeatInfo seatInfo,
                              SeatInfo roundSeatInfo,
                              List<FlightCommonPassanger> commonPassangerList,
                              List<InsuranceProductInfo> insuranceProductInfoList,
                              GetServiceFeeResult forwardServiceFeeRule,
                              GetServiceFeeResult roundServiceFeeRule,
                              DeliveryInfo deliveryInfo,
                              double fee, double unit) {
        this(context, seatInfo, roundSeatInfo, commonPassangerList,
                insuranceProductInfoList, forwardServiceFeeRule,
                roundServiceFeeRule, deliveryInfo, fee, unit, true);
    }

    public FlightFeePopWindow(Context context, SeatInfo seatInfo,
                              SeatInfo roundSeatInfo,
                              List<FlightCommonPassanger> commonPassangerList,
                              List<InsuranceProductInfo> insuranceProductInfoList,
                              GetServiceFeeResult forwardServiceFeeRule,
                              GetServiceFeeResult roundServiceFeeRule,
                              DeliveryInfo deliveryInfo,
                              double fee, double unit,
                              boolean isCollectPrintFee) {
        // The content view comes from loadFeeDetail, matched to the parent width with wrapped
        // height, and the final true makes the popup focusable.
        super(loadFeeDetail(context, seatInfo, roundSeatInfo,
                commonPassangerList, insuranceProductInfoList,
                forwardServiceFeeRule, roundServiceFeeRule, deliveryInfo,
                fee, unit, isCollectPrintFee), LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Returns the inflated container with its rows already added. fee is shown for a per-order
     * service charge and unit for a per-person one; a non-null roundSeatInfo marks a return trip,
     * which both reveals the return section and doubles insurance prices. Policy and premium-limit
     * lists are read by index without bounds checks, so each policyIndex must be valid and each
     * insurance product needs at least one premium limit entry.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private static View loadFeeDetail(Context context, SeatInfo seatInfo,
                                      SeatInfo roundSeatInfo,
                                      List<FlightCommonPassanger> commonPassangerList,
                                      List<InsuranceProductInfo> insuranceProductInfoList,
                                      GetServiceFeeResult forwardServiceFeeRule,
                                      GetServiceFeeResult roundServiceFeeRule,
                                      DeliveryInfo deliveryInfo,
                                      double fee, double unit, boolean isCollectPrintFee) {
        View popupWindowView = LayoutInflater.from(context).inflate(
                R.layout.fee_detail_container, null, false);
        LinearLayout container = (LinearLayout) popupWindowView
                .findViewById(com.tools.R.id.container);
        // 加载所有明细项
        // 加载机票费用明细
        View ticketFeeItem = LayoutInflater.from(context).inflate(
                R.layout.flight_ticket_fee_item, null);
        // The return-leg tip and section are made visible only for a return trip; otherwise only
        // the outbound fields below are filled.
        if (roundSeatInfo != null) {
            ticketFeeItem.findViewById(R.id.tv_forward_tip).setVisibility(View.VISIBLE);
            ticketFeeItem.findViewById(R.id.layout_round_info).setVisibility(View.VISIBLE);
            TextView tvRoundTicketPrice = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_ticket_price);
            // The price is read from roundSeatInfo.PolicyInfo at its own policyIndex, when that
            // list is present.
            if (roundSeatInfo.PolicyInfo != null) {
                tvRoundTicketPrice
                        .setText("¥"
                                + Double.toString(roundSeatInfo.PolicyInfo
                                .get(roundSeatInfo.policyIndex).SalePrice));
            }

            TextView tvRoundPassengerNum = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_passenger_num_ticket);
            // Fare and extras each carry the passenger count, e.g. ×3人 for three passengers, so
            // the labels show unit prices rather than totals.
            tvRoundPassengerNum.setText("×" + commonPassangerList.size() + "人");

            TextView tvRoundTicketAttachmentPrice = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_tickect_fee_other);
            // Extras are AduFee plus AduTax and are only shown when both are present; 50 and 0
            // would read ¥50.0.
            if (roundSeatInfo != null && roundSeatInfo.AduFee != null
                    && roundSeatInfo.AduTax != null) {
                tvRoundTicketAttachmentPrice.setText("¥"
                        + Double.toString(roundSeatInfo.AduFee.doubleValue()
                        + roundSeatInfo.AduTax.doubleValue()));
            }

            TextView tvRoundPassengerNumAttach = (TextView) ticketFeeItem
                    .findViewById(R.id.tv_round_passenger_num_attach);
            tvRoundPassengerNumAttach.setText("×" + commonPassangerList.size()
                    + "人");
        }

        TextView tvForwardTicketPrice = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_ticket_price);
        // The outbound fare uses the sale price of the policy chosen by seatInfo.policyIndex;
        // Double.toString renders 800 as ¥800.0. A null seatInfo leaves the fare and extras unset
        // but the counts are still written.
        if (seatInfo != null && seatInfo.PolicyInfo != null) {
            tvForwardTicketPrice
                    .setText("¥"
                            + Double.toString(seatInfo.PolicyInfo
                            .get(seatInfo.policyIndex).SalePrice));
        }

        TextView tvPassengerNum = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_passenger_num_ticket);
        tvPassengerNum.setText("×" + commonPassangerList.size() + "人");

        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_fee);
        if (seatInfo != null && seatInfo.AduFee != null
                && seatInfo.AduTax != null) {
            tvTicketAttachmentPrice.setText("¥"
                    + Double.toString(seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue()));
        }

        TextView tvPassengerNumAttach = (TextView) ticketFeeItem
                .findViewById(R.id.tv_forward_passenger_num_fee);
        tvPassengerNumAttach.setText("×" + commonPassangerList.size() + "人");

        // The ticket row is always added first, so it stays at the top even when nothing else
        // applies.
        container.addView(ticketFeeItem);

        // 加载保险明细
        if (insuranceProductInfoList != null
                && insuranceProductInfoList.size()>0) {
            for (InsuranceProductInfo info : insuranceProductInfoList) {

                View insuranceItemView = LayoutInflater.from(context).inflate(
                        R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView
                        .findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView
                        .findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView
                        .findViewById(R.id.passenger_num_attachment);
                tvFeeType.setText(info.SubInsuranceTypeName);
                // For a return trip the first premium limit's InsureFee is doubled per product,
                // e.g. 30 becomes ¥60.0; a one-way trip shows it as is.
                if (roundSeatInfo != null){
                    tvFeeUnitPrice.setText("¥"
                            + info.ProductPremiumLimitList.get(0).InsureFee
                            .doubleValue() * 2);
                }else {
                    tvFeeUnitPrice.setText("¥"
                            + info.ProductPremiumLimitList.get(0).InsureFee
                            .doubleValue() );
                }

                tvAttachmentPassengerNum.setText("×"
                        + commonPassangerList.size()
                        + "人");
                container.addView(insuranceItemView);
            }
        }
        // 加载服务费明细
        if (forwardServiceFeeRule != null && forwardServiceFeeRule.isShowServiceFee == 1) {
            // Reached only when an outbound rule exists and shows its fee. At most one service-fee
            // row is built: the outbound rule wins whenever it exists, and the return rule is used
            // only when there is no outbound rule at all, so an outbound rule that hides its fee
            // suppresses the row even if the return rule would show one.
            View feeDetail = LayoutInflater.from(context).inflate(
                    R.layout.flight_fee_attachment_item, null);
            TextView serviceFeeType = (TextView) feeDetail
                    .findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail
                    .findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail
                    .findViewById(R.id.passenger_num_attachment);
            serviceFeeType.setText("服务费");
            // 判断是否是需要服务费
            if (forwardServiceFeeRule.ChargeType == 1) {
                // 按订收取服务费
                tvFeeUnitPrice.setText(fee + "");
                // ChargeType 1 charges once per order, so the count label is hidden and fee is
                // shown as plain text, e.g. 30.0 without a currency sign.
                tvFee.setVisibility(View.GONE);
                container.addView(feeDetail);
            } else if (forwardServiceFeeRule.ChargeType == 2) {
                // 按人收取服务费
                tvFeeUnitPrice.setText(unit + "");
                // ChargeType 2 charges per passenger and shows unit with the passenger count; any
                // other ChargeType adds no service-fee row.
                tvFee.setText("×" + commonPassangerList.size() + "人");
                container.addView(feeDetail);
            }
            // When both legs show a service fee, the count label is hidden even in the per-person
            // case, leaving only the unit amount; this runs after addView but still affects the
            // added row.
            if (roundServiceFeeRule != null && roundServiceFeeRule.isShowServiceFee == 1) {
                tvFee.setVisibility(View.GONE);
            }
        } else if (forwardServiceFeeRule == null && roundServiceFeeRule != null && roundServiceFeeRule.isShowServiceFee == 1) {
            // Return rule alone, applied with the same ChargeType handling as the outbound branch.
            View feeDetail = LayoutInflater.from(context).inflate(
                    R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail
                    .findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail
                    .findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail
                    .findViewById(R.id.passenger_num_attachment);
            tvFeeType.setText("服务费");
            if (roundServiceFeeRule.ChargeType == 1) {
                // 按订收取服务费
                tvFeeUnitPrice.setText(fee + "");
                tvFee.setVisibility(View.GONE);
                container.addView(feeDetail);
            } else if (roundServiceFeeRule.ChargeType == 2) {
                // 按人收取服务费
                tvFeeUnitPrice.setText(unit + "");
                tvFee.setText("×" + commonPassangerList.size() + "人");
                container.addView(feeDetail);
            }
        }

        // The discount row sums, over every insurance product, the first premium limit's InsureFee
        // minus SaleFee and shows the negated total; two products at 30 and 20 give 20, displayed
        // as ¥-20.0. It is not doubled for a return trip, and a zero difference adds no row.
        if (insuranceProductInfoList != null
                && insuranceProductInfoList.size()!=0){
            // 加载机票利惠明细
            View feeDetail = LayoutInflater.from(context).inflate(
                    R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail
                    .findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail
                    .findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail
                    .findViewById(R.id.passenger_num_attachment);

            double money=0;
            for (InsuranceProductInfo productInfo : insuranceProductInfoList){
                money+=productInfo.ProductPremiumLimitList.get(0).InsureFee.doubleValue()
                        - productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            }
            if (money!=0){
                tvFeeType.setText("机票利惠");
                tvFeeUnitPrice.setText("¥"+-money);
                tvFee.setText("x"+commonPassangerList.size()+"人");
                container.addView(feeDetail);
            }
        }

        // 加载寄送费明细
        if(deliveryInfo != null){
            // Delivery needs both deliveryInfo and its MailingFee; with isCollectPrintFee each
            // passenger adds 1 to the mailing fee, e.g. 20 with three passengers gives ¥23.0.
            if(deliveryInfo.MailingFee != null) {
                View deliveryInfoItem = LayoutInflater.from(context).inflate(
                        R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) deliveryInfoItem.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) deliveryInfoItem.findViewById(R.id.fee_unit_price);
                double priceFee = 0;
                 if(isCollectPrintFee){
                     priceFee = deliveryInfo.MailingFee.doubleValue() + commonPassangerList.size();
                 }else{
                     priceFee = deliveryInfo.MailingFee.doubleValue();
                 }
                // A zero total, such as no mailing fee and no print charge, adds no delivery row.
                if(priceFee != 0){
                    tvFeeType.setText("邮寄费+工本费");
                    tvFeeUnitPrice.setText("¥" + priceFee + "");
                    container.addView(deliveryInfoItem);
                }
            }
        }
        return popupWindowView;
    }
}
