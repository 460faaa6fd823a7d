/*
 * Supplies a HideOrOnlySeeOwnDeptRequestParam for the department visibility setting and receives a
 * no-argument notice afterwards.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;

public interface IBuinessSetHideOrOnlySeeOwnDept {
    HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam();
    void notifySetHideOrOnlySeeOwnDept();
}
