/*
 * Builds an RSA signature of a request object. It serializes the object to JSON, turns its
 * top-level fields into key=value pairs sorted and joined by '&', and strips double quotes. It
 * then signs the bytes with a private key chosen by Instance's key version and returns the
 * signature Base64-encoded. PaySort does the sorting, and RsaHelper and Base64Helper do the key
 * parsing, signing and encoding.
 */
package com.na517.cashier.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.androidmobelcashiersdk.Instance;
import com.na517.cashier.util.sign.Base64Helper;
import com.na517.cashier.util.sign.RsaHelper;

import java.security.PrivateKey;

public class SignUtils<T> {
    public String signMode(T requestMode) {
        // A null request gives an empty string and no signature.
        if (requestMode == null)
            return "";

        String json2 = JSON.toJSONString(requestMode);
        // Drops the outer braces; the split on ',' and ':' below expects flat fields with no
        // commas or colons inside values. Example: {"b":2,"a":"x"} becomes "a"="x"&"b"=2, then
        // a=x&b=2.
        String aa = json2.substring(1, json2.length() - 1);
        String cc[] = aa.replace(":", "=").split(",");
        PaySort paySort = new PaySort(cc);
        String[] dd = paySort.sort();
        String ee = "";
        for (String c : dd) {
            ee += c + "&";
        }
        // Removes the trailing '&'. An empty object gives one empty element, so the signed text is
        // empty.
        String ff = ee.substring(0, ee.length() - 1);
        String gg = ff.replace("\"", "");
        Log.v("out", "排序后：" + gg);

        String hhAll = "<RSAKeyValue><Modulus>xjUztZMMEKZe6MERDTrKFrTYSBr8LeoQHFpi/DzcnE8OYomO87zELkAZh7PZ5KYUiiJylLe2IMabWUAs5ZpR7lYIQXXezsuLU30lLN4TUTu4L8diiPSUZ24roExYMfYHmKSGZpouCITKTgj9Kgp1XA1z7nhT4z5JQYspL/nLZ6s=</Modulus><Exponent>AQAB</Exponent><D>qZdd7i+qdBiWPprrRyGVRoZoRJHqUjLipA/mgCJnNMsj6MYAbaaHSXeJIKaPemdsTaEZ3wutpy+oPl59y9sV28/8UqkRO9nl3iQ8+ZGM6F0vTnvrSsb/8jPJLp5msdR05nysNiuWLJHBkbuAWTF4FPlzztd6yAnA/Zx/w/r47KE=</D></RSAKeyValue>";
        // Key version "1", or any value other than "2" and "3", keeps the first key; "2" and "3"
        // use the second key.
        if ("1".equals(Instance.getInstance().getKeyVersion())) {
            Log.i("e","SignUtils");
        } else if ("2".equals(Instance.getInstance().getKeyVersion())) {
            hhAll = "<RSAKeyValue><Modulus>zrPmBpa1uNddy8xr4Uoo3bidbFi5uflArSgje7SBOBsSeO4ZKr0ROzatfNKnF1xAAeeTpDl02zSy1tBcJoZ741ZLATp7HXHDvlgNCl49fvIUQGoawIKWqg9hoAOYSa4JXmsFg8jsvyNygRUaKmHTggge3LziJTAPHId1Dmgd1Fc=</Modulus><Exponent>AQAB</Exponent><D>G0w40Z/vqdSPZ428pYkUsotiBuAEzyGyv+twHDMvaYhxvRS8sB89+lLzQGvVc0lUjqvVnLeVzik8gRANS20xSQzaI5aoan6tn0es+sJ9mDeZK7uWWMVHJBRx6riV83vaKgZ++wHuyU+uH7ayhK/rZYZpBPA/Q5bmOJyzLNrrfWk=</D></RSAKeyValue>";
        } else if ("3".equals(Instance.getInstance().getKeyVersion())) {
            hhAll = "<RSAKeyValue><Modulus>zrPmBpa1uNddy8xr4Uoo3bidbFi5uflArSgje7SBOBsSeO4ZKr0ROzatfNKnF1xAAeeTpDl02zSy1tBcJoZ741ZLATp7HXHDvlgNCl49fvIUQGoawIKWqg9hoAOYSa4JXmsFg8jsvyNygRUaKmHTggge3LziJTAPHId1Dmgd1Fc=</Modulus><Exponent>AQAB</Exponent><D>G0w40Z/vqdSPZ428pYkUsotiBuAEzyGyv+twHDMvaYhxvRS8sB89+lLzQGvVc0lUjqvVnLeVzik8gRANS20xSQzaI5aoan6tn0es+sJ9mDeZK7uWWMVHJBRx6riV83vaKgZ++wHuyU+uH7ayhK/rZYZpBPA/Q5bmOJyzLNrrfWk=</D></RSAKeyValue>";
        }

        PrivateKey prikey = RsaHelper.decodePrivateKeyFromXml(hhAll);
        byte[] temp =  RsaHelper.signData(gg.getBytes(), prikey);
        String encode =  Base64Helper.encode(temp);
        Log.v("out", encode);
        return encode;
    }
}
