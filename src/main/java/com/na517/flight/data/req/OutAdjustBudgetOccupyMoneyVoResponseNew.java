/*
 * Result of adjusting budget occupation: success flag, affected staff entries, message and control
 * type.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;

public class OutAdjustBudgetOccupyMoneyVoResponseNew implements Serializable {

    public Boolean success;
    public List<AdjustBudgetStaffInfoVo> adjustBudgetStaffInfoVo;
    public String msg;
    public int controlType;
}
