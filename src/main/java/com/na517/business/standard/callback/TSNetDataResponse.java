/*
 * Generic network callback that gives a typed value on success, or an error message.
 */
package com.na517.business.standard.callback;

public interface TSNetDataResponse<T> {
    void onSuccess(T t);

    void onError(String errorMsg);
}
