/*
 * Scopes an account query by company ID, TMC number and company number.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AccountRequestParameter implements Serializable{
    /**
     * Each annotation fixes the capitalized JSON key, so renaming the Java field does not change
     * the wire name.
     */
    @JSONField(name = "CompanyID")
    public String CompanyID;			// CompanyID
    @JSONField(name = "TMCNo")
    public String TMCNo;			// TMC编号
    @JSONField(name = "CompanyNo")
    public String CompanyNo;			// CompanyNo
}
