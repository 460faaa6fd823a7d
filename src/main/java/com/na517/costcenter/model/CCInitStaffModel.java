/*
 * Identifies one staff member by number and name, plus applicationId and outId.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

public class CCInitStaffModel implements Serializable {
	public String staffNo;
	public String staffName;
	public String applicationId;
    public String outId;
}
