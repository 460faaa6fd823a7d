/*
 * Checks a hotel booking's travellers against company travel standards in three asynchronous
 * steps. onMatchRule fetches the standard rules for all staff. checkApply then collects, per
 * traveller, the application forms whose dates fit the stay (widened by an advance-day allowance),
 * links travellers who have exactly one form, and asks the user to choose when more remain.
 * getRuleResult fetches the per-guest hotel result and reports to the TSMatchRuleResult callback,
 * opening the violation staff list screen when anyone is over standard. Chosen apply IDs are
 * written into the request's staff entries before that request is passed to the final fetch.
 */
package com.na517.business.standard.action.impl.hotel;

import android.os.Bundle;

import com.na517.business.standard.action.ITSMatchRule;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.data.impl.TSStandardHotelRuleImpl;
import com.na517.business.standard.data.impl.TSStandardRuleImpl;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelRuleResponse;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.business.standard.model.TSHotelViolationResponse;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 酒店标准
 */
public class TSMatchHotelStandardRuleImpl implements ITSMatchRule {

    /**
     * Booking request shared by every step; its staff entries are changed in place when
     * application forms are linked.
     */
    private TSHotelRuleReq mRuleHotelRequest;
    /**
     * Set only by a successful standard-rule fetch; checkApply reads it, so it must be assigned
     * before checkApply runs.
     */
    private TSStandardRuleResponse mStandardRuleResponse;
    /**
     * May be null; every report to it is guarded by a null check.
     */
    private TSMatchRuleResult mMatchRuleResult;
    /**
     * Filled in getRuleResult, one entry per guest the server returns, and passed to the callback
     * and the violation screen.
     */
    private ArrayList<TSViolationModel> mViolationModelLists;//人员的标准匹配结果列表
    /**
     * Every form accepted by the date check in checkApply; getRuleResult uses it to look up main
     * application IDs.
     */
    private ArrayList<TSApplyInfo> mApplyLists;//酒店对应的申请单列表

    /**
     * Only stores the inputs and creates the two lists, which are afterwards only appended to; no
     * fetching starts until onMatchRule is called.
     */
    public TSMatchHotelStandardRuleImpl(TSHotelRuleReq ruleHotelRequest, TSMatchRuleResult ruleResult) {
        mMatchRuleResult = ruleResult;
        mRuleHotelRequest = ruleHotelRequest;
        mViolationModelLists = new ArrayList<>();
        mApplyLists = new ArrayList<>();


    }

    /**
     * Entry point of the whole flow: the rest runs from network callbacks, so results arrive later
     * through mMatchRuleResult, never as a return value.
     */
    @Override
    public void onMatchRule() {
        TSStandardRuleRepository mStandardRuleRepository = new TSStandardRuleImpl();
        mStandardRuleRepository.fetchStandardRuleFromNet(initRuleRequest(), new TSNetDataResponse<TSStandardRuleResponse>() {

            @Override
            public void onSuccess(TSStandardRuleResponse tsApplyResponse) {
                // A null response is reported as an error with a fixed message; otherwise the
                // response is stored first because checkApply reads it from the field.
                if (tsApplyResponse != null) {
                    mStandardRuleResponse = tsApplyResponse;
                    checkApply();
                } else {
                    if (mMatchRuleResult != null) {
                        mMatchRuleResult.onError("标准数据返回错误");
                    }
                }

            }

            // The network error text is forwarded unchanged when a callback is present; nothing
            // else runs.
            @Override
            public void onError(String errorContent) {
                if (mMatchRuleResult != null) {

                    if (mMatchRuleResult != null) {
                        mMatchRuleResult.onError(errorContent);
                    }

                }
            }
        });
    }

    /**
     * Builds a fresh request on each call: company, TMC, travel scene, standard type and
     * department are copied, and the stay's begin date is sent as TakeOffTime.
     */
    private TSRuleRequest initRuleRequest() {
        TSRuleRequest tsRuleRequest = new TSRuleRequest();
        tsRuleRequest.CompanyID = mRuleHotelRequest.comId;
        tsRuleRequest.TMCNo = mRuleHotelRequest.tmcId;
        tsRuleRequest.TravelScene = mRuleHotelRequest.travelT;
        tsRuleRequest.StandardType = mRuleHotelRequest.standardType;
        tsRuleRequest.TakeOffTime = mRuleHotelRequest.beginD;
        tsRuleRequest.DeptId = mRuleHotelRequest.deptId;

        ArrayList<TSStaffModel> staffModels = new ArrayList<>();
        TSStaffModel model;
        // One TSStaffModel per booking staff entry, in the same order, carrying position, staff
        // ID, name and department number.
        for (TSHotelStaffRequest staffInfo : mRuleHotelRequest.staffs) {
            model = new TSStaffModel();
            model.PositionID = staffInfo.positionId;
            model.StaffID = staffInfo.staffId;
            model.StaffName = staffInfo.staffName;
            model.DeptNO = staffInfo.deptNO;
            staffModels.add(model);
        }
        tsRuleRequest.EmployInfos = staffModels;
        return tsRuleRequest;
    }

