/*
 * Serializable department entry: ID, name, and an int flag isContainSubDept.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class DeptInfo implements Serializable {
	
    public String deptID;
    public String deptName; 
    public int isContainSubDept; 
}
