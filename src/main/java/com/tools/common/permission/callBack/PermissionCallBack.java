/*
 * Callback that reports a single boolean result through hasAllPermission.
 */
package com.tools.common.permission.callBack;

public interface PermissionCallBack {
    void hasAllPermission(boolean hasPermission);
}
