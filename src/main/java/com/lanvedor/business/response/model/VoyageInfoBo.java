/*
 * Booking-side flight leg keyed by order id. It holds cabin, carrier, cities, airports, times,
 * stopover and sharing data, plus the price and standard-rule outcome for that leg. Each code
 * field has a sibling ending in Ch under a matching key. Field names are lowercase, while the JSON
 * keys stay PascalCase via @JSONField.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class VoyageInfoBo implements Serializable {

    @JSONField(name = "OrderId")
    public String orderid;
    @JSONField(name = "Cabin")
    public String cabin;
    @JSONField(name = "CabinName")
    public String cabinname;
    @JSONField(name = "Carrier")
    public String carrier;
    @JSONField(name = "CarrierName")
    public String carriername;
    @JSONField(name = "DeptCity")
    public String deptcity;
    @JSONField(name = "DeptCityCh")
    public String deptcitych;
    @JSONField(name = "ArrCity")
    public String arrcity;
    @JSONField(name = "ArrCityCh")
    public String arrcitych;
    @JSONField(name = "DeptAirport")
    public String deptairport;
    @JSONField(name = "DeptAirportCh")
    public String deptairportch;
    @JSONField(name = "ArrAirport")
    public String arrairport;
    @JSONField(name = "ArrAirportCh")
    public String arrairportch;
    @JSONField(name = "DeptTime")
    public String depttime;
    @JSONField(name = "ArrTime")
    public String arrtime;
    @JSONField(name = "FlightNo")
    public String flightno;
    /**
     * An int stopover flag or count; soairport and stopovercity give the stop itself.
     */
    @JSONField(name = "StopOver")
    public int stopover;
    @JSONField(name = "SOAirport")
    public String soairport;
    @JSONField(name = "SOAirportCh")
    public String soairportch;
    /**
     * A String here but an int in VoyageInfo, so conversion is needed in both directions.
     */
    @JSONField(name = "Discount")
    public String discount;
    @JSONField(name = "StopOverCity")
    public String stopovercity;
    @JSONField(name = "StopOverCityCh")
    public String stopovercitych;

    /**
     * The key is PlanType, bound to plantype.
     */
    @JSONField(name = "PlanType")
    public String plantype;
    /**
     * An int here, while VoyageInfo.isShare is a String "0"/"1".
     */
    @JSONField(name = "IsShare")
    public int isshare;
    @JSONField(name = "ReallyFlightNo")
    public String reallyflightno;
    public BigDecimal Price;//子产品价格('单价')

    @JSONField(name = "Sequence")
    public String sequence;

    @JSONField(name = "MatchTiketRuleInfo")
    public MMatchTiketRuleInfo matchTiketRuleInfo;

    @JSONField(name = "PolicyId")
    public String policyid;

    /**
     * A rule text paired with the int IsStandardRule flag; this class does not tie one to the
     * other.
     */
    @JSONField(name = "UnStandardRule")
    public String UnStandardRule;
    @JSONField(name = "IsStandardRule")
    public int IsStandardRule;

    /**
     * Default "" so fastjson writes empty terminals rather than omitting them.
     */
    @JSONField(name = "OrgJetquay")
    public String orgjetquay = "";
    @JSONField(name = "DstJetquay")
    public String dstjetquay = "";
    @JSONField(name = "SubProductId")
    public String SubProductId;//子产品id

    /**
     * No annotation; it starts at 0 unless a caller sets it.
     */
    public int VoyageType = 0;
}
