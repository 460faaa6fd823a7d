/*
 * Holds a staff member's company, root department, manager flag and list of OutDeptInfoTo
 * departments as read through fastjson.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQueryUserDept implements Serializable{
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "companyNO")
    public String companyNO;
    /**
     * The JSON keys rootName and rootNO differ from these field names, and the annotations bind
     * them, so renaming the fields keeps the wire keys.
     */
    @JSONField(name = "rootName")
    public String rootDeptName;
    @JSONField(name = "rootNO")
    public String rootDeptNO;
    @JSONField(name = "staffNO")
    public String staffNO;
    @JSONField(name = "staffName")
    public String staffName;
    /**
     * Bound to JSON key isMan.
     */
    @JSONField(name = "isMan")
    public boolean isManager;//是否是部门主管

    @JSONField(name = "outdeptInfoTo")
    public ArrayList<OutDeptInfoTo> outdeptInfoTo;
}
