package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;

/**
 * View contract for the conference list lookup. The response may arrive null from parsing, and
 * is null when the lookup fails.
 */
public interface IBuinessGetConferenceInfo {
    void loadConferenceInfo(ResponseAllConferenceVo responseAllConferenceVo);

    RequestConferenceVo getRequestConferenceInfoParam();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
