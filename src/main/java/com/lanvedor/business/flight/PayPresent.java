/*
 * Requests payment for a flight order through the "Order_Pay" action and routes the outcome. The
 * view behind IBusinessPay supplies the request parameter and receives the loading-dialog calls,
 * the parsed PayResult or an error dialog. The caller sets the public fields before getPayUrl so
 * that certain error codes can forward them in a Bundle to ContactWitchCorporateActivity.
 * mIsCreateOrder picks which set is forwarded: the existing order detail, or the flight, seat,
 * insurance, fee, passenger and contact data gathered while creating an order.
 */
package com.lanvedor.business.flight;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.flight.ContactWitchCorporateActivity;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.util.SPUtils;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class PayPresent {
    /**
     * 支付结果
     */
    private PayResult mPayResult = new PayResult();

    /**
     * 订单详情
     */
    public OrderDetailBean mOrderDetail;

    /**
     * 是否是创建订单
     */
    public boolean mIsCreateOrder;

    /**
     * The view callback set in the constructor; every response path calls into it, so it must not
     * be null.
     */
    IBusinessPay mIBusinessPay;

    // 创建订单、支付需要的 参数
    public String mOrderId;
    /**
     * Put with putSerializable, which boxes the double into a Double under the key "OrderMoney".
     */
    public double mOrderMoney;
    /**
     * This field and the ones after it are read only in the create-order branch of onError and
     * copied as they are into the Bundle; any that are still null are stored as null.
     */
    public FlightInfo mFlightInfo;
    public FlightInfo mRoundFlightInfo;
    public SeatInfo mSeatInfo;
    public ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    public GetServiceFeeResult mGetServiceFeeResult;
    public ArrayList<FlightCommonPassanger> mPassengerChoiceList;
    public Contacter mContacter;

    public PayPresent(IBusinessPay iBusinessPay) {
        this.mIBusinessPay = iBusinessPay;
    }

    /**
     * Same as the two-argument form with isRoundFlight false, so any forwarded Bundle carries
     * "IsRound" as false.
     */
    public void getPayUrl(Context context) {
        getPayUrl(context, false);
    }

    public void getPayUrl(final Context context, final boolean isRoundFlight) {
        // Taken once per call and declared final so that onLoading can read its ISImmediatePay
        // flag.
        final PayRequestParameter param = mIBusinessPay.getPayRequestParameter();
        // The request is asynchronous; getPayUrl returns before any callback runs.
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, "Order_Pay", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                // When the stored "BusinessPersonalTag" value is 1, the dialog always shows.
                // Otherwise, including when the key is unset and the default 0 applies, it shows
                // only if ISImmediatePay is false. Example: tag 0 with ISImmediatePay true shows
                // no dialog.
                SPUtils mSpUtils = new SPUtils(context);
                if (mSpUtils.getValue("BusinessPersonalTag", 0) == 1) {
                    mIBusinessPay.showLoadingDialog();
                } else {
                    if (!param.ISImmediatePay) {
                        mIBusinessPay.showLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Closed first so that every error path, including those that move to another
                // screen, leaves no dialog open.
                mIBusinessPay.dismissLoadingDialog();
                int code = error.getErrorCode();
                // Read when the error arrives, not when the request was sent. False forwards the
                // existing order (OrderDetail, OrderId, OrderMoney); true forwards the flight,
                // seat, insurance, fee, passenger and contact data collected for a new order.
                if (!mIsCreateOrder) {
                    // In this branch, code 20002 shows both the error dialog and a toast with the
                    // same message.
                    if (code == 20002) {
                        mIBusinessPay.showSinglePayErrorDialog(error.getMessage());
                        ToastUtils.showMessage(error.getMessage());
                    } else if (code == 40003) {
                        // Codes 40003, 40002 and 40004 build the same Bundle and differ only in
                        // PayType: 3, 1 and 2.
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("OrderDetail", mOrderDetail);
                        mBundle.putBoolean("IsCreateOrder", false);
                        mBundle.putString("OrderId", mOrderId);
                        mBundle.putSerializable("OrderMoney", mOrderMoney);
                        mBundle.putBoolean("IsRound", isRoundFlight);
                        mBundle.putInt("PayType", 3);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                    } else if (code == 40002) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OrderDetail", mOrderDetail);
                        bundle.putBoolean("IsCreateOrder", false);
                        bundle.putString("OrderId", mOrderId);
                        bundle.putBoolean("IsRound", isRoundFlight);
                        bundle.putSerializable("OrderMoney", mOrderMoney);
                        bundle.putInt("PayType", 1);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
                    } else if (code == 40004) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OrderDetail", mOrderDetail);
                        bundle.putBoolean("IsCreateOrder", false);
                        bundle.putString("OrderId", mOrderId);
                        bundle.putBoolean("IsRound", isRoundFlight);
                        bundle.putSerializable("OrderMoney", mOrderMoney);
                        bundle.putInt("PayType", 2);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
                    } else {
                        ToastUtils.showMessage(error.getMessage());
                    }
                } else {
                    // Same code mapping as the branch above, but here 20002 shows the dialog
                    // without a toast.
                    if (code == 20002) {
                        mIBusinessPay.showSinglePayErrorDialog(error.getMessage());
                    } else if (code == 40003) {
                        // Keys must match what ContactWitchCorporateActivity reads, so spellings
                        // such as "Passangers" must stay as they are.
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", mOrderId);
                        bundle.putSerializable("OrderMoney", mOrderMoney);
                        bundle.putSerializable("FlightInfo", mFlightInfo);
                        bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
                        bundle.putSerializable("SeatInfo", mSeatInfo);
                        bundle.putBoolean("IsRound", isRoundFlight);
                        bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
                        bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
                        bundle.putSerializable("Passangers", mPassengerChoiceList);
                        bundle.putSerializable("Contact", mContacter);
                        bundle.putBoolean("IsCreateOrder", true);
                        bundle.putInt("PayType", 3);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
                    } else if (code == 40002) {
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", mOrderId);
                        bundle.putSerializable("OrderMoney", mOrderMoney);
                        bundle.putSerializable("FlightInfo", mFlightInfo);
                        bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
                        bundle.putSerializable("SeatInfo", mSeatInfo);
                        bundle.putBoolean("IsRound", isRoundFlight);
                        bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
                        bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
                        bundle.putSerializable("Passangers", mPassengerChoiceList);
                        bundle.putSerializable("Contact", mContacter);
                        bundle.putBoolean("IsCreateOrder", true);
                        bundle.putInt("PayType", 1);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
                    } else if (code == 40004) {
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", mOrderId);
                        bundle.putSerializable("OrderMoney", mOrderMoney);
                        bundle.putSerializable("FlightInfo", mFlightInfo);
                        bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
                        bundle.putSerializable("SeatInfo", mSeatInfo);
                        bundle.putBoolean("IsRound", isRoundFlight);
                        bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
                        bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
                        bundle.putSerializable("Passangers", mPassengerChoiceList);
                        bundle.putSerializable("Contact", mContacter);
                        bundle.putBoolean("IsCreateOrder", true);
                        bundle.putInt("PayType", 2);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
                    } else {
                        ToastUtils.showMessage(error.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is closed before parsing, so it is gone even if the parse throws.
                mIBusinessPay.dismissLoadingDialog();
                // The parsed result replaces mPayResult and goes straight to the view, which
                // decides how to present it.
                mPayResult = JSON.parseObject(result, PayResult.class);
                mIBusinessPay.notifyPayResult(mPayResult);
            }
        });
    }
}
