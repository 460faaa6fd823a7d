/*
 * Builds a payment-detail view for a train order and passes it, with the prepay info, to
 * `Na517Pay.pay` to open the cashier. The view shows departure and arrival, one row per insurance
 * product, passengers with masked ID numbers, the contact with a masked phone, and the ticket fee.
 * The single static method inflates the view with no parent and fills it from top to bottom.
 * Handing it to the cashier is the last step, after every field has been set.
 */
package com.na517.railway.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.publiccomponent.common.Constants;
import com.na517.railway.business.request.model.DeliveryInfo;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.widget.ResolveConflictListView;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class TrainBusinessPayByCashierUtil {
    static double mUnit;
    /**
     * `flightInfo.trainOrder`, `contact`, `payResult` and `passangers` are dereferenced without
     * checks, so each must be non-null. `trainOrder.passengerList` must hold at least one entry.
     */
    public static void goToCashier(Context mContext,CreateTrainOrderResult flightInfo, SeatType seatInfo, ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                   GetServiceFeeResult getServiceFeeResult, PayResult payResult, ArrayList<CommonPassenger> passangers,
                                   Contacter contact, DeliveryInfo deliveryInfo){
        // The view is inflated without a parent because it is not attached here; its only consumer
        // is the cashier call at the end.
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_pay_train_detail, null);
        TextView mTvStartInfo = (TextView) view.findViewById(R.id.tv_start_info);
        TextView mTvStopInfo = (TextView) view.findViewById(R.id.tv_stop_info);
        ResolveConflictListView mLnInsuranceInfo = (ResolveConflictListView) view.findViewById(R.id.train_insurance_list_lv);
        // Each insurance row shows the product name and a per-passenger price multiplied by the
        // passenger count. For example, a `SaleFee` of 20 with three passengers shows the currency
        // sign followed by "20×3".
        mLnInsuranceInfo.setAdapter(new BaseListAdapter<InsuranceProductInfo>(mContext,insuranceProductInfos,R.layout.train_item_account_train_insurance){
            @Override
            public void getView(BaseViewHolder holder, InsuranceProductInfo insuranceProductInfo) {
                holder.setText(R.id.insurance_tv,insuranceProductInfo.ProductName);
                // The price comes from the first premium-limit entry. It falls back to
                // `InsuranFeeDistrict` when the list is null, the list is empty or that entry's
                // `SaleFee` is null.
                if(null!=insuranceProductInfo.ProductPremiumLimitList&&!insuranceProductInfo.ProductPremiumLimitList.isEmpty()&&null!=insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee) {
                    holder.setText(R.id.insurance_single_price_tv,
                            "\uffe5 " +
                                    insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee + "×" + passangers.size());
                }else{
                    holder.setText(R.id.insurance_single_price_tv,"\uffe5 " +
                            insuranceProductInfo.InsuranFeeDistrict + "×" + passangers.size());
                }
            }
        });
        StringBuilder startbuilder = new StringBuilder();
        // Three spaces separate the time from the station name; the arrival line below uses the
        // same format.
        startbuilder.append(flightInfo.trainOrder.fromTime).append("   ").append(flightInfo.trainOrder.fromStation);
        mTvStartInfo.setText(startbuilder.toString());


        StringBuilder stopbuilder = new StringBuilder();
        stopbuilder.append(flightInfo.trainOrder.arriveTime).append("   ").append(flightInfo.trainOrder.arriveStation);
        mTvStopInfo.setText(stopbuilder.toString());

        LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
        // Passenger rows are appended in list order. Each row shows name and type, then ID type
        // and the ID number run through `StringUtils.hideIdCardNum` with 8.
        for (int i = 0; i < passangers.size(); i++) {
            View linearLayoutPassanger = LayoutInflater.from(mContext).inflate(R.layout.train_paydetailpassanger, null);
            TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
            TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);

            StringBuilder passanger = new StringBuilder();
            passanger.append(passangers.get(i).PassengerName).append("   ").append(passangers.get(i).PassengerType);

            // The single-argument `setTextSize` takes scaled pixels (sp).
            tvPassanger.setTextSize(12);
            tvIdentifycationnumber.setTextSize(12);
            tvPassanger.setText(passanger.toString());
            tvIdentifycationnumber.setText(passangers.get(i).PassengerIdType + "   " + StringUtils.hideIdCardNum(passangers.get(i).PassengerIdNumber, 8));
            linearLayoutPassangers.addView(linearLayoutPassanger);
        }
        TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);

        StringBuilder contacter = new StringBuilder();
        contacter.append(contact.name).append("  ");

        // Empty phones and phones shorter than 7 characters are shown unmasked, because masking
        // needs at least 3 leading and 4 trailing characters.
        if (StringUtils.isEmpty(contact.phone) || contact.phone.length() < 7) {
            contacter.append(contact.phone);
        } else {
            // 保留前3位和后4位，中间用*号遮挡
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact.phone.substring(0, 3));
            // The number of stars is the length minus 7. For example, "12345678901" becomes "123"
            // + "****" + "8901".
            for (int j = 0; j < contact.phone.length() - 7; j++) {
                phonBuilder.append("*");
            }
            phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));

            contacter.append(phonBuilder.toString());

        }

        mTvContact.setText(contacter.toString());

        TextView mTvFee= (TextView) view.findViewById(R.id.tv_fee_detail);
        // Uses only the first passenger's price, so passengerList must not be empty; a trailing
        // ".0" is removed, so "120.0" becomes "120".
        mTvFee.setText("\uffe5 "
                + String.valueOf(flightInfo.trainOrder.passengerList.get(0).price).replaceAll("\\.0$", "")
                + "×" + flightInfo.trainOrder.passengerList.size());
        // The filled view is passed to the cashier together with the prepay info,
        // `Constants.WEIXIN_KEY` and the train business type.
        Na517Pay.pay(mContext, view, payResult.PrepayInfo, Constants.WEIXIN_KEY, BizType.TRAIN.getType());
    }
}
