/*
 * Supplies the staff identity for a staff-detail query. It receives the details in the same
 * AddStaffInfoRequestParameter type that IAddStaff uses when adding staff.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IBuinessQueryStaffInfoDes {
    InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam();

    void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter addStaffInfoRequestParameter);
}
