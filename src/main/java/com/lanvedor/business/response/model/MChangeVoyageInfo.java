/*
 * Describes one flight leg in a ticket change: sequence, departure and arrival city and airport
 * codes with Chinese names, times, carrier, flight number, plan type, cabin, discount, voyage
 * flag, stopover, order and subproduct IDs, terminals and voyage type. Every field except
 * VoyageType is a String, so codes such as PlanType, Sequence and Discount arrive as text and need
 * parsing before numeric use. Field names mirror the JSON keys exactly, including the Dept prefix
 * on departure fields. VoyageFlag is a String here, while MChangeVoyageInfoBean keeps voyageFlag
 * as an int, so copying between the two needs a conversion.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MChangeVoyageInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 *  航段顺序 给多个值表示往返程
	 */
	@JSONField(name="Sequence")
	public String Sequence;
	
	/**
	 *  起飞城市
	 */
	@JSONField(name="DeptCity")
	public String DeptCity;
	
	/**
	 *  起飞城市名称
	 */
	@JSONField(name="DeptCityCh")
	public String DeptCityCh;
	
	/**
	 *  抵达城市
	 */
	@JSONField(name="ArrCity")
	public String ArrCity;
	
	/**
	 *  抵达城市名称
	 */
	@JSONField(name="ArrCityCh")
	public String ArrCityCh;
	
	/**
	 *  起飞机场
	 */
	@JSONField(name="DeptAirport")
	public String DeptAirport;
	
	/**
	 *   起飞机场名称
	 */
	@JSONField(name="DeptAirportCh")
	public String DeptAirportCh;
	
	/**
	 *  抵达机场
	 */
	@JSONField(name="ArrAirport")
	public String ArrAirport;
	
	/**
	 *  抵达机场名称
	 */
	@JSONField(name="ArrAirportCh")
	public String ArrAirportCh;
	
	/**
	 *  起飞时间
	 */
	@JSONField(name="DeptTime")
	public String DeptTime;
	
	/**
	 *  抵达时间
	 */
	@JSONField(name="ArrTime")
	public String ArrTime;
	
	/**
	 *  航空公司代码
	 */
	@JSONField(name="Carrier")
	public String Carrier;
	
	/**
	 *  航空公司名称
	 */
	@JSONField(name="CarrierName")
	public String CarrierName;
	
	/**
	 *  航班号
	 */
	@JSONField(name="FlightNo")
	public String FlightNo;
	
	/**
	 *  航班类型 1:大交通,2:国内多方案,3:时间不确定,4:虚拟编号,5:国际多方案
	 */
	@JSONField(name="PlanType")
	public String PlanType;
	
	/**
	 *  舱位简码
	 */
	@JSONField(name="Cabin")
	public String Cabin;
	
	/**
	 *  舱位名称
	 */
	@JSONField(name="CabinName")
	public String CabinName;
	
	/**
	 *  票面折扣
	 */
	@JSONField(name="Discount")
	public String Discount;
	
	/**
	 *  经停航段唯一编码： 同一次行程中 多航段 标识相同号码；往返标识不同的号码；
               比如 W211232W4等 W 表示 往程的第二航段 ，W211232V3表示 不一样的往程 即 该航段和W211232W4航段 不一样 属于选择
               注意：直达都一样。
	 */
	@JSONField(name="VoyageFlag")
	public String VoyageFlag;
	
	/**
	 *  经停点
	 */
	@JSONField(name="Stopover")
	public String Stopover;
	
	
	
	
	/**
     * 订单号
     */
    @JSONField(name="OrderId")
    public String OrderId;
    
    /**
     *    子产品ID
     */
    @JSONField(name="SubProductId")
    public String SubProductId;
    
    /**
     *    起飞机场出发楼
     */
    @JSONField(name="OrgJetquay")
    public String OrgJetquay;
    
    /**
     *   抵达机场出发楼
     */
    @JSONField(name="DstJetquay")
    public String DstJetquay;
    
    /**
     *   改签航段类型：1-单程，2-往返，3-多程,
     */
    @JSONField(name="VoyageType")
    public int VoyageType;
    
    /**
     * Carries the leg's record key under KeyID, unlike the lower-case keyID used by the other
     * classes in this package.
     */
    @JSONField(name="KeyID")
    public String KeyID;
   

}
