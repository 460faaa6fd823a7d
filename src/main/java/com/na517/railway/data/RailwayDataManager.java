/*
 * Acts as a single entry point that forwards each train order request to a repository
 * implementation and passes the caller's callback through unchanged. Every method builds a new
 * implementation object per call and keeps no reference to it, so the manager holds no state and
 * calls do not share anything at this level. Results never come back as return values; they arrive
 * only through the TrainOrderDataResponse given by the caller, which must therefore be ready to
 * receive onError, onSuccess or onLoading.
 */
package com.na517.railway.data;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutBookingTrainTicketVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.data.impl.EITrainOrderDetail;
import com.na517.railway.data.impl.EITrainOrderDetailWithPayWay;
import com.na517.railway.data.impl.ETrainApplyRepositoryImpl;
import com.na517.railway.data.impl.ETrainDetailRepositoryImpl;
import com.na517.railway.data.impl.ETrainListRepositoryImpl;
import com.na517.railway.data.impl.RITrainOrderDetail;
import com.na517.railway.data.impl.RTrainApplyRepositoryImpl;
import com.na517.railway.data.impl.TrainCancelSeatImpl;
import com.na517.railway.data.impl.TrainGetOrderListImpl;
import com.na517.railway.data.impl.TrainPayResultImpl;
import com.na517.railway.data.interfaces.ETrainApplyRepository;
import com.na517.railway.data.interfaces.ETrainDetailRepository;
import com.na517.railway.data.interfaces.ETrainListRepository;
import com.na517.railway.data.interfaces.IQueryTrainOrderPay;
import com.na517.railway.data.interfaces.ITrainCancelHoldSeat;
import com.na517.railway.data.interfaces.ITrainGetOrderList;
import com.na517.railway.data.interfaces.ITrainOrderDetailBase;
import com.na517.railway.data.interfaces.RTrainApplyRepository;

import java.util.List;

