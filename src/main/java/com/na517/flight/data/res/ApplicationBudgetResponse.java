package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

/**
 * 申请单预算占用列表实体
 */
public class ApplicationBudgetResponse implements Serializable {
	
	/** 预算占用返回参数 */
	public List<ApplicationBudgetDetailBo> mApplicationBudgetDetailBoList;
}
