/*
 * Event carrying a staff list made of FirstLetterAndStaffInfoVo items, the path shown above it,
 * and the number of the department it belongs to.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

public class StaffListEvent implements Serializable {

    private List<FirstLetterAndStaffInfoVo> mUserList;
    private List<String> path;

    private String deptNumber;

    /**
     * getmUserList can return null: DepartmentFragment posts null for a row flagged
     * isNotAssignDepartment, which leaves deptNumber as the only department identifier.
     */
    public StaffListEvent(List<FirstLetterAndStaffInfoVo> mUserList,
    		List<String> path, String deptNo) {
        this.mUserList = mUserList;
        this.path = path;
        this.deptNumber = deptNo;
    }

    public List<FirstLetterAndStaffInfoVo> getmUserList() {
        return mUserList;
    }

    public List<String> getPath() {
        return path;
    }

	public String getDeptNumber() {
		return deptNumber;
	}

}
