/*
 * Names one staff member by company and staff number with a 1/0 senior executive flag, all under
 * fixed JSON keys; it is the element type listed by InSeniorExecutiveVo.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StaffInfoTo implements Serializable {
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "staffNO")
    public String staffNO;
    /**
     *  1：高管 0：非高管
     */
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;
}
