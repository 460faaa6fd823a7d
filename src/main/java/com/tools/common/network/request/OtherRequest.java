/*
 * Builds requests with a caller-chosen method and an optional body given either as a ready
 * RequestBody or as text.
 */
package com.tools.common.network.request;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Description:  其他方法的请求（HEAD、PUT、DELETE、PATCH），请求体取 requestBody，否则取 content
 */
public class OtherRequest extends OkHttpRequest
{
    /**
     * Used for text content when no RequestBody was given.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // Only methods that require a body fail here: PUT with neither body nor content throws,
        // while DELETE or HEAD with neither goes on with no body.
        if (requestBody == null && TextUtils.isEmpty(content) && HttpMethod.requiresRequestBody(method))
        {
            throw new IllegalArgumentException("requestBody and content can not be null in method:" + method);
        }
        // A ready requestBody wins over content; content alone is wrapped as text/plain UTF-8,
        // e.g. PUT with content "x" sends the body "x".
        if (requestBody == null && !TextUtils.isEmpty(content))
        {
            // Stored in the field, so later calls reuse the same body.
            requestBody = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // OkHttp's Request.Builder.method rejects a body for methods that do not permit one, such
        // as GET or HEAD, so content given with them fails here.
        return builder.method(method, requestBody).build();
    }
}
