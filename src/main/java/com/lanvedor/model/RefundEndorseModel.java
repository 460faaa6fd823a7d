package com.lanvedor.model;

import java.io.Serializable;

public class RefundEndorseModel implements Serializable {
	/**
	 * Capitalized field names are kept as they stand, so the names used by the data source must
	 * match exactly.
	 */
	public String RefundRules;//退票规则
	public String EndorseRules;//改签规则
	public String CabinPrice;//舱位价格
	public int CabinaNum;//剩余票量
	public String CabinSeatDes;//舱位
	public int SignChange;//是否允许签转
	public String Remark;//舱位信息
}
