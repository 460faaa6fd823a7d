/*
 * Supplies the CompanySetVo to send for the WMAndSet update and receives a no-argument result
 * notice.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.response.CompanySetVo;

public interface IBuinessUpdateCompanyWMAndSet {
    void notifyUpdateCompanyWMAndSetResult();

    CompanySetVo updateCompanyWMAndSetRequestParam();
}
