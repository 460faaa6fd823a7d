/*
 * Describes one department by number, name and parent department number and name, plus a list of
 * DepartInfoTo entries; fastjson binds each field to the JSON key given in its annotation.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.DepartInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

public class OutDeptInfoTo implements Serializable{
    private static final long serialVersionUID = 1L;
    @JSONField(name = "departInfoTos")
    public ArrayList<DepartInfoTo> departInfoTos;
    @JSONField(name = "deptName")
    public String deptName;
    @JSONField(name = "deptNO")
    public String deptNO;
    @JSONField(name = "superDeptNO")
    public String superDeptNO;
    @JSONField(name = "superDeptName")
    public String superDeptName;
}
