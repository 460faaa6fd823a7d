/*
 * Checks a railway booking against company travel standards for each traveller and reports the
 * outcome to a callback. The constructor starts an asynchronous template fetch, and onMatchRule
 * then either reads cached rules together with the traveller's application list or fetches rules
 * from the network, where a non-null result is handed to matchRule. matchRule walks each
 * traveller's sub-standards, narrows a shared candidate application list through matchApply and
 * matchTravelApply, tests train type and seat conditions, and fills display text through
 * getOverStandardListAndDetailContent, getCommonConfig and filterInVisibleTemplate. If any
 * traveller ends up flagged as violating, the callback receives false and a staff-violation screen
 * is started; otherwise it receives true.
 */
package com.na517.business.standard.action.impl.railway;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.action.ITSMatchRule;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.data.TSTemplateRepository;
import com.na517.business.standard.data.impl.TSStandardRuleImpl;
import com.na517.business.standard.data.impl.TSTemplateImpl;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSApplyListRequest;
import com.na517.business.standard.model.TSApplyResponse;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.na517.business.standard.model.TSTemplateModel;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.BaseApplication;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * One instance serves one match request: the asynchronous callbacks write into its fields, and
 * matchRule reads those fields and appends to the shared lists, so the state is per instance and
 * not reset between calls.
 */
public class TSMatchRailwayStandardRuleImpl implements ITSMatchRule {

    /**
     * Input for the whole check: the travellers, the trip data (train type, seat type, stations,
     * times, prices) and any applications already bound to the order.
     */
    private TSRuleRequest mRuleRequest;
    /**
     * Receives the final outcome; every use is guarded by a null check, so a null callback simply
     * means nothing is reported.
     */
    private TSMatchRuleResult mMatchRuleResult;
    /**
     * Candidate applications for the traveller and rule currently being processed; matchApply and
     * matchTravelApply remove the non-matching entries, and matchRule clears the list after each
     * rule that belongs to the traveller.
     */
    private ArrayList<TSApplyInfo> mMeetStandardApply;
    /**
     * Set only on the cache path, from the application-list response; it stays null until that
     * request succeeds.
     */
    private TSApplyResponse mApplyResponse;
    /**
     * Rules being matched; on the network path it is always set before matchRule runs, and
     * matchRule reads its StandardInfos.
     */
    private TSStandardRuleResponse mStandardRuleResponse;
    /**
     * Filled asynchronously by the template callback, so it may still be null when matchRule
     * starts; matchRule then puts an empty model in its place.
     */
    private TSTemplateModel mTemplateMode;//模板
    /**
     * One entry per traveller, appended in matchRule in the same order as EmployInfos, and passed
     * whole to the callback and to the violation screen.
     */
    private ArrayList<TSViolationModel> mViolationModelLists;
    private TSStandardRuleRepository mStandardRuleRepository;

    /**
     * Both lists are created here, so the later add calls never meet a null; the template fetch
     * starts at once so that it can finish before rules arrive.
     */
    public TSMatchRailwayStandardRuleImpl(TSRuleRequest ruleReq,TSMatchRuleResult result){
        mMatchRuleResult = result;
        mRuleRequest = ruleReq;
        mStandardRuleRepository = new TSStandardRuleImpl();
        mViolationModelLists = new ArrayList<>();
        mMeetStandardApply = new ArrayList<>();
        getTemplateModel();
    }

    /**
     * Success with a null object leaves the field untouched, and onError does nothing, so on any
     * failure matchRule falls back to an empty template model.
     */
    private void getTemplateModel() {
        TSTemplateRepository templateRepository = new TSTemplateImpl(mRuleRequest.CompanyID, mRuleRequest.StandardType, new TSNetDataResponse<TSTemplateModel>() {
            @Override
            public void onSuccess(TSTemplateModel object) {
                if (object!=null)
                    mTemplateMode = object;
            }

            @Override
            public void onError(String content) {

            }
        },true);
        // Only starts the fetch; the result arrives later through the callback passed to the
        // constructor above.
        templateRepository.fetchTemplateInfo();
    }

