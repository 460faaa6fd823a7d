/*
 * Builds a GET RequestCall from the url, tag, headers and id set on the builder.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.GetRequest;
import com.tools.common.network.request.RequestCall;

/**
 * Description:  GET请求构造器
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder>
{
    @Override
    public RequestCall build()
    {
        return new GetRequest(url, tag, params, headers, id).build();
    }
}
