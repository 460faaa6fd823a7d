/*
 * Serializable node record that carries department node fields and person fields together. It
 * nests lists of PositionUserBos and IdentityCardInfoList entries.
 */
package com.na517.flight.common.h5.model;

import java.io.Serializable;
import java.util.List;

public class DeptUserTreeBos implements Serializable {

    public String domainDeptID;
    public String foreNodeCode;
    public int type;
    public String deptNodeName;
    public String userNO;
    public String nodeDesc;

    public String englishName;
    public String namePY;
    public String phone;
    public String birthDay;

    public int gender;

    public String genderName;
    public String isSeniorExecutive;

    public List<PositionUserBos> positionUserBos;

    public List<IdentityCardInfoList> identityCardInfoList;

}
