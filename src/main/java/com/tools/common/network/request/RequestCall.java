/*
 * Turns an OkHttpRequest into an OkHttp Call and runs it, either asynchronously through
 * OkHttpUtils with a Callback or synchronously, returning the Response. Per-call read, write and
 * connect timeouts are stored first and applied when the call is generated. request and call are
 * filled only by execute, so getCall returns null until one of the execute methods has run.
 */
package com.tools.common.network.request;

import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:  一次可执行的请求，可设各自的超时（毫秒），同步 execute() 或异步 execute(callback)
 */
public class RequestCall
{
    private OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    /**
     * Zero means unset; only positive values change the client used for this call.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut)
    {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut)
    {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut)
    {
        this.connTimeOut = connTimeOut;
        return this;
    }

    private Call generateCall()
    {
        request = okHttpRequest.generateRequest();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // With no positive timeout the shared client is used as is, keeping its own timeouts.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0)
        {
            // newBuilder shares the shared client's dispatcher and connection pool, so cancelTag
            // still finds these calls; unset timeouts here become DEFAULT_MILLISECONDS. Example:
            // only readTimeOut(30000) gives read 30000 ms, write 10000 ms, connect 10000 ms.
            client = client.newBuilder()
                    .readTimeout(readTimeOut > 0 ? readTimeOut : OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut > 0 ? writeTimeOut : OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .connectTimeout(connTimeOut > 0 ? connTimeOut : OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .build();
        }
        // Kept in the field because OkHttpUtils.execute reads it back through getCall.
        call = client.newCall(request);
        return call;
    }

    public void execute(Callback callback)
    {
        execute(callback, false);
    }

    /**
     * @param parseErrorBody when true, a reply with an error status is handed to
     *                       parseNetworkResponse before onError, so the callback can keep its body
     */
    public void execute(Callback callback, boolean parseErrorBody)
    {
        // Must run before OkHttpUtils.execute, which enqueues the Call stored here; each execute
        // builds a fresh Request and Call.
        generateCall();
        if (callback != null)
        {
            // onBefore runs on the calling thread before the call is enqueued, so it sees the
            // request before it is sent.
            callback.onBefore(request, okHttpRequest.getId());
        }
        OkHttpUtils.getInstance().execute(this, callback, parseErrorBody);
    }

    public Response execute() throws IOException
    {
        generateCall();
        // Blocks the calling thread; the caller owns the Response and must close it.
        return call.execute();
    }

    public Call getCall()
    {
        return call;
    }

    public OkHttpRequest getOkHttpRequest()
    {
        return okHttpRequest;
    }
}
