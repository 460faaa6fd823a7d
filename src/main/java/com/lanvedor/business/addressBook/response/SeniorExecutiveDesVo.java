/*
 * One staff entry of the senior-executive list, bound from JSON by fastjson through the annotated
 * keys.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SeniorExecutiveDesVo implements Serializable {

    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "staffNO")
    public String staffNO;
    @JSONField(name = "staffName")
    public String staffName;
    @JSONField(name = "namePY")
    public String namePY;
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;
    /**
     * Skipped when this object is written to JSON, so the colour lives only on the client.
     */
    @JSONField(serialize = false)
    public String headIconColor;

    /**
     * Has no annotation, so it binds under the key sex.
     */
    public int sex;
}
