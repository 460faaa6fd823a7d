/*
 * Serializable request body for adding an outer company under the caller's own company. All its
 * fields are public strings that are set directly, and modifyuser has no comment of its own.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

public class AddOuterCompanyRequest implements Serializable {
    public String companyname;// 内部-当前选择的公司名称，即自己员工的公司名称
    public String companyno;// 内部-当前选择的公司编号，即自己员工的公司编号
    public String outcompanyname;// 要添加的外部公司名称
    public String contactsman;// 公司联系人
    public String contactsmanphone;// 公司联系人电话
    public String outcompanychortname;// 外部公司简称
    public String address;// 公司地址
    public String email;// 公司邮箱
    public String modifyuser;
}
