/*
 * Event for a tap on a department: the department, the path leading to it, whether the tap came
 * from scrolling, and which page to load. DepartmentFragment posts it with isScroll false and page
 * 0 for an ordinary row tap.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

import java.io.Serializable;
import java.util.List;

/**
 * 选择乘机人页面部门点击事件
 */
public class DepartmentClickEvent implements Serializable{

    private OutQueryDeptInfoTo deptTo;
    private List<String> currentPath;
    /**
     * The only constructor always overwrites these initial values.
     */
    private boolean isScroll = false;
    private int pageNumber = 1;

    public DepartmentClickEvent(OutQueryDeptInfoTo deptTo, List<String> currentPath, boolean isScroll,
			int pageNumber) {
        this.deptTo = deptTo;
        this.currentPath = currentPath;
        this.isScroll = isScroll;
        this.pageNumber = pageNumber;
    }

    public OutQueryDeptInfoTo getDeptTo() {
        return deptTo;
    }

    public List<String> getCurrentPath() {
        return currentPath;
    }

	public boolean isScroll() {
		return isScroll;
	}

	public int getPageNumber() {
		return pageNumber;
	}

}
