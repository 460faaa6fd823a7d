/*
 * Builds text from string templates for a chosen flight, seat and policy. The set... methods
 * flatten a selected flight with its seat, a reference flight, a passenger and a cost center into
 * String-to-String maps whose keys match the &{...} placeholders, and these maps can be merged
 * into the replaceMap that the content methods read. Each content method takes one of the static
 * templates and keeps only the numbered segments whose number is a key of the model's
 * standardType. It then replaces every placeholder left in the kept text with its value from
 * replaceMap. Every method is static, and the only shared state is the three public template
 * strings, which the content methods read when they are called.
 */
package com.lanvedor.business.flight;

import android.util.Log;

import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FlightViolationModel;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.model.CostCenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state. The three templates are public, non-final static fields, so code that
 * reassigns one changes the output of the content method that reads it.
 */
public class OverStandardAssembly {
    //&{}中的内容为动态内容参数
    public static String template = "&{osb1_beginO}• 未选择前后&{airticket_standard_floorPrice_conditionValue}小时内的最低价，&{airticket_standard_floorPrice_controlType}预订\\n&{ose1_endO}&{osb2_beginO}• 未选择提前&{airticket_standard_days_conditionValue}天机票，&{airticket_standard_days_controlType}预订\\n&{ose2_endO}&{osb3_beginO}• 未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订\\n&{ose3_endO}&{osb4_beginO}• 未选择&{airticket_standard_price_conditionValue}元以下，&{airticket_standard_price_controlType}预订\\n&{ose4_endO}&{osb6_beginO}• &{airticket_standard_application_conditionValue}申请单，&{airticket_standard_application_controlType}预订\\n&{ose6_endO}&{osb17_beginO}• 行程单与出行地&{airticket_standard_destination_conditionValue}，&{airticket_standard_destination_controlType}预订\\n&{ose17_endO}&{osb33_beginO}• 未选择&{airticket_standard_cabinDiscount_conditionValue}及以下，&{airticket_standard_cabinDiscount_controlType}预订\\n&{ose33_endO}&{osb72_beginO}• 申请单预算超标，&{airticket_standard_applicationBudget_controlType}预订\\n&{ose72_endO}";

    /**
     * HTML form with three parts: a header before the first segment that shows the traveler name,
     * segments separated by <br/>, and a trailer after the last endO marker that holds the
     * cost-center placeholder and the closing tags. contentDetailTemplate keeps the header and the
     * trailer no matter which segments are selected. Segment 1 reads both _now and _standard keys,
     * so its replaceMap needs entries from both flight map builders.
     */
    public static String standardDetailTemplate = "<dl class=\"dl-cont\"><div><dt>超标人</dt><dd>&{user_traveler_passengerNameCh_violateRule}</dd></div>"
            + "<div><dt>超标详情</dt><dd>"
            + "&{osb1_beginO}• 选择了&{airticket_flight_depDate_now} &{airticket_flight_depTime_now}起飞，价格为&{airticket_cabin_salePrice_now}的机票。标准机票是当天 &{airticket_flight_depTime_standard}起飞，价格为&{airticket_cabin_salePrice_standard}的机票<br/>根据标准：未选择前后&{airticket_standard_floorPrice_conditionValue}小时内的最低价，&{airticket_standard_floorPrice_controlType}预订。<br/>&{ose1_endO}"
            + "&{osb2_beginO}• 选择了&{airticket_flight_depDate_now} 起飞的机票。<br/>根据标准：未选择提前&{airticket_standard_days_conditionValue}天机票，&{airticket_standard_days_controlType}预订。<br/>&{ose2_endO}"
            + "&{osb3_beginO}• 选择了&{airticket_cabin_seatClassDescription_now}&{airticket_cabin_discount_now}的机票。<br/>根据标准：未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订。<br/>&{ose3_endO}"
            + "&{osb4_beginO}• 选择了价格为&{airticket_cabin_salePrice_now}的机票。<br/>根据标准：未选择&{airticket_standard_price_conditionValue}元以下，&{airticket_standard_price_controlType}预订。<br/>&{ose4_endO}"
            + "&{osb6_beginO}• 当前行程未提交申请单。<br/>根据标准：&{airticket_standard_application_conditionValue}申请单，&{airticket_standard_application_controlType}预订。<br/>&{ose6_endO}"
            + "&{osb17_beginO}• 当前航班降落地址为&{airticket_flight_dstCityDescribe_now}&{airticket_flight_dstAirPortDescribe_now}，行程单没有该出行地。<br/>根据标准：行程单与出行地&{airticket_standard_destination_conditionValue}，&{airticket_standard_destination_controlType}预订。<br/>&{ose17_endO}"
            + "&{osb33_beginO}•  选择了&{airticket_cabin_seatClassDescription_now}&{airticket_cabin_discount_now}的机票。<br/>根据标准：未选择&{airticket_standard_cabinDiscount_conditionValue}及以下，&{airticket_standard_cabinDiscount_controlType}预订。<br/>&{ose33_endO}"
            + "&{costCenter_costCenter_CostCenterOverDetail_now}</dd></div>";

    /**
     * List form with the same structure as the detail template. Items go in <ul>/<li>, and each
     * segment ends with ";". The header item and the trailer that closes the list lie outside
     * every segment, so contentListTemplate copies them whatever standardType holds.
     */
    public static String standardListTemplate = "<ul>"
            + "<li>超标人 : &{user_traveler_passengerNameCh_violateRule}</li>"
            + "<li>超标详情 : &{osb1_beginO}未选择前后&{airticket_standard_floorPrice_conditionValue}小时内的最低价，&{airticket_standard_floorPrice_controlType}预订;&{ose1_endO}"
            + "&{osb2_beginO}未选择提前&{airticket_standard_days_conditionValue}天机票，&{airticket_standard_days_controlType}预订;&{ose2_endO}"
            + "&{osb3_beginO}未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订;&{ose3_endO}"
            + "&{osb4_beginO}未选择&{airticket_standard_price_conditionValue}元以下，&{airticket_standard_price_controlType}预订;&{ose4_endO}"
            + "&{osb6_beginO}&{airticket_standard_application_conditionValue}申请单，&{airticket_standard_application_controlType}预订;&{ose6_endO}"
            + "&{osb17_beginO}行程单与出行地&{airticket_standard_destination_conditionValue}，&{airticket_standard_destination_controlType}预订;&{ose17_endO}"
            + "&{osb33_beginO} 未选择&{airticket_standard_cabinDiscount_conditionValue}及以下，&{airticket_standard_cabinDiscount_controlType}预订;&{ose33_endO}"
            + "&{costCenter_costCenter_CostCenterOverDetail_now}"

