/*
 * Contract for checking one order's payment result, which is delivered as a string.
 */
package com.na517.railway.data.interfaces;

import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * 火车支付查询结果
 */

public interface IQueryTrainOrderPay {
    void queryOrderPayResult(String orderID, final TrainOrderDataResponse<String> response);
}
