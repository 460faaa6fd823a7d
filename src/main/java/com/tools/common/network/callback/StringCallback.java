/*
 * Reads the whole reply body as one string for onResponse.
 */
package com.tools.common.network.callback;

import okhttp3.Response;

/**
 * Description:  OkHttp字符串请求回调
 */
public abstract class StringCallback extends Callback<String>
{
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception
    {
        // Reads the full body into memory; it suits small text replies.
        return response.body().string();
    }
}
