/*
 * Turns an OkHttp response into a Bitmap for Callback subclasses.
 */
package com.tools.common.network.callback;

import android.graphics.Bitmap;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import okhttp3.Response;

/**
 * Description:  OkHttp图片请求回调
 */
@Instrumented
public abstract class BitmapCallback extends Callback<Bitmap>
{

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception
    {
        // The body stream is decoded directly, so this consumes the response body and it cannot be
        // read again.
        return BitmapFactoryInstrumentation.decodeStream(response.body().byteStream());
    }

}
