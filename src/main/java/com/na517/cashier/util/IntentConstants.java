/*
 * Shared string keys for Intent extras passed between cashier screens, plus URI strings used to
 * route after a successful payment.
 */
package com.na517.cashier.util;

/** 
* @description: Intent bundle/extra 常量Key
*/
public class IntentConstants {

	/**
	 * Each extra key carries the intentconstants_extart_ prefix, so senders and receivers must
	 * both use these constants rather than retyping the text.
	 */
	public static final String EXTART_PAY_TOTAL_MONEY = "intentconstants_extart_pay_total_money";
	public static final String EXTART_CONFIRM_PHONE_NUM = "intentconstants_extart_confirm_phone_num";
	public static final String EXTART_CONFIRM_ACCOUNTID = "intentconstants_extart_confirm_accountid";
	public static final String EXTART_CONFIRM_SMS_CODE_TYPE = "intentconstants_extart_confirm_sms_code_type";
	//支付成功后，跳转到列表链接
	public static final String  PAY_SUCCESS_TO_SEARCH_FLIGHT ="cashier://pay_success_to_serch:5177";
	public static final String  PAY_SUCCESS_TO_ORDERLIST ="cashier://pay_success_toordierlist";

    //支付成功后，跳转到出差订单列表
    public static final String  PAY_SUCCESS_TO_TRAVEL_ORDER ="travel://pay_success_to_travel_order";

    //支付成功后，跳转到出差预订列表
    public static final String  PAY_SUCCESS_TO_TRAVEL_FLIGHT ="travel://pay_success_to_travel_flight";
}