            + "</li></ul>";

    /**
     * Writes "_now" keys into the caller's map and overwrites any earlier values under the same
     * keys. Every policy-derived entry reads PolicyInfo.get(policyIndex), so PolicyInfo must be
     * non-null and policyIndex must be in range, or the call throws. Nothing here catches
     * exceptions, and a throw leaves the map partly filled.
     */
    public static void setCurrentFlightInfoAndSeatInfo(Map<String, String> flightInfoMap, FlightInfo currentFlightInfo, SeatInfo currentSeatInfo) {
        // String fields are copied as they are, including null values, so the content methods
        // later receive whatever the model holds.
        flightInfoMap.put("airticket_flight_depDate_now", currentFlightInfo.DepDate);
        flightInfoMap.put("airticket_flight_depTime_now", currentFlightInfo.DepTime);
        flightInfoMap.put("airticket_flight_arrDate_now", currentFlightInfo.ArrDate);
        flightInfoMap.put("airticket_flight_arrTime_now", currentFlightInfo.ArrTime);
        flightInfoMap.put("airticket_flight_orgCity_now", currentFlightInfo.OrgCity);
        flightInfoMap.put("airticket_flight_orgCityDescribe_now", currentFlightInfo.OrgCityDescribe);
        flightInfoMap.put("airticket_flight_dstCity_now", currentFlightInfo.DstCity);
        flightInfoMap.put("airticket_flight_dstCityDescribe_now", currentFlightInfo.DstCityDescribe);
        flightInfoMap.put("airticket_flight_orgAirPort_now", currentFlightInfo.OrgAirPort);
        flightInfoMap.put("airticket_flight_orgAirPortDescribe_now", currentFlightInfo.OrgAirPortDescribe);
        flightInfoMap.put("airticket_flight_dstAirPort_now", currentFlightInfo.DstAirPort);
        flightInfoMap.put("airticket_flight_dstAirPortDescribe_now", currentFlightInfo.DstAirPortDescribe);
        flightInfoMap.put("airticket_flight_orgJetquay_now", currentFlightInfo.OrgJetquay);
        flightInfoMap.put("airticket_flight_dstJetquay_now", currentFlightInfo.DstJetquay);
        flightInfoMap.put("airticket_flight_airLine_now", currentFlightInfo.AirLine);
        flightInfoMap.put("airticket_flight_airLineDescribe_now", currentFlightInfo.AirLineDescribe);
        flightInfoMap.put("airticket_flight_flightNo_now", currentFlightInfo.FlightNo);
        flightInfoMap.put("airticket_flight_planeType_now", currentFlightInfo.PlaneType);
        // Numeric fields become text through concatenation with an empty string.
        flightInfoMap.put("airticket_flight_airplaneSize_now", currentFlightInfo.AirplaneSize + "");
        flightInfoMap.put("airticket_flight_airplaneSizeDescribe_now", currentFlightInfo.AirplaneSizeDescribe);
        flightInfoMap.put("airticket_flight_stopNum_now", currentFlightInfo.StopNum + "");
        flightInfoMap.put("airticket_flight_stopCity_now", currentFlightInfo.StopCity);
        flightInfoMap.put("airticket_flight_stopCityDescribe_now", currentFlightInfo.StopCityDescribe);
        flightInfoMap.put("airticket_flight_stopAirport_now", currentFlightInfo.StopAirport);
        flightInfoMap.put("airticket_flight_stopAirportDescribe_now", currentFlightInfo.StopAirportDescribe);
        flightInfoMap.put("airticket_flight_midArrTime_now", currentFlightInfo.MidArrTime);
        flightInfoMap.put("airticket_flight_midTakeOffTime_now", currentFlightInfo.MidTakeOffTime);
        // Money fields become the yen sign followed by the field's string form, so the digits
        // shown depend on the field's declared type.
        flightInfoMap.put("airticket_flight_buildFee_now", "¥" + currentFlightInfo.BuildFee);
        flightInfoMap.put("airticket_flight_fuelFee_now", "¥" + currentFlightInfo.FuelFee);
        // The boolean picks one of two fixed labels.
        flightInfoMap.put("airticket_flight_isShare_now", currentFlightInfo.IsShare ? "共享" : "不共享");
        flightInfoMap.put("airticket_flight_actualFlightNo_now", currentFlightInfo.ActualFlightNo);
        flightInfoMap.put("airticket_flight_segmentIndex_now", "" + currentFlightInfo.SegmentIndex);
        flightInfoMap.put("airticket_cabin_seatCode_now", currentSeatInfo.SeatCode);
        flightInfoMap.put("airticket_cabin_seatClass_now", currentSeatInfo.SeatClass + "");
        flightInfoMap.put("airticket_cabin_seatClassDescription_now", currentSeatInfo.SeatClassDescribe);
        // Discount is divided by 10 as a float and the suffix 折 is appended. For example, Discount
        // 75 gives 7.5f and the text "7.5折", and Discount 100 gives "10.0折".
        flightInfoMap.put("airticket_cabin_discount_now", (float) currentSeatInfo.Discount / 10f + "折");
        flightInfoMap.put("airticket_cabin_seatNum_now", currentSeatInfo.SeatNum + "");
        flightInfoMap.put("airticket_cabin_aduTicketPrice_now", "¥" + currentSeatInfo.AduTicketPrice);
        flightInfoMap.put("airticket_cabin_chdTicketPrice_now", "¥" + currentSeatInfo.ChdTicketPrice);
        flightInfoMap.put("airticket_cabin_babyTicketPrice_now", "¥" + currentSeatInfo.BabyTicketPrice);
        flightInfoMap.put("airticket_cabin_aduFee_now", "¥" + currentSeatInfo.AduFee);
        flightInfoMap.put("airticket_cabin_aduTax_now", "¥" + currentSeatInfo.AduTax);
        flightInfoMap.put("airticket_cabin_chdFee_now", "¥" + currentSeatInfo.ChdFee);
        flightInfoMap.put("airticket_cabin_chdTax_now", "¥" + currentSeatInfo.ChdTax);
        flightInfoMap.put("airticket_cabin_babyFee_now", "¥" + currentSeatInfo.BabyFee);
        flightInfoMap.put("airticket_cabin_babyTax_now", "¥" + currentSeatInfo.BabyTax);
        flightInfoMap.put("airticket_cabin_tagStr_now", "¥" + currentSeatInfo.TagStr);
        flightInfoMap.put("airticket_cabin_FFullPrice_now", "¥" + currentSeatInfo.fFullPrice);
        flightInfoMap.put("airticket_cabin_CFullPrice_now", "¥" + currentSeatInfo.cFullPrice);
        flightInfoMap.put("airticket_cabin_YFullPrice_now", "¥" + currentSeatInfo.yFullPrice);

        // Maps ProductType codes 0 to 8 to labels. Any other code puts nothing, so the key keeps
        // whatever value the caller's map already had, or stays absent.
        switch (currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ProductType) {
            case 0:
                flightInfoMap.put("airticket_cabin_productType_now", "旗舰店");
                break;
            case 1:
                flightInfoMap.put("airticket_cabin_productType_now", "标准");
                break;
            case 2:
                flightInfoMap.put("airticket_cabin_productType_now", "极速");
                break;
            case 3:
                flightInfoMap.put("airticket_cabin_productType_now", "紧急通道");
                break;
            case 4:
                flightInfoMap.put("airticket_cabin_productType_now", "直减");
                break;
            case 5:
                flightInfoMap.put("airticket_cabin_productType_now", "不允许换编码");
                break;
            case 6:
                flightInfoMap.put("airticket_cabin_productType_now", "多运价");
                break;
            case 7:
                flightInfoMap.put("airticket_cabin_productType_now", "全价");
                break;
            case 8:
                flightInfoMap.put("airticket_cabin_productType_now", "头等");
                break;
        }
        // PolicyId is taken from the same selected policy as all the other policy entries.
        flightInfoMap.put("airticket_cabin_policyID_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).PolicyId);
        // PolicyPlatType 1 gives the first label, and every other value, including 0, gives the
        // second.
        flightInfoMap.put("airticket_cabin_policyPlatType_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).PolicyPlatType == 1 ? "国内" : "官网");
        // Covers codes 0 to 5 and 8. Codes 6, 7 and any others leave the key untouched.
        switch (currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ProductSource) {
            case 0:
                flightInfoMap.put("airticket_cabin_productSource_now", "直减");
                break;
            case 1:
                flightInfoMap.put("airticket_cabin_productSource_now", "官网");
                break;
            case 2:
                flightInfoMap.put("airticket_cabin_productSource_now", "官网标准");
                break;
            case 3:
                flightInfoMap.put("airticket_cabin_productSource_now", "平台标准");
                break;
            case 4:
                flightInfoMap.put("airticket_cabin_productSource_now", "紧急通道");
                break;
            case 5:
                flightInfoMap.put("airticket_cabin_productSource_now", "多运价");
                break;
            case 8:
                flightInfoMap.put("airticket_cabin_productSource_now", "飞行达人");
                break;
        }
        // PolicySign codes 0 to 7 each have a label. Other codes leave the key as it was.
        switch (currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).PolicySign) {
            case 0:
                flightInfoMap.put("airticket_cabin_policySign_now", "标准(极速)");
                break;
            case 1:
                flightInfoMap.put("airticket_cabin_policySign_now", "紧急");
                break;
            case 2:
                flightInfoMap.put("airticket_cabin_policySign_now", "多运价");
                break;
            case 3:
                flightInfoMap.put("airticket_cabin_policySign_now", "旗舰店");
                break;
            case 4:
                flightInfoMap.put("airticket_cabin_policySign_now", "标准");
                break;
            case 5:
                flightInfoMap.put("airticket_cabin_policySign_now", "直减");
                break;
            case 6:
                flightInfoMap.put("airticket_cabin_policySign_now", "官网");
                break;
            case 7:
                flightInfoMap.put("airticket_cabin_policySign_now", "协议价");
                break;
        }
        // BrandType uses the sparse codes 10, 20, 21, 22, 30 and 40. Any other value sets nothing.
        switch (currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).BrandType) {
            case 10:
                flightInfoMap.put("airticket_cabin_brandType_now", "优选");
                break;
            case 20:
                flightInfoMap.put("airticket_cabin_brandType_now", "标准");
                break;
            case 21:
                flightInfoMap.put("airticket_cabin_brandType_now", "普通");
                break;
            case 22:
                flightInfoMap.put("airticket_cabin_brandType_now", "急速");
                break;
            case 30:
                flightInfoMap.put("airticket_cabin_brandType_now", "紧急通道");
                break;
            case 40:
                flightInfoMap.put("airticket_cabin_brandType_now", "特惠优选");
                break;
        }
        // The ticket price comes from the seat's PubPrice, not from the selected policy.
        flightInfoMap.put("airticket_cabin_ticketPrice_now", "¥" + currentSeatInfo.PubPrice);
        flightInfoMap.put("airticket_cabin_couponPrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).CouponPrice);
        flightInfoMap.put("airticket_cabin_aduRate_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).AduRate);
        flightInfoMap.put("airticket_cabin_chdRate_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ChdRate);
        flightInfoMap.put("airticket_cabin_babyRate_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).BabyRate);
        flightInfoMap.put("airticket_cabin_CouponPrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).CouponPrice);
        flightInfoMap.put("airticket_cabin_aduTicketSettlePrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).AduTicketSettlePrice);
        flightInfoMap.put("airticket_cabin_chdTicketSettlePrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ChdTicketSettlePrice);
        flightInfoMap.put("airticket_cabin_babyTicketSettlePrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).BabyTicketSettlePrice);
        flightInfoMap.put("airticket_cabin_itPrintPrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ItPrintPrice);
        flightInfoMap.put("airticket_cabin_aduSettlePrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).AduSettlePrice);
        flightInfoMap.put("airticket_cabin_chdSettlePrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ChdSettlePrice);
        flightInfoMap.put("airticket_cabin_itRemark_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).ItRemark);
        // IsSuperPolicy 0 gives the first label, and any non-zero value gives the second.
        // IsStandardKG on the next line follows the same rule.
        flightInfoMap.put("airticket_cabin_isSuperPolicy_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).IsSuperPolicy == 0 ? "不是" : "就");
        flightInfoMap.put("airticket_cabin_isStandardKG_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).IsStandardKG == 0 ? "不是" : "是");
        flightInfoMap.put("airticket_cabin_airRule_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).AirRule);
        flightInfoMap.put("airticket_cabin_comment_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).Comment);
        flightInfoMap.put("airticket_cabin_customerType_now", currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).CustomerType + "");
        // salePrice_now is the price that segments 1 and 4 of the detail template show as the
        // selected fare.
        flightInfoMap.put("airticket_cabin_salePrice_now", "¥" + currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).SalePrice);
    }

    /**
     * Returns a new map. When standardFlightInfo is null the map is empty, so any _standard
     * placeholder finds no value. Otherwise the flight's first cabin and that cabin's first policy
     * are used, so both lists need at least one element or get(0) throws.
     */
    public static Map<String, String> setStandardFlightInfoAndSeatInfo(FlightInfo standardFlightInfo, FlightCommonPassanger passanger) {
        Map<String, String> flightInfoMap = new HashMap<>();
        if (standardFlightInfo != null) {
            // The first cabin in Cabins is the only one read.
            CabinInfo standardSeatInfo = standardFlightInfo.Cabins.get(0);
            // These keys mirror the current-flight keys with the suffix _standard. Segment 1 of
            // the detail template reads depTime_standard and salePrice_standard.
            flightInfoMap.put("airticket_flight_depDate_standard", standardFlightInfo.DepDate);
            flightInfoMap.put("airticket_flight_depTime_standard", standardFlightInfo.DepTime);
            flightInfoMap.put("airticket_flight_arrDate_standard", standardFlightInfo.ArrDate);
            flightInfoMap.put("airticket_flight_arrTime_standard", standardFlightInfo.ArrTime);
            flightInfoMap.put("airticket_flight_orgCity_standard", standardFlightInfo.OrgCity);
            flightInfoMap.put("airticket_flight_orgCityDescribe_standard", standardFlightInfo.OrgCityDescribe);
            flightInfoMap.put("airticket_flight_dstCity_standard", standardFlightInfo.DstCity);
            flightInfoMap.put("airticket_flight_dstCityDescribe_standard", standardFlightInfo.DstCityDescribe);
            flightInfoMap.put("airticket_flight_orgAirPort_standard", standardFlightInfo.OrgAirPort);
            flightInfoMap.put("airticket_flight_orgAirPortDescribe_standard", standardFlightInfo.OrgAirPortDescribe);
            flightInfoMap.put("airticket_flight_dstAirPort_standard", standardFlightInfo.DstAirPort);
            flightInfoMap.put("airticket_flight_dstAirPortDescribe_standard", standardFlightInfo.DstAirPortDescribe);
            flightInfoMap.put("airticket_flight_orgJetquay_standard", standardFlightInfo.OrgJetquay);
            flightInfoMap.put("airticket_flight_dstJetquay_standard", standardFlightInfo.DstJetquay);
            flightInfoMap.put("airticket_flight_airLine_standard", standardFlightInfo.AirLine);
            flightInfoMap.put("airticket_flight_airLineDescribe_standard", standardFlightInfo.AirLineDescribe);
            flightInfoMap.put("airticket_flight_flightNo_standard", standardFlightInfo.FlightNo);
            flightInfoMap.put("airticket_flight_planeType_standard", standardFlightInfo.PlaneType);
            flightInfoMap.put("airticket_flight_airplaneSize_standard", standardFlightInfo.AirplaneSize + "");
            flightInfoMap.put("airticket_flight_airplaneSizeDescribe_standard", standardFlightInfo.AirplaneSizeDescribe);
            flightInfoMap.put("airticket_flight_stopNum_standard", standardFlightInfo.StopNum + "");
            flightInfoMap.put("airticket_flight_stopCity_standard", standardFlightInfo.StopCity);
            flightInfoMap.put("airticket_flight_stopCityDescribe_standard", standardFlightInfo.StopCityDescribe);
            flightInfoMap.put("airticket_flight_stopAirport_standard", standardFlightInfo.StopAirport);
            flightInfoMap.put("airticket_flight_stopAirportDescribe_standard", standardFlightInfo.StopAirportDescribe);
            flightInfoMap.put("airticket_flight_midArrTime_standard", standardFlightInfo.MidArrTime);
            flightInfoMap.put("airticket_flight_midTakeOffTime_standard", standardFlightInfo.MidTakeOffTime);
            flightInfoMap.put("airticket_flight_buildFee_standard", "¥" + standardFlightInfo.BuildFee);
            flightInfoMap.put("airticket_flight_fuelFee_standard", "¥" + standardFlightInfo.FuelFee);
            flightInfoMap.put("airticket_flight_isShare_standard", standardFlightInfo.IsShare ? "共享" : "不共享");
            flightInfoMap.put("airticket_flight_actualFlightNo_standard", standardFlightInfo.ActualFlightNo);
            flightInfoMap.put("airticket_flight_segmentIndex_standard", "" + standardFlightInfo.SegmentIndex);
            flightInfoMap.put("airticket_cabin_seatCode_standard", standardSeatInfo.SeatCode);
            flightInfoMap.put("airticket_cabin_seatClass_standard", standardSeatInfo.SeatClass + "");
            flightInfoMap.put("airticket_cabin_seatClassDescription_standard", standardSeatInfo.SeatClassDescription);
            // Uses the same tenths rule as the current seat. For example, Discount 50 gives
            // "5.0折".
            flightInfoMap.put("airticket_cabin_discount_standard", standardSeatInfo.Discount / 10f + "折");
            flightInfoMap.put("airticket_cabin_seatNum_standard", standardSeatInfo.SeatNum + "");
            flightInfoMap.put("airticket_cabin_aduTicketPrice_standard", "¥" + standardSeatInfo.AduTicketPrice);
            flightInfoMap.put("airticket_cabin_chdTicketPrice_standard", "¥" + standardSeatInfo.ChdTicketPrice);
            flightInfoMap.put("airticket_cabin_babyTicketPrice_standard", "¥" + standardSeatInfo.BabyTicketPrice);
            flightInfoMap.put("airticket_cabin_aduFee_standard", "¥" + standardSeatInfo.AduFee);
            flightInfoMap.put("airticket_cabin_aduTax_standard", "¥" + standardSeatInfo.AduTax);
            flightInfoMap.put("airticket_cabin_chdFee_standard", "¥" + standardSeatInfo.ChdFee);
            flightInfoMap.put("airticket_cabin_chdTax_standard", "¥" + standardSeatInfo.ChdTax);
            flightInfoMap.put("airticket_cabin_babyFee_standard", "¥" + standardSeatInfo.BabyFee);
            flightInfoMap.put("airticket_cabin_babyTax_standard", "¥" + standardSeatInfo.BabyTax);
            flightInfoMap.put("airticket_cabin_tagStr_standard", "¥" + standardSeatInfo.TagStr);
            flightInfoMap.put("airticket_cabin_FFullPrice_standard", "¥" + standardSeatInfo.fFullPrice);
            flightInfoMap.put("airticket_cabin_CFullPrice_standard", "¥" + standardSeatInfo.cFullPrice);
            flightInfoMap.put("airticket_cabin_YFullPrice_standard", "¥" + standardSeatInfo.yFullPrice);
            // Every policy entry in this method reads element 0 of Policys.
            flightInfoMap.put("airticket_cabin_policyID_standard", standardSeatInfo.Policys.get(0).PolicyId);

            flightInfoMap.put("airticket_cabin_policyPlatType_standard", standardSeatInfo.Policys.get(0).PolicyPlatType == 1 ? "国内" : "官网");
            flightInfoMap.put("airticket_cabin_isSuperPolicy_now", standardSeatInfo.Policys.get(0).IsSuperPolicy == 0 ? "不是" : "就");

            // Uses the same code tables as setCurrentFlightInfoAndSeatInfo. Because the map is
            // new, an unmatched code leaves the key absent.
            switch (standardSeatInfo.Policys.get(0).ProductType) {
                case 0:
                    flightInfoMap.put("airticket_cabin_productType_now", "旗舰店");
                    break;
                case 1:
                    flightInfoMap.put("airticket_cabin_productType_now", "标准");
                    break;
                case 2:
                    flightInfoMap.put("airticket_cabin_productType_now", "极速");
                    break;
                case 3:
                    flightInfoMap.put("airticket_cabin_productType_now", "紧急通道");
                    break;
                case 4:
                    flightInfoMap.put("airticket_cabin_productType_now", "直减");
                    break;
                case 5:
                    flightInfoMap.put("airticket_cabin_productType_now", "不允许换编码");
                    break;
                case 6:
                    flightInfoMap.put("airticket_cabin_productType_now", "多运价");
                    break;
                case 7:
                    flightInfoMap.put("airticket_cabin_productType_now", "全价");
                    break;
                case 8:
                    flightInfoMap.put("airticket_cabin_productType_now", "头等");
                    break;
            }

            // Codes 6, 7 and any other unlisted values put no entry.
            switch (standardSeatInfo.Policys.get(0).ProductSource) {
                case 0:
                    flightInfoMap.put("airticket_cabin_productSource_now", "直减");
                    break;
                case 1:
                    flightInfoMap.put("airticket_cabin_productSource_now", "官网");
                    break;
                case 2:
                    flightInfoMap.put("airticket_cabin_productSource_now", "官网标准");
                    break;
                case 3:
                    flightInfoMap.put("airticket_cabin_productSource_now", "平台标准");
                    break;
                case 4:
                    flightInfoMap.put("airticket_cabin_productSource_now", "紧急通道");
                    break;
                case 5:
                    flightInfoMap.put("airticket_cabin_productSource_now", "多运价");
                    break;
                case 8:
                    flightInfoMap.put("airticket_cabin_productSource_now", "飞行达人");
                    break;
            }

            // PolicySign codes 0 to 7 each set a label. Any other value sets nothing.
            switch (standardSeatInfo.Policys.get(0).PolicySign) {
                case 0:
                    flightInfoMap.put("airticket_cabin_policySign_now", "标准(极速)");
                    break;
                case 1:
                    flightInfoMap.put("airticket_cabin_policySign_now", "紧急");
                    break;
                case 2:
                    flightInfoMap.put("airticket_cabin_policySign_now", "多运价");
                    break;
                case 3:
                    flightInfoMap.put("airticket_cabin_policySign_now", "旗舰店");
                    break;
                case 4:
                    flightInfoMap.put("airticket_cabin_policySign_now", "标准");
                    break;
                case 5:
                    flightInfoMap.put("airticket_cabin_policySign_now", "直减");
                    break;
                case 6:
                    flightInfoMap.put("airticket_cabin_policySign_now", "官网");
                    break;
                case 7:
                    flightInfoMap.put("airticket_cabin_policySign_now", "协议价");
                    break;
            }

            // Only the listed BrandType codes set an entry.
            switch (standardSeatInfo.Policys.get(0).BrandType) {
                case 10:
                    flightInfoMap.put("airticket_cabin_brandType_now", "优选");
                    break;
                case 20:
                    flightInfoMap.put("airticket_cabin_brandType_now", "标准");
                    break;
                case 21:
                    flightInfoMap.put("airticket_cabin_brandType_now", "普通");
                    break;
                case 22:
                    flightInfoMap.put("airticket_cabin_brandType_now", "急速");
                    break;
                case 30:
                    flightInfoMap.put("airticket_cabin_brandType_now", "紧急通道");
                    break;
                case 40:
                    flightInfoMap.put("airticket_cabin_brandType_now", "特惠优选");
                    break;
            }

            // Coupon and rate values are prefixed with the yen sign, like the current-flight
            // versions.
            flightInfoMap.put("airticket_cabin_couponPrice_standard", "¥" + standardSeatInfo.Policys.get(0).CouponPrice);
            flightInfoMap.put("airticket_cabin_aduRate_standard", "¥" + standardSeatInfo.Policys.get(0).AduRate);
            flightInfoMap.put("airticket_cabin_chdRate_standard", "¥" + standardSeatInfo.Policys.get(0).ChdRate);
            flightInfoMap.put("airticket_cabin_babyRate_standard", "¥" + standardSeatInfo.Policys.get(0).BabyRate);
            flightInfoMap.put("airticket_cabin_isStandardKG_now", standardSeatInfo.Policys.get(0).IsStandardKG == 0 ? "不是" : "是");
            // salePrice_standard is read by segment 1 of the detail template and sits beside
            // salePrice_now there.
            flightInfoMap.put("airticket_cabin_salePrice_standard", "¥" + standardSeatInfo.Policys.get(0).SalePrice);
        }
        return flightInfoMap;
    }

    /**
     * Writes "_violateRule" keys into the caller's map. passanger, its passenger field and that
     * field's StaffInfo must all be non-null, or the call throws after the entries already
     * written. Of these keys, the shown templates read only passengerNameCh_violateRule.
     */
    public static void setPassenger(Map<String, String> passengerMap, FlightCommonPassanger passanger) {
        //乘机人
        passengerMap.put("user_traveler_passengerNameCh_violateRule", passanger.passenger.PassengerNameCh);
        passengerMap.put("user_traveler_passengerNameEn_violateRule", passanger.passenger.PassengerNameEn);
        passengerMap.put("user_traveler_passengerFullSpell_violateRule", passanger.passenger.PassengerFullSpell);
        passengerMap.put("user_traveler_passengerSimpleSpell_violateRule", passanger.passenger.PassengerSimpleSpell);
        // Numeric and flag fields are turned into text by concatenation with an empty string.
        passengerMap.put("user_traveler_passengerTypeID_violateRule", "" + passanger.passenger.PassengerTypeID);
        passengerMap.put("user_traveler_passengerTypeName_violateRule", passanger.passenger.PassengerTypeName);
        passengerMap.put("user_traveler_passengerCertTypeID_violateRule", "" + passanger.passenger.passengerCertTypeID);
        passengerMap.put("user_traveler_passengerCertTypeName_violateRule", passanger.passenger.passengerCertTypeName);
        passengerMap.put("user_traveler_passengerCertNum_violateRule", passanger.passenger.passengerCertNum);
        passengerMap.put("user_traveler_passengerGender_violateRule", "" + passanger.passenger.passengerGender);
        passengerMap.put("user_traveler_passengerBirth_violateRule", passanger.passenger.passengerBirth);
        passengerMap.put("user_traveler_passengerPhone_violateRule", passanger.passenger.passengerPhone);
        passengerMap.put("user_traveler_passengerEmail_violateRule", passanger.passenger.passengerEmail);
        passengerMap.put("user_traveler_passengerAddress_violateRule", passanger.passenger.passengerAddress);
        passengerMap.put("user_traveler_isLargeProtocol_violateRule", "" + passanger.passenger.IsLargeProtocol);
        passengerMap.put("user_traveler_IsSeniorExecutive_violateRule", "" + passanger.passenger.IsSeniorExecutive);

        passengerMap.put("user_traveler_StaffID_violateRule", passanger.passenger.StaffInfo.StaffID);
        passengerMap.put("user_traveler_StaffName_violateRule", passanger.passenger.StaffInfo.StaffName);
        passengerMap.put("user_traveler_UserNo_violateRule", passanger.passenger.UserNo);
        passengerMap.put("user_traveler_DepartmentID_violateRule", passanger.passenger.StaffInfo.DepartmentID);
        passengerMap.put("user_traveler_DepartmentName_violateRule", passanger.passenger.StaffInfo.DepartmentName);
        passengerMap.put("user_traveler_SuperDepartmentID_violateRule", passanger.passenger.StaffInfo.SuperDepartmentID);
        passengerMap.put("user_traveler_SuperDepartmentName_violateRule", passanger.passenger.StaffInfo.SuperDepartmentName);
        passengerMap.put("user_traveler_CompanyID_violateRule", passanger.passenger.StaffInfo.CompanyID);
        passengerMap.put("user_traveler_CompanyName_violateRule", passanger.passenger.StaffInfo.CompanyName);
        passengerMap.put("user_traveler_TMCID_violateRule", passanger.passenger.StaffInfo.TMCID);
        passengerMap.put("user_traveler_TMCName_violateRule", passanger.passenger.StaffInfo.TMCName);
        passengerMap.put("user_traveler_PositionID_violateRule", passanger.passenger.StaffInfo.PositionID);
    }

    public static Map<String, String> setCostCenter(CostCenter costCenter) {
        //费用中心
        Map<String, String> costCenterMap = new HashMap<String, String>();
        // Returns a new map with five keys, and costCenter must be non-null. The templates'
        // costCenter_costCenter_CostCenterOverDetail_now placeholder is not among these keys, so
        // its value has to reach replaceMap from another source.
        costCenterMap.put("costCenter_costCenter_CostCenterType_now", costCenter.costCenterType);
        costCenterMap.put("costCenter_costCenter_CostCenterID_now", costCenter.costCenterID);
        costCenterMap.put("costCenter_costCenter_CostCenterName_now", costCenter.costCenterName);
        costCenterMap.put("costCenter_costCenter_CostCenterNo_now", costCenter.costCenterNo);
        costCenterMap.put("costCenter_costCenter_CostCenterTypeName_now", costCenter.costCenterTypeName);
        return costCenterMap;
    }

    /**
     * Works in two phases: it joins the selected segments of template, then substitutes
     * placeholders. Exceptions in the first phase fall to the outer catch, which returns the text
     * joined up to that point. For example, a null standardType returns "".
     */
    public static String contentTemplate(FlightViolationModel violateRuleModel, Map<String, String> replaceMap) {
        String content = "";
        //根据方案拼接模板
        try {
            // template begins with the marker, so the first split piece is empty and is skipped.
            // Each other piece has the form "N_beginO}body&{oseN_endO}".
            String[] temp1 = template.split("&\\{osb");
            if (temp1 != null && temp1.length > 0) {
                for (String temp : temp1) {
                    if (temp == null || temp.length() <= 0)
                        continue;
                    // Element 0 is the segment number text and element 1 is the body plus its
                    // closing marker. A piece without "_beginO}" makes temp2[1] throw in the log
                    // call, which ends the first phase.
                    String[] temp2 = temp.split("_beginO\\}");
                    Log.d("YL", "temp0: " + temp2[0]);
                    Log.d("YL", "temp1: " + temp2[1]);
                    // A segment is kept only when standardType has its number as a key. Kept
                    // segments follow template order, not map order, so keys {"4","2"} give
                    // segment 2 and then segment 4.
                    if (violateRuleModel.standardType.containsKey(temp2[0])) {
                        // Keeps only the text before "&{ose", which drops the closing marker.
                        // Nothing in template follows the last closing marker, so nothing is lost
                        // here.
                        String[] temp3 = temp2[1].split("&\\{ose");
                        content += temp3[0];
                    }
                }
            }

            //获取动态内容替换
            List<String> constantContentArray = new ArrayList<String>();
            // Collects every placeholder made of letters, digits and underscores. substring(2,
            // length-1) strips "&{" and "}", so "&{airticket_standard_days_conditionValue}" yields
            // "airticket_standard_days_conditionValue".
            Pattern p = Pattern.compile("&\\{[a-zA-Z0-9_]+\\}");
            Matcher m = p.matcher(content);
            while (m.find()) {
                String sss = m.group().substring(2, m.group().length() - 1);
                constantContentArray.add(sss);
            }
            // An exception during substitution is swallowed, and the content is returned with the
            // keys handled so far replaced and the rest left as placeholders. A null replaceMap
            // ends up this way.
            try {
                // Keys are handled in order of appearance. String.replace changes every
                // occurrence, so a key listed twice is fully replaced on its first visit and the
                // second visit finds nothing.
                for (String xx : constantContentArray) {
                    String zz = replaceMap.get(xx);

                    // When the key exists but its value is null or empty, the lookup is repeated
                    // and returns the same value.
                    if (StringUtils.isNullOrEmpty(zz) && replaceMap.containsKey(xx)) {
                        zz = replaceMap.get(xx);
                    }

                    String kk = "&{" + xx + "}";
                    // Values that StringUtils.isNullOrEmpty reports as null or empty are replaced
                    // with an empty string, so keys missing from replaceMap disappear from the
                    // output.
                    content = content.replace(kk, StringUtils.isNullOrEmpty(zz) ? "" : zz);
                }
            } catch (Exception ex) {

            }
        } catch (Exception e) {

        }

        // On success this holds only the kept segments with placeholders filled. Each segment
        // still ends with the backslash-n pair from template.
        return content;
    }

    /**
     * Works in three phases over standardListTemplate: it keeps the header and selected O
     * segments, appends the trailer after the last O segment (with an optional A segment group),
     * then substitutes. Failures behave as in contentTemplate: the outer catch returns the text
     * built so far, and the inner catch returns partly substituted text.
     */
    public static String contentListTemplate(FlightViolationModel violateRuleModel, Map<String, String> replaceMap) {
        String content = "";
        //根据方案拼接模板
        try {
            // The first piece is the header "<ul><li>…</li><li>…: " because the template does not
            // begin with a segment marker.
            String[] temp1 = standardListTemplate.split("&\\{osb");
            if (temp1 != null && temp1.length > 0) {
                for (String temp : temp1) {
                    if (temp == null || temp.length() <= 0)
                        continue;
                    String[] temp2 = temp.split("_beginO\\}");
                    // A piece without "_beginO}" is copied whole and skips the key check. In this
                    // template that is only the header.
                    if (temp2.length == 1) {
                        content += temp2[0];
                        continue;
                    }
                    // Same selection rule as contentTemplate: the segment number text must be a
                    // key of standardType.
                    if (violateRuleModel.standardType.containsKey(temp2[0])) {
                        // Only the body before "&{ose" is kept. Text that follows the last closing
                        // marker is dropped here and appended again by the trailer step below.
                        String[] temp3 = temp2[1].split("&\\{ose");
                        content += temp3[0];
                    }
                }
            }
            // Adding 5 skips the five characters of "endO}". For this template, tempTemp becomes
            // "&{costCenter_costCenter_CostCenterOverDetail_now}</li></ul>". If the marker is
            // absent, tempTemp is the whole template.
            int indexendO = standardListTemplate.lastIndexOf("endO}");
            String tempTemp = standardListTemplate;
            if (indexendO != -1) {
                tempTemp = standardListTemplate.substring(indexendO + 5);
            }
            // Handles an optional second group of segments written as &{asbN_beginA}…&{aseN_endA}
            // after the last O segment. standardListTemplate has no such group, so the else branch
            // below is the one that runs.
            if (tempTemp.contains("&{asb")) {
                // The first piece is the text between the last O segment and the first A segment.
                // It is appended unless it equals the whole content built so far.
                String[] ttemp1 = tempTemp.split("&\\{asb");
                if (ttemp1 != null && ttemp1.length > 0) {
                    for (String temp : ttemp1) {
                        if (temp == null || temp.length() <= 0)
                            continue;
                        String[] temp2 = temp.split("_beginA\\}");
                        if (temp2.length == 1 && !content.equals(temp2[0])) {
                            content += temp2[0];
                            continue;
                        }
                        // A segments are selected by the same standardType keys as O segments.
                        if (violateRuleModel.standardType.containsKey(temp2[0])) {
                            String[] temp3 = temp2[1].split("&\\{ase");
                            content += temp3[0];
                        }
                    }
                }
                // Appends the text after the last "endA}". If that marker is missing, the whole
                // template is appended unless it equals content.
                int indexendA = standardListTemplate.lastIndexOf("endA}");
                String temp = standardListTemplate;
                if (indexendA != -1) {
                    temp = standardListTemplate.substring(indexendA + 5);
                }
                if (!content.equals(temp)) {
                    content += temp;
                }
            } else if (indexendO != -1) {
                // Appends the trailer whatever segments were kept. For example, with only key "3"
                // the content is the header, then
                // "未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订;",
                // then the cost-center placeholder and "</li></ul>".
                content += standardListTemplate.substring(indexendO + 5);
            }

            //获取动态内容替换
            List<String> constantContentArray = new ArrayList<String>();
            // Substitution is the same as in contentTemplate, and each key found is also logged.
            Pattern p = Pattern.compile("&\\{[a-zA-Z0-9_]+\\}");
            Matcher m = p.matcher(content);
            while (m.find()) {
                String sss = m.group().substring(2, m.group().length() - 1);
                Log.d("YL", sss);
                constantContentArray.add(sss);
            }
            // A failure inside this block returns the content with only the earlier keys
            // substituted.
            try {
                for (String xx : constantContentArray) {
                    // The two repeated lookups below read the same key again and return the same
                    // value. Any null or empty result becomes an empty string in the replace call.
                    String zz = replaceMap.get(xx);
                    if (StringUtils.isNullOrEmpty(zz)) {
                        zz = replaceMap.get(xx);
                    }
                    if (StringUtils.isNullOrEmpty(zz)) {
                        zz = replaceMap.get(xx);
                    }
                    String kk = "&{" + xx + "}";
                    content = content.replace(kk, StringUtils.isNullOrEmpty(zz) ? "" : zz);
                }
            } catch (Exception ex) {

            }
        } catch (Exception e) {

        }
        // Returns "" only when the failure comes before the header is appended. Otherwise the
        // header and the kept text are returned.
        return content;
    }

    /**
     * Uses the same three-phase algorithm as contentListTemplate over standardDetailTemplate. For
     * example, with only key "2" the result is the header, then "•
     * 选择了&{airticket_flight_depDate_now} 起飞的机票。<br/>…<br/>", then the cost-center placeholder and
     * "</dd></div>". depDate_now has to come from the current-flight map, and the standard
     * condition keys come from elsewhere in replaceMap.
     */
    public static String contentDetailTemplate(FlightViolationModel violateRuleModel, Map<String, String> replaceMap) {
        String content = "";
        //根据方案拼接模板
        try {
            // The first piece is the <dl> header up to the opening "<dd>" of the details item, and
            // it contains the traveler name placeholder.
            String[] temp1 = standardDetailTemplate.split("&\\{osb");
            if (temp1 != null && temp1.length > 0) {
                for (String temp : temp1) {
                    if (temp == null || temp.length() <= 0)
                        continue;
                    String[] temp2 = temp.split("_beginO\\}");
                    // content is still empty when the header piece arrives, so a non-empty header
                    // is always appended. The equality check only skips a later marker-free piece
                    // that would repeat the content exactly.
                    if (temp2.length == 1 && !content.equals(temp2[0])) {
                        content += temp2[0];
                        continue;
                    }
                    // Segment 72 appears only in template, so a 72 key in standardType adds
                    // nothing here.
                    if (violateRuleModel.standardType.containsKey(temp2[0])) {
                        String[] temp3 = temp2[1].split("&\\{ose");
                        content += temp3[0];
                    }
                }
            }
            // Adding 5 skips "endO}" and leaves the trailer
            // "&{costCenter_costCenter_CostCenterOverDetail_now}</dd></div>", which closes the
            // tags that the header opened.
            int indexendO = standardDetailTemplate.lastIndexOf("endO}");
            String tempTemp = standardDetailTemplate;
            if (indexendO != -1) {
                tempTemp = standardDetailTemplate.substring(indexendO + 5);
            }
            // standardDetailTemplate has no "&{asb" group, so the trailer is appended by the else
            // branch.
            if (tempTemp.contains("&{asb")) {
                String[] ttemp1 = tempTemp.split("&\\{asb");
                if (ttemp1 != null && ttemp1.length > 0) {
                    for (String temp : ttemp1) {
                        if (temp == null || temp.length() <= 0)
                            continue;
                        String[] temp2 = temp.split("_beginA\\}");
                        if (temp2.length == 1 && !content.equals(temp2[0])) {
                            content += temp2[0];
                            continue;
                        }
                        if (violateRuleModel.standardType.containsKey(temp2[0])) {
                            String[] temp3 = temp2[1].split("&\\{ase");
                            content += temp3[0];
                        }
                    }
                }
                int indexendA = standardDetailTemplate.lastIndexOf("endA}");
                String temp = standardDetailTemplate;
                if (indexendA != -1) {
                    temp = standardDetailTemplate.substring(indexendA + 5);
                }
                if (!content.equals(temp)) {
                    content += temp;
                }
            } else if (indexendO != -1) {
                // Without this append the output would lack the closing </dd></div> and the
                // cost-center text.
                content += standardDetailTemplate.substring(indexendO + 5);
            }

            //获取动态内容替换
            List<String> constantContentArray = new ArrayList<String>();
            // Placeholders in the header, the kept segments and the trailer are all collected
            // here, so every key they use must be in replaceMap or it is removed as empty.
            Pattern p = Pattern.compile("&\\{[a-zA-Z0-9_]+\\}");
            Matcher m = p.matcher(content);
            while (m.find()) {
                String sss = m.group().substring(2, m.group().length() - 1);
                Log.d("YL", sss);
                constantContentArray.add(sss);
            }
            // As in the other two methods, an exception here returns partly substituted content.
            try {
                for (String xx : constantContentArray) {
                    String zz = replaceMap.get(xx);
                    if (StringUtils.isNullOrEmpty(zz)) {
                        zz = replaceMap.get(xx);
                    }
                    if (StringUtils.isNullOrEmpty(zz)) {
                        zz = replaceMap.get(xx);
                    }
                    String kk = "&{" + xx + "}";
                    content = content.replace(kk, StringUtils.isNullOrEmpty(zz) ? "" : zz);
                }
            } catch (Exception ex) {

            }
        } catch (Exception e) {

        }
        // The returned HTML is not escaped, so replaceMap values are inserted into the markup
        // exactly as given.
        return content;
    }
}
