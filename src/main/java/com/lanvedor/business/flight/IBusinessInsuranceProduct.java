/*
 * Supplies insurance request parameters and receives the InsuranceResult; InsurancePresent calls
 * these two methods in that order.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.InsuranceResult;

/**
 * 获得保险
 * */
public interface IBusinessInsuranceProduct {

	public JSONObject getInsuranceRequesParameter();
	
	public void refreshInsuranceView(InsuranceResult insuranceinfo);
}
