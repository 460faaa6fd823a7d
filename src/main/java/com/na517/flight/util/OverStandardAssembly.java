/*
 * Builds text describing where a flight booking breaks travel-policy rules ("over standard"). The
 * set* methods copy flight, cabin, passenger and cost-center fields into string maps under
 * placeholder keys. The content* methods take one of three static templates and keep only the rule
 * segments whose numbers are keys of model.standardType. They then replace every remaining &{key}
 * placeholder with its map value. The map must hold every value before rendering, because any key
 * still missing at that point is rendered as an empty string. The three public static template
 * fields are shared, mutable state read by all three rendering methods.
 */
package com.na517.flight.util;

import android.util.Log;

import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CostCenter;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless static helpers; the only state is the three template strings below, which any caller
 * can reassign.
 */
public class OverStandardAssembly {

    /**
     * Plain-text rule list for contentTemplate. Each rule sits between &{osbN_beginO} and
     * &{oseN_endO}, and N (1, 2, 3, 4, 6, 17, 33, 72) is the key looked up in model.standardType.
     * Each "\\n" puts a backslash followed by n into the string, not a line break. No text lies
     * outside the segments.
     */
    public static String template = "&{osb1_beginO}• 未选择前后&{airticket_standard_floorPrice_conditionValue}小时内的最低价，&{airticket_standard_floorPrice_controlType}预订\\n&{ose1_endO}"
                                        + "&{osb2_beginO}• 未选择提前&{airticket_standard_days_conditionValue}天机票，&{airticket_standard_days_controlType}预订\\n&{ose2_endO}"
                                        + "&{osb3_beginO}• 未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订\\n&{ose3_endO}"
                                        + "&{osb4_beginO}• 未选择&{airticket_standard_price_conditionValue}元以下，&{airticket_standard_price_controlType}预订\\n&{ose4_endO}"
                                        + "&{osb6_beginO}• &{airticket_standard_application_conditionValue}申请单，&{airticket_standard_application_controlType}预订\\n&{ose6_endO}"
                                        + "&{osb17_beginO}• 行程单与出行地&{airticket_standard_destination_conditionValue}，&{airticket_standard_destination_controlType}预订\\n&{ose17_endO}"
                                        + "&{osb33_beginO}• 未选择&{airticket_standard_cabinDiscount_conditionValue}及以下，&{airticket_standard_cabinDiscount_controlType}预订\\n&{ose33_endO}"
                                        + "&{osb72_beginO}• 申请单预算超标，&{airticket_standard_applicationBudget_controlType}预订\\n&{ose72_endO}";

    /**
     * HTML detail template for contentDetailTemplate. The text before the first &{osb and the text
     * after the last endO} are kept whichever rules apply; segments 1, 2, 3, 4, 6, 17 and 33 are
     * conditional. It uses the traveler name, the _now flight and cabin values and a cost-center
     * detail key.
     */
    public static String standardDetailTemplate = "<dl class=\"dl-cont\">"
                    + "<div><dt>超标人</dt>" +
                    "<dd>&{user_traveler_passengerNameCh_violateRule}</dd>" +
                    "</div>" +
                    "<div><dt>超标详情</dt><dd>&{osb1_beginO}• 选择了&{airticket_flight_depDate_now} &{airticket_flight_depTime_now}起飞，价格为&{airticket_cabin_salePrice_now}的机票。标准机票是当天 &{airticket_flight_depTime_standard}起飞，价格为&{airticket_cabin_salePrice_standard}的机票<br/>根据标准：未选择前后&{airticket_standard_floorPrice_conditionValue}小时内的最低价，&{airticket_standard_floorPrice_controlType}预订。<br/>&{ose1_endO}&{osb2_beginO}• 选择了&{airticket_flight_depDate_now} 起飞的机票。<br/>根据标准：未选择提前&{airticket_standard_days_conditionValue}天机票，&{airticket_standard_days_controlType}预订。<br/>&{ose2_endO}&{osb3_beginO}• 选择了&{airticket_cabin_seatClassDescription_now}&{airticket_cabin_discount_now}的机票。<br/>根据标准：未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订。<br/>&{ose3_endO}&{osb4_beginO}• 选择了价格为&{airticket_cabin_salePrice_now}的机票。<br/>根据标准：未选择&{airticket_standard_price_conditionValue}元以下，&{airticket_standard_price_controlType}预订。<br/>&{ose4_endO}&{osb6_beginO}• 当前行程未提交申请单。<br/>根据标准：&{airticket_standard_application_conditionValue}申请单，&{airticket_standard_application_controlType}预订。<br/>&{ose6_endO}&{osb17_beginO}• 当前航班降落地址为&{airticket_flight_dstCityDescribe_now}&{airticket_flight_dstAirPortDescribe_now}，行程单没有该出行地。<br/>根据标准：行程单与出行地&{airticket_standard_destination_conditionValue}，&{airticket_standard_destination_controlType}预订。<br/>&{ose17_endO}&{osb33_beginO}•  选择了&{airticket_cabin_seatClassDescription_now}&{airticket_cabin_discount_now}的机票。<br/>根据标准：未选择&{airticket_standard_cabinDiscount_conditionValue}及以下，&{airticket_standard_cabinDiscount_controlType}预订。<br/>&{ose33_endO}&{costCenter_costCenter_CostCenterOverDetail_now}</dd></div>";

