/*
 * Contract for AddStaffPresent: supplies the add-staff request body and receives the reply parsed
 * as a generic JSONObject.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IAddStaff {
    AddStaffInfoRequestParameter getAddStaffInfoRequestParam();
    void notifyAddStaffResponse(JSONObject jsonObject);
}
