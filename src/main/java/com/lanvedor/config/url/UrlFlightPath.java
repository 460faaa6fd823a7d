/*
 * Lists the flight operation names, with FLIGHT_ROOT_PATH as the flight root and a separate root
 * for change-standard lookups. The operations cover search, cabins, pricing, ordering, payment,
 * refunds, changes, fill-in refunds and changes, over-standard approvals, PNR booking and frequent
 * travelers. Apart from FLIGHT_ROOT_PATH, each is a string literal that is inlined into its
 * callers at compile time.
 */
package com.lanvedor.config.url;

/**  
* 机票接口路径常量，依次拼接子路径
*/
public class UrlFlightPath {
	

	/**
	 * Not a compile-time constant: it is computed by BuinessUrlConfig.getFlightUrl() once, when
	 * this class initializes, and stays fixed after that. Callers read it at run time rather than
	 * having it inlined, so they get whatever the method returned at that first load. Any later
	 * change in what the method returns is not seen here.
	 */
	public static final String FLIGHT_ROOT_PATH = BuinessUrlConfig.getFlightUrl();
	
	/**
	 * 取改签标准接口
	 */
	public static final String STANDRAD_ROOT_PATH = "http://api.biztravel.example/ticket/api";

	/**
	 * 查询常旅客和契约客户
	 */
	public static final String Query_Frequent_Traveler_And_CompanyStaff = "Query_Frequent_Traveler_And_CompanyStaff";
	
	/**
	 * 
	 * 查询常旅客和契约资料
	 */
	public static final String Query_Frequent_ContractInfo_And_CompanyStaff="Query_Frequent_ContractInfo_And_CompanyStaff";
	/**
	 * 验证价格
	 */
	public static final String VALID_TICKET_PRICE = "Verify_AirTicket_Price";
	/**
	 * 生成订单
	 */
	public static final String CREAT_ORDER = "Order_Create";

	/**
	 * 查询机票列表
	 */
	public static final String QUERY_FLIGHT_LIST = "Query_Flight";

	/**
	 * 查询机票舱位
	 */
	public static final String QUERY_SEATCLASS = "Query_SeatClass";

	/**
	 * 查询标准
	 */
	public static final String QUERY_STANDAR_INFO = "Qeury_Evection_StandardInfo";

	/**
	 * 查询标准（新）
	 */
	public static final String QUERY_STANDARD_INFO_NEW = "Qeury_Evection_StandardInfo_New";
	/**
	 * 查询标准详细原因
	 */
	public static final String QUERY_STANDAR_REASON = "Query_Evection_StandardOver_Reason";

	/**
	 * 判断改签标准
	 */
	public static final String JUDGE_CHANGE_STANDARD = "Judge_Change_Standard";

	/**
	 * 取消改签申请
	 */
	public static final String CANCEL_CHANGE = "CancelChangeApply";

	/**
	 * 订单支付
	 */
	public static final String ORDER_PAY = "Order_Pay";

	/**
	 * 查询订单列表
	 */
	public static final String QUERY_ORDERLIST = "QueryOrderList";

	/**
	 * 提交超标标准审批
	 */
	public static final String SUBMIT_OVER_STANDARD = "Submit_OverStandard_Approval";

	/**
	 * 查询退票改签规则
	 */
	public static final String QUERYRULES = "QueryRules";

	/**
	 * 查询机票详细
	 */
	public static final String QUERY_ORDER = "QueryTicketDetail";

	/**
	 * 查询退票单信息
	 */
	public static final String REFUNDDETAIL = "QueryRefundTicketDetail";

	/**
	 * 查询改签信息
	 */
	public static final String RESCHEDULEDETAIL = "QueryChangeTicketDetail";

	/**
	 * 
	 * 退票原因接口
	 */
	public static final String QUERY_REFUNDREASON = "QueryRefundReason";

	/**
	 * 退票申请接口
	 */
	public static final String REFUNDTICKETAPPLY = "RefundTicketApply";

	/**
	 * 
	 * 改签原因接口
	 */
	public static final String QUERY_ENDORSE_REASON = "QueryChangeReason";

	/**
	 * 
	 * 改签航班接口
	 */
	public static final String QUERY_ENDORSE_FILGHT_LIST = "QueryChangeFlight";

	/**
	 * 
	 * 
	 * 改签申请接口
	 */
	public static final String CHANGE_TICKET = "ChangeTicketApply";
	/**
	 * 
	 * 
	 * 填单退票
	 */
	public static final String FILL_TICKET_REFUND_ORDER = "RefundTicketApplyFill";
	
	/**
	 * 
	 * 
	 * 填单改签
	 */
	public static final String FILL_TICKET_ENDROSE_ORDER = "ChangeTicketApplyFill";
	

	/**
	 * 
	 * 填单退票原因接口
	 */
	public static final String QUERY_FILL_TICKET_REFUNDREASON = "QueryRefundReasonBL";
	
	/**
	 * 
	 * 填单改签原因接口
	 */
	public static final String QUERY_FILL_TICKET_ENDORSE_REASON = "QueryChangeReasonFill";

	
	/**
	 * 航班改签订单支付
	 */	
	public static final String CHANGE_ORDER_PAY = "ChangeOrderPay";
	
	/**
	 * 提交改签超标
	 */
	public static final String RENDORSE_SUBMIT_OVER_STANDARD = "Submit_Change_OverStandard_Approval";
	
	/**
	 * 机票编码
	 */
	public static final String ORDER_CODE_PNR = "Booking_AirTicket_Pnr";
	
	/**
	 * 添加常旅客
	 */
	public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";
}
