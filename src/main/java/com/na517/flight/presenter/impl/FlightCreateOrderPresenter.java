/*
 * Drives the flight order-filling screen. It queries a dictionary switch and the travel-standard
 * service, reshapes the standard result into per-passenger violation and application-form data,
 * checks cost-center budgets, and assembles the final create-order request. Network calls go
 * through FlightDataManager and report back through the inherited view, with a loading dialog
 * shown and dismissed around each one. Methods that take an OutJudgeAirTicketStandardVo write
 * their results into the passenger objects from view.getPassengerChoiceList(), and
 * generateCreateOrderRequestBusinessParam later reads those same objects. checkBeforeTheOrder must
 * run before the request is built, because its apply-number step stores the mApplyInfoRes that the
 * request copies.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.Contacter;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.FlightOverStandModel;
import com.na517.flight.data.req.InsuranceInfo;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.PassengerCreateOrder;
import com.na517.flight.data.req.StaffTMCInfo;
import com.na517.flight.data.req.VoyageInfoCreateOrder;
import com.na517.flight.data.res.ApplyInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the flight-specific steps of the base create-order presenter. It uses the inherited
 * view, the mIsCanGoOnCreateOrder flag, getOrderFeeSum and checkPassengerInformation. Its only
 * state of its own is the apply-info field below.
 */
public class FlightCreateOrderPresenter extends BaseCreateOrderPresenter<IFlightCreateOrderContract.BusinessView> implements IFlightCreateOrderContract.BusinessPresenter {
    /**
     * Apply-number entry captured by fillApplyNum during checkBeforeTheOrder.
     * generateCreateOrderRequestBusinessParam copies it as the first extra-info item, so no such
     * item is added until the pre-order check has run with an InputApplyNumView that returns apply
     * info. A failed mandatory check still leaves the field assigned.
     */
    private ApplyInfoRes mApplyInfoRes;
    
