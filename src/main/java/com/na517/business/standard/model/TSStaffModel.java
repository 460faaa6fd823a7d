/*
 * Identifies a traveler by staff, department and position IDs, plus a list of department IDs.
 * StaffName is held on the object but is omitted from serialized JSON.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.List;

public class TSStaffModel extends BaseStandardModel{

    /**
     * 员工ID
     */
    public String StaffID;

    /**
     * 部门ID
     */
    public String DeptNO;

    /**
     * 岗位ID
     */
    public String PositionID;

    @JSONField(serialize = false)
    public String StaffName;


    /**
     * key：本部门ID，Value：用于记录本部门直属部门及以上部门ID
     */
    public List<String> DirectDepartList;
}
