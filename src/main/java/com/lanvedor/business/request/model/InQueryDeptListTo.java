/*
 * Queries company department information by company number and department number.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 按部门编号查询公司信息
 */
public class InQueryDeptListTo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "companyNO")
    public String companyNO;

    @JSONField(name = "deptNO")
    public String deptNO;


    /**
     * Has no JSONField, so its key is the field name tMCNumber itself.
     */
    public String tMCNumber;
}
