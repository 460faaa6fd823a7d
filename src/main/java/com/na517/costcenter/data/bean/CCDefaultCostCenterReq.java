/*
 * Request for default cost centers; businessType stays out of the JSON body and only selects the
 * local key used when falling back to saved data.
 */
package com.na517.costcenter.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCStaffModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CCDefaultCostCenterReq implements Serializable {
    public String companyID;
    public String tmcNo;
    @JSONField(serialize = false)
    public int businessType;
    public ArrayList<CCStaffModel> staffModels;
}
