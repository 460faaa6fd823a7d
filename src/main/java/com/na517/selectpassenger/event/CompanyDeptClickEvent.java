/*
 * Event posted for a tap on a company department, carrying the department record and the path list
 * that leads to it.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

import java.util.List;

/**
 * 公司部门的点击事件
 */
public class CompanyDeptClickEvent {

    private OutQueryDeptInfoTo deptTo;
    private List<String> currentPath;


    public CompanyDeptClickEvent(OutQueryDeptInfoTo deptTo, List<String> currentPath){
        this.deptTo = deptTo;
        // The list is stored by reference, so later changes made by the sender show through
        // getCurrentPath.
        this.currentPath = currentPath;
    }

    public OutQueryDeptInfoTo getDeptTo() {
        return deptTo;
    }

    public List<String> getCurrentPath() {
        return currentPath;
    }

}
