/*
 * Base for login strategies: subclasses keep the Context and LoginListener given at construction
 * and implement login() to run one login from a UserLoginTo.
 */
package com.lanvedor.login;

import android.content.Context;

import com.lanvedor.business.request.model.UserLoginTo;

public abstract class AbsLogin {
    protected Context mContext = null;
    protected LoginListener mLoginListener;

    public AbsLogin(Context context, LoginListener loginListener) {
        this.mContext = context;
        this.mLoginListener = loginListener;
    }

    public abstract void login(UserLoginTo userTo);
}
