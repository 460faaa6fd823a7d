/*
 * Drives QQ login through the Tencent SDK and then checks the result with the server. The hosting
 * activity must forward its onActivityResult here so the SDK can hand the outcome to a fresh
 * BaseUiListener. That listener builds the request parameters from the SDK response and runs
 * UnionLoginAuthenticationPresent. The presenter then calls back into the same listener to open
 * phone binding, finish login, or return to the bound list.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

public class QqLogin implements ILogin {

    /**
     * 注意这个app_id一定要正确
     */
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    private Activity mActivity;

    public QqLogin(Activity activity) {

        mActivity = activity;
        mTencent = Tencent.createInstance(APP_ID, mActivity);
    }

    @Override
    public void login() {

        // When the SDK already holds a valid session, nothing happens: no server request is made
        // and no callback fires.
        if (!mTencent.isSessionValid()) {

            mTencent.login(mActivity, "all", new BaseUiListener(mActivity));
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mTencent != null) {
            // Results are parsed into a new listener rather than the one given to login, so no
            // state carries over between the two.
            Tencent.onActivityResultData(requestCode, resultCode, data, new QqLogin.BaseUiListener(mActivity));
        }
    }

    // 自定义监听器实现IUiListener接口后，需要实现的3个方法
    // onComplete完成 onError错误 onCancel取消
    static class BaseUiListener implements IUiListener,IUnionLoginAuthentication {

        Activity mContext;
        UnionLoginAuthenticationRequestParam mRequestParam;

        BaseUiListener(Activity a) {

            mContext = a;
        }

        @Override
        public void onComplete(Object response) {

            // A new parameter object is built on each completion. The getter returns null until
            // this runs, and the presenter reads the parameters through it, so they must be filled
            // before the presenter is created.
            mRequestParam = new UnionLoginAuthenticationRequestParam();
            // thirdType 1 marks the request as QQ; the Weibo flow sends 2.
            mRequestParam.thirdType = 1;
            mRequestParam.appId = APP_ID;
            mRequestParam.openId = JSON.parseObject(response.toString()).getString("openid");
            mRequestParam.accToken = JSON.parseObject(response.toString()).getString("access_token");
            mRequestParam.ip = StringUtils.getLocalIP(mContext);
            // The current user number is always set here, but the presenter blanks it again when
            // the stored login type is "1".
            mRequestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

            UnionLoginAuthenticationPresent unionLoginAuthenticationPresent = new UnionLoginAuthenticationPresent(mContext, this);
            unionLoginAuthenticationPresent.unionLoginAuthentication();

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
            return mRequestParam;
        }

        @Override
        public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo) {
            // A non-empty thirdUuid sends the user to bind a phone number, carrying the QQ label,
            // nickname and uuid. Otherwise the result is handled as a finished login.
            if (StringUtils.isNotEmpty(loginResultTo.thirdUuid)) {
                Bundle bundle = new Bundle();
                bundle.putString("thirdLoginType", "QQ");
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
            // After a successful bind, the bound-account list opens and this activity finishes.
            IntentUtils.startActivity(mContext, UnionLoginListActivity.class);
            mContext.finish();
        }
    }
}
