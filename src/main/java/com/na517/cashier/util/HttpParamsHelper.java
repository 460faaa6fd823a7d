/*
 * Wraps a request model in an MRequsetBase envelope that carries the prepay info, the action name
 * and fixed at, v and signtype fields. It signs the model, then serializes the envelope with
 * fastjson and Base64-encodes it to form the request string.
 */
package com.na517.cashier.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.bean.request.MRequsetBase;
import com.na517.cashier.util.sign.Base64Helper;

/**
 *
 * <p></p>
 * <p>@Description: http请求参数的包装类</p>
 */
public class HttpParamsHelper<M> {
    public String createHttpParamsString(M mRequestMode,JSONObject prepayinfo,String actionname){
        MRequsetBase mRequsetBase=new MRequsetBase();
        mRequsetBase.setPrepayinfo(prepayinfo);
        mRequsetBase.setA(actionname);
        mRequsetBase.setAt("2");
        mRequsetBase.setV("1.3.1-1");
        mRequsetBase.setSigntype("RSA");
        mRequsetBase.setD(mRequestMode); // 获取参数：要签名的request , request
		// 签名请求串

        SignUtils<M>
                signUtils = new SignUtils<>();
        // Only the inner model is signed, not the envelope. The signature must be set before
        // serialization so that it appears in the JSON.
        String
                afterSign = signUtils.signMode(mRequestMode);
        mRequsetBase.setSign(afterSign);
        String paramas = JSON.toJSONString(mRequsetBase);
        Log.v("out", "参数111：" + paramas);
        String encode = Base64Helper.encode(paramas.getBytes());
        Log.d("http", "paramas == " + paramas);
        return encode;
    }
}
