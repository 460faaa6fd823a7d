/*
 * Repository behind order creation. It covers budget checks and adjustment, duplicate-order
 * checks, and TMC, address, system and dictionary lookups. It also covers add-on services,
 * insurance, seat counts, pre-approval submission, signing and the create call itself. Methods are
 * split between two callback styles, the project's FlightDataResponse and the library
 * ResponseCallback, so a caller must pass whichever one the signature names. No method returns a
 * value; results arrive only through the callback.
 */
package com.na517.flight.data.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.tools.common.network.callback.ResponseCallback;

public interface IFlightCreateOrderRepository {
    /**
     * 获取调整预算可占用金额
     */
    void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq adjustOccupyMoneyReq,FlightDataResponse successResponse);

    /**
     * A final modifier on an interface parameter binds nothing, so implementations may declare the
     * parameter with or without it.
     */
    void reqNetFlightOrderRepeatInfo(QueryRepeatCreateOrderRequest queryRepeatCreateOrderRequest,
                                     final ResponseCallback resultResponse);

    /**
     * Takes no request object, so anything the lookup needs must come from the implementation
     * itself.
     */
    void getTmcInfo(FlightDataResponse genericResponseStateCallback);

    /**
     * 经常旅客默认地址
     */
    void queryFrequentPassengerDefaultAddress(
            JSONObject requestParams, FlightDataResponse<AddressResult> addressResultFlightDataResponse);

    /**
     * This method and reqDictionaryParameter take raw JSONObject parameters, so the compiler
     * checks no keys. Callers and the implementation must agree on them.
     */
    void reqSystemPara(JSONObject reqParams, ResponseCallback resultResponse);

    void reqDictionaryParameter(JSONObject mParams, ResponseCallback mResponseCallBack);

    /**
     * 增值服务
     */
    void getServiceFee(JSONObject requestParam, FlightDataResponse addOnServicesFlightDataResponse);

    /**
     * 保险
     */
    void getInsuranceList(JSONObject requestParam, FlightDataResponse addOnServicesFlightDataResponse);

    /**
     * 判断成本中心预算是否超标
     */
    void judgeCostCenterBudgetIsOver(CCCostCheckRequest costCheckRequest,
                                 FlightDataResponse adjustBudgetFlightDataResponse);

    /**
     * 查询舱位剩余数
     */
    void reqNetFlightSeatRemaining(QueryFlightAvParam queryFlightAvParam, FlightDataResponse<QueryFlightAVResult> genericResponseStateCallback);

    /**
     * 打印单增值服务
     */
    void reqNetPrintFee(FlightDataResponse genericResponseStateCallback);

    /**
     * 提交预审
     */
    void submitApprovalApply(ApprovalSubmitApplyRequest auditApproval, ResponseCallback genericResponseStateCallback);
    /**
     * The callback is a raw FlightDataResponse, so onSuccess receives an unchecked payload that
     * the caller must cast. Only the address and seat-count methods in this interface fix the type
     * parameter.
     */
    void flightCreateOrder(CreateOrderRequestParameter request, FlightDataResponse dataResponse);


    /**
     * Uses ResponseCallback, like the duplicate-order, system, dictionary and approval calls.
     */
    void getAuthSignByUserNo(UserAuthSign userAuthSign, ResponseCallback responseCallback);
}
