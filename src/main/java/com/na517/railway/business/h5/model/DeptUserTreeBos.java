/*
 * Serializable node in a customer's member tree. The type field tells a department (0) from a
 * person (1), and the two lists carry a person's positions and identity documents.
 */
package com.na517.railway.business.h5.model;

import java.io.Serializable;
import java.util.List;

/**
 * 客户的成员信息
 */
public class DeptUserTreeBos implements Serializable {

    /*部门名称 */
    public String deptNodeName;
    /* 部门ID */
    public String domainDeptID;
    public String englishName;
    public String namePY;
    public String userNO;
    public String foreNodeCode;
    public String phone;
    public int type;/*0：部门 1：人*/
    public int gender;/*性别1：男 2：女*/
    /**
     * Display text for the gender, alongside the numeric code.
     */
    public String genderName;/*性别1：男 2：女*/
    public String isSeniorExecutive;

    /*部门：DEPT：xxxx 人：PSON：xxxx*/
    public String nodeDesc;
    public String birthDay;
    public List<PositionUserBos> positionUserBos;
    public List<IdentityCardInfoList> identityCardInfoList;

}
