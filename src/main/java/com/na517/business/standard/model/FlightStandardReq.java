package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request to look up flight standards for the listed travellers. TakeOffTime may carry several
 * dates joined by ";", one for each leg.
 */
public class FlightStandardReq implements Serializable {

    /// <summary>
//    /// 标准类型
//    /// </summary>
//    /// <remarks>枚举类（1-机票航班，2-机票国际/港澳台，3-机票国内>,4-酒店>,5-火车>,6-公务车辆>,7-适用所有;8-费用）</remarks>
    public int StandardType;

    /// <summary>
//    /// 公司编号
//    /// </summary>
    public String CompanyID;

    /// <summary>
//    /// 出发地
//    /// </summary>
    public String Departure;

    /// <summary>
//    /// 目的地
//    /// </summary>
    public String Arrival;

    /// <summary>
//    /// 出行时间(多个用;分隔)
//    /// </summary>
    public String TakeOffTime;

    /// <summary>
//    /// TMC公司编号
//    /// </summary>
    public String TMCNo;

    /// <summary>
//    /// 乘旅人信息
//    /// </summary>
    public List<TSStaffModel> EmployInfos;

    /**
     * 差旅场景
     * 1-公务，2-因公出国，3-因私出国；
     */
    public Integer TravelScene;
}
