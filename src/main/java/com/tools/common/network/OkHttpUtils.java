/*
 * Holds one process-wide OkHttpClient and runs enqueued calls on it, delivering outcomes through a
 * main-thread Handler. Builders from get, postString and postFile produce a RequestCall;
 * RequestCall.execute calls back into execute here, which parses the reply on OkHttp's thread
 * through the Callback and posts onResponse or onError followed by onAfter to the main thread. An
 * interceptor can redirect every request to another host and port read from a system property at
 * send time. cancelTag walks the dispatcher's queued and running calls.
 */
package com.tools.common.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tools.common.network.builder.GetBuilder;
import com.tools.common.network.builder.PostFileBuilder;
import com.tools.common.network.builder.PostStringBuilder;
import com.tools.common.network.callback.Callback;
import com.tools.common.network.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:  OkHttp请求入口：一个共用的 OkHttpClient，回调在主线程执行
 */
public class OkHttpUtils
{
    /**
     * Ten seconds, used by RequestCall for any timeout it overrides without a value of its own.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;

    /**
     * The one server setting: "host:port". When set, every request goes to that host and port
     * over plain http, keeping its path and query; unset, the request's own URL stands.
     */
    public static final String SERVER_PROPERTY = "trip.server";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpUtils()
    {
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor()
                {
                    @Override
                    public Response intercept(Chain chain) throws IOException
                    {
                        Request request = chain.request();
                        // The property is read on every request, so setting or clearing it takes
                        // effect on the next call without rebuilding the client.
                        String server = System.getProperty(SERVER_PROPERTY);
                        if (!TextUtils.isEmpty(server))
                        {
                            // Parsed with an http prefix to split host and port; with no port
                            // given, HttpUrl uses 80, so "host" alone sends to port 80.
                            HttpUrl target = HttpUrl.parse("http://" + server);
                            HttpUrl url = request.url().newBuilder().scheme("http")
                                    .host(target.host()).port(target.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // Bound to the main looper, so every posted callback runs on the UI thread whatever thread
        // posts it.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance()
    {
        // The first check avoids locking once the instance exists; the second, under the lock,
        // stops two racing threads from both creating one.
        if (mInstance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (mInstance == null)
                {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public Handler getDelivery()
    {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static PostStringBuilder postString()
    {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile()
    {
        return new PostFileBuilder();
    }

    /**
     * Sends the call on OkHttp's threads; the reply is parsed there and handed to the callback on
     * the main thread.
     */
    public void execute(final RequestCall requestCall, final Callback callback, final boolean parseErrorBody)
    {
        // The id is read once and passed to every callback of this call so a shared Callback can
        // tell calls apart.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    // A call cancelled after its reply arrived is still reported as a failure,
                    // never as a success.
                    if (call.isCanceled())
                    {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // Without a callback the reply is ignored, but the finally block still closes
                    // its body.
                    if (callback == null)
                    {
                        return;
                    }
                    if (!callback.validateReponse(response, id))
                    {
                        if (parseErrorBody)
                        {
                            // The error body is parsed only for its effect on the callback; its
                            // result is discarded and the call still ends in onError.
                            callback.parseNetworkResponse(response, id);
                        }
                        // The message carries the status, e.g. a 404 reply gives "request failed ,
                        // reponse's code is : 404".
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e)
                {
                    sendFailResultCallback(call, e, callback, id);
                } finally
                {
                    // Runs on every path, including the early returns, so the connection is
                    // released once parsing is done.
                    if (response.body() != null)
                    {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id)
    {
        // Without a callback there is nothing to report, so nothing is posted.
        if (callback == null)
        {
            return;
        }
        mDelivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                // onAfter always follows onError in the same posted runnable, so it runs once per
                // call on either path.
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id)
    {
        mDelivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                // No null check is needed here because execute returned earlier for a null
                // callback.
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Cancels the queued and running calls whose request carries this tag.
     */
    public void cancelTag(Object tag)
    {
        // Both lists are checked because a call may still be waiting in the dispatcher or already
        // running; tag must be non-null since equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
    }
}
