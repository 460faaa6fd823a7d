/*
 * Serializable request that carries only a company number.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

public class OuterCompanyRequestParameter implements Serializable {

    public String companyno; //公司编码(必须参数)

}
