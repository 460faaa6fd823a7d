/*
 * Callback through which train order data requests report an error, a result or a loading state.
 */
package com.na517.railway.callback;

public interface TrainOrderDataResponse<T> {

    void onError(String errorMsg);

    void onSuccess(T t);

    void onLoading();
}
