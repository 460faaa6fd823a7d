/*
 * Request payload selecting form-field configuration by company number and order type.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

public class ApplyInfoReq implements Serializable {
    /**
     单据类型，1：申请单
     */
    public int OrderType;
    /**
     * 根据公司编号查询对应的申请单
     */
    public String CompanyNo;
}
