/*
 * Supplies the cost check request parameters from the implementing class to its caller.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.CostCheckRequest;

/**
 * ClassName: IBusinesCostCheck
 * Description: 提供审批接口参数，运行费用查询接口参数 
 *
 */
public interface IBusinesCostCheck {
	CostCheckRequest getCostCheckRequestParameter();
}
