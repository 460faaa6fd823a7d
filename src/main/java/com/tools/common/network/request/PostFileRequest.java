/*
 * Builds a POST request whose body is the contents of a file.
 */
package com.tools.common.network.request;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description:  POST一个文件作请求体（默认 application/octet-stream）
 */
public class PostFileRequest extends OkHttpRequest
{
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private File file;
    private MediaType mediaType;

    public PostFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, File file, MediaType mediaType, int id)
    {
        super(url, tag, params, headers, id);
        this.file = file;
        // A null media type falls back to application/octet-stream.
        this.mediaType = mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
        // Checked after super, so a null url is reported before a null file.
        if (this.file == null)
        {
            throw new IllegalArgumentException("the file can not be null !");
        }
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // OkHttp reads the file when the request body is written, not at this point.
        return RequestBody.create(mediaType, file);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // The builder already holds url, tag and headers from the base constructor.
        return builder.post(requestBody).build();
    }
}
