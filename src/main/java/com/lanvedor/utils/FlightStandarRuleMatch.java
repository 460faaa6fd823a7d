/*
 * Checks a passenger's travel-policy rules against a chosen flight and seat. It fills that
 * passenger's violation model for the outbound or return leg, and can check the linked
 * application's remaining budget through an asynchronous query. getStandardType picks the
 * passenger's standard and walks its conditions; the private match helpers decide each one, mostly
 * by comparing the selected policy's sale price with a derived limit, and every failed condition
 * gets a recorded detail, a description and a control level. checkBudget reads isRelaApply,
 * applyInfo and overStandardDetailMap, which getStandardType sets on the same model, so
 * getStandardType should run first for that leg. The other public helpers find the cheapest flight
 * in an hour window or over a day, write it into static fields of the order activity, build
 * readable rule texts and turn a cabin into a seat.
 */
package com.lanvedor.utils;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.TripFlightCreateOrderActivity;
import com.lanvedor.business.flight.OverStandardAssembly;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FlightViolationDetail;
import com.lanvedor.business.response.model.FlightViolationModel;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.data.FlightApplicateManager;
import com.lanvedor.data.bean.AdjustBudgetStaffInfoVo;
import com.lanvedor.data.bean.ApplicationBudgetDetailBo;
import com.lanvedor.data.bean.ApplicationBudgetResponse;
import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.data.interfaces.IHandleBudget;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票规则匹配
 */
public class FlightStandarRuleMatch {

