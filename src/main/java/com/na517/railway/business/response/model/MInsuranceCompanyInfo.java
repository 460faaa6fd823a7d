/*
 * Insurance company display data, bound by fastjson to capitalized keys. It holds the full and
 * short company names, a hotline, and image addresses for PC and app clients. It is a plain data
 * holder with no logic.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险生产协作公司信息
 * 
 */
public class MInsuranceCompanyInfo implements Serializable {

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /** 公司名称 */
    @JSONField(name = "CompanyName")
    public String CompanyName;

    /** 公司名称简写（去掉编号*例如：太平洋”1”，留太平洋）。App端用 */
    @JSONField(name = "CompanyShort")
    public String CompanyShort;

    /** 客服电话。App端用 */
    @JSONField(name = "CallHotline")
    public String CallHotline;

    /** PC端公司图标。PC端用 */
    @JSONField(name = "PcImageUrl")
    public String PcImageUrl;

    /** App端公司大图标。App端用 */
    @JSONField(name = "AppBigIcoUrl")
    public String AppBigIcoUrl;

    /** App端公司小图标。App端用 */
    @JSONField(name = "AppSmallIcoUrl")
    public String AppSmallIcoUrl;

}
