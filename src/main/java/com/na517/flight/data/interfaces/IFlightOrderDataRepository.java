/*
 * Repository for order lists and refund order detail, both reporting through FlightDataResponse
 * callbacks.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderListRequest;

public interface IFlightOrderDataRepository {
    void getOrderList(OrderListRequest request, FlightDataResponse response);
    /**
     * Takes the same MRescheduleDetailRequest type used by the rebooking repository's
     * getReverseChangeDetail.
     */
    void getRefundOrderDetail(MRescheduleDetailRequest requestParam, FlightDataResponse response);
}
