/*
 * Has one unannotated field, so its JSON key is the field name companyno.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class OuterCompanyRequestParameter implements Serializable {


	public String companyno;   					//员工所在公司编号
}
