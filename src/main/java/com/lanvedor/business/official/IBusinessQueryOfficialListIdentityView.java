/*
 * View side of the batch identity query: it supplies the staff entries to look up and receives the
 * parsed records, whose JSON keys are lower camel case.
 */
package com.lanvedor.business.official;

import com.lanvedor.business.official.model.BusiCardAuthenticationInfoLowerCase;
import com.lanvedor.business.official.model.OfficialListIdentityRequestParam;

import java.util.ArrayList;

public interface IBusinessQueryOfficialListIdentityView {
    void notifyQueryOfficialListIdentityResult(ArrayList<BusiCardAuthenticationInfoLowerCase> civilServantAuthenticationInfoList);

    OfficialListIdentityRequestParam getQueryOfficialIdentityRequestParam();

}
