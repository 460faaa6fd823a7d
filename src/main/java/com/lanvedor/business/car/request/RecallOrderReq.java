package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 * 描述：撤单
 */
public class RecallOrderReq implements Serializable {
	/**
	 * 销售单ID
	 */
	public String keyid;
	/**
	 * 销售单分表时间
	 */
	public String saleordercreatetime;
}
