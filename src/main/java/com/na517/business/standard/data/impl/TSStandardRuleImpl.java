/*
 * Supplies standard rule data from the network and through a cache-style path. The two network
 * methods call NetWorkUtils.start on the flight root path and report through a TSNetDataResponse
 * callback. The two Flowable methods build their values locally and emit each one once. A caller
 * that checks haveCache before reading the cache always gets false from this class.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.model.TSApplyListRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 超标规则接口实现类
 */
public class TSStandardRuleImpl implements TSStandardRuleRepository {
    @Override
    public Flowable<Boolean> haveCache() {
        // Emits a single false and then completes; because of observeOn, subscribers receive it on
        // the Android main thread.
        return Flowable.just(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void fetchApplyListFormNet(TSApplyListRequest request, final TSNetDataResponse<String> callback) {
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.FLIGHT_ROOT_PATH, "Query_Application_Info", request, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The raw reply string is passed on unparsed, so the caller has to handle the JSON
                // itself.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchStandardRuleFromNet(TSRuleRequest request, final TSNetDataResponse<TSStandardRuleResponse> callback) {
        // This follows the same request and callback pattern as fetchApplyListFormNet, but the
        // reply is parsed into a TSStandardRuleResponse.
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.FLIGHT_ROOT_PATH, "Qeury_Evection_StandardInfo_New", request, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(JSON.parseObject(result, TSStandardRuleResponse.class));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo.getMessage());
                }
            }
        });
    }


    @Override
    public Flowable<TSStandardRuleResponse> fetchStandardRuleFromCache() {
        // Emits one newly constructed TSStandardRuleResponse with no data set, delivered on the
        // main thread in the same way as haveCache.
        return Flowable.just(new TSStandardRuleResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
