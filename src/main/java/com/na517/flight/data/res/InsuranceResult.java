/*
 * Insurance query response; fastjson matches its product list by the field name ProductInfoList.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class InsuranceResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 航班保险列表
	 */
	public List<InsuranceProductInfo> ProductInfoList;
}
