/*
 * Decides whether a railway trip must show an apply (approval) prompt under the company's travel
 * standard, and reports the yes/no answer once through TSMatchApplyResult. matchApply first asks
 * the repository whether a standard rule is cached. With a cache, it reads the rule from the cache
 * while the apply list is fetched from the network, and the check runs after both have arrived.
 * Without a cache, or after any failure, it fetches the rule from the network and checks at once.
 * The two response fields are shared between the asynchronous callbacks and act as readiness flags
 * for the check.
 */
package com.na517.business.standard.action.impl.railway;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.action.ITSMatchApply;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.data.impl.TSStandardRuleImpl;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSApplyListRequest;
import com.na517.business.standard.model.TSApplyResponse;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class TSMatchRailwayApplyImpl implements ITSMatchApply {

    /**
     * Set only on the cache path. It stays null until the apply list answers, and
     * assembleAndCheckApply waits on that.
     */
    private TSApplyResponse mApplyResponse;
    private TSStandardRuleResponse mStandardRuleResponse;
    private TSRuleRequest mRuleRequest;
    private TSMatchApplyResult mMatchApplyResult;
    private TSStandardRuleRepository mStandardRuleRepository;

    /**
     * The repository is created here, not injected. matchApplyResult may be null, and every report
     * below is guarded against that.
     */
    public TSMatchRailwayApplyImpl(TSRuleRequest request,
                                   TSMatchApplyResult matchApplyResult) {
        this.mRuleRequest = request;
        this.mMatchApplyResult = matchApplyResult;
        this.mStandardRuleRepository = new TSStandardRuleImpl();
    }

    @Override
    public void matchApply() {
        // haveCache emits a Boolean. True leads to the cache path; false or an error leads to the
        // network path.
        mStandardRuleRepository.haveCache().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand, so each emitted value is delivered without further request
                // calls.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean)
                    getStandardRuleFromCache();
                else
                    getStandardRuleFromNet();
            }

            @Override
            public void onError(Throwable t) {
                getStandardRuleFromNet();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The network path checks as soon as the rule arrives and does not wait for the apply list. A
     * null rule or an error reports false.
     */
    private void getStandardRuleFromNet() {
        mStandardRuleRepository.fetchStandardRuleFromNet(mRuleRequest, new TSNetDataResponse<TSStandardRuleResponse>() {
            @Override
            public void onSuccess(TSStandardRuleResponse tsApplyResponse) {
                if (tsApplyResponse != null) {
                    mStandardRuleResponse = tsApplyResponse;
                    checkApply();
                } else if (mMatchApplyResult != null)
                    mMatchApplyResult.onMatchResult(false);
            }

            @Override
            public void onError(String errorContent) {
                if (mMatchApplyResult != null)
                    mMatchApplyResult.onMatchResult(false);
            }
        });
    }

    /**
     * Two requests start together: the cached rule and the network apply list. Whichever arrives
     * second triggers the check through assembleAndCheckApply. A failure in either one falls back
     * to the network rule fetch.
     */
    private void getStandardRuleFromCache() {
        mStandardRuleRepository.fetchStandardRuleFromCache().subscribe(new Subscriber<TSStandardRuleResponse>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TSStandardRuleResponse tsStandardRuleResponse) {
                mStandardRuleResponse = tsStandardRuleResponse;
                assembleAndCheckApply();
            }

            @Override
            public void onError(Throwable t) {
                getStandardRuleFromNet();
            }

            @Override
            public void onComplete() {

            }
        });

        // Staff IDs come from EmployInfos, and the list stays empty when that is null. The
        // take-off time and company come from the rule request, and isHotelBusi is false for
        // railway.
        TSApplyListRequest request = new TSApplyListRequest();
        request.staffNOS = new ArrayList<>();
        if (mRuleRequest.EmployInfos != null) {
            for (TSStaffModel model : mRuleRequest.EmployInfos)
                request.staffNOS.add(model.StaffID);
        }
        request.takeOffTime = mRuleRequest.TakeOffTime;
        request.isHotelBusi = false;
        request.companyNO = mRuleRequest.CompanyID;

        mStandardRuleRepository.fetchApplyListFormNet(request, new TSNetDataResponse<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty body becomes an empty TSApplyResponse rather than null, so the
                // readiness condition can still be met.
                if (StringUtils.isEmpty(response))
                    mApplyResponse = new TSApplyResponse();
                else
                    mApplyResponse = JSON.parseObject(response, TSApplyResponse.class);

                assembleAndCheckApply();
            }

            @Override
            public void onError(String errorContent) {
                getStandardRuleFromNet();
            }
        });
    }

    // Checks only once both the standard rule and the apply list have arrived
    private void assembleAndCheckApply() {
        if (mApplyResponse != null && mStandardRuleResponse != null)
            checkApply();
    }

    /**
     * The result is false when IsOpen is 0, when StandardInfos is null or empty, or when its first
     * entry is null or has no sub-standards. Only that first entry is examined. The check reads
     * each sub-standard's own ApplyList, not mApplyResponse.
     */
    private void checkApply() {
        boolean isMatchApply = false;
        if (mStandardRuleResponse.IsOpen == 0) {
            if (mMatchApplyResult != null)
                mMatchApplyResult.onMatchResult(isMatchApply);
            return;
        }

        if (mStandardRuleResponse.StandardInfos != null && !mStandardRuleResponse.StandardInfos.isEmpty()) {
            TSStandardRuleInfo standardRuleInfo = mStandardRuleResponse.StandardInfos.get(0);
            if (standardRuleInfo == null) {
                if (mMatchApplyResult != null)
                    mMatchApplyResult.onMatchResult(isMatchApply);
                return;
            }

            if ((standardRuleInfo.SubStandardInfoList == null || standardRuleInfo.SubStandardInfoList.isEmpty())) {
                if (mMatchApplyResult != null)
                    mMatchApplyResult.onMatchResult(isMatchApply);
                return;
            }

            for (TSSubStandardInfo subStandardInfo : standardRuleInfo.SubStandardInfoList) {
                // Only sub-standards whose effect type equals the request's StandardType are
                // checked. If none match, false is reported after the loop.
                if (subStandardInfo == null || subStandardInfo.StandardEffectType != mRuleRequest.StandardType) continue;
                // A matching sub-standard with no conditions reports false and returns at once,
                // without looking at later sub-standards.
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.isEmpty()) {
                    if (mMatchApplyResult != null)
                        mMatchApplyResult.onMatchResult(isMatchApply);
                    return;
                }

                // visibleDay defaults to 0, which means the apply dates are used exactly. When
                // several conditions have type 10, the last one wins.
                int visibleDay = 0;
                for (TSSubStandardCondition subStandardCondition : subStandardInfo.ConditionList)
                    if (subStandardCondition != null && subStandardCondition.ConditionType == 10)
                        visibleDay = Integer.parseInt(subStandardCondition.ConditionValue);

                // Only a type 6 condition whose value is 1 can turn the result true. Once true,
                // isMatchApply is never reset, even if a later sub-standard would not match.
                for (TSSubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    if (subStandardCondition == null) continue;
                    if (subStandardCondition.ConditionType == 6 &&
                            Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                        // An empty ApplyList means nothing covers the trip, so the result is true.
                        // The break ends the scan of this sub-standard's conditions only.
                        if (subStandardInfo.ApplyList == null || subStandardInfo.ApplyList.isEmpty()){
                            isMatchApply = true;
                            break;
                        }

                        // Needs showing unless the take-off time lies within some apply's date range
                        boolean isNeedShow = true;
                        for(TSApplyInfo applyInfo : subStandardInfo.ApplyList){
                            // visibleDay widens the range on both sides. For example, with
                            // visibleDay 2 the window is 172800000 ms, so a take-off up to two
                            // days before BeginDate or after EndDate still counts as covered. The
                            // arithmetic is done in long.
                            long beginSpan = TimeUtils.setStringToDate(mRuleRequest.TakeOffTime, "").getTime() +
                                    visibleDay * 24L * 60 * 60 * 1000 - applyInfo.BeginDate.getTime();
                            long endSpan = applyInfo.EndDate.getTime() + visibleDay * 24L * 60 * 60 * 1000 -
                                    TimeUtils.setStringToDate(mRuleRequest.TakeOffTime, "").getTime();

                            // Both spans are non-negative exactly when take-off lies in [BeginDate
                            // − visibleDay, EndDate + visibleDay]. With visibleDay 0, dates 1–3
                            // March and take-off 4 March, endSpan is negative, so that apply does
                            // not cover the trip.
                            if(beginSpan >= 0 && endSpan >= 0){
                                isNeedShow = false;
                                break;
                            }
                        }
                        // True only if no apply in the list covered the take-off time.
                        if(isNeedShow)
                            isMatchApply =true;
                    }
                }
            }

            // Reported once, after every matching sub-standard has been checked.
            if (mMatchApplyResult != null)
                mMatchApplyResult.onMatchResult(isMatchApply);

        }else if(mMatchApplyResult != null)
            mMatchApplyResult.onMatchResult(isMatchApply);

    }

}
