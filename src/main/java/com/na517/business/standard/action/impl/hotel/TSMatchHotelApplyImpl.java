/*
 * Decides whether a hotel request yields true from the apply-standard check. matchApply fetches
 * the rules over the network; a non-null response is stored and checked by checkApply, while a
 * null response or a fetch error reports false. checkApply reads only the first standard info and,
 * within it, each sub-standard whose effect type equals the request's StandardType. The callback
 * may therefore be called more than once.
 */
package com.na517.business.standard.action.impl.hotel;

import com.na517.business.standard.action.ITSMatchApply;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.data.impl.TSStandardRuleImpl;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.tools.common.util.TimeUtils;

/**
 * 匹配酒店是否标准申请
 */
public class TSMatchHotelApplyImpl implements ITSMatchApply {

    private TSRuleRequest mRuleRequest;//标准请求参数

    private TSMatchApplyResult mMatchApplyResult;//匹配之后的回调

    private TSStandardRuleResponse mStandardRuleResponse;//数据仓库返回的标准对象

    private TSStandardRuleRepository mStandardRuleRepository;//标准数据仓库

    public TSMatchHotelApplyImpl(TSRuleRequest ruleRequest, TSMatchApplyResult matchApplyResult) {
        this.mRuleRequest = ruleRequest;
        this.mMatchApplyResult = matchApplyResult;
        this.mStandardRuleRepository = new TSStandardRuleImpl();
    }

    @Override
    public void matchApply() {
        mStandardRuleRepository.fetchStandardRuleFromNet(mRuleRequest, new TSNetDataResponse<TSStandardRuleResponse>() {
            @Override
            public void onSuccess(TSStandardRuleResponse tsApplyResponse) {
                if (tsApplyResponse != null) {
                    mStandardRuleResponse = tsApplyResponse;
                    checkApply();
                } else {
                    if (mMatchApplyResult != null) {
                        mMatchApplyResult.onMatchResult(false);
                    }
                }
            }

            @Override
            public void onError(String errorContent) {
                if (mMatchApplyResult != null) {
                    mMatchApplyResult.onMatchResult(false);
                }
            }
        });
    }

    /**
     * 对获取到的申请规则进行匹配
     *
     */
    private void checkApply() {
        //是否开启可以用于申请判定，在各子标准之间保留
        boolean isMatchApply = false;

        // Each early exit here requires a non-null callback; with a null callback the check does
        // not return and execution moves on.
        if (mStandardRuleResponse.IsOpen == 0 && mMatchApplyResult != null) {
            mMatchApplyResult.onMatchResult(false);
            return;
        }

        if ((mStandardRuleResponse.StandardInfos == null || mStandardRuleResponse.StandardInfos.isEmpty()) && mMatchApplyResult != null) {
            mMatchApplyResult.onMatchResult(false);
            return;
        }

        // Only the first standard info is matched, and any later entries are ignored.
        TSStandardRuleInfo standardRuleInfo = mStandardRuleResponse.StandardInfos.get(0);//取第一条申请规则

        if (standardRuleInfo == null && mMatchApplyResult != null) {
            mMatchApplyResult.onMatchResult(false);
            return;
        }

        if ((standardRuleInfo.SubStandardInfoList != null && !standardRuleInfo.SubStandardInfoList.isEmpty()) || mMatchApplyResult == null) {

            // If no sub-standard passes the type filter, nothing is reported inside the loop, and
            // a single false is sent after it.
            boolean isReported = false;
            for (TSSubStandardInfo subStandardInfo : standardRuleInfo.SubStandardInfoList) {

                if (subStandardInfo == null) {
                    continue;
                }

                if (subStandardInfo.StandardEffectType != mRuleRequest.StandardType) {
                    continue;
                }

                // A matching sub-standard with no conditions ends the check at once, reporting
                // isMatchApply as earlier sub-standards left it.
                if ((subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.isEmpty()) && mMatchApplyResult != null) {
                    mMatchApplyResult.onMatchResult(isMatchApply);
                    return;
                }

                //获取可以申请天数
                int visibleDay = 0;
                // visibleDay comes from the first type 10 condition and stays 0 if there is none;
                // Integer.parseInt throws NumberFormatException on a non-numeric value.
                for (TSSubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    if (subStandardCondition != null && subStandardCondition.ConditionType == 10) {//可以申请的天数
                      visibleDay = Integer.parseInt(subStandardCondition.ConditionValue);
                        break;
                    }
                }

                for (TSSubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {

                    if (subStandardCondition == null) {
                        continue;
                    }

                    // Only a type 6 condition whose value parses to 1 can set isMatchApply to
                    // true.
                    if (subStandardCondition.ConditionType == 6 && Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                        if (subStandardInfo.ApplyList == null || subStandardInfo.ApplyList.isEmpty()) {
                            isMatchApply = true;
                            break;
                        } else {
                            boolean isNeedShow = true;
                            for (TSApplyInfo applyInfo : subStandardInfo.ApplyList) {
                                //BeginDate <= TakeOffTime + 可申请天数 <= EndDate + 1天
                                long beginSpan = TimeUtils.setStringToDate(mRuleRequest.TakeOffTime, "").getTime() + visibleDay * 24 * 60 * 60 * 1000L - applyInfo.BeginDate.getTime();
                                long endSpan = applyInfo.EndDate.getTime() + (visibleDay + 1) * 24 * 60 * 60 * 1000L - TimeUtils.setStringToDate(mRuleRequest.TakeOffTime, "").getTime();

                                if (beginSpan >= 0 && endSpan >= 0) {//可以用于申请
                                    isNeedShow = false;
                                    break;
                                }
                            }

                            // If no record covers the trip, the result becomes true and later
                            // conditions are still checked; if one does, the condition loop stops
                            // and isMatchApply keeps its value.
                            if (isNeedShow) {
                                isMatchApply = true;
                            } else {
                                break;
                            }
                        }
                    }
                }


                // There is one report for each sub-standard that passed the type filter, and
                // isMatchApply is never reset to false between them.
                if (mMatchApplyResult != null) {
                    mMatchApplyResult.onMatchResult(isMatchApply);
                    isReported = true;
                }

            }
            if (!isReported && mMatchApplyResult != null) {
                mMatchApplyResult.onMatchResult(false);
            }
        } else if (mMatchApplyResult != null) {
            mMatchApplyResult.onMatchResult(false);
            return;
        }
    }

}
