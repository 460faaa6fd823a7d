/*
 * Sends the network requests an order-filling flow needs, from lookups such as insurance, fees,
 * settings, seat availability and addresses, through budget checks and approval, to creating the
 * order. Most calls go through the gateway with a service name, path and the current user request;
 * two use NetWorkUtils.start with an action name. Methods taking a FlightDataResponse parse the
 * body with fastjson into a typed result and relay loading, success and error. Methods taking a
 * ResponseCallback hand it straight to the network layer, leaving parsing to the caller.
 * reqNetPrintFee goes through FlightDataManager's reqSystemPara, and no state is held between
 * calls.
 */
package com.na517.flight.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightCreateOrderRepository;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.FlightQueryRequest;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceResult;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.UserRequestUtil;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class FlightCreateOrderRepository implements IFlightCreateOrderRepository {

    /**
     * 请求保险列表
     * @param response 报险列表获取请求回调返回
     */
    @Override
    public void getInsuranceList(JSONObject requestParam, final FlightDataResponse response){
        // The caller builds the insurance query JSON, and it is sent unchanged to the
        // queryInsurance path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/queryInsurance", requestParam,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only a non-empty body is parsed into InsuranceResult and passed on; an
                        // empty one produces no further callback.
                        if (!TextUtils.isEmpty(result)) {
                            InsuranceResult insuranceInfo = JSON.parseObject(result, InsuranceResult.class);
                            response.onSuccess(insuranceInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     * 校验超预算部门
     * @param checkRequest
     * @param response
     */
    @Override
    public void judgeCostCenterBudgetIsOver(CCCostCheckRequest checkRequest, final FlightDataResponse response) {
        // This budget check posts to the cost-center module's root path instead of the flight
        // gateway. A non-empty reply is forwarded as the raw string for the caller to read.
        NetWorkUtils.start(BaseApplication.getContext(), CCUrlPath.USER_ROOT_PATH, "judgeCostCenterBudgetIsOver"
                , checkRequest, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     * 获取服务费
     * @param response
     */
    @Override
    public void getServiceFee(JSONObject param ,final FlightDataResponse response){
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/queryServiceFee", param,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // A non-empty body is parsed into GetServiceFeeResult and passed on; an
                        // empty one produces no further callback.
                        if (!TextUtils.isEmpty(result)) {
                            GetServiceFeeResult getServiceFeeResult = JSON.parseObject(result, GetServiceFeeResult.class);
                            response.onSuccess(getServiceFeeResult);
                        }
                    }

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     * 获取TMC配置信息
     * @param response
     */
    @Override
    public void getTmcInfo(final FlightDataResponse response){
        // TMC settings are keyed by the logged-in account's TMC and user numbers, under the keys
        // tmcNO and userNO.
        JSONObject jsonObject = new JSONObject();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        jsonObject.put("tmcNO", accountInfo.tmcNo);
        jsonObject.put("userNO", accountInfo.userNo);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/getTMCSettingInfo", jsonObject,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A non-empty reply becomes GetTMCSettingInfoRes; an empty one produces no
                        // further callback.
                        if(!TextUtils.isEmpty(result)) {
                            GetTMCSettingInfoRes getTMCSettingInfoRes = JSON.parseObject(result, GetTMCSettingInfoRes.class);
                            response.onSuccess(getTMCSettingInfoRes);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     * 创单
     * @param createOrderParameter 创单发送的参数
     * @param response 创单请求回调信息
     */
    @Override
    public void flightCreateOrder(CreateOrderRequestParameter createOrderParameter, final FlightDataResponse response){
        // The order is created at the orderCreate path, with the whole parameter object serialised
        // as the request body.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/orderCreate", createOrderParameter,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty creation reply is turned into an error, so an empty body never
                        // reaches onSuccess as a result.
                        if (TextUtils.isEmpty(result)) {
                            response.onError("创单失败,创单返回信息为空");
                        } else {
                            CreateOrderResult createOrderResult = JSON.parseObject(result, CreateOrderResult.class);
                            response.onSuccess(createOrderResult);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq adjustOccupyMoneyReq,final FlightDataResponse response){
        // Budget occupation changes go to the external interaction service under a budget
        // integration path, not to the ticket sale integration service.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CLAIRTICKETEXTERNALINTERACTIONSERVICE"
                , null, "cLBudgetIntegrationServiceApi/adjustBudgetOccupyMoney", adjustOccupyMoneyReq,
                UserRequestUtil.getUserRequest(),  new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            // A non-empty reply is parsed as
                            // OutAdjustBudgetOccupyMoneyVoResponseNew, and an empty one becomes an
                            // error.
                            OutAdjustBudgetOccupyMoneyVoResponseNew applicationBudgetResponse = JSON.parseObject(result, OutAdjustBudgetOccupyMoneyVoResponseNew.class);
                            response.onSuccess(applicationBudgetResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }



    /**
     * 查询常旅客默认地址
     * @param requestParams
     * @param response
     */
    @Override
    public void queryFrequentPassengerDefaultAddress(JSONObject requestParams, final FlightDataResponse<AddressResult> response){
        //查询默认邮寄地址
        NetWorkUtils.start(BaseApplication.getContext(), "http://travel-api.example/assistant/api", "Frequent_Address_Qeury"
                , requestParams, new ResponseCallback() {
                    // This request posts the caller's JSON to a fixed address-service root with
                    // the Frequent_Address_Qeury action, not to the flight gateway.
                    @Override
                    public void onSuccess(String result) {
                        AddressResult addressResult = JSON.parseObject(result, AddressResult.class);
                        // The body is parsed first, and a null parse result is reported as an
                        // error instead of a success.
                        if (addressResult == null) {
                            response.onError("数据返回为空");
                        } else {
                            response.onSuccess(addressResult);
                        }
                    }

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void reqNetPrintFee(FlightDataResponse response) {
        // The system parameter is requested by a fixed key string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param", "CLYPG_CLJY_TICKETNOTRECEIVEDYF");
        FlightDataManager.getInstance().reqSystemPara(jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The raw reply string is handed to the caller without parsing.
                response.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * 获取航班的座位余额信息
     * @param queryFlightAvParam
     * @param response
     */
    @Override
    public void reqNetFlightSeatRemaining(QueryFlightAvParam queryFlightAvParam, final FlightDataResponse<QueryFlightAVResult> response) {
        // Seat availability uses the same FlightQueryRequest wrapper as the cabin query, but the
        // queryFlightAV path.
        FlightQueryRequest flightQueryRequest = FlightQueryRequest.createFlightQueryRequest(queryFlightAvParam);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CLAIRTICKETPRODUCTQUERYSERVICE"
                , null, "jppubapi/avQuery/queryFlightAV", flightQueryRequest,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty body becomes an error; otherwise QueryFlightAVResult is passed
                        // on.
                        if (TextUtils.isEmpty(result)) {
                            response.onError("数据返回为空");
                        } else {
                            QueryFlightAVResult queryFlightAVResult = JSON.parseObject(result, QueryFlightAVResult.class);
                            response.onSuccess(queryFlightAVResult);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     *创单识别重复
     * @param request
      * @param responseCallback
     */
    @Override
    public void reqNetFlightOrderRepeatInfo(QueryRepeatCreateOrderRequest request, final ResponseCallback responseCallback) {
        // The caller's callback goes straight to the network layer, so it receives the raw body
        // and must parse the duplicate-order result itself.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/queryRepeatCreateOrder", request,
                UserRequestUtil.getUserRequest(), responseCallback);
    }

    @Override
    public void reqDictionaryParameter(JSONObject jsonObject, final ResponseCallback responseCallback) {
        // Dictionary parameters use the same pass-through pattern: the caller's JSON goes out
        // unchanged and the callback gets the raw reply.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/getDictionaryParam", jsonObject,
                UserRequestUtil.getUserRequest(), responseCallback);
    }

    @Override
    public void reqSystemPara(JSONObject param, ResponseCallback response) {
        // The caller's callback is passed through unchanged, so system parameter replies arrive
        // unparsed.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/getSysParam", param,
                UserRequestUtil.getUserRequest(), response);
    }

    /**
     * 提交审批
     * @param request
     * @param responseCallback
     */
    @Override
    public void submitApprovalApply(ApprovalSubmitApplyRequest request, ResponseCallback responseCallback) {
        // Approval submission goes to the external interaction service, and the caller's callback
        // handles the reply.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CLAIRTICKETEXTERNALINTERACTIONSERVICE"
                , null, "jppubapi/approveIntegrate/submitApprovalApply", request,
                UserRequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * 模拟登录
     * @param userAuthSign
     * @param responseCallback
     */
    @Override
    public void getAuthSignByUserNo(UserAuthSign userAuthSign, ResponseCallback responseCallback) {
        // The sign for a user number is fetched from the login admin path of the external
        // interaction service, and the caller's callback receives the raw reply.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CLAIRTICKETEXTERNALINTERACTIONSERVICE"
                , null, "jppubapi/loginAdmin/getAuthSignByUserNo", userAuthSign,
                UserRequestUtil.getUserRequest(), responseCallback);
    }
}
