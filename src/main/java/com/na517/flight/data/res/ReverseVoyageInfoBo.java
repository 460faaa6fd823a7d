/*
 * Describes one flight segment of a reverse order: cabin, departure and arrival city, airport and
 * terminal, times, carrier and flight number. fastjson maps each field to the key named in its
 * @JSONField, and every key matches the field name. Every field is a String, times and sequence
 * included, so nothing is parsed or checked while reading.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReverseVoyageInfoBo implements Serializable {
    /**
     * Set explicitly so the class identity that Java serialization checks stays fixed as fields
     * are added.
     */
    private static final long serialVersionUID = 1L;
    @JSONField( name = "KeyID")
    public String KeyID;
    @JSONField ( name ="OrderId")
    public String OrderId;
    @JSONField ( name ="Sequence")
    public String Sequence;
    @JSONField ( name ="CabinName")
    public String CabinName;
    @JSONField ( name ="DeptCityCh")
    public String DeptCityCh;
    @JSONField ( name ="DeptAirport")
    public String DeptAirport;
    @JSONField ( name ="DeptAirportCh")
    public String DeptAirportCh;
    /**
     * DeptTime and ArrTime stay raw strings, so any date parsing and its format are left to the
     * code that reads them.
     */
    @JSONField ( name ="DeptTime")
    public String DeptTime;
    @JSONField ( name ="ArrAirport")
    public String ArrAirport;
    @JSONField ( name ="ArrAirportCh")
    public String ArrAirportCh;
    @JSONField ( name ="ArrTime")
    public String ArrTime;
    @JSONField ( name ="SubProductId")
    public String SubProductId;
    @JSONField ( name ="PlanType")
    public String PlanType;
    @JSONField ( name ="Carrier")
    public String Carrier ;
    @JSONField ( name ="CarrierName")
    public String CarrierName ;
    @JSONField ( name ="FlightNo")
    public String FlightNo ;
    @JSONField ( name ="Cabin")
    public String Cabin ;
    @JSONField ( name ="DeptCity")
    public String DeptCity ;
    @JSONField ( name ="ArrCity")
    public String ArrCity ;
    @JSONField ( name ="ArrCityCh")
    public String ArrCityCh ;
    @JSONField ( name ="OrgJetquay")
    public String OrgJetquay ;
    @JSONField ( name ="DstJetquay")
    public String DstJetquay ;
}
