/*
 * Contract for AddressBookDataPresent: supplies the queryCommContDept parameters. It receives
 * address-book data, possibly more than once per load, or an error message from the main request.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;

public interface IBuisnessAddressBookView {
    void notifyAddressBookData(CommonContactDeptVo commonContactDeptVo);

    InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam();

    void notifyError(String message);
}
