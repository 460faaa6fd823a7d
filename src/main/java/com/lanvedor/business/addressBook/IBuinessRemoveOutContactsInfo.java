/*
 * Supplies the InOutContactsInfoVo naming the outer contacts to remove and receives a no-argument
 * result notice.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;

public interface IBuinessRemoveOutContactsInfo {
    InOutContactsInfoVo removeOutContactsInfoRequestParam();

    void removeOutContactsInfoNotifyResult();
}
