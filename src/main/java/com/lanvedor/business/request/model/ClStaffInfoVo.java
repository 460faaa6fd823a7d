/*
 * Describes the acting staff member by company, TMC, user, staff number and department;
 * BindTrainAccountReq and DeleteAccountReq send it as staffInfo.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class ClStaffInfoVo implements Serializable {
    /**
     * 公司编号
     */
    public String userCorpNo;
    /**
     * 公司名称
     */
    public String userCorpName;
    /**
     * TMC编号
     */
    public String userTMCNo;
    /**
     * TMC名称
     */
    public String userTMCName;

    /**
     * 用户名称
     */
    public String userName;
    /**
     * 工号
     */
    public String staffNo;
    /**
     * 用户编号
     */
    public String userNo;
    /**
     * 部门编号
     */
    public String userDeptNo;
    /**
     * 部门名称
     */
    public String userDeptName;
}
