/*
 * Callback contract for asynchronous data requests, with three notifications: loading, a success
 * payload and an error message.
 */
package com.na517.flight.data.interfaces;

public interface FlightDataResponse<T> {
    void onLoading();

    void onSuccess(T t);

    void onError(String errorMsg);
}
