/*
 * Holds a department's staff list together with its child departments.
 */
package com.na517.flight.common.h5.model;

import java.util.List;

public class DepartmentResult {
    public List<StaffTable> staffTableList;
    public List<DeptTable> childDepartments;
}
