/*
 * Handed to a Rationale so its handler can either proceed with or cancel the operation.
 */
package com.tools.common.permission;

public interface RequestExecutor {

    /**
     * 执行一些操作
     */
    void execute();

    /**
     * 取消一些操作
     */
    void cancel();
}
