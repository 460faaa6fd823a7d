/*
 * Bridges a WebView page to the payment cashier. Page script calls loadInternationCashier with a
 * payment string and an order JSON. fastjson parses the JSON into an InterFlightPayOrderModel.
 * getOrderView turns the model into a summary view, and Na517Pay.pay receives that view with the
 * payment string.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.Constants;
import com.lanvedor.model.InterFlightPayOrderModel;
import com.lanvedor.model.RailwayPassenger;
import com.epectravel.epec.trip.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * js注入
 */
public class FlightInternalJSInterface {

    /**
     * Used to inflate the summary layouts and as the context for Na517Pay.pay.
     */
    private Context mContext;

    public FlightInternalJSInterface(Context context, WebView webView) {
        mContext = context;
    }

    /**
     * 调用收银台
     *
     * @param payInfo 支付参数
     */
    @JavascriptInterface
    public void loadInternationCashier(String payInfo, String orderModelStr) {
        // An empty payInfo is rejected with a toast before the order JSON is parsed at all.
        if (StringUtils.isEmpty(payInfo)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }
        // When parsing yields null, the method returns without a message or a payment.
        InterFlightPayOrderModel payOrderModel = JSON.parseObject(orderModelStr, InterFlightPayOrderModel.class);
        if (payOrderModel != null) {
            Na517Pay.pay(mContext, getOrderView(payOrderModel), payInfo, Constants.WEIXIN_APPKEY, BizType.FLIGHT.getType());
        }

    }

    /**
     * Any exception is caught and printed, and the view built so far is returned. That is null if
     * the main layout failed to inflate, otherwise a partly filled view. For example, a null list
     * stops the build and leaves later sections empty.
     */
    public View getOrderView(InterFlightPayOrderModel payOrderModel) {
        View contentView = null;
        try {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.interflight_pay_order_view, null);
            //航程
            LinearLayout ll_voyage = (LinearLayout) contentView.findViewById(R.id.ll_voyage);
            // Adds one row per voyage, in list order, showing the route and its description.
            for (InterFlightPayOrderModel.InterFlightVoyage voyage : payOrderModel.voyageList) {
                View voyageView = LayoutInflater.from(mContext).inflate(R.layout.interflight_pay_order_voyage_view, null);
                TextView tv_city = (TextView) voyageView.findViewById(R.id.pay_detail_tv_city);
                TextView tv_flight_detail = (TextView) voyageView.findViewById(R.id.pay_detail_tv_flight_detail);
                tv_city.setText(voyage.voyageStr);
                tv_flight_detail.setText(voyage.voyageDescStr);
                ll_voyage.addView(voyageView);
            }
            //乘机人信息
            LinearLayout ll_passanger = (LinearLayout) contentView.findViewById(com.na517.R.id.ll_passanger);
            for (RailwayPassenger passenger : payOrderModel.passengerList) {
                View passangerView = LayoutInflater.from(mContext).inflate(R.layout.interflight_pay_order_passanger_view, null);
                TextView tv_passenger_cs = (TextView) passangerView.findViewById(R.id.tv_passanger_name_and_type);
                TextView tv_passenger_cert = (TextView) passangerView.findViewById(com.na517.R.id.tv_id_type);
                // Name and type are joined with three spaces, as in "name   type"; the certificate
                // line uses the same separator.
                tv_passenger_cs.setText(passenger.passengerName + "   " + passenger.passengerType);
                tv_passenger_cert.setText(passenger.passengerIdType + "   " + passenger.passengerIdNum);
                ll_passanger.addView(passangerView);
            }
            //联系人信息
            TextView tv_contact = (TextView) contentView.findViewById(R.id.pay_detail_tv_contact);
            tv_contact.setText(payOrderModel.contactName + "   " + payOrderModel.contactPhone);

            //价格信息
            LinearLayout ll_price_list = (LinearLayout) contentView.findViewById(R.id.ll_price_list);
            // Adds one row per price entry; personCount fills both the fare count and the tax
            // count.
            for (InterFlightPayOrderModel.PriceVo priceVo : payOrderModel.priceList) {
                View priceView = LayoutInflater.from(mContext).inflate(R.layout.interflight_price_fee_item, null);
                TextView tv_passanger_type = ((TextView) (priceView.findViewById(R.id.fee_type)));
                TextView tv_price_adt = ((TextView) (priceView.findViewById(R.id.fee_unit_price)));
                TextView tv_adt_count = ((TextView) (priceView.findViewById(R.id.passenger_num_attachment)));
                TextView tv_price_cav = ((TextView) (priceView.findViewById(R.id.tax_price)));
                TextView tv_cav_count = ((TextView) (priceView.findViewById(R.id.tax_number)));
                tv_passanger_type.setText(priceVo.passengerType);
                tv_price_adt.setText(priceVo.priceFee);
                tv_adt_count.setText(priceVo.personCount);
                tv_price_cav.setText(priceVo.tax);
                tv_cav_count.setText(priceVo.personCount);
                ll_price_list.addView(priceView);
            }
            //保险信息
            LinearLayout ll_insurance_list = (LinearLayout) contentView.findViewById(R.id.ll_insurance_list);
            for (InterFlightPayOrderModel.InsuranceVo insuranceVo : payOrderModel.insuranceList) {
                // Insurance rows reuse the fee attachment layout, filling only the type, price and
                // count views.
                View insuranceView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tv_insurance_name = (TextView) insuranceView.findViewById(R.id.fee_type);
                TextView tv_insurance_price = (TextView) insuranceView.findViewById(R.id.fee_unit_price);
                TextView tv_insurance_buy_number = (TextView) insuranceView.findViewById(R.id.passenger_num_attachment);
                tv_insurance_name.setText(insuranceVo.typeDesc);
                tv_insurance_price.setText(insuranceVo.fee);
                tv_insurance_buy_number.setText(insuranceVo.count);
                ll_insurance_list.addView(insuranceView);
            }

            //增值服务
            LinearLayout ll_service_fee = (LinearLayout) contentView.findViewById(R.id.ll_service_fee);
            for (InterFlightPayOrderModel.ServiceFee serviceFee : payOrderModel.serviceFees) {
                View serviceFeeView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
                // Service fee rows are filled and added but set to GONE, so they take no space in
                // the summary.
                serviceFeeView.setVisibility(View.GONE);
                TextView tv_type_service = (TextView) serviceFeeView.findViewById(R.id.fee_type);
                TextView tv_price_service = (TextView) serviceFeeView.findViewById(R.id.fee_unit_price);
                TextView tv_number_service = (TextView) serviceFeeView.findViewById(R.id.passenger_num_attachment);
                tv_type_service.setText(serviceFee.feeType);
                tv_price_service.setText(serviceFee.money);
                tv_number_service.setText(serviceFee.count);
                ll_service_fee.addView(serviceFeeView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

}
