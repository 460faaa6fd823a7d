/*
 * Sends JSON POST requests through OkHttpUtils and reports their progress to a ResponseCallback.
 * start and startByGateway first check connectivity, then post asynchronously, mapping OkHttp
 * callbacks to onLoading, onSuccess and onError. startByGateway also serializes a model, adds
 * gateway headers and turns gateway error bodies into specific messages. startSync blocks the
 * calling thread and uses the short timeout. The asynchronous timeouts come from getConnTime,
 * which consumes a one-shot value set by setConnTime.
 */
package com.tools.common.network.request;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.config.ParamConfig;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.builder.PostStringBuilder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.callback.StringCallback;
import com.tools.common.network.callback.StringGatewayCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.model.BaseGatewayBean;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.RequestParamsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetworkRequest {

    /**
     * One-shot timeout override set by setConnTime; 0 means there is none, and getConnTime resets
     * it to 0 after reading it once.
     */
    private static long connTime = 0;

    /**
     * 访问服务端，走后序流程
     * @param context
     * @param url
     * @param params   请求json字符串
     * @param callback
     */
    public synchronized static void start(final Context context, String url, String params, final ResponseCallback callback) {

        // With no active network the callback gets an error at once and nothing is sent; onLoading
        // is never called in that case.
        if (!NetworkRequest.isNetworkConnected()) {
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        // Only ParentActivity contexts become the request tag; any other context, including null,
        // sends the call untagged.
        if (context instanceof ParentActivity) {
            builder.tag(context);
        }
        // getConnTime is called three times in order. After setConnTime(5000), the connect timeout
        // is 5000 and the override is reset, so the read and write timeouts both get
        // ParamConfig.LONG_TIME_OUT.
        builder.mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params).build()
                .connTimeOut(getConnTime())
                .readTimeOut(getConnTime())
                .writeTimeOut(getConnTime())
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        if (callback != null) {
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are printed and reported to the analytics agent, but the caller
                        // gets the generic localized network message, not the exception text.
                        e.printStackTrace();

                        if("release".equals("release")){
                            MobclickAgent.reportError(BaseApplication.getInstance(), e);
                            MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
                        }

                        if (callback != null) {
                            callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });

    }

    /**
     * 判断网络连接是否可用
     */
    public static boolean isNetworkConnected() {
        NetworkInfo mNetworkInfo;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false; otherwise it is that network's availability
        // flag.
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Returns a pending override once and clears it, so each override applies to exactly one
     * getConnTime call; otherwise the long default is returned.
     */
    private static long getConnTime(){
        long time;
        if(connTime != 0){
            time = connTime;
            connTime = 0;
        }else{
            time = ParamConfig.LONG_TIME_OUT;
        }
        return time;
    }

    /**
     * The value affects the next getConnTime call from any request, not from one chosen request.
     */
    public static void setConnTime(long time){
        connTime = time;
    }

    /**
     * 同步请求
     * @param url
     * @param params
     */
    public static void startSync(final String url, final String params, final ResponseCallback callback) {
        // Runs on the caller's thread and blocks until a response or an IOException. It skips the
        // connectivity check and onLoading, uses SHORT_TIME_OUT for all three timeouts and leaves
        // connTime untouched.
        try {
            Response response = OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/*; charset=utf-8"))
                    .content(params).build()
                    .connTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .readTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .writeTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .execute();

            // isSuccessful means an HTTP 2xx code. Any other code reports the HTTP status message
            // as the error, and the body is not read.
            if (response.isSuccessful()) {
                String result = response.body().string();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } else {
                if (callback != null) {
                    callback.onError(new ErrorInfo(response.message()));
                }
            }
        } catch (IOException e) {
            // Network and read failures, including socket timeouts, arrive here and are reported
            // with the exception message.
            if (callback != null) {
                if (callback != null) {
                    callback.onError(new ErrorInfo(e.getMessage()));
                }
            }

            e.printStackTrace();

        }
    }

    /**
     * 网关请求
     *
     * @param requestParams 请求参数 map
     * @param requestModel 请求参数  如果是空，则不用传递
     */
    public static void startByGateway(final Context context, final String url, HashMap<String, String> requestParams, final ResponseCallback callback, Serializable requestModel, String pid, String secret, String userInfo ) {

        // Same connectivity guard as start: the callback gets an error and nothing is sent.
        if (!NetworkRequest.isNetworkConnected()) {
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        if (context instanceof ParentActivity) {
            builder.tag(context);
        }
        // With no model, an empty string is both sent as the body and passed to the header
        // builder.
        String requestModelStr = "";
        if (requestModel != null) {
            // DisableCircularReferenceDetect writes repeated object references out in full instead
            // of as fastjson reference markers.
            requestModelStr = JSON.toJSONString(requestModel, SerializerFeature.DisableCircularReferenceDetect);

            LogUtils.i("NetworkUtils", String.format("请求URL: %s \n请求内容: %s", url, requestModelStr));
        }
        // The header builder receives the exact serialized string that is also sent as the body
        // content.
        builder.mediaType(MediaType.parse("application/json; charset=utf-8")).
                headers(RequestParamsUtils.createStartByGatewayHeaders(requestParams, pid, secret, requestModelStr, userInfo))
                .content(requestModelStr)
                .build()
                .connTimeOut(getConnTime())
                .readTimeOut(getConnTime())
                .writeTimeOut(getConnTime())
                .execute(new StringGatewayCallback() {

                    // Caches the body text, because an OkHttp body can be read only once and
                    // onError needs the text after it has been consumed.
                    private String mResultStr;

                    @Override
                    public String parseNetworkResponse(Response response, int id)
                            throws IOException {
                        // On a repeat call the cached text is returned instead of reading the
                        // consumed body again; a null response or body gives an empty string and
                        // leaves mResultStr unset.
                        if (!TextUtils.isEmpty(mResultStr)) {
                            return mResultStr;
                        } else if (response == null) {
                            return "";
                        }

                        ResponseBody body = response.body();
                        if (body == null) {
                            return "";
                        }

                        mResultStr = body.string();
                        return mResultStr;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (callback != null) {
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The gateway error body comes from mResultStr. When it is null or not
                        // valid JSON, the resulting exception falls to the catch and the generic
                        // message is reported.
                        LogUtils.e("NetworkUtils", "后台出错信息: " + mResultStr);

                        try {
                            BaseGatewayBean baseGatewayBean = JSON.parseObject(mResultStr, BaseGatewayBean.class);
                            // Example: a body of {"status":504} reports the timeout message, and
                            // {"status":400,"error":"Bad Request"} reports "Bad Request". A 500
                            // whose message starts with GATEWAY_NEED_LOGIN takes the relogin path.
                            switch (baseGatewayBean.status) {
                                case 500: // 返回500错误
                                    if (!TextUtils.isEmpty(baseGatewayBean.message) && baseGatewayBean.message.startsWith("GATEWAY_NEED_LOGIN")) {// 登录失效，重新登录
                                        // 使用广播通知登录失效
                                        Intent intent = new Intent();

                                        // The action string is the app's package name, so
                                        // receivers must register for that exact action to get
                                        // this broadcast.
                                        intent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
                                        intent.putExtra("diaoXian", "10010001010");
                                        context.sendBroadcast(intent);

                                        // 返回登录失败状态
                                        callback.onError(new ErrorInfo("登录失效,请重新登录", 7, "登录失效,请重新登录"));

                                    } else if (!TextUtils.isEmpty(baseGatewayBean.message) && baseGatewayBean.message.startsWith("GATEWAY_SIGN_ERROR")) {
                                        callback.onError(new ErrorInfo("验签不通过"));
                                        // Returning here skips the stack trace and analytics
                                        // reporting at the end of onError, unlike every other
                                        // branch.
                                        return;
                                    } else if (callback != null) {
                                        callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                                    }
                                    // A 500 with any other message reports the generic network error.
                                    break;
                                case 504: //后台超时异常
                                    if (callback != null) {
                                        callback.onError(new ErrorInfo("网关调用服务超时"));
                                    }
                                    break;
                                default:
                                    if (callback != null) {
                                        // Any other status reports the body's error field as the
                                        // message, which is null if the body has none.
                                        callback.onError(new ErrorInfo(baseGatewayBean.error));
                                    }
                                    break;
                            }
                        } catch (Exception e1) {

                            // Any failure while parsing or branching, such as a missing or
                            // non-JSON body, ends in the generic localized network error.
                            if (callback != null) {
                                callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                            }
                        }

                        // The reports below concern the original OkHttp exception e, not the parse
                        // failure e1.
                        e.printStackTrace();

                        if("release".equals("release")){
                            MobclickAgent.reportError(BaseApplication.getInstance(), e);
                            MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                }, true);

    }

}
