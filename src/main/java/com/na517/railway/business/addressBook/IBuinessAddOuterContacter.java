/*
 * Contract the add-contact presenter calls: the view supplies the request to send and receives an
 * int flag, 1 for added and 0 for already existing.
 */
package com.na517.railway.business.addressBook;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

public interface IBuinessAddOuterContacter {
    void addOuterContacterNotifyResult(int flag);

    InBigAddOutContactsInfoVo getAddOuterContacterRequestParam();
}
