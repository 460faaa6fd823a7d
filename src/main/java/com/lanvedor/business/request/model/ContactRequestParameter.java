/*
 * Asks for one page of a staff member's contacts within a company.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ContactRequestParameter implements Serializable{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "CompanyID")
    public String CompanyID;			//公司ID

    @JSONField(name = "StaffID")
    public String StaffID;	//员工

    /**
     * PageIndex and PageSize are ints, so both default to 0 when the caller does not set them.
     */
    @JSONField(name = "PageIndex")
    public int PageIndex;		//开始页

    @JSONField(name = "PageSize")
    public int PageSize;		//每页数量
}
