/*
 * Generic async callback that reports a loading notice, a typed result, or an ErrorInfo.
 */
package com.na517.selectpassenger.presenter.callback;

import com.tools.common.network.exception.ErrorInfo;

public interface ContactsCallback<T>{

    void onLoading();

    void onSuccess(T t);

    void onError(ErrorInfo error);

}
