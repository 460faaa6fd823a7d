/*
 * Generic callback that receives either a typed result or an error message string.
 */
package com.na517.costcenter.callback;

/**
 * Description: 数据请求回调
 */

public interface CCDataResponse<T> {
    void onSuccess(T result);

    void onError(String result);
}
