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
	 * hashCode is derived from keyid, so hash-based collections treat equal instances alike.
	 */
	@Override
	public boolean equals(Object o) {
		// A null or non-OutCompanyInfo argument is never equal.
		if (!(o instanceof OutCompanyInfo)) {
			return false;
		}
		OutCompanyInfo info= (OutCompanyInfo) o;
		// A record with a null keyid is not equal to any other record.
		return this.keyid != null && this.keyid.equals(info.keyid);
	}

	@Override
	public int hashCode() {
		return keyid == null ? 0 : keyid.hashCode();
	}
	
}
