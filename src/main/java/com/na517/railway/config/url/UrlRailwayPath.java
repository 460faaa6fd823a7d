/*
 * Holds the root addresses of the insurance, railway and travel standard services, a home page
 * image address, and the method names for ticket search, booking, payment, refunds, change
 * cancellation, seat cancellation, order queries and 12306 account management. Some method names
 * share the same string, such as the two refund order detail constants that both hold
 * queryTrainRefundOrderDetail. Several fields are static but not final, so any code can reassign
 * them and every later read sees the new value.
 */
package com.na517.railway.config.url;

public class UrlRailwayPath {

	/**
	 * The four root paths are plain static fields, not constants, so they are not inlined into
	 * callers and a change made at runtime is seen everywhere they are read.
	 */
	public static String INSURANCE_ROOT_PATH = "http://ibs.tripservice.example/insurance/api";
	public static String RAILWAY_ROOT_PATH= "http://ibs.tripservice.example/trainTicket/api";
	/**
	 * Unlike the other roots, this one uses https and a separate host.
	 */
	public static String NA517_RAILWAY_ROOT_PATH= "https://railapi.example/trainTicket/api";
	public static String STANDRAD_ROOT_PATH = "http://api.tripservice.example/ticket/api";

	/**
	 * Address of the image shown as the railway home advertisement.
	 */
	public static String TRAIN_HOME_AD_URL= "http://rs.assets.example/app/img/custom/client/railway_home_adv.png";

	//查询保险产品
	public static final String QUERY_INSURANCE_PRODUCT = "Insurance_Qeury";

	//查询差标
	public static final String QUERY_STANDARD_INFO_NEW = "Qeury_Evection_StandardInfo_New";
	
	//余票查询接口
	public static final String QUERY_LEFT_TICKET = "queryLeftTicket";
	
	//查询12306账号接口
	public static final String QUERY_ACCOUNT = "query12306Account";
	//查询12306账号接口 --> 仅仅针对H5开关
	public static final String QUERY_ACCOUNT_ONLY_TRAIN = "query12306AccountForH5";
    //删除12306账号接口
    public static final String DELETE_ACCOUNT = "del12306Account";
    //绑定12306账号接口
    public static final String BIND_ACCOUNT = "add12306Account";

	//查询空铁品牌接口
	public static final String QUERY_AIR_BRANDS = "queryAirTicketChannelBrands";
	
	//查询酒店品牌接口
	public static final String QUERY_HOTEL_BRANDS = "queryHotelChannelBrands";	
	
	//订票提交接口
	public static final String BOOK_TRAIN_TICKET = "bookingTrainTicketNew";
	

	//支付车票接口
	public static final String PAY_TRAIN_ORDER = "payTrainOrder";
	
	//支付超标订单
	public static final String PAY_BREAK_STANDARD_ORDER = "payBreakStandardTrainOrder";
	
	//查询订单支付状态
	public static final String QUERY_ORDER_PAY_STATUS = "queryAndUpdatePayStatus";
	
	//查询站点信息
	public static final String QUERY_STOP_INFO = "trainInletMethod";
	
	//查询车票详情
	public static final String QUERY_TICKET_DETAIL = "queryTicketDetail";
	
	//查询正向订单列表
	public static final String TRIAN_FORWARD_QUERY_ORDERLIST = "queryOrder";
	//查询逆向订单列表
	public static final String TRIAN_REVERSE_QUERY_ORDERLIST = "queryRefundOrder";
	
	//查询正向订单详情
	public static final String TRIAN_FORWARD_ORDER_DETAIL = "queryOrderDetail";

	/**
	 * Its value, queryTrainDetail, is separate from both queryOrderDetail and
	 * queryTrainOrderDetail, so the three constants select different methods.
	 */
	public static final String TRAIN_FORWARD_ORDER_DETAILO_WITH_PAY_WAY = "queryTrainDetail";
	//查询逆向订单详情
	public static final String TRIAN_REVERSE_ORDER_DETAIL = "queryRefundOrderDetail";
	
	//查询退票详情
	public static final String TRIAN_QUERY_TRIANREFUND_ORDERDETAIL = "queryTrainRefundOrderDetail";
	
	//申请退票
	public static final String TRIAN_APPLY_REFUND_TICKET = "applyRefundTrainTicket";
	
	//取消支付改签接口
	public static final String TRAIN_ENDORSE_PAY_CANCEL = "cancelApplyChangeOrder";

	//取消占座接口
	public static String TRAIN_CANCEL_BOOK_SEAT = "cancelBookSeat";


	//获取铁路退票订单详情接口
	public static final String RAILWAY_DEFUND_ORDER_DETAIL = "queryTrainRefundOrderDetail";

	//获取铁路正向订单详情接口
	public static final String RAILWAY_FORWARD_ORDER_DETAIL = "queryTrainOrderDetail";
}
