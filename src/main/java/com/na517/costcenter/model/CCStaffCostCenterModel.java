/*
 * Ties a staff number and name to a CCCostInfoModel list, with one costIsApportion value for the
 * whole list.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 员工对应的 所有成本中心 集合
 *
 */
public class CCStaffCostCenterModel implements Serializable {

	public String staffNo;
	public String staffName;
	/**是否启用成本比例 1:是 0:否*/
	public int costIsApportion;
	public List<CCCostInfoModel> ccCostCenterModelList;
}
