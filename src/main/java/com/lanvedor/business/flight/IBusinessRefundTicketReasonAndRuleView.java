/*
 * Supplies the request for refund reasons and rules, receives the GetRefundReasonAndRuleBean, and
 * exposes calls to show and dismiss a loading dialog.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.response.model.GetRefundReasonAndRuleBean;

/**
 * ClassName: IBusinessRefundTicketReasonAndRuleView
 *
 */
public interface IBusinessRefundTicketReasonAndRuleView {
	GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam();
	void notifyReasonAndRule(GetRefundReasonAndRuleBean resultBean);
	void showLoadingDialog();
	void dismissLoadingDialog();
}
