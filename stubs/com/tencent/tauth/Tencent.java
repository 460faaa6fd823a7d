// Stand-in for the QQ SDK (com.tencent.tauth.Tencent and the QQ app behind it). One stand-in account is signed in:
// login answers on the main thread with openid "standin_" + app id and an access token, so the app goes on to its
// own server; a share to QQ or Qzone answers sent. Answers come straight to the listener, so there is nothing left
// for onActivityResultData to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.utils.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext());
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        // Only shows that login ran here, where the QQ SDK also checks that the token has not
        // expired.
        return accessToken != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", "standin_" + appId);
            answer.put("access_token", "token_" + appId);
            answer.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        accessToken = "token_" + appId;
        answer(listener, answer);
        return 0;
    }

    /**
     * The bundle is not read here, and the listener never gets onError or onCancel.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answer(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
