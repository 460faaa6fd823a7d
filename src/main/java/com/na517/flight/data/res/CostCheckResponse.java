/*
 * Cost check result; ValidateResult "Y" means success, "N" failure.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class CostCheckResponse implements Serializable{
	/**
	 * 校验结果：
Y:成功
N：失败
	 */
	public String ValidateResult;
}
