/*
 * View side of identity validation: supplies the request, then gets either success or failure for
 * each reply.
 */
package com.lanvedor.business.official;

import com.lanvedor.business.official.model.OfficialIdentityRequestParam;

public interface IBusinessCheckOfficialIdentityView {
    OfficialIdentityRequestParam getCheckOfficialIdentityParam();

    void notifyCheckOffiicialIdentityFailed();

    void notifyCheckOffiicialIdentitySuccess();

}
