package com.tools.common.permission;

/**
 * Opens the system settings page; cancel() records that the user declined to go there.
 */
public interface SettingService {

    /**
     * 跳转到设置界面
     */
    void execute();

    /**
     * 跳转到设置界面
     *
     * @param requestCode 请求码
     */
    void execute(int requestCode);

    /**
     * 用户拒绝跳转设置界面
     */
    void cancel();
}
