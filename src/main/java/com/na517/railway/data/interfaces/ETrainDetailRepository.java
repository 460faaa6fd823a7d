package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * 火车票-车次详情
 */
public interface ETrainDetailRepository {

    /**
     * 从网络获取火车车次详情数据
     *
     * @param detailQueryRequest 查询条件
     * @param dataCallBack       返回结果
     */
    public void getTrainDetailDataFormNet(TrainDetailQueryRequest detailQueryRequest,
                                          TrainOrderDataResponse<TrainDetail> dataCallBack);

}
