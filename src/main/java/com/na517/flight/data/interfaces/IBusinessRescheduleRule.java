/*
 * View contract for rebooking rules. The view supplies a RescheduleRuleRequestParameter, wraps the
 * wait in the loading dialog, and gets back a RefundEndorseModel through nofifyRescheduleRule.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.RefundEndorseModel;

public interface IBusinessRescheduleRule {
    void nofifyRescheduleRule(RefundEndorseModel refundEndorseModel);
    RescheduleRuleRequestParameter getRescheduleRuleParameter();
    void showLoadingDialog();
    void dismissLoadingDialog();
}
