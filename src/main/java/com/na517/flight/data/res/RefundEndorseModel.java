package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * Each rule is held twice, in PascalCase and camelCase, to accept either key casing; callers have
 * to check both.
 */
public class RefundEndorseModel implements Serializable {

	//舱位数量
	public int CabinaNum;

	//舱位文本描述
	public String CabinSeatDes;
	
	//舱位数量
	public int cabinNum;

	//舱位文本描述
	public String cabinSeatDes;

	//舱位价格
	public String CabinPrice;

	//舱位价格
	public String cabinPrice;

	//退票规则
	public String RefundRules;

	//退票规则
	public String refundRules;

	//改签规则
	public String EndorseRules;

	//改签规则
	public String changeRules;

	//签转标示
	public int SignChange;

	//签转标示
	public int signChange;
	
	//备注
	public String Remark;
	
	//备注
	public String remark;

}
