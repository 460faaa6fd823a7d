package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;

/**
 * 获取超标原因接口
 */
public interface TSStandardReasonRepository {
    /**
     * 获取超标原因
     *
     * @param request  查询参数
     * @param callback 回调
     */
    void fetchStandardReason(TSReasonRequest request, TSNetDataResponse<TSReasonResponse> callback);
    /**
     * 获取超标原因
     *
     * @param request  查询参数
     * @param callback 回调
     */
    void fetchFlightStandardReason(TSReasonRequest request, TSNetDataResponse<TSReasonResponse> callback, String moduleName);
}
