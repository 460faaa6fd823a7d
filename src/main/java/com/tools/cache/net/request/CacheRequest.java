/*
 * Posts a signed request envelope through NetworkRequest.startSync and unwraps the reply for an
 * IDispatchResponse. A reply counts as successful only when its success flag is true and it
 * carries data. That data is Base64-decoded and uncompressed, and the plain text goes to
 * onSuccess. A rejected reply, a decode error and a transport error all reach onFail with the same
 * message, so callers cannot tell them apart.
 */
package com.tools.cache.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.cache.net.callback.IDispatchResponse;
import com.tools.cache.util.ZipUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.Base64Utils;
import com.tools.common.util.LogUtils;

import java.io.IOException;

public class CacheRequest {

    /**
     * baseReqParam is the already serialised JSON envelope, sent as is to urlPath.
     */
    public void sendRequest(String urlPath, String baseReqParam, final IDispatchResponse dispatchInterface) {
        NetworkRequest.startSync(urlPath, baseReqParam, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String responseResult) {
                JSONObject jsonObject = JSON.parseObject(responseResult);
                if (jsonObject.getBoolean("success")) {
                    // When success is true but data is null, neither callback runs, so the caller
                    // gets no answer for that request.
                    if (jsonObject.getString("data") != null) {
                        try {
                            LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", String.format("解密后Cache成功返回值: %s", ZipUtils.uncompress(Base64Utils.decode(jsonObject.getString("data")))));
                            // The payload is decoded and uncompressed once for the log and again
                            // for the callback. An IOException in either step calls onFail
                            // instead.
                            dispatchInterface.onSuccess(ZipUtils.uncompress(Base64Utils.decode(jsonObject.getString("data"))));
                        } catch (IOException e) {
                            LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", String.format("Cache返回数据失败: %s", "数据获取中失败"));
                            dispatchInterface.onFail("数据处理错误");
                            e.printStackTrace();
                        }
                    }
                } else {
                    LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", String.format("Cache返回数据失败: %s", "数据获取中失败"));
                    dispatchInterface.onFail("数据处理错误");
                }
            }

            // Transport errors are reported the same way as a rejected reply.
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", String.format("Cache返回数据失败: %s", "数据获取中失败"));
                dispatchInterface.onFail("数据处理错误");
            }

        });
    }
}
