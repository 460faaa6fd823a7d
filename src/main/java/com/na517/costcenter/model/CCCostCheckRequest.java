/*
 * Sends a company's booking staff and fare together with the CCCostCenterTrainOrCarInfoVo entries
 * to be checked.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.List;

public class CCCostCheckRequest implements Serializable {
	public String companyID;
	public String bookStaffNo;
	public String bookStaffName;
	/**单程票价*/
	public double currentMoney;
	public List<CCCostCenterTrainOrCarInfoVo> costCenterList;
}
