package com.tools.common.permission;

import java.util.List;

/**
 * Receives the permissions a request ended with, for the granted or the denied case.
 */
public interface Action {

    /**
     * 提供需要操作的权限
     *
     * @param permissions 权限列表
     */
    void onAction(List<String> permissions);
}
