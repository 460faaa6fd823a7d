/*
 * Contract for fetching order lists from one InQueryOrderVo query, with results delivered
 * asynchronously.
 */
package com.na517.railway.data.interfaces;

import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;

import java.util.List;

/**
 *  获取火车票订单列表
 *
 */
public interface ITrainGetOrderList {
    /**
     * Returns the whole reply as one OutQueryOrderVo.
     */
    void getAllTrainOrderList(InQueryOrderVo inQueryOrderVo, final TrainOrderDataResponse<OutQueryOrderVo> response);

    /**
     * Returns only the reverse orders, as a plain list of TrainOrderList.
     */
    void getReverseTrainOrderList(InQueryOrderVo inQueryOrderVo, final TrainOrderDataResponse<List<TrainOrderList>> response);
}
