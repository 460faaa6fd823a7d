/*
 * Wraps a TrainOrder with per-person cost-center entries for the booking call.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;

import java.io.Serializable;
import java.util.List;

public class TrainOrderRequestParameter implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "trainOrder")
	public TrainOrder trainOrder;
	
	/**
	 * The Java field is personCostCentwerInfoVos but the JSON key is personCostCenterInfoVos; both
	 * spellings must stay as they stand.
	 */
	@JSONField(name = "personCostCenterInfoVos")
	public List<CCCostCenterTrainOrCarInfoVo> personCostCentwerInfoVos;

}
