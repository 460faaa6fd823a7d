package com.na517.railway.data.interfaces;

import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;

/**
 * 火车订单数据
 */

public interface RTrainApplyRepository {

    /**
     * 申请退款数据提交
     *
     * @param inApplyRefundTrainTicAoply    提交内容
     * @param dataCallBack 返回结果
     */
    void submitRefundApply(InApplyRefundTrainTicketVo inApplyRefundTrainTicAoply, final TrainOrderDataResponse<Boolean> dataCallBack);

    /**
     * 申请退款 查询退款订单详情
     *
     * @param inQueryTrainTicOrder         提交内容
     * @param dataCallBack 返回结果
     */
    void getRefundOrderDetail(InQueryTrainOrderVo inQueryTrainTicOrder, final TrainOrderDataResponse<OutQueryTrainOrderVo> dataCallBack);

}
