/*
 * View contract for CreateConferencePresent: it supplies the create request, receives parsed
 * replies whose code is not 2, and hides its loading dialog.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;

public interface IBuinessCreateConference {

    void loadCreateConferenceResult(ResponseModifyPhoneVo responseModifyPhoneVo);

    RequestConferenceParamVo getRequestCreateConferenceParam();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
