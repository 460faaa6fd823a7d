/*
 * Holds one mutable static flag; it defaults to false, so the organization is shown.
 */
package com.na517.selectpassenger.config;

public class CompanyStaffDisplayConfig {

    //是否隐藏企业通讯录组织架构
    public static boolean HIDE_COMPANY_ORGANIZATION = false;
}
