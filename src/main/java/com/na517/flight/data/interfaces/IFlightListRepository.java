/*
 * Repository that loads the flight list for a QueryFlightParamVo and reports through
 * FlightDataResponse.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.QueryFlightParamVo;

public interface IFlightListRepository {
    void reqFlightListDataFormNet(QueryFlightParamVo request, FlightDataResponse response);
}
