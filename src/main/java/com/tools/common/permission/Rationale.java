package com.tools.common.permission;

import android.content.Context;

import java.util.List;

/**
 * Called only for permissions that were refused without "don't ask again"; the executor lets the
 * UI resume or abandon.
 */
public interface Rationale {

    /**
     * 当用户拒绝了某项权限时，但是没有勾选不在提示选项，回调此方法
     *
     * @param context          上下文
     * @param permissions      拒绝的权限
     * @param executor         执行操作
     */
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}
