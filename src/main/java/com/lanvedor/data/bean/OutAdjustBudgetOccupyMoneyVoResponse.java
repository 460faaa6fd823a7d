/*
 * Adjustment result; success is a boxed Boolean, so it may be null, and unboxing it then throws
 * NullPointerException.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class OutAdjustBudgetOccupyMoneyVoResponse  implements Serializable{
    public Boolean success;
    public String  msg;
    public int controlType; // 2=按单项管控、3=按总额管控、4=按天管控、5=按季管控、6=按月管控、7=按月总额度管控
    public List<AdjustBudgetStaffInfoVo> adjustBudgetStaffInfoVo;
}
