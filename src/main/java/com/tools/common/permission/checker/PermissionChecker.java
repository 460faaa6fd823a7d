package com.tools.common.permission.checker;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Both overloads share one contract: true only if every listed permission is allowed.
 */
public interface PermissionChecker {

    /**
     * 检测传递过来的权限，是否全部被允许
     *
     * @param context     上下文
     * @param permissions 需要被检测的权限
     * @return 如果都被允许返回 true
     */
    boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions);

    /**
     * 检测传递过来的权限，是否全部被允许
     *
     * @param context     上下文
     * @param permissions 需要被检测的权限
     * @return 如果都被允许返回 true
     */
    boolean hasPermission(@NonNull Context context, @NonNull String... permissions);

}
