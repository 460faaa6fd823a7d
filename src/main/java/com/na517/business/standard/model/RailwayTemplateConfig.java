/*
 * Holds string constants used as placeholder tokens in train over-standard text, each written in
 * the form &{...}. Trip and cost center tokens end in _now, the passenger token ends in
 * _violateRule, and the standard tokens end in a control type, condition value or condition name.
 * The class has no state or methods, so callers read the static fields directly.
 */
package com.na517.business.standard.model;

/**
 * 火车相关配置
 **/
public class RailwayTemplateConfig {
    /**
     * <==== 超标文案定制 ====>
     */
    public static final String ARRIVE_DATE = "&{train_trainInfo_arrDate_now}";

    /**
     * Arrival time token; it pairs with ARRIVE_DATE just above.
     */
    public static final String ARRIVE_TIME = "&{train_trainInfo_arrTime_now}";

    /**
     * Its key names the stop station, which is separate from the end station in END_STATION.
     */
    public static final String ARRIVE_STATION = "&{train_trainInfo_stopStation_now}";

    public static final String ARRIVE_CITY = "&{train_trainInfo_arrCity_now}";

    /**
     * The train's begin and end stations are separate from the start station held in DEPT_STATION.
     */
    public static final String BIGIN_STATION =  "&{train_trainInfo_beginStation_now}";

    public static final String END_STATION =  "&{train_trainInfo_endStation_now}";

    public static final String DEPT_STATION =  "&{train_trainInfo_startStation_now}";

    /**
     * Departure date and time are separate tokens, like the arrival pair.
     */
    public static final String DEPT_DATE = "&{train_trainInfo_depDate_now}";

    public static final String DEPT_TIME = "&{train_trainInfo_depTime_now}";

    public static final String TRAIN_NUM = "&{train_trainInfo_trainNumber_now}";

    /**
     * Seat price token, which is kept apart from MINI_PRICE, whose key names the minimum ticket
     * fee.
     */
    public static final String TRAIN_NUM_PRICE = "&{train_trainInfo_seatPrice_now}";

    public static final String MINI_PRICE = "&{train_trainInfo_ticketMinimumFee_now}";

    public static final String DEPT_CITY = "&{train_trainInfo_depCity_now}";
    /**
     * Unlike the trip tokens above, this key belongs to the user_traveler group and ends in
     * _violateRule.
     */
    public static final String PASSENGER_NAME = "&{user_traveler_passengerNameCh_violateRule}";

    public static final String SEAT_TYPE = "&{train_trainInfo_seatType_now}";

    public static final String TRAIN_TYPE = "&{train_trainInfo_trainType_now}";

    /**
     * All cost center tokens share the costCenter_costCenter_ prefix and the _now suffix, and
     * differ only in the field name.
     */
    public static final String COST_CENTER_NO = "&{costCenter_costCenter_CostCenterNo_now}";
    public static final String COST_CENTER_ID = "&{costCenter_costCenter_CostCenterID_now}";
    public static final String COST_CENTER_TYPE = "&{costCenter_costCenter_CostCenterType_now}"; //	费用中心类型 (字段名是：CostCenterType） 1:部门,2:项目,3:客户

    public static final String COST_CENTER_TYPE_NAME = "&{costCenter_costCenter_CostCenterTypeName_now}";  //	费用中心类型名称 (字段名是：CostCenterTypeName)
    public static final String COST_CENTER_NAME = "&{costCenter_costCenter_CostCenterName_now}";  //费用中心名称 (字段名是：CostCenterName)

    public static final String COST_CENTER_KEY_ID  = "&{costCenter_costCenter_keyID_now}";    //	费用中心 (字段名是：KeyID)

    public static final String COST_CENTER_OVER_DETAIL = "&{costCenter_costCenter_CostCenterOverDetail_now}";//费用中心系列信息 (字段名是：CostCenterOverDetail)

    // 通用预算
    public static final String APPLY_TRIP_CONTROL_TYPE = "&{train_standard_trip_controlType}";
    /**
     * Trip condition value token, paired with APPLY_TRIP_CONTROL_TYPE above.
     */
    public static final String APPLY_TRIP_CONDITION_VALUE = "&{train_standard_trip_conditionValue}";
    /**
     * Application form control type and condition value, mirroring the trip pair.
     */
    public static final String APPLY_FORM_CONTROL_TYPE = "&{train_standard_application_controlType}";
    public static final String APPLY_FORM_CONFIDTION_VALUE = "&{train_standard_application_conditionValue}";
    // 动车
    public static final String BULLET_TRAIN_CONTROL_TYPE = "&{train_standard_bulletTrainSeat_controlType}";
    /**
     * Each seat group below has one control type token and one condition name token with matching
     * key stems.
     */
    public static final String BULLET_TRAIN_CONDITION_NAME = "&{train_standard_bulletTrainSeat_conditionName}";

    /**
     * Key stem bulletNewSeatType.
     */
    public static final String BULLET_NEW_TRAIN_CONTROL_TYPE = "&{train_standard_bulletNewSeatType_controlType}";
    public static final String BULLET_NEW_TRAIN_CONDITION_NAME = "&{train_standard_bulletNewSeatType_conditionName}";

    /**
     * Key stem hightSpeedTrainSeat, spelled as declared.
     */
    public static final String HIGH_SPEED_CONTROL_TYPE = "&{train_standard_hightSpeedTrainSeat_controlType}";
    public static final String HIGH_SPEED_CONDITION_NAME = "&{train_standard_hightSpeedTrainSeat_conditionName}";

    /**
     * Key stem otherNewSeatType.
     */
    public static final String OTHER_TRAIN_CONTROL_TYPE =  "&{train_standard_otherNewSeatType_controlType}";
    public static final String OTHER_TRAIN_CONDITION_NAME = "&{train_standard_otherNewSeatType_conditionName}";
    // 高铁
    public static final String HIGN_SPEED_TRAIN_CONTROL_TYPE =  "&{train_standard_trainSeatType_controlType}";

    /**
     * Paired with HIGN_SPEED_TRAIN_CONTROL_TYPE, with key stem trainSeatType.
     */
    public static final String HIGN_SPEED_TRAIN_CONDITION_NAME = "&{train_standard_trainSeatType_conditionName}";

    // 普通
    public static final String  NORMAL_TRAIN_CONTROL_TYPE = "&{train_standard_otherTrainSeat_controlType}";
    /**
     * Paired with NORMAL_TRAIN_CONTROL_TYPE, with key stem otherTrainSeat.
     */
    public static final String NORMAL_TRAIN_CONDITION_NAME =  "&{train_standard_otherTrainSeat_conditionName}";
}
