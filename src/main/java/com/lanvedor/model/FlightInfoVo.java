/*
 * Serializable flight record with locations, airports, cities and times. fastjson reads and writes
 * planDate and arrDate in the pattern yyyy-MM-dd HH:mm:ss, and hTerminal and flightNo start as
 * empty strings rather than null.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class FlightInfoVo implements Serializable {


    public String location;
    public String locationLo;
    public String locationLa;
    public String airportId;
    public String airportName;
    public String hTerminal = "";
    public String state;
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date planDate;
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date arrDate;
    public String arrCityName;
    public String depCityName;
    public String depCode;
    public String deptportName;
    public String arrCode;
    public String flightNo = "";

}
