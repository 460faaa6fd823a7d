/*
 * Holds a staff member's name and numbers, plus the names and numbers of their company, department
 * and TMC.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;

public class ClStaffInfoVo implements Serializable {
    public String userName;//员工名称
    public String userNo;//员工微信号
    public String staffNo;//员工ID
    public String userCorpName;
    public String userCorpNo;
    public String userDeptName;
    public String userDeptNo;
    public String userTMCNo;
    public String userTMCName;
}
