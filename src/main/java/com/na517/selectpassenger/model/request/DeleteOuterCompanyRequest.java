/*
 * Serializable request that names an outer company by keyid, scoped to the caller's own company
 * number.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

public class DeleteOuterCompanyRequest implements Serializable {
    public String keyid;// 外部公司编号
    public String companyno;// 内部-当前选择的公司编号，即自己员工的公司编号

}
