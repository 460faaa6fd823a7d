/*
 * Insurer details nested in an insurance product, with a JSONField name for each key: company
 * name, short name, hotline and image URLs.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MInsuranceFlightCompanyInfo implements Serializable {
    /**
     * Fixed serial version so this class serializes together with the Serializable product that
     * holds it.
     */
    private static final long serialVersionUID = 1L;
    @JSONField(name = "CompanyName")
    public String CompanyName;//保险公司名称
    @JSONField(name = "CompanyShort")
    public String CompanyShort;//保险公司简称
    @JSONField(name = "CallHotline")
    public String CallHotline;//咨询热线
    @JSONField(name = "PcImageUrl")
    public String PcImageUrl;//地址
    @JSONField(name = "AppSmallIcoUrl")
    public String AppSmallIcoUrl;//App小图标地址
    @JSONField(name = "AppBigIcoUrl")
    public String AppBigIcoUrl;//App大图标地址
}
