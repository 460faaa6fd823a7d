/*
 * Wraps any payload with the client type, app version, and the current account's company, TMC and
 * user numbers before a flight query is sent.
 */
package com.na517.flight.data.req;

import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.io.Serializable;

public class FlightQueryRequest<T> implements Serializable {
    /**
     * 客户端类型 1:android
     */
    public int clientType = 1;
    public int versionCode;
    public UserInfoVo userInfo;
    public T data;


    /**
     * Builds the wrapper in one step: it stores data, copies three ids from
     * FlightAccountInfo.getAccountInfo() into a new UserInfoVo, and reads versionCode from the
     * installed package. A null account would throw at the first copy. The return type is raw.
     */
    public static <T> FlightQueryRequest createFlightQueryRequest(T data) {
        FlightQueryRequest<T> flightQueryRequest = new FlightQueryRequest<T>();
        flightQueryRequest.data = data;
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        flightQueryRequest.userInfo = new UserInfoVo();
        flightQueryRequest.userInfo.companyNo=accountInfo.companyNo;
        flightQueryRequest.userInfo.tmcNo=accountInfo.tmcNo;
        flightQueryRequest.userInfo.userNo=accountInfo.userNo;
        flightQueryRequest.versionCode = PackageUtils.getVersionCode(BaseApplication.getInstance());
        return flightQueryRequest;
    }
}
