/*
 * Carries a cost center, company, booker and the amount to check for a booking.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 预订成本校验请求Mode
 */
public class CostCheckRequest implements Serializable {

    public String costCenterKeyID;
    public String costCenterName;
    public String companyID;
    public String bookStaffName;
    /**
     * Amount held as a primitive double.
     */
    public double currentMoney;
}
