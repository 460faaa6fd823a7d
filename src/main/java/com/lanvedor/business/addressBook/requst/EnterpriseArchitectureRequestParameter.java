/*
 * Enterprise structure request that adds to the older form a company number and a list of
 * department numbers. Two flags choose whether frequent contacts and the organizational structure
 * are wanted. It also carries a time value and a tmc name.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;

import java.util.List;

/**
 * 企业架构请求param（新）
 */

public class EnterpriseArchitectureRequestParameter extends BaseModel {
    public String userNo;
    public String staffNo;
    public String tmcNo;
    public String compNo;

    /**
     * 部门列表
     */
    public List<String> departmentNos;

    /**
     * 是否需要常用联系人
     */
    public boolean isNeedFrequentContact;

    /**
     * 是否需要组织机构
     */
    public boolean isNeedOrganizationalStructure;


    public long time;
    public String tmcName;
}
