/*
 * Cached staff row stored through CacheDataSupport and keyed by keyID. DepartmentQuery selects
 * rows by deptNO and fills each row's card list before the list is sent to the page.
 */
package com.na517.flight.common.h5.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

import java.util.List;

/**
 * 员工表
 */
public class StaffTable extends CacheDataSupport {

    @Row(keyId = true)
    public String keyID;
    public String subKey;
    /**
     * Join value used to look up this person's IdentyCardTable rows.
     */
    public String staffNO;
    public String staffName;
    public String staffPy;
    public String deptNO;
    public String deptName;
    public String aliasName;
    public int gender;
    public String phone;
    public String birthDay;
    public int isSeniorExecutive;
    public String userNO;
    public String companyNO;
    public String displayName;
    public String positionNO;
    public String positionName;
    public String email;
    public String majorPositionNO;
    public String majorPositionName;

    /**
     * Not read from the staff row itself. DepartmentQuery sets it to a new list and copies in the
     * cards whose staffNO matches.
     */
    public List<IdentyCardTable> identyCardTableList;
}
