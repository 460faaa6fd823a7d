package com.na517.cashier.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.androidmobelcashiersdk.Instance;
import com.na517.cashier.util.crypt.Base64Helper;
import com.na517.cashier.util.sign.RsaHelper;

import java.security.PrivateKey;

public class SignUtils<T> {
    public String signMode(T requestMode) {
        if (requestMode == null)
            return "";

        String json2 = JSON.toJSONString(requestMode);
        String aa = json2.substring(1, json2.length() - 1);
        String cc[] = aa.replace(":", "=").split(",");
        PaySort paySort = new PaySort(cc);
        String[] dd = paySort.sort();
        String ee = "";
        for (String c : dd) {
            ee += c + "&";
        }
        String ff = ee.substring(0, ee.length() - 1);
        String gg = ff.replace("\"", "");
        Log.v("out", "排序后：" + gg);

        String hhAll = "<RSAKeyValue>YOUR_RSA_PRIVATE_KEY_V1</RSAKeyValue>";
        if ("1".equals(Instance.getInstance().getKeyVersion())) {
            Log.i("e","SignUtils");
        } else if ("2".equals(Instance.getInstance().getKeyVersion())) {
            hhAll = "<RSAKeyValue>YOUR_RSA_PRIVATE_KEY_V2</RSAKeyValue>";
        } else if ("3".equals(Instance.getInstance().getKeyVersion())) {
            hhAll = "<RSAKeyValue>YOUR_RSA_PRIVATE_KEY_V2</RSAKeyValue>";
        }

        PrivateKey prikey = RsaHelper.decodePrivateKeyFromXml(hhAll);
        byte[] temp =  RsaHelper.signData(gg.getBytes(), prikey);
        String encode =  Base64Helper.encode(temp);
        Log.v("out", encode);
        return encode;
    }
}
