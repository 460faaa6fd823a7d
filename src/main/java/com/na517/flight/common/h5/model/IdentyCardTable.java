/*
 * Cached card row keyed by keyID. DepartmentQuery finds these rows by staffNO and attaches them to
 * the matching StaffTable.
 */
package com.na517.flight.common.h5.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 身份证件信息
 */
public class IdentyCardTable extends CacheDataSupport {
    @Row(keyId = true)
    public String keyID;
    public String subKey;
    public String staffNO;
    public String cardID;
    public int cardType;
    public String cardNO;
    public String cardTypeName;
}
