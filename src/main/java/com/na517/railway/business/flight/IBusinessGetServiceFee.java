/*
 * Contract between GetServiceFeePrsent and its view: the view supplies the request JSON and
 * receives the parsed fee result.
 */
package com.na517.railway.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.GetServiceFeeResult;

public interface IBusinessGetServiceFee {
    /**
     * 获取查询手续费的请求参数
     */
    JSONObject getServiceFeeParameter();

    void loadServiceFee(GetServiceFeeResult mGetServiceFeeResult);
}
