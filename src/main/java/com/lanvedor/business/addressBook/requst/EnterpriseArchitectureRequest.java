/*
 * Serializable request holding the user, staff and tmc numbers for the enterprise structure query.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 企业架构请求信息
 */
public class EnterpriseArchitectureRequest implements Serializable{
    public String userNo;
    public String staffNo;
    public String tmcNo;
}
