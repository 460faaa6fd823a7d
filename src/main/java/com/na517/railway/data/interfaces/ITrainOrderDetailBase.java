/*
 * Generic contract that maps a request of type V to an asynchronous result of type T.
 */
package com.na517.railway.data.interfaces;

import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * 火车票数据源仓库
 */

public interface ITrainOrderDetailBase<V, T>{

    void getOrderDetail(V ob, final TrainOrderDataResponse<T> repCallback);

}