    /**
     * HTML list template for contentListTemplate, with the same layout as the detail one: a fixed
     * head with the traveler name, the conditional segments 1, 2, 3, 4, 6, 17 and 33, and a fixed
     * tail with the cost-center placeholder.
     */
    public static String standardListTemplate = "<ul><li>超标人 : &{user_traveler_passengerNameCh_violateRule}</li>" +
            "<li>超标详情 : &{osb1_beginO}未选择前后&{airticket_standard_floorPrice_conditionValue}小时内的最低价，&{airticket_standard_floorPrice_controlType}预订;&{ose1_endO}&{osb2_beginO}未选择提前&{airticket_standard_days_conditionValue}天机票，&{airticket_standard_days_controlType}预订;&{ose2_endO}&{osb3_beginO}未选择&{airticket_standard_cabinCode_conditionValue}及以下，&{airticket_standard_cabinCode_controlType}预订;&{ose3_endO}&{osb4_beginO}未选择&{airticket_standard_price_conditionValue}元以下，&{airticket_standard_price_controlType}预订;&{ose4_endO}&{osb6_beginO}&{airticket_standard_application_conditionValue}申请单，&{airticket_standard_application_controlType}预订;&{ose6_endO}&{osb17_beginO}行程单与出行地&{airticket_standard_destination_conditionValue}，&{airticket_standard_destination_controlType}预订;&{ose17_endO}&{osb33_beginO} 未选择&{airticket_standard_cabinDiscount_conditionValue}及以下，&{airticket_standard_cabinDiscount_controlType}预订;&{ose33_endO}&{costCenter_costCenter_CostCenterOverDetail_now}</li></ul>";

