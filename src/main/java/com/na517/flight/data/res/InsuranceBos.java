/*
 * One insurance record attached to a ticket. Most fields carry JSONField annotations with an empty
 * name, and only the two comment-address fields have explicit keys. Two records are equal when
 * their InsuranceProductID strings are equal, whatever the other fields hold.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceBos implements Serializable {

	@JSONField(name = "")
	public String PolicyNo;
	
	@JSONField(name = "")
	public String InsuranceCpyName;

	@JSONField(name = "")
	public String InsuranceProductName;

	@JSONField(name = "")
	public String SellPrice;

	@JSONField(name = "")
	public int InsuranceTypeID;

	@JSONField(name = "")
	public String InsuranceTypeName;

	@JSONField(name = "")
	public int IsMustBinding;

	@JSONField(name = "")
	public String TicketKeyID;

	@JSONField(name = "")
	public String OrderId;

	@JSONField(name = "")
	public String InsuranceProductID;

	@JSONField(name = "")
	public String InsuranceLimitID;

	@JSONField(name = "")
	public String InsurancePrice;

	@JSONField(name = "")
	public String BookTime;
	
	/**
	 * App端保险说明地址
	 */
	@JSONField(name = "AppInsureCommentAddress")
	public String AppInsureCommentAddress;
	
	/**
	 * Pc端保险说明地址
	 */
	@JSONField(name = "PcInsureCommentAddress")
	public String PcInsureCommentAddress;

	/**
	 * The same object is equal at once. Any other argument that is null or not an InsuranceBos
	 * gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEquals = false;

		if (this == o) {
			isEquals = true;
		} else {
			if (o != null && o instanceof InsuranceBos) {
				InsuranceBos insuranceBos = (InsuranceBos) o;
				// The receiver's InsuranceProductID must be set here, because equals is called on
				// it; the argument's ID may be null and then gives false.
				isEquals = this.InsuranceProductID
						.equals(insuranceBos.InsuranceProductID);
			}
		}

		return isEquals;
	}
}
