package com.lanvedor.business.response.model;

import java.io.Serializable;

//外部企业结果信息
public class OutCompanyInfo implements Serializable{
	/**
	 * The only field equals compares; two records with the same keyid are equal whatever their
	 * other fields hold.
	 */
	public String keyid;
	
	public String companyname;
	
	public String companyno;
	
	public String outcompanyname;
	
	public String outcompanyno;
	
	public String modifyuser;
	
	public String address;
	
	public String contactsman;
	
	public String contactsmanphone;
	/**
	 * This field and the ones above have no JSONField names, so the JSON keys must match the field
	 * names as written.
	 */
	public String outcompanychortname;

	/**
	 * hashCode is not overridden, so hash-based collections can treat equal instances as
	 * different.
	 */
	@Override
	public boolean equals(Object o) {
		// Casts without a type check, so a non-OutCompanyInfo argument throws ClassCastException,
		// and null throws NullPointerException.
		OutCompanyInfo info= (OutCompanyInfo) o;
		// Throws NullPointerException when this record's keyid is null.
		return info.keyid.equals(this.keyid);
	}
	
}
