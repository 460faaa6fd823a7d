/*
 * Groups child department rows and staff rows into one object.
 */
package com.lanvedor.business.h5.model;

import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.StaffTable;

import java.util.List;

public class DepartmentResult {
    public List<DeptTable> childDepartments;

    public List<StaffTable> staffTableList;
}
