/*
 * Callback receiving a typed result on success or an error description.
 */
package com.na517.hotel.callback;

public interface HotelDataResponse<T> {

    void onSuccess(T t);

    void onError(String des);
}
