// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory and the WeChat app behind it). One stand-in
// account is signed in: a sign-in answers ERR_OK with the code "standin_" + app id, a share answers sent (ERR_OK), a
// payment answers unpaid (ERR_USER_CANCEL). As WeChat does, the answer comes back by starting the app's
// <package>.wxapi.WXEntryActivity (WXPayEntryActivity for payments), whose handleIntent reads it.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String KEY_TYPE = "standin_wx_type";
    private static final String KEY_ERR = "standin_wx_err";
    private static final String KEY_CODE = "standin_wx_code";
    private static final String KEY_STATE = "standin_wx_state";
    private static final String KEY_TRANSACTION = "standin_wx_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, where the WeChat SDK uses it to have WeChat's own app
     * signature checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, whether or not WeChat is on the device, where the SDK checks for
            // it.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            answer.putExtra(KEY_TRANSACTION, req.transaction);
            String entry = ".wxapi.WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                answer.putExtra(KEY_TYPE, "auth");
                answer.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(KEY_CODE, "standin_" + appId);
                answer.putExtra(KEY_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putExtra(KEY_TYPE, "share");
                answer.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_OK);
            } else if (req instanceof PayReq) {
                answer.putExtra(KEY_TYPE, "pay");
                answer.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
                entry = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            ComponentName target = findEntry(entry);
            if (target == null) {
                return false;
            }
            answer.setComponent(target);
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(answer);
            return true;
        }

        /** The app's activity named <package>.wxapi.<Entry>, looked up in its manifest. */
        private ComponentName findEntry(String suffix) {
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        // The first manifest activity whose name merely ends with the suffix is
                        // taken, where WeChat starts exactly <package>.wxapi.WXEntryActivity.
                        if (info.name.endsWith(suffix)) {
                            return new ComponentName(context.getPackageName(), info.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            return null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String type = intent == null ? null : intent.getStringExtra(KEY_TYPE);
            if (type == null) {
                return false;
            }
            BaseResp resp;
            if ("auth".equals(type)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(KEY_CODE);
                auth.state = intent.getStringExtra(KEY_STATE);
                resp = auth;
            } else if ("share".equals(type)) {
                resp = new SendMessageToWX.Resp();
            } else {
                // Payment answers arrive as a plain BaseResp here, not as the SDK's PayResp.
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(KEY_ERR, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
