/*
 * Response wrapper holding staff grouped by first letter for a department page.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;
import java.util.List;

public class DepartmentStaffPageResponse implements Serializable{
	public List<FirstLetterAndStaffInfoVo>	firstLetterAndStaffInfoTos;
}
