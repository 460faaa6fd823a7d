/*
 * Listener for a rule-matching flow. It receives the boolean match outcome with its violation
 * list, follow-up actions carrying that list, and cancel, reselect and error signals.
 */
package com.na517.business.standard.callback;

import com.na517.business.standard.model.TSViolationModel;

import java.util.ArrayList;

public interface TSMatchRuleResult {
    void isMatchRule(boolean isMatch,ArrayList<TSViolationModel> mViolationReqList);

    void selectRuleReason(ArrayList<TSViolationModel> mViolationReqList);

    void submitApply(ArrayList<TSViolationModel> mViolationReqList);

    void onCancel();

    void reselectTrain();

    void onError(String errorMsg);
}
