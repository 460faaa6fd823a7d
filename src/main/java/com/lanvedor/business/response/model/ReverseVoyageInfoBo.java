/*
 * One flight segment of a refund order, keyed by KeyID and linked to its order by OrderId. Every
 * field is a String, including Sequence and the departure and arrival times, so any ordering or
 * time comparison has to parse them first.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退票信息
 */
public class ReverseVoyageInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
    public String KeyID;


    @JSONField(name = "OrderId")
    public String OrderId;

    @JSONField(name = "SubProductId")
    public String SubProductId;

    @JSONField(name = "PlanType")
    public String PlanType;

    @JSONField(name = "OrgJetquay")
    public String OrgJetquay;

    @JSONField(name = "DstJetquay")
    public String DstJetquay;

    /**
     * Each city and airport has a plain field and a Ch-suffixed companion, each bound to its own
     * JSON key, so filling one does not fill the other.
     */
    @JSONField(name = "DeptCity")
    public String DeptCity;

    @JSONField(name = "ArrCity")
    public String ArrCity;

    @JSONField(name = "DeptCityCh")
    public String DeptCityCh;

    @JSONField(name = "ArrCityCh")
    public String ArrCityCh;

    @JSONField(name = "DeptAirport")
    public String DeptAirport;

    @JSONField(name = "ArrAirport")
    public String ArrAirport;

    @JSONField(name = "DeptAirportCh")
    public String DeptAirportCh;

    @JSONField(name = "ArrAirportCh")
    public String ArrAirportCh;

    @JSONField(name = "Sequence")
    public String Sequence;

    @JSONField(name = "Carrier")
    public String Carrier;

    @JSONField(name = "CarrierName")
    public String CarrierName;

    @JSONField(name = "Cabin")
    public String Cabin;

    @JSONField(name = "CabinName")
    public String CabinName;

    @JSONField(name = "FlightNo")
    public String FlightNo;

    /**
     * Times are strings in whatever format the payload carries; nothing here converts them.
     */
    @JSONField(name = "DeptTime")
    public String DeptTime;

    @JSONField(name = "ArrTime")
    public String ArrTime;

}
