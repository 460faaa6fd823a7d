/*
 * Reuses the GET builder's url, tag, params, headers and id, and sends them as a bodiless HEAD
 * request.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.OtherRequest;
import com.tools.common.network.request.RequestCall;

/**
 * Description:
 *   HEAD请求
 */
public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag,  params,  headers, id).build();
    }
}
