/*
 * Carries one flight and its cabin list as fastjson JSON. Each @JSONField name sets the key used
 * for both writing and reading, so the Java field names need not match the wire keys, for example
 * PlaneType travels as "Planetype". Prices such as BuildFee and FuelFee are primitive doubles and
 * read as 0 when the key is absent. IsShare is a boxed Boolean and stays null instead.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.CabinStandardInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing a field changes it.
 */
public class REndorseStandardReq implements Serializable {

    /**
     * 图片
     */
    @JSONField(name = "ShippingCompanyImage")
    public String airlinePicture;

    /**
     * 航空公司名称
     */
    @JSONField(name = "Carrierch")
    public String CarrierCH;
    /**
     * Airline code under the key "Carrier"; the airline's display name sits in CarrierCH under
     * "Carrierch".
     */
    @JSONField(name = "Carrier")
    public String Carrier;
    /**
     * 到达机场code
     */
    @JSONField(name = "Arrairport")
    public String ArrAirport;

    /**
     * 飞机型号CODE
     */
    @JSONField(name = "Planetype")
    public String PlaneType;

    /**
     * 是否为共享航班
     */
    @JSONField(name = "Isshare")
    public Boolean IsShare;

    /**
     * 机场建设费
     */
    @JSONField(name = "Buildfee")
    public double BuildFee;

    /**
     * 实际执行航班号
     */
    @JSONField(name = "Acturefflightno")
    private String ActurefFlightno;

    /**
     * 出发机场中文名
     */
    @JSONField(name = "Depairportch")
    public String DepAirportCH;

    /**
     * 出发机场CODE
     */
    @JSONField(name = "Depairport")
    public String DepAirport;

    /**
     * 起飞时间
     */
    @JSONField(name = "Takeofftime")
    public String TakeOffTime;

    /**
     * 起飞机场航站楼
     */
    @JSONField(name = "Fromterminal")
    public String FromTerminal;

    /**
     * 出发城市CODE
     */
    @JSONField(name = "Depcity")
    public String DepCity;

    /**
     * 出发城市简称中文名
     */
    @JSONField(name = "Depcitych")
    public String DepCityCH;

    /**
     * 到达城市CODE
     */
    @JSONField(name = "Arrcity")
    public String ArrCity;

    /**
     * 经停城市中文名
     */
    @JSONField(name = "Stopcitych")
    public String stopcitych;

    /**
     * 到达机场中文名
     */
    @JSONField(name = "Arrairportch")
    public String ArrAirportCH;

    /**
     * 经停机场中文名
     */
    @JSONField(name = "Stopairportch")
    public String StopAirportCH;
    /**
     * 到达机场航站楼
     */
    @JSONField(name = "Arrterminal")
    public String ArriveTerminal;
    /**
     * 到达城市简称中文名
     */
    @JSONField(name = "Arrcitych")
    public String ArrCityCH;

    /**
     * 1：按价率 2：按折扣 3：按时间段
     */
    @JSONField(name = "Sortindex")
    public int Sortindex;

    /**
     * 停飞城市名称
     */
    @JSONField(name = "Stopcitych")
    public String StopCityCH;


    /**
     * 燃油费
     */
    @JSONField(name = "Fuelfee")
    public double FuelFee;

    /**
     * 经停机场
     */
    @JSONField(name = "Stopairport")
    public String StopAirport;

    /**
     * "机型大小 ( 0 小 1 大 )"
     */
    @JSONField(name = "Airplanesize")
    public int AirplaneSize;
    /**
     * 经停次数
     */
    @JSONField(name = "StopNum")
    public int stopNum;
    /**
     * 是否经停
     */
    @JSONField(name = "Stopover")
    public boolean StopOver;

    /**
     * 航班号
     */
    @JSONField(name = "Flightno")
    public String FlightNo;

    /**
     * 舱位信息
     */
    @JSONField(name = "Cabins")
    public ArrayList<CabinStandardInfo> Cabins;

    /**
     * 到达时间
     */
    @JSONField(name = "Arrivetime")
    public String ArriveTime;


    /**
     * Index of this flight among the segments, keyed "Segmentindex"; as an int it reads as 0 when
     * the key is missing, which is the same value as a real first index of 0.
     */
    @JSONField(name = "Segmentindex")
    public int segmentindex;

    public String NewCabinMsg;

    /**
     * The discount is kept as a whole number; HighPrice below is only meant to be filled when a
     * discount exists.
     */
    public int Discount;

    /**
     * 有折扣的时候才，传高价，无折扣不传
     */
    @JSONField(name = "Highprice")
    public String HighPrice;

}
