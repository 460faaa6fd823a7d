/*
 * Serializable request body for fetching bank cards that carries no fields.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 *@说明: 获取银行卡请求信息 ，暂时没有具体参数
 * 
 */
public class GetCardInfo  implements Serializable{

	private static final long serialVersionUID = 1L;

}
