package com.lanvedor.config.url;

/**  
* 火车票路径常量
*/
public class UrlRailwayPath {
	/**
	 * 火车票接口根路径
	 */
	public static final String RAILWAY_ROOT_PATH = "http://portal.biztravel.example/trainTicket/api";
	/**
	 * 查询12306账户信息
	 */
	public final static String QUERY_ACCOUNT="query12306Account";
	/**
	 * 12306账户绑定、新增
	 */
	public final static String BIND_ACCOUNT="add12306Account";
	/**
	 * 12306解绑
	 */
	public final static String DELETE_ACCOUNT="del12306Account";
	
	/** 查询酒店渠道品牌 */
	public final static String QUERY_HOTEL_BRANDS = "queryHotelChannelBrands";
	/** 查询机票渠道品牌 */
	public final static String QUERY_AIR_BRANDS = "queryAirTicketChannelBrands";
	/** 查询车站列表*/
	public final static String QUERY_STATION_CITY = "queryStationInfo";
	/** 查询火车票订单详情和订单状态*/
	public final static String RAILWAY_FORWARD_ORDER_DETAIL = "queryTrainOrderDetail";
	/** 查询火车票退票订单详情*/
	public final static String RAILWAY_DEFUND_ORDER_DETAIL = "queryTrainRefundOrderDetail";

}
