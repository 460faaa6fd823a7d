/*
 * Request payload naming a caller by phone, company number and staff number; each JSONField name
 * equals its field name, so fastjson keys match the Java names.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InControlStaffSimpleVo implements Serializable{
    @JSONField(name = "callingPhone")
    public String callingPhone;
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "staffNO")
    public String staffNO;
}
