/*
 * Serializable entry that names a department or a staff member by number and name, with flags for
 * sub departments and sub staff.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

public class OutRangeRightVo implements Serializable {
    public String no;
    public String name;
    public int isSubDept;
    public int isSubStaff;
    /**
     *  1:部门 2:人
     */
    public int noType;
}
