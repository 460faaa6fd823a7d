package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.TSApplyListRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleResponse;

import io.reactivex.Flowable;

/**
 * 标准规则配置信息，与超标原因加载数据
 */
public interface TSStandardRuleRepository {
    /**
     * 获取是否有缓存记录
     */
    Flowable<Boolean> haveCache();

    /**
     * 从网络获取申请单数据
     */
    void fetchApplyListFormNet(TSApplyListRequest request, TSNetDataResponse<String> callback);

    /**
     * 网络获取标准信息
     *
     * @param request  查询参数
     * @param callback 回调
     */
    void fetchStandardRuleFromNet(TSRuleRequest request, TSNetDataResponse<TSStandardRuleResponse> callback);

    /**
     * 从缓存获取标准信息
     */
    Flowable<TSStandardRuleResponse> fetchStandardRuleFromCache();
}
