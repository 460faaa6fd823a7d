/*
 * Sends flight-order requests for detail, payment, over-standard approval, budget adjustment,
 * price validation and PNR booking. Every method hands its caller's ResponseCallback straight to
 * NetWorkUtils, so parsing and error handling stay with the caller. Most calls use startByGateway
 * with the flight root path, a service name, a null argument, an endpoint, the request body and
 * the current user request. reqOrderRefundDetail instead uses NetWorkUtils.start with a method
 * name and no user request.
 */
package com.na517.flight.data.impl;

import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IFlightOrderDetailRepository;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.ValidFlightTicketPriceRequestNew;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

public class FlightListOrderDetailRepository implements IFlightOrderDetailRepository {

    @Override
    public void reqOrderDetail(OrderDetailRequest orderDetailRequest, ResponseCallback flightDataResponse) {

        // "TICKETSALETRADEINTEGRATION" names the gateway service, and the string after the null is
        // the endpoint within it.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "TICKETSALETRADEINTEGRATION", null, "jppubapi/positive/queryAirTicketDetail"
                , orderDetailRequest, UserRequestUtil.getUserRequest(), flightDataResponse);
    }

    @Override
    public void reqOrderRefundDetail(String orderId,final ResponseCallback response) {
        // Only the order id comes from the caller. The TMC, company and user numbers are read from
        // FlightAccountInfo.getAccountInfo() at call time, so the request reflects whichever
        // account is current then.
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderId;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        // InvokeSource is fixed at 1 for every call made from here.
        params.InvokeSource = 1;
        // This call goes through start rather than the gateway and sends no user request, with
        // "QueryChangeTicketDetail" as the remote method name.
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "QueryChangeTicketDetail", params, response);
    }

    @Override
    public void reqGetPayUrl(PayRequestParameterNew orderDetailRequest, ResponseCallback response) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/orderPay", orderDetailRequest, UserRequestUtil.getUserRequest(), response);
    }

    @Override
    public void submitOverstandard(OverstandardSubmitRequest overstandardSubmitRequest, ResponseCallback response) {
        // This uses the same gateway service as the order calls, but the endpoint is a plain
        // action name rather than a path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION"
                , null, "Submit_Change_OverStandard_Approval", overstandardSubmitRequest, UserRequestUtil.getUserRequest(), response);
    }

    @Override
    public void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq adjustOccupyMoneyReq, ResponseCallback response) {
        // Budget adjustment is the only call here routed to the product query service instead of
        // the trade integration service.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "CLAIRTICKETPRODUCTQUERYSERVICE",
                null,
                "cLBudgetIntegrationServiceApi/adjustBudgetOccupyMoney",
                adjustOccupyMoneyReq,
                UserRequestUtil.getUserRequest(),
                response);
    }

    @Override
    public void validPrice(ValidFlightTicketPriceRequestNew object, ResponseCallback responseCallback) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "TICKETSALETRADEINTEGRATION", null, "publicAPI/validatePrice", object,
                UserRequestUtil.getUserRequest(), responseCallback);
    }

    @Override
    public void pollPNRCode(OrderPNRRequest orderPNRRequest, ResponseCallback responseCallback) {
        // Each call sends one PNR request, and any repetition belongs to the caller.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "TICKETSALETRADEINTEGRATION"
                , null, "jppubapi/positive/bookingAirTicketPnr", orderPNRRequest,
                UserRequestUtil.getUserRequest(), responseCallback);
    }
}
