/*
 * Shared constants: a business-or-personal tag pair with its key name, two office-type codes read
 * through officeType, and a mutable WeChat key string.
 */
package com.na517.publiccomponent.common;

public class Constants {

    public static final int PERSONAL_TAG = 1;
    public static final String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag";
    public static final int BUSINESS_TAG = 0;
    public static final int TRAVEL = 1;
    public static final int BUSSINESS = 2;
    public static String WEIXIN_KEY = "YOUR_WEIXIN_APP_ID";

}
