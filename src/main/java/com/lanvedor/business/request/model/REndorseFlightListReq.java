package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 查询改签航班列表
 *
 */
public class REndorseFlightListReq implements Serializable {

	/**
	 * Unannotated. Terminal defaults to 1 for mobile, and OldData and ReasonId are used only on
	 * requery.
	 */
	public String CorpNo;
	public String TMCNo;
	public String UserNo;
	public String FromCity;
	public String ToCity;
	//起飞日期 目前是当前订单的起飞日期
	public String TakeOffDate;
	//用于申请改签单是重新查询时,返回给后台的数据
	public String OldData;
	//也是重新查询用的参数
	public String ReasonId;

	//添加终端类型 用于判断请求来源 PC/M
	public int Terminal = 1;		//1:移动端

}
