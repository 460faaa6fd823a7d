/*
 * Generic callback pair: onSuccess takes the parsed result, and onError takes a message string.
 */
package com.lanvedor.data.interfaces;

public interface FlightApplicateResponse<T> {
    public void onSuccess(T t);

    public void onError(String error);
}
