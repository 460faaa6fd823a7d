/*
 * Holds what a request is built from and fills a Request.Builder in the constructor; subclasses
 * supply the body and method through buildRequestBody and buildRequest, which generateRequest
 * calls in that order. build wraps the request in a RequestCall, which calls generateRequest when
 * it executes.
 */
package com.tools.common.network.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description:  一次请求的内容：地址、标记、参数、请求头；子类给出请求体和方法
 */
public abstract class OkHttpRequest
{
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    /**
     * One builder per request; url, tag and headers are set here once and each generateRequest
     * call finishes it with a method.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // Checked after the fields are set but before the builder uses url, so a null url never
        // reaches OkHttp.
        if (url == null)
        {
            throw new IllegalArgumentException("url can not be null.");
        }
        builder.url(url).tag(tag);
        if (headers != null && !headers.isEmpty())
        {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
            // headers replaces all headers on the builder with the map's entries; with a null or
            // empty map the builder keeps none.
            builder.headers(headerBuilder.build());
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build()
    {
        return new RequestCall(this);
    }

    public Request generateRequest()
    {
        // The body is built first because buildRequest needs it to set the method.
        return buildRequest(buildRequestBody());
    }

    public int getId()
    {
        return id;
    }
}
