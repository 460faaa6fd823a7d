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
	 * Equality compares only ID and name; the argument must be a CostCenter, and a null ID or name
	 * on the other object throws.
	 */
	@Override
	public boolean equals(Object o) {
		CostCenter costCenter = (CostCenter) o;
		return costCenter.costCenterID.equals(costCenterID)
				&& costCenter.costCenterName.equals(costCenterName);
	}
}
