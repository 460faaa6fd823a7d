/*
 * Carries the app identity and environment for a version check. url and lastPopoutRemindTime start
 * as empty strings and platformType starts at 0. isValid starts at 1 for every instance because
 * its initializer compares two equal string literals.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 获取版本数据
 */
public class CheckAppVersionReq implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 平台编码
     */
    public int platformType = 0;
    /**
     * 应用名称
     */
    public String appName;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 应用版本名
     */
    public String appVersionName;
    /**
     * 应用版本号
     */
    public String appVersion;
    /**
     * 更新接口地址
     */
    public String url = "";
    /**
     * 应用环境类型：1 开发环境；2 测试环境；3 模拟环境；4 正式环境
     */
    public int appEnvType;
    /**
     * 上一次弹窗提醒时间（版本变更时不填写，或以空字符串方式）
     */
    public String lastPopoutRemindTime = "";
    /**
     * 是否有效（发正式包时，该字段必须是1， 且只有该字段值为1，此包检测版本更新才有效；另：该字段可由运营后台统一控制）
     */
    public int isValid = "release".equals("release") ? 1 : 0;
}
