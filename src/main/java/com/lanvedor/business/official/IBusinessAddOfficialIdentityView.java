/*
 * View side of adding a record: supplies the record to post, plus a result callback.
 */
package com.lanvedor.business.official;

import com.lanvedor.business.official.model.BusiCardAuthenticationInfo;

public interface IBusinessAddOfficialIdentityView {
    BusiCardAuthenticationInfo getAddOfficialRequestParam();

    void notifyAddOfficialResult();
}
