/*
 * Holds one ticket order from an order list as fastjson fills it from the response. The First
 * fields describe the first flight segment and the Second fields a connecting one, each with city
 * and airport codes beside their Chinese names. ReturnOrderInfo carries a related order in a
 * flatter shape. The static getFormatPassenger shortens a passenger list for display and needs no
 * instance.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MTicketOrderInfoVo implements Serializable {

	/**
	 * The JSON key is keyId in lower camel case, unlike most keys in this class.
	 */
	@JSONField(name = "keyId")
	public String keyid;// 订单id

	@JSONField(name = "OrderId")
	public String orderid;// 系统订单号

    @JSONField(name = "Passengers")
    public String passengers; //乘机人




    @JSONField(name = "FirstDeptCity")
    public String firstdeptcity;

    @JSONField(name = "FirstArrCity")
    public String firstarrcity;



    @JSONField(name = "FirstFlightNo")
    public String firstFlightNo; //航班号

    @JSONField(name = "FirstCarrier")
    public String firstCarrier; // 航空公司


    @JSONField(name = "FirstDeptCityCh")
    public String firstdeptcitych;

    @JSONField(name = "FirstArrCityCh")
    public String firstarrcitych;


    @JSONField(name = "FirstDeptTime")
    public String firstdepttime;

    @JSONField(name = "FirstOrgJetquay")
    public String firstorgjetquay;

    @JSONField(name = "FirstDeptAirport")
    public String firstdeptairport;

    @JSONField(name = "FirstArrTime")
    public   String firstarrtime;

    @JSONField(name = "FirstDstJetquay")
    public String firstdstjetquay;


    @JSONField(name = "FirstCarrierName")
    public String firstCarrierName; // 航空公司名


    @JSONField(name = "FirstDeptAirportCh")
    public String firstdeptairportch;

    @JSONField(name = "FirstArrAirport")
    public String firstarrairport;

    @JSONField(name = "FirstArrAirportCh")
    public String firstarrairportch;

    ////Second. 联程航班信息

    @JSONField(name = "SecondDeptCity")
    public String  seconddeptcity;

    /**
     * The Second fields describe the connecting segment and stay null when the response omits
     * them.
     */
    @JSONField(name = "SecondArrCity")
    public String secondarrcity;

    @JSONField(name = "SecondDeptCityCh")
    public String seconddeptcitych;

    @JSONField(name = "SecondArrCityCh")
    public String secondarrcitych;

    @JSONField(name = "SecondDeptTime")
    public String seconddepttime;

    @JSONField(name = "SecondArrTime")
    public  String  secondarrtime;

    @JSONField(name = "SecondDeptAirport")
    public String seconddeptairport; // 出发机场名字

    @JSONField(name = "SecondDeptAirportCh")
    public String seconddeptairportch;

    @JSONField(name = "SecondArrAirport")
    public String secondarrairport;

    @JSONField(name = "SecondArrAirportCh")
    public String secondarrairportch;

    @JSONField(name = "SecondOrgJetquay")
    public String secondorgjetquay;//出发航站楼

    @JSONField(name = "SecondDstJetquay")
    public String seconddstjetquay; // 到达航站楼

    @JSONField(name = "TradeMoney")
    public String trademoney; //交易总金额

    @JSONField(name = "OrderStateName")
    public String orderstatename; // 订单状态名称

    @JSONField(name = "OrderState")
    public int orderstate; // 订单状态


    @JSONField(name = "OrderType")
    public int ordertype; // 订单类型

    @JSONField(name = "TicketType")
    public int tickettype; // 机票类型

    /**
     * Stays 0 when the response omits the key, and 0 is neither of the two values its comment
     * names.
     */
    @JSONField(name = "TravelType")
    public int  traveltype; // 去程回程 1 to 来自 2


    /**
     * The JSON key FirstShippingCompanyImage lands in airlinePicture, so trace this value by its
     * key, not by the field name.
     */
    @JSONField(name = "FirstShippingCompanyImage")
    public String airlinePicture; // 航空公司图片

    /**
     * 关联订单信息
     */
    @JSONField(name = "returnOrderInfo")
    public ReturnOrderInfo returnOrderInfo;

    /**
     * ReturnOrderInfo has its own relaOrderId; this one belongs to the outer order.
     */
    @JSONField(name = "relaOrderId")
    public String relaOrderId;
    public class ReturnOrderInfo implements Serializable{
        /**
         * keyID : 8254596
         * orderId : 4110443
         * orderStateName : 出票成功
         * orderType : 10010001
         * relaOrderId : 0
         * travelType : 2
         * firstDeptCityCh : 无锡
         * firstArrCityCh : 杭州
         * firstArrTime : 00:01
         * firstDeptTime : 2016/12/23
         * firstShippingCompanyImage :
         * firstFlightNo : MU3362
         * firstCarrier : MU
         * firstCarrierName : 东方航空
         * tradeMoney : 12
         * ticketType : 10000000
         */

        public String keyId;
        public String orderId;
        /**
         * orderState does not appear in the sample above and stays 0 when absent.
         */
        public int orderState;
        public String orderStateName;
        public int orderType;
        public String relaOrderId;
        public int travelType;
        public String firstDeptCityCh;
        public String firstArrCityCh;
        public String firstArrTime;
        public String firstDeptTime;
        public String passengers;
        public String firstShippingCompanyImage;
        public String firstFlightNo;
        public String firstCarrier;
        public String firstCarrierName;
        public String tradeMoney;
        public int ticketType;
    }


    /**
     * The argument must be non-null, since split is called on it directly. Only the full-width
     * comma splits names, so ASCII commas stay inside one name.
     */
    public static String getFormatPassenger(String passenger){
        String pass = "";
        String passengerArr[] = passenger.split("，");
        StringBuilder sb = new StringBuilder();
        // More than three names are cut to the first three plus an ellipsis; for example, A，B，C，D
        // gives A，B，C....
        if(passengerArr.length>3){
            pass = passengerArr[0]+"，"+passengerArr[1]+"，"+passengerArr[2]+"...";
        }else{
            // Three or fewer names are rejoined with the same separator, so A，B comes back
            // unchanged. An empty input yields one empty element and returns an empty string.
            for(int i =0;i<passengerArr.length;i++){
                if(i>0){
                    sb.append("，");
                }
                sb.append(passengerArr[i]);
            }
            pass = sb.toString();
        }
        return pass;
    }
}
