/*
 * Request for checking flights against a travel standard, built from its own nested beans: company
 * and TMC ids, travel scene, staff list, the chosen outbound and return flights, and cheaper
 * flights for each leg. Each field maps through @JSONField, so a Java field can be renamed without
 * changing the JSON as long as the annotation stays. The sample above lists more keys than the
 * beans hold. Keys such as travelGoTime, seatclass, classtype, depairportch and the flight-level
 * full prices have no field here, so they are neither sent nor kept when parsed.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class JudgeAirTicketStandardRequestVo implements Serializable {

    /**
     * companyID : componysss,test01
     * tmcID : tmcccc,test01
     * tmcName : tacname
     * staffInfoList : [{"staffID":"staff,test01","mainAppInfoID":"WLD","staffName":"员工","positionID":"WLDPOS"},{"staffID":"staff,test02","mainAppInfoID":"app,test02","staffName":"员工","positionID":"WLDPOS"},{"staffID":"staff,test03","mainAppInfoID":"app,test03","staffName":"员工","positionID":"WLDPOS"}]
     * flightInfo : {"travelGoTime":"2017-04-28","seatclass":1,"arrairportch":"機場CN","arrcitych":"北京","arrivetime":"2017-04-28 21:10","classtype":"A","depairportch":"喜德盛CN","depcitych":"上海","takeofftime":"2017-04-28 21:10","flightno":"CA1054","yFullPrice":"1180.00","fFullPrice":"2200.00","cFullPrice":"1980.00","saleprice":2345.00,"fee":"120.00","tax":"50.00","cabins":[{"seatclass":1,"saleprice":2200.00,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]}
     * travelScene : 0
     * returnFlightInfo : {"travelGoTime":"2017-04-28","seatclass":1,"arrairportch":"機場CN","arrcitych":"北京","arrivetime":"2017-04-28 21:10","classtype":"A","depairportch":"喜德盛CN","depcitych":"上海","takeofftime":"2017-04-28 21:10","flightno":"CA1054","yFullPrice":"1180.00","fFullPrice":"2200.00","cFullPrice":"1980.00","saleprice":2345.00,"fee":"120.00","tax":"50.00","cabins":[{"seatclass":1,"saleprice":2200.00,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]}
     * returnLowPriceFlightInfos : [{"travelGoTime":"2017-04-28","seatclass":1,"arrairportch":"機場CN","arrcitych":"北京","arrivetime":"2017-04-28 21:10","classtype":"A","depairportch":"喜德盛CN","depcitych":"上海","takeofftime":"2017-04-28 21:10","flightno":"CA1054","yFullPrice":"1180.00","fFullPrice":"2200.00","cFullPrice":"1980.00","saleprice":2345.00,"fee":"120.00","tax":"50.00","cabins":[{"seatclass":1,"saleprice":2200.00,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]},{"travelGoTime":"2017-04-28","seatclass":1,"arrairportch":"機場CN","arrcitych":"北京","arrivetime":"2017-04-28 21:10","classtype":"A","depairportch":"喜德盛CN","depcitych":"上海","takeofftime":"2017-04-28 21:10","flightno":"CA1054","yFullPrice":"1180.00","fFullPrice":"2200.00","cFullPrice":"1980.00","saleprice":2345.00,"fee":"120.00","tax":"50.00","cabins":[{"seatclass":1,"saleprice":2200.00,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]}]
     * lowPriceFlightInfos : [{"travelGoTime":"2017-04-28","seatclass":1,"arrairportch":"機場CN","arrcitych":"北京","arrivetime":"2017-04-28 21:10","classtype":"A","depairportch":"喜德盛CN","depcitych":"上海","takeofftime":"2017-04-28 21:10","flightno":"CA1054","yFullPrice":"1180.00","fFullPrice":"2200.00","cFullPrice":"1980.00","saleprice":2345.00,"fee":"120.00","tax":"50.00","cabins":[{"seatclass":1,"saleprice":2200.00,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]},{"travelGoTime":"2017-04-28","seatclass":1,"arrairportch":"機場CN","arrcitych":"北京","arrivetime":"2017-04-28 21:10","classtype":"A","depairportch":"喜德盛CN","depcitych":"上海","takeofftime":"2017-04-28 21:10","flightno":"CA1054","yFullPrice":"1180.00","fFullPrice":"2200.00","cFullPrice":"1980.00","saleprice":2345.00,"fee":"120.00","tax":"50.00","cabins":[{"seatclass":1,"saleprice":2200.00,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]}]
     */

    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "tmcID")
    public String tmcID;
    @JSONField(name = "tmcName")
    public String tmcName;
    /**
     * A primitive int, so an unset scene is sent as 0 instead of being left out, unlike the
     * Integer used in InJudgeAirTicketStandardVo.
     */
    @JSONField(name = "travelScene")
    public int travelScene;
    /**
     * Outbound flight; lowPriceFlightInfos carries the cheaper outbound options in the same
     * FlightInfoBean shape.
     */
    @JSONField(name = "flightInfo")
    public FlightInfoBean flightInfo;
    /**
     * Return flight; when it is null, fastjson's default output drops the key.
     */
    @JSONField(name = "returnFlightInfo")
    public FlightInfoBean returnFlightInfo;
    /**
     * Staff entries, each holding the four string keys of StaffInfoListBean.
     */
    @JSONField(name = "staffInfoList")
    public List<StaffInfoListBean> staffInfoList;
    @JSONField(name = "lowPriceFlightInfos")
    public List<FlightInfoBean> lowPriceFlightInfos;
    /**
     * Cheaper return options, paired with returnFlightInfo the way lowPriceFlightInfos pairs with
     * flightInfo.
     */
    @JSONField(name = "returnLowPriceFlightInfos")
    public List<FlightInfoBean> returnLowPriceFlightInfos;

    /**
     * Holds one flight. All flight-level values are strings, including the arrival and take-off
     * times, so the text passes through unparsed with no format check here.
     */
    public static class FlightInfoBean {
        /**
         * travelGoTime : 2017-04-28
         * seatclass : 1
         * arrairportch : 機場CN
         * arrcitych : 北京
         * arrivetime : 2017-04-28 21:10
         * classtype : A
         * depairportch : 喜德盛CN
         * depcitych : 上海
         * takeofftime : 2017-04-28 21:10
         * flightno : CA1054
         * yFullPrice : 1180.00
         * fFullPrice : 2200.00
         * cFullPrice : 1980.00
         * saleprice : 2345.0
         * fee : 120.00
         * tax : 50.00
         * cabins : [{"seatclass":1,"saleprice":2200,"fFullPrice":"2345.00","yFullPrice":"0.00","cFullPrice":"0.00","tax":"50.00","fee":"120.00","discount":1,"classtype":"A"}]
         */

        @JSONField(name = "arrairportch")
        public String arrairportch;
        @JSONField(name = "arrcitych")
        public String arrcitych;
        @JSONField(name = "arrivetime")
        public String arrivetime;
        @JSONField(name = "depcitych")
        public String depcitych;
        /**
         * The field flightNo is bound to the lowercase key flightno used in the sample.
         */
        @JSONField(name = "flightno")
        public String flightNo;
        @JSONField(name = "takeofftime")
        public String takeofftime;
        /**
         * A flight can carry several cabins, each with its own prices, class and discount.
         */
        @JSONField(name = "cabins")
        public List<CabinsBean> cabins;


        /**
         * One cabin's prices. Every amount is a string except saleprice, so arithmetic on
         * fFullPrice, yFullPrice, cFullPrice, tax or fee needs parsing first. new BigDecimal
         * throws NumberFormatException on an empty or malformed string.
         */
        public static class CabinsBean {
            /**
             * seatclass : 1
             * saleprice : 2200.0
             * fFullPrice : 2345.00
             * yFullPrice : 0.00
             * cFullPrice : 0.00
             * tax : 50.00
             * fee : 120.00
             * discount : 1
             * classtype : A
             */
            @JSONField(name = "seatclass")
            public int seatclass;
            /**
             * BigDecimal keeps the scale it is parsed with, so 2200 and 2200.00 compare equal with
             * compareTo but not with equals.
             */
            @JSONField(name = "saleprice")
            public BigDecimal saleprice;
            @JSONField(name = "fFullPrice")
            public String fFullPrice;
            @JSONField(name = "yFullPrice")
            public String yFullPrice;
            @JSONField(name = "cFullPrice")
            public String cFullPrice;
            /**
             * tax and fee are strings too, so summing them with saleprice means converting them
             * first.
             */
            @JSONField(name = "tax")
            public String tax;
            @JSONField(name = "fee")
            public String fee;
            /**
             * A whole-number int; the sample sends 1.
             */
            @JSONField(name = "discount")
            public int discount;
            /**
             * The field classType is bound to the lowercase key classtype.
             */
            @JSONField(name = "classtype")
            public String classType;
        }
    }

    /**
     * Identifies one staff member by four strings: staff id, main app info id, name and position
     * id.
     */
    public static class StaffInfoListBean {
        /**
         * staffID : staff,test01
         * mainAppInfoID : WLD
         * staffName : 员工
         * positionID : WLDPOS
         */
        @JSONField(name = "staffID")
        public String staffID;
        /**
         * Sample values mix letters and digits, so these stay strings.
         */
        @JSONField(name = "mainAppInfoID")
        public String mainAppInfoID;
        @JSONField(name = "staffName")
        public String staffName;
        @JSONField(name = "positionID")
        public String positionID;
    }
}
