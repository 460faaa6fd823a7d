/*
 * Sends business requests in three wire formats and turns each reply into a plain string for a
 * ResponseCallback. The envelope path builds a signed body in createParams and wraps the caller's
 * callback in ResultCallback, which unzips the reply before deciding success or error. The gateway
 * path hands the callback to NetworkRequest as is, so no envelope is opened. The cashier path
 * decides success from the reply's err field in an inline callback. All methods are static and
 * share no state beyond the default app id and sign key.
 */
package com.tools.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.net.request.GenerateParamImpl;
import com.tools.cache.util.ZipUtils;
import com.tools.common.BaseApplication;
import com.tools.common.model.BaseCashierResponse;
import com.tools.common.model.BaseResultModel;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.Base64Utils;
import com.tools.common.util.Md5Sign;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Description:  业务请求入口
 * start: the request bean goes out in the platform envelope (BaseReqParam: method, data =
 * BASE64(GZIP(json)), sign = MD5(data + key)) to rootUrl + "?" + action; the reply envelope
 * (BaseResultModel, data = BASE64(GZIP(json))) is opened and its data handed to onSuccess, or its
 * message, code and data to onError.
 * startByGateway: plain JSON to rootUrl + "/" + path with signed headers (NetworkRequest).
 * startForCashier: the cashier's encoded body as it is; the reply's "d" goes to onSuccess when
 * "err" is 0 or empty, else err_msg to onError.
 * The callbacks run on the main thread, except startSynch's, which run on the calling thread.
 */
public class NetWorkUtils {

    /**
     * Default app id and sign key, used by the five-argument start and by startSynch.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static void start(Context context, String rootUrl, String action, Object param, ResponseCallback callback) {
        start(context, rootUrl, action, param, callback, APP_KEY, SIGN_KEY);
    }

    public static void start(Context context, String rootUrl, String action, Object param, ResponseCallback callback,
                             String appId, String appSecret) {
        // The action is appended as the whole query string: rootUrl R and action A give R?A; it
        // also goes into the envelope through createParams.
        NetworkRequest.start(context, rootUrl + "?" + action, createParams(context, action, param, appId, appSecret),
                new ResultCallback(callback));
    }

    /**
     * 同步请求，回调在调用线程
     */
    public static void startSynch(String rootUrl, String action, Object param, ResponseCallback callback) {
        // Uses the application context, so it can be called where no activity is at hand.
        Context context = BaseApplication.getInstance();
        NetworkRequest.startSync(rootUrl + "?" + action, createParams(context, action, param, APP_KEY, SIGN_KEY),
                new ResultCallback(callback));
    }

    /**
     * 网关请求
     */
    public static void startByGateway(Context context, String rootUrl, String pid, String secret, String path,
                                      Serializable requestModel, String userInfo, ResponseCallback callback) {
        // An empty header map is passed; the callback is not wrapped in ResultCallback, so it
        // receives the gateway reply without envelope decoding.
        NetworkRequest.startByGateway(context, rootUrl + "/" + path, new HashMap<String, String>(), callback,
                requestModel, pid, secret, userInfo);
    }

    /**
     * 收银台请求
     */
    public static void startForCashier(Context context, String url, String params, final ResponseCallback callback) {
        // callback is used without null checks in every branch, so it must be non-null.
        NetworkRequest.start(context, url, params, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                BaseCashierResponse response = JSON.parseObject(result, BaseCashierResponse.class);
                // Both a missing err and "0" count as success; any other value, such as "1", goes
                // to onError with err_msg as the message.
                if (TextUtils.isEmpty(response.err) || "0".equals(response.err)) {
                    callback.onSuccess(response.d);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo(response.err_msg);
                    // d goes into both data and detailData, so error handlers can read the payload
                    // from either field.
                    errorInfo.data = response.d;
                    errorInfo.detailData = response.d;
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The connect timeout of the next request only.
     */
    public static void setConnectTimeOut(long time) {
        NetworkRequest.setConnTime(time);
    }

    public static void cancelRequestByTag(Object tag) {
        // Cancels only calls on OkHttpUtils' shared client whose request tag equals tag.
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    private static String createParams(Context context, String action, Object param, String appId, String appSecret) {
        // The bean is serialized to JSON first; generateParam then builds the envelope for action
        // around that JSON.
        BaseReqParam reqParam = new GenerateParamImpl().generateParam(context, action, JSON.toJSONString(param));
        // pid and sign are set after generateParam, so they replace whatever it put there; the
        // sign is computed from the final data, and changing data afterwards would invalidate it.
        reqParam.pid = appId;
        reqParam.sign = Md5Sign.md5(reqParam.data + appSecret);
        return JSON.toJSONString(reqParam);
    }

    /**
     * Opens the reply envelope.
     */
    private static class ResultCallback implements ResponseCallback {

        /**
         * May be null; every method then drops the event, and onSuccess returns before parsing.
         */
        private final ResponseCallback mCallback;

        ResultCallback(ResponseCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onLoading() {
            if (mCallback != null) {
                mCallback.onLoading();
            }
        }

        @Override
        public void onSuccess(String result) {
            if (mCallback == null) {
                return;
            }
            BaseResultModel resultModel = JSON.parseObject(result, BaseResultModel.class);
            String data;
            try {
                // An empty or null data is passed through untouched, so onSuccess may receive null
                // or ""; anything else is Base64-decoded and then decompressed.
                data = TextUtils.isEmpty(resultModel.data) ? resultModel.data
                        : ZipUtils.uncompress(Base64Utils.decode(resultModel.data));
            } catch (IOException e) {
                // Decoding runs before success is checked, so a failed reply whose data cannot be
                // decoded reports the decode error instead of the server's message.
                mCallback.onError(new ErrorInfo(e.getMessage(), e));
                return;
            }
            if (resultModel.success) {
                mCallback.onSuccess(data);
            } else {
                // The decoded payload goes both into the ErrorInfo constructor and into
                // detailData, next to the server's message and code.
                ErrorInfo errorInfo = new ErrorInfo(resultModel.message, resultModel.code, data);
                errorInfo.detailData = data;
                mCallback.onError(errorInfo);
            }
        }

        @Override
        public void onError(ErrorInfo error) {
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }
    }
}
