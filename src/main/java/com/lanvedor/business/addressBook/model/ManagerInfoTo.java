/*
 * Serializable record of a department manager's name, grade and key number; the grade starts at 1
 * when not set.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

public class ManagerInfoTo implements Serializable {
    /**
     * 部门经理名称
     */
    public String deptManName;
    /**
     * 经理级别  1:经理,2:总经理,3：总裁(不填默认为1)
     */
    public int deptManGrade=1;
    /**
     * 部门经理keyNo
     */
    public String deptManKeyNo;
}
