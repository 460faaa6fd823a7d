/*
 * Requests a payment URL for a flight order and reports the outcome through an IFlightBusinessPay
 * object, which both builds the request and owns the loading dialog. The caller fills the public
 * fields before calling getPayUrl, and they are read only when the payment call fails, to fill a
 * Bundle for ContactWitchCorporateActivity. A success marks the parsed PayResult as successful and
 * hands it back. A failure either shows an error dialog, opens the contact screen with a PayType
 * chosen from the error code, or hands back a failed PayResult. When mIsCreateOrder is true the
 * Bundle also carries the full booking context.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class FlightPayPresent {

    /**
     * Source of the request parameters and receiver of every loading, dialog and result callback.
     */
    IFlightBusinessPay mIBusinessPay;

    /**
     * Booking context copied into the Bundle only on the create-order error path; the success path
     * reads none of these fields.
     */
    public FlightInfo mFlightInfo;
    public FlightInfo mRoundFlightInfo;
    public CabinInfoVo mSeatInfo;
    public ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    public GetServiceFeeResult mGetServiceFeeResult;
    public ArrayList<FlightCommonPassenger> mPassengerChoiceList;
    public Contacter mContacter;
    /**
     * Order fields put into the Bundle on every error, whichever branch is taken.
     */
    public OrderDetailNewBean mOrderDetail;
    /**
     * Chooses between the two error branches; true also adds the booking fields and sets
     * IsCreateOrder to true in the Bundle.
     */
    public boolean mIsCreateOrder;
    public String mOrderId;
    public double mOrderMoney;

    /**
     * Replaced by each response. It starts as an empty PayResult, but a failed parse on the error
     * path can leave it null, which the checks below handle.
     */
    private PayResult mPayResult = new PayResult();

    public FlightPayPresent(IFlightBusinessPay iBusinessPay) {
        mIBusinessPay = iBusinessPay;
    }

    public void getPayUrl(final Context context, final boolean isRoundFlight) {
        // The round-trip flag builds the request here and is also stored as IsRound in the error
        // Bundle.
        PayRequestParameterNew param = mIBusinessPay.getPayRequestParameter(isRoundFlight);
        FlightDataManager.getInstance().reqGetPayUrl(param, new ResponseCallback() {
            @Override
            public void onLoading() {
                mIBusinessPay.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                mIBusinessPay.dismissLoadingDialog();
                // Success and failure both deliver through notifyPayResult, so this forced true
                // flag is what separates them for the receiver.
                mPayResult = JSON.parseObject(result, PayResult.class);
                mPayResult.PayResult = true; // 调用支付成功
                mIBusinessPay.notifyPayResult(mPayResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                mIBusinessPay.dismissLoadingDialog();
                // The error's detailData is parsed into PayResult too; when that yields null, the
                // check further down falls back to a toast with the error message.
                mPayResult = JSON.parseObject(error.detailData, PayResult.class);
                int errorCode = error.getErrorCode();

                // Fields common to both branches. IsCreateOrder starts false and is overwritten
                // with true in the create-order branch, and OrderMoney goes in as a boxed Double
                // through putSerializable.
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderDetail", mOrderDetail);
                bundle.putBoolean("IsCreateOrder", false);
                bundle.putString("OrderId", mOrderId);
                bundle.putSerializable("OrderMoney", mOrderMoney);
                bundle.putBoolean("IsRound", isRoundFlight);

                if (!mIsCreateOrder) { // 不是创建订单时支付
                    // Here code 20002 shows the dialog and then carries on to the result check
                    // below, so a parsed PayResult is also handed back as failed; in the
                    // create-order branch the same code returns right after the dialog.
                    if (errorCode == 20002) { // 操作错误
                        mIBusinessPay.showSinglePayErrorDialog(error.getMessage());
                    }
                    // 对公支付，加您是否跟同事协商完毕
                    else if (errorCode == 40003) {
                        // Codes 40003, 40002 and 40004 each open the contact screen with their own
                        // PayType (3, 1 and 2 in that order) and return, so no PayResult is
                        // delivered for them.
                        bundle.putInt("PayType", 3);
                        IntentUtils.startActivity(context,
                                ContactWitchCorporateActivity.class, bundle);
                        return;
                    }
                    // 私有资源，加您是否跟同事协商完毕
                    else if (errorCode == 40002) {
                        bundle.putInt("PayType", 1);
                        IntentUtils.startActivity(context,
                                ContactWitchCorporateActivity.class, bundle);
                        return;
                    }
                    // 专属价，加您是否跟同事协商完毕
                    else if (errorCode == 40004) {
                        bundle.putInt("PayType", 2);
                        IntentUtils.startActivity(context,
                                ContactWitchCorporateActivity.class, bundle);
                        return;
                    }

                    // Every other code, and 20002 in this branch, ends in this check.
                    if (null == mPayResult) {
                        ToastUtils.showMessage(error.getMessage());
                    } else {
                        mPayResult.PayResult = false; // 调用支付失败
                        mIBusinessPay.notifyPayResult(mPayResult);
                    }
                } else { // 创建订单时支付，需要做前置条件的校验
                    // Adds the booking context the create-order flow collected; the key strings,
                    // spelled exactly as here, are what the opened screen receives.
                    bundle.putSerializable("FlightInfo", mFlightInfo);
                    bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
                    bundle.putSerializable("SeatInfo", mSeatInfo);
                    bundle.putSerializable("InsuranceProductInfos",
                            mInsuranceProductInfoList);
                    bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
                    bundle.putSerializable("Passangers", mPassengerChoiceList);
                    bundle.putSerializable("Contact", mContacter);
                    bundle.putBoolean("IsCreateOrder", true);

                    // 操作错误
                    if (errorCode == 20002) {
                        // This branch returns after the dialog, so no PayResult is delivered for
                        // 20002 during order creation.
                        mIBusinessPay.showSinglePayErrorDialog(error.getMessage());
                        return;
                    }
                    // 对公支付，加您是否跟同事协商完毕
                    else if (errorCode == 40003) {
                        bundle.putInt("PayType", 3);
                        IntentUtils.startActivity(context,
                                ContactWitchCorporateActivity.class, bundle);
                        return;
                    }
                    // 私有资源，加您是否跟同事协商完毕
                    else if (errorCode == 40002) {
                        bundle.putInt("PayType", 1);
                        IntentUtils.startActivity(context,
                                ContactWitchCorporateActivity.class, bundle);
                        return;
                    }
                    // 专属价，加您是否跟同事协商完毕
                    else if (errorCode == 40004) {
                        bundle.putInt("PayType", 2);
                        IntentUtils.startActivity(context,
                                ContactWitchCorporateActivity.class, bundle);
                        return;
                    }

                    // Same fallback as above: a toast when detailData did not parse, otherwise a
                    // PayResult flagged false.
                    if (null == mPayResult) {
                        ToastUtils.showMessage(error.getMessage());
                    } else {
                        mPayResult.PayResult = false;// 调用支付失败
                        mIBusinessPay.notifyPayResult(mPayResult);
                    }
                }
            }
        });
    }
}
