package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 舱位信息请求
 */
public class FlightCabinRequest implements Serializable {
    /**
     * OrgCity, DstCity and DepDate are required; DepDate uses yyyy-MM-dd.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 	Json参数示例
     *	{
     *		"OrgCity":“SHA”,//必填
     *		"DstCity":"SHA",//必填
     *		"DepDate":“2010-09-01”,//必填
     * 		"FlightNo":"ZE3664",//选填，单程/往返/程的去程填上班机号，长度2-8
     * 		"VoyageType":0 //(0:单程, 1:往返, 2:联程程)必填
     * 		"TravelType":1 //(1:国内, 2:国际, 3:多程)必填
     * 		"ProductType":0 //(0:散客, 1:团队)必填
     * 		"SeatClassType":0 //(0:非指定0, 1:公务, 2:经济)如果启用仟订就必填
     * 		"CompanyID" : ""//企业编号，可以为“”或者不填(默认为0)
     * 		"TMCID":""//服务热点编号，可以为“”或者不填(默认为0)
     * 		"StaffID":""//不能为“”或者不填(默认为0)
     * 	}
     */

    @JSONField(name="OrgCity")
    public String OrgCity;		//A出发城市三字码
    @JSONField(name="DstCity")
    public String DstCity;		//A到达城市三字码
    @JSONField(name="DepDate")
    public String DepDate;		//A出发日期yyyy-MM-dd
    @JSONField(name="FlightNo")
    public String FlightNo;     //CA632
    /**
     * The values are 0 one way, 1 round trip, 2 connecting.
     */
    @JSONField(name="VoyageType")
    public int VoyageType;      //(0:单程, 1:往返, 2:联程)
    @JSONField(name="TravelType")
    public int TravelType;      //(1:国内, 2:国际, 3:多程)
    @JSONField(name="ProductType")
    public int ProductType;      //(0:散客, 1:团队)
    /**
     * Required when reservation is enabled, per the field notes.
     */
    @JSONField(name="SeatClassType")
    public int SeatClassType;   //(0:非指定0, 1:公务, 2:经济)
    @JSONField(name="CompanyID")
    public String CompanyID;    //“”
    @JSONField(name="TMCID")
    public String TMCID;        //”“
    @JSONField(name="StaffID")
    public String StaffID;      //”“
}
