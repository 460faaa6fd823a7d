/*
 * Carries one flight order entry of a list as parsed by fastjson. It holds first-leg route, times
 * and carrier, order state and amount, second-leg fields, and a nested ReturnOrderInfo with a
 * smaller set of similar order fields. The nested class is a non-static inner class, so each
 * instance is bound to an enclosing instance, and Java serialization of it also writes that
 * enclosing object. The one static helper, getFormatPassenger, shortens a comma-joined passenger
 * string for display and uses no instance state.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 机票订单列表
 */
public class MTicketOrderInfoVo implements Serializable {

    /**
     * 乘机信息
     */
    @JSONField(name = "Passengers")
    public String passengers;

    /**
     * 出发城市名称
     */
    @JSONField(name = "FirstDeptCity")
    public String firstdeptcity;

    /**
     * 到达航站楼
     */
    @JSONField(name = "FirstDstJetquay")
    public String firstdstjetquay;

    /**
     * 出发航站楼
     */
    @JSONField(name = "FirstOrgJetquay")
    public String firstorgjetquay;

    /**
     * 出发机场code
     */
    @JSONField(name = "FirstDeptAirport")
    public String firstdeptairport;

    /**
     * Bound from the key FirstDeptCityCh and left null when the key is absent, like every String
     * field here.
     */
    @JSONField(name = "FirstDeptCityCh")
    public String firstdeptcitych;

    @JSONField(name = "FirstDeptAirportCh")
    public String firstdeptairportch;

    /**
     * 到达城市名称
     */
    @JSONField(name = "FirstArrCity")
    public String firstarrcity;

    /**
     * 到达机场code
     */
    @JSONField(name = "FirstArrAirport")
    public String firstarrairport;

    /**
     * This key starts with a lowercase letter, unlike the other first-leg keys; the annotation
     * string is what gets matched, so keep it in step with the payload.
     */
    @JSONField(name = "firstArrCityCh")
    public String firstarrcitych;

    @JSONField(name = "FirstArrAirportCh")
    public String firstarrairportch;

    /**
     * 到达时间
     */
    @JSONField(name = "FirstArrTime")
    public String firstarrtime;

    /**
     * 出发时间
     */
    @JSONField(name = "FirstDeptTime")
    public String firstdepttime;

    /**
     * 承运航司;
     */
    @JSONField(name = "FirstCarrier")
    public String firstCarrier;

    /**
     * 承运航司名称
     */
    @JSONField(name = "FirstCarrierName")
    public String firstCarrierName;

    /**
     * 航班号
     */
    @JSONField(name = "FirstFlightNo")
    public String firstFlightNo;

    /**
     * 航司图片地址
     */
    @JSONField(name = "FirstShippingCompanyImage")
    public String airlinePicture;

    /**
     * 订单ID
     */
    @JSONField(name = "OrderId")
    public String orderid;
    /**
     * 订单状态
     */
    @JSONField(name = "OrderState")
    public int orderstate;
    /**
     * 历程类型
     */
    @JSONField(name = "TravelType")
    public int traveltype;
    /**
     * 订单状态名称
     */
    @JSONField(name = "OrderStateName")
    public String orderstatename;

    /**
     * 订单类型
     */
    @JSONField(name = "OrderType")
    public int ordertype;
    /**
     * 行程类型
     */
    @JSONField(name = "TicketType")
    public int tickettype;

    /**
     * 成交金额
     */
    @JSONField(name = "TradeMoney")
    public String trademoney;

    /**
     * Key keyId starts lowercase; ReturnOrderInfo has a field of the same name.
     */
    @JSONField(name = "keyId")
    public String keyid;

    /**
     * Nested object parsed from returnOrderInfo; it stays null when the key is absent, so check it
     * before reading its fields.
     */
    @JSONField(name = "returnOrderInfo")
    public ReturnOrderInfo returnOrderInfo;
    /**
     * 关联ID
     */
    @JSONField(name = "relaOrderId")
    public String relaOrderId;

    /**第二程出发城市*/
    @JSONField(name = "SecondDeptCity")
    public String seconddeptcity;

    /**
     * Second-leg fields follow the first-leg key pattern with a Second prefix and stay null when
     * their keys are absent.
     */
    @JSONField(name = "SecondDeptCityCh")
    public String seconddeptcitych;

    @JSONField(name = "SecondDeptAirport")
    public String seconddeptairport;

    @JSONField(name = "SecondDeptAirportCh")
    public String seconddeptairportch;

    @JSONField(name = "SecondDeptTime")
    public String seconddepttime;

    @JSONField(name = "SecondOrgJetquay")
    public String secondorgjetquay;

    /**第二程到达城市*/
    @JSONField(name = "SecondArrCity")
    public String secondarrcity;

    @JSONField(name = "SecondArrCityCh")
    public String secondarrcitych;

    @JSONField(name = "SecondArrAirport")
    public String secondarrairport;

    @JSONField(name = "SecondArrAirportCh")
    public String secondarrairportch;

    @JSONField(name = "SecondArrTime")
    public String secondarrtime;

    @JSONField(name = "SecondDstJetquay")
    public String seconddstjetquay;

    /**
     * Its fields carry no JSONField annotations, so they bind by field name; being non-static, it
     * can only be created with an enclosing MTicketOrderInfoVo.
     */
    public class ReturnOrderInfo implements Serializable {
        /**
         * 订单ID
         */
        public String orderId;

        /**
         * 航班号
         */
        public String firstFlightNo;

        /**
         * 航司图片地址
         */
        public String firstShippingCompanyImage;


        /**
         * 到达时间
         */
        public String firstArrTime;

        /**
         * 出发时间
         */
        public String firstDeptTime;

        /**
         * 承运航司名称
         */
        public String firstCarrierName;

        /**
         * Int state next to the orderStateName text below; nothing here keeps the two in step.
         */
        public int orderState;

        public String orderStateName;


        public int orderType;
        /**
         * 行程类型
         */
        public int ticketType;
        /**
         * 历程类型
         */
        public int travelType;
        /**
         * 成交金额
         */
        public String tradeMoney;


        public String firstDeptCityCh;

        public String firstArrCityCh;

        public String keyId;
        /**
         * 承运航司;
         */
        public String firstCarrier;

        /** 乘机信息 **/
        public String passengers;

        /** 关联订单ID **/
        public String relaOrderId;
    }

    /**
     * 格式化乘机人，超过三人时只显示前三人
     */
    public static String getFormatPassenger(String passenger) {
        // Splits on the full-width comma and rejoins with it; for example "A，B，C，D" becomes
        // "A，B，C..." while "A，B" comes back unchanged.
        StringBuilder strFromat = new StringBuilder("");
        String ens = "，";
        // passenger must be non-null; an empty string splits to one empty element and yields an
        // empty result, and "A，B，" gives "A，B" because split drops trailing empty strings.
        String[] listPName = passenger.split(ens);
        // Only the first three names are kept and an ellipsis marks that more exist; exactly three
        // names fall to the loop and show in full.
        if (listPName.length > 3) {
            strFromat.append(listPName[0]).append(ens).append(listPName[1]).append(ens).append(listPName[2]).append("...");
        } else {
            for (int i = 0; i < listPName.length; i++) {
                strFromat.append(listPName[i]);
                // The separator goes only between names, so no trailing comma is added.
                if (i < listPName.length - 1) {
                    strFromat.append(ens);
                }
            }
        }
        return strFromat.toString();
    }

}
