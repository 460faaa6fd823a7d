package com.tools.common.permission;

import android.support.annotation.NonNull;

/**
 * Builder for one permission request; each setter returns the request for chaining, and nothing
 * happens until start().
 */
public interface Request {

    /**
     * 添加需要操作的多个权限
     *
     * @param values 权限列表
     * @return the request
     */
    @NonNull
    Request permission(String... values);

    /**
     * 添加需要操作的权限组，比如想一次性的读取手机状态和日程记录的权限
     *
     * @param permissionGroups 权限组列表
     * @return the request
     */
    @NonNull
    Request permission(String[]... permissionGroups);

    /**
     * 设置权限被允许时需要的操作
     *
     * @param action the action
     * @return the request
     */
    @NonNull
    Request onGranted(Action action);

    /**
     * 设置权限被拒绝时需要的操作
     *
     * @param action the action
     * @return the request
     */
    @NonNull
    Request onDenied(Action action);

    /**
     * 设置权限被拒绝，并且没有选中不再提示的权限时的操作
     *
     * @param rationale the rationale
     * @return the request
     */
    @NonNull
    Request rationale(Rationale rationale);

    /**
     * 执行请求
     */
    void start();
}
