/*
 * Supplies the AddStaffInfoRequestParameter for a staff update and receives the result as a single
 * String.
 */
package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IBuinessUpdateStaffInfo {
    void notifyUpdateStaffInfoResult(String s);

    AddStaffInfoRequestParameter updateStaffInfoRequestParam();
}
