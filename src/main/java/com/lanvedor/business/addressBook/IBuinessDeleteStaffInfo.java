/*
 * Contract for DeleteStaffInfoPresent: supplies the staff identity to delete and gets a
 * no-argument notice on success.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;

public interface IBuinessDeleteStaffInfo {
    InCurrentStaffSimpleInfoVo deleteStaffInfoRequestParam();

    void notifyDeleteStaffInfoResult();
}
