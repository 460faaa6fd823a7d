/*
 * Supplies the frequent flyer query parameters and receives the FrequentTravelerQueryResult, which
 * the implementing page uses to refresh itself.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.FrequentFlyerRequestParameter;
import com.lanvedor.business.response.model.FrequentTravelerQueryResult;

/**
 * ClassName: IBussinesFrequentFlyer
 * Description: 提供常旅客查询参数，并在结果返回后刷新页面
 *
 */
public interface IBussinesFrequentFlyer {
	public FrequentFlyerRequestParameter getFrequentFlyerParameter();
	public void notifyUser(FrequentTravelerQueryResult result);
}
