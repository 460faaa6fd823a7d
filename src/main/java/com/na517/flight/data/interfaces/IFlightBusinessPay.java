/*
 * View contract for payment. The view builds the pay request using a flag chosen by the caller and
 * shows loading meanwhile. It then receives a PayResult or shows an error dialog with the given
 * text.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.PayResult;

public interface IFlightBusinessPay {
    PayRequestParameterNew getPayRequestParameter(boolean isTGQ);
    void notifyPayResult(PayResult payResult);
    void showLoadingDialog();
    void dismissLoadingDialog();

    void showSinglePayErrorDialog(String content);
}
