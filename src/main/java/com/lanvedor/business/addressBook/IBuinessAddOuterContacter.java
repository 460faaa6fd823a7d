/*
 * Contract for AddOuterContacterPresent: supplies the request and receives 1 on success, or 0 on
 * failure code "111".
 */
package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

public interface IBuinessAddOuterContacter {
    InBigAddOutContactsInfoVo getAddOuterContacterRequestParam();

    void addOuterContacterNotifyResult(int result);
}
