/*
 * Keeps the process-wide application instance and the logged-in account, and starts shared
 * components when the process launches. onCreate must run first: it sets the static instance that
 * getInstance and getContext return, sets up image loading, skinning and share keys, and registers
 * callbacks that record every Activity in Na517ActivityManager. The account is cached in memory
 * and written in two ways: as preferences (the user id, plus a JSON copy for other components) and
 * as a serialized object in a private file. getAccountInfo reloads from that file when the cache
 * is empty and never returns null.
 */
package com.lanvedor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanvedor.business.response.model.CostCheckResponse;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.config.Constants;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.Na517ActivityManager;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.util.Na517ImageLoader;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;

/**
 * 应用入口：保存当前登录账户（会话），启动时初始化各组件
 */
public class Na517Application extends BaseApplication {

    /**
     * 账户信息保存的文件名
     */
    private static final String ACCOUNT_INFO_FILE = "na517_account_info";

    /**
     * Assigned in onCreate. Until then, both static getters return null.
     */
    private static Na517Application mInstance;

    /**
     * In-memory copy of the account. It stays null until the first getAccountInfo or
     * setAccountInfo call.
     */
    private AccountInfo mAccountInfo;

    /**
     * 正在编辑的员工证件列表
     */
    public List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = new ArrayList<>();

    /**
     * 机票成本中心校验结果
     */
    public CostCheckResponse mCostCheckResponse;

    public static Na517Application getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other initialization, so getInstance is non-null for the rest of
        // startup.
        mInstance = this;
        // 图片加载（Fresco）须在任何Na517ImageView使用前初始化
        Na517ImageLoader.init(this);
        // 换肤：布局中的控件可换肤，Na517SkinManager 取到皮肤后即应用
        Na517SkinManager.init(this);
        // Registered once per process, so it covers every Activity created after this point.
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        // 分享：微信、QQ/QQ空间的应用号，分享面板的各渠道由此取得
        Na517SharePlatformConfig.setWeixin(this, Constants.WEIXIN_APPKEY, "");
        Na517SharePlatformConfig.setQQAndQQZone(this, QqLogin.APP_ID, "");
    }

    /**
     * 当前账户；内存中没有时从文件读取，文件也没有时为空账户
     */
    public AccountInfo getAccountInfo() {
        // There are two fallbacks. The file is read only while the cache is empty, and a missing
        // or unreadable file leads to a blank AccountInfo. That blank account is cached but not
        // written to the file.
        if (mAccountInfo == null) {
            mAccountInfo = readAccountInfoFromFile();
        }
        if (mAccountInfo == null) {
            mAccountInfo = new AccountInfo();
        }
        return mAccountInfo;
    }

    /**
     * accountInfo must be non-null, because saveAccountInfoToFile dereferences it straight away.
     * The cache is replaced before the writes, so the new account is visible even if the file
     * write fails.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        saveAccountInfoToFile(accountInfo);
    }

    /**
     * 账户信息写入文件，下次启动时读取；选人、申请单等组件从 SPUtils 的 "accountInfo"（JSON）读取账户
     */
    public void saveAccountInfoToFile(AccountInfo accountInfo) {
        // Both preference values are written before the file. They are not undone if serialization
        // fails below, so the preferences can then hold newer data than the file.
        com.tools.common.util.SPUtils.put(this, "userId", accountInfo.getmUserNo());
        com.tools.common.util.SPUtils.put(this, "accountInfo", com.alibaba.fastjson.JSON.toJSONString(accountInfo));
        // MODE_PRIVATE replaces any earlier file, and try-with-resources closes the stream. Every
        // exception is printed and swallowed, so the caller cannot tell that a write failed.
        try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(ACCOUNT_INFO_FILE, MODE_PRIVATE))) {
            out.writeObject(accountInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AccountInfo readAccountInfoFromFile() {
        // A missing file returns null without opening anything. Unreadable or incompatible
        // content, including a failed cast, also ends in null through the catch below.
        if (!getFileStreamPath(ACCOUNT_INFO_FILE).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(openFileInput(ACCOUNT_INFO_FILE))) {
            return (AccountInfo) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把Activity登记到Na517ActivityManager，退出登录时由它统一关闭
     */
    private static class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Registering on create and removing on destroy keeps only live activities in the
            // manager. The manager closes them as a group on logout.
            Na517ActivityManager.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Na517ActivityManager.getInstance().removeActivity(activity);
        }

        /**
         * The remaining lifecycle events are not tracked.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
