/*
 * Builders implementing this accept request parameters, either a whole map or one key and value.
 */
package com.tools.common.network.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
