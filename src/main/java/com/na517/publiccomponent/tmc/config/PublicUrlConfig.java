package com.na517.publiccomponent.tmc.config;

/**
 * 公共组件用到的地址
 */
public class PublicUrlConfig {

    /**
     * TMC LOGO图片的根地址，后接logoFileAddress
     */
    public static String TMC_LOGO_URL = "http://logo.example/";
}
