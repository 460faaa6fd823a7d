/*
 * Tinker delegate that configures hot-patching once the base context is attached. It installs
 * Tinker through Bugly Beta, enables automatic patch download and application without a restart
 * prompt, and registers a listener whose callbacks each log one stage of the patch lifecycle. A
 * debug flag decides whether Bugly treats the device as a development device and whether crash
 * reporting is switched off. onCreate adds nothing beyond the parent.
 */
package com.tools.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tools.common.util.LogUtils;

import java.util.Locale;

public class Na517ApplicationLike extends DefaultApplicationLike {


    /**
     * @param application               application
     * @param tinkerFlags               tinkerFlags
     * @param tinkerLoadVerifyFlag      tinkerLoadVerifyFlag
     * @param applicationStartElapsedTime applicationStartElapsedTime
     * @param applicationStartMillisTime  applicationStartMillisTime
     * @param tinkerResultIntent          tinkerResultIntent
     */
    public Na517ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * @param base Application基类
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Both sides are the same literal, so isDebug is false here. Bugly is therefore told this
        // is not a development device, and crash reporting is not closed.
        boolean isDebug = !"release".equals("release");
        configTinker(isDebug);
    }


    /**
     * 配置tinker
     *
     * @param isDebug 是否是gradle debug模式
     */
    private void configTinker(boolean isDebug) {
        //安装tinker
        Beta.installTinker(this);

        //升级更新时弹框是否提示重启
        Beta.canNotifyUserRestart = false;
        //是否开启热更新能力
        Beta.enableHotfix = true;

        //设置自动下载补丁
        Beta.canAutoDownloadPatch = true;
        //设置自动补丁
        Beta.canAutoPatch = true;

        // Every callback only writes a tinker_log entry; none changes patch behaviour.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
                LogUtils.e("tinker_log", "补丁下载地址" + patchFile);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percentage is computed in long arithmetic and guarded against a zero total;
                // for example, 512 of 2048 bytes logs 25%.
                LogUtils.e("tinker_log", String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                LogUtils.e("tinker_log", "补丁下载成功");
            }

            @Override
            public void onDownloadFailure(String msg) {
                LogUtils.e("tinker_log", "补丁下载失败");
            }

            @Override
            public void onApplySuccess(String msg) {
                LogUtils.e("tinker_log", "补丁应用成功");

            }

            @Override
            public void onApplyFailure(String msg) {
                LogUtils.e("tinker_log", "补丁应用失败");
            }

            @Override
            public void onPatchRollback() {
                LogUtils.e("tinker_log", "补丁回滚");
            }
        };

        /**
         * 设置调试或者发布版本 用来调试crash
         */
        Bugly.setIsDevelopmentDevice(getApplication(), isDebug);

        LogUtils.e("tinker 开发设备=" + isDebug);
        // Native and Java crash reporting are both closed, but only on a development device.
        if (isDebug) {
            CrashReport.closeNativeReport();
            CrashReport.closeCrashReport();
        }
    }

    //注册 Activity 生命周期回调
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Callbacks go to the real Application, since this delegate is not itself an Application.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
