/*
 * Tinker application shell. The constructor names the delegate and loader classes, and onCreate
 * initializes LitePal and then stores this instance for the static accessors.
 */
package com.tools.common;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;

import org.litepal.LitePal;

public class BaseApplication extends TinkerApplication {

    private static BaseApplication mApplication;

    public BaseApplication() {
        // tinkerFlags 7: dex | library | resource
        super(7, "com.tools.common.Na517ApplicationLike",
            "com.tencent.tinker.loader.TinkerLoader", false);
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }

    /**
     * Throws NullPointerException if called before onCreate has stored the instance.
     */
    public static Context getContext() {
        return mApplication.getBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        BaseApplication.mApplication = this;
    }
}
