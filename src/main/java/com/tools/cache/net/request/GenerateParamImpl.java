/*
 * Builds the BaseReqParam envelope for a method. The JSON parameter string is compressed and
 * Base64-encoded into data, and sign is the MD5 of data followed by a fixed key. For that reason
 * data must be set before sign.
 */
package com.tools.cache.net.request;

import android.content.Context;

import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.util.PhoneUtil;
import com.tools.cache.util.ZipUtils;
import com.tools.common.util.Base64Utils;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.PackageUtils;

import java.io.IOException;

/**
 * 生成请求参数并签名
 */
public class GenerateParamImpl implements IGenerateBaseParam {

    @Override
    public BaseReqParam generateParam(Context context, String method, String param) {
        BaseReqParam baseReqParam = new BaseReqParam();
        // Tablets report client type 2 and all other devices report 1.
        baseReqParam.clienttype = PhoneUtil.isTabletDevice(context) ? 2 : 1;

        try {
            baseReqParam.data = Base64Utils.encode(ZipUtils.compress(param));
        } catch (IOException e) {
            // If compression fails, the envelope is still built, with empty data signed the same
            // way.
            baseReqParam.data = "";
        }
        baseReqParam.mcode = DeviceUtil.getDeviceUniqueID(context);
        baseReqParam.pid = "YOUR_APP_KEY";
        // The numeric version code is sent as text, not the version name used for busiVersion.
        baseReqParam.version = "" + PackageUtils.getVersionCode(context);
        baseReqParam.method = method;
        baseReqParam.sign = Md5Sign.md5(baseReqParam.data + "YOUR_SIGN_KEY");
        LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", String.format("Cache请求参数 无加密: %s", param));
        return baseReqParam;
    }
}
