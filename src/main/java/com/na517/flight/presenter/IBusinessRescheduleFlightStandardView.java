/*
 * View callbacks for the reschedule standard check: the view supplies the judge request through
 * getRescheduleJudgeStandardParam, offers show and dismiss hooks for a loading dialog, and
 * receives either the judged result or a refresh without control.
 */
package com.na517.flight.presenter;

import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.flight.data.req.InJudgeAirTicketStandardVo;

//改签规则控制交互接口
public interface IBusinessRescheduleFlightStandardView {

    InJudgeAirTicketStandardVo getRescheduleJudgeStandardParam();
    void notifyCheckStandardResult(OutJudgeAirTicketStandardVo going);
    void showLoadingDialog();
    void dismissLoadingDialog();
    void refreshViewWithoutControl();
}
