/*
 * Repository for rebooking data. It fetches change details and change rules, and cancels change
 * orders or whole orders. Each call reports back through a FlightDataResponse rather than
 * returning a value.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;

//改签数据
public interface IFlightChangeRuleRepository {
    void getReverseChangeDetail(MRescheduleDetailRequest request, FlightDataResponse dataResponse);

    /**
     * Takes the chosen cabin and flight plus a prebuilt RescheduleRuleRequestParameter. The
     * callback comes third, before the request, unlike the other methods here where it comes last.
     */
    void getPositiveReturnChangeRules(CabinInfoVo cabinInfo, FlightInfo mCurrSelectedFlight,
                                      FlightDataResponse currDataResponse,
                                      RescheduleRuleRequestParameter request);

    /**
     * 取消改签订单
     */
    void cancelChangeOrder(OrderDetailRequest orderDetailRequest, FlightDataResponse resultResponse);

    /**
     * 取消订单
     * @param orderId 订单Id
     */
    void cancelOrder(String orderId,FlightDataResponse flightDataResponse);

}