    /**
     * Entry point: asks the repository whether cached rules exist, reads them from the cache if so
     * and otherwise fetches them from the network; an error in the cache check also falls back to
     * the network.
     */
    @Override
    public void onMatchRule() {

        mStandardRuleRepository.haveCache().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests Long.MAX_VALUE, the Reactive Streams value for an unbounded request, so
                // every value the publisher emits is delivered without further request calls.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean){
                    getStandardRuleFromCache();
                }else{
                    getStandardRuleFromNet();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed cache check is treated like an empty cache, so the network fetch is the
                // fallback on both paths.
                getStandardRuleFromNet();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * A non-null response is stored and matched at once; a null response is reported as passing
     * with an empty violation list, and a network error passes its message to onError.
     */
    private void getStandardRuleFromNet() {
        mStandardRuleRepository.fetchStandardRuleFromNet(mRuleRequest, new TSNetDataResponse<TSStandardRuleResponse>() {
            @Override
            public void onSuccess(TSStandardRuleResponse object) {
                if (object!=null){
                    mStandardRuleResponse = object;
                    matchRule();
                }else {
                    if (mMatchRuleResult!=null){
                        // true paired with an empty list is the same result matchRule gives when
                        // nobody violates.
                        mMatchRuleResult.isMatchRule(true,new ArrayList<TSViolationModel>());
                    }
                }
            }

            @Override
            public void onError(String content) {
                if (mMatchRuleResult!=null)
                    mMatchRuleResult.onError(content);
            }
        });
    }

    /**
     * Starts two independent requests, the cached rules and the travellers' application list, and
     * both deliver to assembleAndCheckApply; a failure in either one falls back to the network
     * fetch, which can therefore be started up to twice.
     */
    private void getStandardRuleFromCache() {

        mStandardRuleRepository.fetchStandardRuleFromCache().subscribe(new Subscriber<TSStandardRuleResponse>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TSStandardRuleResponse tsStandardRuleResponse) {
                // Only stored here; assembleAndCheckApply decides whether both halves have arrived
                // yet.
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

        // The application query carries every traveller's StaffID (an empty list when EmployInfos
        // is null), the take-off time and the company, with the hotel flag set to false.
        TSApplyListRequest applyListRequest = new TSApplyListRequest();
        applyListRequest.staffNOS = new ArrayList<>();
        if (mRuleRequest.EmployInfos!=null){
            for (TSStaffModel item : mRuleRequest.EmployInfos){
                applyListRequest.staffNOS.add(item.StaffID);
            }
        }
        applyListRequest.takeOffTime = mRuleRequest.TakeOffTime;
        applyListRequest.isHotelBusi = false;
        applyListRequest.companyNO = mRuleRequest.CompanyID;
        mStandardRuleRepository.fetchApplyListFormNet(applyListRequest, new TSNetDataResponse<String>() {
            @Override
            public void onSuccess(String json) {
                // An empty body yields an empty response object rather than null, so
                // assembleAndCheckApply still sees this half as having arrived.
                if (StringUtils.isEmpty(json)){
                    mApplyResponse = new TSApplyResponse();
                }else{
                    // fastjson maps the JSON onto TSApplyResponse; a malformed body throws out of
                    // this callback before assembleAndCheckApply is reached.
                    mApplyResponse = JSON.parseObject(json,TSApplyResponse.class);
                }
                assembleAndCheckApply();
            }

            @Override
            public void onError(String content) {
                getStandardRuleFromNet();
            }
        });
    }

    /**
     * 当获取到申请单以及和差标规则之后需要对申请单进行一些处理
     */
    private void assembleAndCheckApply() {
        // Called from both cache-path callbacks, whichever finishes first, so it returns until
        // both the application response and the rule response are set.
        if (mApplyResponse==null || mStandardRuleResponse ==null){

            return;
        }

    }


    /**
     * Builds one TSViolationModel per traveller and then reports the result; it reads
     * mStandardRuleResponse without a null check, so the caller must have set it first, as the
     * network path does.
     */
    private void matchRule() {
        // Guards against the template not having arrived yet, so the template fields below can be
        // read without a null model.
        if (mTemplateMode==null){
            mTemplateMode = new TSTemplateModel();
        }
        //循环匹配每个人和每条标准是否命中
        ArrayList<TSStaffModel> staffModels = mRuleRequest.EmployInfos; //差旅人
        // StandardInfos may be null or empty; each traveller then gets a model with only id and
        // name, and isOverStandard is set to 0 because no rule matched.
        ArrayList<TSStandardRuleInfo> standardRuleInfos = mStandardRuleResponse.StandardInfos; //当前差旅人所处的差标集合
        //匹配每一个差旅人与这些差标
        for (TSStaffModel staff : staffModels) {
            // The model goes into the list before it is filled in, so every traveller appears in
            // the result even when a continue below skips the rest.
            TSViolationModel violationModel = new TSViolationModel();
            mViolationModelLists.add(violationModel);
            violationModel.staffId = staff.StaffID;
            violationModel.staffName = staff.StaffName;
            if (standardRuleInfos==null || standardRuleInfos.isEmpty())
                continue;
            boolean matchRuleFlag = false;

            for (TSStandardRuleInfo temp:standardRuleInfos) {
                if (temp==null) continue;
                // Only rules whose StaffID equals the traveller's id exactly are used; a traveller
                // with a null StaffID would throw here.
                if (!staff.StaffID.equals(temp.StaffID))
                    continue;

                // Rules with no sub-standards are skipped before matchRuleFlag is set, so they do
                // not count as a match.
                if (temp.SubStandardInfoList==null || temp.SubStandardInfoList.isEmpty())
                    continue;

                for (TSSubStandardInfo subStandard : temp.SubStandardInfoList) {
                    // Assigned before the validity check, so after the loop sandardId holds the id
                    // of the last sub-standard iterated, valid or not.
                    violationModel.sandardId = subStandard.StandardInfoKeyID;
                    //无效的标准
                    if (subStandard.StandardEffectType!=2)
                        continue;

                    // Only sub-standards with conditions are evaluated; unconditional ones add
                    // nothing and do not change isOverStandard.
                    if (subStandard.ConditionList==null || subStandard.ConditionList.isEmpty()) {
                        //无条件的标准不与当前订单提交的申请单进行绑定
                        continue;
                    }else {
                        //有条件的标准进行订单关联绑定
                        if (violationModel.mViolationList == null)
                            violationModel.mViolationList = new ArrayList<>();

                        // When the order carries no bound applications, the candidates come from
                        // the sub-standard's own ApplyList; otherwise only the first bound
                        // application whose ApplicantID equals the staff id, ignoring case, is
                        // taken and haveRelaApply is set.
                        boolean haveRelaApply = false; //是否有关联申请单号

                        if (mRuleRequest.applyInfoList==null || mRuleRequest.applyInfoList.isEmpty()){
                            //表示匹配的上的申请单
                            if (subStandard.ApplyList!=null)
                                mMeetStandardApply.addAll(subStandard.ApplyList);
                        }else{
                            //已进行申请单绑定，直接获取申请单即可
                            if (violationModel.staffId!=null){
                                // break keeps a single bound application per sub-standard, even if
                                // several share the same applicant.
                                for (TSApplyInfo apply : mRuleRequest.applyInfoList){
                                    if (violationModel.staffId.equalsIgnoreCase(apply.ApplicantID)){
                                        haveRelaApply = true;
                                        mMeetStandardApply.add(apply);
                                        break;
                                    }
                                }
                            }
                        }

                        // Condition type 10 holds the allowed number of days in advance; when it
                        // appears more than once the last one wins, it stays 0 when absent, and a
                        // non-numeric value makes parseInt throw out of matchRule.
                        int visibleDay = 0; //标准允许的提前申请天数

                        for (TSSubStandardCondition condition:subStandard.ConditionList){
                            //查找提前申请天数
                            if (condition.ConditionType==10){
                                visibleDay = Integer.parseInt(condition.ConditionValue);
                            }
                        }

                        // The set of condition types present is collected first so that a
                        // threshold condition can step aside: 13 is ignored when 402 is present,
                        // 12 when 401 is, and 11 when 400 is.
                        List<Integer> condionTypes = new ArrayList<Integer>();
                        for (TSSubStandardCondition condition:subStandard.ConditionList) {
                            condionTypes.add(condition.ConditionType);
                        }
                        //遍历每一条条件
                        for (TSSubStandardCondition condition:subStandard.ConditionList){
                            // Conditions are handled in list order; any type not listed here, such
                            // as 10, adds nothing. Because matchApply and matchTravelApply prune
                            // the shared candidate list, a type 6 condition listed before 17
                            // leaves 17 only the applications that passed the date check.
                            switch (condition.ConditionType){
                                // A value of 0 marks the standard as not needing an application
                                // (isRelaApply 0, which later stops the auto-pick); any other
                                // value checks the candidates' date windows and records a detail
                                // when none fits.
                                case 6:
                                    //是否与申请单绑定
                                    if (Integer.parseInt(condition.ConditionValue)==0){
                                        violationModel.isRelaApply = 0;
                                    }else {
                                        if (matchApply(visibleDay)) {
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            // actualStandard joins type name, condition name and
                                            // control name with commas; the same format is used by
                                            // every case below.
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                                // Only a non-zero value enables the route check; matchTravelApply
                                // returns true, and so records a violation, when no candidate
                                // covers the trip's start and end.
                                case 17:
                                    //是否允许出差行程 申请'并'行程
                                    if (Integer.parseInt(condition.ConditionValue)!=0){
                                        if (matchTravelApply()){
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                                // Applies to train types other than the three named ones and only
                                // without a 402 condition. A seat type below the threshold is a
                                // violation: seatType 3 with value "5" records a detail, while
                                // seatType 5 with value "5" does not.
                                case 13:
                                    //非动车和高铁的车次及车票价格差标
                                    if (!"高铁".equals(mRuleRequest.trainType) && !"动车".equals(mRuleRequest.trainType) && !"城际".equals(mRuleRequest.trainType) && !condionTypes.contains(402)){
                                        //普通
                                        if (mRuleRequest.seatType< Integer.parseInt(condition.ConditionValue)){
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                                // Same less-than threshold test as type 13, but only for the 动车
                                // train type and only when no 401 condition is present.
                                case 12:
                                    //动车车次及车票等级差标
                                    if ("动车".equals(mRuleRequest.trainType) && !condionTypes.contains(401)){
                                        if (mRuleRequest.seatType< Integer.parseInt(condition.ConditionValue)){
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }

                                    }
                                    break;
                                // For 高铁 or 城际 trains with a non-empty keyId. ConditionValue is a
                                // list split on "、"; a seat type not in the list violates, and so
                                // does one above 11, other than 20, when the list holds "10". With
                                // "10、15" and seatType 15: 15 is listed, but 15 > 11, is not 20
                                // and "10" is present, so a detail is recorded.
                                case 400:
                                    //高铁非动车
                                    //城际
                                    if (("高铁".equals(mRuleRequest.trainType) || "城际".equals(mRuleRequest.trainType))  //高铁与城际
                                            && !StringUtils.isEmpty(condition.keyId)) {
                                        List<String> conditoinValues=Arrays.asList(condition.ConditionValue.split("、"));
                                        if (!conditoinValues.contains(mRuleRequest.seatType+"")
                                                || (mRuleRequest.seatType>11 && mRuleRequest.seatType!=20 && conditoinValues.contains("10"))) {
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                                // Threshold test for 高铁 and 城际 trains, skipped whenever a 400
                                // condition is present, since that list-based check then decides.
                                case 11:
                                    if (("高铁".equals(mRuleRequest.trainType) || "城际".equals(mRuleRequest.trainType))  //高铁与城际
                                            && !condionTypes.contains(400)) {
                                        if (mRuleRequest.seatType< Integer.parseInt(condition.ConditionValue)){
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                                // Same list test as type 400, for 动车 trains with a non-empty
                                // keyId.
                                case 401:
                                    if ("动车".equals(mRuleRequest.trainType)
                                            && !StringUtils.isEmpty(condition.keyId)) {
                                        List<String> conditoinValues=Arrays.asList(condition.ConditionValue.split("、"));
                                        if (!conditoinValues.contains(mRuleRequest.seatType+"")
                                                || (mRuleRequest.seatType>11 && mRuleRequest.seatType!=20 && conditoinValues.contains("10"))) {
                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                                // Same list test as type 400, for train types other than the three
                                // named ones, with a non-empty keyId.
                                case 402:
                                    if (!"高铁".equals(mRuleRequest.trainType)
                                            && !"动车".equals(mRuleRequest.trainType)
                                            && !"城际".equals(mRuleRequest.trainType)
                                            && !StringUtils.isEmpty(condition.keyId)) {
                                        //非动车和高铁的车次及车票等级差标
                                        List<String> conditoinValues=Arrays.asList(condition.ConditionValue.split("、"));
                                        if (!conditoinValues.contains(mRuleRequest.seatType+"")
                                                || (mRuleRequest.seatType>11 && mRuleRequest.seatType!=20 && conditoinValues.contains("10"))) {

                                            TSViolationDetail detail = new TSViolationDetail();
                                            detail.conditionType = condition.ConditionType;
                                            detail.controlType = condition.ControlType;
                                            detail.conditionName = condition.ConditionName;
                                            detail.actualStandard = condition.ConditionTypeName + "," + condition.ConditionName + "," + condition.ControlTypeName;
                                            violationModel.mViolationList.add(detail);
                                        }
                                    }
                                    break;
                            }
                        }

                        // The detail list is shared by all sub-standards of this traveller, so
                        // once a detail exists any later sub-standard still reports 1, even if it
                        // added nothing itself.
                        if (violationModel.mViolationList.isEmpty()){
                            //不违标
                            violationModel.isOverStandard = 2;
                        }else {
                            //违标
                            violationModel.isOverStandard = 1;
                        }

                        // A bound application takes precedence: its ids are copied from the first
                        // entry whose ApplicantID matches the staff id, ignoring case.
                        if (haveRelaApply) {
                            for (TSApplyInfo apply : mRuleRequest.applyInfoList){
                                if (violationModel.staffId.equalsIgnoreCase(apply.ApplicantID)){
                                    violationModel.isRelaApply = 1;
                                    violationModel.applyID = apply.ApplicationInfoID;
                                    violationModel.mainApplyId = apply.MainAppInfoID;
                                    break;
                                }

                            }
                        } else if (violationModel.isRelaApply == -1) {
                            //查找下最合适的并记录下申请单号
                            if (mMeetStandardApply.isEmpty()){
                                // No candidate survived filtering, so the model records 2 and no
                                // application ids.
                                violationModel.isRelaApply = 2;
                            }else {
                                // Otherwise the first candidate left after matchApply and
                                // matchTravelApply is used, so those calls decide which
                                // application is picked.
                                TSApplyInfo applyInfo = mMeetStandardApply.get(0);
                                violationModel.isRelaApply = 1;
                                violationModel.applyID = applyInfo.ApplicationInfoID;
                                violationModel.mainApplyId = applyInfo.MainAppInfoID;
                            }
                        }

                        // Records whether the detail template names the violating traveller; with
                        // a null detail template the flag is left as it was.
                        if (mTemplateMode.ApprovalDetailTemplate!=null){
                            //开始处理用车人的数据
                            if (mTemplateMode.ApprovalDetailTemplate.indexOf("&{user_traveler_passengerNameCh_violateRule}")!=-1){
                                violationModel.detailDetailIncludeUser = true;
                            }else{
                                violationModel.detailDetailIncludeUser = false;
                            }
                        }

                        // With no violations the loop below never runs, the templates keep their
                        // conditional blocks, and filterInVisibleTemplate removes every one of
                        // those blocks.
                        int len = violationModel.mViolationList.size();
                        String listDetailTemplate = "";
                        String detailTemplate = "";
                        String UADetailTemplate = "";
                        if(len >= 0){
                            listDetailTemplate = mTemplateMode.ApprovalListTemplate;
                            detailTemplate = mTemplateMode.ApprovalDetailTemplate;
                            UADetailTemplate = mTemplateMode.OverStandardDetailTemplate;
                        }
                        violationModel.overStandardActualDetail = "";
                        // Entries are joined with no separator and only the last is followed by a
                        // newline: "x" and "y" give "xy\n".
                        for (int i = 0;i<len;i++){
                            TSViolationDetail detail = violationModel.mViolationList.get(i);
                            //设置实际标准
                            if(i == len-1)
                                violationModel.overStandardActualDetail += detail.actualStandard + "\n";
                            else
                                violationModel.overStandardActualDetail += detail.actualStandard;

                            //处理违标详情的模板
                            UADetailTemplate = getOverStandardListAndDetailContent(detail,UADetailTemplate,violationModel.staffName);
                            //处理实际匹配标准详情的模板
                            listDetailTemplate = getOverStandardListAndDetailContent(detail,listDetailTemplate,violationModel.staffName);
                            //处理实际匹配标准详情的模板
                            detailTemplate = getOverStandardListAndDetailContent(detail,detailTemplate,violationModel.staffName);

                        }

                        // Any block that still carries markers belongs to a condition that did not
                        // violate and is cut out before the text is stored; overStandardDetail is
                        // only assigned when the template is non-empty.
                        if(!TextUtils.isEmpty(UADetailTemplate)){
                            //对不显示的模板过滤掉。
                            UADetailTemplate = filterInVisibleTemplate(UADetailTemplate);
                            violationModel.overStandardDetail = UADetailTemplate;
                        }
                        // These patterns are a literal backslash followed by n, not a newline.
                        // Longer runs go first so that each run becomes a single real newline:
                        // "a\\n\\nb" turns into "a", newline, "b".
                        violationModel.overStandardDetail = violationModel.overStandardDetail.replace("\\n\\n\\n\\n","\n");
                        violationModel.overStandardDetail = violationModel.overStandardDetail.replace("\\n\\n\\n","\n");
                        violationModel.overStandardDetail = violationModel.overStandardDetail.replace("\\n\\n","\n");
                        violationModel.overStandardDetail = violationModel.overStandardDetail.replace("\\n","\n");

                        // Since the text starts with "\n", startIndex is always 1, so exactly one
                        // leading newline is dropped.
                        if(violationModel.overStandardDetail.startsWith("\n")){
                            int startIndex = violationModel.overStandardDetail.indexOf("\n") + "\n".length();
                            violationModel.overStandardDetail = violationModel.overStandardDetail.substring(startIndex, violationModel.overStandardDetail.length());
                        }
                        // Drops one trailing newline, cutting at its position so that the text
                        // before it is kept.
                        if(violationModel.overStandardDetail.endsWith("\n")){
                            int endIndex = violationModel.overStandardDetail.lastIndexOf("\n");
                            violationModel.overStandardDetail = violationModel.overStandardDetail.substring(0, endIndex);
                        }
                        // The list and detail templates are filtered the same way but get none of
                        // the newline clean-up above.
                        if(!TextUtils.isEmpty(listDetailTemplate)){
                            listDetailTemplate = filterInVisibleTemplate(listDetailTemplate);
                            violationModel.overStandardListDetail = listDetailTemplate;
                        }
                        if(!TextUtils.isEmpty(detailTemplate)){
                            detailTemplate = filterInVisibleTemplate(detailTemplate);
                            violationModel.overStandardDetailDetail = detailTemplate;
                        }
                    }
                }
                // Candidates are cleared after each rule belonging to this traveller, so one
                // rule's applications never leak into the next rule or the next traveller.
                mMeetStandardApply.clear();
                // Set only for rules that match the traveller and have sub-standards, even if
                // every sub-standard was then skipped.
                matchRuleFlag = true;
            }

            // 0 marks a traveller for whom no rule applied; it differs from 2, which means
            // conditions were checked and passed.
            if (!matchRuleFlag){
                //有标准，但是无匹配项,默认不违标
                violationModel.isOverStandard = 0;
            }
        }


        // Only isOverStandard 1 counts as a violation; 0 and 2 both let the check pass.
        boolean haveVoilate = false;
        for (TSViolationModel temp : mViolationModelLists) {
            if (temp.isOverStandard==1){
                haveVoilate = true;
                break;
            }
        }

        if (haveVoilate){
            //有违标人员
            if (mMatchRuleResult!=null){
                // The callback hears about the violation before the screen opens, and receives the
                // same list the screen is given.
                mMatchRuleResult.isMatchRule(false,mViolationModelLists);
            }
            // Only company and standard type are passed to the screen, inside the request object
            // under the "reasonReq" key.
            TSReasonRequest request = new TSReasonRequest();
            request.CompanyID = mRuleRequest.CompanyID;
            request.StandardType = mRuleRequest.StandardType;

            Bundle bundle = new Bundle();
            bundle.putSerializable("violationList",mViolationModelLists);
            bundle.putSerializable("reasonReq",request);
            // Assigned before the activity is started, so the callback is in place when the screen
            // comes up; the field is static and holds the most recent callback.
            TSViolateStaffListActivity.mMatchRuleResult = mMatchRuleResult;
            // The application instance is used as the context because this class has no activity
            // of its own.
            IntentUtils.startActivityForClearTop(BaseApplication.getInstance(),TSViolateStaffListActivity.class,bundle);
        }else {
            // Reached when no traveller has isOverStandard 1, including when every traveller has
            // 0.
            if (mMatchRuleResult!=null){
                mMatchRuleResult.isMatchRule(true,mViolationModelLists);
            }
        }
    }


    /**
     * 处理违标详情
     */
    private String getOverStandardListAndDetailContent(TSViolationDetail detail,
                                                       String overStandardTemplateStr,
                                                       String userName) {
        // Returns "" for an empty template; otherwise fills the common placeholders and the
        // traveller name, and, if the block for this detail's condition type is present, removes
        // its markers and fills its condition and control placeholders.
        try {
            if(StringUtils.isEmpty(overStandardTemplateStr))
                return "";
            //常用的配置项
            overStandardTemplateStr = getCommonConfig(overStandardTemplateStr);

            // Markers carry the condition type: type 11 gives "&{osb11_beginO}" and
            // "&{ose11_endO}". Blocks for other types keep their markers so that
            // filterInVisibleTemplate can cut them later.
            String beginStr = "&{osb" + detail.conditionType + "_beginO}" ;
            String endStr = "&{ose" + detail.conditionType + "_endO}";
            //处理违标人
            if(overStandardTemplateStr.indexOf("&{user_traveler_passengerNameCh_violateRule}") != -1){  //违标人
                // String.replace changes every occurrence, so the name appears wherever the
                // placeholder is repeated; a null userName with the placeholder present throws and
                // ends in the catch.
                overStandardTemplateStr = overStandardTemplateStr.replace("&{user_traveler_passengerNameCh_violateRule}",userName);
            }

            // Once a block's markers are gone, later calls for the same template no longer find
            // beginStr, so each block is filled at most once.
            if(overStandardTemplateStr.indexOf(beginStr) != -1){
                //去头去尾
                overStandardTemplateStr = overStandardTemplateStr.replace(beginStr, "");
                overStandardTemplateStr = overStandardTemplateStr.replace(endStr, "");

                String conditionStr = "";
                String controlTypeStr = "";
                // Control types map to text: 1 to 允许, 2 to 需审核, 3 to 不允许; any other value leaves
                // the placeholder in place. The same mapping is repeated in every branch below.
                if (detail.conditionType == 6) {          //是否关联申请单
                    conditionStr = "&{train_standard_application_conditionValue}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        //申请单与订单是否匹配
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, "无");
                    }
                    controlTypeStr = "&{train_standard_application_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //管控类型详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }

                } else if(detail.conditionType == 11){        //高铁座位条件
                    // For this type and the seat types below, the condition placeholder gets
                    // detail.conditionName; a null name throws and ends in the catch.
                    conditionStr = "&{train_standard_hightSpeedTrainSeat_conditionName}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        //高铁座位条件详情
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, detail.conditionName);
                    }
                    controlTypeStr = "&{train_standard_hightSpeedTrainSeat_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //高铁车次类型管理方式详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
                else if(detail.conditionType == 400){        //高铁（动车除外）车次及车票等级差标规定
                    conditionStr = "&{train_standard_trainSeatType_conditionName}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        //高铁（动车除外）车次及车票等级差标规定条件详情
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, detail.conditionName);
                    }
                    controlTypeStr = "&{train_standard_trainSeatType_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //差标类型详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
                else if(detail.conditionType == 401){        //动车车次及车票等级差标规定
                    conditionStr = "&{train_standard_bulletNewSeatType_conditionName}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        //动车车次及车票等级差标规定条件详情
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, detail.conditionName);
                    }
                    controlTypeStr = "&{train_standard_bulletNewSeatType_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //差标类型详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
                else if(detail.conditionType == 402){        //非动车和高铁的车次及车票等级差标规定
                    conditionStr = "&{train_standard_otherNewSeatType_conditionName}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        //非动车和高铁的车次及车票等级差标规定条件详情
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, detail.conditionName);
                    }
                    controlTypeStr = "&{train_standard_otherNewSeatType_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //差标类型详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
                else if(detail.conditionType == 12){                   //动车车次及车票等级差标
                    //差标类型条件名称对象
                    conditionStr = "&{train_standard_bulletTrainSeat_conditionName}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, detail.conditionName);
                    }
                    //管控方式
                    controlTypeStr = "&{train_standard_bulletTrainSeat_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
                else if(detail.conditionType == 13){   //非动车和高铁的车次及车票价格差标
                    conditionStr = "&{train_standard_otherTrainSeat_conditionName}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        //其他差标类型条件详情
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, detail.conditionName);
                    }
                    controlTypeStr = "&{train_standard_otherTrainSeat_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //差标类型详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
                else if(detail.conditionType == 17) {     //是否允许出差行程
                    conditionStr = "&{train_standard_trip_conditionValue}";
                    if(overStandardTemplateStr.indexOf(conditionStr) != -1){
                        // For type 17 the condition placeholder gets the fixed text 不匹配, since
                        // this branch is reached only when the route did not match.
                        overStandardTemplateStr = overStandardTemplateStr.replace(conditionStr, "不匹配");
                    }
                    controlTypeStr = "&{train_standard_trip_controlType}";
                    if(overStandardTemplateStr.indexOf(controlTypeStr) != -1){
                        //管控类型详情
                        if(detail.controlType == 1){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "允许");
                        }else if(detail.controlType == 2){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "需审核");
                        }else if(detail.controlType == 3){
                            overStandardTemplateStr = overStandardTemplateStr.replace(controlTypeStr, "不允许");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The method still returns overStandardTemplateStr, so the caller gets the text as it
            // was after the last successful assignment before the exception.
            e.printStackTrace();
        }
        // Also the path for a template that has no block for this condition type: it returns with
        // only the common fields and the name filled.
        return overStandardTemplateStr;
    }

    /**
     * Fills the trip placeholders from the request, guarded by indexOf so that a field only
     * matters when its placeholder is present; a null field whose placeholder appears makes
     * String.replace throw, and the caller's catch then keeps the text unchanged.
     */
    private String getCommonConfig(String overStandardTemplateStr) {
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_trainType_now}") != -1){  //车次类型
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_trainType_now}",mRuleRequest.trainType);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_seatType_now}") != -1){  //车票等级
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_seatType_now}",mRuleRequest.seatTypeStr);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_depCity_now}") != -1){  //出发城市
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_depCity_now}",mRuleRequest.startCity);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_startStation_now}") != -1){  //出发车站
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_startStation_now}",mRuleRequest.deptStation);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_arrCity_now}") != -1){  //到达城市
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_arrCity_now}",mRuleRequest.arriveCity);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_stopStation_now}") != -1){  //到达车站
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_stopStation_now}",mRuleRequest.arriveStation);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_depDate_now}") != -1){  //出发日期
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_depDate_now}",mRuleRequest.deptDate);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_depTime_now}") != -1){  //出发时间
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_depTime_now}",mRuleRequest.deptTime);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_arrDate_now}") != -1){  //到达日期
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_arrDate_now}",mRuleRequest.arriveDate);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_arrTime_now}") != -1){  //到达时间
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_arrTime_now}",mRuleRequest.arriveTime);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_ticketMinimumFee_now}") != -1){  //最低票价
            // miniPrice and trainPrice are turned into text by string concatenation, so their
            // number formatting comes from Java's default string conversion.
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_ticketMinimumFee_now}",mRuleRequest.miniPrice+"");
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_beginStation_now}") != -1){  //始发站
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_beginStation_now}",mRuleRequest.beignStation);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_endStation_now}") != -1){  //终点站
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_endStation_now}",mRuleRequest.endStation);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_trainNumber_now}") != -1){  //车次号
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_trainNumber_now}",mRuleRequest.trainNum);
        }
        if(overStandardTemplateStr.indexOf("&{train_trainInfo_seatPrice_now}") != -1){  //车票价格
            overStandardTemplateStr = overStandardTemplateStr.replace("&{train_trainInfo_seatPrice_now}",mRuleRequest.trainPrice+"");
        }
        return overStandardTemplateStr;
    }

    /**
     * 对不显示的模板过滤
     * @param templateStr
     * @return
     */
    private String filterInVisibleTemplate(String templateStr) {

        // Cuts out conditional blocks whose markers were never removed: the span from the first
        // "&{osb" to the first "endO}" is deleted, with every copy of that exact span, and the
        // method recurses while any begin marker remains.
        try {
            String beginStr = "&{osb";
            String endStr = "endO}";
            if (templateStr.indexOf(beginStr)!=-1){
                //开始截取
                int startIndex = templateStr.indexOf(beginStr);
                int stopIndex = templateStr.indexOf(endStr);
                // Example: "A&{osb6_beginO}x&{ose6_endO}B" removes "&{osb6_beginO}x&{ose6_endO}"
                // and leaves "AB". The search for the end marker starts at the beginning of the
                // text, not after startIndex.
                String removeStr = templateStr.substring(startIndex,stopIndex+endStr.length());
                templateStr = templateStr.replace(removeStr,"");
            }

            if (templateStr.contains(beginStr)){
                // Each pass removes at least the begin marker it started from, so the number of
                // "&{osb" occurrences falls and the recursion ends.
                return filterInVisibleTemplate(templateStr);
            }

        } catch (Exception e) {
            // If substring throws on misplaced markers, the text as filtered so far is returned.
            e.printStackTrace();
        }
        return templateStr;
    }

    /**
     * 匹配申请单
     * @param visibleDay 标准设置的允许提前预定天数
     * @return
     */
    private boolean matchApply(int visibleDay) {

        // Returns true (violation) when no candidate exists or none passes the date window;
        // candidates that fail are removed from the shared list, so later checks and the auto-pick
        // only see those that passed.
        boolean isVoilate = true; //是否违标

        if (mMeetStandardApply.isEmpty()){
            //无匹配的申请单
            return isVoilate;
        }else{
            for (Iterator<TSApplyInfo> iterator = mMeetStandardApply.iterator(); iterator.hasNext();){
                TSApplyInfo applyInfo = iterator.next();
                // Null entries are skipped but stay in the list, so they do not clear the
                // violation and are not removed.
                if (applyInfo==null) continue;
                //起飞日期 - 开始日期 >= 0
                //         结束日期 >= 起飞日期

                long temp1 = TimeUtils.setStringToDate(mRuleRequest.TakeOffTime,"").getTime() + visibleDay * 24L * 60 * 60 * 1000 - applyInfo.BeginDate.getTime();
                // The 24L makes the day-to-millisecond product long arithmetic, so a large day
                // count does not overflow int; a null take-off time, BeginDate or EndDate throws
                // here.
                long temp2 = applyInfo.EndDate.getTime() + visibleDay * 24L * 60 * 60 * 1000 - TimeUtils.setStringToDate(mRuleRequest.TakeOffTime,"").getTime();
                if (temp1<0||temp2<0){
                    //申请单不匹配
                    iterator.remove();
                    // iterator.remove is used because entries are removed while the list is being
                    // walked; removing through the list itself would throw
                    // ConcurrentModificationException.
                    continue;
                }

                // Once one candidate passes, the result is no violation, but the loop keeps going
                // so that the other failing candidates are still removed.
                isVoilate = false;

            }
        }

        return isVoilate;
    }

    /**
     * 判断出差行程是否与申请单提交的'并'行程符合
     * @return
     */
    private boolean matchTravelApply() {
        // Returns true (violation) when no candidate's ApplySite covers the trip; candidates whose
        // route fails are removed afterwards with removeAll.
        boolean isVoilate = true; //是否违标

        if (mMeetStandardApply.isEmpty()){
            //无匹配的申请单
            return isVoilate;
        }else{

            ArrayList<TSApplyInfo> tempLists = new ArrayList<>();
            //申请单里含有并行程，所以匹配时只需要将当前行程包含在 起-止行程中即算匹配上，符合标准
            for (TSApplyInfo applyInfo : mMeetStandardApply){
                if (applyInfo==null) continue;

                // An application without ApplySite is skipped: it neither clears the violation nor
                // is removed.
                if (TextUtils.isEmpty(applyInfo.ApplySite))
                    continue;

                // ApplySite must split on "-" into exactly two parts, origin and destination; "A-"
                // gives one part because split drops trailing empty strings, and "A-B-C" gives
                // three, so both are skipped and stay in the list.
                String[] arraySite = applyInfo.ApplySite.split("-");
                if (arraySite==null || arraySite.length!=2)
                    continue;

                boolean isStartStationRight = false;//起点城市或站点是否匹配
                boolean isArriveStationRight = false;//到达城市或站点是否匹配

                //进行起点判断
                if (arraySite[0].equals(mRuleRequest.startCity)
                        || mRuleRequest.deptStation.contains(arraySite[0])){
                    isStartStationRight =true;
                }
                //针对往返同时判断下到达站点是否匹配
                if ((applyInfo.reFlag==1 || applyInfo.reFlag==2)
                        && (arraySite[0].equals(mRuleRequest.arriveCity)
                        || mRuleRequest.arriveStation.contains(arraySite[0]))){
                    isStartStationRight =true;
                }
                //进行终点判断
                if (arraySite[1].equals(mRuleRequest.arriveCity)
                        || mRuleRequest.arriveStation.contains(arraySite[1])){
                    isArriveStationRight = true;
                }
                if ((applyInfo.reFlag==1 || applyInfo.reFlag==2)
                        && (arraySite[1].equals(mRuleRequest.startCity)
                        || mRuleRequest.deptStation.contains(arraySite[1]))){
                    isArriveStationRight = true;
                }
                // Both ends must match; a candidate that fails either one is collected and removed
                // after the loop, which avoids changing the list while iterating it.
                if (!isStartStationRight || !isArriveStationRight){
                    tempLists.add(applyInfo);
                    continue;
                }

                // One fitting application is enough to clear the violation; the loop still runs on
                // so the mismatching ones are all collected.
                isVoilate = false;
            }
            // removeAll removes every entry that equals one collected above, so the list ends up
            // holding only applications whose route fits, plus any skipped entries.
            mMeetStandardApply.removeAll(tempLists);
        }
        return isVoilate;
    }
}
