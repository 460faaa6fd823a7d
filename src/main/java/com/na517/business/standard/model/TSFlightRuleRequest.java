package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * Flight rule request with one FlightTripReq for each leg in TripReqLists. applyInfoList may cover
 * several trips.
 */
public class TSFlightRuleRequest extends BaseStandardModel  {


    /**
     * 行程列表
     */
    public ArrayList<FlightTripReq> TripReqLists;

    /**
     * 申请单列表
     * <p>
     * 有可能存在多个行程
     */
    public ArrayList<TSApplyInfo> applyInfoList;

    /**
     * <p>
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
     * 差旅场景
     * 1-公务，2-因公出国，3-因私出国；
     */
    public Integer TravelScene;
}
