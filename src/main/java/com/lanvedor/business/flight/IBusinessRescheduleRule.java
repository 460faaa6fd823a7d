/*
 * Supplies the reschedule rule request, receives the RefundEndorseModel through
 * nofifyRescheduleRule, and exposes loading dialog controls.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.model.RefundEndorseModel;

/**
 * ClassName: IBusinessRescheduleRule
 * Description: 改签规则相关接口
 *
 */
public interface IBusinessRescheduleRule {
	RescheduleRuleRequestParameter getRescheduleRuleParameter();
	void nofifyRescheduleRule(RefundEndorseModel result);
	
	public void showLoadingDialog();
	public void dismissLoadingDialog();
}
