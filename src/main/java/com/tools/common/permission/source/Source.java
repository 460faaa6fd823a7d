package com.tools.common.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Wraps whatever can start activities and give a Context, so permission code runs from different
 * hosts.
 */
public abstract class Source {

    /**
     * 开启一个新的界面
     *
     * @param intent 意图
     * @see Context#startActivity(Intent)
     */
    public abstract void startActivity(Intent intent);

    /**
     * 开启一个新的计划界面
     *
     * @param intent      意图
     * @param requestCode 请求码
     * @see android.app.Activity#startActivityForResult(Intent, int)
     */
    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * 返回环境
     *
     * @return the context
     */
    public abstract Context getContext();

    /**
     * 判断给定的权限时都应该显示权限需要的理由
     * 注意为了确保昨晚最小集，这个调用需要在请求权限前调用，否则，以后的调用会返回false(视为不需要显示理由)
     *
     * @param permission 一个需要被判定的权限
     * @return true 如果权限需要理由才显示, otherwise false.
     */
    public final boolean isShowRationalePermission(String permission) {
        // Below Android M there are no runtime permissions, so a rationale is never needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        PackageManager pkManager = getContext().getPackageManager();
        Class<?> pkManagerClass = pkManager.getClass();
        try {
            // The method is found by reflection on the PackageManager's runtime class; any failure
            // to find or invoke it falls through to false.
            Method method = pkManagerClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) method.setAccessible(true);
            return (Boolean) method.invoke(pkManager, permission);
        } catch (Exception ignored) {
        }

        return false;
    }
}
