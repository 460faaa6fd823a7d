package com.na517.cashier.bean.response;

import com.na517.cashier.bean.request.MBaseData;

/**
 *@说明:银行卡支付结果
 * 
 */
public class BankCardPayResult extends MBaseData {

}
