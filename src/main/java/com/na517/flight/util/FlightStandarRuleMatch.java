/*
 * Matches booked flights against the travel-standard (差标) results returned for each staff member,
 * and computes the low-price references those rules need. getStandardType walks every
 * over-standard entry for every selected passenger. getStandType copies the matching entry into
 * the passenger's outbound or return FlightViolationModel: the over-standard flag, the applicant's
 * travel application, the control levels, template texts and per-condition reason strings from
 * generateUnmatchRuleDescribe. The price helpers compare departure times and the first cabin's
 * sale price across flight lists, to decide whether the chosen flight is the cheapest within ±N
 * hours or to find such a flight. minFlight and minDayFlight write their results into static
 * fields of FlightCreateOrderActivity, which is state shared with that screen. The private
 * matchers test one cabin or flight against a discount, price, advance-day or travel-application
 * rule.
 */
package com.na517.flight.util;

import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusinessCostCenter;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.data.res.ApplyInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.model.FlightCommonPassenger;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票差标规则匹配类
 */
public class FlightStandarRuleMatch {
    /**
     * 机票差标校验
     */
    public static void getStandardType(OutJudgeAirTicketStandardVo response,
                                       FlightInfo flight, CabinInfoVo cabin, FlightInfo roundFlight,
                                       CabinInfoVo roundCabin, List<FlightCommonPassenger> mPassengerChoiceList) {
        // With no selected passengers there is no model to update, so it returns before the
        // response is even inspected.
        if (null == mPassengerChoiceList || 0 == mPassengerChoiceList.size())
            return;
        // A null or empty list of over-standard entries leaves every passenger's violation models
        // exactly as they were.
        if (null != response && null != response.airTicketStandardOverVos
                && 0 != response.airTicketStandardOverVos.size()) {
            // 逐个人判断是否符合差标，并更新到全局模型中
            for(FlightCommonPassenger passanger :mPassengerChoiceList){
                // 外部联系人不做差标校验
                if(passanger.passenger.isOuterContact == 1)
                    continue;

                // This new model is only a placeholder: each entry replaces the reference with the
                // passenger's own outbound or return model, so all results land in objects owned
                // by the passenger.
                FlightViolationModel tempViolationModel = new FlightViolationModel();
                // Every entry is offered to every passenger. getStandType keeps only entries whose
                // StaffID equals the passenger's, so entries for other staff change nothing.
                for (AirTicketStandardOverVo airTicketStandardOverVo : response.airTicketStandardOverVos) {
                    if (null != airTicketStandardOverVo) {
                        // A null FlightType is handled like 1, the outbound leg. The outbound
                        // flight and cabin are used and the literal 1 is passed on.
                        if(null == airTicketStandardOverVo.FlightType || airTicketStandardOverVo.FlightType == 1) {
                            tempViolationModel =  passanger.forwardViolationModel;
                            getStandType(airTicketStandardOverVo, flight, cabin, passanger, tempViolationModel, 1);

                        } else {
                            // Any FlightType other than null or 1 goes to the return leg. The
                            // round-trip flight and cabin are used, and the raw FlightType value
                            // is passed through.
                            tempViolationModel = passanger.roundViolationModel;
                            getStandType(airTicketStandardOverVo, roundFlight, roundCabin, passanger, tempViolationModel, airTicketStandardOverVo.FlightType);

                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one over-standard entry to one passenger, writing into the given leg model and into
     * the passenger itself. The entry's StaffInfo must be non-null, because it is dereferenced
     * before any check.
     */
    private static void getStandType(AirTicketStandardOverVo airTicketStandardOverVo, FlightInfo flight,
                                     CabinInfoVo cabin, FlightCommonPassenger passanger, FlightViolationModel tempViolationModel,
                                     int flightType) {
        // An entry without a StaffID is skipped completely, so it neither marks the passenger nor
        // fills any template.
        if (null != airTicketStandardOverVo.StaffInfo.StaffID) {
            if (airTicketStandardOverVo.StaffInfo.StaffID.equals(passanger.staffTMCInfo.StaffID)) {
                // IsOver 0 is stored as 2 and any other value is copied unchanged.
                // passanger.isOverStandard is shared by both legs, so the last matching entry
                // wins. For example, outbound IsOver 1 followed by return IsOver 0 leaves the
                // passenger at 2.
                if (airTicketStandardOverVo.IsOver == 0) {
                    tempViolationModel.isOverStandard = 2;
                    passanger.isOverStandard = 2;
                } else {
                    tempViolationModel.isOverStandard = airTicketStandardOverVo.IsOver;
                    passanger.isOverStandard = airTicketStandardOverVo.IsOver;
                }

                // 差标id
                tempViolationModel.StandardInfoKeyID = airTicketStandardOverVo.StandardInfoKeyID;
                // The whole list is scanned without stopping. Each application whose ApplicantID
                // equals the staff ID overwrites applyInfo, so the last matching application is
                // the one kept.
                if (null != airTicketStandardOverVo.ApplyList && airTicketStandardOverVo.ApplyList.size() > 0 ) {
                    for (int i = 0; i < airTicketStandardOverVo.ApplyList.size(); i++) {
                        TSApplyInfo tsApplyInfo = airTicketStandardOverVo.ApplyList.get(i);
                        if (tsApplyInfo.ApplicantID.equals(passanger.staffTMCInfo.StaffID)) {

                            // A new ApplyInfo is made for each match, so nothing from an earlier
                            // match carries over. When the cost-center list is empty, the
                            // cost-center fields keep their defaults.
                            tempViolationModel.applyInfo = new ApplyInfo();
                            tempViolationModel.applyInfo.ApplicationInfoID = tsApplyInfo.ApplicationInfoID;
                            tempViolationModel.applyInfo.MainAppInfoID = tsApplyInfo.MainAppInfoID;
                            tempViolationModel.applyInfo.ApplicantID = tsApplyInfo.ApplicantID;
                            tempViolationModel.applyInfo.ApplyReason = tsApplyInfo.ApplyReason;
                            tempViolationModel.applyInfo.BeginDate = tsApplyInfo.BeginDate;
                            tempViolationModel.applyInfo.EndDate = tsApplyInfo.EndDate;
                            if (tsApplyInfo.personCostCenterList != null && tsApplyInfo.personCostCenterList.size() > 0) {
                                // Only the first person cost center is used; any further entries
                                // in personCostCenterList are ignored.
                                TSBusinessCostCenter tsBusinessCostCenter = tsApplyInfo.personCostCenterList.get(0);
                                tempViolationModel.applyInfo.CostCenterID = tsBusinessCostCenter.customerCostCenterIDs;
                                tempViolationModel.applyInfo.CostCenterName = tsBusinessCostCenter.customerCostCenterNames;
                                tempViolationModel.applyInfo.CostCenterType = tsBusinessCostCenter.customerSubjectNames;
                                tempViolationModel.applyInfo.CostCenterNo = tsBusinessCostCenter.projectCostCenterNums;
                            }
                            // Set from the application first. A condition of type 60 later in the
                            // same entry can override it, because conditions are processed after
                            // the applications.
                            tempViolationModel.isSupportEmergency = tsApplyInfo.urgentType;
                        }
                    }
                }
                // 申请可用天数
                try {
                    // applyVisibleDays arrives as a string, so "7" gives 7. A null, empty or
                    // non-numeric value throws, the exception is swallowed, and the field keeps
                    // its previous value.
                    tempViolationModel.applyVisibleDays = Integer.parseInt(airTicketStandardOverVo.applyVisibleDays);
                } catch (Exception e) {
                }

                if (null != airTicketStandardOverVo.subStandardConditionList && airTicketStandardOverVo.subStandardConditionList.size() > 0 ) {
                    // maxControl starts at the first condition's ControlType and is raised to the
                    // highest one seen. Control types 1, 3, 2 give 3.
                    tempViolationModel.maxControl = airTicketStandardOverVo.subStandardConditionList.get(0).ControlType;
                    for (TSSubStandardCondition condition : airTicketStandardOverVo.subStandardConditionList) {
                        if (condition.ControlType > tempViolationModel.maxControl)
                            tempViolationModel.maxControl = condition.ControlType;

                        if (condition.ConditionType == 6) {
                            try {
                                Integer.parseInt(condition.ConditionValue);
                            } catch (NumberFormatException e) {
                            }
                        }

                        List<String> arrLost = new ArrayList<String>();
                        // Each handled ConditionType fills its own conditionValue/controlType pair
                        // in the leg's templateMap. ControlType 1, 2 and 3 map to 允许, 需审核 and 不允许,
                        // and any other ControlType leaves the controlType key unset. Types not
                        // listed here add nothing, and a repeated type overwrites the earlier
                        // values.
                        switch (condition.ConditionType) {
                            case 1:// 1-当天机票的价格超过一定范围
                                switch (condition.ControlType) {
                                    case 1:
                                        tempViolationModel.templateMap
                                                .put("airticket_standard_floorPrice_controlType",
                                                        "允许");
                                        break;
                                    case 2:
                                        tempViolationModel.templateMap
                                                .put("airticket_standard_floorPrice_controlType",
                                                        "需审核");
                                        break;
                                    case 3:
                                        tempViolationModel.templateMap.put("airticket_standard_floorPrice_controlType",
                                                "不允许");
                                        break;
                                    default:
                                        break;
                                }
                                // The floor-price value is copied as the raw ConditionValue
                                // string, with no parsing or formatting.
                                tempViolationModel.templateMap.put(
                                        "airticket_standard_floorPrice_conditionValue",
                                        condition.ConditionValue);
                                break;
                            case 2: // 2-提前预订天数
                                tempViolationModel.templateMap.put("airticket_standard_days_conditionValue", condition.ConditionValue);
                                switch (condition.ControlType) {
                                    case 1:
                                        tempViolationModel.templateMap.put("airticket_standard_days_controlType",
                                                "允许");
                                        break;
                                    case 2:
                                        tempViolationModel.templateMap.put("airticket_standard_days_controlType",
                                                "需审核");
                                        break;
                                    case 3:
                                        tempViolationModel.templateMap.put("airticket_standard_days_controlType",
                                                "不允许");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                String valueStr = "";
                                // ConditionValue is parsed as a float: 10 or less is an economy
                                // discount, up to 20 business class, up to 30 first class. Above
                                // 30 it stays "". For example "8.5" gives "经济舱8.5折" and "20" gives
                                // "公务舱". A non-numeric value throws NumberFormatException, which
                                // is not caught here and leaves getStandardType.
                                if (Float.parseFloat(condition.ConditionValue) <= 10) {
                                    valueStr = String.format("经济舱%s折", condition.ConditionValue);
                                } else if (Float.parseFloat(condition.ConditionValue) <= 20) {
                                    valueStr = "公务舱";
                                } else if (Float.parseFloat(condition.ConditionValue) <= 30) {
                                    valueStr = "头等舱";
                                }

                                tempViolationModel.templateMap.put(
                                        "airticket_standard_cabinCode_conditionValue",  valueStr);

                                switch (condition.ControlType) {
                                    case 1:
                                        tempViolationModel.templateMap
                                                .put("airticket_standard_cabinCode_controlType",
                                                        "允许");
                                        break;
                                    case 2:
                                        tempViolationModel.templateMap.put(
                                                "airticket_standard_cabinCode_controlType",
                                                "需审核");
                                        break;
                                    case 3:
                                        tempViolationModel.templateMap.put(
                                                "airticket_standard_cabinCode_controlType",
                                                "不允许");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 4://4-机票费用
                                tempViolationModel.templateMap
                                        .put("airticket_standard_price_conditionValue", condition.ConditionValue);
                                switch (condition.ControlType) {
                                    case 1:
                                        tempViolationModel.templateMap
                                                .put("airticket_standard_price_controlType",
                                                        "允许");
                                        break;
                                    case 2:
                                        tempViolationModel.templateMap.put("airticket_standard_price_controlType",
                                                "需审核");
                                        break;
                                    case 3:
                                        tempViolationModel.templateMap.put("airticket_standard_price_controlType",
                                                "不允许");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 6://6-出差申请单
                                // The application condition always shows "无" whatever
                                // ConditionValue holds; only the control type varies.
                                tempViolationModel.templateMap.put("airticket_standard_application_conditionValue","无");
                                switch (condition.ControlType) {
                                    case 1:
                                        tempViolationModel.templateMap.put("airticket_standard_application_controlType","允许");
                                        break;
                                    case 2:
                                        tempViolationModel.templateMap.put("airticket_standard_application_controlType","需审核");
                                        break;
                                    case 3:
                                        tempViolationModel.templateMap.put("airticket_standard_application_controlType","不允许");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 17://17 目的地匹配
                                // The destination condition always shows "不匹配"; only its control
                                // type comes from the condition.
                                tempViolationModel.templateMap.put("airticket_standard_destination_conditionValue","不匹配");
                                switch (condition.ControlType) {
                                    case 1:
                                        tempViolationModel.templateMap.put("airticket_standard_destination_controlType","允许");
                                        break;
                                    case 2:
                                        tempViolationModel.templateMap.put("airticket_standard_destination_controlType","需审核");
                                        break;
                                    case 3:
                                        tempViolationModel.templateMap.put("airticket_standard_destination_controlType","不允许");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 60://60-  是否支持特急
                                // An empty value keeps the urgency flag taken from the matched
                                // application. Otherwise the parsed integer replaces it, and a
                                // non-numeric value throws.
                                if(!StringUtils.isEmpty(condition.ConditionValue))
                                    tempViolationModel.isSupportEmergency = Integer.parseInt(condition.ConditionValue);
                                break;
                            case 71: //71年度预算额度
                                // The yearly-budget condition object is kept only when its value
                                // parses to 1. The whole condition is stored, so later readers see
                                // all of its fields.
                                if(Integer.parseInt(condition.ConditionValue) == 1){
                                    tempViolationModel.yeadBudgetCondition = condition;
                                }
                                break;
                            case 72: //72单次预算上限
                                // Same rule as the yearly budget: the single-trip limit condition
                                // is stored only when ConditionValue parses to 1.
                                if(Integer.parseInt(condition.ConditionValue) == 1){
                                    tempViolationModel.amountLimitCondition = condition;
                                }
                                break;
                        }
                    }
                }
                if (null != airTicketStandardOverVo.AirTicketTemplateVo) {
                    // Templates from successive entries are concatenated with a trailing "|"
                    // separator. Entries with templates "A" and "B" add "A|B|".
                    tempViolationModel.violationDetail += airTicketStandardOverVo.AirTicketTemplateVo.Template
                            + "|";
                    // The first template sets both the list and detail templates. Later ones only
                    // append to the detail template, so the list template from the first entry is
                    // kept.
                    if (StringUtils.isEmpty(tempViolationModel.violationListDetail)){
                        tempViolationModel.violationListDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardListTemplate;
                        tempViolationModel.violationDetailDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate;
                    } else {
                        tempViolationModel.violationDetailDetail = tempViolationModel.violationDetailDetail + airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate;
                    }
                }

            // This step runs only when the passenger matched the entry. A non-matching entry
            // therefore leaves overStandardDetailMap and the template map as they are.
            tempViolationModel.overStandardDetailMap = new LinkedHashMap<>();
            // Keys are the ConditionType as a string, in insertion order. A repeated type replaces
            // the earlier text but keeps its original position, and types with no wording in
            // generateUnmatchRuleDescribe map to "".
            if(airTicketStandardOverVo.subStandardConditionList != null){
                for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.subStandardConditionList) {
                    tempViolationModel.overStandardDetailMap.put(tsSubStandardCondition.ConditionType+"", generateUnmatchRuleDescribe(tsSubStandardCondition));
                }
            }
            // The same template map is handed to OverStandardAssembly, first with this leg's
            // flight and cabin, then with the passenger, after all condition keys have been
            // written.
            OverStandardAssembly.setCurrentFlightInfoAndSeatInfo(tempViolationModel.templateMap, flight, cabin);
            OverStandardAssembly.setPassenger(tempViolationModel.templateMap, passanger);
            }
        }
    }

    /**
     * Builds a one-line reason for one unmet sub-condition. Types 1, 2, 3, 4 and 17 end with
     * ControlTypeName and ";", type 6 uses its own wording without ";", and any other type returns
     * "". Type 2 with value "3" and name X gives "未提前3天预订机票，X;".
     */
    public static String generateUnmatchRuleDescribe(TSSubStandardCondition subStandardCondition){
        StringBuilder  stringBuilder = new StringBuilder();
        switch (subStandardCondition.ConditionType) {
            case 1:
                stringBuilder.append("未选择出发前后");
                stringBuilder.append(subStandardCondition.ConditionValue);
                stringBuilder.append("小时内最低价航班，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 2:
                stringBuilder.append("未提前");
                stringBuilder.append(subStandardCondition.ConditionValue);
                stringBuilder.append("天预订机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 3:
                stringBuilder.append("未选择");
                // Only exactly 20 produces the business-class wording. Every other value is
                // written as an economy discount, so "8" gives "经济舱8折及以下舱位，".
                if (Float.parseFloat(subStandardCondition.ConditionValue) == 20)
                    stringBuilder.append("公务舱及以下舱位，");
                else
                {
                    stringBuilder.append("经济舱");
                    stringBuilder.append(subStandardCondition.ConditionValue);
                    stringBuilder.append("折及以下舱位，");
                }
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 4:
                stringBuilder.append("未选择");
                stringBuilder.append(subStandardCondition.ConditionValue);
                stringBuilder.append("元及以下的机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 6:
                stringBuilder.append("没有出差申请单，");
                // A ControlType outside 1 to 3 leaves just "没有出差申请单，" in the result.
                if (subStandardCondition.ControlType == 1)
                    stringBuilder.append("允许预订");
                else if (subStandardCondition.ControlType == 2)
                    stringBuilder.append("需审核预订");
                else if (subStandardCondition.ControlType == 3)
                    stringBuilder.append("不允许预订");
                break;
            case 17:
                stringBuilder.append("行程单与出行目的地不匹配，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
        }
        return stringBuilder.toString();
    }

    /*********************************************************************** 推荐低搜索结果部分 ************************************************/
    /** 匹配提前小时规则
     * @param subStandardCondition 子规则条件
     * @param currentFlightInfo    当前航班信息
     * @param cabin                当前航班选择的舱位信息
     * @param flightList           推荐最低价的航班列表
     * @param passenger            寻找推荐低信息的乘机人
     * @return true 匹配差标规则   false 不匹配差标
     */
    public static boolean matchFlightStandar(SubStandardCondition subStandardCondition, FlightInfo currentFlightInfo, CabinInfoVo cabin, List<FlightInfo> flightList, FlightCommonPassenger passenger) {
        // A null list returns false straight away, and OverStandardAssembly is not given a
        // standard flight for the passenger.
        if (flightList == null) {
            return false;
        } else {
            // This overload expects departure times that include seconds, matching the "yyyy-MM-dd
            // HH:mm:ss" pattern.
            Date date = DateUtil.getDate(currentFlightInfo.getDepTime(),
                    "yyyy-MM-dd HH:mm:ss");
            // The search starts from the selected cabin's sale price, so only flights strictly
            // cheaper than it can become the minimum.
            double minPrice = cabin.getPolicyInfo().SalePrice.doubleValue();
            // The window is ±ConditionValue hours around departure, both ends included. A 10:00
            // departure with "2" covers 08:00 through 12:00. A non-integer value makes
            // Integer.valueOf throw.
            Date dateMin = addTime(date, -Integer.valueOf(subStandardCondition.ConditionValue));
            Date dateMax = addTime(date, Integer.valueOf(subStandardCondition.ConditionValue));
            FlightInfo minPriceFlightInfo = null;
            for (FlightInfo mFlightInfo : flightList) {
                Date date1 = DateUtil.getDate(mFlightInfo.getDepTime(),
                        "yyyy-MM-dd HH:mm:ss");
                if (date1.getTime() >= dateMin.getTime() && date1.getTime() <= dateMax.getTime()) {
                    // Only the first cabin of each candidate flight is compared, and that cabin
                    // list must not be empty.
                    double tempPrice = mFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                    if (minPrice > tempPrice) {
                        minPrice = tempPrice;
                        minPriceFlightInfo = mFlightInfo;
                    }
                }
            }
            // minPriceFlightInfo is still null when no flight in the window is cheaper, and it is
            // passed on in that state.
            OverStandardAssembly.setStandardFlightInfoAndSeatInfo(minPriceFlightInfo, passenger);
            double aimPrice = cabin.getPolicyInfo().SalePrice.doubleValue();
            // minPrice starts at aimPrice and can only fall, so the result is true exactly when
            // nothing in the window is strictly cheaper. A chosen 800 with a 750 flight in range
            // gives false.
            return minPrice >= aimPrice;
        }
    }

    /**
     * 返回时间加上几小时的时间
     *
     * @param date
     * @param value 提前的小时数
     * @return 返回提前或延迟后的时间
     */
    private static Date addTime(Date date, int value) {
        // Calendar.add rolls over day boundaries, so 01:00 minus 2 hours gives 23:00 on the
        // previous day, in the default time zone.
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // 使用给定的 int 值给日历字段添加或减去指定的时间量
        cl.add(Calendar.HOUR_OF_DAY, value);
        return cl.getTime();
    }

    /**
     * 判断当前舱位是否为列表中的最低价
     *
     * @param seatCabin      当前航班选择的舱位信息
     * @param mSeatsInfoList 用于比较的舱位信息列表
     * @return true 匹配差标规则   false 不匹配差标
     */
    private static boolean matchSeateMinPrice(CabinInfoVo seatCabin, List<CabinInfoVo> mSeatsInfoList) {
        // Starts as a match, so a null cabin, a null list or an empty list all give true. The
        // first strictly cheaper cabin gives false, and equal prices still count as the minimum.
        boolean isMatch = true;
        if (seatCabin != null && mSeatsInfoList != null) {
            double minPrice = seatCabin.PolicyInfo.SalePrice.doubleValue();
            for (CabinInfoVo seat : mSeatsInfoList) {
                double tempPrice = seat.PolicyInfo.SalePrice.doubleValue();
                if (tempPrice < minPrice) {
                    isMatch = false;
                    break;
                }
            }
        }
        return isMatch;
    }

    /**
     * 判断当前航班日期是否不早于当天加若干天，是则符合
     *
     * @param value      提前天数
     * @param date
     * @param flightInfo
     * @return
     */
    private static boolean matchFlightDateStandar(float value, Date date, SubStandardCondition subStandardCondition, FlightInfo flightInfo) {
        // The day count is truncated to whole days by addDay, so 2.9 adds 2. Formatting and
        // re-parsing then drops the time of day, so only calendar dates are compared.
        boolean rs = false;
        date = addDay(date, value);
        String addDateStr = DateUtil.formatDate(date, "yyyy-MM-dd");
        Date addDate = DateUtil.getDate(addDateStr, "yyyy-MM-dd");
        // The departure string from getDepTime(0, 10) is parsed as a date. It is true when today
        // plus the advance days falls on or before that date.
        Date flightDate = DateUtil.getDate(flightInfo.getDepTime(0, 10), "yyyy-MM-dd");
        if (addDate.compareTo(flightDate) <= 0) {
            rs = true;
        }
        return rs;
    }

    /**
     * @param date 当前时间
     * @param p    天数
     * @return
     */
    private static Date addDay(Date date, float p) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // The int cast truncates toward zero, so 1.9 adds one day and -1.5 subtracts one.
        cl.add(Calendar.DAY_OF_MONTH, (int) p);
        return cl.getTime();
    }

    /**
     * 匹配折扣率规则
     * <p/>
     * 1) 舱位等级为2时，折扣限制不小于30时匹配规则<br>
     * 2) 舱位等级为1时，折扣限制不小于20时匹配规则<br>
     * 3) 舱位等级为0时，折扣限制不小于舱位折扣/10时匹配规则，其他舱位等级直接匹配
     *
     * @param value
     * @param cabin
     * @return true 匹配差标规则   false 不匹配差标
     */
    private static boolean matchCabin(float value, CabinInfoVo cabin) {
        // SeatClass 2 matches when the limit is at least 30, SeatClass 1 when it is at least 20,
        // and SeatClass 0 when it is at least Discount/10. Any other class always matches. For
        // example, limit 8 with Discount 80 gives 8, which matches.
        boolean isMatch = false;
        if (cabin.SeatClass == 2) {
            // Written as !(value < 30): for any non-NaN value this is value >= 30, and a NaN limit
            // also passes.
            if (!(value < 30)) {
                isMatch = true;
            }
        } else if (cabin.SeatClass == 1) {
            if (!(value < 20)) {
                isMatch = true;
            }
        } else if (cabin.SeatClass == 0) {
            double dd = cabin.Discount / 10;
            if (!(value < dd)) {
                isMatch = true;
            }
        } else {
            isMatch = true;
        }
        return isMatch;
    }


    /**
     * 匹配机票总费用规则
     * 如果选中的机票，其价格不超过限制价格时匹配规则
     *
     * @param price 差标规则限制价格
     * @param cabin
     * @return true 匹配差标规则   false 不匹配差标
     */
    private static boolean matchPrice(double price, CabinInfoVo cabin) {
        // A sale price equal to the limit still matches: a limit of 1000 and a price of 1000 give
        // 0, which is true.
        double aimPrice = cabin.getPolicyInfo().SalePrice.doubleValue();
        return price - aimPrice >= 0;
    }


    /**
     * 过滤申请单
     *
     * @param applies 用户的申请单列表
     * @return
     */
    private static void filterApplyForm(List<ApplyInfo> applies, FlightInfo flightInfo, int visibleDay) {
        // A null or empty list is left as it is.
        if (null == applies || applies.isEmpty())
            return;
        Date flightTime = TimeUtils.setStringToDate(flightInfo.getDepTime());
        ArrayList<ApplyInfo> deleteApply = new ArrayList<ApplyInfo>();
        //过期时间，就是申请单可见天数设置
        for (ApplyInfo apply : applies) {
            // The 24L makes the millisecond arithmetic long, so large visibleDay values don't
            // overflow int. beginSpan is non-negative when the application starts no later than
            // departure plus visibleDay days. endSpan is non-negative when its end plus visibleDay
            // days is not before departure.
            long beginSpan = flightTime.getTime() + visibleDay * 24L * 60 * 60 * 1000 - apply.BeginDate.getTime();
            long endSpan = apply.EndDate.getTime() + visibleDay * 24L * 60 * 60 * 1000 - flightTime.getTime();
            // The loop stops at the first application whose widened window covers the flight. Only
            // applications before it are collected, so later ones are kept whatever their dates.
            if (beginSpan >= 0 && endSpan >= 0) {
                break;
            }
            deleteApply.add(apply);
        }
        // Deleting after the loop, rather than inside it, avoids a ConcurrentModificationException
        // from the for-each iterator.
        applies.removeAll(deleteApply);
    }

    /***
     * 匹配出差申请单规则：控制类型不为0时，需存在出发、到达城市与航班匹配的申请单，
     * 匹配到的申请单会移到列表首位
     *
     * @param controlType   控制类型
     * @param applies       乘机人有使用权限的申请单列表
     * @param flightInfo    当前航班
     * @return
     */
    private static boolean matchTravelApply(int controlType, List<ApplyInfo> applies, FlightInfo flightInfo) {
        // Control type 0 means no application is required, so it returns true without looking at
        // the list.
        boolean isMatch = true;
        if (controlType == 0)
            return isMatch;
        // A null or empty list gives false for any non-zero control type.
        if (null == applies || applies.size() == 0) {
            isMatch = false;
        } else {
            boolean isHasSiteApply = false;
            for (ApplyInfo apply : applies) {
                if (!StringUtils.isEmpty(apply.ApplySite)) {
                    // ApplySite must be "from-to" with exactly two non-blank parts once trimmed,
                    // for example "X - Y". Anything else is skipped.
                    String[] arraySite = apply.ApplySite.split("-");
                    if (arraySite == null || arraySite.length != 2)
                        continue;
                    String startSite = arraySite[0].trim();
                    String endSite = arraySite[1].trim();
                    if (StringUtils.isEmpty(startSite) || StringUtils.isEmpty(endSite)) {
                        continue;
                    }
                    // reFlag 0 needs the same direction as the flight. reFlag 1 or 2 accepts
                    // either direction, and any other reFlag never matches. City names are
                    // compared after trimming with case-sensitive equals.
                    if (apply.reFlag == 0) {
                        if (startSite.equals(flightInfo.getDepAirportCityInfo().cityName.trim())
                                && endSite.equals(flightInfo.getArrivalsAirportCityInfo().cityName.trim())) {
                            isHasSiteApply = true;
                        } else
                            isHasSiteApply = false;
                    } else if (apply.reFlag == 1 || apply.reFlag == 2) {
                        if ((startSite.equals(flightInfo.getDepAirportCityInfo().cityName.trim()) && endSite.equals(flightInfo.getArrivalsAirportCityInfo().cityName.trim()))
                                || (startSite.equals(flightInfo.getArrivalsAirportCityInfo().cityName.trim()) && endSite.equals(flightInfo.getDepAirportCityInfo().cityName.trim()))) {
                            isHasSiteApply = true;
                        }
                    }
                    if (isHasSiteApply) {
                        //把使用的申请单置于申请单列表的首位
                        applies.remove(apply);
                        applies.add(0, apply);
                        isMatch = true;
                        break;
                    }
                }
            }
            // The result is whatever isHasSiteApply holds. Because the loop breaks on the first
            // match, this is true only when some application's route matched the flight.
            isMatch = isHasSiteApply;
        }
        return isMatch;
    }

    /***
     * 匹配舱位折扣规则：售价不超过规则下限时符合差标；
     * 超过规则上限（99表示无上限）时把控制类型置为不允许
     *
     * @param subStandardCondition   差标子条件
     * @param cabin       机票舱位的信息
     * @param passenger      乘机人信息
     * @return true 符合差标   false 不符合差标
     */
    private static boolean cabinDiscount(SubStandardCondition subStandardCondition, CabinInfoVo cabin, FlightCommonPassenger passenger) {
        boolean isOver = true;
        // A zero business full price returns true before ConditionValue is read at all.
        if (0 == cabin.cFullPrice)//无公务舱全价时直接符合
            return isOver = true;
        String description = subStandardCondition.ConditionValue;
        // ConditionValue is read as "lower-upper", for example "8-20". Values without "-", or with
        // fewer than two parts, leave the result at true.
        if (StringUtils.isNotEmpty(description) && description.contains("-")) {
            String[] arrStr = description.split("-");
            if (arrStr != null && arrStr.length >= 2) {
                // 计算规则中最低的额度
                double minPrice = 0;
                // Each bound becomes a price: 10 or less gives yFullPrice × value / 10, exactly 20
                // gives cFullPrice, anything else fFullPrice. With "8-20", yFullPrice 1000 and
                // cFullPrice 3000, the bounds are 800 and 3000.
                if (Float.parseFloat(arrStr[0]) <= 10)
                    minPrice = cabin.yFullPrice * Float.parseFloat(arrStr[0]) / 10.0;
                else if (Float.parseFloat(arrStr[0]) == 20)
                    minPrice = cabin.cFullPrice;
                else
                    minPrice = cabin.fFullPrice;
                // 计算规则中最高的额度
                double maxPrice = 0;
                if (Float.parseFloat(arrStr[1]) <= 10)
                    maxPrice = cabin.yFullPrice * Float.parseFloat(arrStr[1]) / 10.0;
                else if (Float.parseFloat(arrStr[1]) == 20)
                    maxPrice = cabin.cFullPrice;
                else
                    maxPrice = cabin.fFullPrice;
                // 计算用户真实购票的额度
                double aimPrice = cabin.PolicyInfo.SalePrice.doubleValue();

                // Only a sale price at or below the lower bound counts as within the standard;
                // anything above gives false. When the price also exceeds an upper bound other
                // than 99, the caller's condition object is changed to ControlType 3. Continuing
                // the example, 3200 sets 3 and 900 leaves it unchanged.
                if (aimPrice <= minPrice) {
                    isOver = true;
                } else {
                    //最高值为99表示无上限，不用判断
                    if (Float.parseFloat(arrStr[1]) != 99 && aimPrice > maxPrice) {
                        subStandardCondition.ControlType = 3;
                        isOver = false;
                    } else
                        isOver = false;
                }
            }
        }
        return isOver;
    }

    /***
     * 生成舱位折扣规则的不符合描述，并把对应的模板字段写入 itemStandardMap
     *
     * @param subStandardCondition   差标子条件
     * @param cabin       机票舱位的信息
     * @return
     */
    private static String cabinDiscountDetail(SubStandardCondition subStandardCondition, CabinInfoVo cabin, Map<String, String> itemStandardMap) {
        String detail = "";
        String description = subStandardCondition.ConditionValue;
        if (StringUtils.isNotEmpty(description) && description.contains("-")) {
            String[] arrStr = description.split("-");
            if (arrStr != null && arrStr.length >= 2) {
                double minPrice = 0;
                // Integer.parseInt is used here, so a decimal bound such as "8.5" throws
                // NumberFormatException, while cabinDiscount accepts it.
                if (Integer.parseInt(arrStr[0]) <= 10)
                    minPrice = cabin.yFullPrice * Integer.parseInt(arrStr[0]) / 10.0;
                else if (Integer.parseInt(arrStr[0]) == 20)
                    minPrice = cabin.cFullPrice;
                else
                    // 头等舱规则按公务舱全价处理
                    minPrice = cabin.cFullPrice;

                double maxPrice = 0;
                if (Integer.parseInt(arrStr[1]) <= 10)
                    maxPrice = cabin.yFullPrice * Integer.parseInt(arrStr[1]) / 10.0;
                else if (Integer.parseInt(arrStr[1]) == 20)
                    maxPrice = cabin.cFullPrice;
                else
                    // 头等舱规则按公务舱全价处理
                    maxPrice = cabin.cFullPrice;

                double aimPrice = cabin.PolicyInfo.SalePrice.doubleValue();
                //Arr[1]为99时表示无上限，所以不用判断
                if (Integer.parseInt(arrStr[1]) != 99 && aimPrice > maxPrice) {
                    if (Integer.parseInt(arrStr[1]) == 20) {
                        detail = "您不允许预订公务舱以上的舱位 ，请重新选择航班";
                        itemStandardMap.put("airticket_standard_cabinDiscount_conditionValue", "公务舱");
                        itemStandardMap.put("airticket_standard_cabinDiscount_controlType", "不允许");

                    } else if (Integer.parseInt(arrStr[1]) == 30) {
                        detail = "您不允许预订头等舱以上的舱位 ，请重新选择航班";
                        itemStandardMap.put("airticket_standard_cabinDiscount_conditionValue", "头等舱");
                        itemStandardMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                    } else {
                        detail = String.format("您不允许预订超过%s折的舱位 ，请重新选择航班", arrStr[1]);
                        itemStandardMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + arrStr[1] + "折");
                        itemStandardMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                    }
                } else if (aimPrice > minPrice) {
                    if (subStandardCondition.ControlType == 1) {
                        detail = String.format("您未选择%s折及以下的舱位，%s", arrStr[0], subStandardCondition.ControlTypeName);
                        itemStandardMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + arrStr[0] + "折");
                        itemStandardMap.put("airticket_standard_cabinDiscount_controlType", "允许");

                    } else if (subStandardCondition.ControlType == 2) {
                        detail = String.format("您未选择%s折及以下的舱位，%s", arrStr[0], subStandardCondition.ControlTypeName);
                        itemStandardMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + arrStr[0] + "折");
                        itemStandardMap.put("airticket_standard_cabinDiscount_controlType", "需审核");
                    } else {
                        itemStandardMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + arrStr[0] + "折");
                        itemStandardMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                    }
                }
            }
        }
        return detail;
    }


    //------------------------------------------------- 获得第二低价

    /** 获得比当前所选航班价格高的第二低价 */
    public static FlightInfo getSecondLowPriceFlight(FlightInfo currentFlightInfo, List<FlightInfo> flightInfos) {
        FlightInfo secondLowPriceFlight = null;
        if (null != flightInfos && 0 != flightInfos.size()) {
            // Sorting is done in place by FlightInfo's natural order, so the caller's list order
            // changes.
            Collections.sort(flightInfos);
            //找到列表中第一个比currentFlightInfo贵的航班
            for (int i = 0; i < flightInfos.size(); i++) {
                FlightInfo tmpFlightInfo = flightInfos.get(i);

                // Returns the first flight in sorted order whose first-cabin price compareTo the
                // current one is strictly greater, so equal prices are skipped. If none is higher,
                // or the list is null or empty, it returns null.
                if (tmpFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.compareTo(currentFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice) > 0) {
                    secondLowPriceFlight = tmpFlightInfo;
                    break;
                }
            }
        }
        return secondLowPriceFlight;
    }

    /**
     * 生成差标规则描述
     *
     * @param color 为0时不加颜色，否则作为 font 标签的颜色值
     */
    public static String generateSelfUnmatchRuleDescribe(SubStandardCondition subStandardCondition, int color) {
        // With color 0 the value is plain text. Otherwise it is wrapped in a font tag with color
        // printed as a decimal integer. Type 4 with "1500", color 0 and name X gives
        // "预订1500元及以下的机票，X;".
        StringBuilder stringBuilder = new StringBuilder();
        switch (subStandardCondition.ConditionType) {
            case 1:
                stringBuilder.append("出发前后");
                if (0 == color) {
                    stringBuilder.append(subStandardCondition.ConditionValue);
                } else {
                    stringBuilder.append(String.format("<font color=\"%d\">%s</font>", color, subStandardCondition.ConditionValue));
                }

                stringBuilder.append("小时内最低价航班，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 2:
                stringBuilder.append("提前");
                if (0 == color) {
                    stringBuilder.append(subStandardCondition.ConditionValue);
                } else {
                    stringBuilder.append(String.format("<font color=\"%d\">%s</font>", color, subStandardCondition.ConditionValue));
                }

                stringBuilder.append("天预订机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 3:
                stringBuilder.append("预订");
                if (0 == color) {
                    // Exactly 20 inserts business class, and below 20 an economy discount. Above
                    // 20 nothing is inserted, so the text reads "预订及以下机票，" followed by the control
                    // name.
                    if (Float.parseFloat(subStandardCondition.ConditionValue) == 20)
                        stringBuilder.append("公务舱");
                    else if (Float.parseFloat(subStandardCondition.ConditionValue) < 20) {
                        stringBuilder.append("经济舱");
                        stringBuilder.append(subStandardCondition.ConditionValue);
                        stringBuilder.append("折");
                    }
                } else {
                    if (Float.parseFloat(subStandardCondition.ConditionValue) == 20)
                        stringBuilder.append(String.format("<font color=\"%d\">%s</font>", color, "公务舱"));
                    else if (Float.parseFloat(subStandardCondition.ConditionValue) < 20)
                        stringBuilder.append(String.format("<font color=\"%d\">%s</font>", color, "经济舱" + subStandardCondition.ConditionValue + "折"));
                }

                stringBuilder.append("及以下机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 4:
                stringBuilder.append("预订");
                if (0 == color) {
                    stringBuilder.append(subStandardCondition.ConditionValue);
                } else {
                    stringBuilder.append(String.format("<font color=\"%d\">%s</font>", color, subStandardCondition.ConditionValue));
                }

                stringBuilder.append("元及以下的机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 11:
                // Types 11 to 13 append ConditionName and, unlike the other types, end without
                // ";".
                stringBuilder.append("高铁可预订");
                stringBuilder.append(subStandardCondition.ConditionName);
                break;
            case 12:
                stringBuilder.append("动车可预订");
                stringBuilder.append(subStandardCondition.ConditionName);
                break;
            case 13:
                stringBuilder.append("其他车型可预订");
                stringBuilder.append(subStandardCondition.ConditionName);
                break;
        }
        return stringBuilder.toString();
    }

    /***
     * 匹配出发前后若干小时内最低价规则
     *
     * @param subStandardCondition      差标子规则
     * @param currentFlightInfo         当前航班
     * @param flightInfoList            航班列表
     * @return
     */
    public static boolean matchFlightStandar(SubStandardCondition subStandardCondition, FlightInfo currentFlightInfo, List<FlightInfo> flightInfoList) {

        //获取当前航班时间
        Date date = DateUtil.getDate(currentFlightInfo.getDepTime(),
                "yyyy-MM-dd HH:mm");
        //当前默认选中航班的价格
        double minPrice = currentFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();

        // Times here use the minute pattern "yyyy-MM-dd HH:mm". The window is ±ConditionValue
        // hours inclusive, and the list must be non-null.
        Date dateMin = addTime(date, -Integer.valueOf(subStandardCondition.ConditionValue));
        Date dateMax = addTime(date, Integer.valueOf(subStandardCondition.ConditionValue));

        for (FlightInfo mFlightInfo : flightInfoList) {
            Date date1 = DateUtil.getDate(mFlightInfo.getDepTime(),
                    "yyyy-MM-dd HH:mm");
            if (date1.getTime() >= dateMin.getTime() && date1.getTime() <= dateMax.getTime()) {
                double tempPrice = mFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                if (minPrice > tempPrice) {
                    minPrice = tempPrice;
                }
            }
        }
        double aimPrice = currentFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
        // minPrice began at aimPrice and only falls, so true means no flight in the window has a
        // strictly cheaper first cabin.
        return minPrice >= aimPrice;
    }

    /*
    根据差标子项找指定最低价
     */
    public static FlightInfo findMatchFlightStandar(SubStandardCondition subStandardCondition, FlightInfo currentFlightInfo, List<FlightInfo> flightInfoList) {

        //获取当前航班时间
        Date date = DateUtil.getDate(currentFlightInfo.getDepTime(),
                "yyyy-MM-dd HH:mm");
        //当前默认选中航班的价格
        double minPrice = currentFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();

        Date dateMin = addTime(date, -Integer.valueOf(subStandardCondition.ConditionValue));
        Date dateMax = addTime(date, Integer.valueOf(subStandardCondition.ConditionValue));

        // Starts from the selected flight. The >= test lets an equal price replace it, so among
        // equal lowest prices the last one in list order wins. Current 800 with A 700 and B 700 in
        // the window returns B.
        FlightInfo minPriceFlightInfo = currentFlightInfo;//当前选中航班
        //在航班列表中寻找比当前选中航班 出发时间在 +-N时 且价格为指定最低价的航班
        for (FlightInfo temp : flightInfoList) {
            Date date1 = DateUtil.getDate(temp.getDepTime(),
                    "yyyy-MM-dd HH:mm");

            if (date1.getTime() >= dateMin.getTime() && date1.getTime() <= dateMax.getTime()) {
                double tempPrice = temp.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                if (minPrice >= tempPrice) {
                    minPrice = tempPrice;
                    minPriceFlightInfo = temp;
                }
            }

        }
        return minPriceFlightInfo;
    }

    /**
     * 根据时间查询指定最低价
     * @param time 前后的小时数
     * @param currentFlightInfo
     * @param flightInfoList
     */
    public static void minFlight(int time,FlightInfo currentFlightInfo, List<FlightInfo> flightInfoList,boolean isRoundFlight) {
        // The hour window is stored in a static field before the search, and that field is shared
        // with the order screen.
        FlightCreateOrderActivity.standardLimitTime = time;

        //获取当前航班时间
        Date date = DateUtil.getDate(currentFlightInfo.getDepTime(),
                "yyyy-MM-dd HH:mm");
        //当前默认选中航班的价格
        double minPrice = currentFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();

        Date dateMin = addTime(date, -time);
        Date dateMax = addTime(date, time);

        FlightInfo minPriceFlightInfo = currentFlightInfo;//当前选中航班
        //在航班列表中寻找比当前选中航班 出发时间在 +-N时 且价格为指定最低价的航班
        for (FlightInfo temp : flightInfoList) {
            Date date1 = DateUtil.getDate(temp.getDepTime(),
                    "yyyy-MM-dd HH:mm");

            if (date1.getTime() >= dateMin.getTime() && date1.getTime() <= dateMax.getTime()) {
                double tempPrice = temp.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                // A strict comparison here, unlike findMatchFlightStandar, so the current flight
                // is kept on ties and the earliest of equal-priced cheaper flights wins.
                if (minPrice > tempPrice) {
                    minPrice = tempPrice;
                    minPriceFlightInfo = temp;
                }
            }

        }
        // Only the field for the requested leg is written; the other leg's stored minimum keeps
        // its value.
        if (isRoundFlight) {
            FlightCreateOrderActivity.roundMinFlightInfo = minPriceFlightInfo;
        } else {
            FlightCreateOrderActivity.forwardMinFlightInfo = minPriceFlightInfo;
        }
        LogUtils.e("feiyangzuidijia", "time: " + time + "最低价" + minPriceFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice );

    }

    public static void minDayFlight(FlightInfo currentFlightInfo, List<FlightInfo> flightInfoList,boolean isRoundFlight) {
        // A null current flight returns without touching either static day-minimum field.
        if (null == currentFlightInfo){
            return;
        }

        //在当天航班列表中寻找价格最低的航班
        FlightInfo minPriceFlightInfo = currentFlightInfo;//当前选中航班
        //当前默认选中航班的价格
        double minPrice = currentFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();

        // No time window is applied here: every flight in the list is compared. A null or empty
        // list leaves the current flight as the minimum.
        if(null != flightInfoList && !flightInfoList.isEmpty()){
            for (FlightInfo temp : flightInfoList) {
                double tempPrice = temp.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                // The strict comparison keeps the current flight on ties, and among cheaper
                // flights of equal price the first one found.
                if (minPrice >tempPrice) {
                    minPrice = tempPrice;
                    minPriceFlightInfo = temp;
                }
            }
        }

        // The result goes to the round-trip or outbound day-minimum field according to
        // isRoundFlight, the same leg split as minFlight.
        if (isRoundFlight) {
            FlightCreateOrderActivity.roundMinDayFlightInfo = minPriceFlightInfo;
        } else {
            FlightCreateOrderActivity.forwardMinDayFlightInfo = minPriceFlightInfo;
        }
        LogUtils.d("HEHE", "当天最低价"+minPriceFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice);

    }
}
