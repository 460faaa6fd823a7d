/*
 * View contract for QueryConferenceDetailInfoPresent: it supplies the detail request, receives the
 * parsed reply, which may be null, and hides its loading dialog.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;

public interface IBuinessGetConferenceDetailInfo {
    void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllPhoneInfoVo);

    RequestPhoneVo getRequestConferenceDetailInfoParam();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
