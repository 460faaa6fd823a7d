/*
 * Contract the staff-update presenter calls: the view supplies the update request and receives the
 * raw response string.
 */
package com.na517.railway.business.addressBook;

import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IBuinessUpdateStaffInfo {
    void notifyUpdateStaffInfoResult(String result);

    AddStaffInfoRequestParameter updateStaffInfoRequestParam();
}
