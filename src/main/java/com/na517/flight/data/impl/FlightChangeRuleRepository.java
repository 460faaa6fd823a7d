/*
 * Requests ticket-change data over the network: change rules for a cabin of a flight, order
 * cancellation, cancellation of a change request, and the detail of a change order. Each method
 * builds its request body and posts it. It uses either the gateway (startByGateway with a service
 * name and path) or NetWorkUtils.start with an action name. The ResponseCallback events are
 * forwarded to the caller's FlightDataResponse, and fastjson parses the body where a typed result
 * is expected. Account numbers come from FlightAccountInfo or from the caller's request object,
 * and no state is kept between calls.
 */
package com.na517.flight.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightChangeRuleRepository;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.Date;

public class FlightChangeRuleRepository implements IFlightChangeRuleRepository {

    /**
     * A parameter object supplied by the caller is sent unchanged. Only when it is null is one
     * built from the flight, the chosen cabin and the logged-in account. In that case flightInfo
     * and cabinInfoVo must be non-null, and the flight must carry departure and arrival city info.
     */
    @Override
    public void getPositiveReturnChangeRules(CabinInfoVo cabinInfoVo, FlightInfo flightInfo, final FlightDataResponse response, RescheduleRuleRequestParameter rescheduleRuleRequestParameter) {
        if (rescheduleRuleRequestParameter == null) {
            rescheduleRuleRequestParameter = new RescheduleRuleRequestParameter();
            FlightAccountInfo account = FlightAccountInfo.getAccountInfo();

            // 首个舱位带有供应商和服务商编号时标记来源类型
            if (flightInfo.getCabinsInfoList() != null && !flightInfo.getCabinsInfoList().isEmpty()
                    && flightInfo.getCabinsInfoList().get(0).getPolicyInfo() != null
                    && flightInfo.getCabinsInfoList().get(0).getPolicyInfo().getSupplierProviderInfos() != null
                    && !flightInfo.getCabinsInfoList().get(0).getPolicyInfo().getSupplierProviderInfos().isEmpty()
                    && !StringUtils.isEmpty(flightInfo.getCabinsInfoList().get(0).getPolicyInfo().getSupplierProviderInfos().get(0).SupplierID)
                    && !StringUtils.isEmpty(flightInfo.getCabinsInfoList().get(0).getPolicyInfo().getSupplierProviderInfos().get(0).ServiceProviderID)) {
                // Each link of the chain above is null- or empty-checked, so a flight without
                // cabins, policy or suppliers simply keeps the default source type.
                rescheduleRuleRequestParameter.Sourcetype = 9;
            }

            rescheduleRuleRequestParameter.Carrier = flightInfo.AirLine;
            rescheduleRuleRequestParameter.CorpNo = account.companyNo;
            rescheduleRuleRequestParameter.TMCNo = account.tmcNo;
            rescheduleRuleRequestParameter.UserNo = account.userNo;
            rescheduleRuleRequestParameter.Flightno = flightInfo.FlightNo;
            rescheduleRuleRequestParameter.Seatclass = cabinInfoVo.SeatCode;
            // Both cities are sent as three-letter codes taken from the flight's departure and
            // arrival city info.
            rescheduleRuleRequestParameter.Fromcity = flightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
            rescheduleRuleRequestParameter.Tocity = flightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
            // Price, platform type, sub-product and product line are copied only when the cabin
            // has policy info; without it they stay unset.
            if (cabinInfoVo.PolicyInfo != null) {
                rescheduleRuleRequestParameter.Ticketparprice = cabinInfoVo.PolicyInfo.ItPrintPrice;
            }
            rescheduleRuleRequestParameter.Takeofftime = flightInfo.getDepTime();
            // The out-ticket time is the device's current time formatted as yyyy-MM-dd HH:mm:ss,
            // and no order id is sent.
            rescheduleRuleRequestParameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            rescheduleRuleRequestParameter.Orderid = null;
            if (cabinInfoVo.PolicyInfo != null) {
                rescheduleRuleRequestParameter.policyPlatType = cabinInfoVo.PolicyInfo.ProductType;//平台类型
            }
            if (cabinInfoVo.PolicyInfo != null) {
                rescheduleRuleRequestParameter.SubProductId = cabinInfoVo.PolicyInfo.subproductid;
                rescheduleRuleRequestParameter.productLineID = cabinInfoVo.PolicyInfo.ProductType;//和平台类型一样就行
            }
        }
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/queryRules", rescheduleRuleRequestParameter,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty body is reported as failing to get change data. Otherwise the
                        // whole body is parsed as MMatchTicketRuleInfo.
                        if (TextUtils.isEmpty(result)) {
                            response.onError("获取改签数据失败");
                        } else {
                            MMatchTicketRuleInfo matchTicketRuleInfo = JSON.parseObject(result, MMatchTicketRuleInfo.class);
                            response.onSuccess(matchTicketRuleInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     * 取消订单
     */
    @Override
    public void cancelOrder(String orderId, final FlightDataResponse response) {
        // The cancel request body is a one-field JSON object keyed orderId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/orderCancel", jsonObject,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Any successful reply is reported with a fixed success message; the body
                        // itself is not read.
                        response.onSuccess("订单取消成功");
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    /**
     * This call posts to the CancelChangeApply action instead of a gateway path. It sends the
     * caller's TMC, company and user numbers and order id, and writes the field Orderid under the
     * key OrderId.
     */
    @Override
    public void cancelChangeOrder(OrderDetailRequest request, final FlightDataResponse response) {
        JSONObject param = new JSONObject();
        param.put("TMCNo", request.TMCNo);
        param.put("CorpNo", request.CorpNo);
        param.put("UserNo", request.UserNo);
        param.put("OrderId", request.Orderid);
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CancelChangeApply"
                , param, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            response.onError("取消改签失败");
                        } else {
                            // A non-empty reply is parsed as CancelRescheduleBean; an empty one is
                            // reported as a failed cancellation.
                            CancelRescheduleBean mCancel = JSON.parseObject(result, CancelRescheduleBean.class);
                            response.onSuccess(mCancel);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void getReverseChangeDetail(MRescheduleDetailRequest request, final FlightDataResponse response) {
        // A fresh request copies only the order id and account numbers from the caller's object
        // and sets InvokeSource to 1. Any other fields the caller filled are not sent.
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = request.Orderid;
        params.TMCNo = request.TMCNo;
        params.CorpNo = request.CorpNo;
        params.UserNo = request.UserNo;
        params.InvokeSource = 1;
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "QueryChangeTicketDetail"
                , params, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The body is parsed directly as ChangeOrderDetailVo and passed on.
                        ChangeOrderDetailVo mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                        response.onSuccess(mChangeOrderInfo);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());

                        // Besides being forwarded, the error message is also shown to the user as
                        // a toast.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }
}
