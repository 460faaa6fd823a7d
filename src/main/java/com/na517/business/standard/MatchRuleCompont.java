/*
 * Static entry points for the travel-standard checks. Each method builds one repository or matcher
 * for its arguments and starts it, and any result comes back through the supplied callback rather
 * than a return value. The railway and hotel apply and rule methods wrap construction and start-up
 * in try/catch, so an exception raised there reaches the caller as a false match or an onError
 * message. violateDetail is the only method that opens a screen.
 */
package com.na517.business.standard;

import android.content.Context;
import android.os.Bundle;

import com.na517.business.standard.action.ITSMatchApply;
import com.na517.business.standard.action.ITSMatchRule;
import com.na517.business.standard.action.impl.hotel.TSMatchHotelApplyImpl;
import com.na517.business.standard.action.impl.hotel.TSMatchHotelStandardRuleImpl;
import com.na517.business.standard.action.impl.railway.TSMatchRailwayApplyImpl;
import com.na517.business.standard.action.impl.railway.TSMatchRailwayStandardRuleImpl;
import com.na517.business.standard.activity.TSViolateDetailActivity;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.data.TSStandardControlRepository;
import com.na517.business.standard.data.TSStandardTypeRepository;
import com.na517.business.standard.data.TSTemplateRepository;
import com.na517.business.standard.data.impl.TSStandardControlImpl;
import com.na517.business.standard.data.impl.TSStandardTypeImpl;
import com.na517.business.standard.data.impl.TSTemplateImpl;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

public class MatchRuleCompont {

    /**
     * 管控是否开启
     *
     * @param tmcNo
     * @param callBack
     */
    public static void isInControl(final String tmcNo, final TSIsInControlResult callBack) {
        // Unlike the matching methods below, there is no try/catch here, so an exception from
        // construction or the fetch call propagates to the caller.
        TSStandardControlRepository standardControlRepository = new TSStandardControlImpl(tmcNo,callBack);
        standardControlRepository.fetchStandardControl();
    }

    /**
     * 火车票 匹配是否标准申请
     *
     * @param ruleRequest
     */
    public static void matchRailwayApply(TSRuleRequest ruleRequest, final TSMatchApplyResult callBack) {
        // Only exceptions thrown while building the matcher or calling matchApply are caught;
        // failures the matcher detects itself are reported through callBack by the matcher.
        try {
            ITSMatchApply matchApply = new TSMatchRailwayApplyImpl(ruleRequest, callBack);
            matchApply.matchApply();
        } catch (Exception e) {
            // With a null callBack the exception is swallowed and nothing is reported.
            if (callBack != null)
                callBack.onMatchResult(false);
        }
    }

    /**
     * 酒店 匹配是不是标准申请
     * @param ruleRequest
     */
    public static void matchHotelApply(TSRuleRequest ruleRequest, final TSMatchApplyResult callBack) {
        try {
            ITSMatchApply matchApply = new TSMatchHotelApplyImpl(ruleRequest, callBack);
            matchApply.matchApply();
        } catch (Exception e) {
            if (callBack != null)
                callBack.onMatchResult(false);
        }
    }

    /**
     * 火车票 匹配是不是超标
     *
     * @param ruleRequest
     */
    public static void matchRailwayRule(TSRuleRequest ruleRequest, final TSMatchRuleResult callBack) {
        try {
            ITSMatchRule matchRule = new TSMatchRailwayStandardRuleImpl(ruleRequest, callBack);
            matchRule.onMatchRule();
        } catch (Exception e) {
            // Rule matchers report failure through onError with a fixed message, whereas apply
            // matchers report a plain false.
            if (callBack != null)
                callBack.onError("数据处理异常");
        }
    }
    /**
     * 酒店 匹配是不是超标
     *
     * @param ruleRequest
     */
    public static void matchHotelRule(TSHotelRuleReq ruleRequest, final TSMatchRuleResult callBack) {
        try {
            ITSMatchRule matchRule = new TSMatchHotelStandardRuleImpl(ruleRequest, callBack);
            matchRule.onMatchRule();
        } catch (Exception e) {
            if (callBack != null)
                callBack.onError("数据处理异常");
        }
    }

    /**
     * 查看超标详情列表
     *
     * @param context
     * @param violations 违规列表信息
     */
    public static void violateDetail(Context context, ArrayList<TSViolationModel> violations) {
        // 对传过来得违规List进行过滤操作
        if (violations == null || violations.isEmpty()) {
            return;
        }

        // Only entries with isOverStandard equal to 1 are kept; if none qualify, the screen still
        // opens with an empty list, because only a null or empty input returns early.
        ArrayList<TSViolationModel> tempViolations = new ArrayList<>();
        for (TSViolationModel violationModel : violations) {
            if (violationModel.isOverStandard == 1) {
                tempViolations.add(violationModel);
            }
        }

        Bundle bundle = new Bundle();
        // The filtered list is stored as a Serializable under the key violateList, which any
        // reader of this bundle must use.
        bundle.putSerializable("violateList", tempViolations);
        IntentUtils.startActivityForClearTop(context, TSViolateDetailActivity.class, bundle);
    }

    /**
     * 初始化服务
     */
    public static void initTemplateInfo(String tmcNo, int tempType, boolean isFirstStart) {
        // The third constructor argument is passed as null, and the caller gets no result or
        // callback from this fetch.
        TSTemplateRepository tsTmep = new TSTemplateImpl(tmcNo, tempType, null, isFirstStart);
        tsTmep.fetchTemplateInfo();
    }

    /**
     * Like initTemplateInfo, this only starts the fetch and gives the caller no result.
     */
    public static void initStandardTypeInfo(String tmcNo, String companyNo) {
        TSStandardTypeRepository tsTypeInfo = new TSStandardTypeImpl(tmcNo, companyNo);
        tsTypeInfo.fetchStandardTypeInfo();
    }

}
