/*
 * One staff entry in the batch lookup request, written with "CompanyID" and "StaffID" keys.
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CivilVerifyReq implements Serializable {
    @JSONField(name = "CompanyID")
    public String companyID;
    @JSONField(name = "StaffID")
    public String staffID;
}
