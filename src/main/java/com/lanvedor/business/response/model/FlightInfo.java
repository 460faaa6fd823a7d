/*
 * Carries one flight option that fastjson reads from or writes to JSON, with each public field
 * bound to the key in its @JSONField annotation, and orders flights by price. The ordering looks
 * only at the SalePrice of the first policy in the first cabin of Cabins. Sorting a list of these
 * therefore ranks flights by that first offer alone, cheapest first.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FlightInfo implements Serializable,Comparable<FlightInfo>{
	
	/**
	 * Fixed at 1 so Java serialization checks streams against this value, not against one computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 航空公司图片
	 */
	@JSONField(name="ShippingCompanyImage")
	public String airlinePicture;
	
	/**
	 * 机型尺寸
	 */
	@JSONField(name = "AirplaneSize")
	public int AirplaneSize;
	
	/**
	 * 机型尺寸描述
	 */
	@JSONField(name = "AirplaneSizeDescribe")
	public String AirplaneSizeDescribe;//机型尺寸描述
	/**
	 * 机建
	 */
	@JSONField(name = "BuildFee")
	public BigDecimal BuildFee;//机建
	/**
	 * 出发时间
	 */
	@JSONField(name = "DepTime")
	public String DepTime;//出发时间
	/**
	 * 到达机场
	 */
	@JSONField(name = "DstAirPort")
	public String DstAirPort;//到达机场
	/**
	 * 到达机场的描述
	 */
	@JSONField(name = "DstAirPortDescribe")
	public String DstAirPortDescribe;//到达机场的描述
	/**
	 * 到达城市
	 */
	@JSONField(name = "DstCity")
	public String DstCity;
	/**
	 * 到达城市的描述
	 */
	@JSONField(name = "DstCityDescribe")
	public String DstCityDescribe;//到达城市的描述
	/**
	 * 到达航站楼代码
	 */
	@JSONField(name = "DstJetquay")
	public String DstJetquay;//到达航站楼代码
	/**
	 * 燃油费
	 */
	@JSONField(name = "FuelFee")
	public BigDecimal FuelFee;
	/**
	 * 出发日期
	 */
	@JSONField(name = "DepDate")
	public String DepDate;
	
	/**
	 * 到达日期
	 */
	@JSONField(name = "ArrDate")
	public String ArrDate;
	
	/**
	 * 到达时间
	 */
	@JSONField(name = "ArrTime")
	public String ArrTime;
	
	/**
	 *是否是共享航班
	 */
	@JSONField(name = "IsShare")
	public boolean IsShare;
	
	/**
	 * 最小的价格
	 */
	@JSONField(name = "FlightMinPrice")
	public int FlightMinPrice;
	
	/**
	 * 机票当前的航空公司
	 */
	@JSONField(name = "AirLine")
	public String AirLine;
	/**
	 * This annotation binds the AirLineDescribe key to the field below. The Javadoc between them
	 * does not change which field it applies to.
	 */
	@JSONField(name = "AirLineDescribe")

	/**
	 * 机票当前航空公司的描述
	 */
	public String AirLineDescribe;
	/**
	 * 机票当前的航班号
	 */
	@JSONField(name = "FlightNo")
	public String FlightNo;
	
	@JSONField(name="ActualFlightNo")
	public String ActualFlightNo;
	
	/**
	 * 出发机场的代码
	 */
	@JSONField(name = "OrgAirPort")
	public String OrgAirPort;
	
	/**
	 * Uses the same JSON key as FlightSegment.SegmentIndex, so a flight can be matched to the
	 * segment it came from.
	 */
	@JSONField(name="SegmentIndex")
	public int SegmentIndex;
	/**
	 * 出发机场的描述
	 */
	@JSONField(name = "OrgAirPortDescribe")
	public String OrgAirPortDescribe;

	/**
	 * 出发航站楼
	 */
	@JSONField(name = "OrgJetquay")
	public String OrgJetquay;
	
	@JSONField(name = "OrgCity")
	public String OrgCity;
	
	@JSONField(name = "OrgCityDescribe")
	public String OrgCityDescribe;
	/**
	 * 机型代码
	 */
	@JSONField(name = "PlaneType")
	public String PlaneType;
	/**
	 * 往返最小价格
	 */
	@JSONField(name = "RtTotalMinPrice")
	public int RtTotalMinPrice;
	/**
	 * 经停数量
	 */
	@JSONField(name = "StopNum")
	public int StopNum;
	/**
	 * 经停城市的代码
	 */
	@JSONField(name = "StopCity")
	public String StopCity;
	/**
	 * 经停城市的代码的描述
	 */
	@JSONField(name = "StopCityDescribe")
	public String StopCityDescribe;
	/**
	 * 经停机场的代码
	 */
	@JSONField(name = "StopAirport")
	public String StopAirport;
	/**
	 * 经停机场的代码的描述
	 */
	@JSONField(name = "StopAirportDescribe")
	public String StopAirportDescribe;
	
	@JSONField(name = "MidTakeOffTime")
	public String MidTakeOffTime;
	
	@JSONField(name = "MidArrTime")
	public String MidArrTime;
	/**
	 * 舱位列表
	 */
	@JSONField(name = "Cabins")
	public List<CabinInfo> Cabins;

	/**
	 * 根据价格比较
	 */
	@Override
	public int compareTo(FlightInfo another) {
		// Both objects need a non-null Cabins list with at least one cabin, and that cabin needs
		// at least one policy; otherwise get(0) or the field access throws before any comparison
		// happens.
		double anotherFlightPrice = another.Cabins.get(0).Policys.get(0).SalePrice;
		double flightPrice = Cabins.get(0).Policys.get(0).SalePrice;
		// Maps the price difference to its sign. For example, 520 against 480 gives 40 > 0, so 1,
		// placing this flight after the other in an ascending sort; 480 against 520 gives -1, and
		// equal prices give 0.
		return (flightPrice - anotherFlightPrice > 0) ? 1 : ((flightPrice - anotherFlightPrice < 0) ? -1 : 0);
	}

}
