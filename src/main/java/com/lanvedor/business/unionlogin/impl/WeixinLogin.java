/*
 * Starts WeChat login through the WeChat SDK. The constructor creates and registers the API with
 * the configured app key. login sends an auth request with the snsapi_userinfo scope, or shows an
 * install prompt naming this app when the WeChat client is not installed.
 */
package com.lanvedor.business.unionlogin.impl;

import android.content.Context;

import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.config.Constants;
import com.sobot.chat.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.common.util.ToastUtils;

public class WeixinLogin implements ILogin {

    private Context mContext;

    private IWXAPI mWeixinApi;

    public WeixinLogin(Context context) {

        mContext = context;
        mWeixinApi = WXAPIFactory.createWXAPI(mContext, Constants.WEIXIN_APPKEY, true);
        mWeixinApi.registerApp(Constants.WEIXIN_APPKEY);
    }

    @Override
    public void login() {

        if (mWeixinApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string goes out with the request and comes back unchanged in the WeChat
            // response, where it can be checked.
            req.state = "bui";
            mWeixinApi.sendReq(req);
        } else {
            ToastUtils.showMessage("您没有安装微信客户端，请先下载并安装后体验微信登录" + mContext.getString(R.string.app_name) + "！");
        }
    }
    
}