    /**
     * Writes the booked flight's values into map under airticket_flight_*_now and
     * airticket_cabin_*_now keys, which the templates then substitute. Existing entries with the
     * same keys are overwritten. Nothing is written when currentFlightInfo is null.
     */
    public static void setCurrentFlightInfoAndSeatInfo(Map<String, String> map, FlightInfo currentFlightInfo, CabinInfoVo currentCabintInfoVo) {
        if(currentFlightInfo != null) {
            map.put("airticket_flight_depDate_now", currentFlightInfo.getDepTime(0, 10));
            map.put("airticket_flight_depTime_now", currentFlightInfo.getDepTime(11));
            map.put("airticket_flight_arrDate_now", currentFlightInfo.getArrTime(0, 10));
            map.put("airticket_flight_arrTime_now", currentFlightInfo.getArrTime(10));

            map.put("airticket_flight_orgCity_now", currentFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode);
            map.put("airticket_flight_orgCityDescribe_now", currentFlightInfo.getDepAirportCityInfo().cityName);
            map.put("airticket_flight_dstCity_now", currentFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode);
            map.put("airticket_flight_dstCityDescribe_now", currentFlightInfo.getArrivalsAirportCityInfo().cityName);
            map.put("airticket_flight_orgAirPort_now", currentFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode);
            map.put("airticket_flight_orgAirPortDescribe_now", currentFlightInfo.getDepAirportCityInfo().airportName);
            map.put("airticket_flight_dstAirPort_now", currentFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode);
            map.put("airticket_flight_dstAirPortDescribe_now", currentFlightInfo.getArrivalsAirportCityInfo().airportName);
            map.put("airticket_flight_orgJetquay_now", currentFlightInfo.getDepAirportCityInfo().terminalBuilding);
            map.put("airticket_flight_dstJetquay_now", currentFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
            map.put("airticket_flight_airLine_now", currentFlightInfo.AirLine);
            map.put("airticket_flight_airLineDescribe_now", currentFlightInfo.AirLineDescribe);
            map.put("airticket_flight_flightNo_now", currentFlightInfo.FlightNo);
            map.put("airticket_flight_planeType_now", currentFlightInfo.getAirplaneInfo().PlaneType);
            map.put("airticket_flight_airplaneSize_now", "" + currentFlightInfo.getAirplaneInfo().AirplaneSize);
            map.put("airticket_flight_airplaneSizeDescribe_now", currentFlightInfo.AirLineDescribe);
            // Only the first stopover is described, but stopNum holds the full count. With no
            // stops the stop keys stay absent and render empty.
            if (currentFlightInfo.getStopInfoList().size() > 0)
            {
                StopOverInfo stopInfo = currentFlightInfo.getStopInfoList().get(0);
                map.put("airticket_flight_stopNum_now", "" + currentFlightInfo.getStopInfoList().size());
                map.put("airticket_flight_stopCity_now", stopInfo.getStopAirportCityInfo().cityThreeCharacterCode);
                map.put("airticket_flight_stopCityDescribe_now", stopInfo.getStopAirportCityInfo().cityName);
                map.put("airticket_flight_stopAirport_now", stopInfo.getStopAirportCityInfo().airportThreeCharacterCode);
                map.put("airticket_flight_stopAirportDescribe_now", stopInfo.getStopAirportCityInfo().airportName);
                map.put("airticket_flight_midArrTime_now", stopInfo.MidArrTime);
                map.put("airticket_flight_midTakeOffTime_now", stopInfo.MidTakeOffTime);
            }

            // Fees and prices are prefixed with "¥" by plain string concatenation, so a value of
            // 50 becomes "¥50".
            map.put("airticket_flight_buildFee_now", "¥" + currentFlightInfo.BuildFee);
            map.put("airticket_flight_fuelFee_now", "¥" + currentFlightInfo.FuelFee);
            map.put("airticket_flight_isShare_now",currentFlightInfo.IsShare ? "共享" : "不共享");
            map.put("airticket_flight_actualFlightNo_now", currentFlightInfo.ActualFlightNo);
            map.put("airticket_flight_segmentIndex_now", "" + currentFlightInfo.FlightNo);

            // The cabin is dereferenced without its own null check, so callers must pass a
            // non-null cabin whenever the flight is non-null.
            map.put("airticket_cabin_seatCode_now", currentCabintInfoVo.SeatCode);
            map.put("airticket_cabin_seatClass_now", "" + currentCabintInfoVo.SeatClass);
            map.put("airticket_cabin_seatClassDescription_now", currentCabintInfoVo.ClassName);
            // The discount is divided by 10 as a float and then given the 折 suffix. For example, a
            // Discount of 75 becomes "7.5折" and a Discount of 100 becomes "10.0折".
            map.put("airticket_cabin_discount_now", currentCabintInfoVo.Discount/10f + "折");
            map.put("airticket_cabin_seatNum_now", "" + currentCabintInfoVo.SeatNum);
            map.put("airticket_cabin_aduTicketPrice_now", "¥" + currentCabintInfoVo.getPolicyInfo().SalePrice);
            map.put("airticket_cabin_aduFee_now", "¥" + currentFlightInfo.BuildFee);
            map.put("airticket_cabin_aduTax_now", "¥" + currentFlightInfo.FuelFee);
            map.put("airticket_cabin_FFullPrice_now", "¥" + currentCabintInfoVo.fFullPrice);
            map.put("airticket_cabin_CFullPrice_now", "¥" + currentCabintInfoVo.cFullPrice);
            map.put("airticket_cabin_YFullPrice_now", "¥" +currentCabintInfoVo.yFullPrice);

            // Product-type codes 0 through 8 each map to one label. Any other code leaves
            // airticket_cabin_productType_now unset, or keeps an earlier value if the map already
            // had one.
            switch (currentCabintInfoVo.PolicyInfo.ProductType)
            {
                case 0:
                    map.put("airticket_cabin_productType_now", "旗舰店");
                    break;
                case 1:
                    map.put("airticket_cabin_productType_now", "标准");
                    break;
                case 2:
                    map.put("airticket_cabin_productType_now", "极速");
                    break;
                case 3:
                    map.put("airticket_cabin_productType_now", "紧急通道");
                    break;
                case 4:
                    map.put("airticket_cabin_productType_now", "直减");
                    break;
                case 5:
                    map.put("airticket_cabin_productType_now", "不允许换编码");
                    break;
                case 6:
                    map.put("airticket_cabin_productType_now", "多运价");
                    break;
                case 7:
                    map.put("airticket_cabin_productType_now", "全价");
                    break;
                case 8:
                    map.put("airticket_cabin_productType_now", "头等");
                    break;
            }

            // This is the same SalePrice that is read through getPolicyInfo() above. It feeds the
            // airticket_cabin_salePrice_now placeholder used by the detail template's price rules.
            map.put("airticket_cabin_salePrice_now", "¥" + currentCabintInfoVo.PolicyInfo.SalePrice);
        }
    }

    public static Map<String, String> setStandardFlightInfoAndSeatInfo(FlightInfo standardFlightInfo, FlightCommonPassenger passanger) {
        Map<String, String> standardMap = new HashMap<String, String>();

        if(standardFlightInfo != null) {

            CabinInfoVo standardCanbinInfoVo = standardFlightInfo.getCabinsInfoList().get(0);
        }

        return standardMap;
    }

    /**
     * Copies the traveler's personal and staff fields into user_traveler_*_violateRule keys. The
     * detail and list templates read the Chinese-name key from these. Numeric and boolean fields
     * are turned into text with "" + value. The passenger wrapper, its passenger field and
     * StaffInfo must all be non-null.
     */
    public static void setPassenger(Map<String, String> map, FlightCommonPassenger passanger) {
        map.put("user_traveler_passengerNameCh_violateRule", passanger.passenger.PassengerNameCh);
        map.put("user_traveler_passengerNameEn_violateRule", passanger.passenger.PassengerNameEn);
        map.put("user_traveler_passengerFullSpell_violateRule", passanger.passenger.PassengerFullSpell);
        map.put("user_traveler_passengerSimpleSpell_violateRule", passanger.passenger.PassengerSimpleSpell);
        map.put("user_traveler_passengerTypeID_violateRule", "" + passanger.passenger.PassengerTypeID);
        map.put("user_traveler_passengerTypeName_violateRule", passanger.passenger.PassengerTypeName);
        map.put("user_traveler_passengerCertTypeID_violateRule", "" + passanger.passenger.passengerCertTypeID);
        map.put("user_traveler_passengerCertTypeName_violateRule", passanger.passenger.passengerCertTypeName);
        map.put("user_traveler_passengerCertNum_violateRule", passanger.passenger.passengerCertNum);
        map.put("user_traveler_passengerGender_violateRule" ,"" + passanger.passenger.passengerGender);
        map.put("user_traveler_passengerBirth_violateRule", passanger.passenger.passengerBirth);
        map.put("user_traveler_passengerPhone_violateRule", passanger.passenger.passengerPhone);
        map.put("user_traveler_passengerEmail_violateRule", passanger.passenger.passengerEmail);
        map.put("user_traveler_passengerAddress_violateRule", passanger.passenger.passengerAddress);
        map.put("user_traveler_isLargeProtocol_violateRule", "" + passanger.passenger.IsLargeProtocol);
        map.put("user_traveler_IsSeniorExecutive_violateRule", "" + passanger.passenger.IsSeniorExecutive);

        // Staff, department, company, TMC and position keys all come from StaffInfo, except
        // UserNo, which comes from the passenger.
        map.put("user_traveler_StaffID_violateRule", passanger.passenger.StaffInfo.StaffID);
        map.put("user_traveler_StaffName_violateRule", passanger.passenger.StaffInfo.StaffName);


        map.put("user_traveler_UserNo_violateRule", passanger.passenger.UserNo);
        map.put("user_traveler_DepartmentID_violateRule", passanger.passenger.StaffInfo.DepartmentID);
        map.put("user_traveler_DepartmentName_violateRule", passanger.passenger.StaffInfo.DepartmentName);

        map.put("user_traveler_SuperDepartmentID_violateRule", passanger.passenger.StaffInfo.SuperDepartmentID);
        map.put("user_traveler_SuperDepartmentName_violateRule", passanger.passenger.StaffInfo.SuperDepartmentName);


        map.put("user_traveler_CompanyID_violateRule", passanger.passenger.StaffInfo.CompanyID);
        map.put("user_traveler_CompanyName_violateRule", passanger.passenger.StaffInfo.CompanyName);

        map.put("user_traveler_TMCID_violateRule", passanger.passenger.StaffInfo.TMCID);
        map.put("user_traveler_TMCName_violateRule", passanger.passenger.StaffInfo.TMCName);
        map.put("user_traveler_PositionID_violateRule", passanger.passenger.StaffInfo.PositionID);
    }

    /**
     * Returns a new map of costCenter_costCenter_*_now keys for the caller to merge into the
     * render map. It needs a non-null costCenter. It does not fill
     * costCenter_costCenter_CostCenterOverDetail_now, which the list and detail templates
     * reference.
     */
    public static Map<String, String> setCostCenter(CostCenter costCenter){
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("costCenter_costCenter_CostCenterType_now", costCenter.costCenterType);
        maps.put("costCenter_costCenter_CostCenterID_now", costCenter.costCenterID);
        maps.put("costCenter_costCenter_CostCenterName_now", costCenter.costCenterName);
        maps.put("costCenter_costCenter_CostCenterNo_now", costCenter.costCenterNo);
        maps.put("costCenter_costCenter_CostCenterTypeName_now", costCenter.costCenterTypeName);

        return maps;
    }

    /**
     * Renders the plain-text template. It gathers the body of each segment whose number is a key
     * of model.standardType, in template order rather than map order, then fills the placeholders
     * from map. Any exception is swallowed, and the text built up to that point is returned.
     */
    public static String contentTemplate(FlightViolationModel model ,Map<String ,String > map){
        String content = "";
        try {
            // Splitting on "&{osb" leaves one piece per segment. For example, "3_beginO}•
            // 未选择…预订\\n&{ose3_endO}" gives the number "3", then the body, then the end marker.
            String[] temps = template.split("&\\{osb");
            if(temps != null && temps.length > 0)
            {
                for (String key : temps) {
                    // The template starts with a segment marker, so the first split piece is empty
                    // and is skipped here.
                    if(key == null || key.length() <= 0)
                        continue;
                    // temps2[0] is the rule number and temps2[1] is the body plus its end marker.
                    // A piece without "_beginO}" would make temps2[1] throw, which ends rendering
                    // through the outer catch.
                    String[] temps2 = key.split("_beginO\\}");

                    // Debug logging of every piece under the tag "YL", whether or not its rule is
                    // selected.
                    Log.d("YL", "temp0: " + temps2[0]);
                    Log.d("YL", "temp1: " + temps2[1]);

                    // Worked case: when standardType holds only "2" and "33", the result holds the
                    // days rule followed by the cabin-discount rule. A null model or standardType
                    // throws and returns an empty string.
                    if(model.standardType.containsKey(temps2[0]))
                    {
                        // Keeps only the text before "&{ose", dropping the "N_endO}" remainder.
                        String[] temps3 = temps2[1].split("&\\{ose");
                        content += temps3[0];
                    }
                }
            }
            // The regex finds only data placeholders, because the segment markers were already
            // removed by the splits.
            List<String> tempkey = new ArrayList<String>();
            Pattern p = Pattern.compile("&\\{[a-zA-Z0-9_]+\\}");
            Matcher m = p.matcher(content);
            while (m.find())
            {
                // Strips the leading "&{" and the trailing "}", so
                // "&{airticket_standard_days_conditionValue}" yields
                // airticket_standard_days_conditionValue.
                String temp = m.group().substring(2,m.group().length() - 1);
                tempkey.add(temp);
            }
            // A failure during substitution keeps the placeholders already replaced and leaves the
            // rest as they are.
            try {
                for(String key : tempkey)
                {
                    String value =  map.get(key);
                    if(StringUtils.isNullOrEmpty(value) && map.containsKey(key))
                        value = map.get(key);
                    // A key that is missing, or mapped to null or "", is replaced by nothing.
                    // String.replace covers every occurrence, so a repeated key does no further
                    // work on later passes.
                    content = content.replace("&{" + key + "}", StringUtils.isNullOrEmpty(value) ? "" : value );
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Renders standardListTemplate in the same way as contentTemplate. It also keeps the fixed
     * head and tail text outside the segments, and it supports an optional second group of
     * segments marked asb/_beginA}/ase/endA}.
     */
    public static String contentListTemplate(FlightViolationModel model ,Map<String ,String > map){
        String content = "";
        try {
            // The head "<ul><li>超标人 : …<li>超标详情 : " comes out as the first piece, because the
            // template does not start with a marker.
            String[] temps = standardListTemplate.split("&\\{osb");
            if(temps != null && temps.length > 0)
            {
                for (String key : temps) {
                    if(key == null || key.length() <= 0)
                        continue;
                    String[] temps2 = key.split("_beginO\\}");
                    // A piece without "_beginO}" is fixed text, such as that head, and is always
                    // kept.
                    if(temps2.length == 1)
                        content += temps2[0];
                    else if(model.standardType.containsKey(temps2[0]))
                    {
                        // The last segment's remainder after "&{ose" also carries the tail text,
                        // which is dropped here and added back from indexendO below.
                        String[] temps3 = temps2[1].split("&\\{ose");
                        content += temps3[0];
                    }
                }
            }



            // "endO}" is 5 characters long, so the tail is everything after the last end marker.
            // In the current template that is the cost-center placeholder followed by
            // "</li></ul>".
            int indexendO = standardListTemplate.lastIndexOf("endO}");
            String tempTemp = standardListTemplate;
            if(indexendO != -1)
                tempTemp = standardListTemplate.substring(indexendO + 5);

            // The tail is parsed for "&{asb" segments only if it contains one; the current
            // template has none, so the else branch appends the tail unchanged.
            if(tempTemp.contains("&{asb"))
            {
                String[] temps4 = tempTemp.split("&\\{asb");
                if(temps4 != null && temps4.length > 0)
                {
                    for (String key : temps4) {
                        if(key == null || key.length() <= 0)
                            continue;
                        String[] temps2 = key.split("_beginA\\}");
                        // Fixed text between asb segments is kept unless it equals everything
                        // built so far, which guards against adding the same text twice in a row.
                        if(temps2.length == 1 && (!content.equals(temps2[0])))
                            content += temps2[0];
                        else if(model.standardType.containsKey(temps2[0]))
                        {
                            String[] temps3 = temps2[1].split("&\\{ase");
                            content += temps3[0];
                        }
                    }
                }

                // The text after the last "endA}" is appended unless it equals the content. When
                // no endA} exists, the whole template is taken as that text.
                int indexendA = standardListTemplate.lastIndexOf("endA}");
                String temp = standardListTemplate;
                if(indexendA != -1)
                    temp = standardListTemplate.substring(indexendA + 5);

                if(!content.equals(temp))
                    content += temp;
            }
            else if(indexendO != - 1)
                content += standardListTemplate.substring(indexendO + 5);

            // The placeholder scan and substitution behave as in contentTemplate, with every key
            // logged under "YL".
            List<String> tempkey = new ArrayList<String>();
            Pattern p = Pattern.compile("&\\{[a-zA-Z0-9_]+\\}");
            Matcher m = p.matcher(content);
            while (m.find())
            {
                String temp = m.group().substring(2,m.group().length() - 1);
                Log.d("YL", temp);
                tempkey.add(temp);
            }
            try {
                for(String key : tempkey)
                {
                    String value =  map.get(key);
                    if(StringUtils.isNullOrEmpty(value))
                        value = map.get(key);
                    if(StringUtils.isNullOrEmpty(value))
                        value = map.get(key);
                    // Empty or missing values render as nothing, so a list item whose values are
                    // all missing still keeps its fixed wording.
                    content = content.replace("&{" + key + "}", StringUtils.isNullOrEmpty(value) ? "" : value );
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // Returns an empty string if an exception occurs before any text is built.
        return content;
    }

    /**
     * Renders standardDetailTemplate with the same steps as contentListTemplate. It keeps the
     * <dl>/<dt> head, the selected segment bodies and the tail holding the cost-center
     * placeholder, then fills the placeholders from map.
     */
    public static String contentDetailTemplate(FlightViolationModel model ,Map<String ,String > map){
        String content = "";
        try {
            String[] temps = standardDetailTemplate.split("&\\{osb");
            if(temps != null && temps.length > 0)
            {
                for (String key : temps) {
                    if(key == null || key.length() <= 0)
                        continue;
                    String[] temps2 = key.split("_beginO\\}");
                    // The head piece is kept only while it differs from the content so far.
                    // Content starts empty, so the first non-empty head is always kept.
                    if(temps2.length == 1 && (!content.equals(temps2[0])))
                        content += temps2[0];
                    else if(model.standardType.containsKey(temps2[0]))
                    {
                        String[] temps3 = temps2[1].split("&\\{ose");
                        content += temps3[0];
                    }
                }
            }

            // The text after the last "endO}" is
            // "&{costCenter_costCenter_CostCenterOverDetail_now}</dd></div>", which closes the
            // HTML opened in the head.
            int indexendO = standardDetailTemplate.lastIndexOf("endO}");
            String tempTemp = standardDetailTemplate;
            if(indexendO != -1)
                tempTemp = standardDetailTemplate.substring(indexendO + 5);

            if(tempTemp.contains("&{asb"))
            {
                String[] temps4 = tempTemp.split("&\\{asb");
                if(temps4 != null && temps4.length > 0)
                {
                    for (String key : temps4) {
                        if(key == null || key.length() <= 0)
                            continue;
                        String[] temps2 = key.split("_beginA\\}");
                        if(temps2.length == 1 && (!content.equals(temps2[0])))
                            content += temps2[0];
                        else if(model.standardType.containsKey(temps2[0]))
                        {
                            String[] temps3 = temps2[1].split("&\\{ase");
                            content += temps3[0];
                        }
                    }
                }
                int indexendA = standardDetailTemplate.lastIndexOf("endA}");
                String temp = standardDetailTemplate;
                if(indexendA != -1)
                    temp = standardDetailTemplate.substring(indexendA + 5);

                if(!content.equals(temp))
                    content += temp;
            }
            else if(indexendO != -1) {
                // Without asb segments the tail is appended here, so the HTML stays balanced even
                // when no rule is selected.
                content += standardDetailTemplate.substring(indexendO + 5);
            }

            List<String> tempkey = new ArrayList<String>();
            Pattern p = Pattern.compile("&\\{[a-zA-Z0-9_]+\\}");
            Matcher m = p.matcher(content);
            while (m.find())
            {
                String temp = m.group().substring(2,m.group().length() - 1);
                Log.d("YL", temp);
                tempkey.add(temp);
            }
            try {
                for(String key : tempkey)
                {
                    String value =  map.get(key);
                    if(StringUtils.isNullOrEmpty(value))
                        value = map.get(key);
                    if(StringUtils.isNullOrEmpty(value))
                        value = map.get(key);
                    // Missing or empty values become "", so a selected rule whose map values are
                    // absent shows only its fixed Chinese wording.
                    content = content.replace("&{" + key + "}", StringUtils.isNullOrEmpty(value) ? "" : value );
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return content;
    }


}
