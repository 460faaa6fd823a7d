/*
 * Repository behind the order detail flow. It covers order detail, PNR, refund detail, pay URL,
 * price validation, over-standard submission and budget occupancy. Every method reports through
 * the library ResponseCallback, not through FlightDataResponse.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.ValidFlightTicketPriceRequestNew;
import com.tools.common.network.callback.ResponseCallback;

//订单详情
public interface IFlightOrderDetailRepository {
    void reqOrderDetail(OrderDetailRequest mOrderDetailRequest, ResponseCallback currResponseCallback);
    void pollPNRCode(OrderPNRRequest requestParam, ResponseCallback currResponseCallback);
    /**
     * Needs only the order id string, unlike its neighbours, which take request objects.
     */
    void reqOrderRefundDetail(String orderId, ResponseCallback responseCallback);
    /**
     * Takes the same PayRequestParameterNew type that IFlightBusinessPay builds.
     */
    void reqGetPayUrl(PayRequestParameterNew payParams, ResponseCallback responseCallback);
    void validPrice(ValidFlightTicketPriceRequestNew validPriceRequestParams,
                    ResponseCallback responseCallback);
    void submitOverstandard(OverstandardSubmitRequest submitRequest, ResponseCallback responseCallback);
    /**
     * Takes the same AdjustOccupyMoneyReq as the create-order repository's
     * queryAdjustBudgetOccupyMoney, but answers through ResponseCallback instead.
     */
    void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq adjustOccupyMoneyReq, ResponseCallback responseCallback);
}
