/*
 * Listener for request progress: loading, raw string success, or ErrorInfo failure.
 */
package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

public interface ResponseCallback
{
    void onLoading();

    void onSuccess(String result);

    void onError(ErrorInfo error);
}
