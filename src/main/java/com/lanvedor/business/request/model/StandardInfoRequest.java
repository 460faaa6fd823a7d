/*
 * Asks for the travel standard of one type for a list of employees, optionally narrowed by
 * departure and arrival codes, takeoff time and travel scene.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StandardInfoRequest implements Serializable {

    /**
     * 公司ID(当CompanyID和TMCNo为空时表示选择无公司的自定义机票标准)
     */
    @JSONField(name = "CompanyID")
    public String CompanyID;

    /**
     * 客户编号(当CompanyID和TMCNo为空时表示选择无公司的自定义机票标准)
     */
    public String TMCNo;

    /**
     * 0:租车标准1:机票标准2:酒店标准
     */
    @JSONField(name = "StandardType")
    public int StandardType;

    /**
     * Each StaffInfo can carry its own TravelScene besides the request-level one below.
     */
    @JSONField(name = "EmployInfos")
    public List<StaffInfo> employInfos;
    /**
     * 出发城市三字码
     */
    @JSONField(name = "Departure")
    public String Departure;

    /**
     * 到达城市三字码
     */
    @JSONField(name = "Arrival")
    public String Arrival;

    @JSONField(name = "TakeOffTime")
    public String TakeOffTime;

    /**
     * Boxed, so it is null when unset, and fastjson by default leaves null fields out of the JSON.
     */
    public Integer TravelScene;



}
