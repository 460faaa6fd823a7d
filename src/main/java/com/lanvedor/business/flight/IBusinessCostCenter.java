/*
 * Supplies the cost center query parameters and takes back the list of CostCenter entries, so the
 * screen can show their names.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.CostCenterRequestModel;
import com.lanvedor.model.CostCenter;

import java.util.List;

/**
 * ClassName: IBusinessCostCenter
 * Description: 提供费用中心接口参数及刷新界面，内容为显示费用中心名称 
 *
 */
public interface IBusinessCostCenter {
	CostCenterRequestModel getCostCenterQueryParameter();
	void loadCostCenter(List<CostCenter> costCenters);
}
