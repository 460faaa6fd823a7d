/*
 * View contract for refund reasons and rules. The view supplies the request object, shows and
 * hides a loading dialog around the call, and receives the result through notifyReasonAndRule.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.res.GetRefundReasonAndRuleBean;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;

/**
 * 机票退款原因和规则查询
 */
public interface IBusinessRefundTicketReasonAndRuleView {
    GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam();
    void notifyReasonAndRule(GetRefundReasonAndRuleBean getRefundReasonAndRuleBean);
    void showLoadingDialog();
    void dismissLoadingDialog();
}
