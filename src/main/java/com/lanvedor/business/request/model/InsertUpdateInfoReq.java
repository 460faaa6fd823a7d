/*
 * Describes the user, app, device, network and environment for an insert-or-update info call. No
 * field carries a JSONField annotation, so every key is the Java field name. Every string starts
 * null except platformName, and appEnvType starts at 0.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * platformType defaults to 0 and platformName to android, so a caller on another platform has to
 * set both together or they will disagree.
 */
public class InsertUpdateInfoReq implements Serializable {

    /**
     * 公司编号
     */
    public String companyNo  ;

    /**
     * 公司名称
     */
    public String companyName  ;

    /**
     * 员工Id;
     */
    public String userID  ;

    /**
     * 员工名称
     */
    public String userName  ;

    /**
     * 应用名字
     */
    public String appName ;

    /**
     * 手机品牌
     */
    public String phoneBrand ;

    /**
     * 手机型号
     */
    public String phoneModel ;

    /**
     * 手机分辨率
     */
    public String phoneResolution  ;


    /**
     * 系统版本

     */
    public String systemVersion  ;

    /**
     * 应用版本
     */
    public String appVersion  ;

    /**
     * 应用版本号 as   1.0.0
     */
    public String appVersionName ;

    /**
     * 手机号
     */
    public String phone  ;

    /**
     * 应用环境（运行平台） 0 andoid 1 Ios
     */
    public int  platformType = 0  ;


    /**
     * 应用环境名字
     */
    public String platformName  = "android" ;


    /**
     * 网络类型
     */
    public String networkType  ;


    /**
     * 运营商
     */
    public String telecomCarrier  ;


    /**
     *应用环境类型 0测试 1生产
     */
    public int appEnvType  ;

    /**
     * 应用环境名字

     */
    public String appEnvName  ;

    /**
     * ip地址
     */
    public String ipAddress  ;


    /**
     * 标示码
     */
    public String uniqueCode  ;

    /**
     * 包名
     */
    public String packageName ;

    private static final long serialVersionUID = 1L;
}
