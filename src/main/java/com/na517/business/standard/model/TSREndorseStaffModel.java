/*
 * Describes a staff member by ID, name, position, travel scene and a list of department IDs.
 * Unlike TSStaffModel, it has no DeptNO field and its StaffName is serialized.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.List;

public class TSREndorseStaffModel extends  BaseStandardModel{

    /**
     * 员工ID
     */
    public String StaffID;

    public String StaffName;

    /**
     * 岗位ID
     */
    public String PositionID;

    /**
     * 申请 - 1，预订 - 2
     */
    public int TravelScene;

    /**
     * key：本部门ID，Value：用于记录本部门直属部门及以上部门ID
     */
    public List<String> DirectDepartList;
}