    /**
     * 判断违反标准的类型
     *
     * @param standardResponse             规则
     * @param flightInfo                   匹配后航班信息
     * @param seatInfo                     匹配后舱位信息
     * @param allFlightInfos               航班列表
     * @param flightSeats                  舱位列表
     * @param isRoundFlight                是否时往返第二段
     * @param flightCommonPassanger
     */
    public static void getStandardType(StandardResponse standardResponse,
                                       FlightInfo flightInfo,
                                       SeatInfo seatInfo,
                                       List<FlightInfo> allFlightInfos,
                                       List<SeatInfo> flightSeats,
                                       boolean isRoundFlight,
                                       FlightCommonPassanger flightCommonPassanger) {
        StandardInfo infoStandard = null;
        SubStandardInfo tempSubStandardInfo = null;
        FlightViolationModel flightViolationModel;

        //保存航班类型
        if (isRoundFlight) {
            // The leg's model is chosen before the response is checked, so flightCommonPassanger
            // must be non-null even when there are no rules.
            flightViolationModel = flightCommonPassanger.roundViolationModel;
        } else {
            flightViolationModel = flightCommonPassanger.forwardViolationModel;
        }

        // With no response or no standards the method returns without touching the model, so
        // violation data from an earlier call stays on it.
        if (null == standardResponse || null == standardResponse.StandardInfos
                || 0 == standardResponse.StandardInfos.size()) {
            return;
        }
        //获取对应的规则
        for (StandardInfo stand : standardResponse.StandardInfos) {
            //判断这个乘机人的staffID是否和规则中的StaffID相等
            if (null != stand && stand.StaffID.equals(flightCommonPassanger.staffTMCInfo.StaffID)) {
                // Only the first standard whose StaffID equals the passenger's is used. A standard
                // entry's StaffID is dereferenced, so it must be non-null, as must the passenger's
                // staffTMCInfo.
                infoStandard = stand;
                break;
            }
        }
        if (null == infoStandard || null == infoStandard.SubStandardInfoList
                || 0 == infoStandard.SubStandardInfoList.size()) {
            return;
        }
        // Only the first sub-standard with StandardEffectType 1 is evaluated. If there is none, or
        // its condition list is null or empty, nothing at all is written to the model.
        for (SubStandardInfo subStandardInfo : infoStandard.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 1) {
                tempSubStandardInfo = subStandardInfo;
                break;
            }
        }
        if ((null != tempSubStandardInfo) && (null != tempSubStandardInfo.ConditionList)
                && (!tempSubStandardInfo.ConditionList.isEmpty())) {
            // violationList is replaced on each evaluation, so repeated calls for one leg do not
            // pile up details. templateMap and standardType are not reset here and keep entries
            // written by earlier calls.
            flightViolationModel.standardId = infoStandard.KeyID;
            flightViolationModel.violationList = new ArrayList<>();
            // tempLists gathers the failed conditions in list order. It decides isOverStandard and
            // feeds the description pass after the loop.
            List<SubStandardCondition> tempLists = new ArrayList<>();
            if (tempSubStandardInfo.ApplyList == null) {//申请单为空时初始化
                tempSubStandardInfo.ApplyList = new ArrayList<>();
            }
            //获取申请单可见天数
            int applyVisiableDays = 0;
            // A first pass reads conditions 6 and 10 before any condition is judged, so their
            // values apply wherever they sit in the list. Condition 6 is parsed with no emptiness
            // check and must be numeric. If several conditions carry type 6 or 10, the last one
            // wins.
            int isSupportUrgent = 0;//是否需要审批单，2为支持紧急申请
            for (SubStandardCondition subStandardCondition : tempSubStandardInfo.ConditionList) {
                if (subStandardCondition.ConditionType == 6) {
                    isSupportUrgent = Integer.parseInt(subStandardCondition.ConditionValue);
                }
                if (subStandardCondition.ConditionType == 10) {
                    if (!StringUtils.isNullOrEmpty(subStandardCondition.ConditionValue)) {
                        applyVisiableDays = Integer.parseInt(subStandardCondition.ConditionValue);
                    }
                }
            }
            // Holds applications accepted by condition 6 or taken from the urgent list. Condition
            // 17 checks routes against this list, so it only sees them when condition 6 comes
            // earlier in ConditionList. After the loop, the first entry can become applyInfo.
            ArrayList<ApplyInfo> applyInfos = new ArrayList<>();
            //符合的条件直接跳过，不符合的条件记入违规列表
            for (SubStandardCondition subStandardCondition : tempSubStandardInfo.ConditionList) {
                // In each case, continue means the condition is met and nothing is recorded. break
                // leaves the switch, so the condition counts as violated and reaches the recording
                // code below the switch.
                switch (subStandardCondition.ConditionType) {
                    case 1://出发前后时段内最低价
                        // The label follows ControlType 1 to 3. Any other control type writes no
                        // label, so a value left from an earlier call remains.
                        switch (subStandardCondition.ControlType) {
                            case 1:
                                flightViolationModel.templateMap.put("airticket_standard_floorPrice_controlType", "\u5141\u8bb8");//允许
                                break;
                            case 2:
                                flightViolationModel.templateMap.put("airticket_standard_floorPrice_controlType", "\u9700\u5ba1\u6838");//需审核
                                break;
                            case 3:
                                flightViolationModel.templateMap.put("airticket_standard_floorPrice_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                break;
                        }

                        flightViolationModel.templateMap.put("airticket_standard_floorPrice_conditionValue", subStandardCondition.ConditionValue);
                        // IsLowestStandar marks that a lowest-price rule is present. IsLowestPrice
                        // is set only when the selection passes it and is never cleared here.
                        flightViolationModel.IsLowestStandar = 1;
                        // matchFlightStandar always runs because it is the left operand, and it
                        // also stores the cheapest window flight through OverStandardAssembly. The
                        // condition passes when no flight within ConditionValue hours either side
                        // is cheaper and no seat in flightSeats is cheaper. It also passes
                        // whenever flightSeats is null.
                        if ((matchFlightStandar(subStandardCondition, flightInfo, seatInfo, allFlightInfos, flightCommonPassanger)
                                && matchSeateMinPrice(seatInfo, flightSeats)) || (flightSeats == null)) {
                            flightViolationModel.IsLowestPrice = 1;
                            continue;
                        }
                        break;
                    case 2://提前预定天数
                        flightViolationModel.templateMap.put("airticket_standard_days_conditionValue", subStandardCondition.ConditionValue);
                        switch (subStandardCondition.ControlType) {
                            case 1:
                                flightViolationModel.templateMap.put("airticket_standard_days_controlType", "\u5141\u8bb8");//允许
                                break;
                            case 2:
                                flightViolationModel.templateMap.put("airticket_standard_days_controlType", "\u9700\u5ba1\u6838");//需审核
                                break;
                            case 3:
                                flightViolationModel.templateMap.put("airticket_standard_days_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                break;
                        }

                        // ConditionValue is the number of advance days, read as a float and
                        // truncated to whole days in addDay. The check compares calendar dates
                        // against standardResponse.CurrentTime, not the device clock.
                        if (!matchFlightDateStandar(Float.parseFloat(subStandardCondition.ConditionValue),
                                standardResponse.CurrentTime,
                                subStandardCondition,
                                flightInfo)) {
                            break;
                        }
                        continue;
                    case 3:
                        // 舱位级别
                        String cabinCode = "";
                        // ConditionValue picks the label. Up to 10 gives an economy discount
                        // formatted with the value, up to 20 and up to 30 map to two fixed cabin
                        // labels, and anything above 30 leaves the label empty. It is parsed as a
                        // float, so it must be numeric.
                        if (Float.parseFloat(subStandardCondition.ConditionValue) <= 10) {
                            cabinCode = String.format("\u7ecf\u6d4e\u8231%s\u6298", subStandardCondition.ConditionValue);
                        } else if (Float.parseFloat(subStandardCondition.ConditionValue) <= 20) {
                            cabinCode = "\u516c\u52a1\u8231";
                        } else if (Float.parseFloat(subStandardCondition.ConditionValue) <= 30) {
                            cabinCode = "\u5934\u7b49\u8231";
                        }
                        flightViolationModel.templateMap.put("airticket_standard_cabinCode_conditionValue", cabinCode);
                        switch (subStandardCondition.ControlType) {
                            case 1:
                                flightViolationModel.templateMap.put("airticket_standard_cabinCode_controlType", "\u5141\u8bb8");//允许
                                break;
                            case 2:
                                flightViolationModel.templateMap.put("airticket_standard_cabinCode_controlType", "\u9700\u5ba1\u6838");//需审核
                                break;
                            case 3:
                                flightViolationModel.templateMap.put("airticket_standard_cabinCode_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                break;
                        }

                        // matchCabin compares the allowed level with the seat's class. If that
                        // fails, the highest over-standard application discount can still let the
                        // seat through.
                        if (!matchCabin(Float.parseFloat(subStandardCondition.ConditionValue),
                                seatInfo)) {
                            if (tempSubStandardInfo.OverStandardApplyList != null && !tempSubStandardInfo.OverStandardApplyList.isEmpty()) {
                                // Finds the largest OverStandDiscount among the over-standard
                                // applications, counting empty values as 0. For example, "6",
                                // "8.5" and "" give 8.5.
                                float tempDiscount = 0;
                                for (ApplyInfo applyInfo : tempSubStandardInfo.OverStandardApplyList) {
                                    float tempApplyDiscount = 0;
                                    if (!StringUtils.isEmpty(applyInfo.OverStandDiscount)) {
                                        tempApplyDiscount = Float.parseFloat(applyInfo.OverStandDiscount);
                                    }
                                    if (tempDiscount > tempApplyDiscount) {
                                        continue;
                                    } else {
                                        tempDiscount = tempApplyDiscount;
                                    }
                                }
                                // A result of 0 means no usable discount, and the condition is
                                // recorded as violated. Otherwise the larger of that discount and
                                // OverStandConditionValue is used, so 8.5 with "9" becomes 9, and
                                // the seat is checked again at that level.
                                if (tempDiscount != 0) {
                                    if (!StringUtils.isEmpty(subStandardCondition.OverStandConditionValue)) {
                                        if (tempDiscount > Float.parseFloat(subStandardCondition.OverStandConditionValue)) {

                                        } else {
                                            tempDiscount = Float.parseFloat(subStandardCondition.OverStandConditionValue);
                                        }
                                    }
                                    if (matchCabin(tempDiscount, seatInfo)) {
                                        continue;
                                    }
                                }
                            }
                            break;
                        }
                        continue;
                    case 4://机票价格
                        flightViolationModel.templateMap.put("airticket_standard_price_conditionValue", subStandardCondition.ConditionValue);
                        switch (subStandardCondition.ControlType) {
                            case 1:
                                flightViolationModel.templateMap.put("airticket_standard_price_controlType", "\u5141\u8bb8");//允许
                                break;
                            case 2:
                                flightViolationModel.templateMap.put("airticket_standard_price_controlType", "\u9700\u5ba1\u6838");//需审核
                                break;
                            case 3:
                                flightViolationModel.templateMap.put("airticket_standard_price_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                break;
                        }

                        // Passes when the selected policy's sale price is at most ConditionValue.
                        // For example, a limit of 1000 accepts 1000 and rejects 1000.5. The value
                        // goes through Double.valueOf and must be numeric.
                        if (matchPrice(Double.valueOf(subStandardCondition.ConditionValue),
                                seatInfo)) {
                            continue;
                        }
                        break;
                    case 6://是否有审批单
                        // The template value here is fixed text. It is written whenever this
                        // condition is present, whether or not the condition later passes.
                        flightViolationModel.templateMap.put("airticket_standard_application_conditionValue", "\u65e0");
                        switch (subStandardCondition.ControlType) {
                            case 1:
                                flightViolationModel.templateMap.put("airticket_standard_application_controlType", "\u5141\u8bb8");//允许
                                break;
                            case 2:
                                flightViolationModel.templateMap.put("airticket_standard_application_controlType", "\u9700\u5ba1\u6838");//需审核
                                break;
                            case 3:
                                flightViolationModel.templateMap.put("airticket_standard_application_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                break;
                        }

                        // isSupportUrgent comes from this same condition type in the first pass. A
                        // value of 0 means no application is needed, so the condition passes with
                        // isRelaApply 0.
                        if (isSupportUrgent == 0) {
                            flightViolationModel.isRelaApply = 0;
                            continue;
                        } else {
                            // A preset applyInfo skips the filtering below, so ApplyList is left
                            // unfiltered on this path.
                            if (flightViolationModel.applyInfo != null) {//传入了申请单，直接符合
                                flightViolationModel.isRelaApply = 1;
                                continue;
                            }
                            // Filtering removes, in place, the applications whose dates do not
                            // cover the departure day within applyVisiableDays. The sub-standard's
                            // ApplyList stays shortened after this call.
                            filterApplyForm(tempSubStandardInfo.ApplyList, flightInfo, applyVisiableDays);
                            if (tempSubStandardInfo.ApplyList == null || tempSubStandardInfo.ApplyList.isEmpty()) {//没有可用的申请单
                                if (isSupportUrgent == 2) {//支持紧急申请
                                    // When urgent requests are supported but no urgent application
                                    // exists, the condition is violated and isRelaApply keeps
                                    // whatever value it had before.
                                    if (tempSubStandardInfo.UrgentApplyList == null || tempSubStandardInfo.UrgentApplyList.isEmpty()) {
                                        break;
                                    } else {
                                        applyInfos.addAll(tempSubStandardInfo.UrgentApplyList);
                                        flightViolationModel.isRelaApply = 1;
                                        continue;
                                    }
                                } else {
                                    // isRelaApply 2 is set only on this path: an application is
                                    // required, urgent requests are not supported, and none is
                                    // left after filtering.
                                    flightViolationModel.isRelaApply = 2;
                                    break;
                                }
                            } else {//有可用的申请单
                                applyInfos.addAll(tempSubStandardInfo.ApplyList);
                                flightViolationModel.isRelaApply = 1;
                                continue;
                            }
                        }
                    case 17://行程单和出行目的地匹配
                        // Like the application case, this template value is fixed text written
                        // before the outcome is known.
                        flightViolationModel.templateMap.put("airticket_standard_destination_conditionValue", "\u4e0d\u5339\u914d");
                        switch (subStandardCondition.ControlType) {
                            case 1:
                                flightViolationModel.templateMap.put("airticket_standard_destination_controlType", "\u5141\u8bb8");//允许
                                break;
                            case 2:
                                flightViolationModel.templateMap.put("airticket_standard_destination_controlType", "\u9700\u5ba1\u6838");//需审核
                                break;
                            case 3:
                                flightViolationModel.templateMap.put("airticket_standard_destination_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                break;
                        }

                        // A preset applyInfo replaces everything condition 6 collected, so only
                        // that application is checked against the route.
                        if (flightViolationModel.applyInfo != null) {//传入审批单
                            applyInfos.clear();
                            applyInfos.add(flightViolationModel.applyInfo);
                        }
                        // A ConditionValue of 0 makes matchTravelApply pass without looking at any
                        // application. A non-zero value with an empty list fails.
                        if (!matchTravelApply(Integer.valueOf(subStandardCondition.ConditionValue), //判断审批单出行目的地和搜索的地点是否相同
                                applyInfos,
                                flightInfo)) {
                            boolean isMatchUrgentApply = false;
                            if (isSupportUrgent == 2) {//支持紧急申请
                                // Urgent applications are tried as a fallback only when urgent
                                // requests are supported. matchTravelApply moves the matching one
                                // to the front of UrgentApplyList, so get(0) is that match, and it
                                // is put first in applyInfos.
                                if (matchTravelApply(Integer.valueOf(subStandardCondition.ConditionValue), //判断审批单出行目的地和搜索的地点是否相同
                                        tempSubStandardInfo.UrgentApplyList,
                                        flightInfo)) {
                                    isMatchUrgentApply = true;
                                    applyInfos.add(0, tempSubStandardInfo.UrgentApplyList.get(0));
                                }
                            }
                            if (!isMatchUrgentApply) {
                                break;
                            }
                        }
                        continue;
                    case 33://舱位折扣区间
                        // cabinDiscount sets this condition's ControlType to 3 when the price is
                        // above the upper bound. That change stays on the shared condition object
                        // for the rest of this call and for any later call that uses it.
                        if (!cabinDiscount(subStandardCondition,
                                seatInfo,
                                flightCommonPassanger)) {
                            // 不符合预订条件，查看超标申请单
                            if (tempSubStandardInfo.OverStandardApplyList != null && !tempSubStandardInfo.OverStandardApplyList.isEmpty()) {
                                // The same largest-discount search as in the cabin-level case. A
                                // non-zero result raises the lower bound of the range.
                                float tempDiscount = 0;
                                for (ApplyInfo applyInfo : tempSubStandardInfo.OverStandardApplyList) {
                                    float tempApplyDiscount = 0;
                                    if (!StringUtils.isEmpty(applyInfo.OverStandDiscount)) {
                                        tempApplyDiscount = Float.parseFloat(applyInfo.OverStandDiscount);
                                    }
                                    if (tempDiscount > tempApplyDiscount) {
                                        continue;
                                    } else {
                                        tempDiscount = tempApplyDiscount;
                                    }
                                }
                                if (tempDiscount != 0) {
                                    if (!StringUtils.isEmpty(subStandardCondition.OverStandConditionValue)) {
                                        if (tempDiscount > Float.parseFloat(subStandardCondition.OverStandConditionValue)) {

                                        } else {
                                            tempDiscount = Float.parseFloat(subStandardCondition.OverStandConditionValue);
                                        }
                                    }
                                    // Rewrites ConditionValue as discount-dash-upper bound, and
                                    // float concatenation turns "7-20" with 9 into "9.0-20". The
                                    // rewritten value stays on the condition object, so the
                                    // violation detail and the description show it if the recheck
                                    // still fails. A range that does not split into exactly two
                                    // parts is recorded as violated.
                                    if (StringUtils.isNotEmpty(subStandardCondition.ConditionValue)
                                            && subStandardCondition.ConditionValue.contains("-")) {
                                        String[] tempStrings = subStandardCondition.ConditionValue.split("-");
                                        if (tempStrings.length == 2) {
                                            subStandardCondition.ConditionValue = tempDiscount + "-" + tempStrings[1];
                                            if (cabinDiscount(subStandardCondition, seatInfo, flightCommonPassanger)) {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        continue;
                    case 63://申请单可见天数
                        // Only stored on the model. The visibility window that filterApplyForm
                        // uses comes from condition 10 in the first pass, not from this value.
                        if (!StringUtils.isEmpty(subStandardCondition.ConditionValue)) {
                            flightViolationModel.applyVisibleDays = Integer.parseInt(subStandardCondition.ConditionValue);
                        }
                        continue;
                    case 60://是否支持紧急申请
                        // Stored on the model only. Urgent handling in this method uses the type 6
                        // value read in the first pass.
                        if (!StringUtils.isEmpty(subStandardCondition.ConditionValue)) {
                            flightViolationModel.isSupportEmergency = Integer.parseInt(subStandardCondition.ConditionValue);
                        }
                        continue;
                    // Unlisted types, including 10, are skipped and never count as violations.
                    default:
                        continue;
                }
                // Reached only through a break. It records the failed condition's type name and a
                // detail copied from the condition, and queues the condition for the description
                // pass.
                flightViolationModel.standardType.put("" + subStandardCondition.ConditionType, subStandardCondition.ConditionTypeName);
                FlightViolationDetail violationDetail = new FlightViolationDetail();
                violationDetail.controlType = subStandardCondition.ControlType;
                violationDetail.conditionName = subStandardCondition.ConditionName;
                violationDetail.conditionType = subStandardCondition.ConditionType;
                violationDetail.conditionValue = subStandardCondition.ConditionValue;
                flightViolationModel.violationList.add(violationDetail);
                tempLists.add(subStandardCondition);
            }
            // The detail map is rebuilt on each evaluation, and checkBudget later adds its budget
            // entry to this same map.
            flightViolationModel.overStandardDetailMap = new HashMap<>();
            // A collected application becomes applyInfo only if none was set before. An urgent
            // application that condition 17 put at index 0 takes priority.
            if ((flightViolationModel.applyInfo == null) && (!applyInfos.isEmpty())) {
                flightViolationModel.applyInfo = applyInfos.get(0);
            }
            // isOverStandard is 2 when no condition failed and 1 when at least one failed.
            if (tempLists.size() == 0) {//合规
                flightViolationModel.isOverStandard = 2;
            } else {//违规
                flightViolationModel.isOverStandard = 1;
                // maxControl becomes the highest ControlType among failed conditions that produce
                // a non-empty text; failures with control types 1 and 3 give 3. A failed type 33
                // condition that is only above its lower bound, with a control type other than 1
                // or 2, produces an empty text. It then adds nothing to the map or to maxControl,
                // and maxControl keeps its earlier value if no failure yields text.
                int maxControlType = 0;
                for (SubStandardCondition tempTempCondition : tempLists) {
                    String tempString = "";
                    if (tempTempCondition.ConditionType == 33) {
                        tempString = cabinDiscountDetail(tempTempCondition, seatInfo, flightViolationModel.templateMap);
                    } else {
                        //获取各个条件不达标的描述
                        tempString = generateUnmatchRuleDescribe(tempTempCondition);
                    }
                    if (!StringUtils.isEmpty(tempString)) {
                        flightViolationModel.overStandardDetailMap.put(tempTempCondition.ConditionType.toString(), tempString);
                        if (tempTempCondition.ControlType > maxControlType) {
                            maxControlType = tempTempCondition.ControlType;
                        }
                        flightViolationModel.maxControl = maxControlType;
                    }
                }
            }
            // The chosen flight, seat and passenger go into the template map whether or not any
            // condition failed.
            OverStandardAssembly.setCurrentFlightInfoAndSeatInfo(flightViolationModel.templateMap, flightInfo, seatInfo);
            OverStandardAssembly.setPassenger(flightViolationModel.templateMap, flightCommonPassanger);
        }
    }

    /**
     * Keeps only applications whose period, widened by visibleDays on both sides, contains the
     * departure day, and removes the rest from the passed list in place. An application stays when
     * BeginDate ≤ departure + visibleDays and EndDate ≥ departure − visibleDays. With visibleDays
     * 2, an application from day 10 to day 12 is kept for a departure on day 14 and removed for
     * day 15. BeginDate and EndDate must be non-null.
     */
    private static void filterApplyForm(List<ApplyInfo> applyInfos, FlightInfo flightInfo, int visibleDays) {
        if ((applyInfos == null) || (applyInfos.isEmpty())) {
            return;
        }

        // Departure is taken at midnight of DepDate, so the flight's time of day plays no part in
        // the test.
        Date departDate = TimeUtils.setStringToDate(flightInfo.DepDate + " 00:00:00",
                "");
        ArrayList<ApplyInfo> deleteApplyInfos = new ArrayList<>();
        for (ApplyInfo applyInfo : applyInfos) {
            // The 24L literal makes the day-to-millisecond product a long, so large visibleDays
            // values do not overflow int.
            long beginSpan = departDate.getTime()
                    + (visibleDays * 24L * 60 * 60 * 1000)
                    - applyInfo.BeginDate.getTime();
            long endSpan = applyInfo.EndDate.getTime()
                    + (visibleDays * 24L * 60 * 60 * 1000)
                    - departDate.getTime();
            if (beginSpan >= 0 && endSpan >= 0) {
                //说明时间包含
                continue;
            } else {
                deleteApplyInfos.add(applyInfo);
            }
        }
        // Removal waits until after the loop so the list is not changed while it is being
        // iterated.
        applyInfos.removeAll(deleteApplyInfos);
    }

    /**
     * @param subStandardCondition
     * @param currentSeatInfo
     * @return 如果合格，返回true，否则返回false
     * <p>
     * 舱位折扣区间
     */
    private static boolean cabinDiscount(
            SubStandardCondition subStandardCondition,
            SeatInfo currentSeatInfo, FlightCommonPassanger flightCommentPassanger) {
        // Returns true, meaning compliant, when cFullPrice is 0 or ConditionValue is not a
        // low-dash-high range. Each bound maps to a price: up to 10 gives yFullPrice × bound / 10,
        // exactly 20 gives cFullPrice, and anything else gives fFullPrice. With yFullPrice 1000
        // and "7-20" the range is 700 to cFullPrice. A sale price of 650 passes, 800 fails with
        // ControlType unchanged, and a price above cFullPrice fails and sets ControlType to 3.
        if (0 == currentSeatInfo.cFullPrice) {//公务舱或者头等舱不存在
            return true;
        } else {
            String temporaryValue = subStandardCondition.ConditionValue;
            if (StringUtils.isNotEmpty(temporaryValue)
                    && temporaryValue.contains("-")) {
                String[] tempStrings = temporaryValue.split("-");
                if (null != tempStrings && tempStrings.length >= 2) {
                    double lowestCabinPrice;
                    if (Float.parseFloat(tempStrings[0]) <= 10) {
                        lowestCabinPrice = (currentSeatInfo.yFullPrice * Float
                                .parseFloat(tempStrings[0])) / 10;
                    } else if (Float.parseFloat(tempStrings[0]) == 20) {
                        lowestCabinPrice = currentSeatInfo.cFullPrice;
                    } else {//头等舱
                        lowestCabinPrice = currentSeatInfo.fFullPrice;
                    }

                    double highestCabinPrice;
                    if (Float.parseFloat(tempStrings[1]) <= 10) {
                        highestCabinPrice = (currentSeatInfo.yFullPrice * Float
                                .parseFloat(tempStrings[1])) / 10;
                    } else if (Float.parseFloat(tempStrings[1]) == 20) {
                        highestCabinPrice = currentSeatInfo.cFullPrice;
                    } else {//头等舱
                        highestCabinPrice = currentSeatInfo.fFullPrice;
                    }
                    // The price judged is the sale price of the seat's selected policy, so
                    // PolicyInfo must have an entry at policyIndex.
                    double aimPrice = currentSeatInfo.PolicyInfo
                            .get(currentSeatInfo.policyIndex).SalePrice;
                    if (aimPrice <= lowestCabinPrice) {
                        return true;
                    }
                    // An upper bound of 99 means no ceiling, so the result then depends only on
                    // the lower bound and ControlType is never forced to 3.
                    if (Float.parseFloat(tempStrings[1]) != 99
                            && aimPrice > highestCabinPrice) {//超出最高舱位，设为不允许
                        subStandardCondition.ControlType = 3;
                        return false;
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the description and template entries for a failed type 33 condition. Above the upper
     * bound, the text depends on whether the upper value is 20, 30 or something else (shown as a
     * discount), and the control label is always the not-allowed one. When the price is only above
     * the lower bound, control types 1 and 2 get formatted text with ControlTypeName and their own
     * labels. Any other control type gets template entries but an empty text, and a value that is
     * not a range returns an empty string.
     */
    private static String cabinDiscountDetail(
            SubStandardCondition subStandardCondition,
            SeatInfo currentSeatInfo, Map<String, String> templateMap) {
        String tempString = "";
        String temporaryValue = subStandardCondition.ConditionValue;
        if (StringUtils.isNotEmpty(temporaryValue)
                && temporaryValue.contains("-")) {
            String[] tempStrings = temporaryValue.split("-");
            if (null != tempStrings && tempStrings.length >= 2) {
                double lowestCabinPrice;
                // The upper bound is parsed as an integer here, so it must be a whole number. A
                // lower bound above 10 other than 20 uses the C fare, unlike cabinDiscount.
                if (Float.parseFloat(tempStrings[0]) <= 10) {
                    lowestCabinPrice = (currentSeatInfo.yFullPrice * Float
                            .parseFloat(tempStrings[0])) / 10;
                } else if (Float.parseFloat(tempStrings[0]) == 20) {
                    lowestCabinPrice = currentSeatInfo.cFullPrice;
                } else {//等同于公务舱
                    lowestCabinPrice = currentSeatInfo.cFullPrice;
                }

                double highestCabinPrice;
                if (Integer.parseInt(tempStrings[1]) <= 10) {
                    highestCabinPrice = (currentSeatInfo.yFullPrice * Integer
                            .parseInt(tempStrings[1])) / 10;
                } else if (Integer.parseInt(tempStrings[1]) == 20) {
                    highestCabinPrice = currentSeatInfo.cFullPrice;
                } else {//头等舱
                    highestCabinPrice = currentSeatInfo.fFullPrice;
                }
                double aimPrice = currentSeatInfo.PolicyInfo
                        .get(currentSeatInfo.policyIndex).SalePrice;

                if (Integer.parseInt(tempStrings[1]) != 99
                        && aimPrice > highestCabinPrice) {// 超出可预订的最高舱位
                    if (Integer.parseInt(tempStrings[1]) == 20) {
                        tempString = "\u60a8\u4e0d\u5141\u8bb8\u9884\u8ba2\u516c\u52a1\u8231\u4ee5\u4e0a\u7684\u8231\u4f4d \uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u822a\u73ed";
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue",
                                "\u516c\u52a1\u8231");
                        templateMap.put("airticket_standard_cabinDiscount_controlType",
                                "\u4e0d\u5141\u8bb8");
                    } else if (Integer.parseInt(tempStrings[1]) == 30) {
                        tempString = "\u60a8\u4e0d\u5141\u8bb8\u9884\u8ba2\u5934\u7b49\u8231\u4ee5\u4e0a\u7684\u8231\u4f4d \uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u822a\u73ed";
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue",
                                "\u5934\u7b49\u8231");
                        templateMap.put("airticket_standard_cabinDiscount_controlType",
                                "\u4e0d\u5141\u8bb8");

                    } else {
                        tempString = String.format("\u60a8\u4e0d\u5141\u8bb8\u9884\u8ba2\u8d85\u8fc7%s\u6298\u7684\u8231\u4f4d \uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u822a\u73ed",
                                tempStrings[1]);
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue",
                                "\u7ecf\u6d4e\u8231" + tempStrings[1] + "\u6298");
                        templateMap.put("airticket_standard_cabinDiscount_controlType",
                                "\u4e0d\u5141\u8bb8");

                    }
                } else if (aimPrice > lowestCabinPrice) {// 未选择最低折扣以下的舱位
                    if (subStandardCondition.ControlType == 1) {
                        tempString = String.format("\u60a8\u672a\u9009\u62e9%s\u6298\u53ca\u4ee5\u4e0b\u7684\u8231\u4f4d\uff0c%s",
                                tempStrings[0], subStandardCondition.ControlTypeName);
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue",
                                "\u7ecf\u6d4e\u8231" + tempStrings[0] + "\u6298");
                        templateMap.put("airticket_standard_cabinDiscount_controlType",
                                "\u5141\u8bb8");
                    } else if (subStandardCondition.ControlType == 2) {
                        tempString = String.format("\u60a8\u672a\u9009\u62e9%s\u6298\u53ca\u4ee5\u4e0b\u7684\u8231\u4f4d\uff0c%s",
                                tempStrings[0], subStandardCondition.ControlTypeName);
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue",
                                "\u7ecf\u6d4e\u8231" + tempStrings[0] + "\u6298");
                        templateMap.put("airticket_standard_cabinDiscount_controlType",
                                "\u9700\u5ba1\u6838");
                    } else {
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue",
                                "\u7ecf\u6d4e\u8231" + tempStrings[0] + "\u6298");
                        templateMap.put("airticket_standard_cabinDiscount_controlType",
                                "\u4e0d\u5141\u8bb8");
                    }
                }
            }
        }
        return tempString;
    }

    /**
     * Sorts the caller's list in place by FlightInfo's natural order, then returns the first
     * flight whose first-cabin, first-policy sale price is strictly above the given flight's.
     * Against 500, prices 500, 500, 620 return the 620 flight. A null or empty list, or one with
     * no higher price, gives null. Each flight scanned needs at least one cabin with one policy.
     */
    public static FlightInfo getSecondLowPriceFlight(FlightInfo flightInfo,
                                                     List<FlightInfo> flightInfos) {
        if (null == flightInfos || 0 == flightInfos.size()) {
            return null;
        }
        Collections.sort(flightInfos);
        for (int i = 0; i < flightInfos.size(); i++) {
            FlightInfo tempFlightInfo = flightInfos.get(i);
            if (tempFlightInfo.Cabins.get(0).Policys.get(0).SalePrice > flightInfo.Cabins
                    .get(0).Policys.get(0).SalePrice) {
                return tempFlightInfo;
            }
        }
        return null;
    }

    /**
     * Builds the failure text for condition types 1, 2, 3, 4, 6 and 17 from fixed text,
     * ConditionValue and ControlTypeName. Every case except type 6 ends with a semicolon. Any
     * other type gives an empty string, which getStandardType treats as having no description.
     */
    public static String generateUnmatchRuleDescribe(
            SubStandardCondition subStandardCondition) {
        StringBuilder describeBuilder = new StringBuilder();
        switch (subStandardCondition.ConditionType) {
            case 1://出发前后时段内最低价
                describeBuilder.append("\u672a\u9009\u62e9\u51fa\u53d1\u524d\u540e");
                describeBuilder.append(subStandardCondition.ConditionValue);
                describeBuilder.append("\u5c0f\u65f6\u5185\u6700\u4f4e\u4ef7\u822a\u73ed\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 2://提前预定天数
                describeBuilder.append("\u672a\u63d0\u524d");
                describeBuilder.append(subStandardCondition.ConditionValue);
                describeBuilder.append("\u5929\u9884\u8ba2\u673a\u7968\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 3://舱位级别
                describeBuilder.append("\u672a\u9009\u62e9");
                // Only the value 20 gets the fixed cabin wording. Every other value, 30 included,
                // is shown as an economy discount with the raw value.
                if (Float.parseFloat(subStandardCondition.ConditionValue) == 20) {
                    describeBuilder.append("\u516c\u52a1\u8231\u53ca\u4ee5\u4e0b\u8231\u4f4d\uff0c");
                } else {
                    describeBuilder.append("\u7ecf\u6d4e\u8231");
                    describeBuilder.append(subStandardCondition.ConditionValue);
                    describeBuilder.append("\u6298\u53ca\u4ee5\u4e0b\u8231\u4f4d\uff0c");
                }
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 4://机票价格
                describeBuilder.append("\u672a\u9009\u62e9");
                describeBuilder.append(subStandardCondition.ConditionValue);
                describeBuilder.append("\u5143\u53ca\u4ee5\u4e0b\u7684\u673a\u7968\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 6://是否有审批单
                describeBuilder.append("\u6ca1\u6709\u51fa\u5dee\u7533\u8bf7\u5355\uff0c");
                // Type 6 picks its ending from ControlType, not ControlTypeName. A control type
                // outside 1 to 3 leaves only the prefix.
                if (subStandardCondition.ControlType == 1) {
                    describeBuilder.append("\u5141\u8bb8\u9884\u8ba2");
                } else if (subStandardCondition.ControlType == 2) {
                    describeBuilder.append("\u9700\u5ba1\u6838\u9884\u8ba2");
                } else if (subStandardCondition.ControlType == 3) {
                    describeBuilder.append("\u4e0d\u5141\u8bb8\u9884\u8ba2");
                }
                break;
            case 17://行程单和出行目的地匹配
                describeBuilder.append("\u884c\u7a0b\u5355\u4e0e\u51fa\u884c\u76ee\u7684\u5730\u4e0d\u5339\u914d\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
        }
        return describeBuilder.toString();
    }

    /**
     * The display variant of generateUnmatchRuleDescribe. A non-zero color wraps the value in a
     * font tag with the color printed as a decimal integer, so 255 gives <font color="255">. Types
     * 11, 12 and 13 append ConditionName after fixed text, and unlisted types give an empty
     * string.
     */
    public static String generateSelfUnmatchRuleDescribe(
            SubStandardCondition subStandardCondition, int color) {
        StringBuilder describeBuilder = new StringBuilder();
        switch (subStandardCondition.ConditionType) {
            case 1://出发前后时段内最低价
                describeBuilder.append("\u51fa\u53d1\u524d\u540e");
                if (0 == color) {
                    describeBuilder.append(subStandardCondition.ConditionValue);
                } else {
                    describeBuilder.append(String.format(
                            "<font color=\"%d\">%s</font>", color, subStandardCondition.ConditionValue));
                }
                describeBuilder.append("\u5c0f\u65f6\u5185\u6700\u4f4e\u4ef7\u822a\u73ed\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 2://提前预定天数
                describeBuilder.append("\u63d0\u524d");
                if (0 == color) {
                    describeBuilder.append(subStandardCondition.ConditionValue);
                } else {
                    describeBuilder.append(String.format("<font color=\"%d\">%s</font>",
                            color, subStandardCondition.ConditionValue));
                }
                describeBuilder.append("\u5929\u9884\u8ba2\u673a\u7968\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 3://舱位级别
                describeBuilder.append("\u9884\u8ba2");
                if (0 == color) {
                    // Values above 20 add nothing between the fixed prefix and suffix. The value
                    // is parsed as a float in both branches, so it must be numeric.
                    if (Float.parseFloat(subStandardCondition.ConditionValue) == 20) {
                        describeBuilder.append("\u516c\u52a1\u8231");
                    } else if (Float.parseFloat(subStandardCondition.ConditionValue) < 20) {
                        describeBuilder.append("\u7ecf\u6d4e\u8231");
                        describeBuilder.append(subStandardCondition.ConditionValue);
                        describeBuilder.append("\u6298");
                    }
                } else {
                    if (Float.parseFloat(subStandardCondition.ConditionValue) == 20) {
                        describeBuilder.append(String.format("<font color=\"%d\">%s</font>", color,
                                "\u516c\u52a1\u8231"));
                    } else if (Float.parseFloat(subStandardCondition.ConditionValue) < 20) {
                        describeBuilder.append(String.format("<font color=\"%d\">%s</font>", color,
                                "\u7ecf\u6d4e\u8231" + subStandardCondition.ConditionValue + "\u6298"));
                    }
                }
                describeBuilder.append("\u53ca\u4ee5\u4e0b\u673a\u7968\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 4://机票价格
                describeBuilder.append("\u9884\u8ba2");
                if (0 == color) {
                    describeBuilder.append(subStandardCondition.ConditionValue);
                } else {
                    describeBuilder.append(String.format("<font color=\"%d\">%s</font>",
                            color, subStandardCondition.ConditionValue));
                }
                describeBuilder.append("\u5143\u53ca\u4ee5\u4e0b\u7684\u673a\u7968\uff0c");
                describeBuilder.append(subStandardCondition.ControlTypeName);
                describeBuilder.append(";");
                break;
            case 11://高铁
                describeBuilder.append("\u9ad8\u94c1\u53ef\u9884\u8ba2");
                describeBuilder.append(subStandardCondition.ConditionName);
                break;
            case 12://动车
                describeBuilder.append("\u52a8\u8f66\u53ef\u9884\u8ba2");
                describeBuilder.append(subStandardCondition.ConditionName);
                break;
            case 13://其他车型
                describeBuilder.append("\u5176\u4ed6\u8f66\u578b\u53ef\u9884\u8ba2");
                describeBuilder.append(subStandardCondition.ConditionName);
                break;
        }
        return describeBuilder.toString();
    }

    /**
     * CabinInfo转换成SeatInfo
     *
     * @param cabinInfo 转换实例
     * @return
     */
    public static SeatInfo convertCabinInfoToSeatInfo(CabinInfo cabinInfo) {
        // Copies the fare, tax, fee and cabin fields. PolicyInfo is given the same list object as
        // cabinInfo.Policys, so the writes below also change the cabin's own policy objects.
        SeatInfo temp_seat = new SeatInfo();

        temp_seat.AduFee = cabinInfo.AduFee;
        temp_seat.AduTax = cabinInfo.AduTax;
        temp_seat.AduTicketPrice = cabinInfo.AduTicketPrice;

        temp_seat.BabyFee = cabinInfo.BabyFee;
        temp_seat.BabyTax = cabinInfo.BabyTax;
        temp_seat.BabyTicketPrice = cabinInfo.BabyTicketPrice;

        temp_seat.ChdTax = cabinInfo.ChdTax;
        temp_seat.ChdFee = cabinInfo.ChdFee;
        temp_seat.ChdTicketPrice = cabinInfo.ChdTicketPrice;

        temp_seat.SeatCode = cabinInfo.SeatCode;
        temp_seat.Discount = cabinInfo.Discount;
        temp_seat.SeatClassDescribe = cabinInfo.SeatClassDescription;

        temp_seat.PolicyInfo = cabinInfo.Policys;
        // Policys must be non-empty. The entry at the new seat's default policyIndex gets the
        // cabin's price source plus three fields copied from the first policy; at index 0 those
        // three copies leave the values unchanged.
        temp_seat.PolicyInfo.get(temp_seat.policyIndex).pricesource = cabinInfo.PriceSource;
        temp_seat.PolicyInfo.get(temp_seat.policyIndex).subproductid = cabinInfo.Policys.get(0).subproductid;
        temp_seat.PolicyInfo.get(temp_seat.policyIndex).policyExInfo = cabinInfo.Policys.get(0).policyExInfo;
        temp_seat.PolicyInfo.get(temp_seat.policyIndex).matchBigCustomerNo = cabinInfo.Policys.get(0).matchBigCustomerNo;
        return temp_seat;
    }

    /**
     * 判断机票价格在底薪内
     *
     * @param subStandardCondition
     * @param currentFlightInfo
     * @param currentSeatInfo
     * @param flightInfo
     */
    public static boolean matchFlightStandar(SubStandardCondition subStandardCondition,
                                             FlightInfo currentFlightInfo,
                                             SeatInfo currentSeatInfo,
                                             List<FlightInfo> flightInfo,
                                             FlightCommonPassanger flightCommentPassanger) {
        // Returns true when no flight departing within ConditionValue hours either side of the
        // current departure (bounds included) has a first-cabin, first-policy price below the
        // selected seat's sale price. With 2 hours and a 10:00 seat at 800, an 11:30 flight at 750
        // makes it false, while a 12:30 flight at 600 falls outside the window. A null list
        // returns false before anything is stored.
        if (null == flightInfo) {
            return false;
        }
        Date currentFlightTime = DateUtil.getDate(currentFlightInfo.DepDate
                + " " + currentFlightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double lowestPrice = currentSeatInfo.PolicyInfo
                .get(currentSeatInfo.policyIndex).SalePrice;
        Date earlyDepartTime = addTime(currentFlightTime,
                -(Integer.valueOf(subStandardCondition.ConditionValue)));
        Date lateDepartTime = addTime(currentFlightTime,
                (Integer.valueOf(subStandardCondition.ConditionValue)));
        FlightInfo tmpLowestFlightInfo = null;
        for (FlightInfo tempFlightInfo : flightInfo) {
            Date tempFlightInfoDate = DateUtil.getDate(
                    tempFlightInfo.DepDate + " " + tempFlightInfo.DepTime,
                    "yyyy-MM-dd HH:mm");
            if ((tempFlightInfoDate.getTime() >= earlyDepartTime.getTime())
                    && (tempFlightInfoDate.getTime() <= lateDepartTime.getTime())) {
                double tmpValue = tempFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                if (lowestPrice > tmpValue) {
                    lowestPrice = tmpValue;
                    tmpLowestFlightInfo = tempFlightInfo;
                }
            }
        }
        // Stores the cheapest flight that undercuts the seat, or null if none does, for the
        // passenger's template data. This happens on every call with a non-null list.
        OverStandardAssembly.setStandardFlightInfoAndSeatInfo(tmpLowestFlightInfo, flightCommentPassanger);

        double aimPrice = currentSeatInfo.PolicyInfo
                .get(currentSeatInfo.policyIndex).SalePrice;
        if (lowestPrice >= aimPrice) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断机票价格在底薪内
     *
     * @param subStandardCondition
     * @param currentFlightInfo
     * @param flightInfo
     */
    public static boolean matchFlightStandar(SubStandardCondition subStandardCondition,
                                             FlightInfo currentFlightInfo,
                                             List<FlightInfo> flightInfo) {
        // The same window test, but the baseline is the current flight's first-cabin, first-policy
        // price rather than a selected seat. Nothing is stored, and flightInfo must be non-null.
        Date currentFlightTime = DateUtil.getDate(currentFlightInfo.DepDate
                + " " + currentFlightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double lowestPrice = currentFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
        Date earlyDepartTime = addTime(currentFlightTime,
                -(Integer.valueOf(subStandardCondition.ConditionValue)));
        Date lateDepartTime = addTime(currentFlightTime,
                (Integer.valueOf(subStandardCondition.ConditionValue)));
        for (FlightInfo tempFlightInfo : flightInfo) {
            Date tempFlightInfoDate = DateUtil.getDate(
                    tempFlightInfo.DepDate + " " + tempFlightInfo.DepTime,
                    "yyyy-MM-dd HH:mm");
            if ((tempFlightInfoDate.getTime() >= earlyDepartTime.getTime())
                    && (tempFlightInfoDate.getTime() <= lateDepartTime.getTime())) {
                double tmpValue = tempFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                if (lowestPrice > tmpValue) {
                    lowestPrice = tmpValue;
                }
            }
        }
        double aimPrice = currentFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
        if (lowestPrice >= aimPrice) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the window hours into a static field of the order activity. It then stores, in the
     * activity's static field for the leg, the cheapest flight within conditionValue hours either
     * side, or currentFlightInfo if none is strictly cheaper. Ties keep the earlier candidate, and
     * departure strings must parse as yyyy-MM-dd HH:mm.
     */
    public static void minFlight(int conditionValue, FlightInfo currentFlightInfo, List<FlightInfo> allFlightInfo, boolean isRoundFlight) {
        TripFlightCreateOrderActivity.standardLimitTime = conditionValue;
        FlightInfo minFlight = currentFlightInfo;
        Date currentFlightTime = DateUtil.getDate(currentFlightInfo.DepDate
                + " " + currentFlightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double lowestPrice = currentFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
        Date earlyDepartTime = addTime(currentFlightTime,
                -(conditionValue));
        Date lateDepartTime = addTime(currentFlightTime,
                (conditionValue));
        for (FlightInfo tempFlightInfo : allFlightInfo) {
            Date tempFlightInfoDate = DateUtil.getDate(
                    tempFlightInfo.DepDate + " " + tempFlightInfo.DepTime,
                    "yyyy-MM-dd HH:mm");
            if ((tempFlightInfoDate.getTime() >= earlyDepartTime.getTime())
                    && (tempFlightInfoDate.getTime() <= lateDepartTime.getTime())) {
                double tmpValue = tempFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                if (lowestPrice > tmpValue) {
                    lowestPrice = tmpValue;
                    minFlight = tempFlightInfo;
                }
            }
        }
        if (isRoundFlight) {
            TripFlightCreateOrderActivity.roundMinFlightInfo = minFlight;
        } else {
            TripFlightCreateOrderActivity.forwardMinFlightInfo = minFlight;
        }
        LogUtils.d("HEHE", "time: " + conditionValue + "最低价" + minFlight.Cabins.get(0).Policys.get(0).SalePrice);
    }

    /**
     * Picks the cheapest of currentFlightInfo and every flight in noStandFlights by first-cabin,
     * first-policy price, with no time window, and stores it in the activity's static field for
     * the leg. A null current flight returns without touching the fields. A null or empty list
     * stores the current flight.
     */
    public static void minDayFlight(FlightInfo currentFlightInfo, List<FlightInfo> noStandFlights, boolean isRoundFlight) {
        if (null == currentFlightInfo) return;
        FlightInfo minFlight = currentFlightInfo;
        double lowestPrice = currentFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
        if (null == noStandFlights || noStandFlights.isEmpty()) {
        } else {
            for (FlightInfo tempFlightInfo : noStandFlights) {
                double tmpValue = tempFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                if (lowestPrice > tmpValue) {
                    lowestPrice = tmpValue;
                    minFlight = tempFlightInfo;
                }
            }
        }
        if (isRoundFlight) {
            TripFlightCreateOrderActivity.roundMinDayFlightInfo = minFlight;
        } else {
            TripFlightCreateOrderActivity.forwardMinDayFlightInfo = minFlight;
        }
        LogUtils.d("HEHE", "当天最低价" + minFlight.Cabins.get(0).Policys.get(0).SalePrice);
    }

    /**
     * Returns the cheapest flight within ConditionValue hours either side of the current
     * departure, starting from the current flight. Because of >=, a tie goes to the later
     * candidate in list order. If the current flight and two window flights all cost 700, the
     * later of the two is returned, and a list that contains the current flight can return that
     * entry.
     */
    public static FlightInfo findMatchFlightStandar(SubStandardCondition subStandardCondition,
                                                    FlightInfo currentFlightInfo,
                                                    List<FlightInfo> flightInfo) {
        Date currentFlightTime = DateUtil.getDate(currentFlightInfo.DepDate
                + " " + currentFlightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double lowestPrice = currentFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
        Date earlyDepartTime = addTime(currentFlightTime,
                -(Integer.valueOf(subStandardCondition.ConditionValue)));
        Date lateDepartTime = addTime(currentFlightTime,
                (Integer.valueOf(subStandardCondition.ConditionValue)));
        FlightInfo temp = currentFlightInfo;
        for (FlightInfo tempFlightInfo : flightInfo) {
            Date tempFlightInfoDate = DateUtil.getDate(
                    tempFlightInfo.DepDate + " " + tempFlightInfo.DepTime,
                    "yyyy-MM-dd HH:mm");
            if ((tempFlightInfoDate.getTime() >= earlyDepartTime.getTime())
                    && (tempFlightInfoDate.getTime() <= lateDepartTime.getTime())) {
                double tmpValue = tempFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                if (lowestPrice >= tmpValue) {
                    lowestPrice = tmpValue;
                    temp = tempFlightInfo;
                }
            }
        }
        return temp;
    }

    /**
     * 筛选有没有比当前选择的价格更低的
     *
     * @param seat
     * @param seats
     * @return
     */
    private static boolean matchSeateMinPrice(SeatInfo seat, List<SeatInfo> seats) {
        // Returns false as soon as any seat in the list is cheaper than the selected seat, reading
        // each seat's policy at the selected seat's policyIndex. Equal prices pass, and a null
        // seat or null list counts as lowest.
        if (seat == null || seats == null) {
            return true;
        }
        double minValue = seat.PolicyInfo.get(seat.policyIndex).SalePrice;
        for (SeatInfo base : seats) {
            double tmpValue = base.PolicyInfo.get(seat.policyIndex).SalePrice;
            if (tmpValue < minValue) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否满足提前预订天数
     *
     * @param subStandardCondition
     */
    private static boolean matchFlightDateStandar(float advanceDays,
                                                  Date currentTime, SubStandardCondition subStandardCondition,
                                                  FlightInfo flightFlight) {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the test works on
        // calendar dates. With 3 advance days and a current time of day 10 at 23:00, the order
        // date is day 13: a departure on day 13 passes and one on day 12 fails.
        Date orderDate = DateUtil.getDate(
                DateUtil.formatDate(
                        addDay(currentTime, advanceDays), "yyyy-MM-dd"),
                "yyyy-MM-dd");
        Date departDate = DateUtil.getDate("" + flightFlight.DepDate,
                "yyyy-MM-dd");
        if (orderDate.compareTo(departDate) <= 0) {
            return true;
        } else {
            return false;// 出发日期早于要求的提前预订日期
        }
    }

    /**
     * The cast truncates toward zero, so 2.9 adds 2 days and -1.5 subtracts 1. Calendar handles
     * month and year rollover.
     */
    private static Date addDay(Date datetime, float addingDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datetime);
        cal.add(Calendar.DATE, (int) addingDay);
        return cal.getTime();
    }

    /**
     * @param discount
     * @param currentSeatInfo
     */
    private static boolean matchCabin(float discount,
                                      SeatInfo currentSeatInfo) {
        // 舱位级别
        if (currentSeatInfo.SeatClass == 2) {// 头等舱
            // discount is the allowed level. 30 or more allows SeatClass 2, 20 or more allows
            // SeatClass 1, and for SeatClass 0 it is compared with the seat's Discount divided by
            // 10, so Discount 85 needs at least 8.5. Any other SeatClass passes.
            if (discount < 30) {// 超标：低于当前舱位的级别
                return false;
            } else {
                return true;
            }
        } else if (currentSeatInfo.SeatClass == 1) {// 公务舱
            if (discount < 20) {// 超标：低于当前舱位的级别
                return false;
            } else {
                return true;
            }
        } else if (currentSeatInfo.SeatClass == 0) {// 经济舱
            if (discount < currentSeatInfo.Discount / 10.0) {// 超标
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 判断审批单的行程是否与航班的出发地和目的地匹配，匹配的审批单移到列表首位
     *
     * @param value
     * @param travelApplyItem
     * @return
     */
    private static boolean matchTravelApply(int value,
                                            List<ApplyInfo> travelApplyItem, FlightInfo forwardFlight) {
        // Outside value 0, each ApplySite must split on "-" into exactly two non-empty parts, and
        // both are trimmed before comparing with the flight's trimmed city descriptions. reFlag 0
        // needs the flight's own direction, and reFlag 1 or 2 accepts either direction, so "X - Y"
        // with reFlag 1 matches a flight from Y to X.
        if (value == 0) {// 不用选审批单，舍去
            return true;
        }
        if (null == travelApplyItem || travelApplyItem.size() == 0) {
            return false;
        }

        boolean isMathConsistence = false;
        for (ApplyInfo items : travelApplyItem) {// 检测单个审批单中的一条城市对匹配
            if (!StringUtils.isEmpty(items.ApplySite)
                    && !StringUtils.isEmpty(items.ApplySite)) {
                String[] arraySite = items.ApplySite.split("-");
                if (arraySite != null && arraySite.length == 2) {
                    String departItem = arraySite[0].trim();
                    String arriveItem = arraySite[1].trim();
                    if (!StringUtils.isEmpty(departItem)
                            && !StringUtils.isEmpty(arriveItem)) {
                        if (items.reFlag == 0) {// 单程
                            if (departItem.equals(forwardFlight.OrgCityDescribe.trim())
                                    && arriveItem.equals(forwardFlight.DstCityDescribe.trim())) {
                                isMathConsistence = true;
                            }
                        } else if (items.reFlag == 1
                                || items.reFlag == 2) {// 往返两个方向都可匹配
                            if ((departItem.equals(forwardFlight.OrgCityDescribe.trim()) && arriveItem
                                    .equals(forwardFlight.DstCityDescribe.trim()))
                                    || (departItem.equals(forwardFlight.DstCityDescribe.trim()) && arriveItem
                                    .equals(forwardFlight.OrgCityDescribe.trim()))) {
                                isMathConsistence = true;
                            }
                        }
                    }
                    if (isMathConsistence) {
                        // The first match is moved to the front of the caller's list. The method
                        // returns right after changing the list, so the for-each iterator is never
                        // advanced after the change.
                        travelApplyItem.remove(items);
                        travelApplyItem.add(0, items);
                        return isMathConsistence;
                    }
                }
            }
        }
        return isMathConsistence;
    }

    /**
     * @param price
     * @param seatInfo
     */
    private static boolean matchPrice(double price, SeatInfo seatInfo) {
        double aimPrice = seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice;
        if (price - aimPrice < 0) {// 超标
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds whole hours through Calendar, so a window crossing midnight moves into the next or
     * previous day; negative values subtract.
     */
    private static Date addTime(Date datetime, int addingTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datetime);
        cal.add(Calendar.HOUR_OF_DAY, addingTime);
        return cal.getTime();
    }

    /**
     * Decides which passengers need an application-budget check, queries their budgets
     * asynchronously, and marks those whose application cannot cover the fare. On the paths shown,
     * handleBudget.onComplete is called on each early exit, after a response is handled and on
     * error. Models change only inside the callback.
     */
    public static void checkBudget(boolean isRoundFlight,
                                   SeatInfo seatInfo,
                                   final List<FlightCommonPassanger> flightCommonPassanger,
                                   final StandardResponse standardResponse,
                                   final IHandleBudget handleBudget) {

        if ((standardResponse == null)
                || (standardResponse.StandardInfos == null)
                || (standardResponse.StandardInfos.size() == 0)) {
            if (handleBudget != null) {
                handleBudget.onComplete();
            }
            return;
        }

        // IsOpen 0 skips the whole budget check.
        if (0 == standardResponse.IsOpen) {
            if (handleBudget != null) {
                handleBudget.onComplete();
            }
            return;
        }

        //查询申请单预算
        QueryApplicationBudgetByAppIdReq flightBudgetReq = new QueryApplicationBudgetByAppIdReq();
        flightBudgetReq.businessCode = "1";
        // The company ID comes from the logged-in account held by the application singleton.
        flightBudgetReq.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();

        flightBudgetReq.staffApplicationInfoList = new ArrayList<>();
        // Every standard matching the passenger's StaffID is scanned, not only the first. Only the
        // first sub-standard's conditions are read, which differs from getStandardType's search
        // for StandardEffectType 1.
        for (FlightCommonPassanger passanger : flightCommonPassanger) {
            boolean checkYearBudget = false;
            boolean checkMoneyLimit = false;
            boolean checkIsNeedApply = false;
            FlightViolationModel flightViolationModel;
            //保存航班类型
            if (isRoundFlight) {
                flightViolationModel = passanger.roundViolationModel;
            } else {
                flightViolationModel = passanger.forwardViolationModel;
            }
            for (StandardInfo standardInfo : standardResponse.StandardInfos) {
                if ((standardInfo == null)
                        ||
                        (!standardInfo.StaffID
                                .equals(passanger.staffTMCInfo.StaffID))) {
                    continue;

                }
                if ((standardInfo.SubStandardInfoList == null)
                        || (standardInfo.SubStandardInfoList.isEmpty())) {
                    continue;
                }
                // The cast needs ConditionList to actually be an ArrayList.
                ArrayList<SubStandardCondition> conditionLists = (ArrayList<SubStandardCondition>) standardInfo.SubStandardInfoList
                        .get(0).ConditionList;
                for (SubStandardCondition subStandardInfo : conditionLists) {
                    switch (subStandardInfo.ConditionType) {
                        case 71://年度预算
                            // Values of types 71, 72 and 6 are parsed without emptiness checks, so
                            // they must be numeric.
                            if (Integer.parseInt(subStandardInfo.ConditionValue) == 1) {
                                flightViolationModel.yeadBudgetCondition = subStandardInfo;
                                checkYearBudget = true;
                            }
                            break;
                        case 72://金额限制
                            if (Integer.parseInt(subStandardInfo.ConditionValue) == 1) {
                                flightViolationModel.amountLimitCondition = subStandardInfo;
                                checkMoneyLimit = true;
                            }
                            break;
                        case 6://是否有审批单
                            if ((Integer.parseInt(subStandardInfo.ConditionValue) == 1)
                                    || (Integer.parseInt(subStandardInfo.ConditionValue) == 2)) {
                                checkIsNeedApply = true;
                            }
                            break;
                    }
                }
            }
            // A passenger is included only when the yearly budget and amount limit are both
            // switched on and an application is required. getStandardType must also have set
            // isRelaApply to 1 and an applyInfo. The request carries that application's ID and its
            // ApplicantID.
            if ((checkYearBudget)
                    && (checkMoneyLimit)
                    && (checkIsNeedApply)
                    && (flightViolationModel.isRelaApply == 1)
                    && (flightViolationModel.applyInfo != null)) {
                // Nothing in this class sets isJudgeBudget back to false. The callback uses it to
                // tell which passengers were sent.
                flightViolationModel.isJudgeBudget = true;//判断预算

                AdjustBudgetStaffInfoVo adjustBudgetStaffInfoVo = new AdjustBudgetStaffInfoVo();
                ApplyInfo applyInfo = flightViolationModel.applyInfo;
                adjustBudgetStaffInfoVo.applicationInfoID = applyInfo.ApplicationInfoID;
                adjustBudgetStaffInfoVo.staffNo = applyInfo.ApplicantID;
                flightBudgetReq.staffApplicationInfoList.add(adjustBudgetStaffInfoVo);
            }
        }
        // With no entries and a handler present, it completes without querying. Without a handler,
        // the query is still sent.
        if (flightBudgetReq.staffApplicationInfoList.isEmpty() && handleBudget != null) {
            handleBudget.onComplete();
            return;
        }

        //票价加上机建费和税费
        double limitPrice = seatInfo.PolicyInfo
                .get(seatInfo.policyIndex).SalePrice
                + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue();
        // limitPrice is the selected policy's sale price plus the adult fee and tax, and it is the
        // same for every passenger: 800 + 50 + 0 = 850. AduFee and AduTax must be non-null.
        FlightApplicateManager.getInstance().queryFlightTheApplicationBudget(flightBudgetReq, new FlightApplicateResponse<ApplicationBudgetResponse>() {

            // A null response or a null detail list completes without marking anyone.
            @Override
            public void onSuccess(ApplicationBudgetResponse applicationBudgetResponse) {

                if (applicationBudgetResponse == null) {
                    if (handleBudget != null) {
                        handleBudget.onComplete();
                    }
                    return;
                }

                if (applicationBudgetResponse.mApplicationBudgetDetailBoList == null) {
                    if (handleBudget != null) {
                        handleBudget.onComplete();
                    }
                    return;
                }
                for (FlightCommonPassanger passanger : flightCommonPassanger) {
                    FlightViolationModel flightViolationModel;
                    //保存航班类型
                    if (isRoundFlight) {
                        flightViolationModel = passanger.roundViolationModel;
                    } else {
                        flightViolationModel = passanger.forwardViolationModel;
                    }
                    // Passengers that were not part of the request are skipped.
                    if (!flightViolationModel.isJudgeBudget) {
                        continue;
                    }
                    double residueMoney = 0;
                    ArrayList<ApplicationBudgetDetailBo> applicationBudgetDetailBos = new ArrayList<>();
                    // Sums residueMoney over the rows whose staffNo equals the passenger's
                    // StaffID, although the request sent ApplicantID as staffNo. Rows of 300 and
                    // 400 give 700, which is below a limitPrice of 850, so the passenger is over
                    // budget. No matching row leaves 0, so any positive fare is over.
                    for (ApplicationBudgetDetailBo detailBo : applicationBudgetResponse.mApplicationBudgetDetailBoList) {
                        if (!detailBo.staffNo
                                .equals(passanger.staffTMCInfo.StaffID)) {
                            continue;
                        }
                        applicationBudgetDetailBos.add(detailBo);
                        residueMoney = residueMoney + detailBo.residueMoney;
                    }
                    if (limitPrice > residueMoney) {//超标
                        flightViolationModel.isOverStandard = 1;
                        StringBuilder controlDescribeBuilder = new StringBuilder("\u7533\u8bf7\u5355\u9884\u7b97\u8d85\u6807,");
                        //给违反的规则赋值
                        if (flightViolationModel.violationList == null) {
                            flightViolationModel.violationList = new ArrayList<>();
                        }
                        FlightViolationDetail violationDetail = new FlightViolationDetail();
                        flightViolationModel.violationList.add(violationDetail);
                        // No budget row for the passenger is treated as not allowed. maxControl
                        // becomes 3 whatever the amount-limit control type is.
                        if (applicationBudgetDetailBos.isEmpty()) {
                            flightViolationModel.maxControl = 3;
                            flightViolationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "\u4e0d\u5141\u8bb8");//不允许
                            controlDescribeBuilder.append("\u4e0d\u5141\u8bb8\u9884\u8ba2");
                            violationDetail.controlType = 3;
                        } else {//超标
                            // For control types 1 and 2, maxControl is only raised, so a stricter
                            // level from getStandardType stays. Any other control type forces 3.
                            if (flightViolationModel.amountLimitCondition.ControlType == 1) {
                                if (flightViolationModel.maxControl < 1) {
                                    flightViolationModel.maxControl = 1;
                                }
                                flightViolationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "\u5141\u8bb8");//允许
                                controlDescribeBuilder.append("\u5141\u8bb8\u9884\u8ba2");
                            } else if (flightViolationModel.amountLimitCondition.ControlType == 2) {
                                if (flightViolationModel.maxControl < 2) {
                                    flightViolationModel.maxControl = 2;
                                }
                                flightViolationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "\u9700\u5ba1\u6838");//需审核
                                controlDescribeBuilder.append("\u9700\u5ba1\u6838\u9884\u8ba2");
                            } else {
                                flightViolationModel.maxControl = 3;
                                flightViolationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "\u4e0d\u5141\u8bb8");//不允许
                                controlDescribeBuilder.append("\u4e0d\u5141\u8bb8\u9884\u8ba2");
                            }
                            //给违反的规则赋值
                            violationDetail.controlType = flightViolationModel.amountLimitCondition.ControlType;
                        }
                        violationDetail.conditionName = flightViolationModel.amountLimitCondition.ConditionName;
                        violationDetail.conditionType = flightViolationModel.amountLimitCondition.ConditionType;
                        violationDetail.conditionValue = flightViolationModel.amountLimitCondition.ConditionValue;

                        // overStandardDetailMap was created by getStandardType. The entry is keyed
                        // by the amount-limit condition's type, which is 72 as stored in the first
                        // pass.
                        flightViolationModel.overStandardDetailMap.put(flightViolationModel.amountLimitCondition
                                .ConditionType.toString(), controlDescribeBuilder.toString());
                        // violationDetail accumulates: each over-budget result appends a newline
                        // and the budget text to the string it already held.
                        flightViolationModel.violationDetail = flightViolationModel.violationDetail
                                + "\n" + controlDescribeBuilder.toString();
                        flightViolationModel.standardType.put(""
                                + flightViolationModel.amountLimitCondition.ConditionType, flightViolationModel.amountLimitCondition.ConditionTypeName);
                    }
                }
                // Runs once, after all passengers have been processed.
                if (handleBudget != null) {
                    handleBudget.onComplete();
                }
            }

            // A failed query changes no model; the caller is only told the check is finished.
            @Override
            public void onError(String s) {
                if (handleBudget != null) {
                    handleBudget.onComplete();
                }
            }
        });
    }
}
