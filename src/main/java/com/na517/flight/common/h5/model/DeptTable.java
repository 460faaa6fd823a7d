/*
 * Cached department row stored through CacheDataSupport, keyed by keyID. ArchitectureQuery selects
 * these rows by companyNO and sends them to the page.
 */
package com.na517.flight.common.h5.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 部门表
 */
public class DeptTable extends CacheDataSupport {

    @Row(keyId = true)
    public String keyID;
    public String deptNO;
    public String deptName;
    public String superDeptNO;
    public String superDeptName;
    public String youngerBrother;
    public String youngerBrotherName;
    public String companyNO;

}
