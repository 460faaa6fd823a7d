/*
 * Drives Weibo login through the Weibo SDK and then checks the token with the server. login builds
 * an AuthInfo and SsoHandler and starts authorization. For SSO, the hosting activity must call the
 * static onActivityResult so the handler can pass the result on to AuthListener. AuthListener
 * turns a valid token into request parameters and runs UnionLoginAuthenticationPresent, which
 * calls back into it to open phone binding, complete login, or return to the bound list.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class WeiboLogin implements ILogin {

    /** 当前 DEMO 应用的 APP_KEY，第三方应用应该使用自己的 APP_KEY 替换该 APP_KEY */
    private static final String APP_KEY = "YOUR_WEIBO_DEMO_APP_KEY";

    /**
     * 当前应用的回调页。
     * <p>
     * 注：关于授权回调页对移动客户端应用来说对用户是不可见的，所以定义为何种形式都将不影响， 但是没有定义将无法使用 SDK 认证登录。
     */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。通过 Scope，平台将开放更多的微博接口给开发者，开发者可以 根据应用需要，通过一次性授权获得用户的授权。
     */
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * Static so the static onActivityResult can reach it without an instance. Each login replaces
     * it, so only the latest authorization receives results.
     */
    private static SsoHandler mSsoHandler;

    public Activity mActivity;

    /**
     * @param context 请注意，请传递一个 Activity 作为 Context，否则授权无法成功。
     */
    public WeiboLogin(Activity context) {

        mActivity = context;
    }

    // 登录
    @Override
    public void login() {

        // The key literal here is the same one sent as appId in the server request.
        AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        mSsoHandler.authorize(new AuthListener(mActivity));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Before any login the handler is null, and results are dropped.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。
     * <p>
     * 1. SSO 授权时，需要在 {@link WeiboLogin#onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。
     * <p>
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    static class AuthListener implements WeiboAuthListener,IUnionLoginAuthentication {

        /**
         * The activity is needed both to start screens and to finish itself after binding.
         */
        Activity mContext;
        UnionLoginAuthenticationRequestParam mRequestParam;

        public AuthListener(Activity activity) {

            mContext = activity;
        }

        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            // Only a valid token leads to the server request. An invalid one is reported to the
            // user with the bundle's code value, or an empty code if none was given.
            if (mAccessToken.isSessionValid()) {

                mRequestParam = new UnionLoginAuthenticationRequestParam();
                // thirdType 2 marks the request as Weibo; the QQ flow sends 1. The Weibo uid is
                // sent as openId.
                mRequestParam.thirdType = 2;
                mRequestParam.appId = "YOUR_WEIBO_APP_KEY";
                mRequestParam.ip = StringUtils.getLocalIP(mContext);
                mRequestParam.openId = mAccessToken.getUid();
                mRequestParam.accToken = mAccessToken.getToken();
                // As in the QQ flow, the user number is always set here, and the presenter clears
                // it when the stored login type is "1".
                mRequestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

                // this is passed as the callback, so the presenter reads the mRequestParam
                // assigned just above.
                UnionLoginAuthenticationPresent unionLoginAuthenticationPresent = new UnionLoginAuthenticationPresent(mContext, this);
                unionLoginAuthenticationPresent.unionLoginAuthentication();

            } else {
                // 当您注册的应用程序签名不正确时，就会收到 Code
                String code = values.getString("code", "");
                ToastUtils.showMessage("您注册的微博应用签名不正确！" + "code:" + code);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
            return mRequestParam;
        }

        @Override
        public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo) {
            // Same branching as the QQ flow, with the label "微博". A non-empty thirdUuid means the
            // account still needs a phone number bound.
            if (StringUtils.isNotEmpty(loginResultTo.thirdUuid)) {
                Bundle bundle = new Bundle();
                bundle.putString("thirdLoginType", "微博");
                bundle.putString("third_name", loginResultTo.nickName);
                bundle.putString("thirdUuid", loginResultTo.thirdUuid);
                IntentUtils.startActivity(mContext, UnionLoginBindPhoneNumberActivity.class, bundle);
            } else {
                LoginSuccessHander.manageIntent(loginResultTo, mContext);
            }
        }

        @Override
        public void notifyUnionLoginAuthenticationError() {

        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void notifyUnionLoginBindSuccess() {

            // Opens the bound-account list and finishes the activity that started the
            // authorization.
            IntentUtils.startActivity(mContext, UnionLoginListActivity.class);
            mContext.finish();
        }

    }

}
