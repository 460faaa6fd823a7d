/*
 * Serializable list item holding a name and a selection flag. The flag is changed in place by its
 * owner, for example when HRecyclerView clears it on delete.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 可选择的部门（职位、证件类型）列表项
 */
public class SelectDepartmentModel implements Serializable {

    private String departmentName;
    private boolean selected;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
