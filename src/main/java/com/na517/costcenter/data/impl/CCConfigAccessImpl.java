/*
 * Loads the company's cost-center configuration and turns it into a CCCostCenterSettings for the
 * caller. getConfigAccess posts the company ID, stores the raw reply under CONFIG_ACCESS_INFO and
 * then calls convertModel. CCDataManage calls convertModel directly with that stored string when
 * preloading, so both paths share one conversion. convertModel takes the first element of the
 * reply's outList, falls back to a default CCConfigAccessRes, copies the fields on an io thread
 * and delivers the settings on the Android main thread.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCConfig;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCConfigAccessRes;
import com.na517.costcenter.data.interfaces.CCConfigAccessRepository;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.utils.CCSPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CCConfigAccessImpl implements CCConfigAccessRepository {
    @Override
    public void getConfigAccess(String companyId, final CCDataResponse response) {
        // The request body is a JSON object carrying only companyID.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", companyId);
        NetWorkUtils.start(BaseApplication.getInstance(),
                CCUrlPath.USER_ROOT_PATH, CCUrlPath.QUERY_COMPANY_ACCESS,
                jsonObject, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(final String result) {
                        // A null or empty result is reported as an error; it is not cached or
                        // passed on to convertModel.
                        if (StringUtils.isNullOrEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        }else{
                            //缓存数据
                            CCSPUtils ccspUtils = new CCSPUtils(BaseApplication.getInstance());
                            // The raw reply string is cached, not the converted settings; the
                            // preload path reads it back and runs the same convertModel.
                            ccspUtils.setValue(CCConfig.CONFIG_ACCESS_INFO,result);
                            convertModel(result, response);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }

    public void convertModel(String result, final CCDataResponse response) {
        // Parsing the outer object happens on the calling thread, before the Flowable; only the
        // field copying is scheduled on the io thread.
        JSONObject jsonObject = JSON.parseObject(result);
        JSONArray arrays = jsonObject.getJSONArray("outList");
        CCConfigAccessRes configRes = null;
        // Only the first element of outList is used, and any further entries are ignored.
        if (arrays != null && !arrays.isEmpty()) {
            configRes = JSON.parseObject(arrays.getString(0), CCConfigAccessRes.class);
        }
        // With no outList, or an empty one, the caller gets defaults instead of an error:
        // costIsMustFill 1, isEnabledCost 1, costIsApportion -1, subjectIsMustFill -1,
        // enableAccunting 2, needAccunting 0, and the remaining field initializers.
        if (configRes == null) {
            configRes = new CCConfigAccessRes();
        }
        // Flowable.just emits the single config. map converts it, subscribeOn(io) runs the map off
        // the main thread, and observeOn(mainThread) delivers onNext or onError on the Android
        // main thread.
        Flowable.just(configRes).map(new Function<CCConfigAccessRes, CCCostCenterSettings>() {
            @Override
            public CCCostCenterSettings apply(@NonNull CCConfigAccessRes ccConfigAccessRes) throws Exception {
                // Not every field carries over: companyID, companyName, the tmc and manager
                // fields, isShowAccountBody and keyID are left out of the settings.
                CCCostCenterSettings ccsetting = new CCCostCenterSettings();
                ccsetting.costIsApportion = ccConfigAccessRes.costIsApportion;
                ccsetting.costIsMustFill = ccConfigAccessRes.costIsMustFill;
                ccsetting.isEnabledCost = ccConfigAccessRes.isEnabledCost;
                ccsetting.subjectIsMustFill = ccConfigAccessRes.subjectIsMustFill;
                ccsetting.departmentAuth = ccConfigAccessRes.departmentAuth;
                ccsetting.projectAuth = ccConfigAccessRes.projectAuth;
                ccsetting.customerAuth = ccConfigAccessRes.customerAuth;
                ccsetting.businessType = ccConfigAccessRes.businessType;
                ccsetting.businessTypeDes = ccConfigAccessRes.businessTypeDes;
                ccsetting.enableAccunting = ccConfigAccessRes.enableAccunting;
                ccsetting.needAccunting = ccConfigAccessRes.needAccunting;
                // When accounting is both enabled and required, the cost center becomes optional;
                // for example, enableAccunting 1, needAccunting 1 and costIsMustFill 1 yield
                // costIsMustFill 0. Any other pair keeps the copied value.
                if (ccsetting.enableAccunting ==1 && ccsetting.needAccunting ==1) {
                    ccsetting.costIsMustFill = 0;
                }
                ccsetting.accuntingAlias = ccConfigAccessRes.accuntingAlias;
                ccsetting.disableSubject = ccConfigAccessRes.disableSubject;
                ccsetting.costAlias = ccConfigAccessRes.costAlias;
                ccsetting.enableCostRatio = ccConfigAccessRes.enableCostRatio;
                ccsetting.accuntingRelationDefault = ccConfigAccessRes.accuntingRelationDefault;
                ccsetting.accuntingCostRelation = ccConfigAccessRes.accuntingCostRelation;
                ccsetting.disableSuitPerson = ccConfigAccessRes.disableSuitPerson;
                ccsetting.enableCostExternalContact = ccConfigAccessRes.enableCostExternalContact;
                return ccsetting;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CCCostCenterSettings>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requesting Long.MAX_VALUE means unbounded demand, so the single item is emitted
                // without further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(CCCostCenterSettings ccCostCenterSettings) {
                if (response != null) {
                    response.onSuccess(ccCostCenterSettings);
                }
            }

            @Override
            public void onError(Throwable t) {
                // An exception thrown inside map arrives here and is passed on as its message
                // text.
                if (response != null) {
                    response.onError(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
