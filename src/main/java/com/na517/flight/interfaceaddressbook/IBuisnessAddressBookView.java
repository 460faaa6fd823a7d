/*
 * View contract for an address-book query: it supplies the query parameters, then receives either
 * department data or an error message.
 */
package com.na517.flight.interfaceaddressbook;

import com.na517.selectpassenger.model.response.CommonContactDeptVo;

public interface IBuisnessAddressBookView {
    public void notifyAddressBookData(CommonContactDeptVo fileList);

    public void notifyError(String errorMessage);

    public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam();
}
