/*
 * Wraps a StaffInfoCurrencyTo as the body of a full staff update.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AppUpdateStaffAll implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The annotation pins the JSON key to "staffInfoCurrencyTo".
     */
    @JSONField(name = "staffInfoCurrencyTo")
    public StaffInfoCurrencyTo staffInfoCurrencyTo;

    public AppUpdateStaffAll() {
        super();
    }
}
