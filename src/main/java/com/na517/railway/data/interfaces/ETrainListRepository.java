package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * 火车票-车次列表
 */
public interface ETrainListRepository {

    /**
     * 从网络获取火车车次列表数据
     *
     * @param trainListQueryRequest 查询条件
     * @param dataCallBack          返回结果
     */
    public void getTrainListFromNet(TrainQueryRequest trainListQueryRequest,
                                    TrainOrderDataResponse<TrainQueryResult> dataCallBack);

}
