/*
 * Plain holder of a company number and company name.
 */
package com.lanvedor.business.addressBook.model;

public class compTable {
    /**
     * 公司No
     */
    public String companyNO;
    /**
     * 公司名称
     */
    public String companyName;
}
