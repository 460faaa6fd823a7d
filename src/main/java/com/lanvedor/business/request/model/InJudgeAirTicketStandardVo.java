/*
 * Request for judging an air ticket against travel standards. It carries the company and TMC
 * identity, the order number, the order's outbound flight with its lower-priced alternatives, and
 * the return flight with its own lower-priced list. The outbound flight and every low-price list
 * use REndorseStandardReq, but the return flight is a FlightInfo, so the two legs deserialize into
 * different classes. A travel scene code, the travelling staff list and an incoming cost center
 * complete the input.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.model.CostCenter;
import com.na517.business.standard.model.TSREndorseStaffModel;

import java.io.Serializable;
import java.util.List;

public class InJudgeAirTicketStandardVo implements Serializable {
    /**
     * 公司编号
     */
    @JSONField(name = "CompanyID")
    public String companyID;
    /**
     * TMC编号
     */
    @JSONField(name = "TmcID")
    public String tmcID;
    /**
     * TMC名称
     */
    @JSONField(name = "TmcName")
    public String tmcName;


    /**
     * 订单号
     */
    @JSONField(name = "OrderId")
    public String orderId;

    /**
     * 订单航班信息
     */
    @JSONField(name = "FlightInfo")
    public REndorseStandardReq flightInfo;

    /**
     * 低价航班信息
     */
    @JSONField(name = "LowPriceFlightInfos")
    public List<REndorseStandardReq> lowPriceFlightInfos;


    /**
     * 订单回程航班信息
     */
    @JSONField(name = "ReturnFlightInfo")
    public FlightInfo returnFlightInfo;

    /**
     * 低价回程航班信息
     */
    @JSONField(name = "ReturnLowPriceFlightInfos")
    public List<REndorseStandardReq> returnLowPriceFlightInfos;


    /**
     * 差旅类型
     * 1国内 2国际（港澳台也为国际）
     */
    @JSONField(name = "TravelScene")
    public Integer travelScene;

    /**
     * 员工信息
     */
    @JSONField(name = "StaffInfoVoList")
    public List<TSREndorseStaffModel> staffInfoVoList;

    /**
     * 调入差旅成本中心信息
     */
    @JSONField(name = "InCostCenterInfoVo")
    public CostCenter inCostCenterInfoVo;
}
