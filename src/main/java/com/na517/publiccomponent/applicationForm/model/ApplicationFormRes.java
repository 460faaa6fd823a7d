/*
 * Per-contact entry pairing a staff ID and company ID with that contact's available forms.
 * fastjson fills it from the response, and being Serializable lets it travel in a Bundle.
 */
package com.na517.publiccomponent.applicationForm.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.io.Serializable;
import java.util.List;

public class ApplicationFormRes implements Serializable{
    /**
     * 所选联系人ID
     */
    @JSONField(name = "staffID")
    public String staffID;
    /**
     * 所选联系人所在公司ID
     */
    @JSONField(name = "companyID")
    public String companyID;
    /**
     * 所选联系人的可用审批单信息
     */
    @JSONField(name = "applyInfoVos")
    public List<ApplyInfoVo> applyInfoVos;
}
