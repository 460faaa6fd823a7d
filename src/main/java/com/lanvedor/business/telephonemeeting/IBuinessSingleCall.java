/*
 * View contract for SingleCallPresent: supplies the call request, then hears of success.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;

public interface IBuinessSingleCall {

    void loadSingleCall();

    RequestPhoneParamVo getSingleCallRequestParam();
}
