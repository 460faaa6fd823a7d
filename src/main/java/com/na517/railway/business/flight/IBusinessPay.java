/*
 * View contract for payment: the view supplies the PayRequestParameter for a pay call and is told
 * the resulting PayResult.
 */
package com.na517.railway.business.flight;

import com.na517.railway.business.request.model.PayRequestParameter;
import com.na517.railway.business.response.model.PayResult;

public interface IBusinessPay {
    /**
     * 获取支付的请求参数
     */
    PayRequestParameter getPayRequestParameter();

    void notifyPayResult(PayResult mPayResult);
}
