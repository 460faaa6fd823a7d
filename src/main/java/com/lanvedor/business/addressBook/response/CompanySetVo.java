/*
 * Company settings bound by fastjson. The annotations map capitalized fields to lower-camel keys,
 * e.g. IsDisplayWatermark reads isDisplayWatermark. The int fields read 0 when a key is absent.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CompanySetVo implements Serializable {
    @JSONField(name = "isDisplayWatermark")
    public int IsDisplayWatermark;
    @JSONField(name = "isDisplayWatermarkName")
    public String IsDisplayWatermarkName;
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "staffPrivacyType")
    public int StaffPrivacyType;
    @JSONField(name = "staffPrivacyName")
    public String StaffPrivacyName;
}
