/*
 * Serializable request body for the balance query with no fields.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 *  余额请求参数
 *@说明:当前为空参数接口
 * 
 */
public class MGetBalanceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
