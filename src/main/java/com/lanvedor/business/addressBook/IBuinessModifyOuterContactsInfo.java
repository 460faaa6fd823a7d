/*
 * Supplies an InAddOutContactsInfoVo for modifying outer-contact details and receives a
 * no-argument result notice.
 */
package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;

public interface IBuinessModifyOuterContactsInfo {
    InAddOutContactsInfoVo modifyOutContactsInfoRequestParam();

    void modifyOutContactsInfoNotifyReslt();
}
