/*
 * Department and position pair attached to a co-worker. CoWorkerVo fills it from the staff row's
 * positionNO, positionName, deptNO and deptName, and fastjson writes it under capitalised keys.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlightDeptPositionInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    
    @JSONField(name="PositionNO")
    public String positionNO;
    
    @JSONField(name="Position")
    public String position;
    
    @JSONField(name="DeptNO")
    public String deptNO;
    
    @JSONField(name="DeptName")
    public String deptName;
    
}
