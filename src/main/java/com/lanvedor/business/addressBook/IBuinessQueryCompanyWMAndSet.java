/*
 * Supplies a JSON body for the WMAndSet query and receives the reply as a CompanySetVo, the same
 * type the update contract sends.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.CompanySetVo;

public interface IBuinessQueryCompanyWMAndSet {
    JSONObject  QueryCompanyWMAndSetRequestParam();

    void notifyQueryCompanyWMAndSetResult(CompanySetVo companySetVo);
}
