/*
 * Plain pair of public strings, a remark id and its tip text.
 */
package com.na517.flight.share.model;

public class MRemark{
	public String RemarkID;
	public String RemarTip;
}
