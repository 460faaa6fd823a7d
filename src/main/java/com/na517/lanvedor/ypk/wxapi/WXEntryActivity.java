/*
 * Receives the SDK's authorization result, exchanges the returned code for a login through the
 * union-login presenter, then routes the user and closes. handleIntent from onCreate or
 * onNewIntent delivers the result to onResp; a successful SendAuth response builds mRequuestParam
 * with the code, getUnionLoginAuthenticationRequestParam completes it, and the notify callbacks
 * pick the next screen. Every notify callback ends with finish(), as do all onResp branches except
 * the one that starts authentication.
 */
package com.na517.lanvedor.ypk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

/**
 * 微信开放平台SDK回调入口，类名以及包路径需保持不变
 */
public class WXEntryActivity extends ParentActivity implements IWXAPIEventHandler, IUnionLoginAuthentication {

    /**
     * Created in onCreate and reused by onNewIntent, which assumes onCreate has run.
     */
    private IWXAPI mApi;
    /**
     * Null until onResp gets a successful auth response; getUnionLoginAuthenticationRequestParam
     * dereferences it, so it must only be called after that.
     */
    private UnionLoginAuthenticationRequestParam mRequuestParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPKEY, false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new callback rather than the
        // one that first launched the activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            // A refused or cancelled authorization just closes the screen without any message.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp result = ((SendAuth.Resp) resp);
                    mRequuestParam = new UnionLoginAuthenticationRequestParam();
                    String code = result.code;
                    mRequuestParam.authCode = code;
                    // The activity serves as both context and callback target, so the result
                    // returns through the notify methods below.
                    new UnionLoginAuthenticationPresent(this, this).unionLoginAuthentication();
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
        // Fields filled here are added to the auth code stored by onResp; the same object is
        // returned on each call.
        mRequuestParam.ip = StringUtils.getLocalIP(this);
        mRequuestParam.appId = Constants.WEIXIN_APPKEY;
        mRequuestParam.thirdType = 3;
        mRequuestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return mRequuestParam;
    }

    @Override
    public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo) {
        // A non-empty thirdUuid sends the user to bind a phone number, passing the nickname and
        // uuid; otherwise login completes directly.
        if (StringUtils.isNotEmpty(loginResultTo.thirdUuid)) {
            /**首次使用该微信*/
            Bundle bundle = new Bundle();
            bundle.putString("thirdLoginType", "微信");
            bundle.putString("third_name", loginResultTo.nickName);
            bundle.putString("thirdUuid", loginResultTo.thirdUuid);
            IntentUtils.startActivity(this, UnionLoginBindPhoneNumberActivity.class, bundle);
        } else {
            /**
             * 直接登录
             */
            LoginSuccessHander.manageIntent(loginResultTo,this);
        }
        finish();
    }

    @Override
    public void notifyUnionLoginBindSuccess() {
        /**
         * 记录微信帐号绑定成功
         */
        SPUtils spUtils = new SPUtils(this);
        spUtils.setValue(Constants.WEIXIN_BIND_SUCCESS, "true");
        finish();
    }

    @Override
    public void notifyUnionLoginAuthenticationError() {
        finish();
    }
}
