package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.OutBookingTrainTicketVo;

/**
 * 火车票-改签申请相关传入数据
 */

public interface ETrainApplyRepository {

    /**
     * 申请改签提交订单
     *
     * @param trainOrder     提交信息
     * @param dataCallBack 返回结果
     */
    void submitChangeSignApply(TrainOrder trainOrder, final TrainOrderDataResponse<OutBookingTrainTicketVo> dataCallBack);
}
