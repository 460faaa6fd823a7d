/*
 * Request with no body, sent as GET.
 */
package com.tools.common.network.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description:  GET请求
 */
public class GetRequest extends OkHttpRequest
{
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // GET carries no body, so none is built.
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // The passed body is ignored; the url, tag and headers set by the base constructor stay on
        // the shared builder.
        return builder.get().build();
    }
}
