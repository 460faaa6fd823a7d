/*
 * Contract for loading one train order's detail, or the detail of a reverse order tied to it. Each
 * result is reported through a TrainOrderDataResponse.
 */
package com.na517.railway.data.interfaces;

import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.RefundTrainTicketRes;

/**
 *  获取火车票订单详情
 *
 */

public interface ITrainGetOrderDetail {

    void getOrderDetail(String orderId, final TrainOrderDataResponse<TrainOrder> response);

    /**
     * Both the order ID and the reverse order ID are needed, and the result type differs from the
     * plain detail.
     */
    void getReverseOrderDetail(String orderId, String reverseOrderId, final TrainOrderDataResponse<RefundTrainTicketRes> response);
}
