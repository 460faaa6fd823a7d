/*
 * Supplies the service fee query parameters as a JSONObject and receives the GetServiceFeeResult
 * for display.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.GetServiceFeeResult;

/**
 * ClassName: IBusinessGetServiceFee
 * Description: 提供查询服务费接口参数
 *
 */
public interface IBusinessGetServiceFee {
	public JSONObject getServiceFeeParameter();
	public void loadServiceFee(GetServiceFeeResult result);
}
