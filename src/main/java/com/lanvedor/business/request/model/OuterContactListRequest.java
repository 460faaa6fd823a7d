/*
 * Unannotated public fields, so each JSON key is the field name; isoriginal is an int that
 * defaults to 0.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class OuterContactListRequest implements Serializable {


	public String companyno;
	public String tmcno;
	public String companyname;
	public String staffno;
	public String deptno;
	public int isoriginal;
}
