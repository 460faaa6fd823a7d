/*
 * Supplies the end-conference request parameters and a hook for loading its result.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPersonParamVo;

public interface IBuinessEndConference {

    void loadEndConferenceResult();

    RequestPersonParamVo getEndConferenceRequestParam();
}