    /**
     * 校验申请单
     */
    private void checkApply() {
        // Rebuilds the staff list from the booking request, so travellers are visited in booking
        // order, not in the order of the server's rules.
        ArrayList<TSStaffModel> staffModels = initRuleRequest().EmployInfos;
        ArrayList<TSStandardRuleInfo> infos = mStandardRuleResponse.StandardInfos;
        ApplicationFormRes model;
        ArrayList<ApplicationFormRes> staffApplyLists = new ArrayList<>();
        for (TSStaffModel staffInfo : staffModels) {
            // One form-selection entry per traveller, keyed by staff ID and company; it is kept
            // only if at least one form passes the date check.
            model = new ApplicationFormRes();
            model.staffID = staffInfo.StaffID;
            model.companyID = mRuleHotelRequest.comId;
            //先找出个人对应标准的规则
            if (infos != null && !infos.isEmpty()) {
                for (TSStandardRuleInfo ruleInfo : infos) {
                    // Rules are matched to the traveller by exact StaffID string equality.
                    if (ruleInfo != null && staffInfo.StaffID.equals(ruleInfo.StaffID)) {
                        if (ruleInfo.SubStandardInfoList != null && !ruleInfo.SubStandardInfoList.isEmpty()) {
                            for (TSSubStandardInfo sInfo : ruleInfo.SubStandardInfoList) {
                                // Only sub-standards whose effect type equals the requested
                                // standard type are considered.
                                if (sInfo != null && sInfo.StandardEffectType == mRuleHotelRequest.standardType) {
                                    // mMatchRuleResult 非空且子标准没有任何条件时，跳过该子标准，继续处理其余子标准和出行人。
                                    if ((sInfo.ConditionList == null || sInfo.ConditionList.isEmpty()) && mMatchRuleResult != null) {
                                        continue;
                                    }
                                    //判断申请单是否符合，符合则放入申请单集合，不符合则直接就不是申请单不放入
                                    ArrayList<ApplyInfoVo> applyInfoVos;
                                    // Condition type 10 gives the advance-day allowance; with
                                    // several such conditions the last one wins, and with none it
                                    // stays 0. Integer.parseInt throws NumberFormatException on a
                                    // non-numeric value.
                                    int fastDay = 0;
                                    for (TSSubStandardCondition con : sInfo.ConditionList) {
                                        if (con != null && con.ConditionType == 10) {//提前申请天数限制
                                            fastDay = Integer.parseInt(con.ConditionValue);
                                        }
                                    }

                                    // Condition type 6 with value 1 turns on the form check; when
                                    // the sub-standard has no forms, the label-break stops
                                    // scanning its remaining conditions.
                                    applyLabel:
                                    for (TSSubStandardCondition sCon : sInfo.ConditionList) {
                                        if (sCon != null && sCon.ConditionType == 6) {//申请单的校验
                                            if (Integer.parseInt(sCon.ConditionValue) == 1) {
                                                if (sInfo.ApplyList != null && !sInfo.ApplyList.isEmpty()) {
                                                    applyInfoVos = new ArrayList<>();
                                                    Date date;
                                                    late:
                                                    for (TSApplyInfo applyInfo : sInfo.ApplyList) {
                                                        //按允许的天数放宽申请单的起止时间
                                                        date = TimeUtils.setStringToDate(mRuleHotelRequest.beginD, "");
                                                        // Example with fastDay 2: stay begins day 10 and the
                                                        // form begins day 11, so fastApply is 10+2-11 = 1
                                                        // day and passes, while a form beginning day 13
                                                        // gives -1 and is skipped.
                                                        long fastApply = (date.getTime() + fastDay * 24L * 60L * 60L * 1000L) - applyInfo.BeginDate.getTime();
                                                        // Example with fastDay 2: form ends day 14 and the
                                                        // stay ends day 17, so lateApply is 14+3-17 = 0 and
                                                        // passes; a stay ending day 18 gives -1. The end
                                                        // side allows one day more than the start side.
                                                        long lateApply = applyInfo.EndDate.getTime() + ((fastDay + 1) * 24L * 60L * 60L * 1000L) - TimeUtils.setStringToDate(mRuleHotelRequest.endD,"").getTime();
                                                        if (fastApply < 0 || lateApply < 0) {//申请单的时间与酒店的入住离店时间不匹配则不是相关申请单
                                                            continue late;
                                                        }
                                                        // An accepted form goes both into the traveller's
                                                        // choices and into mApplyLists, which later fills in
                                                        // main application IDs.
                                                        applyInfoVos.add(convertApply(applyInfo));
                                                        mApplyLists.add(applyInfo);
                                                    }

                                                    if (!applyInfoVos.isEmpty()) {
                                                        model.applyInfoVos = applyInfoVos;
                                                        staffApplyLists.add(model);
                                                    }
                                                } else {
                                                    break applyLabel;
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        //出行人仅有唯一申请单时自动关联，无需再选择

        ArrayList<ApplicationFormRes> deleteArrays = new ArrayList<>();
        // A traveller with exactly one matching form is linked at once: both IDs are written to
        // every staff entry with that staff ID, and the entry is dropped from the selection list.
        for (ApplicationFormRes res : staffApplyLists) {
            if (res.applyInfoVos.size() == 1) {
                for (TSHotelStaffRequest staffRequest : mRuleHotelRequest.staffs) {
                    if (res.staffID.equals(staffRequest.staffId)) {
                        staffRequest.mApplyId = res.applyInfoVos.get(0).mainAppInfoID;
                        staffRequest.applyId = res.applyInfoVos.get(0).applicationInfoID;
                    }
                }
                deleteArrays.add(res);
            }
        }
        // When no traveller is left with a choice, the rule result is fetched straight away and no
        // selection screen appears.
        staffApplyLists.removeAll(deleteArrays);
        if (staffApplyLists.isEmpty()) {
            getRuleResult();
        } else {
            //请选择申请单,跳转到申请单界面
            ApprovalMatchRuleCompont.Builder ruleData = new ApprovalMatchRuleCompont.Builder();
            ruleData.setBizType(BizType.HOTEL);
            ruleData.setCallback(new ISelectApplyCallback() {
                @Override
                public void cancelSelect() {
                    // Cancelling keeps any links made automatically above but leaves the remaining
                    // travellers without apply IDs.
                    getRuleResult();
                }

                @Override
                public void selectApply(List<ApplyInfoVo> selectedApplyInfoVoList) {
                    // Each chosen form is matched to staff entries by applicant ID, and its main
                    // and application IDs are copied onto them.
                    for (ApplyInfoVo vo : selectedApplyInfoVoList) {
                        for (TSHotelStaffRequest staffRequest : mRuleHotelRequest.staffs) {
                            if (staffRequest.staffId.equals(vo.applicantID)) {
                                staffRequest.mApplyId = vo.mainAppInfoID;
                                staffRequest.applyId = vo.applicationInfoID;
                            }
                        }
                    }
                    getRuleResult();
                }
            });
            ruleData.setSelectedContacts(staffApplyLists);
            ApprovalMatchRuleCompont component = new ApprovalMatchRuleCompont(ruleData);
            component.start();
        }
    }

    /**
     * Field-by-field copy into the shared component's model; EndDate goes into the model's endData
     * field.
     */
    private ApplyInfoVo convertApply(TSApplyInfo applyInfo) {
        ApplyInfoVo vo = new ApplyInfoVo();
        vo.beginDate = applyInfo.BeginDate;
        vo.endData = applyInfo.EndDate;
        vo.applicantName = applyInfo.ApplicantName;
        vo.applicationTitle = applyInfo.ApplicationTitle;
        vo.applicationInfoID = applyInfo.ApplicationInfoID;
        vo.applicantID = applyInfo.ApplicantID;
        vo.reFlag = applyInfo.reFlag;
        vo.applyReason = applyInfo.ApplyReason;
        vo.journeySite = applyInfo.JourneySite;
        vo.mainAppInfoID = applyInfo.MainAppInfoID;
        vo.thirdApplyID = applyInfo.ThirdApplyID;
        return vo;
    }


    /**
     * Final step: sends the booking request, including any linked apply IDs, and turns the
     * per-guest answer into violation models for the callback.
     */
    private void getRuleResult() {
        TSStandardHotelRuleRepository mTSStandardHotelRuleRepository = new TSStandardHotelRuleImpl();
        mTSStandardHotelRuleRepository.fetchRuleResult(mRuleHotelRequest, new TSNetDataResponse<TSHotelRuleResponse>() {

            @Override
            public void onSuccess(TSHotelRuleResponse ruleApplyResponse) {
                // A null or empty guest list counts as within standard, and the callback receives
                // true with the current violation list.
                if (ruleApplyResponse.guestStas == null || ruleApplyResponse.guestStas.isEmpty()) {
                    if (mMatchRuleResult != null) {//没有人员结果时视为符合标准，前往后续流程。
                        mMatchRuleResult.isMatchRule(true, mViolationModelLists);
                    }

                } else {
                    // One violation model per guest result, copying the over-standard flag, the
                    // form-link flag, both apply IDs and the staff ID.
                    for (TSHotelViolationResponse violationResponse : ruleApplyResponse.guestStas) {
                        TSViolationModel violationModel = new TSViolationModel();
                        violationModel.isOverStandard = violationResponse.isOverStandard;
                        violationModel.isRelaApply = violationResponse.isRelaApply;
                        violationModel.mainApplyId = violationResponse.mApplyId;
                        violationModel.applyID = violationResponse.applyId;
                        violationModel.staffId = violationResponse.staffId;
                        // For a guest linked to a form, the main apply ID is replaced with
                        // MainAppInfoID from any collected form with the same application ID; the
                        // last match wins.
                        if (violationModel.isRelaApply == 1) {
                            for (TSApplyInfo info : mApplyLists) {
                                if (violationModel.applyID.equals(info.ApplicationInfoID)) {
                                    violationModel.mainApplyId = info.MainAppInfoID;
                                }
                            }
                        }

                        // The guest's display name comes from the first booking staff entry with
                        // the same staff ID; it stays unset when none matches.
                        for (TSHotelStaffRequest staffInfo : mRuleHotelRequest.staffs) {//根据staffId对应出行人名称
                            if (staffInfo.staffId.equals(violationResponse.staffId)) {
                                violationModel.staffName = staffInfo.staffName;
                                break;
                            }
                        }

                        // Over-standard guests get their condition names joined by newlines with
                        // no trailing newline, e.g. three violations A, B, C give "A\nB\nC", plus
                        // one detail per violation.
                        if (violationResponse.isOverStandard == 1) {
                            String overstandardDetail = "";//超标的具体原因
                            String overstandardActualDetail = "";//超标的具体结果
                            int size = violationResponse.violationList.size();
                            ArrayList<TSViolationDetail> violationDetails = new ArrayList<>();
                            TSViolationDetail detail;
                            for (int i = 0; i < size; i++) {
                                if (i != size - 1) {
                                    overstandardDetail += violationResponse.violationList.get(i).conditionName + "\n";
                                } else {
                                    overstandardDetail += violationResponse.violationList.get(i).conditionName;
                                }
                                detail = new TSViolationDetail();
                                // The actual standard is appended with += to whatever value a new
                                // TSViolationDetail starts with.
                                detail.actualStandard += violationResponse.violationList.get(i).actualStandard;
                                detail.controlType = violationResponse.violationList.get(i).controlType;
                                detail.conditionType = violationResponse.violationList.get(i).conditionType;
                                violationDetails.add(detail);
                            }
                            violationModel.mViolationList = violationDetails;
                            violationModel.overStandardDetail = overstandardDetail;
                            violationModel.overStandardActualDetail = overstandardActualDetail;
                            mViolationModelLists.add(violationModel);
                        } else {
                            mViolationModelLists.add(violationModel);
                        }
                    }

                    // A single over-standard guest is enough to make the whole booking count as
                    // not matching.
                    boolean result = false;
                    for (TSViolationModel model : mViolationModelLists) {
                        if (model.isOverStandard == 1) {//只要有人员超标则为true
                            result = true;
                            break;
                        }
                    }
                    // The callback hears false first, then the violation screen opens with the
                    // violation list and a reason request built from company and standard type.
                    if (result) {
                        if (mMatchRuleResult != null) {
                            mMatchRuleResult.isMatchRule(false, mViolationModelLists);
                        }

                        TSReasonRequest mReasonRequest = new TSReasonRequest();
                        mReasonRequest.CompanyID = mRuleHotelRequest.comId;
                        mReasonRequest.StandardType = mRuleHotelRequest.standardType;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("violationList", mViolationModelLists);
                        bundle.putSerializable("reasonReq", mReasonRequest);
                        // The callback is kept in a static field of the activity because a Bundle
                        // cannot carry it, so the screen can report back later.
                        TSViolateStaffListActivity.mMatchRuleResult = mMatchRuleResult;//将回调接口保存起来以便后续使用
                        // Started from the application context with clear-top, so no calling
                        // activity is needed.
                        IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, bundle);
                    } else {
                        if (mMatchRuleResult != null) {
                            // No guest is over standard, so the callback gets true together with
                            // the per-guest models.
                            mMatchRuleResult.isMatchRule(true, mViolationModelLists);
                        }

                    }
                }
            }

            @Override
            public void onError(String errorContent) {
                // A failed result fetch is forwarded as the error text; no violation models are
                // built.
                if (mMatchRuleResult != null) {
                    mMatchRuleResult.onError(errorContent);
                }
                return;
            }
        });

    }
}
