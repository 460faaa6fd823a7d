/*
 * Base class for the typed callbacks that OkHttpUtils.execute drives: validateReponse decides
 * whether the reply is parsed, parseNetworkResponse turns it into T, and then exactly one of
 * onResponse or onError runs, always followed by onAfter.
 */
package com.tools.common.network.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:  OkHttp请求回调基类
 * onBefore runs on the calling thread; parseNetworkResponse and inProgress on the network thread;
 * onResponse, onError and onAfter on the main thread.
 */
public abstract class Callback<T>
{
    public void onBefore(Request request, int id)
    {
    }

    public void onAfter(int id)
    {
    }

    /**
     * Download progress, from 0 to 1.
     */
    public void inProgress(float progress, long total, int id)
    {
    }

    /**
     * Only 2xx replies are parsed; any other status goes to onError.
     */
    public boolean validateReponse(Response response, int id)
    {
        // isSuccessful is true for codes 200 to 299; override to accept other codes.
        return response.isSuccessful();
    }

    /**
     * Exceptions thrown here are caught by OkHttpUtils.execute and reported through onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
