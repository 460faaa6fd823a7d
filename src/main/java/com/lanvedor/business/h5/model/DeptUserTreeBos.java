/*
 * Serializable record for one tree node, with naming, contact, birth and gender fields plus nested
 * identity-card and position lists. The type and gender fields are integer codes whose meanings
 * are not defined in this class.
 */
package com.lanvedor.business.h5.model;

import java.io.Serializable;
import java.util.List;

public class DeptUserTreeBos implements Serializable{
    public String foreNodeCode;

    public String nodeDesc;

    public String deptNodeName;

    public String englishName;

    public String userNO;

    public int type;

    public String isSeniorExecutive;

    public String namePY;

    public String phone;

    public List<IdentityCardInfoList> identityCardInfoList;

    public String birthDay;

    public int gender;

    public String genderName;

    public String domainDeptID;

    public List<PositionUserBos> positionUserBos;

}
