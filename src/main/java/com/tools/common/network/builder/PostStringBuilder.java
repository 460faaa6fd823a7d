/*
 * Builds a POST RequestCall whose body is a string.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.PostStringRequest;
import com.tools.common.network.request.RequestCall;

import okhttp3.MediaType;

/**
 * Description:  POST字符串请求构造器
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder>
{
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content)
    {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build()
    {
        // Null content or media type is allowed here; PostStringRequest turns them into an empty
        // body and text/plain UTF-8.
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
