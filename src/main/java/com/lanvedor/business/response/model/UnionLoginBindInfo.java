/*
 * Plain binding flag and third-party login type, with no JSON annotations.
 */
package com.lanvedor.business.response.model;

/**
 * 联合登录绑定信息
 */
public class UnionLoginBindInfo {
    public boolean isBind;
    public int thirdType;//1-4 第三方登录类型
}
