/*
 * Bank card query result: the MBaseData error, sign and request fields, plus card_list decoded
 * into BankCardInfo items.
 */
package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.cashier.bean.request.MBaseData;

import java.util.List;

/**
 *@说明:获取银行卡回调函数的Result
 * 
 */
public class GetBankCardInfoResult extends MBaseData {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "card_list")
	public List<BankCardInfo> card_list;// String []	否	银行卡数据

}
