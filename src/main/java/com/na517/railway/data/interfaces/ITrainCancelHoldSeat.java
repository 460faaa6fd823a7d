package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * 火车票-取消占座请求
 */
public interface ITrainCancelHoldSeat {

    /**
     * 取消锁座
     *
     * @param trainCancelHoldSeatRequest 请求内容
     * @param dataCallBack               返回结果
     */
    public void cancelTrainOrderSeat(TrainCancelHoldSeatRequest trainCancelHoldSeatRequest, final TrainOrderDataResponse<String> dataCallBack);

    /**
     * 取消待支付改签（取消锁座）
     *
     * @param trainCancelHoldSeatRequest 请求内容
     * @param dataCallBack               返回结果
     */
    void cancelEndorseToPayTrainOrderSeat(TrainCancelHoldSeatRequest trainCancelHoldSeatRequest, final TrainOrderDataResponse<String> dataCallBack);
}
