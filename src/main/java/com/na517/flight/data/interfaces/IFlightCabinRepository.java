/*
 * Repository for cabin lists. It takes a QuerySeatClassParamVo and reports through
 * FlightDataResponse callbacks.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.QuerySeatClassParamVo;

public interface IFlightCabinRepository {
    void reqFlightCabinList(QuerySeatClassParamVo querySeatClassParamVo, FlightDataResponse flightDataResponse);

}
