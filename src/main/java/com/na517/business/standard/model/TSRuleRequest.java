package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * General rule request. TravelScene here is the trip type (1 one-way, 2 return, 3 multi-leg) and
 * defaults to 1.
 */
public class TSRuleRequest extends BaseStandardModel{

    /**
     * 行程类型
     * <p>
     * 1-单程
     * 2-往返
     * 3-联程
     */
    public int TravelScene = 1;

    /**
     * 标准类型
     * 1-机票航班，
     * 2-机票国际/港澳台，
     * 3-机票国内，
     * 4-酒店，
     * 5-火车，
     * 6-公务车辆，
     * 7-适用所有
     * 8-费用
     */
    public int StandardType;

    /**
     * 公司编号
     */
    public String CompanyID;

    /**
     * TMC公司编号
     */
    public String TMCNo;

    /**
     * Travellers whose standards are checked.
     */
    public ArrayList<TSStaffModel> EmployInfos;

    /**
     * 申请单列表
     * <p>
     * 有可能存在多个行程
     */
    public ArrayList<TSApplyInfo> applyInfoList;

    /**
     * 出行日期，多个以";"分割。
     * <p>
     * handler_date
     */
    public String TakeOffTime;



    /**
     * 出发日期
     * AirlineInfo.Right[index].FlightDate
     */

    public String deptDate;

    /**
     * Departure station of the current train segment.
     */
    public String deptStation;

    /**
     * 到达站点
     * AirlineInfo.Right[index].FlightDate
     */

    public String arriveStation;

    /**
     * First and last stations of the whole train route, as distinct from the traveller's own
     * stops.
     */
    public String beignStation;

    public String endStation;

    /**
     * 出发时间
     */
    public String deptTime;

    /**
     * Departure and arrival cities, which feed the city template tokens.
     */
    public String startCity;

    public String arriveCity;

    /**
     * 到达时间
     */
    public String arriveTime;

    /**
     * 到达日期
     */
    public String arriveDate;


    /**
     * 最低票价
     */
    public double miniPrice;

    /**
     * 车辆类型(1普通车，2动车   ，3高铁)
     */
    @JSONField(serialize = false)
    public String trainType;

    /**
     * Seat type code. Like trainType, it is left out of serialized JSON.
     */
    @JSONField(serialize = false)
    public int seatType;

    /**
     * 出发站点集合
     */
    public ArrayList<String> startStationLists = new ArrayList<>();

    /**
     * 到达站点集合
     */
    public ArrayList<String> arriveStationLists = new ArrayList<>();
    /**
     * 车次
     */
    public String trainNum;

    /**
     * 火车最低价格
     */
    public double trainPrice;

    /*扩展属性*/

    /**
     * canNotCustomizedTime2 待渲染的话术使用{2},暂时没有用
     */
    public String seatTypeStr;

    //====仅用于日志显示===
    @JSONField(serialize = false)
    public String DeptId;

}