    /**
     * Asks the dictionary service for the company numbers listed under the application-form switch
     * parameter, then tells the view whether the logged-in company is among them.
     */
    @Override
    public void getApplicationIsOpen() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param", "CLYPG_XXGL_APPLYSWITCH");
        FlightDataManager.getInstance().reqDictionaryParameter(jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
            
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // An empty body counts as switched off. Otherwise the body is parsed as a JSON
                // array whose elements are cast to String and collected, and List.contains then
                // compares them with equals.
                if (!TextUtils.isEmpty(result)) {
                    JSONArray results = JSON.parseArray(result);
                    ArrayList<String> jsonStr = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        String data = (String) results.get(i);
                        jsonStr.add(data);
                    }
                    // The switch is reported on only when the logged-in account's companyNo
                    // appears in the returned list.
                    String companyNo = FlightAccountInfo.getAccountInfo().companyNo;
                    if (jsonStr.contains(companyNo)) {
                        view.notifyApplicationFormIsOpen(true);
                    } else {
                        view.notifyApplicationFormIsOpen(false);
                    }
                } else {
                    view.notifyApplicationFormIsOpen(false);
                }
            }
    
            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.notifyApplicationFormIsOpen(false);
            }
        });
    }


    /**
     * Decides how the travel-standard check starts. A booker whose isAttnRole is 1 first asks
     * MatchRuleCompont whether the company is under control. If it is, the rule check runs; if
     * not, the view is refreshed without standard data. Any other role goes straight to the rule
     * check without the control query.
     */
    @Override
    public void getStandardInfo() {
        if (FlightAccountInfo.getAccountInfo().entAndTmcShortInfo.isAttnRole == 1) {
            // The dialog is opened here by hand and closed first thing in the callback, so it
            // covers the asynchronous control query.
            view.showLoadingDialog();
            MatchRuleCompont.isInControl(FlightAccountInfo.getAccountInfo().companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    view.dismissLoadingDialog();
                    if (isControl) {
                        checkTripRule();
                    } else {
                        view.refreshViewWithoutControl();
                    }
                }
            });
        } else {
            checkTripRule();
        }
    }

    /**
     * Copies each business cost center held by the component into a CCCostCenterInfoVo, field for
     * field, keeping list order. A null component, or one whose list is null or empty, yields an
     * empty list rather than null, so callers can iterate the result directly.
     */
    @Override
    public List<CCCostCenterInfoVo> getCostCenterInfoVos(CostCenterCompont costCenterCompont) {
        List<CCCostCenterInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        if (ObjectUtils.isNotNull(costCenterCompont)) {
            ArrayList<CCBusinessCostCenter> costCenters = costCenterCompont.getCostCenterLists();
            if (costCenters != null && costCenters.size() > 0) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CCCostCenterInfoVo infoVo = new CCCostCenterInfoVo();
                    infoVo.setStaffNo(costCenters.get(i).staffNo);
                    infoVo.setStaffName(costCenters.get(i).staffName);
                    infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                    infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                    infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                    infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                    infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                    infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                    infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);
                    infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                    infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                    infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                    infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                    infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                    infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                    infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);
                    infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                    infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                    infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                    infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                    infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                    infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                    infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                    infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                    infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                    infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);
                    ccCostCenterInfoVos.add(infoVo);
                }
            }
        }
        return ccCostCenterInfoVos;
    }

    /**
     * Does the same field-for-field copy as getCostCenterInfoVos, but into the train-or-car type
     * that CCCostCheckRequest carries; reqNetCostCenterCheck uses this variant. A change to the
     * copied fields has to be made in both methods to keep the create-order and budget-check
     * payloads in step.
     */
    @Override
    public List<CCCostCenterTrainOrCarInfoVo> getCostCenterCheckInfoVos(CostCenterCompont costCenterCompont) {
        List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        if (ObjectUtils.isNotNull(costCenterCompont)) {
            ArrayList<CCBusinessCostCenter> costCenters = costCenterCompont.getCostCenterLists();
            if (costCenters != null && costCenters.size() > 0) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CCCostCenterTrainOrCarInfoVo infoVo = new CCCostCenterTrainOrCarInfoVo();
                    infoVo.setStaffNo(costCenters.get(i).staffNo);
                    infoVo.setStaffName(costCenters.get(i).staffName);
                    infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                    infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                    infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                    infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                    infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                    infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                    infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);
                    infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                    infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                    infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                    infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                    infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                    infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                    infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);
                    infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                    infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                    infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                    infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                    infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                    infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                    infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                    infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                    infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                    infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);
                    ccCostCenterInfoVos.add(infoVo);
                }
            }
        }
        return ccCostCenterInfoVos;
    }


    /**
     * Asks the server whether the chosen cost centers would exceed their budget for this booking.
     * The request carries the booker's company and identity, the split built by
     * getCostCenterCheckInfoVos, and the amount from the inherited getOrderFeeSum. Note that
     * getOrderFeeSum takes its arguments in a different order from this method's parameters, with
     * null and true passed in the sixth and last positions.
     */
    @Override
    public void reqNetCostCenterCheck(FlightInfo forwardInfo, FlightInfo roundFlightInfo, CostCenterCompont costCenterCompont, CabinInfoVo forwardSeatInfo, GetServiceFeeResult roundServiceFeeRule, GetServiceFeeResult forwardServiceFeeRule, CabinInfoVo roundSeatInfo, boolean isRoundTrip) {
        CCCostCheckRequest request = new CCCostCheckRequest();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        request.companyID = accountInfo.companyNo;
        request.bookStaffName = accountInfo.staffName;
        request.bookStaffNo = accountInfo.staffId;
        request.costCenterList = getCostCenterCheckInfoVos(costCenterCompont);
        request.currentMoney = getOrderFeeSum(forwardInfo,roundFlightInfo,forwardSeatInfo,roundServiceFeeRule,forwardServiceFeeRule,null,roundSeatInfo,isRoundTrip,true);
        FlightDataManager.getInstance().judgeCostCenterBudgetIsOver(request, new FlightDataResponse<String>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // The body is read as a JSON object with a boolean success and a msg text. Both go
                // to the view unchanged, and nothing here blocks the order.
                JSONObject object =  JSON.parseObject(result);
                view.notifyCostCenterCheckResult(object.getBoolean("success"),object.getString("msg"));

            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorMessage);
            }
        });
    }

    /**
     * Maps an application form chosen in the public component to the flight module's ApplyInfo.
     * Most fields keep their names, but journeySite becomes ApplySite and endData becomes EndDate.
     * Fields not listed, such as applicantName and applicationTitle, are dropped.
     * processApplicationFormData matches passengers through the ApplicantID set here.
     */
    @Override
    public ApplyInfo convertApplyInfoV2ApplyInfo(ApplyInfoVo applyInfoVo) {
        ApplyInfo info = new ApplyInfo();
        info.ApplicantID = applyInfoVo.applicantID;
        info.ApplicationInfoID = applyInfoVo.applicationInfoID;
        info.ApplyReason = applyInfoVo.applyReason;
        info.ApplySite = applyInfoVo.journeySite;
        info.BeginDate = applyInfoVo.beginDate;
        info.EndDate = applyInfoVo.endData;
        info.CostCenterID = applyInfoVo.costCenterID;
        info.CostCenterName = applyInfoVo.costCenterName;
        info.CostCenterNo = applyInfoVo.costCenterNo;
        info.CostCenterType = applyInfoVo.costCenterType;
        info.reFlag = applyInfoVo.reFlag;
        info.ThirdApplyID = applyInfoVo.thirdApplyID;
        info.MainAppInfoID = applyInfoVo.mainAppInfoID;
        return info;
    }

    /**
     * Turns the standard-check response into violation models in three passes. First it rewrites
     * each internal passenger's readable over-standard text and appends the outbound violation
     * conditions to the return model. Next it builds one model per response entry. Finally it pads
     * the list with blank models until it holds at least as many items as there are selected
     * passengers. The first pass changes the passenger objects themselves, so a second call
     * appends the outbound conditions to the return list again.
     */
    @Override
    public ArrayList<TSViolationModel> getTsViolationModels(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {
        ArrayList<TSViolationModel> violationModes = new ArrayList<>();
        //判断是否超标、记录超标原因
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();

        for(FlightCommonPassenger commonPassenger:passengerChoiceList){
            // External contacts (isOuterContact 1) are skipped in this pass and again when names
            // are matched below, so their passenger objects are left untouched here.
            if(commonPassenger.passenger.isOuterContact!=1){
                if(outJudgeAirTicketStandardVo!=null&&outJudgeAirTicketStandardVo.airTicketStandardOverVos!=null&&outJudgeAirTicketStandardVo.airTicketStandardOverVos.size()>0){
                    // Response entries are not matched to this passenger. Each one rewrites the
                    // same detail field from the passenger's own outbound and return models, so a
                    // later entry can overwrite what an earlier one wrote. The only thing read
                    // from the entry is FlightType, which picks the text format.
                    for(int i = 0;i<outJudgeAirTicketStandardVo.airTicketStandardOverVos.size();i++){
                        AirTicketStandardOverVo airTicketStandardOverVo = outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i);
                        // A non-null FlightType other than 1 selects the two-leg format. With both
                        // legs over, the text holds the outbound detail and then the return
                        // detail, each after its label; with one leg over, only that leg appears.
                        // A null FlightType, or 1, falls to the outbound-only branch.
                        if ((airTicketStandardOverVo.FlightType!=null&&airTicketStandardOverVo.FlightType!=1)) {
                            if(commonPassenger.roundViolationModel.isOverStandard==1&&commonPassenger.forwardViolationModel.isOverStandard==1){
                                commonPassenger.overStandardDetail="去程:"+commonPassenger.forwardViolationModel.violationDetail+"返程"+commonPassenger.roundViolationModel.violationDetail;
                            }else if(commonPassenger.roundViolationModel.isOverStandard==1){
                                commonPassenger.overStandardDetail="返程:"+commonPassenger.roundViolationModel.violationDetail;
                            }else if(commonPassenger.forwardViolationModel.isOverStandard==1){
                                commonPassenger.overStandardDetail="去程:"+commonPassenger.forwardViolationModel.violationDetail;
                            }
                        }else {
                            if(commonPassenger.forwardViolationModel.isOverStandard==1){
                                commonPassenger.overStandardDetail=commonPassenger.forwardViolationModel.violationDetail;
                            }
                        }

                    }
                }
                // The regex matches a literal backslash followed by n, so escaped line breaks in
                // the detail text become real newline characters. Text without that sequence is
                // unchanged.
                commonPassenger.overStandardDetail = commonPassenger.overStandardDetail.replaceAll("\\\\n", "\n");
                commonPassenger.roundViolationModel.violationList.addAll(commonPassenger.forwardViolationModel.violationList);
                //把去程的超标条件合并到返程
            }

        }

        // Second pass: each response entry becomes one model carrying its over flag,
        // related-application flag, staff ID and department number.
        if(outJudgeAirTicketStandardVo.airTicketStandardOverVos!=null&&outJudgeAirTicketStandardVo.airTicketStandardOverVos.size()>0){
            for(AirTicketStandardOverVo airTicketStandardOverVo:outJudgeAirTicketStandardVo.airTicketStandardOverVos){
                TSViolationModel violationModel=new TSViolationModel();
                violationModel.isOverStandard = airTicketStandardOverVo.IsOver;
                violationModel.isRelaApply = airTicketStandardOverVo.IsRelaApply;
                violationModel.staffId = airTicketStandardOverVo.StaffInfo.StaffID;
                // On round trips, an entry whose new model equals one already collected is
                // skipped, so a staff member reported for both legs can collapse into one model.
                // Equality is decided by TSViolationModel.equals, and at this point only the over
                // flag, related-application flag and staff ID have been set.
                if (view.isRoundTripOrder() && violationModes.contains(violationModel))//往返程时,违规信息已存在,所以不再添加
                    continue;
                // The display name comes from the internal passenger with the same staff ID. If
                // several match, the last one wins; with no match, staffName stays unset.
                for(FlightCommonPassenger flightCommonPassenger:passengerChoiceList){
                    if (flightCommonPassenger.passenger.isOuterContact == 1) continue; //不处理外部乘机人
                    if (violationModel.staffId!=null&&violationModel.staffId.equals(flightCommonPassenger.staffTMCInfo.StaffID)) {
                        violationModel.staffName = flightCommonPassenger.PassengerName;
                    }
                }
                violationModel.DeptNO = airTicketStandardOverVo.StaffInfo.DeptNO;
                //获取机票模板
                if(airTicketStandardOverVo.AirTicketTemplateVo!=null&&airTicketStandardOverVo.AirTicketTemplateVo.Template!=null){
                    // Each <br /> in the three templates becomes a backslash followed by n (two
                    // characters), not a real newline. Only Template is null-checked, so
                    // StandardListTemplate and StandardDetailTemplate must be present whenever
                    // Template is.
                    violationModel.overStandardDetail = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                    violationModel.overStandardListDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardListTemplate.replace("<br />", "\\n");
                    violationModel.overStandardDetailDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate.replace("<br />", "\\n");
                }
                // Entries without sub-conditions still get an empty violation list rather than
                // null.
                violationModel.mViolationList=new ArrayList<>();
                if (airTicketStandardOverVo.subStandardConditionList != null) {
                    for (TSSubStandardCondition subStandardConditionList : airTicketStandardOverVo.subStandardConditionList) {
                        TSViolationDetail tsViolationDetail=new TSViolationDetail();
                        // Each condition's control type is the larger of the entry-wide value and
                        // the condition's own value. For example, an entry at 2 with a condition
                        // at 1 records 2, while a condition at 3 keeps 3.
                        if (airTicketStandardOverVo.ControlType>subStandardConditionList.ControlType) {
                            tsViolationDetail.controlType = airTicketStandardOverVo.ControlType;
                        } else {
                            tsViolationDetail.controlType = subStandardConditionList.ControlType;
                        }
                        tsViolationDetail.conditionName=subStandardConditionList.ConditionName;
                        tsViolationDetail.conditionType=subStandardConditionList.ConditionType;
                        violationModel.mViolationList.add(tsViolationDetail);
                    }
                }
                violationModes.add(violationModel);
            }
        }

        // Third pass: padding keeps the result at least as long as the passenger list. With three
        // passengers and one model, two empty TSViolationModel objects are appended; a longer
        // result is left as it is.
        if (violationModes.size() < view.getPassengerChoiceList().size()) {
            int index = view.getPassengerChoiceList().size() - violationModes.size();
            for (int i = 1; i <= index; i++) {
                violationModes.add(new TSViolationModel());
            }
        }


        return violationModes;
    }

    /**
     * Builds the complete create-order request: cost-center split, extra-info fields, fee and
     * service-fee flags, the booker, one voyage per leg, one entry per selected passenger with
     * insurance and over-standard records, the contact and the travel subject. It reads the
     * passenger list and selected insurance from the view, the entry stored by fillApplyNum, and
     * static cheapest-flight data on FlightCreateOrderActivity. The outbound flight and seat must
     * be non-null. The return pair is read only when isRoundTrip is true and roundFlightInfo is
     * non-null.
     */
    @Override
    public CreateOrderRequestParameter generateCreateOrderRequestBusinessParam(BigDecimal serviceFee, BigDecimal orderPayMoney, FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo, String contactName, String contactPhone, boolean isRareWordChange, String overStandardReason, int defaultDifferenceTravelType, List<CCCostCenterInfoVo> cCostCenterInfovos, List<OrderUserExtraInfoDetail> extraInfoData, boolean isRoundTrip, FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo, GetServiceFeeResult forwardServiceFeeRule) {
        CreateOrderRequestParameter requestParameter = new CreateOrderRequestParameter();

        // Cost centers are converted into the request-side class of the same name. The list is
        // cleared before filling, so it mirrors the input exactly once; a null or empty input
        // leaves the field untouched.
        if(cCostCenterInfovos!=null&&cCostCenterInfovos.size()>0){
            if (requestParameter.personCostCentwerInfoVos == null) {
                requestParameter.personCostCentwerInfoVos = new ArrayList<>();
            }
            requestParameter.personCostCentwerInfoVos.clear();
            for(CCCostCenterInfoVo cCostCenterInfovo:cCostCenterInfovos){
                com.na517.flight.data.req.CCCostCenterInfoVo ccCostCenterInfoVo = new com.na517.flight.data.req.CCCostCenterInfoVo();
                ccCostCenterInfoVo.staffNo = cCostCenterInfovo.staffNo;
                ccCostCenterInfoVo.staffName = cCostCenterInfovo.staffName;
                ccCostCenterInfoVo.deptCostCenterIDs = cCostCenterInfovo.deptCostCenterIDs;
                ccCostCenterInfoVo.deptCostCenterNums = cCostCenterInfovo.deptCostCenterNums;
                ccCostCenterInfoVo.deptCostCenterNames = cCostCenterInfovo.deptCostCenterNames;
                ccCostCenterInfoVo.deptSubjectCodes = cCostCenterInfovo.deptSubjectCodes;
                ccCostCenterInfoVo.deptSubjectNames = cCostCenterInfovo.deptSubjectNames;
                ccCostCenterInfoVo.deptCostCenterRatios = cCostCenterInfovo.deptCostCenterRatios;
                ccCostCenterInfoVo.deptCostCenterPrices = cCostCenterInfovo.deptCostCenterPrices;
                ccCostCenterInfoVo.projectCostCenterIDs = cCostCenterInfovo.projectCostCenterIDs;
                ccCostCenterInfoVo.projectCostCenterNums = cCostCenterInfovo.projectCostCenterNums;
                ccCostCenterInfoVo.projectCostCenterNames = cCostCenterInfovo.projectCostCenterNames;
                ccCostCenterInfoVo.projectSubjectCodes = cCostCenterInfovo.projectSubjectCodes;
                ccCostCenterInfoVo.projectSubjectNames = cCostCenterInfovo.projectSubjectNames;
                ccCostCenterInfoVo.projectCostCenterRatios = cCostCenterInfovo.projectCostCenterRatios;
                ccCostCenterInfoVo.projectCostCenterPrices = cCostCenterInfovo.projectCostCenterPrices;
                ccCostCenterInfoVo.customerCostCenterIDs = cCostCenterInfovo.customerCostCenterIDs;
                ccCostCenterInfoVo.customerCostCenterNums = cCostCenterInfovo.customerCostCenterNums;
                ccCostCenterInfoVo.customerCostCenterNames = cCostCenterInfovo.customerCostCenterNames;
                ccCostCenterInfoVo.customerSubjectCodes = cCostCenterInfovo.customerSubjectCodes;
                ccCostCenterInfoVo.customerSubjectNames = cCostCenterInfovo.customerSubjectNames;
                ccCostCenterInfoVo.customerCostCenterRatios = cCostCenterInfovo.customerCostCenterRatios;
                ccCostCenterInfoVo.customerCostCenterPrices = cCostCenterInfovo.customerCostCenterPrices;
                ccCostCenterInfoVo.accuntingID = cCostCenterInfovo.accuntingID;
                ccCostCenterInfoVo.accuntingNO = cCostCenterInfovo.accuntingNO;
                ccCostCenterInfoVo.accuntingName = cCostCenterInfovo.accuntingName;
                requestParameter.personCostCentwerInfoVos.add(ccCostCenterInfoVo);
            }
        }
        //mApplyInfoRes获取申请表传过来的
        //extraInfoData 获取动态生成传递的信息
        com.na517.flight.data.req.OrderUserExtraInfoDetail detail = null;
        // The list is created unconditionally, so it is empty rather than null when neither source
        // has data. The apply-number entry, when present, goes first, and the dynamically rendered
        // fields follow in their given order.
        requestParameter.orderUserExtraInfoDetail = new ArrayList<>();
        // mApplyInfoRes is set only by fillApplyNum, and its BusiValue holds the number the user
        // typed.
        if (mApplyInfoRes != null) {
            detail = new com.na517.flight.data.req.OrderUserExtraInfoDetail();
            detail.BusiCode = mApplyInfoRes.busiCode;
            detail.BusiName = mApplyInfoRes.busiName;
            detail.BusiValue = mApplyInfoRes.BusiValue;

            detail.CompanyID = mApplyInfoRes.companyID;
            detail.CompanyName = mApplyInfoRes.companyName;
            detail.EmptyDefaultRuleType = mApplyInfoRes.emptyDefaultRuleType;
            detail.EmptyDefaultRuleTypeName = mApplyInfoRes.emptyDefaultRuleTypeName;
            detail.IsDelete = mApplyInfoRes.isDelete;
            detail.IsEnabled = mApplyInfoRes.isEnabled;
            detail.isNotShowBusi = mApplyInfoRes.isNotShowBusi;
            detail.IsNotShowBusiName = mApplyInfoRes.isNotShowBusiName;
            detail.IsUseDefaultIfEmpty = mApplyInfoRes.isUseDefaultIfEmpty;
            detail.IsUseDefaultIfEmptyName = mApplyInfoRes.isUseDefaultIfEmptyName;

            detail.KeyID = mApplyInfoRes.keyID;
            detail.ModifyStaffID = mApplyInfoRes.modifyStaffID;
            detail.ModifyStaffName = mApplyInfoRes.modifyStaffName;
            detail.MustInsert = mApplyInfoRes.mustInsert;
            detail.OrderType = mApplyInfoRes.orderType;
            detail.OrderTypeName = mApplyInfoRes.orderTypeName;

            detail.ShowName = mApplyInfoRes.showName;
            detail.RelaType = mApplyInfoRes.relaType;
            detail.RelaTypeName = mApplyInfoRes.relaTypeName;
            detail.SortIndex = mApplyInfoRes.sortIndex;
            detail.ValidateRule = mApplyInfoRes.validateRule;
        }
        if (detail != null) {
            requestParameter.orderUserExtraInfoDetail.add(detail);
        }
        // Each dynamically generated field, with its entered value in BusiValue, becomes one more
        // entry after the apply-number item.
        if (extraInfoData != null && extraInfoData.size() > 0) {
            if (requestParameter.orderUserExtraInfoDetail == null) {
                requestParameter.orderUserExtraInfoDetail = new ArrayList<>();
            }
            for (OrderUserExtraInfoDetail extraInfoDatum : extraInfoData) {
                com.na517.flight.data.req.OrderUserExtraInfoDetail orderUserExtraInfoDetail = new com.na517.flight.data.req.OrderUserExtraInfoDetail();
                orderUserExtraInfoDetail.KeyID = extraInfoDatum.KeyID;
                orderUserExtraInfoDetail.CompanyID = extraInfoDatum.CompanyID;
                orderUserExtraInfoDetail.CompanyName = extraInfoDatum.CompanyName;
                orderUserExtraInfoDetail.BusiCode = extraInfoDatum.BusiCode;

                orderUserExtraInfoDetail.BusiName = extraInfoDatum.BusiName;
                orderUserExtraInfoDetail.ShowName = extraInfoDatum.ShowName;
                orderUserExtraInfoDetail.RelaType = extraInfoDatum.RelaType;
                orderUserExtraInfoDetail.RelaTypeName = extraInfoDatum.RelaTypeName;
                orderUserExtraInfoDetail.OrderType = extraInfoDatum.OrderType;
                orderUserExtraInfoDetail.OrderTypeName = extraInfoDatum.OrderTypeName;

                orderUserExtraInfoDetail.SortIndex = extraInfoDatum.SortIndex;
                orderUserExtraInfoDetail.ValidateRule = extraInfoDatum.ValidateRule;
                orderUserExtraInfoDetail.MustInsert = extraInfoDatum.MustInsert;
                orderUserExtraInfoDetail.MustInsertName = extraInfoDatum.MustInsertName;
                orderUserExtraInfoDetail.isNotShowBusi = extraInfoDatum.isNotShowBusi;
                orderUserExtraInfoDetail.IsNotShowBusiName = extraInfoDatum.IsNotShowBusiName;
                orderUserExtraInfoDetail.IsUseDefaultIfEmpty = extraInfoDatum.IsUseDefaultIfEmpty;
                orderUserExtraInfoDetail.IsUseDefaultIfEmptyName = extraInfoDatum.IsUseDefaultIfEmptyName;
                orderUserExtraInfoDetail.EmptyDefaultRuleType = extraInfoDatum.EmptyDefaultRuleType;
                orderUserExtraInfoDetail.EmptyDefaultRuleTypeName = extraInfoDatum.EmptyDefaultRuleTypeName;
                orderUserExtraInfoDetail.ModifyStaffID = extraInfoDatum.ModifyStaffID;
                orderUserExtraInfoDetail.ModifyStaffName = extraInfoDatum.ModifyStaffName;
                orderUserExtraInfoDetail.IsEnabled = extraInfoDatum.IsEnabled;
                orderUserExtraInfoDetail.IsDelete = extraInfoDatum.IsDelete;
                orderUserExtraInfoDetail.BusiValue = extraInfoDatum.BusiValue;
                requestParameter.orderUserExtraInfoDetail.add(orderUserExtraInfoDetail);
            }

        }

        requestParameter.ServiceFee = serviceFee;
        requestParameter.OrderPayMoney = orderPayMoney;

        // Service-fee flags work as follows. With no fee rule, both are 0. isShowServiceFee 0
        // gives ServiceStatus 1 and ServiceShowStatus 0, and isShowServiceFee 1 gives the reverse.
        // Any other value leaves both as the new request object set them.
        if(forwardServiceFeeRule==null){
            requestParameter.ServiceStatus = 0;
            requestParameter.ServiceShowStatus = 0;
        }else {
            if (forwardServiceFeeRule.isShowServiceFee==0) {
                requestParameter.ServiceStatus = 1;
                requestParameter.ServiceShowStatus = 0;
            } else if (forwardServiceFeeRule.isShowServiceFee==1) {
                requestParameter.ServiceStatus = 0;
                requestParameter.ServiceShowStatus = 1;
            }
        }

        // The booker's staff record is built from the logged-in account. It is reused below to
        // stamp company and TMC fields onto every passenger.
        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        staffTMCInfo.StaffID = accountInfo.staffId;
        staffTMCInfo.UserNo = accountInfo.userNo;

        staffTMCInfo.StaffName = accountInfo.staffName;
        staffTMCInfo.DepartmentID = accountInfo.deptNo;
        staffTMCInfo.DepartmentName = accountInfo.deptName;
        staffTMCInfo.CompanyID = accountInfo.companyNo;
        staffTMCInfo.CompanyName = accountInfo.companyName;
        staffTMCInfo.TMCID = accountInfo.tmcNo;
        staffTMCInfo.TMCName = accountInfo.tmcName;
        requestParameter.BookStaffInfo = staffTMCInfo;
        // TravelType is fixed at 0. VoyageType is 1 for round trips and 0 for one-way orders.
        requestParameter.TravelType = 0;
        if (isRoundTrip) {
            requestParameter.VoyageType = 1;
        } else {
            requestParameter.VoyageType = 0;
        }
        VoyageInfoCreateOrder voyageInfo = new VoyageInfoCreateOrder();

        // 航段信息
        requestParameter.Voyages = new ArrayList<>();
        //voyages 去程
        voyageInfo.actualFlightNo = forwardFlightInfo.ActualFlightNo;
        // The outbound voyage takes its fees from the flight's build and fuel fees and its prices
        // from the seat's policy. It is always added first to Voyages.
        voyageInfo.AduFee = forwardFlightInfo.BuildFee;
        voyageInfo.AduTax = forwardFlightInfo.FuelFee;
        voyageInfo.AduTicketPrice = forwardSeatInfo.getPolicyInfo().ItPrintPrice;
        voyageInfo.aircode = forwardFlightInfo.AirLine;
        voyageInfo.ArrCity = forwardFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
        voyageInfo.arrtime = forwardFlightInfo.getArrTime();
        voyageInfo.cabin = forwardSeatInfo.SeatCode;
        voyageInfo.DepCity = forwardFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
        voyageInfo.depttime = forwardFlightInfo.getDepTime();
        voyageInfo.dstJetquay = forwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;
        voyageInfo.flightno = forwardFlightInfo.FlightNo;
        voyageInfo.isShare = forwardFlightInfo.IsShare;
        // With no stopover, or a first stop without a mid-arrival time, both stop times get a
        // fixed placeholder timestamp. Otherwise both times come from the first stop only.
        if (forwardFlightInfo.getStopInfoList().size() == 0 || StringUtils.isEmpty(forwardFlightInfo.getStopInfoList().get(0).MidArrTime)) {
            voyageInfo.midArrTime = "1900-01-01 00:00:00";
            voyageInfo.midTakeOffTime ="1900-01-01 00:00:00";
        }else {
            voyageInfo.midArrTime = forwardFlightInfo.getStopInfoList().get(0).MidArrTime;
            voyageInfo.midTakeOffTime = forwardFlightInfo.getStopInfoList().get(0).MidTakeOffTime;
        }
        voyageInfo.orgJetquay = forwardFlightInfo.getDepAirportCityInfo().terminalBuilding;

        voyageInfo.AirPlaneSize = forwardFlightInfo.getAirplaneInfo().AirplaneSize;
        voyageInfo.planeModel = forwardFlightInfo.getAirplaneInfo().PlaneType;

        // Supplier fields come from the supplier list entry at selectedApplyerIndex, and provider
        // fields from the entry at selectedProviderIndex of the same list. Both indexes must be
        // within that list's range.
        if (forwardSeatInfo.PolicyInfo != null) {
            ProductInfoVo policyInfo = forwardSeatInfo.getPolicyInfo();
            voyageInfo.SalePrice = policyInfo.SalePrice.doubleValue();
            voyageInfo.ProductType = policyInfo.ProductType;
            voyageInfo.AduTicketSettlePrice = policyInfo.SettlementPrice;
            voyageInfo.officeNo = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).OfficeNo;
            voyageInfo.supplierID = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).SupplierID;
            voyageInfo.supplierName = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).SupplierName;
            voyageInfo.serviceProviderID = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedProviderIndex).ServiceProviderID;
            voyageInfo.serviceProviderName = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedProviderIndex).ServiceProviderName;
        }

        voyageInfo.SeatClassDescribe = forwardSeatInfo.ClassName;

        //中转信息，航段的体现
        if (forwardFlightInfo.getStopInfoList().size() > 0) {
            StopOverInfo stopOverInfo = forwardFlightInfo.getStopInfoList().get(0);
            voyageInfo.stopAirport = stopOverInfo.getStopAirportCityInfo().airportThreeCharacterCode;
            voyageInfo.stopCity = stopOverInfo.getStopAirportCityInfo().cityThreeCharacterCode;
            voyageInfo.stopCityDescribe = stopOverInfo.getStopAirportCityInfo().cityName;
            voyageInfo.stopAirportDescribe = stopOverInfo.getStopAirportCityInfo().airportName;
            voyageInfo.stopNum = forwardFlightInfo.getStopInfoList().size();
        }
        voyageInfo.OrgAirPort = forwardFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode;
        voyageInfo.DstAirPort = forwardFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;
        voyageInfo.Discount = forwardSeatInfo.Discount;
        voyageInfo.OrgAirPortDescribe = forwardFlightInfo.getDepAirportCityInfo().airportName;
        voyageInfo.DstAirPortDescribe = forwardFlightInfo.getArrivalsAirportCityInfo().airportName;
        voyageInfo.OrgCityDescribe = forwardFlightInfo.getDepAirportCityInfo().cityName;
        voyageInfo.DstCityDescribe = forwardFlightInfo.getArrivalsAirportCityInfo().cityName;
        voyageInfo.AirCodeName = forwardFlightInfo.AirLineDescribe;
        voyageInfo.sequence = 0;
        // Cheapest-fare benchmarks come from static fields on FlightCreateOrderActivity and are
        // skipped as a group if any of the four checked values is null. dayCheapest uses the first
        // cabin of the day's cheapest flight. flightCheapest and nearCheapest both use the first
        // cabin of forwardMinFlightInfo, and nearTime carries the shared standardLimitTime.
        if(FlightCreateOrderActivity.forwardMinDayFlightInfo!=null
                &&FlightCreateOrderActivity.forwardMinFlightInfo!=null
                &&FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList()!=null
                &&FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList()!=null) {
            voyageInfo.dayCheapest = FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
            voyageInfo.flightCheapest = FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
            voyageInfo.nearCheapest = FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
            voyageInfo.nearTime = FlightCreateOrderActivity.standardLimitTime;
            // cheapInfo joins two groups with an asterisk: the cheapest flight first and the
            // cheapest of the day second. Each group is seat code, discount and flight number
            // separated by pipes, then getDepTime(0,10) and getDepTime() separated by a space.
            voyageInfo.cheapInfo = FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.forwardMinFlightInfo.FlightNo
                    + "|" + FlightCreateOrderActivity.forwardMinFlightInfo.getDepTime(0,10) + " " + FlightCreateOrderActivity.forwardMinFlightInfo.getDepTime() + "*" + FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.forwardMinDayFlightInfo.FlightNo
                    + "|" + FlightCreateOrderActivity.forwardMinDayFlightInfo.getDepTime(0,10) + " " + FlightCreateOrderActivity.forwardMinDayFlightInfo.getDepTime();
        }
        if(forwardSeatInfo.PolicyInfo!=null){
            voyageInfo.subProductId = forwardSeatInfo.PolicyInfo.subproductid;
            voyageInfo.policyExInfo = forwardSeatInfo.PolicyInfo.policyExInfo;
            voyageInfo.matchBigCustomerNo = forwardSeatInfo.PolicyInfo.BigCustomerNo;
        }
        // flightType 1 marks the outbound voyage and 2 the return voyage; sequence marks them the
        // same way with 0 and 1.
        voyageInfo.flightType = 1;
        requestParameter.Voyages.add(voyageInfo);

        //返程RoundVoyageInfo
        if (isRoundTrip && roundFlightInfo != null) {
            // The return voyage mirrors the outbound block field for field, with sequence 1 and
            // flightType 2. When it is built, roundSeatInfo must be non-null as well.
            voyageInfo = new VoyageInfoCreateOrder();
            voyageInfo.actualFlightNo = roundFlightInfo.ActualFlightNo;
            voyageInfo.AduFee = roundFlightInfo.BuildFee;
            voyageInfo.AduTax = roundFlightInfo.FuelFee;
            voyageInfo.AduTicketPrice = roundSeatInfo.getPolicyInfo().SalePrice;
            voyageInfo.aircode = roundFlightInfo.AirLine;
            voyageInfo.ArrCity = roundFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
            voyageInfo.arrtime = roundFlightInfo.getArrTime();
            voyageInfo.cabin = roundSeatInfo.SeatCode;
            voyageInfo.DepCity = roundFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
            voyageInfo.depttime = roundFlightInfo.getDepTime();
            voyageInfo.dstJetquay = roundFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;
            voyageInfo.flightno = roundFlightInfo.FlightNo;
            voyageInfo.isShare = roundFlightInfo.IsShare;
            if (roundFlightInfo.getStopInfoList().size() == 0 || StringUtils.isEmpty(roundFlightInfo.getStopInfoList().get(0).MidArrTime)) {
                voyageInfo.midArrTime = "1900-01-01 00:00:00";
                voyageInfo.midTakeOffTime = "1900-01-01 00:00:00";
            }else {
                voyageInfo.midArrTime = roundFlightInfo.getStopInfoList().get(0).MidArrTime;
                voyageInfo.midTakeOffTime = roundFlightInfo.getStopInfoList().get(0).MidTakeOffTime;
            }
            voyageInfo.orgJetquay = roundFlightInfo.getDepAirportCityInfo().terminalBuilding;

            voyageInfo.AirPlaneSize = roundFlightInfo.getAirplaneInfo().AirplaneSize;
            voyageInfo.planeModel = roundFlightInfo.getAirplaneInfo().PlaneType;
            if (roundSeatInfo.PolicyInfo != null) {
                ProductInfoVo policyInfo = roundSeatInfo.PolicyInfo;
                voyageInfo.SalePrice = policyInfo.SalePrice.doubleValue();
                voyageInfo.ProductType = policyInfo.ProductType;
                voyageInfo.AduTicketSettlePrice = policyInfo.SettlementPrice;
                voyageInfo.officeNo = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).OfficeNo;
                voyageInfo.supplierID = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).SupplierID;
                voyageInfo.supplierName = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).SupplierName;
                voyageInfo.serviceProviderID = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedProviderIndex).ServiceProviderID;
                voyageInfo.serviceProviderName = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedProviderIndex).ServiceProviderName;
            }
            voyageInfo.SeatClassDescribe = roundSeatInfo.ClassName;
            //中转信息，航段的体现
            if (roundFlightInfo.getStopInfoList().size() > 0) {
                StopOverInfo stopOverInfo = roundFlightInfo.getStopInfoList().get(0);
                voyageInfo.stopAirport = stopOverInfo.getStopAirportCityInfo().airportThreeCharacterCode;
                voyageInfo.stopCity = stopOverInfo.getStopAirportCityInfo().cityThreeCharacterCode;
                voyageInfo.stopCityDescribe = stopOverInfo.getStopAirportCityInfo().cityName;
                voyageInfo.stopAirportDescribe = stopOverInfo.getStopAirportCityInfo().airportName;
                voyageInfo.stopNum = roundFlightInfo.getStopInfoList().size();
            }
            voyageInfo.OrgAirPort = roundFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode;
            voyageInfo.DstAirPort = roundFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;
            voyageInfo.Discount = roundSeatInfo.Discount;
            voyageInfo.OrgAirPortDescribe = roundFlightInfo.getDepAirportCityInfo().airportName;
            voyageInfo.DstAirPortDescribe = roundFlightInfo.getArrivalsAirportCityInfo().airportName;
            voyageInfo.OrgCityDescribe = roundFlightInfo.getDepAirportCityInfo().cityName;
            voyageInfo.DstCityDescribe = roundFlightInfo.getArrivalsAirportCityInfo().cityName;
            voyageInfo.AirCodeName = roundFlightInfo.AirLineDescribe;
            voyageInfo.sequence = 1;
            if(FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList()!=null
                    &&FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList()!=null) {
                voyageInfo.dayCheapest = FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                voyageInfo.flightCheapest = FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                voyageInfo.nearCheapest = FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                voyageInfo.nearTime = FlightCreateOrderActivity.standardLimitTime;
                voyageInfo.cheapInfo = FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.roundMinFlightInfo.FlightNo
                        + "|" + FlightCreateOrderActivity.roundMinFlightInfo.getDepTime(0,10) + " " + FlightCreateOrderActivity.roundMinFlightInfo.getDepTime() + "*" + FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.roundMinDayFlightInfo.FlightNo
                        + "|" + FlightCreateOrderActivity.roundMinDayFlightInfo.getDepTime(0, 10) + " " + FlightCreateOrderActivity.roundMinDayFlightInfo.getDepTime();
            }
            if(roundSeatInfo.PolicyInfo!=null){
                voyageInfo.subProductId = roundSeatInfo.PolicyInfo.subproductid;
                voyageInfo.policyExInfo = roundSeatInfo.PolicyInfo.policyExInfo;
                voyageInfo.matchBigCustomerNo = roundSeatInfo.PolicyInfo.BigCustomerNo;
            }
            voyageInfo.flightType = 2;
            requestParameter.Voyages.add(voyageInfo);
        }

        // 乘机人信息
        requestParameter.PassagerList = new ArrayList<>();
        PassengerCreateOrder passenger;
        // Every passenger receives the same selected insurance products and the same
        // booker-derived company and TMC fields. Per-passenger data comes from the
        // FlightCommonPassenger objects that judgeApplyBeforePayment and getTsViolationModels may
        // already have updated.
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        List<InsuranceProductInfo> selectedInsuranceList = view.getSelectedInsuranceList();
        for (FlightCommonPassenger commonPassenger : passengerChoiceList) {
            passenger = new PassengerCreateOrder();
            // judgeApplyBeforePayment sets this flag when the standard's conditions allow applying
            // before payment. Otherwise isAllowApply keeps its default.
            if (commonPassenger.openApplyBeforePaying) {
                passenger.isAllowApply = 1;
            }
            if (commonPassenger.passenger != null && commonPassenger.passenger.PassengerNameCh != null) {//乘机人中文姓名
                passenger.passagerName = commonPassenger.passenger.PassengerNameCh;
                // The name is trimmed first, and then every full-width slash is replaced with an
                // ASCII slash. A name typed with the full-width form is therefore sent in the
                // ASCII form.
                passenger.passagerName = passenger.passagerName.trim().replaceAll("／", "/");//处理全角符号
            }
            if (passenger.StaffInfo == null) {
                passenger.StaffInfo = new StaffTMCInfo();
            }
            if (commonPassenger.passenger != null) {
                if (commonPassenger.passenger.StaffInfo != null) {
                    // The passenger's own staff record is copied into a fresh StaffTMCInfo. Its
                    // company and TMC fields are overwritten with the booker's values further
                    // down, whatever was copied.
                    FlightUtils.convertStaffTMCInfo(passenger.StaffInfo, commonPassenger.passenger.StaffInfo);
                }
                passenger.certificateType = String.valueOf(commonPassenger.passenger.passengerCertTypeID);
                passenger.certificateNo =  commonPassenger.passenger.passengerCertNum;
                passenger.passagerSource = commonPassenger.passenger.isOuterContact;
                // For external contacts the outer ID replaces the staff ID, cut to its first 20
                // characters. A 25-character ID keeps characters 0 to 19, while a null or shorter
                // ID is sent as it is.
                if (commonPassenger.passenger.isOuterContact == 1) {
                    // 外部乘机人的ID最多取前20位
                    if (!TextUtils.isEmpty(commonPassenger.passenger.outerId) && commonPassenger.passenger.outerId.length() > 20) {
                        passenger.StaffInfo.StaffID = commonPassenger.passenger.outerId.substring(0, 20);
                    } else {
                        passenger.StaffInfo.StaffID = commonPassenger.passenger.outerId;
                    }
                }

                passenger.PassengerType = commonPassenger.passenger.PassengerTypeID;
                // A gender value of 3 is rewritten to 0 on the passenger object itself before it
                // is copied, so the change persists in the view's list.
                if (commonPassenger.passenger.passengerGender == 3) {
                    commonPassenger.passenger.passengerGender = 0;
                }
                passenger.Gender = commonPassenger.passenger.passengerGender;
            }

            passenger.StaffInfo.CompanyName = staffTMCInfo.CompanyName;
            passenger.StaffInfo.TMCName = staffTMCInfo.TMCName;
            passenger.StaffInfo.CompanyID = staffTMCInfo.CompanyID;
            passenger.StaffInfo.TMCID = staffTMCInfo.TMCID;
            // An empty birthday is sent as null. A 10-character value in yyyy-MM-dd form gets a
            // midnight time appended, and any other length is passed through unchanged.
            if (StringUtils.isEmpty(commonPassenger.Birthday)) {
                passenger.birthday = null;
            } else {
                if (commonPassenger.Birthday.length() == 10) {
                    passenger.birthday = commonPassenger.Birthday + " 00:00:00";
                } else {
                    passenger.birthday = commonPassenger.Birthday;
                }
            }

            passenger.Phone = commonPassenger.CreateOrderPhoneNum;

            // Passengers are marked for saving and get a zero print price, unlike the contact,
            // whose IsNeedSave is 0.
            passenger.IsNeedSave = 1;
            passenger.ItPrintPrice = new BigDecimal(0);

            // Only the first premium-limit entry of each product supplies limitID, prices and
            // remark. A product without entries is still attached, with those fields unset.
            if (selectedInsuranceList != null && selectedInsuranceList.size() > 0) {//用户选择了保险产品
                passenger.iSHaveInsurance = true;
                passenger.insuranceInfos = new ArrayList<>();
                for (InsuranceProductInfo productInfo : selectedInsuranceList) {
                    InsuranceInfo insuranceInfo = new InsuranceInfo();
                    insuranceInfo.InsuranceID = productInfo.ProductID;
                    insuranceInfo.InsuranceTypeName = productInfo.SubInsuranceTypeName;
                    insuranceInfo.productName = productInfo.ProductName;
                    insuranceInfo.CompanyName = productInfo.InsuranceCompanyInfo.CompanyName;
                    insuranceInfo.IsBinded = productInfo.IsBinded;
                    insuranceInfo.APPInsureCommentAddress = productInfo.APPInsureCommentAddress;
                    if (productInfo.ProductPremiumLimitList != null && productInfo.ProductPremiumLimitList.size() > 0) {
                        MProductPremiumLimit premiumLimit = productInfo.ProductPremiumLimitList.get(0);
                        insuranceInfo.limitID = premiumLimit.KeyID;
                        insuranceInfo.RealPrice = premiumLimit.InsureFee;
                        insuranceInfo.SalePrice = premiumLimit.SaleFee;
                        insuranceInfo.Remark = productInfo.Remark;
                    }
                    passenger.insuranceInfos.add(insuranceInfo);
                }
            }
            //填充每个乘机人的超标信息

            if (passenger.overStandardInfoList == null) {
                passenger.overStandardInfoList = new ArrayList<>();
            }

            //去程的违反规则
            FlightOverStandModel standModel = new FlightOverStandModel();
            // An outbound record is added only when the outbound model is over standard.
            // maxControl 1 maps to isOverStandard 1 and maxControl 2 maps to 3; any other value
            // leaves the field at its default. Both legs share the single overStandardReason
            // passed in.
            if (commonPassenger.forwardViolationModel.isOverStandard == 0) {//未超标
            } else {
                standModel.standardId = commonPassenger.forwardViolationModel.standardId;
                standModel.isLowestStandar = commonPassenger.forwardViolationModel.IsLowestStandar;
                standModel.isLowestPrice = commonPassenger.forwardViolationModel.IsLowestPrice;
                if (commonPassenger.forwardViolationModel.maxControl==1) {
                    standModel.isOverStandard = 1;
                } else if (commonPassenger.forwardViolationModel.maxControl==2) {
                    standModel.isOverStandard = 3;
                }
                standModel.isRelaApply = commonPassenger.forwardViolationModel.isRelaApply;
                if (commonPassenger.forwardViolationModel.applyInfo != null) {
                    standModel.applyOrderID = commonPassenger.forwardViolationModel.applyInfo.ApplicationInfoID;
                }
                standModel.overBookingReason = overStandardReason;
                standModel.overStandardDetail = commonPassenger.forwardViolationModel.overStandardDetailMap;
                //标识是去程还是返程，
                standModel.sequence = 0;
                passenger.overStandardInfoList.add(standModel);

            }
            //返程的超标原因
            if (isRoundTrip && commonPassenger.roundViolationModel.isOverStandard != 0) {
                standModel = new FlightOverStandModel();
                standModel.standardId = commonPassenger.roundViolationModel.standardId;
                standModel.isLowestStandar = commonPassenger.roundViolationModel.IsLowestStandar;
                standModel.isLowestPrice = commonPassenger.roundViolationModel.IsLowestPrice;
                if (commonPassenger.roundViolationModel.maxControl==1) {
                    standModel.isOverStandard = 1;
                } else if (commonPassenger.roundViolationModel.maxControl==2) {
                    standModel.isOverStandard = 3;
                }
                standModel.isRelaApply = commonPassenger.roundViolationModel.isRelaApply;
                if (commonPassenger.roundViolationModel.applyInfo != null) {
                    standModel.applyOrderID = commonPassenger.roundViolationModel.applyInfo.ApplicationInfoID;
                }
                standModel.overBookingReason = overStandardReason;
                standModel.overStandardDetail = commonPassenger.roundViolationModel.overStandardDetailMap;
                standModel.sequence = 1;
                passenger.overStandardInfoList.add(standModel);
            }

            passenger.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
            passenger.CardBankID = commonPassenger.CardBankID;
            passenger.CardBankName = commonPassenger.CardBankName;
            passenger.BudgetUnitName = commonPassenger.BudgetUnitName;

            requestParameter.PassagerList.add(passenger);
        }

        // The insurance total is the first-entry sale fee of each product times the passenger
        // count. For example, two products at 30 and 20 with three passengers give 90 + 60 = 150,
        // doubled to 300 on a round trip. Every selected product must have at least one
        // premium-limit entry here, since the first entry's SaleFee is read directly.
        double insuranceFee = 0;
        if (selectedInsuranceList != null) {
            for (InsuranceProductInfo productInfo : selectedInsuranceList) {
                //销售价
                double saleFee = productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
                double sum = saleFee * passengerChoiceList.size();
                insuranceFee += sum;
            }

        }
        // The products are charged once per leg, so a round trip doubles the premium, as
        // getOrderFeeSum does for the total shown and sent as OrderPayMoney.
        if (isRoundTrip) {
            insuranceFee = insuranceFee * 2;
        }
        requestParameter.InsuranceFee = new BigDecimal(insuranceFee);
        if (selectedInsuranceList != null) {
            for (InsuranceProductInfo productInfo : selectedInsuranceList) {
                requestParameter.InsuranceFee.add(productInfo.ProductPremiumLimitList.get(0).SaleFee.
                        multiply(new BigDecimal(passengerChoiceList.size())));
            }

        }

        //联系人信息
        Contacter contacter = new Contacter();
        // The contact is built from the two strings that checkBeforeTheOrder requires to be
        // non-empty, and it is not marked for saving.
        contacter.name = contactName;
        contacter.phone = contactPhone;
        contacter.IsNeedSave = 0;
        requestParameter.Contacter = contacter;

        requestParameter.ISRareWordChange = isRareWordChange;
        // The travel subject name is looked up in TSStandardTypeConfig with the selected travel
        // type, passing 1 and true as the first and last arguments. The ID and the name are sent
        // together.
        String travelTypeName = TSStandardTypeConfig.newInstance().getTravelTypeName(1,defaultDifferenceTravelType,true);

        requestParameter.TravelSubjectID = defaultDifferenceTravelType;
        requestParameter.TravelSubject = travelTypeName;
        return requestParameter;
    }

    /**
     * Builds the request for the travel-standard check. The chosen outbound and return flights are
     * described with only their selected cabin, while each flight in the low-price lists is
     * described with all of its cabins. The outbound list must be non-null; a null return list
     * leaves returnLowPriceFlightInfos empty. One staff entry is added per selected passenger from
     * passenger.StaffInfo, so every passenger needs that record.
     */
    @Override
    public JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams(FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, List<FlightInfo> forwardFlightInfoList, List<FlightInfo> roundFlightInfoList, int defaultDifferenceTravelType, CabinInfoVo forwardSeatInfo, CabinInfoVo roundSeatInfo) {
        JudgeAirTicketStandardRequestVo requestVo = new JudgeAirTicketStandardRequestVo();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        requestVo.companyID = accountInfo.companyNo;
        requestVo.flightInfo = createJugleStandardFlightInfo(forwardFlightInfo, forwardSeatInfo);
        // On one-way orders roundFlightInfo is null, so returnFlightInfo becomes an empty bean
        // rather than null.
        requestVo.returnFlightInfo = createJugleStandardFlightInfo(roundFlightInfo, roundSeatInfo);
        requestVo.tmcID = accountInfo.tmcNo;
        requestVo.tmcName = accountInfo.tmcName;
        requestVo.travelScene = defaultDifferenceTravelType;

        //筛选低价航班
        requestVo.lowPriceFlightInfos = new ArrayList<>();
        for (FlightInfo flightInfo : forwardFlightInfoList) {
            JudgeAirTicketStandardRequestVo.FlightInfoBean flightInfoBean = createJugleStandardFlightInfo(flightInfo, null);
            requestVo.lowPriceFlightInfos.add(flightInfoBean);
        }
        requestVo.returnLowPriceFlightInfos = new ArrayList<>();
        if (roundFlightInfoList != null) {
            for (FlightInfo flightInfo : roundFlightInfoList) {
                JudgeAirTicketStandardRequestVo.FlightInfoBean flightInfoBean = createJugleStandardFlightInfo(flightInfo, null);
                requestVo.returnLowPriceFlightInfos.add(flightInfoBean);
            }
        }

        //制定乘机人
        requestVo.staffInfoList = new ArrayList<>();
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        for (FlightCommonPassenger flightCommonPassenger : passengerChoiceList) {
            JudgeAirTicketStandardRequestVo.StaffInfoListBean staffInfo = new JudgeAirTicketStandardRequestVo.StaffInfoListBean();
            staffInfo.staffID = flightCommonPassenger.passenger.StaffInfo.StaffID;
            staffInfo.staffName = flightCommonPassenger.passenger.StaffInfo.StaffName;
            staffInfo.positionID = flightCommonPassenger.passenger.StaffInfo.PositionID;
            requestVo.staffInfoList.add(staffInfo);
        }
        return requestVo;
    }

    //提交申请单去审批，根据乘机人id带上其userNo
    @Override
    public void submitARequestForm(ArrayList<TSViolationModel> applyList, Context context) {
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        // Passengers are collected in the order of applyList, once per matching model. A staff ID
        // that appears in two models adds the passenger twice, and models without a matching
        // passenger add nothing. The loop can use CommonPassenger because FlightCommonPassenger is
        // assignable to it.
        for(TSViolationModel tsViolationModel:applyList){
            for (CommonPassenger passenger : passengerChoiceList) {
                if (passenger != null && passenger.staffTMCInfo != null && passenger.staffTMCInfo.StaffID != null
                        && passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }

        // Each collected passenger becomes one approval node: the staff ID fills domainDeptID, the
        // department ID fills foreNodeCode, and type is always 2. The array goes to
        // StandardApprovalActivity as a JSON string in the bundle, together with the approval page
        // URL built by BuinessUrlConfig.
        JSONArray jsonArray = new JSONArray();
        for (CommonPassenger passenger : passengers) {
            JSONObject object = new JSONObject();
            object.put("domainDeptID", passenger.staffTMCInfo.StaffID);
            object.put("type", 2); //常量
            object.put("nodeDesc", passenger.PassengerName);
            object.put("deptNodeName", passenger.staffTMCInfo.DepartmentName);
            object.put("foreNodeCode", passenger.staffTMCInfo.DepartmentID);
            object.put("userNO",passenger.staffTMCInfo.UserNo);
            jsonArray.add(object);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray",jsonArray.toJSONString());
        bundle.putSerializable("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?","&url=/approve/apply"));
        IntentUtils.startActivity(context, StandardApprovalActivity.class,bundle);
    }

    /**
     * Narrows the application forms in the standard response to those valid around the given
     * flight's departure time. A single remaining candidate is assigned automatically; otherwise
     * the view is asked to let the user choose. isRoundFlight decides whether the return or the
     * outbound violation model receives the form.
     */
    @Override
    public void getAppFormInfo(FlightInfo flightInfo, OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo, boolean isRoundFlight) {
        ArrayList<ApplicationFormRes> applyFromResLists = new ArrayList<>();
        filterApplyForm(flightInfo.getDepTime(), outJudgeAirTicketStandardVo, applyFromResLists);
        processApplicationFormData(applyFromResLists, isRoundFlight);
    }

    /**
     * Merges a round-trip standard response so that each over-standard staff member ends up with
     * one entry. Response objects are changed in place, and the list is replaced only when the
     * merged list is non-empty. For example, outbound IsOver 1 with ControlType 1 and return
     * IsOver 1 with ControlType 2 for the same staff give one entry with ControlType 2. Its
     * template is the outbound label and text, a line break, then the return label and text.
     */
    @Override
    public void assemblyRoundTripTravelStandardData(OutJudgeAirTicketStandardVo response) {
        List<AirTicketStandardOverVo> airTicketStandardOverVos = new ArrayList<>();
        //超标弹窗展示
        for (AirTicketStandardOverVo airTicketStandardOverVo : response.airTicketStandardOverVos) {
            // Entries that are not over are kept as they are. A later over entry for the same
            // staff can still be merged into one of them, because the lookup checks only the staff
            // ID.
            if (airTicketStandardOverVo.IsOver == 0) {
                airTicketStandardOverVos.add(airTicketStandardOverVo);
            } else {
                AirTicketStandardOverVo airTicketStandardOverVoInList = getAirTicketStandardOverVoInList(airTicketStandardOverVos, airTicketStandardOverVo.StaffInfo.StaffID);
                // The first over entry for a staff member is labelled by its leg and kept as the
                // base entry. A FlightType that is non-null and not 1 counts as the return leg.
                if (airTicketStandardOverVoInList == null) {
                    if (airTicketStandardOverVo.FlightType != null && airTicketStandardOverVo.FlightType != 1) {
                        if (airTicketStandardOverVo.AirTicketTemplateVo != null)
                            airTicketStandardOverVo.AirTicketTemplateVo.Template = "返程\n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                    }else{
                        if (airTicketStandardOverVo.AirTicketTemplateVo != null)
                            airTicketStandardOverVo.AirTicketTemplateVo.Template = "去程\n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                    }
                    airTicketStandardOverVos.add(airTicketStandardOverVo);
                    continue;
                }
                // A later entry's template is appended to the base entry's template with its own
                // leg label. If the base has no template object, the later entry's object is
                // adopted and relabelled.
                if (airTicketStandardOverVo.FlightType != null && airTicketStandardOverVo.FlightType != 1) {//返程
                    if (airTicketStandardOverVoInList.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo != null) {
                        airTicketStandardOverVoInList.AirTicketTemplateVo.Template += "\n返程 \n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                    }else{
                        if (airTicketStandardOverVo.AirTicketTemplateVo != null){
                            airTicketStandardOverVoInList.AirTicketTemplateVo = airTicketStandardOverVo.AirTicketTemplateVo;
                            airTicketStandardOverVoInList.AirTicketTemplateVo.Template = "\n返程 \n" + airTicketStandardOverVoInList.AirTicketTemplateVo.Template;}
                    }
                } else {//去程
                    if (airTicketStandardOverVoInList.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo != null) {
                        airTicketStandardOverVoInList.AirTicketTemplateVo.Template += "去程 \n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                    }else{
                        if (airTicketStandardOverVo.AirTicketTemplateVo != null){
                            airTicketStandardOverVoInList.AirTicketTemplateVo = airTicketStandardOverVo.AirTicketTemplateVo;
                            airTicketStandardOverVoInList.AirTicketTemplateVo.Template = "去程 \n" + airTicketStandardOverVoInList.AirTicketTemplateVo.Template;
                        }
                    }
                }
                // The merged entry keeps the larger IsOver and the larger ControlType of the two,
                // and gathers both condition lists into the base entry's list.
                if (airTicketStandardOverVo != null && airTicketStandardOverVoInList != null) {
                    if (airTicketStandardOverVo.IsOver > airTicketStandardOverVoInList.IsOver) {
                        airTicketStandardOverVoInList.IsOver = airTicketStandardOverVo.IsOver;
                    }
                    if (airTicketStandardOverVo.ControlType > airTicketStandardOverVoInList.ControlType) {
                        airTicketStandardOverVoInList.ControlType = airTicketStandardOverVo.ControlType;
                    }
                    if (airTicketStandardOverVoInList.subStandardConditionList != null) {
                        airTicketStandardOverVoInList.subStandardConditionList.addAll(airTicketStandardOverVo.subStandardConditionList);
                    }else {
                        if (airTicketStandardOverVo.subStandardConditionList != null) {
                            airTicketStandardOverVoInList.subStandardConditionList = airTicketStandardOverVo.subStandardConditionList;
                        }
                    }

                }
            }
        }
        if (airTicketStandardOverVos != null && airTicketStandardOverVos.size() > 0)
            response.airTicketStandardOverVos = airTicketStandardOverVos;
    }

    /**
     * Checks whether the selected passengers fall into two groups that the dialog text says cannot
     * share one order: those allowed to apply before payment, and those whose standard needs
     * approval. Response entries are matched to passengers by staff ID. When both groups are
     * non-empty, a non-cancellable dialog is shown and true is returned; otherwise, including with
     * no passengers, it returns false. The openApplyBeforePaying flag set along the way is read by
     * generateCreateOrderRequestBusinessParam.
     */
    @Override
    public boolean judgeApplyBeforePayment(OutJudgeAirTicketStandardVo response,ParentActivity activity) {
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        if (passengerChoiceList.size() == 0) {
            return false;
        } else {
            ArrayList<FlightCommonPassenger> passengerChoiceList1 = new ArrayList<>();
            ArrayList<FlightCommonPassenger> passengerChoiceList2 = new ArrayList<>();
            for (FlightCommonPassenger flightCommonPassenger : passengerChoiceList) {
                // This local flag lasts for the whole passenger, across all matching entries,
                // until the pre-payment branch below resets it.
                boolean openApplyBeforePaying = false;//是否支持支付前申请
                for (AirTicketStandardOverVo airTicketStandardOverVo : response.airTicketStandardOverVos) {
                    if (airTicketStandardOverVo.StaffInfo.StaffID != null && airTicketStandardOverVo.StaffInfo.StaffID.equals(flightCommonPassenger.staffTMCInfo.StaffID)) {

                        // The original condition list switches features on. Type 356 with value 1
                        // sets autoSubmitApplyBeforePaying, and type 355 with value 1 enables
                        // applying before payment. The passenger's openApplyBeforePaying stays
                        // true even if the checks below keep the passenger out of the pre-payment
                        // group.
                        if(airTicketStandardOverVo.orgSubStandardConditionList!=null&&airTicketStandardOverVo.orgSubStandardConditionList.size()>0){
                            for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.orgSubStandardConditionList) {
                                if(tsSubStandardCondition.ConditionType==356&&"1".equals(tsSubStandardCondition.ConditionValue)){
                                    flightCommonPassenger.autoSubmitApplyBeforePaying=true;
                                }else if(tsSubStandardCondition.ConditionType==355&&"1".equals(tsSubStandardCondition.ConditionValue)){
                                    openApplyBeforePaying = true;
                                    flightCommonPassenger.openApplyBeforePaying = true;
                                }

                            }
                        }

                        //判断是否符合支付前申请
                        if (airTicketStandardOverVo.subStandardConditionList != null && airTicketStandardOverVo.subStandardConditionList.size() > 0) {
                            // Pre-payment applies only when every condition's ControlType is below
                            // 2. A single condition at 2 or more sends the passenger to the
                            // approval test instead.
                            boolean meetThePrePaymentApplication = true;
                            for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.subStandardConditionList) {
                                if (tsSubStandardCondition.ControlType >= 2) {
                                    meetThePrePaymentApplication = false;
                                    break;
                                }
                            }
                            // Once a passenger qualifies, the local flag is reset, so a further
                            // matching entry must raise it again through its own conditions.
                            if (openApplyBeforePaying && meetThePrePaymentApplication) {
                                flightCommonPassenger.openApplyBeforePaying = true;
                                if(!passengerChoiceList1.contains(flightCommonPassenger)){
                                    passengerChoiceList1.add(flightCommonPassenger);
                                }
                                openApplyBeforePaying = false;

                            } else {
                                // A passenger joins the approval group when some condition has
                                // ControlType 2, none has 3, and the passenger is in neither group
                                // yet. A condition at 3 keeps the passenger out of both groups.
                                boolean hasExceedingStandard = false;//是否有超标
                                boolean hasReservationNotAllowed = false;//有不支持预定的超标
                                for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.subStandardConditionList) {
                                    if (tsSubStandardCondition.ControlType == 2) {
                                        hasExceedingStandard = true;
                                    }
                                    if (tsSubStandardCondition.ControlType == 3) {
                                        hasReservationNotAllowed = true;
                                    }
                                }
                                if (!passengerChoiceList1.contains(flightCommonPassenger) && hasExceedingStandard && !hasReservationNotAllowed && !passengerChoiceList2.contains(flightCommonPassenger)) {
                                    passengerChoiceList2.add(flightCommonPassenger);
                                }
                            }
                        } else {
                            // With no conditions at all, the switch alone puts the passenger into
                            // the pre-payment group.
                            if (openApplyBeforePaying && !passengerChoiceList1.contains(flightCommonPassenger)) {
                                passengerChoiceList1.add(flightCommonPassenger);
                            }
                        }


                    }
                }
            }

            // Example: passenger A has switch 355 on and all conditions at ControlType 1;
            // passenger B has a condition at 2 and none at 3. A goes to the first group and B to
            // the second, so the dialog appears and true is returned. Without B, false is returned
            // and A is only flagged.
            if (passengerChoiceList1.size() > 0 && passengerChoiceList2.size() > 0) {
                FlightConfirmDialog flightConfirmDialog = new FlightConfirmDialog.Builder().title("提示").
                        content("支付前申请与超标需审核同时存在时,无法创单,请分别预订机票").rightTvText("确定").
                        hideLeftTv(true).setCancelAble(false).createDialog();
                flightConfirmDialog.show(activity.getSupportFragmentManager(), "ApplyBeforePayment");
                flightConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                    @Override
                    public void dialogLeftBtnClick(String tag) {

                    }

                    @Override
                    public void dialogRightBtnClick(String tag) {
                        // Confirming clears the whole selection, so the two kinds of passenger
                        // must be booked separately.
                        view.clearSelectedPassenger();
                    }
                });
                return true;
            }

            return false;
        }
    }

    /**
     * Linear search that returns the first entry with the given staff ID, or null when there is
     * none; entries whose StaffInfo is null are passed over.
     */
    private AirTicketStandardOverVo getAirTicketStandardOverVoInList(List<AirTicketStandardOverVo> airTicketStandardOverVos, String staffId) {
        AirTicketStandardOverVo airTicketStandardOverVo = null;
        for (AirTicketStandardOverVo overVo : airTicketStandardOverVos) {
            if (overVo.StaffInfo != null && overVo.StaffInfo.StaffID.equals(staffId)) {
                airTicketStandardOverVo = overVo;
                break;
            }
        }
        return airTicketStandardOverVo;
    }

    /**
     * Builds one ApplicationFormRes per non-null response entry, holding the entry's company, its
     * staff ID, and only those applications whose dates fit the departure time. The window is
     * widened by a day count taken from the first type-10 condition that has a value, and is 0
     * when there is none. A value that is not a whole number makes Integer.parseInt throw. Results
     * are appended to the caller's list.
     */
    private void filterApplyForm(String takeOffTime, OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo, ArrayList<ApplicationFormRes> applyFromResLists) {
        if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos.size() != 0) {
            for (AirTicketStandardOverVo airTicketStandardOverVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                if (airTicketStandardOverVo != null) {//airTicketStandardOverVo与applyFromRes相对应
                    ApplicationFormRes applyFromRes = new ApplicationFormRes();
                    applyFromRes.companyID = airTicketStandardOverVo.CompanyID;
                    applyFromRes.staffID = airTicketStandardOverVo.StaffInfo.StaffID;
                    int visibleDay = 0;
                    if (airTicketStandardOverVo.subStandardConditionList != null) {
                        for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.subStandardConditionList) {
                            if (tsSubStandardCondition != null) {
                                if (tsSubStandardCondition.ConditionType == 10 && !StringUtils.isNullOrEmpty(tsSubStandardCondition.ConditionValue)) {
                                    visibleDay = Integer.parseInt(tsSubStandardCondition.ConditionValue);
                                    break;
                                }
                            }
                        }
                    }

                    // Each TSApplyInfo is converted to the shared ApplyInfoVo shape before the
                    // date test; the end date goes into the field named endData.
                    ArrayList<ApplyInfoVo> applyLists = new ArrayList<>();
                    if (airTicketStandardOverVo.ApplyList != null) {
                        for (TSApplyInfo applyInfo : airTicketStandardOverVo.ApplyList) {
                            ApplyInfoVo applyInfoVo = new ApplyInfoVo();
                            applyInfoVo.reFlag = applyInfo.reFlag;
                            applyInfoVo.applicantID = applyInfo.ApplicantID;
                            applyInfoVo.applicantName = applyInfo.ApplicantName;
                            applyInfoVo.applicationInfoID = applyInfo.ApplicationInfoID;
                            applyInfoVo.applicationTitle = applyInfo.ApplicationTitle;
                            applyInfoVo.beginDate = applyInfo.BeginDate;
                            applyInfoVo.endData = applyInfo.EndDate;
                            applyInfoVo.applyReason = applyInfo.ApplyReason;
                            applyInfoVo.journeySite = applyInfo.JourneySite;
                            applyInfoVo.thirdApplyID = applyInfo.ThirdApplyID;
                            applyInfoVo.mainAppInfoID = applyInfo.MainAppInfoID;

                            // A form is kept when it begins no later than visibleDay days after
                            // takeoff and ends no earlier than visibleDay days before it. With
                            // visibleDay 2, a form from day 10 to day 12 and takeoff on day 14
                            // gives beginSpan 6 days and endSpan 0, so it is kept. Takeoff on day
                            // 15 gives endSpan of minus one day, so the form is dropped. The 24L
                            // keeps the arithmetic in long.
                            long beginSpan = TimeUtils.setStringToDate(takeOffTime, "").getTime() + visibleDay * 24L * 60 * 60 * 1000 - applyInfo.BeginDate.getTime();
                            long endSpan = applyInfo.EndDate.getTime() + visibleDay * 24L * 60 * 60 * 1000 - TimeUtils.setStringToDate(takeOffTime, "").getTime();

                            if (beginSpan >= 0 && endSpan >= 0) {//判断申请表在申请时间范围内
                                applyLists.add(applyInfoVo);
                            }
                        }
                    }
                    applyFromRes.applyInfoVos = applyLists;
                    applyFromResLists.add(applyFromRes);
                }

            }
        }
    }

    //处理更新申请表数据
    private void processApplicationFormData(ArrayList<ApplicationFormRes> resultLists, boolean isRoundFlight) {
        // For each form, candidates already attached to a matching passenger are removed first. A
        // form left with exactly one candidate is assigned to the passengers whose staff ID equals
        // that candidate's ApplicantID and is then dropped. An empty form is dropped as well.
        // Forms with several candidates go to the view's application-form component, which is not
        // opened when every form was resolved.
        if (resultLists != null && !resultLists.isEmpty()) {
            ArrayList<ApplicationFormRes> deleteLists = new ArrayList<>();
            for (int i = 0; i < resultLists.size(); i++) {//当前申请表
                ApplicationFormRes applicationFormRes = resultLists.get(i);
                // deleteApplyInfo is rebuilt for each passenger, so removals gathered for one
                // passenger do not carry over to the next.
                for (FlightCommonPassenger passenger : view.getPassengerChoiceList()) { //每个乘机人
                    ArrayList<ApplyInfoVo> deleteApplyInfo = new ArrayList<>();
                    //筛选已填写的申请表,如果已填写，不再重复提示,则从申请表集合中删除
                    if (applicationFormRes.staffID != null && passenger.staffTMCInfo.StaffID !=null) {//申请表与人员的匹配
                        if (applicationFormRes.staffID.equals(passenger.staffTMCInfo.StaffID)) {
                            // A matching passenger whose form has no candidates ends the passenger
                            // scan for this form: the break leaves the inner loop, so later
                            // passengers are not checked against it.
                            if (applicationFormRes.applyInfoVos == null || applicationFormRes.applyInfoVos.isEmpty()) {
                                break;
                            }
                            //判断返程是否填写了申请表，如果填写了申请表 要被从applyInfoVos集合中删除
                            if(passenger.roundViolationModel.applyInfo!=null){
                                for (ApplyInfoVo applyInfoVo : applicationFormRes.applyInfoVos) {
                                    if (applyInfoVo.applicationInfoID.equals(passenger.roundViolationModel.applyInfo.ApplicationInfoID) && applyInfoVo.journeySite.equals(passenger.roundViolationModel.applyInfo.ApplySite)) {
                                        deleteApplyInfo.add(applyInfoVo);
                                        break;
                                    }
                                }
                            }
                            if(passenger.forwardViolationModel.applyInfo!=null){
                                for (ApplyInfoVo applyInfoVo : applicationFormRes.applyInfoVos) {
                                    if (applyInfoVo.applicationInfoID.equals(passenger.forwardViolationModel.applyInfo.ApplicationInfoID)) {
                                        if(applyInfoVo.journeySite!=null&&applyInfoVo.journeySite.equals(passenger.forwardViolationModel.applyInfo.ApplySite))
                                            deleteApplyInfo.add(applyInfoVo);
                                    }
                                }
                            }
                        }
                        // Removal runs for every passenger with non-null IDs, but the list is
                        // non-empty only for the matching passenger. Only that passenger's
                        // attached forms therefore leave the candidates.
                        applicationFormRes.applyInfoVos.removeAll(deleteApplyInfo);
                    }
                }
                if (applicationFormRes.applyInfoVos != null && !applicationFormRes.applyInfoVos.isEmpty()) {
                    if (applicationFormRes.applyInfoVos.size() == 1) {//只有一条申请表时直接选用
                        ApplyInfo applyInfo = convertApplyInfoV2ApplyInfo(applicationFormRes.applyInfoVos.get(0));
                        //把申请表关联到对应的乘机人
                        for (FlightCommonPassenger passenger : view.getPassengerChoiceList()) {
                            // Assignment compares ApplicantID, not the form's staffID. It writes
                            // to the return or outbound model according to isRoundFlight and
                            // replaces any form already there.
                            if (applyInfo.ApplicantID.equals(passenger.staffTMCInfo.StaffID)) {
                                if(isRoundFlight){
                                    passenger.roundViolationModel.applyInfo = applyInfo;
                                }else {
                                    passenger.forwardViolationModel.applyInfo = applyInfo;
                                }
                            }
                        }
                        // Resolved forms are collected and removed after the loop, since removing
                        // from resultLists while indexing it would skip entries.
                        deleteLists.add(applicationFormRes);
                    }
                } else {
                    deleteLists.add(applicationFormRes);
                }
            }

            resultLists.removeAll(deleteLists);
            if (!resultLists.isEmpty()) {
                view.openApplicationFormComponent(isRoundFlight,resultLists);
            }
        }
    }


    /**
     * Describes one flight for the standard check. With a cabin given, only that cabin is listed;
     * with null, every cabin of the flight is listed, which is how the low-price alternatives are
     * sent. A null flight returns a bean with no fields set. BuildFee and FuelFee must be non-null
     * because toString is called on them.
     */
    private JudgeAirTicketStandardRequestVo.FlightInfoBean createJugleStandardFlightInfo(FlightInfo flightInfo, CabinInfoVo selectCabinInfoVo) {
        JudgeAirTicketStandardRequestVo.FlightInfoBean flightInfoBean = new JudgeAirTicketStandardRequestVo.FlightInfoBean();
        if (flightInfo != null) {//航班信息
            flightInfoBean.flightNo = flightInfo.FlightNo;
            flightInfoBean.arrairportch = flightInfo.getArrivalsAirportCityInfo().airportName;
            flightInfoBean.arrivetime = flightInfo.getArrTime();
            flightInfoBean.arrcitych = flightInfo.getArrivalsAirportCityInfo().cityName;
            flightInfoBean.depcitych = flightInfo.getDepAirportCityInfo().cityName;
            flightInfoBean.takeofftime = flightInfo.getDepTime();
            flightInfoBean.cabins = new ArrayList<>();
            if (selectCabinInfoVo == null) {
                for (CabinInfoVo cabinInfoVo : flightInfo.getCabinsInfoList()) {
                    JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean cabinsBean = new JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean();
                    cabinsBean.cFullPrice = cabinInfoVo.cFullPrice + "";
                    // The discount comes from the cabin policy's ProductDiscount, not from the
                    // cabin's own Discount that the create-order voyage uses.
                    cabinsBean.discount = cabinInfoVo.getPolicyInfo().ProductDiscount;
                    cabinsBean.fee = flightInfo.BuildFee.toString();
                    cabinsBean.fFullPrice = cabinInfoVo.fFullPrice + "";
                    cabinsBean.saleprice = cabinInfoVo.getPolicyInfo().SalePrice;
                    cabinsBean.seatclass = cabinInfoVo.SeatClass;
                    cabinsBean.tax = flightInfo.FuelFee.toString();
                    cabinsBean.yFullPrice = cabinInfoVo.yFullPrice + "";
                    cabinsBean.classType = cabinInfoVo.ClassName;
                    flightInfoBean.cabins.add(cabinsBean);
                }
            }else {
                JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean cabinsBean = new JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean();
                cabinsBean.cFullPrice = selectCabinInfoVo.cFullPrice + "";
                cabinsBean.discount = selectCabinInfoVo.getPolicyInfo().ProductDiscount;
                cabinsBean.fee = flightInfo.BuildFee.toString();
                cabinsBean.fFullPrice = selectCabinInfoVo.fFullPrice + "";
                cabinsBean.saleprice = selectCabinInfoVo.getPolicyInfo().SalePrice;
                cabinsBean.seatclass = selectCabinInfoVo.SeatClass;
                cabinsBean.tax = flightInfo.FuelFee.toString();
                cabinsBean.yFullPrice = selectCabinInfoVo.yFullPrice + "";
                cabinsBean.classType = selectCabinInfoVo.ClassName;
                flightInfoBean.cabins.add(cabinsBean);
            }
        }
        return flightInfoBean;
    }
    
    /**
     * Sends the standard-check request built by the view and hands the parsed result to the view.
     * An empty body dismisses the dialog without notifying the view, while a failure notifies it
     * with null.
     */
    private void checkTripRule() {
        JudgeAirTicketStandardRequestVo requestVo = view.CreateJudgingStandardTravelParams();
        FlightDataManager.getInstance().JudgingStandardTravel(requestVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
        
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                if (!TextUtils.isEmpty(result)) {
                    // fastjson maps the body onto OutJudgeAirTicketStandardVo by field name;
                    // fields missing from the body keep their defaults.
                    OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo = JSON.parseObject(result, OutJudgeAirTicketStandardVo.class);
                    view.notifyStandardInfo(outJudgeAirTicketStandardVo);
                }
            }
        
            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.notifyStandardInfo(null);
            }
        });
    }
    
    /**
     * 预定之前 做的一些处理
     *
     * @param contactName
     * @param contactPhone
     * @param flightApplyInput 超标填写的申请单
     * @param configRenderCompont 动态生成配置
     * @return
     */
    @Override
    public boolean checkBeforeTheOrder(Context context, String contactName, String contactPhone, InputApplyNumView flightApplyInput, ConfigRenderCompont configRenderCompont) {
        // Checks run in order and stop at the first failure. The inherited mIsCanGoOnCreateOrder
        // flag blocks a repeated submission, and checkPassengerInformation reports its own
        // problem. Then both contact fields must be non-empty, and finally the apply number and
        // the dynamic fields are validated. Because of the && short-circuit, fillApplyNum runs
        // first and checkInputValide is skipped when it fails.
        boolean result = false;
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
        } else if (!checkPassengerInformation(context)) {// 返回
        } else if (StringUtils.isEmpty(contactName) || StringUtils.isEmpty(contactPhone)) {
            // 联系人信息缺失的情况
            ToastUtils.showMessage("联系人不能为空！");
        } else if (fillApplyNum(flightApplyInput) && configRenderCompont.checkInputValide()) {
            // 需要填写的申请单号和动态生成是否都通过
            result = true;
        }

        return result;
    }

    /**
     * Stores the view's apply-number entry for generateCreateOrderRequestBusinessParam and copies
     * the typed number into its BusiValue. No entry means nothing to check, so it returns true.
     * When filling is mandatory, an empty string shows the view's tip and returns false without
     * setting BusiValue, although the field still holds the entry. Otherwise the number is stored,
     * even when empty.
     */
    private boolean fillApplyNum(InputApplyNumView flightApplyInput) {
        mApplyInfoRes = flightApplyInput.getApplyInfo();
        if (mApplyInfoRes == null) {
            return true;
        }
        String mApplyNum = flightApplyInput.getNumber();
        if (flightApplyInput.isMustFill()) {
            if ("".equals(mApplyNum)) {
                ToastUtils.showMessage(flightApplyInput.getTipValue());
                return false;
            } else {
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        } else {
            mApplyInfoRes.BusiValue = mApplyNum;
        }
        return true;
    }
}
