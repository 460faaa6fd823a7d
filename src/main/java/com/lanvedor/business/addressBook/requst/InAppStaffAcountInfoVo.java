/*
 * One staff account entry with staff number, phone, name, tMCNumber and company number.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InAppStaffAcountInfoVo implements Serializable {
    /**
     *  运营员工编号
     */
    public String staffNO;
    /**
     *  运营手机号
     */
    public String phone;
    /**
     *  运营员工名称
     */
    public String name;
    /**
     *  开户员工编号
     */
    public String tMCNumber;
    /**
     *  运营公司编号
     */
    public String companyNO;

    /**
     * Starts at 1, so an entry sent without setting it carries openType 1.
     */
    public int openType=1;
}
