package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Cost center as sent over JSON; the annotations fix the wire field names.
 */
public class CostCenter implements Serializable{

	@JSONField(name="CostCenterType")
	public String costCenterType;
	
	@JSONField(name="CostCenterName")
	public String costCenterName;
	
	@JSONField(name="CostCenterID")
	public String costCenterID;
	
	@JSONField(name="CostCenterNo")
	public String costCenterNo;
	
	@JSONField(name="costCenterTypeName")
	public String costCenterTypeName;
	
	
	/**
	 * Equality compares only ID and name; any other type or null is not equal, and null ID or name
	 * values match only null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CostCenter)) return false;
		CostCenter costCenter = (CostCenter) o;
		return (costCenter.costCenterID == null ? costCenterID == null : costCenter.costCenterID.equals(costCenterID))
				&& (costCenter.costCenterName == null ? costCenterName == null : costCenter.costCenterName.equals(costCenterName));
	}
}
