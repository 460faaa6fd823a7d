package com.na517.railway.business.railway;

import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;

/**
 * 创建火车票订单  附加出票的网络请求
 */
public interface IBusinessCreateTrainOrder {
    /**
     * 获取 创建订单 参数
     */
    TrainOrderRequestParameter getCreateOrderParameter();

    /**
     * 通知 创建订单 的结果
     */
    void notifyCreateOrderResult(CreateTrainOrderResult mCreateTrainOrderResult);

    /**
     * 通知 创建订单 的错误
     */
    void notifyCreateOrderError(String message, int toastOrderButtonEnable);

    /**
     * 获取 查询未支付订单 参数
     */
    InQueryOrderVo getCreateToPayOrderParams();

    /**
     * 通知 查询未支付订单 的结果
     */
    void notifyQueryNoPayResult(OutQueryOrderVo queryNoPayResult);

    /**
     * 通知 查询未支付订单 的错误
     */
    void notifyQueryNoPayError(String message);
}
