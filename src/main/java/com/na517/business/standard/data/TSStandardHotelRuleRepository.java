package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelRuleResponse;

/**
 * 酒店超标、超标原因接口
 */
public interface TSStandardHotelRuleRepository {
    /**
     * 获取超标原因
     *
     * @param request  查询参数
     * @param callback 回调
     */
    void fetchRuleResult(TSHotelRuleReq request, TSNetDataResponse<TSHotelRuleResponse> callback);
    /**
     * 实时查询预定的酒店是否有超标
     */
    void queryRuleResult(TSHotelQueryRuleReq ruleRequest, TSNetDataResponse<QueryStandardResponeResult> callback);
}