public class RailwayDataManager {

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization guarantees it is created once even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static final RailwayDataManager INSTANCE = new RailwayDataManager();
    }

    public static RailwayDataManager getInstance() {
        return RailwayDataManager.SingletonHolder.INSTANCE;
    }

    /**
     * Private so the single instance from getInstance is the only one.
     */
    private RailwayDataManager() {
    }

    /**
     * 订单拆分逆向订单
     *
     * @param inQueryTrainOrderVo
     * @param response
     */
    public void getPositiveOrderDetail(InQueryTrainOrderVo inQueryTrainOrderVo,
                                       TrainOrderDataResponse<OutQueryTrainOrderVo> response) {

        // Despite the method name, this calls the refund order detail lookup of
        // RTrainApplyRepositoryImpl with the given query object.
        RTrainApplyRepository rTrainApplyRepository = new RTrainApplyRepositoryImpl();
        rTrainApplyRepository.getRefundOrderDetail(inQueryTrainOrderVo, response);
    }


    /**
     * 提交退票申请
     *
     * @param refundTrainTicketVo
     * @param response
     */
    public void submitRefundApply(InApplyRefundTrainTicketVo refundTrainTicketVo, TrainOrderDataResponse<Boolean>
            response) {
        // Success is reported as a Boolean through the callback.
        RTrainApplyRepository rTrainApplyRepository = new RTrainApplyRepositoryImpl();
        rTrainApplyRepository.submitRefundApply(refundTrainTicketVo, response);
    }


    /**
     * 提交改签申请
     *
     * @param trainOrder
     * @param response
     */
    public void submitChangeSignApply(TrainOrder trainOrder, TrainOrderDataResponse<OutBookingTrainTicketVo>
            response) {
        // A change request goes through ETrainApplyRepositoryImpl and reports the booking result
        // type, the same one used for new bookings.
        ETrainApplyRepository eTrainApplyRepository = new ETrainApplyRepositoryImpl();
        eTrainApplyRepository.submitChangeSignApply(trainOrder, response);
    }

    /**
     * 请求订单列表，返回的信息对应的实体类是OutQueryOrderVo
     *
     * @param inQueryOrderVo
     * @param response
     */
    public void getAllTrainOrderList(InQueryOrderVo inQueryOrderVo, TrainOrderDataResponse<OutQueryOrderVo> response) {
        // Uses the same implementation class as getTrainReverseOrderList but its all-orders
        // method, whose result is a single OutQueryOrderVo.
        ITrainGetOrderList iTrainGetOrderList = new TrainGetOrderListImpl();
        iTrainGetOrderList.getAllTrainOrderList(inQueryOrderVo, response);
    }


    /**
     * 查询实时的列车列表信息
     *
     * @param trainQueryRequest
     * @param response
     */
    public void getETrainListFromNet(TrainQueryRequest trainQueryRequest,
                                     TrainOrderDataResponse<TrainQueryResult> response) {
        // Live train search; each call builds a fresh repository, so nothing is cached here
        // between searches.
        ETrainListRepository eTrainListRepository = new ETrainListRepositoryImpl();
        eTrainListRepository.getTrainListFromNet(trainQueryRequest, response);
    }


    /**
     * 查询逆向订单列表
     *
     * @param inQueryOrderVo
     * @param response
     */
    public void getTrainReverseOrderList(InQueryOrderVo inQueryOrderVo, TrainOrderDataResponse<List<TrainOrderList>>
            response) {
        // Same implementation class as the all-orders lookup, but the reverse-order method
        // delivers a List of TrainOrderList instead.
        ITrainGetOrderList iTrainGetOrderList = new TrainGetOrderListImpl();
        iTrainGetOrderList.getReverseTrainOrderList(inQueryOrderVo, response);
    }


    /**
     * 正向订单详情（返回支付方式）
     *
     * @param inQueryOrderVo
     * @param response
     */
    public void getTrainForwardWithPayOrderDetail(InQueryTrainOrderVo inQueryOrderVo,
                                                  TrainOrderDataResponse<OutQueryTrainOrderVo> response) {
        // getOrderDetail receives a different argument per implementation in this class: a query
        // object here, a plain order id in getTrainForwardOrderDetail, and a JSONObject in
        // getReverseOrderDetail.
        ITrainOrderDetailBase iTrainOrderDetailBase = new EITrainOrderDetailWithPayWay();
        iTrainOrderDetailBase.getOrderDetail(inQueryOrderVo, response);
    }

    /**
     * 正向订单详情
     *
     * @param outTicketOrderId
     * @param response
     */
    public void getTrainForwardOrderDetail(String outTicketOrderId, TrainOrderDataResponse<OutQueryTrainOrderVo>
            response) {
        // Only the order id string is passed; the other detail variant takes a full query object.
        ITrainOrderDetailBase iTrainOrderDetailBase = new EITrainOrderDetail();
        iTrainOrderDetailBase.getOrderDetail(outTicketOrderId, response);
    }


    /**
     * 逆向订单详情
     *
     * @param orderID
     * @param refundOrderID
     * @param response
     */
    public void getReverseOrderDetail(String orderID, String refundOrderID, TrainOrderDataResponse<RefundTrainTicketRes>
            response) {
        ITrainOrderDetailBase iTrainOrderDetailBase = new RITrainOrderDetail();
        // The two ids are packed into a JSONObject under the keys orderID and refundOrderID, and
        // that object is passed as the single argument to getOrderDetail.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderID", orderID);
        jsonObject.put("refundOrderID", refundOrderID);
        iTrainOrderDetailBase.getOrderDetail(jsonObject, response);
    }

    /**
     * 列车详情
     *
     * @param trainQueryRequest
     * @param data
     */
    public void getTrainDetailDataFormNet(TrainDetailQueryRequest trainQueryRequest,
                                          TrainOrderDataResponse<TrainDetail> data) {
        // Train detail lookup, forwarded unchanged to ETrainDetailRepositoryImpl.
        ETrainDetailRepository eTrainDetailRepository = new ETrainDetailRepositoryImpl();
        eTrainDetailRepository.getTrainDetailDataFormNet(trainQueryRequest, data);
    }


    /**
     * 取消订单占位
     *
     * @param trainQueryRequest
     * @param response
     */
    public void cancelTrainOrderSeatFormNet(TrainCancelHoldSeatRequest trainQueryRequest,
                                            TrainOrderDataResponse<String> response, boolean isOldEndorsePay) {
        // With isOldEndorsePay false, cancelTrainOrderSeat is called; with true,
        // cancelEndorseToPayTrainOrderSeat is used instead, and both receive the same request and
        // callback.
        ITrainCancelHoldSeat iTrainHoldSeat = new TrainCancelSeatImpl();
        //改签分为老的接口和新的接口，如果是旧的就调用旧的接口
        if (!isOldEndorsePay) {
            iTrainHoldSeat.cancelTrainOrderSeat(trainQueryRequest, response);
        } else {
            iTrainHoldSeat.cancelEndorseToPayTrainOrderSeat(trainQueryRequest, response);
        }
    }


    /**
     * 查询火车票订单支付状态
     *
     * @param orderID
     * @param response
     */
    public void queryTrainOrderPayResult(String orderID, TrainOrderDataResponse<String> response) {
        // Pay status is delivered to the callback as a String.
        IQueryTrainOrderPay iTrainHoldSeat = new TrainPayResultImpl();
        iTrainHoldSeat.queryOrderPayResult(orderID, response);
    }
}
