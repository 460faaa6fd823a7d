/*
 * Builds a POST RequestCall whose body is a file.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.PostFileRequest;
import com.tools.common.network.request.RequestCall;

import java.io.File;

/**
 * Description:  POST文件请求构造器
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder>
{
    private File file;

    public PostFileBuilder file(File file)
    {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build()
    {
        // A null media type is passed, so PostFileRequest falls back to application/octet-stream;
        // a null file makes that constructor throw.
        return new PostFileRequest(url, tag, params, headers, file, null, id).build();
    }
}
