/*
 * Travel-standard repository. It looks up standards through FlightDataResponse and judges a ticket
 * against them through ResponseCallback.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.StandardInfoRequest;
import com.tools.common.network.callback.ResponseCallback;

public interface IFlightTravelStandardRepository {

    // 查询差旅标准
    void queryTravelStandards(StandardInfoRequest standardInfoRequest, FlightDataResponse fetchStandardResultCallback);
    // 判断是否符合差旅标准
    void JudgingStandardTravel(JudgeAirTicketStandardRequestVo requestVo, ResponseCallback responseCallback);
}
