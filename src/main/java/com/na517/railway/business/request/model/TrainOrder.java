/*
 * The train order sent at booking. It holds the trip (train code, stations, times, duration, seat
 * and trip type), the booker's staff, company, department and TMC, amounts for insurance, service
 * charge and tickets, and the passengers. Each passenger is a TrainPassenger with its own
 * TrainInsurance list, while account, contact and platform details sit in TrainOrderExtend.
 * TrainOrderRequestParameter wraps this order together with cost-center data.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TrainOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 订单全局唯一标识 （供应商返回）
     * <p>类型：字符串</p>
     * <p>长度：32</p>
     */
    @JSONField(name = "orderID")
    public String orderID;

    /**
     * 保险总金额
     * <p>类型：Decimal</p>
     * <p>长度：10,2</p>
     */
    @JSONField(name = "insureSumAmount")
    public BigDecimal insureSumAmount;
    /*@param[18]坐席信息*/
    @JSONField(name = "a1")
    public String seatInformation;

    /*@param[2]车次*/
    @JSONField(name = "trainCode")
    public String trainCode;

    /*@param[3]出发车站*/
    @JSONField(name = "fromStation")
    public String fromStation;

    /*@param[4]到达车站*/
    @JSONField(name = "arriveStation")
    public String arriveStation;

    /*@param[5]出发时间*/
    @JSONField(name = "fromTime")
    public String fromTime;

    /*@param[6]到达时间*/
    @JSONField(name = "arriveTime")
    public String arriveTime;

    /*@param[7]历时*/
    @JSONField(name = "travelTime")
    public String travelTime;

    /*@param[25]预定员工编号*/
    @JSONField(name = "bookingStaffNo")
    public String bookingStaffNo;

    /*@param[26]预定员工名称*/
    @JSONField(name = "bookingUserName")
    public String bookingUserName;

    @JSONField(name = "bookingUserNo")
    public String bookingUserNo;
    /*@param[27]预定公司编号*/
    @JSONField(name = "bookingUserCorpNo")
    public String bookingUserCorpNo;

    /**
     * operatorName and operatorId have no JSONField, so fastjson keys them by their field names.
     */
    public String operatorName;

    public String operatorId;

    /*@param[28]预定公司名称*/
    @JSONField(name = "bookingUserCorpName")
    public String bookingUserCorpName;

    /*@param[29]预定部门编号*/
    @JSONField(name = "bookingUserDeptNo")
    public String bookingUserDeptNo;

    /*@param[30]预定部门名称*/
    @JSONField(name = "bookingUserDeptName")
    public String bookingUserDeptName;

    /*@param[33]预定客户编号*/
    @JSONField(name = "bookingUserTMCNo")
    public String bookingUserTMCNo;

    /*@param[34]预定客户名称*/
    @JSONField(name = "bookingUserTMCName")
    public String bookingUserTMCName;

    /**
     * Starts at 1, so an order built without setting the source still reports source 1.
     */
    @JSONField(name = "bookingSource")
    public int bookingSource = 1;//订票来源

    /**
     * Java serialization of the order walks into each passenger and into the extend object;
     * TrainPassenger and TrainOrderExtend both implement Serializable.
     */
    @JSONField(name = "passengerList")
    public List<TrainPassenger> passengerList;

    @JSONField(name = "trainOrderExtend")
    public TrainOrderExtend trainOrderExtend;

    /**
     * 1.单程 2.往返 3.往返中的单程 4.多程中的单程
     */
    @JSONField(name = "tripType")
    public int tripType;
    // 供应商服务费
    @JSONField(name = "supplyServiceChargeAmount")
    public BigDecimal supplyServiceChargeAmount;
    // 到付的票款（BSP采购价）
    @JSONField(name = "ticketSumAmount")
    public BigDecimal ticketSumAmount;

    /**
     * A plain int with no annotation; if it is never set it stays 0.
     */
    public int orderFlag;

    public List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetail;// 此订单属于那一个特殊字段组
}
