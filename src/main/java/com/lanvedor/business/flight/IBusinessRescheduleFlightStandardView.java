/*
 * Supplies the judge-standard request for a reschedule and receives the
 * OutJudgeAirTicketStandardVo result. It also declares refreshViewWithoutControl and loading
 * dialog controls.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.InJudgeAirTicketStandardVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;

public interface IBusinessRescheduleFlightStandardView{
	void showLoadingDialog();

	InJudgeAirTicketStandardVo getRescheduleJudgeStandardParam();

	void notifyCheckStandardResult(OutJudgeAirTicketStandardVo outVo);

	void refreshViewWithoutControl();

	void dismissLoadingDialog();
}
