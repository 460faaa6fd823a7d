/*
 * Builds a POST request whose body is a string.
 */
package com.tools.common.network.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description:  POST一个字符串（默认 text/plain）
 */
public class PostStringRequest extends OkHttpRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id)
    {
        super(url, tag, params, headers, id);
        // A null content becomes "", so the request is still a POST, with an empty body.
        this.content = content == null ? "" : content;
        // A null media type falls back to text/plain UTF-8.
        this.mediaType = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // The content is encoded in the media type's charset.
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.post(requestBody).build();
    }
}
