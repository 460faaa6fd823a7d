/*
 * Holds the fields shared by every request builder, and its fluent setters return the subclass
 * type T so chained calls keep the concrete builder.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import java.util.Map;

/**
 * Description:  请求构造器基类：地址、标记、请求头、参数、编号
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url)
    {
        this.url = url;
        // Unchecked cast; it holds because each subclass passes itself as T.
        return (T) this;
    }

    public T tag(Object tag)
    {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers)
    {
        // The map is kept as given, not copied, until build reads it.
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();
}
