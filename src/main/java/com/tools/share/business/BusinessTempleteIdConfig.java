/*
 * Template key constants, one for each order type and order state, each described by the comment
 * above it. They are plain strings that nothing in this class reads or checks, and only
 * FLIGHT_UNPAY_TEMPLETE_ID lacks final, so it alone can be reassigned at run time.
 */
package com.tools.share.business;

public class BusinessTempleteIdConfig {
	/**
	 * 机票未支付配置模板id
	 */
	public static String FLIGHT_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_JP_DZF_LINK";
	/**
	 * 酒店已完成配置模板id
	 */
	public static final String HOTEL_FORWARD_TEMPLETE_ID = "YH_CLXT_DDFX_JD_YWC_LINK";
	/**
	 * 酒店未支付模板配置id
	 */
	public static final String HOTEL_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_JD_DZF_LINK";
	
	/**
	 * 火车票未支付配置模板
	 */
	public static final String RAILWAY_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_HCP_DZF_LINK";
	/**
	 * 火车票已改签配置模板
	 */
	public static final String RAILWAY_ENDORSE_TEMPLETE_ID = "YH_CLXT_DDFX_HCP_YGQ_LINK";
	
	/**
	 * 国际机票已出票模板配置id
	 */
	public static final String I_FLIGHT_FORWARD_TEMPLETE_ID = "YH_CLXT_DDFX_GJJP_YCP_LINK";
	
	/**
	 * 国际机票未确认配置模板id
	 */
	public static final String I_FLIGHT_WAIT_CONFIRM_TEMPLETE_ID = "YH_CLXT_DDFX_GJJP_DQR_LINK";
	
	/**
	 * 国际机票未支付配置模板id
	 */
	public static final String I_FLIGHT_WAIT_PAY_TEMPLETE_ID = "YH_CLXT_DDFX_GJJP_DZF_LINK";
}
